/*
 * Builds the AgentWeb settings object for SDK web views. createSettings returns an
 * AbsAgentWebSettings subclass that skips AgentWeb binding, applies the base defaults, and then
 * changes rendering, layout, viewport and user agent. appendSdkVersion adds a fixed SDK tag plus a
 * version chosen by build flavor.
 */
package sdk.main;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class WebSettingsFactory {

    public static IAgentWebSettings createSettings() {
        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // do nothing
            }

            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                // The base defaults are applied first, so the settings below replace them.
                super.toSetting(webView);
                WebSettings webSettings = getWebSettings();
                // Only on API 19 exactly is the WebView switched to a software layer.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // TEXT_AUTOSIZING is used from API 19 up, and NORMAL below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } else {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                // The tag is appended to the existing user agent, so the default parts stay.
                // Example: "<default UA> BDGameSDK/<version>".
                webSettings.setUserAgentString(appendSdkVersion(webSettings.getUserAgentString()));

                return this;
            }
        };
    }

    /**
     * The CN flavor uses getSdkVersion, and every other flavor uses getGlobalSdkVersion. The
     * config service is looked up on each call.
     */
    private static String appendSdkVersion(String pre) {
        StringBuilder ua = new StringBuilder(pre);
        ua.append(" BDGameSDK/");
        if (FlavorUtilKt.isCnFlavor()) {
            ua.append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
        } else {
            ua.append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        }
        return ua.toString();
    }
}
