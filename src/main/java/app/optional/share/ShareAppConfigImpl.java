/*
 * Answers the share kit's app-level queries. It opens a URL with whichever activity handles
 * ACTION_VIEW, reports the app id from the TTShareConfig passed to the constructor, asks the main
 * internal service for the device id, and builds a fixed set of feature switches as JSON. The
 * config reference is the only state, and the calls do not depend on each other's order.
 */
package app.optional.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAppConfigImpl extends ITTShareAppConfig {

    private TTShareConfig appConfig;

    public ShareAppConfigImpl(TTShareConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * 实现方法：打开外链
     *
     * @param context: Activity context
     * @param url:     链接
     */
    @Override
    public void openPage(Context context, String url) {
        // A null context, or a null or empty URL, is ignored silently and no activity is started.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 获取云控app id
     */
    @Override
    public String getAppId() {
        // Returns an empty string rather than null when no config was supplied.
        return appConfig != null ? appConfig.appId : "";
    }

    /**
     * 获取设备id
     */
    @Override
    public String getDeviceId() {
        // Looks up the service again on every call; nothing is cached here.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    /**
     * 增加额外的分享配置
     */
    @Override
    public JSONObject getExtraConfig() {
        // A new object is built on every call, so a caller that changes the result does not affect
        // later calls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enable_token", false);
            jsonObject.put("enable_get_share_info", true);
            jsonObject.put("enable_download_dialog_cancel", true);
            jsonObject.put("enable_download_dialog_cancel_touch_outside", false);
            jsonObject.put("enable_hidden_watermark", true);
            jsonObject.put("check_album_image_num", 5);
            jsonObject.put("hide_save_image_preview_dialog", true);
        } catch (JSONException e) {
            // If a put fails, the keys added before it are still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
