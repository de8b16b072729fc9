/*
 * Runs file downloads on a fixed pool of three worker threads and reports each one through a
 * DownloadListener, with every callback posted to the main looper. add records the request in a
 * shared synchronized set and queues a task; the task's download method checks the target and temp
 * files, opens an HttpURLConnection with an optional Range header, streams the body into the temp
 * file through copy, and renames it to the target in finish. cancelAll flags every request still
 * in the set, which copy notices between reads, and stop does that before shutting the pool down.
 * Exceptions are translated into the error package's types before being reported.
 */
package com.evtanix.android.component.supercall.util.download;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.supercall.util.download.error.NetworkError;
import com.evtanix.android.component.supercall.util.download.error.ServerError;
import com.evtanix.android.component.supercall.util.download.error.StorageReadWriteError;
import com.evtanix.android.component.supercall.util.download.error.StorageSpaceNotEnoughError;
import com.evtanix.android.component.supercall.util.download.error.TimeoutError;
import com.evtanix.android.component.supercall.util.download.error.URLError;
import com.evtanix.android.component.supercall.util.download.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列：请求在后台线程下载（同时最多 3 个），过程在主线程回调 {@link DownloadListener}。
 * 断点续传时未下完的数据存在“文件名.nohttp”中，下完后改名为目标文件。
 */
public class DownloadQueue {

    private static final int THREAD_COUNT = 3;
    /**
     * Applied to both connect and read, in milliseconds.
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * Appended to the full target path to name the partial file, so a.apk is downloaded into
     * a.apk.nohttp beside it.
     */
    private static final String TEMP_SUFFIX = ".nohttp";

    private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds requests that are queued or running; each task removes its own request in finally, so
     * a finished or failed request is no longer reached by cancelAll.
     */
    private final Set<DownloadRequest> requests = Collections.synchronizedSet(new HashSet<DownloadRequest>());

    /**
     * 加入一个下载请求。
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        // Added before queueing, so cancelAll also flags a request that is still waiting for a
        // free thread.
        requests.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, request, listener);
                } finally {
                    requests.remove(request);
                }
            }
        });
    }

    /**
     * 取消队列中所有请求。
     */
    public void cancelAll() {
        // Iterating a synchronized set requires holding its lock, otherwise a worker removing its
        // request at the same moment could break the loop.
        synchronized (requests) {
            for (DownloadRequest request : requests) {
                request.cancel();
            }
        }
    }

    /**
     * 停止队列，之后不再接受新请求。
     */
    public void stop() {
        cancelAll();
        // shutdown still lets already queued tasks run; they see their canceled flag once copy has
        // read data.
        executor.shutdown();
    }

