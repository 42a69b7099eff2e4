/*
 * Adds horizontal gaps between list items: the first item gets edgeSpacing on its left, each item
 * but the last gets innerSpacing on its right, and the last gets edgeSpacing on its right. A
 * single item gets edgeSpacing on both sides. Views whose tag is not a ShareItemViewHolder get no
 * offsets.
 */
package app.velsalin;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int innerSpacing;

    private int edgeSpacing;

    public SpacingDecoration(int innerSpacing, int edgeSpacing) {
        this.innerSpacing = innerSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object object = view.getTag();
        if(! (object instanceof ShareItemViewHolder)){
            return;
        }
        int position = ((ShareItemViewHolder)object).getPosition();
        if(position == 0){
            outRect.left = edgeSpacing;
        }
        if(position != state.getItemCount() - 1 ){
           outRect.right = innerSpacing;
        }else{
            outRect.right = edgeSpacing;
        }

    }
}
