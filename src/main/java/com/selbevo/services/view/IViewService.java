/*
 * Declares creating, destroying, reading and replacing a single loader web view.
 */
package com.selbevo.services.view;

import com.selbevo.view.LoaderWebView;

public interface IViewService {
    void showLoader();
    void hideLoader();
    LoaderWebView getLoader();
    void setLoader(LoaderWebView webView);
}
