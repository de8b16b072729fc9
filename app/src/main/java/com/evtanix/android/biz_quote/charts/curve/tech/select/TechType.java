/*
 * Names the two chart types whose ids form the middle segment of SelectTechRepository's preference
 * keys.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.select;

import androidx.annotation.NonNull;

/**
 * 指标种类
 */
public enum TechType {
    DAY_1_CHART("day_1_chart"),
    CANDLE_STICK_CHART("candle_stick_chart");

    @NonNull
    private final String id;

    TechType(String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }
}
