/*
 * Downloads one remote file on its own thread into a .tmp data file beside the target name, while
 * a separate record file holds two longs (bytes written so far, total length) so that a later
 * instance can resume. The constructor's init reads that record and decides whether to resume or
 * start over. run then calls three steps in order: beforeFetch resolves redirects and checks the
 * server length against the record, fetch streams from nStartPos with a Range header, and
 * afterFetch renames the data file once the position reaches the end. Progress, errors, stops and
 * completion go to an optional listener on the download thread.
 */
package com.evtanix.android.bank.nativewebview.dowmload;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;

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

public class EQSiteFileFetch extends Thread {
    private static final String TAG = "EQSiteFileFetch";

    private static final int BUFFER_LENGTH = 1024 * 4;

    private EQSiteInfoBean siteInfoBean;// 文件信息Bean
    /**
     * nStartPos is both the next byte to request and the count already written to the data file;
     * nEndPos is the total length, with 0 meaning not yet known.
     */
    private long nStartPos;// 开始位置
    private long nEndPos;// 结束位置
    /**
     * False only when init found a usable record to resume from.
     */
    private boolean bFirst;// 是否第一次下载
    private boolean nRestart;// 暂停后是否重新开始
    private DataOutputStream output;// 输出到文件所用
    private EQFileAccess fileAccess;// 以字节块方式读取文件
    /**
     * Record file for nStartPos and nEndPos, separate from the .tmp data file that fileAccess
     * writes.
     */
    private File tmpFile;
    private OnNotifyDownloadListener onNotifyDownloadListener;
    private Map<String, String> mRequestHeader;
    /**
     * volatile because setStop is not synchronized and runs on another thread while fetch holds
     * the lock; the loop reads it once per chunk.
     */
    private volatile boolean bStop;// 停止标志
    /**
     * Timeouts are in milliseconds and apply to every connection this class opens.
     */
    private static final int CONN_TIMEOUT = 20 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final String NOTIFY_MSG_SD_CARD_ERROR = "下载失败，存储空间不足！";
    private static final String NOTIFY_MSG_OTHER_ERROR = "好像出错了，请重试！";
    private static final String NOTIFY_MSG_NETWORK_ERROR = "网络连接失败，请稍后重试！";
    private static final int HTTP_CODE_TEMPORARY_REDIRECT = 307;
    private static final String DEFAULT_USER_AGENT_PHONE = "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; Xoom Build/HMJ25) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13";
    /**
     * Budget of recursiveTracePath calls for this instance; mStackDeep counts it down and is never
     * reset.
     */
    private static final int DEFAULT_STACK_DEEP = 15;
    private static final int ERROR_CODE_400 = 400;

    private AtomicInteger mStackDeep = new AtomicInteger(DEFAULT_STACK_DEEP);

    public EQSiteFileFetch(EQSiteInfoBean bean) throws IOException {
        this(bean, false);
    }

    public EQSiteFileFetch(EQSiteInfoBean bean, boolean restart) throws IOException {
        nStartPos = 0;
        nEndPos = 0;
        bFirst = true;
        nRestart = restart;
        siteInfoBean = bean;
        init();
    }

