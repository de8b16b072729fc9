/*
 * Base view for a first-page module: subclasses implement requestCache and requestWeb,
 * requestContent calls them with the node's entity and the node itself as listener, and
 * notifyNodeDataArrive reposts each result to the main thread before onContentUpdate. Many
 * lifecycle and theme callbacks are empty here for subclasses to override.
 */
package com.evtanix.android.component.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

/**
 * 首页各个模块基类
 */
public abstract class AbsFirstpageNode extends LinearLayout implements Component,FirstpageNodeDataListener, OnThemeChangeListener{

	public FirstpageNodeEnity firstpageNodeEnity;
	public String mCacheName = null;
	/**
	 * Bound to the main looper, so onContentUpdate runs on the UI thread whichever thread called
	 * notifyNodeDataArrive.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public AbsFirstpageNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsFirstpageNode(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}
	
	/**
	 * 生成此模块缓存的字段名，首次生成后即被缓存
	 */
	public String getCacheFileName(String fileUrl) {
		// Returns null without caching while the entity or fileUrl is missing; the first
		// successful call fixes the name, so with tjID 7 and fileUrl "a.json" it is "7_a.json",
		// and a later call with "b.json", or after setEnity, still returns "7_a.json".
		if (firstpageNodeEnity == null || fileUrl == null) {
			return null;
		}
		if (mCacheName == null) {
			mCacheName = firstpageNodeEnity.tjID + "_" + fileUrl;
		}
		return mCacheName;
	}
	
	public void setEnity(FirstpageNodeEnity enity){
		firstpageNodeEnity = enity;
	}
	
	public FirstpageNodeEnity getFirstpageNodeEnity(){
		return firstpageNodeEnity;
	}
	
	/**
	 * 移除主题变化监听
	 */
	@Override
	public void onRemove() {
		ThemeManager.removeThemeChangeListener(this);
	}
	
	@Override
	public void onForeground() {
		
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void parseRuntimeParam(EQParam arg0) {
		
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void notifyThemeChanged(){
		
	}
	
	/**
	 * With useCache the cached copy is requested before the web copy, so onContentUpdate can run
	 * twice for one call; without it only the web request runs.
	 */
	public void requestContent(boolean useCache){
		if (useCache) {
			requestCache(firstpageNodeEnity, AbsFirstpageNode.this);
		}
		requestWeb(firstpageNodeEnity, AbsFirstpageNode.this);
	}
	
	public abstract void requestCache(FirstpageNodeEnity enity, FirstpageNodeDataListener listener);
	
	public abstract void requestWeb(FirstpageNodeEnity enity, FirstpageNodeDataListener listener);
	
	@Override
	public void notifyNodeDataArrive(final Object obj) {
		// 数据回调切回主线程更新内容
		handler.post(new Runnable() {
			@Override
			public void run() {
				onContentUpdate(obj);
			}
		});
	}

	public abstract void onContentUpdate(Object obj);
}
