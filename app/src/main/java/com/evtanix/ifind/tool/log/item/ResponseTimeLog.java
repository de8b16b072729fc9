/*
 * Response-time upload log built on BaseLog, whose items are UploadLogBean objects with the given
 * content as url. RequestCount holds process-wide atomic counters for HTTP, TCP and page-jump
 * events. recordCount folds them into totals stored under "sp_app_config". getUploadPath folds the
 * counters, then returns the totals as a JSON array suffix for the upload. onUploadFile removes
 * the stored totals once an upload finishes, so the next upload counts from zero.
 */
package com.evtanix.ifind.tool.log.item;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.HxLogThread;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.evtanix.ifind.tool.log.model.UploadLogBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTimeLog extends BaseLog<UploadLogBean> {

    private static final String LOG_NAME = "UploadLog";
    private static final String LOG_TYPE = "1";
    private static final String LOG_PATH = EnvironmentUtils.getFilesDirPathWithSlash("/log/responseLog");
    private static final String SEPARATOR = ",";
    private static final String UPLOAD_TIME_KEY = "sp_log_upload_time";
    /**
     * containsPageId matches only against these two ids.
     */
    private static final int[] PAGE_IDS = {
            2052,
            2057,
    };
    /**
     * Read and written only through getGotoPage and setGotoPage. No other method in this class
     * uses it.
     */
    private boolean gotoPage;

    /**
     * Preference keys for the stored totals. They are removed in onUploadFile, so reads after an
     * upload fall back to the default 0.
     */
    private static final String HTTP_COUNT_KEY = "response_http_count";
    private static final String TCP_COUNT_KEY = "response_tcp_count";
    private static final String PAGE_JUMP_COUNT_KEY = "response_page_jump_count";

    /**
     * Folds the in-memory counters into the persisted totals, then takes the folded amounts off the
     * counters. The class lock keeps two callers from adding the same counts twice.
     * Example: stored 10 plus in-memory 3 gives 13 written, and 3 is taken off the counter.
     */
    public static void recordCount(Context context) {
        if (null != context) {
            synchronized (ResponseTimeLog.class) {
                int httpCount = SPConfig.readInt(context, "sp_app_config", HTTP_COUNT_KEY, 0);
                int tcpCount = SPConfig.readInt(context, "sp_app_config", TCP_COUNT_KEY, 0);
                int jumpCount = SPConfig.readInt(context, "sp_app_config", PAGE_JUMP_COUNT_KEY, 0);


                // Logs the stored totals before folding, and the reads further down log them after
                // the writes.
                android.util.Log.i(LOG_NAME, "recordCount: httpCount = " + httpCount);
                android.util.Log.i(LOG_NAME, "recordCount: tcpCount = " + tcpCount);
                android.util.Log.i(LOG_NAME, "recordCount: pageCount = " + jumpCount);

                // Take the pending counts once; only these amounts are removed from the counters
                // below, so increments made in between stay in memory.
                int pendingHttp = RequestCount.httpCount.get();
                int pendingTcp = RequestCount.tcpCount.get();
                int pendingJump = RequestCount.pageJumpCount.get();
                SPConfig.writeInt(context, "sp_app_config", HTTP_COUNT_KEY,
                        httpCount + pendingHttp);
                SPConfig.writeInt(context, "sp_app_config", TCP_COUNT_KEY,
                        tcpCount + pendingTcp);
                SPConfig.writeInt(context, "sp_app_config", PAGE_JUMP_COUNT_KEY,
                        jumpCount + pendingJump);

                android.util.Log.i(LOG_NAME, "recordCount: sphttpCount = " +
                        SPConfig.readInt(context, "sp_app_config", HTTP_COUNT_KEY, 0));
                android.util.Log.i(LOG_NAME, "recordCount: sptcpCount = " +
                        SPConfig.readInt(context, "sp_app_config", TCP_COUNT_KEY, 0));
                android.util.Log.i(LOG_NAME, "recordCount: sppageCount = " +
                        SPConfig.readInt(context, "sp_app_config", PAGE_JUMP_COUNT_KEY, 0));

                //存储完成后清空原数据
                RequestCount.httpCount.addAndGet(-pendingHttp);
                RequestCount.tcpCount.addAndGet(-pendingTcp);
                RequestCount.pageJumpCount.addAndGet(-pendingJump);
            }
        }
    }

    @Override
    public UploadLogBean createItem(String content) {
        UploadLogBean uploadLogBean = new UploadLogBean();
        uploadLogBean.url = content;
        return uploadLogBean;
    }

    @Override
    public LogRecordBean createRecordBean() {
        // Debuggable builds use a different path: getFilesDirPath with false plus a "_test"
        // suffix. This keeps their files apart from the release LOG_PATH.
        LogRecordBean recordBean = new LogRecordBean();
        recordBean.moduleName = SEPARATOR;
        if (Log.debuggable) {
            recordBean.filePath = EnvironmentUtils.getFilesDirPath("/log/responseLog", false) + "_test";
        } else {
            recordBean.filePath = LOG_PATH;
        }
        recordBean.tag = LOG_NAME;
        recordBean.message = UPLOAD_TIME_KEY;
        return recordBean;
    }

    @Override
    public String getLogType() {
        return LOG_TYPE;
    }

    /**
     * Stops at the first match. For example 2057 fails on 2052 and matches on the second entry,
     * and any other id returns false.
     */
    public boolean containsPageId(int pageId) {
        boolean result = false;
        for (int item : PAGE_IDS) {
            result = item == pageId;
            if (result) {
                break;
            }
        }
        return result;
    }

    @Override
    public void init(LogConfig config, Context context, HxLogThread thread) {
        super.init(config, context, thread);
    }

    @Override
    public void onUploadFile(String filePath) {
        super.onUploadFile(filePath);
        Context context = getContext();
        if (null != context) {
            SPConfig.removeKey(context, "sp_app_config", HTTP_COUNT_KEY);
            SPConfig.removeKey(context, "sp_app_config", TCP_COUNT_KEY);
            SPConfig.removeKey(context, "sp_app_config", PAGE_JUMP_COUNT_KEY);
        }
    }

    @Override
    public String getUploadPath(String fileName) {
        synchronized(ResponseTimeLog.class) {
            JSONObject jsonObject = new JSONObject();
            try {
                Context context = getContext();
                if (null != context) {
                    recordCount(context);
                    jsonObject.put("time", System.currentTimeMillis());
                    jsonObject.put("httpCount", SPConfig.readInt(context, "sp_app_config", HTTP_COUNT_KEY, 0));
                    jsonObject.put("tcpCount", SPConfig.readInt(context, "sp_app_config", TCP_COUNT_KEY, 0));
                    jsonObject.put("pageCount", SPConfig.readInt(context, "sp_app_config", PAGE_JUMP_COUNT_KEY, 0));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return SEPARATOR + "[" + jsonObject.toString() + "]";
        }
    }

    public boolean getGotoPage() {
        return gotoPage;
    }

    public void setGotoPage(boolean gotoPage) {
        this.gotoPage = gotoPage;
    }

    /**
     * Process-wide counters that other code increments. recordCount subtracts only the amounts it
     * has folded.
     */
    public static class RequestCount {
        public static String label;
        public static AtomicInteger httpCount = new AtomicInteger(0);
        public static AtomicInteger tcpCount = new AtomicInteger(0);
        public static AtomicInteger pageJumpCount = new AtomicInteger(0);
    }
}
