/*
 * Finds leaks by polling. watch() wraps each object in a KeyPhantomReference tied to mQueue and
 * stores it in mKeys under a random key. The first entry in an empty map starts a loop on the
 * "leak" thread that runs every CHECK_DELAY. Each pass forces a GC and removes the entries whose
 * objects were collected. Any entry still present after LEAK_CHECK_TIME is reported once to the
 * listener and InfoWriter.
 */
package com.evtanix.performancemonitor.leakmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.LeakCatchListener;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.utils.MonitorUtil;

import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 核心代码（执行轮询和check流程） 先轮询，再检查一个个对象是否被回收
 */
public class LeakWatcher {

    private Set<String> mIgnoreClass;
    /**
     * Gap between passes. With 10 s passes and a 30 s limit, an object watched at t=0 is first
     * flagged at the pass near t=40 s, since the age must exceed 30000 ms.
     */
    public static final int CHECK_DELAY = 10 * 1000;
    public static final int LEAK_CHECK_TIME = 30 * 1000;

    private static LeakWatcher instance;

    /**
     * The VM enqueues a reference here once its object becomes phantom-reachable, i.e. after it
     * has been collected.
     */
    private ReferenceQueue<KeyPhantomReference> mQueue;

    //leak ---className
    private Set<String> mLeakList;

    //key --- reference
    private ConcurrentHashMap<String, KeyPhantomReference> mKeys;

    private HandlerThread mHandlerThread;

    private Handler mLeakHandler;

    private Handler mUIHandler;

    private Runnable mCheckRunnable;

    /**
     * Reads the white list through PerformanceMonitor.getPMContext(), so that context must exist
     * before the first getInstance().
     */
    private LeakWatcher() {

        loadIgonreConfig();

        mQueue = new ReferenceQueue<>();
        mLeakList = new HashSet<>();
        mHandlerThread = new HandlerThread("leak");
        mHandlerThread.start();
        mLeakHandler = new Handler(mHandlerThread.getLooper());
        mUIHandler = new Handler(Looper.getMainLooper());
        mKeys = new ConcurrentHashMap<>();
        // The loop stops when no keys remain; the next watch() of an object restarts it.
        mCheckRunnable = new Runnable() {
            @Override
            public void run() {
                check();
                if (LeakMonitor.getLeakStatus()) {
                    if (0 == mKeys.size()) {
                        return;
                    }
                    mLeakHandler.postDelayed(this, CHECK_DELAY);
                }
            }
        };
    }


    public static LeakWatcher getInstance() {
        if (instance == null) {
            instance = new LeakWatcher();
        }
        return instance;
    }


    void loadIgonreConfig() {
        mIgnoreClass = PerformanceMonitor.getPMContext().provideLeakWhiteList();
    }

    /**
     * Matching uses the exact class name, so subclasses of a listed class are still watched. A
     * null object is treated as ignored.
     */
    boolean isIgnore(Object obj) {
        if (obj == null) {
            return true;
        }
        return mIgnoreClass.contains(obj.getClass().getName());
    }

    public void watch(Object obj) {
        if (LeakMonitor.getLeakStatus()) {
            if (!isIgnore(obj)) {
                String key = UUID.randomUUID().toString();
                KeyPhantomReference keyPhantomReference = new KeyPhantomReference(obj, mQueue, key, System.currentTimeMillis());
                mKeys.put(key, keyPhantomReference);
                PMLog.v("LEAK_MONITOR", "addwatch:" + keyPhantomReference.name);
                // A size of 1 means the map was empty, so no loop is running yet.
                if (mKeys.size() == 1) {
                    startCheck();
                }
            }
        }
    }

    private void gc() {
        System.gc();
        System.runFinalization();
    }

    /**
     * gc must come before the poll so collected objects are enqueued and removed first. Without
     * it, collected objects older than 30 s would be reported as leaks.
     */
    private void check() {
        gc();
        pollAllObjects();
        // The ConcurrentHashMap iterator tolerates handler() removing entries during the loop.
        for (Map.Entry<String, KeyPhantomReference> entry : mKeys.entrySet()) {
            handler(entry.getValue());
        }

        // Holds only the names found during one pass.
        if (mLeakList.size() != 0) {
            mLeakList.clear();
        }
    }

    private void handler(KeyPhantomReference keyRef) {
        if ((System.currentTimeMillis() - keyRef.time) > LEAK_CHECK_TIME) {
            PMLog.v("LEAK_MONITOR", "findleak:" + keyRef.name);
            mLeakList.add(keyRef.name);
            // Removing the key means each object is reported only once.
            mKeys.remove(keyRef.key);

            LeakInfo leakInfo = new LeakInfo();
            //时间
            leakInfo.setLeakTime(MonitorUtil.getTimeString());
            leakInfo.setLeakObject(keyRef.name);
            leakInfo.setTotalMemory(CommonInfo.TOTLE_MEMORY);
            leakInfo.setFreeMemory(MonitorUtil.getFreeMemory());
            leakInfo.setUsedMemory(MonitorUtil.getUsedMemory(LeakMonitor.getContext()));
            leakInfo.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
            LeakCatchListener listener = PerformanceMonitor.getLeakCatchListener();
            if (listener != null) {
                listener.catchLeak(leakInfo);
            }
            InfoWriter.saveInfo(leakInfo);
        }
    }


    private void pollAllObjects() {
        KeyPhantomReference refkey;
        while ((refkey = (KeyPhantomReference) mQueue.poll()) != null) {
            mKeys.remove(refkey.key);
        }
    }

    public void quit() {
        mLeakHandler.removeCallbacks(mCheckRunnable);
    }

    public void startCheck() {
        if (LeakMonitor.getLeakStatus()) {
            // Cancelling first keeps at most one pending check queued.
            mLeakHandler.removeCallbacks(mCheckRunnable);
            mLeakHandler.postDelayed(mCheckRunnable, CHECK_DELAY);
        }
    }

}
