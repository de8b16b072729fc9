/*
 * Manages the splash-screen ad: it fetches an ad list as JSON from a server URL, caches the raw
 * text in a cache file, parses it into per-ad models, downloads missing images into an adimages
 * folder under the app cache directory, and picks for display an ad whose time window contains the
 * current time. requestAdListData drives the refresh path: fetch, cache, parse, work out which
 * images are not yet on disk, then download them through EQDownloadManager with one shared
 * listener that counts callbacks in downCount. Once that count returns to zero,
 * notifyAdPicLoadFinish records the refresh time and deletes images no longer referenced before
 * calling every registered AdLoadFinishLister; the early-exit paths call the listeners too.
 * getOpeningPic drives the display path separately, rereading and reparsing the cache file on each
 * call, so it sees whatever the last refresh saved. Both paths share mOpenAdListModel, which every
 * parse clears and refills.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.netmodule.update.EQSiteFileFetch;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告获取内容类 信息包含：缓存和获取
 *
 */
public class OpeningAdvertising {
    private static final String TAG = "OpeningAdvertising";
    // 开屏广告列表数据Model
    private OpenAdListModel mOpenAdListModel = new OpenAdListModel();
    // 开屏广告列表数据缓存
    private static final String OPEN_AD_LIST = "open_ad_list.txt";
    /**
     * Subfolder of the app cache directory where downloaded ad images are stored under the name
     * taken from the last segment of their URL.
     */
    private static final String FOLDER = "adimages";
    /**
     * Passed to PatchProxy.proxy at the top of most methods; when the proxy reports isSupported,
     * the method returns the proxy's result, or returns at once for void methods, instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 开屏广告列表model
     *
     */
    public class OpenAdListModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 开屏广告获取列表时间
        String getAdListTime;
        // 开屏广告展示统计地址
        String showUrl;
        // 开屏Model
        HashMap<String, OpenAdModel> openAdModelMap = new HashMap<String, OpenAdModel>();

        OpenAdListModel() {

        }

        //添加开屏广告数据
        public void addAdModel(String openAdModelId, OpenAdModel openAdModel) {
            if (PatchProxy.proxy(new Object[]{openAdModelId, openAdModel}, this, changeQuickRedirect, false, 19379, new Class[]{String.class, OpenAdModel.class}, Void.TYPE).isSupported) {
                return;
            }
            this.openAdModelMap.put(openAdModelId, openAdModel);
        }

