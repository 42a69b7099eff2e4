/*
 * Binds BaseCallback's type parameter to ResultWrapper<BindListResponse.Item>, adding no members.
 */
package app.telvivel;

public abstract class BindListServiceBase extends
        BaseCallback<ResultWrapper<BindListResponse.Item>> {
}
