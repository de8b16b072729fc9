/*
 * Callback with two methods, fired when encryption or decryption succeeds or fails. Neither method
 * passes any data.
 */
package com.evtanix.middleware.security;

public interface OnNativeDesStatusCallback {
	/**
	 * 加/解密成功的回调接口
	 */
	public void onSuccess();

	/**
	 * 加/解密失败的回调接口
	 */
	public void onError();
}
