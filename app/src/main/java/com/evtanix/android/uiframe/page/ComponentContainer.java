package com.evtanix.android.uiframe.page;

import android.app.ActionBar;
import android.view.MenuItem;

/**
 * 页面中的组件容器，PageFragment 会在视图树中查找实现了这个接口的 View。
 */
public interface ComponentContainer {
    
    /**
     * 在标题栏上创建view
     */
    void creatCustomTitleView(ActionBar actionBar);
    
    
    /**
     * Activity中原生的onMenuItemSelected
     */
    boolean onMenuItemSelected(MenuItem item);
    
    /**
     * 是否显示底部按键
     */
    boolean getBottomVisiable();
    
    /**
     * 在覆层显示时调用
     */
    void onComponentContainerForeground();
    
    /**
     * 在覆层隐藏时回调
     */
    void onComponentContainerBackground();
    
    /**
     * Activity中原生的onBackPress
     */
    boolean onInnerBack();
}
