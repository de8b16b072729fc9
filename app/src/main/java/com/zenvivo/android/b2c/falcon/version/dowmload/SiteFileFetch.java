/*
 * Downloads one remote file on its own thread into "<filePath>/<fileName>.tmp". It keeps a
 * progress file holding two longs (bytes written, total length) so that a later task for the same
 * file can resume with a Range request. The constructor reads that progress file and opens the
 * data file at the saved offset. run() then calls prepare(), which follows redirects and checks
 * the server size, then fetchData(), which streams bytes and reports to the listener, then
 * finishDownload(), which renames the .tmp file once every byte has arrived. All of these steps
 * share the downloadedBytes and totalLength fields with the progress file.
 */
package com.zenvivo.android.b2c.falcon.version.dowmload;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务执行类.
 */
public class SiteFileFetch extends Thread {

    private static final String logTag = "EQSiteFileFetch";
    private static final int bufferSize = 4096;
    private static final int connectTimeout = 20 * 1000;
    private static final int readTimeout = 30 * 1000;
    /**
     * Caps the total number of resolveUrl calls for the life of this task, counting every redirect
     * hop, because nothing in this class ever resets retriesLeft.
     */
    private static final int maxRetries = 15;
    /**
     * fetchData aborts only on response codes strictly above this value, for example 404 or 416.
     */
    private static final int errorCodeThreshold = 400;
    private static final int redirectTemporary = 307;
    private static final String errorMessage = "好像出错了，请重试！";
    private static final String networkErrorMessage = "网络连接失败，请稍后重试！";
    private static final String storageErrorMessage = "下载失败，存储空间不足！";
    private static final String userAgent =
            "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; Xoom Build/HMJ25)"
                    + " AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13";

    private SiteInfoBean siteInfo;
    private FileAccessHelper dataAccessor;
    private File progressFile;
    private DataOutputStream progressStream;
    private AtomicInteger retriesLeft = new AtomicInteger(maxRetries);
    /**
     * Set only by the constructor; it makes initFiles discard saved progress and prepare start
     * again from byte 0.
     */
    private boolean forceRestart;
    private OnNotifyDownloadListener listener;
    /**
     * Written by cancel() from another thread and read by the fetchData loop between buffer reads,
     * so a cancel takes effect at the next chunk.
     */
    private volatile boolean cancelled;
    private Map<String, String> requestHeaders;
    private long downloadedBytes = 0;
    private long totalLength = 0;
    /**
     * Starts true so that a task with no usable progress file downloads from scratch; initFiles
     * clears it only when valid partial progress exists.
     */
    private boolean needRestart = true;

    public SiteFileFetch(SiteInfoBean siteInfo) throws IOException {
        this(siteInfo, /* forceRestart */ false);
    }

    /**
     * 完成下载后收尾操作
     */
    private void finishDownload() {
        if (totalLength == downloadedBytes) {
            if (dataAccessor != null) {
                // The data file is closed before the rename so that it is not still held open
                // while it is moved.
                dataAccessor.close();
            }
            if (progressFile != null && progressFile.exists()) {
                // Deleting the progress file means a later task for this file starts fresh instead
                // of treating the finished download as partial.
                LocalFalconLogger.logDebug(logTag, "tmpFile.delete:" + progressFile.delete());
            }
            final String newPath = siteInfo.getFilePath() + File.separator + siteInfo.getFileName();
            final String downPath = newPath + ".tmp";
            File tupmFile = new File(downPath);
            File newFile = new File(newPath);
            // An older file with the final name is removed first, since File.renameTo may not
            // replace an existing target; the rename result is only logged.
            if (newFile.exists()) {
                LocalFalconLogger.logDebug(logTag, "afterFetch:" + newFile.delete());
            }

            LocalFalconLogger.logDebug(logTag, "afterFetch:renameTo =" + tupmFile.renameTo(newFile));

            if (listener != null) {
                listener.onNotifyFinished(siteInfo.getFilePath(), siteInfo.getFileName());
            }
            DownloadManager.getInstance().removeTask(this);
        }
    }

    public SiteFileFetch(SiteInfoBean siteInfo, boolean restart) throws IOException {
        forceRestart = restart;
        this.siteInfo = siteInfo;
        // Files are opened here, before the thread starts, so the caller sees an IOException from
        // opening the data file.
        initFiles();
    }

