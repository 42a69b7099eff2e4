/*
 * Implements AppLogProvider by forwarding each call to the static app-log, device-register and
 * PangolinHelper classes, and holds no state of its own. prepare does nothing, and getUdidKey
 * always returns the fixed key "openudid".
 */
package sdk.main;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import sdk.wrapper_applog.AppLogHelper;
import sdk.wrapper_applog.AppLogSession;
import sdk.wrapper_device_register.DeviceRegisterHelper;
import sdk.wrapper_pangolinsdk.PangolinHelper;

public class AppLogDelegate implements AppLogProvider {
  @Override
  public String getSessionId() {
    return AppLogSession.getSessionId();
  }

  @Override
  public String getInstallId() {
    return AppLogSession.getInstallId();
  }

  @Override
  public void putCommonParams(Map<String, String> headers) {
    AppLogSession.putCommonParams(headers);
  }

  @Override
  public void refresh() {
    AppLogSession.refresh();
  }

  @Override
  public void prepare() {

  }

  @Override
  public String getUdidKey() {
    return "openudid";
  }
  @Override
  public String getParam(String key, boolean shareStr) {
    return AppLogHelper.getParam(key, shareStr);
  }


  @Override
  public String getPangolinId(Context context) {
    return PangolinHelper.getPangolinId(context);
  }
  @Override
  public void putParams(JSONObject jsonObject, boolean isCategory) {
    AppLogHelper.putParams(jsonObject, isCategory);
  }

  @Override
  public String getExtraId() {
    return AppLogHelper.getExtraId();
  }

  /**
   * These headers go to DeviceRegisterHelper rather than the app-log session, with the
   * session-changed flag passed through unchanged.
   */
  @Override
  public void addHeaders(Map<String, String> headers, boolean sessionChanged) {
    DeviceRegisterHelper.addHeaders(headers, sessionChanged);
  }
}
