/*
 * Each list query hands IGameInfoService a callback built by a private factory. The callback
 * captures the request's GBridgeContext and converts the service models with GMGameInfoModelsKt
 * before serializing them with JsonMapper. Plain and timeout variants share the same factory, so
 * their replies have identical shapes. Pinging takes a JSON array of servers, converts it through
 * parse and registers the result event on this module's tunnel before starting. Each update then
 * becomes an event carrying a code, a message and the server.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.data.model.GMGameInfoModelsKt;
import com.bytedance.ttgame.gbridge.data.model.GMServerAndRoleModel;
import com.bytedance.ttgame.gbridge.data.model.GMServerModel;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.module.gameinfo.api.GameInfoError;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Bridges server and role queries, plus server pinging, whose results arrive as repeated events
 * instead of one callback. The "WithTimeout" calls answer the same, with a timeout in seconds.
 */
public class GameInfoModule implements BaseModule {

    /**
     * Event name shared by the registration in both ping calls and by sendEvent in pingCallback,
     * so all three must use the same value.
     */
    private static final String PING_RESULT = "requestPingResult";

    private String mTunnel;

    public GameInfoModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    @GBridgeMethod(callName = "requestZoneList")
    public void fetchServerList(@GBridgeParam("gameVersion") String gameVersion, final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "fetchServerList");
        ComponentsHelper.getComponent(IGameInfoService.class).getServerList(gameVersion, serverListCallback(context));
    }

    @GBridgeMethod(callName = "requestZoneListWithTimeout")
    public void fetchServerListWithTimeout(@GBridgeParam("gameVersion") String gameVersion,
                                           @GBridgeParam("timeout") double timeout,
                                           final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "requestZoneListWithTimeout");
        ComponentsHelper.getComponent(IGameInfoService.class).getServerList(gameVersion, serverListCallback(context), timeout);
    }

    /**
     * Builds a fresh callback per request, so each reply goes to the context of the call that
     * asked for it.
     */
    private IGameInfoService.GetGameInfoCallback<ServerList> serverListCallback(final GBridgeContext context) {
        return new IGameInfoService.GetGameInfoCallback<ServerList>() {
            @Override
            public void onSuccess(@Nullable ServerList result) {
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", 0);
                BaseModule.add(response, "message", "fetch servers list success");
                // A null result still yields a success reply, with code 0 but no zoneList key.
                if (result != null) {
                    BaseModule.add(response, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(result.getZoneList())));
                }
                context.callBackResult(response);
            }

            @Override
            public void onFail(@Nullable GameInfoError error) {
                JSONObject response = new JSONObject();
                // Falls back to -1 when either the error or its code is null, and to a fixed
                // message when the error itself is null, so the reply always has a numeric code.
                int code = error != null && error.getCode() != null ? error.getCode() : -1;
                String msg = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(response, "code", code);
                BaseModule.add(response, "message", msg);
                context.callBackResult(response);
            }
        };
    }

    @GBridgeMethod(callName = "requestRoleList")
    public void fetchRoleList(final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "fetchRoleList");
        ComponentsHelper.getComponent(IGameInfoService.class).getRoleList(roleListCallback(context));
    }

    @GBridgeMethod(callName = "requestRoleListWithTimeout")
    public void fetchRoleListWithTimeout(@GBridgeParam("timeout") double timeout, final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "requestRoleListWithTimeout");
        ComponentsHelper.getComponent(IGameInfoService.class).getRoleList(roleListCallback(context), timeout);
    }

    /**
     * Same shape as serverListCallback, with the role list under roleList instead of the zone
     * list.
     */
    private IGameInfoService.GetGameInfoCallback<RoleList> roleListCallback(final GBridgeContext context) {
        return new IGameInfoService.GetGameInfoCallback<RoleList>() {
            @Override
            public void onSuccess(@Nullable RoleList result) {
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", 0);
                BaseModule.add(response, "message", "fetch roles list success");
                // The role list is logged before the null check, so a null list is logged as
                // "roleList:null" and then left out of the reply.
                if (result != null) {
                    SdkLog.v(TAG, "roleList:" + result.getRoleList());
                    if (result.getRoleList() != null) {
                        BaseModule.add(response, "roleList", JsonMapper.toJson(GMGameInfoModelsKt.transformRole(result.getRoleList())));
                    }
                }
                context.callBackResult(response);
            }

            @Override
            public void onFail(@Nullable GameInfoError error) {
                JSONObject response = new JSONObject();
                int code = error != null && error.getCode() != null ? error.getCode() : -1;
                String msg = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(response, "code", code);
                BaseModule.add(response, "message", msg);
                context.callBackResult(response);
            }
        };
    }

    @GBridgeMethod(callName = "requestServerAndRole")
    public void fetchServerAndRoleList(@GBridgeParam("gameVersion") String gameVersion, final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "fetchServerAndRoleList");
        ComponentsHelper.getComponent(IGameInfoService.class).getServerAndRoleList(gameVersion, serverAndRoleCallback(context));
    }

    @GBridgeMethod(callName = "requestServerAndRoleWithTimeout")
    public void fetchServerAndRoleListWithTimeout(@GBridgeParam("gameVersion") String gameVersion,
                                                  @GBridgeParam("timeout") double timeout,
                                                  final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "fetchServerAndRoleListWithTimeout");
        ComponentsHelper.getComponent(IGameInfoService.class).getServerAndRoleList(gameVersion, serverAndRoleCallback(context), timeout);
    }

    /**
     * Combines both lists into one GMServerAndRoleModel, so the caller receives servers and roles
     * from a single reply.
     */
    private IGameInfoService.GetGameInfoCallback<ServerRoleList> serverAndRoleCallback(final GBridgeContext context) {
        return new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
            @Override
            public void onSuccess(@Nullable ServerRoleList result) {
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", 0);
                BaseModule.add(response, "message", "fetch server and roles list success");
                if (result != null) {
                    // A missing half becomes an empty list, so a result with servers but no roles
                    // still produces a serverAndRole value whose role list is empty.
                    List serverList = result.getServerList() != null ?
                            GMGameInfoModelsKt.transformServerZone(result.getServerList()) : Collections.emptyList();
                    List roleList = result.getRoleList() != null ?
                            GMGameInfoModelsKt.transformRole(result.getRoleList()) : Collections.emptyList();
                    GMServerAndRoleModel model = new GMServerAndRoleModel(serverList, roleList);
                    // Serialized as a JSON string inside the response, like zoneList and roleList.
                    BaseModule.add(response, "serverAndRole", JsonMapper.toJson(model));
                }
                context.callBackResult(response);
            }

            @Override
            public void onFail(@Nullable GameInfoError error) {
                JSONObject response = new JSONObject();
                // Uses the same fallback as the other callbacks: -1 for a missing code and a fixed
                // message for a missing error.
                int code = error != null && error.getCode() != null ? error.getCode() : -1;
                String msg = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(response, "code", code);
                BaseModule.add(response, "message", msg);
                context.callBackResult(response);
            }
        };
    }

    /**
     * No reply is sent for this call; results arrive only as PING_RESULT events, one for each
     * onUpdatePing.
     */
    @GBridgeMethod(callName = "requestPing")
    public void pingServerList(@GBridgeParam("servers") String servers) {
        SdkLog.i(TAG, "pingServerList");
        List<ServerInfo> infos = parse(servers);
        IGameInfoService service = ComponentsHelper.getComponent(IGameInfoService.class);
        // The event is registered before the ping starts, so no update is emitted for an event
        // that has not been registered yet.
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        service.pingServerList(infos, pingCallback());
    }

    @GBridgeMethod(callName = "requestPingWithTimeout")
    public void pingServerListWithTimeout(@GBridgeParam("servers") String servers, @GBridgeParam("timeout") double timeout) {
        SdkLog.i(TAG, "pingServerListWithTimeout");
        List<ServerInfo> infos = parse(servers);
        IGameInfoService service = ComponentsHelper.getComponent(IGameInfoService.class);
        // The timeout variant keeps the same order: register the event first, then start the ping.
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        service.pingServerList(infos, pingCallback(), timeout);
    }

    /**
     * Sends through GBridgeManager instead of a context, so one callback can report many updates
     * for the same request.
     */
    private IPingServerCallback pingCallback() {
        return new IPingServerCallback() {
            @Override
            public void onUpdatePing(@NotNull ServerInfo info, @NotNull GameInfoError error, boolean isFinish) {
                JSONObject response = new JSONObject();
                // Every update carries an error object, so even a successful ping is reported
                // through its code; a null code becomes -1.
                int code = error.getCode() != null ? error.getCode() : -1;
                String msg = error.getMessage();
                BaseModule.add(response, "code", code);
                BaseModule.add(response, "message", msg);
                // The server is converted back to the bridge model and nested as a JSON string,
                // letting the receiver match the update to a server it sent.
                BaseModule.add(response, "server", JsonMapper.toJson(GMGameInfoModelsKt.transform(info)));
                GBridgeManager.sendEvent(mTunnel, PING_RESULT, response);
            }
        };
    }

    /**
     * Converts the servers JSON array into service models in the same order; for example, an array
     * of two server objects gives two ServerInfo entries.
     */
    private List<ServerInfo> parse(String servers) {
        // A null string, or JSON that parses to null or an empty array, yields an empty list;
        // malformed JSON is not caught here, so Gson's exception leaves the ping call.
        if (servers == null) {
            return Collections.emptyList();
        }
        // A TypeToken subclass keeps the generic element type, which a plain List.class would
        // lose.
        Type type = new TypeToken<List<GMServerModel>>() {
        }.getType();
        List<GMServerModel> models = GSON.fromJson(servers, type);
        if (models == null || models.isEmpty()) {
            return Collections.emptyList();
        }

        List<ServerInfo> infos = new ArrayList<>(models.size());
        for (GMServerModel model : models) {
            infos.add(GMGameInfoModelsKt.transform(model));
        }
        return infos;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
