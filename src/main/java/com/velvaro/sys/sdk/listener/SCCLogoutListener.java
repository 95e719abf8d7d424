/*
 * A no-argument callback, so GameActivity registers it as a lambda.
 */
package com.velvaro.sys.sdk.listener;

public interface SCCLogoutListener {
    void onLogout();
}
