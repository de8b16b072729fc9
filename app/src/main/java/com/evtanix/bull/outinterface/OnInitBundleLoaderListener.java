/*
 * Callback pair reporting either failure with a message or success.
 */
package com.evtanix.bull.outinterface;

public interface OnInitBundleLoaderListener {

	public void onInitFailed(String message);
	public void onInitSuccess();
}
