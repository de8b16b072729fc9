/*
 * Keeps the remote metadata and local paths for one updatable file, and decides whether that file
 * must be downloaded again. checkAsync and loadFile start the flow. judgeCurrentFile compares the
 * real file, and then the bundled asset, against the expected md5. If neither matches,
 * dispatchDownload fetches either a diff, which is patched onto the current file, or the whole
 * file over HTTP. Each download is written to a ".cache" path and checked against md5.
 * publishCacheFile then moves the old real file to ".last" and renames the cache file into place,
 * and saveVersionFile records newVersion beside it. Waiting listeners get a stream from the real
 * file or from the find strategy; `lock` orders file swaps and reads, while `listeners` guards its
 * own list.
 */
package com.evtanix.ifind.fileupdate;

import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.HttpMethod;
import com.evtanix.app.model.IHttpNotifyWithResponse;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.fileupdate.FileUpdateParams;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.utils.PatchUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 静态文件的更新信息
 */
public class FileConfig {
    public static final String LOG_TAG = "fileupdate";
    /**
     * Static, so it is shared by every instance; each constructor overwrites it from the parser,
     * and the last one constructed decides logging for all.
     */
    public static boolean debug = false;
    /**
     * Consulted by every PatchProxy guard below; when a guard reports the call as supported, the
     * guard's result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String VERSION_SUFFIX = ".version";
    //策略信息
    public static final int STRATEGY_ASSETS = 1;// 尝试从assets中读取
    /**
     * Bit flags combined into findStrategy and tested with & in openConfigStream, so
     * STRATEGY_ASSETS | STRATEGY_CACHE gives 3 and enables both lookups.
     */
    public static final int STRATEGY_CACHE = 1 << 1; //从缓存中读取

    public static final int FIND_ASSETS = 1;
    public static final int FIND_CACHE = 2;
    /**
     * Numerically equals STRATEGY_ASSETS | STRATEGY_CACHE (1 | 2 = 3).
     */
    public static final int FIND_ASSETS_AND_CACHE = 3;

    // 不常用配置映射关系
    public static final String KEY_FILE_NAME = "config_filename";// 指定下载的名字
    public static final String KEY_VERSION = "config_version";// 指定文件的版本
    public static final String KEY_BEFORE_VERSION = "config_before_version";// 指定文件更新前的版本
    public static final String KEY_BEFORE_PATH = "config_before_path";// 指定文件更新前的路径
    public static final String KEY_PATH = "config_path";// 指定文件的路径
    public static final String KEY_START_VERSION = "startversion";// 允许下载增量的版本起始
    public static final String KEY_END_VERSION = "endversion";// 允许下载增量的版本结束
    public static final String KEY_FORCE_UPDATE = "forceupdate";// 强制更新
    public static final String KEY_SUPPORT_DIFF = "supportdiff";// 支持增量更新
    public static final String KEY_DIFF_URL = "diffurl";// diff url
    // 0表示false,1表示true
    public static final String VALUE_FALSE = "0";
    /**
     * isDiffAvailable compares forceUpdate and supportDiffUpdate against the same literals "0" and
     * "1", so the flags must be set as exactly these strings.
     */
    public static final String VALUE_TRUE = "1";
    // 增量更新相关信息 begin
    private String startVersion;
    /**
     * Target version after update; saveVersionFile writes it to the ".version" file, and
     * isLocalVersionInRange uses it as the exclusive upper bound.
     */
    private String newVersion;
    private String forceUpdate;
    private String supportDiffUpdate;
    /**
     * Base address for diff requests; downloadDiff appends an encoded version and md5 suffix to
     * it, and a null value forces a full download.
     */
    private String diffUrl;
    // 增量更新相关信息 end

    private HashMap<String, String> configMap = new HashMap<>();// 不常用配置信息

    /**
     * Also gates checkAsync: with a null url no check or download starts at all.
     */
    private String url;//远程文件地址
    private String modifyTime;//远程文件修改时间
    private String accessTime;//远程文件访问时间
    private String changeTime;//远程文件改变时间
    private int size;//文件大小
    private String group;//分组名
    private String name;//名称
    private String version;//远程文件版本号
    private String relativePath;//本地文件相对路径
    private String fileName;//本地文件名
    /**
     * Expected digest of the final file; a null or empty value makes any existing file count as up
     * to date.
     */
    private String md5;//MD5校验码

