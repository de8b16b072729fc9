/*
 * Downloads one file over HTTP into a temporary file beside the target, with resume support kept
 * in a small record of three longs: bytes written, total length and the server's last-modified
 * time. A caller sets a listener and calls startDownload, which runs prepareDownload on the
 * calling thread to load or discard the record and open the temporary file with the saved count,
 * then starts a new named thread on run. run calls downloadFile, which asks for the remaining
 * range and appends chunks while reporting progress. If the server's reply no longer matches the
 * record, downloadFile clears both files and run tries once more from zero. When written bytes
 * equal the total, the temporary file replaces the target and the listener is told the download
 * finished.
 */
package com.evtanix.netmodule.update;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Extends Thread, but startDownload wraps this object in a fresh Thread, so run executes there;
 * cancel may be called from another thread because it only sets a volatile flag.
 */
public class EQSiteFileFetch extends Thread {
    public static final int DEFAULT_MODE = 1;

    public interface OnNotifyDownloadListener {
        /**
         * 通知下载进度
         *
         * @param path           文件名
         * @param alreadyDo      是否为本次下载的首次进度回调
         * @param loadedSize     文件下载大小
         * @param mCompleteSize  文件总大小
         */
        void onNotifyProgress(String path, boolean alreadyDo, long loadedSize, long mCompleteSize);

        /**
         * 通知下载失败
         *
         * @param toastBody 提示文案
         */
        void onNotifyDownLoadError(String toastBody);

        /**
         * 通知下载失败
         *
         * @param errorType 错误类型
         * @param siteInfo  下载信息
         */
        void onNotifyDownLoadError(int errorType, EQSiteInfoBean siteInfo);

        /**
         * 通知下载完成
         *
         * @param path           存放路径
         * @param fileName       文件名
         */
        void onNotifyfinish(String path, String fileName);

        /**
         * 下载完成
         *
         * @param siteInfo 下载信息
         */
        void onNotifyfinish(EQSiteInfoBean siteInfo);

        /**
         * 是否正常停止
         *
         * @param isStop 正常停止，不要显示dialog
         */
        void onNotifyStoped(boolean isStop);

        /**
         * The no-argument form is the one this class calls: from the finally block of every
         * download attempt, and when the length header cannot be parsed.
         */
        void onNotifyStoped();

        class EQDownloadResult {
            public static final int STATUS_READY = 1;
            public static final int STATUS_RUNNING = 2;
            public static final int STATUS_PAUSED = 3;
            public static final int ERROR_TYPE_NONE = 0;
            public static final int ERROR_TYPE_FILE = 4;
            public static final int ERROR_TYPE_NETWORK = 5;
            public static final int ERROR_TYPE_REQUEST = 6;
            public static final int ERROR_TYPE_UNKNOWN = 7;
            public static final int ERROR_TYPE_LENGTH = 8;

            public static final String DOWNLOAD_FAILED_MESSAGE = "下载失败，请稍后重试";
            public static final String NETWORK_BROKEN_MESSAGE = "网络断开，稍后继续下载";
            public static final String REQUEST_FAILED_MESSAGE = "下载失败，请求资源出错";
            public static final String FILE_FAILED_MESSAGE = "下载失败，文件操作失败";
            public static final String LENGTH_FAILED_MESSAGE = "获取网络文件长度失败";

            /**
             * 根据错误码返回对应提示
             */
            public static String getErrorMessage(int errorCode) {
                // Starts from the generic text, so any code without its own case, such as
                // ERROR_TYPE_LENGTH (8) or ERROR_TYPE_UNKNOWN (7), returns
                // DOWNLOAD_FAILED_MESSAGE; only the network, request and file codes get their own
                // text.
                String message = DOWNLOAD_FAILED_MESSAGE;
                switch (errorCode) {
                    case ERROR_TYPE_NETWORK:
                        message = NETWORK_BROKEN_MESSAGE;
                        break;
                    case ERROR_TYPE_REQUEST:
                        message = REQUEST_FAILED_MESSAGE;
                        break;
                    case ERROR_TYPE_FILE:
                        message = FILE_FAILED_MESSAGE;
                        break;
                }
                return message;
            }
        }
    }

