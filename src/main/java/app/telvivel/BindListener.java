/*
 * Receives a bind outcome: an AuthError, or a wrapped BindResult.
 */
package app.telvivel;

public interface BindListener extends LoginCallback2 {
    void onBindError(AuthError authError);

    void onBindSuccess(ResultWrapper<BindResult> resultWrapper);
}
