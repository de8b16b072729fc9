/*
 * Callback with one method for an upward move and one for a downward move.
 */
package com.evtanix.ifind.market.detail.template.compatible;

public interface TouchMoveUpDownListener {

    /**
     * 向上滑动
     */
    public abstract void onMoveUp();

    /**
     * 向下滑动
     */
    public abstract void onMoveDown();
}
