/*
 * Filled only by Gson in SCCPayFKTast, which writes the private fields directly. A missing
 * idStatus reads as 0, meaning the pay page url applies.
 */
package com.velvaro.sys.sdk.bean;

/**
 * The server's answer to an order: idStatus 1 means the player must pass real-name
 * authentication first (bindUrl), else url is the pay page.
 */
public class SCPayFKBean {

    private int idStatus;
    private String url;
    private String bindUrl;

    public int getIdStatus() {
        return idStatus;
    }

    public String getUrl() {
        return url;
    }

    public String getBindUrl() {
        return bindUrl;
    }
}
