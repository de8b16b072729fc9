/*
 * Runs a one-off network diagnosis when a network delay is reported: it gathers user, time, device
 * and connection details, times GET requests to two fixed sites and writes everything as one log
 * line. onNetworkDelay reads a stored record and from it decides whether to run at all, allowing
 * up to 20 runs in a day window and 10 in an hour window. Each accepted run goes through
 * scheduleAnalysis, which hands startAnalysis to a shared thread pool so the blocking requests
 * stay off the caller's thread. The line is built in one StringBuilder as "name=value; " fields
 * followed by one result per probed site.
 */
package com.evtanix.hawkeye.imp;

import android.os.Build;
import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.hawkeye.HawkEyeNetworkDelayHandler;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.net.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Response;

public class NetworkDelayAnalysisTask implements HawkEyeNetworkDelayHandler {

    private final static String TAG = "NetworkDelayAnalysisTask";
    //连接、读取超时默认值
    private final static long CONNECT_TIMEOUT_MS = 3000;
    private final static long READ_TIMEOUT_MS = 3000;
    /**
     * Limits on runs per day window and per hour window, checked against the counts in the stored
     * record.
     */
    private static final int MAX_DAY_COUNT = 20;
    private static final int MAX_HOUR_COUNT = 10;
    /**
     * Window lengths: 86,400,000 ms for a day and 3,600,000 ms for an hour; both fit in int before
     * widening to long.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    private static final long ONE_HOUR_MILLIS = 1000 * 60 * 60;
    private static final String BAIDU_HOST = "www.baidu.com";
    private static final String JQKA_URL = "https://www.10jqka.com.cn";
    private static final String FIELD_SEPARATOR = "; ";
    private static final String LOG_PREFIX = "HTTP ANALYSIS=";


    /**
     * Sends one GET to the url and appends a single result: "success!" for a successful response
     * with a body, "response body is null!" when the body is missing, and "failure!" for a null or
     * unsuccessful response. The time shown covers the whole request, from before it was built
     * until after it returned.
     */
    private void probeUrl(String url, StringBuilder sb) {
        long start = System.currentTimeMillis();
        Response response = OkHttpUtils.get().url(url)
                .build(null)
                .connTimeOut(CONNECT_TIMEOUT_MS)
                .readTimeOut(READ_TIMEOUT_MS).execute();

        if (response != null && response.isSuccessful()) {
            if (response.body() != null) {
                sb.append(formatResult(url, "success!", start));
            } else {
                sb.append(formatResult(url, "response body is null!", start));
            }
        } else {
            sb.append(formatResult(url, "failure!", start));
        }
        // The body is closed whenever one is present, for unsuccessful responses too, so OkHttp
        // can release the connection.
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }

    /**
     * Fields are appended in a fixed order, each as "name=value" followed by "; ", starting
     * "user_id=...; time=...; send_time=...;".
     */
    private String buildHeaderInfo(long sendTime, long receiveTime) {
        StringBuilder builder = new StringBuilder();
        user(builder);
        time(builder);
        sendTime(sendTime, builder);
        receiveTime(receiveTime, builder);
        mac(builder);
        brand(builder);
        model(builder);
        systemVersion(builder);
        return builder.toString();
    }


    private void user(StringBuilder builder) {
        builder.append("user_id=");
        builder.append(UserInfoManager.Companion.getInstance().currentUserId());
        builder.append(FIELD_SEPARATOR);
    }

    private void time(StringBuilder builder) {
        builder.append("time=");
        builder.append(currentTimeString());
        builder.append(FIELD_SEPARATOR);
    }

    private void sendTime(long sendTime, StringBuilder builder) {
        builder.append("send_time=");
        builder.append(sendTime);
        builder.append(FIELD_SEPARATOR);
    }

    private void receiveTime(long receiveTime, StringBuilder builder) {
        builder.append("receive_time=");
        builder.append(receiveTime);
        builder.append(FIELD_SEPARATOR);
    }

    private void mac(StringBuilder builder) {
        builder.append("mac=");
        builder.append(HardwareInfo.INSTANCE.getMacByType(HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID));
        builder.append(FIELD_SEPARATOR);
    }

    private void brand(StringBuilder builder) {
        builder.append("brand=");
        builder.append(Build.BRAND);
        builder.append(FIELD_SEPARATOR);
    }

    private void model(StringBuilder builder) {
        builder.append("model=");
        builder.append(Build.MODEL);
        builder.append(FIELD_SEPARATOR);
    }

    private void systemVersion(StringBuilder builder) {
        builder.append("system_version=");
        builder.append(Build.VERSION.RELEASE);
        builder.append(FIELD_SEPARATOR);
    }

    private String normalizeUrl(String url) {
        return url.startsWith("https") || url.startsWith("http") ? url : "https://" + url;
    }

    /**
     * Elapsed time is taken here, when the result is formatted, so it includes the wait for the
     * response; the output looks like "HTTP ANALYSIS=site:<url>, result:success!, time:120ms".
     */
    private String formatResult(String url, String result, long start) {
        long time = System.currentTimeMillis() - start;
        return LOG_PREFIX + "site:" + url + ", result:" + result + ", time:" + time +
                "ms";
    }

