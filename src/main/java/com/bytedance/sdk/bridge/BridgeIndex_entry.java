/*
 * Maps JavaScript bridge call names to the Java classes and methods that handle them, and builds
 * reflective call descriptions for those methods on demand. The name table in sClassNameMap is
 * filled lazily. When a caller asks for one name, putSubscriberInfoMap looks up every handler
 * method of the owning class with getDeclaredMethod and records it in sSubscriberInfoMap, together
 * with its scope, its SYNC or ASYNC type and its parameter descriptions. Both tables are static,
 * so entries built through any instance last as long as the class and are copied into every index
 * passed to getSubscriberInfoMap. A bridge name must be spelled the same in both places: the key
 * in sClassNameMap selects the class, and the name given to putSubscriberInfo is the key the
 * method is stored under.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.ttgame.module.bridge.base.type.AccountBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.NetDiagnoseBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.ShareBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.SpeechRecognitionBridgeModule;

import sdk.main.CutSameBridge;
import sdk.main.PageBridge;
import sdk.main.BaseBridge;
import sdk.main.GalleryBridge;
import sdk.main.JsBridgeHandler;
import sdk.main.GeneralBridgeModule;
import sdk.main.AppBridgeModule;
import sdk.main.PageLifecycleBridge;
import bridge.wrapper_jsbridge.WebBridgeContext;
import sdk.wrapper_jsbridge.SubscriberMethodInfo;
import sdk.wrapper_jsbridge.SubscriberParamInfo;
import bridge.wrapper_jsbridge.SubscriberIndex;
import sdk.wrapper_jsbridge.SubscriberInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the SubscriberIndex callbacks. getSubscriberClassMap exposes the name-to-class table,
 * and getSubscriberInfoMap loads method descriptions one class at a time and exposes everything
 * loaded so far.
 */
public class BridgeIndex_entry implements SubscriberIndex {

