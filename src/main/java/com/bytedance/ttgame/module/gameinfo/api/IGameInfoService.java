/*
 * Module contract for game info queries. Each query comes in an untimed and a timed overload, and
 * every answer arrives through a callback, never as a return value.
 */
package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Game server and role lists, and server pinging; the forms with a timeout (seconds) give up
 * waiting after it.
 */
public interface IGameInfoService extends IModuleApi {

    /**
     * The first parameter is sent to the server as the game_version query, whatever its name
     * suggests.
     */
    void getServerList(String channelId, GetGameInfoCallback<ServerList> callback);

    void getServerList(String channelId, GetGameInfoCallback<ServerList> callback, double timeout);

    void getRoleList(GetGameInfoCallback<RoleList> callback);

    void getRoleList(GetGameInfoCallback<RoleList> callback, double timeout);

    void getServerAndRoleList(String channelId, GetGameInfoCallback<ServerRoleList> callback);

    void getServerAndRoleList(String channelId, GetGameInfoCallback<ServerRoleList> callback, double timeout);

    /**
     * Uses the implementation's default per-server timeout; the other overload takes it in
     * seconds.
     */
    void pingServerList(List<ServerInfo> servers, IPingServerCallback callback);

    void pingServerList(List<ServerInfo> servers, IPingServerCallback callback, double timeout);

    /**
     * Result of a server or role query.
     */
    interface GetGameInfoCallback<T> {
        /**
         * For the timed forms, only one of onSuccess and onFail is ever called per request.
         */
        void onSuccess(T result);

        void onFail(GameInfoError error);
    }
}