    /**
     * Path of the published real file; the ".cache", ".last", ".version" and diff paths are all
     * derived from it or from cacheFilePath.
     */
    private String filePath;//本地文件路径
    private String assetsPath;//assets路径
    /**
     * Staging path that every download, patch and asset copy writes to before publishCacheFile
     * renames it over filePath.
     */
    private String cacheFilePath;//缓存文件路径
    private final String CACHE_SUFFIX = ".cache";// 缓存文件后缀

    /**
     * Bitmask of STRATEGY_* flags consulted only by openConfigStream.
     */
    private int findStrategy;// 定位文件优先策略
    /**
     * Set to true once in checkAsync and never reset here, so each instance runs its update check
     * at most once.
     */
    private boolean downloading = false;// 是否已启动检查下载
    /**
     * Once true, loadFile answers listeners straight away instead of leaving them waiting for
     * doUpdateCheck.
     */
    private boolean checked = false;// 是否已经检查过文件更新
    /**
     * Set when the check throws or a full download yields no stream; it makes listeners fall back
     * to the find strategy.
     */
    protected boolean hasError = false;// 文件读取是否有错误
    protected boolean mustUseNew;// 文件是否必须使用新的版本，若为false，那么localstorage中的文件有可能使用旧文件
    private boolean diff;// 是否获取增量文件

    private String cookie;//cookie信息
    private boolean gzipEnabled = false;// 是否在请求头中声明支持gzip
    private String contentKeyword = null;// 地址包含该关键字时需要解码

    private int connectTimeout = 3000;// 连接超时时间
    private int soTimeout = 3000;// 读取超时时间
    private AssetManager assetManager;//asset资源管理器

    private List<OnFileLoadSucceedListener> listeners;//监听列表
    /**
     * Serializes renames in publishCacheFile with the opens in openRealFileStream and
     * readFileText, so a reader never opens the path in the middle of a swap.
     */
    private final Object lock = new Object();
    /**
     * When false, publishCacheFile leaves the downloaded file at cacheFilePath and never replaces
     * the real file.
     */
    private boolean switchToRealFile = true;// 下载好之后是否切换到正式路径
    /**
     * Local version read from the ".version" file by isLocalVersionInRange; downloadDiff uses it
     * to build the diff URL and to name the old diff history file.
     */
    private String cachedVersion;// 记录当前版本

    /**
     * Result of one md5 comparison: whether the source existed, its computed md5, and whether a
     * download is needed.
     */
    public class JudgeFile {
        public boolean exists;
        public boolean needUpdate;
        public String md5;

        JudgeFile() {}
    }

