/*
 * Passes the theme resource straight to Dialog, so subclasses choose their window style.
 */
package com.obvetor.reslib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs: a Dialog in the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
