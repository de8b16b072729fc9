/*
 * Appends formatted log entries to a file named HXIMlog.temp. The file sits in a log folder under
 * the app's external files directory when external storage is mounted, and in the internal files
 * directory otherwise. write only queues each entry on a single-thread executor, so entries are
 * written one at a time in call order, and mDate, mBuffer, mLogStream and mFileSize are used only
 * by that worker. Each entry reopens the file in append mode and reloads its size. Once the size
 * reaches 10 MB, the file is renamed to HXIMlog_last.txt, replacing the previous one, and the
 * entry is queued again for a fresh file.
 */
package com.evtanix.imsdk.utils.logwriter;

import android.content.Context;
import android.os.Environment;

import com.evtanix.imsdk.ipc.service.IpcService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 保存日志到文件
 */
public class FileLogWriter extends BaseLogWriter implements LogWriter {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 日志文件最大大小
    private static final int LOG_MAXSIZE = 10 * 1024 * 1024;

    // 保存日志的文件夹名
    private static final String LOG_FOLDER = "/log";

    // 保存日志的临时文件名
    private static final String LOG_TEMP_FILE = "log.temp";

    // 保存日志的另一个文件名
    private static final String LOG_LAST_FILE = "log_last.txt";
    /**
     * Reused for every timestamp; after construction only the worker thread touches it.
     */
    private Calendar mDate;

    // 当前日志文件大小
    private long mFileSize;
    /**
     * Stream to the current temp file; each openLogFileOutStream call closes it and replaces it.
     */
    private OutputStream mLogStream;

    // 内存缓冲区
    private StringBuffer mBuffer;

    private Context mContext;

    /**
     * 日志文件名前缀
     */
    private static final String FILE_PREX = "HXIM";

    /**
     * Guards the delete-and-rename in renameLogFile.
     */
    private final Object lockObj = new Object();

    /**
     * One worker thread, so queued entries never write concurrently.
     */
    private ExecutorService singleThreadExecutor;

