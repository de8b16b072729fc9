/*
 * Collects the details of an ANR into an AnrInfo record, passes it to the registered listener,
 * then saves it through InfoWriter. There are two entry points. handleAnrTraceEvent takes an error
 * entry reported by the system, builds an AnrForTraceInfo and samples the main thread's stack.
 * handleAnrWatchDogEvent takes a watchdog ANRError and uses the stack of its cause when it has
 * one. Both fill the shared fields through buildBaseAnrInfo, which also pulls this process's block
 * from the traces file via readFileBuffer. Every method except the constructor first offers the
 * call to PatchProxy and returns early when the proxy reports it as handled.
 */
package com.evtanix.performancemonitor.anr;

import android.app.ActivityManager;
import android.os.Looper;

import com.evtanix.performancemonitor.AnrCatchListener;
import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.PerformanceMonitorContext;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.github.anrwatchdog.ANRError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AnrCanaryInternals {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by all instances and overwritten by each constructor call. It stays
     * null until one instance exists, and then buildBaseAnrInfo skips network type, CBAS info and
     * free memory.
     */
    private static PerformanceMonitorContext sContext;

    public AnrCanaryInternals() {
        sContext = PerformanceMonitor.getPMContext();
    }

    /**
     * Fills the fields common to both ANR kinds. When needGetMainStack is false, the caller has
     * already set mainStack and it is left untouched.
     */
    private void buildBaseAnrInfo(AnrInfo anrInfo, boolean needGetMainStack) {
        // The boolean travels in the argument array as a byte, 1 for true and 0 for false, to
        // match the Boolean.TYPE entry in the type array.
        if (PatchProxy.proxy(new Object[]{anrInfo, Byte.valueOf(needGetMainStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 107012, new Class[]{AnrInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sContext != null) {
            anrInfo.setNetworkType(sContext.provideNetworkType());
            anrInfo.setCbasInfo(sContext.provideCBASInfo());
            anrInfo.setFreeMemory(MonitorUtil.getFreeMemory());
        }
        // Total memory and the time string are set even without a context, so every record carries
        // them.
        anrInfo.setTotalMemory(CommonInfo.TOTLE_MEMORY);
        anrInfo.setHappenTime(MonitorUtil.getTimeString());
        // The main thread is sampled now, at reporting time. Each frame is written on its own line
        // ending in CRLF.
        if (needGetMainStack) {
            StringBuilder mMainStacks = new StringBuilder();
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                mMainStacks.append(element.toString());
                mMainStacks.append("\r\n");
            }
            anrInfo.setMainStack(mMainStacks.toString());
        }
        // Any Throwable raised while checking or reading the traces file is swallowed.
        // tracesFileStack then stays unset and the record is still reported.
        try {
            File anrFile = new File("/data/anr/traces.txt");
            if (anrFile.exists()) {
                anrInfo.setTracesFileStack(readFileBuffer(anrFile, android.os.Process.myPid()));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The listener is fetched on every call, so one registered after construction is still used.
     * When it is null, the callers still save the record.
     */
    private void notifyAnrCatchListener(AnrInfo anrInfo) {
        if (PatchProxy.proxy(new Object[]{anrInfo}, this, changeQuickRedirect, false, 107013, new Class[]{AnrInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AnrCatchListener anrCatchListener = PerformanceMonitor.getAnrCatchListener();
        if (anrCatchListener != null) {
            anrCatchListener.catchAnr(anrInfo);
        }
    }

    /**
     * Returns the lines from the first one containing "pid <pid> " through the first later one
     * containing "end <pid>", joined with no separators. Returns an empty string if the file
     * cannot be opened or the pid never appears, and runs to end of file if no end line follows.
     */
    public static String readFileBuffer(File fileName, int pid) {
        // A static method, so PatchProxy gets null as the instance and true as the static flag.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, new Integer(pid)}, null, changeQuickRedirect, true, 107014, new Class[]{File.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder data = new StringBuilder();
        boolean readPidFlag = false;
        InputStream in = null;
        InputStreamReader inReader = null;
        BufferedReader br = null;
        try {
            in = new FileInputStream(fileName);
            inReader = new InputStreamReader(in);
            br = new BufferedReader(inReader);
            // Collect the lines from "pid <pid>" up to and including "end <pid>"
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                } else if (!readPidFlag) {
                    // The trailing space keeps pid 12 from matching a line holding "pid 123".
                    if (line.contains("pid " + pid + " ")) {
                        readPidFlag = true;
                        data.append(line);
                    }
                } else {
                    data.append(line);
                    // The end line is appended before the loop stops, so the result includes it.
                    if (line.contains("end " + pid)) {
                        break;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The three objects are closed outermost first. Closing the BufferedReader also closes
            // the reader and stream it wraps, so the later calls find them already closed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data.toString();
    }

    /**
     * Builds the record for an error entry from ActivityManager. The trace stack joins the process
     * name and the long message with a colon; for example, "p" and "m" give "p:m".
     */
    public void handleAnrTraceEvent(ActivityManager.ProcessErrorStateInfo errorInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 107010, new Class[]{ActivityManager.ProcessErrorStateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // AnrForTraceInfo reports type 8 and its own file suffix, so these records are kept apart
        // from the watchdog records.
        AnrForTraceInfo monitorInfo = new AnrForTraceInfo();
        buildBaseAnrInfo(monitorInfo, true);
        monitorInfo.setTraceStack(errorInfo.processName + ":" + errorInfo.longMsg);
        // The listener sees the record before InfoWriter writes it.
        notifyAnrCatchListener(monitorInfo);
        InfoWriter.saveInfo(monitorInfo);
    }

    public void handleAnrWatchDogEvent(ANRError anrError) {
        if (PatchProxy.proxy(new Object[]{anrError}, this, changeQuickRedirect, false, 107011, new Class[]{ANRError.class}, Void.TYPE).isSupported) {
            return;
        }
        AnrInfo monitorInfo = new AnrInfo();
        // A cause's stack trace stands in for the main stack, so the main thread is not sampled.
        // Without a cause, buildBaseAnrInfo samples the main thread as it is now.
        if (anrError.getCause() != null) {
            StackTraceElement[] anrStacks = anrError.getCause().getStackTrace();
            StringBuilder mMainStacks = new StringBuilder();
            for (StackTraceElement element : anrStacks) {
                mMainStacks.append(element.toString());
                mMainStacks.append("\r\n");
            }
            monitorInfo.setMainStack(mMainStacks.toString());
            buildBaseAnrInfo(monitorInfo, false);
        } else {
            buildBaseAnrInfo(monitorInfo, true);
        }
        notifyAnrCatchListener(monitorInfo);
        InfoWriter.saveInfo(monitorInfo);
    }
}