    /**
     * Holds each handler class's method descriptions, keyed by bridge name. A class stays here
     * only if every lookup in its branch of putSubscriberInfoMap succeeded, because a failed
     * lookup removes the class again.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Maps each bridge name to its handler class, and several names can share one class; for
     * example, all ten page and view names lead to PageBridge. The map is empty until
     * getSubscriberClassMap() fills it.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * Picks the branch by comparing clazz against each known class in turn, so a class that is not
     * listed passes every branch and changes nothing. getDeclaredMethod matches exact parameter
     * types and only sees methods declared on that class itself, so a missing, renamed,
     * inherited-only or re-typed method raises NoSuchMethodException. Calling this again for the
     * same class builds new descriptions and passes them to putMethodInfo under the same bridge
     * names.
     */
    public void putSubscriberInfoMap(Class<?> clazz) {

        if (clazz.equals(GeneralBridgeModule.class)) {
            try {
                // Each SubscriberParamInfo array has one entry per parameter of the looked-up
                // method, in the same order. The WebBridgeContext parameter gets the one-argument
                // form with 1, and every other parameter gets 0 plus its type, a name, a default
                // value and false. Here content defaults to an empty string and the JSONObject
                // parameter is named __all_params__ with a null default.
                putSubscriberInfo(GeneralBridgeModule.class, GeneralBridgeModule.class.getDeclaredMethod("setClipboardDataBridge", WebBridgeContext.class, String.class, JSONObject.class), "setClipboardData", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, String.class, "content", "", false),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(GeneralBridgeModule.class, GeneralBridgeModule.class.getDeclaredMethod("getGpuInfo", WebBridgeContext.class), "getGpuInfo", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
            } catch (NoSuchMethodException e) {
                // A missing method skips the rest of the branch, and the remove below then drops
                // the whole class entry, including methods stored earlier in the same call. For
                // example, if getGpuInfo were not found, setClipboardData would already have been
                // stored one step earlier and would be removed with it, leaving
                // GeneralBridgeModule with no descriptions.
                e.printStackTrace();
                 sSubscriberInfoMap.remove(GeneralBridgeModule.class);
            }
        } else if (clazz.equals(BaseBridge.class)) {
            try {
                putSubscriberInfo(BaseBridge.class, BaseBridge.class.getDeclaredMethod("setTitle", WebBridgeContext.class, String.class), "setTitle", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, String.class, "title", "", false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(BaseBridge.class);
            }
        } else if (clazz.equals(JsBridgeHandler.class)) {
            try {
                // getAppInfo is the only JsBridgeHandler entry with scope public. The scope and
                // type strings go unchanged into SubscriberMethodInfo.
                putSubscriberInfo(JsBridgeHandler.class, JsBridgeHandler.class.getDeclaredMethod("getAppInfo", WebBridgeContext.class), "getAppInfo", "public", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
                putSubscriberInfo(JsBridgeHandler.class, JsBridgeHandler.class.getDeclaredMethod("sendLogV3", WebBridgeContext.class, JSONObject.class), "sendLogV3", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                // registerExperiments and getExperimentValue take no WebBridgeContext, so their
                // arrays have no entry with 1 and begin directly with the named parameters. The
                // Object parameter defaults to null, and the String parameters default to empty
                // strings.
                putSubscriberInfo(JsBridgeHandler.class, JsBridgeHandler.class.getDeclaredMethod("registerExperiments", String.class, String.class, String.class, Object.class), "registerExperiments", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(0, String.class, "key", "", false),
                        new SubscriberParamInfo(0, String.class, "owner", "", false),
                        new SubscriberParamInfo(0, String.class, "desc", "", false),
                        new SubscriberParamInfo(0, Object.class, "defaultValue", null, false)
                });
                putSubscriberInfo(JsBridgeHandler.class, JsBridgeHandler.class.getDeclaredMethod("getExperimentValue", String.class, String.class), "getExperimentValue", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(0, String.class, "key", "", false),
                        new SubscriberParamInfo(0, String.class, "exposure", "", false)
                });
                putSubscriberInfo(JsBridgeHandler.class, JsBridgeHandler.class.getDeclaredMethod("executeCustomCallback", WebBridgeContext.class, JSONObject.class), "executeCustomCallback", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(JsBridgeHandler.class);
            }
        } else if (clazz.equals(ShareBridgeModule.class)) {
            try {
                putSubscriberInfo(ShareBridgeModule.class, ShareBridgeModule.class.getDeclaredMethod("share", WebBridgeContext.class, JSONObject.class), "share", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(ShareBridgeModule.class);
            }
        } else if (clazz.equals(NetDiagnoseBridgeModule.class)) {
            try {
                // getInfo is public and SYNC, while the three network methods after it are
                // protected and ASYNC.
                putSubscriberInfo(NetDiagnoseBridgeModule.class, NetDiagnoseBridgeModule.class.getDeclaredMethod("getInfo", WebBridgeContext.class), "getInfo", "public", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
                putSubscriberInfo(NetDiagnoseBridgeModule.class, NetDiagnoseBridgeModule.class.getDeclaredMethod("resolveHostName", WebBridgeContext.class, String.class), "resolveHostName", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, String.class, "hostName", "", false)
                });
                // The primitive count parameter is described with int.class and a default of 0,
                // matching the int.class used in the getDeclaredMethod lookup.
                putSubscriberInfo(NetDiagnoseBridgeModule.class, NetDiagnoseBridgeModule.class.getDeclaredMethod("pingMethod", WebBridgeContext.class, String.class, int.class), "pingMethod", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, String.class, "hostName", "", false),
                        new SubscriberParamInfo(0, int.class, "count", 0, false)
                });
                // The Java method downloadSpeedTest is exposed as downloadSpeed. That bridge name
                // must equal the key registered for NetDiagnoseBridgeModule in
                // getSubscriberClassMap(), or getSubscriberInfoMap would never select this class
                // for that name.
                putSubscriberInfo(NetDiagnoseBridgeModule.class, NetDiagnoseBridgeModule.class.getDeclaredMethod("downloadSpeedTest", WebBridgeContext.class, String.class), "downloadSpeed", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, String.class, "fileUrl", "", false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(NetDiagnoseBridgeModule.class);
            }
        } else if (clazz.equals(GalleryBridge.class)) {
            try {
                putSubscriberInfo(GalleryBridge.class, GalleryBridge.class.getDeclaredMethod("gallery", WebBridgeContext.class, JSONObject.class), "gallery", "public", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(GalleryBridge.class);
            }
        } else if (clazz.equals(PageBridge.class)) {
            try {
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("close", WebBridgeContext.class), "close", "public", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("open", WebBridgeContext.class, JSONObject.class), "open", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("openUrlScheme", WebBridgeContext.class, JSONObject.class), "openUrlScheme", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                // From here on, the exposed names differ from the Java names and carry a view.
                // prefix; for example, showNavBar becomes view.setNavBarVisible. Only the exposed
                // name is stored and looked up.
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("showNavBar", WebBridgeContext.class, JSONObject.class), "view.setNavBarVisible", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("hideNavBar", WebBridgeContext.class, JSONObject.class), "view.setNavBarInvisible", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("showEditor", WebBridgeContext.class, JSONObject.class), "view.showEditor", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("enableTitleBar", WebBridgeContext.class, JSONObject.class), "view.enableTitleBar", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("enableNavBar", WebBridgeContext.class, JSONObject.class), "view.enableNavBar", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("setOrientation", WebBridgeContext.class, JSONObject.class), "view.setOrientation", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("openUrlByOutBrowser", WebBridgeContext.class, JSONObject.class), "view.openByOutBrowser", "protected", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(PageBridge.class);
            }
        } else if (clazz.equals(AppBridgeModule.class)) {
            try {
                putSubscriberInfo(AppBridgeModule.class, AppBridgeModule.class.getDeclaredMethod("saveImage", WebBridgeContext.class, JSONObject.class), "saveImage", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(AppBridgeModule.class);
            }
        } else if (clazz.equals(PageLifecycleBridge.class)) {
            try {
                // The three lifecycle methods take only the context, are all ASYNC, and are
                // exposed under their Java names.
                putSubscriberInfo(PageLifecycleBridge.class, PageLifecycleBridge.class.getDeclaredMethod("onPageVisible", WebBridgeContext.class), "onPageVisible", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
                putSubscriberInfo(PageLifecycleBridge.class, PageLifecycleBridge.class.getDeclaredMethod("onPageInvisible", WebBridgeContext.class), "onPageInvisible", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
                putSubscriberInfo(PageLifecycleBridge.class, PageLifecycleBridge.class.getDeclaredMethod("onPageStateChange", WebBridgeContext.class), "onPageStateChange", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(PageLifecycleBridge.class);
            }
        } else if (clazz.equals(AccountBridgeModule.class)) {
            try {
                // logout is the only AccountBridgeModule method, so if its lookup fails the module
                // is left with no entry at all.
                putSubscriberInfo(AccountBridgeModule.class, AccountBridgeModule.class.getDeclaredMethod("logout", WebBridgeContext.class), "logout", "public", "SYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(AccountBridgeModule.class);
            }
        } else if (clazz.equals(SpeechRecognitionBridgeModule.class)) {
            try {
                // The speech bridge names differ from the Java names; for example, init is exposed
                // as ASRInit. start, stop, unInit and stopVoice take no parameters, so they are
                // found by name alone and get empty arrays. playVoice takes only the JSONObject
                // and has no context entry.
                putSubscriberInfo(SpeechRecognitionBridgeModule.class, SpeechRecognitionBridgeModule.class.getDeclaredMethod("init", WebBridgeContext.class, JSONObject.class), "ASRInit", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(SpeechRecognitionBridgeModule.class, SpeechRecognitionBridgeModule.class.getDeclaredMethod("start"), "ASRStart", "protected", "ASYNC", new SubscriberParamInfo[]{
                });
                putSubscriberInfo(SpeechRecognitionBridgeModule.class, SpeechRecognitionBridgeModule.class.getDeclaredMethod("stop"), "ASRStop", "protected", "ASYNC", new SubscriberParamInfo[]{
                });
                putSubscriberInfo(SpeechRecognitionBridgeModule.class, SpeechRecognitionBridgeModule.class.getDeclaredMethod("unInit"), "ASRUnInit", "protected", "ASYNC", new SubscriberParamInfo[]{
                });
                putSubscriberInfo(SpeechRecognitionBridgeModule.class, SpeechRecognitionBridgeModule.class.getDeclaredMethod("playVoice", JSONObject.class), "StartPlayAudio", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(SpeechRecognitionBridgeModule.class, SpeechRecognitionBridgeModule.class.getDeclaredMethod("stopVoice"), "StopPlayAudio", "protected", "ASYNC", new SubscriberParamInfo[]{
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(SpeechRecognitionBridgeModule.class);
            }
        } else if (clazz.equals(CutSameBridge.class)) {
            try {
                // cutSame is exposed all in lower case as cutsame. HashMap key matching is
                // case-sensitive, so the key in sClassNameMap must use the same spelling.
                putSubscriberInfo(CutSameBridge.class, CutSameBridge.class.getDeclaredMethod("cutSame", WebBridgeContext.class, JSONObject.class), "cutsame", "protected", "ASYNC", new SubscriberParamInfo[]{
                        new SubscriberParamInfo(1),
                        new SubscriberParamInfo(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                 sSubscriberInfoMap.remove(CutSameBridge.class);
            }
        }
    }

    /**
     * Adds one method description to the SubscriberInfo of clazz, creating and storing that
     * SubscriberInfo the first time the class is seen, so all methods of one class collect in a
     * single object. The description is filed under bridgeName, not under the Java method name.
     */
    private static void putSubscriberInfo(Class<?> clazz, Method method, String bridgeName,String scopeString,String typeString,SubscriberParamInfo[] params) {
        SubscriberMethodInfo subscriberMethodInfo = null;
        SubscriberInfo subscriberInfo = null;
        // getDeclaredMethod finds methods of any access level, but a reflective call to a
        // non-public one is refused unless the method is made accessible first.
        method.setAccessible(true);
        if (sSubscriberInfoMap.containsKey(clazz)) {
            subscriberInfo = sSubscriberInfoMap.get(clazz);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(clazz, subscriberInfo);
        }
        subscriberMethodInfo = new SubscriberMethodInfo(method, bridgeName,scopeString,typeString, params);
        subscriberInfo.putMethodInfo(bridgeName, subscriberMethodInfo);
    }

    /**
     * Resolves one bridge name to its class, loads that class's descriptions, then copies every
     * class loaded so far into index. If the name is unknown, nothing is loaded, but index still
     * receives all earlier entries. For example, asking for setTitle after getAppInfo gives index
     * both BaseBridge and JsBridgeHandler. Because putSubscriberInfoMap runs on every matching
     * call, asking twice for names of one class rebuilds that class's descriptions each time.
     */
    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> index, String bridgeName) {
        // The name table is filled only on a call that finds it empty. After any fill it keeps all
        // its entries, so this branch runs at most once unless the fill itself adds nothing.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        // Without this check, an unlisted name would make get return null, and
        // putSubscriberInfoMap would then throw on clazz.equals.
        if (sClassNameMap.containsKey(bridgeName)) {
            putSubscriberInfoMap(sClassNameMap.get(bridgeName));
        }
        // putAll puts the same SubscriberInfo objects into index, so index shares the objects held
        // in the static map rather than receiving copies.
        index.putAll(sSubscriberInfoMap);
    }

    /**
     * Fills the name-to-class table with every exposed bridge name, grouped by class in the same
     * order as the branches of putSubscriberInfoMap. Each key must equal the bridge name used for
     * that method there. Running it again overwrites the same keys with the same classes, so
     * repeated calls leave the table unchanged.
     */
    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("setClipboardData", GeneralBridgeModule.class);
            sClassNameMap.put("getGpuInfo", GeneralBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("setTitle", BaseBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("getAppInfo", JsBridgeHandler.class);
            sClassNameMap.put("sendLogV3", JsBridgeHandler.class);
            sClassNameMap.put("registerExperiments", JsBridgeHandler.class);
            sClassNameMap.put("getExperimentValue", JsBridgeHandler.class);
            sClassNameMap.put("executeCustomCallback", JsBridgeHandler.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("share", ShareBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("getInfo", NetDiagnoseBridgeModule.class);
            sClassNameMap.put("resolveHostName", NetDiagnoseBridgeModule.class);
            sClassNameMap.put("pingMethod", NetDiagnoseBridgeModule.class);
            sClassNameMap.put("downloadSpeed", NetDiagnoseBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("gallery", GalleryBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("close", PageBridge.class);
            sClassNameMap.put("open", PageBridge.class);
            sClassNameMap.put("openUrlScheme", PageBridge.class);
            sClassNameMap.put("view.setNavBarVisible", PageBridge.class);
            sClassNameMap.put("view.setNavBarInvisible", PageBridge.class);
            sClassNameMap.put("view.showEditor", PageBridge.class);
            sClassNameMap.put("view.enableTitleBar", PageBridge.class);
            sClassNameMap.put("view.enableNavBar", PageBridge.class);
            sClassNameMap.put("view.setOrientation", PageBridge.class);
            sClassNameMap.put("view.openByOutBrowser", PageBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("saveImage", AppBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("onPageVisible", PageLifecycleBridge.class);
            sClassNameMap.put("onPageInvisible", PageLifecycleBridge.class);
            sClassNameMap.put("onPageStateChange", PageLifecycleBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("logout", AccountBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("ASRInit", SpeechRecognitionBridgeModule.class);
            sClassNameMap.put("ASRStart", SpeechRecognitionBridgeModule.class);
            sClassNameMap.put("ASRStop", SpeechRecognitionBridgeModule.class);
            sClassNameMap.put("ASRUnInit", SpeechRecognitionBridgeModule.class);
            sClassNameMap.put("StartPlayAudio", SpeechRecognitionBridgeModule.class);
            sClassNameMap.put("StopPlayAudio", SpeechRecognitionBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("cutsame", CutSameBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always refills the name table before copying it, whereas getSubscriberInfoMap fills it only
     * when it is empty. Because the refill only rewrites identical entries, a later
     * getSubscriberInfoMap finds the table non-empty and skips its own fill.
     */
    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> index) {
        getSubscriberClassMap();
        index.putAll(sClassNameMap);
    }
}
