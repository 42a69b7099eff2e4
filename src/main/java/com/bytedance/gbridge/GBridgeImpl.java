/*
 * Implements the native side of a JSON message bridge with an engine: native code calls engine
 * functions, sends events and listens for engine events, while the engine calls annotated methods
 * of registered modules. registerModule reflects over a module and fills methodInfos, which the
 * async, sync and mix-call handlers consult to check params, build an argument list and invoke the
 * method. Native calls that expect a reply are stored in pendingCalls under a clock-based id.
 * handleEngineCallback matches that id against the reply's callback id, or the once-a-second check
 * in handleMessage drops the entry as timed out. Messages this class sends itself go through
 * EngineDispatcher.sendToEngine with this bridge's engine name.
 */
package com.bytedance.gbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.gbridge.exception.MethodExistException;
import com.bytedance.gbridge.model.BridgeError;
import com.bytedance.gbridge.model.BridgeMsg;
import com.bytedance.gbridge.model.CallEntity;
import com.bytedance.gbridge.model.MethodInfo;
import com.bytedance.gbridge.model.ParamInfo;
import com.bytedance.gbridge.utils.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IGBridge的具体实现
 */
public class GBridgeImpl implements IGBridge, Handler.Callback {

    /**
     * Simple type names used by buildInvokeArgs to pick a default for an absent optional
     * parameter: number types get 0, boolean types false and String an empty string; the
     * constructor arguments are only capacity hints.
     */
    public static List<String> numberTypes = new ArrayList<>(10);
    public static List<String> stringTypes = new ArrayList<>(1);
    public static List<String> booleanTypes = new ArrayList<>(2);

    static {
        numberTypes.add(int.class.getSimpleName());
        numberTypes.add(Integer.class.getSimpleName());

        numberTypes.add(long.class.getSimpleName());
        numberTypes.add(Long.class.getSimpleName());

        numberTypes.add(float.class.getSimpleName());
        numberTypes.add(Float.class.getSimpleName());

        numberTypes.add(short.class.getSimpleName());
        numberTypes.add(Short.class.getSimpleName());

        numberTypes.add(double.class.getSimpleName());
        numberTypes.add(Double.class.getSimpleName());

        stringTypes.add(String.class.getSimpleName());

        booleanTypes.add(boolean.class.getSimpleName());
        booleanTypes.add(Boolean.class.getSimpleName());
    }

    /**
     * Passed with every outgoing message to EngineDispatcher.sendToEngine, which looks up the
     * engine call by this name, and to each GBridgeContext built here.
     */
    public String engineName;//引擎名
    /**
     * Used by handleMessage for any pending call whose own timeout is zero or less;
     * setCallbackTimeout accepts only positive values.
     */
    public long callbackTimeout = 10 * 1000;//回调超时时间,默认10s;
    /**
     * When false, checkRequiredParams returns null for every call, so missing parameters reach
     * buildInvokeArgs and become null or a default.
     */
    public boolean checkParamNull = true; //是否检查参数为空校验
    public List<IBridgeModule> modules = new ArrayList<>();//注册的Module集合
    /**
     * Events native code may send; sendEvent and sendLocalEvent drop any target not in this list.
     */
    public List<String> registeredEvents = new ArrayList<>();//存储注册的事件
    /**
     * Each engine listen message adds an entry and each unlisten message removes one, so the same
     * event may appear several times and stays listened while any entry remains.
     */
    public List<String> listenedEvents = new ArrayList<>();//存储事件监听

    /**
     * Keyed by call name from registerModule; an engine message's target is looked up here.
     */
    public Map<String, MethodInfo> methodInfos = new ConcurrentHashMap<>();//存储Module方法
    /**
     * Keyed by call id from call(); an entry leaves on a reply in handleEngineCallback or on
     * timeout in handleMessage.
     */
    public Map<Long, CallEntity> pendingCalls = new ConcurrentHashMap<>();//存储带有回调的call
    /**
     * Keyed by event name; listen keeps the first callback for a name and unListen removes it.
     */
    public Map<String, GBridgeCallback> listenCallbacks = new ConcurrentHashMap<>();//存储listen回调
    public Handler timeoutHandler;
    public Handler mainHandler;

