/*
 * Keeps a process-wide set of uniqueKeys for entries the user closed, saved as comma-separated
 * text in the app's files directory. isClosed and markClosed both read that file into the set
 * before first use, so keys from earlier runs still count. markClosed updates the in-memory set at
 * once and rewrites the whole file on the thread pool, using a snapshot built by joinKeys. The set
 * is synchronized because it is read on the caller's thread while the writer iterates it on a pool
 * thread.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import android.text.TextUtils;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UsDstxDataCloseHelper {
    public static final String FILE_NAME = "us_dstx_close.txt";
    /**
     * Every key is followed by a separator, so keys a and b give "a,b,"; split drops the trailing
     * empty string, so reading the file yields a and b again. A key that contains a comma would
     * come back as two keys.
     */
    public static final String SEPARATOR = ",";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static UsDstxDataCloseHelper INSTANCE = new UsDstxDataCloseHelper();
    /**
     * Set only when the file had non-empty content, so an empty file is read again on each call
     * until a key is in memory.
     */
    private boolean loaded;
    private Set<String> closedKeys = Collections.synchronizedSet(new HashSet<>());

    private String joinKeys() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4053, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Iterating a synchronized set needs manual locking on the set itself; without it, a
        // concurrent markClosed could cause ConcurrentModificationException.
        synchronized (this.closedKeys) {
            Iterator<String> it = this.closedKeys.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                sb.append(SEPARATOR);
            }
        }
        return sb.toString();
    }

    public static UsDstxDataCloseHelper getInstance() {
        return INSTANCE;
    }

    private boolean shouldLoadFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4054, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Loads only once, only when the file exists, and never once keys are already in memory;
        // markClosed loads before adding its key, so the file's earlier contents are kept.
        if (this.loaded || !new File(HexinApplication.getApplication().getFilesDir(), FILE_NAME).exists() || !this.closedKeys.isEmpty()) {
            return false;
        }
        return true;
    }

    private String loadFromFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4055, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String content = FileUtils.readFileText(new File(HexinApplication.getApplication().getFilesDir(), FILE_NAME));
        if (!TextUtils.isEmpty(content)) {
            this.loaded = true;
            String[] split = content.split(SEPARATOR);
            if (split == null) {
                return null;
            }
            for (String key : split) {
                this.closedKeys.add(key);
            }
            return null;
        }
        return null;
    }

    public boolean isClosed(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4056, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (shouldLoadFile()) {
            loadFromFile();
        }
        return this.closedKeys.contains(key);
    }

    public void markClosed(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4052, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shouldLoadFile()) {
            loadFromFile();
        }
        this.closedKeys.add(key);
        // The key is added before the write is queued, so the snapshot taken in run includes it;
        // each queued write saves the full set as it stands when it runs, so the last one wins.
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4057, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = new File(HexinApplication.getApplication().getFilesDir(), UsDstxDataCloseHelper.FILE_NAME);
                String joinKeys = UsDstxDataCloseHelper.this.joinKeys();
                if (!TextUtils.isEmpty(joinKeys)) {
                    FileUtils.writeFileBytes(file, joinKeys.getBytes());
                }
            }
        });
    }
}
