/*
 * Callback a component implements to hear that a hold-on step finished.
 */
package com.evtanix.hexinuilib.component.tabconfig;

/**
 * holdOn 完成后的回调
 */
public interface HoldOnComponent {

    void holdOnFinish();
}
