/*
 * Retrofit interface for three GET endpoints on the game server. Each endpoint wraps its payload
 * in the generic Response envelope, which GameInfoService unpacks in its Answer class.
 */
package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;

/**
 * Server API of the game info: the zones and servers for a game version, the user's roles (the user
 * is named by the access token of the common parameters), or both.
 */
public interface GameInfoApi {
    /**
     * The caller's game version is sent as the game_version query.
     */
    @GET("gsdk/gameinfo/server_list")
    Call<Response<ServerList>> getServerList(@AddCommonParam boolean addCommonParams,
            @Query("game_version") String gameVersion);

    /**
     * This request has no query of its own, so it depends on addCommonParams being true to name
     * the user.
     */
    @GET("gsdk/gameinfo/role_list")
    Call<Response<RoleList>> getRoleList(@AddCommonParam boolean addCommonParams);

    /**
     * A single request that returns both zones and roles, using the same game_version query as the
     * server list.
     */
    @GET("gsdk/gameinfo/server_and_role")
    Call<Response<ServerRoleList>> getServerAndRoleList(@AddCommonParam boolean addCommonParams,
            @Query("game_version") String gameVersion);

    /** An answer: code (0 = success), message and the data. */
    class Response<T> {
        /**
         * These fields are package-private and filled by deserialisation; data is passed on only
         * when code is 0.
         */
        int code;
        String message;
        T data;
    }
}
