/*
 * Adapts the game-side download callback interface to the share SDK's download listener: each of
 * the five lifecycle callbacks is forwarded unchanged to the wrapped listener, and every call is
 * dropped without error when that listener is null.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;

public class DownloadListenerAdapter implements OnTTDownloadListener {
    private OnDownloadListener listener;

    public DownloadListenerAdapter(OnDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onProgress(int percent) {
        if (listener != null) {
            // The percent value is passed through exactly as received, with no clamping or
            // scaling.
            listener.onProgress(percent);
        }
    }

    @Override
    public void onSuccessed() {
        if (listener != null) {
            listener.onSuccessed();
        }

    }

    @Override
    public void onFailed(Throwable e) {
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    @Override
    public void onCanceled() {
        if (listener != null) {
            listener.onCanceled();
        }
    }
}
