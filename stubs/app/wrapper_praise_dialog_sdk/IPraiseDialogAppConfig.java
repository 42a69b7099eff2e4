// Stand-in for the maker's praise (rating) dialog library (not served by any registry): the app's side:
// its ids, its event log, its feedback page and whether the library's own dialog shows.
package app.wrapper_praise_dialog_sdk;

import android.content.Context;

import org.json.JSONObject;

public interface IPraiseDialogAppConfig {
    String getAppId();

    String getDeviceId();

    String getPackageName();

    void onEvent(String event, JSONObject params);

    void goToFeedback(Context context, String feedbackUrl);

    boolean needShowDefaultDialog();

    boolean isDebug();
}
