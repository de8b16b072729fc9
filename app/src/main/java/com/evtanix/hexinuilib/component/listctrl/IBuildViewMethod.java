/*
 * Hook for building a view, selected by a string tag.
 */
package com.evtanix.hexinuilib.component.listctrl;

/**
 * Description: 构建View中的方法
 */
public interface IBuildViewMethod {

    void buildView(String tag);

}
