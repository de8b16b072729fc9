/*
 * Downloads one file over HTTP with several threads and lets a later run resume. download() asks
 * the server for the length, restores or creates per-thread byte counts through PublicInterface
 * keyed by recordUrl, sizes the local file, then starts one DownloadThread per range. Each thread
 * fetches its range with a Range request, stores its count in threadData under the object lock and
 * passes it to PublicInterface. download() polls every 900 ms and reports the sum to the listener.
 * stop() sets a volatile flag read by both the poll loop and the read loops.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.audioplayer;

import android.content.Context;

import com.evtanix.ifind.istrategymodule.control.PublicInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 路演录音的多线程断点下载：文件按线程数均分，每个线程用 Range 请求下载自己那一段，
 * 各线程的下载位置和完成情况通过 {@link PublicInterface} 记录，下次从记录处继续。
 * 文件名取地址最后一段（URL 编码后），存在 saveDir 下。
 */
public class FileDownloader {

    /**
     * Used as both the connect and the read timeout, 10 seconds.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static final int PROGRESS_INTERVAL = 900;

    private final String downloadUrl;
    private final String recordUrl;
    private final File saveFile;
    private final int threadNum;
    /**
     * Maps thread id, 1 to threadNum, to the bytes that thread has written so far; the sum of the
     * values is the overall progress.
     */
    private final Map<Integer, Integer> threadData = new HashMap<>();
    private volatile boolean stopped;
    /**
     * Holds the last IOException from any thread; a later failure replaces an earlier one.
     */
    private volatile IOException error;
    private int fileSize;

    public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) {
        this.downloadUrl = downloadUrl;
        // At least one thread, so the block size division below never divides by zero.
        this.threadNum = Math.max(1, threadNum);
        // Takes the text after the last '/'; with no '/' lastIndexOf is -1, so the whole url is
        // used.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The url with its last segment replaced by the encoded name; it is the key for the saved
        // thread progress.
        this.recordUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf('/') + 1) + fileName;
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        this.saveFile = new File(saveDir, fileName);
    }

    /**
     * 开始下载并阻塞到下载完成或 {@link #stop()}，返回已下载的字节数。
     */
    public int download(DownloadProgressListener listener) throws Exception {
        // getContentLength gives -1 when the length is unknown, so an unknown or zero length fails
        // before any file is touched.
        fileSize = requestFileSize();
        if (fileSize <= 0) {
            throw new IOException("unknown file size: " + downloadUrl);
        }
        Map<Integer, Integer> saved = PublicInterface.getPageIdMap(recordUrl);
        // Saved progress is reused only when it has one entry per thread and the file still
        // exists; otherwise every thread starts from 0 and a new record is registered.
        if (saved != null && saved.size() == threadNum && saveFile.exists()) {
            threadData.putAll(saved);
        } else {
            for (int i = 1; i <= threadNum; i++) {
                threadData.put(i, 0);
            }
            // A copy is passed, so later changes to threadData do not touch the map given to
            // PublicInterface.
            PublicInterface.startLyDownload(recordUrl, saveFile.getName(), new HashMap<>(threadData));
        }
        try (RandomAccessFile file = new RandomAccessFile(saveFile, "rw")) {
            // Sizing the file first lets each thread seek to its own offset and write without
            // extending the file.
            if (file.length() != fileSize) {
                file.setLength(fileSize);
            }
        }
        // Ceiling division: 10 bytes over 3 threads gives block 4 and ranges 0-3, 4-7, 8-9, the
        // Math.min below trimming the last. With 2 bytes and 3 threads the third range is 2 to 1,
        // which is empty, so that thread finishes at once.
        int block = (fileSize + threadNum - 1) / threadNum;
        DownloadThread[] threads = new DownloadThread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            int threadId = i + 1;
            threads[i] = new DownloadThread(threadId, i * block, Math.min(fileSize, (i + 1) * block) - 1);
            threads[i].start();
        }
        boolean finished = false;
        // Ends once no thread is alive or stop() was called; the listener also gets one report
        // after the final check.
        while (!finished && !stopped) {
            Thread.sleep(PROGRESS_INTERVAL);
            finished = true;
            for (DownloadThread thread : threads) {
                if (thread.isAlive()) {
                    finished = false;
                }
            }
            if (listener != null) {
                listener.onDownloadSize(downloadedSize());
            }
        }
        // Threads also check stopped before each read, so they end after their current read
        // returns.
        if (stopped) {
            for (DownloadThread thread : threads) {
                thread.interrupt();
            }
        }
        // After stop() a thread's error is not thrown; the partial count is returned instead.
        if (!stopped && error != null) {
            throw error;
        }
        return downloadedSize();
    }

    /**
     * 停止下载，已下载的位置保留，下次继续。
     */
    public void stop() {
        stopped = true;
    }

    /**
     * Synchronized with updateProgress so the sum never reads the map while a thread is changing
     * it.
     */
    private synchronized int downloadedSize() {
        int total = 0;
        for (int size : threadData.values()) {
            total += size;
        }
        return total;
    }

    private synchronized void updateProgress(int threadId, int downloaded) {
        threadData.put(threadId, downloaded);
    }

    private int requestFileSize() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("GET");
            // A full GET is made only to read the status and length; any status but 200 fails the
            // download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("response code " + connection.getResponseCode());
            }
            return connection.getContentLength();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Downloads bytes start to end inclusive, resuming at start plus the count saved for its id.
     */
    private final class DownloadThread extends Thread {

        private final int threadId;
        private final int start;
        private final int end;

        DownloadThread(int threadId, int start, int end) {
            super("LyDownload-" + threadId);
            this.threadId = threadId;
            this.start = start;
            this.end = end;
        }

        @Override
        public void run() {
            Integer done = threadData.get(threadId);
            int downloaded = done == null ? 0 : done;
            int length = end - start + 1;
            // A range that is already complete is reported done without opening a connection.
            if (downloaded >= length) {
                PublicInterface.notifyLyDownloadProgress(recordUrl, threadId);
                return;
            }
            HttpURLConnection connection = null;
            // 'rwd' makes each write of content reach storage before returning, so the counts
            // passed on refer to stored bytes.
            try (RandomAccessFile file = new RandomAccessFile(saveFile, "rwd")) {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                // Resume example: range 4-7 with 2 bytes saved requests bytes=6-7 and seeks to 6.
                connection.setRequestProperty("Range", "bytes=" + (start + downloaded) + "-" + end);
                file.seek(start + downloaded);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (!stopped && (read = in.read(buffer)) != -1) {
                        file.write(buffer, 0, read);
                        downloaded += read;
                        // Updated after every buffer so both the poll loop and the saved record
                        // stay current.
                        updateProgress(threadId, downloaded);
                        PublicInterface.notifyLyThreadProgress(recordUrl, threadId, downloaded);
                    }
                }
                // A stop or an early end of stream leaves the count short, so the range is not
                // marked done and resumes on the next run.
                if (downloaded >= length) {
                    PublicInterface.notifyLyDownloadProgress(recordUrl, threadId);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Kept for download() to throw once no thread is alive.
                error = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
