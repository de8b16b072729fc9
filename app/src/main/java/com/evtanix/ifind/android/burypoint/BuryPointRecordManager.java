/*
 * Appends user action records to a per-day, per-user text file on external storage. recordAction
 * does nothing until setRecordEnabled(true). When recording is on, it builds a tab-separated line
 * and a file name from the date stamp and user id, and saveRecordAsync hands the write to
 * HexinThreadPool. On the pool thread the record directory is resolved from
 * HexinUtils.getStorageDir, created if external storage is mounted, and the line is appended.
 * Failures are only logged, and a record that cannot be written is dropped.
 */
package com.evtanix.ifind.android.burypoint;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BuryPointRecordManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Relative to HexinUtils.getStorageDir, which getRecordDir joins with a separator, giving
     * <storage>/hexin/burypoint/.
     */
    private static final String BURY_POINT_DIR = "hexin/burypoint/";
    private static final String FILE_EXTENSION = ".txt";
    private static final String PLATFORM = "Android";
    /**
     * Lazy singleton: the first getInstance call's context is kept as its application context, and
     * contexts passed later are ignored.
     */
    private static BuryPointRecordManager instance;
    /**
     * This name is shared by every call and set just before each async save. Each save copies it
     * when the record is queued, so a record stays in the file for its own day and user.
     */
    private static String currentFileName;
    /**
     * Cached after the first lookup that finds storage; while getStorageDir returns null it stays
     * null and is looked up again on the next call.
     */
    private static String recordDir;
    /**
     * Static and false by default, so recording stays off for every caller until
     * setRecordEnabled(true).
     */
    private static boolean recordEnabled = false;
    private Context context;

    private BuryPointRecordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean ensureDirectory(File dir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 60732, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // True only when dir is non-null, the external storage state is "mounted" and the
            // directory exists or mkdirs creates it; any exception is logged and yields false.
            if (dir != null && Environment.getExternalStorageState().equals("mounted")) {
                if (!dir.exists()) {
                    return dir.mkdirs();
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    public static String getDateStamp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60734, new Class[0], String.class);
        // Local date as eight digits, yyyyMMdd, from a new SimpleDateFormat on each call, so no
        // formatter state is shared.
        return proxy.isSupported ? (String) proxy.result : new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
    }

    public static Boolean getRecordEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60727, new Class[0], Boolean.class);
        return proxy.isSupported ? (Boolean) proxy.result : recordEnabled;
    }

    public static BuryPointRecordManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 60726, new Class[]{Context.class}, BuryPointRecordManager.class);
        if (proxy.isSupported) {
            return (BuryPointRecordManager) proxy.result;
        }
        if (instance == null) {
            instance = new BuryPointRecordManager(context);
        }
        return instance;
    }

    private String getRecordDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60731, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (recordDir == null && HexinUtils.getStorageDir() != null) {
            recordDir = HexinUtils.getStorageDir().getAbsolutePath() + File.separator + BURY_POINT_DIR;
        }
        return recordDir;
    }

    public static void setRecordEnabled(Boolean enabled) {
        if (PatchProxy.proxy(new Object[]{enabled}, null, changeQuickRedirect, true, 60728, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unboxes enabled, so passing null throws NullPointerException.
        recordEnabled = enabled.booleanValue();
    }

    private void writeToFile(String fileFolder, String fileName, String content) {
        if (PatchProxy.proxy(new Object[]{fileFolder, fileName, content}, this, changeQuickRedirect, false, 60733, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opened in append mode, so each record is added to the end of the day's file;
            // getBytes encodes with the platform default charset.
            fileOutputStream = new FileOutputStream(fileFolder + File.separator + fileName, true);
            // A null record is written as zero bytes instead of throwing.
            if (content == null) {
                content = "";
            }
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
        } catch (IOException e) {
            Log.printStackTrace(e);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    Log.printStackTrace(e2);
                }
            }
        }
    }

    @Nullable
    public void recordAction(String sessionId, String actionObj, int actionType) {
        if (PatchProxy.proxy(new Object[]{sessionId, actionObj, new Integer(actionType)}, this, changeQuickRedirect, false, 60729, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: user id "u7", empty sessionId, actionObj "login" and actionType 2 give the file
        // "<yyyyMMdd>_u7.txt" and the line "u7\tnull\tlogin\t2\tAndroid\n". An empty user id
        // becomes the literal "null" in both the file name and the line.
        if (recordEnabled) {
            String userId = MiddlewareProxy.getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "null";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getDateStamp());
            sb.append("_");
            sb.append(userId);
            sb.append(".txt");
            // The class lock makes setting currentFileName and saveRecordAsync's read of it one
            // step, so two threads recording at once cannot swap each other's file names.
            synchronized (BuryPointRecordManager.class) {
                currentFileName = sb.toString();
                saveRecordAsync(this.context, userId + '\t' + (TextUtils.isEmpty(sessionId) ? "null" : sessionId) + '\t' + actionObj + '\t' + actionType + '\t' + PLATFORM + '\n');
            }
        }
    }

    public void saveRecordAsync(final Context context, final String record) {
        if (PatchProxy.proxy(new Object[]{context, record}, this, changeQuickRedirect, false, 60730, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When saveRecordAsync is called directly before any recordAction, currentFileName is
        // still null and the written path ends in the text "null".
        final String fileName = currentFileName;
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60735, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Storage is checked on the pool thread when the task runs; if either check fails,
                // the record is dropped with no retry.
                if (HexinUtils.getStorageDir() != null && ensureDirectory(new File(getRecordDir()))) {
                    writeToFile(getRecordDir(), fileName, record);
                }
            }
        });
    }
}
