/*
 * Caches one string in a file at app_monitor/<cachePath> inside the app cache directory. read
 * returns that file's text when it exists, otherwise an asset named fileName, otherwise the value
 * the caller passes in; write replaces the cached file with new content.
 */
package com.evtanix.android.monitor.utils.cache;

import android.app.Application;
import android.text.TextUtils;

import com.evtanix.android.monitor.HXMonitor;
import com.evtanix.android.monitor.utils.HXFileIOUtils;

import java.io.File;

public class HXMonitorStrategyCache implements IFileCache<String> {

    private String filePath;
    private String fileName;

    public HXMonitorStrategyCache(Application application, String cachePath, String fileName) {
        // filePath is the cache file itself; fileName is used only as the asset name in
        // readFromDefaultFile.
        filePath = application.getCacheDir()
                + File.separator + CacheDirectory.MONITOR_DIR
                + File.separator + cachePath;
        this.fileName = fileName;
    }

    @Override
    public String read(String defaultFileName) {
        File parent = new File(filePath);
        // A directory at the path, or no file at all, skips the cache; an empty file is also
        // treated as absent.
        if (parent.isDirectory() || !parent.exists()) {
            return readFromDefaultFile(defaultFileName);
        } else {
            String jsonString = HXFileIOUtils.readFileByPath(filePath);
            if (jsonString == null || jsonString.length() == 0) {
                return readFromDefaultFile(defaultFileName);
            } else {
                return jsonString;
            }
        }
    }

    private String readFromDefaultFile(String defaultFileName) {

        HXMonitor monitor = HXMonitor.Companion.getInstance();
        if (monitor == null) {
            return defaultFileName;
        }
        String content = HXFileIOUtils.readAssetsToString(monitor.getApplication(),
                fileName);
        if (content == null) {
            return defaultFileName;
        } else {
            return content;
        }
    }

    @Override
    public void write(String content) {

        if (TextUtils.isEmpty(filePath) || content == null) {
            return;
        }

        HXFileIOUtils.writeFileFromString(new File(filePath), content);
    }
}
