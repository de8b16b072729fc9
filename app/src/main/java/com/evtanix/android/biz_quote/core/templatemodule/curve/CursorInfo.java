/*
 * A mutable holder of two public crosshair flags; the constructor sets both, and either can be
 * changed afterwards.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

public class CursorInfo {
    public boolean isCursorVisible;      // 十字光标是否显示
    public boolean isLastPos;            // 十字光标是不是在最后一个点上

    public CursorInfo(boolean isCursorVisible,
                      boolean isLastPos) {
        this.isCursorVisible = isCursorVisible;
        this.isLastPos = isLastPos;
    }
}
