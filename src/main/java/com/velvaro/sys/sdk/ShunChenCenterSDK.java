/*
 * Static facade through which a game Activity starts the SDK, logs the user in, takes payments,
 * reports role data and shows a floating icon. The five-argument initialize stores the Activity,
 * app id, key and splash flag in static fields. When the id or the key is set, it requests version
 * info, fires the init callback, loads the channel id, builds the float view, binds
 * SCCFloatViewService and asks the server for the one-tap login flag. Login state sits in
 * mLogined, which only setLogined raises; doPay, uploadPlayInfo and doUCenter open the login
 * dialog instead while it is false. Nearly all state is static, so initialize must run first, and
 * destroy resets the shared pieces.
 */
package com.velvaro.sys.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.aps.SCCAPS;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCSplashListener;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.service.SCCFloatViewService;
import com.velvaro.sys.sdk.task.SCCPayFKTast;
import com.velvaro.sys.sdk.task.SCCUn18CheckSNTast;
import com.velvaro.sys.sdk.task.SCCUploadPlayInfoTaskSCC;
import com.velvaro.sys.sdk.task.SCCVersionSKTast;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.velvaro.sys.sdk.utils.bboaid.SCPhone2InfoUtils;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShunChenCenterSDK
{
    private static final int PERMISSION_CODE = 22;
    /**
     * Request code handed to ActivityCompat.requestPermissions; the permission result reaches the
     * Activity's onRequestPermissionsResult tagged with this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Taken from the generated BuildConfig, so it follows the build's versionName.
     */
    public static final String SDK_VERSION = BuildConfig.versionName;

    /**
     * Single shared instance, created lazily by initialize or onInitalize and set back to null by
     * destroy; the instance carries no state of its own that callers need.
     */
    private static ShunChenCenterSDK mCHSDK;
    /**
     * The game Activity, held statically; dialogs, tasks, intents and service binding all go
     * through it, and it stays null until initialize runs.
     */
    private static Activity mContext;
    private static SCCConfigurableFloatView mFloatView;
    /**
     * Filled only by the ServiceConnection callback after bindService completes, so it is null
     * right after initialize and again after a disconnect or destroy.
     */
    private static SCCFloatViewService mSCCFloatViewService;
    private SCCLoginListener mSCCLoginListener;
    /**
     * Set by doPay before the pay request starts, read by the pay callbacks and getPayListener,
     * cleared by destroy.
     */
    private static SCCPayListener mSCCPayListener;
    /**
     * Last response from a successful pay request, kept so other code can read it through
     * getPayListenerByPayFKBean.
     */
    private static SCPayFKBean mSCPayFKBean;

    private static SCPayInfoBean mSCPayInfoBean;

    private static SCCLogoutListener mSCCLogoutListener;
    private static SCCSplashListener mSCCSplashListener;
    private static SCCVersionAndAuthenticationDialogSCC mVersionAndAuthenticationDialog;

    public static boolean mShowSplash;

    private static int mAppId;
    private static String mAppKey;

    /**
     * Filled lazily by getUDID through initUDID, so the first read may touch the cache.
     */
    private static String mUDID;
    /**
     * Gate for doPay, uploadPlayInfo, doUCenter and showFloatingView; set true only through
     * setLogined and cleared by loginout and destroy.
     */
    private static boolean mLogined;

    /**
     * Starts false and changes only when the flag request sent during initialize answers: success
     * sets it true, failure sets it false.
     */
    public static boolean openYJSW_Login = false;

    /**
     * Remembers the flag from the last doLogin call, so the login dialogs opened as fallbacks by
     * doUCenter, doPay and uploadPlayInfo keep the same close-button choice.
     */
    private static boolean isTitleClose = false;

    public static boolean isFloating = true;
    /**
     * Screen size in pixels, captured once in initialize; both stay 0 if reading the display
     * metrics fails.
     */
    public static int scWidth = 0;
    public static int scHeight = 0;

    /**
     * All three permissions are requested together whenever verifyStoragePermissions finds one of
     * its two checked permissions missing.
     */
    private static String[] PERMISSIONS_STORAGE = { "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    /**
     * Zero means no channel; setChannelId and loadChannelId overwrite it.
     */
    public static int channelID = 0;

    /**
     * Initializes the SDK with the app id and key that were set before.
     */
    public ShunChenCenterSDK initialize(Activity context)
    {
        // Reuses the id and key already stored, with splash off and no callback; any exception is
        // printed and null is returned instead of the instance.
        try
        {
            return initialize(context, ShunChenCenterSDK.getAppId(), ShunChenCenterSDK.getmAppKey(), false, null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static ShunChenCenterSDK initialize(Activity context, int appID, String appKey, SCCInitializeListener callback)
    {
        try
        {
            return initialize(context, appID, appKey, false, callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static ShunChenCenterSDK initialize(Activity context, int appID, String appKey, int channelID, boolean useSplash,
                                               SCCInitializeListener callback)
    {
        try
        {
            // The id is stored before initialization, but loadChannelId inside initialize replaces
            // it when the assets or manifest give a non-zero id. For example, passing 5 with an
            // assets value of "12" leaves channelID at 12.
            setChannelId(channelID);
            return initialize(context, appID, appKey, useSplash, callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static ShunChenCenterSDK initialize(Activity context, int appID, String appKey, boolean useSplash, boolean isFloat,
                                               SCCInitializeListener callback)
    {
        try
        {

            // Stored before delegating, so the flag is set even if the later steps fail.
            isFloating = isFloat;

            return initialize(context, appID, appKey, useSplash, callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Initializes the SDK.
     *
     * @param context   the game's Activity
     * @param appId     the app id
     * @param appKey    the app key
     * @param useSplash whether a splash screen is shown
     * @return the SDK instance
     */
    public static ShunChenCenterSDK initialize(final Activity context, int appId, String appKey, boolean useSplash,
                                               SCCInitializeListener callback)
    {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are read in their own try so a failure only logs; setup in the finally block
        // still runs.
        try
        {
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            scWidth = dm.widthPixels;
            scHeight = dm.heightPixels;
        } catch (Exception e)
        {
            Log.e("shunchen", "ShunChen metrics Error:" + e.getMessage());
        } finally
        {
            try
            {
                // Repeated calls keep the same instance but overwrite the context, id, key, splash
                // flag and listener.
                if (mCHSDK == null)
                {
                    mCHSDK = new ShunChenCenterSDK();
                }

                // The listener is stored first so the catch below can still report initback(1)
                // when a later step throws.
                mSCCInitializeListener = callback;
                SCCLogger.i("AAA mCHSDK " + mCHSDK);

                mContext = context;
                SCCLogger.i("AAA mContext "  + ShunChenCenterSDK.mContext);

                mAppId = appId;
                mAppKey = appKey;

                SCCLogger.i("AAA mAppId "  + mAppId);
                SCCLogger.i("AAA mAppKey "  + (TextUtils.isEmpty(mAppKey) ? "empty" : "set"));

                mShowSplash = useSplash;

                SCCLogger.i("AAA showSplash "  + mShowSplash);

                // Setup stops here only when the key is empty and the id is 0 together; with
                // either one set, the rest runs. On this stop path the callback is never called.
                if (TextUtils.isEmpty(getmAppKey()) && ShunChenCenterSDK.getAppId() == 0)
                {
                    SCCLogger.e("AAA APPID or APPKEY is NULL");
                }else{
                    SCCLogger.i("AAA initUDID is OK");

                    SCCLogger.i("AAA goOpenGame is OK");

                    requestVtAndAt();

                    SCCLogger.i("AAA requestVtAndAt is OK");

                    // initback(0) fires before the channel id, float view and service binding are
                    // set up. A failure in the float-view block is caught locally and does not
                    // change the result already reported.
                    if(mSCCInitializeListener != null)
                    {
                        mSCCInitializeListener.initback(0);
                    }

                    // The return value is ignored because loadChannelId writes channelID itself.
                    loadChannelId();

                    try
                    {
                        mFloatView = new SCCConfigurableFloatView(mContext);
                        SCCLogger.i("BBB OPEN is OK" + mServiceConnection);
                        // Binding is asynchronous; mSCCFloatViewService is set later in
                        // onServiceConnected, so code that needs the service must not assume it
                        // right after initialize.
                        mContext.bindService(new Intent(mContext, SCCFloatViewService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
                        SCCLogger.i("BBB OPEN is OK.version is " + Build.VERSION.SDK_INT);

                        // The OAID lookup runs only on API levels above 28.
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                        {
                            SCPhone2InfoUtils.getOAID(mContext);
                        }

                        SCCLogger.i("BBB OPEN is OK");
                    }catch (Exception e){
                        e.printStackTrace();
                        SCCLogger.e("BBB " + e.getMessage());
                    }finally {
                        // Ask the server whether one-tap login is enabled
                        SCCHttpUtils.post(SCCApi.YIJIAN_SWOPEN_FLAG, null, new SCCHttpListener(){

                            @Override
                            public void onSuccess(JSONObject json, String msg) throws JSONException {
                                super.onSuccess(json, msg);
                                SCCLogger.i("\u4e00\u952e\u767b\u5f55\u5df2\u5f00\u542f");
                                // This runs on the response of the request just sent, so until it
                                // arrives the flag keeps its previous value.
                                openYJSW_Login = true;
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                super.onFailure(code, message);
                                SCCLogger.i("\u4e00\u952e\u767b\u5f55\u5df2\u5173\u95ed");
                                openYJSW_Login = false;
                            }
                        });
                    }
                }
            } catch (Exception e)
            {
                // Any exception in the setup above reports initback(1). If the exception comes
                // after initback(0) has fired, for instance from loadChannelId, the listener
                // receives 0 and then 1.
                e.printStackTrace();
                if(mSCCInitializeListener != null)
                {
                    mSCCInitializeListener.initback(1);
                }
            } finally
            {
                // Runs in finally, so it also runs on the path that stopped for a missing id and
                // key, as long as a context was passed in.
                if (mContext != null)
                {
                    SCCAPS.initAutomatically(mContext.getApplication());
                }
            }
        }
        return mCHSDK;
    }
    /**
     * Shared by initialize and onInitalize; both report failures through it.
     */
    private static SCCInitializeListener mSCCInitializeListener;

    /**
     * Creates the SDK instance if needed.
     *
     * @return the SDK instance
     */
    public static ShunChenCenterSDK onInitalize(boolean isFloat)
    {
        // Only creates the instance and sets the float flag; no context, id or key is stored, so
        // calls guarded by a mContext null check return early afterwards.
        try
        {
            isFloating = isFloat;

            if (mCHSDK == null)
            {
                mCHSDK = new ShunChenCenterSDK();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            if(mSCCInitializeListener != null)
            {
                mSCCInitializeListener.initback(1);
            }
        }
        return mCHSDK;
    }

    private static void verifyStoragePermissions(Activity activity)
    {
        try
        {
            // Check if we have write permission
            int storagePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int phoneStatePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

            // READ_EXTERNAL_STORAGE is not checked on its own; it is only requested along with the
            // other two when write storage or phone state is missing.
            if (storagePermission != PackageManager.PERMISSION_GRANTED || phoneStatePermission != PackageManager.PERMISSION_GRANTED)
            {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts the version request; every outcome is logged only, and nothing here shows a dialog or
     * stops the game.
     */
    public static void requestVtAndAt()
    {
        SCCVersionSKTast versionTask = new SCCVersionSKTast(new SCCVersionAuthenListener()
        {
            @Override
            public void onSuccess(JSONObject obj, String msg, SCVersionBeanSC versionBean)
            {
                SCCLogger.i("\u66f4\u65b0\u6210\u529f\u8bf7\u6c42");
                if (versionBean.getIsUpdate() == 1)
                {
                    // The server version is parsed as a double and compared with the integer
                    // versionCode. For example, "3.0" against versionCode 2 takes the first
                    // branch. A non-numeric string makes parseDouble throw inside this callback.
                    double gameVersion = Double.parseDouble(versionBean.getGameVersion());
                    if (gameVersion > ShunChenCenterSDK.getAppVersionCode())
                    {
                        SCCLogger.i("\u9700\u8981\u5347\u7ea7");
                    } else
                    {
                        SCCLogger.i("\u9700\u8981\u5347\u7ea7\uff0c\u53ef\u60dc\u7248\u672c\u592a\u9ad8");
                    }
                } else
                {
                    SCCLogger.i("\u4e0d\u9700\u8981\u5347\u7ea7");
                }
            }

            @Override
            public void onFailure(String errorMsg)
            {
                SCCLogger.i("\u5931\u8d25\u8bf7\u6c42");
            }

            @Override
            public void onExcetion(Object obj)
            {
                SCCLogger.i("onExcetion\u8bf7\u6c42");
            }
        });

        versionTask.requestVersion();
    }

    public static void doLogin(SCCLoginListener loginListener)
    {
        // Passing false also overwrites the remembered isTitleClose flag used by later fallback
        // logins.
        doLogin(loginListener, false);
    }

    /**
     * Shows the login dialog.
     */
    public static void doLogin(SCCLoginListener loginListener, boolean isTitleClose)
    {
        // Each precondition failure returns early, with a toast or silently, and the login
        // listener is never called in those cases.
        if (mContext == null)
            return;

        if (mAppId == 0)
        {
            Toast.makeText(mContext, "AppID\u9519\u8bef", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(mAppKey))
        {
            Toast.makeText(mContext, "\u8bf7\u8f93\u5165AppKey ", Toast.LENGTH_SHORT).show();
            return;
        }

        // An instance must exist, so initialize or onInitalize has to run before any login.
        if (mCHSDK == null)
        {
            return;
        }

        // Fallback callers pass a null listener, so the dialog gets no login callback from those
        // paths.
        SCCMainDialogSCC dialog = new SCCMainDialogSCC(mContext, loginListener);

        dialog.show(true);

        // The flag is saved after the dialog is shown, and the title close button is hidden on the
        // dialog that is already showing.
        ShunChenCenterSDK.isTitleClose = isTitleClose;
        if (isTitleClose)
        {
            dialog.hideTitleClose();
        }
    }

    /**
     * Logs the user out.
     */
    public static void doLogout()
    {
        loginout();
    }

    @Deprecated
    public static void loginout()
    {
        // The login flag and the current uid and username are reset before the float view is
        // hidden and the activities tracked by UtilTools are closed; the logout listener runs
        // last.
        SCCLogger.e("\u767b\u51fa");

        mLogined = false;
        SConsts.CUR_UID = "";
        SConsts.CUR_USERNAME = "";

        hideFloatingView();

        UtilTools.closeAllActivity();

        SCCLogoutListener logoutListener = getLogoutListener();
        if (logoutListener != null)
        {
            logoutListener.onLogout();
        }
    }

    /**
     * Opens the user center, or the login dialog when not logged in.
     */
    public static void doUCenter()
    {
        // Both the bound service and the login flag are required, so a logged-in user still gets
        // the login dialog if the float-view service has not connected yet.
        if (mSCCFloatViewService != null && mLogined)
        {
            // User-center pages use url_type 2 and "?" as params, while the pay paths below use
            // type 1 with empty params.
            startHWebViewActivity(SCCApi.UCENTER_URL, "?", 2, "\u7528\u6237\u4e2d\u5fc3");
        } else
        {
            SCCLogger.e("--\u672a\u767b\u5f55--");
            doLogin(null, ShunChenCenterSDK.isTitleClose);
        }
    }

    /**
     * Starts a payment.
     */
    public static void doPay(SCPayInfoBean payInfoBean, SCCPayListener payListener)
    {
        SCCLogger.d("======>>>1");
        // When not logged in, the payment is dropped and payListener is never called. The
        // caller must call doPay again after login.
        if (!mLogined)
        {
            doLogin(null, ShunChenCenterSDK.isTitleClose);
            return;
        }

        SCCLogger.d("======>>>2");

        SCCLogger.d("======>>>3");
        // These null checks come after the login check, so a logged-out call with null arguments
        // opens the login dialog instead of logging these errors.
        if (payInfoBean == null)
        {
            SCCLogger.e("Pay SCPayInfoBean is NULL");
            return;
        }

        SCCLogger.d("======>>>4");
        if (payListener == null)
        {
            SCCLogger.e("SCCPayListener is null");
            return;
        }

        // Stored statically before the request starts so the callbacks and getPayListener can
        // reach them. A second doPay before the first answers replaces the listener both requests
        // report to.
        mSCPayInfoBean = payInfoBean;
        SCCLogger.d("======>>>5" + payListener);
        mSCCPayListener = payListener;
        SCCPayFKTast payFKTask = new SCCPayFKTast(mContext, payInfoBean.report(payInfoBean.toString()),
                new SCCPayFKListener()
                {

                    @Override
                    public void onPaySuccess(SCPayFKBean payFKBean)
                    {
                        SCCLogger.d("pay paySuccess");
                        // An idStatus of 1 opens the bind URL for identity verification instead of
                        // the payment URL; both pages open in the web view with url_type 1.
                        if (payFKBean.getIdStatus() == 1)
                        {
                            startHWebViewActivity(payFKBean.getBindUrl(), "", 1, "\u5b9e\u540d\u8ba4\u8bc1");
                        } else
                        {
                            startHWebViewActivity(payFKBean.getUrl(), "", 1, "\u652f\u4ed8");
                        }
                        // Stored only after the page has been started, so
                        // getPayListenerByPayFKBean shows the previous response until then.
                        mSCPayFKBean = payFKBean;
                    }

                    @Override
                    public void onPayFailure()
                    {
                        SCCLogger.d("pay failure");
                        // The stored listener is read again rather than captured, and it can be
                        // null if destroy ran while the request was pending.
                        if (ShunChenCenterSDK.mSCCPayListener != null)
                        {
                            ShunChenCenterSDK.mSCCPayListener.onPaysFailure();
                        }
                    }

                    @Override
                    public void onPayCancelOrError()
                    {
                        SCCLogger.d("pay onPayCancelOrError");
                        if (ShunChenCenterSDK.mSCCPayListener != null)
                        {
                            ShunChenCenterSDK.mSCCPayListener.onPaysCancelOrError();
                        }
                    }
                });
        payFKTask.start();
    }

    /**
     * Needs a non-null mContext; NEW_TASK is added so the Activity starts in a new task, and the
     * web activity reads the four extras under these keys.
     */
    public static void startHWebViewActivity(String url, String params, int url_type, String title)
    {
        Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        intent.putExtra("url_type", url_type);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static String getmAppKey()
    {
        return mAppKey;
    }

    public static int getmAppId()
    {
        return mAppId;
    }

    public static void setmAppId(int appId)
    {
        mAppId = appId;
    }

    public static void setmAppKey(String appKey)
    {
        mAppKey = appKey;
    }

    public static SCCPayListener getPayListener()
    {
        return mSCCPayListener;
    }

    /**
     * Returns the last pay response bean, not a listener.
     */
    public static SCPayFKBean getPayListenerByPayFKBean()
    {
        return mSCPayFKBean;
    }

    public static void setLogoutListener(SCCLogoutListener logout)
    {
        mSCCLogoutListener = logout;
    }

    /**
     * The only place in this class where mLogined can become true; whoever finishes the login must
     * call it.
     */
    public static void setLogined(boolean logined)
    {
        mLogined = logined;
    }

    public static SCCLogoutListener getLogoutListener()
    {
        return mSCCLogoutListener;
    }

    public static void setSplashListener(SCCSplashListener splashListener)
    {
        mSCCSplashListener = splashListener;
    }

    public static SCCSplashListener getSplashListener()
    {
        return mSCCSplashListener;
    }

    /**
     * Shows the floating icon when logged in.
     */
    public static void showFloatingView()
    {
        SCCLogger.d("\u663e\u793a\u60ac\u6d6e\u56fe\u6807");
        SCCLogger.d("\u663e\u793a\u60ac\u6d6e\u56fe\u6807" + mFloatView);
        SCCLogger.d("\u663e\u793a\u60ac\u6d6e\u56fe\u6807" + mLogined);
        SCCLogger.d("\u663e\u793a\u60ac\u6d6e\u56fe\u6807" + mSCCFloatViewService);
        // The float view and the service are shown independently and both need the login flag; the
        // data update call runs whether or not anything was shown.
        if (mFloatView != null && mLogined)
        {
            SCCLogger.d("\u663e\u793a\u60ac\u6d6e\u56fe\u6807\uff1a" + "open");
            mFloatView.openFloat();
        }
        if (mSCCFloatViewService != null && mLogined)
        {
            SCCLogger.d("\u663e\u793a\u60ac\u6d6e\u56fe\u6807\uff1a" + "show");
            mSCCFloatViewService.showFloat();
        }

        SCCDataUpdateUtils.updateGoEnterGame();
    }

    /**
     * Hides the floating icon.
     */
    public static void hideFloatingView()
    {
        SCCLogger.d("\u9690\u85cf\u60ac\u6d6e\u56fe\u6807");

        // Hiding ignores the login flag, so it also runs during logout, after the flag has already
        // been cleared.
        if (mFloatView != null)
        {
            mFloatView.hide();
        }

        SCCDataUpdateUtils.updateGoEND();

        if (mSCCFloatViewService != null)
        {
            mSCCFloatViewService.hideFloat();
        }
    }

    /**
     * Clears the pay listener, login flag, service and instance. The context, id, key, channel and
     * other listeners stay set until the next initialize.
     */
    public static void destroy()
    {
        SCCLogger.d("sdk\u6267\u884cdestroy");

        mSCCPayListener = null;
        mLogined = false;

        UtilTools.closeAllActivity();

        // Unbinding sits in a try with an empty catch, so a null context or a service that was
        // never bound does not stop the reset in finally.
        try
        {
            mContext.unbindService(mServiceConnection);
        } catch (Exception e)
        {
        } finally
        {
            mSCCFloatViewService = null;
            mCHSDK = null;
        }
    }

    /**
     * One static connection object is used for both bindService and unbindService, which is needed
     * for unbinding to match the earlier bind.
     */
    private final static ServiceConnection mServiceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder)
        {
            // The cast needs the service to return a FloatViewServiceBinder from onBind.
            mSCCFloatViewService = ((SCCFloatViewService.FloatViewServiceBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            mSCCFloatViewService = null;
        }
    };

    /**
     * A cached value is kept only when it is 8 to 16 characters long. For example, a 20-character
     * cached id is replaced by a fresh UtilTools.getUDID value and written back under "udid".
     */
    private static void initUDID()
    {
        String udid = "";
        try
        {
            udid = AppCacheUtils.get(mContext).getString("udid");
            // Regenerate a cached id that is missing or has an unexpected length
            if (TextUtils.isEmpty(udid) || udid.length() < 8 || udid.length() > 16)
            {
                udid = UtilTools.getUDID(mContext);
                AppCacheUtils.get(mContext).put("udid", udid);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // On an exception, mUDID takes whatever udid held at that moment, possibly the empty start
        // value, so the next getUDID call tries again.
        mUDID = udid;
    }

    public static int getAppId()
    {
        return mAppId;
    }

    public static String getUDID()
    {
        if(StringUtils.isEmpty(mUDID))
        {
            initUDID();
        }
        return mUDID;
    }

    /**
     * Without a context, fixed fallbacks are returned ("1.0" here, 1 for the version code) instead
     * of the package's real values.
     */
    public static String getAppVersion()
    {
        if (mContext == null)
            return "1.0";

        return UtilTools.getVersionName(mContext);
    }

    public static int getAppVersionCode()
    {
        if (mContext == null)
            return 1;

        return UtilTools.getVersionCode(mContext);
    }

    /**
     * Returns 404 before initialize has stored a context; otherwise it returns the id kept in
     * SConsts.
     */
    public static int getUserID()
    {
        if(mContext == null)
        {
            return 404;
        }
        return SConsts.LOGIN_USEID;
    }

    public static String getIMEI()
    {
        if (mContext == null)
            return "";
        return UtilTools.getIMEI(mContext);
    }

    public static String getMAC()
    {
        if (mContext == null)
            return "";
        return UtilTools.getMac(mContext);
    }

    public static int getChannelId()
    {
        return channelID;
    }

    /**
     * The assets value is tried first and the manifest only when that value is empty. For example,
     * "1005" gives 1005, while "abc" fails to parse, leaves cid at 0 and keeps the current
     * channelID. A zero result never overwrites an id already set.
     */
    private static int loadChannelId()
    {
        if (mContext == null)
            return 0;

        String str = UtilTools.getFromAssetsCid(mContext);
        int cid = 0;
        SCCLogger.e("==assets cid str===>" + str);
        if (TextUtils.isEmpty(str))
        {
            cid = UtilTools.getChannelIdFromManifest(mContext);
            SCCLogger.e("==manifest cid str===>" + cid);
        } else
        {
            try
            {
                cid = Integer.parseInt(str);
                SCCLogger.e("==manifest cid int===>" + cid);
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        SCCLogger.i("==manifest get cid===>" + cid);
        if (cid != 0)
        {
            channelID = cid;
            ShunChenCenterSDK.setChannelId(cid);
        }

        return channelID;
    }

    public static void setChannelId(int channelId)
    {
        channelID = channelId;
    }

    public static Context getContext()
    {
        return mContext;
    }

    public static Activity getActivity()
    {
        return mContext;
    }

    /**
     * Posts to the open-game endpoint and caches the response JSON under "configuration" in
     * AppCacheUtils when a body comes back.
     */
    private void goOpenGame()
    {
        SCCLogger.i("BBB OPEN is OK");

        SCCHttpUtils.post(SCCApi.OPEN_GAME, null, new SCCHttpListener()
        {

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException
            {
                super.onSuccess(json, msg);
                if(json != null){
                    AppCacheUtils.get(mContext).put("configuration",json.toString());
                    SCCLogger.i("BBB OPEN:" + mContext);
                }
            }

        });
    }

    /**
     * Logged-out callers get the login dialog and no listener call; a null or empty role with a
     * null listener would throw NullPointerException.
     */
    public static void uploadPlayInfo(SCRoleInfo playInfo, SCCUploadPlayInfoListener listener)
    {
        if (!mLogined)
        {
            doLogin(null, ShunChenCenterSDK.isTitleClose);
            return;
        }
        if (playInfo == null || playInfo.isEmpty())
        {
            listener.onFailure("\u7f3a\u5c11\u73a9\u5bb6\u4fe1\u606f");
            return;
        }
        // The upload runs on its own task, and the under-18 check starts right after it without
        // waiting for the upload's result.
        SCCUploadPlayInfoTaskSCC uploadTask = new SCCUploadPlayInfoTaskSCC(playInfo, listener);
        uploadTask.start();

        // Check the under-18 restriction
        Log.i("test","check");
        checkUn18View();
    }

    /**
     * Runs the under-18 check and closes the game activity when it fails.
     */
    public static void checkUn18View()
    {
        // Success does nothing; failure finishes the stored Activity, which closes the game screen
        // from inside the SDK.
        SCCUn18CheckSNTast un18CheckTask = new SCCUn18CheckSNTast(mContext, null,
                new SCCUn18AgeAstrictListener()
                {
                    @Override
                    public void onSuccess(String msg)
                    {

                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        ShunChenCenterSDK.getActivity().finish();
                    }
                });
        un18CheckTask.start();
    }
}
