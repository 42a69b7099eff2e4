/*
 * Logs in automatically using the account history. When a history account exists, the first one is
 * re-entered through secondEnterGame. When there is none, the first stored visitor account, or
 * none at all, is used for a visitor login. Both paths watch a LiveData with observeForever and
 * remove the observer once a SUCCESS or ERROR status arrives. On success the code updates the
 * in-memory user, the saved account, the headers and the is_auto_login and is_guest_entrance
 * flags, calls the callback and records the duration. Failures clear the in-memory user and the
 * headers, call onFailed and set is_auto_login to false. A single lazily created instance holds
 * both repositories.
 */
package app.obladex;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoginManager2 {

  /**
   * Used for visitor login; secondEnterHelper re-enters with a stored history account.
   */
  private AccountRepositoryImpl accountStore;

  private EnterGameRepositoryImpl secondEnterHelper;

  /**单例模式入口*/
  static private LoginManager2 sInstance;

  /**
   * The instance is created lazily on first use; the second null check, made under the class lock,
   * stops two threads that both saw null from each creating an instance.
   */
  static public LoginManager2 getInstance() {
    if(sInstance == null) {
      synchronized(LoginManager2.class) {
        if (sInstance == null) sInstance = new LoginManager2();
      }
    }
    return sInstance;
  }

  private LoginManager2() {
    accountStore = new AccountRepositoryImpl();
    secondEnterHelper = new EnterGameRepositoryImpl();
  }

  /**
   * When the account service is absent, the method returns without calling the callback. startTime
   * is shared by both branches, so each reported duration includes the history fetch.
   */
  public void lasterAccountLogin(final ICallback<TTUserInfoResult> callback){//使用最近一次的账号登录
    final long startTime = System.currentTimeMillis();

    //先获取历史账号
    ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
    if (service == null) {
      return;
    }
    service.getHistoryAccounts(new ICallback<List<UserInfoData>>() {

      @Override
      public void onSuccess(@Nullable List<UserInfoData> accounts) {
        if (accounts != null && accounts.size() > 0) {
          // Index 0 is taken as the most recent account. A null first entry ends the flow without
          // calling the callback.
          UserInfoData data = accounts.get(0);//最近一次的账号

          //如果本地记录了data，直接自动登录
          if(data != null)
          {
            // The login type and login way must be set before sendLogin, because sendLogin's first
            // argument reads the login way back from the same service.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("auto");//标记这个是自动登录
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(
                PlatformUtils.getPlatformNameByUserType(data.userType));

            String visitorDeviceId = "";
            String loginType = "auto";

            AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 1,
                visitorDeviceId, false, "", loginType);

            // observeForever is not bound to any lifecycle, so the observer removes itself on
            // SUCCESS and ERROR; any other status leaves it registered and waiting.
            LiveData<Resource<UserInfoResponse>> data1 = secondEnterHelper.secondEnterGame(data);
            data1.observeForever(new Observer<Resource<UserInfoResponse>>() {
              @Override
              public void onChanged(@Nullable Resource<UserInfoResponse> response) {
                switch (response.status) {
                  case SUCCESS:
                    data1.removeObserver(this);
                    if (response != null && response.data != null)//这里拿的结果是登陆得到的
                    {
                      if (response.data.isSuccess()) {//登陆得到的结果，是更新数据

                        UserInfoData userInfoData = response.data.data;//第二次进入返回的账号数据
                        if (userInfoData != null) {

                          // multiBindStatus from the server is copied into the shared login
                          // config, and the locally stored ttUserId and isScLogin overwrite the
                          // server's values.
                          if (data != null) {
                            //刷新内存数据
                            AccountConstants.loginConfig.multiBindStatus = userInfoData.multiBindStatus;
                            //保留本地的 ttUserId
                            userInfoData.ttUserId = data.ttUserId;
                            userInfoData.isScLogin = data.isScLogin;//保留isScLogin字段
                          }

                          response.data.data = userInfoData;//这里用新返回结果的Data

                          //刷新内存数据
                          AccountManager.getInstance().setTTUserInfo(AccountManager.getInstance().adapt(userInfoData));

                          // is_auto_login is set before the callback runs, while is_guest_entrance
                          // is set only after it and after the monitor call.
                          SpUtil.setSharedPreferences("is_auto_login", true,
                              ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                          //刷新缓存
                          AccountRepositoryImpl accountRepository = new AccountRepositoryImpl();
                          accountRepository.saveLoginAccount(userInfoData);
                          new UserInfoConverter().updateHeaders(userInfoData);//刷新Header

                          // The whole response is converted, so the caller also receives the
                          // server's code and message.
                          callback.onSuccess(new UserInfoConverter().convertToTTUserInfo(response.data));

                          final long endTime = System.currentTimeMillis();

                          AccountMonitor.lastAccountSuccessMonitor(userInfoData.userId, "auto_login", endTime - startTime);

                          SpUtil.setSharedPreferences("is_guest_entrance", true,
                              ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                        } else {
                          // A successful response without account data is treated as a failure,
                          // and no monitor call is made for it.
                          notifyLoginFailedWithResponse(callback, response.data);
                        }
                      } else {
                        // The monitor uses the server's user id when the response carries data,
                        // and otherwise the stored account's id.
                        notifyLoginFailedWithResponse(callback, response.data);
                        if (response.data.data != null) {
                          AccountMonitor.lastAccountFailMonitor(response.data.data.userId, response.data.code, response.data.message, "auto_login");
                        } else {
                          AccountMonitor.lastAccountFailMonitor(data.userId, response.data.code, response.data.message, "auto_login");
                        }
                      }
                    } else {
                      // A SUCCESS status without a response object is reported as -3000, with an
                      // empty response passed to the failure handler.
                      notifyLoginFailedWithResponse(callback, new UserInfoResponse());
                      AccountMonitor.lastAccountFailMonitor(0, -3000, "response data is null", "auto_login");
                    }
                    break;
                  case ERROR:
                    data1.removeObserver(this);
                    // An ERROR status carries no server code, so -3000 is used with the resource's
                    // message.
                    notifyLoginFailed(callback, -3000, response.message);
                    AccountMonitor.lastAccountFailMonitor(data.userId, -3000, response.message, "auto_login");
                    break;
                }
              }
            });
          }



        } else {//没有data走游客登陆通路

          // With no history account the flow is logged as login type "home", using the platform
          // name for user type 1.
          ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");//标记登录类型为 home

          //如果没有登录账号
          String visitorDeviceId = "";
          boolean isVisitor = false;

          AccountEventLogger.sendLogin(PlatformUtils.getPlatformNameByUserType(1),
              0, visitorDeviceId, isVisitor, "", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

          // The visitor accounts arrive asynchronously; the first one, or null when the list is
          // null or empty, is passed on to visitorLogin.
          LegacyVersionCompat.getAllVisitorAccountAsync(new Function1<List<UserInfoData>, Unit>() {
            @Override
            public Unit invoke(List<UserInfoData> userInfoDatas) {
              UserInfoData lastUser = null;
              if(userInfoDatas != null && !userInfoDatas.isEmpty())
              {
                lastUser = userInfoDatas.get(0);
              }
              //游客登陆
              LiveData<Resource<UserInfoResponse>> data = accountStore.visitorLogin(false, lastUser);
              // The observer holds the LiveData so that it can unregister itself, and holds
              // startTime to report the duration.
              VisitorLoginObserver observer = new VisitorLoginObserver(data, callback, startTime);
              data.observeForever(observer);
              return null;
            }
          });


        }//end else visitor login

      }//end success

      @Override
      public void onFailed(@Nullable List<UserInfoData> accounts) {
        //获取历史账号失败
        notifyLoginFailed(callback, -16001, "gethistory account error");
        AccountMonitor.lastAccountFailMonitor(0, -16001, "gethistory account error", "gethistory_account");

      }
    });
  }


  /**
   * The in-memory user and the headers are cleared before onFailed runs, so the caller sees no
   * logged-in user. The failure payload is built from a bare code and message.
   */
  private void notifyLoginFailed(ICallback<TTUserInfoResult> callback, int code, String message) {
    AccountManager.getInstance().setTTUserInfo(null);
    new UserInfoConverter().updateHeaders(null);

    callback.onFailed(new UserInfoConverter().errorData(code, message));

    SpUtil.setSharedPreferences("is_auto_login", false,
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
    onLoginFinished(callback);
  }

  /**
   * Does the same as notifyLoginFailed, except that the failure payload is converted from the
   * server response and so keeps its code and message.
   */
  private void notifyLoginFailedWithResponse(ICallback<TTUserInfoResult> callback, UserInfoResponse response) {

    AccountManager.getInstance().setTTUserInfo(null);
    new UserInfoConverter().updateHeaders(null);

    callback.onFailed(new UserInfoConverter().convertToTTUserInfo(response));

    SpUtil.setSharedPreferences("is_auto_login", false,
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
    onLoginFinished(callback);
  }

  private void onLoginFinished(ICallback<TTUserInfoResult> callback) {

  }

  /**
   * An inner class, so it can reach the outer notifyLoginFailed methods and onLoginFinished.
   */
  class VisitorLoginObserver implements Observer<Resource<UserInfoResponse>> {
    private LiveData<Resource<UserInfoResponse>> liveData;
    private ICallback<TTUserInfoResult> callback;
    private long startTime;

    public VisitorLoginObserver(LiveData<Resource<UserInfoResponse>> liveData, ICallback<TTUserInfoResult> callback, long startTime) {
      this.liveData = liveData;
      this.callback = callback;
      this.startTime = startTime;
    }

    @Override
    public void onChanged(@Nullable Resource<UserInfoResponse> result) {

      switch (result.status) {
        case SUCCESS:
          this.liveData.removeObserver(this);
          if (result.data != null) {
            UserInfoResponse infoResponse = result.data;

            if (infoResponse != null) {

              // On success the account is saved before the in-memory user and the headers are set,
              // and is_auto_login is set before the callback runs.
              if (infoResponse.isSuccess()) {
                SpUtil.setSharedPreferences("is_auto_login", true,
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                AccountRepositoryImpl store = new AccountRepositoryImpl();
                store.saveLoginAccount(infoResponse.data);
                AccountManager.getInstance().setTTUserInfo(AccountManager.getInstance().adapt(infoResponse.data));
                new UserInfoConverter().updateHeaders(infoResponse.data);

                callback.onSuccess(new UserInfoConverter().convertToTTUserInfo(infoResponse));
                onLoginFinished(callback);

                long endTime = System.currentTimeMillis();
                // multiBindStatus and the success metric need account data; the callback has
                // already run whether or not data is present.
                if (infoResponse.data != null) {
                  AccountConstants.loginConfig.multiBindStatus = infoResponse.data.multiBindStatus;
                  AccountMonitor.lastAccountSuccessMonitor(infoResponse.data.userId, "visitor_login", endTime - startTime);
                }

                SpUtil.setSharedPreferences("is_guest_entrance", true,
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

              } else {
                notifyLoginFailedWithResponse(callback, infoResponse);
                if (infoResponse.data != null) {
                  AccountMonitor.lastAccountFailMonitor(infoResponse.data.userId, infoResponse.code, infoResponse.message, "visitor_login");
                } else {
                  // result.data is the same object as infoResponse, so this reports the server's
                  // code and message with user id 0.
                  AccountMonitor.lastAccountFailMonitor(0, result.data.code, result.data.message, "visitor_login");
                }
              }
            }

          } else {
            //error
            notifyLoginFailedWithResponse(callback, new UserInfoResponse());
            // A null response object leads to an empty UserInfoResponse for the caller and to
            // -3000 in the monitor.
            AccountMonitor.lastAccountFailMonitor(0, -3000, "response data is null", "visitor_login");
          }

          break;
        case ERROR:
          this.liveData.removeObserver(this);
          // A visitor ERROR has no known user, so the monitor receives user id 0.
          notifyLoginFailed(callback, -3000, result.message);
          AccountMonitor.lastAccountFailMonitor(0, -3000, result.message, "visitor_login");
          break;
      }

    }
  }
}
