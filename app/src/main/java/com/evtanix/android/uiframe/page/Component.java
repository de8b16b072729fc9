/*
 * Callbacks for custom views found in a page's view tree. PageFragment collects the views that
 * implement this and calls these methods for its numbered events.
 */
package com.evtanix.android.uiframe.page;

/**
 * 业务组件接口，如果自定义控件实现了这个接口，
 * 在init方法会被回调。
 */
public interface Component {
    
    /**
     * init之后回调。
     */
    void onPageFinishInflate();
    
    /**
     * 锁定组件
     */
    void lock();
    
    /**
     * 解锁组件
     */
    void unlock();
    
    /**
     * 页面变为获得焦点
     */
    void onForeground();
    
    /**
     * 页面变为失去焦点
     */
    void onBackground();
    
    /**
     * 用于外部模块接口通知通用处理
     */
    int OnNotifyProcess(String notifyName);
    
    /**
     * 通知Component移除数据以及广播。
     */
    void onRemove();
    
    /**
     * Called for event 9, after PageFragment has reset isFirst.
     */
    void onActivity();
}
