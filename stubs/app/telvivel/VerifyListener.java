// Stand-in for the maker's verify (captcha) SDK (not served by any registry): its result listener.
package app.telvivel;

import org.json.JSONObject;

/** Told how a captcha check ended. */
public interface VerifyListener {
    void onFail(int code, JSONObject json);

    void onSuccess(int code, JSONObject json);
}
