/*
 * Static fields hold the current player's login for the whole process. SCCLoginTaskSCC fills the
 * uid, names and numeric id on every accepted login, and SCCUn18CheckSNTast falls back to CUR_UID.
 */
package com.velvaro.sys.sdk;

/**
 * The logged-in player's state, shared by the SDK and its dialogs.
 */
public class SConsts {

    public static String CUR_UID = "";
    public static String CUR_USERNAME = "";
    public static String LOGIN_USERNAME = "";
    /** the logged-in player's uid, what ShunChenCenterSDK.getUserID returns */
    public static int LOGIN_USEID = 0;

    public static boolean IS_REMEMBER_PASSWORD = false;
    public static boolean IS_THIRD_PART = false;

    /** broadcast action that hands a third-party login (username, token) to the login dialog */
    public static final String DO_THIRD_LOGIN = "com.velvaro.sys.sdk.DO_THIRD_LOGIN";
}
