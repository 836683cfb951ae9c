package cn.sharesdk.login;

import java.util.HashMap;

/**
 * onTryLogin receives the platform name and the user-info map, which may be null.
 */
public interface OnLoginListener {
	/**
	 * 如果有账号 则根据onTryLogin自动登录到系统
	 * @param platform
	 * @param res
	 */
	public void onTryLogin(String platform,HashMap<String, Object> res);
	
	/**
	 * 第一次登陆，或者无账号则根据onTryRegister自动注册 并且登录
	 * @param platform
	 * @param res
	 */
	public boolean onTryRegister(String platform,HashMap<String, Object> res);
}
