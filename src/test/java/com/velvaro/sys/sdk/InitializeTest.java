/*
 * Checks SDK start-up and the helpers every request relies on: initialize callbacks, channel-id
 * sources, the cached device id, permission-gated device facts, request signing, HTTP callback
 * threading and the form rules. Each test runs against SdkTestBase's activity and server object,
 * and callback strings are collected in heard.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.velvaro.sys.sdk.aps.SCCAPS;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class InitializeTest extends SdkTestBase {

    @Test
    public void initializeCallsBackAndReadsTheOneClickSwitch() {
        // The base setup has already initialized once, so heard holds only that success callback.
        assertEquals(List.of("init 0"), heard);
        assertTrue(ShunChenCenterSDK.openYJSW_Login);
        assertTrue(SCCAPS.ISINIT_SWQUICK_SUCFLAG);

        // With the server's one-click switch off, a fresh initialize must clear openYJSW_Login.
        server.oneClickOn = false;
        initialize();
        assertFalse(ShunChenCenterSDK.openYJSW_Login);
    }

    @Test
    public void withoutIdAndKeyNothingIsSetUp() {
        heard.clear();
        // Letting pending work finish before counting keeps requests from setup out of the
        // comparison.
        settle();
        int calls = server.calls.size();
        // An app id of 0 with an empty key must neither call back nor reach the server.
        ShunChenCenterSDK.initialize(activity, 0, "", false, code -> heard.add("init " + code));
        settle();
        assertTrue(heard.isEmpty());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void channelIdComesFromTheManifestAndZeroNeverOverwrites() {
        ShunChenCenterSDK.initialize(activity, 1001, "key-1001", 7, false, null);
        assertEquals(7, ShunChenCenterSDK.getChannelId());

        Bundle meta = new Bundle();
        meta.putInt("SCC_CHANNEL_ID", 1005);
        // Once the manifest carries 1005 it must win, even though the default initialize passes
        // its own channel id.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        initialize();
        assertEquals(1005, ShunChenCenterSDK.getChannelId());
    }

    @Test
    public void deviceIdIsKeptAndDeviceInfoNeedsPermission() throws Exception {
        // Clearing mUDID by reflection forces getUDID to read the cache again.
        Field udid = ShunChenCenterSDK.class.getDeclaredField("mUDID");
        udid.setAccessible(true);
        udid.set(null, null);
        AppCacheUtils.get(activity).put("udid", "abcd1234");
        assertEquals("abcd1234", ShunChenCenterSDK.getUDID());

        udid.set(null, null);
        AppCacheUtils.get(activity).put("udid", "abc");
        // A cached id of three characters is not accepted. A new id of 8 to 16 characters must be
        // made, cached under "udid" and returned again unchanged.
        String made = ShunChenCenterSDK.getUDID();
        assertTrue(made.length() >= 8 && made.length() <= 16);
        assertEquals(made, AppCacheUtils.get(activity).getString("udid"));
        assertEquals(made, ShunChenCenterSDK.getUDID());

        shadowOf(activity.getSystemService(TelephonyManager.class)).setImei("860000000000001");
        // Without READ_PHONE_STATE and ACCESS_WIFI_STATE both values must be empty, even though
        // the shadow holds an IMEI.
        assertEquals("", ShunChenCenterSDK.getIMEI());
        assertEquals("", ShunChenCenterSDK.getMAC());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", ShunChenCenterSDK.getIMEI());
    }

    @Test
    public void signDependsOnTheQueryAndTheKey() {
        String sign = UtilTools.getSignByParams("appId=1001&uid=1&");
        // The sign must be 64 hex characters, ignore whatever precedes '?', and change with either
        // the query or the key.
        assertEquals(64, sign.length());
        assertEquals(sign, UtilTools.getSignByParams("http://host/page?appId=1001&uid=1&"));
        assertNotEquals(sign, UtilTools.getSignByParams("appId=1001&uid=2&"));
        ShunChenCenterSDK.setmAppKey("another-key");
        assertNotEquals(sign, UtilTools.getSignByParams("appId=1001&uid=1&"));
    }

    @Test
    public void httpAnswersReachTheirListenerOnTheMainThread() {
        // Each row pairs an address with the one line its listener must report: a server refusal
        // with code 1, two "-1" failures, and a success that reads data.qq.
        String[][] cases = {
                {SCCApi.LOGIN, "fail 1 账号或密码错误"},
                {SCCApi.UCENTER_URL, "fail -1 数据异常"},
                {"http://127.0.0.1:1/api/login.do", "fail -1 网络异常"},
                {SCCApi.CUSTOMER_CENTER, "ok 800012345"}};
        for (String[] c : cases) {
            SCCHttpUtils.post(c[0], null, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) throws JSONException {
                    heard.add((Looper.myLooper() == Looper.getMainLooper()) + " ok " + json.getJSONObject("data").getString("qq"));
                }

                @Override
                public void onFailure(String code, String message) {
                    heard.add((Looper.myLooper() == Looper.getMainLooper()) + " fail " + code + " " + message);
                }
            });
            // heard already holds "init 0", so a size of 2 means this row's answer arrived.
            // Removing it gives the next row the same wait.
            await(() -> heard.size() == 2);
            // The "true" prefix proves both callbacks ran on the main looper.
            assertEquals("true " + c[1], heard.remove(1));
        }
    }

    @Test
    public void formRules() {
        // Boundary pairs for each rule: user names of 5 and 16 characters fail while 6 and 15
        // pass, and passwords of 5 and 31 fail while 6 and 30 pass.
        assertFalse(FormVerifyUtils.checkUserName("abcde"));
        assertTrue(FormVerifyUtils.checkUserName("abcdef"));
        assertTrue(FormVerifyUtils.checkUserName("abcdefghijklmno"));
        assertFalse(FormVerifyUtils.checkUserName("abcdefghijklmnop"));
        assertFalse(FormVerifyUtils.checkPassword("12345"));
        assertTrue(FormVerifyUtils.checkPassword("123456"));
        assertTrue(FormVerifyUtils.checkPassword("x".repeat(30)));
        assertFalse(FormVerifyUtils.checkPassword("x".repeat(31)));
        assertTrue(FormVerifyUtils.checkMobile("13800138000"));
        assertFalse(FormVerifyUtils.checkMobile("1380013800"));
        assertFalse(FormVerifyUtils.checkMobile("138001380001"));
        assertFalse(FormVerifyUtils.checkMobile("23800138000"));
    }
}
