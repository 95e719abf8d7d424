/*
 * Every endpoint is a static final built from BASE_URL when the class initialises. The
 * scc.base.url property therefore only takes effect if it is set before SCCApi is first touched.
 * The base must end with a slash: a base of X/ gives X/api/login.do.
 */
package com.velvaro.sys.sdk.http;

/**
 * The SDK server's URLs. BASE_URL is a setting: the system property scc.base.url, else the
 * vendor host.
 */
public class SCCApi
{
    public static final String BASE_URL = System.getProperty("scc.base.url", "https://sdk.vendor.example/");

    public static final String LOGIN = BASE_URL + "api/login.do";
    public static final String QUICK_LOGIN = BASE_URL + "api/quick_login.do";
    public static final String REG = BASE_URL + "api/reg.do";
    public static final String TOKEN_VERIFY = BASE_URL + "api/token_verify.do";
    public static final String AUTH_CODE = BASE_URL + "api/auth_code.do";
    public static final String PHONE_REG_LOGIN = BASE_URL + "api/phone_login.do";
    public static final String YIJIAN_SW_URL = BASE_URL + "api/sw_login.do";
    public static final String YIJIAN_SWOPEN_FLAG = BASE_URL + "api/sw_open.do";
    public static final String OPEN_GAME = BASE_URL + "api/open_game.do";
    public static final String CUSTOMER_CENTER = BASE_URL + "api/customer.do";
    public static final String SEND_ACCOUNT_INFO = BASE_URL + "api/send_account.do";
    /**
     * Posted by SCCPayFKTast; the answer's data becomes an SCPayFKBean.
     */
    public static final String PAY_ORDER = BASE_URL + "api/pay_order.do";
    public static final String UPLOAD_ROLE = BASE_URL + "api/role.do";
    public static final String UN18_CHECK = BASE_URL + "api/un18.do";
    public static final String VERSION = BASE_URL + "api/version.do";
    public static final String PLAY_DATA = BASE_URL + "api/play.do";

    public static final String UCENTER_URL = BASE_URL + "wap/ucenter.do";
    public static final String FORGET_PASSWORD = BASE_URL + "wap/forget_pwd.do";
    /**
     * An alias, so resetting and forgetting a password use the same address.
     */
    public static final String RESET_PWD = FORGET_PASSWORD;
}
