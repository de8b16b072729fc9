/*
 * Downloads a URL to a file in a directory on the calling thread and builds intents that open the
 * result. Setters store a cookie and three optional listeners before download is called. download
 * resolves the target and temp files, asks open for a connection (open follows redirects by hand),
 * then streams into the temp file while reporting progress. stopDownload, called from another
 * thread, clears the volatile downloading flag that the read loop checks before each read.
 * getFileSize can be read from any thread while a download runs.
 */
package com.evtanix.ifind.net.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evtanix.ifind.biz.common_utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 文件下载（同步，在调用线程中执行）。
 * <p>
 * 带 cookie 请求地址，最多跟随 5 次重定向；数据先写入 "文件名_temp"，读到流末尾后再改名为目标文件，
 * 中断的下载不会留下残缺的目标文件。download 的返回值：1 成功，0 已取消，-1 失败，
 * 服务器返回非 2xx 时为其 HTTP 状态码（如 403、404）。
 */
public class HttpDownLoad {

    private static final String TEMP_SUFFIX = "_temp";
    private static final int MAX_REDIRECTS = 5;
    /**
     * Each read moves at most 8 KB, so a stopDownload call takes effect within one such chunk.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Used for both connect and read timeouts when no bean gives a positive timeout.
     */
    private static final int DEFAULT_TIMEOUT_MS = 15000;

    /**
     * 下载进度与结果回调，在下载所在的线程回调
     */
    public interface DownLoadListener {
        void onProgress(int progress);

        void finish();

        void onFailed();
    }

    /**
     * 开始下载（连接前）回调
     */
    public interface OnStartDownLoadListener {
        void onStart();
    }

    /**
     * 连接后回调：服务器给出文件长度时百分比可显示（true），否则为 false
     */
    public interface DownLoadPercentVisibleListener {
        void onPercentVisible(boolean visible);
    }

    private final Context context;
    private String cookie;
    private DownLoadListener downLoadListener;
    private OnStartDownLoadListener startDownLoadListener;
    private DownLoadPercentVisibleListener percentVisibleListener;
    /**
     * Volatile because stopDownload and isDownloading run on other threads than the download loop.
     */
    private volatile boolean downloading;
    /**
     * Set to -1 at the start of each download and filled in once the response length is known.
     */
    private volatile long fileSize;

