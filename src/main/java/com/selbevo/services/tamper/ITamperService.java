/*
 * Declares a tamper check that needs a Context supplied before isTampered is called.
 */
package com.selbevo.services.tamper;

import android.content.Context;

public interface ITamperService {
    boolean isTampered();
    void setContext(Context context);
}
