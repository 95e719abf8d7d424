/*
 * Static helpers built around the SDK singleton and one shared preferences store. getPublicParams
 * builds the query every request carries from the SDK's ids, the cached OAID and the current
 * user's saved token, and getSignByParams signs such a query with the app key. Accounts are stored
 * as one JSON array string, with a separate last-used index and agreement flag. Device lookups
 * check their permission first and return "" on refusal or error. The open-page list lets
 * closeAllActivity finish every registered page.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ShunChenCenterSDK;
import com.velvaro.sys.sdk.utils.bboaid.SCPhone2InfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device and app facts, the public request parameters and their sign, the saved accounts and the
 * SDK's open pages.
 */
public class UtilTools {

    /** the channel id file a game may put in its assets */
    private static final String ASSETS_CID_FILE = "scc_channel.txt";
    /** the app's int meta-data that holds its channel id */
    private static final String MANIFEST_CID_KEY = "SCC_CHANNEL_ID";

    /**
     * KEY_ACCOUNTS holds the whole account array as JSON text, so every account change rewrites
     * the array in full.
     */
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_LAST_INDEX = "last_index";
    private static final String KEY_AGREED = "agreed";

    /** the SDK's open pages, for closeAllActivity */
    private static final List<Activity> sActivities = new ArrayList<Activity>();

