package app.telvivel;

/**
 * 账户系统登录回调接口 <br>
 *
 */
public interface LoginCallback extends LoginCallback2 {
	/**
	 * 登录成功
	 *
	 * @param result 登录成功信息
	 */
	public void onLoginSuccess(ErrorResult2 result);

	/**
	 * 登录失败
	 *
	 * @param errorResult 登录失败信息
	 */
	public void onLoginError(ErrorResult2 errorResult);
}
