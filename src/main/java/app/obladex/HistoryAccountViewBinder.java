/*
 * Binds one stored account to a row of the saved-account list in a multitype RecyclerView adapter.
 * bindViewHolder chooses the row's icon and display name from the account type, preferring the
 * last linked account in the i18n flavor. It also shows the last login date and marks only the top
 * row as recent. The holder sends delete-icon taps to the delete listener and other row taps to
 * the item listener, each with the row's adapter position.
 */
package app.obladex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.Locale;

import com.drakeet.multitype.ItemViewBinder;

public class HistoryAccountViewBinder extends ItemViewBinder<UserInfoData, HistoryAccountViewBinder.HistoryViewHolder> {
    private BindItemClickListener itemClickListener;
    private ItemDeleteListener deleteListener;
    private Activity activity;

    public HistoryAccountViewBinder(BindItemClickListener itemClickListener, ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
    }
    public HistoryAccountViewBinder(BindItemClickListener itemClickListener, ItemDeleteListener deleteListener,Activity activity) {
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
        this.activity = activity;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_historical_account, parent, false);
        return new HistoryViewHolder(view, itemClickListener, deleteListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, @NonNull UserInfoData item) {
            bindViewHolder(holder, item);
        }

    protected void bindViewHolder(@NonNull HistoryViewHolder holder, @NonNull UserInfoData item){
        Context context = holder.itemView.getContext();
        Drawable icon;
        // In the i18n flavor, a type-1 account with linked entries takes its icon type from the
        // last entry in connect_infos. In every other case the account's own userType picks the
        // icon.
        if (FlavorUtilKt.isI18nFlavor() && item.userType == 1 && item.connect_infos != null && item.connect_infos.size() > 0) {
            icon = UserTypeHelper.getIconIdByUserType(context, item.connect_infos.get(item.connect_infos.size()-1).user_type);
        }else {
            icon = UserTypeHelper.getIconIdByUserType(context, item.userType);
        }
        // iconView is looked up only in the i18n flavor, so the icon is set under the same flavor
        // check; other builds leave iconView null and never touch it.
        if (FlavorUtilKt.isI18nFlavor() && icon != null) {
            holder.iconView.setImageDrawable(icon);
        }

        // The date is formatted with Locale.ENGLISH whatever the device locale is, then inserted
        // into the localized last-login string.
        holder.lastLoginView.setText(String.format(context.getString(R.string.gsdk_account_last_login_time),
                DateUtil.getYMDByLocale(item.loginTime, Locale.ENGLISH)));
        //用户类型是手机账号时，显示手机号
        if (item.userType == 2) {
            // When the mobile number is null or empty, the row falls back to the nickname.
            if (TextUtils.isEmpty(item.mobile)) {
                holder.nicknameView.setText(item.nickname);
            } else {
                holder.nicknameView.setText(item.mobile);
            }
        } else if(FlavorUtilKt.isI18nFlavor() && item.userType == 1 && item.connect_infos != null && item.connect_infos.size() > 0){
            // This uses the same condition as the icon choice: the last linked entry's nickname
            // replaces the account's own.
            holder.nicknameView.setText(item.connect_infos.get(item.connect_infos.size() - 1).nickname);
        } else {
            holder.nicknameView.setText(item.nickname);
        }

        // Rows are recycled, so the else branch must hide the label again; otherwise a reused
        // first-row view would keep showing it.
        if (holder.getAdapterPosition() == 0) {
            holder.recentView.setVisibility(View.VISIBLE);
        } else {
            holder.recentView.setVisibility(View.GONE);
        }
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView iconView;
        TextView nicknameView;
        TextView lastLoginView;
        ImageView deleteView;
        TextView recentView;
        ItemDeleteListener deleteListener;
        BindItemClickListener itemClickListener;

        HistoryViewHolder(@NonNull View itemView, BindItemClickListener itemClickListener, ItemDeleteListener deleteListener) {
            super(itemView);
            // In other flavors iconView stays null.
            if (FlavorUtilKt.isI18nFlavor()){
                iconView = itemView.findViewById(R.id.img_icon);
            }
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            lastLoginView = itemView.findViewById(R.id.tv_last_login_time);
            deleteView = itemView.findViewById(R.id.img_delete_account);
            recentView = itemView.findViewById(R.id.tv_recently);
            this.deleteListener = deleteListener;
            this.itemClickListener = itemClickListener;

            // The holder is the listener for both the delete icon and the whole row, and onClick
            // tells the two apart by view id.
            deleteView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_delete_account) {
                if (deleteListener != null) {
                    // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or laid out.
                    deleteListener.onItemDelete(getAdapterPosition());
                }
            } else {
                // Unlike deleteListener, itemClickListener is not null-checked here, so it must be
                // supplied.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
