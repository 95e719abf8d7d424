// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class TipDialog {
    private TipDialog() {
    }

    public static void showError(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", listener).show();
    }
}
