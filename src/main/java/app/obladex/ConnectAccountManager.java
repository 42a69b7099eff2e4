/*
 * Links the most recently used history account to a third-party platform account, and reports the
 * result as a LoginStatusEvent on EventBus. connectThreeAccount runs three asynchronous steps in
 * fixed order: it fetches the history accounts, then authorizes on the platform derived from
 * userType, then posts a bind request built from that userType and the first history account. A
 * successful bind updates the in-memory user, the stored account and the request headers before
 * the event is posted and the activity finished. Every failure path goes through
 * reportConnectError or reportConnectFailure, which clear the headers, post an error event and
 * finish the activity.
 */
package app.obladex;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.login.ConnectApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConnectAccountManager {

  /**
   * 绑定接口参数 connect_type
   */
  public final  static String CONNECT_TYPE = "connect_type";

  /**
   * userType picks both the platform to authorize on and the connect_type sent to the server. When
   * the account service is absent, the method returns without posting any event. startTime is
   * taken before the asynchronous chain, so the reported duration covers the history fetch, the
   * authorization and the bind.
   */
  public void connectThreeAccount(
      final Activity activity,
      final int userType) {
    final long startTime = System.currentTimeMillis();

    final PlatformType platform = PlatformUtils.getPlatformByUserType(userType);

    //先获取历史账号
    ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
    if (service == null) {
      return;
    }
    service.getHistoryAccounts(new ICallback<List<UserInfoData>>() {

      @Override
      public void onSuccess(@Nullable List<UserInfoData> accounts) {
        // With a null or empty history list nothing happens: no authorization runs and no event is
        // posted.
        if (accounts != null && accounts.size() > 0) {
          // The id and type of this account become user_id and user_type in the bind request, and
          // its id is reported as the source id in every monitor call below.
          final UserInfoData data = accounts.get(0);//最近一次的账号

          //授权登录
          AuthorizeProvider.provideAuthorizeService().authorize(activity, platform, new LoginMethod.ExtendedAuthListener() {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
              //授权成功后请求连接接口
              final UserInfoResponse response = userInfoResponse;
              ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                  .create(ConnectApi.class)
                  .bindConnect(true, buildConnectParams(userType, data))
                  .enqueue(new Callback<UserInfoResponse>() {
                    @Override
                    public void onResponse(Call<UserInfoResponse> call, SsResponse<UserInfoResponse> ssResponse) {
                      // Transport success and a present body are checked here; the server's own
                      // verdict is checked separately by isSuccess below.
                      if (ssResponse != null && ssResponse.body() != null && ssResponse.isSuccessful()) {
                        UserInfoData userInfoData = ssResponse.body().data;

                        if (ssResponse.body().isSuccess()) {
                          SpUtil.setSharedPreferences("is_guest_entrance", false,
                              ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                          //保留授权返回的 ttUserId
                          if (userInfoData != null && response != null && response.data != null) {
                            userInfoData.ttUserId = response.data.ttUserId;
                          }

                          //刷新缓存内存账号数据
                          AccountManager.getInstance().setTTUserInfo(AccountManager.getInstance().adapt(userInfoData));
                          AccountRepositoryImpl accountRepository = new AccountRepositoryImpl();
                          accountRepository.saveLoginAccount(userInfoData);
                          new UserInfoConverter().updateHeaders(userInfoData);//刷新Header

                          LoginStatusEvent event = new LoginStatusEvent(new UserInfoConverter().convertToTTUserInfo(ssResponse.body()),
                              8);
                          EventBus.getDefault().post(event);

                          finishActivity(activity);

                          if (userInfoData != null) {
                            long endTime = System.currentTimeMillis();
                            // The duration is reported in milliseconds, e.g. startTime 1000 and
                            // endTime 1850 give 850, together with the old and the new user id.
                            AccountMonitor.connectAccountSuccessMonitor(data.userId, userInfoData.userId, userType, endTime - startTime);
                          }

                        } else {
                          // On a business failure the whole response body is converted, so the
                          // server's code and message reach the event.
                          reportConnectFailure(activity, ssResponse.body());
                          if (userInfoData != null) {
                            AccountMonitor.connectAccountFailMonitor(data.userId, userInfoData.userId, ssResponse.body().code, ssResponse.body().message, userType);
                          }
                        }

                      } else {
                        // This branch covers an HTTP error or a missing body.
                        reportConnectFailure(activity, ssResponse.body());
                        if (ssResponse != null) {
                          // No new user id exists here, so 0 is reported together with the HTTP
                          // status code and the response's string form.
                          AccountMonitor.connectAccountFailMonitor(data.userId, 0, ssResponse.code(), ssResponse.toString(), userType);
                        }
                      }
                    }

                    @Override
                    public void onFailure(Call<UserInfoResponse> call, Throwable throwable) {

                      // A transport failure is reported with code -3000 and the throwable's
                      // message, or an empty string when there is no throwable.
                      reportConnectError(activity, -3000, throwable != null ?
                            throwable.getMessage() : "");
                      AccountMonitor.connectAccountFailMonitor(data.userId, 0, -3000, throwable != null ?
                          throwable.getMessage() : "", userType);

                    }
                  });
            }

            @Override
            public void onFailed(int code, String message, String detail) {
              // An authorization failure forwards the platform's code and message; unlike the
              // other paths, it makes no monitor call.
              reportConnectError(activity, code, message);
            }
          }, null);


        }

      }

      @Override
      public void onFailed(@Nullable List<UserInfoData> accounts) {
        // A failed history fetch is reported with code -16001, and both user ids are 0 in the
        // monitor.
        reportConnectError(activity, -16001, "gethistory account error");
        AccountMonitor.connectAccountFailMonitor(0, 0, -16001, "gethistory account error", userType);
      }
    });

  }

  /**
   * All values are Long. connect_type is always present, while user_id and user_type are added
   * only for a non-null account. For example, userType 5 with an account of userId 42 and userType
   * 1 gives {connect_type=5, user_id=42, user_type=1}.
   */
  private HashMap<String, Long> buildConnectParams(int userType, UserInfoData userInfoData) {
    HashMap<String, Long> params = new HashMap<>();
    params.put(CONNECT_TYPE, (long) userType);
    //非空时添加 user_id/user_type 参数

    if (userInfoData != null) {
      params.put("user_id", userInfoData.userId);
      params.put("user_type", (long) userInfoData.userType);
    }

    return params;
  }


  /**
   * Null activities and activities that are already finishing are skipped, so finish is called at
   * most once per live activity from any path.
   */
  private void finishActivity(Activity activity) {
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }

  /**
   * The event payload is built from a bare code and message, for failures that have no server
   * response.
   */
  private void reportConnectError(Activity activity, int code,String message) {
    //清空Header
    new UserInfoConverter().updateHeaders(null);
    LoginStatusEvent event = new LoginStatusEvent(new UserInfoConverter().errorData(code, message),
        8);
    EventBus.getDefault().post(event);

    finishActivity(activity);
  }

  /**
   * The event payload is converted from the server's response, so it carries the server's own code
   * and message.
   */
  private void reportConnectFailure(Activity activity, UserInfoResponse response) {
    //清空Header
    new UserInfoConverter().updateHeaders(null);
    LoginStatusEvent event = new LoginStatusEvent(new UserInfoConverter().convertToTTUserInfo(response),
        8);
    EventBus.getDefault().post(event);

    finishActivity(activity);
  }


}
