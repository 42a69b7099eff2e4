package app.telvivel;

/**
 * 账户系统导入回调接口 <br>
 *
 */
interface ProfileCallback extends LoginCallback2 {
	/**
	 * 导入成功
	 *
	 * @param result 导入成功信息
	 */
	void onProfileSuccess(ProfileResult result);

	/**
	 * 导入失败
	 *
	 * @param errorResult 导入失败信息
	 */
	void onProfileError(ProfileResult errorResult);
}
