/*
 * Base for the SDK's dialogs. requestWindowFeature runs in the constructor because Android
 * requires it before a dialog's content is set.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The SDK's dialogs: no title bar, the context kept for their views and requests.
 */
public class SCCBaseDialog extends Dialog {

    protected Context mContext;

    public SCCBaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