    public FileConfig() {
        // Every construction also resets the static debug flag for all instances.
        debug = FileCodeConfigParser.getInstance().isDebug();
        initConfig();
    }

    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list must exist before addListener, removeListener or notifyListeners run, because
        // each of them synchronizes on it.
        listeners = new ArrayList<>();
        gzipEnabled = FileCodeConfigParser.getInstance().isNeedDecompression();
        contentKeyword = FileCodeConfigParser.getInstance().getDecodeFlag();
    }

    /**
     * Runs on the caller's thread or on a pool thread, as chosen by checkAsync.
     */
    private void doUpdateCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // judgeCurrentFile may already have fixed the file by copying the matching asset, in
            // which case needUpdate is false and no download starts.
            JudgeFile judgeFile = judgeCurrentFile();
            if (judgeFile.needUpdate) {
                dispatchDownload(judgeFile);
            }
            // checked is set on both the success path and the exception path, so a failed check
            // still counts as finished for loadFile.
            checked = true;
        } catch (Exception e) {
            hasError = true;
            checked = true;
            logException(e);
        }
        // On error the waiting listeners are served by the find strategy instead of the real file.
        notifyListeners(hasError);
    }

    /**
     * A null judgeFile starts nothing; otherwise the diff path is tried only when isDiffAvailable
     * approves it, and downloadFull is used for everything else.
     */
    private void dispatchDownload(JudgeFile judgeFile) throws Exception {
        if (PatchProxy.proxy(new Object[]{judgeFile}, this, changeQuickRedirect, false, 62751, new Class[]{JudgeFile.class}, Void.TYPE).isSupported) {
            return;
        }
        if (judgeFile != null) {
            // isDiffAvailable also fills cachedVersion as a side effect, which downloadDiff needs
            // for its URL; that is why this order of calls matters.
            if (isDiffAvailable(judgeFile)) {
                downloadDiff(judgeFile.md5);
            } else {
                downloadFull();
            }
        }
    }

    /**
     * Every failure in this method ends in downloadFull: a null diffUrl, an exception while
     * building the request, a non-200 level, a null stream, or a failed write or patch.
     */
    private void downloadDiff(String md5) {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 62757, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        log(relativePath + "开始下载 isDiff=" + diff);
        // The cookie header is sent even when cookie is null; gzip is only advertised when the
        // parser enabled decompression.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("cookie", cookie);
        if (gzipEnabled) {
            headMap.put("Accept-Encoding", "gzip,deflate");
        }
        if (diffUrl != null) {
            try {
                // 增量地址由新版本、本地版本和md5拼接而成
                String diffUrlString = diffUrl + URLEncoder.encode("_" + newVersion + "_" + cachedVersion + "_" + this.md5, "GBK");
                EQHttpReqContent content = new EQHttpReqContent("update_request", diffUrlString);
                EQHttpManager.getInstance().sendRequestAsync(content.getRealUrl(), HttpMethod.GET, null, headMap, null,
                                connectTimeout, soTimeout, null, null, null, content.getAlertTime(), null, new IHttpNotifyWithResponse() {
                                    @Override
                                    public void onHttpFinish(int notify, Object result, int level) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(notify), result, new Integer(level)}, this, changeQuickRedirect, false, 62777, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // The callback treats level 200 as the only success value.
                                        if (level == 200) {
                                            InputStream stream = getResponseStream(result);
                                            if (stream == null) {
                                                log(relativePath + "diff下载出错,开始圈梁下载");
                                                downloadFull();
                                            } else {
                                                // isDiff=true makes writeDataToCache save the body
                                                // as a ".diff" file, patch it onto the real file,
                                                // and verify the merged result.
                                                boolean writeSuccess = writeDataToCache(urlMatchesKeyword(), stream, true);
                                                if (!writeSuccess) {
                                                    // 失败重新圈梁
                                                    downloadFull();
                                                } else {
                                                    // The cache file is published before the version is
                                                    // written, so ".version" is only updated after a
                                                    // successful swap attempt.
                                                    publishCacheFile();
                                                    saveVersionFile();
                                                }
                                                log(relativePath + "diff下载完成 " + "写入文件成功=" + writeSuccess);
                                            }
                                        } else {
                                            downloadFull();
                                        }
                                    }
                                }, true
                        );
            } catch (Exception e) {
                e.printStackTrace();
                downloadFull();
            }
        } else {
            downloadFull();
        }
    }


    /**
     * Does nothing when url is null. A missing stream sets hasError, while a non-200 level leaves
     * state unchanged.
     */
    private void downloadFull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log(relativePath + "开始下载 isDiff=" + diff);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("cookie", cookie);
        if (gzipEnabled) {
            headMap.put("Accept-Encoding", "gzip,deflate");
        }
        if (url != null) {
            EQHttpReqContent content = new EQHttpReqContent("update_request", url);
            EQHttpManager.getInstance().sendRequestAsync(content.getRealUrl(), HttpMethod.GET, null, headMap, null,
                            connectTimeout, soTimeout, null, null, null, content.getAlertTime(), null, new IHttpNotifyWithResponse() {
                                @Override
                                public void onHttpFinish(int notify, Object result, int level) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(notify), result, new Integer(level)}, this, changeQuickRedirect, false, 62776, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (level == 200) {
                                        InputStream stream = getResponseStream(result);
                                        if (stream != null) {
                                            // writeData checks the downloaded file against md5 and
                                            // deletes it on mismatch, so only verified content
                                            // reaches publishCacheFile.
                                            boolean writeSuccess = writeData(urlMatchesKeyword(), stream);
                                            log(relativePath + "下载完成, 校验下载结果为 " + writeSuccess);
                                            if (writeSuccess) {
                                                // 下载好后切换
                                                publishCacheFile();
                                                // 存储新版本信息
                                                saveVersionFile();
                                            }
                                        } else {
                                            log(relativePath + "下载出错");
                                            hasError = true;
                                        }
                                    }
                                }
                            }, true
            );
        }
    }


    /**
     * Wrapper for the full-file case: it writes straight to cacheFilePath, with no patching.
     */
    private boolean writeData(boolean isNeedDecode, InputStream stream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte)(isNeedDecode ? 1 : 0)), stream}, this, changeQuickRedirect, false, 62759, new Class[]{boolean.class, InputStream.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return writeDataToCache(isNeedDecode, stream, false);
    }

    private boolean writeDataToCache(boolean isNeedDecode, InputStream stream, boolean isDiff) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte)(isNeedDecode ? 1 : 0)), stream, new Byte((byte)(isDiff ? 1 : 0))}, this, changeQuickRedirect, false, 62760, new Class[]{boolean.class, InputStream.class,
                boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // For example, filePath "/d/a.json" gives cacheFilePath "/d/a.json.cache" and diff path
        // "/d/a.json.cache.diff".
        String writePath = isDiff ? cacheFilePath + ".diff" : cacheFilePath;
        boolean writeSuccess = writeStreamToFile(writePath, isNeedDecode, stream);
        if (writeSuccess && isDiff) {// 合并diff
            File patchFile = new File(writePath);
            // An empty diff is rejected before patching, so the caller falls back to a full
            // download.
            if (!patchFile.exists() || patchFile.length() == 0) {
                log("writeDataToCache 合并失败 diff 不存在或length==0");
                return false;
            }
            File sourceFile = new File(filePath);
            // Without a usable base file a patch cannot be applied. Deleting ".version" makes
            // isLocalVersionInRange return false next time, so later checks go straight to a full
            // download.
            if (!sourceFile.exists() || sourceFile.length() == 0) {
                log("writeDataToCache 合并失败 realFilePath 不存在或length==0");
                String versionFilePath = filePath + VERSION_SUFFIX;
                File versionFile = new File(versionFilePath);
                if (versionFile.exists()) {
                    versionFile.delete();
                }
                return false;
            }

            try {
                // Receives the current real file, the cache path and the diff path; the merged
                // output is expected at cacheFilePath, which is checked right after.
                PatchUtils.patch(filePath, cacheFilePath, writePath);
            } catch (Exception e) {
                e.printStackTrace();
                log("PatchUtils.patch() 差量文件合并失败\t" + writePath);
                ElkLogUploadManager.logWithType("ERROR", LOG_TAG, "PatchUtils.patch() 差量文件合并失败\t" + writePath);
                return false;
            }
            File resultFile = new File(cacheFilePath);
            if (!resultFile.exists()) {
                log("writeDataToCache 合并失败 filename=" + fileName);
                return false;
            } else {
                // 合并完成后删除toUpdate的文件
                File toUpdate = new File(writePath + "_" + cachedVersion);
                if (toUpdate.exists()) {
                    toUpdate.delete();
                }
                // 合并完成后将diff文件重命名为带新版本号的历史文件
                File toLocal = new File(writePath + "_" + newVersion);
                if (patchFile.exists()) {
                    patchFile.renameTo(toLocal);
                }
                // The merged file must match md5; on mismatch it is deleted and false is returned,
                // which makes downloadDiff fall back to a full download.
                JudgeFile judgeFile = judgeFile(cacheFilePath, md5);
                if (judgeFile.needUpdate) {
                    resultFile.delete();
                    return false;
                }
            }
            log("writeDataToCache 合并完成 filename=" + fileName);
        } else if (writeSuccess) {//全量下载
            // A full download that fails the md5 check is deleted and reported as failed, so
            // publishCacheFile never moves a bad file into place.
            JudgeFile judgeFile = judgeFile(cacheFilePath, md5);
            if (judgeFile.needUpdate) {
                File resultFile = new File(cacheFilePath);
                if (resultFile.exists()) {
                    resultFile.delete();
                    return false;
                }
            }
        }
        return writeSuccess;
    }

    /**
     * Deletes any existing file first, so the append-mode stream below starts from empty. Missing
     * parent directories are created.
     */
    private boolean writeStreamToFile(String filePath, boolean isNeedDecode, InputStream stream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath, new Byte((byte)(isNeedDecode ? 1 : 0)), stream}, this, changeQuickRedirect, false, 62761, new Class[]{String.class, boolean.class, InputStream.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean writeSuccess = false;
        // fis starts as the raw stream, so if decodeStream throws, the finally block still closes
        // the original stream.
        InputStream fis = stream;
        OutputStream fos = null;
        try {
            File resultFile = new File(filePath);
            File fileParent = resultFile.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            if (resultFile.exists()) {
                resultFile.delete();
            }
            // Decoding through FileUtil.decodeStream happens only when urlMatchesKeyword approved
            // it for this url.
            fis = isNeedDecode ? FileUtil.decodeStream(stream) : stream;
            fos = new FileOutputStream(resultFile, true);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // Copies in 1024-byte chunks until read returns -1; any I/O exception turns the result
            // into false.
            while ((bytesRead = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();
            writeSuccess = true;
        } catch (Exception e) {
            logException(e);
            writeSuccess = false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    logException(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    logException(e);
                }
            }
        }
        return writeSuccess;
    }

    /**
     * Accepts either an Apache HttpResponse or an OkHttp Response. Any other type, a null OkHttp
     * body, or an exception yields null, which callers treat as a failed download.
     */
    private InputStream getResponseStream(Object result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 62756, new Class[]{Object.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        InputStream stream = null;
        try {
            if (result instanceof HttpResponse) {
                HttpEntity entity = ((HttpResponse) result).getEntity();
                Header header = entity.getContentEncoding();
                String coding = header != null ? header.getValue() : null;
                // The body is wrapped in GZIPInputStream only when the Content-Encoding header
                // contains "gzip"; otherwise the raw content stream is used.
                if (coding != null && coding.contains("gzip")) {
                    stream = new GZIPInputStream(entity.getContent());
                }
                stream = (stream == null) ? entity.getContent() : stream;
            } else if (result instanceof Response) {
                String coding = ((Response) result).header("Content-Encoding");
                ResponseBody entity = ((Response) result).body();
                if (entity == null) {
                    return null;
                }
                if (coding != null && coding.contains("gzip")) {
                    stream = new GZIPInputStream(entity.byteStream());
                }
                stream = (stream == null) ? entity.byteStream() : stream;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stream = null;
        }
        return stream;
    }


    private void saveVersionFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Written beside the real file, for example "/d/a.json.version"; isLocalVersionInRange
        // reads it back as the local version.
        String versionFileString = filePath + VERSION_SUFFIX;
        FileUtil.writeStringToFile(newVersion, versionFileString);
    }


    /**
     * 输入流是否更新
     *
     * @param md5v  服务器md5值
     */
    private JudgeFile judgeStream(InputStream fisIn, String md5v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fisIn, md5v}, this, changeQuickRedirect, false, 62748, new Class[]{InputStream.class, String.class}, JudgeFile.class);
        if (result.isSupported) {
            return (JudgeFile) result.result;
        }
        // exists is always true here because the stream is already open; judgeCurrentFile later
        // overwrites it with the real file's state.
        JudgeFile judgeFile = new JudgeFile();
        judgeFile.exists = true;
        String md5 = FileUtil.getMd5(fisIn);
        judgeFile.md5 = md5;
        // A null or empty expected md5 counts as a match, so no update is requested.
        if (md5v == null || md5v.equals("") || md5.equals(md5v)) {
            judgeFile.needUpdate = false;
            return judgeFile;
        }
        judgeFile.needUpdate = true;
        return judgeFile;
    }


    /**
     * 对比指定路径文件的md5与给定md5,判断是否需要更新
     */
    private JudgeFile judgeFile(String path, String md5v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, md5v}, this, changeQuickRedirect, false, 62747, new Class[]{String.class, String.class}, JudgeFile.class);
        if (result.isSupported) {
            return (JudgeFile) result.result;
        }
        // A missing file leaves exists false and md5 null and returns needUpdate true; an existing
        // file with a null or empty expected md5 never needs an update.
        JudgeFile judgeFile = new JudgeFile();
        File file = new File(path);
        if (file.exists()) {
            judgeFile.exists = true;
            String md5 = FileUtil.getFileMd5(file);
            judgeFile.md5 = md5;
            if (md5v == null || md5v.equals("") || md5.equals(md5v)) {
                judgeFile.needUpdate = false;
                return judgeFile;
            }
        }
        judgeFile.needUpdate = true;
        return judgeFile;
    }


    private boolean isDiffAvailable(JudgeFile judgeFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{judgeFile}, this, changeQuickRedirect, false, 62754, new Class[]{JudgeFile.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Short-circuit order means isLocalVersionInRange, and its cachedVersion side effect, only
        // run when every cheaper flag already allows a diff.
        return judgeFile.exists && diff && "0".equals(forceUpdate) && "1".equals(supportDiffUpdate) && isLocalVersionInRange();
    }
    private boolean isLocalVersionInRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62752, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing ".version" file returns false without touching cachedVersion.
        String versionFilePath = filePath + VERSION_SUFFIX;
        File location = new File(versionFilePath);
        boolean basic = false;
        if (location.exists()) {
            String local = readFileText(versionFilePath);
            if (local != null) {
                // Trims whitespace and removes every backslash followed by a newline before
                // parsing.
                local = local.trim().replace("\\\n", "");
            }
            cachedVersion = local;
            // Versions compare as doubles, and unparseable text becomes 0. With startVersion "1.0"
            // and newVersion "1.5", a local "1.2" passes because 1.0 ≤ 1.2 < 1.5, while a local
            // "1.5" fails.
            double sv = parseVersionNumber(startVersion);
            double ev = parseVersionNumber(newVersion);
            // A newVersion that is missing, unparseable or "0" parses to 0 and rules out a diff.
            if (ev == 0)
                return false;
            if (TextUtils.isEmpty(local)) {
                return false;
            }
            double lv = parseVersionNumber(local);
            if (lv < ev && lv >= sv) {
                basic = true;
            } else {
                basic = false;
            }
        }
        return basic;
    }

    /**
     * Any parse failure, including a null argument (parseDouble throws NullPointerException),
     * returns 0 instead of throwing.
     */
    public double parseVersionNumber(String ver){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ver}, this, changeQuickRedirect, false, 62753, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double dv = 0;
        try {
            dv = Double.parseDouble(ver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dv;
    }

    private boolean urlMatchesKeyword() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62774, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All three must hold: the parser asks for decoding, the keyword is non-empty, and the url
        // contains it.
        return FileCodeConfigParser.getInstance().isNeedDecode() && !TextUtils.isEmpty(contentKeyword) && url != null && url.contains(contentKeyword);
    }


    /**
     * openAssets=true serves each listener through openConfigStream (find strategy); false serves
     * the real file. Each listener gets its own freshly opened stream, which may be null.
     */
    private void notifyListeners(boolean openAssets) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte)(openAssets ? 1 : 0))}, this, changeQuickRedirect, false, 62770, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    if (openAssets) {
                        listeners.get(i).onFileLoaded(openConfigStream());
                    } else {
                        listeners.get(i).onFileLoaded(openRealFileStream());
                    }
                }
            }
            // Clearing the list means each registered listener is called back at most once per
            // registration.
            listeners.clear();
        }
    }

    private void putConfig(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 62744, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null keys are ignored; null values are stored as given.
        if (key != null) {
            configMap.put(key, value);
        }
    }

    private boolean copyAssetToCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62746, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean copySuccess = false;
        // The asset is copied through writeData, so the md5 check applies; publishCacheFile
        // re-enters the same reentrant lock without blocking.
        synchronized (lock) {
            InputStream stream = FileUtil.openAssetStream(assetManager, assetsPath);
            if (stream != null) {
                if (writeData(false, stream)) {
                    publishCacheFile();
                    copySuccess = true;
                }
            }
        }
        return copySuccess;
    }

    public int getSize() {
        return size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void logException(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62764, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debug) {
            e.printStackTrace();
        }
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public void log(String log) {
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 62763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debug) {
            Log.i(LOG_TAG, this.getClass().getSimpleName() + ":" + log);
        }
    }

    /**
     * Returns null and logs when the asset cannot be opened, for example when assetsPath names no
     * asset.
     */
    private InputStream openAssetStream() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62767, new Class[0], InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        InputStream is = null;
        try {
            is = assetManager.open(assetsPath);
        } catch (Exception e) {
            log("FileConfig getAssertFileStream Exception " + relativePath);
            logException(e);
        }

        if (is != null) {
            log("FileConfig getAssertFileStream " + relativePath + " is not null");
        } else {
            log("FileConfig getAssertFileStream " + relativePath + " is null");
        }
        return is;
    }

    public String getUrl() {
        return url;
    }

    public int getFindStrategy() {
        return findStrategy;
    }

    /**
     * Order of the swap: delete the old ".last", rename the real file to ".last", then rename the
     * cache file to the real path. For example "a.json.cache" becomes "a.json" and the previous
     * "a.json" becomes "a.json.last".
     */
    public void publishCacheFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (!switchToRealFile) {
                return;
            }
            log("将文件" + relativePath + CACHE_SUFFIX + " 重命名为正式文件");
            File cacheFile = new File(cacheFilePath);
            File realFile = new File(filePath);
            // Nothing is moved when no cache file exists, so the current real file and its ".last"
            // backup stay untouched.
            if (!cacheFile.exists()) {
                return;
            }
            // 将原来的实际文件当作last备份
            File lastFile = new File(filePath + ".last");
            if (lastFile.exists()) {
                lastFile.delete();
            }
            if (realFile.exists()) {
                realFile.renameTo(lastFile);
            }
            // 将缓存文件切换到实际文件
            cacheFile.renameTo(realFile);
        }
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getStartVersion() {
        return startVersion;
    }

    public String getSupportDiffUpdate() {
        return supportDiffUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setFilePaths(String realPath, String assetPath) {
        if (PatchProxy.proxy(new Object[]{realPath, assetPath}, this, changeQuickRedirect, false, 62743, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the real path and derives the cache path from it; call this before any check,
        // because judgeCurrentFile returns early when filePath is null.
        filePath = realPath;
        cacheFilePath = realPath + CACHE_SUFFIX;
        // Leading "/" is stripped because asset paths are relative to the assets root:
        // "/conf/a.json" becomes "conf/a.json". An empty path is kept as is; assetPath must not be
        // null.
        if (assetPath.length() > 0 && assetPath.startsWith("/")) {
            assetsPath = assetPath.substring(1, assetPath.length());
        } else {
            assetsPath = assetPath;
        }
        putConfig(KEY_PATH, realPath);
    }

    public boolean isDiff() {
        return this.diff;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isMustUseNew() {
        return mustUseNew;
    }

    //////////////////////////////核心方法////////////////////////////////


    /**
     * 判断现在文件是否需要更新
     * 逻辑:  1.本地文件md5与目标md5一致 -> 不需要更新
     * 2.否则比较assets中文件的md5
     * 2.1   一致  ->  把assets下对应文件拷贝到缓存路径并切换为正式文件,返回不需要更新
     * 2.2   不一致  ->  返回需要更新
     * 3.assets中没有文件 -> 本地文件存在时返回本地结果,否则返回需要更新
     */
    public JudgeFile judgeCurrentFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62745, new Class[0], JudgeFile.class);
        if (result.isSupported) {
            return (JudgeFile) result.result;
        }
        // With no path, the empty result has needUpdate false, so doUpdateCheck starts no
        // download.
        if (filePath == null) {
            return new JudgeFile();
        }
        JudgeFile judgeFile;
        JudgeFile judgeAsset;
        judgeFile = judgeFile(filePath, md5);
        if (!judgeFile.needUpdate) {
            log(filePath + " 不需要更新");
            checked = true;
            return judgeFile;
        } else {
            boolean copySuccess = false;
            // Kept so that the result returned from the asset branch reports whether the real file
            // exists; isDiffAvailable needs a real file to patch.
            boolean localFileExists = judgeFile.exists;
            InputStream fisIn = FileUtil.openAssetStream(assetManager, assetsPath);
            if (fisIn != null) {
                judgeAsset = judgeStream(fisIn, md5);
                if (!judgeAsset.needUpdate) {
                    log(assetsPath + " 不需要更新,拷贝asstes中的到-->" + cacheFilePath);
                    // The asset matches md5, so it is copied and published instead of being
                    // downloaded; checked only becomes true if the copy succeeds.
                    copySuccess = copyAssetToCache();
                    if (copySuccess)
                        checked = true;
                } else {
                    judgeAsset.exists = localFileExists;
                    log(filePath + " 需要更新");
                }
                // 保持文件状态一致,只是用作是否需要更新标志位置而已
                return judgeAsset;
            } else {// 本地和asset中都没有文件
                // Neither a real file nor an asset exists: the result needs an update and reports
                // exists false, which rules out a diff.
                if (!judgeFile.exists) {
                    JudgeFile noExistsFile = new JudgeFile();
                    noExistsFile.needUpdate = true;
                    return noExistsFile;
                }
            }
        }
        // Reached when the real file exists but fails md5 and no asset is bundled; the result
        // still has needUpdate true and exists true.
        return judgeFile;
    }

    //////////////////////////////外部接口方法/////////////////////
    public void addListener(OnFileLoadSucceedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 62768, new Class[]{OnFileLoadSucceedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null listeners are dropped, so notifyListeners only meets entries added here.
        synchronized (listeners) {
            if (listener != null)
                listeners.add(listener);
        }
    }

    public void removeListener(OnFileLoadSucceedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 62769, new Class[]{OnFileLoadSucceedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            if (listener != null && listeners.contains(listener))
                listeners.remove(listener);
        }
    }

    /**
     * 异步检查并下载
     */
    public void checkAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The check-and-set of downloading sits under the instance monitor, so concurrent callers
        // start exactly one check.
        synchronized (this) {
            if (url == null)
                return;

            if (downloading) {
                return;
            } else {
                downloading = true;
            }
        }
        // On the main thread the check, which does file I/O and md5 hashing, moves to the pool; on
        // any other thread it runs inline and has finished before checkAsync returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62775, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    doUpdateCheck();
                }
            });
        } else {
            doUpdateCheck();
        }
    }


    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public void setConfigMap(HashMap<String, String> configMap) {
        this.configMap = configMap;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setDiff(boolean diff) {
        this.diff = diff;
    }

    public void applyParams(FileUpdateParams fileUpdateParams) {
        if (PatchProxy.proxy(new Object[]{fileUpdateParams}, this, changeQuickRedirect, false, 62773, new Class[]{FileUpdateParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument leaves both timeouts unchanged.
        if (fileUpdateParams != null) {
            connectTimeout = fileUpdateParams.getConnectionTimeout();
            soTimeout = fileUpdateParams.getSoTimeout();
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * 策略包含缓存时先读取缓存文件,没有的话再按策略从asset中读取
     */
    public InputStream openConfigStream() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62772, new Class[0], InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        // The cache flag opens the published real file, not the ".cache" staging file.
        // findStrategy 3 tries the real file and then the asset, 1 tries only the asset, and 0
        // returns null.
        if ((findStrategy & STRATEGY_CACHE) != 0) {
            log("开始查找缓存路径:" + relativePath);
            InputStream stream = openRealFileStream();
            if (stream != null)
                return stream;
        }

        if ((findStrategy & STRATEGY_ASSETS) != 0) {
            log("开始查找asserts路径:" + relativePath);
            return openAssetStream();
        }

        return null;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAccessTime() {
        return accessTime;
    }

    public void setMustUseNew(boolean mustUseNew) {
        this.mustUseNew = mustUseNew;
    }

    public HashMap<String, String> getConfigMap() {
        return configMap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setSwitchToRealFile(boolean switchToRealFile) {
        this.switchToRealFile = switchToRealFile;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 注册监听并检查更新,按检查状态回调文件流
     */
    public void loadFile(String localFile, OnFileLoadSucceedListener listener) {
        if (PatchProxy.proxy(new Object[]{localFile, listener}, this, changeQuickRedirect, false, 62771, new Class[]{String.class, OnFileLoadSucceedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is registered before the check starts, so doUpdateCheck can notify it. When
        // the check ran inline, that notification has already happened and cleared the list, and
        // the calls below find no listeners left.
        addListener(listener);
        checkAsync();
        // 已检查完毕
        if (isChecked()) {
            // 检查发生错误时按查找策略回调，否则回调正式文件
            if (hasError) {
                notifyListeners(true);
            } else {
                notifyListeners(false);
            }
        } else {
            // 没检查完毕且不要求必须使用新文件时，先按查找策略回调现有文件
            if (!mustUseNew) {
                // With mustUseNew set and the check still running, the listener waits for
                // doUpdateCheck to notify it.
                notifyListeners(true);
            }
        }
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public String getFileName() {
        return fileName;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public String getRelativePath() {
        return this.relativePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public InputStream openRealFileStream() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62765, new Class[0], InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        InputStream is = null;
        // Opening under lock keeps the open from interleaving with the renames in
        // publishCacheFile; a missing file yields null.
        synchronized (lock) {
            try {
                is = new FileInputStream(filePath);
            } catch (Exception e) {
                log("FileConfig getFileStream Exception" + relativePath);
                logException(e);
            }
        }
        if (is != null) {
            log("FileConfig getFileStream " + relativePath + " is not null");
        } else {
            log("FileConfig getFileStream " + relativePath + " is null");
        }
        return is;
    }

    public void setFindStrategy(int choose) {
        this.findStrategy = choose;
    }

    public String readFileText(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 62766, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        InputStream is = null;
        // Only the open is locked; reading happens outside the lock, and a missing file returns
        // null instead of text.
        synchronized (lock) {
            try {
                is = new FileInputStream(fileName);
            } catch (Exception e) {
                log("FileConfig getFileStream Exception" + relativePath);
                logException(e);
            }
        }
        String result = null;
        if (is != null) {
            result = FileUtil.readStreamAsString(is);
            log("FileConfig getFileStream " + relativePath + " is not null");
        } else {
            log("FileConfig getFileStream " + relativePath + " is null");
        }
        return result;
    }

    /**
     * Set from update metadata; a null value makes downloadDiff fall straight back to a full
     * download.
     */
    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public String getGroup() {
        return group;
    }

    /**
     * isDiffAvailable only permits a diff when this is exactly "0".
     */
    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMd5() {
        return md5;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    /**
     * Inclusive lower bound for the local version in isLocalVersionInRange; an unparseable value
     * acts as 0.
     */
    public void setStartVersion(String startVersion) {
        this.startVersion = startVersion;
    }

    public String getName() {
        return name;
    }

    /**
     * isDiffAvailable only permits a diff when this is exactly "1".
     */
    public void setSupportDiffUpdate(String supportDiffUpdate) {
        this.supportDiffUpdate = supportDiffUpdate;
    }
}
