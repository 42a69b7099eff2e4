/*
 * Supplies share panel contents and per-share channel info from the share server through one
 * eagerly created singleton. Panel items come from a panel list stored in ImagePathStore as JSON,
 * mapped to ShareChannel values and thinned by each channel's depend. When nothing is stored or
 * the panel is unknown, all registered channels plus the system share are used instead.
 * requestShareInfo posts the share's fields on ShareManager's executor and always delivers exactly
 * one callback, success or failure, on the main thread.
 */
package app.velsalin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享服务端的数据：面板的渠道（初始化时下发并存下）与每次分享的渠道分享信息
 */
public class UrlConfig {
    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The items of a panel: the channels the server gave that panel, without those whose app is
     * missing. Before the server has answered (or for a panel it does not know) every channel of
     * this build that can show, and the system share.
     */
    public List<IPanelItem> getPanelItems(String panelId) {
        List<IPanelItem> items = new ArrayList<>();
        for (ShareChannel channel : getPanelChannels(panelId)) {
            IShareChannelDepend depend = ChannelDependRegistry.getChannelDepend(channel);
            // A channel with no registered depend is always kept; one whose depend reports
            // needFiltered is dropped.
            if (depend == null || !depend.needFiltered()) {
                items.add(new ChannelPanelItem(channel));
            }
        }
        return items;
    }

    private List<ShareChannel> getPanelChannels(String panelId) {
        List<ShareChannel> channels = new ArrayList<>();
        try {
            String stored = ImagePathStore.getInstance().getPanelList();
            // The stored value is an array of objects with panel_id and channel_list. Nothing
            // stored parses as an empty array, which leads to the default list below.
            JSONArray panels = stored == null ? new JSONArray() : new JSONArray(stored);
            for (int i = 0; i < panels.length(); i++) {
                JSONObject panel = panels.getJSONObject(i);
                // TextUtils.equals tolerates a null panelId. A panel without panel_id reads as "",
                // so it matches only an empty panelId.
                if (TextUtils.equals(panelId, panel.optString("panel_id"))) {
                    JSONArray names = panel.optJSONArray("channel_list");
                    for (int j = 0; names != null && j < names.length(); j++) {
                        // Names that fromChannel does not know come back null and are skipped.
                        ShareChannel channel = ShareChannel.fromChannel(names.optString(j));
                        if (channel != null) {
                            channels.add(channel);
                        }
                    }
                    // A matched panel returns here even when its list ends up empty, so the
                    // default channels are not added for it.
                    return channels;
                }
            }
        } catch (Exception e) {
            ShareLogger.e(e.toString());
        }
        channels.addAll(ChannelDependRegistry.getChannels());
        channels.add(ShareChannel.SYSTEM);
        return channels;
    }

    /**
     * Asks the share server for the share info per channel of this share (POST
     * /share_strategy/v2/info/); the answer comes on the main thread.
     */
    public void requestShareInfo(final String panelId, final String resourceId, final String extraId,
                                 final ShareContent2 content, final JSONObject extraJson, final ShareInfoCallback callback) {
        // The handler is tied to the main looper rather than the caller's thread, so the request
        // can start from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        ShareManager.getInstance().execute(() -> {
            List<ShareInfo> infos = null;
            try {
                JSONObject body = new JSONObject();
                body.put("panel_id", panelId);
                body.put("resource_id", resourceId);
                body.put("extra_id", extraId);
                body.put("channel", ShareChannel.getChannelName(content.getTarget()));
                body.put("title", content.getTitle());
                body.put("text", content.getText());
                body.put("share_url", content.getShareUrl());
                body.put("extra", extraJson);
                String result = ShareManager.getInstance().executePost(20 * 1024,
                        UrlBuilder.withCommonParams(UrlBuilder.getUrl("/share_strategy/v2/info/")), body);
                JSONObject json = new JSONObject(result);
                // A missing err_no reads as -1 and counts as failure.
                if (json.optInt("err_no", -1) == 0) {
                    // A missing data or info_list throws, and the catch turns that into failure.
                    // An info_list of [] gives an empty list, which still counts as success.
                    infos = new Gson().fromJson(json.getJSONObject("data").getJSONArray("info_list").toString(),
                            new TypeToken<List<ShareInfo>>() { }.getType());
                }
            } catch (Exception e) {
                ShareManager.getInstance().handleException(e);
            }
            // Copied into a final local so the posted lambda can capture it.
            final List<ShareInfo> answer = infos;
            main.post(() -> {
                if (answer != null) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFailed();
                }
            });
        });
    }
}