    private static final int BUFFER_SIZE = 4096;
    private EQSiteInfoBean siteInfo;
    /**
     * Bytes already in the temporary file; also the count the file writer is opened with and the
     * start of the Range request.
     */
    private long bytesDownloaded = 0;
    private long totalLength = 0;
    /**
     * Server last-modified time kept in the record; 0 skips the date comparison on resume.
     */
    private long lastModified = 0;
    /**
     * True while no usable record exists, so the next response defines totalLength and
     * lastModified; false means a resume against the stored values.
     */
    private boolean fullDownload = true;
    private EQFileAccess fileAccess;
    private volatile boolean cancelled;
    private String threadName;
    private String fileName;
    private OnNotifyDownloadListener listener;
    /**
     * Kept as a field so closeStreams can close the last progress writer.
     */
    private DataOutputStream progressStream;
    /**
     * Stays null when fileName is non-empty but has no dot, because prepareDownload only names it
     * in the other two cases.
     */
    private File progressFile;
    private boolean started = true;
    private boolean finished = false;
    private boolean needRetry = false;
    private boolean failed = false;
    private int attemptCount = 0;

    /**
     * 构造方法
     */
    public EQSiteFileFetch(EQSiteInfoBean siteInfoBean, String threadName) {
        this.threadName = threadName;
        this.siteInfo = siteInfoBean;
        // Copied once here, so later changes to the bean's retry flag are not seen by this fetch.
        needRetry = this.siteInfo.ismNeedRetry();
        fileName = siteInfo.getFileName();
    }

    /**
     * 发送下载停止消息
     */
    private void notifyStopped() {
        // Calls the listener without a null check, so a listener must be set before
        // getContentLength can reach this.
        listener.onNotifyStoped();
    }

    /**
     * 下载准备工作
     */
    private void prepareDownload() throws IOException {
        this.started = true;
        this.finished = false;
        this.cancelled = false;
        this.failed = false;
        ++this.attemptCount;

        // An empty name uses a fixed record name in the target directory; otherwise the record is
        // the file name without its last extension plus .rbd, so app.apk gives app.rbd.
        if (this.fileName == null || "".equals(this.fileName)) {
            this.progressFile = new File(siteInfo.getFilePath() + File.separator + "hexin" + ".rbd");
        } else {
            // 46 is the char code of '.'.
            int index = this.fileName.lastIndexOf(46);
            if (index != -1) {
                String sPureName = this.fileName.substring(0, index);
                this.progressFile = new File(siteInfo.getFilePath() + File.separator + sPureName + ".rbd");
            }
        }

        if (this.progressFile != null && this.progressFile.exists()) {
            this.readProgress();
            // A progress record with no known length, or one that is already complete, cannot be
            // resumed, so both files are dropped and the values just read are reset.
            if (this.totalLength <= 0L || this.bytesDownloaded >= this.totalLength) {
                this.deleteTempFiles();
                this.bytesDownloaded = 0;
                this.totalLength = 0;
                this.lastModified = 0;
            } else {
                this.fullDownload = false;
            }
        }
        String sFileName = siteInfo.getFilePath() + File.separator + this.fileName + ".tmp";
        // The writer gets the saved byte count, which is 0 for a fresh download or after the
        // record was discarded above.
        this.fileAccess = new EQFileAccess(sFileName, this.bytesDownloaded);
    }

