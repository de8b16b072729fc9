/*
 * Keeps one in-memory record of an index's name, code and market id, read from JSON. On first use
 * the singleton restores the last good JSON from SharedPreferences. refreshStockInfo later reads
 * the updated file from FileUpdateCtrl, or the bundled asset when none is cached, on a pool
 * thread. Any JSON that yields a valid code and market id is written back to SharedPreferences for
 * the next start. Callers read the record through getStockCode, getStockInfo and isIndexCode,
 * which give null or false until some parse has succeeded.
 */
package com.evtanix.android.component.hq.kcb;

import android.text.TextUtils;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;
import com.landevex.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class KCBZStockInfoManager {
    private static KCBZStockInfoManager instance;
    /**
     * Relative name looked up in the file-update cache. cachePath below prefixes it with the
     * fileupdate directory to form the asset path used as the fallback.
     */
    private static String indexJsonPath = "kcb/kcb_index.json";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String cachePath = "fileupdate" + File.separator + indexJsonPath;
    /**
     * Replaced only by a successful parse, so an invalid or unreadable refresh keeps the previous
     * value. It is written on the pool thread in refreshStockInfo and read from whatever thread
     * calls the getters.
     */
    private EQBasicStockInfo stockInfo = null;

    private KCBZStockInfoManager() {
        loadCachedStockInfo();
    }

    /**
     * Creates the instance lazily on the first call, without locking. Creating it also runs the
     * SharedPreferences load in the constructor.
     */
    public static KCBZStockInfoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26053, new Class[0], KCBZStockInfoManager.class);
        if (result.isSupported) {
            return (KCBZStockInfoManager) result.result;
        }
        if (instance == null) {
            instance = new KCBZStockInfoManager();
        }
        return instance;
    }

    private void loadCachedStockInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26054, new Class[0], Void.TYPE).isSupported) {
            parseStockInfo(SPUtils.getString(HexinApplication.getApplication(), "sp_name_kcbz_stockinfo", "sp_key_kcbz_stockinfo"));
        }
    }

    /**
     * Runs on the thread pool. Nothing is stored or persisted when neither source yields a stream
     * or when the JSON fails parseStockInfo.
     */
    private void requestStockInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26058, new Class[0], Void.TYPE).isSupported) {
            InputStream fileCache = FileUpdateCtrl.getInstance().getFileCache(indexJsonPath);
            // Fall back to the bundled asset when no updated file is cached
            if (fileCache == null) {
                fileCache = FileUtil.openAsset(HXCommonContext.getContext(), cachePath);
            }
            if (fileCache != null) {
                String readStreamAsString = FileUtil.readStreamAsString(fileCache);
                Log.verbose("KCBZStockInfoManager", "requestKCBZStockInfo() --> stockInfoJson = " + readStreamAsString);
                if (parseStockInfo(readStreamAsString)) {
                    Log.verbose("KCBZStockInfoManager", "requestKCBZStockInfo() --> stockInfo = " + this.stockInfo.toString());
                    // JSON is persisted only after a successful parse, so the next start restores
                    // a record that passed validation.
                    SPUtils.commitStringDefault("sp_name_kcbz_stockinfo", "sp_key_kcbz_stockinfo", readStreamAsString);
                }
            }
        }
    }

    /**
     * Builds the record from indexName, indexCode and indexMarketId, which optString turns into
     * empty strings when absent. Returns false for empty input, malformed JSON, or a record whose
     * code or market id fails its validity check. stockInfo is replaced only on true.
     */
    private boolean parseStockInfo(String stockInfoJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfoJson}, this, changeQuickRedirect, false, 26055, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(stockInfoJson)) {
            return false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(stockInfoJson);
                EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(jsonObject.optString("indexName"), jsonObject.optString("indexCode"), jsonObject.optString("indexMarketId"));
                if (!eqBasicStockInfo.isStockCodeValiable() || !eqBasicStockInfo.isMarketIdValiable()) {
                    return false;
                }
                this.stockInfo = eqBasicStockInfo;
                return true;
            } catch (JSONException e) {
                Log.printStackTrace(e);
                return false;
            }
        }
    }

    public String getStockCode() {
        EQBasicStockInfo eqBasicStockInfo = this.stockInfo;
        if (eqBasicStockInfo != null) {
            return eqBasicStockInfo.mStockCode;
        }
        return null;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * Compares with TextUtils.equals, so a null stockCode matches only a null stored code. The
     * answer is false while no record is loaded.
     */
    public boolean isIndexCode(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 26057, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        EQBasicStockInfo eqBasicStockInfo = this.stockInfo;
        if (eqBasicStockInfo == null) {
            return false;
        }
        return TextUtils.equals(stockCode, eqBasicStockInfo.mStockCode);
    }

    public void refreshStockInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26056, new Class[0], Void.TYPE).isSupported) {
            HexinThreadPool.getThreadPool().execute(() -> requestStockInfo());
        }
    }
}
