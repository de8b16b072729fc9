/*
 * Fills a new row menu with items; called once per newly built row layout, not on reuse.
 */
package com.evtanix.android.component.supercall.view.swipe;

/**
 * 为每一行创建侧滑菜单的按钮。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