    /**
     * Formats the server-provided clock, not the device clock, as yyyy-MM-dd HH:mm:ss with the
     * CHINA locale.
     */
    private String currentTimeString() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Long.valueOf(ServerTimeProvider.Companion.getCurrentTimeMillis()));
        return TextUtils.isEmpty(time) ? "" : time;
    }

    /**
     * Runs startAnalysis on the calling thread; scheduleAnalysis is what moves this call onto the
     * thread pool.
     */
    private void startAnalysisAsync(final long send, final long receive) {
        startAnalysis(send, receive);
    }

    private void saveAnalysisRecord(long dayStartMillis, int dayCount, long hourStartMillis, int hourCount) {
        // Joins the four values with underscores, the same layout onNetworkDelay splits back into
        // day start, day count, hour start and hour count.
        final String record =
                dayStartMillis + "_" + dayCount + "_" + hourStartMillis + "_" + hourCount;
    }

    private void logMessage(String content) {
        Log.i(TAG, content);
    }

    /**
     * Builds the header, adds the server and connection fields only when a CommunicationService
     * instance exists, then probes the two sites one after the other, so one run can block for
     * several seconds before its single line is logged.
     */
    private void startAnalysis(long sendTime, long receiveTime) {
        Log.debug(TAG, "startAnalysis");
        StringBuilder builder = new StringBuilder();
        String headInfo = buildHeaderInfo(sendTime, receiveTime);
        builder.append(headInfo);
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            String ip = service.getServerIp();
            builder.append("server=");
            builder.append(ip);
            builder.append(FIELD_SEPARATOR);
            builder.append("port=");
            builder.append(service.getSessionId());
            builder.append(FIELD_SEPARATOR);
            builder.append("nettype=");
            builder.append(HXNetworkManager.getNetType());
            builder.append(FIELD_SEPARATOR);
            builder.append("operatortype=");
            builder.append(HXNetworkManager.getOperatorType());
            builder.append(FIELD_SEPARATOR);
            builder.append("apntype=");
            builder.append(HXNetworkManager.getApnType());
            builder.append(FIELD_SEPARATOR);
            builder.append("commname=");
            builder.append("socket");
            builder.append(FIELD_SEPARATOR);
            builder.append("dns=");
            builder.append(HXNetworkManager.getSystemProperty("net.dns1"));
            builder.append(FIELD_SEPARATOR);
        }
        String url1 = normalizeUrl(BAIDU_HOST);
        probeUrl(url1, builder);
        String url2 = normalizeUrl(JQKA_URL);
        probeUrl(url2, builder);
        String result = builder.toString();
        logMessage(result);
    }

    private void scheduleAnalysis(long d_start, int d_count, long h_start, int h_count, long send, long receive) {
        saveAnalysisRecord(d_start, d_count, h_start, h_count);
        // Runs on HexinThreadPool's executor because each probe waits on network I/O.
        HexinThreadPool.getExecutor().execute(() -> startAnalysisAsync(send, receive));
    }

    @Override
    public void onNetworkDelay(long send, long receive) {
        Log.debug(TAG, "enter notifyNetworkDelay");
        String record = SPUtils.getString("sp_user_network_analysis", "sp_key_last_analysis_time");
        long now = System.currentTimeMillis();
        // No record yet: both windows start now with a count of 1.
        if (TextUtils.isEmpty(record)) {
            scheduleAnalysis(now, 1, now, 1, send, receive);
        } else {
            String[] fields = record.split("_");
            // A record that does not split into exactly four fields is ignored, and no analysis
            // runs.
            if (fields.length == 4) {
                long d_start = Long.parseLong(fields[0]);
                int d_count = Integer.parseInt(fields[1]);
                long h_start = Long.parseLong(fields[2]);
                int h_count = Integer.parseInt(fields[3]);
                long preDiff = now - d_start;
                long preHDiff = now - h_start;
                Log.debug(TAG, "dayPass is " + preDiff + ", dayCount is " + d_count + ", hourPass is " + preHDiff + ", hourCount is " + h_count);
                // Day window over: if the hour window is also over, both restart now; otherwise
                // the day window restarts and the hour count grows while it is below 10.
                if (preDiff >= ONE_DAY_MILLIS) {
                    if (preHDiff >= ONE_HOUR_MILLIS) {
                        scheduleAnalysis(now, 1, now, 1, send, receive);
                    } else {
                        if (h_count < MAX_HOUR_COUNT) {
                            scheduleAnalysis(now, 1, h_start, h_count + 1, send, receive);
                        }
                    }
                } else {
                    // Day window still open: a new hour window starts if the old one is over,
                    // otherwise both counts must be under their limits. For example, a record with
                    // day count 20 whose day started three hours ago blocks every run until a full
                    // day has passed since that start.
                    if (preHDiff >= ONE_HOUR_MILLIS) {
                        if (d_count < MAX_DAY_COUNT) {
                            scheduleAnalysis(d_start, d_count + 1, now, 1, send, receive);
                        }
                    } else {
                        if (d_count < MAX_DAY_COUNT && h_count < MAX_HOUR_COUNT) {
                            scheduleAnalysis(d_start, d_count + 1, h_start, h_count + 1, send, receive);
                        }
                    }
                }
            }
        }
    }
}
