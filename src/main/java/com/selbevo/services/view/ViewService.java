/*
 * Owns at most one LoaderWebView: the constructor creates it, showLoader builds one only when none
 * exists, and hideLoader destroys it and drops the reference.
 */
package com.selbevo.services.view;

import com.selbevo.services.AppService;
import com.selbevo.services.Services;
import com.selbevo.view.LoaderWebView;

public class ViewService extends AppService implements IViewService {

    LoaderWebView loaderWebView;

    public ViewService(Services services) {
        super(services);
        // A loader exists from construction, before any caller asks for one.
        showLoader();
    }

    public void showLoader() {
        if(loaderWebView == null) {
            loaderWebView = new LoaderWebView();
        }
    }

    public void hideLoader() {
        if(loaderWebView != null) {
            loaderWebView.destroy();
            // Clearing the field lets a later showLoader build a fresh view instead of keeping the
            // destroyed one.
            loaderWebView = null;
        }
    }

    @Override
    public LoaderWebView getLoader() {
        return loaderWebView;
    }

    @Override
    public void setLoader(LoaderWebView webView) {
        // Replaces the reference without destroying the previous view, so the caller handles that
        // view's cleanup.
        this.loaderWebView = webView;
    }
}
