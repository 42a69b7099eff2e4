/*
 * Shows a login token dialog with a cover picture in a fixed layout. initViews limits the title to
 * two lines, finds the cover view and loads the first image URL from the inherited tokenParams in
 * the background. initListeners then makes a tap on the cover confirm the dialog, which relies on
 * initViews having found the view first.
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

public class TikTokLoginTokenDialog extends BaseTokenDialog {
    private ImageView coverImage;

    public TikTokLoginTokenDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_tiktok_login_token_dialog;
    }

    @Override
    public void initViews() {
        // titleView is inherited and may be absent from this layout, hence the null check.
        if (titleView != null) {
            titleView.setMaxLines(2);
        }

        coverImage = findViewById(R.id.cover_img);

        // tokenParams is dereferenced without a check, so it must be set before initViews runs.
        // Only the first entry's d() is used.
        if (tokenParams.f() != null && tokenParams.f().size() > 0) {
            String url = tokenParams.f().get(0).d();
            ShareManager.getInstance().loadImage(url, new GetImageCallback() {
                @Override
                public void onSuccess(Bitmap image) {
                    // The loader may call back on any thread, so the view update is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled bitmap cannot be drawn and is skipped, as are a missing
                            // view and a null image.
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
        // Without a cover view no listener is attached, and the dialog then has no tap-to-confirm
        // path here.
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
