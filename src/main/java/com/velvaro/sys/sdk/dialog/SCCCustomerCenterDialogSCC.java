/*
 * Shows a customer-service dialog with QQ and phone contacts. The constructor loads the layout and
 * binds the views with default texts. Each show() then posts to the customer-center endpoint, and
 * the success callback replaces the defaults with the server's values and makes the phone line
 * start a call when tapped. The views must be bound before show(), because the callback writes to
 * them.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *@Description: 客服中心的界面

 */
public class SCCCustomerCenterDialogSCC extends SCCBaseDialog {


    private TextView mTvQQ,mTvPhone;
    private Button btnReturn;

    /**
     * The content view is set before initID() because findViewById looks up ids inside that
     * layout; called the other way round, every view would be null.
     */
    public SCCCustomerCenterDialogSCC(Context context){
        super(context);
        //设置DIALOG的界面
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_customer_service_page"));
        initID();
    }

    /**
     * 初始化控件
     */
    private void initID(){
        mTvQQ   = findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_qq"));
        mTvPhone = findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_phone"));
        btnReturn = findViewById(ResourceUtils.getId(mContext, "but_ch_cust_ser_get_back"));

        // These defaults stay on screen until a response with a non-empty qq arrives.
        mTvQQ.setText("QQ: 100000000 ");
        mTvPhone.setText("Tel: 000-00000000");

        btnReturn.setVisibility(View.VISIBLE);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // The dialog is shown first and the request goes out on every show(), so reopening the
        // dialog fetches the contacts again.
        super.show();
        postCenter();
    }

    private void postCenter(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                SCCLogger.i("----客服中心---JSONObject--------->"+json.toString());
                // getJSONObject and getString throw JSONException when "data", "qq" or "tel" is
                // missing, which stops this callback before any view is changed.
                JSONObject jsonOB = json.getJSONObject("data");
                final String qq = jsonOB.getString("qq");
                final String tel = jsonOB.getString("tel");

                // Only qq is tested: an empty qq keeps both defaults and adds no tap handler,
                // while a non-empty qq with an empty tel still shows the empty tel.
                if(!qq.isEmpty()){
                    mTvQQ.setText(qq);
                    mTvPhone.setText(tel);
                    mTvPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL dials straight away, and FLAG_ACTIVITY_NEW_TASK lets
                            // startActivity work when mContext is not an Activity.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The permission is checked at tap time, so a grant made after the
                            // dialog opened is honoured on the next tap.
                            if (UtilTools.checkPermission(mContext,"android.permission.CALL_PHONE")){
                                mContext.startActivity(intent);
                            }else {
                                UtilTools.showToast("请到设置里面进行应用的授权");
                            }
                        }
                    });
                }
            }
        });
    }



    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only logs; no state is restored here.
        SCCLogger.i("回来");
    }


}
