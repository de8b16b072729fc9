/*
 * Tracks timing records for sent requests, keyed by package id, in one process-wide instance that
 * also runs a background timer. startRecord stores a NetSpeedRecord and finishRecord tells it the
 * request was sent. Every 5 seconds the timer task calls finish on each record that has timed out
 * without reaching its limit. pollTimeoutRecord removes and returns a record once its limit is
 * reached, and getRecordValue reads a record's frame id. Every method except the constructor first
 * asks PatchProxy.proxy and returns the proxied result when it reports isSupported.
 */
package com.evtanix.middleware.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class RequestTimeRecordManager {
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    public static RequestTimeRecordManager instance;

    /**
     * A concurrent map, because the timer thread iterates it while callers put, get and remove
     * entries from other threads.
     */
    private ConcurrentHashMap<Integer, NetSpeedRecord> records = new ConcurrentHashMap<>();

    /**
     * Used in milliseconds as both the first delay and the repeat period, so the first check runs
     * 5000 ms after construction.
     */
    private static int checkPeriod = 5000;
    private Timer timer;
    private CheckTimerTask checkTask;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The null check is synchronized, so only one instance is built and only one Timer is
     * started.
     */
    public static synchronized RequestTimeRecordManager getInstance() {
        // When PatchProxy reports isSupported, its result is returned and the singleton logic
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106727, new Class[0], RequestTimeRecordManager.class);
        if (result.isSupported) {
            return (RequestTimeRecordManager) result.result;
        } else if (instance == null) {
            instance = new RequestTimeRecordManager();
            return instance;
        } else {
            return instance;
        }
    }

    private RequestTimeRecordManager() {
        // The timer runs on its own named thread, and the constructor starts it at once, so
        // building the instance begins periodic checks.
        this.timer = new Timer("timer_RequestTimeRecordManager");
        this.checkTask = new CheckTimerTask();
        this.timer.schedule(this.checkTask, (long) checkPeriod, (long) checkPeriod);
    }

    /**
     * Inner, non-static task, so it reads the records map of the enclosing manager.
     */
    public class CheckTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CheckTimerTask() {
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106733, new Class[0], Void.TYPE).isSupported) {
                if (RequestTimeRecordManager.this.records.size() > 0) {
                    Iterator it = RequestTimeRecordManager.this.records.entrySet().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            NetSpeedRecord record = (NetSpeedRecord) entry.getValue();
                            // Records are finished here but never removed; removal happens only in
                            // pollTimeoutRecord, once a record reports its limit reached.
                            if (!record.isLimitReached() && record.isTimedOut()) {
                                record.finish();
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the records and cancels the timer. Setting timer to null makes a second call skip the
     * cancel, and nothing recreates the timer, so the same instance keeps running without periodic
     * checks.
     */
    public synchronized void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106729, new Class[0], Void.TYPE).isSupported) {
            if (this.records != null) {
                this.records.clear();
            }
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        }
    }

    public int getRecordValue(int packageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(packageId)}, this, changeQuickRedirect, false, 106732, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // -1 is returned when there is no record for packageId; otherwise the value is the
        // record's getFrameId.
        int value = -1;
        if (this.records != null) {
            NetSpeedRecord req = this.records.get(Integer.valueOf(packageId));
            if (req != null) {
                value = req.getFrameId();
            }
        }
        return value;
    }

    public NetSpeedRecord pollTimeoutRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106730, new Class[0], NetSpeedRecord.class);
        if (result.isSupported) {
            return (NetSpeedRecord) result.result;
        } else if (this.records.size() <= 0) {
            return null;
        } else {
            // Returns the first record found whose limit is reached and removes it from the map.
            // Iteration order is unspecified, so when several qualify, which one comes back is not
            // defined. It returns null when none qualify or the map is empty.
            for (Map.Entry<Integer, NetSpeedRecord> en : this.records.entrySet()) {
                NetSpeedRecord rs = en.getValue();
                if (rs.isLimitReached()) {
                    this.records.remove(en.getKey());
                    return rs;
                }
            }
            return null;
        }
    }

    public void finishRecord(int packageId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(packageId)}, this, changeQuickRedirect, false, 106731, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // A packageId of 0 is ignored.
            if (packageId != 0) {
                NetSpeedRecord record = this.records.get(Integer.valueOf(packageId));
                if (record != null) {
                    record.onRequestSent();
                }
            }
        }
    }

    public void startRecord(int sendFrameId, int packageId, int reqCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(sendFrameId), new Integer(packageId), new Integer(reqCount)}, this, changeQuickRedirect, false, 106728, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // A sendFrameId of 0 stores nothing. Otherwise put replaces any record already held
            // for the same packageId; for example, startRecord(7, 3, 2) stores NetSpeedRecord(7,
            // 2) under key 3.
            if (sendFrameId != 0) {
                this.records.put(Integer.valueOf(packageId), new NetSpeedRecord(sendFrameId, reqCount));
            }
        }
    }
}
