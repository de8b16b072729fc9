/*
 * Holds two integer config-type codes and an IntDef annotation kept only in source. The annotation
 * lets lint restrict annotated ints to CONFIG_TYPE_1 or CONFIG_TYPE_2.
 */
package com.evtanix.android.monitor.strategy;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MonitorStrategyType {

    private MonitorStrategyType() {
    }

    /**
     * 采集策略配置
     */
    @IntDef(value = {
            CONFIG_TYPE_1,
            CONFIG_TYPE_2
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MonitorConfigType {
    }

    public static final int CONFIG_TYPE_1 = 1;
    public static final int CONFIG_TYPE_2 = 2;
}