    /**
     * Chooses between reporting an existing file, resuming from the temp file and downloading from
     * scratch; each path that returns normally ends by posting finish, error or cancel.
     */
    private void download(int what, DownloadRequest request, DownloadListener listener) {
        File target = request.getTargetFile();
        File temp = new File(target.getAbsolutePath() + TEMP_SUFFIX);
        if (target.exists()) {
            // With deleteOld false an existing target counts as already downloaded and no
            // connection is made.
            if (!request.isDeleteOld()) {
                postFinish(what, target.getAbsolutePath(), listener);
                return;
            }
            target.delete();
        }
        // Without range support any leftover temp file is discarded so the download restarts from
        // byte 0; with it, the temp file's length becomes the resume point.
        if (!request.isRange()) {
            temp.delete();
        }
        File folder = target.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            postError(what, new StorageReadWriteError("cannot create " + folder), listener);
            return;
        }
        HttpURLConnection connection = null;
        try {
            // A temp file of 1,048,576 bytes leads to the header Range: bytes=1048576-, asking
            // only for the rest.
            long rangeSize = temp.exists() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(request.url()).openConnection();
            connection.setRequestMethod(request.getRequestMethod().toString());
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (rangeSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416) {
                // 临时文件已经完整
                finish(what, temp, target, listener);
                return;
            }
            if (code >= 400) {
                postError(what, new ServerError("response code " + code), listener);
                return;
            }
            // Resume only when the server answered 206 to an actual range request; a plain 200
            // means the full body is coming, so rangeSize drops to 0 and copy overwrites the temp
            // file instead of appending.
            boolean resume = code == HttpURLConnection.HTTP_PARTIAL && rangeSize > 0;
            if (!resume) {
                rangeSize = 0;
            }
            long contentLength = connection.getContentLengthLong();
            // contentLength counts only the bytes still to be sent, so the resumed part is added
            // back: 1,000 bytes on disk plus a 4,000-byte body gives allCount 5,000; an unknown
            // length gives 0, which turns progress reporting off.
            long allCount = contentLength < 0 ? 0 : contentLength + rangeSize;
            // Free space is compared with the bytes still to come, not with the whole file.
            if (folder != null && contentLength > 0 && folder.getUsableSpace() < contentLength) {
                postError(what, new StorageSpaceNotEnoughError("need " + contentLength + " bytes"), listener);
                return;
            }
            postStart(what, resume, rangeSize, new Headers(connection.getHeaderFields()), allCount, listener);
            // copy returns false when the request was canceled; the temp file is left in place for
            // a later resume.
            if (!copy(what, request, connection.getInputStream(), temp, resume, rangeSize, allCount, listener)) {
                postCancel(what, listener);
                return;
            }
            finish(what, temp, target, listener);
        } catch (StorageReadWriteError e) {
            postError(what, e, listener);
        } catch (MalformedURLException e) {
            postError(what, new URLError(request.url(), e), listener);
        } catch (UnknownHostException e) {
            postError(what, new UnKnownHostError(e.getMessage(), e), listener);
        } catch (SocketTimeoutException e) {
            postError(what, new TimeoutError(e.getMessage(), e), listener);
        } catch (IOException | IllegalArgumentException e) {
            postError(what, new NetworkError(e.getMessage(), e), listener);
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on every path, including the
                // early returns above.
                connection.disconnect();
            }
        }
    }

    /**
     * 把响应写入临时文件，被取消时返回 false。
     */
    private boolean copy(int what, DownloadRequest request, InputStream in, File temp, boolean append, long rangeSize,
                         long allCount, DownloadListener listener) throws IOException, StorageReadWriteError {
        OutputStream out;
        try {
            // append follows the resume decision, so a fresh download truncates old temp data;
            // failing to open the file is reported as a storage error rather than a network one.
            out = new FileOutputStream(temp, append);
        } catch (IOException e) {
            throw new StorageReadWriteError(temp.getAbsolutePath(), e);
        }
        try {
            byte[] buffer = new byte[8192];
            // count starts at the resumed bytes so progress reflects the whole file.
            long count = rangeSize;
            long startTime = System.currentTimeMillis();
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The flag is checked after each read, so a cancel takes effect only once the next
                // chunk arrives or the read times out.
                if (request.isCanceled()) {
                    return false;
                }
                try {
                    out.write(buffer, 0, read);
                } catch (IOException e) {
                    // Write failures are wrapped as storage errors, separating disk problems from
                    // the network IOExceptions thrown by read.
                    throw new StorageReadWriteError(temp.getAbsolutePath(), e);
                }
                count += read;
                if (allCount > 0) {
                    // 2,500 of 5,000 bytes gives 50; a post happens only when the whole percent
                    // changes, so the main thread gets about one post per percent rather than one
                    // per 8 KB chunk.
                    int progress = (int) (count * 100 / allCount);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        // Speed counts only bytes fetched in this session over whole seconds,
                        // floored at 1: 3,000,000 new bytes after 2.7 s gives 2 s and 1,500,000
                        // bytes/s.
                        long seconds = Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
                        postProgress(what, progress, count, (count - rangeSize) / seconds, listener);
                    }
                }
            }
            // A cancel arriving after the last read still counts, so a canceled request does not
            // reach finish from here.
            return !request.isCanceled();
        } finally {
            in.close();
            out.close();
        }
    }

    private void finish(int what, File temp, File target, DownloadListener listener) {
        // The file appears under the target name only once the rename succeeds, so a partial
        // download never shows up as the target.
        if (temp.renameTo(target)) {
            postFinish(what, target.getAbsolutePath(), listener);
        } else {
            postError(what, new StorageReadWriteError("cannot rename to " + target), listener);
        }
    }

    /**
     * The post helpers hand already computed values to the main looper, whose queue runs them in
     * order of posting.
     */
    private void postStart(final int what, final boolean resume, final long rangeSize, final Headers headers,
                           final long allCount, final DownloadListener listener) {
        mainHandler.post(() -> listener.onStart(what, resume, rangeSize, headers, allCount));
    }

    private void postProgress(final int what, final int progress, final long count, final long speed,
                              final DownloadListener listener) {
        mainHandler.post(() -> listener.onProgress(what, progress, count, speed));
    }

    private void postFinish(final int what, final String path, final DownloadListener listener) {
        mainHandler.post(() -> listener.onFinish(what, path));
    }

    private void postCancel(final int what, final DownloadListener listener) {
        mainHandler.post(() -> listener.onCancel(what));
    }

    private void postError(final int what, final Exception exception, final DownloadListener listener) {
        mainHandler.post(() -> listener.onDownloadError(what, exception));
    }
}
