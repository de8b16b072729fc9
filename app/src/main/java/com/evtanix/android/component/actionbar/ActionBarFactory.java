package com.evtanix.android.component.actionbar;

/**
 * 客户端actionbar
 * 使用方法: BaseActionBar.getNewInstance(mContext).setDefaultTitle().setContentView(View)
 */
public class ActionBarFactory {

}
