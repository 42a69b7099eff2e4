/*
 * Sets up and dispatches social-platform logins. init installs AccountEnvironment as the network
 * config. It then registers, in ServiceRegistry, the SDK factory of each platform whose id is
 * configured and records that id on the matching PlatformType. authorize checks the same
 * configured id and asks the registered service to start login with a callback built by
 * AccountManager. It keeps the returned ActivityResultListener in pendingAuth, and
 * onActivityResult delivers one result to it and clears it. init must therefore run before
 * authorize, and a new authorize replaces any flow still pending.
 */
package app.obladex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.module.account.impl.R;

import app.tt_sdk_common.CommonActivity;
import app.telvivel.LoginProvider;
import app.telvivel.AccountService2;
import app.telvivel.KakaoAuthorizer;
import app.telvivel.LineAuthorizer;
import app.telvivel.TwitterAuthorizer;
import app.telvivel.VKAuthorizer;
import app.telvivel.AccountServiceFactory;
import app.telvivel.ActivityResultListener;
import app.telvivel.LoginCallback2;
import app.telvivel.AuthError;
import app.telvivel.ServiceRegistry;
import app.telvivel.FacebookSettings;
import app.telvivel.FacebookInitializer;
import app.telvivel.AccountServiceFactory2;
import app.telvivel.KakaoServiceFactory;
import app.telvivel.LineServiceFactory;
import app.telvivel.TwitterServiceFactory;
import app.telvivel.VKServiceFactory;
import app.telvivel.NetworkInitializer;

import timber.log.Timber;

public class AuthProviderImpl implements AuthProvider {
    /**
     * Requested together with public_profile only when the Facebook friend-permission flag is set.
     */
    public static final String USER_FRIENDS = "user_friends";
    /**
     * Listener of the most recently started flow; each authorize overwrites it and
     * onActivityResult clears it after one delivery.
     */
    private ActivityResultListener pendingAuth;

    @Override
    public void init(@NonNull Context context) {

        // Installed unconditionally, before any platform is registered, unlike the per-platform
        // blocks below.
        NetworkInitializer.init(new AccountEnvironment(context));

        // TextUtils.isEmpty treats null and "" alike, so an unset id skips registration; authorize
        // later shows the failure path for that platform.
        if (!TextUtils.isEmpty(AccountConstants.config.facebookPlatFormId)) {
            // The Facebook data setting is applied before the Facebook initializer is registered.
            FacebookSettings.setEnableLDUForCalifornia();
            ServiceRegistry.init(context, new FacebookInitializer());
            PlatformType.Facebook.setPlatformId(AccountConstants.config.facebookPlatFormId);
        }

        if (!TextUtils.isEmpty(AccountConstants.config.googlePlatFormId)) {
            // Two factories are registered: one with the app id, one with the OAuth authorize and
            // token endpoints plus the web app id.
            ServiceRegistry.init(context, new AccountServiceFactory2(AccountConstants.config.sGoogleAppId));
            ServiceRegistry.init(context, new AccountServiceFactory("https://accounts.google.com/o/oauth2/v2/auth", "https://www.googleapis.com/oauth2/v4/token", AccountConstants.config.sGoogleWebAppId));
            PlatformType.Google.setPlatformId(AccountConstants.config.googlePlatFormId);
        }

        if (!TextUtils.isEmpty(AccountConstants.config.linePlatFormId)) {
            ServiceRegistry.init(context, new LineServiceFactory(AccountConstants.config.sLineChannelId));
            PlatformType.Line.setPlatformId(AccountConstants.config.linePlatFormId);
        }

        if (!TextUtils.isEmpty(AccountConstants.config.twitterPlatFormId)) {
            ServiceRegistry.init(context, new TwitterServiceFactory(AccountConstants.config.sTwitterKey, AccountConstants.config.sTwitterSecret));
            PlatformType.Twitter.setPlatformId(AccountConstants.config.twitterPlatFormId);
        }
        if (!TextUtils.isEmpty(AccountConstants.config.kakaoTalkPlatFormId)) {
            ServiceRegistry.init(context, new KakaoServiceFactory());
            PlatformType.Kakao.setPlatformId(AccountConstants.config.kakaoTalkPlatFormId);
        }

        if (!TextUtils.isEmpty(AccountConstants.config.vkPlatFormId)) {
            ServiceRegistry.init(context, new VKServiceFactory());
            PlatformType.Vk.setPlatformId(AccountConstants.config.vkPlatFormId);
        }
    }

