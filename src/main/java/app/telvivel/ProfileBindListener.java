/*
 * Bind outcome listener on EventLoginCallback; success wraps a BindProfileResult.
 */
package app.telvivel;

public interface ProfileBindListener extends EventLoginCallback {
    void onBindError(AuthError authError);

    void onBindSuccess(ResultWrapper<BindProfileResult> resultWrapper);
}
