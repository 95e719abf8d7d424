/*
 * Gives every Robolectric test the same running server, created by the first test and kept in a
 * static field, and a fresh game Activity with the SDK initialised on it and its float-view
 * service bound. Listener callbacks land in heard as strings. The server answers on its own
 * threads, so tests step the main looper with await until the expected entry or state turns up.
 * View helpers resolve names through ResourceUtils against the activity, and stopSdk logs out and
 * destroys the SDK so the next test starts over.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.service.SCCFloatViewService;
import com.velvaro.sys.sdk.utils.ResourceUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Starts one stand-in server for the run and an initialised SDK on a game Activity per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static StubServer server;
    protected Activity activity;
    protected SCCFloatViewService service;
    /** what the SDK told the test's listeners, in order */
    protected final List<String> heard = new CopyOnWriteArrayList<>();

    protected final SCCLoginListener loginListener = new SCCLoginListener() {
        @Override
        public void onSuccess(String uid, String userName, String token) {
            heard.add("login " + uid + " " + userName);
        }

        @Override
        public void onFailure(String msg) {
            heard.add("login failed " + msg);
        }
    };

    @Before
    public void startSdk() {
        // The server is created once, and its base URL is published as scc.base.url before the
        // first initialize.
        if (server == null) {
            server = new StubServer(0, true);
            server.start();
            System.setProperty("scc.base.url", server.baseUrl());
        }
        // The server outlives each test and some tests turn one-click off, so it is turned back on
        // here.
        server.oneClickOn = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(SCCFloatViewService.class);
        // Robolectric answers a bindService for this component with this service's binder, so the
        // SDK binds to the instance built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SCCFloatViewService.class), service.onBind(null));
        initialize();
    }

    protected void initialize() {
        // The flag is set opposite to the server's setting, so seeing it equal afterwards proves
        // the init answer arrived and was applied. With one-click on, it goes false here and the
        // await waits for true.
        ShunChenCenterSDK.openYJSW_Login = !server.oneClickOn;
        ShunChenCenterSDK.initialize(activity, 1001, "key-1001", false, code -> heard.add("init " + code));
        await(() -> ShunChenCenterSDK.openYJSW_Login == server.oneClickOn);
    }

    @After
    public void stopSdk() {
        ShunChenCenterSDK.doLogout();
        ShunChenCenterSDK.destroy();
        // isFloating is static SDK state that outlives the test, so it is put back to true.
        ShunChenCenterSDK.isFloating = true;
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper until the condition holds: answers come from the server's threads */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** lets answers under way arrive, where nothing shows that they did */
    protected static void settle() {
        // The condition counts its own checks and holds on the 31st, so this gives about 30
        // rounds, roughly 300 ms, of running the main looper.
        int[] rounds = {0};
        await(() -> ++rounds[0] > 30);
    }

    protected void awaitHeard(String prefix) {
        await(() -> heard.stream().anyMatch(s -> s.startsWith(prefix)));
    }

    /**
     * Returns the dialog Robolectric recorded last, which is the main dialog only when nothing
     * else showed after it.
     */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected <T extends View> T view(Dialog dialog, String name) {
        // Names are resolved to ids against the activity. A view the dialog lacks gives null, and
        // the callers below then fail with a NullPointerException.
        return dialog.findViewById(ResourceUtils.getId(activity, name));
    }

    protected void type(Dialog dialog, String name, String text) {
        this.<TextView>view(dialog, name).setText(text);
    }

    protected void click(Dialog dialog, String name) {
        view(dialog, name).performClick();
        idle();
    }

    protected boolean shown(Dialog dialog, String name) {
        // isShown is false if this view or any parent is not visible.
        return view(dialog, name).isShown();
    }

    /** a page of the server, or with a form its answer */
    protected static String fetch(String url, String form) throws Exception {
        // With a form, setDoOutput makes the request a POST carrying the UTF-8 form as its body;
        // without one it is a GET. An error status throws from getInputStream.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** the player fills the real-name page's form */
    protected static void realName(String uid, String idNumber) throws Exception {
        // The answer must contain done. The name is fixed, and only uid and idNumber vary.
        assertTrue(fetch(server.baseUrl() + "wap/realname.do", "uid=" + uid + "&name=Li&idNumber=" + idNumber).contains("done"));
    }

    /** registers an account through the login dialog's registration page */
    protected void register(String name, String password) {
        // Opens the login dialog, switches to its registration page and submits the same password
        // twice. It then waits for the login callback, since a successful registration signs the
        // player in.
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        click(d, "but_ch_register");
        type(d, "et_reg_account", name);
        type(d, "et_reg_password", password);
        type(d, "et_again_reg_password", password);
        click(d, "but_ch_reg_register");
        await(() -> heard.contains("login " + server.uidOf(name) + " " + name));
    }
}
