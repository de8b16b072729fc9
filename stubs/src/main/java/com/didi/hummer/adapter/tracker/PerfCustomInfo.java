/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.tracker;

/** One custom performance figure: key, display name, unit and value. */
public class PerfCustomInfo {
    public final String key;
    public final String name;
    public final String unit;
    public final Object value;

    public PerfCustomInfo(String key, String name, String unit, Object value) {
        this.key = key;
        this.name = name;
        this.unit = unit;
        this.value = value;
    }
}
