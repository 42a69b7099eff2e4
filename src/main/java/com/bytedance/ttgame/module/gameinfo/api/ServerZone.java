/*
 * Read-only zone model filled by deserialisation. It groups the ServerInfo entries that clients
 * display and ping, along with the zone's id, channel and extra data.
 */
package com.bytedance.ttgame.module.gameinfo.api;

import java.util.List;
import java.util.Map;

/**
 * A server zone and the servers in it.
 */
public class ServerZone {
    private String name;
    private int zoneId;
    private String channelId;
    private String extraInfo;
    /**
     * Structured extra data for the zone, kept apart from the free-form extraInfo string.
     */
    private Map<String, String> extraKV;
    /**
     * ServerInfo entries in this form are what pingServerList takes.
     */
    private List<ServerInfo> serverList;

    public String getName() {
        return name;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Map<String, String> getExtraKV() {
        return extraKV;
    }

    public List<ServerInfo> getServerList() {
        return serverList;
    }
}
