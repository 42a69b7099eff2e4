/*
 * Read-only role model filled by deserialisation, with getters only and no setters.
 */
package com.bytedance.ttgame.module.gameinfo.api;

/**
 * A player's role on a server.
 */
public class Role {
    private String roleId;
    private String name;
    private String level;
    /**
     * realServerId is numeric, while roleId and level are strings.
     */
    private int realServerId;
    private String serverName;
    /**
     * A primitive long, so it reads 0 when the field was never set.
     */
    private long loginTime;
    private String avatarUrl;
    private String job;
    /**
     * A free-form string returned as is, with no parsing.
     */
    private String extra;

    public String getRoleId() {
        return roleId;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public int getRealServerId() {
        return realServerId;
    }

    public String getServerName() {
        return serverName;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getJob() {
        return job;
    }

    public String getExtra() {
        return extra;
    }
}
