/*
 * Base callback that only logs; tasks subclass it anonymously. An override of onSuccess may throw
 * JSONException, which SCCHttpUtils.deliver catches and follows with onFailure("-1", …). A payload
 * missing a field therefore ends on the failure path.
 */
package com.velvaro.sys.sdk.http;

import com.velvaro.sys.sdk.utils.SCCLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of an SCCHttpUtils.post, delivered on the main thread. Callers override what they need.
 */
public class SCCHttpListener {

    /** code 0: json is the whole answer, its "data" the payload */
    public void onSuccess(JSONObject json, String msg) throws JSONException {
        SCCLogger.d("http success: " + msg);
    }

    /** the server's refusal code and message, or "-1" when no usable answer came */
    public void onFailure(String code, String message) {
        SCCLogger.e("http failure " + code + ": " + message);
    }
}
