/*
 * Shares the content straight to its target channel without a picker, optionally fetching
 * per-channel share info from the server first. The constructor copies settings out of
 * ExposedPanelParams and tags the content with the exposed panel id, scene and entrance. start()
 * reports exposure, records the current channel, then either fetches info or goes directly to
 * shareAfterInfo(). That step merges the first matching server info into a copy of the content,
 * lets the action callback intercept, and hands the result to shareToChannel().
 * ImageSaveMonitor.startTime, set at construction, is the base for every duration reported
 * afterwards.
 */
package app.velsalin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.api.callback.ExposedPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.ExposedPanelItemsCallback;
import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;

import java.util.List;

import org.json.JSONObject;

public class ExposedSharePanel {

    private ExposedPanelParams params;
    private Activity activity;
    protected IShareProgressView progressView;
    private String scene;
    private String entrance;
    private ShareContent2 content;
    private JSONObject extraData;
    private boolean skipInfoFetch;
    private ExposedPanelActionCallback actionCallback;
    private ExposedPanelItemsCallback itemsCallback;
    private boolean alwaysShowPanel;

    public ExposedSharePanel(ExposedPanelParams params) {
        // Set here so the durations reported in start() and shareToChannel() are measured from
        // panel creation.
        ImageSaveMonitor.startTime = System.currentTimeMillis();
        // With null params every field stays null, and start() stops at its content check after
        // reporting.
        if (params == null) {
            return;
        }
        this.params = params;
        activity = params.getActivity();
        scene = params.getScene();
        entrance = params.getEntrance();
        content = params.getShareContent();
        content.setPanelId("exposed");
        content.setScene(scene);
        content.setEntrance(entrance);
        extraData = params.getExtraData();
        skipInfoFetch = params.isSkipInfoFetch();

        actionCallback = params.getActionCallback();
        itemsCallback = params.getItemsCallback();
        alwaysShowPanel = params.isAlwaysShowPanel();
    }

    public void start() {

        ExposedShareReporter.reportPanelShow(content);
        ExposedShareReporter.reportPanelExposed(content, true);
        ImageSaveMonitor.reportDuration(0, System.currentTimeMillis() - ImageSaveMonitor.startTime);

        if (content == null) {
            return;
        }

        final ShareChannel channel = content.getTarget();

        // Set before any fetch or share begins, so the holder already names the channel during the
        // asynchronous request.
        ShareContextHolder.getInstance().setCurrentChannel(channel);

        PermissionHelper.prepare(content);

        if (needsServerInfo()) {
            fetchShareInfo();
        } else {
            shareAfterInfo();
        }
    }

    /**
     * skipInfoFetch wins over everything and alwaysShowPanel forces a fetch; otherwise a fetch
     * happens only when params has no share info, e.g. a null or empty list gives true and a
     * one-element list gives false.
     */
    private boolean needsServerInfo() {
        if (skipInfoFetch) {
            return false;
        }
        if (alwaysShowPanel) {
            return true;
        }

        return !(params.getShareInfoList() != null && params.getShareInfoList().size() != 0);
    }

    private void fetchShareInfo() {
        // A callback returning false from showLoading() leaves the loading view to this class;
        // with no callback at all, no loading view is shown.
        if (actionCallback != null && !actionCallback.showLoading()) {
            showLoading();
        }
        ShareContextHolder.getInstance().fetchShareInfo(scene, entrance, content.getSystemShareContentType(), content, extraData, new ShareInfoCallback() {
            @Override
            public void onSuccess(List<ShareInfo> infos) {
                params.setShareInfoList(infos);
                if (actionCallback != null && !actionCallback.dismissLoading()) {
                    dismissLoading();
                }
                shareAfterInfo();
            }

            @Override
            public void onFailed() {
                if (actionCallback != null && !actionCallback.dismissLoading()) {
                    dismissLoading();
                }
                shareAfterInfo();
            }
        });

    }

    /**
     * Prefers a progress view supplied by the content, asks ShareManager only when none is set,
     * and reuses the cached view until dismissLoading() clears it.
     */
    private void showLoading() {
        if (progressView == null) {
            progressView = content.getProgressView();
            if (progressView == null) {
                progressView = ShareManager.getInstance().getShareProgressView(activity);
            }
        }
        if (progressView != null && !progressView.isShowing()) {
            progressView.show();
        }
    }

    private void dismissLoading() {
        try {
            if (progressView != null && progressView.isShowing()) {
                progressView.dismiss();
            }
        } catch (Exception e) {
            ShareLogger.e(e.toString());
        } finally {
            // Cleared even when dismiss() throws, so the next showLoading() resolves a fresh view.
            progressView = null;
        }
    }

    private void shareAfterInfo() {
        if (content == null || content.getTarget() == null) {
            return;
        }
        // Works on a copy so callbacks and server info never change the content held by this
        // panel, and each call starts from the same original.
        ShareContent2 shareContent = content.copy();
        final ShareChannel channel = shareContent.getTarget();
        if (itemsCallback != null) {
            // Called before the server merge, with resetPanelItemServerData() after it, so the
            // items callback sees both versions of the data.
            itemsCallback.resetPanelItemOriginalData(shareContent);
        }
        // apply the first server info that belongs to the selected channel
        if (params.getShareInfoList() != null) {
            for (ShareInfo info : params.getShareInfoList()) {
                ShareChannel shareChannel = ShareChannel.fromChannel(info.getChannel());
                if (shareChannel != null && shareChannel == channel) {
                    shareContent = ShareInfo.applyToShareModel(info, shareContent);
                    break;
                }
            }
        }

        if (itemsCallback != null) {
            itemsCallback.resetPanelItemServerData(shareContent);
        }

        // The content passed to continueExecute() replaces the local copy while the channel stays
        // fixed; posting to the main looper runs shareToChannel() on the main thread whichever
        // thread resumes.
        IExecuteListener listener = new IExecuteListener() {
            @Override
            public void continueExecute(final ShareContent2 shareContent) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        shareToChannel(shareContent, channel);
                    }
                });

            }
        };
        // True means the callback owns the share and must call the listener to continue; false
        // shares at once.
        if (actionCallback != null && actionCallback.interceptPanelClick(shareContent, listener)) {
            return;
        }
        shareToChannel(shareContent, channel);
    }

    private void shareToChannel(ShareContent2 shareContent, ShareChannel channel) {
        // Returns when the factory has no implementation for the channel, so nothing is reported.
        IShare shareImpl = ShareFactory.createShare(activity, channel);
        if (shareImpl == null) {
            return;
        }
        // Copy-link shares skip the content-type adjustment.
        if (channel != ShareChannel.COPY_LINK) {
            PermissionHelper.applyShareType(shareContent, shareContent.getSystemShareContentType());
        }

        boolean success = shareImpl.share(shareContent);
        // Duration code 1 marks success and 3 marks failure, both measured from construction.
        if (success) {
            ExposedShareReporter.reportShareSuccess(shareContent, PermissionHelper.getShareStrategy(shareContent));
            ImageSaveMonitor.reportDuration(1, System.currentTimeMillis() - ImageSaveMonitor.startTime);
        } else {
            ImageSaveMonitor.reportDuration(3, System.currentTimeMillis() - ImageSaveMonitor.startTime);
        }
    }
}
