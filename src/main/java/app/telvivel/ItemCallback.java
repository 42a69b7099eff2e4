/*
 * Delivers a single LoginInfo, or an error code and message.
 */
package app.telvivel;

public interface ItemCallback {
    void onSuccess(LoginInfo loginInfo);

    void onError(int code, String message);
}
