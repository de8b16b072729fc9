/*
 * Runs a single background thread that writes queued log beans to files, asking a registered
 * listener for every per-type decision. enqueue starts the thread the first time it is called, and
 * run waits on the queue and handles one bean at a time. A bean with the enabled flag only sends
 * the upload event to its listener. Any other bean that has a payload is appended to a file whose
 * directory, size limit, rolled name, header and text all come from the listener. The key used to
 * find the listener is the bean's text field. shutdown interrupts the thread and permanently stops
 * later enqueues.
 */
package com.evtanix.ifind.tool.log;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.model.LogBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class HxLogThread extends Thread {

    /**
     * Action codes sent through onAction, except actionUpload, which is sent through onEvent. They
     * must match the switch in HxLogRecord.onAction.
     */
    static final int actionFormat = 22;
    static final int actionLogDirectory = 19;
    static final int actionMaxSize = 20;
    static final int actionNextFileName = 21;
    static final int actionFileHeader = 17;
    static final String logSuffix = ".log";
    static final int actionUpload = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not thread-safe by itself. Every access to it and to the two flags is guarded by
     * synchronizing on this queue.
     */
    private final Queue<LogBean> queue = new LinkedList<>();
    /**
     * A concurrent map, because records register from callers' threads while the worker thread
     * reads it.
     */
    private Map<String, IActionListener> listeners = new ConcurrentHashMap<>();
    /**
     * Keeps Thread.start from being called twice. After shutdown, stopped blocks enqueue, so the
     * thread is never started again.
     */
    private boolean started = false;
    private boolean stopped = false;

    /**
     * Action callback.
     */
    public interface IActionListener {
        void onEvent(String type, int action);

        <T> T onAction(String type, int action, Object... params);
    }

    private void notifyListener(String type, int action) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(action)}, this, changeQuickRedirect, false, 85107,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (!this.listeners.isEmpty() && this.listeners.containsKey(type)) {
            IActionListener listener = this.listeners.get(type);
            if (listener != null) {
                listener.onEvent(type, action);
            }
        }
    }

    private String formatLog(LogBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 85105,
                new Class[]{LogBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The bean itself is passed as the argument, and the listener is found by the bean's text
        // field.
        return (String) callListener(bean.text, 22, bean);
    }

    /**
     * Returns null when no listener is registered for the type. Callers then skip the step or use
     * a fallback.
     */
    private <T> T callListener(String type, int action, Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(action), params}, this,
                changeQuickRedirect, false, 85108, new Class[]{String.class, int.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (listeners.isEmpty() || !listeners.containsKey(type)) {
            return null;
        }
        IActionListener listener = listeners.get(type);
        return listener != null ? listener.<T>onAction(type, action, params) : null;
    }

    private String resolveFileName(File fileDir, LogBean logBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDir, logBean}, this, changeQuickRedirect, false,
                85103, new Class[]{File.class, LogBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty tag pins the bean to its own file, "tag.log", bypassing the newest-file
        // lookup.
        if (!TextUtils.isEmpty(logBean.tag)) {
            return logBean.tag + logSuffix;
        }
        // newest existing file, or a fresh timestamp name
        List<String> fileNames = listLogFileNames(fileDir);
        // For example, with 1000.log and 2000.log present, the sorted names are ["1000", "2000"],
        // so this returns "2000.log". An empty or missing directory yields a new timestamp name.
        return (fileNames != null && fileNames.size() > 0 ? fileNames.get(fileNames.size() - 1)
                : String.valueOf(System.currentTimeMillis())) + logSuffix;
    }

    private String rollFileName(String type, String oldFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, oldFileName}, this, changeQuickRedirect, false,
                85102, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The listener gets the full old file name. Without a listener or a non-empty answer, a
        // millisecond timestamp name is used.
        String name = (String) callListener(type, 21, oldFileName);
        if (!TextUtils.isEmpty(name)) {
            return name + logSuffix;
        }
        return System.currentTimeMillis() + logSuffix;
    }

    private List<String> listLogFileNames(File fileDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDir}, this, changeQuickRedirect, false, 85104,
                new Class[]{File.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // A null return signals "no files", which resolveFileName handles the same as an empty
        // list.
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            return null;
        }
        File[] fileArr = fileDir.listFiles();
        if (fileArr == null) {
            return null;
        }
        List<String> arrayList = new ArrayList<>();
        for (File file : fileArr) {
            // Every entry is listed, including non-".log" files, and every occurrence of ".log" in
            // a name is removed.
            arrayList.add(file.getName().replace(logSuffix, ""));
        }
        // Sorts ascending by numeric value, so the last element is the largest timestamp. Names
        // that are empty or not numeric compare as equal to anything.
        Collections.sort(arrayList, new Comparator<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(String first, String second) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect,
                        false, 85109, new Class[]{String.class, String.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
                    return 0;
                }
                try {
                    long parseLong = Long.parseLong(first);
                    long parseLong2 = Long.parseLong(second);
                    if (parseLong > parseLong2) {
                        return 1;
                    }
                    return parseLong < parseLong2 ? -1 : 0;
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        return arrayList;
    }

    private void writeLog(LogBean bean) throws IOException {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 85101, new Class[]{LogBean.class},
                void.class).isSupported) {
            return;
        }
        // Without a directory from the listener, the bean is dropped without writing.
        String dirPath = (String) callListener(bean.text, 19);
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File logFileDirectory = new File(dirPath);
        // If the directory is missing and cannot be created, the bean is dropped.
        if (!logFileDirectory.exists() && !logFileDirectory.mkdirs()) {
            return;
        }
        String separator = File.separator;
        File logFile = new File(dirPath + separator + resolveFileName(logFileDirectory, bean));
        // Marks that logFile is a new file that must be created and given a header.
        boolean isOk = false;
        if (logFile.exists()) {
            Double maxFileSize = (Double) callListener(bean.text, 20);
            // For example, with a limit of 524288 and a file of 524300 bytes, the bean goes to a
            // rolled file. A null or non-positive limit never rolls.
            if (maxFileSize != null && maxFileSize.doubleValue() > 0.0d && ((double) logFile.length() >= maxFileSize.doubleValue())) {
                logFile = new File(dirPath + separator + rollFileName(bean.text, logFile.getName()));
                isOk = true;
            }
        } else {
            isOk = true;
        }
        if (isOk) {
            // If createNewFile fails, for example because the rolled name already exists, the
            // whole bean is dropped, header and text alike.
            if (!logFile.createNewFile()) {
                return;
            }
            // The header is requested with the new file's name and written before the first
            // formatted entry.
            String fileHeader = (String) callListener(bean.text, 17, logFile.getName());
            if (!TextUtils.isEmpty(fileHeader)) {
                appendBytes(logFile, fileHeader.getBytes());
            }
        }
        String formatLog = formatLog(bean);
        if (formatLog == null || TextUtils.isEmpty(formatLog)) {
            return;
        }
        // getBytes uses the platform default charset.
        appendBytes(logFile, formatLog.getBytes());
    }

    private void appendBytes(File file, byte[] bytes) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, bytes}, this, changeQuickRedirect, false, 85106,
                new Class[]{File.class, byte[].class}, void.class).isSupported) {
            return;
        }
        // Each call reopens the file in append mode and closes it through try-with-resources, so
        // nothing stays open between beans.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        }
    }

    public void addListener(String type, IActionListener listener) {
        if (PatchProxy.proxy(new Object[]{type, listener}, this, changeQuickRedirect, false, 85098,
                new Class[]{String.class, IActionListener.class}, void.class).isSupported) {
            return;
        }
        this.listeners.put(type, listener);
    }

    public void enqueue(LogBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 85099, new Class[]{LogBean.class},
                void.class).isSupported) {
            return;
        }
        // The stopped check, the lazy start and offer happen under one lock, so shutdown cannot
        // slip in between them.
        synchronized (this.queue) {
            if (this.stopped) {
                return;
            }
            if (!this.started) {
                this.started = true;
                start();
            }
            this.queue.offer(bean);
            // Wakes run if it is waiting on an empty queue.
            this.queue.notify();
        }
    }

    public void shutdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85100, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The notify only wakes a waiting run. The interrupt is what ends it, because wait
            // throws InterruptedException into the outer catch.
            if (this.queue.isEmpty()) {
                synchronized (this.queue) {
                    this.queue.notify();
                }
            }
            interrupt();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        // Later lookups then return null, so a bean still being processed finds no directory and
        // is skipped.
        this.listeners.clear();
        synchronized (this.queue) {
            this.queue.clear();
            this.started = false;
            // After this, enqueue returns at once, because a Thread cannot be started a second
            // time.
            this.stopped = true;
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85097, new Class[0], void.class).isSupported) {
            return;
        }
        super.run();
        try {
            // The loop ends when the thread is interrupted, either by this check or by an
            // InterruptedException from wait, which is caught below.
            while (!isInterrupted()) {
                LogBean logBean;
                synchronized (this.queue) {
                    // Waits until a bean is present. A notify on an empty queue just waits again.
                    while (this.queue.isEmpty()) {
                        this.queue.wait();
                    }
                    if (this.queue.isEmpty()) {
                        continue;
                    }
                    logBean = this.queue.poll();
                }
                if (logBean == null) {
                    continue;
                }
                try {
                    // An enabled bean carries no file content. It only triggers the upload event
                    // for its type and is then discarded.
                    if (logBean.enabled) {
                        notifyListener(logBean.text, 1);
                        continue;
                    }
                    if (!logBean.hasPayload()) {
                        continue;
                    }
                    writeLog(logBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
