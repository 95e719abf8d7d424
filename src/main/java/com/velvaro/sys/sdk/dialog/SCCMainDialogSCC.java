/*
 * Drives a modal login dialog built from stacked panels: the account and password home page,
 * account registration, phone number login or registration with an SMS code, and customer service
 * contact. The constructor inflates the layout and blocks the back key. initView then binds every
 * widget and listener, and initData prefills the last used account. mCurrentPage records which
 * panel was opened so that the shared back handlers know what to hide and what to reveal. Every
 * login path ends by filling a parameter map and starting an SCCLoginTaskSCC with this dialog and
 * the caller's SCCLoginListener. show() decides from network and SIM state whether to open the
 * home panel or hand off to the carrier one-click login in onSWLogin.
 */
package com.velvaro.sys.sdk.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ShunChenCenterSDK;
import com.velvaro.sys.sdk.aps.aws.SCCAPStoStart;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.aps.ui.ConfigUI;
import com.velvaro.sys.sdk.bean.SCConfigurationBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.http.response.ConfigurationResponseSCC;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCWebViewDownLoadListener;
import com.velvaro.sys.sdk.task.SCCLoginTaskSCC;
import com.velvaro.sys.sdk.utils.ApkUtils;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ImageLoaderFactory;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.xuanwu.jiyansdk.AuthHelper;
import com.xuanwu.jiyansdk.utils.ActiveNetworkType;
import com.xuanwu.jiyansdk.utils.CompletionCallback;
import com.xuanwu.jiyansdk.utils.JiYanException;
import com.xuanwu.jiyansdk.utils.NetworkInfo;
import com.xuanwu.jiyansdk.utils.OperatorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK的主页面
 */
public class SCCMainDialogSCC extends SCCBaseDialog implements Serializable {


    private CheckBox mRegistAgreenment;

    private LinearLayout mLinearRegPage;//注册页面
    private LinearLayout mLinearPhoneRegPage; // 手机登录， 手机注册  
    /*************************************注册界面***********************************/

    private Button mButtonRegisterBack;//登录界面     账号注册界面-->点击返回注册界面
    private EditText mEditTextRegAccount;//-------------账号注册界面-->注册账号输入框
    private EditText mEditTextRegPassword;//-------------账号注册界面-->注册密码输入框
    private EditText mEditTextAgainRegPassword;//------------账号注册界面-->再次输入注册密码输入框
    private Button mButtonRegRegister;//----------------注册界面   -->注册
    private Button mButtonOneKeyReg;//------------------注册界面   -->一键注册
    private Button mButtonPhoneRegPa;//-----------------注册界面   -->手机号码注册


    /*************************************注册界面-->手机注册界面***********************************/
    private int mCurrentPage = 0;//1手机登录  2手机注册  3联系客服  4注册页面
    private Button mButtonPhoneRegBack;//手机号码注册界面   -->点击返回主界面
    private EditText mEditTextPhoneNumber;//手机号码注册界面 -->手机号码
    private EditText mEditTextAuthCode;//手机号码注册界面  -->验证码
    private Button mButtonRemove;//手机号码注册界面  -->点击删除账号（x）
    private LinearLayout mLinearAuthCode;//手机号码注册界面  -->点击获取验证码
    private TextView mTextViewCountDown;//手机号码注册界面  -->显示获取验证码--例如：获取验证码？30s
    private View mViewBelowLine;//手机号码注册界面  -->获取验证码--例如：获取验证码？下面的那条线
    /**
     * Holds the running 60-second SMS code countdown, and is null when none is running.
     * mPhoneRegListener checks it before cancelling, then clears it.
     */
    private CountDownTimer timer;//计时
    private Button mButtonPhoneReg;//手机号码注册界面  -->注册按钮
    private Button mButtonSWQuickLogin;//手机号码注册界面  -->一键登录按钮

    /**************************************注册界面-->手机注册界面**********************************/


    /*************************************注册界面-->联系（客服）界面**********************************/
    private LinearLayout mLinearCustomerServicePage;//快捷注册-->联系（客服）页面
    private Button mButtonCustSerBack;//快捷注册-->联系（客服）页面-->点击返回快捷注册页面
    private TextView mTextViewCustomerPhone;//快捷注册-->联系（客服）页面-->客服服务电话
    private TextView mTextViewCustomerQQ;//快捷注册-->联系（客服）页面-->客服QQ
    /*************************************注册界面-->联系（客服）界面**********************************/


    private CheckBox mCheckBoxAgreement;

    private Button mButtonQuickReg;//点击快速注册
    private Button mButtonPhoneLogin;//手机号码登录
    private Button mButtonCustomerService;//点击联系客服
    private EditText mEditTextAccount;//输入用户账号
    private EditText mEditTextPassword;//输入用户账号密码
    private Button mButtonLoginGame;//登录游戏
    private Button mButtonForPass;//忘记密码
    private ImageView mImageViewHistoryAccount;//历史账号展开按钮

    private TextView mTextViewContract;//服务协议
    private TextView mTextViewYinSi;//隐私协议


    /*************************************************************/

    private ImageLoader mImageLoader;

    private Button mRegistOnkey;
    private TextView mRegistProtect;


    private ImageButton mTitleClose;

    private TextView mTitleText;
    private ImageView mTitleIcon;
    private TextView mTvCustomer;
    private TextView mThirdPartTips;
    private LinearLayout mThirdPartLogin;

    private RadioButton mLoginButton;
    private RadioButton mRegistButton;
    private RadioButton mRecommendButton;

    private RelativeLayout mLoginLayout;
    private EditText mLoginUserName;
    private EditText mLoginPassword;
    private TextView mLoginForget;
    private ImageView mLoginExpand;
    private CheckBox mLoginRemeber;
    private Button mRegistEntry;

    private RelativeLayout mRegistLayout;
    private EditText mRegistUserName;
    private EditText mRegistPassword;
    private EditText mRegistRePassword;
    private TextView mLoginEntry;

