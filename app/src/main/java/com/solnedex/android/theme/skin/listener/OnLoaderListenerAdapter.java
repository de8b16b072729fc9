/*
 * Does nothing for each callback, so a subclass overrides only the loading callbacks it cares
 * about.
 */
package com.solnedex.android.theme.skin.listener;

/**
 * OnLoaderListener 未必都需要实现所有的接口方法，实现类继承与本模板类，可以按需重写相应的方法
 * 
 */

public class OnLoaderListenerAdapter implements OnLoaderListener {

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailed() {
	}

}
