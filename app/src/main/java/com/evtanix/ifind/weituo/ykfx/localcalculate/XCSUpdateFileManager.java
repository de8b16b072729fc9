/*
 * Keeps the on-device HTML calculation pages current and picks which copy a web view loads. Two
 * unpacked copies live under the app files directory: one extracted from the zip bundled in the
 * APK assets, and one from a downloaded zip. Each copy carries its own version.txt, and the
 * versions are compared part by part as dot-separated integers. downloadZip fetches a zip
 * asynchronously only when its version beats both copies, then unpacks it. The load methods first
 * refresh the asset copy, then load the downloaded page only if its version is strictly newer than
 * the asset copy's.
 */
package com.evtanix.ifind.weituo.ykfx.localcalculate;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.jsbridge.BridgeWebView;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Every method begins with a PatchProxy check; when that check reports isSupported, the method
 * returns the proxy's result and skips its own body.
 */
public class XCSUpdateFileManager {
    private static final String TAG = "XCSUpdateFileManager";
    public static ChangeQuickRedirect changeQuickRedirect;//补丁修改类型实现类对象
    private static final String CALC_DIR_NAME = "xcsCalculate"; // assets&files统一
    private static final String ASSET_CALC_DIR_NAME = "xcsAssetCalculate"; // assets&files统一
    private static final String ZIP_SUFFIX = ".zip";
    private static final String VERSION_FILE_NAME = "version.txt"; // assets&files统一
    private static final String ASSET_ANALYSIS_DIR_NAME = "localAssetAnalysis"; // assets解压Zip路径
    private static final String ASSET_ANALYSIS_ZIP_NAME = "localAssetAnalysis.zip"; // assets
    private static final String CALC_HTML_NAME = "calcLocal.html";
    private static final String DB_ADAPTER_HTML_NAME = "database_adapter.html";

    private static final String FILE_URL_PREFIX = "file://";

    /**
     * Each path below ends with a separator or a file name, so callers can append to it without
     * adding one.
     */
    private static final String FILES_DIR_PATH;  // files路径
    private static final String CALC_DIR_PATH; // xcFiles路径
    private static final String ASSET_CALC_DIR_PATH; // xcAssets路径(当前)
    private static final String LOCAL_VERSION_FILE_PATH; // files版本号路径
    private static final String ASSET_VERSION_FILE_PATH; // assets版本号路径
    private static final String LOCAL_CALC_HTML_PATH; // files-数据测算
    private static final String ASSET_CALC_HTML_PATH; // assets-数据测算
    private static final String LOCAL_DB_ADAPTER_PATH; // files-数据自测
    private static final String ASSET_DB_ADAPTER_PATH; // assets-数据自测
    /**
     * This one is relative, because it is read from the APK assets through the AssetManager, not
     * from the file system.
     */
    private static final String ASSET_ANALYSIS_VERSION_PATH; // assets路径

    private static final int ERROR_CODE_1 = -6;
    private static final int ERROR_CODE_2 = -7;
    private static final int ERROR_CODE_3 = -8;

    /**
     * These apply to the client that downloadFile builds anew for each download.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 15;
    private static final int READ_TIMEOUT_SECONDS = 15;
    private static final int WRITE_TIMEOUT_SECONDS = 15;

    static {
        // Runs on first use of the class, so the application context must already be set by then;
        // every absolute path below is resolved from the files directory.
        FILES_DIR_PATH = HXCommonContext.getAppContext().getFilesDir().getAbsolutePath() + File.separator;
        CALC_DIR_PATH = FILES_DIR_PATH + CALC_DIR_NAME + File.separator;
        ASSET_CALC_DIR_PATH = FILES_DIR_PATH + ASSET_CALC_DIR_NAME + File.separator;
        LOCAL_VERSION_FILE_PATH = CALC_DIR_PATH + VERSION_FILE_NAME;
        ASSET_VERSION_FILE_PATH = ASSET_CALC_DIR_PATH + VERSION_FILE_NAME;
        LOCAL_CALC_HTML_PATH = CALC_DIR_PATH + CALC_HTML_NAME;
        ASSET_CALC_HTML_PATH = ASSET_CALC_DIR_PATH + CALC_HTML_NAME;
        LOCAL_DB_ADAPTER_PATH =  CALC_DIR_PATH + DB_ADAPTER_HTML_NAME;
        ASSET_DB_ADAPTER_PATH =  ASSET_CALC_DIR_PATH + DB_ADAPTER_HTML_NAME;
        ASSET_ANALYSIS_VERSION_PATH = ASSET_ANALYSIS_DIR_NAME + File.separator + VERSION_FILE_NAME;
    }


    /**
     * Same as deleteVersionZip; the download callback calls it after a successful unzip, which
     * removes the zip once its contents are unpacked.
     */
    static void removeVersionZip(String version) {
        deleteVersionZip(version);
    }

