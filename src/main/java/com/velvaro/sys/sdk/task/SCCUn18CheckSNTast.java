/*
 * Posts a single uid field to UN18_CHECK and forwards the outcome. Acceptance passes on the
 * server's msg; failure passes on the message, which is a fixed text when no usable answer came.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a player is kept out as under 18.
 */
public class SCCUn18CheckSNTast {

    private final String mUid;
    private final SCCUn18AgeAstrictListener mListener;

    /**
     * @param uid the player to check; null for the logged-in player
     */
    public SCCUn18CheckSNTast(Context context, String uid, SCCUn18AgeAstrictListener listener) {
        // The fallback is read when the task is built, not when start runs, so a login completing
        // in between is not picked up.
        mUid = uid == null ? SConsts.CUR_UID : uid;
        mListener = listener;
    }

    public void start() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", mUid);
        SCCHttpUtils.post(SCCApi.UN18_CHECK, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                // Only msg is passed on; the answer's data is not read.
                mListener.onSuccess(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                mListener.onFailure(message);
            }
        });
    }
}