    public GBridgeImpl(String engineName) {
        // A Handler built without a looper argument binds to the constructing thread's looper, so
        // the constructor needs such a thread and the timeout check runs there; this first empty
        // message starts the once-a-second cycle.
        timeoutHandler = new Handler(this);
        timeoutHandler.sendEmptyMessage(0);
        // Replies to native-started calls are handed to BridgeMessageTask on this main-thread
        // handler.
        mainHandler = new Handler(Looper.getMainLooper());
        this.engineName = engineName;
    }

    @Override
    public void setCheckParamNull(boolean isTrue) {
        checkParamNull = isTrue;
    }

    /**
     * Native调用Engine方法
     *
     * @param target 要调用的方法名
     */
    @Override
    public void call(String target) {
        call(target, (JSONObject) null);
    }

    /**
     * Native调用Engine方法
     *
     * @param target 要调用的方法名
     */
    @Deprecated
    @Override
    public void call(String target, JSONObject params) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }

        // The clock value only labels the message; with no pendingCalls entry, any reply is logged
        // and dropped by handleEngineCallback.
        long callId = System.currentTimeMillis();
        EngineDispatcher.sendToEngine(engineName, MsgPacker.buildCallMsg(target, params, callId));
    }

    @Override
    public void call(String target, Map<String, Object> params) {
        // A map is wrapped in a JSONObject; a null map stays null rather than becoming an empty
        // object.
        if (params != null) {
            call(target, new JSONObject(params));
        } else {
            call(target, (JSONObject) null);
        }
    }

    @Override
    public void call(String target, Map<String, Object> params, GBridgeCallback callback) {
        if (params != null) {
            // Timeout 0 makes handleMessage use the default callbackTimeout for this call.
            call(target, new JSONObject(params), callback, 0L);
        } else {
            call(target, (JSONObject) null, callback, 0L);
        }
    }

    @Override
    public void call(String target, Map<String, Object> params, GBridgeCallback callback, long timeout) {
        if (params != null) {
            call(target, new JSONObject(params), callback, timeout);
        } else {
            call(target, (JSONObject) null, callback, timeout);
        }
    }

    @Deprecated
    @Override
    public void call(String target, JSONObject params, GBridgeCallback callback) {
        call(target, params, callback, 0L);
    }

    /**
     * Native调用Engine方法并等待回调
     *
     * @param target   要调用的方法名
     * @param params   参数
     * @param callback 回调
     * @param timeout  超时毫秒数，不大于0时使用默认超时时间
     */
    @Deprecated
    @Override
    public void call(String target, JSONObject params, GBridgeCallback callback, long timeout) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }

        // The millisecond clock is the call id; if an entry already holds this id, the id is
        // moved on until it is free.
        long callId = System.currentTimeMillis();
        while (pendingCalls.containsKey(callId)) {
            callId++;
        }
        // The entry is stored before the message is sent, so even an immediate reply finds it when
        // handleEngineCallback looks it up by the reply's callback id.
        if (!pendingCalls.containsKey(callId)) {
            CallEntity callEntity = new CallEntity();
            // A timeout of zero or less means the bridge-wide callbackTimeout applies.
            callEntity.setTimeout(timeout);
            callEntity.setAddTime(System.currentTimeMillis());
            callEntity.setCallback(callback);
            callEntity.setCallName(target);
            pendingCalls.put(callId, callEntity);
        }
        EngineDispatcher.sendToEngine(engineName, MsgPacker.buildCallMsg(target, params, callId));
    }

    /**
     * 异步处理Engine过来消息
     *
     * @param message 消息
     */
    @Override
    public void handleMsgFromEngine(String message) {
        LogUtil.d("handleMsgFromEngine:" + message);
        JSONObject jsonObject;
        // Text that is not a JSON object is logged and ignored; nothing is sent back to the
        // engine.
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngine", e);
            return;
        }

        BridgeMsg bridgeMsg = MsgPacker.parseMsg(jsonObject);

        // Messages whose source is neither 1 nor 2 are ignored.
        if (bridgeMsg.getSource() == 2) {//native发起调用的回调
            this.mainHandler.post(new BridgeMessageTask(this, bridgeMsg));
        } else if (bridgeMsg.getSource() == 1) {//engine发起的调用
            LogUtil.d("handleEngineCall");
            // The first thread with a looper to deliver an engine call becomes the shared engine
            // handler's thread, so later sends to the engine are posted there.
            EngineDispatcher.initEngineHandler();

            GBridgeContext gBridgeContext = new GBridgeContext(engineName, bridgeMsg);
            // Type 0 invokes a registered method, 1 records that the engine listens to an event
            // and acknowledges it, 2 drops one such record, and 3 delivers an engine event to a
            // native listen callback.
            switch (bridgeMsg.getType()) {
                case 0:
                    if (methodInfos.containsKey(bridgeMsg.getTarget())) {
                        if (gBridgeContext.getBridgeMsg() == null) {//没有消息时不处理
                            break;
                        }

                        MethodInfo methodInfo = methodInfos.get(gBridgeContext.getBridgeMsg().getTarget());
                        if (!methodInfo.isSync()) {//同步支持的接口不能被异步调用
                            String errorMsg = checkRequiredParams(gBridgeContext, methodInfo);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                // Missing required params stop the call before it reaches the pool
                                // or the method.
                                gBridgeContext.callBackFailed(BridgeError.ERROR_LACK_PARAM, errorMsg);
                                break;
                            }

                            // Threaded methods run on the shared pool through MethodInvokeTask;
                            // others run on this thread, and the return value is not sent back
                            // from here.
                            if (methodInfo.isThreading()) {
                                ThreadPoolHolder.threadPool.submit(new MethodInvokeTask(this, methodInfo, gBridgeContext));
                            } else {
                                MsgPacker.invokeMethod(methodInfo.getMethod(), methodInfo.getObj(), buildInvokeArgs(gBridgeContext, methodInfo));
                            }
                        } else {
                            gBridgeContext.callBackFailed(BridgeError.ERROR_NOT_SUPPORT_ASYN, "method:[" + gBridgeContext.getBridgeMsg().getTarget() + "] not support asynchronous call.");
                        }
                    } else {
                        gBridgeContext.callBackFailed(BridgeError.ERROR_UNSUPPORT, "method:[" + bridgeMsg.getTarget() + "] not support.");
                    }
                    break;
                case 1:
                    listenedEvents.add(bridgeMsg.getTarget());
                    // The listen is acknowledged with a callback message built from the request,
                    // carrying null data.
                    JSONObject listenCallbackMsg = MsgPacker.buildCallbackMsg(bridgeMsg, null);
                    EngineDispatcher.sendToEngine(engineName, listenCallbackMsg);
                    break;
                case 2:
                    // remove(Object) drops only the first matching entry.
                    listenedEvents.remove(bridgeMsg.getTarget());
                    break;
                case 3:
                    GBridgeCallback callback = listenCallbacks.get(bridgeMsg.getTarget());

                    if (callback != null) {
                        // A nonzero code reports failure with the engine's fail message; zero
                        // passes the data to onSuccess. Events with no native callback for their
                        // target are ignored.
                        if (bridgeMsg.getCode() != 0) {
                            callback.onFailed(bridgeMsg.getCode(), bridgeMsg.getFailMsg());
                        } else {
                            callback.onSuccess(bridgeMsg.getData());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 同步处理Engine过来消息
     *
     * @param message 消息
     * @return 返回处理结果
     */
    @Override
    @SuppressWarnings("unchecked")
    public String handleMsgFromEngineSync(String message) {
        LogUtil.d("handleMsgFromEngineSync:" + message);
        JSONObject jsonObject;
        try {
            // Unparseable text returns null to the caller instead of a reply object.
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngineSync", e);
            return null;
        }

        BridgeMsg bridgeMsg = MsgPacker.parseMsg(jsonObject);
        GBridgeContext gBridgeContext = new GBridgeContext(engineName, bridgeMsg);
        // Every reply is built here with native_sdk_ver, type and code; org.json's put removes a
        // key whose value is null, so value and failMsg are absent whenever they are null.
        JSONObject retMsg = new JSONObject();

        // Example: a target "foo" with no registered method returns code ERROR_UNSUPPORT and
        // failMsg "method:[foo] not support." without invoking anything.
        if (!methodInfos.containsKey(bridgeMsg.getTarget())) {
            try {
                retMsg.put("native_sdk_ver", 3);
                retMsg.put("type", bridgeMsg.getType());
                retMsg.put("value", null);
                retMsg.put("code", BridgeError.ERROR_UNSUPPORT);
                retMsg.put("failMsg", "method:[" + bridgeMsg.getTarget() + "] not support.");
            } catch (JSONException e) {
                LogUtil.e("handleMsgFromEngineSync", e);
            }

            return retMsg.toString();
        }

        MethodInfo methodInfo = methodInfos.get(gBridgeContext.getBridgeMsg().getTarget());
        // Only methods registered with sync set may be called here; the rest get
        // ERROR_NOT_SUPPORT_SYNC.
        if (methodInfo != null && !methodInfo.isSync()) {
            try {
                retMsg.put("native_sdk_ver", 3);
                retMsg.put("type", bridgeMsg.getType());
                retMsg.put("value", null);
                retMsg.put("code", BridgeError.ERROR_NOT_SUPPORT_SYNC);
                retMsg.put("failMsg", "method:[" + gBridgeContext.getBridgeMsg().getTarget() + "] not support sync call.");
            } catch (JSONException e) {
                LogUtil.e("handleMsgFromEngineSync", e);
            }

            return retMsg.toString();
        }

        Object val = null;
        if (gBridgeContext.getBridgeMsg() != null) {
            MethodInfo finalMethod = methodInfos.get(gBridgeContext.getBridgeMsg().getTarget());
            // When required params are missing the method is not invoked and code 102 is
            // returned.
            String errorMsg = checkRequiredParams(gBridgeContext, finalMethod);
            if (TextUtils.isEmpty(errorMsg)) {
                // The method's result becomes the reply's value; a null result leaves the value
                // key out while code stays 0.
                val = MsgPacker.invokeMethod(finalMethod.getMethod(), finalMethod.getObj(), buildInvokeArgs(gBridgeContext, finalMethod));
            } else {
                try {
                    retMsg.put("native_sdk_ver", 3);
                    retMsg.put("type", bridgeMsg.getType());
                    retMsg.put("value", null);
                    retMsg.put("code", BridgeError.ERROR_LACK_PARAM);
                    retMsg.put("failMsg", errorMsg);
                } catch (JSONException e) {
                    LogUtil.e("handleMsgFromEngineSync", e);
                }

                return retMsg.toString();
            }
        }

        try {
            retMsg.put("native_sdk_ver", 3);
            if (val != null) {
                retMsg.put("type", bridgeMsg.getType());
            } else {
                retMsg.put("type", bridgeMsg.getType());
            }

            retMsg.put("value", val);
            retMsg.put("code", 0);
            retMsg.put("failMsg", null);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngineSync", e);
        }

        return retMsg.toString();
    }

    /**
     * 处理Engine带回调的方法
     *
     * @param bridgeMsg Engine返回的消息
     */
    public final void handleEngineCallback(BridgeMsg bridgeMsg) {
        LogUtil.d("handleEngineCallback");
        // Only type-0 replies, which answer a native call, are matched; other types are ignored.
        if (bridgeMsg.getType() == 0) {
            long msgId = bridgeMsg.getCallbackId();
            // An entry already removed by the timeout check is gone, so a late reply is logged and
            // dropped and the callback never sees both a timeout and a result.
            CallEntity callEntity = pendingCalls.get(msgId);

            if (callEntity == null) {
                LogUtil.d("CallEntity empty.");
                return;
            }

            GBridgeCallback callback = callEntity.getCallback();
            if (callEntity.getCallback() == null) {
                LogUtil.d("Callback empty.");
                return;
            }

            if (bridgeMsg.getCode() != 0) {
                callback.onFailed(bridgeMsg.getCode(), bridgeMsg.getFailMsg());
            } else {
                callback.onSuccess(bridgeMsg.getData());
            }

            // Removal happens only after the callback returns; if the callback throws, the entry
            // stays until the timeout check removes it and calls onTimeout.
            pendingCalls.remove(msgId);
        }
    }

    // 供其他任务类调用
    public static void dispatchEngineCallback(GBridgeImpl bridge, BridgeMsg bridgeMsg) {
        // Runs handleEngineCallback unchanged on whatever thread calls this.
        bridge.handleEngineCallback(bridgeMsg);
    }

    /**
     * 组装参数列表
     *
     * @param gBridgeContext 上下文环境
     * @return 参数列表
     */
    @SuppressWarnings("unchecked")
    public final List<Object> buildInvokeArgs(GBridgeContext gBridgeContext, MethodInfo methodInfo) {
        // Arguments follow methodInfo.getParams() order, one per ParamInfo; a parameter whose
        // simple type is GBridgeContext receives the context itself instead of a value from the
        // message.
        List<Object> args = new ArrayList<>();
        for (ParamInfo paramInfo : methodInfo.getParams()) {
            if (paramInfo.getSimpleType().equals(GBridgeContext.class.getSimpleName())) {
                args.add(gBridgeContext);
            } else {
                // With no param object, non-context parameters are treated as absent.
                Object obj = gBridgeContext.getBridgeMsg().getParam() == null ? null : gBridgeContext.getBridgeMsg().getParam().opt(paramInfo.getName());

                //检查默认值
                if (obj == null && paramInfo.isOptional()) {
                    // Example: an optional int "count" missing from the params gets Integer 0, an
                    // optional String gets "", an optional List stays null; an explicit JSON null
                    // is not null here, so it skips the default and is turned into null below.
                    String type = paramInfo.getSimpleType();
                    if (numberTypes.contains(type)) {
                        obj = 0;
                    } else if (booleanTypes.contains(type)) {
                        obj = false;
                    } else if (stringTypes.contains(type)) {
                        obj = "";
                    } else {
                        obj = null;
                    }
                }

                String simpleType = paramInfo.getSimpleType();
                paramInfo.getType();

                //两种空情况参数为null
                if (obj == null || "null".equalsIgnoreCase(obj.toString())) {
                    // JSONObject.NULL prints as "null", so an explicit JSON null becomes Java
                    // null, and so does any string equal to "null" in any case.
                    args.add(null);
                    continue;
                }

                //参数转换
                if ("List".equals(simpleType)) {
                    if (obj instanceof JSONArray) {
                        args.add(convertToList((JSONArray) obj));
                    } else {
                        args.add(obj);
                    }
                } else if ("Map".equals(simpleType)) {
                    if (obj instanceof JSONObject) {
                        args.add(convertToMap((JSONObject) obj));
                    } else {
                        args.add(obj);
                    }
                } else {
                    // Other values pass as org.json produced them, such as Integer or String, with
                    // no conversion to the declared type.
                    args.add(obj);
                }
            }
        }

        return args;
    }

    // 供其他任务类调用
    public static List buildInvokeArgsFrom(GBridgeImpl bridge, GBridgeContext gBridgeContext, MethodInfo methodInfo) {
        // Static entry point that delegates to buildInvokeArgs on the given bridge.
        return bridge.buildInvokeArgs(gBridgeContext, methodInfo);
    }

    /**
     * Copies the top-level entries of a JSON object into a HashMap; the cast to T is unchecked, so
     * values keep their org.json types and a key whose get throws is logged and left out.
     */
    private <T> Map<String, T> convertToMap(JSONObject jsonObject) {
        Map<String, T> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        String key;
        T value;

        while (iterator.hasNext()) {
            key = iterator.next();
            try {
                value = (T) jsonObject.get(key);
                map.put(key, value);
            } catch (JSONException e) {
                LogUtil.e("convertToMap", e);
            }
        }

        return map;
    }

    /**
     * Copies a JSON array into an ArrayList in index order; an element whose get throws is logged
     * and skipped, so the list can be shorter than the array.
     */
    private <T> List<T> convertToList(JSONArray jsonArray) {

        List<T> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                T value = (T) jsonArray.get(i);
                list.add(value);
            } catch (JSONException e) {
                LogUtil.e("convertToList", e);
            }
        }

        return list;
    }

    /**
     * 定时检查是否超时
     *
     * @param msg 消息
     * @return 始终返回false
     */
    @Override
    public boolean handleMessage(Message msg) {

        // Each pending call that has a callback is removed and told onTimeout once its age reaches
        // its own timeout, or callbackTimeout when that is zero or less.
        if (pendingCalls.size() > 0) {
            Set<Long> keySet = pendingCalls.keySet();
            // Removing from a ConcurrentHashMap while iterating its key set does not throw;
            // entries added during the scan may or may not be visited.
            for (Long callId : keySet) {
                CallEntity callEntity = pendingCalls.get(callId);
                if (callEntity == null) {
                    continue;
                }

                GBridgeCallback callback = callEntity.getCallback();
                if (callback != null) {
                    // Example: added at 5000 ms with timeout 0 and default 10000, a check at 15200
                    // finds age 10200 and fires onTimeout; checks run once a second, so a call can
                    // outlive its timeout by up to about a second.
                    long ts = System.currentTimeMillis() - callEntity.getAddTime();
                    long timeout = callEntity.getTimeout() > 0 ? callEntity.getTimeout() : callbackTimeout;
                    if (ts >= timeout) {
                        pendingCalls.remove(callId);
                        callback.onTimeout();
                        LogUtil.d("CallBack Timeout{name:" + callEntity.getCallName() + ",addTime:" + callEntity.getAddTime() + "}");
                    }
                }
            }
        }

        // Rescheduling on every pass keeps the check running while the looper runs; returning
        // false lets the Handler also call its own handleMessage, which is not overridden here.
        timeoutHandler.sendEmptyMessageDelayed(0, 1000);
        return false;
    }

    /**
     * 检查必传参数是否传递
     *
     * @param gBridgeContext 环境
     * @param methodInfo     方法
     * @return 缺少参数，空表示没有缺少参数
     */
    public final String checkRequiredParams(GBridgeContext gBridgeContext, MethodInfo methodInfo) {
        if (!checkParamNull) {
            return null;
        }

        JSONObject jsonObject = gBridgeContext.getBridgeMsg().getParam();
        StringBuilder stringBuilder = null;

        // Example: required String "a" and int "b" with params {"b":1} give "lack
        // params:[String:a]"; with no param object the result is "lack all params." whenever any
        // non-context parameter exists, optional or not.
        for (ParamInfo paramInfo : methodInfo.getParams()) {
            if (paramInfo.getSimpleType().equals(GBridgeContext.class.getSimpleName())) {
                continue;
            }

            if (jsonObject == null) {//传递参数为空
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder("lack all params.");
                }
                continue;
            }

            // has() is true for a key holding JSON null, so an explicit null counts as present and
            // later reaches the method as null.
            if (!jsonObject.has(paramInfo.getName()) && !paramInfo.isOptional()) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder("lack params:");
                }
                stringBuilder.append("[").append(paramInfo.getSimpleType()).append(":").append(paramInfo.getName()).append("]");
            }
        }

        if (stringBuilder != null) {
            return stringBuilder.toString();
        }

        return null;
    }


    /**
     * 设置回调超时时间
     *
     * @param timeout 超时毫秒数
     */
    @Override
    public void setCallbackTimeout(long timeout) {
        if (timeout <= 0) {
            LogUtil.w("timeout must >0");
            return;
        }

        this.callbackTimeout = timeout;
    }

    /**
     * 注册事件
     *
     * @param event 事件名
     */
    @Override
    public void registerEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }

        // Duplicates are ignored so each event is held once.
        if (!registeredEvents.contains(event)) {
            registeredEvents.add(event);
        }
    }

    /**
     * 注册Module
     *
     * @param module 注册的Module
     */
    @Override
    public void registerModule(IBridgeModule module) throws MethodExistException {
        if (module == null) {
            LogUtil.w("module can't be null.");
            return;
        }

        // contains uses equals, so registering the same module again only logs and its methods are
        // not scanned twice.
        if (!modules.contains(module)) {
            modules.add(module);

            Class clazz = module.getClass();
            // getDeclaredMethods returns only methods declared by the module's own class, so
            // annotated methods inherited from a superclass are not registered.
            Method[] methods = clazz.getDeclaredMethods();
            GBridgeMethod gBridgeMethod;
            MethodInfo methodInfo;
            Map<String, MethodInfo> nameMap = methodInfos;

            for (Method method : methods) {
                gBridgeMethod = method.getAnnotation(GBridgeMethod.class);
                if (gBridgeMethod != null) {
                    methodInfo = new MethodInfo();
                    methodInfo.setSync(gBridgeMethod.sync());
                    methodInfo.setMixCall(gBridgeMethod.mixCall());
                    methodInfo.setThreading(gBridgeMethod.threading());

                    // An empty callName in the annotation falls back to the Java method name,
                    // which becomes the key in methodInfos.
                    if (!TextUtils.isEmpty(gBridgeMethod.callName())) {
                        methodInfo.setCallName((gBridgeMethod.callName()));
                    } else {
                        methodInfo.setCallName(method.getName());
                    }

                    List<ParamInfo> paramInfos = new ArrayList<>();

                    //处理参数
                    Class[] paramTypes = method.getParameterTypes();
                    // getParameterAnnotations gives one array per parameter; every annotation
                    // found is read as a GBridgeParam, and index advances once per parameter so
                    // the type taken from paramTypes belongs to that parameter.
                    Annotation[][] annotations = method.getParameterAnnotations();
                    if (annotations != null && paramTypes != null) {
                        int index = 0;

                        ParamInfo paramInfo;
                        for (int i = 0; i < annotations.length; i++) {
                            Annotation[] paramAnnotations = annotations[i];
                            if (paramAnnotations != null) {
                                for (Annotation paramAnnotation : paramAnnotations) {
                                    paramInfo = new ParamInfo();

                                    GBridgeParam gBridgeParam = (GBridgeParam) paramAnnotation;
                                    paramInfo.setName(gBridgeParam.value());
                                    paramInfo.setOptional(gBridgeParam.optional());
                                    paramInfo.setType(paramTypes[index].getName());
                                    paramInfo.setSimpleType(paramTypes[index].getSimpleName());

                                    paramInfos.add(paramInfo);
                                }
                                index++;
                            }
                        }
                    }

                    //添加方法数据
                    methodInfo.setMethod(method);
                    methodInfo.setObj(module);
                    methodInfo.setParams(paramInfos);

                    // A call name already present from this or an earlier module throws; by then
                    // the module is in modules, and methods visited earlier in the unspecified
                    // getDeclaredMethods order are already in methodInfos.
                    if (nameMap.get(methodInfo.getCallName()) != null) {
                        throw new MethodExistException("Method:[" + methodInfo.getCallName() + "] exist,Make sure every method have different name.");
                    }

                    nameMap.put(methodInfo.getCallName(), methodInfo);

                    // Example log line: [getInfo]fetch(id:String,count:int).
                    if (LogUtil.DEBUG) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("[").append(methodInfo.getCallName()).append("]").append(method.getName()).append("(");
                        for (int j = 0; j < paramInfos.size(); j++) {
                            ParamInfo paramInfo = paramInfos.get(j);
                            stringBuilder.append(paramInfo.getName()).append(":").append(paramInfo.getSimpleType());
                            if (j + 1 < paramInfos.size()) {
                                stringBuilder.append(",");
                            }
                        }
                        stringBuilder.append(")");
                        LogUtil.d(stringBuilder.toString());
                    }
                }
            }
        } else {
            LogUtil.d("already register:" + module.toString());
        }
    }

    /**
     * 监听事件
     *
     * @param target 事件名
     * @param event  回调
     */
    @Override
    public void listen(String target, GBridgeCallback event) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }

        // The first callback for a target stays; a later listen keeps it yet still sends another
        // listen message to the engine.
        if (!listenCallbacks.containsKey(target)) {
            listenCallbacks.put(target, event);
        }

        // Listen requests use type 1 and source 2, with msg_id and callback_id both taken from the
        // clock; keys put with null are left out.
        JSONObject listenMsg = new JSONObject();
        try {
            listenMsg.put("native_sdk_ver", 3);
            listenMsg.put("msg_id", System.currentTimeMillis());
            listenMsg.put("type", 1);
            listenMsg.put("source", 2);
            listenMsg.put("target", target);
            listenMsg.put("callback_id", System.currentTimeMillis());
            listenMsg.put("param", null);
            listenMsg.put("code", 0);
            listenMsg.put("failMsg", null);
            listenMsg.put("data", null);
        } catch (Exception e) {
            LogUtil.e("packetListenMsg", e);
        }
        EngineDispatcher.sendToEngine(engineName, listenMsg);
    }

    /**
     * 发送事件
     *
     * @param target 事件名
     * @param param  参数
     */
    @Deprecated
    @Override
    public void sendEvent(String target, JSONObject param) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }

        // The event goes out only when native code registered it and the engine currently listens
        // to it; otherwise it is dropped with no log.
        if (registeredEvents.contains(target) && listenedEvents.contains(target)) {
            EngineDispatcher.sendToEngine(engineName, MsgPacker.buildEventMsg(target, param));
        }
    }

    @Override
    public void sendEvent(String target, Map<String, Object> param) {
        if (param != null) {
            sendEvent(target, new JSONObject(param));
        } else {
            sendEvent(target, (JSONObject) null);
        }
    }

    /**
     * 发送本地事件给引擎
     *
     * @param target 消息
     * @param param  参数
     */
    @Override
    public void sendLocalEvent(String target, Map<String, Object> param) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }

        // Unlike sendEvent, this needs no engine listener; a null param is sent as null.
        if (registeredEvents.contains(target)) {
            EngineDispatcher.sendToEngine(engineName, MsgPacker.buildEventMsg(target, param != null ? new JSONObject(param) : null));
        }
    }

    /**
     * 移除事件监听
     *
     * @param target 事件名
     */
    @Override
    public void unListen(String target) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }
        // Same shape as the listen message, but with type 2 and callback_id 0.
        JSONObject listenMsg = new JSONObject();
        try {
            listenMsg.put("native_sdk_ver", 3);
            listenMsg.put("msg_id", System.currentTimeMillis());
            listenMsg.put("type", 2);
            listenMsg.put("source", 2);
            listenMsg.put("target", target);
            listenMsg.put("callback_id", 0);
            listenMsg.put("param", null);
            listenMsg.put("code", 0);
            listenMsg.put("failMsg", null);
            listenMsg.put("data", null);
        } catch (Exception e) {
            LogUtil.e("packUnListenMsg", e);
        }
        EngineDispatcher.sendToEngine(engineName, listenMsg);

        // The local callback is removed after the message is sent, so type-3 events for this
        // target that arrive later are ignored.
        if (listenCallbacks.containsKey(target)) {
            listenCallbacks.remove(target);
        }
    }

    /**
     * 是否存在指定的Native方法
     *
     * @param name 方法名
     * @return 存在返回true
     */
    @Override
    public boolean hasNativeAPI(String name) {
        Map<String, MethodInfo> nameMap = this.methodInfos;
        if (nameMap != null) {
            // Matches call names, not Java method names, since methodInfos is keyed by call name.
            return nameMap.containsKey(name);
        }
        return false;
    }

    /**
     * 处理内部混合编程调用
     *
     * @param message 消息
     * @return 调用结果的字符串形式，没有结果时为null
     */
    @Override
    @SuppressWarnings("unchecked")
    public String handleEngineMixCall(String message) {
        LogUtil.d("handleEngineMixCall:" + message);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            LogUtil.e("handleEngineMixCall", e);
            return null;
        }

        BridgeMsg bridgeMsg = MsgPacker.parseMsg(jsonObject);

        // Only engine-started messages are handled; any other source returns null with nothing
        // sent.
        if (bridgeMsg.getSource() == 1) {//engine发起的调用
            GBridgeContext gBridgeContext = new GBridgeContext(this.engineName, bridgeMsg);
            // Failures are reported through the context and return null, so a null result alone
            // does not separate a failure from a method that returned nothing.
            if (!methodInfos.containsKey(bridgeMsg.getTarget())) {
                gBridgeContext.callBackFailed(BridgeError.ERROR_UNSUPPORT, "method:[" + bridgeMsg.getTarget() + "] not support.");
                return null;
            }

            if (gBridgeContext.getBridgeMsg() == null) {//没有消息时不处理
                return null;
            }

            MethodInfo methodInfo = methodInfos.get(gBridgeContext.getBridgeMsg().getTarget());
            if (!methodInfo.isMixCall()) {//不是引擎内部调用
                gBridgeContext.callBackFailed(BridgeError.ERROR_NOT_MIX_CALL_API, "method:[" + gBridgeContext.getBridgeMsg().getTarget() + "] not a mix call.");
                return null;
            }

            String errorMsg = checkRequiredParams(gBridgeContext, methodInfo);
            if (!TextUtils.isEmpty(errorMsg)) {
                gBridgeContext.callBackFailed(BridgeError.ERROR_LACK_PARAM, errorMsg);
                return null;
            }

            // The method runs on the calling thread and its result is returned directly; for
            // example an Integer 5 gives "5", while a null or Void result gives null.
            Object val = MsgPacker.invokeMethod(methodInfo.getMethod(), methodInfo.getObj(), buildInvokeArgs(gBridgeContext, methodInfo));
            if (val != null && !(val instanceof Void)) {
                return val.toString();
            }
        }

        return null;
    }
}
