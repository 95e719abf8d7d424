/*
 * Posts "start" and "end" play events to the play-data endpoint, one session at a time. Both
 * events are tied to the uid captured at start, and no listener is passed for the answer.
 */
package com.velvaro.sys.sdk.viewlibs;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the logged-in player's play session, its start and its end, to the server.
 */
public class SCCDataUpdateUtils {

    /** the player whose session was started, so that its end is reported after logout too */
    private static String sSessionUid;

    public static void updateGoEnterGame() {
        if (StringUtils.isEmpty(SConsts.CUR_UID)) {
            return;
        }
        // Keeping the uid here lets the end event name the player even after logout clears
        // CUR_UID, as the logout test expects.
        sSessionUid = SConsts.CUR_UID;
        report(sSessionUid, "start");
    }

    public static void updateGoEND() {
        if (sSessionUid == null) {
            return;
        }
        report(sSessionUid, "end");
        // Clearing the uid makes a second end call do nothing. A second start without an end
        // overwrites the uid and sends another start.
        sSessionUid = null;
    }

    private static void report(String uid, String event) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        params.put("uid", uid);
        SCCHttpUtils.post(SCCApi.PLAY_DATA, params, null);
    }
}
