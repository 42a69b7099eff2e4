/*
 * Renders a single "add new account" button row for String items in a MultiType list and forwards
 * taps on the button to a BindItemClickListener, together with the row's adapter position. The
 * binder passes its listener to each view holder when the holder is created. The holder registers
 * itself as the button's click handler. Binding does no per-item work beyond casting the holder
 * and calling the bindViewHolder hook.
 */
package app.obladex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;

import com.drakeet.multitype.ItemViewBinder;

public class AddAccountViewBinder extends ItemViewBinder<String, RecyclerView.ViewHolder> {

    private BindItemClickListener clickListener;
    private Activity activity;

    public AddAccountViewBinder(BindItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AddAccountViewBinder(BindItemClickListener clickListener, Activity activity) {
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @NonNull
    @Override
    public AddAccountViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_add_new_account, parent, false);
        // The listener is given at creation rather than at bind time, so every holder shares the
        // binder's listener.
        return new AddAccountViewHolder(root, clickListener);
    }

    static class AddAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button addButton;
        BindItemClickListener clickListener;

        AddAccountViewHolder(@NonNull View itemView, BindItemClickListener clickListener) {
            super(itemView);
            addButton = itemView.findViewById(R.id.btn_add_new);
            this.clickListener = clickListener;
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or is not yet laid out, and the listener receives that value unchanged.
                clickListener.onItemClick(view, getAdapterPosition());
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull String item) {
        // The cast holds because onCreateViewHolder only returns AddAccountViewHolder instances.
        AddAccountViewHolder viewHolder = (AddAccountViewHolder) holder;
        bindViewHolder(viewHolder, item);
    }

    /**
     * Empty hook that subclasses can override to fill the row from item.
     */
    protected void bindViewHolder(@NonNull AddAccountViewHolder holder, @NonNull String item) {
    }

}
