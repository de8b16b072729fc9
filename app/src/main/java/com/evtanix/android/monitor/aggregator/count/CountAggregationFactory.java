/*
 * Builder for CountAggregation: withName and withExtObj store settings and return the same factory
 * for chaining, and build passes them on; a null name makes build throw IllegalArgumentException,
 * while extObj may stay null.
 */
package com.evtanix.android.monitor.aggregator.count;

import java.util.Map;

public class CountAggregationFactory {
    private String name;
    private Map<String, String> extObj;

    public CountAggregation build() {
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        return new CountAggregation(name, extObj);
    }

    public CountAggregationFactory withExtObj(Map<String, String> extObj) {
        this.extObj = extObj;
        return this;
    }

    public CountAggregationFactory withName(String name) {
        this.name = name;
        return this;
    }
}
