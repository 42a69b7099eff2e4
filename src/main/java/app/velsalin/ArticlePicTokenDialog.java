/*
 * Shows a token dialog with a cover picture, choosing between a logged-in and a logged-out layout.
 * initTokenDialog sets the login flag from whether tokenParams.e() is non-null, and getLayoutId
 * reads that flag, so the parameters must be set before the layout is chosen. initViews finds the
 * cover view and loads the first image URL in the background, and initListeners then makes a tap
 * on the cover confirm the dialog.
 */
package app.velsalin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;

public class ArticlePicTokenDialog extends BaseTokenDialog {
    /**
     * Stays false, which selects the logged-out layout, until initTokenDialog receives non-null
     * parameters; null parameters leave the previous value unchanged.
     */
    private boolean loggedIn;
    private ImageView coverImage;

    public ArticlePicTokenDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void initTokenDialog(AccountInfo tokenParams,
                                IRecognizeTokenDialog.ITokenDialogCallback callback) {
        super.initTokenDialog(tokenParams, callback);
        if (tokenParams != null) {
            loggedIn = tokenParams.e() != null;
        }
    }

    @Override
    public int getLayoutId() {
        // Read when the base asks for the layout, so a flag set after that point no longer changes
        // which layout is shown.
        return loggedIn ? R.layout.share_sdk_article_withpic_login_token_dialog
                : R.layout.share_sdk_article_withpic_unlogin_token_dialog;
    }

    @Override
    public void initViews() {
        if (titleView != null) {
            titleView.setMaxLines(2);
        }

        coverImage = findViewById(R.id.cover_img);

        // Only the first entry's d() is loaded. A null or empty list starts no load and leaves the
        // cover as the layout defines it.
        if (tokenParams.f() != null && tokenParams.f().size() > 0) {
            String url = tokenParams.f().get(0).d();
            ShareManager.getInstance().loadImage(url, new GetImageCallback() {
                @Override
                public void onSuccess(Bitmap image) {
                    // The loader may call back on any thread, so the bitmap is handed to the main
                    // looper before it touches the view.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled bitmap cannot be drawn, so it is skipped, as are a
                            // missing view and a null image.
                            if (coverImage != null && image != null && !image.isRecycled()) {
                                coverImage.setImageBitmap(image);
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    //nothing to do
                }
            });
        }
    }

    @Override
    public void initListeners() {
        // coverImage is only set by initViews, so if this runs first, or the layout has no
        // cover_img, no click listener is attached.
        if (coverImage == null) {
            return;
        }

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }
}
