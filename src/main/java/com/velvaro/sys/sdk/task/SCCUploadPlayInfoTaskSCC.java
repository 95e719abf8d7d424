/*
 * Sends the current role's server and role fields to the upload-role endpoint and passes the
 * outcome to an optional listener. start builds five string parameters from the SCRoleInfo given
 * to the constructor and posts them through SCCHttpUtils. The anonymous SCCHttpListener hands the
 * server message on success, or the failure message on failure, to the listener. With a null
 * listener the post still goes out and its result is dropped.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the logged-in player's role to the server.
 */
public class SCCUploadPlayInfoTaskSCC {

    private final SCRoleInfo mRole;
    private final SCCUploadPlayInfoListener mListener;

    public SCCUploadPlayInfoTaskSCC(SCRoleInfo role, SCCUploadPlayInfoListener listener) {
        mRole = role;
        mListener = listener;
    }

    public void start() {
        Map<String, String> params = new HashMap<String, String>();
        // The role must be non-null here, and each getter's value goes into the map as it is.
        params.put("serverId", mRole.getServerId());
        params.put("serverName", mRole.getServerName());
        params.put("roleId", mRole.getRoleId());
        params.put("roleName", mRole.getRoleName());
        params.put("roleLevel", mRole.getRoleLevel());
        SCCHttpUtils.post(SCCApi.UPLOAD_ROLE, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                if (mListener != null) {
                    mListener.onSuccess(msg);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // The base class's failure handling runs first, whether or not a listener was
                // given.
                super.onFailure(code, message);
                if (mListener != null) {
                    mListener.onFailure(message);
                }
            }
        });
    }
}
