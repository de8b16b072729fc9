/*
 * Parses intraday movement data from JSON into one model per time slot. Each model holds items,
 * and each item holds stocks, built in the chain fromJson, then YidongItem.fromJson, then
 * stockInfoFromJson. At each level, entries that are not JSON objects are skipped, and a list that
 * ends up empty stays null. stockInfoFromJson also turns the change value into display text and a
 * theme colour. compareTo orders models by cTime, with empty times first.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.landevex.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 盘中异动Model
 */
public class YidongDataModel implements Comparable {
    /**
     * json数据key
     */
    public static final String CTIME_KEY = "ctime";
    public static final String INFO_KEY = "info";
    public static final String SELECTED_KEY = "selected";
    public static final String VALUE_KEY = "value";
    public static final String ISDRAW_KEY = "isdraw";
    public static final String DATA_KEY = "data";
    public static final String PUSH_TECH_KEY = "pushTechKey";

    /**
     * 时段
     */
    private String cTime;

    /**
     * 是否抽取
     */
    private String isDraw;

    /**
     * 是否选中
     */
    private boolean selected = false;

    /**
     * 异动列表
     */
    private ArrayList<YidongItem> infos;

    /**
     * 是否显示全部
     */
    private boolean showAllInfos = false;

    /**
     * Null when the JSON had no "info" array or none of its entries parsed, so callers must check
     * for null.
     */
    public ArrayList<YidongItem> getInfos() {
        return infos;
    }

    public String getIsDraw() {
        return isDraw;
    }

    public String getCTime() {
        return cTime;
    }

    /**
     * 通过json数据创建YidongDataModel实例
     */
    public static YidongDataModel fromJson(JSONObject jsonObj) {
        // Null input gives null. Missing keys give "" for cTime and "0" for isDraw, so isDrawn is
        // false by default.
        if (jsonObj == null) {
            return null;
        }

        YidongDataModel model = new YidongDataModel();

        model.setCTime(jsonObj.optString(CTIME_KEY));
        model.setIsDraw(jsonObj.optString(ISDRAW_KEY, "0"));

        JSONArray array = jsonObj.optJSONArray(INFO_KEY);
        if (array != null && array.length() > 0) {
            ArrayList<YidongItem> dataList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for a non-object entry, and the item parser returns
                // null for it. For example, [{...}, 5, {...}] yields two items.
                YidongItem obj = YidongItem.fromJson(array.optJSONObject(i));
                if (obj != null) {
                    dataList.add(obj);
                }
            }
            // An empty result leaves infos null rather than storing an empty list.
            if (dataList.size() > 0) {
                model.setInfos(dataList);
            }
        }

