// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.ui;

import android.content.Context;
import android.view.View;

public interface CustomViewCallback {
    View handler(Context context);
}
