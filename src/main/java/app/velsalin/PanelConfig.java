/*
 * Gathers what a share panel needs (the Activity, panel, callbacks, share content and display
 * texts) into an object that only its nested Builder can fill, because the constructor is private
 * and there are no setters. Builder writes each value straight into one PanelConfig, and build
 * returns that same object after passing the share content's callback to ShareContextHolder.
 */
package app.velsalin;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.OnPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.PanelItemsCallback;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import org.json.JSONObject;

public class PanelConfig {

    private Activity activity;
    private ISharePanel panel;
    private OnPanelActionCallback panelActionCallback;
    private ShareContent2 shareContent;
    private PanelItemsCallback itemsCallback;
    private String subtitle;
    private String extraId;

    private String summary;
    private JSONObject extraJson;
    private String cancelText;

    /**
     * The ShareManager switch wins over the per-panel flag: when isEnabled() is true this returns
     * true even after setForced(false), and only when it is false does the builder's value decide.
     */
    public boolean isForced() {
        if (ShareManager.getInstance().isEnabled()) {
            return true;
        }
        return forced;
    }

    private boolean forced;

    private PanelConfig() {
    }

    public Activity getActivity() {
        return activity;
    }

    public OnPanelActionCallback getPanelActionCallback() {
        return panelActionCallback;
    }

    public PanelItemsCallback getItemsCallback() {
        return itemsCallback;
    }

    public ShareContent2 getShareContent() {
        return shareContent;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ISharePanel getPanel() {
        return panel;
    }

    public String getSummary() {
        return summary;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public String getCancelText() {
        return cancelText;
    }

    /**
     * Each setter writes into the single PanelConfig created by the constructor and returns this
     * for chaining; setters called after build still change the object that build returned.
     */
    public static class Builder {
        private PanelConfig panelConfig;

        public Builder(Activity activity) {
            panelConfig = new PanelConfig();
            panelConfig.activity = activity;
        }

        public Builder setPanel(ISharePanel panel) {
            panelConfig.panel = panel;
            return this;
        }

        public Builder setPanelActionCallback(OnPanelActionCallback callback) {
            panelConfig.panelActionCallback = callback;
            return this;
        }

        public Builder setShareContent(ShareContent2 shareContent) {
            panelConfig.shareContent = shareContent;
            return this;
        }

        public Builder setExtraId(String extraId) {
            panelConfig.extraId = extraId;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            panelConfig.subtitle = subtitle;
            return this;
        }

        public Builder setSummary(String summary) {
            panelConfig.summary = summary;
            return this;
        }

        public Builder setExtraJson(JSONObject jsonObject) {
            panelConfig.extraJson = jsonObject;
            return this;
        }

        public Builder setForced(boolean isForced) {
            panelConfig.forced = isForced;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            panelConfig.cancelText = cancelText;
            return this;
        }

        public Builder setItemsCallback(PanelItemsCallback callback) {
            panelConfig.itemsCallback = callback;
            return this;
        }

        /**
         * Must run after setShareContent: the share content's callback is read here and handed to
         * ShareContextHolder once, even when it is null, so content set later or a callback
         * replaced later is not registered by this call. Without share content nothing is
         * registered.
         */
        public PanelConfig build() {
            if (panelConfig.getShareContent() != null) {
                ShareContextHolder.getInstance().setCallback(panelConfig.getShareContent().getCallback());
            }
            return panelConfig;
        }


    }
}
