/*
 * Immutable pair handed to SCCVersionAuthenListener.onSuccess. Any isUpdate other than 1 means no
 * newer version, and gameVersion is passed on as given.
 */
package com.velvaro.sys.sdk.bean;

/**
 * The server's version answer: isUpdate 1 when a newer gameVersion is published.
 */
public class SCVersionBeanSC {

    private final int isUpdate;
    private final String gameVersion;

    public SCVersionBeanSC(int isUpdate, String gameVersion) {
        this.isUpdate = isUpdate;
        this.gameVersion = gameVersion;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getGameVersion() {
        return gameVersion;
    }
}
