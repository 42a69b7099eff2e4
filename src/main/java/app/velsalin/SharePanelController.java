/*
 * Drives a share panel: the constructor prepares the share content, builds the panel callback and
 * gives the panel its item list, and show() displays it and may start a share-info request. A
 * click reaches handleItemClick, which merges fetched share info into shareContent.copy(), lets
 * the panel action callback intercept, and otherwise runs the item through executeItemClick. While
 * the request is pending, loading makes clicks wait. The latest item and view are stored and
 * replayed with autoDismiss once the request succeeds or fails.
 */
package app.velsalin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.api.panel.PanelItemType;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SharePanelController {

    /**
     * True from the share-info request until either result callback runs; while it is true, clicks
     * are deferred.
     */
    private volatile boolean loading     = false;
    /**
     * pendingClick, pendingItem and clickedView hold the one deferred click, and a later click
     * during loading replaces it.
     */
    private volatile boolean pendingClick = false;

    private IPanelItem pendingItem;
    private View       clickedView;

    private ISharePanel sharePanel;

    private ISharePanel.ISharePanelCallback panelCallback;
    /**
     * Filled only by fetchShareInfo; while it is empty, the apply methods find no match and leave
     * the content as it is.
     */
    private List<ShareInfo>                 shareInfos;
    /**
     * Passed to onPanelDismiss so the listener can tell a dismissal after a click from one without
     * a click.
     */
    private boolean                         panelClicked;

    protected PanelConfig                  shareParams;
    protected WeakReference<Activity>      activityRef;
    protected ShareContent2                shareContent;

    public SharePanelController(PanelConfig shareParams, ISharePanel sharePanel) {
        this.sharePanel   = sharePanel;
        this.shareParams = shareParams;
        // With null parameters or null share content the constructor stops here and leaves
        // activityRef unset, so show() later returns false.
        if (shareParams == null) {
            return;
        }
        shareContent = shareParams.getShareContent();
        if (shareContent == null) {
            return;
        }
        // Subtitle and summary become the panel id and source id, and the same pair keys the item
        // lookup and the share-info request.
        shareContent.setPanelId(shareParams.getSubtitle());
        shareContent.setSourceId(shareParams.getSummary());
        PermissionHelper.prepare(shareContent);
        activityRef = new WeakReference<>(shareParams.getActivity());
        shareInfos = new ArrayList<>();

        panelCallback = new ISharePanel.ISharePanelCallback() {
            @Override
            public void onDismiss() {
                if (SharePanelController.this.shareParams.getPanelActionCallback() != null) {
                    SharePanelController.this.shareParams.getPanelActionCallback().onPanelDismiss(panelClicked);
                }
            }

            @Override
            public void onClick(final View view, boolean autoDismiss, final IPanelItem item) {
                // Stored in a shared static field so that later duration reports measure from this
                // click.
                ImageSaveMonitor.clickTimeMillis = System.currentTimeMillis();
                if (SharePanelController.this.shareParams.getPanelActionCallback() != null) {
                    SharePanelController.this.shareParams.getPanelActionCallback().onPanelClick(item);
                }
                panelClicked = true;
                clickedView  = view;

                // Share info is still loading: remember the click and replay it once the request finishes
                if (loading) {
                    if (sharePanel != null) {
                        sharePanel.showLoadingView();
                    }
                    pendingItem  = item;
                    pendingClick = true;
                    return;
                }
                handleItemClick(view, autoDismiss, item);
            }
        };

        List<IPanelItem> panelItems = UrlConfig.getInstance()
                                               .getPanelItems(shareParams.getSubtitle());
        // The items callback may rearrange the wrapped list before the panel receives it.
        List<List<IPanelItem>> panelItemList = new ArrayList<>();
        panelItemList.add(panelItems);
        if (shareParams.getItemsCallback() != null) {
            shareParams.getItemsCallback().resetPanelItem(sharePanel, panelItemList);
        }
        sharePanel.initSharePanel(shareParams, panelItemList, panelCallback);
    }

    /**
     * Does nothing when the activity is gone or finishing, and anything thrown by the panel's
     * dismiss is swallowed.
     */
    public void dismiss() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sharePanel != null && sharePanel.isShowing()) {
            try {
                sharePanel.dismiss();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * Channel items get their target set and the matching channel's info applied between the
     * original-data and server-data hooks; other items get token info instead. If
     * interceptPanelClick returns true, the item runs only when the callback later calls
     * continueExecute, which posts the run to the main thread.
     */
    private void handleItemClick(final View view, boolean autoDismiss, final IPanelItem item) {
        if (item == null) {
            return;
        }
        ShareContent2 content2 = shareContent.copy();
        PanelItemType itemType = item.getItemType();
        if (itemType instanceof ShareChannel) {
            ImageSaveMonitor.reportDuration(0,System.currentTimeMillis() - ImageSaveMonitor.clickTimeMillis);
            content2.setTarget((ShareChannel) itemType);

            if (shareParams.getItemsCallback() != null) {
                shareParams.getItemsCallback().resetPanelItemOriginalData(content2);
            }
            content2 = applyChannelInfo(content2);
            if (shareParams.getItemsCallback() != null) {
                shareParams.getItemsCallback().resetPanelItemServerData(content2);
            }
            final ShareContent2 tempContent = content2;
            IExecuteListener executeListener = new IExecuteListener(){
                @Override
                public void continueExecute(final ShareContent2 contentShare) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            executeItemClick(item, view, contentShare);
                        }
                    });
                }
            };
            // Permission preparation is skipped only for the COPY_LINK target.
            if(content2.getTarget() != ShareChannel.COPY_LINK){
                PermissionHelper.prepare(content2, content2.getExtraId());
            }
            if(shareParams.getPanelActionCallback() == null || ! shareParams.getPanelActionCallback().
                    interceptPanelClick(item,tempContent,executeListener)){
                executeItemClick(item, view, tempContent);
            }
            // Reported whether or not the click was intercepted.
            ExposedShareReporter.report(tempContent, true);

        } else {
            if (shareParams.getItemsCallback() != null) {
                shareParams.getItemsCallback().resetPanelItemOriginalData(content2);
            }
            if(content2.getTarget() != ShareChannel.COPY_LINK){
                PermissionHelper.prepare(content2, content2.getExtraId());
            }
            content2 = applyTokenInfo(content2);
            final ShareContent2 tempContent = content2;
            IExecuteListener executeListener = new IExecuteListener(){
                @Override
                public void continueExecute(final ShareContent2 contentShare) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            executeItemClick(item, view, contentShare);
                        }
                    });
                }
            };
            if (shareParams.getPanelActionCallback() == null || ! shareParams.getPanelActionCallback().
                    interceptPanelClick(item,tempContent,executeListener)){
                executeItemClick(item, view, tempContent);
            }
            ExposedShareReporter.report(tempContent, false, item.getTextStr());
        }
        // Clicks replayed from fetchShareInfo always pass true, so the panel closes after them.
        if (autoDismiss) {
            dismiss();
        }
    }

    /**
     * Stops when the activity has been collected, so onItemClick never receives a null context.
     */
    protected void executeItemClick(IPanelItem item, View view, ShareContent2 tempContent) {
        Context context = activityRef.get();
        if (context == null) {
            return;
        }
        item.onItemClick(context, view, tempContent);
    }

    /**
     * Returns false without showing when the activity is gone or finishing. The share-info request
     * starts only after onPanelShow, and only when sync is enabled and the config is not forced.
     */
    public boolean show() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (sharePanel != null) {
            sharePanel.show();
        }
        if (shareParams.getPanelActionCallback() != null) {
            shareParams.getPanelActionCallback().onPanelShow();
        }
        if (ShareManager.getInstance().isSyncEnabled() && !shareParams.isForced()) {
            fetchShareInfo();
        }
        ExposedShareReporter.report(shareContent);
        return true;
    }

    /**
     * On success the non-null entries are appended first, so a replayed click sees the fetched
     * data; on failure shareInfos stays as it was. Either way loading is cleared, and a stored
     * click replays after the loading view hides.
     */
    private void fetchShareInfo() {

        ShareInfoCallback callback = new ShareInfoCallback() {
            @Override
            public void onSuccess(List<ShareInfo> shareInfoList) {
                loading = false;
                if (shareInfoList != null) {
                    for (ShareInfo item : shareInfoList) {
                        if (item != null) {
                            shareInfos.add(item);
                        }
                    }
                }
                if (pendingClick) {
                    if (sharePanel != null) {
                        sharePanel.dismissLoadingView();
                    }
                    handleItemClick(clickedView, true, pendingItem);
                    pendingClick = false;
                }
            }

            @Override
            public void onFailed() {
                loading = false;
                if (pendingClick) {
                    if (sharePanel != null) {
                        sharePanel.dismissLoadingView();
                    }
                    handleItemClick(clickedView, true, pendingItem);
                    pendingClick = false;
                }
            }
        };

        UrlConfig.getInstance().requestShareInfo(
                shareParams.getSubtitle(),
                shareParams.getSummary(),
                shareContent.getExtraId(),
                shareContent,
                shareParams.getExtraJson(),
                callback);
        loading = true;
    }

    /**
     * Returns null for a null model or one without a target; otherwise it applies only the first
     * info whose channel maps to the target. Example: with infos for QQ then WX and a WX target,
     * the WX entry is applied; with no match the model comes back unchanged.
     */
    protected ShareContent2 applyChannelInfo(ShareContent2 shareShareModel) {
        if (shareShareModel == null) {
            return null;
        }
        ShareChannel channel = shareShareModel.getTarget();
        if (channel == null) {
            return null;
        }

        for (ShareInfo item : shareInfos) {
            ShareChannel tempChannel = ShareChannel.fromChannel(item.getChannel());
            if (tempChannel != null && tempChannel == channel) {
                shareShareModel = ShareInfo.applyToShareModel(item, shareShareModel);
                break;
            }
        }
        return shareShareModel;

    }

    /**
     * Ignores the target and applies the first info whose channel is WX, WX_TIMELINE, QQ or QZONE,
     * so infos for QZONE then WX apply only the QZONE entry.
     */
    private ShareContent2 applyTokenInfo(ShareContent2 shareShareModel) {
        if (shareShareModel == null) {
            return null;
        }
        for(ShareInfo item : shareInfos){
            ShareChannel tempChannel = ShareChannel.fromChannel(item.getChannel());
            if (tempChannel == ShareChannel.WX ||tempChannel == ShareChannel.WX_TIMELINE || tempChannel == ShareChannel.QQ || tempChannel == ShareChannel.QZONE) {
                shareShareModel = ShareInfo.applyTokenToShareModel(item, shareShareModel);
                break;
            }
        }
        return shareShareModel;
    }
}
