/*
 * Downloads one plugin's resource file described by a PluginConfigModel and reports each stage
 * through IOnLoadPluginListener. load() looks up the model and resolves its local directory into
 * localPath. It then either reports the plugin as loaded at once or hands off to startDownload,
 * which runs the HTTP download on a pool thread. When the download finishes, a file marked for
 * unzipping is checked against the model's MD5 and flattened into the same directory by unzipAll,
 * extractEntry and copyStream. markLoaded then records success in shared preferences, and cancel()
 * stops the download most recently started by this instance.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.plugins;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.model.PluginConfigModel;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>
 * 此类用于下载某个插件,当下载完成需要解压的文件自动解压缩
 *
 * {@link PluginConfigModel}
 */
public class LoadPlugin {
    /**
     * Robust hook used by every method here: each first asks PatchProxy whether a patch replaces
     * it and, when isSupported is true, returns the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written from load() on the caller's thread; each download copies it when it starts, so it
     * holds the directory of the last load() on this instance.
     */
    private Context context;
    /**
     * Volatile because cancel() may read it from a thread other than the one that started the
     * download; it stays null until startDownload runs.
     */
    volatile HttpDownLoad dowmLoad;
    /**
     * Directory resolved by the latest load(); startDownload snapshots it into downloadPath, so a
     * later load() on this instance cannot redirect a download that is already running.
     */
    String localPath;


    public LoadPlugin(Context context) {
        this.context = context;
    }

