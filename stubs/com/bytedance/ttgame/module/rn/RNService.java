// Stand-in for the optional React Native module. No React Native runtime is here: the pages and windows it is asked to
// open are kept as records (URL, in-game id, shown or hidden, the messages sent to them), opened, hidden,
// shown and closed with the caller's listener told and the game told through the Unity notification listener. Game
// events (home loaded, war finished, role config, invitation pre-bind, icon click) go to the open pages as messages.
// Config values, activity URLs and notices, scene URLs and data, and the page bundles come from the SDK's server
// (the game server stand-in); the role of the last home-loaded or config call goes with the notice queries.
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.module.download.Http;
import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigLoadListener;
import com.bytedance.ttgame.module.rn.api.IMarketListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.ScenseDataListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class RNService implements IRNService {

    private static final String TAG = "RNService";

    /** An open page window. */
    private static final class Window {
        final String url, inGameId;
        boolean hidden;
        final List<String[]> messages = new ArrayList<>();

        Window(String url, String inGameId) {
            this.url = url;
            this.inGameId = inGameId;
        }
    }

    private final Map<String, Window> windows = new LinkedHashMap<>();
    private final AtomicInteger windowIds = new AtomicInteger();
    private final List<String> bundles = new ArrayList<>();
    private volatile IUnityNotificationListener unityListener;
    private volatile GmUploadInfo role;
    private volatile boolean debug;

    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
        unityListener = listener;
    }

    @Override
    public void fetchActivityUrlById(String activityId, IMarketListener listener) {
        ask("/gsdk/rn/activity/url", "activity_id", activityId,
                data -> listener.onMarketListGet(data == null ? "" : data.optString("url")));
    }

    @Override
    public void appOpenMarketUrl(Activity activity, String url) {
        // Both activity arguments are unused in this stub because no page is drawn over the game;
        // the URL is only recorded as a window. An Android app would need a Context to show a
        // page.
        open(url, "", null);
    }

    @Override
    public void appOpenMarketUrl(Activity activity, String url, String inGameId, Map<String, Object> queryMap,
                                 IRNPageListener listener) {
        open(url, inGameId, listener);
    }

    @Override
    public void gameHomeDidLoadWithRoleId(Activity activity, GmUploadInfo info) {
        role = info;
        toPages("gameHomeDidLoad", roleText(info));
    }

    @Override
    public void gameWarDidFinish(Activity activity) {
        toPages("gameWarDidFinish", "");
    }

    @Override
    public void queryConfigValueByKey(Activity activity, String key, IConfigLoadListener listener) {
        ask("/gsdk/rn/config", "key", key, data -> {
            if (data == null) {
                listener.onfailed();
            } else {
                listener.onsuccess(data.optString("value"));
            }
        });
    }

    /** The role's unread notices taken together: the type of the first unread one ("0" for none) and their count. */
    @Override
    public void queryActivityNotify(Activity activity, IConfigLoadListener listener) {
        notices("", "", list -> {
            if (list == null) {
                listener.onfailed();
                return;
            }
            String type = "0";
            int count = 0;
            for (int i = 0; i < list.length(); i++) {
                JSONObject notice = list.optJSONObject(i);
                if (notice.optInt("count") > 0 && count == 0) {
                    type = notice.optString("type");
                }
                count += notice.optInt("count");
            }
            listener.onsuccess("{\"type\":\"" + type + "\",\"count\":\"" + count + "\"}");
        });
    }

    @Override
    public void queryActivityNotifyByType(Activity activity, String type, IConfigLoadListener listener) {
        notices("type", type, list -> firstNotice(list, listener));
    }

    @Override
    public void queryActivityNotifyByType(Activity activity, String type, IQueryNotifyListener listener) {
        notices("type", type, list -> noticeList(list, listener));
    }

    @Override
    public void queryActivityNotifyById(Activity activity, String id, IConfigLoadListener listener) {
        notices("id", id, list -> firstNotice(list, listener));
    }

    @Override
    public void queryActivityNotifyById(Activity activity, String id, IQueryNotifyListener listener) {
        notices("id", id, list -> noticeList(list, listener));
    }

    @Override
    public void invitationPreBind(Activity activity) {
        toPages("invitationPreBind", roleText(role));
    }

    @Override
    public void openFaceCheck(Activity activity, String type, IMarketListener listener) {
        ask("/gsdk/rn/scene", "type", type,
                data -> listener.onMarketListGet(data == null ? "" : data.optString("url")));
    }

    /** Opens the scene's page and answers the scene's data. */
    @Override
    public void openFaceVerify(Activity activity, String type, IActivityListener listener) {
        ask("/gsdk/rn/scene", "type", type, data -> {
            if (data != null) {
                open(data.optString("url"), "", null);
            }
            listener.onMarketListGet(sceneList(data));
        });
    }

    @Override
    public void updateGameConfig(Activity activity, GmUploadInfo info) {
        role = info;
        toPages("updateGameConfig", roleText(info));
    }

    /** The player has seen the activity icon: the server marks the role's notices read. */
    @Override
    public void notifyIconClickSceneDid(Activity activity) {
        toPages("iconClickSceneDid", "");
        GmUploadInfo info = role;
        Request request = new Request.Builder().url(Http.server("/gsdk/rn/notify/read").build())
                .post(new FormBody.Builder().add("role_id", info == null || info.getRoleId() == null ? ""
                        : info.getRoleId()).build()).build();
        Http.ask(request, answer -> Log.d(TAG, "notices read: " + answer));
    }

    /** Loads the list of bundles the server serves and tells the game which ones are held. */
    @Override
    public void initBundlePackages(Activity activity) {
        ask("/gsdk/rn/bundles", "", "", data -> {
            JSONArray names = data == null ? null : data.optJSONArray("bundles");
            List<Object> held = new ArrayList<>();
            synchronized (bundles) {
                for (int i = 0; names != null && i < names.length(); i++) {
                    if (!bundles.contains(names.optString(i))) {
                        bundles.add(names.optString(i));
                    }
                }
                held.addAll(bundles);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("bundles", new JSONArray(held));
            notifyGame("bundlesReady", data == null ? "bundle list not loaded" : "", params);
        });
    }

    @Override
    public void getSceneData(Activity activity, String type, ScenseDataListener listener) {
        ask("/gsdk/rn/scene", "type", type, data -> {
            if (data == null) {
                listener.onFailed();
            } else {
                listener.onSuccess(sceneList(data));
            }
        });
    }

    @Override
    public void closeRNWindow(Activity activity, String windowId, WindowListener listener) {
        Window window;
        synchronized (windows) {
            window = windows.remove(windowId);
        }
        if (window != null) {
            notifyGame("windowClosed", window.url, windowParams(windowId));
        }
        listener.onWindowClosed(window != null);
    }

    @Override
    public void hideRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
        listener.onOperationResult(setHidden(windowId, true));
    }

    @Override
    public void showRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
        listener.onOperationResult(setHidden(windowId, false));
    }

    /** Keeps the message for the page of that window; a window not open gets nothing. */
    @Override
    public void sendEventToRN(Activity activity, String event, String message, String windowId) {
        synchronized (windows) {
            Window window = windows.get(windowId);
            if (window == null) {
                Log.w(TAG, "no open window " + windowId + " for event " + event);
            } else {
                window.messages.add(new String[]{event, message});
            }
        }
    }

    @Override
    public void setRNDebug(boolean rnDebug) {
        debug = rnDebug;
    }

    @Override
    public boolean getRNDebug() {
        return debug;
    }

    /** Opens the account bind page (the "bind" scene's URL). */
    @Override
    public void startBind(Activity activity, IRNPageListener listener) {
        ask("/gsdk/rn/scene", "type", "bind", data -> {
            if (data == null) {
                listener.onFailed();
            } else {
                open(data.optString("url"), "", listener);
            }
        });
    }

    @Override
    public List<String> getOpenWindowList() {
        synchronized (windows) {
            return new ArrayList<>(windows.keySet());
        }
    }

    @Override
    public void popAllWindow(Activity activity) {
        for (String id : getOpenWindowList()) {
            closeRNWindow(activity, id, closed -> {
            });
        }
    }

    /** Opens a window for the page (none for an empty URL) and tells the listener on the main thread. */
    private void open(String url, String inGameId, IRNPageListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                Http.main(listener::onFailed);
            }
            return;
        }
        String id = String.valueOf(windowIds.incrementAndGet());
        synchronized (windows) {
            windows.put(id, new Window(url, inGameId));
        }
        Http.main(() -> {
            if (listener != null) {
                listener.onWindowCreated(id);
                listener.onPageCreated();
            }
            notifyGame("windowOpened", url, windowParams(id));
        });
    }

    private boolean setHidden(String windowId, boolean hidden) {
        Window window;
        synchronized (windows) {
            window = windows.get(windowId);
            if (window != null) {
                window.hidden = hidden;
            }
        }
        if (window != null) {
            notifyGame(hidden ? "windowHidden" : "windowShown", window.url, windowParams(windowId));
        }
        return window != null;
    }

    private void toPages(String event, String message) {
        synchronized (windows) {
            for (Window window : windows.values()) {
                window.messages.add(new String[]{event, message});
            }
        }
    }

    private void notifyGame(String action, String message, Map<String, Object> params) {
        IUnityNotificationListener listener = unityListener;
        if (listener != null) {
            listener.OnUnityRegisterUpdateListener(new UnityMessage(action, message, params));
        }
    }

    private Map<String, Object> windowParams(String windowId) {
        Map<String, Object> params = new HashMap<>();
        params.put("windowId", windowId);
        synchronized (windows) {
            Window window = windows.get(windowId);
            if (window != null) {
                params.put("inGameId", window.inGameId);
                params.put("hidden", window.hidden);
                params.put("messages", window.messages.size());
            }
        }
        return params;
    }

    private static String roleText(GmUploadInfo info) {
        return info == null ? "" : "{\"roleId\":" + JSONObject.quote(info.getRoleId()) + ",\"roleName\":"
                + JSONObject.quote(info.getRoleName()) + ",\"serverId\":" + JSONObject.quote(info.getServerId()) + "}";
    }

    /** Told on the main thread with the answer's data, or null when the server said no or could not be reached. */
    private interface Data {
        void on(JSONObject data);
    }

    private void ask(String path, String name, String value, Data data) {
        HttpUrl.Builder url = Http.server(path);
        if (!TextUtils.isEmpty(value)) {
            url.addQueryParameter(name, value);
        }
        Http.ask(new Request.Builder().url(url.build()).build(), answer -> {
            if (answer.optInt("code", Http.NETWORK_ERROR) != 0) {
                Log.w(TAG, path + ": " + answer.optString("message"));
                data.on(null);
            } else {
                data.on(answer.optJSONObject("data") == null ? new JSONObject() : answer.optJSONObject("data"));
            }
        });
    }

    /** The activity notices of the role, filtered by type or id, told with their JSON list (null on failure). */
    private interface Notices {
        void on(JSONArray list);
    }

    private void notices(String filter, String value, Notices notices) {
        GmUploadInfo info = role;
        HttpUrl.Builder url = Http.server("/gsdk/rn/notify");
        if (!TextUtils.isEmpty(filter)) {
            url.addQueryParameter(filter, value == null ? "" : value);
        }
        if (info != null && info.getRoleId() != null) {
            url.addQueryParameter("role_id", info.getRoleId());
        }
        Http.ask(new Request.Builder().url(url.build()).build(), answer -> notices.on(
                answer.optInt("code", Http.NETWORK_ERROR) != 0 || answer.optJSONObject("data") == null ? null
                        : answer.optJSONObject("data").optJSONArray("notifies")));
    }

    private static void firstNotice(JSONArray list, IConfigLoadListener listener) {
        if (list == null) {
            listener.onfailed();
        } else {
            listener.onsuccess(list.length() == 0 ? "" : list.optJSONObject(0).toString());
        }
    }

    private static void noticeList(JSONArray list, IQueryNotifyListener listener) {
        if (list == null) {
            listener.onFailed();
        } else {
            listener.onSuccess(new Gson().fromJson(list.toString(), new TypeToken<List<NotifyData>>() {
            }.getType()));
        }
    }

    private static List<Map<String, String>> sceneList(JSONObject data) {
        JSONArray list = data == null ? null : data.optJSONArray("list");
        return list == null ? null : new Gson().fromJson(list.toString(), new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }
}
