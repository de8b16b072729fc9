/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.module;

import java.util.HashMap;
import java.util.Map;

/** Values shared by all pages in memory, by group and key. */
public class Memory {

    private static final Map<String, Map<String, Object>> GROUPS = new HashMap<>();

    public static synchronized void set(String group, String key, Object value) {
        GROUPS.computeIfAbsent(group, k -> new HashMap<>()).put(key, value);
    }

    public static synchronized Object get(String group, String key) {
        Map<String, Object> map = GROUPS.get(group);
        return map == null ? null : map.get(key);
    }
}