        return model;
    }

    public void setInfos(ArrayList<YidongItem> infos) {
        this.infos = infos;
    }

    public void setIsDraw(String isDraw) {
        this.isDraw = isDraw;
    }

    /**
     * True only when isDraw is exactly "1". Null, "0" or any other text counts as not drawn.
     */
    public boolean isDrawn() {
        return TextUtils.equals(this.isDraw, YidongItem.FLAG_TRUE);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowAllInfos() {
        return showAllInfos;
    }

    public void setShowAllInfos(boolean showAllInfos) {
        this.showAllInfos = showAllInfos;
    }

    public void setCTime(String cTime) {
        this.cTime = cTime;
    }

    /**
     * 盘中异动子项
     */
    public static class YidongItem {
        /**
         * json数据key
         */
        static final String TITLE_KEY = "title";
        static final String SEQ_KEY = "seq";
        static final String NEWS_URL_KEY = "newsurl";
        static final String STOCK_LIST_KEY = "stocklist";
        static final String STOCK_CODE_KEY = "stockCode";
        static final String MARKET_ID_KEY = "marketId";
        static final String DZF_KEY = "dzf";

        public static final String STOCK_NAME_KEY = "stockName";
        public static final String ISDRAW_KEY = "isdraw";
        public static final String BK_NAME_KEY = "bkname";
        public static final String TIME_KEY = "time";
        public static final String ID_KEY = "id";
        public static final String CAPITAL_FLOW_KEY = "capitalFlow";


        /**
         * 序号
         */
        int index;

        /**
         * 序列号
         */
        String seq;

        /**
         * 标题
         */
        String title;

        /**
         * 股票
         */
        ArrayList<YidongStockInfo> stockList;

        /**
         * 是否抽取
         */
        String isDraw;

        /**
         * 新闻url
         */
        String newsUrl;


        /**
         * 时间
         */
        String time;

        //itemId
        String itemId;

        /**
         * 板块名
         */
        String bkName;

        /**
         * Both isDrawn methods compare against FLAG_TRUE. FLAG_FALSE matches the "0" default used
         * when isdraw is missing.
         */
        public static final String FLAG_TRUE = "1";

        public static final String FLAG_FALSE = "0";


        public String getTime() {
            return time;
        }

        /**
         * 通过json数据创建YidongItem实例
         */
        static YidongItem fromJson(JSONObject jsonObj) {
            if (jsonObj == null) {
                return null;
            }

            YidongItem item = new YidongItem();

            // The position always starts at 0 and is set later through setIndex.
            item.index = 0;

            item.setItemId(jsonObj.optString(ID_KEY));
            item.setBkName(jsonObj.optString(BK_NAME_KEY));
            item.setTitle(jsonObj.optString(TITLE_KEY));
            item.setIsDraw(jsonObj.optString(ISDRAW_KEY, "0"));
            item.setNewsUrl(jsonObj.optString(NEWS_URL_KEY));
            item.setTime(jsonObj.optString(TIME_KEY));
            item.setSeq(jsonObj.optString(SEQ_KEY));

            // Stocks are filtered the same way as items. An item whose stock entries are all
            // non-objects keeps a null stockList.
            JSONArray array = jsonObj.optJSONArray(STOCK_LIST_KEY);
            if (array != null && array.length() > 0) {
                ArrayList<YidongStockInfo> dataList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    YidongStockInfo obj = stockInfoFromJson(array.optJSONObject(i));
                    if (obj != null) {
                        dataList.add(obj);
                    }
                }
                if (dataList.size() > 0) {
                    item.setStockList(dataList);
                }
            }

            return item;
        }

        /**
         * Null input gives null, which the caller skips.
         */
        static YidongStockInfo stockInfoFromJson(JSONObject jsonObj) {
            if (jsonObj == null) {
                return null;
            }

            YidongStockInfo stock = new YidongStockInfo();

            stock.mMarket = jsonObj.optString(MARKET_ID_KEY);
            stock.mStockCode = jsonObj.optString(STOCK_CODE_KEY);
            stock.mStockName = jsonObj.optString(STOCK_NAME_KEY);
            // 添加资金流向
            stock.capitalFlow = jsonObj.optDouble(CAPITAL_FLOW_KEY, 0);

            String dzf = jsonObj.optString(DZF_KEY);
            // Colours come from the application's base context, not from a caller's context.
            Context ctx = HexinApplication.getApplication().getBaseContext();
            // A missing or empty dzf shows "--" in grey.
            if (TextUtils.isEmpty(dzf)) {
                stock.mZDFValue = "--";
                stock.mZDFColor = ThemeManager.getThemeColor(ctx, R.color.text_gray_color);
            } else {
                stock.mZDFValue = StringUtils.addPlusSign(dzf, new StringBuffer());
                // The colour follows the first character of the formatted text: "-" is green, "+"
                // is red, and anything else is grey.
                if (stock.mZDFValue.startsWith("-")) {
                    stock.mZDFColor = ThemeManager.getThemeColor(ctx, com.fennevex.R.color.new_green);
                } else if (stock.mZDFValue.startsWith("+")) {
                    stock.mZDFColor = ThemeManager.getThemeColor(ctx, com.fennevex.R.color.new_red);
                } else {
                    stock.mZDFColor = ThemeManager.getThemeColor(ctx, R.color.text_gray_color);
                }
            }

            return stock;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getBkName() {
            return bkName;
        }

        public void setBkName(String bkName) {
            this.bkName = bkName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public ArrayList<YidongStockInfo> getStockList() {
            return stockList;
        }

        public void setStockList(ArrayList<YidongStockInfo> stockList) {
            this.stockList = stockList;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getSeq() {
            return seq;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isDrawn() {
            return TextUtils.equals(this.isDraw, FLAG_TRUE);
        }

        public String getIsDraw() {
            return isDraw;
        }

        public void setIsDraw(String isDraw) {
            this.isDraw = isDraw;
        }

        /**
         * Returns "" when there are no stocks, so callers get no null here.
         */
        public String getFirstStockName() {
            if (this.stockList != null && this.stockList.size() > 0) {
                return this.stockList.get(0).mStockName;
            }
            return "";
        }

        /**
         * Returns 0 when there are no stocks. This cannot be told apart from a first stock whose
         * flow is 0.
         */
        public double getFirstCapitalFlow() {
            if (this.stockList != null && this.stockList.size() > 0) {
                return this.stockList.get(0).capitalFlow;
            }
            return 0;
        }


    }

    /**
     * Times are compared by length first and only then as text. For example, "930" against "1000"
     * has length 3 against 4 and returns -1. Plain string order would have put "930" after "1000".
     * Equal lengths, such as "0930" against "1000", fall back to String.compareTo and also give a
     * negative result.
     */
    @Override
    public int compareTo(Object o) {
        // An empty cTime on this side returns -1, or 0 against another model whose cTime is also
        // empty.
        if (TextUtils.isEmpty(cTime)) {
            return (o instanceof YidongDataModel && TextUtils.isEmpty(((YidongDataModel) o).cTime)) ? 0 : -1;
        }
        // A null argument or another type returns 1 when this model has a time.
        if (o != null && (o instanceof YidongDataModel)) {
            YidongDataModel model = (YidongDataModel) o;
            if (TextUtils.isEmpty(model.cTime)) {
                // A model with a time sorts after one without, the mirror of the empty-time rule
                // above.
                return 1;
            } else if (cTime.length() > model.cTime.length()) {
                return 1;
            } else if (cTime.length() < model.cTime.length()) {
                return -1;
            } else {
                return cTime.compareTo(model.cTime);
            }
        }
        return 1;
    }
}
