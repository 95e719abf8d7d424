/*
 * Fed by SCCLoginTaskSCC; onFailure gets the same message that is also toasted.
 */
package com.velvaro.sys.sdk.listener;

/**
 * The answer of a login through the login dialog.
 */
public interface SCCLoginListener {
    void onSuccess(String uid, String userName, String token);

    void onFailure(String msg);
}
