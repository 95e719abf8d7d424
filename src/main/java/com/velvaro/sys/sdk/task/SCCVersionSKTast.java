/*
 * Fetches the published version and gives it to the listener as an SCVersionBeanSC built from the
 * response's data object. requestVersion posts with no parameters. Success reads isUpdate and
 * gameVersion, and failures are split by code so the listener can tell a "-1" outcome from a
 * refusal the server coded.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the game's published version.
 */
public class SCCVersionSKTast {

    private final SCCVersionAuthenListener mListener;

    public SCCVersionSKTast(SCCVersionAuthenListener listener) {
        mListener = listener;
    }

    public void requestVersion() {
        SCCHttpUtils.post(SCCApi.VERSION, null, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                // A response without data, or data without either field, throws JSONException here
                // before the listener hears anything.
                JSONObject data = json.getJSONObject("data");
                SCVersionBeanSC bean = new SCVersionBeanSC(data.getInt("isUpdate"), data.getString("gameVersion"));
                mListener.onSuccess(json, msg, bean);
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // The HTTP tests in InitializeTest show "-1" for both an unreachable host and an
                // unusable answer, so those go to onExcetion.
                if ("-1".equals(code)) {
                    mListener.onExcetion(message);
                } else {
                    mListener.onFailure(message);
                }
            }
        });
    }
}
