/*
 * Declares a user login plugin contract. login reports an int result through THSLoginCallBack, and
 * loginWithCookie also passes a data string; the state calls return login status, the user id and
 * the current THSUser.
 */
package com.evtanix.bull.plugininterface;

/**
 * 插件 接口
 */
public interface BullTHSUserInterface {

	public final static int LOGIN_TYPE_BASIC = 1;

	public final static int LOGIN_TYPE_COOKIE = 2;

	public final static String ACTION_THSUSER = "action_hexin_thsuser";

	void login(BullTHSUserInterface.THSLoginCallBack callBack);

	void loginWithCookie(BullTHSUserInterface.THSLoginCallBackWithCookie callBack);

	void logout();

	boolean isLoggedIn();

	void refreshUser();

	String getUserId();

	THSUser getCurrentUser();

	public static interface THSLoginCallBack {

		void callback(int result);
	}

	public static interface THSLoginCallBackWithCookie {

		void onLoginResult(int result,String data);
	}

	/**
	 * Plain holder with public mutable fields and no validation.
	 */
	class THSUser {
		public String userId;
		public String userName;
	}
}
