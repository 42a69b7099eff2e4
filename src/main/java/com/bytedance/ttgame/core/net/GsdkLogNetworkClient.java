/*
 * Sends log traffic through a retrofit bound to a fixed log server URL, delegating each request to
 * the shared TTHttpApiImpl. The post methods return null instead of throwing on failure. Pair
 * posts, byte posts and stream posts each wrap their payload differently. When a byte post fails
 * with a message that CertDateInvalidUtlis recognises, a localized tip is shown on the main
 * thread, only in the main process and only once for all clients.
 */
package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.Toast;

import com.bytedance.ttgame.core.impl.R;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.INetworkClient;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class GsdkLogNetworkClient implements INetworkClient {

    private final static String SERVER_URL = "https://log.service.example/";

    private final IRetrofit retrofit;

    private final Context context;

    /**
     * The flag is shared by every instance, so the certificate tip appears once per process rather
     * than once per client.
     */
    private static volatile boolean hasShowTip = false;

    public GsdkLogNetworkClient(Context context) {
        this.context = context;
        // The retrofit is created once per client and reused for every request.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(SERVER_URL);
    }

    @Override
    public String get(String url, Map<String, String> params) {
        // Unlike the post methods, this one does not catch exceptions, so a failure propagates to
        // the caller.
        return TTHttpApiImpl.Companion.getInstance().get(retrofit, true, url, null, params, null);
    }

    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers) {
        try {
            Map<String, String> r = new HashMap<>();
            // The pairs are flattened into a map, so a repeated key keeps only its last value. For
            // example, [(a,1),(a,2)] sends a=2.
            for (Pair<String, String> pair : params) {
                r.put(pair.first, pair.second);
            }
            return TTHttpApiImpl.Companion.getInstance().doPost(retrofit, url, headers, r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String post(String url, byte[] bytes, Map<String, String> headers) {
        try {
            return TTHttpApiImpl.Companion.getInstance().doPost(retrofit, url, headers, new TTHttpApi.TTHttpBody("text/plain;charset=utf-8", bytes));
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();

            // The cheap flag check comes first. The flag is set before the tip is scheduled, so
            // later failures skip this block even if showing the tip throws.
            if (!hasShowTip && ProcessUtils.isInMainProcess(context) && CertDateInvalidUtlis.isCertDateInvalid(message)) {
                hasShowTip = true;
                String tip = context.getResources().getString(R.string.gsdk_core_cert_date_invalid);
                try {
                    // Toasts are shown on the main thread. Callers on other threads post the work
                    // to a Handler on the main looper.
                    if (isMainThread()) {
                        showCertDateInvalidTip(tip);
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> showCertDateInvalidTip(tip));
                    }
                } catch (Exception e1) {
                    Timber.tag("gsdk").e(e1);
                }
            }
        }
        return null;
    }

    @Override
    public byte[] postDataStream(String url, byte[] data, Map<String, String> header, boolean zstd) {
        try {
            String mediaType = null;
            // Content-Type is removed from the caller's header map and used as the body's media
            // type instead. With a null map the media type stays null.
            if (header != null) {
                mediaType = header.get("Content-Type");
                header.remove("Content-Type");
            }
            return TTHttpApiImpl.Companion.getInstance().postDataStream(retrofit, url, header, new TTHttpApi.TTHttpBody(mediaType, data), zstd);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }
        return null;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void showCertDateInvalidTip(String tip){
        // The i18n flavour uses the platform Toast with a long duration, and every other flavour
        // uses CustomToast.
        if (FlavorUtilKt.isI18nFlavor()) {
            Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
        } else {
            CustomToast.showToast(context, tip);
        }
    }
}
