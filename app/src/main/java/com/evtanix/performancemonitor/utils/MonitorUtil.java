/*
 * Gathers small helpers for performance reporting: an identifier built from a timestamp and a
 * random number, trimming of large report text, and escaping of '+' in URLs. It also reads device
 * figures from sysfs, /proc/meminfo and ActivityManager. The methods share no state and can be
 * called in any order. Memory figures are given in kilobytes, and the core count falls back to 1
 * when the CPU directory cannot be listed.
 */
package com.evtanix.performancemonitor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class MonitorUtil {

    /**
     * 获取时间戳
     */
    public static String getTimeString() {
        // Uses the default time zone and yields 14 digits, from year through second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }

    /**
     * 获取随机数
     */
    public static String randomString() {
        // nextInt(8999) + 1000 gives 1000 to 9998, always four digits. Seeding with the current
        // time makes calls in the same millisecond return the same number.
        int randomNumber = new Random(System.currentTimeMillis()).nextInt(8999) + 1000;
        return randomNumber + "";
    }

    /**
     * 生成时间戳加随机数的标识
     */
    public static String getQualifier() {
        // The result is 18 digits: 14 of time followed by 4 random.
        return getTimeString() + randomString();
    }

    /**
     * 判断字符串为空
     */
    public static boolean isStringEmpty(String info) {
        return info == null || info.length() == 0;
    }

    /**
     * 截取字符串头和尾
     */
    public static String takeHeadAndTail(StringBuffer file) {
        String shortStr = "";
        int len = file.length();
        int maxSize = 30000;
        int subSize = 10000;
        // Text over 30000 chars keeps its first and last 10000. For a length of 35000 that is
        // chars 0-9999 plus 25000-34999, 20000 in total, while text of exactly 30000 passes
        // unchanged.
        if (len > maxSize) {
            shortStr += file.substring(0, subSize);
            shortStr += file.substring(len - subSize, len);
        } else {
            return file.toString();
        }
        return shortStr;
    }

    /**
     * 按照限制大小截取字符串
     */
    public static String sunStringByLimit(StringBuffer info) {
        String result = info.toString();
        // The limit is checked on the encoded byte length, but the cut is made by char count.
        if (result.getBytes().length > 30000) {
            result = info.substring(0, 30000);
        }
        return result;
    }

    /**
     * 对url做+号转义
     */
    public static String urlEncodingPlus(String url) {
        // Only '+' is escaped, so a form decoder reads it as a plus and not as a space.
        return url.replace("+", "%2B");
    }

    public static int getNumCores() {
        try {
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches must match the whole name, so cpu0 to cpuN count while
                    // cpufreq and cpuidle do not.
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File(CPU_INFO_PATH);
            File[] files = dir.listFiles(new CpuFilter());
            // If listing fails, listFiles returns null and the resulting NullPointerException is
            // caught, which leaves the fallback of 1.
            return files.length;
        } catch (Exception e) {
            PMLog.e("UTILS", "getNumCores exception: ", e);
        }
        return 1;
    }

    public static long getTotleMemory() {
        FileReader fileReader = null;
        long totalSize = -1;
        try {
            fileReader = new FileReader(MEM_INFO_PATH);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String line = "";
            line = bufferedReader.readLine();
            if (line != null) {
                // The first line of /proc/meminfo is MemTotal, such as "MemTotal: 3891740 kB", so
                // index 1 holds the total in kilobytes. The value stays -1 if the file cannot be
                // read or is empty.
                String[] arrMesssage = line.split("\\s+");
                totalSize = Integer.valueOf(arrMesssage[1]);
            }
            bufferedReader.close();

        } catch (IOException e) {
            PMLog.e("UTILS", "getTotalMemory exception: ", e);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    PMLog.e("UTILS", "close localFileReader exception: ", e);
                }
            }
        }
        return totalSize;
    }

    public static long getFreeMemory() {
        ActivityManager activityManager = (ActivityManager) PerformanceMonitor.getPMContext()
                .provideContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // availMem is in bytes, so dividing by 1024 gives kilobytes to match getTotleMemory.
        return info.availMem / 1024;
    }

    public static long getUsedMemory(Context context) {
        int pid = android.os.Process.myPid();
        long usedMemory = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = PrivacyProxy.getRunningAppProcesses(activityManager);
        // Only the entry matching this process's pid is used. dalvikPrivateDirty is in kilobytes,
        // and 0 is returned if the process is not in the list.
        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            int currentPid = procInfo.pid;
            if (pid != currentPid) {
                continue;
            }
            int[] pidArray = new int[]{currentPid};
            Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pidArray);
            usedMemory = memoryInfoArray[0].dalvikPrivateDirty;
        }
        return usedMemory;
    }

    private static final String CPU_INFO_PATH = "/sys/devices/system/cpu/";

    private static final String MEM_INFO_PATH = "/proc/meminfo";


}
