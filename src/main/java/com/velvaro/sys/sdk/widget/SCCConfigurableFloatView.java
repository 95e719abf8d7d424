/*
 * Shows a 48dp icon in its own window at the left edge, vertically centred; tapping it opens the
 * user centre. openFloat adds the view only when the SDK's isFloating switch allows and the view
 * is not already shown, and hide removes it. mShowing records whether the window manager holds the
 * view, so either call can be repeated safely.
 */
package com.velvaro.sys.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvaro.sys.sdk.ShunChenCenterSDK;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

/**
 * The floating icon over the game; a tap opens the user centre.
 */
public class SCCConfigurableFloatView {

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final ImageView mIcon;
    /**
     * True only between a successful addView and the next hide.
     */
    private boolean mShowing;

    public SCCConfigurableFloatView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mIcon = new ImageView(context);
        mIcon.setImageResource(ResourceUtils.getDrawableId(context, "shunchen_logo"));
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShunChenCenterSDK.doUCenter();
            }
        });
    }

    /** shows the icon, while ShunChenCenterSDK.isFloating */
    public void openFloat() {
        if (mShowing || !ShunChenCenterSDK.isFloating) {
            return;
        }
        int size = UtilTools.dip2px(mContext, 48);
        // An Activity context gets an ordinary application window over its own. Any other context
        // needs an overlay window: TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE before that.
        int type = mContext instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        try {
            mWindowManager.addView(mIcon, lp);
            mShowing = true;
        } catch (Exception e) {
            SCCLogger.e("float view: " + e.getMessage());
        }
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mIcon);
            mShowing = false;
        }
    }
}
