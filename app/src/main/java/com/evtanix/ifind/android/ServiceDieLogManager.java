/*
 * Keeps a rolling log of the latest timestamped steps and reports them with an error position to
 * the upload manager. record appends under a lock on the shared deque, and logServiceError puts
 * the position first, followed by the steps, oldest first.
 */
package com.evtanix.ifind.android;

import com.evtanix.ifind.elk.ElkLogUploadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * 通讯服务意外结束的排查日志：平时记录主界面生命周期等最近的步骤（最多 20 条），
 * 服务出错时把出错位置连同这些步骤一起上报。
 */
public class ServiceDieLogManager {

    private static final String TAG = "SERVICE_DIE";
    private static final int MAX_RECORDS = 20;
    private static final Deque<String> RECORDS = new ArrayDeque<>();

    private ServiceDieLogManager() {
    }

    /**
     * 记录一个步骤，超出 20 条时丢掉最早的。
     */
    public static void record(String step) {
        // The timestamp and line are built outside the lock, so only the deque update is
        // serialized.
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date()) + " " + step;
        synchronized (RECORDS) {
            // Removing the oldest entry first caps the deque at 20, so the 21st record pushes out
            // the first.
            if (RECORDS.size() == MAX_RECORDS) {
                RECORDS.removeFirst();
            }
            RECORDS.addLast(line);
        }
    }

    /**
     * 上报服务出错的位置和最近的步骤。
     */
    public static void logServiceError(String position) {
        ElkLogUploadManager.logWithType("ERROR", TAG, position + "\n" + getRecords());
    }

    /**
     * 最近的步骤，按时间先后，每条一行。
     */
    private static String getRecords() {
        StringBuilder builder = new StringBuilder();
        synchronized (RECORDS) {
            for (String record : RECORDS) {
                builder.append(record).append('\n');
            }
        }
        return builder.toString();
    }
}
