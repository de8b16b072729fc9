/*
 * Each time a media URL is set, checks whether the file is already fully stored locally and, if
 * so, fills the seek bar's secondary progress on a 10 ms timer to show it as buffered. The check
 * looks up page status for the URL's directory plus its URL-encoded file name, and also needs the
 * file to exist in the local directory. A volatile destroyed flag, set by destroy and cleared by
 * setMediaUrl2, keeps a timer from starting after teardown. DownloadTask wraps a multi-threaded
 * FileDownloader that destroy stops.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player.adapter;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.DownloadProgressListener;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.FileDownloader;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadAudioPlayerAdapter extends BasePlayerAdapter {
    private DownloadTask downloadTask;

    public static final int THREAD_COUNT = 3;
    private Timer timer;
    private TimerTask cacheTimerTask;
    /**
     * Volatile because startCacheTimer reads it on a thread-pool thread while destroy and
     * setMediaUrl2 write it on the caller's thread.
     */
    private volatile boolean destroyed;
    private int secondaryProgress;
    private static final int UPDATE_INTERVAL_MS = 10;
    private static final String TAG46 = "DownloadAudioPlayerAdap";

    public DownloadAudioPlayerAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public String transformUrl(String originUrl) {
        return super.transformUrl(originUrl);
    }

    /**
     * The flag is cleared before caching starts, so a URL set after destroy can start the cache
     * timer again.
     */
    @Override
    public void setMediaUrl2(String mediaUrl) {
        super.setMediaUrl2(mediaUrl);
        destroyed = false;
        startCaching();
    }

    /**
     * 若媒体文件已完整缓存到本地，则模拟缓冲进度
     */
    private void startCaching() {
        String originUrl = getMediaUrl();

        String fileName = encodeFileName(originUrl);
        boolean cached = isCached(originUrl);
        if (cached) {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    startCacheTimer();
                }
            });
        }
    }

    /**
     * Runs a FileDownloader with THREAD_COUNT threads on its own thread; failures are only logged,
     * and its progress listener ignores the reported size.
     */
    public final class DownloadTask implements Runnable {
        private String path;
        private File saveDir;
        private FileDownloader downloader;
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void onDownloadSize(int downloadedSize) {
            }
        };

        public DownloadTask(String path, File saveDir) {
            this.path = path;
            this.saveDir = saveDir;
        }

        /**
         * 退出下载
         */
        public void cancel() {
            if (downloader != null) {
                downloader.stop();
            }
        }

        @Override
        public void run() {
            try {
                downloader = new FileDownloader(getContext(), path, saveDir, THREAD_COUNT);
                downloader.download(progressListener);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG46, "下载出错");
            }
        }
    }

    private void startDownload(String path, File saveDir) {
        downloadTask = new DownloadTask(path, saveDir);
        new Thread(downloadTask).start();
    }

    private void stopDownload() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * destroyed is set before cancelTimers, and cancelTimers and startCacheTimer both lock this
     * adapter. A pending pool task therefore either sees the flag and returns, or builds a timer
     * that cancelTimers then removes.
     */
    @Override
    public void destroy() {
        super.destroy();
        stopDownload();
        destroyed = true;
        cancelTimers();
    }

    /**
     * Example: for "x/y/b c.mp3" the encoded name is "b+c.mp3" and the prefix is "x/y/", so status
     * is looked up for "x/y/b+c.mp3". With no slash, lastIndexOf gives -1, the prefix is empty and
     * the whole string is encoded.
     */
    private boolean isCached(String urlPrefix) {
        String fileName = encodeFileName(urlPrefix);
        int index = urlPrefix.lastIndexOf("/");
        String prefix = urlPrefix.substring(0, index + 1);
        List<Integer> status = PublicInterface.getPageIdList(prefix+fileName);
        boolean complete = isFileComplete(status, fileName);
        return complete;
    }

    /**
     * Complete only when exactly three status entries are all 1 and the file exists on disk; [1,
     * 1, 0], or a list of any other size, gives false. A matching status with no file present
     * triggers notifyLyFileSaved and still returns false.
     */
    private boolean isFileComplete(List<Integer> status, String fileName) {
        boolean complete = false;
        if (status != null && status.size() == 3) {
            complete = true;
            for (int i = 0; i < status.size(); i++) {
                if (status.get(i) != 1) {
                    complete = false;
                }
            }
            File file = new File(FileConfig.getLuyanDir() + fileName);
            if (!file.exists()) {
                PublicInterface.notifyLyFileSaved(fileName);
                complete = false;
            }
        }
        return complete;
    }

    /**
     * UTF-8 is always available in Java, so the catch is not reached in practice; if it were, the
     * raw name would be returned.
     */
    private String encodeFileName(String originUrl) {
        String fileName = originUrl.substring(originUrl.lastIndexOf('/') + 1);
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");//对参数进行urlencode编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Reuses the Timer but always replaces the task, since a TimerTask cannot be scheduled twice,
     * and restarts secondary progress from 0.
     */
    private synchronized void startCacheTimer() {
        if (destroyed) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (cacheTimerTask != null) {
            cacheTimerTask.cancel();
        }
        cacheTimerTask = new CacheTimerTask();
        secondaryProgress = 0;
        timer.schedule(cacheTimerTask, 0, UPDATE_INTERVAL_MS);
    }

    private synchronized void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (cacheTimerTask != null) {
            cacheTimerTask.cancel();
            cacheTimerTask = null;
        }
    }

    /**
     * Adds one per tick and stops at the seek bar's maximum: with a max of 100 and 10 ms ticks,
     * the bar fills in about one second. While no seek bar is available, the count still grows
     * without drawing.
     */
    public class CacheTimerTask extends TimerTask {
        private CacheTimerTask() {}

        @Override
        public void run() {
            secondaryProgress++;
            SeekBar seekBar = getSeekBar();
            if (seekBar != null) {
                seekBar.setSecondaryProgress(secondaryProgress);
                if (secondaryProgress == seekBar.getMax()) {
                    cancelTimers();
                }
            }
        }
    }
}
