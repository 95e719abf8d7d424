/*
 * Checks the SDK's web pages: the user centre and the pay flow, which start
 * SCenterH5WebViewActivity from the game's Activity with a title extra and a URL loaded into its
 * WebView. Robolectric only records started activities, so nextPage() takes the recorded Intent
 * and builds the page from it. The tests then read the loaded URL, fetch it from the shared
 * server, and check which pay-listener callback was heard.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesAndPayTest extends SdkTestBase {

    /**
     * Pay callbacks land in heard after the init and login entries, which is why the tests below
     * count on positions 0 and 1 being taken.
     */
    private final SCCPayListener payListener = new SCCPayListener() {
        @Override
        public void onPaysFailure() {
            heard.add("pay failure");
        }

        @Override
        public void onPaysCancelOrError() {
            heard.add("pay cancel");
        }
    };

    /** the SDK page the game's Activity started, opened as the system would */
    private SCenterH5WebViewActivity nextPage() {
        // Waits for the start, which can follow a server answer, then consumes the Intent so the
        // next call sees the next start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SCenterH5WebViewActivity.class, intent).setup().get();
    }

    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(ResourceUtils.getId(page, "wv_ch_web"))).getLastLoadedUrl();
    }

    private static String title(Activity page) {
        return page.getIntent().getStringExtra("title");
    }

    @Test
    public void userCentreShowsThePlayersPage() throws Exception {
        register("player21", "secret21");
        ShunChenCenterSDK.doUCenter();
        SCenterH5WebViewActivity page = nextPage();
        assertEquals("用户中心", title(page));
        String url = loaded(page);
        // appId=1001 is the id startSdk passes to initialize.
        assertTrue(url.startsWith(SCCApi.UCENTER_URL + "?appId=1001&"));
        assertTrue(url.contains("&uid=" + server.uidOf("player21") + "&"));
        // Fetching the same URL from the server shows the page belongs to this player.
        assertTrue(fetch(url, null).contains("player21"));
    }

    @Test
    public void userCentreWhenLoggedOutShowsTheLoginDialog() {
        ShunChenCenterSDK.doUCenter();
        assertTrue(dialog() instanceof SCCMainDialogSCC);
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payOpensTheRealNamePageThenThePayPage() throws Exception {
        register("player22", "secret22");
        String uid = server.uidOf("player22");
        ShunChenCenterSDK.doPay(new SCPayInfoBean("G-1", "60 gems", 600), payListener);
        SCenterH5WebViewActivity page = nextPage();
        assertEquals("实名认证", title(page));
        // getIdStatus reads 1 before the player's real name is on record and 0 after, matching
        // which page opens.
        assertEquals(1, ShunChenCenterSDK.getPayListenerByPayFKBean().getIdStatus());
        assertTrue(loaded(page).startsWith(SCCApi.BASE_URL + "wap/realname.do?uid=" + uid + "&"));

        // Submits the real-name form straight to the server, as the page would, so the next pay
        // goes on to the pay page.
        realName(uid, "110101199001011234");
        ShunChenCenterSDK.doPay(new SCPayInfoBean("G-2", "60 gems", 600), payListener);
        page = nextPage();
        assertEquals("支付", title(page));
        assertEquals(0, ShunChenCenterSDK.getPayListenerByPayFKBean().getIdStatus());
        String shown = fetch(loaded(page), null);
        assertTrue(shown.contains("60 gems") && shown.contains("600") && shown.contains("unpaid"));
        // Only init and login were heard, so opening either page reached no pay callback.
        assertEquals(2, heard.size());
    }

    @Test
    public void aRefusedOrderReachesOnPaysFailure() {
        register("player23", "secret23");
        // An order for 0 is refused, and no page opens for it.
        ShunChenCenterSDK.doPay(new SCPayInfoBean("G-3", "nothing", 0), payListener);
        awaitHeard("pay failure");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closingThePayPageReachesOnPaysCancelOrError() {
        register("player24", "secret24");
        ShunChenCenterSDK.doPay(new SCPayInfoBean("G-4", "60 gems", 600), payListener);
        SCenterH5WebViewActivity page = nextPage();
        page.findViewById(ResourceUtils.getId(page, "but_ch_web_close")).performClick();
        // player24 has no real name on record, so the page closed here is the real-name page, as
        // in the test above. Closing it still reaches onPaysCancelOrError, heard after init and
        // login at index 2.
        assertEquals("pay cancel", heard.get(2));
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutClosesOpenPages() {
        register("player25", "secret25");
        ShunChenCenterSDK.doUCenter();
        SCenterH5WebViewActivity page = nextPage();
        ShunChenCenterSDK.doLogout();
        // doLogout finishes the user-centre page opened above.
        assertTrue(page.isFinishing());
    }
}
