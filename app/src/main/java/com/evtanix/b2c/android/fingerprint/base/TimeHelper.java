/*
 * Estimates the current time from a server timestamp: initFromServer or initFromCache records a
 * server time in milliseconds plus the SystemClock.elapsedRealtime reading at that moment, and
 * currentTimeMillis2 adds the time elapsed since then. Both values live in static fields shared by
 * all callers and are also saved to SharedPreferences so a later process can restore them. Until
 * both are positive, currentTimeMillis2 falls back to the device clock.
 */
package com.evtanix.b2c.android.fingerprint.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.fingerprint.log.DfLog;

public class TimeHelper {
    private static final String SP_NAME = "server_time_stamp_cache";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_ELAPSED_REALTIME = "elapsed_realtime";

    private TimeHelper() {

    }

    private static final int SECONDS_TIMESTAMP_LENGTH = 10;
    private static final int MILLIS_TIMESTAMP_LENGTH = 13;

    private static long serverTimeMillis;
    private static long elapsedRealtimeBase;

    /**
     * 获取当前时间戳，单位为毫秒 如果从服务器获取成功，则为计算的服务器时间，如果未获取成功则使用系统时间
     */
    public static long currentTimeMillis2() {
        long result;
        if (serverTimeMillis > 0 && elapsedRealtimeBase > 0) {
            // Elapsed realtime is monotonic, so changes to the device clock don't shift the
            // result; e.g. server time 1700000000000 recorded at elapsed 5000 and read at elapsed
            // 8000 returns 1700000003000.
            result = serverTimeMillis + (SystemClock.elapsedRealtime() - elapsedRealtimeBase);
            DfLog.logInfoFormat("currentTimeMillis() from calculate: {}; {}; {};", result, serverTimeMillis,
                    elapsedRealtimeBase);
        } else {
            result = System.currentTimeMillis();
            DfLog.logInfoFormat("currentTimeMillis() from system: {};", result);
        }
        return result;
    }

    /**
     * 初始化服务器时间，用于后续获取当前时间
     *
     * @param serverTime 服务器时间 单位为秒或毫秒。为null则不支持
     * @param context    Context
     */
    public static void initFromServer(@Nullable String serverTime, @NonNull Context context) {
        DfLog.logInfoFormat("initServerTime(): origin serverTime: {}", serverTime);
        // Only the server time is cleared here; the elapsed base and the saved preferences are
        // left as they were.
        if (serverTime == null) {
            serverTimeMillis = 0;
            return;
        }

        long serverTimeLongValue = 0;
        try {
            // Unparseable text, including digits with surrounding spaces, leaves the value 0 and
            // so takes the reset branch below.
            serverTimeLongValue = Long.parseLong(serverTime);
        } catch (NumberFormatException e) {
            DfLog.logException(e);
        }

        // 时间戳大于0时才可使用
        if (serverTimeLongValue > 0) {
            // The unit is chosen by digit count: 13 digits are taken as milliseconds and 10 as
            // seconds, e.g. 1700000000 becomes 1700000000000.
            if (serverTime.trim().length() == MILLIS_TIMESTAMP_LENGTH) {
                serverTimeMillis = serverTimeLongValue;
                elapsedRealtimeBase = SystemClock.elapsedRealtime();
            } else if (serverTime.trim().length() == SECONDS_TIMESTAMP_LENGTH) {
                serverTimeMillis = serverTimeLongValue * 1000;
                elapsedRealtimeBase = SystemClock.elapsedRealtime();
            } else {
                // Any other length is treated as unusable, and these zeros are still written to
                // the cache below, overwriting earlier values.
                serverTimeMillis = 0;
                elapsedRealtimeBase = 0;
            }

            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .edit();
            editor.putLong(KEY_SERVER_TIME, serverTimeMillis);
            editor.putLong(KEY_ELAPSED_REALTIME, elapsedRealtimeBase);
            editor.apply();
            DfLog.logInfoFormat("init TimeHelper from server: {}; {};", serverTimeMillis, elapsedRealtimeBase);
        } else {
            serverTimeMillis = 0;
            elapsedRealtimeBase = 0;
        }
    }

    public static void initFromCache(Context context) {
        // A server time already set in this process takes priority over the cache.
        if (serverTimeMillis > 0) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        serverTimeMillis = sp.getLong(KEY_SERVER_TIME, 0);
        elapsedRealtimeBase = sp.getLong(KEY_ELAPSED_REALTIME, 0);
        long curElapsedRealtime = SystemClock.elapsedRealtime();
        // 调用SystemClock.elapsedRealtime()方法返回的时间为系统开机到现在的毫秒时间，如果手机进行过重启，
        // 获取到的开机时间将小于记录值，此时应该置记录值为0
        if (elapsedRealtimeBase > curElapsedRealtime) {
            // Only the base is cleared, so currentTimeMillis2 falls back to the system clock while
            // the cached server time stays in memory.
            elapsedRealtimeBase = 0;
        }
        DfLog.logInfoFormat("init TimeHelper from local cache: {}; {};", serverTimeMillis, elapsedRealtimeBase);
    }

    public static boolean isSecondsTimestamp(long timestamp) {
        boolean result = false;
        // True only for positive values of exactly ten decimal digits, i.e. 1000000000 to
        // 9999999999.
        if (timestamp > 0 && String.valueOf(timestamp).length() == SECONDS_TIMESTAMP_LENGTH) {
            result = true;
        }
        return result;
    }

    public static long toMillis(long timestamp) {
        if (isSecondsTimestamp(timestamp)) {
            return timestamp * 1000;
        } else {
            return timestamp;
        }
    }
}
