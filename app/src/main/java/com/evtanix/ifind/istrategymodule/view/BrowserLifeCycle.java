/*
 * Base for lifecycle hooks attached to a SimpleBrowser. initLifeCycle must run first to capture
 * the browser's context, which getContext then returns, and the browser itself is held only
 * weakly. The remaining hooks do nothing and getTitleStruct passes the default through until a
 * subclass overrides them.
 */
package com.evtanix.ifind.istrategymodule.view;

import android.content.Context;

import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.interfacemoudle.proxy.callback.lifecycle.LifeCycleListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BrowserLifeCycle  implements LifeCycleListener {
	private Context context;
	protected Map param;
	protected WeakReference<SimpleBrowser> simpleBrowserWeakReference;

	public final Context getContext(){
		return this.context;
	}
	//初始化的连接
	public boolean  initLifeCycle(SimpleBrowser simpleBrowser) {
		this.simpleBrowserWeakReference = new WeakReference<SimpleBrowser>(simpleBrowser);
		this.context = simpleBrowser.getContext();
		// The base version only stores the references and reports false.
		return false;
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onBackground() {
	}

	public void setParam(Map param) {
		this.param = param;
	}

	/**
	 * 获取顶部控制栏参数Struct
	 *
	 * @param defaultTitleStruct 默认生成的TitleStruct
	 * @return TitleBarStruct
	 */
	public TitleBarStruct getTitleStruct(TitleBarStruct defaultTitleStruct) {
		return defaultTitleStruct;
	}
}
