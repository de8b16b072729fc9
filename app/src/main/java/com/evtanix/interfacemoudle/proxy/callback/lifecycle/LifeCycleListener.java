package com.evtanix.interfacemoudle.proxy.callback.lifecycle;

/**
 * jar-instance生命周期代理
 */

public interface LifeCycleListener {
    /**
     * 当界面切换到前台时被调用。
     */
    void onForeground();

    /**
     * 被切换到后台时回调
     */
    void onBackground();

    /**
     * 当界面从activity中切换走时被调用
     */
    void onRemove();

    /**
     * 是否需要修改标题
     *
     * @return ：true-需要修改标题，false不需要。
     */
    boolean needChangeTitle();
}
