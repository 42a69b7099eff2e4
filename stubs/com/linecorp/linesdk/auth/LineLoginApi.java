// Stand-in for the LINE SDK (not served by any registry): sign-in. The sign-in screen is the LINE app's, which plays
// the user signing in (LineLoginActivity); its answer comes back through the activity result.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

/** LINE sign-in: the intent of its screen, and the result read from the screen's answer (none: cancelled). */
public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineLoginActivity.class).putExtra(LineLoginActivity.CHANNEL_ID, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        // Any answer without a token counts as CANCEL here, where the LINE SDK also reports
        // errors.
        String token = data == null ? null : data.getStringExtra(LineLoginActivity.ACCESS_TOKEN);
        if (token == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(token)));
    }
}
