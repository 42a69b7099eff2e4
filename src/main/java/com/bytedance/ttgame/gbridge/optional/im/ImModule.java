/*
 * Bridges named calls arriving over GBridge to an IM service, turning each call into a service
 * request and each reply into a JSON object. Synchronous calls return a value directly.
 * Asynchronous calls answer once through the GBridgeContext passed in. Ongoing changes such as
 * login results, token expiry, conversation, message, send and broadcast updates are pushed as
 * named events over the tunnel given at construction, and the call that sets up each source
 * registers the event name first. Conversation observers and broadcast receivers are cached in
 * maps keyed by data source id or conversation id, so repeat registrations reuse them, and
 * logoutIM empties both maps.
 */
package com.bytedance.ttgame.gbridge.optional.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.optional.im.broadcast.BroadCastImgManager;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.im.api.IIMService;
import com.bytedance.ttgame.module.im.api.bridge.IMMapUtil;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMBroadCastRet;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMConfig;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMImage;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMSendMessage;
import com.bytedance.ttgame.module.im.api.listener.BroadcastMsgReceiver;
import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.listener.IMRequestListener;
import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;
import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.listener.SdkListener;
import com.bytedance.ttgame.module.im.api.listener.TokenListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMBlockListInfo;
import com.bytedance.ttgame.module.im.api.model.IMBlockUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMDetailUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMErrorInfo;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;
import com.bytedance.ttgame.module.im.api.model.MsgImgData;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used for IM function bridge
 */

public class ImModule implements BaseModule {


    /**
     * Public log tag; the private logI and logE helpers pass it with every line this class writes,
     * so all output from the module can be filtered by one tag.
     */
    public final static String TAG = "unbridge-ImModule";


    /**
     * Names of the events pushed over the tunnel. Each one is passed to
     * GBridgeManager.registerEvent by the bridge call that creates its source, before anything can
     * send it.
     */
    private final static String EVENT_RECEIVE_BROADCAST_MESSAGE = "onReceiveBroadCastMessage";
    private final static String EVENT_CONVERSATION_UPDATE = "onIMConversationUpdated";
    private final static String EVENT_MESSAGE_UPDATE = "onIMMessageUpdated";
    private final static String EVENT_MESSAGE_LIST_UPDATE = "onIMMessageListUpdated";
    private final static String EVENT_PARTICIPANT_UPDATE = "onIMParticipantsUpdated";
    private final static String EVENT_CONVERSATION_DATASOURCE_UPDATE = "onConversationDataSourceDidUpdate";
    private final static String EVENT_SEND_MESSAGE = "onSendMessage";
    private final static String EVENT_LOGIN_IM = "onloginIM";
    private final static String EVENT_TOKEN_EXPIRED = "onIMTokenExpired";
    private final static String EVENT_INIT_MESSAGE_END = "onInitMessageEnd";
    private final static String EVENT_INBOXINIT_MESSAGE_END = "onInboxInitMessageEnd";

    /**
     * Supplies the Application used as the Context for the preference lookup, login and token
     * refresh. It may be null, and getContext then returns null.
     */
    private IApplicationProvider mApplication;
    private final static String KEY_OPEN_LOG = "debug_flag_open";
    /**
     * Tunnel name fixed at construction. Every sendEvent and registerEvent in this class goes
     * through it, and getBridgeTunnel reports it.
     */
    private String mTunnel;
    /**
     * Gates logI only, while logE always writes. Its starting value comes from the stored debug
     * flag in the constructor, and setLogOpen can change it later.
     */
    private boolean mLogOpen = false;
    /**
     * Holds one conversation observer per data source id, so a repeated init for the same id
     * reuses the existing observer instead of making a second. It is a concurrent map, so puts,
     * gets and removes need no external lock.
     */
    private Map<String/*dataSourceId*/, IIMSimpleConversationObserver> mConversationObserverMap = new ConcurrentHashMap<>();
    /**
     * Holds one broadcast receiver per conversation id. registerBroadCastListener starts receiving
     * only when no entry exists for the id, and unregisterBroadCastListener removes the entry
     * before stopping it.
     */
    private Map<String/*conversationId*/, BroadcastMsgReceiver> mBroadcastReceiverMap = new ConcurrentHashMap<>();

    /**
     * Reads the debug flag before anything else so later logI calls follow it. The logI on the
     * first line runs while mLogOpen still holds its default false, so that line is not written.
     * If the flag lookup throws, the exception is logged through logE and logging stays off.
     */
    public ImModule(String tunnel, IApplicationProvider applicationProvider) {
        logI(TAG, "ImModule construct");
        this.mApplication = applicationProvider;

        try {
            this.mLogOpen = isDebug();
            SdkLog.i(TAG, "SdkCoreData debug:" + mLogOpen);
        } catch (Exception e) {
            logE(TAG, String.valueOf(e));
        }
        this.mTunnel = tunnel;
    }

    /**
     * Pushes a named event with its JSON payload over this module's tunnel. When logging is on,
     * each push is also logged with the event name.
     */
    private void sendEventToUnity(String event, JSONObject info) {
        logI(TAG, "sendEventToUnity, event:" + event);
        GBridgeManager.sendEvent(mTunnel, event, info);
    }

    /**
     * Replies once to an asynchronous bridge call with the given JSON. A null context drops the
     * result without any log line, so helpers can pass the context through without checking it.
     */
    private void callbackToUnity(GBridgeContext mGBridgeContext, JSONObject result) {
        if (mGBridgeContext != null) {
            mGBridgeContext.callBackResult(result);
        }
    }

    /**
     * Reads a boolean from a private shared-preferences file under KEY_OPEN_LOG. It returns false
     * when there is no Context, when the key is absent, or when any Throwable is raised, so a
     * missing or unreadable preference never turns logging on.
     */
    private boolean isDebug() {
        try {
            Context context = getContext();
            if (context == null) {
                return false;
            }

            SharedPreferences preferences = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
            return preferences.getBoolean(KEY_OPEN_LOG, false);
        } catch (Throwable e) {
            logE(TAG, "isDebug:" + e);
            return false;
        }
    }

    /**
     * Attached by loginIM and detached by logoutIM. When the service reports the token invalid, it
     * sends the token-expired event with an empty JSON object as payload.
     */
    private TokenListener mTokenListener = new TokenListener() {
        @Override
        public void onTokenInvalid() {
            logI(TAG, "onTokenInvalid");
            sendEventToUnity(EVENT_TOKEN_EXPIRED, new JSONObject());
        }
    };

    /**
     * Shared by both login variants and detached by logoutIM. It turns the service's
     * message-initialisation notifications into events, and the per-inbox one carries the inbox
     * number; for example, inbox 3 gives the payload {"inbox":3}. Each override calls the
     * superclass version first, so whatever SdkListener does there still happens.
     */
    private SdkListener mSdkListener = new SdkListener() {
        @Override
        public void onInboxInitMessageEnd(int inbox) {
            super.onInboxInitMessageEnd(inbox);
            logI(TAG, "onInboxInitMessageEnd:" + inbox);
            Map<String, Object> params = new HashMap<>();
            params.put("inbox", inbox);
            sendEventToUnity(EVENT_INBOXINIT_MESSAGE_END, new JSONObject(params));
        }

        @Override
        public void onInitMessageEnd() {
            super.onInitMessageEnd();
            logI(TAG, "onInboxInitMessage");
            sendEventToUnity(EVENT_INIT_MESSAGE_END, new JSONObject());
        }
    };

