/*
 * Delivers a list of LoginInfo, or an error code and message.
 */
package app.telvivel;

import java.util.List;

public interface ListCallback {
    void onSuccess(List<LoginInfo> loginInfoList);

    void onError(int code, String message);
}
