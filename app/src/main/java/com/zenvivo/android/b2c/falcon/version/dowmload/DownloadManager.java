/*
 * Keeps one process-wide list of SiteFileFetch download tasks and starts, finds and cancels them.
 * Each start method builds a fetch from a SiteInfoBean, attaches the listener, adds the fetch to
 * the shared Vector and then starts it. Cancellation and lookup match tasks by SiteInfoBean
 * equality. Loops over the list hold the list's lock so they don't race with adds and removes.
 * release cancels everything and drops the singleton, so the next getInstance call builds a fresh,
 * empty manager.
 */
package com.zenvivo.android.b2c.falcon.version.dowmload;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public final class DownloadManager {
    private static DownloadManager instance;
    /**
     * The Vector's own monitor is also the lock taken around iteration, so its synchronized add
     * and remove wait while a loop runs.
     */
    private Vector<SiteFileFetch> tasks = new Vector<>();

    private DownloadManager() {
    }

    /**
     * Lazy initialization under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Any exception while cancelling is logged and swallowed, so teardown code need not handle
     * errors.
     */
    public static void release() {
        try {
            if (instance != null) {
                instance.cancelAll();
                instance = null;
            }
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
    }

    /**
     * Each task is cancelled before its streams are closed, then the list is emptied. Holding the
     * lock throughout keeps new adds out until clear finishes.
     */
    public void cancelAll() {
        synchronized (this.tasks) {
            Iterator taskIterator = this.tasks.iterator();
            while (taskIterator.hasNext()) {
                SiteFileFetch task = (SiteFileFetch) taskIterator.next();
                task.cancel();
                task.closeStreams();
            }
            this.tasks.clear();
        }
    }

    /**
     * Returns true only when a matching task was found, cancelled and removed. A null argument or
     * no match returns false, and only the first match is handled.
     */
    public boolean cancelTask(SiteInfoBean siteInfoBean) {
        if (siteInfoBean == null) {
            return false;
        }
        synchronized (this.tasks) {
            SiteFileFetch siteFileFetch = null;
            Iterator taskIterator = this.tasks.iterator();
            while (taskIterator.hasNext()) {
                siteFileFetch = (SiteFileFetch) taskIterator.next();
                if (siteFileFetch.getSiteInfo().equals(siteInfoBean)) {
                    siteFileFetch.cancel();
                    siteFileFetch.closeStreams();
                    break;
                }
                // Reset so that after the loop a non-null value means the break was taken on a
                // match.
                siteFileFetch = null;
            }
            // Removal happens after the loop rather than through the loop, so the Vector is not
            // changed while its iterator is in use.
            if (siteFileFetch != null) {
                this.tasks.remove(siteFileFetch);
                return true;
            }
        }
        return false;
    }

    /**
     * A null SiteInfoBean is ignored without notice. If building the fetch throws IOException, it
     * is logged and nothing is queued.
     */
    public void startDownload(SiteInfoBean siteInfoBean, SiteFileFetch.OnNotifyDownloadListener onNotifyDownloadListener) {
        if (siteInfoBean == null) {
            return;
        }
        try {
            SiteFileFetch fileFetch = new SiteFileFetch(siteInfoBean);
            fileFetch.setListener(onNotifyDownloadListener);
            // Queued before start, so the task can be found or cancelled as soon as it runs.
            this.tasks.add(fileFetch);
            fileFetch.start();
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
        }
    }

    /**
     * Like startDownload, but turns a JSON object into request headers, reading each value with
     * optString. For example, {"retry": 3} becomes the header retry with the value "3". A null
     * JSON object gives an empty header map. Unlike the other start methods, a null SiteInfoBean
     * is reported to the listener as the error "SiteInfoEmpty".
     */
    public void startDownloadWithParams(SiteInfoBean siteInfoBean, JSONObject jSONObject, SiteFileFetch.OnNotifyDownloadListener onNotifyDownloadListener) {
        HashMap hashMap;
        if (siteInfoBean == null) {
            onNotifyDownloadListener.onNotifyDownLoadError("SiteInfoEmpty");
            return;
        }
        if (jSONObject != null) {
            hashMap = new HashMap();
            Iterator keyIterator = jSONObject.keys();
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                hashMap.put(key, jSONObject.optString(key));
            }
        } else {
            hashMap = new HashMap();
        }
        try {
            SiteFileFetch fileFetch = new SiteFileFetch(siteInfoBean);
            fileFetch.setListener(onNotifyDownloadListener);
            fileFetch.setRequestHeaders(hashMap);
            this.tasks.add(fileFetch);
            fileFetch.start();
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
        }
    }

    /**
     * Passes forceRestart on to the fetch. Returns false for a null SiteInfoBean or when building
     * the fetch throws IOException, and true once the task is queued and started.
     */
    public boolean startDownloadWithResume(SiteInfoBean siteInfoBean, boolean forceRestart, SiteFileFetch.OnNotifyDownloadListener onNotifyDownloadListener) {
        if (siteInfoBean == null) {
            return false;
        }
        try {
            SiteFileFetch fileFetch = new SiteFileFetch(siteInfoBean, forceRestart);
            fileFetch.setListener(onNotifyDownloadListener);
            this.tasks.add(fileFetch);
            fileFetch.start();
            return true;
        } catch (IOException e) {
            LocalFalconLogger.logException(e);
            return false;
        }
    }

    /**
     * Matches by SiteInfoBean equality under the list lock and logs under its own tag when a match
     * is found.
     */
    public boolean isTaskQueued(SiteInfoBean siteInfoBean) {
        synchronized (this.tasks) {
            Iterator taskIterator = this.tasks.iterator();
            while (taskIterator.hasNext()) {
                if (((SiteFileFetch) taskIterator.next()).getSiteInfo().equals(siteInfoBean)) {
                    LocalFalconLogger.logDebug("EQDownloadManager", "task is in the queue");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes under the same lock used for iteration, so it cannot interleave with the cancelAll
     * or cancelTask loops. Nothing happens if the fetch is not in the list.
     */
    protected void removeTask(SiteFileFetch siteFileFetch) {
        if (this.tasks != null) {
            synchronized (this.tasks) {
                this.tasks.remove(siteFileFetch);
            }
        }
    }
}
