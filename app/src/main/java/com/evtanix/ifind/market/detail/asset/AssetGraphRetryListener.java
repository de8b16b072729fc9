/*
 * Provides one shared retry listener for a common page: retry runs AssetCGraphLayout's placeholder
 * trigger, and a link click passes this listener to CommonPageRetryNotifier.
 */
package com.evtanix.ifind.market.detail.asset;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 图形重试监听器
 */
public final class AssetGraphRetryListener implements ICommonPageRetryListener{

	public static final AssetGraphRetryListener INSTANCE = new AssetGraphRetryListener();
	
	private AssetGraphRetryListener(){
		
	}
	
	@Override
	public final void retry() {
		AssetCGraphLayout.triggerPlaceholder();
	}

	@Override
	public void onLinkClick() {
		CommonPageRetryNotifier.notifyRetry(this);
	}

}
