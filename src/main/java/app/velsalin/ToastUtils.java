/*
 * Shows a share prompt from a string resource. The host's UI config from ShareManager gets the
 * first chance. A short system toast is shown only when no config is set or the config returns
 * false.
 */
package app.velsalin;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;

/**
 * 分享提示：先交给 UI 配置，它不处理时才弹系统 Toast
 */
public class ToastUtils {

    public static void showToast(Context context, int type, int textResId) {
        IShareUIConfig uiConfig = ShareManager.getInstance().getUIConfig();
        // A null context shows nothing, and the UI config is not consulted in that case.
        if (context != null && (uiConfig == null || !uiConfig.showToast(context, type, textResId))) {
            Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastWithIcon(Context context, int type, int iconResId, int textResId) {
        IShareUIConfig uiConfig = ShareManager.getInstance().getUIConfig();
        if (context != null && (uiConfig == null || !uiConfig.showToastWithIcon(context, type, textResId, iconResId))) {
            // The fallback toast shows only the text; the icon resource is not used.
            Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show();
        }
    }
}
