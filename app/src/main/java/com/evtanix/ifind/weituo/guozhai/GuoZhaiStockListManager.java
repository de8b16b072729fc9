/*
 * Keeps a list of stock codes in memory and answers whether a given code is in it; the list is
 * built once, when the singleton is first requested. Loading reads comma-separated text from a
 * cache file, falls back to a bundled asset when that text is empty, and parses the result into
 * stockCodes. When the cache is empty, or the stored request time is at least a day old, a
 * background download rewrites the cache file. The downloaded text is not parsed by the instance
 * that started it. Each method first asks PatchProxy, and when that reports isSupported the method
 * returns that result instead of running its own body.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 国债逆回购股票代码表
 */
public class GuoZhaiStockListManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DIR_NAME = "weituo";
    private static final String FILE_NAME = "gznhg_list.txt";
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Only parseStockList fills this list, and it replaces the whole contents each time; entries
     * are kept exactly as split, without trimming.
     */
    private final List<String> stockCodes = new ArrayList<>();

    private void requestStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The download runs on the shared thread pool, so the constructor that starts it returns
        // without waiting, and stockCodes keeps the list parsed from the old content.
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92687, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String url = TradeProxy.getUrlByKey("guozhai_stock_list_url", true);
                String response = HttpUtils.fetchString(url);
                // An empty response is dropped, so the cached list and the request time below are
                // only replaced by a non-empty body.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                FileUtils.writeString(new File(HXCommonContext.getContext().getCacheDir() + File.separator + "gznhg_list.txt"), response);
                // needsRefresh compares this stored time with the current time to decide whether
                // the next load should download again.
                SPUtils.putLong(HXCommonContext.getContext(), "_sp_request_time", "sp_key_guozhai_stocks_requesttime", System.currentTimeMillis());
            }
        });
    }

    /**
     * With no patch installed this returns Initialize.INSTANCE, which is created on the first
     * access to the holder, so the constructor's file read happens on the thread of the first
     * caller.
     */
    public static GuoZhaiStockListManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 92680, new Class[0], GuoZhaiStockListManager.class);
        return proxy.isSupported ? (GuoZhaiStockListManager) proxy.result : Initialize.INSTANCE;
    }

    /**
     * True once at least 86400000 ms (24 hours) have passed since the stored request time; for
     * example, a time stored 25 hours ago gives true and one stored 23 hours ago gives false.
     */
    private boolean needsRefresh() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92686, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : WeituoDateTimeManager.getInstance().getCurrentTimeMillis() - SPUtils.getLong(HXCommonContext.getContext(), "_sp_request_time", "sp_key_guozhai_stocks_requesttime") >= 86400000;
    }

    private void loadStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String content = FileUtils.readString(new File(HXCommonContext.getContext().getCacheDir() + File.separator + "gznhg_list.txt"));
        // A stale or empty cache starts a download, but this load still goes on with the content
        // already read.
        if (needsRefresh() || TextUtils.isEmpty(content)) {
            requestStockList();
        }
        // The asset is used only when the cache gave nothing; if both are empty, stockCodes stays
        // empty and every lookup returns false.
        if (TextUtils.isEmpty(content)) {
            content = readStockListFromAssets();
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        parseStockList(content);
    }

    private String readStockListFromAssets() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92685, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : FileUtils.readAssetString(HXCommonContext.getContext().getAssets(), DIR_NAME + File.separator + "gznhg_list.txt");
    }

    private GuoZhaiStockListManager() {
        loadStockList();
    }

    private void parseStockList(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 92684, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // For example, "A,B,C" gives three entries, while "A, B" keeps " B" with its leading
        // space, and that entry then matches only " B".
        String[] split = str.split(",");
        // Clearing first makes a new parse replace the old codes instead of adding to them.
        this.stockCodes.clear();
        this.stockCodes.addAll(Arrays.asList(split));
    }

    /**
     * 是否是国债
     *
     * @param str 股票代码
     */
    public boolean isGuozhaiStock(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 92681, new Class[]{String.class}, Boolean.TYPE);
        // A null or empty code, or an empty list, gives false; otherwise the code must exactly
        // equal a stored entry.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(str) && this.stockCodes.size() > 0 && this.stockCodes.contains(str);
    }

    /**
     * The JVM initializes this holder class once, on its first use, so INSTANCE and the file read
     * in its constructor are created only once.
     */
    public static class Initialize {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final GuoZhaiStockListManager INSTANCE = new GuoZhaiStockListManager();

        private Initialize() {
        }
    }
}
