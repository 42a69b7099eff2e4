/*
 * Static entry points the host calls. Both init forms set up ShareManager; the config form also
 * stores the config and starts InitShareSdkThread on the background pool. show with a PanelConfig
 * opens a panel through SharePanelController. show with ExposedPanelParams records the content's
 * callback in ShareContextHolder, then starts ExposedSharePanel. handleActivityResult routes
 * results by the channel held there.
 */
package app.velsalin;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.network.request.InitShareSdkThread;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

/**
 * 分享 SDK 入口：初始化、展示分享面板、无面板直接分享、转交渠道回调
 */
public class ShareSdk {

    /** Registers the channels and follows the activities; done once per process. */
    public static void init(Application application) {
        ShareManager.getInstance().init(application);
    }

    /** Takes the host's config and fetches the panels and token rule from the share server. */
    public static void init(Application application, ShareSdkConfig config) {
        ShareManager.getInstance().init(application);
        // The config is stored before the thread is started, so anything started afterwards finds
        // it set.
        ShareManager.getInstance().setConfig(config);
        ShareManager.getInstance().execute(new InitShareSdkThread(null));
    }

    /** Shows the share panel; nothing shows without an activity or a panel. */
    public static void show(PanelConfig panelConfig) {
        if (panelConfig == null || panelConfig.getActivity() == null) {
            return;
        }
        // A panel set on the PanelConfig wins. Otherwise the UI config's panel for that activity
        // is used, and that lookup gives null when there is no config.
        ISharePanel panel = panelConfig.getPanel() != null ? panelConfig.getPanel()
                : ShareManager.getInstance().getSharePanel(panelConfig.getActivity());
        if (panel == null) {
            return;
        }
        new SharePanelController(panelConfig, panel).show();
    }

    /** Shares straight to the content's channel. */
    public static void show(ExposedPanelParams params) {
        if (params == null || params.getShareContent() == null) {
            return;
        }
        // The callback is stored first, so it is in place before any step of the share runs.
        ShareContextHolder.getInstance().setCallback(params.getShareContent().getCallback());
        new ExposedSharePanel(params).start();
    }

    /** Hands an activity result to the channel being shared to, when it waits for one (Facebook, Messenger). */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // With no current channel, or no registered depend for it, the result is dropped.
        IShareChannelDepend depend = ChannelDependRegistry.getChannelDepend(ShareContextHolder.getInstance().getCurrentChannel());
        IShareHandler handler = depend == null ? null : depend.getChannelHandler();
        if (handler != null) {
            handler.handleShareResult(requestCode, resultCode, data);
        }
    }
}
