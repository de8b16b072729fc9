/*
 * Watches for the system reporting that this app is not responding, and merges the system's error
 * details into a monitor file. init stores the package name and ActivityManager, then starts a
 * background thread running ThsAnrInfoRunnable. That thread wakes every 500 ms but only queries
 * the system while openThread is set through setOpenThread. When it finds a matching
 * not-responding entry, it clears openThread and formats the entry as text. If setAnrFilePath
 * supplied a path, it then rewrites each monitorInfo= line in that file so its JSON gains a
 * cpuInfo property holding that text. Each method first asks PatchProxy whether a patch handles
 * the call, and returns the patched result when it does.
 */
package com.evtanix.performancemonitor.message.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PMLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ThsSystemAnrMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long SLEEP_TIME = 500;
    private static final int MAX_GET_PROCESS_COUNT = 1;
    private static ThsSystemAnrMessage instance;
    private ActivityManager activityManager;
    /**
     * Arms the polling loop; volatile so the background thread sees setOpenThread calls. The loop
     * clears it after reporting, so each arming yields at most one report.
     */
    private volatile boolean openThread = false;
    private String packageName;
    private String anrFilePath;
    private Gson gson;
    private JsonParser jsonParser;

    /**
     * Synchronized so that concurrent first calls still create a single lazily built instance.
     */
    public static synchronized ThsSystemAnrMessage getInstance() {
        PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107154, new Class[0], ThsSystemAnrMessage.class);
        if (patchKVResult.isSupported) {
            return (ThsSystemAnrMessage) patchKVResult.result;
        }
        if (instance == null) {
            instance = new ThsSystemAnrMessage();
        }
        return instance;
    }

    /**
     * Each call starts another polling thread. packageName is assigned here before the thread
     * starts, because checkPidAndPName matches process names against it.
     */
    void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 107155, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        packageName = context.getPackageName();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        startThread();
    }

    private void startThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Thread thread = new Thread(new ThsAnrInfoRunnable());
        thread.start();
    }

    /**
     * Created on first use. The runnable uses it to serialize the JSON object that replaceLine has
     * updated.
     */
    Gson getGson() {
        PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107156, new Class[0], Gson.class);
        if (patchKVResult.isSupported) {
            return (Gson) patchKVResult.result;
        }
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    void setAnrFilePath(String path) {
        anrFilePath = path;
    }

    void setOpenThread(boolean open) {
        openThread = open;
    }

    public class ThsAnrInfoRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107158, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //使用这种方法需循环获取。
            //循环是耗电的操作 需注意优化
            while (true) {
                // anrFilePath is written from other threads without volatile or locking, so this
                // thread may see a change late.
                if (openThread) {
                    // Yields null when activityManager is missing and an empty string when nothing
                    // matched; TextUtils.isEmpty treats both as no ANR, so the loop just sleeps
                    // again.
                    String info = getProcessErrorStateInfo();
                    if (!TextUtils.isEmpty(info)) {
                        PMLog.i("ths_sign_info", "had processErrorStateInfo ");
                        // Cleared before the file is touched because the same entry can stay in
                        // the system's error list. Without this, every later poll would report it
                        // again until something re-arms the flag.
                        openThread = false;
                        if (!TextUtils.isEmpty(anrFilePath)) {
                            replaceFileText(anrFilePath, info);
                        }
                        // Logged whenever an ANR is seen, whether or not a file path was set.
                        PMLog.i("ths_sign_info", "anrFilePath fileAddText result :" + false);
                    }
                }
                // Runs whether or not the loop is armed, so an idle loop costs one wake-up per 500
                // ms; the loop has no exit condition.
                SystemClock.sleep(SLEEP_TIME);
            }
        }

        /**
         * @return 如果返回的是空字符串，说明未发生属于当前应用的anr；activityManager 为空时返回null；否则返回的是anr时的进程相关信息
         */
        private String getProcessErrorStateInfo() {
            PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107159, new Class[0], String.class);
            if (patchKVResult.isSupported) {
                return (String) patchKVResult.result;
            }
            if (activityManager == null) {
                return null;
            }
            try {
                ActivityManager.ProcessErrorStateInfo errorStateInfo = getProcessError();
                if (errorStateInfo != null) {
                    return processErrorStateInfoToStr(errorStateInfo);
                }
            } catch (Exception e) {
                PMLog.e("ths_sign_info", "getProcessErrorStateInfo", e);
            }
            // Also reached after an exception has been logged, so a failed query looks the same to
            // the caller as no ANR.
            return "";
        }

        /**
         * 进程号与当前进程一致，或进程名包含当前应用的包名
         */
        private boolean checkPidAndPName(ActivityManager.ProcessErrorStateInfo info) {
            PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 107160, new Class[]{ActivityManager.ProcessErrorStateInfo.class}, Boolean.TYPE);
            if (patchKVResult.isSupported) {
                return (boolean) patchKVResult.result;
            }
            if (android.os.Process.myPid() == info.pid) {
                return true;
            }
            // Catches the app's other processes. With package com.example, a process named
            // com.example:remote matches even though its pid differs from this process's.
            if (info.processName.contains(packageName)) {
                return true;
            }
            return false;
        }


        /**
         * 获取当前处于ANR状态的进程信息
         */
        private ActivityManager.ProcessErrorStateInfo getProcessError() {
            PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107163, new Class[0], ActivityManager.ProcessErrorStateInfo.class);
            if (patchKVResult.isSupported) {
                return (ActivityManager.ProcessErrorStateInfo) patchKVResult.result;
            }
            if (activityManager == null) {
                return null;
            }
            // MAX_GET_PROCESS_COUNT is 1, so max(1, 0) gives a single pass. A match returns at
            // once; otherwise the pass ends with a 200 ms sleep, making an armed idle cycle about
            // 700 ms including the loop's own sleep.
            int min = Math.max(MAX_GET_PROCESS_COUNT, 0);
            for (int i = 0; i < min; i++) {
                List<ActivityManager.ProcessErrorStateInfo> errs = activityManager.getProcessesInErrorState();
                // A null list is skipped like an empty one, so that pass finds nothing.
                if (errs != null) {
                    for (ActivityManager.ProcessErrorStateInfo err : errs) {
                        // Crashing entries are passed over, so only the first NOT_RESPONDING entry
                        // in list order that belongs to this app is returned.
                        switch (err.condition) {
                            case ActivityManager.ProcessErrorStateInfo.CRASHED:
                                break;
                            case ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING:
                                if (checkPidAndPName(err)) {
                                    return err;
                                }
                                break;
                        }
                    }
                }
                SystemClock.sleep(200);
            }
            return null;
        }


        private String processErrorStateInfoToStr(ActivityManager.ProcessErrorStateInfo info) {
            PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 107164, new Class[]{ActivityManager.ProcessErrorStateInfo.class}, String.class);
            if (patchKVResult.isSupported) {
                return (String) patchKVResult.result;
            }
            // Produces one field per line between a header and an end marker. This block is the
            // text later stored under cpuInfo.
            return "|------------- processErrorStateInfo--------------|\n" + "condition: " + info.condition + "\n" + "processName: " + info.processName + "\n" + "pid: " + info.pid + "\n" + "uid: " + info.uid + "\n" + "tag: " + info.tag + "\n" + "shortMsg : " + info.shortMsg + "\n" + "longMsg : " + info.longMsg + "\n-----------------------end----------------------------";
        }

        /**
         * 将文件中以 monitorInfo 开头的行补充 cpuInfo 后写回文件
         */
        private void replaceFileText(String filePath, String text) {
            PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[]{filePath, text}, this, changeQuickRedirect, false, 107161, new Class[]{String.class, String.class}, Void.TYPE);
            if (patchKVResult.isSupported) {
                return;
            }
            // Returns silently on an empty path or a missing file, so the report is dropped
            // without a log entry.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }


            // The whole file is rebuilt in memory before anything is written, so the write-back
            // replaces the file content in one call.
            StringBuilder contentStringBuilder = new StringBuilder();

            try (FileInputStream in = new FileInputStream(file);
                 InputStreamReader isr = new InputStreamReader(in, StandardCharsets.UTF_8);
                 BufferedReader reader = new BufferedReader(isr)) {

                String temp;
                // readLine strips line endings, and every line is re-appended with "\n". The
                // rebuilt content therefore always ends with a newline and uses "\n" even if the
                // file had other endings.
                while ((temp = reader.readLine()) != null) {
                    // Only lines beginning with monitorInfo are rewritten; all other lines are
                    // copied unchanged.
                    if (temp.startsWith("monitorInfo")) {
                        temp = replaceLine(text, temp);
                    }
                    contentStringBuilder.append(temp).append("\n");
                }

            } catch (Exception e) {
                PMLog.e("ths_sign_info", "Read Monito Info File Error: ", e);
                return;
            }

            // On a read error nothing is written back, so the file is left as it was.
            InfoWriter.writeFileText(filePath, contentStringBuilder.toString());
        }

        /**
         * Example: for the line monitorInfo={"a":1}, the prefix is removed and {"a":1} is parsed.
         * cpuInfo is then added, giving monitorInfo={"a":1,"cpuInfo":"..."} in Gson's compact
         * form.
         */
        private String replaceLine(String cpuInfo, String line) {
            PatchProxyResult patchKVResult = PatchProxy.proxy(new Object[]{cpuInfo, line}, this, changeQuickRedirect, false, 107162, new Class[]{String.class, String.class}, String.class);
            if (patchKVResult.isSupported) {
                return (String) patchKVResult.result;
            }
            String monitorJson = line.replaceFirst("monitorInfo=", "");
            if (jsonParser == null) {
                jsonParser = new JsonParser();
            }
            // Throws if the remainder is not a JSON object. The exception reaches the catch in
            // replaceFileText, which logs it and skips the write, leaving the file as it was.
            JsonObject monitorObj = jsonParser.parse(monitorJson).getAsJsonObject();
            // addProperty replaces any existing cpuInfo value, so a repeated report overwrites
            // rather than duplicates the property.
            monitorObj.addProperty("cpuInfo", cpuInfo);
            return "monitorInfo=" + getGson().toJson(monitorObj);
        }
    }
}
