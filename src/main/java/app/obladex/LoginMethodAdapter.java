/*
 * Shows a list of login methods in a RecyclerView, one icon and name per row, and forwards a row
 * tap to that row's LoginMethod. The view holder records the tapped position and sets authClick on
 * the adapter before calling the method's action, so callers can read both through the getters
 * afterwards. With showTitle false, each row is resized: the icon becomes a 40dp square with 15dp
 * side margins, and the name gets a 14dp top margin.
 */
package app.obladex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.DpUtils;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

import java.util.ArrayList;
import java.util.List;

public class LoginMethodAdapter extends RecyclerView.Adapter<LoginMethodAdapter.LoginMethodViewHolder> {
    /**
     * Filled by copying the constructor's list, so later adds or removes on the caller's list do
     * not change what is shown.
     */
    private List<LoginMethod> items = new ArrayList<>();
    private boolean showTitle;

    public int getOnClickItem() {
        return onClickItem;
    }

    public boolean isAuthClick() {
        return authClick;
    }

    public void setOnClickItem(int onClickItem) {
        this.onClickItem = onClickItem;
    }

    public void setAuthClick(boolean authClick) {
        this.authClick = authClick;
    }

    /**
     * Stays -1 until a row is tapped. After that it holds the last tapped adapter position.
     */
    private int onClickItem = -1;
    /**
     * Set to true on every tap and never cleared by the adapter; callers reset it with
     * setAuthClick.
     */
    private boolean authClick;

    public LoginMethodAdapter(List<LoginMethod> items, boolean showTitle) {
        this.items.addAll(items);
        this.showTitle = showTitle;
    }

    @NonNull
    @Override
    public LoginMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_method, parent, false);
        return new LoginMethodViewHolder(view, showTitle);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginMethodViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LoginMethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;

        private final ImageView icon;

        private final TextView title;

        private LoginMethod item;

        public LoginMethodViewHolder(@NonNull View v, boolean showTitle) {
            super(v);
            context = v.getContext();
            icon = v.findViewById(R.id.iv_icon);
            title = v.findViewById(R.id.tv_name);
            if (!showTitle) {
                // The dp values are converted through the app context. The casts here and in
                // setViewLayoutParams need the icon and title to carry LinearLayout.LayoutParams,
                // otherwise a ClassCastException is thrown.
                setViewLayoutParams(icon, DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 40.0F), DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 40.0F));
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)title.getLayoutParams();
                layoutParams.setMargins(0,DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 14.0F),0,0);
                title.setLayoutParams(layoutParams);
            }
            v.setOnClickListener(this);
        }

        public void bind(LoginMethod type) {
            icon.setImageDrawable(context.getResources().getDrawable(type.getIcon()));
            title.setText(type.getName());
            // Keeps the bound LoginMethod, so onClick acts on whatever this recycled holder
            // currently shows.
            item = type;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the row is
            // being removed. That value is stored and passed on unchanged.
            final int position = getAdapterPosition();
            setOnClickItem(position);
            setAuthClick(true);

            item.onClickAction(v, position);

        }
    }


    public static void setViewLayoutParams(View mContentView, int width, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Width, height and the 15dp side margins are applied only when the size differs. A view
        // already at the requested size keeps its current margins.
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMargins(DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 15.0F), 0, DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 15.0F), 0);
            mContentView.setLayoutParams(layoutParams);
        }
    }
}
