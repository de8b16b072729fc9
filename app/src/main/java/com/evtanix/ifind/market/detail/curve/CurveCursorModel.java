/*
 * Holds the cross-hair cursor position used for drawing; setPosition stores both coordinates
 * together, and the getters return them unchanged.
 */
package com.evtanix.ifind.market.detail.curve;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 十字光标绘制信息
 */
public class CurveCursorModel extends CurveComponentModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int cursorX;
    private int cursorY;

    public int getCursorX() {
        return cursorX;
    }

    public int getCursorY() {
        return cursorY;
    }

    public void setPosition(int relaX, int relaY) {
        this.cursorX = relaX;
        this.cursorY = relaY;
    }

}