    /**
     * 目标版本比资产和本地版本都新时,下载目标版本的测算Zip
     *
     * @param targetFileVersion 目标版本号
     * @param targetDownloadUrl 下载链接
     */
    public static void downloadZip(final String targetFileVersion, String targetDownloadUrl) {
        if (PatchProxy.proxy(new Object[]{targetFileVersion, targetDownloadUrl}, null, changeQuickRedirect, true, 99834, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {//补丁方法
            return;
        }
        // Nothing is downloaded unless LocalCalUtil reports qs ids.
        if (!LocalCalUtil.hasQsIds()) {
            return;
        }

        String assetVersion = FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), ASSET_ANALYSIS_VERSION_PATH);
        // The target must beat the version bundled in the APK. For example, with target 2.0 and
        // asset 1.5 the check passes; with asset 2.0 the method stops here.
        if (!isNewerVersion(targetFileVersion, assetVersion)) {
            return;
        }

        String localVersion = getCurrentLocalVersion();
        // It must also beat the already downloaded copy. With local 1.8 the download goes ahead;
        // if no local copy exists, the version is empty and counts as older.
        if (!isNewerVersion(targetFileVersion, localVersion)) {
            return;
        }
        File downLoadTargetZipFile = getVersionZipFile(targetFileVersion);
        Log.info(TAG, "downLoadTargetZipFile = " + downLoadTargetZipFile.getAbsolutePath());
        // Returns right after the request is queued; the write and the unzip happen later on
        // OkHttp's callback thread.
        downloadFile(downLoadTargetZipFile, targetDownloadUrl, targetFileVersion);
    }

    /**
     * 比较版本号 如果v2<v1 返回 true
     */
    private static boolean isNewerVersion(String version1, String version2) {
        // Returns true only when version1 is strictly newer. Each dot-separated part must parse as
        // an integer, or parseInt throws NumberFormatException to the caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{version1, version2}, null, changeQuickRedirect, true, 99839, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty version1 is never newer, and an empty version2 loses to any non-empty version1.
        if (TextUtils.isEmpty(version1)) {
            Log.info(TAG, "version1 is null");
            return false;
        } else if (version1.equals(version2)) {
            Log.info(TAG, "two version is the same");
            return false;
        } else if (TextUtils.isEmpty(version2)) {
            Log.info(TAG, "version2 is null");
            return true;
        } else {
            String[] split1 = version1.split("\\.");
            String[] split2 = version2.split("\\.");
            int length = Math.min(split1.length, split2.length);

            int diff = 0;
            int idx = 0;
            // The loop stops at the first part that differs, so idx points at that part; when all
            // shared parts are equal, idx ends at the shorter length.
            for (; idx < length; idx++) {
                // Example: "1.2.10" against "1.2.9" gives diffs 0, 0, then 1, so the method
                // returns true. A plain string compare would have ranked "1.2.9" higher.
                diff = Integer.parseInt(split1[idx].trim()) - Integer.parseInt(split2[idx].trim());
                if (diff != 0) break;
            }

            // Shared parts are equal, so any extra parts decide. "1.2.1" against "1.2" is true,
            // because the extra 1 is above zero. "1.2.0" against "1.2" is false, because trailing
            // zeros add nothing.
            if (diff == 0) {
                for (int i = idx; i < split1.length; i++) {
                    if (Integer.parseInt(split1[i].trim()) > 0) return true;
                }
                for (int i = idx; i < split2.length; i++) {
                    if (Integer.parseInt(split2[i].trim()) > 0) return false;
                }
                return false;
            } else {
                return diff > 0;
            }

        }
    }

