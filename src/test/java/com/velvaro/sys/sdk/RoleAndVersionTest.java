/*
 * Reports a player's role through uploadPlayInfo and checks several outcomes: what the shared
 * server stored, that a role without its id is refused before any request, and that a minor's game
 * is finished after the report while an adult's stays open. It also checks that a newer game
 * version on the server reaches the SDK's update branch.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RoleAndVersionTest extends SdkTestBase {

    private final SCCUploadPlayInfoListener roleListener = new SCCUploadPlayInfoListener() {
        @Override
        public void onSuccess(String msg) {
            heard.add("role ok");
        }

        @Override
        public void onFailure(String msg) {
            heard.add("role failed " + msg);
        }
    };

    private static SCRoleInfo role() {
        // The third and fourth arguments are the roleId and roleName the server records, as the
        // first test reads them back.
        return new SCRoleInfo("s1", "Server 1", "r42", "Hero", "7");
    }

    @Test
    public void aRoleIsReported() {
        register("player11", "secret11");
        ShunChenCenterSDK.uploadPlayInfo(role(), roleListener);
        awaitHeard("role ok");
        String uid = server.uidOf("player11");
        assertEquals("r42", server.roles.get(uid).get(0).get("roleId"));
        assertEquals("Hero", server.roles.get(uid).get(0).get("roleName"));
    }

    @Test
    public void aRoleWithoutItsIdsIsRefusedUnsent() {
        register("player12", "secret12");
        int calls = server.calls.size();
        ShunChenCenterSDK.uploadPlayInfo(new SCRoleInfo("s1", "Server 1", "", "Hero", "7"), roleListener);
        // The failure is heard without waiting and the server's call count is unchanged, so the
        // empty roleId was caught before anything was sent.
        assertEquals("role failed 缺少玩家信息", heard.get(2));
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aMinorsGameIsFinishedAfterTheReportAndAnAdultsStays() throws Exception {
        register("adult13", "secret13");
        realName(server.uidOf("adult13"), "110101199001011234");
        ShunChenCenterSDK.uploadPlayInfo(role(), roleListener);
        awaitHeard("role ok");
        // Waits for the adult's un18.do call, then settle gives its answer time to land, since an
        // adult's answer changes nothing visible.
        await(() -> server.calls.contains("/api/un18.do"));
        settle();
        assertFalse(activity.isFinishing());
        ShunChenCenterSDK.doLogout();

        register("minor13", "secret13");
        // The four digits after the first six are this year minus ten, and for that id the test
        // expects the game to be finished.
        realName(server.uidOf("minor13"), "110101" + (java.time.Year.now().getValue() - 10) + "01011234");
        ShunChenCenterSDK.uploadPlayInfo(role(), roleListener);
        await(() -> activity.isFinishing());
    }

    @Test
    public void aNewerVersionReachesTheUpdateBranch() {
        server.gameVersion = "2";
        try {
            initialize();
            await(() -> ShadowLog.getLogsForTag("SCC").stream().anyMatch(l -> l.msg.equals("需要升级")));
        } finally {
            // The version is reset in finally because every later test shares this server.
            server.gameVersion = null;
        }
    }
}
