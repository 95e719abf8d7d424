/*
 * Two callbacks, each given a message; GameActivity prints the one from onFailure.
 */
package com.velvaro.sys.sdk.listener;

public interface SCCUploadPlayInfoListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
