package com.evtanix.hexinuilib.component.tabconfig;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.evtanix.ifind.tool.frame.Component;

import java.util.List;

/**
 * 管理tab派发的事件
 */
public interface TabManagerInterface {

    /**
     * 收集tab 页下的所有组件
     * @param rootview 当前tab页的rootview,通过递归收集下面容器里面的component
     * @param tabIndex 当前tab页对应的index
     * @param tabComponentsArray 用来保存所有tab页里的component
     */
    void collectTabComponents(ViewGroup rootview, int tabIndex, SparseArray<List<Component>> tabComponentsArray);

    /**
     * 分派事件
     */
    void dispatchEvent(int event, List<Component> tabComponents);

    /**
     * 收集tab 页下的TopViewModeListener
     * @param rootview
     * @param tabIndex rootview在SparseArray中的key
     * @param topViewModeListeners
     */
    void collectTopViewModeListeners(ViewGroup rootview, int tabIndex, SparseArray<ITopViewModeListener> topViewModeListeners);
}