    private RelativeLayout mFindLayout;
    private EditText mFindPhone;
    private EditText mFindAuthcode;
    private Button mFindGetCode;
    private Button mFindCheckPhone;

    private RelativeLayout mMotifyLayout;
    private EditText mMotifyPassword;
    private EditText mMotifyRepassword;
    private Button mMotifyEntry;

    private RelativeLayout mRecommendLayout;
    private ProgressBar mRecommendProgressBar;
    private WebView mRecommendWebView;

    private LinearLayout mFrameHomePage;

    private ListView mLoginHistory;




    private SCCLoginListener mSCCLoginListener;

    /**
     * setContentView must run before initView, because initView finds every widget by resource
     * name inside this layout. The listener is stored first because the click handlers created as
     * fields read mSCCLoginListener only when they fire.
     */
    public SCCMainDialogSCC(Context context, SCCLoginListener listener) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_main"));

        mSCCLoginListener = listener;
        // Consuming KEYCODE_BACK keeps the dialog open when the back key is pressed. Every other
        // key returns false and gets default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }

                return false;
            }
        });

        mImageLoader = ImageLoaderFactory.getImageLoader(mContext);
        initView();
    }
    /*****************************************************************************************/
    private List<String> mHistoryUserNameList;
    private ArrayAdapter<String> mHistoryUserNameAdapter;
    /*****************************************************************************************/

    private View.OnClickListener mQuickRegListener = new View.OnClickListener() {//快捷注册
        @Override
        public void onClick(View view) {
            showQuickReg();
        }
    };
    private View.OnClickListener mCustomerServiceListener = new View.OnClickListener() {//联系客服
        @Override
        public void onClick(View view) {
            showCustomerService();
        }
    };

    private View.OnClickListener mPhoneRegPaListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showPhoneRegPa();
        }
    };
    private View.OnClickListener mPhoneLoginListener = new View.OnClickListener() {//手机登录
        @Override
        public void onClick(View view) {
            showPhoneLogin();
        }
    };
    private View.OnClickListener mPhoneRegBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showReturnNormal();


        }
    };

    private View.OnClickListener mPhoneRegBackBySwLoginListener = new View.OnClickListener() {//在sw点击返回回到一键登录界面
        @Override
        public void onClick(View view) {
            onListenerReturnSwLogin();
        }
    };

    /**
     * Validates the account form, then chooses between token login and password login. Token
     * verification is used only when three things hold: the name is in the history list, the
     * password field still holds the SCSDKPWD marker that initData or the history popup put there,
     * and a token is stored for that name. Otherwise the typed password is sent.
     */
    private View.OnClickListener mLoginGameListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String username = mEditTextAccount.getText().toString();
            String password = mEditTextPassword.getText().toString();

            if (!FormVerifyUtils.checkUserName(username)) {
                Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!FormVerifyUtils.checkPassword(password)) {
                Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
                return;
            }
            String token = UtilTools.getTokenByUserName(username);

            // Set before the agreement check, so it stays true even when the login is refused for
            // an unchecked agreement.
            SConsts.IS_REMEMBER_PASSWORD = true;
            if (mCheckBoxAgreement.isChecked()) {
                if (mHistoryUserNameList.contains(username) && TextUtils.equals(password, "SCSDKPWD")
                        && !StringUtils.isEmpty(token)) {
                    SConsts.LOGIN_USERNAME = username;
                    doTokenVerify(token);

                } else {
                    doLogin(false, username, password);

                }
                // The position is saved as soon as the request starts, whether or not the login
                // later succeeds. Example: history [a, b, c], last index "0", user logs in as c.
                // posIndex becomes 2 and "2" is stored, so initData prefills c next time. A new
                // name not in the list keeps the previous index.
                posIndex = Integer.parseInt(UtilTools.getLastAccountIndex());//不在列表中时保留上次的位置
                for (int k = 0; k < mHistoryUserNameList.size(); k++) {//记录该账号在历史账号列表中的位置
                    if (username.equals(mHistoryUserNameList.get(k))) {
                        posIndex = k;
                    }
                }
                UtilTools.saveLastAccountIndex("" + posIndex);
            } else {
                Toast.makeText(mContext, "请先阅读并勾选用户协议与隐私协议", Toast.LENGTH_LONG).show();
            }

        }
    };

    private View.OnClickListener mForPassListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showForgetPWDUrl();
        }
    };


    /**
     * Serves both phone login and phone registration. Only the button text set by showPhoneLogin
     * or showPhoneRegPa differs, and both reach authLogin with the same endpoint. The number is
     * trimmed before checkMobile, unlike in mAuthCodeListener.
     */
    private View.OnClickListener mPhoneRegListener = new View.OnClickListener() {//手机注册/登录
        @Override
        public void onClick(View view) {
            String number = mEditTextPhoneNumber.getText().toString().trim();//手机号码注册界面  -->手机号码
            String authcode = mEditTextAuthCode.getText().toString().trim();//手机号码注册界面   -->验证码
            // 检查手机号码
            if (!FormVerifyUtils.checkMobile(number)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // 检查验证码
            if (TextUtils.isEmpty(authcode)) {
                Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
                return;
            }


            // 停止计时器
            if (timer != null) {
                // cancel alone does not call onFinish, so onFinish is called by hand. This
                // re-enables the code link and restores its grey colour, letting the user request
                // a new code if the submitted one is rejected.
                timer.cancel();
                timer.onFinish();//验证码错误时可以重新获取
                timer = null;
            }
            authLogin(number, authcode);
        }

    };


    private View.OnClickListener mPhoneRegBySWListener = new View.OnClickListener() {//切换到SW一键登录
        @Override
        public void onClick(View view) {
            onSWLogin(mContext);


        }
    };


    /**
     * 注册界面  点击.x.删除内容
     */
    private View.OnClickListener mRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mEditTextPhoneNumber.setText("");
        }
    };
    /**
     * 注册界面 *- *输入框监听事件
     */
    private TextWatcher mTextPhoneNumber = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Shows the clear button only while the number field has text, and hides it again once the
        // field is emptied, including when mRemoveListener clears it.
        @Override
        public void afterTextChanged(Editable s) {
            // 获取输入框的内容
            String number = mEditTextPhoneNumber.getText().toString();

            if (TextUtils.isEmpty(number)) {
                mButtonRemove.setVisibility(View.GONE);
            } else {
                mButtonRemove.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 点击获取验证码
     */
    private View.OnClickListener mAuthCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 获取手机号码,检查手机号码
            String number = mEditTextPhoneNumber.getText().toString();
            if (!FormVerifyUtils.checkMobile(number)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", number);
                params.put("gameId", "" + ShunChenCenterSDK.getAppId());
                params.put("udid", ShunChenCenterSDK.getUDID());
                SCCLogger.d("开始获取验证码=====");
                // Only the success response is logged. No field or view here depends on the reply,
                // so a failed request still leaves the countdown running.
                SCCHttpUtils.post(SCCApi.AUTH_CODE, params, new SCCHttpListener() {
                    @Override
                    public void onSuccess(JSONObject json, String msg) {
                        SCCLogger.d("获取验证码=====" + json.toString());
                    }

                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // 显示倒计时
            mTextViewCountDown.setTextColor(Color.parseColor("#ff0000"));
            mViewBelowLine.setBackgroundColor(Color.parseColor("#ff0000"));
            mLinearAuthCode.setEnabled(false);
            // (注意：第一个参数是总时间,第二个参数是步长,相隔多长时间,比如（10000,1000）,这是总时间为10秒钟,相隔为一秒钟)
            timer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {// 每隔1000毫秒执行的方法
                    // 重新设置获取验证码的建的显示文本内容
                    mTextViewCountDown.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {// 倒计时结束时执行的方法
                    // 重新设置获取验证码按键的显示文本内容,并使其可以再次被按下
                    mLinearAuthCode.setEnabled(true);
                    // #99999999 is parsed as ARGB, giving the grey its 0x99 alpha. The same colour
                    // is applied to the underline so that both return to the idle look.
                    mTextViewCountDown.setText("获取验证码?");
                    mTextViewCountDown.setTextColor(Color.parseColor("#99999999"));
                    mViewBelowLine.setBackgroundColor(Color.parseColor("#99999999"));
                }
            };
            // 开始计时
            timer.start();
        }
    };


    /**
     * 注册账号输入
     */
    private View.OnClickListener mRegRegisterListener = new View.OnClickListener() {
        // Checks run in order and stop at the first failure: name length, allowed name characters,
        // password length, alphanumeric password, then matching confirmation. All three fields are
        // trimmed first. Example: name "user_01" passes the name pattern, while password "abc123!"
        // fails the alphanumeric check.
        @Override
        public void onClick(View view) {

            String username = mEditTextRegAccount.getText().toString().trim();
            String password = mEditTextRegPassword.getText().toString().trim();
            String cfmPwd = mEditTextAgainRegPassword.getText().toString().trim();
            
            if (!FormVerifyUtils.checkUserName(username)) {
                Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
                return;
            }

            // Pattern.matches must match the whole string, so the name may contain only ASCII
            // letters, digits, comma, underscore, @, dot and hyphen. A name with one space or one
            // Chinese character is rejected.
            if(!Pattern.matches("[A-Za-z0-9,_@\\.-]+", username)){
            	Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            	return ;
            }

            if (!FormVerifyUtils.checkPassword(password)) {
                Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // The password must consist only of ASCII letters and digits. This runs after
            // checkPassword, so a password of valid length can still be refused here.
            if(!Pattern.matches("[A-Za-z0-9]+", password)){
            	Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            	return ;
            }

            // TextUtils.equals compares the trimmed confirmation with the trimmed password, so
            // trailing spaces typed in either field do not cause a mismatch.
            if (!TextUtils.equals(cfmPwd, password)) {
                Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }

            doReg(username, password);
        }
    };


    private View.OnClickListener mTitleCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    
    String url;
    private boolean isFirstShowRecommend = true;
    /**
     * Switches to the recommend panel. The recommend URL is built and loaded only on the first
     * click; later clicks just switch panels, so the WebView keeps whatever page it is on. The
     * sign is computed over the URL built so far, public parameters included, and appended as the
     * last parameter.
     */
    private View.OnClickListener mRecommendButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoginLayout.setVisibility(View.GONE);
            mFindLayout.setVisibility(View.GONE);
            mMotifyLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.VISIBLE);
            if (isFirstShowRecommend) {
                url = SCCApi.BASE_URL + "wap/sdk4/recomand.do?" + UtilTools.getPublicParams();
                url += "sign=" + UtilTools.getSignByParams(url);
                mRecommendWebView.loadUrl(url);
            }
            isFirstShowRecommend = false;
        }
    };

    /**
     * Opens RESET_PWD with url_type 4. This differs from showForgetPWDUrl, which opens
     * FORGET_PASSWORD with url_type 6 and the NEW_TASK flag.
     */
    private View.OnClickListener mLoginForgetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext,SCenterH5WebViewActivity.class);
            intent.putExtra("url_type",4);
            intent.putExtra("url",SCCApi.RESET_PWD);
            intent.putExtra("title","忘记密码");
            intent.putExtra("params","?");
            mContext.startActivity(intent);
        }
    };

    private boolean isShowHistoryAcc = false;
    /**
     * Builds a fresh ListPopupWindow on every click, anchored to the account field and backed by a
     * new adapter over mHistoryUserNameList. It is non-modal, so touches outside still reach the
     * dialog.
     */
    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ListPopupWindow listpop = new ListPopupWindow(mContext);
            listpop.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mHistoryUserNameList));
            listpop.setAnchorView(mEditTextAccount);
            listpop.setModal(false);
            listpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String userName = (String) parent.getItemAtPosition(position);
                    mEditTextAccount.setText(userName);
                    String token = UtilTools.getTokenByUserName(userName);
                    // Picking a name that has a stored token fills the SCSDKPWD marker, so
                    // mLoginGameListener takes the token path. Otherwise the password field is
                    // cleared, forcing a typed password.
                    if (!TextUtils.isEmpty(token)) {
                        mEditTextPassword.setText("SCSDKPWD");
                    } else {
                        mEditTextPassword.setText("");
                    }
                    listpop.dismiss();
                }
            });
            // Restores the expand arrow whenever the popup closes, whether by a pick or by an
            // outside touch.
            listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    mImageViewHistoryAccount.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_expand_large_holo_light"));
                }
            });
            listpop.show();
            // The collapse arrow is set only if show actually opened the popup.
            if (listpop.isShowing()) {
                mImageViewHistoryAccount.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_collapse_large_holo_light"));
            }
        }
    };

    private View.OnClickListener mMotifyEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Only swaps to the modify-password panel. No phone number or code check is made here.
     */
    private View.OnClickListener mFindCheckPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mLoginLayout.setVisibility(View.GONE);
            mFindLayout.setVisibility(View.GONE);
            mMotifyLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.GONE);
        }
    };



    /**
     * Guest login: with isQuickLogin true, doLogin ignores the null name and password and sends an
     * empty map.
     */
    private View.OnClickListener mRegistOnkeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doLogin(true, null, null);
        }
    };



    /**
     * 用户协议
     */
    private View.OnClickListener mRegistProtectListener = new View.OnClickListener() {
        // NEW_TASK is added so the H5 activity can be started from mContext even when it is not an
        // Activity.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
            intent.putExtra("url", SCCApi.BASE_URL + "pages/agreement.htm");
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            intent.putExtra("title", "用户协议");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };


    /**
     * True while mReceiver is registered. It prevents a second registration in show, and it lets
     * dismiss skip unregistering when onReceive has already done so.
     */
    private boolean mReceiverTag = false;
    private DoThirdLoginReceiver mReceiver;

    /**
     * Unregisters the third-party receiver before closing, and only when show registered it and
     * onReceive has not already unregistered it. The receiver is dropped here, so the next show
     * creates a new one.
     */
    @Override
    public void dismiss() {
        SCCLogger.d("被干掉了======================================");
        if (mReceiverTag) {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
            mReceiverTag = false;
        }
        super.dismiss();
    }

    /**
     * Binds widgets by resource name and wires listeners. The back buttons of all three sub-panels
     * share mPhoneRegBackListener until showReturnOnSwLogin rebinds them.
     */
    private void initView() {
        mFrameHomePage = findViewById(ResourceUtils.getId(mContext, "fl_ch_home_page"));//首页
        mLinearPhoneRegPage = findViewById(ResourceUtils.getId(mContext, "ll_ch_phone_register_page"));//显示手机注册页面
        mLinearRegPage = findViewById(ResourceUtils.getId(mContext, "ll_ch_register_page"));//显示注册页面
        mLinearCustomerServicePage = findViewById(ResourceUtils.getId(mContext, "ll_ch_customer_service_page"));//显示联系客服页面
        /***********************************login第一个页面********************************************************/
        mButtonQuickReg = findViewById(ResourceUtils.getId(mContext, "but_ch_register"));//点击快速注册
        mButtonPhoneLogin = findViewById(ResourceUtils.getId(mContext, "but_ch_phone_login"));//手机登录
        mTextViewContract = findViewById(ResourceUtils.getId(mContext, "tv_main_login_contract"));//服务协议
        mTextViewYinSi = findViewById(ResourceUtils.getId(mContext, "tv_main_login_yinsi"));//隐私协议
        mCheckBoxAgreement = findViewById(ResourceUtils.getId(mContext, "check_main_login_sev"));//隐私协议


        mButtonCustomerService = findViewById(ResourceUtils.getId(mContext, "but_ch_customer_service"));//联系客服
        mButtonQuickReg.setOnClickListener(mQuickRegListener);
        mButtonCustomerService.setOnClickListener(mCustomerServiceListener);
        mButtonPhoneLogin.setOnClickListener(mPhoneLoginListener);
        /*****************************一键登录页面按钮***********************************************/
        //登录账号
        mEditTextAccount = findViewById(ResourceUtils.getId(mContext, "et_account"));
        mEditTextPassword = findViewById(ResourceUtils.getId(mContext, "et_password"));
        mButtonLoginGame = findViewById(ResourceUtils.getId(mContext, "but_ch_login_game"));
        mImageViewHistoryAccount = findViewById(ResourceUtils.getId(mContext, "iv_history_account"));
        mButtonForPass = findViewById(ResourceUtils.getId(mContext, "but_ch_forget_password"));
        mImageViewHistoryAccount.setOnClickListener(mLoginExpandListener);
        mButtonLoginGame.setOnClickListener(mLoginGameListener);
        mButtonForPass.setOnClickListener(mForPassListener);
        //手机注册界面
        mButtonPhoneRegBack = findViewById(ResourceUtils.getId(mContext, "but_ch_phone_get_back"));
        mEditTextPhoneNumber = findViewById(ResourceUtils.getId(mContext, "et_ch_phone_number"));
        mEditTextAuthCode = findViewById(ResourceUtils.getId(mContext, "et_ch_auth_code"));
        mButtonRemove = findViewById(ResourceUtils.getId(mContext, "but_ch_remove"));
        mButtonPhoneReg = findViewById(ResourceUtils.getId(mContext, "but_ch_phone_register"));
        mButtonSWQuickLogin = findViewById(ResourceUtils.getId(mContext, "but_ch_phone_reg_sw"));

        mLinearAuthCode = findViewById(ResourceUtils.getId(mContext, "ll_ch_auth_code_click"));
        mTextViewCountDown = findViewById(ResourceUtils.getId(mContext, "tv_ch_count_down"));
        mViewBelowLine = findViewById(ResourceUtils.getId(mContext, "v_below_line"));

        //显示不显示
        if (ShunChenCenterSDK.openYJSW_Login)
        {
            mButtonSWQuickLogin.setVisibility(View.VISIBLE);
        }else
        {
            mButtonSWQuickLogin.setVisibility(View.GONE);
        }
        //注册界面
        mButtonPhoneRegBack.setOnClickListener(mPhoneRegBackListener);
        mEditTextPhoneNumber.addTextChangedListener(mTextPhoneNumber);
        mButtonRemove.setOnClickListener(mRemoveListener);
        mButtonPhoneReg.setOnClickListener(mPhoneRegListener);
        mButtonSWQuickLogin.setOnClickListener(mPhoneRegBySWListener);
        mLinearAuthCode.setOnClickListener(mAuthCodeListener);
        //账号登录注册界面
        mButtonRegisterBack = findViewById(ResourceUtils.getId(mContext, "but_ch_register_get_back"));
        mEditTextRegAccount = findViewById(ResourceUtils.getId(mContext, "et_reg_account"));
        mEditTextRegPassword = findViewById(ResourceUtils.getId(mContext, "et_reg_password"));
        mEditTextAgainRegPassword = findViewById(ResourceUtils.getId(mContext, "et_again_reg_password"));
        mButtonRegRegister = findViewById(ResourceUtils.getId(mContext, "but_ch_reg_register"));
        mButtonOneKeyReg = findViewById(ResourceUtils.getId(mContext, "but_ch_one_key_regr"));
        mButtonPhoneRegPa = findViewById(ResourceUtils.getId(mContext, "but_ch_phone_reg"));

        mButtonRegRegister.setOnClickListener(mRegRegisterListener);
        mButtonOneKeyReg.setOnClickListener(mRegistOnkeyListener);
        mButtonPhoneRegPa.setOnClickListener(mPhoneRegPaListener);
        mButtonRegisterBack.setOnClickListener(mPhoneRegBackListener);

        //客服电话
        mButtonCustSerBack = findViewById(ResourceUtils.getId(mContext, "but_ch_cust_ser_get_back"));
        mTextViewCustomerPhone = findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_phone"));
        mTextViewCustomerQQ = findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_qq"));

        mButtonCustSerBack.setOnClickListener(mPhoneRegBackListener);
        // initData must run after the account and password fields are found, because it writes the
        // prefilled name and marker into them.
        initData();
        
        
        mTextViewContract.setText("《服务协议》");
        mTextViewContract.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		Intent intent = new Intent(mContext,SCenterH5WebViewActivity.class);
        		intent.putExtra("url", ConfigUI.SCCSWLoginXieByService);
        		intent.putExtra("url_type", 6);
        		intent.putExtra("SCREEN_ORI",0);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		intent.putExtra("title", "服务协议");
        		mContext.startActivity(intent);
        		
        	}
        });
        
        mTextViewYinSi.setText("&《隐私协议》");
        mTextViewYinSi.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {

        		Intent intent = new Intent(mContext,SCenterH5WebViewActivity.class);
        		intent.putExtra("url", ConfigUI.SCCSWLoginXieByYinSi);
        		intent.putExtra("url_type",6);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		intent.putExtra("title", "隐私协议");
        		mContext.startActivity(intent);
        	}

        });
        // Restores the saved agreement state before the listener is attached, so restoring it does
        // not write the same value back.
        mCheckBoxAgreement.setChecked(UtilTools.isAgreementChecked());

		
		mCheckBoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

				UtilTools.saveAgreementChecked(isChecked);

			}
		});
	

    }

    /**
     * Hides whichever panel mCurrentPage names, also hides the home frame, then relaunches
     * one-click login. From phone registration (2) the page becomes 4, but the registration panel
     * itself is not shown.
     */
    public void onListenerReturnSwLogin() {
    	
    	
		if (mCurrentPage == 1) {    
			mLinearPhoneRegPage.setVisibility(View.GONE);
			
		} else if (mCurrentPage == 2) {
			mCurrentPage = 4;
			mLinearPhoneRegPage.setVisibility(View.GONE);
			mFrameHomePage.setVisibility(View.GONE);
		} else if (mCurrentPage == 3) {
			mLinearCustomerServicePage.setVisibility(View.GONE);
		} else if (mCurrentPage == 4) {
			mLinearRegPage.setVisibility(View.GONE);
		}
		
		mFrameHomePage.setVisibility(View.GONE);
		onSWLogin(mContext);
	}

    /**
     * Marks the page as 4 and reveals the home frame. Other panels keep their visibility, so it
     * relies on them being already hidden, as after one-click login.
     */
    public void showNormalView() {
    	
    	mCurrentPage = 4;
        mFrameHomePage.setVisibility(View.VISIBLE);
        
    }

    /**
     * The registration panel is page 4, which the back handlers treat as "return to home".
     */
    public void showQuickReg() {//快捷注册
    	mCurrentPage = 4;
        mFrameHomePage.setVisibility(View.GONE);
        mLinearRegPage.setVisibility(View.VISIBLE);
    }

    //联系客服
    public void showCustomerService() {
    	// Each open of the customer service panel refetches the contact data through postCenter.
    	mCurrentPage = 3;
        mLinearCustomerServicePage.setVisibility(View.VISIBLE);
        mFrameHomePage.setVisibility(View.GONE);
        postCenter();
    }

    /**
     * 手机号码注册界面
     */
    public void showPhoneRegPa() {//手机号码注册界面 -->注册界面   -->手机号码注册
        mFrameHomePage.setVisibility(View.GONE);
        mLinearPhoneRegPage.setVisibility(View.VISIBLE);
        mLinearRegPage.setVisibility(View.GONE);
        mButtonPhoneReg.setText("注  册");
        mCurrentPage = 2;
    }
    
    
    /**
     * Reuses the phone panel with login text. Page 1 makes back return straight to home.
     */
    public void showPhoneLogin() {//手机号码登录界面
        mFrameHomePage.setVisibility(View.GONE);
        mLinearPhoneRegPage.setVisibility(View.VISIBLE);
        mButtonPhoneReg.setText("登    录");
        mCurrentPage = 1;
    }
    /**
     * 返回正常界面的view
     */
    public void showReturnNormal() {
        if (mCurrentPage == 1) {    //---------从手机登录界面返回到正常页面
            mLinearPhoneRegPage.setVisibility(View.GONE);
            mFrameHomePage.setVisibility(View.VISIBLE);
        } else if (mCurrentPage == 2) {
        	mCurrentPage = 4;
            mLinearPhoneRegPage.setVisibility(View.GONE);
            mFrameHomePage.setVisibility(View.GONE);
            mLinearRegPage.setVisibility(View.VISIBLE);
        } else if (mCurrentPage == 3) {
            mLinearCustomerServicePage.setVisibility(View.GONE);
            mFrameHomePage.setVisibility(View.VISIBLE);
        } else if (mCurrentPage == 4) {
            mFrameHomePage.setVisibility(View.VISIBLE);
            mLinearRegPage.setVisibility(View.GONE);
        }
    }

    /**
     * 在sw点击返回回到一键登录界面
     */
    public void showReturnOnSwLogin() {
    	
        // Rebinds all three back buttons so that back relaunches one-click login instead of
        // returning to the home frame. The switch button is hidden because the one-click flow is
        // then reached through back.
        mButtonPhoneRegBack.setOnClickListener(mPhoneRegBackBySwLoginListener);
        mButtonCustSerBack.setOnClickListener(mPhoneRegBackBySwLoginListener);
        mButtonRegisterBack.setOnClickListener(mPhoneRegBackBySwLoginListener);
        mButtonSWQuickLogin.setVisibility(View.GONE);
        
    }


    /**
     * NEW_TASK is added so the H5 activity can start from a non-Activity context. url_type 6 is
     * the same type used for the agreement pages.
     */
    public void showForgetPWDUrl() {
        Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
        intent.putExtra("url", SCCApi.FORGET_PASSWORD);
        intent.putExtra("url_type", 6);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", "忘记密码");
        SCCLogger.d("---------------忘记密码");
        mContext.startActivity(intent);
    }

    //--------------------------------------------------------------使用sw拉起一键登录-------------------------------------------

    public static int posIndex = 0;//历史帐号选择默认

    /**
     * Asks for READ_PHONE_STATE when it is missing but does not wait for the result: the UI config
     * and the one-click start follow at once. context must be an Activity, because it is cast both
     * for the permission request (request code 1) and for the start call.
     */
    public void onSWLogin(final Context context) {

        SCCLogger.i("....SW的一键登录....");

        // 开启SDK调试模式,集成完成后请将此代码删除或注释
        AuthHelper.setDebugMode(true);

        // 获取权限
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            SCCLogger.i("SW 没有权限");
        } else {
            SCCLogger.i("SW 有权限");
        }

        // Chooses the portrait or landscape configuration of the one-click UI from the current
        // screen orientation, passing this dialog along with it.
        if (ApkUtils.isScreenOriatationPortrait(context)) {
            SCCLogger.i("竖屏");
            // 竖屏原生方式配置弹窗
            ConfigUI.configPortraitDialog(context, this);
        } else {
            SCCLogger.i("横屏");
            // 横屏原生配置弹窗(xml)
            ConfigUI.configLandscapeDialog(context, this);
        }

        // The CompletionCallback only logs. The login itself proceeds from onOK, which passes the
        // token, carrier and authCode to doLoginInSWQuick with this dialog and the caller's
        // listener.
        SCCAPStoStart.startYiJianLoginBySW(this, (Activity) context, new CompletionCallback() {
            @Override
            public <T> void handler(T t, JiYanException e) {
                if (e != null) {
                    SCCLogger.i("SW的一键登录handler回调 报错：" + e.getDetail());
                } else {
                    SCCLogger.i("SW的一键登录handler回调：");
                }
            }
        }, new SCCCompleInterface() {
            @Override
            public void onOK(String token, String carrier, String authCode) {
                doLoginInSWQuick(context, token, carrier, authCode, mSCCLoginListener, SCCMainDialogSCC.this);
            }
        });
    }

    //客服中心
    private void postCenter() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {

                SCCLogger.i("----客服中心---JSONObject--------->" + json.toString());
                JSONObject jsonOB = json.getJSONObject("data");
                String qq = jsonOB.getString("qq");
                final String tel = jsonOB.getString("tel");

                mTextViewCustomerQQ.setText(qq);
                mTextViewCustomerPhone.setText(tel);
                mTextViewCustomerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_CALL dials without confirmation, so CALL_PHONE is checked first.
                        // Without that permission a toast asks the user to grant it in settings,
                        // and no activity is started.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (UtilTools.checkPermission(mContext, Manifest.permission.CALL_PHONE)) {
                        } else {
                            UtilTools.showToast("请到设置里面进行应用的授权");
                            return;
                        }
                        mContext.startActivity(intent);
                    }
                });

            }
        });
    }

    /**
     * Does nothing when mTitleClose is null.
     */
    public void hideTitleClose() {
        if (mTitleClose != null) {
            mTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached "configuration" JSON, parses it with Gson, and uses it to set the title and
     * to add third-party login icons. Nothing happens when the cache is empty or the parse yields
     * null.
     */
    private void configurationView() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(ResourceUtils.getDrawableId(mContext, "pj_icon_default"))
                .build();
        String configText = AppCacheUtils.get(mContext).getString("configuration");
        if (!TextUtils.isEmpty(configText)) {
            Gson gson = new Gson();
            ConfigurationResponseSCC response = gson.fromJson(configText, ConfigurationResponseSCC.class);
            if (response != null) {
                if (response.getData() != null && response.getData().title!= null) {
                    String img = response.getData().title.img;
                    SCCLogger.i("response=>" + img);
                    String text = response.getData().title.text;
                    // When mShowSplash is false the image is dropped, so the text title is used
                    // instead. If both are empty, the visibility of the title views is left
                    // unchanged.
                    if (!ShunChenCenterSDK.mShowSplash) {
                        img = null;
                    }
                    if (!TextUtils.isEmpty(img)) {
                        mTitleIcon.setVisibility(View.VISIBLE);
                        mTitleText.setVisibility(View.GONE);
                        mImageLoader.displayImage(img, mTitleIcon, options);
                    } else {
                        if(!TextUtils.isEmpty(text)) {
                            mTitleText.setVisibility(View.VISIBLE);
                            mTitleIcon.setVisibility(View.GONE);
                            mTitleText.setText(text);
                        }
                    }
                }
                if (response.getData() != null) {
                    final ArrayList<SCConfigurationBean.ThridPartInfo> thridPartInfos = response.getData().thirdPartyLogins;
                    // One params object is shared by all icons, so each ImageView gets the same 20
                    // dp left and right margins, converted to pixels once.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = UtilTools.dip2px(mContext, 20);
                    params.leftMargin = UtilTools.dip2px(mContext, 20);
                    if (thridPartInfos != null && thridPartInfos.size() > 0) {
                        mThirdPartLogin.setVisibility(View.VISIBLE);
                        mThirdPartTips.setVisibility(View.VISIBLE);
                        for (int i = 0, count = thridPartInfos.size(); i < count; i++) {
                            final SCConfigurationBean.ThridPartInfo info = thridPartInfos.get(i);
                            ImageView v = new ImageView(mContext);
                            v.setLayoutParams(params);
                            mImageLoader.displayImage(info.logo, v);
                            // Each icon opens its own entry's url in the H5 activity, using the
                            // entry's name as the title. info is final so that the click handler
                            // captures that entry.
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
                                    intent.putExtra("url",info.url);
                                    intent.putExtra("params","?");
                                    intent.putExtra("url_type",6);
                                    intent.putExtra("title",info.name);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            });
                            mThirdPartLogin.addView(v);
                        }
                    } else {
                        mThirdPartLogin.setVisibility(View.GONE);
                        mThirdPartTips.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    

	/**
	 * Prefills the last used account. Example: list [a, b], stored last index "1": the account
	 * field gets b, and if b has a stored token the password field gets the SCSDKPWD marker. An
	 * empty list leaves both fields blank.
	 */
	private void initData() {
        mHistoryUserNameList = UtilTools.getUserNameList();
        //本地有数据
        if (mHistoryUserNameList.size() > 0) {//回填上次登录的账号

            int lastIndex = Integer.parseInt(UtilTools.getLastAccountIndex());
            String lastLoginUsername = mHistoryUserNameList.get(lastIndex);
            mEditTextAccount.setText(lastLoginUsername);

            String token = UtilTools.getTokenByUserName(lastLoginUsername);
            if (!TextUtils.isEmpty(token)) {
                mEditTextPassword.setText("SCSDKPWD");
            }
        }
    }

    /**
     * autoLogin is not read here. The receiver is registered before the showing check, so it
     * registers even when the dialog is already open. The dialog becomes visible only on the
     * home-frame branches. When a carrier is detected over a cellular network, the home frame is
     * hidden and onSWLogin runs without super.show().
     */
    public void show(boolean autoLogin, boolean oneClickFailed) {
        if (mReceiver == null) {
            mReceiver = new DoThirdLoginReceiver();
        }
        if (!mReceiverTag) {
            mContext.registerReceiver(mReceiver, new IntentFilter(SConsts.DO_THIRD_LOGIN));
            mReceiverTag = true;
        }
        Activity activity = (Activity) mContext;
        if (!activity.isFinishing() && !this.isShowing()) {

            // A failed one-click attempt skips the network probes and opens the home frame
            // directly.
            if (oneClickFailed){
                mFrameHomePage.setVisibility(View.VISIBLE);
                super.show();
            }else{
            try {
                ActiveNetworkType ant = NetworkInfo.getActiveNetworkType();//获取当前网络类型

                // On an unknown network or Wi-Fi, one-click login is not tried and the home frame
                // is shown.
                if (ant == ActiveNetworkType.UNKNOW) {
                    SCCLogger.i("登录：未知网络");
                    mFrameHomePage.setVisibility(View.VISIBLE);
                    super.show();

                    return;
                } else if (ant == ActiveNetworkType.WIFI) {
                    SCCLogger.i("登录：WIFI网络");
                    mFrameHomePage.setVisibility(View.VISIBLE);
                    super.show();

                    return;
                }


                OperatorType ot = NetworkInfo.getOperatorType();//先获取手机的手机运营商
                // With no SIM card or an unrecognised operator, the account form is shown instead.
                if (ot == OperatorType.UNKNOW || ot == OperatorType.NOSIM) {
                    SCCLogger.i("登录：未知网络 或 没有SIM卡");
                    mFrameHomePage.setVisibility(View.VISIBLE);
                    super.show();

                    return;
                }
                // CMCC, CUCC and CTCC all leave the switch and reach onSWLogin. Any other value
                // returns without showing anything.
                switch (ot) {

                    case CMCC:
                        SCCLogger.i("登录：CMCC网络");
                    case CUCC:
                        SCCLogger.i("登录：CUCC网络");
                        break;
                    case CTCC:
                        break;
                    default:
                        return;
                }
                SCCLogger.i("登录：CTCC网络");
                mFrameHomePage.setVisibility(View.GONE);
                onSWLogin(mContext);

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the network or operator probes falls back to the home frame,
                // so the user always gets a way to log in.
                mFrameHomePage.setVisibility(View.VISIBLE);
                super.show();
            }
         }
        } else {
            Log.w("gamecenter", "view 已经打开");
        }

    }

    /**
     * Shorthand for a normal open, with the one-click attempt allowed.
     */
    public void show(boolean autoLogin) {
        show(autoLogin, false);
    }

    public void showMainView() {//正常页面

        mFrameHomePage.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when mLoginPassword is null.
     */
    public void cleanPassword() {
        if (mLoginPassword != null) {
            mLoginPassword.setText("");
        }
    }

    /**
     * Sets up mRecommendWebView with JavaScript enabled and no cache. Every link is loaded inside
     * the same WebView, and the progress bar shows until progress reaches 100 or the page
     * finishes. pjsdk is exposed to page scripts through MyJavascriptInterface, and downloads go
     * to SCCWebViewDownLoadListener.
     */
    private void configWebview() {
        mRecommendWebView.getSettings().setJavaScriptEnabled(true);
        mRecommendWebView.getSettings().setUseWideViewPort(true);
        mRecommendWebView.getSettings().setLoadWithOverviewMode(true);
        mRecommendWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mRecommendWebView.setVerticalScrollBarEnabled(false);
        mRecommendWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true after loadUrl keeps navigation inside this WebView instead of
                // handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mRecommendProgressBar.setVisibility(View.GONE);
            }
        });
        mRecommendWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress == 100) {
                    mRecommendProgressBar.setVisibility(View.GONE);
                } else {
                    mRecommendProgressBar.setVisibility(View.VISIBLE);
                }

            }
        });
        mRecommendWebView.addJavascriptInterface(new MyJavascriptInterface(), "pjsdk");
        mRecommendWebView.setDownloadListener(new SCCWebViewDownLoadListener(mContext));
    }

    /**
     * Handles a single third-party login broadcast. It unregisters itself first, so later
     * broadcasts are ignored, then records the username and the third-party flag in SConsts and
     * verifies the token. Clearing mReceiverTag stops dismiss from unregistering again and lets
     * the next show register the same object again.
     */
    public class DoThirdLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);
            SConsts.LOGIN_USERNAME = intent.getStringExtra("username");
            SConsts.IS_THIRD_PART = true;
            doTokenVerify(intent.getStringExtra("token"));
            mReceiverTag = false;
        }
    }

    /**
     * Each caller in this class passes its own trailing int: 0 from authLogin, 1 from
     * doTokenVerify, 2 here and 3 from doLoginInSWQuick. The dialog is passed so the task can act
     * on it.
     */
    private void doReg(String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", username);
        params.put("password", password);
        new SCCLoginTaskSCC(mContext, SCCApi.REG, params,
                mSCCLoginListener, this, 2).start();
    }

	/**
	 * Wraps the caller's listener. A failure first restores the home frame through showNormalView,
	 * which sets page 4, and then passes the message on. Success is forwarded unchanged. A null
	 * listener is tolerated in both cases.
	 */
	private void doLoginInSWQuick(Context context, String token, String carrier, String authCode, final SCCLoginListener sccLoginListener, SCCBaseDialog dialog) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("carrier", carrier);
		params.put("token", token);
		params.put("authCode", authCode);
		new SCCLoginTaskSCC(context, SCCApi.YIJIAN_SW_URL, params,
		new SCCLoginListener() {
			@Override
			public void onSuccess(String uid, String userName, String token) {
				if (sccLoginListener != null) {
					sccLoginListener.onSuccess(uid, userName, token);
				}
			}

			@Override
			public void onFailure(String msg) {
				showNormalView();//一键登录失败，回到登录首页
				if (sccLoginListener != null) {
					sccLoginListener.onFailure(msg);
				}
			}
		}, dialog, 3).start();
	}

	/**
	 * Sends the mobile number, the SMS code, the app id and the channel id to PHONE_REG_LOGIN. The
	 * same request serves phone login and phone registration.
	 */
	private void authLogin(String number,String authcode ) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", number);
		params.put("vcode", authcode);
		params.put("gameId", "" + ShunChenCenterSDK.getAppId());
		params.put("cid", "" + ShunChenCenterSDK.getChannelId());
		new SCCLoginTaskSCC(mContext, SCCApi.PHONE_REG_LOGIN, params,
				mSCCLoginListener, this, 0).start();


    }

    /**
     * A guest login uses QUICK_LOGIN with an empty map and records the display name "游客".
     * Otherwise the name is written to SConsts.LOGIN_USERNAME before the request, so it is set
     * even if the login fails. This uses the task constructor that takes the isQuickLogin flag
     * instead of a trailing int.
     */
    private void doLogin(boolean isQuickLogin, String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        String apiUrl = SCCApi.LOGIN;
        if (isQuickLogin) {
            apiUrl = SCCApi.QUICK_LOGIN;
            SConsts.LOGIN_USERNAME = "游客";
        } else {
            SConsts.LOGIN_USERNAME = username;
            params.put("userName", username);
            params.put("password", password);
        }
        new SCCLoginTaskSCC(mContext, isQuickLogin, apiUrl, params, mSCCLoginListener, this).start();
    }

    /**
     * Sends only the token. Both callers set SConsts.LOGIN_USERNAME beforehand, so the verified
     * session can be tied to a name.
     */
    private void doTokenVerify(String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        new SCCLoginTaskSCC(mContext, SCCApi.TOKEN_VERIFY, params,
                mSCCLoginListener, this, 1).start();
    }

    public class MyJavascriptInterface {

        @JavascriptInterface
        public void openDetail(String url) {
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "推荐详情");
            mContext.startActivity(intent);
        }

    }

}