    /**
     * 根据模型，开始加载模型需要的资源
     * */
    public void load(String name, IOnLoadPluginListener listener) {
        if (PatchProxy.proxy(new Object[]{name, listener}, this, changeQuickRedirect, false, 64829, new Class[]{String.class, IOnLoadPluginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // If no config model exists for name, no listener method is called at all. When
        // syncPluginState reports the plugin ready, onLoaded fires synchronously on the caller's
        // thread and no download starts.
        PluginConfigModel model = PluginConfigManager.getInstance().getPluginConfig(context, name);
        if (model != null) {
            //解析资源的本地保存目录
            localPath = resolvePath(model.getLocalMode(), model.getLocalPath());
            // localPath is assigned before this check so that the download branch below reads the
            // directory of this model rather than one left by an earlier load().
            if (PluginConfigManager.getInstance().syncPluginState(context, name)) {
                if (listener != null) {
                    listener.onLoaded(model.getKey());
                }
            } else {
                startDownload(model, listener);
            }
        }
    }

    /**
     * Maps the location mode onto an absolute directory. "cache" prefixes the app's internal files
     * directory, and "sdcard" prefixes the external root or, when that is null, the internal cache
     * directory. Any other mode returns path unchanged; for example, mode "cache" with path
     * "plugin/a" gives <filesDir>/plugin/a.
     */
    private String resolvePath(String location, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{location, path}, this, changeQuickRedirect, false, 64831, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ("cache".equals(location)) {
            path = context.getFilesDir().getAbsolutePath() + File.separator + path;
        } else if ("sdcard".equals(location)) {
            File file = EnvironmentUtils.getExternalRootDir();
            if (file != null) {
                path = file.getAbsolutePath() + File.separator + path;
            } else {
                path = context.getCacheDir().getAbsolutePath() + File.separator + path;
            }
        }
        return path;
    }

    private void startDownload(final PluginConfigModel model, final IOnLoadPluginListener listener) {
        if (PatchProxy.proxy(new Object[]{model, listener}, this, changeQuickRedirect, false, 64832, new Class[]{PluginConfigModel.class, IOnLoadPluginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh HttpDownLoad per call; publishing it to dowmLoad before the task is queued lets
        // cancel() reach it even before the pool runs the task.
        final HttpDownLoad download = new HttpDownLoad(context);
        dowmLoad = download;
        final String downloadPath = localPath;
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                int code;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64839, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both listeners are attached before download() is called, so they are already set
                // when the download begins.
                download.setOnStartDownLoadListener(new HttpDownLoad.OnStartDownLoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64840, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onStart(model.getKey());
                        }
                    }
                });
                download.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void finish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64842, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Files that need no unzipping count as loaded without any MD5 check.
                        if (!model.isUnZip()) {
                            markLoaded(model, listener);
                            return;
                        }
                        String filePath = downloadPath + File.separator + model.getFileName();
                        File file = new File(filePath);
                        // The && chain short-circuits: the MD5 is computed only for an existing
                        // file, and unzipping runs only on a matching digest. Any failure reports
                        // onFailed and leaves the preference flag unset.
                        if (file.exists() && FileUtil.getFileMd5(file).equals(model.getMd5()) && unzipAll(filePath, downloadPath)) {
                            markLoaded(model, listener);
                        } else if (listener != null) {
                            listener.onFailed(model.getKey());
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64843, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onFailed(model.getKey());
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 64841, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            // total is the size HttpDownLoad reports for the file, read again at
                            // each progress event.
                            listener.onProgress(model.getKey(), progress, download.getFileSize());
                        }
                    }
                });
                String str = "";
                try {
                    // The model carries only a key; the actual URL comes from
                    // PublicInterface.getPageUrl.
                    str = PublicInterface.getPageUrl(model.getDownloadUrlKey());
                    code = download.download(str, model.getFileName(), downloadPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Setting code to 0 keeps the status check below from reporting this failure a
                    // second time.
                    code = 0;
                    if (listener != null) {
                        listener.onFailed(model.getKey());
                    }
                }
                // Only -1, 404 and 403 are reported here; other return codes leave the outcome to
                // the DownLoadListener callbacks.
                if ((code == -1 || code == 404 || code == 403) && listener != null) {
                    listener.onFailed(model.getKey());
                }
            }
        });
    }

    /**
     * Records success as a boolean in the "sp_app_config" preferences under "load_plugin_" plus
     * the key, e.g. key "demo" writes load_plugin_demo = true, and only then calls onLoaded.
     */
    final void markLoaded(PluginConfigModel model, IOnLoadPluginListener listener) {
        if (PatchProxy.proxy(new Object[]{model, listener}, this, changeQuickRedirect, false, 64833, new Class[]{PluginConfigModel.class, IOnLoadPluginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String key = "load_plugin_" + model.getKey();
        SPConfig.writeBoolean(context, "sp_app_config", key, true);
        if (listener != null) {
            listener.onLoaded(model.getKey());
        }
    }

    /**
     * Extracts every file entry of the archive at path into output and returns true. Directory
     * entries are skipped because getBaseName flattens all entries into one folder. An IOException
     * while opening or extracting returns false after closing the archive, while any other
     * Throwable closes it and is rethrown.
     */
    final boolean unzipAll(String path, String output) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, output}, this, changeQuickRedirect, false, 64834, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ZipFile zipFile = null;
        try {
            try {
                zipFile = new ZipFile(path);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory()) {
                        extractEntry(zipFile, entry, output);
                    }
                }
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                if (zipFile != null) {
                    try {
                        zipFile.close();
                        return false;
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                        return false;
                    }
                }
                return false;
            }
        } catch (Throwable throwable) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw throwable;
        }
    }

    private void extractEntry(ZipFile zipFile, ZipEntry entry, String nativeDir) throws IOException {
        if (PatchProxy.proxy(new Object[]{zipFile, entry, nativeDir}, this, changeQuickRedirect, false, 64835, new Class[]{ZipFile.class, ZipEntry.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The target is nativeDir plus the entry's base name, so entries from different folders
        // that share a base name write to the same file, with the later entry written last.
        try (InputStream input = zipFile.getInputStream(entry);
             OutputStream output = new FileOutputStream(new File(nativeDir, getBaseName(entry.getName())))) {
            copyStream(input, output);
        }
    }


    /**
     * Null streams make this a no-op. At end of stream it flushes and closes both wrappers, which
     * closes the streams passed in. If a read or write throws, nothing here closes them, so
     * extractEntry relies on its try-with-resources.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        if (PatchProxy.proxy(new Object[]{input, output}, this, changeQuickRedirect, false, 64836, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE).isSupported || input == null || output == null) {
            return;
        }
        BufferedInputStream in = new BufferedInputStream(input);
        BufferedOutputStream out = new BufferedOutputStream(output);
        // The buffer is sized from available(): 4096 bytes ready gives a 4096-byte buffer, and
        // 1024 is used when none are reported.
        int bufferSize = getBufferSize(in);
        byte[] bytes = new byte[bufferSize];
        while (true) {
            int count = in.read(bytes, 0, bufferSize);
            if (count != -1) {
                out.write(bytes, 0, count);
            } else {
                out.flush();
                out.close();
                in.close();
                return;
            }
        }
    }

    private int getBufferSize(InputStream in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 64837, new Class[]{InputStream.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // copyStream always passes a freshly wrapped stream, so this 0 result is not reached from
        // there.
        if (in == null) {
            return 0;
        }
        // available() only estimates the bytes readable without blocking, so it does not give the
        // entry's total size.
        int len = in.available();
        if (len <= 0) {
            return 1024;
        }
        return len;
    }

    private String getBaseName(String fileFullName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileFullName}, this, changeQuickRedirect, false, 64838, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keeps the text after the last '/'. With no slash, lastIndexOf gives -1 and the whole
        // name is kept; for example, "lib/arm/a.so" becomes "a.so".
        return fileFullName.substring(fileFullName.lastIndexOf("/") + 1);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the download most recently started on this instance is stopped; before any
        // startDownload this does nothing.
        if (dowmLoad != null) {
            dowmLoad.stopDownload();
        }
    }


    /**
     * Every callback from LoadPlugin passes the model's key, not the name given to load(). Only
     * the immediate onLoaded in load() runs on the caller's thread.
     */
    public interface IOnLoadPluginListener {
        void onStart(String key);

        void onProgress(String key, int progress, long total);

        void onLoaded(String key);

        void onFailed(String key);
    }
}
