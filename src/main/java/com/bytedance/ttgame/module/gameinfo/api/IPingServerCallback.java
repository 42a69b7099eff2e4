/*
 * Per-server progress listener for pinging; each update carries the server with its measured time,
 * plus an error value.
 */
package com.bytedance.ttgame.module.gameinfo.api;

/**
 * Receives one update per pinged server; isFinish marks the last one.
 */
public interface IPingServerCallback {
    void onUpdatePing(ServerInfo info, GameInfoError error, boolean isFinish);
}