    /**
     * Logs in with a user id and token and reports the outcome only through the login event, never
     * through a callback context. The event is registered before the service lookup, so even the
     * not-found path, with code -9999, sends under a registered name. Right after issuing the
     * request, without waiting for its result, it registers the token-expired and both init events
     * and attaches the token and SDK listeners.
     */
    @GBridgeMethod(callName = "loginIM")
    public void loginIM(@GBridgeParam(value = "userID") long userID,
                        @GBridgeParam(value = "token") String token) {
        logI(TAG, "loginIM");
        GBridgeManager.registerEvent(mTunnel, EVENT_LOGIN_IM);
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service == null) {
            logE(TAG, "loginIM error, service not found");
            sendEventToUnity(EVENT_LOGIN_IM, wrapAsJson(getResultMap(-9999, "cannot find IIMService")));
            return;
        }
        service.login(getContext(), userID, token, new IMRequestListener<Long>() {
            @Override
            public void onSuccess(Long uid) {
                // A successful login sends code 0 with an empty message. The uid returned by the
                // service is not copied into the payload.
                Map<String, Object> result = getResultMap(0, "");
                sendEventToUnity(EVENT_LOGIN_IM, wrapAsJson(result));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                // The failure payload copies the error's code, message and log id, plus its status
                // and check code when they are nonzero and its check message when present.
                sendEventToUnity(EVENT_LOGIN_IM, wrapAsJson(getResultMap(error)));
            }
        });
        GBridgeManager.registerEvent(mTunnel, EVENT_TOKEN_EXPIRED);
        service.addTokenListener(mTokenListener);
        GBridgeManager.registerEvent(mTunnel, EVENT_INIT_MESSAGE_END);
        GBridgeManager.registerEvent(mTunnel, EVENT_INBOXINIT_MESSAGE_END);
        service.addSdkListener(mSdkListener);
    }

    /**
     * Follows the same flow as loginIM but passes neither a token nor a Context. It attaches only
     * the SDK listener, so this path neither registers the token-expired event nor attaches the
     * token listener.
     */
    @GBridgeMethod(callName = "loginIMV2")
    public void loginIMV2(@GBridgeParam(value = "userID") long userID) {
        logI(TAG, "loginIMV2");
        GBridgeManager.registerEvent(mTunnel, EVENT_LOGIN_IM);
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service == null) {
            logE(TAG, "loginIMV2 error, service not found");
            sendEventToUnity(EVENT_LOGIN_IM, wrapAsJson(getResultMap(-9999, "cannot find IIMService")));
            return;
        }

        service.login(userID, new IMRequestListener<Long>() {
            @Override
            public void onSuccess(Long uid) {
                Map<String, Object> result = getResultMap(0, "");
                sendEventToUnity(EVENT_LOGIN_IM, wrapAsJson(result));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                sendEventToUnity(EVENT_LOGIN_IM, wrapAsJson(getResultMap(error)));
            }
        });
        GBridgeManager.registerEvent(mTunnel, EVENT_INIT_MESSAGE_END);
        GBridgeManager.registerEvent(mTunnel, EVENT_INBOXINIT_MESSAGE_END);
        service.addSdkListener(mSdkListener);
    }

    /**
     * Logs out, then drops every cached conversation observer and broadcast receiver along with
     * the cached broadcast images, and detaches both listeners. The map entries are only dropped
     * locally. A later init or registerBroadCastListener for the same id therefore builds a fresh
     * observer or receiver.
     */
    @GBridgeMethod(callName = "logoutIM")
    public void logoutIM() {
        logI(TAG, "logoutIM");
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.logout();
        mConversationObserverMap.clear();
        mBroadcastReceiverMap.clear();
        BroadCastImgManager.release();
        service.removeTokenListener(mTokenListener);
        service.removeSdkListener(mSdkListener);
    }

    /**
     * Switches the service's own logging and this module's logI gate together. The entry line goes
     * through SdkLog directly, so it is written even when logging is being turned off.
     */
    @GBridgeMethod(callName = "setLogOpen")
    public void setLogOpen(@GBridgeParam(value = "open") boolean open) {
        SdkLog.i(TAG, "setLogOpen:" + open);
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            service.setLogOpen(open);
        }
        mLogOpen = open;
    }

    /**
     * Passes the flag to the service unchanged. When the service cannot be found, nothing happens
     * and no reply is made.
     */
    @GBridgeMethod(callName = "usePPE")
    public void usePPE(@GBridgeParam(value = "open") boolean open) {
        SdkLog.i(TAG, "usePPE:" + open);
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            service.usePPE(open);
        }
    }

    /**
     * The interval is forwarded as a double in seconds; for example, 2.5 reaches the service as
     * 2.5. A missing service makes the call a no-op.
     */
    @GBridgeMethod(callName = "setAutoPullMessageIntervalSeconds")
    public void setAutoPullMessageIntervalSeconds(@GBridgeParam(value = "seconds") double seconds) {
        logI(TAG, "setAutoPullMessageIntervalSeconds, seconds:" + seconds);
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            service.setPollingIntervalSeconds(seconds);
        }
    }

    /**
     * Asks the service to pull new messages for one inbox. There is no reply to this call, and a
     * missing service makes it a no-op.
     */
    @GBridgeMethod(callName = "pullNewMessage")
    public void pullNewMessage(@GBridgeParam(value = "inbox") int inbox) {
        logI(TAG, "pullNewMessage, inbox:" + inbox);
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            service.pullNewMessage(inbox);
        }
    }

    /**
     * Opens the service's WebSocket connection with no reply. The call is skipped when the service
     * cannot be found.
     */
    @GBridgeMethod(callName = "connectWS")
    public void connectWS() {
        logI(TAG, "connectWS");
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            service.connectWebSocket();
        }
    }

    /**
     * Closes the service's WebSocket connection with no reply. The call is skipped when the
     * service cannot be found.
     */
    @GBridgeMethod(callName = "disconnectWS")
    public void disconnectWS() {
        logI(TAG, "disconnectWS");
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            service.disconnectWebSocket();
        }
    }

    /**
     * Synchronous. It returns false both when the socket is disconnected and when the service
     * cannot be found, so the caller cannot tell those two cases apart.
     */
    @GBridgeMethod(callName = "isWSConnected", sync = true)
    public boolean isWSConnected() {
        logI(TAG, "isWSConnected");
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            return service.isWebSocketConnected();
        }
        return false;
    }

    /**
     * Passes the new token to the service together with the application Context, which is null
     * when no provider was supplied.
     */
    @GBridgeMethod(callName = "refreshIMToken")
    public void refreshIMToken(@GBridgeParam(value = "token") String token) {
        logI(TAG, "refreshIMToken");
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.refreshToken(getContext(), token);
    }

    /**
     * Returns the Application from the provider, or null when no provider was supplied. Callers
     * pass the result straight to the service.
     */
    private Context getContext() {
        return mApplication == null ? null : mApplication.getApplication();
    }

    /**
     * Parses the whole JSON object into GMIMConfig with IMMapUtil, then hands it to the service.
     * The parse runs before the service lookup, and a missing service silently drops the parsed
     * config.
     */
    @GBridgeMethod(callName = "configIM")
    public void configIM(@GBridgeParam(value = "config") JSONObject config) {
        logI(TAG, "configIM");
        GMIMConfig gmimConfig = IMMapUtil.fromJson(config.toString(), GMIMConfig.class);
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service != null) {
            service.setConfig(gmimConfig);
        }
    }

    /**
     * Synchronous. It creates a conversation data source for the given inboxes and returns its id,
     * or null when the input array is null or the service gives no id. The three conversation
     * events are registered first so the observer can send them. An observer is built only on the
     * first call for a given id and reused after that, but it is passed to
     * registerConversationObserver on every call.
     */
    @GBridgeMethod(callName = "initConversationDataSourceWithInboxes", sync = true)
    public String initConversationDataSourceWithInboxes(@GBridgeParam(value = "inboxes") JSONArray inboxesJson) {
        if (inboxesJson == null) {
            logE(TAG, "initConversationDataSourceWithInboxes, inboxesJson is null");
            return null;
        }
        logI(TAG, "initConversationDataSourceWithInboxes:" + inboxesJson.toString());
        GBridgeManager.registerEvent(mTunnel, EVENT_CONVERSATION_DATASOURCE_UPDATE);
        GBridgeManager.registerEvent(mTunnel, EVENT_CONVERSATION_UPDATE);
        GBridgeManager.registerEvent(mTunnel, EVENT_PARTICIPANT_UPDATE);
        // The inbox array is re-read from its JSON text as a list of Long; for example, [1,2]
        // becomes [1L, 2L].
        List<Long> conversationIds = getAsLongList(inboxesJson.toString());
        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        String dataSourceId = service.initWithInboxes(conversationIds);
        if (dataSourceId != null) {
            IIMSimpleConversationObserver observer = mConversationObserverMap.get(dataSourceId);
            if (observer == null) {
                // Each callback captures dataSourceId, so the list-change event can name the data
                // source that changed.
                observer = new IIMSimpleConversationObserver() {
                    @Override
                    public void onConversationListChange(List<String> beforeUpdateConversationIds, List<String> afterUpdateConversationIds) {
                        // The payload pairs the data source id with the conversation id lists
                        // before and after the change; for example, before [a] and after [a,b]
                        // when one conversation is added.
                        Map<String, Object> info = new HashMap<>();
                        info.put("conversationDataSourceID", dataSourceId);
                        info.put("beforeUpdateConversationIds", beforeUpdateConversationIds);
                        info.put("afterUpdateConversationIds", afterUpdateConversationIds);
                        sendEventToUnity(EVENT_CONVERSATION_DATASOURCE_UPDATE, wrapAsJson(info));
                    }

                    @Override
                    public void onConversationUpdate(String cid) {
                        // A change to one conversation sends only its id, and the receiver is left
                        // to fetch details with getConversationWithID.
                        Map<String, Object> info = new HashMap<>();
                        info.put("conversationId", cid);
                        sendEventToUnity(EVENT_CONVERSATION_UPDATE, new JSONObject(info));
                    }

                    @Override
                    public void onMemberUpdate(String cid) {
                        // A member change in a conversation is reported under the participant
                        // event, again carrying only the conversation id.
                        Map<String, Object> info = new HashMap<>();
                        info.put("conversationId", cid);
                        sendEventToUnity(EVENT_PARTICIPANT_UPDATE, new JSONObject(info));
                    }

                    // The no-argument overload does nothing.
                    public void onConversationListChange() {
                    }
                };
                mConversationObserverMap.put(dataSourceId, observer);
            }

            service.registerConversationObserver(dataSourceId, observer);
        }


        return dataSourceId;
    }

    /**
     * Returns quietly on a null id, a missing service, or an id with no cached observer. Otherwise
     * it unregisters the cached observer from the service and then removes it from the map, so a
     * later init for the same id creates a fresh observer.
     */
    @GBridgeMethod(callName = "unregisterConversationDataSourceObserver")
    public void unregisterConversationDataSourceObserver(@GBridgeParam(value = "conversationDataSourceID") String dataSourceId) {
        logI(TAG, "unregisterConversationDataSourceObserver, dataSourceId:" + dataSourceId);
        if (dataSourceId == null) {
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service == null) {
            return;
        }
        IIMSimpleConversationObserver observer = mConversationObserverMap.get(dataSourceId);
        if (observer == null) {
            return;
        }
        service.unregisterConversationObserver(dataSourceId, observer);
        mConversationObserverMap.remove(dataSourceId);
    }

    /**
     * Synchronous count of the conversations in a data source, taken straight from the service.
     */
    @GBridgeMethod(callName = "numberOfConversations", sync = true)
    public int numberOfConversations(@GBridgeParam(value = "conversationDataSourceID") String dataSourceId) {
        logI(TAG, "numberOfConversations, dataSourceId:" + dataSourceId);
        return ComponentsHelper.getComponent(IIMService.class).getConversationCount(dataSourceId);
    }

    /**
     * Synchronous. It returns the conversation at the given position as JSON built by IMMapUtil,
     * or null when the service has nothing there.
     */
    @GBridgeMethod(callName = "conversationAtIndex", sync = true)
    public String conversationAtIndex(@GBridgeParam(value = "conversationDataSourceID") String dataSourceId,
                                      @GBridgeParam(value = "index") int index) {
        logI(TAG, "conversationAtIndex, dataSourceId:" + dataSourceId + ", index:" + index);
        IMConversation conversation = ComponentsHelper.getComponent(IIMService.class).getConversationByPosition(dataSourceId, index);
        return conversation == null ? null : IMMapUtil.toJson(IMMapUtil.convertConversation(conversation));
    }

    /**
     * Synchronous lookup by conversation id. It returns the converted conversation as JSON, or
     * null when the service does not know the id.
     */
    @GBridgeMethod(callName = "getConversationWithID", sync = true)
    public String getConversationWithID(@GBridgeParam(value = "conversationId") String cid) {
        logI(TAG, "getConversationWithID, cid:" + cid);
        IMConversation conversation = ComponentsHelper.getComponent(IIMService.class).getConversation(cid);
        return conversation == null ? null : IMMapUtil.toJson(IMMapUtil.convertConversation(conversation));
    }

    /**
     * Rejects an empty conversation id with -1003 before looking up the service, and replies -9999
     * when the service is missing. Otherwise it replies once, either with code 0 and the converted
     * conversation under "conversation" or with the service's error.
     */
    @GBridgeMethod(callName = "getConversationAsync")
    public void getConversationAsync(@GBridgeParam(value = "inbox") int inbox,
                                     @GBridgeParam(value = "conversationId") String cid,
                                     @GBridgeParam(value = "conversationType") int conversationType,
                                     @GBridgeParam GBridgeContext mGBridgeContext) {
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service == null) {
            callbackServiceNotFound(mGBridgeContext);
            return;
        }

        service.getConversationAsync(inbox, cid, conversationType, new IMRequestListener<IMConversation>() {
            @Override
            public void onSuccess(IMConversation conversation) {
                Map<String, Object> result = getResultMap(0, "");
                result.put("conversation", IMMapUtil.convertConversation(conversation));
                callbackToUnity(mGBridgeContext, wrapAsJson(result));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });

    }

    /**
     * Replies -1003 on an empty id. Unlike the other conversation operations, the result carries
     * only the code, message and log id: false is passed to handleCallback, so no "ret" map is
     * added.
     */
    @GBridgeMethod(callName = "updateCurrentIfNeeded")
    public void updateCurrentIfNeeded(@GBridgeParam(value = "conversationId") String cid,
                                      @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "updateCurrentIfNeeded, cid:" + cid);

        IIMService service = ComponentsHelper.getComponent(IIMService.class);

        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        service.updateConversation(cid, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, false);
            }
        });
    }

    /**
     * setName, setDesc, setIcon and setNotice follow one pattern. The conversation id and the new
     * value must both be non-empty, or the call replies -1003 with a message naming the empty
     * field. The ext map is passed through to the service as given, and the result comes back
     * through handleCallback with the "ret" map included.
     */
    @GBridgeMethod(callName = "setName")
    public void setName(@GBridgeParam(value = "conversationId") String cid,
                        @GBridgeParam(value = "name") String name,
                        @GBridgeParam(value = "ext") Map<String, String> ext,
                        @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "setName, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            callbackParamError(mGBridgeContext, "empty name");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.setConversationName(cid, name, ext, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Same checks and reply shape as setName, applied to the conversation description.
     */
    @GBridgeMethod(callName = "setDesc")
    public void setDesc(@GBridgeParam(value = "conversationId") String cid,
                        @GBridgeParam(value = "desc") String desc,
                        @GBridgeParam(value = "ext") Map<String, String> ext,
                        @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "setDesc, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            callbackParamError(mGBridgeContext, "empty desc");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.setConversationDesc(cid, desc, ext, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Same checks and reply shape as setName, applied to the conversation icon string.
     */
    @GBridgeMethod(callName = "setIcon")
    public void setIcon(@GBridgeParam(value = "conversationId") String cid,
                        @GBridgeParam(value = "icon") String icon,
                        @GBridgeParam(value = "ext") Map<String, String> ext,
                        @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "setIcon, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }
        if (TextUtils.isEmpty(icon)) {
            callbackParamError(mGBridgeContext, "empty icon");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.setConversationIcon(cid, icon, ext, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Same checks and reply shape as setName, applied to the conversation notice.
     */
    @GBridgeMethod(callName = "setNotice")
    public void setNotice(@GBridgeParam(value = "conversationId") String cid,
                          @GBridgeParam(value = "notice") String notice,
                          @GBridgeParam(value = "ext") Map<String, String> ext,
                          @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "setNotice, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }
        if (TextUtils.isEmpty(notice)) {
            callbackParamError(mGBridgeContext, "empty notice");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.setConversationNotice(cid, notice, ext, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Only the conversation id is checked, and localExt is passed on unchanged. A missing service
     * replies -9999, and the result includes the "ret" map.
     */
    @GBridgeMethod(callName = "setConversationLocalExt")
    public void setConversationLocalExt(@GBridgeParam(value = "conversationId") String cid,
                                        @GBridgeParam(value = "localExt") Map<String, String> localExt,
                                        @GBridgeParam GBridgeContext mGBridgeContext) {
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service == null) {
            callbackServiceNotFound(mGBridgeContext);
            return;
        }

        service.setConversationLocalExt(cid, localExt, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Same flow as setConversationLocalExt, but it writes the setting ext map instead.
     */
    @GBridgeMethod(callName = "setConversationSettingExt")
    public void setConversationSettingExt(@GBridgeParam(value = "conversationId") String cid,
                                          @GBridgeParam(value = "ext") Map<String, String> ext,
                                          @GBridgeParam GBridgeContext mGBridgeContext) {
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service == null) {
            callbackServiceNotFound(mGBridgeContext);
            return;
        }

        service.setConversationSettingExt(cid, ext, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Same flow as setConversationLocalExt, but it writes the core ext map instead.
     */
    @GBridgeMethod(callName = "setConversationCoreExt")
    public void setConversationCoreExt(@GBridgeParam(value = "conversationId") String cid,
                                       @GBridgeParam(value = "ext") Map<String, String> ext,
                                       @GBridgeParam GBridgeContext mGBridgeContext) {
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        if (service == null) {
            callbackServiceNotFound(mGBridgeContext);
            return;
        }

        service.setConversationCoreExt(cid, ext, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Parses the participant ids as a list of Long, and a null parse result replies -1003. The
     * reply always carries the op result's code, message and log id plus a "ret" map. It adds
     * "conversationIdentifier" only when the service returns a conversation. The service is looked
     * up through ServiceManager here, not ComponentsHelper.
     */
    @GBridgeMethod(callName = "createConversationWithOtherParticipants")
    public void createConversationWithOtherParticipants(@GBridgeParam(value = "otherParticipants") JSONArray otherParticipants,
                                                        @GBridgeParam(value = "type") int type,
                                                        @GBridgeParam(value = "inbox") int inbox,
                                                        @GBridgeParam(value = "idempotentID") String idempotentID,
                                                        @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "createConversationWithOtherParticipants");
        List<Long> participants = getAsLongList(otherParticipants.toString());
        if (participants == null) {
            callbackParamError(mGBridgeContext, "otherParticipants == null");
            return;
        }

        IIMService imService = ServiceManager.get().getService(IIMService.class);
        imService.createConversation(inbox, type, participants, idempotentID, null, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                Map<String, Object> info = getResultMap(result.code, result.extraInfo, result.logId);
                info.put("ret", convertToMap(result));
                if (conversation != null) {
                    info.put("conversationIdentifier", conversation.conversationId);
                }
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }
        });
    }

    /**
     * Mode 0 is passed to the service as true and every other value as false; for example, mode 1
     * gives false. Success replies code 0 with an empty message, and failure returns the service's
     * error fields.
     */
    @GBridgeMethod(callName = "deleteWithMode")
    public void deleteWithMode(@GBridgeParam(value = "conversationId") String cid,
                               @GBridgeParam(value = "mode") int mode,
                               @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "deleteWithMode, cid:" + cid + ", mode:" + mode);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.deleteConversation(cid, mode == 0, new IMRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callbackResult(mGBridgeContext, 0, "");
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Clears every message of one conversation. An empty id replies -1003, success replies code 0,
     * and failure returns the error fields.
     */
    @GBridgeMethod(callName = "deleteAllMessages")
    public void deleteAllMessages(@GBridgeParam(value = "conversationId") String cid, @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "deleteAllMessages, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.clearConversationMsg(cid, new IMRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callbackResult(mGBridgeContext, 0, "");
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * A null bizExtension becomes an empty map; otherwise its JSON text is parsed as a
     * string-to-string map. Success replies code 0 with a "ret" map of status 0 and an empty
     * extraInfo. Failure copies the error and builds "ret" from a ConversationOpResult made of the
     * error's status, check code, check message and extra info.
     */
    @GBridgeMethod(callName = "joinGroup")
    public void joinGroup(@GBridgeParam(value = "inbox") int inbox,
                          @GBridgeParam(value = "conversationId") String cid,
                          @GBridgeParam(value = "bizExtension") JSONObject bizExtension,
                          @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "joinGroup, inbox:" + inbox + ", cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        Map<String, String> ext = bizExtension == null ? new HashMap<String, String>() : getAsMap(bizExtension.toString());

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.joinGroup(inbox, cid, ext, new IMRequestListener<IMMember>() {
            @Override
            public void onSuccess(IMMember member) {
                Map<String, Object> info = getResultMap(0, "");
                Map<String, Object> ret = new HashMap<>();
                ret.put("status", 0);
                ret.put("extraInfo", "");
                info.put("ret", ret);
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                Map<String, Object> info = getResultMap(error);
                info.put("ret", IMMapUtil.convertConversationOpRet(new ConversationOpResult(error.status, error.checkCode, error.checkMsg, error.extraInfo)));
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }
        });
    }

    /**
     * The participant list and the ext map are parsed before the id check. On success,
     * "addedParticipants" lists the uid of each member the service returned; for example, members
     * with uids 7 and 9 give [7,9]. Failure wraps the error fields in a ConversationOpResult under
     * "ret", as joinGroup does.
     */
    @GBridgeMethod(callName = "addParticipants")
    public void addParticipants(@GBridgeParam(value = "conversationId") String cid,
                                @GBridgeParam(value = "participants") JSONArray participantsArray,
                                @GBridgeParam(value = "bizExtension") JSONObject bizExtension,
                                @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "addParticipants, cid:" + cid);
        List<Long> participants = getAsLongList(participantsArray.toString());
        Map<String, String> ext = bizExtension == null ? new HashMap<String, String>() : getAsMap(bizExtension.toString());

        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        if (participants == null) {
            callbackParamError(mGBridgeContext, "participants == null");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.addMembers(cid, participants, ext, new IMRequestListener<List<IMMember>>() {
            @Override
            public void onSuccess(List<IMMember> members) {
                Map<String, Object> info = getResultMap(0, "");
                List<Long> list = new ArrayList<>();
                for (IMMember member : members) {
                    list.add(member.uid);
                }
                info.put("addedParticipants", list);
                Map<String, Object> ret = new HashMap<>();
                ret.put("status", 0);
                ret.put("extraInfo", "");
                info.put("ret", ret);
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                Map<String, Object> info = getResultMap(error);
                info.put("ret", convertToMap(new ConversationOpResult(error.status, error.checkCode, error.checkMsg, error.extraInfo)));
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }
        });
    }

    /**
     * Mirrors addParticipants but calls removeMembers. The returned members' uids go under
     * "removedParticipants", and failures are wrapped the same way.
     */
    @GBridgeMethod(callName = "removeParticipants")
    public void removeParticipants(@GBridgeParam(value = "conversationId") String cid,
                                   @GBridgeParam(value = "participants") JSONArray participantsArray,
                                   @GBridgeParam(value = "bizExtension") JSONObject bizExtension,
                                   @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "removeParticipants, cid:" + cid);
        List<Long> participants = getAsLongList(participantsArray.toString());
        Map<String, String> ext = bizExtension == null ? new HashMap<String, String>() : getAsMap(bizExtension.toString());

        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        if (participants == null) {
            callbackParamError(mGBridgeContext, "participants == null");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.removeMembers(cid, participants, ext, new IMRequestListener<List<IMMember>>() {
            @Override
            public void onSuccess(List<IMMember> members) {
                Map<String, Object> info = getResultMap(0, "");
                List<Long> list = new ArrayList<>();
                for (IMMember member : members) {
                    list.add(member.uid);
                }
                info.put("removedParticipants", list);
                Map<String, Object> ret = new HashMap<>();
                ret.put("status", 0);
                ret.put("extraInfo", "");
                info.put("ret", ret);
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                Map<String, Object> info = getResultMap(error);
                info.put("ret", convertToMap(new ConversationOpResult(error.status, error.checkCode, error.checkMsg, error.extraInfo)));
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }
        });
    }

    /**
     * Leaves a conversation. An empty id replies -1003, otherwise the service result comes back
     * through handleCallback with the "ret" map.
     */
    @GBridgeMethod(callName = "leaveConversation")
    public void leaveConversation(@GBridgeParam(value = "conversationId") String cid,
                                  @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "leaveConversation, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.leaveConversation(cid, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Calls the service's dissolveConversation. An empty id replies -1003, and the result comes
     * back with the "ret" map.
     */
    @GBridgeMethod(callName = "dismissConversation")
    public void dismissConversation(@GBridgeParam(value = "conversationId") String cid,
                                    @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "dismissConversation, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.dissolveConversation(cid, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Sets one member's role. The role number is passed to the service without any range check,
     * and the result comes back with the "ret" map.
     */
    @GBridgeMethod(callName = "setRoleForParticipant")
    public void setRoleForParticipant(@GBridgeParam(value = "conversationId") String cid,
                                      @GBridgeParam(value = "participant") long uid,
                                      @GBridgeParam(value = "role") int role,
                                      @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "setRoleForParticipant, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.setMemberRole(cid, uid, role, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Stores the alias through the service's setMemberName. An empty conversation id replies
     * -1003; the alias itself is not checked.
     */
    @GBridgeMethod(callName = "setAliasForParticipant")
    public void setAliasForParticipant(@GBridgeParam(value = "conversationId") String cid,
                                       @GBridgeParam(value = "participant") long uid,
                                       @GBridgeParam(value = "alias") String alias,
                                       @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "setAliasForParticipant, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.setMemberName(cid, uid, alias, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Has no validation and no reply; the draft text and id go straight to the service.
     */
    @GBridgeMethod(callName = "setDraft")
    public void setDraft(@GBridgeParam(value = "conversationId") String cid,
                         @GBridgeParam(value = "draft") String draft) {
        logI(TAG, "setDraft, cid:" + cid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.saveDraft(cid, draft);
    }

    /**
     * Sets or clears mute for one conversation. An empty id replies -1003, otherwise the result
     * comes back with the "ret" map.
     */
    @GBridgeMethod(callName = "setMute")
    public void setMute(@GBridgeParam(value = "conversationId") String cid,
                        @GBridgeParam(value = "shouldMute") boolean mute,
                        @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "setMute, cid:" + cid + ", shouldMute:" + mute);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.setConversationMute(cid, mute, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                handleCallback(mGBridgeContext, result, true);
            }
        });
    }

    /**
     * Registers both message events, then enters the conversation with the given mode and offset.
     * The observer passed in turns single-message and list changes into events. The service local
     * is captured by the observer, which reads its ordering flag each time the list changes.
     */
    @GBridgeMethod(callName = "userWillEnterCurrentConversation")
    public void userWillEnterCurrentConversation(@GBridgeParam(value = "conversationId") String cid,
                                                 @GBridgeParam(value = "mode") int mode,
                                                 @GBridgeParam(value = "offset") int offset) {
        logI(TAG, "userWillEnterCurrentConversation, cid:" + cid + ", mode:" + mode + ", offset:" + offset);
        GBridgeManager.registerEvent(mTunnel, EVENT_MESSAGE_UPDATE);
        GBridgeManager.registerEvent(mTunnel, EVENT_MESSAGE_LIST_UPDATE);

        final IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.enterChatRoom(cid, mode, offset, new IIMSimpleMessageObserver() {
            @Override
            public void onMessageUpdate(String cid, String mid) {
                // A single message change sends just the conversation id and message id; the
                // receiver reads the message itself with getMessageWithID.
                Map<String, Object> info = new HashMap<>();
                info.put("conversationId", cid);
                info.put("messageId", mid);

                JSONObject result = new JSONObject(info);
                sendEventToUnity(EVENT_MESSAGE_UPDATE, result);
            }

            @Override
            public void onMessageListChange(String cid, int mode, List<String> added, List<String> deleted) {
                // inserted ids are reversed unless the service already uses reversed order or the reason is 2
                if (!service.isReverseMessageOrder() && mode != 2 && added != null) {
                    Collections.reverse(added);
                }
                // For example, with non-reversed order and reason 1, added [m1,m2,m3] is sent as
                // [m3,m2,m1], while with reason 2 it is sent as received. The reversal is done in
                // place on the list the service passed in.
                Map<String, Object> info = new HashMap<>();
                info.put("conversationId", cid);
                info.put("reason", mode);
                info.put("insertMessageIds", added);
                info.put("deleteMessageIds", deleted);
                JSONObject result = wrapAsJson(info);
                sendEventToUnity(EVENT_MESSAGE_LIST_UPDATE, result);
            }
        });
    }

    /**
     * Leaves the conversation entered earlier. There is no reply, and the message observer lives
     * or dies with whatever the service does on exit.
     */
    @GBridgeMethod(callName = "userWillExitCurrentConversation")
    public void userWillExitCurrentConversation(@GBridgeParam(value = "conversationId") String cid) {
        logI(TAG, "userWillExitCurrentConversation, cid:" + cid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.exitChatRoom(cid);

    }

    /**
     * An empty id replies -1003. On success, each member is converted by IMMapUtil.convertMember
     * into the "participants" list, in the order the service returned them.
     */
    @GBridgeMethod(callName = "fetchConversationAllParticipants")
    public void fetchConversationAllParticipants(@GBridgeParam(value = "conversationId") String cid,
                                                 @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "fetchConversationAllParticipants, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.getConversationMembers(cid, new IMRequestListener<List<IMMember>>() {
            @Override
            public void onSuccess(List<IMMember> members) {
                Map<String, Object> info = getResultMap(0, "");
                List<Map<String, Object>> participants = new ArrayList<>();
                for (IMMember m : members) {
                    participants.add(IMMapUtil.convertMember(m));
                }
                info.put("participants", participants);
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Replies code 0 straight after asking the service to mark the conversation read, without
     * waiting for any result from the service.
     */
    @GBridgeMethod(callName = "markAllMessagesAsRead")
    public void markAllMessagesAsRead(@GBridgeParam(value = "conversationId") String cid, @GBridgeParam GBridgeContext context) {
        logI(TAG, "markAllMessagesAsRead, cid:" + cid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.markRead(cid);
        callbackToUnity(context, wrapAsJson(getResultMap(0, "")));
    }

    /**
     * Marks messages read up to the given message id. This path waits for the service and then
     * replies code 0 or the error fields; neither id is checked first.
     */
    @GBridgeMethod(callName = "markAllMessagesAsReadBeforeMessage")
    public void markAllMessagesAsReadBeforeMessage(@GBridgeParam(value = "conversationId") String cid,
                                                   @GBridgeParam(value = "messageId") String mid,
                                                   @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "markAllMessagesAsReadBeforeMessage, cid:" + cid + ", messageId:" + mid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.markRead(cid, mid, new IMRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callbackResult(mGBridgeContext, 0, "");
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Synchronous. It parses the message, starts the send, and returns whatever string the
     * service's sendMessage returns. Invalid input or a missing service only logs and returns
     * null, with no event. The outcome arrives later as the send event, with the message id when
     * known and the converted op result. An upload failure sends that event with a "ret" built
     * from code 999 and status 2, or status 4 when fetching the upload URL failed.
     */
    @GBridgeMethod(callName = "sendMessage", sync = true)
    public String sendMessage(@GBridgeParam(value = "conversationId") String cid, @GBridgeParam(value = "message") JSONObject msgJson) {
        logI(TAG, "sendMessage, cid:" + cid);
        GBridgeManager.registerEvent(mTunnel, EVENT_SEND_MESSAGE);

        //param check
        if (TextUtils.isEmpty(cid)) {
            logE(TAG, "sendMessage failed, code=2, empty conversationId");
            return null;
        }

        if (msgJson == null) {
            logE(TAG, "sendMessage failed, code=2, messageJson is null");
            return null;
        }

        GMIMSendMessage msg = IMMapUtil.fromJson(msgJson.toString(), GMIMSendMessage.class);

        if (msg == null) {
            logE(TAG, "sendMessage failed, code=2, GMIMSendMessage is null");
            return null;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        if (service == null) {
            logE(TAG, "sendMessage failed, cannot find IIMService");
            return null;
        }

        // Only the two failure hooks act. The progress and success hooks are empty, so nothing is
        // reported before the final send result or a failure.
        MsgSendData msgSendData = convertToMsgSendData(msg, new MediaMsgUploadListener() {

            @Override
            public void onUploadProgress(String mid) {

            }

            @Override
            public void onUploadFail(String mid, boolean isImage) {
                onFailed(mid, 2, "upload fail");
            }

            @Override
            public void onGetUrlFail(String mid, boolean isImage) {
                onFailed(mid, 4, "get upload url fail");
            }

            private void onFailed(String mid, int status, String extraInfo) {
                Map<String, Object> info = new HashMap<>();
                info.put("messageId", mid);
                info.put("ret", IMMapUtil.convertMsgOpRet(999, mid, status, extraInfo));
                JSONObject result = wrapAsJson(info);
                sendEventToUnity(EVENT_SEND_MESSAGE, result);
            }

            @Override
            public void onUploadSuccess(String mid, boolean isImage) {

            }

            @Override
            public void onGetUrlSuccess(String mid, boolean isImage) {

            }
        });
        return service.sendMessage(cid, msgSendData, new MsgOpListener() {
            @Override
            public void onResult(MsgOpResult ret, IMMessage message) {
                // The messageId key is added only when the service returns a message, so a result
                // with no message carries only "ret".
                Map<String, Object> info = new HashMap<>();
                if (message != null) {
                    info.put("messageId", message.uuid);
                }
                info.put("ret", convertToMap(ret));
                JSONObject result = wrapAsJson(info);
                sendEventToUnity(EVENT_SEND_MESSAGE, result);
            }
        });
    }

    /**
     * Works like sendMessage but answers through the context: parameter errors reply code 2 and a
     * missing service replies -9999. The context reply carries only the message id, while the full
     * outcome still goes out as the send event. The caller therefore gets the id in its reply and
     * the status from the event.
     */
    @GBridgeMethod(callName = "sendMessageAsync")
    public void sendMessageAsync(@GBridgeParam(value = "inbox") int inbox,
                                 @GBridgeParam(value = "conversationId") String cid,
                                 @GBridgeParam(value = "conversationType") int conversationType,
                                 @GBridgeParam(value = "message") JSONObject msgJsonObject,
                                 @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "sendMessageAsync, cid:" + cid + ", cType:" + conversationType);
        GBridgeManager.registerEvent(mTunnel, EVENT_SEND_MESSAGE);

        //param check
        if (TextUtils.isEmpty(cid)) {
            callbackResult(mGBridgeContext, 2, "empty conversationId");
            return;
        }

        if (msgJsonObject == null) {
            callbackResult(mGBridgeContext, 2, "messageJson is null");
            return;
        }

        GMIMSendMessage msg = IMMapUtil.fromJson(msgJsonObject.toString(), GMIMSendMessage.class);

        if (msg == null) {
            callbackResult(mGBridgeContext, 2, "GMIMSendMessage is null");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        if (service == null) {
            callbackServiceNotFound(mGBridgeContext);
            return;
        }

        MsgSendData msgSendData = convertToMsgSendData(msg, new MediaMsgUploadListener() {

            @Override
            public void onUploadProgress(String mid) {

            }

            @Override
            public void onUploadFail(String mid, boolean isImage) {
                onFailed(mid, 2, "upload fail");
            }

            @Override
            public void onGetUrlFail(String mid, boolean isImage) {
                onFailed(mid, 4, "get upload url fail");
            }

            // On an upload failure, the context first gets a map holding only the message id. Then
            // the send event goes out with the id and the code-999 result, in the same order as
            // the normal result path.
            private void onFailed(String mid, int status, String extraInfo) {
                Map<String, Object> info = new HashMap<>();
                info.put("messageId", mid);
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
                info = new HashMap<>();
                info.put("messageId", mid);
                info.put("ret", IMMapUtil.convertMsgOpRet(999, mid, status, extraInfo));
                JSONObject result = wrapAsJson(info);
                sendEventToUnity(EVENT_SEND_MESSAGE, result);
            }

            @Override
            public void onUploadSuccess(String mid, boolean isImage) {

            }

            @Override
            public void onGetUrlSuccess(String mid, boolean isImage) {

            }
        });
        service.sendMessage(inbox, cid, conversationType, msgSendData, new MsgOpListener() {
            @Override
            public void onResult(MsgOpResult ret, IMMessage message) {
                // When the service returns a message, the context gets a map with only its id, and
                // the event uses a fresh map holding that id plus "ret". When there is no message,
                // no context reply is made and the event holds only "ret".
                Map<String, Object> info = new HashMap<>();
                if (message != null) {
                    info.put("messageId", message.uuid);
                    info = new HashMap<>();
                    info.put("messageId", message.uuid);
                    callbackToUnity(mGBridgeContext, wrapAsJson(info));
                }
                info.put("ret", convertToMap(ret));
                JSONObject result = wrapAsJson(info);
                sendEventToUnity(EVENT_SEND_MESSAGE, result);
            }
        });
    }

    /**
     * Both ids must be non-empty, or the call replies code 2. The result goes back through the
     * context rather than the send event, with the message id when the service returns a message.
     */
    @GBridgeMethod(callName = "resendMessage")
    public void resendMessage(@GBridgeParam(value = "conversationId") String cid,
                              @GBridgeParam(value = "messageId") String mid,
                              @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "resendMessage, cid:" + cid + ", messageId:" + mid);

        //param check
        if (TextUtils.isEmpty(cid)) {
            callbackResult(mGBridgeContext, 2, "empty conversationId");
            return;
        }

        if (TextUtils.isEmpty(mid)) {
            callbackResult(mGBridgeContext, 2, "empty messageId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.resendMessage(cid, mid, new MsgOpListener() {
            @Override
            public void onResult(MsgOpResult ret, IMMessage message) {
                Map<String, Object> info = new HashMap<>();
                if (message != null) {
                    info.put("messageId", message.uuid);
                }
                info.put("ret", convertToMap(ret));
                JSONObject result = wrapAsJson(info);
                callbackToUnity(mGBridgeContext, result);
            }
        });
    }

    /**
     * The message id arrives as an Object, and only a String is looked up among the loaded
     * messages. If that gives nothing, the conversation's last message is used when its uuid
     * equals the id, so the latest message can be found even when it is not loaded. Returns null
     * when neither matches.
     */
    @GBridgeMethod(callName = "getMessageWithID", sync = true)
    public String getMessageWithID(@GBridgeParam(value = "conversationId") String cid, @GBridgeParam(value = "messageId") Object mid) {
        logI(TAG, "getMessageWithID, cid:" + cid + ", messageId:" + mid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        IMMessage message = mid instanceof String ? service.getLoadMessage(cid, (String) mid) : null;
        if (message == null) {
            IMConversation conversation = service.getConversation(cid);
            if (conversation != null && conversation.lastMessage != null && conversation.lastMessage.uuid.equals(mid)) {
                message = conversation.lastMessage;
            }
        }

        return message == null ? null : IMMapUtil.toJson(IMMapUtil.convertMessage(message));
    }

    /**
     * Both ids must be non-empty, or the call replies -1003. Success replies code 0, and the
     * deleted message the service returns is not passed on.
     */
    @GBridgeMethod(callName = "deleteMessageID")
    public void deleteMessageID(@GBridgeParam(value = "conversationId") String cid,
                                @GBridgeParam(value = "messageId") String mid,
                                @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "deleteMessageID, cid:" + cid + ", messageId:" + mid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        if (TextUtils.isEmpty(mid)) {
            callbackParamError(mGBridgeContext, "empty messageId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.deleteMessage(cid, mid, new IMRequestListener<IMMessage>() {
            @Override
            public void onSuccess(IMMessage imMessage) {
                callbackResult(mGBridgeContext, 0, "");
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Synchronous count of loaded messages in a conversation, taken straight from the service.
     */
    @GBridgeMethod(callName = "numberOfMessages", sync = true)
    public int numberOfMessages(@GBridgeParam(value = "conversationId") String cid) {
        logI(TAG, "numberOfMessages, cid:" + cid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        return service.getMessageCount(cid);
    }

    /**
     * When the service does not keep reverse order, the index is mirrored against the count, so
     * the caller sees the list in the opposite order. For example, with 10 messages, index 0 reads
     * position 9 and index 9 reads position 0. With reverse order, the index is used unchanged.
     */
    @GBridgeMethod(callName = "messageAtIndex", sync = true)
    public String messageAtIndex(@GBridgeParam(value = "conversationId") String cid, @GBridgeParam(value = "index") int index) {
        logI(TAG, "messageAtIndex, cid:" + cid + ", index:" + index);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        IMMessage message = service.getMessageByPosition(cid, !service.isReverseMessageOrder() ? service.getMessageCount(cid) - 1 - index : index);
        return message == null ? null : IMMapUtil.toJson(IMMapUtil.convertMessage(message));
    }

    /**
     * Replies -1001 without starting a load when the service does not know the conversation.
     * Otherwise it replies code 0 once loading finishes, or the service's error.
     */
    @GBridgeMethod(callName = "loadOlderMessages")
    public void loadOlderMessages(@GBridgeParam(value = "conversationId") String cid,
                                  @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "loadOlderMessages, cid:" + cid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        IMConversation conversation = service.getConversation(cid);
        if (conversation == null) {
            callbackResult(mGBridgeContext, -1001, "conversation not found");
            return;
        }
        service.loadOldMessages(cid, new IMRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callbackResult(mGBridgeContext, 0, "");
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Same flow as loadOlderMessages but loads the newer side. An unknown conversation replies
     * -1001.
     */
    @GBridgeMethod(callName = "loadNewerMessages")
    public void loadNewerMessages(@GBridgeParam(value = "conversationId") String cid,
                                  @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "loadNewerMessages, cid:" + cid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        IMConversation conversation = service.getConversation(cid);
        if (conversation == null) {
            callbackResult(mGBridgeContext, -1001, "conversation not found");
            return;
        }
        service.loadNewMessages(cid, new IMRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callbackResult(mGBridgeContext, 0, "");
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Synchronous. It returns a text message built by GMIMSendMessage as JSON, in the form the
     * send calls parse back into GMIMSendMessage.
     */
    @GBridgeMethod(callName = "constructTextMessage", sync = true)
    public String constructTextMessage(@GBridgeParam(value = "text") String text) {
        logI(TAG, "constructTextMessage");
        return IMMapUtil.toJson(GMIMSendMessage.constructTextMessage(text));
    }

    /**
     * Builds an image send message and points its origin, preview and thumbnail URLs at the given
     * local path. The URLs are set only when the message and its image info are both non-null, and
     * a null message is passed to toJson as is.
     */
    @GBridgeMethod(callName = "constructImageMessage", sync = true)
    public String constructImageMessage(@GBridgeParam(value = "imagePath") String imagePath,
                                        @GBridgeParam(value = "imageWidth") int imageWidth,
                                        @GBridgeParam(value = "imageHeight") int imageHeight,
                                        @GBridgeParam(value = "mime") String mime,
                                        @GBridgeParam(value = "format") String format,
                                        @GBridgeParam(value = "thumbWidth") int thumbWidth,
                                        @GBridgeParam(value = "thumbHeight") int thumbHeight,
                                        @GBridgeParam(value = "previewWidth") int previewWidth,
                                        @GBridgeParam(value = "previewHeight") int previewHeight) {
        logI(TAG, "constructImageMessage");
        GMIMSendMessage message = GMIMSendMessage.constructImageMessage(imagePath, imageWidth, imageHeight, mime, format, thumbWidth, thumbHeight, previewWidth, previewHeight);
        if (message != null && message.oImageInfo != null) {
            message.oImageInfo.originImageURL = imagePath;
            message.oImageInfo.previewImageURL = imagePath;
            message.oImageInfo.thumbImageURL = imagePath;
        }

        return IMMapUtil.toJson(message);
    }

    /**
     * Synchronous. It returns a voice message built from the voice id as JSON.
     */
    @GBridgeMethod(callName = "constructVoiceMessage", sync = true)
    public String constructVoiceMessage(@GBridgeParam(value = "voiceId") String voiceId) {
        logI(TAG, "constructVoiceMessage");
        return IMMapUtil.toJson(GMIMSendMessage.constructVoiceMessage(voiceId));
    }

    /**
     * Returns the message's text content, or an empty string when the service has no loaded
     * message for the ids.
     */
    @GBridgeMethod(callName = "getTextContent", sync = true)
    public String getTextContent(@GBridgeParam(value = "conversationId") String cid,
                                 @GBridgeParam(value = "messageId") String mid) {
        logI(TAG, "getTextContent");
        IMMessage message = ServiceManager.get().getService(IIMService.class).getLoadMessage(cid, mid);
        if (message != null) {
            return message.getTextFromContent();
        }

        return "";
    }

    /**
     * A loaded message supplies its own image data, converted by convert so the local path wins as
     * origin URL. When the message is not loaded, the image cached under the message id from
     * broadcast results is used instead. Returns null when neither source has an image.
     */
    @GBridgeMethod(callName = "getImage", sync = true)
    public String getImage(@GBridgeParam(value = "conversationId") String cid,
                           @GBridgeParam(value = "messageId") String mid) {
        logI(TAG, "getImage");
        IMMessage message = ServiceManager.get().getService(IIMService.class).getLoadMessage(cid, mid);
        GMIMImage image = null;
        if (message != null) {
            MsgImgData data = message.getImgDataFromContent();
            if (data != null) {
                image = convert(data);
            }
        } else {
            image = BroadCastImgManager.getImage(mid);
        }

        return image == null ? null : IMMapUtil.toJson(image);
    }

    /**
     * Returns the voice id from a loaded message's content, or an empty string when the message is
     * not loaded.
     */
    @GBridgeMethod(callName = "getVoiceId", sync = true)
    public String getVoiceId(@GBridgeParam(value = "conversationId") String cid,
                             @GBridgeParam(value = "messageId") String mid) {
        logI(TAG, "getVoiceId");
        IMMessage message = ServiceManager.get().getService(IIMService.class).getLoadMessage(cid, mid);
        if (message != null) {
            return message.getVoiceIdFromContent();
        }
        return "";
    }

    /**
     * Adds bSkipRealSend = true to the passed JSON object itself and returns its string form. A
     * null input returns an empty string, and a failed put is logged and leaves the object
     * unchanged.
     */
    @GBridgeMethod(callName = "skipRealSendAndMarkAsSent", sync = true)
    public String skipRealSendAndMarkAsSent(@GBridgeParam(value = "sendMessage") JSONObject sendMessage) {
        logI(TAG, "skipRealSendAndMarkAsSent");
        if (sendMessage == null) {
            return "";
        }

        put(sendMessage, "bSkipRealSend", true);

        return sendMessage.toString();
    }

    /**
     * Both ids must be non-empty, or the call replies -1003. Success replies code 0 without the
     * recalled message, and failure returns the error fields.
     */
    @GBridgeMethod(callName = "recallMessage")
    public void recallMessage(@GBridgeParam(value = "conversationId") String cid,
                              @GBridgeParam(value = "messageId") String mid,
                              @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "recallMessage, cid:" + cid + ", messageId:" + mid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        if (TextUtils.isEmpty(mid)) {
            callbackParamError(mGBridgeContext, "empty messageId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.recallMessage(cid, mid, new IMRequestListener<IMMessage>() {
            @Override
            public void onSuccess(IMMessage imMessage) {
                callbackResult(mGBridgeContext, 0, "");
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Uses the same validation as sendMessageAsync, but the conversation id is converted to a long
     * with getLong, so a non-numeric id reaches the service as 0. Upload failures and the send
     * result both come back through the context, not as events.
     */
    @GBridgeMethod(callName = "broadCastSendMessage")
    public void broadCastSendMessage(@GBridgeParam(value = "message") JSONObject msgJson,
                                     @GBridgeParam(value = "inbox") int inbox,
                                     @GBridgeParam(value = "conversationId") String cid,
                                     @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "broadCastSendMessage, cid:" + cid);

        //param check
        if (TextUtils.isEmpty(cid)) {
            callbackResult(mGBridgeContext, 2, "empty conversationId");
            return;
        }

        if (msgJson == null) {
            callbackResult(mGBridgeContext, 2, "messageJson is null");
            return;
        }

        GMIMSendMessage msg = IMMapUtil.fromJson(msgJson.toString(), GMIMSendMessage.class);

        if (msg == null) {
            callbackResult(mGBridgeContext, 2, "GMIMSendMessage is null");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        if (service == null) {
            callbackServiceNotFound(mGBridgeContext);
            return;
        }

        MsgSendData msgSendData = convertToMsgSendData(msg, new MediaMsgUploadListener() {

            @Override
            public void onUploadProgress(String mid) {

            }

            @Override
            public void onUploadFail(String mid, boolean isImage) {
                onFailed(mid, 2, "upload fail");
            }

            @Override
            public void onGetUrlFail(String mid, boolean isImage) {
                onFailed(mid, 4, "get upload url fail");
            }

            private void onFailed(String mid, int status, String extraInfo) {
                Map<String, Object> info = new HashMap<>();
                info.put("messageId", mid);
                info.put("ret", IMMapUtil.convertMsgOpRet(999, mid, status, extraInfo));
                JSONObject result = wrapAsJson(info);
                callbackToUnity(mGBridgeContext, result);
            }

            @Override
            public void onUploadSuccess(String mid, boolean isImage) {

            }

            @Override
            public void onGetUrlSuccess(String mid, boolean isImage) {

            }
        });
        service.broadcastSendMessage(inbox, getLong(cid), msgSendData, new MsgOpListener() {
            @Override
            public void onResult(MsgOpResult ret, IMMessage message) {
                Map<String, Object> info = new HashMap<>();
                if (message != null) {
                    info.put("messageId", message.uuid);
                }
                info.put("ret", convertToMap(ret));
                JSONObject result = wrapAsJson(info);
                callbackToUnity(mGBridgeContext, result);
            }
        });
    }

    /**
     * Fetches one page of broadcast messages starting at cursor, with up to limit items; the id is
     * converted with getLong. A null page replies -9999. A real page is converted by
     * convertToBroadCastMsgResult, which also caches its images for getImage.
     */
    @GBridgeMethod(callName = "loadNewBroadCastMessage")
    public void loadNewBroadCastMessage(@GBridgeParam(value = "conversationId") String cid,
                                        @GBridgeParam(value = "inbox") int inbox,
                                        @GBridgeParam(value = "cursor") long cursor,
                                        @GBridgeParam(value = "limit") long limit,
                                        @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "loadNewBroadCastMessage, cid:" + cid);
        if (TextUtils.isEmpty(cid)) {
            callbackParamError(mGBridgeContext, "empty conversationId");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.broadcastRecvNewMessage(inbox, getLong(cid), cursor, limit, new IMRequestListener<IMMsgPageData>() {
            @Override
            public void onSuccess(IMMsgPageData result) {
                if (result == null) {
                    callbackResult(mGBridgeContext, -9999, "result is null");
                    return;
                }
                callbackToUnity(mGBridgeContext, wrapAsJson(convertToBroadCastMsgResult(result)));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);

            }
        });
    }

    /**
     * Passes the delay to the service unchanged as a long, with no reply and no range check.
     */
    @GBridgeMethod(callName = "setBroadCastThrottleDelay")
    public void setBroadCastThrottleDelay(@GBridgeParam(value = "delay") long delay) {
        logI(TAG, "setBroadCastThrottleDelay, delay:" + delay);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.setBroadcastReceiveInterval(delay);
    }

    /**
     * Ignores an empty id. It registers the receive event, then creates, stores and starts a
     * receiver only when none is cached for the id, so repeated calls start receiving once. Each
     * delivery is converted the same way as a loaded page and sent as the broadcast event.
     */
    @GBridgeMethod(callName = "registerBroadCastListener")
    public void registerBroadCastListener(@GBridgeParam(value = "conversationId") String cid) {
        logI(TAG, "registerBroadCastListener, conversationId:" + cid);
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        GBridgeManager.registerEvent(mTunnel, EVENT_RECEIVE_BROADCAST_MESSAGE);
        BroadcastMsgReceiver recv = mBroadcastReceiverMap.get(cid);
        if (recv == null) {
            recv = new BroadcastMsgReceiver() {
                @Override
                public void onReceiveBroadcastMsg(IMMsgPageData result) {
                    sendEventToUnity(EVENT_RECEIVE_BROADCAST_MESSAGE, wrapAsJson(convertToBroadCastMsgResult(result)));
                }
            };

            mBroadcastReceiverMap.put(cid, recv);

            IIMService service = ServiceManager.get().getService(IIMService.class);
            service.startReceiveBroadcastMessage(cid, recv);
        }
    }

    /**
     * Ignores an empty id or one with no cached receiver. Otherwise it removes the map entry first
     * and then stops the service receiver it held.
     */
    @GBridgeMethod(callName = "unregisterBroadCastListener")
    public void unregisterBroadCastListener(@GBridgeParam(value = "conversationId") String cid) {
        logI(TAG, "unregisterBroadCastListener, conversationId:" + cid);
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        BroadcastMsgReceiver receiver = mBroadcastReceiverMap.get(cid);
        if (receiver != null) {
            mBroadcastReceiverMap.remove(cid);
            IIMService service = ServiceManager.get().getService(IIMService.class);
            service.stopReceiveBroadcastMessage(cid, receiver);
        }
    }

    /**
     * Returns an empty map for null data. Otherwise the map holds code 0, the next cursor, the
     * conversation id and, when the list exists, "messagesArray" with the converted messages,
     * skipping null entries. Each message with image data also has its image stored in
     * BroadCastImgManager under its uuid, which is where getImage looks for messages the service
     * has not loaded.
     */
    private HashMap convertToBroadCastMsgResult(IMMsgPageData data) {
        Map<String, Object> info = getResultMap(0, "");
        if (data == null) {
            return new HashMap();
        }
        info.put("nextCursor", data.nextCursor);
        info.put("conversationId", data.conversationId);
        if (data.messageList != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (IMMessage src : data.messageList) {
                if (src == null) {
                    continue;
                }
                MsgImgData msgImgData = src.getImgDataFromContent();
                if (msgImgData != null) {
                    GMIMImage image = convert(msgImgData);
                    BroadCastImgManager.put(src.uuid, image);
                }
                list.add(IMMapUtil.convertMessage(src));
            }
            info.put("messagesArray", list);
        }

        return (HashMap) info;
    }

    /**
     * Parses the conversation array into GMIMBroadCastRet items, and a null parse replies -1003.
     * On success, "infosArray" is added only when the service returns a list, and null counts are
     * skipped.
     */
    @GBridgeMethod(callName = "broadCastUserCounter")
    public void broadCastUserCounter(@GBridgeParam(value = "conversationsArray") JSONArray array,
                                     @GBridgeParam(value = "inbox") int inbox,
                                     @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "broadCastUserCounter");

        // The anonymous TypeToken subclass keeps the generic list type at runtime, so IMMapUtil
        // can parse each array element as a GMIMBroadCastRet.
        Type type = new TypeToken<List<GMIMBroadCastRet>>() {
        }.getType();
        List<GMIMBroadCastRet> convs = IMMapUtil.fromJson(array.toString(), type);
        if (convs == null) {
            callbackParamError(mGBridgeContext, "null conversationsArray");
            return;
        }


        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.getUserCount(inbox, IMMapUtil.convert(convs), new IMRequestListener<List<IMConversationUserCount>>() {
            @Override
            public void onSuccess(List<IMConversationUserCount> infos) {
                Map<String, Object> info = getResultMap(0, "");

                if (infos != null) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (IMConversationUserCount count : infos) {
                        if (count == null) {
                            continue;
                        }

                        list.add(IMMapUtil.convertBroadCastRet(count));
                    }
                    info.put("infosArray", list);
                }
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);

            }
        });
    }

    /**
     * Replies code 0 with the converted profile under "profile", or the service's error. The
     * service is looked up through ComponentsHelper here.
     */
    @GBridgeMethod(callName = "fetchUserInfoInInbox")
    public void fetchUserInfoInInbox(@GBridgeParam(value = "inbox") int inbox,
                                     @GBridgeParam(value = "userID") long userID,
                                     @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "fetchUserInfoInInbox");

        IIMService service = ComponentsHelper.getComponent(IIMService.class);
        service.fetchUserInfoInInbox(inbox, userID, new IMRequestListener<IMDetailUserInfo>() {
            @Override
            public void onSuccess(IMDetailUserInfo result) {
                Map<String, Object> info = getResultMap(0, "");
                info.put("profile", IMMapUtil.convertUserProfile(result));
                callbackToUnity(mGBridgeContext, wrapAsJson(info));
            }

            @Override
            public void onFailure(IMErrorInfo error) {
                callbackResult(mGBridgeContext, error);
            }
        });
    }

    /**
     * Parses the user ids, and a null parse replies -1003. The block flags, conversation id, short
     * id and type pass through unchanged. On success, "modifiedUsers" holds the list the service
     * returns, as is.
     */
    @GBridgeMethod(callName = "modifyUsersBlockList")
    public void modifyUsersBlockList(@GBridgeParam(value = "inbox") int inbox,
                                     @GBridgeParam(value = "arrUserID") JSONArray arrUserID,
                                     @GBridgeParam(value = "toBlockList") boolean toBlockList,
                                     @GBridgeParam(value = "blockType") boolean blockTypeOne2One,
                                     @GBridgeParam(value = "conversationId") String conversationId,
                                     @GBridgeParam(value = "shortId") long shortId,
                                     @GBridgeParam(value = "conversationType") int conversationType,
                                     @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "modifyUsersBlockList");

        List<Long> userIds = getAsLongList(arrUserID.toString());
        if (userIds == null) {
            callbackParamError(mGBridgeContext, "null arrUserID");
            return;
        }

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.modifyUsersBlockList(inbox, userIds, toBlockList, blockTypeOne2One,
                conversationId, shortId, conversationType,
                new IMRequestListener<List<Long>>() {
                    @Override
                    public void onSuccess(List<Long> result) {
                        Map<String, Object> info = getResultMap(0, "");
                        info.put("modifiedUsers", result);
                        callbackToUnity(mGBridgeContext, wrapAsJson(info));
                    }

                    @Override
                    public void onFailure(IMErrorInfo error) {
                        callbackResult(mGBridgeContext, error);
                    }
                });
    }

    /**
     * Replies code 0 with the service's boolean under "isInBlockList", or the error fields; no
     * parameter is checked first.
     */
    @GBridgeMethod(callName = "fetchUserBlockStatusInInbox")
    public void fetchUserBlockStatusInInbox(@GBridgeParam(value = "inbox") int inbox,
                                            @GBridgeParam(value = "userID") long userID,
                                            @GBridgeParam(value = "blockType") boolean blockTypeOne2One,
                                            @GBridgeParam(value = "conversationId") String conversationId,
                                            @GBridgeParam(value = "shortId") long shortId,
                                            @GBridgeParam(value = "conversationType") int conversationType,
                                            @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "fetchUserBlockStatusInInbox");

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.fetchUserBlockStatusInInbox(inbox, userID, blockTypeOne2One,
                conversationId, shortId, conversationType,
                new IMRequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        Map<String, Object> info = getResultMap(0, "");
                        info.put("isInBlockList", result);
                        callbackToUnity(mGBridgeContext, wrapAsJson(info));
                    }

                    @Override
                    public void onFailure(IMErrorInfo error) {
                        callbackResult(mGBridgeContext, error);
                    }
                });
    }

    /**
     * A null result replies -9999. Otherwise the reply carries nextCursor and hasMore, plus
     * "blockListUsers" when the list exists, with each non-null user reduced to createAt and
     * userID.
     */
    @GBridgeMethod(callName = "fetchBlockListUsersInInbox")
    public void fetchBlockListUsersInInbox(@GBridgeParam(value = "inbox") int inbox,

                                           @GBridgeParam(value = "cursor") long cursor,
                                           @GBridgeParam(value = "limit") int limit,
                                           @GBridgeParam(value = "blockType") boolean blockTypeOne2One,
                                           @GBridgeParam(value = "conversationId") String conversationId,
                                           @GBridgeParam(value = "shortId") long shortId,
                                           @GBridgeParam(value = "conversationType") int conversationType,
                                           @GBridgeParam GBridgeContext mGBridgeContext) {
        logI(TAG, "fetchBlockListUsersInInbox");

        IIMService service = ServiceManager.get().getService(IIMService.class);
        service.fetchBlockListUsersInInbox(inbox, cursor, limit,
                blockTypeOne2One, conversationId, shortId, conversationType,
                new IMRequestListener<IMBlockListInfo>() {
                    @Override
                    public void onSuccess(IMBlockListInfo result) {
                        if (result == null) {
                            callbackResult(mGBridgeContext, -9999, "result is null");
                            return;
                        }
                        Map<String, Object> info = getResultMap(0, "");
                        info.put("nextCursor", result.nextCursor);
                        info.put("hasMore", result.hasMore);
                        if (result.userList != null) {
                            List<Map<String, Object>> list = new ArrayList<>();
                            for (IMBlockUserInfo user : result.userList) {
                                if (user == null) {
                                    continue;
                                }
                                Map<String, Object> info2 = new HashMap<>();
                                info2.put("createAt", user.createTime);
                                info2.put("userID", user.userId);
                                list.add(info2);
                            }
                            info.put("blockListUsers", list);
                        }
                        callbackToUnity(mGBridgeContext, wrapAsJson(info));
                    }

                    @Override
                    public void onFailure(IMErrorInfo error) {
                        callbackResult(mGBridgeContext, error);
                    }
                });
    }

    /**
     * Synchronous. It returns the conversation's hasMore flag, or false when the service does not
     * know the conversation.
     */
    @GBridgeMethod(callName = "hasOlderMessages", sync = true)
    public boolean hasOlderMessages(@GBridgeParam(value = "conversationId") String cid) {
        logI(TAG, "hasOlderMessages, cid:" + cid);
        IIMService service = ServiceManager.get().getService(IIMService.class);
        IMConversation conversation = service.getConversation(cid);

        if (conversation != null) {
            return conversation.hasMore;
        }
        return false;
    }

    /**
     * Returns the current uid as a decimal string, or "0" when the service cannot be found.
     */
    @GBridgeMethod(callName = "getCurrentUserId", sync = true)
    public String getCurrentUserId() {
        IIMService service = ServiceManager.get().getService(IIMService.class);
        long uid = service == null ? 0 : service.getCurrentUid();
        logI(TAG, "getCurrentUserId, userId:" + uid);
        return String.valueOf(uid);
    }

    /**
     * Short form of the shared result shape, without a log id.
     */
    private static HashMap getResultMap(int code, String extraInfo) {
        return getResultMap(code, extraInfo, null);
    }

    /**
     * Builds the shared result shape used by every reply. The log id key is added only when it is
     * non-null; for example, (0, "", null) gives {"code":0,"message":""}.
     */
    private static HashMap getResultMap(int code, String extraInfo, String logId) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("code", code);
        info.put("message", extraInfo);
        if (logId != null) {
            info.put("logId", logId);
        }
        return info;
    }

    /**
     * A null error gives an empty map with no code at all. Status and check code are added only
     * when nonzero, and the check message only when non-null. For example, code 5 with status 0
     * and check code 3 yields code, message and checkCode, plus logId when present.
     */
    private static HashMap getResultMap(IMErrorInfo error) {
        if (error == null) {
            return new HashMap();
        }

        HashMap<String, Object> result = getResultMap(error.code, error.extraInfo, error.logId);
        if (error.status != 0) {
            result.put("status", error.status);
        }

        if (error.checkCode != 0) {
            result.put("checkCode", error.checkCode);
        }

        if (error.checkMsg != null) {
            result.put("checkMsg", error.checkMsg);
        }
        return result;
    }

    /**
     * Puts into a plain map, logging and swallowing any exception from the map; it returns 0 in
     * every case.
     */
    private static int put(Map map, String key, Object value) {
        try {
            map.put(key, value);
        } catch (Exception e) {
            logE(TAG, "map put failed, " + e);
        }
        return 0;
    }

    /**
     * Puts into a JSONObject and returns false after logging when the put throws, or true
     * otherwise.
     */
    private static boolean put(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            logE(TAG, "jsonObject put failed, " + e);
            return false;
        }

        return true;
    }

    /**
     * A null map gives an empty JSONObject; otherwise a new JSONObject is built from the map's
     * entries.
     */
    private static JSONObject wrapAsJson(Map map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    /**
     * Round-trips the map through IMMapUtil's JSON text and back into a JSONObject. Any failure is
     * logged and yields an empty object.
     */
    private JSONObject serializeToJson(Map map) {
        try {
            return new JSONObject(IMMapUtil.toJson(map));
        } catch (Exception e) {
            logE(TAG, "serializeToJson, " + e);
        }
        return new JSONObject();
    }

    /**
     * Returns whatever IMMapUtil.fromJson gives for a list of Long, and callers treat a null
     * result as invalid input.
     */
    @Nullable
    private List<Long> getAsLongList(String json) {
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        return IMMapUtil.fromJson(json, type);
    }

    /**
     * Parses JSON text into a string-to-string map through IMMapUtil, using a TypeToken for the
     * generic type.
     */
    private Map<String, String> getAsMap(String json) {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return IMMapUtil.fromJson(json, type);
    }

    /**
     * Parameter problems are all reported with code -1003 and the given message.
     */
    private void callbackParamError(GBridgeContext mGBridgeContext, String msg) {
        callbackResult(mGBridgeContext, -1003, msg);
    }

    /**
     * Replies with just a code and message, for example (0, "") for success.
     */
    private void callbackResult(GBridgeContext mGBridgeContext, int code, String extraInfo) {
        callbackToUnity(mGBridgeContext, wrapAsJson(getResultMap(code, extraInfo)));
    }

    /**
     * Replies with the error mapped by getResultMap, which is an empty object when the error is
     * null.
     */
    private void callbackResult(GBridgeContext mGBridgeContext, IMErrorInfo error) {
        callbackToUnity(mGBridgeContext, wrapAsJson(getResultMap(error)));
    }

    /**
     * Replies with code, message and log id.
     */
    private void callbackResult(GBridgeContext mGBridgeContext, int code, String extraInfo, String logId) {
        callbackToUnity(mGBridgeContext, wrapAsJson(getResultMap(code, extraInfo, logId)));
    }

    /**
     * A missing service is always reported as code -9999 with a fixed message.
     */
    private void callbackServiceNotFound(GBridgeContext mGBridgeContext) {
        callbackResult(mGBridgeContext, -9999, "cannot find IIMService");
    }

    /**
     * Does nothing when there is no context, and replies -9999 when the op result is null.
     * Otherwise the reply takes the code, message and log id from the op result, and adds the
     * converted op result under "ret" only when withOpResult is true.
     */
    private void handleCallback(GBridgeContext mGBridgeContext, ConversationOpResult opResult, boolean withOpResult) {
        if (mGBridgeContext == null) {
            return;
        }

        if (opResult == null) {
            callbackResult(mGBridgeContext, -9999, "ConversationOpResult is null");
            return;
        }

        Map<String, Object> info = getResultMap(opResult.code, opResult.extraInfo, opResult.logId);
        if (withOpResult) {
            info.put("ret", IMMapUtil.convertConversationOpRet(opResult));
        }
        callbackToUnity(mGBridgeContext, wrapAsJson(info));
    }

    /**
     * Thin wrapper so conversation and message op results can share the convertToMap name at call
     * sites.
     */
    private static Map convertToMap(ConversationOpResult result) {
        return IMMapUtil.convertConversationOpRet(result);
    }

    private static Map convertToMap(MsgOpResult result) {
        return IMMapUtil.convertMsgOpRet(result);
    }

    /**
     * Converts through IMMapUtil, then sets the origin URL to the local path when it is non-empty,
     * and to the remote origin URL otherwise. For example, an empty localPath with originUrl set
     * gives originUrl.
     */
    private GMIMImage convert(MsgImgData src) {
        GMIMImage image = IMMapUtil.convert(src);
        image.originImageURL = TextUtils.isEmpty(src.localPath) ? src.originUrl : src.localPath;
        return image;
    }

    /**
     * Converts the parsed message for the service and attaches the upload listener, whose failure
     * hooks report upload errors.
     */
    private MsgSendData convertToMsgSendData(GMIMSendMessage msg, MediaMsgUploadListener listener) {
        return IMMapUtil.convert(msg, listener);
    }

    /**
     * Returns 0 for an empty string or any text Long.parseLong rejects. For example, "123" gives
     * 123, while "12a" or a value beyond the long range gives 0.
     */
    private long getLong(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Writes info lines only while mLogOpen is true.
     */
    private void logI(String tag, String msg) {
        if (mLogOpen) {
            SdkLog.i(tag, msg);
        }
    }

    /**
     * Writes error lines unconditionally, whatever the log flag.
     */
    private static void logE(String tag, String msg) {
        SdkLog.e(tag, msg);
    }

    /**
     * Reports the tunnel given at construction, the same one all events are sent through.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
