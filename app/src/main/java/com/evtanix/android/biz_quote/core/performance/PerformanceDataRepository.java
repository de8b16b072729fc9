/*
 * Folds each reported PerformanceData into running averages kept as JSON in a file under the app's
 * files directory, and uploads that summary as an ELK log of type quotePerformance no more than
 * once a day. report logs the sample and hands it to HexinThreadPool; mergeAndUpload then loads
 * the stored LocalPerformanceData, records the new fps and first-frame time, uploads if the last
 * upload is over a day old, and writes the data back. The file is the only state shared between
 * calls, and each merge reads and rewrites it whole.
 */
package com.evtanix.android.biz_quote.core.performance;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceDataRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "PerformanceData";
    private static final String PERFORMANCE_FILE = "quotes/performance";
    private static final String ELK_UPLOAD_TYPE = "quotePerformance";

    /**
     * Gson-serialized summary; stored files are matched by the SerializedName keys, so changing a
     * key leaves that field at zero when old files load.
     */
    public static class LocalPerformanceData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("fpsRecordCount")
        long fpsRecordCount;
        @SerializedName("averageFps")
        long averageFps;
        @SerializedName("firstFrameRecordCount")
        long firstFrameRecordCount;
        @SerializedName("averageFirstFrameTime")
        long averageFirstFrameTime;
        @SerializedName("lastUploadTime")
        long lastUploadTime;

        public long getLastUploadTime() {
            return lastUploadTime;
        }

        public void recordFirstFrameTime(long firstFrameTime) {
            if (PatchProxy.proxy(new Object[]{firstFrameTime}, this, changeQuickRedirect, false, 13046, new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            // Non-positive times are logged and dropped, so they neither move the average nor bump
            // the count.
            if (firstFrameTime <= 0) {
                HXLog.quoteLogger().w(LOG_TAG, "firstFrameTime <= 0,firstFrameTime is {}", firstFrameTime);
                return;
            }
            // Integer running mean: the old total is rebuilt from the old count, the
            // pre-incremented count is the divisor, and the result truncates; e.g. average 50 over
            // 2 records plus 62 gives (100+62)/3 = 54 with count 3.
            averageFirstFrameTime = (averageFirstFrameTime * firstFrameRecordCount + firstFrameTime) / ++firstFrameRecordCount;
        }

        public void recordFps(long fps) {
            if (PatchProxy.proxy(new Object[]{fps}, this, changeQuickRedirect, false, 13045, new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            if (fps <= 0) {
                HXLog.quoteLogger().w(LOG_TAG, "fps <= 0,fps is {}", fps);
                return;
            }
            // Same truncating running mean as the first-frame time, with its own count.
            averageFps = (averageFps * fpsRecordCount + fps) / ++fpsRecordCount;
        }

        public void setLastUploadTime(long lastUploadTime) {
            this.lastUploadTime = lastUploadTime;
        }
    }

    private void mergeAndUpload(PerformanceData performanceData) {
        if (PatchProxy.proxy(new Object[]{performanceData}, this, changeQuickRedirect, false, 13044, new Class[]{PerformanceData.class}, void.class).isSupported) {
            return;
        }
        LocalPerformanceData localData = loadLocalData();
        localData.recordFps(performanceData.getFps());
        localData.recordFirstFrameTime(performanceData.getFirstFrameLoadTime());
        long performanceTime = DateUtil.getServiceMillis();
        // Upload at most once a day
        if (performanceTime - localData.getLastUploadTime() > 86400000L) {
            // The comparison is strict, and a fresh summary has lastUploadTime 0, so it uploads on
            // its first merge; the uploaded JSON still carries the previous upload time because it
            // is serialized before setLastUploadTime.
            final String json = GsonUtil.toJson(localData);
            try {
                ElkLogUploadManager.uploadExtLog(ELK_UPLOAD_TYPE, "", new JSONObject(json));
                // The upload time advances only after the JSONObject parses, so a JSONException
                // leaves it unchanged and the next merge tries again.
                localData.setLastUploadTime(performanceTime);
            } catch (JSONException e) {
                HXLog.quoteLogger().w(LOG_TAG, "json error {}", e);
            }
        }
        // Saving happens on every merge, uploaded or not, so the averages keep accumulating
        // between uploads.
        saveLocalData(localData);
    }

    private LocalPerformanceData loadLocalData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13042, new Class[]{}, LocalPerformanceData.class);
        if (proxy.isSupported) {
            return (LocalPerformanceData) proxy.result;
        }
        final File file = new File(HexinApplication.getApplication().getFilesDir(), PERFORMANCE_FILE);
        final String readJson = FileUtils.readFileText(file);
        final LocalPerformanceData data = GsonUtil.fromJson(readJson, LocalPerformanceData.class);
        // When GsonUtil yields null for the file text, a zeroed summary is started instead.
        return data == null ? new LocalPerformanceData() : data;
    }

    private void saveLocalData(LocalPerformanceData performanceData) {
        if (PatchProxy.proxy(new Object[]{performanceData}, this, changeQuickRedirect, false, 13043, new Class[]{LocalPerformanceData.class}, void.class).isSupported) {
            return;
        }
        final String json = GsonUtil.toJson(performanceData);
        final File file = new File(HexinApplication.getApplication().getFilesDir(), PERFORMANCE_FILE);
        FileUtils.writeFileText(file, json);
    }

    public void report(final PerformanceData performanceData) {
        if (PatchProxy.proxy(new Object[]{performanceData}, this, changeQuickRedirect, false, 13041, new Class[]{PerformanceData.class}, void.class).isSupported) {
            return;
        }
        HXLog.quoteLogger().i(LOG_TAG, "performanceData = {}", performanceData);
        // Only the log runs on the caller's thread; the file read, merge, upload and write all
        // happen inside the task given to HexinThreadPool.
        HexinThreadPool.execute3(() -> {
            mergeAndUpload(performanceData);
        });
    }
}
