/*
 * Keeps one shared catalogue of chart indicator entries and chart period labels, plus a list of
 * change listeners. getInstance creates the object on its first call, and the constructor fills
 * both maps at once through initData, so the getters return ready data. Callers read the live
 * maps, register listeners with addListener, and call notifyListChanged to run each listener's
 * onModelListChanged. reset drops the listeners and the shared reference, so the next getInstance
 * builds new maps from scratch. Most methods first ask PatchProxy.proxy and return its result
 * instead of running their own body when it reports isSupported.
 */
package com.evtanix.ifind.market.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MyTechDataManager {
    /**
     * Every guarded method of this class hands this to PatchProxy.proxy; whenever the proxy result
     * reports isSupported, that method returns the proxy's result, or returns early, and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indicator IDs lie in the 7000s. The public ones are the keys callers use against
     * getTechItems, and a private name constant is the label stored with its ID in initData.
     */
    public static final int AMOUNT_ID = 7108;
    private static final String AMOUNT_NAME = "成交额";
    public static final int ARBR_ID = 7120;
    private static final String ARBR_NAME = "ARBR";
    public static final int ASI_ID = 7119;
    private static final String ASI_NAME = "ASI";
    private static final int AFTER_CLOSE_VOLUME_ID = 7004;
    private static final String AFTER_CLOSE_VOLUME_NAME = "盘后成交量(科创板个股)";
    public static final int BBD_ID = 7130;
    private static final String BBD_NAME = "BBD";
    private static final int VOLUME_RATIO_ID = 7005;
    private static final String VOLUME_RATIO_NAME = "量比";
    public static final int BBI_ID = 7123;
    private static final String BBI_NAME = "BBI";
    public static final int BIAS_ID = 7116;
    private static final String BIAS_NAME = "BIAS";
    public static final int BIG_NET_AMOUNT_ID = 7132;
    private static final String BIG_NET_AMOUNT_NAME = "大单金额";
    /**
     * A second key for the same label text as BIG_NET_AMOUNT_ID. Both entries are stored
     * separately, so the two IDs resolve to equal names but to different TechItem objects.
     */
    private static final int BIG_NET_AMOUNT_ALT_ID = 7032;
    private static final String BIG_NET_AMOUNT_ALT_NAME = "大单金额";
    public static final int BIG_NET_VOLUME_ID = 7131;
    private static final String BIG_NET_VOLUME_NAME = "大单净量";
    private static final int BIG_NET_VOLUME_ALT_ID = 7030;
    private static final String BIG_NET_VOLUME_ALT_NAME = "大单净量";
    public static final int BOLL_ID = 7114;
    private static final String BOLL_NAME = "BOLL";
    public static final int CCI_ID = 7112;
    private static final String CCI_NAME = "CCI";
    public static final int DMA_ID = 7113;
    private static final String DMA_NAME = "DMA";
    public static final int DMI_ID = 7117;
    private static final String DMI_NAME = "DMI";
    public static final int DPO_ID = 7121;
    private static final String DPO_NAME = "DPO";
    public static final int EXPMA_ID = 7118;
    private static final String EXPMA_NAME = "EXPMA";
    private static final int RSI_ALT_ID = 7006;
    private static final String RSI_ALT_NAME = "RSI";
    /**
     * Set on the first getInstance call and set back to null by reset, which makes the next
     * getInstance build a new manager.
     */
    private static MyTechDataManager instance = null;
    public static final int INTRADAY_VOLUME_ID = 7003;
    private static final String INTRADAY_VOLUME_NAME = "分时量";
    private static final String INTRADAY_BBD_NAME = "大盘分时BBD";
    public static final int KDJ_CLOUD_ID = 7137;
    public static final int KDJ_ID = 7104;
    private static final int KDJ_ALT_ID = 7008;
    private static final String KDJ_CLOUD_NAME = "KDJ云参数";
    private static final String KDJ_NAME = "KDJ";
    private static final String KDJ_LABEL = "KDJ";
    private static final int MACD_FALLBACK_ID = 7031;
    public static final int MACD_CLOUD_ID = 7136;
    public static final int MACD_ID = 7103;
    private static final String MACD_NAME = "MACD";
    private static final String MACD_CLOUD_NAME = "MACD云参数";
    private static final String MACDFS_NAME = "MACDFS";
    private static final String MAGIC_WAVE_NAME = "神奇电波";
    private static final String MAIN_BUY_SELL_NAME = "主力买卖";
    private static final String MARKET_RAIN_TABLE_NAME = "大盘晴雨表";
    public static final int MA_LINE_ID = 7101;
    private static final String MA_LINE_NAME = "K线均线";
    public static final int MAGIC_WAVE_ID = 7134;
    public static final int MAIN_BUY_SELL_ID = 7133;
    public static final int OBV_ID = 7124;
    private static final String OBV_NAME = "OBV";
    public static final int WR_CLOUD_ID = 7138;
    public static final int WR_ID = 7106;
    private static final String WR_CLOUD_NAME = "WR云参数";
    private static final String WR_NAME = "WR";
    private static final String RSI_NAME = "RSI";
    private static final String RSI_CLOUD_NAME = "RSI云参数";
    public static final int RSI_CLOUD_ID = 7139;
    public static final int RSI_ID = 7105;
    public static final int MACDFS_ID = 7007;
    public static final int MARKET_RAIN_TABLE_ID = 7135;
    public static final int SAR_ID = 7115;
    private static final String SAR_NAME = "SAR";
    public static final int TRIX_ID = 7122;
    private static final String TRIX_NAME = "TRIX";
    public static final int VOLUME_ID = 7102;
    public static final int VR_ID = 7107;
    private static final String VOLUME_NAME = "成交量";
    private static final String VR_NAME = "VR";
    /**
     * Indicator catalogue keyed by ID. It is built once in initData and handed out directly by
     * getTechItems, so edits made through the returned map are seen by every caller.
     */
    private HashMap<Integer, TechItem> techItems;
    /**
     * Period labels keyed 0 to 9. LinkedHashMap keeps insertion order, so iterating it yields the
     * periods from 1 minute up to yearly.
     */
    private LinkedHashMap<Integer, String> periodNames;
    /**
     * Registered listeners in registration order. addListener keeps them unique, and
     * notifyListChanged calls them in this order.
     */
    private List<OnModelListChangedListener> listeners;

    /**
     * Returns the shared manager and creates it on first use. After reset, a later call returns a
     * new object with freshly built maps, while references taken before reset still point at the
     * old one.
     */
    public static MyTechDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 83318, new Class[0],
                MyTechDataManager.class);
        if (result.isSupported) {
            return (MyTechDataManager) result.result;
        }
        if (instance == null) {
            instance = new MyTechDataManager();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager. The maps are filled here,
     * before getInstance stores and returns the new object.
     */
    private MyTechDataManager() {
        initData();
    }

    /**
     * Builds the listener list, the indicator map and the period map. Each entry is keyed by the
     * same ID it stores, so getTechItems().get(MACD_ID).getId() yields 7103. HashMap.put replaces
     * the value on a repeated key, so adding an entry with an ID already used would overwrite the
     * earlier entry instead of adding a second one.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83317, new Class[0], void.class).isSupported) {
            return;
        }
        this.listeners = new ArrayList<>();
        this.techItems = new HashMap<>();
        this.periodNames = new LinkedHashMap<>();
        this.techItems.put(Integer.valueOf((int) MA_LINE_ID), new TechItem(MA_LINE_NAME, MA_LINE_ID));
        this.techItems.put(Integer.valueOf((int) VOLUME_ID), new TechItem(VOLUME_NAME, VOLUME_ID));
        this.techItems.put(Integer.valueOf((int) MACD_ID), new TechItem("MACD", MACD_ID));
        this.techItems.put(Integer.valueOf((int) KDJ_ID), new TechItem("KDJ", KDJ_ID));
        this.techItems.put(Integer.valueOf((int) RSI_ID), new TechItem(RSI_NAME, RSI_ID));
        this.techItems.put(Integer.valueOf((int) WR_ID), new TechItem(WR_NAME, WR_ID));
        this.techItems.put(Integer.valueOf((int) VR_ID), new TechItem(VR_NAME, VR_ID));
        this.techItems.put(Integer.valueOf((int) AMOUNT_ID), new TechItem(AMOUNT_NAME, AMOUNT_ID));
        this.techItems.put(Integer.valueOf((int) BIAS_ID), new TechItem(BIAS_NAME, BIAS_ID));
        this.techItems.put(Integer.valueOf((int) DMA_ID), new TechItem(DMA_NAME, DMA_ID));
        this.techItems.put(Integer.valueOf((int) BIG_NET_VOLUME_ID), new TechItem(BIG_NET_VOLUME_NAME, BIG_NET_VOLUME_ID));
        this.techItems.put(Integer.valueOf((int) BIG_NET_AMOUNT_ID), new TechItem(BIG_NET_AMOUNT_NAME, BIG_NET_AMOUNT_ID));
        this.techItems.put(Integer.valueOf((int) MAIN_BUY_SELL_ID), new TechItem(MAIN_BUY_SELL_NAME, MAIN_BUY_SELL_ID));
        this.techItems.put(Integer.valueOf((int) MAGIC_WAVE_ID), new TechItem(MAGIC_WAVE_NAME, MAGIC_WAVE_ID));
        this.techItems.put(Integer.valueOf((int) MARKET_RAIN_TABLE_ID), new TechItem(MARKET_RAIN_TABLE_NAME, MARKET_RAIN_TABLE_ID));
        this.techItems.put(Integer.valueOf((int) BOLL_ID), new TechItem(BOLL_NAME, BOLL_ID));
        this.techItems.put(Integer.valueOf((int) BBD_ID), new TechItem(BBD_NAME, BBD_ID));
        this.techItems.put(Integer.valueOf((int) SAR_ID), new TechItem("SAR", SAR_ID));
        this.techItems.put(Integer.valueOf((int) CCI_ID), new TechItem(CCI_NAME, CCI_ID));
        this.techItems.put(Integer.valueOf((int) INTRADAY_VOLUME_ID), new TechItem(INTRADAY_VOLUME_NAME, INTRADAY_VOLUME_ID));
        this.techItems.put(Integer.valueOf((int) VOLUME_RATIO_ID), new TechItem(VOLUME_RATIO_NAME, VOLUME_RATIO_ID));
        this.techItems.put(Integer.valueOf((int) BIG_NET_AMOUNT_ALT_ID), new TechItem(BIG_NET_AMOUNT_ALT_NAME, BIG_NET_AMOUNT_ALT_ID));
        // The stored label is the one passed here, whatever the key constant is called: key 7031
        // gets the text of BIG_NET_VOLUME_ALT_NAME and key 7030 gets the text of
        // INTRADAY_BBD_NAME.
        this.techItems.put(Integer.valueOf((int) MACD_FALLBACK_ID), new TechItem(BIG_NET_VOLUME_ALT_NAME, MACD_FALLBACK_ID));
        this.techItems.put(Integer.valueOf((int) BIG_NET_VOLUME_ALT_ID), new TechItem(INTRADAY_BBD_NAME, BIG_NET_VOLUME_ALT_ID));
        // RSI_ALT_ID reuses RSI_NAME, so both 7006 and 7105 map to the label RSI.
        this.techItems.put(Integer.valueOf((int) RSI_ALT_ID), new TechItem(RSI_NAME, RSI_ALT_ID));
        this.techItems.put(Integer.valueOf((int) MACDFS_ID), new TechItem(MACDFS_NAME, MACDFS_ID));
        this.techItems.put(Integer.valueOf((int) KDJ_ALT_ID), new TechItem(KDJ_NAME, KDJ_ALT_ID));
        this.techItems.put(Integer.valueOf((int) MACD_CLOUD_ID), new TechItem(MACD_CLOUD_NAME, MACD_CLOUD_ID));
        this.techItems.put(Integer.valueOf((int) KDJ_CLOUD_ID), new TechItem(KDJ_CLOUD_NAME, KDJ_CLOUD_ID));
        this.techItems.put(Integer.valueOf((int) WR_CLOUD_ID), new TechItem(WR_CLOUD_NAME, WR_CLOUD_ID));
        this.techItems.put(Integer.valueOf((int) RSI_CLOUD_ID), new TechItem(RSI_CLOUD_NAME, RSI_CLOUD_ID));
        this.techItems.put(Integer.valueOf((int) OBV_ID), new TechItem(OBV_NAME, OBV_ID));
        this.techItems.put(Integer.valueOf((int) BBI_ID), new TechItem(BBI_NAME, BBI_ID));
        this.techItems.put(Integer.valueOf((int) DMI_ID), new TechItem("DMI", DMI_ID));
        this.techItems.put(Integer.valueOf((int) EXPMA_ID), new TechItem(EXPMA_NAME, EXPMA_ID));
        this.techItems.put(Integer.valueOf((int) ASI_ID), new TechItem(ASI_NAME, ASI_ID));
        this.techItems.put(Integer.valueOf((int) ARBR_ID), new TechItem(ARBR_NAME, ARBR_ID));
        this.techItems.put(Integer.valueOf((int) TRIX_ID), new TechItem(TRIX_NAME, TRIX_ID));
        this.techItems.put(Integer.valueOf((int) DPO_ID), new TechItem(DPO_NAME, DPO_ID));
        this.techItems.put(Integer.valueOf((int) AFTER_CLOSE_VOLUME_ID), new TechItem(AFTER_CLOSE_VOLUME_NAME, AFTER_CLOSE_VOLUME_ID));
        // Keys 0 to 4 are the minute periods (1, 5, 15, 30 and 60 minutes), 5 is daily, and 6 to 9
        // are weekly, monthly, quarterly and yearly.
        this.periodNames.put(0, "1分钟");
        this.periodNames.put(1, "5分钟");
        this.periodNames.put(2, "15分钟");
        this.periodNames.put(3, "30分钟");
        this.periodNames.put(4, "60分钟");
        this.periodNames.put(5, "日线");
        this.periodNames.put(6, "周线");
        this.periodNames.put(7, "月线");
        this.periodNames.put(8, "季线");
        this.periodNames.put(9, "年线");
    }

    /**
     * List.contains compares with equals, so registering the same listener twice leaves a single
     * entry, and that listener is notified once per notifyListChanged call.
     */
    public void addListener(OnModelListChangedListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 83320,
                new Class[]{OnModelListChangedListener.class}, void.class).isSupported) {
            return;
        }
        if (!this.listeners.contains(l)) {
            this.listeners.add(l);
        }
    }

    /**
     * Returns the live period map, not a copy, so a change made by one caller alters what every
     * other caller sees.
     */
    public LinkedHashMap<Integer, String> getPeriodNames() {
        return this.periodNames;
    }

    /**
     * Both branches return the field as it is, so the result is null exactly when techItems was
     * never created.
     */
    public HashMap<Integer, TechItem> getTechItems() {
        HashMap<Integer, TechItem> hashMap = this.techItems;
        if (hashMap != null) {
            return hashMap;
        }
        return null;
    }

    /**
     * Calls onModelListChanged on each listener in registration order, on the caller's thread. The
     * loop re-reads size on each pass, so a listener added during a callback is also called in the
     * same pass. With no listeners, nothing happens.
     */
    public void notifyListChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83319, new Class[0], void.class).isSupported) {
            return;
        }
        List<OnModelListChangedListener> list = this.listeners;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < this.listeners.size(); i++) {
                this.listeners.get(i).onModelListChanged();
            }
        }
    }

    /**
     * Clears the listeners before dropping the shared reference, so a caller still holding this
     * object reaches no listener through notifyListChanged. The maps on the old object stay
     * untouched.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83321, new Class[0], void.class).isSupported) {
            return;
        }
        List<OnModelListChangedListener> list = this.listeners;
        if (list != null) {
            list.clear();
        }
        instance = null;
    }

    /**
     * Mutable pair of a label and an ID. The map key is fixed when initData puts the item, so
     * setId changes only the value getId returns, not where the item is found in getTechItems.
     */
    public static class TechItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int id;
        private String name;

        public TechItem(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
