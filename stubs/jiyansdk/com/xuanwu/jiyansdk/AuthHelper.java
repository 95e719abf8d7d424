// Stand-in for the carrier one-click sign-in SDK, written from this project's calls only: it talks
// to no carrier; its login screen is a plain Dialog and its token is derived from the line-1 number.
package com.xuanwu.jiyansdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xuanwu.jiyansdk.ui.CustomUIConfig;
import com.xuanwu.jiyansdk.ui.LoginActivityCallback;
import com.xuanwu.jiyansdk.utils.ActiveNetworkType;
import com.xuanwu.jiyansdk.utils.CompletionCallback;
import com.xuanwu.jiyansdk.utils.JiYanException;
import com.xuanwu.jiyansdk.utils.MainThread;
import com.xuanwu.jiyansdk.utils.NetworkInfo;
import com.xuanwu.jiyansdk.utils.OperatorType;

import java.nio.charset.StandardCharsets;

public final class AuthHelper {
    private static Application app;
    private static boolean debug;
    private static Dialog screen;

    private AuthHelper() {
    }

    /** The application kept by initJiYanSDK, or null. */
    public static Application getApplication() {
        return app;
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    private static void log(String msg) {
        if (debug) Log.d("AuthHelper", msg);
    }

    public static void initJiYanSDK(Application application, CompletionCallback callback) {
        JiYanException e = null;
        if (application == null) {
            e = new JiYanException("10000", "初始化失败", "application is null");
        } else {
            app = application;
        }
        log("init " + (e == null ? "ok" : "failed"));
        if (callback != null) callback.handler(null, e);
    }

    public static void startLoginActivity(final Activity activity, Bundle options, final LoginActivityCallback callback) {
        if (NetworkInfo.getActiveNetworkType() != ActiveNetworkType.CELLULAR) {
            log("active network is not cellular");
            callback.aExceptionOccurred(new JiYanException("10003", "当前网络非蜂窝网络", "active network is not cellular"));
            return;
        }
        MainThread.postIfNeed(() -> show(activity, callback));
    }

    public static void closeLoginActivity() {
        Dialog d = screen;
        screen = null;
        if (d != null && d.isShowing()) d.dismiss();
    }

    private static void show(final Activity activity, final LoginActivityCallback callback) {
        closeLoginActivity();
        final String number = lineNumber(activity);
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        if (CustomUIConfig.logoImgID != 0) {
            ImageView logo = new ImageView(activity);
            logo.setImageResource(CustomUIConfig.logoImgID);
            box.addView(logo);
        }
        TextView num = new TextView(activity);
        num.setText(mask(number));
        box.addView(num);
        Button login = new Button(activity);
        login.setText("本机号码一键登录");
        login.setTag("jy_login");
        if (CustomUIConfig.loginBtnImgID != 0) login.setBackgroundResource(CustomUIConfig.loginBtnImgID);
        box.addView(login);
        final CheckBox clause = new CheckBox(activity);
        clause.setTag("jy_clause");
        clause.setChecked(CustomUIConfig.clauseCheckState);
        clause.setText(clauseText());
        box.addView(clause);
        if (CustomUIConfig.customeWidgetCallback != null) {
            View custom = CustomUIConfig.customeWidgetCallback.handler(activity);
            if (custom != null) box.addView(custom);
        }
        Button close = new Button(activity);
        close.setText("关闭");
        close.setTag("jy_close");
        box.addView(close);
        login.setOnClickListener(v -> {
            if (!clause.isChecked()) {
                Toast.makeText(activity, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
                return;
            }
            if (number.isEmpty()) {
                closeLoginActivity();
                callback.aExceptionOccurred(new JiYanException("10004", "取号失败", "no line-1 number"));
                return;
            }
            String enc = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            if (NetworkInfo.getOperatorType(activity) == OperatorType.CTCC) {
                GlobalAuthInfo.setAuthCode("AC-" + new StringBuilder(enc).reverse());
            }
            closeLoginActivity();
            log("login clicked");
            callback.oneClickLoginCompletion("JY-" + enc);
        });
        close.setOnClickListener(v -> {
            closeLoginActivity();
            callback.clickedCloseButton();
        });
        d.setContentView(box);
        screen = d;
        d.show();
    }

    private static String lineNumber(Context c) {
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String n = tm == null ? null : tm.getLine1Number();
            return n == null ? "" : n;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static String mask(String n) {
        if (n.startsWith("+86")) n = n.substring(3);
        return n.length() < 7 ? n : n.substring(0, 3) + "****" + n.substring(n.length() - 4);
    }

    private static String clauseText() {
        String s = CustomUIConfig.clauseString == null ? "" : CustomUIConfig.clauseString;
        if (CustomUIConfig.clauseArray == null) return s;
        int from = 0;
        for (String k : CustomUIConfig.clauseArray.keySet()) {
            int i = s.indexOf("{*}", from);
            if (i < 0) break;
            s = s.substring(0, i) + k + s.substring(i + 3);
            from = i + k.length();
        }
        return s;
    }
}
