/*
 * Holds one on/off switch for a monitor strategy: the constructor sets it, changeSwitch overwrites
 * it and isOpen reads it back, while the interval and both aggregator thresholds always report
 * zero.
 */
package com.evtanix.android.monitor.strategy.config;

import com.evtanix.android.monitor.strategy.IMonitorStrategy;

public class DefaultMainConfig implements IMonitorStrategy {
    private boolean open;

    public DefaultMainConfig(boolean open) {
        this.open = open;
    }

    @Override
    public void changeSwitch(boolean open) {
        this.open = open;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public int monitorInterval() {
        return 0;
    }

    @Override
    public int aggregatorSizeThreshold() {
        return 0;
    }

    @Override
    public int aggregatorTimeThreshold() {
        return 0;
    }
}
