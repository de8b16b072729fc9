/*
 * Pairs a tab title strip with a paging view, both found in the inflated layout, and forwards page
 * lifecycle calls to them. onFinishInflate must run before any other method, because it looks up
 * both children by id and wires them to each other: tab clicks on the title go to the pager, and
 * the title listens for the pager's page changes. After that, background, foreground, remove,
 * activity, lock, unlock and scroll calls go to the pager. Runtime parameters go to both children,
 * while side-view and text-style settings go to the title alone.
 */
package com.evtanix.android.component.horzionviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorizonViewPager extends LinearLayout implements Component {
	/**
	 * Robust patch table. When a patch is loaded, each PatchProxy check below can answer the call
	 * itself and skip the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	

	private HorizonTitle horizonTitle;
	
	private BaseViewPager viewPager;
	
	
	/**
	 * Returns null until onFinishInflate has looked the pager up.
	 */
	public BaseViewPager getBaseViewPager() {
		return viewPager;
	}

	public HorizonViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HorizonViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizonViewPager(Context context) {
		super(context);
	}

	@Override
	public int OnNotifyProcess(String fromData) {
		// Ignores the notification and reports 0.
		return 0;
	}

	@Override
	public void onFinishInflate() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 25916, new Class[]{}, Void.TYPE).isSupported){
		    return;
		}
		horizonTitle = (HorizonTitle) findViewById(R.id.horzonal);
		viewPager = (BaseViewPager) findViewById(com.fennevex.R.id.viewpager);
		// These two calls make the link run both ways. The pager is set as the title's tab click
		// listener, and the title is set as the pager's page change listener.
		horizonTitle.setTabClickListener(viewPager);
		viewPager.setOnPageChangeListener(horizonTitle);
		super.onFinishInflate();
	}
	
	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 25917, new Class[]{}, Void.TYPE).isSupported){
		    return;
		}
		viewPager.onBackground();
	}

	@Override
	public void onForeground() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 25918, new Class[]{}, Void.TYPE).isSupported){
		    return;
		}
		viewPager.onForeground();
	}

	@Override
	public void onRemove() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 25919, new Class[]{}, Void.TYPE).isSupported){
		    return;
		}
		viewPager.onRemove();
	}

	@Override
	public void onActivity() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 25920, new Class[]{}, Void.TYPE).isSupported){
		    return;
		}
		viewPager.onActivity();
	}

	/**
	 * 锁定
	 */
	@Override
	public void lock() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 25921, new Class[]{}, Void.TYPE).isSupported){
		    return;
		}
		viewPager.lock();
	}

	/**
	 * 解锁
	 */
	@Override
	public void unlock() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 25922, new Class[]{}, Void.TYPE).isSupported){
		    return;
		}
		viewPager.unlock();
	}

	/**
	 * 初始化界面参数
	 */
	@Override
	public void parseRuntimeParam(EQParam param) {
		if(PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect,false, 25923, new Class[]{EQParam.class}, Void.TYPE).isSupported){
		    return;
		}
		// Both children get the same param object, the title first and then the pager.
		horizonTitle.initParam(param);
		viewPager.parseRuntimeParam(param);
	}
	
	/**
	 * 设置标题栏左右两边的布局
	 * @param leftView 左边的佈局
	 * @param leftWidth 左边的大小
	 * @param rightView 右边的佈局
	 * @param rightWidth 右边的大小
	 * @param line 颜色值
	 */
	public void setLeftOrRightView(View leftView,int leftWidth,View rightView,int rightWidth,int line){
		if(PatchProxy.proxy(new Object[]{leftView,new Integer(leftWidth),rightView,new Integer(rightWidth),new Integer(line)}, this, changeQuickRedirect,false, 25924, new Class[]{View.class,int.class,View.class,int.class,int.class}, Void.TYPE).isSupported){
		    return;
		}
		horizonTitle.setLeftOrRightView(leftView,leftWidth,rightView,rightWidth,line);
	}
	
	public void setOnTextChangerListenr(OnTextChangeListener onTextChangerLisner) {
		if(PatchProxy.proxy(new Object[]{onTextChangerLisner}, this, changeQuickRedirect,false, 25925, new Class[]{OnTextChangeListener.class}, Void.TYPE).isSupported){
		    return;
		}
		horizonTitle.setOnTextChangerListenr(onTextChangerLisner);
	}
	
	/**
	 * 设置viewpager是否能滚动
	 * @param b 是否能滚动
	 */
	public void setIsScroll(boolean b) {
		// For the patch hook, the boolean is boxed as a Byte, 1 for true and 0 for false.
		if(PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,false, 25926, new Class[]{boolean.class}, Void.TYPE).isSupported){
		    return;
		}
		viewPager.setIsScroll(b);
	}
}
