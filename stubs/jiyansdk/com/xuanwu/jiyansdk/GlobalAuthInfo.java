// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk;

public final class GlobalAuthInfo {
    private static String authCode = "";

    private GlobalAuthInfo() {
    }

    public static String getAuthCode() {
        return authCode;
    }

    static void setAuthCode(String code) {
        authCode = code == null ? "" : code;
    }
}
