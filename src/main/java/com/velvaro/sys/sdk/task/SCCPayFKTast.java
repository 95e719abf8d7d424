/*
 * Sends the three SCPayInfoBean fields to PAY_ORDER and translates the answer for
 * SCCPayFKListener. Acceptance maps data to an SCPayFKBean; otherwise the code chooses between a
 * refusal and a cancel-or-error. The context argument is not kept.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;

import com.google.gson.Gson;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the game's order for the logged-in player.
 */
public class SCCPayFKTast {

    private final SCPayInfoBean mPayInfo;
    private final SCCPayFKListener mListener;

    public SCCPayFKTast(Context context, SCPayInfoBean payInfo, SCCPayFKListener listener) {
        mPayInfo = payInfo;
        mListener = listener;
    }

    public void start() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", mPayInfo.getOrderId());
        params.put("productName", mPayInfo.getProductName());
        params.put("amount", "" + mPayInfo.getAmount());
        SCCHttpUtils.post(SCCApi.PAY_ORDER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                // Gson fills idStatus, url and bindUrl from data and ignores any other keys.
                SCPayFKBean bean = new Gson().fromJson(json.getJSONObject("data").toString(), SCPayFKBean.class);
                mListener.onPaySuccess(bean);
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // "-1" covers no answer, unreadable JSON, a missing code and a JSONException from
                // onSuccess, and all of these become onPayCancelOrError. A server refusal with any
                // other code becomes onPayFailure.
                if ("-1".equals(code)) {
                    mListener.onPayCancelOrError();
                } else {
                    mListener.onPayFailure();
                }
            }
        });
    }
}
