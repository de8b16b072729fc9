/*
 * Defines the integer codes for a switch state, with zero meaning off and one meaning on.
 */
package com.evtanix.android.monitor.strategy.config;

/**
 * 开关配置
 */
public final class SwitchStatus {
    private SwitchStatus() {}
    /**
     * 开关关闭
     */
    public static final int OFF = 0;
    /**
     * 开关打开
     */
    public static final int ON = 1;
}
