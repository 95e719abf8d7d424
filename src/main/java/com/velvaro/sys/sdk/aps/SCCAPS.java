/*
 * Starts the JiYan one-click-login SDK from the Application and records in a static flag whether
 * its callback reported success. The flag starts false and is changed only inside the callback, so
 * any code that reads it before the callback has run sees false.
 */
package com.velvaro.sys.sdk.aps;

import android.app.Application;
import android.util.Log;

import com.xuanwu.jiyansdk.AuthHelper;
import com.xuanwu.jiyansdk.utils.CompletionCallback;
import com.xuanwu.jiyansdk.utils.JiYanException;

public class SCCAPS {

    /**
     * 一键登录SDK是否初始化成功，为true时表示初始化成功。
     */
    public static boolean ISINIT_SWQUICK_SUCFLAG = false;

    /**
     * 在 Application onCreate 中调用，初始化一键登录SDK。
     */
    public static void initAutomatically(Application application) {
        System.out.println("application oncreate on SWInit()");
        AuthHelper.initJiYanSDK(application, new CompletionCallback() {
            @Override
            public <T> void handler(T t, JiYanException e) {
                // A non-null exception marks failure: its code and message go to standard output,
                // and its detail goes to the error log.
                if (null != e) {
                    ISINIT_SWQUICK_SUCFLAG = false;
                    System.out.println("ACME SW error code:" + e.getCode());
                    System.out.println("ACME SW error msg:" + e.getMsg());
                    /**
                     * 传递错误的原因
                     */
                    Log.e("SCC", "ACME SW APS:"+ e.getDetail());
                } else {
                    ISINIT_SWQUICK_SUCFLAG = true;
                    Log.e("SCC", "ACME SW APS INIT:is ok");
                }
            }
        });
    }
}
