/*
 * Renders one row per BindAuth in a multitype RecyclerView list of login methods. Each row shows
 * the method's icon and name plus a status label, and a tap on the row is passed to the listener
 * with the row's adapter position. The label and its color depend on three inputs: whether the row
 * is bound, the shared bindPosition (noBind, -1, meaning none), and the global multiBindStatus
 * flag. In multi-bind mode a cloud setting also decides whether bound rows offer unbinding.
 * Strings come from the row's own context and colors from the app context.
 */
package app.obladex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import java.util.Locale;

import com.drakeet.multitype.ItemViewBinder;

public class BindAccountBinder extends ItemViewBinder<BindAuth, BindAccountBinder.BindViewHolder> {

    private BindItemClickListener listener;

    /**
     * Set through the constructor or setBindPosition and only ever compared with noBind, so any
     * other value just means some account is bound. Rows already drawn keep their label until they
     * are bound again.
     */
    private int bindPosition = -1;

    public int noBind = -1;

    public BindAccountBinder(BindItemClickListener listener, int bindPosition){
        this.listener = listener;
        this.bindPosition = bindPosition;
    }

    public void setBindPosition(int bindPosition) {
        this.bindPosition = bindPosition;
    }

    @NonNull
    @Override
    public BindViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_bind_account_management, parent, false);
        return new BindViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull BindViewHolder holder, @NonNull BindAuth bindAuth) {
        int position = holder.getAdapterPosition();
        holder.bind(bindAuth, position);
    }

    public class BindViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        public ImageView imgIcon;
        public TextView authName;
        public TextView tvBindStatus;//绑定状态
        public ImageView img_go; //跳转图标
        BindItemClickListener listener;

        public BindViewHolder(@NonNull View itemView, BindItemClickListener listener) {
            super(itemView);

            context = itemView.getContext();
            imgIcon = itemView.findViewById(R.id.img_auth_icon);
            authName = itemView.findViewById(R.id.tv_auth_name);
            tvBindStatus = itemView.findViewById(R.id.tv_bind_state);
            img_go = itemView.findViewById(R.id.img_go);
            // The mirrored arrow is chosen for right-to-left languages, judged from the default
            // locale's language when the holder is created.
            if(RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage())){
                setIconDrawable(img_go, R.drawable.icon_back_right_rtl);
            }else {
                setIconDrawable(img_go, R.drawable.icon_back_right);
            }
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        public void bind(BindAuth bindAuth, int position) {
            LoginMethod type  = bindAuth.loginType;
            imgIcon.setImageResource(type.getIcon());
            authName.setText(type.getName());
            // In single-bind mode with nothing bound, every row invites binding, and only the text
            // is set here.
            if (bindPosition == noBind && !AccountConstants.config.multiBindStatus){
                tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_go_to_bind));
            }else if (bindAuth.isBind){
                if (AccountConstants.config.multiBindStatus){
                    // The fetched value is cast and unboxed, so it must be a non-null Boolean.
                    // True offers unbinding in gray; false shows the bound label and color.
                    if ((boolean)ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind")){
                        tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_unbind));
                        tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                    }else {
                        tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_has_bound));
                        tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));
                    }
                }else {
                    tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_has_bind));
                    tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));
                }
            }else {
                // For unbound rows, multi-bind mode offers binding, while single-bind mode with
                // another account bound offers changing the bind. For example, bindPosition 2,
                // multiBindStatus false and isBind false give the change-bind text in gray.
                if (AccountConstants.config.multiBindStatus){
                    tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_go_bind));
                    tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                }else {
                    tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_change_bind));
                    tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Loads the drawable from the app context's resources. It does nothing if the context, its
     * resources, the drawable or the view is null.
     */
    private void setIconDrawable(ImageView view, int id) {
        if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()!=null&&ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources()!=null){
            Drawable infoDrawable = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(id);
            if (infoDrawable != null && view != null) {
                view.setImageDrawable(infoDrawable);
            }
        }
    }
}
