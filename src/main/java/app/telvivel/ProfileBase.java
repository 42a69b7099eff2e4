/*
 * Fetches a profile after an auth step. onSuccess picks the task factory registered for this
 * instance's type, builds a profile task around this object and starts it with the bundle. The
 * task's ProfileCallbackAdapter then reports back to onProfileSuccess or onProfileError.
 */
package app.telvivel;

import android.content.Context;
import android.os.Bundle;

public abstract  class ProfileBase extends ProfileServiceBase implements ProfileCallback {
    protected InformationApi profileApi;

    ProfileBase(Context context, String key, String type) {
        super(context, key, type);
        profileApi = AccountApiFactory.createInformationAPI(context);
    }

    @Override
    public void onSuccess(Bundle values) {
        AuthTask.TaskFactory taskFactory = delegateMap.get(this.type);
        // With no factory for the type, no request is sent and no callback runs.
        if(taskFactory != null) {
            AuthTask authTask = taskFactory.createProfile(this);
            authTask.startProfile(values);
        }
    }

    @Override
    public void onError(AuthError error) {
        ProfileResult profileResult = new ProfileResult(false, 10025);
        // A platform code that is missing or not numeric leaves the error unset.
        try {
            profileResult.error = Integer.parseInt(error.platformErrorCode);
        } catch (NumberFormatException e) {
        }
        profileResult.errorMsg = error.platformErrorMsg;
        // The platform message fills both the message and the detailed message.
        profileResult.mDetailErrorMsg = error.platformErrorMsg;

        onProfileError(profileResult);
    }

    public class ProfileCallbackAdapter extends ProfileResultCallback {

        protected ProfileCallbackAdapter() {
            super();
        }

        @Override
        public void onSuccess(ProfileResult result) {
            ProfileBase.this.onProfileSuccess(result);
        }

        @Override
        public void onError(ProfileResult result, int errorCode) {
            // The separate error code is dropped; only the result reaches onProfileError.
            ProfileBase.this.onProfileError(result);
        }
    }
}
