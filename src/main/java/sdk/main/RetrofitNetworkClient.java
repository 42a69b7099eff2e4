/*
 * Implements INetworkClient over one Retrofit instance built for a fixed base URL, sending each
 * request through the TTHttpApi module. GET passes exceptions on to the caller, while both POST
 * forms print them and return null. When the byte-body POST fails in the main process with a
 * message that signals an invalid certificate date, it shows a localized hint toast, at most once
 * while the class stays loaded.
 */
package sdk.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.Toast;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.R;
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

public class RetrofitNetworkClient implements INetworkClient {
  private final IRetrofit retrofit;
  private Context context;
  private static final String BASE_URL = "https://api.sdkhost.example/";
  private static volatile boolean certInvalidShown = false;

  public RetrofitNetworkClient(Context context) {
    this.context = context;
    retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(BASE_URL);
  }

  @Override
  public String get(String url, Map<String, String> headers) throws Exception {
    return ModuleManager.INSTANCE.getService(TTHttpApi.class).get(retrofit, true, url, null, headers, null);
  }

  @Override
  public String post(String url, List<Pair<String, String>> params, Map<String, String> headers) {
    try {
      Map<String, String> bodyMap = new HashMap<>();
      // Pairs become body fields; a repeated key keeps only its last value, and a null list throws
      // inside the try, which gives null.
      for (Pair<String, String> pair : params) {
        bodyMap.put(pair.first, pair.second);
      }
      return ModuleManager.INSTANCE.getService(TTHttpApi.class).doPost(retrofit, url, headers, bodyMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public String post(String url, byte[] body, Map<String, String> headers) throws Exception {
    try {
      return ModuleManager.INSTANCE.getService(TTHttpApi.class).doPost(retrofit, url, headers, new TTHttpApi.TTHttpBody("text/plain;charset=utf-8", body));
    } catch (Exception e) {
      e.printStackTrace();
      String msg=e.getMessage();
      // The flag is set before the toast is attempted, so a toast that fails is not retried on
      // later errors.
      if (!certInvalidShown && ProcessUtils.isInMainProcess(context) && CertDateInvalidUtlis.isCertDateInvalid(msg)) {
        certInvalidShown = true;
        String hintMsg=context.getResources().getString(R.string.cert_date_invalid);
        try{
          if(isMainThread()) {
            showToast(hintMsg);
          } else {
            // A background thread has no looper to show a toast, so the toast is posted to the
            // main looper and the null return below is not delayed.
            new Handler(Looper.getMainLooper()).post(() -> showToast(hintMsg));
          }
        } catch (Exception e1) {
          Timber.tag("gsdk").e(e1);
        }
      }
    }
    return null;
  }

  public boolean isMainThread() {
    return Looper.getMainLooper() == Looper.myLooper();
  }

  private void showToast(String content) {
    // I18n builds use the platform Toast with a long duration; other builds use CustomToast.
    if (FlavorUtilKt.isI18nFlavor()) {
      Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    } else {
      CustomToast.showToast(context, content);
    }
  }
}
