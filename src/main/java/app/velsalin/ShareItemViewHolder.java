/*
 * Holds one share panel cell, looking up its icon and label views by id once at creation so
 * binding can reuse them without further lookups.
 */
package app.velsalin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.wrapper_share.R;

public class ShareItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView textView;

    public ShareItemViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        textView = (TextView) itemView.findViewById(R.id.text);
    }
}
