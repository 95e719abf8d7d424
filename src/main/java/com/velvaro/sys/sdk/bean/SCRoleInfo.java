/*
 * Immutable role description the game passes to uploadPlayInfo. Only serverId and roleId count
 * toward isEmpty; the names and level are carried as given.
 */
package com.velvaro.sys.sdk.bean;

import android.text.TextUtils;

/**
 * The player's role, reported by the game.
 */
public class SCRoleInfo {

    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;

    public SCRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    /** true when the server or role id is missing */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike. So ("s1", null, "", null, null) is empty,
        // while ("s1", null, "r1", null, null) is not.
        return TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleId);
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
