/*
 * Exposes a synchronous "logout" bridge method to web pages and routes it through the webview
 * service to a command object that does the SDK logout. The bridge method logs the call, asks the
 * service to run the command registered under sync type 1 and name "logout", then replies. The
 * command sets the logoff flag and starts the account logout. The constructor registers the
 * command, so construction must happen before a page's call can reach it.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;

import gsdk.library.wrapper_jsbridge.bo;
import gsdk.library.wrapper_jsbridge.bq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

@Keep
public class AccountBridgeModule {

  private static final String TAG = "AccountBridgeModule";

  public AccountBridgeModule() {
    // The logout field initializer runs before this constructor body, so the command being
    // registered is already non-null.
    registerCommands();
  }

  private void registerCommands() {


    // Registration happens only here; with no webview service at construction the command is never
    // registered.
    IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (service != null) {
      // 1 = sync command
      service.registerCommand(1, logout);
    }
  }


    /* 以下Sync commands使用web主动接口处理*/

  /**
   * 退出登录
   */
  @BridgeMethod(value = "logout", sync = "SYNC", privilege = "public")
  public void logout(@BridgeContext bq bridgeContext) {
    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_serivce")
        .i("Account", "AccountLogout");

    IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (service != null ) {
      service.handleWebSyncAction(bridgeContext.d(), 1, "logout", null);
      // Replies with success as soon as the handoff returns; the map it returns is ignored, so a
      // failed account logout is not reported here.
      bridgeContext.a(bo.a.a((JSONObject) null, (String) null));
    } else {
      bridgeContext.a(bo.a.a("webviewService not exists", null));
    }
  }

  /**
   * Executed through the webview service under the name "logout". It marks the SDK as logged off,
   * hands the logout on to the account service (which ends the session with the server) and
   * returns an empty map.
   */
  private Command logout = new SyncCommand() {
    @Override
    public String name() {
      return "logout";
    }

    @Override
    public Map execute(Context context, Map map) {
      IGameSdkConfigService gameSdkConfig = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
      // The flag is set before the logout request, so it stays true even when the callback reports
      // failure.
      gameSdkConfig.setIsLogoff(true);
      Rocket.getInstance().logout(context, new IAccountCallback<UserInfoResult>() {
        @Override
        public void onSuccess(UserInfoResult result) {
          Timber.tag(TAG).d("logout success");
        }

        @Override
        public void onFailed(UserInfoResult result) {
          // A null result is logged as "logout failed: null".
          Timber.tag(TAG).d("logout failed: " + (result == null ? null : result.message));
        }
      });
      Map data = new HashMap();
      return data;
    }
  };

}
