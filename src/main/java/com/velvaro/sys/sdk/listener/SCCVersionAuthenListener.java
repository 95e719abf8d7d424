/*
 * onSuccess carries the raw JSON, its message and the parsed SCVersionBeanSC. onExcetion takes any
 * object, for the case of no usable answer.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCVersionBeanSC;

import org.json.JSONObject;

/**
 * The version check: the answer, a refusal, or no usable answer.
 */
public interface SCCVersionAuthenListener {
    void onSuccess(JSONObject obj, String msg, SCVersionBeanSC bean);

    void onFailure(String errorMsg);

    void onExcetion(Object obj);
}
