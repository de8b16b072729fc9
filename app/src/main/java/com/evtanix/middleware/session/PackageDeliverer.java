/*
 * Moves received package bytes from calling threads to a background worker thread that parses and
 * delivers them. enqueuePackage copies the bytes into a ReceiveDataStruct and appends it to
 * receiveQueue under that queue's lock. The thread started by startWorker waits on the same lock
 * and takes items in arrival order. It parses each with the subclass's parseStruct, offers
 * sessionType-0 results to the ifind module, and otherwise hands them to onPackageReceived. stop
 * clears the queue and wakes the worker so it exits. Queued items are processed only after
 * startWorker runs; deliver bypasses the queue entirely.
 */
package com.evtanix.middleware.session;

import androidx.collection.ArrayMap;

import com.evtanix.exception.QueueFullException;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

/**
 * 请求包处理器，支援同步和异步
 */

public abstract class PackageDeliverer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_QUEUE_SIZE = 100;

    /**
     * Starts true; the worker thread sets it false when it begins, and stop sets it true again.
     * Being volatile lets the worker see the change outside the lock.
     */
    private volatile boolean stopped = true;

    /**
     * Monitor for every add, poll, clear, wait and notify between enqueuers and the worker;
     * enqueuePackage caps it at 100 items.
     */
    private LinkedList<ReceiveDataStruct> receiveQueue = new LinkedList<>();

    public class ReceiveDataStruct {
        public byte[] data;
        /**
         * 0 selects HawkEye timing and the ifind module offer in the worker.
         */
        public int sessionType;   // 区分同步、异步请求
        public int sessionId;
        public int packageId;
        public byte[] miniHead;
        public int instanceId;

        ReceiveDataStruct() {
        }
    }

    public abstract StuffBaseStruct parseStruct(byte[] data, int sessionType, int sessionId, byte[] miniHead);

    public abstract void onPackageReceived(StuffBaseStruct struct);


    public void enqueuePackage(byte[] data, int dataOff, int dataLen,  int packageId, int instanceId, int sessionType, int sessionId, byte[] miniHead) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(dataOff), new Integer(dataLen), new Integer(packageId), new Integer(instanceId), new Integer(sessionType), new Integer(sessionId), miniHead}, this, changeQuickRedirect, false, 106689, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || dataLen == 0) {
            return;
        }
        try {
            // Only the dataLen bytes from dataOff are copied, so the queued item has its own
            // array; miniHead is queued as the same reference. An out-of-range slice makes
            // arraycopy throw, and that exception is not caught here.
            byte[] dataBytes = new byte[dataLen];
            System.arraycopy(data, dataOff, dataBytes, 0, dataLen);
            ReceiveDataStruct dataStruct = new ReceiveDataStruct();
            dataStruct.data = dataBytes;
            dataStruct.sessionType = sessionType;
            dataStruct.sessionId = sessionId;
            dataStruct.packageId = packageId;
            dataStruct.instanceId = instanceId;
            dataStruct.miniHead = miniHead;

            synchronized (receiveQueue) {
                // A full queue drops the package: the exception is caught below and its trace
                // printed, and no HawkEye start is reported.
                if (receiveQueue.size() >= MAX_QUEUE_SIZE) {
                    throw new QueueFullException("PackageDeliverer QueueFullException");
                }
                receiveQueue.add(dataStruct);
                // Wakes the worker if it is waiting for an item.
                receiveQueue.notify();
            }

            // 上报耗时
            if (sessionType == 0) {
                HawkEyeManager.Companion.getInstance().onInstanceStart(packageId, instanceId);
            }


        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands a package that is already parsed (e.g. one built from real-time JSON data) to
     * onPackageReceived, on the caller's thread.
     */
    public void deliver(StuffBaseStruct struct) {
        if (struct != null) {
            onPackageReceived(struct);
        }
    }

    public void startWorker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106692, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                stopped = false;
                while (!stopped) {
                    synchronized (receiveQueue) {
                        // Rechecks the condition after every wake-up; an interrupt is printed and
                        // the thread keeps waiting.
                        while (!stopped && receiveQueue != null && receiveQueue.isEmpty()) {
                            try {
                                receiveQueue.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Waking to an empty queue means stop cleared it, so the thread ends.
                    if (receiveQueue == null || receiveQueue.isEmpty()) {
                        break;
                    }

                    ReceiveDataStruct dataStruct = null;
                    synchronized (receiveQueue) {
                        // Taken under the lock but parsed after the lock is released, so
                        // enqueuePackage is not blocked while a package is parsed.
                        dataStruct = receiveQueue.poll();
                    }

                    if (dataStruct != null) {
                        StuffBaseStruct baseStruct = parseStruct(dataStruct.data, dataStruct.sessionType, dataStruct.sessionId, dataStruct.miniHead);

                        boolean handled = false;
                        if (baseStruct != null) {
                            if (dataStruct.sessionType == 0) {
                                ArrayMap<String, Object> mapParam = new ArrayMap<>();
                                mapParam.put("frameId", baseStruct.getFrameId());
                                mapParam.put("pageId", baseStruct.getPackageId());
                                mapParam.put("instanceId", baseStruct.getInstanceId());
                                mapParam.put("StuffBaseStruct", baseStruct);
                                ModuleEvent sendEvent = new ModuleEvent(
                                        65634,
                                        null,
                                        mapParam);
                                // The event carries the frame, package and instance ids plus the
                                // struct; a true result from the ifind module skips the default
                                // delivery and the HawkEye end report.
                                handled = (Boolean) HxModuleManager.getInstance().getResult("ifind", sendEvent);
                            }
                        }
                        if (!handled) {
                            // Also reached when parseStruct returned null, so onPackageReceived
                            // must accept null.
                            onPackageReceived(baseStruct);

                            //返回耗时
                            if (dataStruct.sessionType == 0) {
                                HawkEyeManager.Companion.getInstance().onInstanceEnd(dataStruct.packageId, dataStruct.instanceId);

                            }
                        }

                    }
                }
            }
        }, "thread_PackageDeliverer").start();
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before clearing so the woken worker finds the queue empty and exits.
        stopped = true;
        synchronized (receiveQueue) {
            receiveQueue.clear();
            receiveQueue.notify();
        }
    }
}
