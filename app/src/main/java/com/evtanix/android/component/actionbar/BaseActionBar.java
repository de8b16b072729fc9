/*
 * A chainable action bar view built by inflating a layout whose root must be this class, since
 * getNewInstance casts the inflated root. Once inflation finishes, onFinishInflate caches the
 * inner content container, and setContentView and removeContentView then work on it, so those two
 * need inflation to be complete. setTitle and setDefaultTitle write the same title view and return
 * this, so calls can be chained after getNewInstance. Each method first offers the call to
 * PatchProxy and, when it reports support, returns its result instead of running the body.
 */
package com.evtanix.android.component.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseActionBar extends RelativeLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set only in onFinishInflate; after setContentView it holds at most one child view.
	 */
	private LinearLayout contentContainer;
	/**
	 * 构造函数
	 * @param context context
	 * @param attrs 构造视图需要的属性集
	 */
	public BaseActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public static BaseActionBar getNewInstance(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19342, new Class[]{Context.class}, BaseActionBar.class);
		if (result.isSupported) {
			return (BaseActionBar) result.result;
		}
		// Inflated with no parent, so the caller must add the bar to a layout itself.
		return (BaseActionBar) LayoutInflater.from(context).inflate(R.layout.component_actionbar_base,null);
	}
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19343, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		contentContainer=(LinearLayout)findViewById(R.id.actionbar_content);
	}
	public void removeContentView(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19347, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		contentContainer.removeAllViews();
	}
	public void setContentView(View itemView){
		if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 19346, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Clearing first keeps a single content view, so a second call replaces the view rather
		// than stacking it.
		contentContainer.removeAllViews();
		contentContainer.addView(itemView);
	}
	public BaseActionBar setDefaultTitle(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19345, new Class[0], BaseActionBar.class);
		if (result.isSupported) {
			return (BaseActionBar) result.result;
		}
		AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
		// With no UI manager or no current page the title is left as it was and the bar is still
		// returned.
		if (uiManager != null && uiManager.getCurrentPage() != null) {
			EQPageNode node = uiManager.getCurrentPage().getPageNode();
			((TextView) findViewById(R.id.market_title)).setText(node.getTitle());
		}
		return this;
	}
	public BaseActionBar setTitle(String txt){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 19344, new Class[]{String.class}, BaseActionBar.class);
		if (result.isSupported) {
			return (BaseActionBar) result.result;
		}
		TextView title=(TextView)findViewById(R.id.market_title);
		title.setText(txt);
		return this;
	}
}
