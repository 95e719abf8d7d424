/*
 * Reads ANDROID_ID once, stores it in a static field as the OAID value, and returns that cached
 * value on later calls, with or without a context.
 */
package com.velvaro.sys.sdk.utils.bboaid;

import android.content.Context;
import android.provider.Settings;

import com.velvaro.sys.sdk.utils.StringUtils;

/**
 * The device's advertising id for the public parameters. No OAID library is at hand, so the
 * device's ANDROID_ID stands for it.
 */
public class SCPhone2InfoUtils {

    private static String sOAID = "";

    /** with a null context, what an earlier call found ("" before one ran) */
    public static String getOAID(Context context) {
        // A null context or a null ANDROID_ID leaves the cache at "", so the next call with a
        // context tries again.
        if (StringUtils.isEmpty(sOAID) && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            sOAID = id == null ? "" : id;
        }
        return sOAID;
    }
}