    @Override
    public void authorize(@NonNull Activity activity, PlatformType platformType, @NonNull LoginMethod.AuthListener listener, String behavior, boolean forceAuth) {
        // A null platform only shows a toast; the listener is never called and pendingAuth keeps
        // its previous value.
        if (platformType == null) {
            Toast.makeText(activity,
                    "The function has not been implemented yet, please wait a moment...",
                    Toast.LENGTH_SHORT).show();

            return;
        }
        switch (platformType) {
            case Kakao:
                if (!TextUtils.isEmpty(AccountConstants.config.kakaoTalkPlatFormId)) {
                    // AccountManager wraps listener, behavior and forceAuth into the platform
                    // callback; the listener returned by the service is kept for onActivityResult.
                    pendingAuth = ServiceRegistry.getService(KakaoAuthorizer.class).authorize(activity, AccountManager.getInstance().authorizeCallback(activity, platformType, listener, behavior, forceAuth));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Facebook:
                if (!TextUtils.isEmpty(AccountConstants.config.facebookPlatFormId)) {
                    // The flag chooses between requesting public_profile alone or public_profile
                    // plus USER_FRIENDS.
                    if (AccountConstants.config.facebook_friend_permission) {
                        pendingAuth = ServiceRegistry.getService(LoginProvider.class)
                                .loginWithReadPermissions(
                                        activity, ListUtils.withList("public_profile", USER_FRIENDS), AccountManager.getInstance()
                                                .authorizeCallback(activity, platformType, listener, behavior, forceAuth));
                    } else {
                        pendingAuth = ServiceRegistry.getService(LoginProvider.class)
                                .loginWithReadPermissions(
                                        activity, ListUtils.withList("public_profile"), AccountManager.getInstance()
                                                .authorizeCallback(activity, platformType, listener, behavior, forceAuth));
                    }
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Google:
                if (!TextUtils.isEmpty(AccountConstants.config.googlePlatFormId)) {
                    // The auth value is set on the shared Google enum constant, so it stays
                    // visible to every later reader of PlatformType.Google.
                    platformType.setAuth(1);
                    try {
                        pendingAuth = ServiceRegistry.getService(AccountService2.class).authorize(activity, 1, AccountManager.getInstance().authorizeCallback(activity, platformType, listener, behavior, forceAuth));
                    } catch (NullPointerException e) {
                        Timber.tag("GSDK").e(e.getLocalizedMessage());
                    }
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Twitter:
                if (!TextUtils.isEmpty(AccountConstants.config.twitterPlatFormId)) {
                    pendingAuth = ServiceRegistry.getService(TwitterAuthorizer.class).authorize(activity, AccountManager.getInstance().authorizeCallback(activity, platformType, listener, behavior, forceAuth));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Line:
                if (!TextUtils.isEmpty(AccountConstants.config.linePlatFormId)) {
                    pendingAuth = ServiceRegistry.getService(LineAuthorizer.class).authorize(activity, AccountManager.getInstance().authorizeCallback(activity, platformType, listener, behavior, forceAuth));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Vk:
                if (!TextUtils.isEmpty(AccountConstants.config.vkPlatFormId)) {
                    pendingAuth = ServiceRegistry.getService(VKAuthorizer.class).authorize(activity, AccountManager.getInstance().authorizeCallback(activity, platformType, listener, behavior, forceAuth));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            // Reached by Tiktok, SuccessionCode and PASSWORD, which have no provider here; only a
            // toast is shown.
            default:
                Toast.makeText(activity,
                        "The function has not been implemented yet, please wait a moment...",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void authorize(@NonNull Activity activity, PlatformType platformType, @NonNull LoginMethod.AuthListener listener, String behavior) {
        // The four-argument form delegates with forceAuth set to false.
        authorize(activity, platformType, listener, behavior, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the pending flow at most once; a null pendingAuth means the result is
        // ignored.
        if (pendingAuth != null) {
            pendingAuth.onActivityResult(requestCode, resultCode, data);
        }
        pendingAuth = null;
    }

    /**
     * Returns a callback that only logs: success passes the oauth bundle to AccountLogger, and an
     * error is recorded with its platform code and message. A null error is skipped after the
     * debug line.
     */
    public static LoginCallback2 simpleCallback() {
        return new LoginCallback2() {
            @Override
            public void onSuccess(Bundle oauthInfo) {
                Timber.tag("zhangsan").d("onSuccess: ");
                AccountLogger.onSuccess(oauthInfo);
            }

            @Override
            public void onError(AuthError error) {
                Timber.tag("zhangsan").d("onError: ");
                if (error != null) {
                    AccountLogger.onError("error " + error.platformErrorCode + " " + error.platformErrorMsg);
                }
            }
        };
    }

    /**
     * The loading indicator is hidden and a toast shown only for a CommonActivity. The -100001
     * failure is monitored for any non-null context, with the platform name derived from the
     * platform's user type.
     */
    private void showAuthFailure(PlatformType platformType, Context context) {
        if (context instanceof CommonActivity) {
            ((CommonActivity) context).hideLoading();
            Toast.makeText(context, R.string.gsdk_account_authorization_failure, Toast.LENGTH_SHORT).show();
        }
        if (context != null) {
            AccountMonitor.authLoginFailMonitor(-100001, "-100001", context.getResources().getString(R.string.gsdk_account_authorization_failure),
                    PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(platformType)), "passport_fail");
        }
    }
}
