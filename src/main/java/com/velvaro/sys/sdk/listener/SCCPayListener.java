/*
 * SCenterH5WebViewActivity also calls it, reporting a closed pay page as onPaysCancelOrError.
 */
package com.velvaro.sys.sdk.listener;

/**
 * The game's pay listener: the order refused, or the payment cancelled or broken off.
 */
public interface SCCPayListener {
    void onPaysFailure();

    void onPaysCancelOrError();
}
