/*
 * Holds a single shared instance whose nested sparse maps are read and changed only inside its
 * synchronized methods, so concurrent callers cannot interleave a lookup with an update; each
 * frame's map is created on its first add.
 */
package com.evtanix.lib.communication;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * 登记每个页面（frame）发出的数据包：包 id 对应到请求 id。页面释放时删除该页面的登记，
 * 连接重建时全部清空。
 */
public class PackageIdsManager {

    private static final PackageIdsManager INSTANCE = new PackageIdsManager();

    /**
     * frameId -> (packageId -> requestId)
     */
    private final SparseArray<SparseIntArray> frames = new SparseArray<>();

    public static PackageIdsManager getInstance() {
        return INSTANCE;
    }

    private PackageIdsManager() {
    }

    public synchronized void addPackageId(int frameId, int packageId, int requestId) {
        SparseIntArray packages = frames.get(frameId);
        if (packages == null) {
            packages = new SparseIntArray();
            frames.put(frameId, packages);
        }
        // A second add for the same frame and package overwrites the earlier request id.
        packages.put(packageId, requestId);
    }

    /**
     * 该页面某个包对应的请求 id，没有登记时为 -1。
     */
    public synchronized int getRequestId(int frameId, int packageId) {
        SparseIntArray packages = frames.get(frameId);
        // A stored request id of -1 cannot be told apart from a missing entry.
        return packages == null ? -1 : packages.get(packageId, -1);
    }

    public synchronized void releaseFrame(int frameId) {
        frames.remove(frameId);
    }

    public synchronized void clear() {
        frames.clear();
    }
}
