package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Game server and role lists, and server pinging.
 */
public interface IGameInfoService extends IModuleApi {

    void getServerList(String channelId, GetGameInfoCallback<ServerList> callback);

    void getRoleList(GetGameInfoCallback<RoleList> callback);

    void getServerAndRoleList(String channelId, GetGameInfoCallback<ServerRoleList> callback);

    void pingServerList(List<ServerInfo> servers, IPingServerCallback callback);

    /**
     * Result of a server or role query.
     */
    interface GetGameInfoCallback<T> {
        void onSuccess(T result);

        void onFail(GameInfoError error);
    }
}
