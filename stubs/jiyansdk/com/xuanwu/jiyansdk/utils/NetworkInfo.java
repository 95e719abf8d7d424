// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.xuanwu.jiyansdk.AuthHelper;

public final class NetworkInfo {
    private NetworkInfo() {
    }

    public static ActiveNetworkType getActiveNetworkType() {
        Context c = AuthHelper.getApplication();
        if (c == null) return ActiveNetworkType.UNKNOW;
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) return ActiveNetworkType.UNKNOW;
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) return ActiveNetworkType.WIFI;
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) return ActiveNetworkType.CELLULAR;
        } catch (SecurityException e) {
            // no ACCESS_NETWORK_STATE: treated as unknown
        }
        return ActiveNetworkType.UNKNOW;
    }

    public static OperatorType getOperatorType() {
        return getOperatorType(AuthHelper.getApplication());
    }

    public static OperatorType getOperatorType(Context c) {
        if (c == null) return OperatorType.NOSIM;
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null || op.isEmpty()) return OperatorType.NOSIM;
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return OperatorType.CMCC;
            case "46001": case "46006": case "46009":
                return OperatorType.CUCC;
            case "46003": case "46005": case "46011":
                return OperatorType.CTCC;
            default:
                return OperatorType.UNKNOW;
        }
    }
}
