/*
 * Keeps one shared proxy, created on the first getInstance call, that holds an ordered list of
 * home-key listeners. addListener and removeListener change that list, and notifyHomeKeyClick
 * calls homeKeyClick on each registered listener in the order it was added.
 */
package com.evtanix.ifind.tool.homekey;

import java.util.ArrayList;

public class HomeKeyEventProxy {
    private static HomeKeyEventProxy instance;

    private ArrayList<HomeKeyEventListener> listeners = new ArrayList<HomeKeyEventListener>();

    /**
     * 获取HomeKeyEventProxy实例
     */
    public final static HomeKeyEventProxy getInstance() {
        if (instance == null) {
            instance = new HomeKeyEventProxy();
        }
        return instance;
    }

    /**
     * 增加一个代理监听器
     *
     * @param homeKeyEventListener
     */
    public void addListener(HomeKeyEventListener homeKeyEventListener) {
        // Null and already-registered listeners are ignored, so a listener added twice is still
        // called only once per notification.
        if (homeKeyEventListener != null && !listeners.contains(homeKeyEventListener)) {
            listeners.add(homeKeyEventListener);
        }
    }

    /**
     * 通知监听器按下了Home键
     */
    public void notifyHomeKeyClick() {
        //若集合不是空的
        if (listeners.isEmpty() == false) {
            //遍历集合
            for (HomeKeyEventListener listener : listeners) {
                listener.homeKeyClick();
            }
        }
    }

    /**
     * 移除一个代理监听器
     */
    public void removeListener(HomeKeyEventListener homeKeyEventListener) {
        // Removing a listener that is not registered does nothing.
        if (homeKeyEventListener != null && listeners.contains(homeKeyEventListener)) {
            listeners.remove(homeKeyEventListener);
        }
    }

    /**
     * Home键监听器
     */
    public interface HomeKeyEventListener {
        public void homeKeyClick();
    }
}