    /** a new 16-character device id; the caller keeps it */
    public static String getUDID(Context context) {
        // The context is unused. Each call returns a different random id: the first 16 hex digits
        // of a UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A missing package or any lookup error gives "1.0" here, and getVersionCode gives 1
            // in the same case.
            return "1.0";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 1;
        }
    }

    public static String getIMEI(Context context) {
        if (!checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and later use getImei, earlier releases use getDeviceId. A null answer, a
            // SecurityException or any other error gives "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        if (!checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** the channel id text in the assets file, "" when there is none */
    public static String getFromAssetsCid(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSETS_CID_FILE), "UTF-8"));
            // Only the first line is used, trimmed, so trailing spaces or a line break in the file
            // never enter the id.
            String line = reader.readLine();
            reader.close();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** the app's channel id meta-data, 0 when there is none */
    public static int getChannelIdFromManifest(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // getInt returns 0 both when the key is missing and when it holds a non-int value, the
            // same as a missing meta-data bundle.
            return meta == null ? 0 : meta.getInt(MANIFEST_CID_KEY, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showToast(String msg) {
        // The toast uses the SDK's stored context and is skipped silently while the SDK has none.
        Context context = ShunChenCenterSDK.getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1dp at density 1.5 gives
        // 1.5+0.5=2.0, so 2 rather than a truncated 1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** the public query "k=v&…&" every request and page carries */
    public static String getPublicParams() {
        String uid = SConsts.CUR_UID;
        // The token is looked up only when a uid is set, so a logged-out query carries an empty
        // token. The OAID call with a null context returns only what an earlier call cached.
        String[][] pairs = {
                {"appId", "" + ShunChenCenterSDK.getAppId()},
                {"channelId", "" + ShunChenCenterSDK.getChannelId()},
                {"udid", ShunChenCenterSDK.getContext() == null ? "" : ShunChenCenterSDK.getUDID()},
                {"oaid", SCPhone2InfoUtils.getOAID(null)},
                {"sdkVersion", ShunChenCenterSDK.SDK_VERSION},
                {"versionCode", "" + ShunChenCenterSDK.getAppVersionCode()},
                {"uid", uid == null ? "" : uid},
                {"token", StringUtils.isEmpty(uid) ? "" : getTokenByUserName(SConsts.CUR_USERNAME)}};
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : pairs) {
                // Every value is URL-encoded as UTF-8 and every pair ends in '&', giving for
                // example "appId=1001&channelId=7&". A null value is sent as empty.
                sb.append(p[0]).append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8")).append('&');
            }
        } catch (Exception e) {
            // If encoding fails, only the pairs built so far are returned.
            SCCLogger.e("public params: " + e);
        }
        return sb.toString();
    }

    /** the sign of a public query (a URL's part after "?"), an HMAC-SHA256 keyed by the app key */
    public static String getSignByParams(String params) {
        String query = params.substring(params.indexOf('?') + 1);
        String key = ShunChenCenterSDK.getmAppKey();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(query.getBytes("UTF-8"))) {
                // The 32-byte digest becomes 64 lowercase hex characters, two per byte. Any
                // failure returns "" as the sign.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            SCCLogger.e("sign: " + e);
            return "";
        }
    }

    private static AppCacheUtils cache() {
        // Makes a new wrapper on every call, over the same file. The SDK context must be set
        // before any account helper runs.
        return AppCacheUtils.get(ShunChenCenterSDK.getContext());
    }

    /** the saved accounts, {"name":…, "token":…} in the order they were first saved */
    private static JSONArray accounts() {
        try {
            String text = cache().getString(KEY_ACCOUNTS);
            // Missing or unparsable text gives an empty array, so callers see no accounts instead
            // of an error.
            return text == null ? new JSONArray() : new JSONArray(text);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static List<String> getUserNameList() {
        List<String> names = new ArrayList<String>();
        JSONArray list = accounts();
        for (int i = 0; i < list.length(); i++) {
            // Names come out in array order, so positions in this list are the indexes that
            // saveUserToken stores and getLastAccountIndex returns.
            names.add(list.optJSONObject(i).optString("name"));
        }
        return names;
    }

    public static String getTokenByUserName(String userName) {
        JSONArray list = accounts();
        for (int i = 0; i < list.length(); i++) {
            // The first entry with a matching name wins. An unknown name, or null, gives "".
            if (list.optJSONObject(i).optString("name").equals(userName)) {
                return list.optJSONObject(i).optString("token");
            }
        }
        return "";
    }

    /** saves the account's token and makes it the last-used account */
    public static void saveUserToken(String userName, String token) {
        try {
            JSONArray list = accounts();
            // An existing name keeps its slot: with "a" and "b" saved, saving "b" rewrites index 1
            // and records "1", while a new "c" goes to index 2. If a name appears twice, indexOf
            // finds the first.
            int index = getUserNameList().indexOf(userName);
            if (index < 0) {
                index = list.length();
            }
            list.put(index, new JSONObject().put("name", userName).put("token", token));
            // The array is written before the index, so the recorded index refers to the list just
            // saved.
            cache().put(KEY_ACCOUNTS, list.toString());
            saveLastAccountIndex("" + index);
        } catch (Exception e) {
            SCCLogger.e("save account: " + e);
        }
    }

    public static void saveLastAccountIndex(String index) {
        cache().put(KEY_LAST_INDEX, index);
    }

    /** the last-used account's index in getUserNameList, "0" when none */
    public static String getLastAccountIndex() {
        String index = cache().getString(KEY_LAST_INDEX);
        // The index is stored as text. A missing or empty value reads as "0", even when no
        // accounts are saved.
        return StringUtils.isEmpty(index) ? "0" : index;
    }

    /** whether the player ticked the agreement box */
    public static boolean isAgreementChecked() {
        // Only a stored "1" counts as agreed, so a missing value means not agreed.
        return "1".equals(cache().getString(KEY_AGREED));
    }

    public static void saveAgreementChecked(boolean agreed) {
        cache().put(KEY_AGREED, agreed ? "1" : "0");
    }

    public static void addActivity(Activity activity) {
        // A page stays referenced until removeActivity or closeAllActivity drops it, and adding
        // the same page twice lists it twice.
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /** finishes the SDK's open pages */
    public static void closeAllActivity() {
        // The loop walks a copy so a removeActivity made while pages finish cannot change the list
        // under it. Clearing afterwards drops every reference.
        for (Activity activity : new ArrayList<Activity>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }
}
