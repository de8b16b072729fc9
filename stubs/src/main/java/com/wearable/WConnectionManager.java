/*
 * Stand-in for the wearable SDK (com.wearable; no registry serves it). The link to a wearable
 * device is not rebuilt; this keeps the ids of the real-time requests the app registers.
 */
package com.wearable;

import java.util.LinkedHashSet;
import java.util.Set;

public class WConnectionManager {

    private final Set<Integer> requestIds = new LinkedHashSet<>();
    private int indexInstanceId = -1;

    public synchronized void addRequestId(int id) {
        requestIds.add(id);
    }

    public synchronized int[] getRequestIds() {
        return requestIds.stream().mapToInt(Integer::intValue).toArray();
    }

    public synchronized void setIndexInstanceId(int id) {
        indexInstanceId = id;
    }

    /** The index instance and the request ids; null until the index instance is set. */
    public synchronized int[] getAllRealtimeInstances() {
        if (indexInstanceId < 0) {
            return null;
        }
        Set<Integer> all = new LinkedHashSet<>();
        all.add(indexInstanceId);
        all.addAll(requestIds);
        return all.stream().mapToInt(Integer::intValue).toArray();
    }
}
