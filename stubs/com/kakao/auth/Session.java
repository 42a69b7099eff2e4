// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): the sign-in session. Opening a session fails: not signed in.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

/** The Kakao session; it never opens without the Kakao SDK, and each open attempt reports a failure. */
public class Session {
    private static final Session CURRENT = new Session();
    private final List<ISessionCallback> callbacks = new ArrayList<>();

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return false;
    }

    public void close() {
    }

    public void open(AuthType authType, Activity activity) {
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            callback.onSessionOpenFailed(new KakaoException("not signed in"));
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public TokenInfo getTokenInfo() {
        return new TokenInfo();
    }

    /** The session's token. */
    public static class TokenInfo {
        public String getAccessToken() {
            return null;
        }
    }
}
