/*
 * Keeps a registry of updatable files, each described by a FileConfig, and gives callers a load
 * callback or an InputStream for a file looked up by its relative path. init loads a native
 * library and posts a POST request for the server's file list. NotifyHttpFinish passes the reply
 * to parseFileList, which merges it into fileConfigs, then runs this object on a thread pool so
 * that run calls checkAsync on every config. Configs requested before they are known wait in
 * pendingConfigs and move into fileConfigs when initConfigs or parseFileList meets the same
 * relative path. A read/write lock guards both lists, and context, assetManager and the cookie
 * listener feed every config built later.
 */
package com.evtanix.ifind.fileupdate;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.model.FileUpdateModel;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.fileupdate.FileUpdateParams;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, from getInstance, serves three roles: the HTTP callback for the file-list
 * request, the Runnable for the update pass and the FileUpdateCtrlInterface that callers use.
 */
public final class FileUpdateCtrl implements IHttpNofity, Runnable, FileUpdateCtrlInterface {
    private static volatile FileUpdateCtrl instance;
    /**
     * Set from FileCodeConfigParser when the singleton is built; log writes only while this is
     * true.
     */
    public static boolean isDebug;
    private static final String CACHE_DIR_NAME = "fileupdate_cache";
    private static final String FILE_DIR_NAME = "fileupdate";
    /**
     * groupIds and picTitles are filled side by side by parseFileList and cleared at the start of
     * each parse, so an index into picTitles is a position among the objects of the last parsed
     * list.
     */
    private List<String> groupIds = new ArrayList<>();
    private List<String> picTitles = new ArrayList<>();
    private AssetManager assetManager;
    public static final String TAG = "fileupdate";
    /**
     * Holds the index that EQHttpManager.sendPost returned in init; NotifyHttpFinish ignores any
     * completion whose index differs.
     */
    private int timelistRequestIndex;
    /**
     * Configs taken from the bundled config beans or from the server list, including
     * FileGroupConfig entries that hold child configs; initConfigs replaces the whole list.
     */
    private List<FileConfig> fileConfigs;
    private List<OnFileUpdateListDownloadListener> downloadListeners;
    private FileUpdateModel model;
    /**
     * Configs created on demand for paths not yet in fileConfigs; a later lookup for the same path
     * reuses the entry instead of building another.
     */
    private LinkedList<FileConfig> pendingConfigs;
    private Context context;
    /**
     * Set by startDownloadThread and cleared by run after one pass.
     */
    private boolean pendingUpdate;
    /**
     * Default listener until setCookieListener installs another.
     */
    private OnGetCookieListener cookieListener = new OnGetCookieListener() {
        @Override
        public String getCookie() {
            return "";
        }
    };
    /**
     * Written only by the ReLinker callbacks in loadNativeLibrary: true on success and false on
     * failure, so this flag, not the return of that method, records the outcome.
     */
    static volatile boolean libLoaded;

    /**
     * The debug flag is read first so that log works from the start; all three lists begin empty.
     */
    private FileUpdateCtrl() {
        isDebug = FileCodeConfigParser.getInstance().isDebug();
        this.fileConfigs = new ArrayList();
        this.downloadListeners = new ArrayList();
        this.pendingConfigs = new LinkedList();
    }

    public interface OnFileUpdateListDownloadListener {
        void onFinish(boolean succeed);
    }

    public interface OnGetCookieListener {
        String getCookie();
    }

