package com.evtanix.ifind.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

/**
 * <strong>通用对话框内容View的介面，对话框功能控制类调用对话框view相关方法。</strong>
 * 对话框内容view继承此接口。
 */
public interface DialogDealInterface {
	/**
	 * 对象控制对话框生命周期的开始，同时显示对话框。
	 */
	public void show();
	/**
	 * 对象控制对话框生命周期停止运行。
	 */
	public void onStop();
	/**
	 * 对象创建对对话框所需要显示的view并返回
	 */
	public View createView(Context context);
	/**
	 * 处理返回监听，添加对view返回键反应的监听
	 */
	public void setBackListener(DialogBackListener listener);
	
	/**
	 * 对话框控制类应该调用内容view的此方法，处理返回键对view的影响。
	 * @param keyCode
	 * @param event
	 */
	public void onKeyDown(int keyCode, KeyEvent event);

}
