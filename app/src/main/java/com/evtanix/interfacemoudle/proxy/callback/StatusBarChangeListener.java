package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 状态栏改变监听
 *
 */
public interface StatusBarChangeListener {

    /**
     * 改变状态栏主题模式
     * @param mode
     */
    public void changeStatusBarThemeMode(int mode);
}
