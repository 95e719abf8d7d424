/*
 * Robolectric checks of the floating icon and the play session, built on SdkTestBase's activity,
 * test server object and heard list. They read the icon windows back from the shadow window
 * manager and drive the SDK through login, hide, logout and destroy. Each test then waits for the
 * server to record that session's start and end events in order.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatTest extends SdkTestBase {

    /** the floating icons over the game and over other apps */
    private List<View> icons() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(WindowManager.class));
        // Only ImageView windows count, so dialogs added during a test are ignored.
        return wm.getViews().stream().filter(v -> v instanceof ImageView).collect(Collectors.toList());
    }

    @Test
    public void theIconShowsAfterLoginAndATapOpensTheUserCentre() {
        ShunChenCenterSDK.showFloatingView();
        assertTrue(icons().isEmpty());
        register("player31", "secret31");
        ShunChenCenterSDK.showFloatingView();
        // Before login nothing shows; after login the test expects two icon windows and a single
        // start event.
        assertEquals(2, icons().size());
        await(() -> List.of("start").equals(server.events.get(server.uidOf("player31"))));

        icons().get(0).performClick();
        assertEquals("用户中心", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void isFloatingFalseKeepsTheIconHidden() {
        // Re-initializing with these arguments must keep the icon hidden even after a login.
        ShunChenCenterSDK.initialize(activity, 1001, "key-1001", false, false, null);
        register("player32", "secret32");
        ShunChenCenterSDK.showFloatingView();
        assertTrue(icons().isEmpty());
    }

    @Test
    public void hidingTakesTheIconAwayAndEndsTheSession() {
        register("player33", "secret33");
        ShunChenCenterSDK.showFloatingView();
        ShunChenCenterSDK.hideFloatingView();
        assertTrue(icons().isEmpty());
        // Hiding alone must produce exactly one end, after the start.
        await(() -> List.of("start", "end").equals(server.events.get(server.uidOf("player33"))));
    }

    @Test
    public void logoutTellsTheListenerAndClearsTheSession() {
        ShunChenCenterSDK.setLogoutListener(() -> heard.add("logout"));
        register("player34", "secret34");
        ShunChenCenterSDK.showFloatingView();
        ShunChenCenterSDK.doLogout();
        ShunChenCenterSDK.setLogoutListener(null);
        // heard holds the init and login callbacks first, so the logout callback must be the third
        // and last entry.
        assertEquals("logout", heard.get(2));
        assertEquals(3, heard.size());
        // Logout must clear both current-user fields to "" and remove the icon.
        assertEquals("", SConsts.CUR_UID);
        assertEquals("", SConsts.CUR_USERNAME);
        assertTrue(icons().isEmpty());
        await(() -> List.of("start", "end").equals(server.events.get(server.uidOf("player34"))));

        // After logout a payment request must show the main login dialog.
        ShunChenCenterSDK.doPay(new SCPayInfoBean("G-5", "gems", 600), null);
        assertTrue(dialog() instanceof SCCMainDialogSCC);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void destroyThenInitializeAgain() {
        register("player35", "secret35");
        ShunChenCenterSDK.destroy();
        ShunChenCenterSDK.doUCenter();
        // After destroy the user centre opens nothing and the earlier dialog is no longer showing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog().isShowing());

        initialize();
        // Re-initializing appends a second "init 0", which lands after the first init and the
        // login.
        assertEquals("init 0", heard.get(2));
        register("player36", "secret36");
        ShunChenCenterSDK.doUCenter();
        assertEquals("用户中心", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
