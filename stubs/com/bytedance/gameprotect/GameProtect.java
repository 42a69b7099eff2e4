// Stand-in for the maker's game protection SDK (native code that no registry serves): the packets the game exchanges
// with the protection layer and the game's user info and priority it works with.
package com.bytedance.gameprotect;

import java.util.Arrays;

/**
 * The protection layer of the process: started with the app id, it keeps the packet text the game
 * wrote and hands it back on read; the user info and priority are kept for its reports.
 */
public final class GameProtect {
    /** Results of {@link #writePacket}: written, empty packet, layer not started. */
    public static final int OK = 0, EMPTY_PACKET = 1, NOT_STARTED = 2;

    private static String appId;
    private static byte[] packet = new byte[0];
    private static int userType, priority;
    private static String roleId = "", serverId = "";

    private GameProtect() {
    }

    public static synchronized void start(String id) {
        appId = id;
    }

    public static synchronized int writePacket(byte[] data) {
        if (appId == null) {
            return NOT_STARTED;
        }
        if (data == null || data.length == 0) {
            return EMPTY_PACKET;
        }
        packet = Arrays.copyOf(data, data.length);
        return OK;
    }

    /** The last packet written (empty before any). */
    public static synchronized byte[] readPacket() {
        return Arrays.copyOf(packet, packet.length);
    }

    public static synchronized void setUserInfo(int type, String role, String server) {
        userType = type;
        roleId = role == null ? "" : role;
        serverId = server == null ? "" : server;
    }

    public static synchronized void setPriority(int value) {
        priority = value;
    }

    public static synchronized int getUserType() {
        return userType;
    }

    public static synchronized String getRoleId() {
        return roleId;
    }

    public static synchronized String getServerId() {
        return serverId;
    }

    public static synchronized int getPriority() {
        return priority;
    }
}
