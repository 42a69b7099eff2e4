/*
 * Immutable value holding the CD key, role id and server id that CDKeyService sends as the cd_key,
 * role_id and server_id fields.
 */
package com.bytedance.ttgame.module.cdkey.api;

/**
 * A CD-key to exchange, with the role and server it is for.
 */
public class CDKeyInfo {
    private final String cdKey;
    private final String roleId;
    private final String serverId;

    /**
     * Nothing is checked here; a null argument is passed through to the request.
     */
    public CDKeyInfo(String cdKey, String roleId, String serverId) {
        this.cdKey = cdKey;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    public String getCdKey() {
        return cdKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }
}