    /**
     * 调用下载文件的准备动作.
     * @return 执行状态
     */
    private synchronized boolean prepare() {
        // Also resolves redirects and stores the final URL in siteInfo, so fetchData requests that
        // URL directly.
        long length = fetchFileLength();

        if (forceRestart) {
            needRestart = true;
            downloadedBytes = 0;
        }
        if (needRestart) {
            if (length <= 0) {
                notifyError(networkErrorMessage);
                DownloadManager.getInstance().removeTask(this);
                return false;
            }
            totalLength = length;
            // Writes 0/length right away, so the total is on disk before any data arrives.
            saveProgress();
        } else {
            // Resuming is kept only while the server still reports the saved size; a different
            // size means the saved bytes belong to another file, so they are dropped and a fresh
            // data file is opened at offset 0. A failed size request keeps them for a later try.
            if (totalLength != 0 && length != totalLength) {
                if (length <= 0) {
                    DownloadManager.getInstance().removeTask(this);
                    notifyError(networkErrorMessage);
                    return false;
                }
                deleteTempFiles();
                downloadedBytes = 0;
            } else {
                return true;
            }
            // A new accessor is needed because the one from initFiles was opened at the old offset
            // on a file that has just been deleted.
            try {
                final String downPath = siteInfo.getFilePath() + File.separator + siteInfo.getFileName() + ".tmp";
                dataAccessor = new FileAccessHelper(downPath, downloadedBytes);
            } catch (IOException e) {
                LocalFalconLogger.logException(e);
                DownloadManager.getInstance().removeTask(this);
                notifyError(errorMessage);
            }
            totalLength = length;
            saveProgress();
        }
        return true;
    }

