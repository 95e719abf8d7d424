/*
 * Plays a whole session through. It starts StubServer, publishes its baseUrl through scc.base.url,
 * binds the float service by hand and launches GameActivity. It then clicks through registration
 * on the SDK's dialog, buys, closes the opened page and logs out, waiting after each step on
 * something the server recorded or the activity started. It reports through say rather than
 * asserting, so the printed lines are its result.
 */
package demo;

import static demo.GameActivity.say;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.service.SCCFloatViewService;
import com.velvaro.sys.sdk.utils.ResourceUtils;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;

/**
 * Runs GameActivity under Robolectric, which plays the phone (the float service's binding
 * included), against the stand-in server; a player registers and logs in on the SDK's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    /**
     * Polls done up to 500 times, 10 ms apart, which is about five seconds in all. It drains the
     * main looper each time because SCCHttpUtils delivers answers by posting to it. It returns
     * quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(0, true);
        server.start();
        // Must come before SCCApi is first used, because its URLs are static finals computed once,
        // when the class initialises.
        System.setProperty("scc.base.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        SCCFloatViewService service = Robolectric.setupService(SCCFloatViewService.class);
        // Maps the service's component to this instance's binder, so a bindService for it connects
        // to the service already created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SCCFloatViewService.class), service.onBind(null));

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Dialog login = ShadowDialog.getLatestDialog();
        boolean home = login.findViewById(ResourceUtils.getId(game, "fl_ch_home_page")).isShown();
        say("SDK showed: " + login.getClass().getSimpleName() + (home ? ", its home page" : ""));

        say("player: registers demo01 / demo123 on the registration page");
        login.findViewById(ResourceUtils.getId(game, "but_ch_register")).performClick();
        ((TextView) login.findViewById(ResourceUtils.getId(game, "et_reg_account"))).setText("demo01");
        ((TextView) login.findViewById(ResourceUtils.getId(game, "et_reg_password"))).setText("demo123");
        ((TextView) login.findViewById(ResourceUtils.getId(game, "et_again_reg_password"))).setText("demo123");
        login.findViewById(ResourceUtils.getId(game, "but_ch_reg_register")).performClick();
        // Registration counts as done once the server knows the account and holds a role for its
        // uid, that is, once the login callback's uploadPlayInfo has arrived.
        waitFor(() -> server.uidOf("demo01") != null && server.roles.containsKey(server.uidOf("demo01")));
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(WindowManager.class));
        long icons = windows.getViews().stream().filter(v -> v instanceof ImageView).count();
        say("SDK showed: login dialog " + (login.isShowing() ? "open" : "closed") + ", " + icons + " floating icons");

        say("player: buys 60 gems");
        game.buy();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent page = shadowOf(game).getNextStartedActivity();
        say("SDK opened " + page.getComponent().getShortClassName() + ": " + page.getStringExtra("title") + " " + page.getStringExtra("url"));
        // Built from the captured intent, since Robolectric records started activities rather than
        // launching them.
        SCenterH5WebViewActivity shown = Robolectric.buildActivity(SCenterH5WebViewActivity.class, page).setup().get();
        say("player: closes the page");
        shown.findViewById(ResourceUtils.getId(shown, "but_ch_web_close")).performClick();

        say("player: logs out");
        game.logout();
        // getOrDefault with an empty list keeps the wait from failing before the server has any
        // events for the player.
        waitFor(() -> server.events.getOrDefault(server.uidOf("demo01"), java.util.List.of()).contains("end"));
        say("server saw play events " + server.events.get(server.uidOf("demo01")) + ", " + server.orders.size() + " unpaid order");
        server.stop();
    }
}
