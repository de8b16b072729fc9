/*
 * Keeps a process-wide map from ids to label names, loaded once from a cached file or a bundled
 * asset and then refreshed from cloud storage. initLabels starts the load on a HexinThreadPool
 * worker, and applyConfig parses the JSON into the map and notifies the single registered
 * callback. A downloaded config whose text differs from the current one is applied and written
 * back to the cache file. getLabel reads the map from any thread.
 */
package com.evtanix.ifind.market.detail.hkqsset;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.gson.GsonUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class HkQsSetTagManager {
    public static final String LABEL_CONFIG_FILE_NAME = "hk_qs_set_label_config";
    public static final String BROKER_LISTS_STORE_PATH = "HKBrokerLists";

    private static final String TAG = "HkQsSetTagManager";

    private HkQsSetTagManager() {

    }

    /**
     * The holder class defers creating the singleton until getInstance first touches it, relying
     * on class initialisation to make that creation thread-safe.
     */
    public static class HkQsSetTagManagerInnerHolder {
        public static final HkQsSetTagManager INSTANCE = new HkQsSetTagManager();

        private HkQsSetTagManagerInnerHolder() {

        }
    }

    /**
     * Entries are only added or overwritten here, never removed, so an id absent from a later
     * config keeps its earlier label.
     */
    private volatile ConcurrentHashMap<String, String> labelMap = new ConcurrentHashMap<>();

    /**
     * Text of the config last loaded or saved; a download identical to it is skipped.
     */
    private volatile String cachedConfig;
    private boolean isLoaded = false;
    private HkQsSetLabelRequestCallBack requestCallBack;

    /**
     * One label entry can cover several ids. Null or invalid entries are skipped, and for a
     * repeated id the later entry wins.
     */
    private void fillLabelMap(QsSetLabelDataModel labelDataModel) {
        for (QsSetLabelDataModel.HkQsSetLabelInfo labelInfo : labelDataModel.getLabelList()) {
            if (labelInfo == null || !labelInfo.isValid()) {
                continue;
            }
            for (String qid : labelInfo.getQsId()) {
                labelMap.put(qid, labelInfo.getLabelName());
            }
        }
    }

    private String readCachedConfig() {
        File file = new File(EnvironmentUtils.getAppFilesDir(), LABEL_CONFIG_FILE_NAME);
        return FileUtils.readString(file);
    }

    private String readAssetConfig() {
        return FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), LABEL_CONFIG_FILE_NAME);
    }

    public static HkQsSetTagManager getInstance() {
        return HkQsSetTagManagerInnerHolder.INSTANCE;
    }

    /**
     * Returns null for empty text or for a model without labels, so applyConfig leaves the map
     * untouched in those cases.
     */
    private QsSetLabelDataModel parseLabelModel(String rawData) {
        if (!TextUtils.isEmpty(rawData)) {
            QsSetLabelDataModel labelDataModel = GsonUtil.fromJsonClass(rawData, QsSetLabelDataModel.class);
            if (labelDataModel != null && labelDataModel.hasLabels()) {
                return labelDataModel;
            }
        }
        return null;
    }

    /**
     * The file in the app's files dir, written by saveConfig, takes precedence; the asset of the
     * same name is used when that file is missing or empty.
     */
    private void loadConfig() {
        cachedConfig = readCachedConfig();
        if (TextUtils.isEmpty(cachedConfig)) {
            cachedConfig = readAssetConfig();
        }
    }

    private void initCacheAndRequest() {
        loadConfig();
        applyConfig(cachedConfig);
        requestLabelData();
    }

    /**
     * isLoaded is set even when parsing yields nothing, so getLabel then returns null rather than
     * "" for unknown ids. The callback fires only if the map holds entries.
     */
    private void applyConfig(String config) {
        QsSetLabelDataModel labelDataModel = parseLabelModel(config);
        if (labelDataModel != null) {
            fillLabelMap(labelDataModel);
        }
        isLoaded = true;
        if (!labelMap.isEmpty() && requestCallBack != null) {
            requestCallBack.onCloudRequestReceive();
        }
    }

    /**
     * Uses the default version "0" without auto-update; both callbacks run on the client's pool
     * thread.
     */
    private void requestLabelData() {
        android.util.Log.i("HkQsSet", "TagManager.requestLabelData()\t");
        CloudFileDownloadClient client = new CloudFileDownloadClient(BROKER_LISTS_STORE_PATH, new CloudFileDownloadClient.CloudFileDownloadListener() {
            @Override
            public void onSuccess(String result, String version) {
                com.evtanix.ifind.tool.log.Log.debug("HK_QS_SET", "HkQsSetTagManager.cloudDownLoad: storePath=HKBrokerLists  onSuccess\n" + result + "\n" + version);
                // Unchanged text is neither reapplied nor rewritten to the cache file.
                if (!TextUtils.equals(result, cachedConfig)) {
                    applyConfig(result);
                    saveConfig(result);
                }
            }

            @Override
            public void onFailed() {
                com.evtanix.ifind.tool.log.Log.debug("HK_QS_SET", "HkQsSetTagManager.cloudDownLoad: storePath=HKBrokerLists  onFailed");
            }
        });
        client.requestLabelData();
    }

    private void saveConfig(String config) {
        cachedConfig = config;
        File file = new File(EnvironmentUtils.getAppFilesDir(), LABEL_CONFIG_FILE_NAME);
        FileUtils.writeString(file, config);
    }

    /**
     * Returns "" until the first applyConfig has run; after that it returns the mapped name, or
     * null for an unmapped id.
     */
    public String getLabel(String qsID) {
        if (labelMap != null && isLoaded) {
            return labelMap.get(qsID);
        }
        return "";
    }

    /**
     * Returns at once after a load has completed; otherwise the file reads and the download run
     * off the calling thread.
     */
    public void initLabels() {
        android.util.Log.i("HkQsSet", "TagManager.initCacheLabelAndRequest()\t" + isLoaded);
        if (isLoaded) {
            return;
        }
        HexinThreadPool.execute(this::initCacheAndRequest);
    }

    /**
     * Holds a single callback; a new one replaces the old, and null detaches it.
     */
    public void setRequestCallBack(HkQsSetLabelRequestCallBack callBack) {
        this.requestCallBack = callBack;
    }

}
