/*
 * Fetches the upcoming new-stock subscription list from the trading backend, keeps the parsed
 * entity in memory and mirrors the raw JSON to the internal file applystock_list.txt. checkRefresh
 * compares the stored last request time with the clock and, when due, calls requestList, which
 * sends a background request through one reused client. That client's receive stores the time,
 * flushes any pending cache time, replaces the entity and file on a successful reply, then has two
 * notice managers rebuild their notices. The entity is first loaded from the file when the
 * singleton is built.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ApplyStockListDataManager {
    /**
     * Each method first asks PatchProxy with this redirect; when it reports isSupported, the
     * patched result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending value set through setCacheTime; written once by saveCacheTime on the next response
     * and then reset to empty.
     */
    private String cacheTime = "";
    /**
     * Runs during construction, so the singleton starts with the last cached list, or null when
     * the file is missing or empty.
     */
    private ApplyStockNoticeShowEntity noticeShowEntity = loadCachedEntity();
    private ApplyStockQueryNetWorkClient queryClient;

    /**
     * Inner (non-static) class so receive can replace the outer manager's entity; requestList
     * holds one instance and reuses it for every request.
     */
    public class ApplyStockQueryNetWorkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by request and stored by receive; stays 0 if a response arrives before any request
         * on this client.
         */
        long requestTime;

        private ApplyStockQueryNetWorkClient() {
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87918, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.info("NewStockApply", "ApplyStockListDataManager ApplyStockQueryNetWorkClient request");
            this.requestTime = System.currentTimeMillis();
            StringBuilder request = new StringBuilder();
            request.append("Host=new_stock_sync\n");
            request.append("Url=op=getStockList");
            request.append("\nflag=post");
            TradeProxy.sendRequestInBackground(4219, 1101, QueueManagement.getInstanceId(this), request.toString(), true, false);
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 87917, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stored before any check on the response, so even an empty or failed reply postpones
            // the next checkRefresh until isWithinDay no longer accepts this time.
            if (this.requestTime != 0) {
                SPUtils.putLong("sp_status", "apply_stocklist_time", this.requestTime);
            }
            ApplyStockListDataManager.this.saveCacheTime();
            if (!(stuffBaseStruct instanceof StuffResourceStruct)) {
                return;
            }
            byte[] buffer = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
            if (buffer == null) {
                return;
            }
            try {
                // Decoded as GBK; an empty decoded string returns without touching the entity or
                // the notices.
                String str = new String(buffer, "gbk");
                Log.info("NewStockApply", "ApplyStockListDataManager ApplyStockQueryNetWorkClient receive=" + str);
                if ("".equals(str)) {
                    return;
                }
                JSONObject jSONObject = new JSONObject(str);
                String str2 = "";
                // Only ret_code "0" yields data; any other code leaves str2 empty, so the entity
                // and the file keep their previous contents.
                if (TextUtils.equals(jSONObject.optString("ret_code"), "0")) {
                    str2 = jSONObject.optJSONObject("ret_data").toString();
                }
                if (!TextUtils.isEmpty(str2)) {
                    ApplyStockListDataManager.this.noticeShowEntity = ApplyStockNoticeShowEntity.fromJson(str2);
                    // The same text saved here is what loadCachedEntity parses on the next start.
                    FileUtils.writeInternalString(HXCommonContext.getContext(), "applystock_list.txt", str2);
                }
                // Runs after every parsed response, even one without new data, so both notice
                // managers rebuild from whatever entity is current.
                WeituoApplyStockNoticeDataManager.getInstance().refreshAllNotices();
                RZRQApplyStockNoticeDataManager.getInstance().refreshAllNotices();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * One entry of the IPO_day array; date is read by the comparator in ApplyStockNoticeShowEntity
     * to order the list.
     */
    public static class IPODayModel {
        public String content;
        String date;

        IPODayModel() {
        }
    }

    public static class ApplyStockListDataManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once, when the holder class is first initialised by the JVM on its first use in
         * getInstance.
         */
        private static final ApplyStockListDataManager instance = new ApplyStockListDataManager();

        private ApplyStockListDataManagerHolder() {
        }
    }

    public static ApplyStockListDataManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87912, new Class[0], ApplyStockListDataManager.class);
        return proxy.isSupported ? (ApplyStockListDataManager) proxy.result : ApplyStockListDataManagerHolder.instance;
    }

    private ApplyStockListDataManager() {
    }

    private ApplyStockNoticeShowEntity loadCachedEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87913, new Class[0], ApplyStockNoticeShowEntity.class);
        if (proxy.isSupported) {
            return (ApplyStockNoticeShowEntity) proxy.result;
        }
        String p = FileUtils.readFileString(HXCommonContext.getContext(), "applystock_list.txt");
        // A missing or empty file gives null, so the entity stays null until a successful
        // response.
        if (p == null || TextUtils.isEmpty(p)) {
            return null;
        }
        return ApplyStockNoticeShowEntity.fromJson(p);
    }

    private void saveCacheTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty means nothing pending; clearing after writing keeps later responses from writing
        // the same value again.
        if (!TextUtils.isEmpty(this.cacheTime)) {
            SPUtils.putString("sp_status", "apply_cache_time", this.cacheTime);
            this.cacheTime = "";
        }
    }

    /**
     * May return null when neither the cache file nor a response has supplied data.
     */
    ApplyStockNoticeShowEntity getNoticeShowEntity() {
        return this.noticeShowEntity;
    }

    public void checkRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long l = SPUtils.getLong("sp_status", "apply_stocklist_time");
        long currentTimeMillis = System.currentTimeMillis();
        // Skips the request when isWithinDay reports the stored time as still current, or when the clock is
        // at or before the stored time; a clock set back therefore never triggers a refresh.
        if (WeituoDateTimeManager.getInstance().isWithinDay(l, true) || currentTimeMillis <= l) {
            return;
        }
        requestList();
    }

    public void requestList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created on first use and kept, so repeated calls reuse one client and its requestTime.
        if (this.queryClient == null) {
            this.queryClient = new ApplyStockQueryNetWorkClient();
        }
        this.queryClient.request();
    }

    public void setCacheTime(String str) {
        this.cacheTime = str;
    }
}
