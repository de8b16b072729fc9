/*
 * Resolves each broker's logo bitmap by id, using a JSON config of logo entries (id, URL, time,
 * cache file name). The constructor loads that config from the internal file and falls back to the
 * bundled asset. requestConfig refetches it over HTTP on the thread pool, merges the entries
 * through putLogoModel and saves them back. getQSLogoBitmap returns whatever image is available
 * now from memory, disk, assets or an app resource. When an entry's last request is over four
 * hours old, it also downloads the current image in the background, and reports success through
 * notifyLogoDownloadComplete.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.net.download.BitmapDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.weituo.model.QSLogoModel;
import com.evtanix.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:各个券商logo管理类
 */
public class WeituoQSLogoManager {
    public static final String TAG = "QSLogo";
    private static final String LOGO_CONFIG_FILE_NAME = "qs_logo_url.txt";
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms must pass between download attempts for one logo entry.
     */
    private static final long CACHE_VALID_MILLIS = 4 * 60 * 60 * 1000;
    private static WeituoQSLogoManager instance;

    /**
     * Keyed by qsId; a replaced entry is handed to the new model's mergeCache before removal.
     */
    private Map<String, QSLogoModel> logoModelMap = new HashMap();

    /**
     * Logo paths with a download in flight; add returns false for a path already present, so
     * overlapping getQSLogoBitmap calls start at most one download per path.
     */
    private Set<String> downloadingKeys = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Raw LogoMapChange value from the last parsed config; saveConfig writes it back unchanged.
     */
    private String logoMapChange;

    /**
     * Starts from empty collections and then loads the saved or bundled config, so the first
     * getQSLogoBitmap call can already use entries.
     */
    private WeituoQSLogoManager() {
        clearCache();
        loadConfig();
    }

    private String getLogoFileName(QSLogoModel logoModel) {
        String url = logoModel.getUrl();
        if (url.startsWith("https")) {
            return BitmapUtils.getImageFileName(url.replace("https", "http") + logoModel.getTime());
        }
        return BitmapUtils.getImageFileName(url + logoModel.getTime());
    }

    public static WeituoQSLogoManager getInstance() {
        if (null == instance) {
            instance = new WeituoQSLogoManager();
        }

        return instance;
    }

    private void clearCache() {
        logoModelMap.clear();
        downloadingKeys.clear();
    }

    /**
     * A zero time counts as never requested. Example: a request 3 hours ago is 10,800,000 ms,
     * under the limit, so no download; one 5 hours ago triggers a download.
     */
    private boolean isCacheExpired(long cacheTime) {
        long currentTime = System.currentTimeMillis();
        return cacheTime == 0 || currentTime - cacheTime > CACHE_VALID_MILLIS;
    }