    /**
     * 取数据.
     */
    private synchronized void fetchData() {
        if (downloadedBytes >= totalLength || cancelled) {
            return;
        }
        InputStream inputS = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(siteInfo.getSiteURL());
            LocalFalconLogger.logDebug(logTag, "download fetch " + siteInfo.getSiteURL());
            connection = (HttpURLConnection) url.openConnection();
            // With 500 bytes already saved, this sends "bytes=500-", so only the rest of the file
            // is requested.
            connection.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-");
            if (requestHeaders != null && requestHeaders.size() > 0) {
                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    String value = entry.getValue();
                    connection.setRequestProperty(entry.getKey(), value);
                }
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            int responseCode = connection.getResponseCode();
            LocalFalconLogger.logDebug(logTag, "download responseCode:" + responseCode);
            if (responseCode > errorCodeThreshold) {
                notifyError(errorMessage);
                return;
            }
            inputS = connection.getInputStream();
            LocalFalconLogger.logDebug(logTag, "input:" + inputS.toString());
            byte[] buf = new byte[bufferSize];
            boolean isFirstCallbackProgress = true;
            int numread;
            // The stop checks run after read(), so a chunk read once the total is reached or after
            // a cancel is dropped instead of written.
            while ((numread = inputS.read(buf, 0, bufferSize)) > 0 && downloadedBytes < totalLength && !cancelled) {
                int written = this.dataAccessor.write(buf, 0, numread);
                // Advances by what the accessor reports as written, which keeps the saved offset
                // matched to the data file.
                downloadedBytes += written;

                notifyProgress(siteInfo.getFileName(), isFirstCallbackProgress, downloadedBytes, totalLength);
                isFirstCallbackProgress = false;
            }
        } catch (IOException ex) {
            notifyError(storageErrorMessage);
            LocalFalconLogger.logException(ex);
        } catch (Exception ex) {
            saveProgress();
            notifyError(errorMessage);
            LocalFalconLogger.logException(ex);
        } finally {
            saveProgress();
            // closeStreams sets dataAccessor to null, so this instance cannot write again;
            // resuming needs a new task that reads the progress file.
            closeStreams();
            if (inputS != null) {
                try {
                    inputS.close();
                } catch (IOException e) {
                    LocalFalconLogger.logException(e);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
            notifyStopped();
        }
    }

    /**
     * 针对当前状态，构建下载文件和相应文件流.
     * @throws IOException 可能的文件操作异常
     */
    private void initFiles() throws IOException {
        progressFile = DownloadUtils.getDownloadFile(siteInfo.getFilePath(), siteInfo.getFileName());
        if (progressFile.exists()) {
            loadProgress();
            if (totalLength <= 0 || downloadedBytes >= totalLength || forceRestart) {
                // 强制重新下载，或进度数据无效时重置
                downloadedBytes = 0;
                totalLength = 0;
                needRestart = true;
                deleteTempFiles();
            } else {
                needRestart = false;
            }
        }
        final String downPath = siteInfo.getFilePath() + File.separator + siteInfo.getFileName() + ".tmp";
        dataAccessor = new FileAccessHelper(downPath, downloadedBytes);
    }

    private void notifyError(String msg) {
        if (listener != null) {
            listener.onNotifyDownLoadError(msg);
        }
    }

    private void notifyProgress(String filepath, boolean firstProgress, long downloadedBytes, long totalLength) {
        if (listener != null) {
            listener.onNotifyProgress(filepath, firstProgress, downloadedBytes, totalLength);
        }
    }

    private void notifyStopped() {
        if (listener != null) {
            listener.onNotifyStopped();
        }
    }

    /**
     * Reads the two longs in the order saveProgress writes them; failures are only logged. If only
     * the first long can be read, totalLength stays 0, and initFiles then resets.
     */
    private void loadProgress() {
        try (final DataInputStream inputS = new DataInputStream(new FileInputStream(progressFile));) {
            downloadedBytes = inputS.readLong();
            totalLength = inputS.readLong();
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
    }

    /**
     * Replaces the progress file with 16 bytes: downloadedBytes, then totalLength.
     */
    private synchronized void saveProgress() {
        try {
            progressStream = new DataOutputStream(new FileOutputStream(progressFile));
            progressStream.writeLong(downloadedBytes);
            progressStream.writeLong(totalLength);
            progressStream.close();
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
    }

    /**
     * 关闭文件流.
     */
    public void closeStreams() {
        if (progressStream != null) {
            try {
                progressStream.close();
                progressStream = null;
            } catch (IOException e) {
                LocalFalconLogger.logException(e);
            }
        }
        if (dataAccessor != null) {
            dataAccessor.close();
            dataAccessor = null;
        }
    }

    /**
     * 删除临时文件.
     */
    public synchronized void deleteTempFiles() {
        if (progressFile != null && progressFile.exists()) {
            LocalFalconLogger.logDebug(logTag, "tmpFile.delete:=" + progressFile.delete());
        }
        final String downPath = siteInfo.getFilePath() + File.separator + siteInfo.getFileName() + ".tmp";
        File dataFile = new File(downPath);
        if (dataFile.exists()) {
            LocalFalconLogger.logDebug(logTag, "dataFile.delete:=" + dataFile.delete());
        }
    }

    /**
     * Returns the Content-Length of a 200 response and 0 for any other status or failure. It
     * returns -1 when the server gives no usable length; prepare treats any value of 0 or less as
     * a failed request.
     */
    public long fetchFileLength() {
        int fetchedFileLength = 0;
        HttpURLConnection connection = null;
        // resolveUrl may return null; new URL(null) then throws, the exception is caught, and 0 is
        // returned.
        String realUrl = resolveUrl(siteInfo.getSiteURL());
        siteInfo.setSiteURL(realUrl);
        try {
            URL url = new URL(siteInfo.getSiteURL());
            LocalFalconLogger.logDebug(logTag, "download getFileSize " + siteInfo.getSiteURL());
            connection = (HttpURLConnection) url.openConnection();
            // Requesting the identity encoding keeps Content-Length equal to the raw byte count
            // that fetchData will write, not a compressed size.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setConnectTimeout(connectTimeout);
            connection.connect();

            int responseCode = connection.getResponseCode();
            LocalFalconLogger.logDebug(logTag, "download getFileSize responseCode:" + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                LocalFalconLogger.logDebug(logTag, "download getFileSize nFileLength 200:" + fetchedFileLength);
                fetchedFileLength = connection.getContentLength();
            }
            LocalFalconLogger.logDebug(logTag, "download getFileSize nFileLength:" + fetchedFileLength);
        } catch (Exception ex) {
            notifyStopped();
            LocalFalconLogger.logException(ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return fetchedFileLength;
    }

    public SiteInfoBean getSiteInfo() {
        return this.siteInfo;
    }

    public String resolveUrl(String url) {
        if (retriesLeft.getAndDecrement() <= 0) {
            return null;
        }

        HttpURLConnection cnn = null;
        String originalUrl = url;
        try {
            URL urlObj = new URL(originalUrl);
            cnn = (HttpURLConnection) urlObj.openConnection();
            cnn.setRequestProperty("User-Agent", userAgent);
            cnn.setConnectTimeout(connectTimeout);
            cnn.setReadTimeout(readTimeout);
            //Don't auto follow redirects
            cnn.setInstanceFollowRedirects(false);

            // This call sends the request; with auto-follow off, a redirect status is seen here
            // instead of being followed.
            int respCode = cnn.getResponseCode();
            if (isRedirectCode(respCode)) {
                String location = cnn.getHeaderField("Location");
                if (location == null) {
                    location = cnn.getHeaderField("location");
                }
                if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                    URL prevUrl = new URL(url);
                    location = prevUrl.getProtocol() + "://" + prevUrl.getHost() + location;
                }
                return resolveUrl(location);
            }
            return url;
        } catch (Exception ex) {
            LocalFalconLogger.logException(ex);
            return null;
        } finally {
            if (cnn != null) {
                cnn.disconnect();
            }
        }
    }

    private boolean isRedirectCode(int code) {
        return code == 301 || code == 302 || code == 303 || code == redirectTemporary;
    }

    public void setListener(OnNotifyDownloadListener listener) {
        this.listener = listener;
    }

    public void setRequestHeaders(Map<String, String> headers) {
        this.requestHeaders = headers;
    }

    /**
     * 取消下载.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!prepare()) {
            return;
        }
        fetchData();
        finishDownload();
    }

    /**
     * 下载监听接口.
     */
    public interface OnNotifyDownloadListener {
        /**
         * 下载出错回调.
         * @param error 错误信息
         */
        void onNotifyDownLoadError(String error);

        /**
         * 下载结束回调.
         */
        void onNotifyStopped();

        /**
         * 下载进度回调.
         * @param fileName 文件名称
         * @param isFirstGet 是否是第一次取回数据
         * @param downloadedBytes 已经下载完成的
         * @param totalLength 文件总大小
         */
        void onNotifyProgress(String fileName, boolean isFirstGet, long downloadedBytes, long totalLength);

        /**
         * 下载完成回调.
         * @param filePath 文件路径
         * @param fileName 文件名称
         */
        void onNotifyFinished(String filePath, String fileName);
    }


}
