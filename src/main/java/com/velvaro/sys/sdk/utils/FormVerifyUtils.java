/*
 * Checks login-form input by length or pattern, and null always fails.
 */
package com.velvaro.sys.sdk.utils;

/**
 * The login forms' rules, as their toasts give them.
 */
public class FormVerifyUtils {

    /** 6 to 15 characters */
    public static boolean checkUserName(String userName) {
        return userName != null && userName.length() >= 6 && userName.length() <= 15;
    }

    /** 6 to 30 characters */
    public static boolean checkPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 30;
    }

    /** a mainland mobile number: 11 digits from 1 */
    public static boolean checkMobile(String mobile) {
        // matches requires the whole string to fit, so "13800138000" passes while ten or twelve
        // digits, or a leading 2, fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