    /**
     * Builds a config for a path that the bundled beans don't cover. It returns null only for a
     * null name, and each caller rules that out beforehand, so callers get a config. The relative
     * path fixes both the save path under the cache folder and the asset path under fileupdate.
     */
    private FileConfig createFileConfig(String fileName, boolean isMustNew, String fileMD5,
            String timeListUrl) {
        if (fileName == null) {
            return null;
        } else {
            FileConfig fileConfig = null;
            String shortName = fileName;
            // The short name is the part after the last slash, with the last backslash as
            // fallback: in "a/b/c.json" the last slash is at 3, giving "c.json". A name that ends
            // in a separator, such as "dir/", keeps its whole text because pos equals length minus
            // one.
            int pos = shortName.lastIndexOf("/");
            if (pos == -1) {
                pos = shortName.lastIndexOf("\\");
            }
            if (pos != -1 && pos < shortName.length() - 1) {
                shortName = shortName.substring(pos + 1);
            }
            // Type 0 selects the cache folder, so configs made here always save there, unlike
            // bean-driven configs in initConfigs, whose savePathType may select the files
            // directory.
            String saveDir = this.getSavePath(this.context, 0);
            String savePath = saveDir + File.separator + fileName;
            String assetPath = "fileupdate" + File.separator + fileName;
            fileConfig = new FileConfig();
            fileConfig.setFileName(shortName);
            fileConfig.setRelativePath(fileName);
            fileConfig.setMustUseNew(isMustNew);
            fileConfig.setMd5(fileMD5);
            fileConfig.setUrl(timeListUrl);
            // Each on-demand config starts with find strategy 3; getFileStreamInternal changes it
            // to 1 for a new config when assets are preferred.
            fileConfig.setFindStrategy(3);
            fileConfig.setAssetManager(this.assetManager);
            // getCookie is called once, when the config is built, so a later setCookieListener has
            // no effect on configs that already exist.
            fileConfig.setCookie(this.cookieListener.getCookie());
            fileConfig.setFilePaths(savePath, assetPath);
            return fileConfig;
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built object, and the second check, under the class lock, keeps two threads from each
     * creating one.
     */
    public static FileUpdateCtrl getInstance() {
        if (FileUpdateCtrl.instance == null) {
            synchronized (FileUpdateCtrl.class) {
                if (FileUpdateCtrl.instance == null) {
                    FileUpdateCtrl.instance = new FileUpdateCtrl();
                }
            }
        }

        return FileUpdateCtrl.instance;
    }

    /**
     * Guards fileConfigs, pendingConfigs and picTitles. A ReentrantReadWriteLock read lock can't
     * be upgraded, so the lookup methods release the read lock before they take the write lock to
     * add a pending config.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    /**
     * Lets the load methods move checkAsync to HexinThreadPool when the caller is on the main
     * looper.
     */
    private boolean isMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Loads "hxpatch-lib" through ReLinker with the context field as it stands when this is
     * called. The two log lines only bracket the call; the outcome lands in libLoaded.
     */
    private void loadNativeLibrary() {
        Log.i("fileupdate", "loadLibrary start time=" + System.currentTimeMillis());
        ReLinker.loadLibrary(context, "hxpatch-lib", new ReLinker.LoadListener () {
            @Override
            public void success() {
                libLoaded = true;
            }

            @Override
            public void failure(Throwable th) {
                libLoaded = false;
            }
        });
        Log.i("fileupdate", "loadLibrary end time=" + System.currentTimeMillis());
    }

    /**
     * Only the request index stored by init is handled. A reply that parses starts the update pass
     * before listeners are told of success, and a null or unparsable reply reports failure. The
     * reply object is cast to String.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {
        if (nIndex == this.timelistRequestIndex) {
            boolean succeed = false;
            if (obj != null && this.parseFileList((String) obj)) {
                this.startDownloadThread();
                succeed = true;
            } else {
                log("文件更新列表下载失败");
            }

            this.notifyDownloadListeners(succeed);
        }

    }

    /**
     * The list's monitor is held for the whole loop, and null entries are skipped; listeners run
     * on the thread that delivers the HTTP result.
     */
    private void notifyDownloadListeners(boolean succeed) {
        synchronized (this.downloadListeners) {
            int N = this.downloadListeners.size();

            for (int i = 0; i < N; ++i) {
                if (downloadListeners.get(i) != null) {
                    this.downloadListeners.get(i).onFinish(succeed);
                }
            }

        }
    }

    /**
     * Writes at info level under the fileupdate tag, with the class name as prefix, and only when
     * isDebug is true.
     */
    public static void log(String msg) {
        if (isDebug) {
            Log.i("fileupdate", "FileUpdateCtrl:" + msg);
        }

    }

    /**
     * Returns false when any segment between slashes or backslashes is "..", otherwise true.
     * "a/b.json" passes and "a/../b.json" doesn't; parseFileList builds new configs only for paths
     * that pass.
     */
    private static boolean isNestedPath(String relativePath) {
        for (String part : relativePath.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates to loadFileWithParams with showNoNetWorkInfo set to true.
     */
    @Override
    public void updateFile(final String fileRelativePath, final boolean isMustNew,
            final String fileMD5, final String fileUrl, final FileUpdateParams fileParams,
            final OnFileLoadSucceedListener listener) {
        loadFileWithParams(fileRelativePath, isMustNew, fileMD5, fileUrl, fileParams, listener,
                true);
    }

    /**
     * Opens the stream without preferring assets; needAddConfig decides whether a newly built
     * config is kept in pendingConfigs.
     */
    @Override
    public InputStream openFileStream(String fileRelativePath, boolean needAddConfig) {
        return getFileStreamInternal(fileRelativePath, needAddConfig, false);
    }

    /**
     * A config with the same path in fileConfigs or the pending configs is reused.
     */
    @Override
    public void loadFile(String fileRelativePath, OnFileLoadSucceedListener listener) {
        // A null path returns at once and never reaches the listener.
        if (fileRelativePath == null) {
            return;
        }
        boolean found = false;
        FileConfig fileConfig = null;
        // Looks in fileConfigs first, then in pendingConfigs, comparing whole relative paths;
        // unlike parseFileList, it doesn't look inside the children of group configs.
        this.readLock.lock();
        try {
            int i;
            int N;
            if (this.fileConfigs != null) {
                N = this.fileConfigs.size();
                for (i = 0; i < N; ++i) {
                    String name = this.fileConfigs.get(i).getRelativePath();
                    if (name != null && name.equals(fileRelativePath)) {
                        found = true;
                        fileConfig = this.fileConfigs.get(i);
                        break;
                    }
                }
            }

            if (!found) {
                N = this.pendingConfigs.size();

                for (i = 0; i < N; ++i) {
                    String name = this.pendingConfigs.get(i).getRelativePath();
                    if (name != null && name.equals(fileRelativePath)) {
                        found = true;
                        fileConfig = this.pendingConfigs.get(i);
                        break;
                    }
                }
            }
        } finally {
            this.readLock.unlock();
        }

        // a config found by path is reused, any other case gets a new pending config
        if (!found) {
            fileConfig = this.createFileConfig(fileRelativePath, false, null, null);
            this.writeLock.lock();
            try {
                this.pendingConfigs.add(fileConfig);
            } finally {
                this.writeLock.unlock();
            }
        }

        // Non-null on both paths here, since the null path was rejected above; the load itself
        // runs after every lock is released.
        if (fileConfig != null) {
            fileConfig.loadFile(fileRelativePath, listener);
        }

    }

    /**
     * Same as openFileStream with needAddConfig set, so a newly built config is kept in
     * pendingConfigs.
     */
    @Override
    public InputStream getFileCache(String fileName) {
        return this.openFileStream(fileName, true);
    }

    /**
     * The flag is set before submitting, so run makes its pass once the pool starts it.
     */
    public void startDownloadThread() {
        this.pendingUpdate = true;
        HexinThreadPool.getInstance().execute(this);
    }

    /**
     * Treats index as a position in the last parsed list; a negative or too-large index gives
     * null.
     */
    public String getPicTitle(int index) {
        readLock.lock();
        try {
            if (picTitles != null && picTitles.size() > index && index >= 0) {
                return picTitles.get(index);
            }
        } finally {
            readLock.unlock();
        }

        return null;
    }

    /**
     * Keeps one config per path, and what it applies depends on where the path is found. A config
     * in fileConfigs only gets the listener. A pending config gets params and listener, plus md5,
     * url and a check when fileUrl is non-null. An unknown path gets a new pending config built
     * from all the arguments.
     */
    public void loadFileWithParams(String fileRelativePath, boolean isMustNew, final String fileMD5,
            final String fileUrl, FileUpdateParams fileParams, OnFileLoadSucceedListener listener,
            boolean showNoNetWorkInfo) {
        if (fileRelativePath == null) {
            return;
        }
        boolean found = false;
        this.readLock.lock();
        try {
            int i;
            int N;
            if (this.fileConfigs != null) {
                N = this.fileConfigs.size();
                for (i = 0; i < N; ++i) {
                    String name = this.fileConfigs.get(i).getRelativePath();
                    if (name != null && name.equals(fileRelativePath)) {
                        // For a config from the beans or the server list, isMustNew, fileMD5,
                        // fileUrl and fileParams are not applied; only the listener is registered.
                        this.fileConfigs.get(i).loadFile(name, listener);
                        found = true;
                        break;
                    }
                }
            }

            if (!found) {
                N = this.pendingConfigs.size();

                for (i = 0; i < N; ++i) {
                    String name = this.pendingConfigs.get(i).getRelativePath();
                    if (name != null && name.equals(fileRelativePath)) {
                        final FileConfig fileConfig = this.pendingConfigs.get(i);
                        // The order is params, listener, then md5 and url, so the checkAsync that
                        // follows sees the new md5 and url.
                        fileConfig.applyParams(fileParams);
                        fileConfig.loadFile(fileRelativePath, listener);
                        if (fileUrl != null) {
                            fileConfig.setMd5(fileMD5);
                            fileConfig.setUrl(fileUrl);
                            // On the main thread the check goes to HexinThreadPool; on any other
                            // thread it runs inline on the caller's thread while the read lock is
                            // still held.
                            if (isMainThread()) {
                                HexinThreadPool.getInstance()
                                        .execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                fileConfig.checkAsync();
                                            }
                                        });
                            } else {
                                fileConfig.checkAsync();
                            }
                        }

                        found = true;
                        break;
                    }
                }
            }
        } finally {
            this.readLock.unlock();
        }

        // a config found by path is reused, any other case gets a new pending config
        if (!found) {
            // Never null, because a null path returned at the top.
            FileConfig fileConfig = this.createFileConfig(fileRelativePath, isMustNew, fileMD5,
                    fileUrl);
            fileConfig.applyParams(fileParams);
            this.writeLock.lock();

            try {
                this.pendingConfigs.add(fileConfig);
            } finally {
                this.writeLock.unlock();
            }

            // Same rule for the main thread as for pending configs; here the config is already in
            // pendingConfigs before the check starts, and the listener is registered after that.
            if (fileUrl != null) {
                if (isMainThread()) {
                    HexinThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            fileConfig.checkAsync();
                        }
                    });
                } else {
                    fileConfig.checkAsync();
                }
            }

