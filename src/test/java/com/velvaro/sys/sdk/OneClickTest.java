/*
 * Drives the SDK's login through the carrier one-click screen on Robolectric. Each test fakes a
 * network type, operator and line-1 number with network(), calls doLogin, then works the screen
 * and checks what the SDK's main dialog shows and what the login listener heard. The screen is
 * found among the shown dialogs by its jy_login tag and its controls are tapped by tag, while the
 * main dialog's views are clicked by resource id through the base class. The tests cover portrait
 * and landscape, the custom buttons that lead to other pages, a carrier error, a server refusal,
 * and Wi-Fi, where no screen shows.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.xuanwu.jiyansdk.ui.CustomUIConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class OneClickTest extends SdkTestBase {

    /**
     * READ_PHONE_STATE is granted first because AuthHelper.lineNumber turns a SecurityException
     * into an empty number, and the login button treats that as a failed number fetch. The same
     * connected network, operator and number go onto both the application's and the activity's
     * services, so whichever context a caller asks gets the same answer.
     */
    private void network(int type, String operator, String number) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        for (Context c : new Context[] {RuntimeEnvironment.getApplication(), activity}) {
            shadowOf(c.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(c.getSystemService(TelephonyManager.class)).setSimOperator(operator);
            shadowOf(c.getSystemService(TelephonyManager.class)).setLine1Number(number);
        }
    }

    /**
     * Returns the first dialog, in the order Robolectric recorded them as shown, that is still
     * showing, is of the given type and, when tag is not null, holds a view with that tag. It
     * returns null when none matches, so a dismissed screen reads as null.
     */
    private static Dialog find(Class<?> type, String tag) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && type.isInstance(d) && (tag == null || d.getWindow().getDecorView().findViewWithTag(tag) != null)) {
                return d;
            }
        }
        return null;
    }

    /** the carrier's one-click screen, when it shows */
    private static Dialog screen() {
        return find(Dialog.class, "jy_login");
    }

    /**
     * A CheckBox is set checked rather than clicked, so tapping the clause twice never unchecks
     * it; any other view gets a click. The idle afterwards runs what the click posted to the main
     * looper. A tag that is not on the dialog fails with a NullPointerException.
     */
    private static void tap(Dialog d, String tag) {
        View v = d.getWindow().getDecorView().findViewWithTag(tag);
        if (v instanceof CheckBox) {
            ((CheckBox) v).setChecked(true);
        } else {
            v.performClick();
        }
        idle();
    }

    @Test
    public void portraitOneClickLogsThePhonesPlayerIn() {
        network(ConnectivityManager.TYPE_MOBILE, "46000", "13600136000");
        ShunChenCenterSDK.doLogin(loginListener);
        // With a null tag, find accepts any showing SCCMainDialogSCC.
        Dialog main = find(SCCMainDialogSCC.class, null);
        // While the one-click screen is up, the main dialog keeps its home page hidden.
        assertFalse(shown(main, "fl_ch_home_page"));
        assertFalse(CustomUIConfig.isLandspace);
        assertTrue(CustomUIConfig.clauseArray.containsKey("《中国移动认证服务协议》"));
        // The clause comes first because the login button only shows a toast and returns while the
        // clause box is unchecked.
        tap(screen(), "jy_clause");
        tap(screen(), "jy_login");
        await(() -> heard.contains("login " + server.uidOf("13600136000") + " 13600136000"));
        assertFalse(main.isShowing());
        assertNull(screen());
        // The token AuthHelper hands to the callback starts with JY-, so this checks that no log
        // line carries it.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("JY-")));
    }

    @Test
    public void landscapeOneClickForTelecom() {
        // The qualifier only affects activities built after it, so a new Activity is made and the
        // SDK is initialised again on it before logging in.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        initialize();
        network(ConnectivityManager.TYPE_MOBILE, "46003", "13300133000");
        ShunChenCenterSDK.doLogin(loginListener);
        assertTrue(CustomUIConfig.isLandspace);
        assertTrue(CustomUIConfig.clauseArray.containsKey("《中国电信认证服务协议》"));
        tap(screen(), "jy_clause");
        tap(screen(), "jy_login");
        await(() -> heard.contains("login " + server.uidOf("13300133000") + " 13300133000"));
    }

    @Test
    public void customViewButtonsOpenTheirPagesAndBackReturnsToOneClick() {
        network(ConnectivityManager.TYPE_MOBILE, "46001", "13500135000");
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog main = find(SCCMainDialogSCC.class, null);
        // Each row holds the custom widget's button on the one-click screen, the main-dialog page
        // it should open, and that page's back button. A null back button means the page has no
        // way back to the screen, so that row has to stay last, or the next row's screen() would
        // be null.
        String[][] routes = {
                {"btn_sw_other_register", "ll_ch_register_page", "but_ch_register_get_back"},
                {"btn_sw_other_login", "ll_ch_phone_register_page", "but_ch_phone_get_back"},
                {"btn_sw_other_contact", "ll_ch_customer_service_page", "but_ch_cust_ser_get_back"},
                {"btn_sw_olg_login", "fl_ch_home_page", null}};
        for (String[] r : routes) {
            // click finds views by resource id, which works on the screen only for the SDK's own
            // custom widget. The screen's built-in controls carry tags only, hence tap for them.
            click(screen(), r[0]);
            assertNull(screen());
            assertTrue(r[1], shown(main, r[1]));
            if (r[2] != null) {
                click(main, r[2]);
                assertFalse(shown(main, r[1]));
                assertNotNull(screen());
            }
        }
    }

    @Test
    public void aCarrierErrorShowsTheHomePageAgain() {
        // An empty line-1 number makes the screen's login button close the screen and report error
        // 10004 instead of a token, which should bring the home page back.
        network(ConnectivityManager.TYPE_MOBILE, "46000", "");
        ShunChenCenterSDK.doLogin(loginListener);
        tap(screen(), "jy_clause");
        tap(screen(), "jy_login");
        Dialog main = find(SCCMainDialogSCC.class, null);
        assertTrue(shown(main, "fl_ch_home_page"));
        assertNull(screen());
    }

    @Test
    public void aRefusedOneClickShowsTheHomePageAgain() {
        // One-click is turned off after startSdk's initialize has already run with it on. The
        // screen therefore still shows, and only the server's answer to the login refuses it.
        server.oneClickOn = false;
        network(ConnectivityManager.TYPE_MOBILE, "46000", "13600136001");
        ShunChenCenterSDK.doLogin(loginListener);
        tap(screen(), "jy_clause");
        tap(screen(), "jy_login");
        awaitHeard("login failed 一键登录已关闭");
        assertTrue(shown(find(SCCMainDialogSCC.class, null), "fl_ch_home_page"));
    }

    @Test
    public void onWifiTheHomePageShowsAndOneClickOnlyTips() {
        // On a non-cellular network startLoginActivity reports error 10003 at once, so no screen
        // ever opens and dialog() is the main dialog.
        network(ConnectivityManager.TYPE_WIFI, "46000", "13600136000");
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog main = dialog();
        assertTrue(shown(main, "fl_ch_home_page"));
        assertNull(screen());

        click(main, "but_ch_phone_login");
        click(main, "but_ch_phone_reg_sw");
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(tip).getMessage().toString().contains("关闭Wifi"));
        assertTrue(main.isShowing());
        assertTrue(shown(main, "ll_ch_phone_register_page"));
        // The one entry is initialize's init record, so neither login callback fired.
        assertEquals(1, heard.size());
    }
}
