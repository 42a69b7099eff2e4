/*
 * Plugs into the network layer's logging hooks, of which only two act: transformKey appends common
 * parameters to each URL through INetService, and flush syncs AppLogHelper. The other hooks do
 * nothing; queryMap returns null and formatKey returns the URL unchanged.
 */
package sdk.main;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.INetService;

import java.util.HashMap;
import java.util.Map;

import sdk.wrapper_applog.AppLogHelper;
import sdk.wrapper_net.NetHooks;
import sdk.wrapper_net.RequestOptions;

public class NetParamsProvider implements NetHooks.NetLogger<RequestOptions> {
  @Override
  public void applyMap(Map<String, String> map, boolean sessionId) {

  }

  @Override
  public Map<String, String> queryMap(int i) {
    return null;
  }

  @Override
  public String transformKey(String urlRaw, boolean isGet) {
    return ModuleManager.INSTANCE.getService(INetService.class).addCommonParams(urlRaw,isGet,buildCommonParams());
  }

  @Override
  public String formatKey(String url, boolean isGet, Object... args) {
    return url;
  }

  @Override
  public void logDurationEvent(String url, long duration, RequestOptions options) {

  }

  @Override
  public void logErrorEvent(String url, Throwable e, long duration, RequestOptions options) {

  }

  @Override
  public void flush() {
    AppLogHelper.sync();
  }


  /**
   * Builds a fresh map on each call with the global SDK version and a fixed numeric app id.
   */
  private HashMap<String, String> buildCommonParams() {
    HashMap<String, String> params = new HashMap<>();
    params.put("sdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
    params.put("sdk_app_id", String.valueOf(1782));

    return params;
  }
}
