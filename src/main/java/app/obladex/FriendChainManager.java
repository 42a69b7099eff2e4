/*
 * Queries the game server about the friend chain for a platform code: whether its permission is
 * open, and the chain details themselves. Each call builds a fresh AccountApi and sends aid,
 * access_token and platform_code, plus want_role_info for the details query. The answer is mapped
 * onto the caller's callback: a payload with code 0 goes to onSuccess, and anything else goes to
 * onFailed with a response object carrying a code and a message. An HTTP failure gives -1 and
 * "fail", and a transport failure gives -3000 with the throwable's message. Only the permission
 * check also reports success or failure to AccountMonitor.
 */
package app.obladex;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.sdk.module.account.api.FriendChainInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

public class FriendChainManager {


  /**
   * 检测是否开启好友链权限
   */
  public static void hasOpenFriendChainPermission(int platformCode, final ICallback<ChainPermissionResponse> callback) {
    // Taken before the request is built, so the success metric spans the whole round trip.
    final long startTime = System.currentTimeMillis();

    AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        .create(AccountApi.class);
    Map<String, Object> params = new HashMap<>();
    params.put("aid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId);
    params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
    params.put("platform_code", platformCode);

    // One object is created per call and filled in by whichever failure branch runs. In this
    // method the callback always gets this object on failure, never the server payload itself.
    final ChainPermissionResponse failResponse = new ChainPermissionResponse();

    accountApi.hasFriendChainPermission(true, params).enqueue(new Callback<ChainPermissionResponse>() {

      @Override
      public void onResponse(Call<ChainPermissionResponse> call, SsResponse<ChainPermissionResponse> response) {
        // A null response or a non-2xx HTTP status counts as failure before the body is looked at.
        if (response == null || !response.isSuccessful()) {
          failResponse.code = -1;
          failResponse.message = "fail";
          callback.onFailed(failResponse);
          AccountMonitor.checkOpenFriendChainFail(platformCode, failResponse.code, failResponse.message);
          return;
        }

        ChainPermissionResponse payload = response.body();
        // Success needs a body with code 0. For example, a body with code 1003 goes to onFailed
        // carrying 1003 and the server's message.
        if (payload != null && payload.code == 0) {// success
          callback.onSuccess(payload);
          long endTime = System.currentTimeMillis();
          // The callback has already been told of success at this point; the metric is recorded
          // only when data is present, since it needs hasPermission.
          if (payload.data != null) {
            AccountMonitor.checkOpenFriendChainSuccess(endTime - startTime, platformCode, payload.data.hasPermission);
          }

          return;
        } else {

          // These defaults are kept only when the body is null.
          int code = -1;
          String message = "fail";
          if (payload != null) {
            code = payload.code;
            message = payload.message;
          }

          failResponse.code = code;
          failResponse.message = message;
          callback.onFailed(failResponse);
          AccountMonitor.checkOpenFriendChainFail(platformCode, failResponse.code, failResponse.message);
        }

      }

      @Override
      public void onFailure(Call<ChainPermissionResponse> call, Throwable throwable) {
        // Transport errors use code -3000, the same value as in the details query below.
        failResponse.code = -3000;
        failResponse.message = throwable.getMessage();
        callback.onFailed(failResponse);
        AccountMonitor.checkOpenFriendChainFail(platformCode, failResponse.code, failResponse.message);
      }
    });

  }

  /**
   * Follows the same request and response mapping as the permission check, but records no timing
   * and makes no monitor calls. want_role_info is sent as a Boolean in the parameter map.
   */
  public static void showFriendChainInfo(int platformCode, boolean want_role_info, final ICallback<FriendChainInfoResponse> callback) {

    AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        .create(AccountApi.class);
    Map<String, Object> params = new HashMap<>();
    params.put("aid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId);
    params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
    params.put("platform_code", platformCode);
    params.put("want_role_info", want_role_info);

    final FriendChainInfoResponse failResponse = new FriendChainInfoResponse();

    accountApi.showFriendChainInfo(true, params).enqueue(new Callback<FriendChainInfoResponse>() {

      @Override
      public void onResponse(Call<FriendChainInfoResponse> call, SsResponse<FriendChainInfoResponse> response) {
        if (response == null || !response.isSuccessful()) {
          failResponse.code = -1;
          failResponse.message = "fail";
          callback.onFailed(failResponse);
          return;
        }

        FriendChainInfoResponse payload = response.body();
        if (payload != null && payload.code == 0) {// success
          callback.onSuccess(payload);
          return;
        } else {

          int code = -1;
          String message = "fail";
          if (payload != null) {
            code = payload.code;
            message = payload.message;
          }

          // When a body exists, that same object goes back to onFailed, so any other fields the
          // server filled in remain readable; only a missing body falls back to failResponse.
          FriendChainInfoResponse failed = payload != null ? payload : failResponse;
          failed.code = code;
          failed.message = message;
          callback.onFailed(failed);
        }

      }

      @Override
      public void onFailure(Call<FriendChainInfoResponse> call, Throwable throwable) {
        // The shared failResponse carries -3000 and the throwable's message.
        failResponse.code = -3000;
        failResponse.message = throwable.getMessage();
        callback.onFailed(failResponse);
      }
    });
  }

}
