/*
 * Browser tab that loads a page URL built from the template registered as
 * istrategy_detail_guandian_url, with strategyId filled in. parseRuntimeParam lets the base class
 * parse first and then posts the load, so the load runs after that parsing on handler's thread.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StrategyDetailGuandianBrowser extends StrategyDetailBrowser{
	public static ChangeQuickRedirect changeQuickRedirect;

	public StrategyDetailGuandianBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63982, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onForeground();
	}
	
	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 63983, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		super.parseRuntimeParam(param);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63984, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				// Returning from the edit screen skips one load and clears the flag, so the next
				// parse loads again.
				if (isBackFromEdit) {
					isBackFromEdit = false;
					return;
				}
				// The URL is built only while url is null, so later parses reload the same url.
				if (url == null) {
					url = PublicInterface.getPageUrl("istrategy_detail_guandian_url");
					url = String.format(url, strategyId);
				}
				if (url != null){
					browser.loadCustomerUrl(url);
				}
			}
		});
	}
}
