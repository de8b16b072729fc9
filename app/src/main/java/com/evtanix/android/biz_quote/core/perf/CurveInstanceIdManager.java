/*
 * Keeps a process-wide set of curve instance ids in a single instance that is created on the first
 * getInstance call. Ids can be added and checked one at a time, and cleared only all at once.
 */
package com.evtanix.android.biz_quote.core.perf;

import java.util.HashSet;

/**
 * 曲线实例管理者.
 */
public class CurveInstanceIdManager {

    private static CurveInstanceIdManager instance;

    public static CurveInstanceIdManager getInstance() {
        if (instance == null) {
            instance = new CurveInstanceIdManager();
        }
        return instance;
    }

    private HashSet<Integer> instanceIds = new HashSet<>();

    public void clear() {
        instanceIds.clear();
    }

    public boolean contains(int instanceId) {
        return instanceIds.contains(instanceId);
    }

    public void add(int instanceId) {
        // -1 is never stored, so add(-1) followed by contains(-1) returns false.
        if (instanceId == -1) {
            return;
        }
        instanceIds.add(instanceId);
    }
}
