/*
 * Analytics events for the share panel and for shares without a panel. All of them are sent by
 * send with the content's channel name and panel id, plus at most one extra key.
 */
package app.velsalin;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享面板与分享动作的埋点
 */
public class ExposedShareReporter {

    /** The panel showed this content. */
    public static void report(ShareContent2 content) {
        // No extra key, so only the channel and the panel id go out.
        send("share_panel_show", content, null, null);
    }

    /** A panel item was clicked: a channel (isChannel) or another item. */
    public static void report(ShareContent2 content, boolean isChannel) {
        send("share_panel_click", content, "is_channel", isChannel);
    }

    public static void report(ShareContent2 content, boolean isChannel, String itemName) {
        // Sends the item name under "item", with the same event name as a channel click.
        send("share_panel_click", content, "item", itemName);
    }

    public static void reportPanelShow(ShareContent2 content) {
        send("share_exposed_show", content, null, null);
    }

    public static void reportPanelExposed(ShareContent2 content, boolean exposed) {
        send("share_exposed", content, "exposed", exposed);
    }

    public static void reportShareSuccess(ShareContent2 content, String strategy) {
        send("share_exposed_success", content, "strategy", strategy);
    }

    /**
     * Null content leaves out the channel and panel id, and a null key leaves out the extra value;
     * a failed put is ignored and the event still goes out.
     */
    private static void send(String event, ShareContent2 content, String key, Object value) {
        JSONObject params = new JSONObject();
        try {
            if (content != null) {
                // ShareChannel.getChannelName turns the target into its name.
                params.put("channel", ShareChannel.getChannelName(content.getTarget()));
                params.put("panel_id", content.getPanelId());
            }
            if (key != null) {
                params.put(key, value);
            }
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(event, params);
    }
}
