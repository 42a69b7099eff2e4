/*
 * Payload of the server list request; the servers themselves are reached through each zone.
 */
package com.bytedance.ttgame.module.gameinfo.api;

import java.util.List;

/**
 * Server list result: the zones with their servers.
 */
public class ServerList {
    private List<ServerZone> zoneList;

    public List<ServerZone> getZoneList() {
        return zoneList;
    }
}
