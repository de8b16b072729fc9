/*
 * Turns ANR and native crash dumps into saved monitor records and hands stored directories to
 * SubmitHistoryInfo.submitStackTraces. result and crashResult each take a dump file path and build
 * an AnrInfo or ExceptionInfo with network, memory and time data. Each saves the record through
 * InfoWriter and then deletes the dump. anrStart and nativeStart(dirPath) pass their directory on
 * at most once per process through synchronized flags. The latter first converts leftover dump
 * files on a new thread. isMainProcess compares the current process name with the package name.
 */
package com.evtanix.plat.anr;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.SubmitHistoryInfo;
import com.evtanix.performancemonitor.anr.AnrInfo;
import com.evtanix.performancemonitor.anr.AnrMonitor;
import com.evtanix.performancemonitor.anr.ResultBean;
import com.evtanix.performancemonitor.exceptionmonitor.ExceptionInfo;
import com.evtanix.performancemonitor.exceptionmonitor.ExceptionMonitor;
import com.evtanix.performancemonitor.message.manager.ThsUIThreadMonitor;
import com.evtanix.performancemonitor.securitymode.SecurityUtil;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * native crash、anr的处理类
 */
public class ThsAllHandler {
    
    public static final String TAG = "ths_sign_info";

    private static final String MAINTHREAD_NAME = "main";

    /**
     * Set once the ANR directory has been passed on; read and written only inside synchronized
     * anrStart.
     */
    private static boolean hasSubmitAnrStack;

    /**
     * Set once leftover native dumps have been queued for conversion; guarded by nativeStart's
     * lock.
     */
    private static boolean hasSubmitNativeStack;

    private static final String NORMAL_CRASH_TYPE = "0--0--NONE_ERROR";

    private static final String STACK_SEPARATOR = "SEPARATOR_OF_STACKTRACE\n";

    private static final String LINE = "\n";

    private static final String CRASH_THREAD_STR = "Crash Thread Name is :";

    private static final String JAVA_CRASH_STR = "Java Crash Stack Trace :\n";

    private static final String NATIVE_CRASH_STR = "Native Crash Stack Trace :\n";
    public static synchronized void anrStart() {
        if (!hasSubmitAnrStack) {
            hasSubmitAnrStack = true;
            SubmitHistoryInfo.submitStackTraces(AnrMonitor.DIR_PATH);
        }
    }

