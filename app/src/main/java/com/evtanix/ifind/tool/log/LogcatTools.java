/*
 * Collects the app's diagnostic logs on external storage and uploads them. Device logcat output
 * (dumpLogcat) and buffered text go through appendToLogFile, which calls canWriteLog and
 * obtainLogFile to keep a few size-capped, timestamp-named files per prefix under the sdcard's
 * hexin/log folder; currentLogFile holds the file being appended to. The upload methods zip the
 * log or kline folder, or take the current log file, and post it as multipart form data through
 * uploadFile on HexinThreadPool, reporting the outcome by toast. Network events go one line each
 * into a per-day text file. Most methods first offer the call to PatchProxy and return its result
 * when the redirect is supported.
 */
package com.evtanix.ifind.tool.log;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogcatTools
{
    /**
     * Lazily created by the synchronized getInstance; resetInstance clears it so the next call
     * builds a fresh object.
     */
    private static LogcatTools instance;

    private static final String logDirSuffix = "/hexin/log/";
    private static final String klineDirSuffix = "/hexin/kline4/";
    /**
     * Chosen once at class load from Log.isEnabled(): 10,485,760 bytes when enabled, 40,960 bytes
     * otherwise. It caps each log file and also scales minFreeSpace and the zip limit in
     * uploadLogs.
     */
    private static final long maxLogFileSize = Log.isEnabled() ? 1024 * 1024 * 10 : 1024 * 40;// 在debug状态下最大日志文件限定为10M，正式环境限定为40kb
    /**
     * 1024 * 30 * 50 = 1,536,000 bytes, the largest kline zip that uploadKlineLogs will send.
     */
    private static final long maxKlineUploadSize = 1024 * 30 * 50;
    /**
     * Number of files per prefix that obtainLogFile keeps in the log folder once a new file
     * exists.
     */
    private static final int keepFileCount = 3;
    /**
     * Five times maxLogFileSize: 52,428,800 bytes when logging is enabled, 204,800 bytes
     * otherwise. canWriteLog refuses to write below this much free space.
     */
    private static final long minFreeSpace = maxLogFileSize * 5;
    private static final String logTag = "LogcatTools";
    /**
     * The file appendToLogFile writes to. It is replaced whenever it is missing or too full, and
     * uploadDailyErrorLog reads and deletes it on a pool thread.
     */
    private File currentLogFile;
    /**
     * Static, but the constructor replaces it with an empty buffer, so each new instance starts
     * with no pending text. uploadLogs and uploadDailyErrorLog flush its contents to a "sendlog_"
     * file.
     */
    private static StringBuffer logBuffer;

    private static final long kilobyte = 1024;
    public static final String sendLogType = "sendlog";
    /*网络日志文件前缀*/
    public static final String netLogPrefix = "net_log_";

    /**
     * SharedPreferences key under "sp_app_config" that holds the "yyyy/MM/dd" day of the last
     * successful daily upload.
     */
    private static final String uploadTimeKey = "sp_error_log_upload_time";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static synchronized void resetInstance()
    {
        if (instance != null)
        {
            instance = null;
        }
    }
    
    /**
     * Private, so instances come only from getInstance.
     */
    private LogcatTools()
    {
        logBuffer = new StringBuffer();
    }
    
    /**
     * 写入日志前，判断文件容量，必要时进行旧日志清理
     */
    private boolean canWriteLog(String logPrefix, long needSize)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logPrefix, new Long(needSize)}, this, changeQuickRedirect, false, 85135, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try
        {
            // getAvailableSpace returns -1 when the size cannot be read, which is below
            // minFreeSpace, so an unreadable card also blocks writing.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)
                    || getAvailableSpace() < minFreeSpace)
            {
                return false;
            }

            // Rotates when there is no file yet, when it was deleted outside this class, or when
            // the bytes left under maxLogFileSize are fewer than needSize.
            if (currentLogFile == null || !currentLogFile.exists()
                    || maxLogFileSize - currentLogFile.length() < needSize)
            {
                currentLogFile = obtainLogFile(logPrefix + "_", needSize);
                // Checked again because even a fresh file cannot hold a write larger than
                // maxLogFileSize, and creation may have failed.
                if (currentLogFile == null || !currentLogFile.exists()
                        || maxLogFileSize - currentLogFile.length() < needSize)
                {
                    return false;
                }
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private String formatDate(String dateFormat)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateFormat}, this, changeQuickRedirect, false, 85147, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(System.currentTimeMillis()); // 日期时间对象
        // Locale.CHINA fixes digit and name formatting regardless of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return sdf.format(date);
    }

    private File obtainLogFile(String logPrefix, long needSize)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logPrefix, new Long(needSize)}, this, changeQuickRedirect, false, 85136, new Class[]{String.class, Long.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File sdcardDir = HexinUtils.getSdcardDir();
        if (sdcardDir == null)
        {
            return null;
        }
        long timeStamp = System.currentTimeMillis();//获取当前时间
        String filePath = getLogDirPath();
        // A new file is named prefix plus the current epoch millis, so file names within one
        // prefix differ only in that number.
        String path = filePath + logPrefix + timeStamp;
        File logDir = new File(filePath);

        if (!logDir.exists()){
            logDir.mkdirs();
        }
        // 获取文件夹下的文件列表
        File[] fileList = logDir.listFiles();
        boolean needFile = true;
        File resultFile = null;
        if (fileList != null && fileList.length!=0)
        {
            int arrLength = fileList.length;
            ArrayList<String> arrayList = new ArrayList<String>();
            for(int index=0;index<arrLength;index++){
                String name = fileList[index].getName();
                // 只保留带前缀的日志文件，其余一律删除
                if (fileList[index].isFile() && name.indexOf(logPrefix) >= 0 && logPrefix.length() <= name.length())
                {
                    arrayList.add(name.substring(logPrefix.length()));
                }else{
                    fileList[index].delete();
                }
            }

            int arrSize = arrayList.size();
            if(arrSize != 0){
                // The suffixes are millisecond timestamps of the same digit count, so string order
                // matches age and the last entry is the newest file.
                Collections.sort(arrayList);
                resultFile = new File(filePath + logPrefix+arrayList.get(arrSize - 1).toString());
                // The newest file is reused if its remaining room under maxLogFileSize fits
                // needSize; otherwise a new file is needed.
                if (maxLogFileSize - resultFile.length() >= needSize){
                    needFile = false;
                }

                // Deletes the oldest files so that the count reaches keepFileCount once any new
                // file is added. With 4 files and a new file needed, 4 - 3 + 1 = 2 are removed,
                // leaving 2 plus the new one. With 1 file the result is negative and nothing is
                // deleted.
                int copyNum = arrSize - keepFileCount + (needFile ? 1 : 0);
                if(copyNum > 0){
                    for (int i=0;i<copyNum; i++){
                        File tmpResultFile = new File(filePath + logPrefix+arrayList.get(i).toString());
                        if (tmpResultFile.exists()){
                            tmpResultFile.delete();
                        }
                    }
                }
            }
        }

        if (needFile){
            resultFile = new File(path);
            try {
                // Creation failure is only printed. The returned File may then not exist, which
                // canWriteLog detects with exists().
                resultFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultFile;
    }
    
    public static synchronized LogcatTools getInstance()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 85132, new Class[]{}, LogcatTools.class);
        if (proxyResult.isSupported) {
            return (LogcatTools) proxyResult.result;
        }
        if (instance == null)
        {
            instance = new LogcatTools();
        }
        return instance;
    }

    private String getLogDirPath(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85134, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when no sdcard directory is available. Callers check for null before
        // building paths.
        if (HexinUtils.getSdcardDir() == null)
        {
            return null;
        }
        return HexinUtils.getSdcardDir().getAbsolutePath() + logDirSuffix;
    }

    private void appendToLogFile(String filePrefix, int byteRead, byte[] buffer)
    {
        if (PatchProxy.proxy(new Object[]{filePrefix, new Integer(byteRead), buffer}, this, changeQuickRedirect, false, 85138, new Class[]{String.class, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The room check uses byteRead, while the write below writes the whole buffer array.
        if (!canWriteLog(filePrefix, byteRead))
        {
            return;
        }

        FileOutputStream out = null;
        try
        {
            // Opened in append mode, so earlier lines in the file are kept. The stream is closed
            // in finally even if the write throws.
            out = new FileOutputStream(currentLogFile, true);
            out.write(buffer);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearLogBuffer(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (logBuffer != null)
        {
            logBuffer.setLength(0);
        }
    }
    
    public void clearLogcat()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        try
        {
            // Clears the device log buffer so the next dumpLogcat does not save the same lines
            // again. The process is started and not waited for.
            Runtime.getRuntime().exec("logcat -c");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存问题文件
     */
    public void clearCacheFiles(Context pContext){
        if (PatchProxy.proxy(new Object[]{pContext}, this, changeQuickRedirect, false, 85141, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            File file = new File(FileConfig.getKlineDir(pContext));
            // Only the directory's direct entries are deleted. A null listing or any other
            // exception is caught and reported by toast instead of being thrown.
            if(file.isDirectory()){
                for(File file1 : file.listFiles()){
                    file1.delete();
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(pContext, "出现异常，缓存删除失败！", 4000);
        }
    }

    /**
     * 返回当前SD卡剩余空间（字节），获取失败时返回-1
     */
    public long getAvailableSpace()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85140, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (HexinUtils.getSdcardDir() == null)
        {
            return -1;
        }
        File path = HexinUtils.getSdcardDir();
        try
        {
            // Free bytes are available blocks times block size, for example 100,000 blocks of
            // 4,096 bytes gives 409,600,000. The product is computed in long, so large cards do
            // not overflow.
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    public void recordNetLog(String type, int frameid, int instanceId, int packageId, String operate){
        if (PatchProxy.proxy(new Object[]{type, new Integer(frameid), new Integer(instanceId), new Integer(packageId), operate}, this, changeQuickRedirect, false, 85146, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!EnvironmentUtils.isExternalStorageAvailable()) {
            return;
        }
        // Net logs live under the app's files directory in log/netLog, apart from the sdcard
        // folder that the other methods rotate and zip.
        final String mLogUtil = EnvironmentUtils.getFilesDirPathWithSlash("/log/netLog");
        //判断文件夹是否存在,如果不存在则创建文件夹
        File filedir = new File(mLogUtil);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }

        //写入类型-时间戳-frameid-instanceId-packageId-operate
        final StringBuffer buffer = new StringBuffer();

        SimpleDateFormat myformat = new SimpleDateFormat("yyyy-MM-dd");
        // The HH pattern is the 24-hour clock.
        SimpleDateFormat logcatFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        // One file per calendar day, for example net_log_ followed by the yyyy-MM-dd date and
        // ".txt", so all of a day's events share a file.
        final String fileName = netLogPrefix + myformat.format(new Date()) + ".txt";
        final File logFile = new File(mLogUtil,fileName);

        // Fields are joined by "^" in the order type, time to the millisecond, frameid,
        // instanceId, packageId, operate, ending with a newline. The time is taken here on the
        // calling thread, so it records when the event was logged, not when the line was written.
        final String logLine = buffer.append(type).append("^").append(logcatFormat.format(new Date()))
                .append("^").append(frameid).append("^").append(instanceId)
                .append("^").append(packageId).append("^").append(operate).append("\n").toString();

        // The file write runs on the shared pool so the caller does not block on disk I/O. Write
        // errors are printed, and errors on close are ignored.
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85151, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FileWriter fw = null;
                try {
                    fw = new FileWriter(logFile,true);
                    fw.append(logLine);
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if (fw != null){
                        try {
                            fw.close();
                        }catch (Exception e2){

                        }
                    }
                }
            }
        });
    }

    /**
     * 将日志文件压缩并上传至服务器
     * @param zipName 压缩包的名字
     */
    public void uploadLogs(final Context appContext, final String uploadUrl, final String zipName)
    {
        if (PatchProxy.proxy(new Object[]{appContext, uploadUrl, zipName}, this, changeQuickRedirect, false, 85143, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (HexinUtils.getSdcardDir() == null) {
            return;
        }

        String logDirPath = getLogDirPath();
        if (logDirPath == null) {
            return;
        }

        // Position of "/log" in the log folder path. The zip is written in the folder above it, so
        // the archive stays out of the folder being zipped.
        final int logIndex = logDirPath.indexOf("/log");
        if (logIndex >= 0)
        {
            // Pending buffered text is written to a "sendlog_" file on the calling thread before
            // zipping starts, so it is included in the archive.
            if (logBuffer.length() > 0)
            {
                appendToLogFile(sendLogType, logBuffer.length(), logBuffer.toString().getBytes());
                clearLogBuffer();
            }
            HexinThreadPool.getExecutor().execute(new Runnable()
            {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85149, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String logDirPath = getLogDirPath();
                    if (logDirPath == null) {
                        return;
                    }
                    // For a log folder such as "/storage/x/hexin/log/", logIndex cuts it to
                    // "/storage/x/hexin", giving "/storage/x/hexin/" + zipName + ".zip".
                    String zipFilePath = logDirPath.substring(0, logIndex) + "/" + zipName + ".zip";
                    File resultFile = new File(zipFilePath);
                    if (resultFile.exists())
                    {
                        // Any earlier archive with the same name is removed first so the size
                        // check measures only the fresh zip.
                        resultFile.delete();
                    }
                    HexinUtils.zipFolder(getLogDirPath(), zipFilePath);
                    // Limit is maxLogFileSize * 3 * 30 / 100: 9,437,184 bytes when logging is
                    // enabled, 36,864 bytes otherwise. The multiplication is done before the
                    // division, so no precision is lost to integer division.
                    if (resultFile.exists() && resultFile.length() <= maxLogFileSize*3*30/100) // 如果文件存在并且没有超过大小限制的时候,才进行上传
                    {
                        if (uploadFile(uploadUrl, zipFilePath))
                        {
                            // The zip is deleted only after the server returns 200. On failure it
                            // stays until the next upload replaces it.
                            resultFile.delete();
                            ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.post_file_success), 4000);
                        }
                        else
                        {
                            ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.post_file_fail), 4000);
                        }
                    }
                    else
                    {
                        // Reached both when zipping produced no file and when the archive exceeds
                        // the limit.
                        ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.sdcard_no_file), 4000);
                    }
                }
            });
        }
    }

    /**
     * 本地日志：把本地日志目录打包上传到日志地址（upload_log_url），结果以 toast 提示。
     */
    public void uploadLocalLogs(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // The query parameter is appended straight onto the configured URL string, so that string
        // must already end where a parameter can follow.
        String uploadUrl = appContext.getString(R.string.upload_log_url) + "platform=gphone";
        // The zip name carries a yyyyMMddHHmmss stamp, giving each request its own archive name.
        uploadLogs(appContext, uploadUrl, "local_log_" + formatDate("yyyyMMddHHmmss"));
    }

    /**
     * 将 kline K线数据打包上传
     */
    public void uploadKlineLogs(final Context appContext, final String uploadUrl, final String zipName)
    {
        if (PatchProxy.proxy(new Object[]{appContext, uploadUrl, zipName}, this, changeQuickRedirect, false, 85142, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (HexinUtils.getSdcardDir() == null)
        {
            return;
        }
        String klineDir;
        try
        {
            // Exceptions thrown while reading the kline folder are caught below and shown as a
            // failure toast. Exceptions inside the queued task are not covered by that catch.
            klineDir = FileConfig.getKlineDir(appContext);
            if (TextUtils.isEmpty(klineDir))
            {
                return;
            }
            final int klineIndex = klineDir.indexOf("/kline");

            if (klineIndex >= 0)
            {
                HexinThreadPool.getExecutor().execute(new Runnable()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85148, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        String logDirPath = getLogDirPath();
                        if (logDirPath == null) {
                            return;
                        }
                        // The archive name gets a "_kline.zip" ending, so it cannot match the
                        // ".zip" name used by uploadLogs for the same zipName.
                        String zipFilePath = logDirPath.substring(0, klineIndex) + "/" + zipName + "_kline.zip";
                        File resultFile = new File(zipFilePath);
                        if (resultFile.exists())
                        {
                            resultFile.delete();
                        }
                        // Zips the kline cache folder, not the log folder.
                        HexinUtils.zipFolder(klineDir, zipFilePath);
                        // The 1,536,000-byte cap comes from maxKlineUploadSize. A missing archive
                        // and an oversized one both lead to the "no file" toast.
                        if (resultFile.exists() && resultFile.length() <= maxKlineUploadSize) // 如果文件存在并且没有超过1.5M的时候,才进行上传
                        {
                            if (uploadFile(uploadUrl, zipFilePath))
                            {
                                resultFile.delete();
                                ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.post_file_success), 4000);
                            }
                            else
                            {
                                ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.post_file_fail), 4000);
                            }
                        }
                        else
                        {
                            ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.sdcard_no_file), 4000);
                        }
                    }
                });
            }
        }
        catch (Exception ex)
        {
            ToastUtil.showToast(appContext, "出现异常，" + appContext.getResources().getString(R.string.post_file_fail), 4000);
        }
    }

    public void dumpLogcat(String logTag)
    {
        if (PatchProxy.proxy(new Object[]{logTag}, this, changeQuickRedirect, false, 85137, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try
        {
            // "-d" makes logcat print the current buffer and exit, so the read loop below ends.
            // "-v time" prefixes each line with its timestamp.
            List<String> command = new ArrayList<String>();
            command.add("logcat");
            command.add("-d");
            command.add("-v");
            command.add("time");
            
            // With a tag, "-s" silences every other tag and "tag:V" keeps all priorities of that
            // tag. Without one, the whole buffer is dumped.
            if (logTag != null && logTag.length() > 0)
            {
                command.add("-s");
                command.add(logTag + ":V");
            }
            
            Process process = Runtime.getRuntime().exec(
                    command.toArray(new String[command.size()]));
            
            byte[] byteArr = new byte[1024];
            int bytesRead = 0;
            int totalBytes = 0;
            
            InputStream inputStream = process.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            
            // The whole output is collected in memory first, so its exact size is known before
            // canWriteLog checks for room.
            while ((bytesRead = inputStream.read(byteArr)) != -1)
            {
                totalBytes += bytesRead;
                byteArrayOutputStream.write(byteArr, 0, bytesRead);
            }
            
            // The parameter hides the static field of the same name, so the class name is used
            // here to log under this class's own tag.
            Log.error(LogcatTools.logTag, "********byteRead=" + totalBytes + ","
                    + Arrays.toString(command.toArray()));
            
            inputStream.close();
            process.destroy();
            
            // The file prefix is the tag plus "_". A null tag becomes "null_" through string
            // concatenation, and an empty tag becomes "_". The logcat buffer is cleared only after
            // its content has been handed to the file.
            appendToLogFile(logTag, totalBytes, byteArrayOutputStream.toByteArray());
            clearLogcat();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void uploadDailyErrorLog(final String uploadUrl, final Context ctx)
    {
        if (PatchProxy.proxy(new Object[]{uploadUrl, ctx}, this, changeQuickRedirect, false, 85144, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads at most once per day: the stored day string is compared with today in the same
        // "yyyy/MM/dd" format.
        final String today = formatDate("yyyy/MM/dd");
        final String key = SPConfig.readString(ctx, "sp_app_config",
                uploadTimeKey);
        if (today.equals(key))
        {
            return;
        }
        String logDirPath = getLogDirPath();
        if (logDirPath == null) {
            return;
        }

        if (logDirPath.indexOf("/log") >= 0)
        {
            if (logBuffer.length() >= 0)
            {
                appendToLogFile(sendLogType, logBuffer.length(), logBuffer.toString().getBytes());
                clearLogBuffer();
            }
            HexinThreadPool.getExecutor().execute(new Runnable()
            {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85150, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Only currentLogFile, the file last written by appendToLogFile, is sent. The
                    // day is recorded and the file deleted only after a 200 response, so a failed
                    // upload is retried on a later call the same day.
                    if (currentLogFile != null && currentLogFile.exists())
                    {
                        if (uploadFile(uploadUrl, currentLogFile.getAbsolutePath()))
                        {
                            SPConfig.writeString(ctx, "sp_app_config",
                                    uploadTimeKey, today);
                            currentLogFile.delete();
                        }
                    }
                }
            });
        }
    }

    public boolean uploadFile(String actionUrl, String uploadFilePath)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{actionUrl, uploadFilePath}, this, changeQuickRedirect, false, 85145, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String end = "\r\n";
        String twoHyphens = "--";
        // The same boundary string appears in the Content-Type header and in the body markers
        // below. The form data is parsed by splitting on it.
        String boundary = "******";
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        try
        {
            URL url = new  URL(actionUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            /* 允许Input、Output，不使用Cache */
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            /* 设置传送的method=POST */
            conn.setRequestMethod("POST");
            /* setRequestProperty */
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            /* 设置DataOutputStream */
            ds = new DataOutputStream(
                    conn.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            // The single form part is named "file", and its filename is the last segment of the
            // path after "/".
            ds.writeBytes("Content-Disposition: form-data; " +
                    "name=\"file\"; "
                    + "filename=\""
                    + uploadFilePath.substring(uploadFilePath
                            .lastIndexOf("/") + 1) + "\""
                    + end);
            // A blank line ends the part headers. The raw file bytes follow directly, with no part
            // Content-Type.
            ds.writeBytes(end);
            /* 取得文件的FileInputStream */
            fStream = new FileInputStream(uploadFilePath);
            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while ((length = fStream.read(buffer)) != -1)
            {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            fStream.close();
            
            ds.writeBytes(end);
            // The closing marker "--" + boundary + "--" ends the multipart body after a final
            // CRLF.
            ds.writeBytes(twoHyphens + boundary + twoHyphens
                    + end);
            ds.flush();
            
            // Only HTTP 200 counts as success. Any other status, or any exception, returns false.
            if (conn.getResponseCode() == 200)
            {
                return true;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Both streams are closed here as well, so they are released when an exception skips
            // the closes in the try block. Closing an already-closed file stream does nothing.
            if (ds != null)
            {
                try
                {
                    ds.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (fStream != null)
            {
                try
                {
                    fStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
