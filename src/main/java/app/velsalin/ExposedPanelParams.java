/*
 * Parameters of a share without a panel, filled through Builder and read through getters. Builder
 * names differ from the fields: panelId sets scene, resourceId sets entrance, requestData sets
 * extraData, disableGetShareInfo sets skipInfoFetch, and forceUpdate sets alwaysShowPanel. Only
 * the share info list also has a setter after building.
 */
package app.velsalin;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ExposedPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.ExposedPanelItemsCallback;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 无面板分享的参数：分享内容、场景（面板 id）与入口（资源 id）、是否拉取服务端分享信息
 */
public class ExposedPanelParams {
    private Activity activity;
    private String scene;
    private String entrance;
    private ShareContent2 shareContent;
    private JSONObject extraData;
    /**
     * True when the share must not fetch share info from the server.
     */
    private boolean skipInfoFetch;
    private boolean alwaysShowPanel;
    private ExposedPanelActionCallback actionCallback;
    private ExposedPanelItemsCallback itemsCallback;
    /**
     * Held by reference, not copied, so the caller's later changes to the list show here.
     */
    private List<ShareInfo> shareInfoList;

    public Activity getActivity() {
        return activity;
    }

    public String getScene() {
        return scene;
    }

    public String getEntrance() {
        return entrance;
    }

    public ShareContent2 getShareContent() {
        return shareContent;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public boolean isSkipInfoFetch() {
        return skipInfoFetch;
    }

    /** Fetches the share info even when a list was given. */
    public boolean isAlwaysShowPanel() {
        return alwaysShowPanel;
    }

    public ExposedPanelActionCallback getActionCallback() {
        return actionCallback;
    }

    public ExposedPanelItemsCallback getItemsCallback() {
        return itemsCallback;
    }

    public List<ShareInfo> getShareInfoList() {
        return shareInfoList;
    }

    /**
     * Replaces the list after building.
     */
    public void setShareInfoList(List<ShareInfo> shareInfoList) {
        this.shareInfoList = shareInfoList;
    }

    public static class Builder {
        /**
         * build returns this same object, so builder calls made after build still change the built
         * params.
         */
        private final ExposedPanelParams params = new ExposedPanelParams();

        public Builder(Activity activity) {
            // The activity is the only value the constructor requires; every other field stays
            // null or false unless set.
            params.activity = activity;
        }

        public Builder requestData(JSONObject requestData) {
            params.extraData = requestData;
            return this;
        }

        public Builder panelId(String panelId) {
            params.scene = panelId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            params.entrance = resourceId;
            return this;
        }

        public Builder shareContent(ShareContent2 shareContent) {
            params.shareContent = shareContent;
            return this;
        }

        public Builder disableGetShareInfo(boolean disable) {
            params.skipInfoFetch = disable;
            return this;
        }

        /** The share info already known per channel; none makes the share ask the server. */
        public Builder channels(List<ShareInfo> shareInfoList) {
            params.shareInfoList = shareInfoList;
            return this;
        }

        public Builder forceUpdate(boolean forceUpdate) {
            params.alwaysShowPanel = forceUpdate;
            return this;
        }

        public Builder exposedPanelActionCallback(ExposedPanelActionCallback callback) {
            params.actionCallback = callback;
            return this;
        }

        public ExposedPanelParams build() {
            return params;
        }
    }
}
