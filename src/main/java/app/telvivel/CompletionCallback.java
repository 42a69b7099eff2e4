/*
 * Reports that an operation finished, or gives an error code and message.
 */
package app.telvivel;

public interface CompletionCallback {
    void onSuccess();

    void onError(int code, String message);
}
