/*
 * Tab container that passes downloaded strategy base info to its tab pages. handle keeps the
 * latest StrategyDetailBaseInfo and forwards it to each page already in contentViews that listens
 * for it. initView hands the kept value to each listener page created afterwards, so a tab opened
 * after the download still gets the data.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.component.tabconfig.TabContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StrategyDetailTabContentView extends TabContentView implements StrategyDetailBaseInfo.BaseInfoDataDownLoadListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Null until handle first runs, so pages created before then receive null from initView.
	 */
	private StrategyDetailBaseInfo baseInfo;
	
	public StrategyDetailTabContentView(Context context) {
		super(context);
	}
	
	public StrategyDetailTabContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/* （非 Javadoc）
	 * @see com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo.BaseInfoDataDownLoadListener#handle(com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo)
	 */
	@Override
	public void handle(StrategyDetailBaseInfo baseInfoHandler) {
		if (PatchProxy.proxy(new Object[]{baseInfoHandler}, this, changeQuickRedirect, false, 63985, new Class[]{StrategyDetailBaseInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// Stored before forwarding, so pages built later by initView get this same object.
		this.baseInfo = baseInfoHandler;
		for (int i=0; i<contentViews.size(); i++) {
			View view = contentViews.get(i);
			if (view instanceof StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) {
				((StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) view).handle(baseInfoHandler);
			}
		}
	}

	@Override
	public View initView(int index) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 63986, new Class[]{int.class}, View.class);
		if (proxyResult.isSupported) {
			return (View)proxyResult.result;
		}
		// The base class builds the page, and this override only adds the base info hand-off for
		// listener pages.
		View view = super.initView(index);
		if (view instanceof StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) {
			((StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) view).handle(baseInfo);
		}
		return view;
	}
}
