/*
 * A callback that receives the tapped row's view and its position.
 */
package app.obladex;

import android.view.View;

/**
 * Told which row of an account list was tapped.
 */
public interface BindItemClickListener {
    void onItemClick(View view, int position);
}
