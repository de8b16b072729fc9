/*
 * Tracks the main screen's lifecycle as one int taken from the STATE_ values, plus a landscape
 * flag; both queries read only that int.
 */
package com.evtanix.ifind.tool.bean;

/**
 * 主界面的生命周期状态，以及是否正在显示横屏页面。
 */
public class ActivityState {

    public static final int STATE_NONE = 0;
    /**
     * 启动后各管理器已恢复。
     */
    public static final int STATE_RESTORED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_RESUMED = 6;

    /**
     * 当前状态，取上面的 STATE_ 值。
     */
    public int state = STATE_NONE;
    /**
     * 由主界面打开了横屏页面，返回时复位。
     */
    public boolean isLandscape;

    /**
     * 主界面已完成启动恢复，可以使用。
     */
    public boolean isAvailable() {
        // True for every state except STATE_NONE, so a stopped or paused screen still counts as
        // available.
        return state != STATE_NONE;
    }

    /**
     * 主界面已退到后台（onStop 之后）。
     */
    public boolean isBackground() {
        return state == STATE_STOPPED;
    }
}
