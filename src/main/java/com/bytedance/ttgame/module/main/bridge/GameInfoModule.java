/*
 * Serves the bridge's game-info requests: server lists, role lists, both together, and server
 * pings. Each has a variant that also passes a timeout to IGameInfoService. The fetch handlers
 * look up the service through ServiceManager on every call and reply exactly once through the
 * GBridgeContext. A success carries code 0, a fixed message and the data converted by
 * GMGameInfoModelsKt and serialised by JsonMapper. A failure copies the GSDKError fields, or falls
 * back to code -139999 when the error is null. Pings instead parse a JSON server list with parse
 * and push each update as a PING_RESULT event on this module's tunnel.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.module.main.bridge.model.GMGameInfoModelsKt;
import com.bytedance.ttgame.module.main.bridge.model.GMServerAndRoleModel;
import com.bytedance.ttgame.module.main.bridge.model.GMServerModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 和游戏基本信息交互的Bridge处理类
 *
 */
public class GameInfoModule implements BaseModule {

    /**
     * One event name is both registered and used for every ping update, so the receiving side has
     * to listen for this exact string whichever ping variant was called.
     */
    private static final String PING_RESULT = "requestPingResult";

    /**
     * The tunnel set at construction is returned by getBridgeTunnel and is also the channel on
     * which ping events are registered and sent.
     */
    private String mTunnel;

