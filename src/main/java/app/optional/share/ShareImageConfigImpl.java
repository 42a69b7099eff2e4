/*
 * Loads an image URL into a Bitmap with Glide, using the application context, and reports the
 * outcome through a TTGetImageCallback. The callback gets onSuccess with the bitmap, or onFailed
 * with no detail.
 */
package app.optional.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;

public class ShareImageConfigImpl implements ITTShareImageConfig {

    /**
     * @param url:           图片的url
     * @param imageCallback: 获取bitmap之后的回调
     */
    @Override
    public void getImageBitmap(String url, TTGetImageCallback imageCallback) {
        // A null or empty URL returns at once, and the callback is called neither way.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Using the application context ties the Glide request to the application's lifecycle
        // rather than to an activity's.
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();

        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Passes the ready bitmap to handleBitmap, which forwards it only when a callback
                // was given.
                handleBitmap(resource, transition);
            }

            public void handleBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (imageCallback != null) {
                    imageCallback.onSuccess(resource);
                }
            }
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide's base failure handling runs before the callback is told of the failure.
                super.onLoadFailed(errorDrawable);
                if (imageCallback != null) {
                    imageCallback.onFailed();
                }
            }

        });
    }
}
