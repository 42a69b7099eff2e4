/*
 * Receives the outcome of a pay server request, either the body or the failure.
 */
package app.elbezo;

/** Answer of a pay server request: the body, or the failure (HTTP status, or -1 for the transport). */
public interface HttpCallback {
    void onSuccess(String body);

    void onFailure(PayError error);
}