    public HttpDownLoad(Context context) {
        this.context = context;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    public void setOnStartDownLoadListener(OnStartDownLoadListener startDownLoadListener) {
        this.startDownLoadListener = startDownLoadListener;
    }

    public void setPercentVisibleListener(DownLoadPercentVisibleListener percentVisibleListener) {
        this.percentVisibleListener = percentVisibleListener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * 取消正在进行的下载：当前数据块写完后停止，删除临时文件，download 返回 0
     */
    public void stopDownload() {
        downloading = false;
    }

    /**
     * 当前下载的文件总大小（字节），服务器未给出长度时为 -1
     */
    public long getFileSize() {
        return fileSize;
    }

    public boolean isFileExists(String dir, String fileName) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        // isFile, so a directory with that name counts as not existing.
        return new File(dir, fileName).isFile();
    }

    public int download(String url, String fileName, String dir) throws IOException {
        return download(url, fileName, dir, null);
    }

    /**
     * @param bean 可为 null；给出时用其超时（秒），isResumable 为 true 且有临时文件时从断点续传
     */
    public int download(String url, String fileName, String dir, DownFileBean bean) throws IOException {
        // Invalid arguments return -1 before any listener is called and before downloading is set.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dir)) {
            return -1;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return -1;
        }
        // Set before onStart, so a listener that checks isDownloading inside onStart already sees
        // true.
        downloading = true;
        fileSize = -1;
        if (startDownLoadListener != null) {
            startDownLoadListener.onStart();
        }
        File target = new File(folder, fileName);
        File temp = new File(folder, fileName + TEMP_SUFFIX);
        // Resuming needs a non-empty temp file from an earlier attempt; an empty one starts over.
        boolean resume = bean != null && bean.isResumable && temp.isFile() && temp.length() > 0;
        // The bean's timeout is in seconds: 30 gives 30000 ms, and 0 or below falls back to 15000.
        int timeout = bean != null && bean.timeout > 0 ? bean.timeout * 1000 : DEFAULT_TIMEOUT_MS;
        HttpURLConnection conn = null;
        try {
            // A non-zero offset makes open send a Range header starting at the temp file's length.
            conn = open(url, resume ? temp.length() : 0, timeout);
            int code = conn.getResponseCode();
            // Any 2xx passes, including 206. Other codes, such as a redirect left after the
            // redirect limit, are returned as they are without calling the listeners.
            if (code / 100 != 2) {
                downloading = false;
                return code;
            }
            // 服务器不支持断点时返回 200，从头重新下载
            resume = resume && code == HttpURLConnection.HTTP_PARTIAL;
            // done counts bytes already on disk, so progress includes the resumed part.
            long done = resume ? temp.length() : 0;
            long length = conn.getContentLength();
            // Content-Length of a 206 reply covers only the rest. With 400 bytes on disk and a
            // length of 600, fileSize is 1000.
            fileSize = length < 0 ? -1 : length + done;
            if (percentVisibleListener != null) {
                // A zero or unknown length reports false.
                percentVisibleListener.onPercentVisible(fileSize > 0);
            }
            // Append mode only when resuming; otherwise the temp file is truncated and written
            // from the start.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp, resume)) {
                byte[] buf = new byte[BUFFER_SIZE];
                int len;
                // The flag is checked before each read, so a stop lets the current chunk finish
                // writing and then leaves the loop.
                while (downloading && (len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    if (downLoadListener != null && fileSize > 0) {
                        // Computed in long, so done * 100 cannot overflow an int on large files.
                        // With 500 of 1000 bytes done, this reports 50.
                        downLoadListener.onProgress((int) (done * 100 / fileSize));
                    }
                }
            }
            // After a stop the temp file goes even when the bean is resumable, so a cancelled
            // download never resumes.
            if (!downloading) {
                temp.delete();
                return 0;
            }
            downloading = false;
            // The old target is removed first, so the rename moves the temp file into an empty
            // slot.
            if (target.exists()) {
                target.delete();
            }
            // This IOException is thrown inside the try, so the catch below also handles it and
            // calls onFailed.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            if (downLoadListener != null) {
                downLoadListener.finish();
            }
            return 1;
        } catch (IOException e) {
            // downloading stays set: callers tell a failed download (still reported running, they
            // show a failure tip) from one cancelled through stopDownload (no tip).
            if (bean == null || !bean.isResumable) {
                // A resumable download keeps its partial temp file for the next attempt.
                temp.delete();
            }
            if (downLoadListener != null) {
                downLoadListener.onFailed();
            }
            // Rethrown, so a failure reaches the caller as an exception and never as a return
            // code.
            throw e;
        } finally {
            // Runs on every path, including the early return of a non-2xx code.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url, long from, int timeout) throws IOException {
        String location = url;
        // The first host and protocol decide on every hop whether the cookie is sent.
        URL first = new URL(url);
        // The loop ends only by returning a connection.
        for (int i = 0; ; i++) {
            URL current = new URL(location);
            HttpURLConnection conn = (HttpURLConnection) current.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // Redirects are followed by hand, so the cookie and Range headers are decided for each
            // hop.
            conn.setInstanceFollowRedirects(false);
            // The cookie goes only to the first URL's host (any case), over https or over the
            // first URL's protocol.
            if (!TextUtils.isEmpty(cookie) && current.getHost().equalsIgnoreCase(first.getHost())
                    && ("https".equals(current.getProtocol()) || current.getProtocol().equals(first.getProtocol()))) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (from > 0) {
                // Asks for the bytes from the offset to the end, e.g. "bytes=400-".
                conn.setRequestProperty("Range", "bytes=" + from + "-");
            }
            // getResponseCode sends the request; download's later call reads the same stored code.
            int code = conn.getResponseCode();
            String next = conn.getHeaderField("Location");
            // A connection is returned when the reply is not 3xx, has no Location, or the index
            // has reached MAX_REDIRECTS. At most five redirects are followed, and the sixth 3xx
            // reply is handed back as it is.
            if (code / 100 != 3 || TextUtils.isEmpty(next) || i >= MAX_REDIRECTS) {
                return conn;
            }
            conn.disconnect();
            // Location is resolved against the current URL, so a relative path like /files/a.pdf
            // keeps the current host.
            location = new URL(new URL(location), next).toString();
        }
    }

    /**
     * 打开本地文件的 Intent；type 为空时按扩展名推断 MIME 类型
     */
    public static Intent getOpenFileIntent(Context context, String dir, String fileName, String type) {
        File file = new File(dir, fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String mime = type;
        // type may be a full MIME type with a slash or a bare extension.
        if (TextUtils.isEmpty(mime) || !mime.contains("/")) {
            // A non-empty type without a slash is used as the extension, e.g. "PDF"; an empty type
            // uses the file name's extension.
            String ext = TextUtils.isEmpty(type) ? extensionOf(fileName) : type;
            // Lowercased before lookup, so "PDF" and "pdf" map alike.
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        }
        Uri uri = FileUtil.getUriForFile(context, intent, file, true);
        intent.setDataAndType(uri, TextUtils.isEmpty(mime) ? "*/*" : mime);
        return intent;
    }

    /**
     * Intent that opens a content uri (for example a MediaStore entry) in whatever app handles its
     * type; the viewer is granted read access to the uri.
     */
    public static Intent getOpenUriIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(uri);
        return intent;
    }

    private static String extensionOf(String fileName) {
        // The last dot wins: "a.tar.gz" gives "gz", and a name without a dot gives no extension.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
