/*
 * Watches the ANR directory for files closed after writing. When a file whose name contains
 * "trace" appears, it asks ActivityManager for a not-responding entry of this process and hands
 * that entry to the listener. setAnrListener should be called before events arrive, or a found
 * entry reaches no one. A lock shared by all instances serializes the searches. Within one
 * instance, reports less than 10 seconds apart are dropped. stopAnrListener stops watching and
 * clears the listener.
 */
package com.evtanix.performancemonitor.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;

import com.evtanix.performancemonitor.PMLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

public class AnrFileObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so searches started by different instances also wait on each other.
     */
    private static final Object LOCK = new Object();
    private AnrTraceListener listener;
    private Context mContext;
    private FileObserver fileObserver;
    /**
     * Time in milliseconds of the last reported ANR. The initial 0 lets the first event through,
     * since now minus 0 is far above 10000.
     */
    private long lastTimes = 0;

    public AnrFileObserver(Context context) {
        mContext = context;
    }

    /**
     * Called from the FileObserver's event thread. The whole search, up to 100001 polls, holds the
     * lock, so later events queue behind it.
     */
    private void filiterAnr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (LOCK) {
            try {
                PMLog.i("ANR_MONITOR", "AnrFileObserver filiterAnr");
                long now = System.currentTimeMillis();
                // Debounce window. For example, with lastTimes 5000 and now 12000 the gap is 7000,
                // so the event is ignored. lastTimes moves only when an entry is found, so a
                // failed search does not open a new window.
                if (now - lastTimes >= 10000) {
                    // 100000 is a count of polls, not milliseconds. findError loops without
                    // sleeping, so this allows up to 100001 calls to getProcessesInErrorState.
                    ActivityManager.ProcessErrorStateInfo errorStateInfo = findError(mContext, 100000L);
                    if (errorStateInfo == null) {
                        PMLog.e("ANR_MONITOR", "AnrFileObserver AnrFileObserver.filiterAnr errorStateInfo is null");
                    } else {
                        lastTimes = now;
                        if (listener != null) {
                            listener.anrHappened(errorStateInfo);
                        }
                    }
                }
            } catch (Throwable throwable) {
                PMLog.w("ANR_MONITOR", "AnrFileObserver filiterAnr happen throwable = " + throwable.getMessage());
            }
        }
    }

    /**
     * Returns the first entry of this process whose condition is 2, which is
     * ProcessErrorStateInfo.NOT_RESPONDING.
     * Returns null for a null context, or after timeout+1 polls with no such entry. A negative
     * timeout is treated as 0, which means a single poll.
     */
    private ActivityManager.ProcessErrorStateInfo findError(Context context, long timeout) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(timeout)}, this, changeQuickRedirect, false, 107018, new Class[]{Context.class, Long.TYPE}, ActivityManager.ProcessErrorStateInfo.class);
        if (proxy.isSupported) {
            return (ActivityManager.ProcessErrorStateInfo) proxy.result;
        }
        ActivityManager.ProcessErrorStateInfo errorStateInfo = null;
        if (context != null) {
            if (timeout < 0) {
                timeout = 0;
            }
            int delay = 0;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            while (true) {
                List<ActivityManager.ProcessErrorStateInfo> errorStateInfoList = activityManager.getProcessesInErrorState();
                // A null list means no process is in an error state. Polling continues until the
                // count runs out.
                if (errorStateInfoList != null) {
                    Iterator iterator = errorStateInfoList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        ActivityManager.ProcessErrorStateInfo processErrorStateInfo = (ActivityManager.ProcessErrorStateInfo) iterator.next();
                        // Only a not-responding entry of this process is taken.
                        if (processErrorStateInfo.condition == 2 && processErrorStateInfo.pid == android.os.Process.myPid()) {
                            errorStateInfo = processErrorStateInfo;
                            break;
                        }
                    }
                    if (errorStateInfo != null) {
                        return errorStateInfo;
                    }
                }
                // There is no pause between rounds, and delay only counts them. With timeout 0,
                // the first empty round returns null.
                if (delay >= timeout) {
                    return null;
                }
                delay++;
            }
        }
        return null;
    }

    public AnrFileObserver setAnrListener(AnrTraceListener listener) {
        this.listener = listener;
        return this;
    }

    public void startAnrListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PMLog.i("ANR_MONITOR", "AnrFileObserver startAnrListener");
        // Only CLOSE_WRITE is requested, so a file is handled once it has been written and closed.
        fileObserver = new FileObserver("/data/anr", FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int i, String s) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 107019, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The "data/anr/" prefix has no "trace" in it, so only the file name s decides the
                // match.
                if (s != null && ("data/anr/" + s).contains("trace")) {
                    filiterAnr();
                }
            }
        };
        try {
            fileObserver.startWatching();
        } catch (Throwable throwable) {
            PMLog.w("ANR_MONITOR", "AnrFileObserver startAnrListener happen throwable = " + throwable.getMessage());
            fileObserver = null;
        }
    }

    public void stopAnrListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PMLog.i("ANR_MONITOR", "AnrFileObserver stopAnrListener");
        // mContext is cleared only when an observer existed. The listener is cleared in every
        // case.
        if (fileObserver != null) {
            try {
                fileObserver.stopWatching();
            } catch (Throwable throwable) {
                PMLog.w("ANR_MONITOR", "AnrFileObserver stopAnrListener happen throwable = " + throwable.getMessage());
            } finally {
                fileObserver = null;
                mContext = null;
            }
        }
        listener = null;
    }

    /**
     * Receives the entry found by findError, on the thread that delivered the file event.
     */
    public interface AnrTraceListener {
        void anrHappened(ActivityManager.ProcessErrorStateInfo errorStateInfo);
    }
}
