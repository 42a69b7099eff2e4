package app.telvivel;

/**
 * 账户系统绑定回调接口 <br>
 *
 */

public interface BindCallback extends LoginCallback2 {
    /**
     * 绑定已存在账号
     *
     * @param result                存在信息提示
     * @param userName              用户昵称
     * @param portraitWithoutDomain 头像url
     * @param showName              用户帐号
     * @param nextStepCallback      回调，用来进行下一步流程
     */
    public void onBindExist(ErrorResult2 result, String userName, String portraitWithoutDomain, String showName, NextStep nextStepCallback);

    /**
     * 绑定成功
     *
     * @param result 绑定成功信息
     */
    public void onBindSuccess(ErrorResult2 result);

    /**
     * 绑定失败
     *
     * @param errorResult 绑定失败信息
     */
    public void onBindError(ErrorResult2 errorResult);

    /**
     * 绑定已存在账号时，用来通知继续下一步流程
     */
    public interface NextStep {
        /**
         * Invoked by the implementer of onBindExist to let the bind flow continue with the account
         * that already exists.
         */
        public void doNext();
    }
}
