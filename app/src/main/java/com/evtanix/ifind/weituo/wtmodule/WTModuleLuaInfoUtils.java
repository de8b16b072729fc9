/*
 * Builds a plain-text report about the trade module's bundled resources and reads its version
 * strings. getLuaInfo takes the size of the packaged weituo/resources.zip asset. It then passes
 * the unpacked resources folder under the app's files directory to getFileInfo, which walks it
 * through scanDirectory and readFileSize and collects counts, sizes and per-folder lines into one
 * FileInfo. getLocalVersion and getAssetVersion read the version text of the unpacked folder and
 * of the packaged assets.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class WTModuleLuaInfoUtils {

    private static final String TAG = "WTModuleLuaInfoUtils";

    public static StringBuilder getLuaInfo() {
        Context context = HXCommonContext.getAppContext();
        StringBuilder sb = new StringBuilder();
        // Without an application context neither the assets nor the files directory can be
        // reached, so the report is only an error marker.
        if (context == null) {
            sb.append("Lua error!!!!!");
            return sb;
        }
        sb.append("resources.zip size: ");
        try {
            InputStream inputStream = context.getAssets().open("weituo/resources.zip");
            // The size is what available() reports for the asset stream; on an IOException the
            // word "exception" is appended instead and the folder statistics still follow.
            sb.append(String.valueOf(inputStream.available()));
            inputStream.close();
        } catch (IOException e) {
            sb.append("exception");
            Log.printStackTrace(e);
        }
        FileInfo fileInfo = getFileInfo(HXCommonContext.getAppContext().getFilesDir() + File.separator + "resources");
        sb.append("\r\n");
        sb.append("resources count: ");
        sb.append(String.valueOf(fileInfo.fileCount));
        sb.append("\r\n");
        sb.append("resources size: ");
        sb.append(String.valueOf(fileInfo.totalSize));
        sb.append("\r\n");
        // details holds one "name:size" line per subdirectory, and each folder's line is followed
        // by the lines of its own subfolders.
        sb.append(fileInfo.details);
        Log.debug(TAG, "getLuaInfo:" + sb.toString());
        return sb;
    }

    public static String getLocalVersion() {
        File file = new File(HXCommonContext.getAppContext().getFilesDir() + File.separator + "resources" + File.separator + "version.txt");
        if (file.exists()) {
            return FileUtils.readString(file);
        }
        // An empty string means the unpacked folder has no version file.
        return "";
    }

    public static String getAssetVersion() {
        String assetFolder = "weituo";
        String relativePath = assetFolder + File.separator + "WTModuleVersion.txt";
        return FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), relativePath);
    }

    private static FileInfo getFileInfo(String filePath) {
        FileInfo mFileInfo = new FileInfo();
        File file = new File(filePath);
        try {
            // A path that is not a directory, including one that does not exist, is counted as one
            // file, and its size stays 0 when it is missing.
            if (file.isDirectory()) {
                scanDirectory(mFileInfo, file);
            } else {
                readFileSize(mFileInfo, file);
                mFileInfo.fileCount = 1;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return mFileInfo;
    }

    private static void scanDirectory(FileInfo info, File filePath) {
        if (info == null || !filePath.exists()) return;
        File[] fileList = filePath.listFiles();
        // Every entry is counted here, subdirectories included, and the adjustment below takes
        // each subdirectory off again, so the total counts only files. Example: a root holding
        // file a and folder d with files b and c gives 2 here, then d adds 2 - 1, for a total of
        // 3.
        info.fileCount += fileList.length;
        for (File file : fileList) {
            if (file.isDirectory()) {
                // Each subdirectory is measured into a fresh FileInfo so that its own total can be
                // written to details before it is merged into the parent.
                FileInfo fileInfo = new FileInfo();
                StringBuilder details = new StringBuilder();
                scanDirectory(fileInfo, file);
                details.append(file.getName() + ":" + fileInfo.totalSize + "\r\n");
                // 子目录本身已计入上层数量，这里减去一次
                info.fileCount += fileInfo.fileCount - 1;
                info.totalSize += fileInfo.totalSize;
                info.details.append(details).append(fileInfo.details);
            } else {
                readFileSize(info, file);
            }
        }
    }

    private static void readFileSize(FileInfo info, File file) {
        if (info == null || !file.exists()) {
            return;
        }
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() on a freshly opened stream is taken as the file's byte length.
                info.totalSize += fis.available();
            } catch (FileNotFoundException e) {
                Log.printStackTrace(e);
            } catch (IOException e) {
                Log.printStackTrace(e);
            } finally {
                try {
                    // Closing in finally releases the stream whether or not reading the size
                    // failed.
                    if (fis != null) fis.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Accumulator passed through the recursive scan; the private constructor means only this class
     * creates one.
     */
    public static class FileInfo {
        long fileCount;
        long totalSize;
        StringBuilder details = new StringBuilder();

        private FileInfo() {
        }
    }
}
