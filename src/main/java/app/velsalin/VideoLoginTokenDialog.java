/*
 * Shows a video login token dialog with a cover picture in a fixed layout. initViews caps the
 * title at two lines, finds the cover view and loads the first image URL from the inherited
 * tokenParams in the background. initListeners then turns a tap on the cover into a confirmation,
 * so it depends on initViews having found the cover first.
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

public class VideoLoginTokenDialog extends BaseTokenDialog {
    private ImageView coverImage;

    public VideoLoginTokenDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_video_login_token_dialog;
    }

    @Override
    public void initViews() {
        // The inherited titleView may be absent, so it is checked before its line limit is set.
        if (titleView != null) {
            titleView.setMaxLines(2);
        }

        coverImage = findViewById(R.id.cover_img);

        // tokenParams must be set before this runs, since it is dereferenced directly. A null or
        // empty list starts no load.
        if (tokenParams.f() != null && tokenParams.f().size() > 0) {
            String url = tokenParams.f().get(0).d();
            ShareManager.getInstance().loadImage(url, new GetImageCallback() {
                @Override
                public void onSuccess(Bitmap image) {
                    // The bitmap is handed to the main looper because the load callback's thread
                    // is not fixed.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Recycled bitmaps cannot be drawn, so they are ignored, along with a
                            // missing view or null image.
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
        // coverImage comes only from initViews, so calling this first attaches nothing.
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
