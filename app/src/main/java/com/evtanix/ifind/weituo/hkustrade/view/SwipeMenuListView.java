/*
 * Adapts the shared swipe list to this package's menu, creator and listener types through lambdas
 * that cast each menu back to the local SwipeMenu. The swipeDisabled flag, set by
 * setIsDisableSwipe, also gates smoothOpenMenu, so opens requested from code are refused as well
 * as drags.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 港美股持仓列表：行可左滑出买入、卖出、行情等按钮。侧滑由超级电话的 SwipeMenuListView 实现，
 * 这里换用本包的菜单、创建器和点击回调类型，并可整体关闭侧滑。
 */
public class SwipeMenuListView extends com.evtanix.android.component.supercall.view.swipe.SwipeMenuListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * False by default, so menus can open until disabled.
     */
    private boolean swipeDisabled;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected SwipeMenu createMenu(Context context) {
        return new SwipeMenu(context);
    }

    /**
     * A null creator is passed on as null; otherwise the cast throws ClassCastException for any
     * menu that is not a local SwipeMenu.
     */
    public void setMenuCreator(final SwipeMenuCreator creator) {
        setMenuCreator(creator == null ? null
                : (com.evtanix.android.component.supercall.view.swipe.SwipeMenuCreator) menu -> creator.create((SwipeMenu) menu));
    }

    /**
     * Null clears the parent listener; otherwise the local listener's boolean is handed back to
     * the parent unchanged.
     */
    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener == null ? null
                : (com.evtanix.android.component.supercall.view.swipe.SwipeMenuListView.OnMenuItemClickListener)
                (position, menu, index) -> listener.onMenuItemClick(position, (SwipeMenu) menu, index));
    }

    /**
     * 关闭后手势和 {@link #smoothOpenMenu(int)} 都不再展开菜单，已展开的收回。
     */
    public void setIsDisableSwipe(boolean disable) {
        swipeDisabled = disable;
        setDragable(!disable);
        // Only disabling closes an open menu; enabling leaves rows as they are.
        if (disable) {
            smoothCloseMenu();
        }
    }

    @Override
    public void smoothOpenMenu(int position) {
        if (!swipeDisabled) {
            super.smoothOpenMenu(position);
        }
    }
}
