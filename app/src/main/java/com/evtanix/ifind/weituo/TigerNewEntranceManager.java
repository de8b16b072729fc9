/*
 * Keeps a lazily loaded, file-cached model of an entry (name, URL, hide flag, uid) and decides
 * whether it should be shown. refreshInBackground runs on a pool thread: when the cache file is
 * missing or the calendar day has moved on since the request time stored in SPUtils, and the
 * account's qsId matches, fetchFromServer downloads the JSON, writes it to the cache file and
 * drops the in-memory model. The next getModel call rebuilds the model from that file through
 * loadFromCache and parseResponse. The singleton, its model and the cache file are shared between
 * the caller's thread and the pool thread, and getModel and fetchFromServer synchronize on the
 * instance around the model.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.hkustrade.view.UsGGPriceButtonBar;
import com.evtanix.ifind.weituo.model.TigerNewEntranceModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TigerNewEntranceManager {

    /**
     * Hot-patch hook read by every PatchProxy.proxy call below; when a call reports isSupported,
     * the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "TigerNewEntranceManager";

    /**
     * 接口返回字段
     */
    private static final String UID_KEY = "uid";

    /**
     * 接口返回字段
     */
    private static final String CONTENT_KEY = "content";

    private static final String ERROR_INFO_KEY = "error_info";

    private static final String SCORE_NAME_KEY = "scorename";

    private static final String SCORE_URL_KEY = "scoreurl";

    private static final String SCORE_HIDE_KEY = "scorehide";

    /**
     * File under the app cache directory holding the last raw JSON response; whether it exists
     * also decides needsRefresh.
     */
    private static final String CACHE_FILE_NAME = "new_entrance_cachefile_name.txt";

    /**
     * model
     */
    private TigerNewEntranceModel entranceModel;

    /**
     * 缓存目录
     */
    private File cacheDir;

    /**
     * Created on the first getInstance call and cleared by reset, after which the next getInstance
     * builds a fresh manager.
     */
    private static TigerNewEntranceManager instance;

    private TigerNewEntranceManager() {
        // Read once per instance, so HXCommonContext must already hold a context when getInstance
        // first builds the manager.
        cacheDir = HXCommonContext.getContext().getCacheDir();
    }

    public static TigerNewEntranceManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86656, new Class[0], TigerNewEntranceManager.class);
        if (result.isSupported) {
            return (TigerNewEntranceManager) result.result;
        }
        if (instance == null) {
            instance = new TigerNewEntranceManager();
        }
        return instance;
    }

    /**
     * 重置
     */
    public void reset() {
        // The next getInstance makes a new manager with no model; the cache file and stored
        // request time are kept, so that manager reloads from the file.
        instance = null;
        entranceModel = null;
    }

    /**
     * 获取借口请求的Model
     *
     * @return model
     */
    public TigerNewEntranceModel getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86660, new Class[0], TigerNewEntranceModel.class);
        if (result.isSupported) {
            return (TigerNewEntranceModel) result.result;
        }
        // Shares this lock with fetchFromServer, which nulls the model after rewriting the file,
        // so the next call here reparses the new file; the result is null when the file is
        // missing, blank, not valid JSON or has no content object.
        synchronized (this) {
            if (entranceModel == null) {
                loadFromCache();
            }
            return entranceModel;
        }
    }

    /**
     * 是否显示击中易入口
     *
     * @return 是否显示
     */
    public boolean isNewEntranceToShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86668, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // A null stored id means no id has been recorded, so any model id differs from it.
        String lastShowId = SPUtils.getString("sp_hkus_new_entrance_lastshow_id", "sp_key_hkus_new_entrance_usmore");
        TigerNewEntranceModel model = getModel();
        // The entry is shown only if the model is valid, its uid differs from the last shown id,
        // and scorehide is exactly "0". isValid is checked before getId and getScoreHide are
        // dereferenced.
        return model != null && model.isValid()
                && !model.getId().equals(lastShowId)
                && model.getScoreHide().equals("0");
    }

    /**
     * 当前账号是否支持展示新入口
     *
     * @return 是否支持
     */
    public boolean isAccountEligible() {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86658, new Class[0], boolean.class);
        if (invoke.isSupported) {
            return (boolean) invoke.result;
        }
        // Uses the latest account returned for the argument 2; when there is none the account is
        // not eligible.
        BaseAccount accountModel = WeituoAccountUtils.getLatestAccount(2);
        if (accountModel != null) {
            WeituoYYBInfo yybInfo = accountModel.getWeituoYYBInfo();
            return isSpecialAccount(yybInfo);
        }
        return false;
    }

    /**
     * 当前时间跟上次判断时间比较，判断是否需要刷新接口
     */
    public void refreshInBackground(final WeituoYYBInfo yybInfo) {
        if (PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 86657, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check and the fetch run on a pool thread so the HTTP request and file write stay off
        // the caller's thread; a null yybInfo makes isSpecialAccount false and skips the fetch.
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86669, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // needsRefresh is checked first, and when it is false the account check is not
                // made.
                if (needsRefresh() && isSpecialAccount(yybInfo)) {
                    fetchFromServer();
                }
            }
        });
    }

    /**
     * 是否需要刷新数据，考虑跨月跨年的情况
     *
     * @return 是否需要
     */
    private boolean needsRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86664, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // A missing cache file forces a request whatever the stored time says.
        File cacheFile = new File(cacheDir, CACHE_FILE_NAME);
        if (!cacheFile.exists()) {
            return true;
        }
        // Compares now with the time saved at the end of the last fetchFromServer.
        long lastTime = SPUtils.getLong("_sp_request_time", "sp_key_hkus_new_entrance_time");
        return isDateChanged(System.currentTimeMillis(), lastTime);
    }

    /**
     * @return 是否已经跨天了
     */
    private boolean isDateChanged(long nowTime, long lastTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nowTime, lastTime}, this, changeQuickRedirect, false, 86665, new Class[]{long.class, long.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // 跨年
        if (getCalendarField(nowTime, Calendar.YEAR) > getCalendarField(lastTime, Calendar.YEAR)) {
            return true;
        }
        // 跨月
        if (getCalendarField(nowTime, Calendar.MONTH) > getCalendarField(lastTime, Calendar.MONTH)) {
            return true;
        }
        // 跨日
        if (getCalendarField(nowTime, Calendar.DAY_OF_MONTH) > getCalendarField(lastTime, Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    private int getCalendarField(long time, int field) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time, field}, this, changeQuickRedirect, false, 86666, new Class[]{long.class, int.class}, int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Calendar.getInstance uses the default time zone, so day boundaries follow the device's
        // local time.
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /**
     * 是否是支持展示新入口的account
     */
    private boolean isSpecialAccount(WeituoYYBInfo yybInfo) {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 86659, new Class[]{WeituoYYBInfo.class}, boolean.class);
        if (invoke.isSupported) {
            return (boolean) invoke.result;
        }
        // Only an info whose qsId equals the fixed string "90005" qualifies; TextUtils.equals
        // gives false for a null qsId.
        return yybInfo != null && TextUtils.equals("90005", yybInfo.qsId);
    }

    /**
     * 从接口请求配置数据
     */
    private void fetchFromServer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty URL skips the request and leaves content null.
        String url = TradeProxy.getUrlByKey("new_entrance_url", true);
        String content = null;
        if (!TextUtils.isEmpty(url)) {
            content = HttpUtils.fetchString(url);
        }
        File cacheFile = new File(cacheDir, CACHE_FILE_NAME);
        // Only a non-null response replaces the cache; the write and the model reset share
        // getModel's lock so they cannot interleave with its reload.
        if (content != null) {
            synchronized (this) {
                FileUtils.writeString(cacheFile, content);
                if (entranceModel != null) {
                    // 缓存已更新，清空内存中的model
                    entranceModel = null;
                }
            }
        }
        // The time is stored even when the URL was empty or the fetch gave null, so needsRefresh
        // waits for the next calendar day before retrying unless the cache file is missing.
        SPUtils.putLong("_sp_request_time", "sp_key_hkus_new_entrance_time", System.currentTimeMillis());
    }

    /**
     * Called only from getModel while it holds the lock; parseResponse assigns entranceModel
     * directly.
     */
    private void loadFromCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File cacheFile = new File(cacheDir, CACHE_FILE_NAME);
        if (!cacheFile.exists()) {
            return;
        }
        String content = FileUtils.readString(cacheFile);
        if (content != null) {
            try {
                // Whitespace-only content is skipped, and malformed JSON is only logged, so the
                // model stays null in both cases.
                if (!TextUtils.isEmpty(content.trim())) {
                    parseResponse(new JSONObject(content.trim()));
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * 解析接口返回的积分入口数据
     *
     * @param object 服务器返回内容
     */
    private void parseResponse(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 86667, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (object != null) {
            // error_info is only logged; a response with both an error and a content object still
            // yields a model.
            String errorInfo = object.optString(ERROR_INFO_KEY);
            if (!TextUtils.isEmpty(errorInfo)) {
                Log.error(TAG, "积分入口错误信息：" + errorInfo);
            }
            JSONObject content = object.optJSONObject(CONTENT_KEY);
            // Absent fields become "" through optString, so the model can hold empty strings; a
            // content that is absent or not an object leaves entranceModel as it was.
            if (content != null) {
                String scoreName = content.optString(SCORE_NAME_KEY);
                String scoreUrl = content.optString(SCORE_URL_KEY);
                String scoreHide = content.optString(SCORE_HIDE_KEY);
                String uid = content.optString(UID_KEY);
                entranceModel = new TigerNewEntranceModel(scoreName, scoreUrl, scoreHide, uid);
            }
        }
    }

    public UsGGPriceButtonBar getUsGGPriceButtonBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86663, new Class[0], UsGGPriceButtonBar.class);
        if (result.isSupported) {
            return (UsGGPriceButtonBar) result.result;
        }

        // Obtained from the ifind module through an event of type 4372; the cast assumes the
        // module returns that type or null.
        return (UsGGPriceButtonBar) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4372));
    }
}