    /**
     * Only 301, 302, 303 and 307 continue the trace in recursiveTracePath; any other code ends it
     * at the current URL.
     */
    private boolean needRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER || code == HTTP_CODE_TEMPORARY_REDIRECT;
    }

    /**
     * 文本下载之前的准备工作 获取文件长度，获取读写文件存储指针的开始位置信息
     */
    private synchronized boolean beforeFetch() {
        // Also replaces siteURL with the redirect-resolved address that fetch will request; 0 or
        // -1 means no length could be had.
        long nFileLength = getFileSize();
        // A restart ignores any record, so the first-download branch sets the length afresh.
        if (nRestart) {
            bFirst = true;
            nStartPos = 0;
        }
        if (bFirst) {// 初次下载
            if (nFileLength <= 0) {// 网络连接失败
                onNotifyDownLoadError(NOTIFY_MSG_NETWORK_ERROR);
                EQDownloadManager.getInstance().removeEQSiteFileFetch(this);
                close();
                return false;
            }
            nEndPos = nFileLength;// 该文件总长度
            writeNPos();
        } else {
            // Resuming is valid only if the server still reports the recorded length; e.g. a
            // record of 500 of 1000 bytes against a reported 1200 discards the partial data and
            // starts again at 0.
            if (nEndPos != 0 && nFileLength != nEndPos) {// 如果总长度不想等重新下载
                if (nFileLength <= 0) {// 网络连接失败
                    EQDownloadManager.getInstance().removeEQSiteFileFetch(this);
                    onNotifyDownLoadError(NOTIFY_MSG_NETWORK_ERROR);
                    close();
                    return false;
                }

                // The old data file is closed before it is deleted and reopened from position 0.
                close();
                deleteTempFile();
                nStartPos = 0;

                try {
                    String filePath = siteInfoBean.getFilePath() + File.separator + siteInfoBean.getFileName() + ".tmp";
                    fileAccess = new EQFileAccess(filePath, nStartPos);
                } catch (IOException e) {
                    LocalWebViewLogger.printStackTrace(e);
                    EQDownloadManager.getInstance().removeEQSiteFileFetch(this);
                    onNotifyDownLoadError(NOTIFY_MSG_OTHER_ERROR);
                }
                nEndPos = nFileLength;// 该文件总长度
                writeNPos();
            }
        }
        return true;
    }

    /**
     * 下载文件实体
     */
    private synchronized void fetch() {
        // Nothing is requested when the record already covers the whole file or a stop came first;
        // onNotifyStopped is not sent on this path.
        if (nStartPos >= nEndPos || bStop) {
            close();
            return;
        }
        HttpURLConnection conn = null;
        InputStream input = null;
        try {
            URL url = new URL(siteInfoBean.getSiteURL());
            LocalWebViewLogger.d(TAG, "download fetch " + siteInfoBean.getSiteURL());
            conn = (HttpURLConnection) url.openConnection();
            // Open-ended range from the first missing byte, e.g. bytes=500- after 500 of 1000
            // bytes, so a 206 reply continues the existing data.
            conn.setRequestProperty("RANGE", "bytes=" + nStartPos + "-");
            if (mRequestHeader != null && mRequestHeader.size() > 0) {
                for (Map.Entry<String, String> entry : mRequestHeader.entrySet()) {
                    String realValue = entry.getValue();
                    conn.setRequestProperty(entry.getKey(), realValue);
                }
            }

            conn.setConnectTimeout(CONN_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            int responseCode = conn.getResponseCode();
            LocalWebViewLogger.d(TAG, "download responseCode:" + responseCode);
            // Any status of 400 or above is reported as an error without reading a body.
            if (responseCode >= ERROR_CODE_400) {
                onNotifyDownLoadError(NOTIFY_MSG_OTHER_ERROR);
                // The return still runs the finally block, so the record is saved and
                // onNotifyStopped follows the error.
                return;
            }
            if (responseCode == HttpURLConnection.HTTP_OK && nStartPos > 0) {
                // The range was not honoured and the full body follows, so writing restarts at 0.
                close();
                nStartPos = 0;
                fileAccess = new EQFileAccess(siteInfoBean.getFilePath() + File.separator + siteInfoBean.getFileName() + ".tmp", nStartPos);
            }

            input = conn.getInputStream();
            LocalWebViewLogger.d(TAG, "input:" + input.toString());
            byte[] buffer = new byte[BUFFER_LENGTH];
            int offset = 0;
            boolean first = true;
            // The read comes before the end and stop checks, so a chunk read just as stop is set
            // is dropped rather than written; read cannot return 0 here because 4096 bytes are
            // asked for.
            while ((offset = input.read(buffer, 0, buffer.length)) > 0 && nStartPos < nEndPos && !bStop) {
                offset = fileAccess.write(buffer, 0, offset);
                // A negative count from EQFileAccess.write signals a failed write and goes to the
                // IOException handler.
                if (offset < 0) {
                    throw new IOException("write to temp file failed");
                }
                // The position advances by the count write returned, keeping it in step with the
                // data file.
                nStartPos += offset;
                // first is true only for the first chunk of this call, even when resuming midway.
                onNotifyProgress(siteInfoBean.getFileName(), first, nStartPos, nEndPos);
                first = false;
            }
        } catch (IOException e) {
            // Every IOException, including network and read timeouts and a failed write, is
            // reported as a network error.
            onNotifyDownLoadError(NOTIFY_MSG_NETWORK_ERROR);
            LocalWebViewLogger.printStackTrace(e);
        } catch (Exception e) {
            writeNPos();
            onNotifyDownLoadError(NOTIFY_MSG_OTHER_ERROR);
            LocalWebViewLogger.printStackTrace(e);
        } finally {
            // Saving the position on every exit, including errors and stops, is what lets a new
            // instance resume; close also nulls fileAccess before afterFetch runs.
            writeNPos();
            close();
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LocalWebViewLogger.printStackTrace(e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Sent on every pass through the request, even a complete one, and before afterFetch
            // sends onNotifyFinished.
            onNotifyStopped();
        }
    }

    /**
     * 初始化下载文件的获取路径 1. 先判断是否已下载过，即已存在完整文件，或者下载一半了 2. 获取本地文件的开始位置，如果需要重新下载，则重置开始位置为0
     *
     * @throws IOException Downloading file error
     */
    private void init() throws IOException {
        // EQUtils supplies the record file; the data file is always the .tmp path built below.
        tmpFile = EQUtils.createDownLoadTmpFile(siteInfoBean.getFilePath(), siteInfoBean.getFileName());
        if (tmpFile.exists()) {
            readNPos();// 获取开始结束位置
            // Example: a record of 500 and 1000 resumes at byte 500, while a record of 1000 and
            // 1000, an end of 0, or a restart clears both files and begins at 0.
            if (nEndPos > 0 && nStartPos < nEndPos && !nRestart) {// 上次暂停时下载了一半，则继续下载
                bFirst = false;
            } else {// 存在该文件但没下载完，需要重新下载 或者 重新下载
                nEndPos = 0;
                nStartPos = 0;
                bFirst = true;
                deleteTempFile();
            }
        }
        String filePath = siteInfoBean.getFilePath() + File.separator + siteInfoBean.getFileName() + ".tmp";
        // Reopened with nStartPos so new bytes follow what is already there.
        fileAccess = new EQFileAccess(filePath, nStartPos);
    }

    /**
     * 保存当前的开始位置和结束位置，方便再次下载
     */
    private synchronized void writeNPos() {
        try {
            // Overwrites the record with 16 bytes, start then end, the order readNPos expects;
            // failures are only logged, so the record can lag the data file.
            output = new DataOutputStream(new FileOutputStream(tmpFile));
            output.writeLong(nStartPos);
            output.writeLong(nEndPos);
        } catch (Exception e) {
            LocalWebViewLogger.printStackTrace(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LocalWebViewLogger.printStackTrace(e);
                }
            }
        }
    }

    /**
     * 读取开始位置和结束位置
     */
    private void readNPos() {
        // On a short record the exception is logged and the fields keep what was read; e.g.
        // reading only a start leaves nEndPos at 0, which init treats as start over.
        try (DataInputStream input = new DataInputStream(new FileInputStream(tmpFile))) {
            nStartPos = input.readLong();
            nEndPos = input.readLong();
        } catch (Exception e) {
            LocalWebViewLogger.printStackTrace(e);
        }
    }

    /**
     * 关闭流
     */
    public void close() {
        // Not synchronized, though also called from synchronized methods; each stream is nulled
        // after closing, so a second call skips it.
        if (output != null) {
            try {
                output.close();
                output = null;
            } catch (IOException e) {
                LocalWebViewLogger.printStackTrace(e);
            }
        }
        if (fileAccess != null) {
            fileAccess.close();
            fileAccess = null;
        }
    }

    public synchronized void deleteTempFile() {
        // Removes both the position record and the partial data file; the finished target name is
        // untouched.
        if (tmpFile != null && tmpFile.exists()) {
            LocalWebViewLogger.d(TAG, "tmpFile.delete:=" + tmpFile.delete());
        }
        String filePath = siteInfoBean.getFilePath() + File.separator + siteInfoBean.getFileName() + ".tmp";
        File dataFile = new File(filePath);
        if (dataFile.exists()) {
            LocalWebViewLogger.d(TAG, "dataFile.delete:=" + dataFile.delete());
        }
    }

    /**
     * 获取下载文件的总大小
     *
     * @return 文件长度，获取失败时为0
     */
    public long getFileSize() {
        // Stays 0 unless the server answers 200; getContentLength gives -1 when no length is
        // declared, and beforeFetch treats both as failure.
        int nFileLength = 0;
        // Redirects are resolved once here and the final URL is stored back in the bean; a null
        // from tracing makes new URL throw, which the catch turns into 0.
        siteInfoBean.setSiteURL(recursiveTracePath(siteInfoBean.getSiteURL()));
        HttpURLConnection connection = null;
        try {
            URL url = new URL(siteInfoBean.getSiteURL());
            LocalWebViewLogger.d(TAG, "download getFileSize " + siteInfoBean.getSiteURL());
            connection = (HttpURLConnection) url.openConnection();
            // identity asks for an uncompressed body so the reported length matches the bytes
            // fetch counts.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setConnectTimeout(CONN_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.connect();
            int responseCode = connection.getResponseCode();
            LocalWebViewLogger.d(TAG, "download getFileSize responseCode:" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                LocalWebViewLogger.d(TAG, "download getFileSize nFileLength 200:" + nFileLength);
                nFileLength = connection.getContentLength();
            }
            LocalWebViewLogger.d(TAG, "download getFileSize nFileLength:" + nFileLength);
        } catch (Exception e) {
            // Only a thrown exception notifies the listener here; a non-200 answer just returns 0.
            onNotifyStopped();
            LocalWebViewLogger.printStackTrace(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return nFileLength;
    }

    public void run() {
        // A false result means beforeFetch has already reported the error and closed the streams.
        if (!beforeFetch()) {
            return;
        }
        fetch();
        // afterFetch acts only if fetch reached the end; otherwise the saved record stays for a
        // later resume.
        afterFetch();
    }

    public EQSiteInfoBean getSiteInfoBean() {
        return siteInfoBean;
    }

    /**
     * 当文件下载完毕后删除临时文件，并将下载文件重命名为目标文件
     */
    private void afterFetch(){
        // Equal positions mean every byte arrived; a stopped or failed fetch leaves them apart and
        // skips all of this.
        if (nEndPos == nStartPos) {
            if (fileAccess != null) {
                fileAccess.close();
            }
            if (tmpFile != null && tmpFile.exists()) {
                LocalWebViewLogger.d(TAG, "tmpFile.delete:" + tmpFile.delete());
            }

            String oldPath = siteInfoBean.getFilePath() + File.separator + siteInfoBean.getFileName() + ".tmp";
            File oldFile = new File(oldPath);
            String newPath = siteInfoBean.getFilePath() + File.separator + siteInfoBean.getFileName();
            File newFile = new File(newPath);
            // An older copy at the target name is deleted first; the rename result is only logged
            // and onNotifyFinished is called either way.
            if (newFile.exists()) {
                LocalWebViewLogger.d(TAG, "afterFetch:" + newFile.delete());
            }
            LocalWebViewLogger.d(TAG, "afterFetch:" + "renameTo =" + oldFile.renameTo(newFile));
            if (onNotifyDownloadListener != null) {
                onNotifyDownloadListener.onNotifyFinished(siteInfoBean.getFilePath(), siteInfoBean.getFileName());
            }
            EQDownloadManager.getInstance().removeEQSiteFileFetch(this);
        }
    }

    /**
     * Callbacks run on the thread executing run(), not on the caller's thread.
     */
    public interface OnNotifyDownloadListener {
        void onNotifyProgress(String receiveText, boolean isFirstNotify, long currentLength, long totalLength);

        void onNotifyFinished(String filePath, String fileName);

        void onNotifyDownLoadError(String errorMsg);

        void onNotifyStopped();
    }

    public void setOnNotifyDownloadListener(OnNotifyDownloadListener listener) {
        onNotifyDownloadListener = listener;
    }

    /**
     * The map is kept as given and read when fetch builds its request; getFileSize and
     * recursiveTracePath do not send these headers.
     */
    public void setRequestHeader(Map<String, String> requestHeader) {
        this.mRequestHeader = requestHeader;
    }

    private void onNotifyProgress(String receiveText, boolean isFirstNotify, long currentLength, long totalLength) {
        if (onNotifyDownloadListener != null) {
            onNotifyDownloadListener.onNotifyProgress(receiveText, isFirstNotify, currentLength, totalLength);
        }
    }

    private void onNotifyDownLoadError(String errorMsg) {
        if (onNotifyDownloadListener != null) {
            onNotifyDownloadListener.onNotifyDownLoadError(errorMsg);
        }
    }

    private void onNotifyStopped() {
        if (onNotifyDownloadListener != null) {
            onNotifyDownloadListener.onNotifyStopped();
        }
    }

    /**
     * 暂停下载
     */
    public void setStop() {
        // Takes effect at fetch's entry check or its next chunk; the position saved in fetch's
        // finally lets a new instance resume.
        bStop = true;
    }

    /**
     * 溯源url
     *
     * @param url 起始地址
     * @return (无须消费掉请求中的数据)
     */
    public String recursiveTracePath(String url) {

        // Shared countdown: after 15 calls on this instance, counting all recursion, it returns
        // null.
        int deepCount = mStackDeep.getAndDecrement();
        if (deepCount <= 0) {
            return null;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", DEFAULT_USER_AGENT_PHONE);
            connection.setConnectTimeout(CONN_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Redirects are walked by hand so each hop's Location can be read; the body is never
            // read.
            connection.setInstanceFollowRedirects(false);

            int responseCode = connection.getResponseCode();

            if (needRedirect(responseCode)) {
                String location = connection.getHeaderField("Location");
                if (location == null) {
                    location = connection.getHeaderField("location");
                }



                if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                    // 处理相对路径
                    URL origin = new URL(url);
                    location = origin.getProtocol() + "://" + origin.getHost() + (origin.getPort() != -1 ? ":" + origin.getPort() : "") + location;
                }

                return recursiveTracePath(location);
            }
            else {
                return url;
            }
        } catch (Exception e) {
            LocalWebViewLogger.printStackTrace(e);
            // Any failure, including a redirect without a Location header, yields null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }

    }

}
