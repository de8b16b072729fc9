/*
 * Declares one callback through which an implementer receives a boolean overscroll flag.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

public interface IOverScroll {
    /**
     * 是否完成了列表的上下滑动 表示父控件可以做下处理了
     */
    public void setIsParentOverScrolled(boolean isParentOverScrolled);
}
