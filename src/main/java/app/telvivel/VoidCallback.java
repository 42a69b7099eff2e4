/*
 * Signals success with no value, or gives an error code and message.
 */
package app.telvivel;

public interface VoidCallback {
    void onSuccess();

    void onError(int code, String message);
}
