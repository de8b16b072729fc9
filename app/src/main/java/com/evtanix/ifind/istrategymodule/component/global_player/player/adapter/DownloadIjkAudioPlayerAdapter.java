/*
 * Shows cached-audio progress on the seek bar for a player adapter. Setting a media URL clears the
 * destroyed flag. If the URL's three page ids all equal 1 and the encoded file exists under
 * FileConfig.getLuyanDir(), a job on the shared pool starts a timer that raises the seek bar's
 * secondary progress by one every 10 ms until it equals the bar's maximum. Timer, task and the
 * destroyed flag change only under this object's lock, so a queued job that runs after destroy
 * finds the flag set and starts nothing. DownloadTask wraps a FileDownloader that cancelDownload
 * can stop.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 带下载的ijk播放
 */
public class DownloadIjkAudioPlayerAdapter extends BasePlayerAdapter {
    private static final String TAG = "DownloadIjkAudioPlayerAdapter";

    /**
     * Passed to the base constructor as the player type.
     */
    public static final int PLAYER_TYPE = 3;

    /**
     * When PatchProxy.proxy reports isSupported for a call, each method below returns that result,
     * or just returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 定时器,用于进行网络缓冲进度的更新
     */
    private Timer timer;
    /**
     * 网络缓冲更新定时器的任务
     */
    private TimerTask timerTask2;
    /**
     * 当前解析的缓存数据进度
     */
    private int cachedProgress;
    /**
     * Set by destroy and cleared by setMediaUrl2, both under the object lock, and startCacheTimer
     * will not start while it is true.
     */
    private boolean destroyed;
    /**
     * Timer period in milliseconds; with a seek bar maximum of 100 the bar fills after 100 ticks,
     * about one second.
     */
    private static final int CACHE_INTERVAL_MS = 10;
    private DownloadTask downloadTask;

    public DownloadIjkAudioPlayerAdapter(@NonNull Context context) {
        super(context, PLAYER_TYPE);
    }

    @Override
    public String transformUrl(String oldUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldUrl}, this, changeQuickRedirect, false, 64805, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.transformUrl(oldUrl);
    }


    @Override
    public void setMediaUrl2(String mediaUrl) {
        if (PatchProxy.proxy(new Object[]{mediaUrl}, this, changeQuickRedirect, false, 64807, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // startDownload reads the URL back through getMediaUrl, so the base call has to store it
        // first.
        super.setMediaUrl2(mediaUrl);
        // Clearing the flag lets an adapter destroyed earlier show cache progress again for the
        // new URL.
        synchronized (this) {
            destroyed = false;
        }
        startDownload();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base is released first, then the downloader is stopped, and last the flag is set and
        // timers are cancelled under the lock; a pool job still queued from startDownload then
        // returns early in startCacheTimer.
        super.destroy();
        cancelDownload();
        synchronized (this) {
            destroyed = true;
            stopTimers();
        }
    }

    /**
     * 取路径最后一段作为文件名并进行URL编码
     */
    private String encodeFileName(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 64810, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keeps the text after the last '/', or the whole path when there is none; a/b/my file.mp3
        // gives my file.mp3, which encodes to my+file.mp3.
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        try {
            // UTF-8 is a standard Java charset, so the catch only keeps the unencoded name as a
            // fallback.
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Shares the lock with startCacheTimer and the flag updates, so a stop from the timer thread
     * cannot interleave with a restart.
     */
    private synchronized void stopTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            // A cancelled Timer accepts no new tasks, so the reference is dropped and the next
            // start creates a fresh one.
            timer.cancel();
            timer = null;
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
            timerTask2 = null;
        }
    }

    private void cancelDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }


    private boolean isCacheComplete(List<Integer> list, String encodedName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, encodedName}, this, changeQuickRedirect, false, 64809, new Class[]{List.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for exactly three entries that all equal 1 with the file present: [1,1,1] plus
        // the file gives true, [1,0,1] gives false, and a null or two-entry list gives false
        // without checking the file.
        boolean isAllExist = false;
        if (list != null && list.size() == 3) {
            isAllExist = true;
            for (int i = 0; i < list.size(); i++) {
                isAllExist = isAllExist && list.get(i) == 1;
            }

            // The file check runs for any three-entry list, even one already failing; a missing
            // file is reported through notifyLyFileSaved and forces false.
            String path = FileConfig.getLuyanDir() + encodedName;
            File file = new File(path);
            if (!file.exists()) {
                PublicInterface.notifyLyFileSaved(encodedName);
                isAllExist = false;
            }
        }

        return isAllExist;
    }

    /**
     * 检查是否已下载缓存
     */
    private boolean isCached(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 64808, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String encodedName = encodeFileName(path);
        String baseUrl = path.substring(0, path.lastIndexOf("/") + 1);
        baseUrl = baseUrl + encodedName;
        List<Integer> list = PublicInterface.getPageIdList(baseUrl);
        return isCacheComplete(list, encodedName);
    }

    private void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String path = getMediaUrl();
        encodeFileName(path);
        // Only a complete cache leads to the progress display; for any other result nothing more
        // happens here.
        boolean isCachedCompleted = isCached(path);
        if (isCachedCompleted) {
            // The timer starts on a pool thread, so destroy may run before this job does.
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64815, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // 如果缓存路径下面存在换存文件，则显示缓存数据更新界面
                    startCacheTimer();
                }
            });
        }


    }

    /**
     * 开始缓冲更新
     */
    private synchronized void startCacheTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (destroyed) {
            return;
        }
        // The Timer is reused only if it still exists; the task is always replaced. stopTimers
        // sets both to null, so a stopped timer is replaced here and never rescheduled.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
        }
        timerTask2 = new CacheTimerTask();
        // Each start refills from zero, so a second call shows the bar filling again from empty.
        cachedProgress = 0;
        // The first tick runs at once, then one every CACHE_INTERVAL_MS.
        timer.schedule(timerTask2, 0, CACHE_INTERVAL_MS);
    }


    /**
     * 定时显示缓存进度
     */
    public class CacheTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CacheTimerTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64816, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Runs on the Timer thread without the adapter lock; each tick adds one.
            cachedProgress++;
            SeekBar seekBar = getSeekBar();
            // With no seek bar the count still grows and the timer keeps running, since only the
            // branch below stops it.
            if (seekBar != null) {
                seekBar.setSecondaryProgress(cachedProgress);
                // Exact equality: the timer stops only on the tick where the count matches the
                // maximum.
                if (cachedProgress == seekBar.getMax()) {
                    // 进度条已经拉满，停止计时器
                    stopTimers();
                }
            }
        }
    }

    public final class DownloadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String path;
        private File saveDir;
        private FileDownloader downloader;

        public DownloadTask(String path, File saveDir) {
            this.path = path;
            this.saveDir = saveDir;
        }

        public void cancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64817, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The field is read once into a local; a cancel that comes before run has created the
            // downloader stops nothing.
            FileDownloader downloader = this.downloader;
            if (downloader != null) {
                downloader.stop();
            }
        }

        /**
         * Speed reports are ignored.
         */
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadSize(int speed) {
            }
        };

        /**
         * 下载线程
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64818, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                // The downloader is stored before download begins so that cancel can reach it.
                downloader = new FileDownloader(getContext(), path, saveDir, 3);
                downloader.download(progressListener);
            } catch (Exception e) {
                // Any failure, including in the downloader's constructor, is logged and swallowed,
                // and the task just ends.
                e.printStackTrace();
                Log.d(TAG, "下载出错");
            }
        }
    }
}
