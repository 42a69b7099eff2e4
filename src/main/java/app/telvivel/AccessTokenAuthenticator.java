/*
 * Reads an access token and an expiry from a Bundle and passes them to an SDK call for login, bind
 * or profile lookup, each with its own callback. Each constructor hands its argument to the
 * superclass. Each start method returns without action when its target is null; otherwise it
 * stores the bundle values and a new callback before the call. The matching cancel method cancels
 * and drops that callback, then nulls the target so a later start does nothing.
 */
package app.telvivel;

import android.os.Bundle;

class AccessTokenAuthenticator extends AuthTask {
    private String accessToken;
    private BindRequest.BindCallback bindCallback;
    private long expiresIn;
    private BaseAuthLoginHandler.LoginCallback loginCallback;
    private ProfileBase.ProfileCallbackAdapter profileCallback;
    private String userId;

    /**
     * Each method wraps its argument in a new authenticator through the matching constructor.
     */
    static class Factory implements TaskFactory {
        Factory() {
        }

        @Override
        public AuthTask createLogin(BaseAuthLoginHandler baseAuthLoginHandler) {
            return new AccessTokenAuthenticator(baseAuthLoginHandler);
        }

        @Override
        public AuthTask createBind(BindRequest bindRequest) {
            return new AccessTokenAuthenticator(bindRequest);
        }

        @Override
        public AuthTask createProfile(ProfileBase profileBase) {
            return new AccessTokenAuthenticator(profileBase);
        }
    }

    AccessTokenAuthenticator(BaseAuthLoginHandler baseAuthLoginHandler) {
        super(baseAuthLoginHandler);
    }

    AccessTokenAuthenticator(BindRequest bindRequest) {
        super(bindRequest);
    }

    AccessTokenAuthenticator(ProfileBase profileBase) {
        super(profileBase);
    }

    /**
     * A missing key gives a null string or an expiry of 0, since Bundle returns those defaults.
     */
    private void readAuthBundle(Bundle bundle) {
        this.accessToken = bundle.getString("access_token");
        this.userId = bundle.getString("user_id");
        this.expiresIn = bundle.getLong("expires_in");
    }

    @Override
    void startLogin(Bundle bundle) {
        // Without a target no fields are set and no callback is created.
        if (this.loginTarget != null) {
            readAuthBundle(bundle);
            // The callback is kept so cancelLogin can cancel it.
            this.loginCallback = this.loginTarget.new LoginCallback();
            this.loginTarget.sdk.ssoWithAccessTokenLogin(this.loginTarget.listener, this.loginTarget.config, this.accessToken, this.expiresIn, null, this.loginCallback);
        }
    }

    @Override
    void startBind(Bundle bundle) {
        if (this.bindTarget != null) {
            readAuthBundle(bundle);
            this.bindCallback = this.bindTarget.new BindCallback();
            this.bindTarget.sdk.ssoWithAccessTokenBind(this.bindTarget.listener, this.bindTarget.config, this.accessToken, this.expiresIn, null, this.bindCallback);
        }
    }

    @Override
    void startProfile(Bundle bundle) {
        if (this.profileTarget != null) {
            readAuthBundle(bundle);
            this.profileCallback = this.profileTarget.new ProfileCallbackAdapter();
            this.profileTarget.profileApi.getOauthProfileByAccessToken(this.profileTarget.listener, this.profileTarget.config, this.accessToken, this.expiresIn, null, this.profileCallback);
        }
    }

    @Override
    void cancelLogin() {
        // The callback is cancelled only if a login started; clearing it makes a second cancel a
        // no-op.
        if (this.loginCallback != null) {
            this.loginCallback.cancel();
            this.loginCallback = null;
        }
        // The target is nulled even if no login ran, so a later startLogin returns early.
        this.loginTarget = null;
    }

    @Override
    void cancelBind() {
        // Same order as cancelLogin, for the bind callback and target.
        if (this.bindCallback != null) {
            this.bindCallback.cancel();
            this.bindCallback = null;
        }
        this.bindTarget = null;
    }

    @Override
    void cancelProfile() {
        // Same order as cancelLogin, for the profile callback and target.
        if (this.profileCallback != null) {
            this.profileCallback.cancel();
            this.profileCallback = null;
        }
        this.profileTarget = null;
    }
}