    public GameInfoModule(String tunnel) {
        mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 获取区服列表信息，支持游戏版本筛选
     *
     * @param gameVersion 游戏版本号
     * @param context     回调上下文，用于处理回调等操作
     */
    @GBridgeMethod(callName = "requestZoneList")
    public void fetchServerList(@GBridgeParam("gameVersion") String gameVersion, @GBridgeParam GBridgeContext context) {
        // The game version is forwarded unchanged and nothing is filtered here. The reply is sent
        // later from the service callback, and the handler returns without waiting for it.
        SdkLog.i("SdkInteraction", "fetchServerList");
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);
        gameInfoService.getServerList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerList>() {
            @Override
            public void onSuccess(@Nullable ServerList data) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", 0);
                BaseModule.add(object, "message", "fetch servers list success");
                // A null ServerList still produces a success reply, only without the zoneList key.
                // Otherwise the zone list is converted with transformServerZone and serialised.
                if (data != null) {
                    BaseModule.add(object, "zoneList", JsonMapper.toJson(
                            GMGameInfoModelsKt.transformServerZone(data.getZoneList())));
                }
                context.callBackResult(object);
            }

            @Override
            public void onFail(@Nullable GSDKError error) {
                JSONObject object = new JSONObject();
                // With a null error the reply has code -139999 and the message "GameInfoError =
                // null", and the three extra fields are left out. With an error, all five
                // GSDKError values are copied.
                BaseModule.add(object, "code", error != null ? error.getCode() : -139999);
                BaseModule.add(object, "message", error != null ? error.getMessage() : "GameInfoError = null");
                if (error != null) {
                    BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(object);
            }
        });
    }

    /**
     * 获取区服列表信息，支持游戏版本筛选和超时控制
     *
     * @param gameVersion 游戏版本号
     * @param timeout     获取区服信息的超时时间
     * @param context     回调上下文，用于处理回调等操作
     */
    @GBridgeMethod(callName = "requestZoneListWithTimeout")
    public void fetchServerListWithTimeout(@GBridgeParam("gameVersion") String gameVersion,
                                           @GBridgeParam("timeout") double timeout,
                                           @GBridgeParam GBridgeContext context) {
        // The reply shapes are the same as in fetchServerList. The only difference is that timeout
        // goes in as the last argument of getServerList, in whatever unit the service expects.
        SdkLog.i("SdkInteraction", "requestZoneListWithTimeout");
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);
        gameInfoService.getServerList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerList>() {

            @Override
            public void onSuccess(@Nullable ServerList data) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", 0);
                BaseModule.add(object, "message", "fetch servers list success");
                if (data != null) {
                    BaseModule.add(object, "zoneList", JsonMapper.toJson(
                            GMGameInfoModelsKt.transformServerZone(data.getZoneList())));
                }
                context.callBackResult(object);
            }

            @Override
            public void onFail(@Nullable GSDKError error) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", error != null ? error.getCode() : -139999);
                BaseModule.add(object, "message", error != null ? error.getMessage() : "GameInfoError = null");
                if (error != null) {
                    BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(object);
            }
        }, timeout);
    }

    /**
     * 获取角色信息
     *
     * @param context 回调上下文，用于处理回调等操作
     */
    @GBridgeMethod(callName = "requestRoleList")
    public void fetchRoleList(@GBridgeParam GBridgeContext context) {
        // Roles are not filtered by version: the service call here takes only the callback.
        SdkLog.i("SdkInteraction", "fetchRoleList");
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);
        gameInfoService.getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
            @Override
            public void onSuccess(@Nullable RoleList data) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", 0);
                BaseModule.add(object, "message", "fetch roles list success");
                // Two null checks guard the conversion. A null RoleList, or a null list inside it,
                // gives a success reply without roleList. A non-null list, even an empty one, is
                // converted with transformRole and serialised.
                if (data != null) {
                    SdkLog.v("SdkInteraction", "roleList:" + data.getRoleList());
                    if (data.getRoleList() != null) {
                        BaseModule.add(object, "roleList", JsonMapper.toJson(
                                GMGameInfoModelsKt.transformRole(data.getRoleList())));
                    }
                }
                context.callBackResult(object);
            }

            @Override
            public void onFail(@Nullable GSDKError error) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", error != null ? error.getCode() : -139999);
                BaseModule.add(object, "message", error != null ? error.getMessage() : "GameInfoError = null");
                if (error != null) {
                    BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(object);
            }
        });
    }

    /**
     * 获取角色信息，支持超时控制
     *
     * @param timeout 获取角色信息的超时时间
     * @param context 回调上下文，用于处理回调等操作
     */
    @GBridgeMethod(callName = "requestRoleListWithTimeout")
    public void fetchRoleListWithTimeout(@GBridgeParam("timeout") double timeout,
                                         @GBridgeParam GBridgeContext context) {
        // Same reply shapes as fetchRoleList, with timeout passed as the final argument of
        // getRoleList.
        SdkLog.i("SdkInteraction", "requestRoleListWithTimeout");
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);
        gameInfoService.getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
            @Override
            public void onSuccess(@Nullable RoleList data) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", 0);
                BaseModule.add(object, "message", "fetch roles list success");
                if (data != null) {
                    SdkLog.v("SdkInteraction", "roleList:" + data.getRoleList());
                    if (data.getRoleList() != null) {
                        BaseModule.add(object, "roleList", JsonMapper.toJson(
                                GMGameInfoModelsKt.transformRole(data.getRoleList())));
                    }
                }
                context.callBackResult(object);
            }

            @Override
            public void onFail(@Nullable GSDKError error) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", error != null ? error.getCode() : -139999);
                BaseModule.add(object, "message", error != null ? error.getMessage() : "GameInfoError = null");
                if (error != null) {
                    BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(object);
            }
        }, timeout);
    }

    /**
     * 获取区服和角色信息，支持区服通过游戏版本号筛选
     *
     * @param gameVersion 游戏版本号
     * @param context     回调上下文，用于处理回调等操作
     */
    @GBridgeMethod(callName = "requestServerAndRole")
    public void fetchServerAndRoleList(@GBridgeParam("gameVersion") String gameVersion,
                                       @GBridgeParam GBridgeContext context) {
        // A single service call returns servers and roles together, and the reply nests both under
        // one key instead of the separate zoneList and roleList keys.
        SdkLog.i("SdkInteraction", "fetchServerAndRoleList");
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);
        gameInfoService.getServerAndRoleList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {

            @Override
            public void onSuccess(@Nullable ServerRoleList data) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", 0);
                BaseModule.add(object, "message", "fetch server and roles list success");

                if (data != null) {
                    // A missing half is replaced by an empty list, so GMServerAndRoleModel
                    // receives two non-null lists. For example, data with servers but a null role
                    // list gives serverAndRole holding the converted zones and an empty role list.
                    List serverZoneList = data.getServerList() != null ?
                            GMGameInfoModelsKt.transformServerZone(data.getServerList())
                            : Collections.emptyList();
                    List roleList = data.getRoleList() != null ?
                            GMGameInfoModelsKt.transformRole(data.getRoleList())
                            : Collections.emptyList();
                    // The key is added only when data is non-null, so a null ServerRoleList gives
                    // a success reply with just code and message.
                    BaseModule.add(object, "serverAndRole", JsonMapper.toJson(
                            new GMServerAndRoleModel(serverZoneList, roleList)));
                }
                context.callBackResult(object);
            }

            @Override
            public void onFail(@Nullable GSDKError error) {
                JSONObject object = new JSONObject();
                // The error reply here matches the other fetch handlers, including the -139999
                // fallback, so the caller can decode failures the same way for every request.
                BaseModule.add(object, "code", error != null ? error.getCode() : -139999);
                BaseModule.add(object, "message", error != null ? error.getMessage() : "GameInfoError = null");
                if (error != null) {
                    BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(object);
            }
        });
    }

    /**
     * 获取区服和角色信息，支持区服通过游戏版本号筛选和超时控制
     *
     * @param gameVersion 游戏版本号
     * @param timeout     获取区服和角色信息的超时时间
     * @param context     回调上下文，用于处理回调等操作
     */
    @GBridgeMethod(callName = "requestServerAndRoleWithTimeout")
    public void fetchServerAndRoleListWithTimeout(@GBridgeParam("gameVersion") String gameVersion,
                                                  @GBridgeParam("timeout") double timeout,
                                                  @GBridgeParam GBridgeContext context) {
        // Identical to fetchServerAndRoleList except that timeout is appended to
        // getServerAndRoleList.
        SdkLog.i("SdkInteraction", "fetchServerAndRoleListWithTimeout");
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);
        gameInfoService.getServerAndRoleList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {

            @Override
            public void onSuccess(@Nullable ServerRoleList data) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", 0);
                BaseModule.add(object, "message", "fetch server and roles list success");

                if (data != null) {
                    List serverZoneList = data.getServerList() != null ?
                            GMGameInfoModelsKt.transformServerZone(data.getServerList())
                            : Collections.emptyList();
                    List roleList = data.getRoleList() != null ?
                            GMGameInfoModelsKt.transformRole(data.getRoleList())
                            : Collections.emptyList();
                    BaseModule.add(object, "serverAndRole", JsonMapper.toJson(
                            new GMServerAndRoleModel(serverZoneList, roleList)));
                }
                context.callBackResult(object);
            }

            @Override
            public void onFail(@Nullable GSDKError error) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", error != null ? error.getCode() : -139999);
                BaseModule.add(object, "message", error != null ? error.getMessage() : "GameInfoError = null");
                if (error != null) {
                    BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(object);
            }
        }, timeout);
    }

    /**
     * ping 服务器列表信息，通过 GBridgeManager.sendEvent 方式给前端发送多次结果，接收 event 名为 requestPingResult
     *
     * @param servers List(ServerInfo) 的 JSON 数据
     */
    @GBridgeMethod(callName = "requestPing")
    public void pingServerList(@GBridgeParam("servers") String servers) {
        // Parsing comes first. Malformed server JSON makes Gson throw inside parse, before the
        // event is registered or the service is called, and no ping events follow.
        SdkLog.i("SdkInteraction", "pingServerList");
        List<ServerInfo> serverList = parse(servers);
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);

        // event 注册
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        // Registration happens before pingServerList, so the event already exists on the tunnel
        // when any update is sent, including updates made during the call itself. It is repeated
        // on every ping request.
        gameInfoService.pingServerList(serverList, new IPingServerCallback() {
            @Override
            public void onUpdatePing(@NotNull ServerInfo serverInfo, @NotNull GSDKError error, boolean sync) {
                // 回调数据
                JSONObject object = new JSONObject();
                // Each update becomes one event, so one request can yield many. The error is
                // declared non-null and its fields are copied on every update; the sync flag is
                // not read.
                BaseModule.add(object, "code", error.getCode());
                BaseModule.add(object, "message", error.getMessage());
                BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                // The ServerInfo is turned back into the bridge model with transform before
                // serialising, the reverse of the conversion done in parse.
                BaseModule.add(object, "server", JsonMapper.toJson(GMGameInfoModelsKt.transform(serverInfo)));
                // This handler has no GBridgeContext and returns before any result arrives, so
                // results reach the front end only through these events.
                GBridgeManager.sendEvent(mTunnel, PING_RESULT, object);
            }
        });
    }

    /**
     * ping 服务器列表信息，通过 GBridgeManager.sendEvent 方式给前端发送多次结果，接收 event 名为 requestPingResult
     *
     * @param servers List(ServerInfo) 的 JSON 数据
     * @param timeout ping 超时时间
     */
    @GBridgeMethod(callName = "requestPingWithTimeout")
    public void pingServerListWithTimeout(@GBridgeParam("servers") String servers,
                                          @GBridgeParam("timeout") double timeout) {
        // Same flow as pingServerList, with timeout as the last argument of pingServerList. Both
        // variants emit the same PING_RESULT name, so their events cannot be told apart by name.
        SdkLog.i("SdkInteraction", "pingServerListWithTimeout");
        // The JSON is parsed here too before anything else, so invalid input ends the request
        // before registration.
        List<ServerInfo> serverList = parse(servers);
        IGameInfoService gameInfoService = ServiceManager.get().getService(IGameInfoService.class);

        // event 注册
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        gameInfoService.pingServerList(serverList, new IPingServerCallback() {
            @Override
            public void onUpdatePing(@NotNull ServerInfo serverInfo, @NotNull GSDKError error, boolean sync) {
                // 回调数据
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", error.getCode());
                BaseModule.add(object, "message", error.getMessage());
                BaseModule.add(object, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(object, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(object, "additionalInfo", error.getAdditionalInfo());
                BaseModule.add(object, "server", JsonMapper.toJson(GMGameInfoModelsKt.transform(serverInfo)));
                GBridgeManager.sendEvent(mTunnel, PING_RESULT, object);
            }
        }, timeout);
    }

    /**
     * Turns a JSON array of server models into ServerInfo objects. Null input, a null result from
     * Gson (as for empty input) or an empty array each return an immutable empty list.
     */
    private List<ServerInfo> parse(String serversJson) {
        if (serversJson == null) {
            return Collections.emptyList();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // GMServerModel entries rather than untyped maps.
        Type type = new TypeToken<List<GMServerModel>>() {
        }.getType();
        // GSON is not declared in this class and is inherited through BaseModule.
        List<GMServerModel> list = GSON.fromJson(serversJson, type);
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        // Input order is kept. For example, a three-element array gives a three-element ArrayList,
        // presized to that count, with each entry converted by transform in array order.
        List<ServerInfo> serverList = new ArrayList<>(list.size());
        for (GMServerModel serverModel : list) {
            ServerInfo serverInfo = GMGameInfoModelsKt.transform(serverModel);
            serverList.add(serverInfo);
        }
        return serverList;
    }
}
