/*
 * Keeps one shared manager that tracks running EQSiteFileFetch downloads in a Vector. Each
 * downloadFile overload builds a fetch from an EQSiteInfoBean, attaches the listener, and
 * optionally a flag or request headers. It then adds the fetch to the list and starts it, and an
 * IOException while building it is logged. Lookup and cancel match tasks by equals on their site
 * info bean while holding the list's lock. onDestroy closes every task and drops the shared
 * instance. Every method first offers the call to PatchProxy and returns that result when it
 * reports support.
 */
package com.evtanix.android.bank.nativewebview.dowmload;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public final class EQDownloadManager {

    /**
     * Passed to every PatchProxy.proxy call in this class, each with its own method number such as
     * 2558.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by getInstance and set back to null by onDestroy.
     */
    private static EQDownloadManager downloadManager;

    /**
     * Vector synchronizes each add and remove on itself, so the explicit synchronized blocks that
     * iterate it lock out those calls until they finish.
     */
    private Vector<EQSiteFileFetch> siteFileFetches = new Vector<>();

    private EQDownloadManager() {
    }

    // 异步访问时该方法有可能为两个线程创建实例
    public static EQDownloadManager getInstance() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2558, new Class[0],
                        EQDownloadManager.class);
        if (proxy.isSupported) {
            return (EQDownloadManager) proxy.result;
        }
        // Without a patch result, the first call builds the manager and later calls reuse it until
        // onDestroy clears it.
        if (downloadManager == null) {
            downloadManager = new EQDownloadManager();
        }
        return downloadManager;
    }

    /**
     * Static, so it acts on whichever instance is current; a getInstance call afterwards returns a
     * new manager with an empty list.
     */
    public static void onDestroy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2566, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            if (downloadManager != null) {
                downloadManager.closeDownloadFile();
                downloadManager = null;
            }
        } catch (Exception e) {
            LocalWebViewLogger.printStackTrace(e);
        }
    }

    public void closeDownloadFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2564,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each fetch is stopped and closed before removal. The iteration locks the list, so a
        // concurrent add or remove waits until it ends.
        synchronized (this.siteFileFetches) {
            Iterator<EQSiteFileFetch> it = this.siteFileFetches.iterator();
            while (it.hasNext()) {
                EQSiteFileFetch next = it.next();
                next.setStop();
                next.close();
                it.remove();
            }
        }
    }

    /**
     * Returns nothing, so the caller cannot tell whether a task started: a null bean is ignored
     * and a constructor IOException is only logged.
     */
    public void downloadFile(EQSiteInfoBean siteInfoBean,
            EQSiteFileFetch.OnNotifyDownloadListener onNotifyDownloadListener) {
        if (PatchProxy.proxy(new Object[]{siteInfoBean, onNotifyDownloadListener},
                this, changeQuickRedirect, false, 2559,
                new Class[]{EQSiteInfoBean.class, EQSiteFileFetch.OnNotifyDownloadListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (siteInfoBean == null) {
            return;
        }
        try {
            EQSiteFileFetch fetch = new EQSiteFileFetch(siteInfoBean);
            fetch.setOnNotifyDownloadListener(onNotifyDownloadListener);
            // The fetch is listed before start, so isExistDownloadFileFetch already finds it once
            // it begins running.
            this.siteFileFetches.add(fetch);
            fetch.start();
        } catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
        }
    }

    /**
     * Returns true at the first listed fetch whose bean equals the argument, and false for an
     * empty list.
     */
    public boolean isExistDownloadFileFetch(EQSiteInfoBean siteInfoBean) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{siteInfoBean}, this, changeQuickRedirect, false,
                        2563, new Class[]{EQSiteInfoBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this.siteFileFetches) {
            Iterator<EQSiteFileFetch> it = this.siteFileFetches.iterator();
            while (it.hasNext()) {
                if (it.next().getSiteInfoBean().equals(siteInfoBean)) {
                    LocalWebViewLogger.d("EQDownloadManager", "task is in the queue");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Only takes the fetch out of the list, matched with Vector.remove's equals test; it does not
     * stop or close it, and an unlisted fetch leaves the list unchanged.
     */
    public void removeEQSiteFileFetch(EQSiteFileFetch fetch) {
        if (PatchProxy.proxy(new Object[]{fetch}, this, changeQuickRedirect, false,
                2562, new Class[]{EQSiteFileFetch.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.siteFileFetches != null) {
            synchronized (this.siteFileFetches) {
                this.siteFileFetches.remove(fetch);
            }
        }
    }

    /**
     * Cancels only the first matching task and reports whether one was found; false for a null
     * bean or no match.
     */
    public boolean closeDownloadFile(EQSiteInfoBean siteInfoBean) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{siteInfoBean}, this, changeQuickRedirect, false,
                        2565, new Class[]{EQSiteInfoBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (siteInfoBean == null) {
            return false;
        } else {
            synchronized (this.siteFileFetches) {
                Iterator<EQSiteFileFetch> it = this.siteFileFetches.iterator();
                while (it.hasNext()) {
                    EQSiteFileFetch next = it.next();
                    if (next.getSiteInfoBean().equals(siteInfoBean)) {
                        next.setStop();
                        next.close();
                        // Removing through the Vector instead of the iterator works here because
                        // the method returns at once, so the iterator is never advanced again.
                        this.siteFileFetches.remove(next);
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Like the two-argument overload, but it passes fetchFlag to the constructor and reports the
     * outcome: false for a null bean or an IOException, true once the fetch has started.
     */
    public boolean downloadFile(EQSiteInfoBean siteInfoBean, boolean fetchFlag,
            EQSiteFileFetch.OnNotifyDownloadListener onNotifyDownloadListener) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{siteInfoBean, new Byte(fetchFlag ? (byte) 1 : (byte) 0),
                        onNotifyDownloadListener}, this, changeQuickRedirect, false, 2560,
                new Class[]{EQSiteInfoBean.class, Boolean.TYPE,
                        EQSiteFileFetch.OnNotifyDownloadListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (siteInfoBean == null) {
            return false;
        } else {
            try {
                EQSiteFileFetch fetch = new EQSiteFileFetch(siteInfoBean, fetchFlag);
                fetch.setOnNotifyDownloadListener(onNotifyDownloadListener);
                this.siteFileFetches.add(fetch);
                fetch.start();
                return true;
            } catch (IOException e) {
                LocalWebViewLogger.printStackTrace(e);
                return false;
            }
        }
    }

    /**
     * Unlike the other overloads, a null bean is reported to the listener as the error
     * "SiteInfoEmpty" instead of being ignored silently.
     */
    public void downloadFile(EQSiteInfoBean siteInfoBean, JSONObject headerJson,
            EQSiteFileFetch.OnNotifyDownloadListener onNotifyDownloadListener) {
        if (PatchProxy.proxy(new Object[]{siteInfoBean, headerJson, onNotifyDownloadListener},
                this, changeQuickRedirect, false, 2561,
                new Class[]{EQSiteInfoBean.class, JSONObject.class,
                        EQSiteFileFetch.OnNotifyDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }else if (siteInfoBean == null) {
            onNotifyDownloadListener.onNotifyDownLoadError("SiteInfoEmpty");
            return;
        }
        // Each key of headerJson becomes a header with its optString value. For example,
        // {"Range":"bytes=0-","n":5} gives Range mapped to "bytes=0-" and n mapped to "5". A null
        // headerJson still sets an empty map.
        HashMap<String, String> hashMap = new HashMap<>();
        if (headerJson != null) {
            Iterator<String> keys = headerJson.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, headerJson.optString(next));
            }
        }
        try {
            EQSiteFileFetch fetch = new EQSiteFileFetch(siteInfoBean);
            fetch.setOnNotifyDownloadListener(onNotifyDownloadListener);
            fetch.setRequestHeader(hashMap);
            this.siteFileFetches.add(fetch);
            fetch.start();
        } catch (IOException e) {
            LocalWebViewLogger.printStackTrace(e);
        }
    }
}
