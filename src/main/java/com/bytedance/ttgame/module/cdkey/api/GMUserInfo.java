/*
 * Request for a gift exchange. The activity id, process id and H5 flag are fixed at construction,
 * and the server id, role id and source are set later through setters. CDKeyService needs both ids
 * to be non-empty and sends the three optional values only when they are non-null.
 */
package com.bytedance.ttgame.module.cdkey.api;

/**
 * Gift exchange request: activity, process and the optional role, server and source.
 */
public class GMUserInfo {
    private final String activityId;
    private final String processId;
    private final boolean fromH5;
    /**
     * Stays null unless set, which keeps server_id out of the request.
     */
    private String serverId;
    private String roleID;
    private String fromSource;

    /**
     * The ids are not checked here; CDKeyService rejects null or empty ones before any request.
     */
    public GMUserInfo(String activityId, String processId, boolean fromH5) {
        this.activityId = activityId;
        this.processId = processId;
        this.fromH5 = fromH5;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getProcessId() {
        return processId;
    }

    public boolean isFromH5() {
        return fromH5;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
