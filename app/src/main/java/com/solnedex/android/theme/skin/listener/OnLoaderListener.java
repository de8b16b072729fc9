/*
 * Callbacks that a skin loader reports while it loads a skin package: start, success and failure.
 */
package com.solnedex.android.theme.skin.listener;

public interface OnLoaderListener {

	/**
	 * 
	 * 开始加载
	 */
	void onStart();

	/**
	 * 
	 * 皮肤包存在且加载成功
	 */
	void onSuccess();

	/**
	 * 
	 * 皮肤包不存在或加载失败
	 */
	void onFailed();

}