    public static synchronized void nativeStart(final String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        // Returns before touching the flag when the directory is missing, unreadable or empty, so
        // a later call can still start the work once files exist.
        if (getNativeFiles(dirPath) == null) {
            return;
        }
        if (!hasSubmitNativeStack) {
            hasSubmitNativeStack = true;
            // Reading and saving each dump runs on its own thread, off the caller's thread and
            // outside the class lock.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendNativeErrorFile(dirPath);
                }
            }).start();
        }
    }

    /**
     * Unlike the overload, this passes the exception directory on every call, with no flag and no
     * dump conversion.
     */
    public static void nativeStart() {
        SubmitHistoryInfo.submitStackTraces(ExceptionMonitor.DIR_PATH);
    }

    public static void result(int anrType, String filePath) {
        PMLog.i(TAG, "ThsANRHandler:" + anrType + ",filePath:" + filePath);
        AnrInfo anrInfo = new AnrInfo();
        anrInfo.setNetworkType(PerformanceMonitor.getPMContext().provideNetworkType());
        anrInfo.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
        anrInfo.setFreeMemory(MonitorUtil.getFreeMemory());
        anrInfo.setTotalMemory(CommonInfo.TOTLE_MEMORY);
        anrInfo.setHappenTime(MonitorUtil.getTimeString());
        File file = new File(filePath);
        boolean exist = file.exists();
        PMLog.i(TAG, "file:" + file.exists());
        String content = "";
        if (exist) {
            content = SecurityUtil.readFile(filePath, true);
        }
        // The ANR type is prefixed even when no file exists, so the main stack is then just
        // AnrType:N and a newline.
        content = "AnrType:" + anrType + "\n" + content;
        anrInfo.setMainStack(content);
        anrInfo.setMessageList(ThsUIThreadMonitor.getInstance().getMsgEndInfo());
        ResultBean resultBean = InfoWriter.saveByResult(anrInfo);
        // The dump is deleted once saveByResult returns, whatever it reported.
        if (exist) {
            boolean delResult = file.delete();
            PMLog.i(TAG, "delResult:" + delResult);
        }
        // CPU information is written against the path of the record just saved.
        ThsUIThreadMonitor.getInstance().saveCPUInfo(resultBean.getPath());
    }


    private static boolean saveNativeException(String crashStr, String exceptionType) {
        ExceptionInfo exceptionInfo = new ExceptionInfo();
        exceptionInfo.setExceptionStack(crashStr);
        exceptionInfo.setExceptionQualifier(MonitorUtil.getQualifier());
        exceptionInfo.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
        exceptionInfo.setExceptionTime(MonitorUtil.getTimeString());
        exceptionInfo.setExceptionType(exceptionType);
        exceptionInfo.setNetworkType(PerformanceMonitor.getPMContext().provideNetworkType());
        return InfoWriter.save(exceptionInfo);
    }

    public static void crashResult(int nativeCrash, final String filePath, int tid, final String threadName, final String qualifier) {
        PMLog.i(TAG, "crashResult :" + nativeCrash + ",filePath :" + filePath + ",threadId :" + tid + ",threadName :" + threadName + ",crashType :" + qualifier);
        StringBuilder sb = new StringBuilder();
        sb.append(CRASH_THREAD_STR).append(threadName).append(LINE);
        sb.append(JAVA_CRASH_STR);
        StringBuilder javaStack = new StringBuilder();
        // The main thread's stack is captured on every call, but it only goes into the report when
        // the crashing thread is named main.
        Thread thread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        for (StackTraceElement ele : stackTraceElements) {
            javaStack.append(ele.toString()).append(LINE);
        }
        if (MAINTHREAD_NAME.equals(threadName)) {
           sb.append(javaStack);
        } else {
            // For other threads, every live thread whose name matches is appended, each followed
            // by a blank line; if none matches, the Java section stays empty.
            Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
            for (Thread thread1 : threadSet) {
                if (thread1.getName().equals(threadName)) {
                    StringBuilder callStackSb = new StringBuilder();
                    for (StackTraceElement e : thread1.getStackTrace()) {
                        callStackSb.append("" + e.toString()).append(LINE);
                    }
                    sb.append(callStackSb);
                    sb.append(LINE);
                }
            }
        }
        PMLog.i(TAG, "crashResult get java stack");
        File file = new File(filePath);
        boolean exist = file.exists();
        PMLog.i(TAG, "native file exists:" + exist);
        String nativeStr = "nativeType:" + nativeCrash + LINE;
        if (exist) {
            nativeStr += SecurityUtil.readFile(filePath, true);
        }
        // The finished report reads: thread name line, Java header and frames, native header,
        // nativeType:N with the dump contents, then the separator line.
        sb.append(NATIVE_CRASH_STR).append(nativeStr).append(STACK_SEPARATOR);
        boolean resultSave =  saveNativeException(sb.toString(), qualifier);
        PMLog.i(TAG, "native file resultSave:" + resultSave);
        // The dump is removed only after a successful save, so a failed save leaves it on disk.
        if (exist && resultSave) {
            boolean delResult = file.delete();
            PMLog.i(TAG, "native file delResult:" + delResult);
        }
    }

    private static File[] getNativeFiles(final String dirPath) {
        File catchDirFiles = new File(dirPath);
        File[] files = catchDirFiles.listFiles();
        // listFiles gives null for a missing path, a non-directory or an I/O error; an empty array
        // is folded into the same null answer.
        if (files == null || files.length == 0) {
            return null;
        }
        return files;
    }

    private static void sendNativeErrorFile(final String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File[] files = getNativeFiles(dirPath);
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Empty files are skipped and left in place.
            if (file == null || file.length() == 0) {
                continue;
            }
            String request = SecurityUtil.readFile(file.getPath(), true);
            // Leftover files carry no per-crash qualifier, so all are saved with the fixed
            // NORMAL_CRASH_TYPE.
            boolean res = saveNativeException(request, NORMAL_CRASH_TYPE);
            PMLog.i(TAG, "saveNativeException result:" + res);
            // Each file is deleted whether or not its save succeeded.
            boolean childDelResult = file.delete();
            PMLog.i(TAG, "childDelResult result:" + childDelResult);
        }
        // After the loop, the exception monitor directory is passed on once for all converted
        // files.
        SubmitHistoryInfo.submitStackTraces(ExceptionMonitor.DIR_PATH);
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // An app's default process carries the package name, so equality marks the main process; a
        // null process name yields false.
        return isMainProcess(context.getPackageName(), obtainProcessName(context));
    }

    private static String obtainProcessName(Context context) {
        if (context == null) {
            return null;
        }
        int pid = Process.myPid();
        return queryProcessName(context, pid);
    }

    private static String queryProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<RunningAppProcessInfo> processInfoList = PrivacyProxy.getRunningAppProcesses(am);
            if (processInfoList != null && !processInfoList.isEmpty()) {
                for (RunningAppProcessInfo processInfo : processInfoList) {
                    // Returns the name of the entry whose pid matches; null when the service, the
                    // list or a match is missing.
                    if (processInfo != null && processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isMainProcess(String packageName, String processName) {
        return TextUtils.equals(packageName, processName);
    }
}
