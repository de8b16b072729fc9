/*
 * Loads and saves the user's order of chart period tabs. loadTabs reads a JSON list of string keys
 * from cloud storage and turns each key into a tab through TabFactory; if the list is missing or
 * too short, it falls back to a built-in default order. saveTabs turns tabs back into keys with
 * toCloudKey, stores the JSON in shared preferences under a per-user key and hands it to
 * PeriodsCloudDataSource for upload. onVersionPushed passes a pushed version number to the same
 * data source. toCloudKey and createTab translate in opposite directions, so a key must be added
 * to both switches to survive a save-and-load round trip.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.gson.GsonUtil;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreService;
import com.zenvivo.android.b2c.cloudstore.service.HxStoreDataInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PeriodRepository {
    private static final String PERIODS_PREF_NAME = "stock_detail_periods";
    private static final String PERIOD_ORDER_KEY_PREFIX = "period_order_";
    private static final String TAG = "PeriodRepository";
    /**
     * Shared by onVersionPushed and saveTabs, so both go through one data source for this
     * repository instance.
     */
    private PeriodsCloudDataSource dataSource = new PeriodsCloudDataSource();

    public static final String KLINE_CLOUD_NAME = "mobileKline";
    /**
     * The thirteen default tabs, in display order. loadTabs returns this very list object, not a
     * copy, so a caller that edits the result edits this field for this repository instance. Its
     * size is also the minimum number of recognised cloud tabs that loadTabs will accept.
     */
    private ArrayList<AbstractTab> defaultTabs = Lists.newArrayList(
            new AbstractTab.PriceLineChartTabDay1(),
            new AbstractTab.CandleStickChartTab("日K", 5),
            new AbstractTab.CandleStickChartTab("周K", 6),
            new AbstractTab.CandleStickChartTab("月K", 7),
            new AbstractTab.PriceLineChartTabDay5(),
            new AbstractTab.CandleStickChartTab("120分", 10),
            new AbstractTab.CandleStickChartTab("60分", 4),
            new AbstractTab.CandleStickChartTab("30分", 3),
            new AbstractTab.CandleStickChartTab("15分", 2),
            new AbstractTab.CandleStickChartTab("5分", 1),
            new AbstractTab.CandleStickChartTab("1分", 0),
            new AbstractTab.CandleStickChartTab("年K", 9),
            new AbstractTab.CandleStickChartTab("季K", 8));

    // Falls back to the default order when the cloud list is missing or incomplete.
    @NonNull
    public List<AbstractTab> loadTabs() {
        // Gson needs a TypeToken to deserialize into a generic ArrayList<String>, because a plain
        // class literal loses the element type.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        HxCloudStoreContext hxStoreContext = HxCloudStoreContext.newBuilder()
                .setCloudStorePath("/")
                .setCloudAppName(KLINE_CLOUD_NAME)
                .setUserId(MiddlewareProxy.getUserId())
                .buildBasic();
        HxCloudStoreService service = new HxCloudStoreService();
        // The file data is taken from the return value of this call, with no callback involved.
        HxStoreDataInfo hxStoreDatas =
                service.syncGetFileData(hxStoreContext, KLINE_CLOUD_NAME);
        // The cloud data is used only when the error code is 200, the list is non-empty and its
        // first entry is named KLINE_CLOUD_NAME. Only that first entry is ever read.
        if (hxStoreDatas.getErrorInfo().getErrorCode() == 200
                && hxStoreDatas.getDataList().size() > 0 && hxStoreDatas.getDataList().get(0).getFileName().equals(KLINE_CLOUD_NAME)) {
            List<String> cloudTabKeys = GsonUtil.fromJsonType(hxStoreDatas.getDataList().get(0).getFileData(), type);
            if (cloudTabKeys != null && !cloudTabKeys.isEmpty()) {
                // Each key is mapped through createTab, and null results from unrecognised keys
                // are dropped. For example, ["1d", "d", "xyz"] becomes two tabs, day-1 and daily.
                List<AbstractTab> tabs = Lists.newArrayList(Collections2.filter(Collections2.transform(cloudTabKeys, new Function<String, AbstractTab>() {
                    @Override
                    public @Nullable
                    AbstractTab apply(@Nullable String key) {
                        return TabFactory.createTab(key);
                    }
                }), Predicates.notNull()));
                // A cloud list with fewer recognised tabs than the 13 defaults is rejected. For
                // example, 12 valid keys plus one unknown key yields 12 tabs, so the defaults are
                // returned instead.
                if (!tabs.isEmpty() && tabs.size() >= defaultTabs.size()) {
                    return tabs;
                }
            }
        } else {
            // Logging happens only on this branch. A successful response whose JSON parses to
            // null, an empty list or too few tabs falls through to the defaults silently.
            HXLog.curveLogger().e(TAG, "error info is " + hxStoreDatas.getErrorInfo().toString());
            HXLog.curveLogger().e(TAG, "hxStoreDataList is " + hxStoreDatas.getDataList().toString());
        }
        return defaultTabs;
    }

    /**
     * The annotation documents that the version is expected to be non-negative. The version
     * comparison and any download happen in PeriodsCloudDataSource.syncIfNewer.
     */
    public void onVersionPushed(@IntRange(from = 0) int pushedVersion) {
        HXLog.curveLogger().d(TAG, "pushedVersion is " + pushedVersion);
        dataSource.syncIfNewer(pushedVersion);
    }

    public void saveTabs(List<AbstractTab> reorderTabs) {
        // toCloudKey throws IllegalArgumentException for a tab it cannot map, so one unmappable
        // tab aborts the whole save before anything is written locally or uploaded.
        List<String> tabKeys = Lists.newArrayList(Collections2.transform(reorderTabs, this::toCloudKey));
        String json =  GsonUtil.toJsonWithType(tabKeys,new TypeToken<List<String>>() {}.getType());
        // The preference key is "period_order_" followed by the current user id, so each user gets
        // a separate entry. The local write happens before the upload starts.
        SPUtils.commitStringDefault(PERIODS_PREF_NAME, PERIOD_ORDER_KEY_PREFIX + MiddlewareProxy.getUserId(), json);
        dataSource.upload(json);
    }

    @Nonnull
    private String toCloudKey(@Nullable AbstractTab tab) {
        String key;
        if (tab instanceof AbstractTab.PriceLineChartTabDay1) {
            key = "1d";
        } else if (tab instanceof AbstractTab.PriceLineChartTabDay5) {
            key = "5d";
        } else if (tab instanceof AbstractTab.CandleStickChartTab) {
            switch (((AbstractTab.CandleStickChartTab) tab).getPeriod()) {
                case 0:
                    key = "1m";
                    break;
                case 1:
                    key = "5m";
                    break;
                case 2:
                    key = "15m";
                    break;
                case 3:
                    key = "30m";
                    break;
                case 4:
                    key = "60m";
                    break;
                case 10:
                    key = "120m";
                    break;
                case 11:
                    key = "240m";
                    break;
                case 5:
                    key = "d";
                    break;
                case 6:
                    key = "w";
                    break;
                case 7:
                    key = "m";
                    break;
                case 8:
                    key = "q";
                    break;
                case 9:
                    key = "y";
                    break;
                default:
                    // Any candlestick period outside the listed cases ends the save with an
                    // exception instead of writing a partial list.
                    throw new IllegalArgumentException("tab is " + tab + ". Please return cloud key for this tab");
            }
        } else {
            throw new IllegalArgumentException("tab is " + tab + ". Please return cloud key for this tab");
        }
        return key;
    }


    /**
     * Non-instantiable holder for the key-to-tab mapping that loadTabs applies to cloud data.
     */
    public static class TabFactory {
        private TabFactory() {
        }

        public static AbstractTab createTab(@Nullable String key) {
            AbstractTab tab;
            // A null key is switched on as an empty string, because switching on a null String
            // throws. It then matches no case and lands in the default branch.
            switch (key == null ? "" : key) {
                case "1d":
                    tab = new AbstractTab.PriceLineChartTabDay1();
                    break;
                case "5d":
                    tab = new AbstractTab.PriceLineChartTabDay5();
                    break;
                case "1m":
                    tab = new AbstractTab.CandleStickChartTab("1分", 0);
                    break;
                case "5m":
                    tab = new AbstractTab.CandleStickChartTab("5分", 1);
                    break;
                case "15m":
                    tab = new AbstractTab.CandleStickChartTab("15分", 2);
                    break;
                case "30m":
                    tab = new AbstractTab.CandleStickChartTab("30分", 3);
                    break;
                case "60m":
                    tab = new AbstractTab.CandleStickChartTab("60分", 4);
                    break;
                case "120m":
                    tab = new AbstractTab.CandleStickChartTab("120分", 10);
                    break;
                case "d":
                    tab = new AbstractTab.CandleStickChartTab("日K", 5);
                    break;
                case "w":
                    tab = new AbstractTab.CandleStickChartTab("周K", 6);
                    break;
                case "m":
                    tab = new AbstractTab.CandleStickChartTab("月K", 7);
                    break;
                case "q":
                    tab = new AbstractTab.CandleStickChartTab("季K", 8);
                    break;
                case "y":
                    tab = new AbstractTab.CandleStickChartTab("年K", 9);
                    break;
                default:
                    // Unknown keys log a warning and yield null, and loadTabs filters those nulls
                    // out.
                    HXLog.curveLogger().w(TAG, "tabKey {} unSupport", key);
                    tab = null;
            }
            return tab;
        }
    }
}
