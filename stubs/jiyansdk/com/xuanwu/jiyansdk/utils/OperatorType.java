// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.utils;

public enum OperatorType {
    UNKNOW, NOSIM, CMCC, CUCC, CTCC;

    public static String getString(OperatorType t) {
        if (t == CMCC) return "mobile";
        if (t == CUCC) return "unicom";
        if (t == CTCC) return "telecom";
        return "unknown";
    }
}
