/*
 * Drives the SDK the way a game would and prints each callback it receives. onCreate registers the
 * logout callback and then initialises. Only an initback code of 0 leads on to login, and a
 * successful login in turn shows the floating icon and reports one role. buy and logout are left
 * for the caller to invoke after login.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import com.velvaro.sys.sdk.ShunChenCenterSDK;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;

/**
 * A game's Activity making the calls a game makes, and printing what comes back.
 */
public class GameActivity extends Activity {

    /**
     * Package-private and static, so RunExample can import it and mix its own lines with the
     * game's.
     */
    static void say(String text) {
        System.out.println("[example] " + text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initialize, so it is in place before any later SDK call is made.
        ShunChenCenterSDK.setLogoutListener(() -> say("game heard: logout"));
        ShunChenCenterSDK.initialize(this, 1001, "demo-key", false, code -> {
            say("game heard: initback(" + code + ")");
            if (code == 0) {
                ShunChenCenterSDK.doLogin(loginListener);
            }
        });
    }

    private final SCCLoginListener loginListener = new SCCLoginListener() {
        @Override
        public void onSuccess(String uid, String userName, String token) {
            say("game heard: login of " + userName + ", uid " + uid);
            ShunChenCenterSDK.showFloatingView();
            ShunChenCenterSDK.uploadPlayInfo(new SCRoleInfo("s1", "Server 1", "r1", "Hero", "1"), new SCCUploadPlayInfoListener() {
                @Override
                public void onSuccess(String msg) {
                    say("game heard: role reported");
                }

                @Override
                public void onFailure(String msg) {
                    say("game heard: role refused, " + msg);
                }
            });
        }

        @Override
        public void onFailure(String msg) {
            say("game heard: login failed, " + msg);
        }
    };

    /** the player buys 60 gems */
    public void buy() {
        // 600 fen is 6.00 yuan. The listener has only refusal and cancel callbacks, so a completed
        // payment prints nothing here.
        ShunChenCenterSDK.doPay(new SCPayInfoBean("order-1", "60 gems", 600), new SCCPayListener() {
            @Override
            public void onPaysFailure() {
                say("game heard: order refused");
            }

            @Override
            public void onPaysCancelOrError() {
                say("game heard: payment cancelled");
            }
        });
    }

    public void logout() {
        ShunChenCenterSDK.doLogout();
    }
}
