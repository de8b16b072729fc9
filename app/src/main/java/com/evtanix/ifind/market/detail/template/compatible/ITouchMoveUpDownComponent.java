/*
 * Lets a component accept a listener for upward and downward touch moves.
 */
package com.evtanix.ifind.market.detail.template.compatible;

public interface ITouchMoveUpDownComponent {
    /**
     * 设置Touch监听方法
     *
     * @param listener
     */
    void setTouchMoveUpDownListener(TouchMoveUpDownListener listener);
}
