package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

/**
 * The strings array carries the cursor's display state for the given follow mode.
 */
public interface OnFenShiCursorChangeListener {
    /**
     * 光标跟随状态改变
     *
     * @param followKLine 是否跟随K线
     * @param strings     -1:不显示；0：引导状态；3：单据显示；1/2/4:双击的显示
     */
    void notifyCursorFollowChanged(boolean followKLine, String[] strings);
}
