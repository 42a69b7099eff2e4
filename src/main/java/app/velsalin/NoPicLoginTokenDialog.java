/*
 * Token dialog without pictures: it supplies its own layout, limits the content text to three
 * lines when that view exists, and adds no listeners.
 */
package app.velsalin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.wrapper_share.R;

public class NoPicLoginTokenDialog extends BaseTokenDialog {

    public NoPicLoginTokenDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_article_nopic_login_token_dialog;
    }

    @Override
    public void initViews() {
        if (contentText != null) {
            contentText.setMaxLines(3);
        }
    }

    @Override
    public void initListeners() {

    }
}