    /**
     * Reads the bundled config asset, not the saved one, and takes the first item with this qsId
     * and a URL. It loads the asset image named from that item's URL and time, and returns null
     * when nothing matches or the image is missing.
     */
    private Bitmap loadAssetsLogoImage(String qsId) {
        Log.debug(TAG, "loadAssetsLogoImage ");
        Bitmap resultBitmap = null;
        String filePath = "wt_qs_logo" + File.separator + LOGO_CONFIG_FILE_NAME;
        String jsonString = FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), filePath);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray array = jsonObject.optJSONArray("LogoItems");
                int length = 0;
                if (null != array) {
                    length = array.length();
                }
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (null != item) {
                        QSLogoModel model = new QSLogoModel();
                        model.fillFromJson(item);
                        if (TextUtils.equals(model.getQsId(), qsId) && !TextUtils.isEmpty(model.getUrl())) {
                            String localLogoPath = "wt_qs_logo" + File.separator + getLogoFileName(model);
                            resultBitmap = BitmapUtils.loadBitmapFromAssets(localLogoPath, HXCommonContext.getAppContext());
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return resultBitmap;
    }

    /**
     * Tries the cache directory first, then the same relative path inside assets.
     */
    private Bitmap loadLocalLogoBitmap(Context context, String logoPath) {
        Bitmap bitmap = BitmapUtils.loadBitmapFromCache(context, logoPath);
        if (null == bitmap) {
            bitmap = BitmapUtils.loadBitmapFromAssets(logoPath, context);
        }
        return bitmap;
    }

    /**
     * Null and invalid models are ignored. A valid model replaces the entry for its qsId after
     * mergeCache receives the previous entry, which is null when there was none.
     */
    private synchronized void putLogoModel(QSLogoModel newModel) {
        if (null == newModel) {
            return;
        }

        if (newModel.isValid()) {
            QSLogoModel oldModel = logoModelMap.get(newModel.getQsId());
            newModel.mergeCache(oldModel);
            logoModelMap.put(newModel.getQsId(), newModel);
        }
    }

    /**
     * Merges rather than replaces, so entries absent from the new JSON stay in the map. A
     * JSONException stops the loop but keeps the items already merged.
     */
    private void parseConfig(String jsonString) {
        Log.debug(TAG, "parseJsonString jsonString = " + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            logoMapChange = jsonObject.optString("LogoMapChange");
            JSONArray array = jsonObject.optJSONArray("LogoItems");
            int length = 0;
            if (null != array) {
                length = array.length();
            }
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                if (null != item) {
                    QSLogoModel logoModel = new QSLogoModel();
                    logoModel.fillFromJson(item);
                    putLogoModel(logoModel);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Prefers the internal copy that saveConfig writes under the same relative path; the bundled
     * asset is read only when that copy is empty or missing.
     */
    private void loadConfig() {
        String filePath = "wt_qs_logo" + File.separator + LOGO_CONFIG_FILE_NAME;
        String jsonString = FileUtils.readFileString(HXCommonContext.getAppContext(), filePath);
        if (TextUtils.isEmpty(jsonString)) {
            Log.debug(TAG, "readQSLogoConfig from assets");
            jsonString = FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), filePath);
        } else {
            Log.debug(TAG, "readQSLogoConfig from cached");
        }
        if (!TextUtils.isEmpty(jsonString)) {
            parseConfig(jsonString);
        }
    }

    /**
     * An empty map returns early, so it never overwrites a previously saved file.
     */
    private synchronized void saveConfig() {
        Log.debug(TAG, "saveQSLogoConfig");
        if (null == logoModelMap || logoModelMap.size() <= 0) {
            return;
        }
        Iterator<String> iterator = logoModelMap.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("LogoMapChange", logoMapChange);
            JSONArray array = new JSONArray();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                array.put(logoModelMap.get(key).toJson());
            }
            jsonObject.put("LogoItems", array);

            String saveJsonString = jsonObject.toString();
            if (!TextUtils.isEmpty(saveJsonString)) {
                String filePath = "wt_qs_logo" + File.separator + LOGO_CONFIG_FILE_NAME;
                FileUtils.writeInternalString(HXCommonContext.getAppContext(), filePath, saveJsonString);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Reports whether a logo is available without a download. A null context, an empty id or an
     * empty map give false. An id with no entry, or an entry with no URL, gives true. Otherwise a
     * file of the current name must exist in the cache dir, or a non-empty asset of that name.
     */
    public boolean hasLocalLogo(Context context,String qsId) {
        if (null == context || TextUtils.isEmpty(qsId)) {
            return false;
        }
        if (WeiTuoUtil.mapSize(logoModelMap) <= 0) {
            return false;
        }

        QSLogoModel model = logoModelMap.get(qsId);
        if (model == null) {
            return true;
        }

        String remoteUrl = model.getUrl();
        if (TextUtils.isEmpty(remoteUrl)) {
            return true;
        }

        // 从硬盘，asset读取
        String fileName = getLogoFileName(model);
        String cacheFilePath = context.getCacheDir() + File.separator + "wt_qs_logo";
        File file = new File(cacheFilePath, fileName);
        if (file.exists()) {
            return true;
        }

        try {
            String assets_file = "wt_qs_logo" + File.separator + fileName;
            InputStream inputStream = context.getAssets().open(assets_file);
            if (null != inputStream && inputStream.available() > 0) {
                inputStream.close();
                return true;
            }
        } catch (IOException e) {
            Log.printStackTrace(e);
        }

        return false;
    }

    public String getLogoMapChange() {
        return logoMapChange;
    }

    /**
     * Lookup order: memory by current file name, then the cache dir or assets at logoPath, then
     * the file from an earlier download (cacheFileName), then the bundled config's asset image,
     * and finally the app resource for the broker index. A hit from the third or fourth step is
     * stored in memory under the current file name.
     */
    public Bitmap getQSLogoBitmap(final Context context, String qsId, final notifyLogoDownloadComplete
            notifyComplete) {
        Bitmap bitmap = null;
        Log.debug(TAG, "getQSLogoBitmap qsId = " + qsId);
        // Without an id, or with no config loaded, only the built-in resource is used and no
        // download is started.
        if (TextUtils.isEmpty(qsId) || WeiTuoUtil.mapSize(logoModelMap) <= 0) {
            if (null == bitmap) {
                int resourceId = TradeProxy.getQsIndex(qsId);
                bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context, resourceId);
                Log.debug(TAG, "getQSLogoBitmap from local file !");
            }
            return bitmap;
        }

        QSLogoModel model = logoModelMap.get(qsId);
        if (null == model || TextUtils.isEmpty(model.getUrl())) {
            if (null == bitmap) {
                int resourceId = TradeProxy.getQsIndex(qsId);
                bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context, resourceId);
                Log.debug(TAG, "getQSLogoBitmap from local file !");
            }
            return bitmap;
        }

        final String logoFileName = getLogoFileName(model);
        final String logoPath = "wt_qs_logo" + File.separator + logoFileName;
        final QSLogoModel qsLogoModel = model;

        Bitmap memoryBitmap = BitmapCacheManager.getInstance().getMemoryBitmap(logoFileName);
        if (null != memoryBitmap) {
            Log.debug(TAG, "getQSLogoBitmap download from current cached !");
            return memoryBitmap;
        }

        // A file at the current name means the latest image is already on disk; returning here,
        // like the memory hit above, skips the download check.
        Bitmap fileBitmap = loadLocalLogoBitmap(context, logoPath);
        if (null != fileBitmap) {
            BitmapCacheManager.getInstance().putBitmap(logoFileName, fileBitmap);
            memoryBitmap = BitmapCacheManager.getInstance().getMemoryBitmap(logoFileName);
            Log.debug(TAG, "getQSLogoBitmap download from file cached !");
            return memoryBitmap;
        }

        bitmap = loadLocalLogoBitmap(context, model.getCacheFileName());
        if (null == bitmap) {
            bitmap = loadAssetsLogoImage(model.getQsId());
        } else {
            Log.debug(TAG, "getQSLogoBitmap last from local file !");
        }

        if (null != bitmap) {
            BitmapCacheManager.getInstance().putBitmap(logoFileName, bitmap);
            bitmap = BitmapCacheManager.getInstance().getMemoryBitmap(logoFileName);
        }

        // Reached only when no image exists under the current name. Example: a fresh entry has
        // lastRequestTime 0, which counts as expired, so the first such call queues a download.
        boolean isAvaliableRequestTime = isCacheExpired(qsLogoModel.getLastRequestTime());
        if (isAvaliableRequestTime) {
            if (downloadingKeys.add(logoPath)) {
                HexinThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The time is recorded before downloading, so a failed attempt also waits
                        // four hours before the next one.
                        qsLogoModel.setLastRequestTime(System.currentTimeMillis());
                        Bitmap bitmap = BitmapDownLoad.downloadBitmapToFile(qsLogoModel.getUrl(), "wt_qs_logo",
                                null, logoFileName);
                        if (null != bitmap) {
                            Log.debug(TAG, "getQSLogoBitmap download sucess !");
                            synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                                BitmapCacheManager.getInstance().putBitmap(logoFileName, bitmap);
                            }
                            // On success, the image from the previous URL or time is deleted and
                            // the entry points at the new path; saveConfig below persists this.
                            if (!TextUtils.equals(qsLogoModel.getCacheFileName(), logoPath)) {
                                deleteCachedLogo(qsLogoModel.getCacheFileName());
                                qsLogoModel.setCacheFileName(logoPath);
                            }
                            // Runs on the pool thread, not the caller's, and only after a
                            // successful download.
                            if (null != notifyComplete) {
                                notifyComplete.onBitmapDownloadComplete(bitmap);
                            }
                        }
                        // Removed whether or not the download succeeded, so a later call after
                        // expiry can retry.
                        downloadingKeys.remove(logoPath);
                        saveConfig();
                    }
                });
            }
        } else {
            Log.debug(TAG, "getQSLogoBitmap isValidRequestTime !");
        }

        // When a download was queued, the caller gets the resource logo now and receives the new
        // image only through the callback.
        if (null == bitmap) {
            int resourceId = TradeProxy.getQsIndex(qsId);
            bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context, resourceId);
            Log.debug(TAG, "getQSLogoBitmap from local file !");
        }
        return bitmap;
    }

    private void deleteCachedLogo(String cacheLogoName) {
        String filePath = HXCommonContext.getAppContext().getCacheDir() + File.separator + cacheLogoName;
        FileConfig.deleteFile(filePath);
    }

    /**
     * An empty HTTP response leaves the map and file untouched. Otherwise entries are merged and
     * the whole map saved, so later lookups use the new URLs and times.
     */
    public void requestConfig() {
        Log.debug(TAG, "requestQSLogoConfig");
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String cfgUrl = TradeProxy.getUrlByKey("qs_logo_url", true);
                String httpResult = HttpUtils.fetchString(cfgUrl);
                if (TextUtils.isEmpty(httpResult)) {
                    return;
                }
                parseConfig(httpResult);
                saveConfig();
            }
        });
    }

    /**
     * Callback passed to getQSLogoBitmap; it is invoked on a worker thread with the freshly
     * downloaded bitmap.
     */
    public interface notifyLogoDownloadComplete {
        void onBitmapDownloadComplete(Bitmap bitmap);
    }
}