    /**
     * 删除本地版本的zip文件
     *
     * @param currentVersion 当前版本
     */
    private static void deleteVersionZip(String currentVersion) {
        if (PatchProxy.proxy(new Object[]{currentVersion}, null, changeQuickRedirect, true, 99838, new Class[]{String.class}, Void.TYPE).isSupported) {//补丁方法
            return;
        }
        if (!TextUtils.isEmpty(currentVersion)) {
            // Only the zip file in the files directory is removed, for example
            // xcsCalculate2.0.zip; the unpacked xcsCalculate directory stays in place.
            boolean isDelete = FileUtils.deleteRecursively(getVersionZipFile(currentVersion));
            if (isDelete) {
                Log.info(TAG, "delete currentVersionZip");
            }
        }
    }

    /**
     * 下载zip文件并解压
     *
     * @param downloadUrl-下载链接
     */
    public static void downloadFile(final File downLoadFile, String downloadUrl, final String version) {
        if (PatchProxy.proxy(new Object[]{downLoadFile, downloadUrl, version}, null, changeQuickRedirect, true, 99837, new Class[]{File.class, String.class, String.class}, Void.TYPE).isSupported) {//补丁方法
            return;
        }
        final long startTime = System.currentTimeMillis();
        Log.info(TAG, "startTime=" + startTime);
        // Each call builds its own client, with 15-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(downloadUrl).build();
        Call call = client.newCall(request);//创建请求
        // OkHttp calls one of these two methods on a background thread. Both delete the partial
        // zip on failure, so a later downloadZip starts from scratch.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 99846, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {//补丁方法
                    return;
                }
                Log.debug(TAG, "download failed");
                FileUtils.deleteRecursively(downLoadFile);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 99847, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {//补丁方法
                    return;
                }
                BufferedSink sink = null;
                try {
                    if (!response.isSuccessful()) {
                        Log.debug(TAG, "download failed, code=" + response.code());
                        FileUtils.deleteRecursively(downLoadFile);
                        return;
                    }
                    // Streams the whole body into the zip file, replacing any earlier file with
                    // the same name.
                    sink = Okio.buffer(Okio.sink(downLoadFile));
                    sink.writeAll(response.body().source());
                    // The sink is closed before unzipping so every byte is on disk. The finally
                    // block closes it once more, but that second call does nothing.
                    sink.close();
                    Log.debug(TAG, "download success " + downLoadFile.getAbsolutePath());
                    long totalTime = (System.currentTimeMillis() - startTime);
                    Log.debug(TAG, "totalTime=" + totalTime);
                    // Resolves to the same directory as CALC_DIR_PATH, without the trailing
                    // separator. unzipFile empties it first, so the local version read from it
                    // afterwards comes from the newly unpacked files.
                    String destFileDir = HXCommonContext.getAppContext().getFilesDir().getAbsolutePath() + File.separator + CALC_DIR_NAME;
                    if (unzipFile(downLoadFile, destFileDir)) {
                        Log.debug(TAG, "unzip success!");
                        // The zip is kept when unzipFile returns false. It is removed only after a
                        // successful unpack.
                        removeVersionZip(version);
                    }
                } catch (Exception e) {
                    Log.printStackTrace(e);
                    Log.debug(TAG, "download failed");
                    FileUtils.deleteRecursively(downLoadFile);
                } finally {
                    // The response is closed on every path, the early return for a non-2xx code
                    // included.
                    response.close();
                    if (sink != null) sink.close();
                }
            }
        });
    }

    /**
     * 拿到当前App资产中版本号
     */
    public static String getCurrentAssetVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99836, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads version.txt from the copy unpacked from the assets, not from the APK itself. If
        // nothing has been extracted yet, the result is whatever FileUtils.readString returns for
        // a missing file.
        File file = new File(ASSET_VERSION_FILE_PATH);
        Log.info(TAG, "getCurrentAssetVersion:" + file.getAbsolutePath());
        return FileUtils.readString(file);
    }

    /**
     * 拿到当前App本地路径中版本号
     */
    public static String getCurrentLocalVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99835, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads version.txt from the copy unpacked from the downloaded zip.
        File file = new File(LOCAL_VERSION_FILE_PATH);
        Log.info(TAG, "getCurrentLocalVersion:" + file.getAbsolutePath());
        return FileUtils.readString(file);
    }

    /**
     * 拿到指定版本的Zip文件
     */
    private static File getVersionZipFile(final String version) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 99840, new Class[]{String.class}, File.class);//补丁方法
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // The zip sits directly in the files directory, next to the xcsCalculate directory rather
        // than inside it. That way, clearing the unpack directory before an unzip leaves the zip
        // alone.
        return new File(HXCommonContext.getAppContext().getFilesDir(), CALC_DIR_NAME + version + ZIP_SUFFIX);
    }

    /**
     * 加载bizdata页面
     */
    public static void loadBizDataPage(BridgeWebView mWebView) {
        if (PatchProxy.proxy(new Object[]{mWebView}, null, changeQuickRedirect, true, 99842, new Class[]{BridgeWebView.class}, Void.TYPE).isSupported) {//补丁方法
            return;
        }
        if (mWebView != null) {
            // 首次进入app,解压assets的数据测算
            extractAssetCalculate();

            File bizDataAdaptor = new File(LOCAL_DB_ADAPTER_PATH);
            // The downloaded adapter wins only if it exists and its version is strictly newer. For
            // example, local 3.1 against asset 3.0 loads the file copy, while equal versions fall
            // back to the asset copy.
            if (bizDataAdaptor.exists() && isNewerVersion(getCurrentLocalVersion(), getCurrentAssetVersion())) {
                Log.info("LocalCalJS", "load bizdata html from file");
                mWebView.loadUrl(FILE_URL_PREFIX + bizDataAdaptor.getAbsolutePath());
            } else {
                Log.info("LocalCalJS", "load bizdata html from asset");
                mWebView.loadUrl(FILE_URL_PREFIX + ASSET_DB_ADAPTER_PATH);
            }
        }
    }

    /**
     * 加载测算页面 1:加载资产中文件 2:加载本地文件
     *
     * @param browser webview
     */
    public static void loadCalculatePage(Browser browser) {
        if (PatchProxy.proxy(new Object[]{browser}, null, changeQuickRedirect, true, 99841, new Class[]{Browser.class}, Void.TYPE).isSupported) {//补丁方法
            return;
        }
        if (browser != null) {
            // The account lookup uses 119 as passed; the page loads only if the account is
            // available and the protocol is agreed.
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            if (!LocalCalUtil.isCurrentAccountAvailable() || !LocalCalculateProtocol.hasAgreed(account)) {
                Log.info(TAG, "CurrentQs not SupportLocal");
                return;
            }

            // Returns without loading when LocalCalculateProtocol reports the agreed key for this
            // account or reports that it is already running.
            if (LocalCalculateProtocol.getInstance().isAgreedKey(account)
                    || LocalCalculateProtocol.getInstance().isRunning()) {
                return;
            }
            //同时更新下 account
            LocalCalculateProtocol.getInstance().startTimer();
            YKManager.getInstance().setSingleAccount(account);

            // 首次进入app,解压assets的数据测算
            extractAssetCalculate();

            File calcFile = new File(LOCAL_CALC_HTML_PATH);
            // Same rule as in loadBizDataPage: the downloaded calcLocal.html is used only if its
            // version is strictly newer than the extracted asset copy.
            if (calcFile.exists() && isNewerVersion(getCurrentLocalVersion(), getCurrentAssetVersion())) {
                Log.info(TAG, calcFile.getAbsolutePath() + " loadCalculateJS");
                browser.loadCustomerUrl(FILE_URL_PREFIX + calcFile.getAbsolutePath());
            } else {
                Log.info(TAG, "assets loadCalculateJS");
                browser.loadCustomerUrl(FILE_URL_PREFIX + ASSET_CALC_HTML_PATH);
            }
        }
    }

    // 解压assets文件到files目录
    private static void extractAssetCalculate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99844, new Class[0], Void.TYPE).isSupported) {//补丁方法
            return;
        }
        // Compares the version bundled in the APK assets with the extracted copy. It extracts only
        // when the bundled one is strictly newer, which includes the case where nothing was
        // extracted yet. An empty bundled version never triggers extraction.
        String assetVersion = FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), ASSET_ANALYSIS_VERSION_PATH);
        if (!isNewerVersion(assetVersion, getCurrentAssetVersion())) {
            return;
        }
        File targetAssetFile = new File(HXCommonContext.getAppContext().getFilesDir().getAbsolutePath()
                + File.separator + ASSET_CALC_DIR_NAME);
        // Clears the old extraction first, so files from an older bundle cannot outlive a new one.
        FileUtils.deleteRecursively(targetAssetFile);
        try {
            InputStream zipFile = HXCommonContext.getAppContext().getAssets().open(ASSET_ANALYSIS_DIR_NAME + File.separator + ASSET_ANALYSIS_ZIP_NAME);
            String destAssetDir = HXCommonContext.getAppContext().getFilesDir().getAbsolutePath() + File.separator + ASSET_CALC_DIR_NAME;
            // unzipStream closes the asset stream through its ZipInputStream. It also deletes the
            // partial directory itself if an entry fails.
            String assetFilePath = unzipStream(zipFile, destAssetDir);
            if (assetFilePath != null) {
                Log.info(TAG, "unZip AssetFile success!" + assetFilePath);
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Zip解压
     */
    private static boolean unzipFile(File zipFile, String destDirPath) {
        // Returns true only if unzipStream reports a first entry path. An empty archive or any
        // extraction error gives false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{zipFile, destDirPath}, null, changeQuickRedirect, true, 99843, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Removes the previous unpacked files, so a new version never mixes with leftovers from an
        // older one.
        FileUtils.deleteRecursively(new File(destDirPath));//删除之前的解压locFile
        try {
            String filePath = unzipStream(new FileInputStream(zipFile), destDirPath);
            if (filePath != null) return true;
        } catch (IOException e) {
            Log.debug(TAG, "unzip xcsZip failed");
            return false;
        }
        return false;
    }


    /**
     * @param inputStream zip输入流
     * @param destFileDir 解压文件路径
     * @return 解压第一个文件, 文件不存在或解压失败 return null
     */
    private static String unzipStream(InputStream inputStream, String destFileDir) {
        // Extracts entries in archive order under destFileDir and returns the path of the first
        // entry, whether a directory or a file. On any IOException, including an entry that
        // resolves outside destFileDir, it deletes the whole destination and returns null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, destFileDir}, null, changeQuickRedirect, true, 99845, new Class[]{InputStream.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        long totalTime = System.currentTimeMillis(); // 统计解压时间
        String return_FilePath = null;
        ZipInputStream zipInputStream = null;
        boolean is_first = true;

        try {
            zipInputStream = new ZipInputStream(inputStream);//获取ZipInputStream

            ZipEntry zipEntry = null;//循环读取压缩文件夹中每一个文件
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                Log.debug(TAG, "unZip " + zipEntry.getName());
                if (zipEntry.isDirectory()) {//如果该文件是一个文件夹
                    // For directory entries the returned path is the joined string, not a
                    // canonical or absolute one.
                    String dirs = destFileDir + File.separator + zipEntry.getName();
                    File destDir = new File(dirs);
                    // Runs before anything is created, so an entry such as "../x" makes this throw
                    // with nothing written for it.
                    checkInsideDir(destFileDir, destDir);
                    if (is_first) {
                        is_first = false;
                        return_FilePath = dirs;
                    }
                    destDir.mkdirs();

                } else {
                    File destFile = new File(destFileDir + File.separator + zipEntry.getName());
                    checkInsideDir(destFileDir, destFile);
                    // Parent directories are created here because an archive may list a file
                    // before its directory entry, or omit that entry entirely.
                    if (!destFile.exists()) {
                        String dirs = destFile.getParent();
                        File dir = new File(dirs);
                        dir.mkdirs();
                    }
                    //创建新文件
                    destFile.createNewFile();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
                        byte[] bytes = new byte[1024];//输出源数据
                        int len = 0;
                        // Reads until the end of the current entry only, since ZipInputStream
                        // returns -1 at each entry boundary.
                        while ((len = zipInputStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, len);
                        }
                        zipInputStream.closeEntry();
                        fileOutputStream.close();
                        if (is_first) {
                            is_first = false;
                            // Set only after the file is fully written, so a file that fails
                            // midway is never returned.
                            return_FilePath = destFile.getAbsolutePath();
                        }
                    }
                }
            }
        } catch (IOException e) {
            return_FilePath = null;
            // Partial output is removed, so callers never see a half-extracted directory; this
            // also deletes files extracted before the failing entry.
            FileUtils.deleteRecursively(new File(destFileDir));
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        totalTime = System.currentTimeMillis() - totalTime;
        Log.debug(TAG, "unZip finish totalTime：" + totalTime + "ms");
        return return_FilePath;
    }

    private static void checkInsideDir(String destFileDir, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison.
        String basePath = new File(destFileDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Adding the separator means a sibling such as xcsCalculateX is not taken as inside
        // xcsCalculate. The base directory itself is allowed.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry outside target dir: " + target.getPath());
        }
    }

    /**
     * Has no body, but calling it still initializes the class, which runs the static block that
     * resolves the paths.
     */
    public static void preload() {
    }
}
