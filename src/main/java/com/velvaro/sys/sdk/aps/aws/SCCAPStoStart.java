/*
 * Opens the JiYan one-click login screen and routes what it reports back. A returned token is
 * checked against the active network and the SIM operator, then passed with a carrier name and an
 * auth code to SCCCompleInterface.onOK. Close and error events instead dismiss the caller's main
 * dialog, and most errors show it again. startYiJianLoginBySW is the entry point, and
 * authLoginBySW runs from its token callback. completionHandler separately forwards a result to a
 * CompletionCallback through MainThread.postIfNeed.
 */
package com.velvaro.sys.sdk.aps.aws;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.xuanwu.jiyansdk.AuthHelper;
import com.xuanwu.jiyansdk.GlobalAuthInfo;
import com.xuanwu.jiyansdk.ui.LoginActivityCallback;
import com.xuanwu.jiyansdk.ui.TipDialog;
import com.xuanwu.jiyansdk.utils.ActiveNetworkType;
import com.xuanwu.jiyansdk.utils.CompletionCallback;
import com.xuanwu.jiyansdk.utils.JiYanException;
import com.xuanwu.jiyansdk.utils.MainThread;
import com.xuanwu.jiyansdk.utils.NetworkInfo;
import com.xuanwu.jiyansdk.utils.OperatorType;

public class SCCAPStoStart {
    /**
     * startYiJianLoginBySW ,主要是为了开启了实际的逻辑：一键登录
     */
    public static void startYiJianLoginBySW(final SCCMainDialogSCC mainDialog, final Activity activity, final CompletionCallback callback, final SCCCompleInterface sccCompleInterface) {
        /**
         * 开启 一键登录 界面
         */
        AuthHelper.startLoginActivity(activity, null, new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(String token) {
                Log.i("SCC", "一键登录已返回token");
                // The token is forwarded as received, and all checks on it happen in
                // authLoginBySW.
                authLoginBySW(token, callback,sccCompleInterface);
            }

            /**
             * 点击切换账号
             */
            @Override
            public void clickedSwitchAccountButton() {
                SCCLogger.i("你点击切换账号按钮");
            }

            /**
             * 点击了 关闭/回退 按钮
             */
            @Override
            public void clickedCloseButton() {
                SCCLogger.i("zzzz你点击了关闭/回退按钮");
                mainDialog.dismiss();
            }

            /**
             * 发生异常
             */
            @Override
            public void aExceptionOccurred(JiYanException exp) {
                // The login activity is closed before either branch runs, so both the tip and the
                // re-shown dialog appear without it.
                AuthHelper.closeLoginActivity();
                // For code "10003" only a tip is shown and mainDialog is left as it is. Every other
                // code dismisses mainDialog and shows it again with show(true, true).
                if (exp.getCode().equals("10003")) {
                    TipDialog.showError(activity, "    " + exp.getMsg() + "  ->关闭Wifi，需打开4G/5G蜂窝移动网络", null);
                } else {
                    SCCLogger.e("swlogin--->>"+exp.getMsg()+exp.getCode()+" ");
                    mainDialog.dismiss();  //关闭 一键登录 弹窗
                    /**
                     * 一键登录失败，重新显示登录弹窗
                     */
                    mainDialog.show(true, true);
                }
                // The detail is logged for every error code, including 10003.
                SCCLogger.e("---" + exp.getDetail());
            }
        });
    }

    /**
     * authLoginBySW
     */
    public static void authLoginBySW(String token, final CompletionCallback callback, final SCCCompleInterface sccCompleInterface) {
        // Each early return in this method ends the login silently: onOK is not called and nothing
        // is reported to the caller.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // authCode stays empty for every operator except CTCC, which is the only one that gets
        // GlobalAuthInfo.getAuthCode().
        String authCode = "";
        ActiveNetworkType ant = NetworkInfo.getActiveNetworkType();
        if (ant == ActiveNetworkType.UNKNOW) {
            return;
        }

        OperatorType ot = NetworkInfo.getOperatorType();
        if (ot == OperatorType.UNKNOW || ot == OperatorType.NOSIM) {
            return;
        } else if (ot == OperatorType.CTCC) {
            authCode = GlobalAuthInfo.getAuthCode();
        }
        // At this point ot is a known operator with a SIM, so the carrier string comes from a real
        // operator type.
        String carrier = OperatorType.getString(ot);

        sccCompleInterface.onOK(token, carrier, authCode);

    }


    public static <T> void completionHandler(final T t, final JiYanException e, final CompletionCallback callback) {
        // t and e are declared final so the anonymous MainThreadCallback can capture them and hand
        // them to callback.handler when postIfNeed invokes it.
        MainThread.postIfNeed(new MainThread.MainThreadCallback() {
            @Override
            public void handler() {
                callback.handler(t, e);
            }
        });
    }

}
