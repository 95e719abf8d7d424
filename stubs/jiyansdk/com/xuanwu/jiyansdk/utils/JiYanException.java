// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.utils;

public class JiYanException extends Exception {
    private final String code, msg, detail;

    public JiYanException(String code, String msg, String detail) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDetail() {
        return detail;
    }
}