        // 清除缓存Model
        public void clearData() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19380, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getAdListTime = null;
            showUrl = null;
            this.openAdModelMap.clear();
        }
    }

    /**
     * 开屏广告Model
     *
     */
    public class OpenAdModel {
        // 开屏 id
        int adId;
        // 结束时间
        String endTime;
        // 图片地址
        String imgurl;
        // 显示时间
        int showAdTime;
        // 开始时间
        String startTime;
        // 图片名称
        String imgName;

        OpenAdModel() {
        }
    }

    /**
     * 返回显示开屏页面需要的Model(图片和图片持续的秒数)
     *
     */
    public class ShowOpenAdDataModel {
        // 开屏图片
        public Bitmap showAdPic;
        // 显示开屏的时间 单位（秒）
        public int showAdTime = -1;
        // 刷新开屏广告的时间 单位（分钟）
        public int refreshAdTime = 0;
        /**
         * Built by getAdStatisticsUrl from the list's show URL and the chosen ad id; stays null
         * when the list had no show URL.
         */
        public String statisticUrl;

    }

    public static final String AD_REFRESH_TIME = "ad_refresh_time";
    public static final String AD_FLAG = "ad_flag";
    // 开屏广告刷新时间key
    private static final String GET_AD_LIST_TIME = "getad1stlisttime";
    // 开屏广告统计url
    private static final String SHOW_URL = "showurl";
    /**
     * The value under this key must be a JSON object whose keys are integer ad ids and whose
     * values are objects holding the per-ad fields named below.
     */
    private static final String AD_ARRAY = "ad1lst_list";
    /**
     * Key under which each ad's id would appear; the parser takes the id from the entry's key in
     * the list object instead.
     */
    private static final String ID = "id";
    private static final String IMG_URL = "imgurl";
    private static final String SHOW_AD_TIME = "showtime";
    private static final String START_TIME = "starttime";
    /**
     * Like START_TIME, read as a string of epoch seconds, multiplied by 1000 when compared with
     * the current time.
     */
    private static final String END_TIEM = "endtime";
    // 开屏广告图片
    private Bitmap mBitMap;
    private Context mContext;
    /**
     * 已经获取到广告列表标志
     */
    public static final int OPEND_AD = 1;

    // 下载成功
    private static final int REQUEST_SUCCESS = 0;
    // 下载失败
    private static final int REQUEST_ERROR = 1;
    /**
     * 广告加载图片完成接口 当下载成功与失败都会触发
     */
    private List<AdLoadFinishLister> adLoadFinishLister = new ArrayList<>();




    /**
     * Looked up once in the constructor; when null, requestAdListData reports failure without any
     * network call.
     */
    private String mOpenAdListUrl;

    /**
     * Prepares the image folder and the list URL; must run before any other method, since filePath
     * and mContext are used throughout.
     */
    public OpeningAdvertising(Context context) {
        mContext = context;
        // The trailing separator matters: getOpenAdBitmap joins filePath and the image name by
        // plain concatenation.
        filePath = context.getCacheDir() + File.separator + FOLDER + File.separator;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Server-configured URL for the ad list, looked up by key together with a string resource.
        mOpenAdListUrl = MiddlewareProxy.getServerString("opening_adlist_url", R.string.opening_adlist_url);
    }

    /**
     * 获取开屏广告相关数据（图片和时间）
     *
     * @return 返回显示开屏页面需要的Model(图片和图片持续的秒数)
     */
    public ShowOpenAdDataModel getOpeningPic() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19357, new Class[0], ShowOpenAdDataModel.class);
        if (patchResult.isSupported) {
            return (ShowOpenAdDataModel) patchResult.result;
        }
        ShowOpenAdDataModel showOpenAdDataModel = new ShowOpenAdDataModel();
        try {
            // The cache is reread and reparsed on every call, replacing the shared model; when
            // parsing fails the model is cleared, so the loop below finds nothing.
            getAndParseOpenAdCacheData();
            // 比较广告有效时间和当前时间
            if (mOpenAdListModel != null && mOpenAdListModel.openAdModelMap != null) {
                Long currentTime = System.currentTimeMillis();
                // HashMap order decides which ad is tried first, not the order in the JSON; the
                // first ad that is in its time window and whose image loads from disk wins, and
                // ads whose image file is absent are skipped.
                for (String id : mOpenAdListModel.openAdModelMap.keySet()) {
                    OpenAdModel openAdModel = mOpenAdListModel.openAdModelMap.get(id);
                    if (openAdModel != null) {
                        // Times are epoch seconds; for startTime "100" and endTime "200" the ad is
                        // shown when the clock is between 100000 and 200000 ms inclusive.
                        if (currentTime >= Long.valueOf((openAdModel.startTime)) * 1000 && currentTime <= Long.valueOf((openAdModel.endTime)) * 1000) {
                            // mBitMap keeps the last bitmap loaded, even after this method
                            // returns.
                            mBitMap = getOpenAdBitmap(openAdModel.imgName);
                            if (mBitMap != null) {
                                showOpenAdDataModel.showAdPic = mBitMap;
                                showOpenAdDataModel.showAdTime = getAdShowTime(openAdModel.showAdTime);
                                showOpenAdDataModel.refreshAdTime = getAdRefreshTime();
                                showOpenAdDataModel.statisticUrl = getAdStatisticsUrl(openAdModel.adId);
                                return showOpenAdDataModel;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as NumberFormatException from non-numeric time fields or refresh
            // time, ends the search and returns the model as filled so far; with no match it holds
            // a null picture, showAdTime -1 and refreshAdTime 0.
            e.printStackTrace();
        }
        return showOpenAdDataModel;
    }


    /**
     * 获取开屏广告刷新时间
     */
    public int getAdRefreshTime() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19358, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        int getAdListTime = 0;
        if (mOpenAdListModel != null && mOpenAdListModel.getAdListTime != null) {
            // A value that is not integer text, such as "5.5", throws NumberFormatException; the
            // result is 0 when the model holds no refresh time, for example after a failed parse
            // cleared it.
            getAdListTime = Integer.valueOf(mOpenAdListModel.getAdListTime);
        }
        return getAdListTime;
    }

    /**
     * 获取开屏广告统计地址
     */
    public String getAdStatisticsUrl(int id) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 19359, new Class[]{Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (mOpenAdListModel == null || mOpenAdListModel.showUrl == null) {
            return null;
        }
        String showUrl = mOpenAdListModel.showUrl;
        // 地址已以"?"结尾时不再重复拼接"?"
        if ((showUrl.lastIndexOf("?") == showUrl.length() - 1)) {
            // The ad id fills the first two placeholders, the fixed string fills app_ver, and the
            // OS release string follows "android".
            showUrl += String.format(KPTJ_STR_WITHOUT_PREFIX, id, id, "AF037.08.211", android.os.Build.VERSION.RELEASE);
        } else {
            showUrl += String.format(KPTJ_STR, id, id, "AF037.08.211", android.os.Build.VERSION.RELEASE);
        }
        return showUrl;
    }

    /**
     * 请求开屏广告列表数据
     **/
    public void requestAdListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(TAG, "request adList data");
        if (mOpenAdListUrl == null) {
            // 通知数据获取失败
            Log.debug(TAG, "requestAdListData url is null");
            notifyAdPicLoadFinish(REQUEST_ERROR);
            return;
        }


        // A null result is treated as a failed request; no refresh time is recorded on that path.
        String result = HexinUtils.fetchUrlContent(mOpenAdListUrl);
        if (result != null) {
            Log.verbose(TAG, "request data = " + result);
            // 保存最新数据
            if (!saveOpeningAdListDataToCache(result)) {
                Log.debug(TAG, "save opening ad data error");
            }
            try {
                // The parse result is ignored here: entries parsed before a failing entry stay in
                // the map and go on to the image step.
                parseOpenAdListData(new JSONObject(result));
                // 广告列表为空
                if (mOpenAdListModel.openAdModelMap.isEmpty()) {
                    // The refresh time is recorded even though listeners are told of an error, so
                    // an empty list still counts as a completed refresh.
                    saveRefreshOpeningAdTime();
                    notifyAdPicLoadFinish(REQUEST_ERROR);
                    return;
                }
                // 获取需要请求图片资源
                HashMap<String, String> imgs = getNeedRequestImgs(mOpenAdListModel.openAdModelMap);
                // When every image is already on disk, nothing is downloaded and the outcome is
                // reported as REQUEST_ERROR, so the stale-image cleanup in the success path does
                // not run here.
                if (imgs == null || imgs.isEmpty()) {
                    saveRefreshOpeningAdTime();
                    notifyAdPicLoadFinish(REQUEST_ERROR);
                    return;
                }

                // 请求图片到本地
                buildEQSiteInfoBean(imgs);

            } catch (JSONException e) {
                e.printStackTrace();
                // A JSONException means the text was not a JSON object at all; no refresh time is
                // saved for this case.
                notifyAdPicLoadFinish(REQUEST_ERROR);
            }

        } else {
            notifyAdPicLoadFinish(REQUEST_ERROR);
        }
    }

    /**
     * 读取并解析缓存的开屏广告列表数据，解析失败时清除数据
     */
    public void getAndParseOpenAdCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null when no cache file exists or it holds invalid JSON, which makes the parse return
        // false.
        JSONObject openAdListJson = getOpenAdListFromCache();
        boolean parseSuccess = parseOpenAdListData(openAdListJson);
        if (!parseSuccess) {
            // 解析数据失败，清除数据
            mOpenAdListModel.clearData();
        }
    }

    /**
     * 获取缓存的网络数据
     */
    public JSONObject getOpenAdListFromCache() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19362, new Class[0], JSONObject.class);
        if (patchResult.isSupported) {
            return (JSONObject) patchResult.result;
        }
        InputStream input = null;

        ByteArrayOutputStream bis = null;
        try {
            // Returns null when no cache file can be opened, in which case the method falls
            // through and returns null.
            input = FileConfig.openCacheInputStream(mContext, OPEN_AD_LIST);
            if (input != null) {
                bis = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int size = -1;
                // Reads in 1024-byte chunks until end of stream, collecting everything in memory.
                while ((size = input.read(bytes)) != -1) {
                    bis.write(bytes, 0, size);
                }
                // Decoded with the platform default charset, the same one getBytes uses when the
                // list is saved.
                String resultStr = bis.toString();
                if (resultStr == null) {
                    return null;
                }
                return new JSONObject(resultStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the file could not be opened, reading failed, or the text was not a valid
        // JSON object.
        return null;
    }

    /**
     * 保存开屏广告列表数据
     *
     * @param dataBytes
     * @return true 保存成功
     * false 保存失败
     */
    public boolean saveOpenAdList(byte[] dataBytes) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{dataBytes}, this, changeQuickRedirect, false, 19361, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Null data is rejected before the existing cache is touched.
        if (dataBytes == null) {
            return false;
        }

        // The old cache is removed first, so if the open or write below fails, no complete list is
        // left in the cache.
        FileConfig.deleteCacheFile(mContext, OPEN_AD_LIST);//缓存文件
        OutputStream mOut = null;
        DataOutputStream mDataOutputStream = null;
        boolean saved = false;
        try {
            mOut = FileConfig.openCacheOutputStream(mContext, OPEN_AD_LIST);
            if (mOut == null) {
                if (mOut != null) {
                    mOut.close();
                }
                return false;
            }
            mDataOutputStream = new DataOutputStream(mOut);
            // Writes the bytes as they are, with no length prefix, so getOpenAdListFromCache can
            // read the file back as plain text.
            mDataOutputStream.write(dataBytes);
            mDataOutputStream.flush();
            Log.verbose(TAG, "save openad list success");
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mOut != null) {
                    mOut.close();
                }
                if (mDataOutputStream != null) {
                    mDataOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure while closing turns the result into false even after a successful
                // write.
                saved = false;
            }
        }
        return saved;
    }

    /**
     * 保存开屏广告列表
     */
    private boolean saveOpeningAdListDataToCache(String adListData) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{adListData}, this, changeQuickRedirect, false, 19373, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (adListData != null) {
            // As in saveOpenAdList, the old file is deleted before writing, so a failed write
            // leaves no complete cache.
            FileConfig.deleteCacheFile(mContext, OPEN_AD_LIST);//缓存文件
            OutputStream mOut = null;
            DataOutputStream mDataOutputStream = null;
            boolean saved = false;
            try {
                mOut = FileConfig.openCacheOutputStream(mContext, OPEN_AD_LIST);
                if (mOut == null) {
                    return false;
                }
                mDataOutputStream = new DataOutputStream(mOut);
                // Encoded with the platform default charset, matching the decoding in
                // getOpenAdListFromCache.
                mDataOutputStream.write(adListData.getBytes());
                mDataOutputStream.flush();
                Log.verbose(TAG, "save cache success");
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (mOut != null) {
                        mOut.close();
                    }
                    if (mDataOutputStream != null) {
                        mDataOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                }
            }
            return saved;
        }
        return false;
    }

    /**
     * 解析开屏广告列表
     */
    private boolean parseOpenAdListData(JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19364, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (jsonObject == null) {
            return false;
        }
        // Cleared before reading, so a failure partway leaves a partly filled model; a missing
        // show URL, for example, leaves the refresh time set and the map empty.
        mOpenAdListModel.clearData();
        try {
            // 刷新时间
            mOpenAdListModel.getAdListTime = jsonObject.getString(GET_AD_LIST_TIME);

            // 广告统计地址

            mOpenAdListModel.showUrl = jsonObject.getString(SHOW_URL);
            // 解析开屏广告内容
            if (jsonObject.get(AD_ARRAY) instanceof JSONObject) {
                // When the list value is anything other than a JSON object, such as a JSONArray,
                // the method returns false with the map empty.
                return parseOpenAdArrayData((JSONObject) jsonObject.get(AD_ARRAY));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析开屏广告内容
     */
    private boolean parseOpenAdArrayData(JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19365, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (jsonObject == null) {
            return false;
        }
        // Each key is one ad's id; each value is that ad's field object.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            OpenAdModel openAdModel = new OpenAdModel();
            String openAdColums = keys.next();
            JSONObject openadjo = null;
            try {
                openadjo = (JSONObject) jsonObject.get(openAdColums);
                // The key must be integer text; otherwise NumberFormatException makes the whole
                // parse return false.
                openAdModel.adId = Integer.valueOf(openAdColums);
                openAdModel.endTime = openadjo.getString(END_TIEM);
                openAdModel.imgurl = openadjo.getString(IMG_URL);
                openAdModel.showAdTime = openadjo.getInt(SHOW_AD_TIME);
                openAdModel.startTime = openadjo.getString(START_TIME);
                // The local file name comes from the image URL, so ads sharing a URL's last
                // segment share one file on disk.
                openAdModel.imgName = analysisUrl(openAdModel.imgurl);
            } catch (JSONException e) {
                e.printStackTrace();
                // Returns at the first bad entry; entries added before it stay in the map.
                return false;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            // Stored under the key string; a JSONObject cannot hold duplicate keys, so each id
            // appears at most once.
            mOpenAdListModel.addAdModel(openAdColums, openAdModel);
        }
        return true;
    }

    /**
     * 从本地开屏广告缓存中获取广告的Bitmap
     */
    private Bitmap getOpenAdBitmap(String filename) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 19360, new Class[]{String.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }
        // filePath already ends with a separator, so plain concatenation gives the full path;
        // getOpeningPic treats a null bitmap as not available.
        filename = filePath + filename;
        return BitmapCacheManager.getInstance().getFileBitmap(filename);
    }

    /**
     * Bounds in seconds for the display time set by getAdShowTime.
     */
    private static final int MIN_TIME = 3;
    private static final int MAX_TIME = 8;

    /**
     * 根据请求显示时间来设置开屏广告显示时长
     *
     * @param showtime
     */
    public int getAdShowTime(int showtime) {
        // -1 means no display time and is passed through; other values are clamped to 3..8, so 2
        // gives 3, 5 gives 5, 10 gives 8, and 0 or negative values other than -1 give 3.
        int usetime = -1;
        if (showtime != -1) {
            if (showtime < MIN_TIME) {
                usetime = MIN_TIME;
            } else if (showtime > MAX_TIME) {
                usetime = MAX_TIME;
            } else {
                usetime = showtime;
            }
        }
        return usetime;
    }

    /**
     * 保存本次获取开屏图片的时间，以便后续自动刷新
     */
    private void saveRefreshOpeningAdTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The preference file and the key share the same name.
        SharedPreferences.Editor sp = mContext.getSharedPreferences("sp_last_openingad_req_time", Context.MODE_PRIVATE).edit();
        // commit writes synchronously; its boolean result is not checked.
        sp.putLong("sp_last_openingad_req_time", System.currentTimeMillis()).commit();
    }

    /*
     * 通知所有广告加载完成
     * @param type REQUEST_SUCCESS 成功, REQUEST_ERROR 失败
     */
    private void notifyAdPicLoadFinish(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 19376, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the success path records the time and cleans up here; requestAdListData records the
        // time itself on the error paths that need it.
        if (type == REQUEST_SUCCESS) {
            // 保存本次刷新时间
            saveRefreshOpeningAdTime();
            // 删除无用的图片
            if (!mOpenAdListModel.openAdModelMap.isEmpty()) {
                // Removes images on disk that no ad in the current list refers to.
                deleteInvalidPic(mOpenAdListModel.openAdModelMap);
            }
        }
        Log.verbose(TAG, "notifyAdPicLoadFinish listen size=" + adLoadFinishLister.size());
        if (!adLoadFinishLister.isEmpty()) {
            // Each listener is called on the thread that triggered the notification, with no
            // argument saying whether loading succeeded.
            for (AdLoadFinishLister lister : adLoadFinishLister) {
                lister.loadFinish();
            }
        }
    }

    /**
     * 通过url地址截取图片名字
     *
     * @param url
     */
    private String analysisUrl(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 19366, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String[] urls = url.split("/");
        String imgname = null;
        for (int i = urls.length - 1; i >= 0; i--) {
            if (!"".equals(urls[i])) {
                imgname = urls[i];
                break;
            }
        }
        return imgname;
    }

    // 保存广告图片的路径
    private String filePath;
    /**
     * Created lazily by downloadFiles and shared by every download, so downCount is the only
     * per-batch state.
     */
    private MyOnNotifyDownloadListener notifyDownloadListener;
    /**
     * Four placeholders: the ad id twice, the value for app_ver, and the OS release after
     * "android"; it starts with '?' for show URLs that do not already end with one.
     */
    private final static String KPTJ_STR = "?id=adm_kaiping_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=";
    /**
     * Same query without the leading '?', for show URLs that already end with '?'.
     */
    private final static String KPTJ_STR_WITHOUT_PREFIX = "id=adm_kaiping_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=";

    /**
     * 构造EQSiteInfoBean,开始网络请求
     */
    private void buildEQSiteInfoBean(HashMap<String, String> imgs) {
        if (PatchProxy.proxy(new Object[]{imgs}, this, changeQuickRedirect, false, 19370, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(TAG, "start to load adPic");
        if (imgs != null && !imgs.isEmpty()) {
            EQSiteInfoBean bean;
            Iterator<String> iterator = imgs.keySet().iterator();
            // The counter is reset and then raised once per requested image; with three images it
            // reaches 3, and the third callback brings it back to zero.
            downCount = 0;
            while (iterator.hasNext()) {
                String imgName = iterator.next();// 图片名称
                String imgUrl = imgs.get(imgName);// 图片地址
                bean = new EQSiteInfoBean();
                bean.setFilePath(filePath);
                bean.setSiteURL(imgUrl);
                bean.setFileName(imgName);
                downCount++;
                downloadFiles(bean);
            }
        }
    }

    /**
     * 添加广告图片加载完成监听方法
     *
     * @param listener
     */
    public void addListener(AdLoadFinishLister listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19374, new Class[]{AdLoadFinishLister.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored; the same listener may be added more than once and is then called once
        // per registration.
        if (listener != null) {
            adLoadFinishLister.add(listener);
        }
    }

    /**
     * 清除注册的监听
     */
    public void clearListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adLoadFinishLister != null) {
            // Listeners added before this call are no longer notified of later loads.
            adLoadFinishLister.clear();
        }
    }

    /**
     * loadFinish is called for both outcomes and takes no argument, so a listener cannot tell from
     * the call whether images were fetched.
     */
    public interface AdLoadFinishLister {
        /**
         * 当下载成功与失败都会触发
         */
        void loadFinish();
    }

    /**
     * 使用EQSiteFileFetch进行图片请求
     *
     * @param eQDownSiteInfoBean
     */
    public void downloadFiles(EQSiteInfoBean eQDownSiteInfoBean) {
        if (PatchProxy.proxy(new Object[]{eQDownSiteInfoBean}, this, changeQuickRedirect, false, 19371, new Class[]{EQSiteInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The single listener instance is reused for all downloads, so every callback updates the
        // same downCount.
        if (notifyDownloadListener == null) {
            notifyDownloadListener = new MyOnNotifyDownloadListener();
        }
        EQDownloadManager.getInstance().downloadFile(eQDownSiteInfoBean, notifyDownloadListener);
    }

    // 完成计数
    private int downCount = 0;

    /**
     * 删除无效的开屏图片
     *
     * @param openAdModelMap
     */
    private void deleteInvalidPic(HashMap<String, OpenAdModel> openAdModelMap) {
        if (PatchProxy.proxy(new Object[]{openAdModelMap}, this, changeQuickRedirect, false, 19369, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Names of files currently in the image folder, compared below with the image names of the
        // current ads.
        List<String> fileList = FileConfig.listFileNames(mContext, filePath);
        List<String> currentModels = new ArrayList<String>();
        if (openAdModelMap != null && openAdModelMap.size() > 0) {
            Set<String> keys = openAdModelMap.keySet();
            String key;
            OpenAdModel openAdModel;
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                key = (String) iterator.next();
                openAdModel = (OpenAdModel) openAdModelMap.get(key);
                if (openAdModel != null) {
                    currentModels.add(openAdModel.imgName);
                }
            }
        }
        // Nothing to delete when the folder is empty or cannot be listed.
        if (fileList == null || fileList.size() <= 0) {
            return;
        }
        for (String file : fileList) {
            // Files are kept only on an exact name match with some ad's imgName; every other file
            // in the folder is deleted.
            if (!currentModels.contains(file)) {
                FileConfig.deleteFile(filePath + File.separator + file);
            }
        }
    }

    /**
     * 获取需要请求的图片链接
     *
     * @param openAdModelMap
     */
    private HashMap<String, String> getNeedRequestImgs(HashMap<String, OpenAdModel> openAdModelMap) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{openAdModelMap}, this, changeQuickRedirect, false, 19372, new Class[]{HashMap.class}, HashMap.class);
        if (patchResult.isSupported) {
            return (HashMap) patchResult.result;
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        if (openAdModelMap != null && !openAdModelMap.isEmpty()) {
            Set<String> keys = openAdModelMap.keySet();
            String temp;
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                temp = (String) iterator.next();
                OpenAdModel model = openAdModelMap.get(temp);
                if (model != null && model.imgName != null) {
                    // Only whether the file exists is checked, so any file already present under
                    // that name is not downloaded again.
                    if (!new File(filePath, model.imgName).exists()) {
                        // Keyed by image name, so two ads whose URLs end in the same name produce
                        // a single download.
                        maps.put(model.imgName, openAdModelMap.get(temp).imgurl);
                    }
                }

            }
        }
        return maps;
    }

    /**
     * Only the finish and error overloads that take strings act; they share downCount with
     * buildEQSiteInfoBean and trigger the notification when it reaches zero.
     */
    public class MyOnNotifyDownloadListener implements EQSiteFileFetch.OnNotifyDownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onNotifyProgress(String fileName, boolean start, long current, long total) {

        }

        @Override
        public void onNotifyfinish(EQSiteInfoBean bean) {

        }

        @Override
        public void onNotifyDownLoadError(int processtype, EQSiteInfoBean bean) {

        }

        @Override
        public void onNotifyStoped() {

        }

        @Override
        public void onNotifyfinish(String id, String fileName) {
            if (PatchProxy.proxy(new Object[]{id, fileName}, this, changeQuickRedirect, false, 19377, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // One requested image has completed; when the last one completes, the success
            // notification runs once.
            downCount--;
            if (downCount <= 0) {
                notifyAdPicLoadFinish(REQUEST_SUCCESS);
            }

        }

        @Override
        public void onNotifyDownLoadError(String errorInfo) {
            if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 19378, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // An error counts toward completion like a finish, so when the last callback is an
            // error the success handling still runs, saving the refresh time and cleaning up
            // images.
            downCount--;
            if (downCount <= 0) {
                notifyAdPicLoadFinish(REQUEST_SUCCESS);
            }
        }

        @Override
        public void onNotifyStoped(boolean isRestart) {

        }
    }

}
