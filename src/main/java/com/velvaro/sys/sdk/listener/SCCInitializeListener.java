/*
 * GameActivity only goes on to login when the code is 0.
 */
package com.velvaro.sys.sdk.listener;

/**
 * The answer of ShunChenCenterSDK.initialize: 0 when set up, 1 when setup failed.
 */
public interface SCCInitializeListener {
    void initback(int code);
}