            fileConfig.loadFile(fileRelativePath, listener);
        }

    }

    /**
     * Returns the stream from the matching config or from a new one, or null for a null name or
     * when openConfigStream gives null.
     */
    public InputStream getFileStreamInternal(String fileName, boolean needAddConfig,
            boolean preferAssets) {
        
        if (fileName == null) {
            return null;
        } else {
            boolean found = false;
            FileConfig fileConfig = null;
            this.readLock.lock();
            try {
                int i;
                int N;
                if (this.fileConfigs != null) {
                    N = this.fileConfigs.size();
                    for (i = 0; i < N; ++i) {
                        // fileConfig holds each element as the loop goes; if nothing matches, the
                        // pending search or the creation below replaces it before use.
                        fileConfig = this.fileConfigs.get(i);
                        if (fileConfig != null && fileConfig.getRelativePath() != null && fileConfig.getRelativePath()
                                .equals(fileName)) {
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    N = this.pendingConfigs.size();

                    for (i = 0; i < N; ++i) {
                        String name = this.pendingConfigs.get(i).getRelativePath();
                        if (name != null && name.equals(fileName)) {
                            found = true;
                            fileConfig = this.pendingConfigs.get(i);
                            break;
                        }
                    }
                }
            } finally {
                this.readLock.unlock();
            }

            // a config found by path is reused, any other case gets a new config
            if (!found) {
                fileConfig = this.createFileConfig(fileName, false, null, null);
                // Only a config created here gets strategy 1; an existing config keeps its own
                // strategy even when preferAssets is true.
                if (preferAssets) {
                    fileConfig.setFindStrategy(1);
                }

                // Without needAddConfig, the new config serves this one stream and is dropped, so
                // the next call for the same name builds another.
                if (needAddConfig) {
                    this.writeLock.lock();
                    try {
                        this.pendingConfigs.add(fileConfig);
                    } finally {
                        this.writeLock.unlock();
                    }
                }
            }

            InputStream stream = fileConfig.openConfigStream();
            if (stream != null) {
                log("getFileCache " + fileName + "is not null");
            } else {
                log("getFileCache " + fileName + "is null");
            }

            return stream;
        }
    }

    /**
     * Type 1 returns the files-directory path that EnvironmentUtils gives for "/fileupdate"; any
     * other type returns the cache folder plus fileupdate_cache. A null context falls back to
     * HXCommonContext, and if that is null too, an empty string is returned for every type.
     */
    public String getSavePath(Context context, int type) {
        if (context == null) {
            context = HXCommonContext.getContext();
        }

        if (context == null) {
            return "";
        } else {
            // Built for every type, and replaced when the type is 1.
            String savePath = context.getCacheDir() + File.separator + "fileupdate_cache";
            if (type == 1) {
                savePath = EnvironmentUtils.getFilesDirPath("/fileupdate", false);
            }

            return savePath;
        }
    }

    /**
     * Rebuilds fileConfigs from the beans in FileUpdateConfigBeanManager, after giving it this
     * context's AssetManager, which is also kept here for configs built later. With no beans,
     * fileConfigs keeps its contents; otherwise every earlier entry, including those that
     * parseFileList added, is dropped.
     */
    public void initConfigs(Context context) {
        if (context == null) {
            return;
        }
        this.assetManager = context.getAssets();
        FileUpdateConfigBeanManager.getInstance().setAssetManager(this.assetManager);
        List<FileUpdateConfigBean> configBeans = FileUpdateConfigBeanManager.getInstance().getConfigBeans();
        // The lock is taken before the null check; the early return still unlocks through finally.
        this.writeLock.lock();

        try {
            if (configBeans == null) {
                return;
            }

            this.fileConfigs = new ArrayList();

            for (int i = 0; i < configBeans.size(); ++i) {
                FileConfig fileConfig = null;
                FileUpdateConfigBean fileUpdateConfigBean = configBeans.get(i);
                // A pending config whose path equals a non-empty bean path moves into fileConfigs
                // with its listeners, and the bean's strategy, save path type and must-new flag
                // are not applied to it. For example, loadFile("a/b.json") before this call makes
                // a pending config, and a bean for "a/b.json" then moves that config instead of
                // building a new one.
                Iterator pendingIterator = this.pendingConfigs.iterator();

                while (pendingIterator.hasNext()) {
                    FileConfig fc = (FileConfig) pendingIterator.next();
                    if (fc != null && !TextUtils.isEmpty(fileUpdateConfigBean.fileRelativePath) && fileUpdateConfigBean.fileRelativePath
                            .equals(fc.getRelativePath())) {
                        fileConfig = fc;
                        break;
                    }
                }

                if (fileConfig != null) {
                    this.pendingConfigs.remove(fileConfig);
                    this.fileConfigs.add(fileConfig);
                } else {
                    // A group bean becomes a FileGroupConfig that carries only the file name and
                    // the must-new flag; each child bean becomes its own FileConfig inside it.
                    if (configBeans.get(i).group) {
                        FileGroupConfig groupConfig = new FileGroupConfig();
                        fileConfig = groupConfig;
                        groupConfig.setFileName(configBeans.get(i).fileName);
                        groupConfig.setMustUseNew(configBeans.get(i).isMustNew);
                        List<FileUpdateConfigBean> children = configBeans.get(i).children;
                        if (children != null && children.size() > 0) {
                            int N = children.size();
                            for (int j = 0; j < N; ++j) {
                                FileUpdateConfigBean bean = children.get(j);
                                // Each child uses its own savePathType, so children of one group
                                // may be saved in different folders.
                                String childSavePath = this
                                        .getSavePath(context, bean.savePathType);
                                FileConfig fc = new FileConfig();
                                fc.setFileName(bean.fileName);
                                fc.setRelativePath(bean.fileRelativePath);
                                fc.setMustUseNew(bean.isMustNew);
                                fc.setFindStrategy(bean.findStrategy);
                                fc.setAssetManager(this.assetManager);
                                fc.setCookie(this.cookieListener.getCookie());
                                String childAssetPath =
                                        "fileupdate" + File.separator + bean.fileRelativePath;
                                fc.setFilePaths(childSavePath + File.separator + bean.fileRelativePath,
                                        childAssetPath);
                                groupConfig.addConfig(fc);
                            }
                        }
                    } else {
                        // For a plain bean with relative path "x/y.json" and type 0, the file
                        // saves to the cache folder plus fileupdate_cache/x/y.json, and its asset
                        // path is fileupdate/x/y.json.
                        FileUpdateConfigBean bean = configBeans.get(i);
                        String savePath = this.getSavePath(context, bean.savePathType);
                        FileConfig fc = new FileConfig();
                        fc.setFileName(bean.fileName);
                        fc.setRelativePath(bean.fileRelativePath);
                        fc.setMustUseNew(bean.isMustNew);
                        fc.setFindStrategy(bean.findStrategy);
                        fc.setAssetManager(this.assetManager);
                        fc.setCookie(this.cookieListener.getCookie());
                        String assetPath = "fileupdate" + File.separator + bean.fileRelativePath;
                        fc.setFilePaths(savePath + File.separator + bean.fileRelativePath, assetPath);
                        fileConfig = fc;
                    }

                    this.fileConfigs.add(fileConfig);
                }
            }

        } finally {
            this.writeLock.unlock();
        }

    }

    /**
     * Merges the server's file list, a JSON array of objects, into the configs while holding the
     * write lock. It returns false only when the text is not a JSON array; a later exception is
     * printed and the result is still true.
     */
    public boolean parseFileList(String result) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(result);
        } catch (JSONException e) {
            return false;
        }
        // Read once, before the lock, with a default of true, and written into each matched
        // config.
        boolean isFileDiffEnabled = SPConfig
                .readBoolean(context, "sp_code_switch", "sp_code_switch_filediff", true);
        this.writeLock.lock();

        try {
            if (groupIds == null)
                groupIds = new ArrayList<String>();
            if (picTitles == null)
                picTitles = new ArrayList<String>();
            picTitles.clear();
            groupIds.clear();
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object == null) {
                    continue;
                }

                String file = "";
                // The group defaults to the current time in milliseconds and becomes the first
                // path segment only when the path has a slash: "img/a.png" gives "img", while
                // "a.png" keeps the timestamp.
                String group = "" + System.currentTimeMillis();
                String md5 = "";
                String name = "";
                String url = "";
                String atime = "";
                String mtime = "";
                String ctime = "";
                int size = 0;
                String startVersion = "";
                String endVersion = "";
                String supportDiff = "";
                String diffUrl = "";
                String forceUpdate = "";
                String groupId = "";
                String picTitle = "";
                try {
                    file = object.optString("file", "");
                    String[] strings = file.split("/");
                    if (strings.length >= 2) {
                        group = strings[0];
                    }

                    md5 = object.optString("md5");
                    name = object.optString("name", "");
                    // The URL is cut before the first "&hxtheme" and then formatted with the theme
                    // type, so a format specifier in the remaining part takes the theme value. The
                    // length check matters: a url of exactly "&hxtheme" splits into an empty array
                    // and leaves url empty.
                    String[] urlParams = object.optString("url", "").split("&hxtheme");
                    if (urlParams.length > 0) {
                        url = urlParams[0];
                        url = String.format(url, ThemeManager.getThemeType());
                    }
                    atime = object.optString("atime", "");
                    mtime = object.optString("mtime", "");
                    ctime = object.optString("ctime", "");
                    size = object.optInt("size", 0);
                    groupId = object.optString("groupid", "");
                    startVersion = object.optString("startversion", "");
                    endVersion = object.optString("endversion", "");
                    supportDiff = object.optString("supportdiff", "");
                    diffUrl = object.optString("diffurl", "");
                    forceUpdate = object.optString("forceupdate", "");
                    picTitle = object.optString("pictitle","");
                    // Reached only if nothing above threw, for example String.format on a bad
                    // specifier; an object that fails adds neither entry, which shifts the indices
                    // that getPicTitle reads.
                    groupIds.add(groupId);
                    picTitles.add(picTitle);
                    Log.d("MAIDIAN","pic="+picTitle+";groupid="+groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileConfig fileConfig = null;
                // Matches the file against top-level paths and against the children of each
                // FileGroupConfig; a matching child is updated in place and not added to
                // fileConfigs again.
                for (int j = 0; j < this.fileConfigs.size(); ++j) {
                    FileConfig temp = this.fileConfigs.get(j);
                    if (temp != null && temp.getRelativePath() != null && temp.getRelativePath().equals(file)) {
                        fileConfig = temp;
                        break;
                    }

                    if (temp instanceof FileGroupConfig) {
                        boolean found = false;
                        int N = ((FileGroupConfig) temp).getConfigCount();
                        if (N > 0) {
                            for (int k = 0; k < N; ++k) {
                                FileConfig ft = ((FileGroupConfig) temp).getConfig(k);
                                if (ft != null && ft.getRelativePath() != null && ft.getRelativePath().equals(file)) {
                                    fileConfig = ft;
                                    found = true;
                                    break;
                                }
                            }
                        }

                        if (found) {
                            break;
                        }
                    }
                }
                // A pending config with this path moves into fileConfigs; only when none exists is
                // a new config built.
                if (fileConfig == null) {
                    Iterator pendingIterator = this.pendingConfigs.iterator();

                    while (pendingIterator.hasNext()) {
                        FileConfig temp = (FileConfig) pendingIterator.next();
                        if (temp != null && temp.getRelativePath() != null && temp.getRelativePath().equals(file)) {
                            fileConfig = temp;
                            break;
                        }
                    }

                    if (fileConfig != null) {
                        this.pendingConfigs.remove(fileConfig);
                    } else {
                        // A bare name gets the fileupdate prefix before the config is built, so
                        // "a.json" becomes "fileupdate/a.json"; the lookups above used the name
                        // without the prefix.
                        if (file.indexOf("/") == -1) {
                            file = "fileupdate" + File.separator + file;
                        }

                        if (isNestedPath(file)) {
                            fileConfig = this.createFileConfig(file, false, null, null);
                        } else {
                            log("skip file " + file);
                        }
                    }

                    if (fileConfig != null) {
                        this.fileConfigs.add(fileConfig);
                    }
                }
                // Each field from the entry is written, replacing md5 and url values that
                // loadFileWithParams may have set earlier.
                if (fileConfig != null) {
                    fileConfig.setName(name);
                    fileConfig.setUrl(url);
                    fileConfig.setSize(size);
                    fileConfig.setAccessTime(atime);
                    fileConfig.setModifyTime(mtime);
                    fileConfig.setChangeTime(ctime);
                    fileConfig.setGroup(group);
                    fileConfig.setMd5(md5);
                    fileConfig.setStartVersion(startVersion);
                    fileConfig.setNewVersion(endVersion);
                    fileConfig.setForceUpdate(forceUpdate);
                    fileConfig.setDiffUrl(diffUrl);
                    fileConfig.setSupportDiffUpdate(supportDiff);
                    fileConfig.setDiff(isFileDiffEnabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.writeLock.unlock();
        }
        return true;
    }

    /**
     * Returns null, as do onParse and onProcessControl below; the list reply reaches this class
     * through NotifyHttpFinish.
     */
    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    /**
     * Makes one pass on the pool thread, calling checkAsync on each entry of fileConfigs, group
     * configs included; clearing the flag then ends the loop.
     */
    @Override
    public void run() {
        while (pendingUpdate) {
            for (int i = 0; i < fileConfigs.size(); i++) {
                FileConfig fileConfig = fileConfigs.get(i);
                fileConfig.checkAsync();
            }
            pendingUpdate = false;
        }
    }

    /**
     * Read by createFileConfig for new configs; configs that already exist keep the AssetManager
     * they were built with.
     */
    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored, so cookieListener is never null.
     */
    public void setCookieListener(OnGetCookieListener cookieListener) {
        if (cookieListener != null) {
            this.cookieListener = cookieListener;
        }

    }

    /**
     * Stores the model and context and loads the file code config, then posts the file-list
     * request to GlobalHandler. The POST carries the model's URL, an 8000 timeout, the current
     * cookie, and this object as the callback.
     */
    public void init(Context context, final FileUpdateModel fileUpdateModel) {
        loadNativeLibrary();
        this.model = fileUpdateModel;
        this.context = context;
        FileCodeConfigParser.getInstance().loadConfig(context);
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancels the request under the old index before a new one is sent; because
                // NotifyHttpFinish compares against the index stored here, a late reply to an
                // earlier request with a different index is ignored.
                EQHttpManager.cancelHttpRequest(timelistRequestIndex);
                timelistRequestIndex = EQHttpManager
                        .sendPost(new EQHttpReqContent("update_timelist_url",
                                        fileUpdateModel.getUrl()),
                                null, 8000, cookieListener.getCookie(), FileUpdateCtrl.this);
            }
        });
    }
}
