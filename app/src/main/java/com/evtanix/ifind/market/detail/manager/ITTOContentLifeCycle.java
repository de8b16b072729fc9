/*
 * One foreground callback taking an int type; three FOREGROUND_TYPE constants, 1 to 3, are
 * declared alongside it.
 */
package com.evtanix.ifind.market.detail.manager;

public interface ITTOContentLifeCycle {
    public static final int FOREGROUND_TYPE_1 = 1;
    public static final int FOREGROUND_TYPE_2 = 2;
    public static final int FOREGROUND_TYPE_3 = 3;

    void onForeground(int foregroundType);
}