    public FileLogWriter() {
        mDate = Calendar.getInstance();
        mBuffer = new StringBuffer();
        // May be null if IpcService has no context yet; LogToFile tries again on each call.
        mContext = IpcService.getmContext();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    private void LogToFile(final String tag, final String msg, final Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101853, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (mContext == null) { //上下文不存在，再赋值一次
            mContext = IpcService.getmContext();
        }
        // Entries logged before any context is available are dropped.
        if (mContext == null) {
            return;
        }
        // The entry is formatted inside the task, so its timestamp is the write time, not the call
        // time.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101860, new Class[0], void.class).isSupported) {
                    return;
                }
                // 获取输出流
                OutputStream os = openLogFileOutStream();
                // os is null when there is no context or the file cannot be opened, and the entry
                // is then dropped.
                if (os != null) {
                    try {
                        String str = getLogStr(tag, msg, t);
                        byte[] data = str.getBytes("utf-8");
                        // The limit is checked before writing, so the file can pass 10,485,760
                        // bytes by one entry. The two CRLF bytes are not added to mFileSize, but
                        // the next open reloads the real length.
                        if (mFileSize < LOG_MAXSIZE) {
                            os.write(data);
                            os.write("\r\n".getBytes()); // 加回车换行
                            os.flush();
                            mFileSize += data.length;
                        } else {
                            // At the limit the entry is not written here. The stream closes, the
                            // file rolls over, and LogToFile queues the same entry as a new task
                            // behind any already waiting. If renameLogFile returns false, the
                            // entry is dropped.
                            closeLogFileOutStream();
                            if (renameLogFile()) {
                                LogToFile(tag, msg, t);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Resets mFileSize only when a stream was open.
     */
    private void closeLogFileOutStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101855, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (mLogStream != null) {
                mLogStream.close();
                mLogStream = null;
                mFileSize = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 获取Log文件夹对象
    private File getLogFolder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101859, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File folder;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = mContext.getExternalFilesDir(null);
            // Logs go to a log subfolder of the external files directory, created if absent.
            folder = new File(sdCardDir, LOG_FOLDER);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            // Without mounted external storage, files go directly into the internal files
            // directory, with no log subfolder.
            File filesDir = mContext.getFilesDir();
            folder = filesDir;
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
        }
        return folder;
    }

    // 获取日志String
    private String getLogStr(String tag, String msg, Throwable t) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101856, new Class[]{String.class, String.class, Throwable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Produces lines such as "[Chat : 3-7 9:5:2:40] hello". Fields are not zero-padded, and
        // Calendar.MONTH is zero-based, hence the +1.
        mDate.setTimeInMillis(System.currentTimeMillis());
        // mBuffer is reused, so setLength(0) clears the previous entry before building the next.
        mBuffer.setLength(0);
        mBuffer.append("[");
        mBuffer.append(tag);
        mBuffer.append(" : ");
        mBuffer.append(mDate.get(Calendar.MONTH) + 1);
        mBuffer.append("-");
        mBuffer.append(mDate.get(Calendar.DAY_OF_MONTH));
        mBuffer.append(" ");
        mBuffer.append(mDate.get(Calendar.HOUR_OF_DAY));
        mBuffer.append(":");
        mBuffer.append(mDate.get(Calendar.MINUTE));
        mBuffer.append(":");
        mBuffer.append(mDate.get(Calendar.SECOND));
        mBuffer.append(":");
        mBuffer.append(mDate.get(Calendar.MILLISECOND));
        mBuffer.append("] ");
        mBuffer.append(msg);
        if (t != null) {
            // The stack text follows the message directly, with no separator.
            mBuffer.append(getStackMsg(t));
        }
        return mBuffer.toString();
    }

    private static String getStackMsg(Throwable e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 101857, new Class[]{Throwable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if(null == e) {
            return "getStackMsg:Throwable null";
        }
        StringBuffer sb = new StringBuffer();
        // e.getClass() prints as "class " plus the full name. Only this throwable's own frames are
        // written, not those of its cause.
        sb.append(e.getClass()).append(":").append(e.getMessage()).append("\n");
        StackTraceElement[] traceElements = e.getStackTrace();
        for(int i = 0; i < traceElements.length; i++) {
            sb.append(traceElements[i].toString()).append("\n");
        }
        return sb.toString();
    }

    // 获取输出流
    private OutputStream openLogFileOutStream() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101854, new Class[0], OutputStream.class);
        if (proxyResult.isSupported) {
            return (OutputStream) proxyResult.result;
        }
        // The stream from the previous entry is closed first, so each entry reopens the file.
        if (mLogStream != null) { // 流对象不为空
            try {
                mLogStream.close();
                mLogStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 上下文不为空，重新赋值
        if (mContext != null) {
            try {
                File logFile = new File(getLogFolder(), getLogTempFile());
                // Appending to an existing file and taking its length keeps mFileSize correct
                // across restarts.
                if (logFile.exists()) {
                    mLogStream = new FileOutputStream(logFile, true);
                    mFileSize = logFile.length();
                } else {
                    mLogStream = new FileOutputStream(logFile);
                    mFileSize = 0;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mLogStream;
    }

    // 重命名日志文件名
    private boolean renameLogFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101858, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        synchronized (lockObj) {
            File tempFile = new File(getLogFolder(), getLogTempFile());
            File lastFile = new File(getLogFolder(), getLogLastFile());
            // An older last file is deleted first so renameTo has a free target.
            if (lastFile.exists()) {
                lastFile.delete();
            }
            tempFile.renameTo(lastFile);
            // If the temp file still exists after renameTo, it is deleted, and the result of that
            // delete decides whether the rollover counts as done.
            if (tempFile.exists()) {
                return tempFile.delete();
            }
            return true;
        }

    }

    private String getLogLastFile() {
        return FILE_PREX + LOG_LAST_FILE;
    }

    /**
     * Gives "HXIMlog.temp"; getLogLastFile gives "HXIMlog_last.txt".
     */
    private String getLogTempFile() {
        return FILE_PREX + LOG_TEMP_FILE;
    }

    /**
     * Returns as soon as the entry is queued; the entry reaches disk later on the worker thread.
     */
    @Override
    public void write(final String tag, final String msg, final Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 101852, new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        LogToFile(tag, msg, t);
    }
}
