/*
 * One task object per request: the constructors store the inputs, and start posts the parameters
 * to mUrl. On acceptance, the answer's data goes into SConsts and the token is saved. The SDK is
 * then marked logged in, the dialog dismissed and, for a quick login, the returned password shown,
 * all before the listener hears onSuccess. On refusal, the message is toasted and passed to the
 * listener.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ShunChenCenterSDK;
import com.velvaro.sys.sdk.dialog.SCCBaseDialog;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Posts a login or registration and, when the server accepts it, logs the player in.
 */
public class SCCLoginTaskSCC {

    private final Context mContext;
    private final boolean mQuickLogin;
    private final String mUrl;
    private final Map<String, String> mParams;
    private final SCCLoginListener mListener;
    private final SCCBaseDialog mDialog;
    /**
     * Set to -1 by the account constructor. It appears only in the log line, so it does not change
     * how the answer is handled.
     */
    private final int mType;

    /**
     * @param type 0 phone, 1 token, 2 register, 3 one-click
     */
    public SCCLoginTaskSCC(Context context, String url, Map<String, String> params, SCCLoginListener listener,
                           SCCBaseDialog dialog, int type) {
        this(context, false, url, params, listener, dialog, type);
    }

    /**
     * An account login, or with isQuickLogin a one-key guest registration.
     */
    public SCCLoginTaskSCC(Context context, boolean isQuickLogin, String url, Map<String, String> params,
                           SCCLoginListener listener, SCCBaseDialog dialog) {
        this(context, isQuickLogin, url, params, listener, dialog, -1);
    }

    /**
     * Both public constructors end here; the type constructor always passes false for quick login.
     */
    private SCCLoginTaskSCC(Context context, boolean isQuickLogin, String url, Map<String, String> params,
                            SCCLoginListener listener, SCCBaseDialog dialog, int type) {
        mContext = context;
        mQuickLogin = isQuickLogin;
        mUrl = url;
        mParams = params;
        mListener = listener;
        mDialog = dialog;
        mType = type;
    }

    public void start() {
        SCCHttpUtils.post(mUrl, mParams, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                // These getters throw JSONException when a field is missing. SCCHttpUtils turns
                // that into onFailure("-1", …) before any SConsts field is set.
                JSONObject data = json.getJSONObject("data");
                String uid = data.getString("uid");
                String userName = data.getString("userName");
                String token = data.getString("token");
                SCCLogger.i("login ok, type " + mType + ", uid " + uid);

                SConsts.CUR_UID = uid;
                SConsts.CUR_USERNAME = userName;
                SConsts.LOGIN_USERNAME = userName;
                // The uid arrives as text, for example "10086", and is kept both as text and as an
                // int.
                SConsts.LOGIN_USEID = Integer.parseInt(uid);
                UtilTools.saveUserToken(userName, token);
                ShunChenCenterSDK.setLogined(true);

                // Dismissed before the listener runs, so the game's onSuccess already finds the
                // dialog closed.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (mQuickLogin) {
                    // Only quick-login answers are read for "password"; other answers need not
                    // carry it.
                    new SCCQuickRegisterSuccessDialog(mContext, userName, data.getString("password")).show();
                }
                if (mListener != null) {
                    mListener.onSuccess(uid, userName, token);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                UtilTools.showToast(message);
                if (mListener != null) {
                    mListener.onFailure(message);
                }
            }
        });
    }
}
