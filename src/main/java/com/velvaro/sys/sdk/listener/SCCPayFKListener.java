/*
 * SCCPayFKTast calls onPayCancelOrError for code -1 and onPayFailure for any other refusal code.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCPayFKBean;

/**
 * The order task's answer: accepted, refused, or no usable answer.
 */
public interface SCCPayFKListener {
    void onPaySuccess(SCPayFKBean bean);

    void onPayFailure();

    void onPayCancelOrError();
}
