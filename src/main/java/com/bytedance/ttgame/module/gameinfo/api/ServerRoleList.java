/*
 * Payload of the combined request. Despite its name, serverList holds zones, and each zone lists
 * its own servers.
 */
package com.bytedance.ttgame.module.gameinfo.api;

import java.util.List;

/**
 * Combined result: server zones and roles.
 */
public class ServerRoleList {
    private List<ServerZone> serverList;
    private List<Role> roleList;

    public List<ServerZone> getServerList() {
        return serverList;
    }

    public List<Role> getRoleList() {
        return roleList;
    }
}
