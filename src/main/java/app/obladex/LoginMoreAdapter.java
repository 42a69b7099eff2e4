/*
 * Lists extra login platforms in a RecyclerView, one styled row per LoginMethod, and forwards a
 * tap to the tapped row's method. bind picks a background and text color from the method's
 * platform, and onBindViewHolder adds a last-row adjustment. Taps work as in LoginMethodAdapter:
 * the adapter position goes into onClickItem and authClick becomes true before the method's own
 * action runs.
 */
package app.obladex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;

import java.util.ArrayList;
import java.util.List;

public class LoginMoreAdapter extends RecyclerView.Adapter<LoginMoreAdapter.LoginMoreViewHolder> {
    /**
     * Copied from the constructor argument, so the adapter keeps its own list.
     */
    private List<LoginMethod> items = new ArrayList<>();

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
     * -1 means no row has been tapped yet. authClick is only ever set to true here, so callers
     * must clear it themselves.
     */
    private int onClickItem = -1;
    private boolean authClick;

    public LoginMoreAdapter(List<LoginMethod> items) {
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public LoginMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_more, parent, false);
        return new LoginMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginMoreViewHolder holder, int position) {
        // Only the last position gets its background's bottom set to 0; with three items that is
        // position 2. Other positions leave the value alone, so a recycled holder keeps whatever
        // an earlier bind set.
        if (position == items.size() - 1) {
            holder.background.setBottom(0);
        }
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LoginMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;
        private final TextView nameView;
        private LinearLayout background;
        private LoginMethod item;

        public LoginMoreViewHolder(@NonNull View v) {
            super(v);
            context = v.getContext();
            nameView = v.findViewById(R.id.tv_name);
            background = v.findViewById(R.id.ll_bg);
            v.setOnClickListener(this);
        }

        public void bind(LoginMethod type) {
            nameView.setText(type.getName());
            // Facebook, Twitter, Vk and Line use white text, while Google and Kakao have their own
            // colors. Any other platform falls to default and keeps the background and text color
            // from the holder's previous bind.
            switch (type.getPlatform()) {
                case Facebook:
                    background.setBackground(context.getResources().getDrawable(R.drawable.icon_facebook_bg));
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case Google:
                    background.setBackground(context.getResources().getDrawable(R.drawable.icon_google_bg));
                    nameView.setTextColor(context.getResources().getColor(R.color.gsdk_account_google_color));
                    break;
                case Kakao:
                    background.setBackground(context.getResources().getDrawable(R.drawable.icon_kakao_bg));
                    nameView.setTextColor(context.getResources().getColor(R.color.gsdk_account_kakao_color));
                    break;
                case Twitter:
                    background.setBackground(context.getResources().getDrawable(R.drawable.icon_twitter_bg));
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case Vk:
                    background.setBackground(context.getResources().getDrawable(R.drawable.icon_vk_bg));
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case Line:
                    background.setBackground(context.getResources().getDrawable(R.drawable.icon_lien_bg));
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                default:
                    break;

            }
            // Stored last, so onClick forwards to the method this holder now shows.
            item = type;
        }

        @Override
        public void onClick(View v) {
            // May be RecyclerView.NO_POSITION (-1) while the row is being removed. It is stored
            // and passed to onClickAction unchanged.
            final int position = getAdapterPosition();
            setOnClickItem(position);
            setAuthClick(true);
            item.onClickAction(v, position);
        }
    }
}
