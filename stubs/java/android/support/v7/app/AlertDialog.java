package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog: its Builder hands on to Android's own
 * AlertDialog.Builder.
 */
public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