    /**
     * 根据存储的断点下载文件
     *
     * @return 断点信息与服务器文件不一致、需要重新下载时返回true
     */
    private synchronized boolean downloadFile() {
        // Nothing to do when a resume is already complete or the fetch was cancelled; false tells
        // run not to restart.
        if (!this.fullDownload && this.bytesDownloaded >= this.totalLength) {
            return false;
        } else if (this.cancelled) {
            return false;
        }
        InputStream input = null;
        HttpURLConnection connection = null;

        boolean length;
        try {
            URL url = new URL(this.siteInfo.getSiteURL());
            connection = (HttpURLConnection) url.openConnection();
            // Asks only for bytes from the current count on; a fresh download sends bytes=0-.
            connection.setRequestProperty("RANGE", "bytes=" + this.bytesDownloaded + "-");
            connection.setConnectTimeout(10000);//设置连接超时时间
            connection.setReadTimeout(30000);//设置读取流的等待时间

            // Codes from 400 up are treated as failure here.
            if (connection.getResponseCode() >= 400) {
                listener.onNotifyDownLoadError("好像出错了，请稍候重试");
                return false;
            }

            // A resume that gets 200 instead of a partial reply received the whole file, so the
            // record and temp file are dropped and true tells run to start over from zero.
            if (this.bytesDownloaded > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                this.deleteTempFiles();
                this.fullDownload = true;
                this.bytesDownloaded = 0;
                return true;
            }

            // For a partial reply with Content-Range bytes 1000-4999/5000 this gives 5000, the
            // full size, which is what the stored totalLength is compared against.
            long contentLength = this.getContentLength(connection);
            long lastModified = connection.getLastModified();
            // A fresh download cannot go on without a known size, since the read loop stops at
            // totalLength.
            if (this.fullDownload && contentLength <= 0) {
                listener.onNotifyDownLoadError(OnNotifyDownloadListener.EQDownloadResult.LENGTH_FAILED_MESSAGE);
                return false;
            }
            // The first response of a fresh download fixes size and date and saves them at once,
            // so an interruption after this point resumes instead of restarting.
            if (this.fullDownload) {
                this.totalLength = contentLength;
                this.lastModified = lastModified;
                this.fullDownload = false;
                this.saveProgress();
            } else if (this.totalLength != 0L && this.totalLength != contentLength || this.lastModified != 0L && lastModified != this.lastModified) {
                this.deleteTempFiles();
                this.fullDownload = true;
                this.bytesDownloaded = 0;
                input = null;
                boolean restart = true;
                return restart;
            }

            input = connection.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            // True only for the first chunk of this attempt, passed to the listener as the
            // first-progress flag.
            boolean i = true;

            int bytesRead;
            // Stops at end of stream, at totalLength, or on cancel; the read happens first, so a
            // chunk read once one of the other two conditions holds is not written.
            while ((bytesRead = input.read(buffer, 0, BUFFER_SIZE)) > 0 && this.bytesDownloaded < this.totalLength && !this.cancelled) {
                int wasaborted = this.fileAccess.write(buffer, 0, bytesRead);
                // A negative count from the writer becomes an IOException so the catch below saves
                // progress and reports.
                if (wasaborted < 0) {
                    throw new IOException("write to temp file failed");
                }
                this.bytesDownloaded += wasaborted;
                if (this.listener != null) {
                    this.listener.onNotifyProgress(this.fileName, i, this.bytesDownloaded, this.totalLength);
                }
                i = false;
            }
            // Saved after every attempt, cancel included, so the next prepareDownload can resume
            // from here.
            this.saveProgress();
        } catch (IOException ioException) {
            // Progress is saved on failure too, so bytes already written are kept for a later
            // resume.
            this.saveProgress();
            this.listener.onNotifyDownLoadError("后台服务器维护中。暂不能下载，请稍候重试");
            ioException.printStackTrace();
            return false;

        } catch (Exception exception) {
            this.saveProgress();
            this.listener.onNotifyDownLoadError("后台服务器维护中。暂不能下载，请稍候重试");
            exception.printStackTrace();
            return false;

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }

            // Runs on every exit from the try, early returns included, so the listener hears
            // onNotifyStoped after each attempt.
            if (this.listener != null) {
                this.listener.onNotifyStoped();
            }
        }
        // false means no restart; run judges success by comparing counts, not by this value.
        length = false;
        return length;
    }

    /**
     * 从文件中获取断点信息
     */
    private void readProgress() {
        // Reads the three longs in the order saveProgress writes them; on an exception fields read
        // before it keep their new values.
        try (DataInputStream fis = new DataInputStream(new FileInputStream(progressFile))) {
            this.bytesDownloaded = fis.readLong();
            this.totalLength = fis.readLong();
            this.lastModified = fis.readLong();
        } catch (IOException exceptionIO) {
            exceptionIO.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 保存断点信息至文件
     */
    private synchronized void saveProgress() {
        try {
            // Rewrites the whole record each time as three 8-byte longs, 24 bytes in all.
            progressStream = new DataOutputStream(new FileOutputStream(this.progressFile));
            progressStream.writeLong(this.bytesDownloaded);
            progressStream.writeLong(this.totalLength);
            progressStream.writeLong(this.lastModified);
        } catch (IOException exceptionIO) {
            exceptionIO.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (progressStream != null) {
                try {
                    progressStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 关闭文件流
     */
    public void closeStreams() {
        if (progressStream != null) {
            try {
                progressStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fileAccess != null) {
            fileAccess.close();
        }
    }

    /**
     * 删除临时文件
     */
    public void deleteTempFiles() {
        try {
            // Pauses 100 ms before deleting; an interrupt ends the pause early and is ignored.
            sleep(100);
        } catch (InterruptedException exception) {
            ;
        }

        // Deletes files only; callers reset the counters themselves.
        if (this.progressFile != null && this.progressFile.exists()) {
            this.progressFile.delete();
        }

        String sFileName = siteInfo.getFilePath() + File.separator + this.fileName + ".tmp";
        File tempFile = new File(sFileName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    /**
     * 得到文件内容长度
     */
    public long getContentLength(HttpURLConnection httpConnection) {
        String taskName;
        if (httpConnection == null) {
            return 0L;
        }
        // Starts from Content-Length, which HttpURLConnection reports as -1 when absent, then lets
        // a Content-Range total override it.
        long length = 0L;
        try {
            length = (long) httpConnection.getContentLength();
            // Walks header keys from index 1 until one is null, matching content-range in any
            // letter case; only the first such header is used.
            for (int i = 1; (taskName = httpConnection.getHeaderFieldKey(i)) != null; ++i) {
                if ("content-range".equals(taskName.toLowerCase())) {
                    String contentRange = httpConnection.getHeaderField(taskName);
                    if (contentRange.startsWith("bytes ")) {
                        String[] array = contentRange.split("/");
                        if (array.length >= 2) {
                            // For bytes 200-999/1000 the part after the slash gives 1000; a total
                            // that is not an int, such as one beyond int range, throws and falls
                            // back to the earlier value after notifying a stop.
                            length = (long) Integer.parseInt(array[1].trim());
                        }
                    }
                    break;
                }
            }
        } catch (NumberFormatException exception1) {
            exception1.printStackTrace();
            notifyStopped();
            return length;
        } catch (Exception exception2) {
            notifyStopped();
            exception2.printStackTrace();
            return length;
        }
        return length;
    }

    /**
     * 获得下载信息bean
     *
     * @return 下载信息bean
     */
    public EQSiteInfoBean getSiteInfo() {
        return this.siteInfo;
    }

    /**
     * 设置下载监听
     *
     * @param listener 文件下载监听
     */
    public void setListener(OnNotifyDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 取消下载
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * 开始下载
     *
     * @return 如果准备下载成功返回true, 否则返回false
     */
    public boolean startDownload() {
        try {
            // Preparation runs on the caller's thread; on failure the fetch closes its files and
            // asks the manager to remove it instead of starting.
            this.prepareDownload();
        } catch (IOException e) {
            e.printStackTrace();
            this.closeStreams();
            EQDownloadManager.getInstance().removeFetch(this);
            return false;
        }
        // Runs this object's run on a new thread named threadName rather than calling start on
        // this Thread subclass.
        new Thread(this, this.threadName).start();
        return true;
    }

    /**
     * The actual code executed in the context of the new worker thread.
     */
    @Override
    public void run() {
        boolean finished = this.downloadFile();
        // true means the record was discarded; the temp file is reopened with the new count and
        // one more attempt is made, whose result is not checked.
        if (finished) {
            //断点信息与服务器文件不一致，已清除，重新下载一次
            try {
                String sFileName = siteInfo.getFilePath() + File.separator + this.fileName + ".tmp";
                this.fileAccess.close();
                this.fileAccess = new EQFileAccess(sFileName, this.bytesDownloaded);
                this.downloadFile();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return;
            }
        }
        // Both zero means no size was ever learned, so nothing is finished or reported.
        if (this.totalLength != 0L || this.bytesDownloaded != 0L) {
            // Only an exact match counts as done; a partial file keeps its record for a later
            // resume.
            if (this.totalLength == this.bytesDownloaded) {
                //成功
                this.fileAccess.close();
                if (progressFile != null) {
                    progressFile.delete();
                }
            } else {
                return;
            }

            String sFilePath = siteInfo.getFilePath() + File.separator + this.fileName;
            String sFileName = sFilePath + ".tmp";
            File file = new File(sFileName);
            File file1 = new File(sFilePath);
            // Any existing target is deleted first so the rename can take its name.
            if (file1.exists()) {
                file1.delete();
            }
            file.renameTo(file1);

            if (listener != null) {
                listener.onNotifyfinish(siteInfo.getFilePath(), this.fileName);
            }
        }
    }
}
