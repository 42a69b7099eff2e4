/*
 * Feeds a RecyclerView with share panel items, each drawn as an icon and a label in a fixed
 * layout. Items are copied into the adapter's own list at construction, every created cell gets
 * the same debounced click listener, and binding fills the views and stores the holder as the
 * cell's tag. On a click the listener reads that tag back, maps the holder's layout position to an
 * item and forwards it to the panel callback.
 */
package app.velsalin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.util.ArrayList;
import java.util.List;

public class SharePanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;

    protected Context context;
    protected Resources resources;
    protected List<IPanelItem> items = new ArrayList<>();
    protected PanelConfig config;
    protected ShareContent2 shareContent;
    protected List<ShareInfo> shareInfos;

    private ISharePanel.ISharePanelCallback panelCallback;

    /**
     * Shared by every cell; it relies on bindItem() having set the holder as the tag and ignores
     * clicks on cells without one.
     */
    protected DebouncedClickListener clickListener = new DebouncedClickListener() {

        @Override
        public void onDebouncedClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof ShareItemViewHolder)) {
                return;
            }
            ShareItemViewHolder vh = (ShareItemViewHolder) tag;
            // A position outside the list makes getItem() return null, and that null is still
            // passed to the callback.
            int position = vh.getLayoutPosition();
            IPanelItem panelItem = getItem(position);
            if (panelCallback != null) {
                panelCallback.onClick(v, true, panelItem);
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ShareItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createItemViewHolder(viewGroup, type);
    }

    /**
     * The caller's list is copied, so later changes to it do not reach the adapter; shareContent
     * ends up as the config's content, so config must be non-null.
     */
    public SharePanelAdapter(Context context, List<IPanelItem> items, PanelConfig config, ISharePanel.ISharePanelCallback callback) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        resources = context.getResources();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        if (shareContent == null) {
            shareContent = new ShareContent2.Builder().build();
        }
        shareContent = config.getShareContent();
        this.config = config;
        shareInfos = new ArrayList<>();
        panelCallback = callback;
    }

    /**
     * Returns null for any position outside 0 to size-1, e.g. -1 or size.
     */
    protected IPanelItem getItem(int pos) {
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }

    public ShareItemViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        final View item = inflater.inflate(getLayoutRes(), viewGroup, false);
        item.setOnClickListener(clickListener);
        return new ShareItemViewHolder(item);
    }

    public int getLayoutRes() {
        return R.layout.share_sdk_detail_more_item;
    }

    public void bindItem(final ShareItemViewHolder holder, int position) {
        IPanelItem panelItem = (IPanelItem) getItem(position);
        if (panelItem == null) {
            return;
        }
        // A non-zero local icon id takes precedence over an icon URL.
        if (0 != panelItem.getIconId()) {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, panelItem.getIconId()));
        } else if (!TextUtils.isEmpty(panelItem.getIconUrl())) {
            String url = panelItem.getIconUrl();
            // The bitmap loads asynchronously and is set on the main thread; a recycled bitmap or
            // a failed load leaves the icon unchanged.
            ShareManager.getInstance().loadImage(url, new GetImageCallback() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                holder.iconView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }
        // A positive text id takes precedence over the text string.
        if (panelItem.getTextId() > 0) {
            holder.textView.setText(panelItem.getTextId());
        } else if (!TextUtils.isEmpty(panelItem.getTextStr())) {
            holder.textView.setText(panelItem.getTextStr());
        }
        // The click listener recovers the holder from this tag.
        holder.itemView.setTag(holder);
        holder.itemView.setAlpha(1);

        /*通知活动，当前面板条目控件初始化完毕*/
        panelItem.setItemView(holder.itemView, holder.iconView, holder.textView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
