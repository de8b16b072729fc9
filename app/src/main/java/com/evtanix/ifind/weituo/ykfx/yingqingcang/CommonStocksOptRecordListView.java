/*
 * Renders a stock's trade-record rows (StocksOptRecordEntity) in a list that does not scroll
 * itself, through the inner CommonStocksOptRecordAdapter. For each row the adapter sets an action
 * label, colours taken from the biz code and the profit sign, and either the price, amount,
 * quantity and fee or "--" placeholders. Dividend-type rows (biz codes 6 and 16) get collapsible
 * extra info, and the clear-position row can get a tip with the percentage price move since
 * clearing. The outer view creates the adapter in init() and forwards its setters to it; these
 * setters do nothing until init() has run. Tapping a row opens a frame for that stock. Most
 * methods first ask PatchProxy, and when it reports the call as supported, its result is used
 * instead of the body.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoBaseAdapter;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CommonStocksOptRecordListView extends HXNoScrollListView implements AdapterView.OnItemClickListener {
    protected static final String OPEN_POSITION_FORMAT = "%s(\u5efa\u4ed3)";
    protected static final String CLEAR_POSITION_FORMAT = "%s(\u6e05\u4ed3)";

    /**
     * Null until init() runs, so every forwarding setter below checks it before use.
     */
    protected CommonStocksOptRecordAdapter adapter;
    /**
     * Reference price for the clear-position tip; it stays 0 until updateOptTipsPrice is called,
     * and getTipsText returns empty for any value <= 0.
     */
    private double optTipsPrice;
    /**
     * Master switch for the tip; it defaults to false, so no tip shows until
     * setIsOptTipsCanShow(true) is called.
     */
    private boolean optTipsCanShow;

    /**
     * Read directly by the adapter's getTipsText: true picks clearedSinceFormat and false picks
     * clearedT3Format.
     */
    private boolean tipsDataFromXianJia = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonStocksOptRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private double getOptTipsPrice() {
        return optTipsPrice;
    }

    /**
     * init() gets its adapter only through this method, so an override here changes which adapter
     * the list binds.
     */
    public CommonStocksOptRecordAdapter createStocksOptRecordAdapter() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99872, new Class[0], CommonStocksOptRecordAdapter.class);
        return patchProxyResult.isSupported ? (CommonStocksOptRecordAdapter) patchProxyResult.result : new CommonStocksOptRecordAdapter(getContext());
    }

    /**
     * Must be called before any data is pushed, because updateListData and the other setters are
     * ignored while adapter is null.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The built-in divider is removed because each row draws its own dividerView, which
        // bindItem hides on the last row.
        setDivider(null);
        adapter = createStocksOptRecordAdapter();
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public boolean isOptTipsCanShow() {
        return this.optTipsCanShow;
    }

    public boolean isTipsDataFromXianJia() {
        return this.tipsDataFromXianJia;
    }

    /**
     * Refreshes every visible row; the expand-more click handler calls this so bindExtraInfo runs
     * again with the updated expandedPositions.
     */
    public void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 99878, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry at the tapped position makes the tap do nothing.
        StocksOptRecordEntity item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2216);
        eQGotoFrameAction.setGoback2LastTab(true);
        // Only the stock name and code of the row are passed on; the other record fields do not
        // travel with the navigation.
        EQBasicStockInfo eQBasicStockInfo = new EQBasicStockInfo(item.getStockName(), item.getStockCode());
        EQRunTimeParam eQGotoParam = new EQGotoParam(1, eQBasicStockInfo);
        eQGotoParam.resetDefaults();
        eQGotoFrameAction.setParam(eQGotoParam);
        // The action is handed to TradeProxy.runOnMainThread rather than run inline in this click
        // callback.
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    public void setHasBadData(boolean hasBadData) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasBadData ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 99876, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommonStocksOptRecordAdapter commonStocksOptRecordAdapter = this.adapter;
        if (commonStocksOptRecordAdapter != null) {
            commonStocksOptRecordAdapter.setHasBadData(hasBadData);
        }
    }

    public void setIsOptTipsCanShow(boolean isOptTipsCanShow) {
        this.optTipsCanShow = isOptTipsCanShow;
    }

    public void setIsTipsDataFromXianJia(boolean isTipsDataFromXianJia) {
        this.tipsDataFromXianJia = isTipsDataFromXianJia;
    }

    /**
     * Index of the row treated as the clearing trade; it drives both the special label in
     * getActionText and the tip in getTipsText. The value is read at bind time, so it shows only
     * after the next rebind.
     */
    public void setQingCangPos(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 99877, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommonStocksOptRecordAdapter commonStocksOptRecordAdapter = this.adapter;
        if (commonStocksOptRecordAdapter != null) {
            commonStocksOptRecordAdapter.setQingCangPos(i);
        }
    }

    public void setYKStockInfo(YKStockInfo yKStockInfo) {
        if (PatchProxy.proxy(new Object[]{yKStockInfo}, this, changeQuickRedirect, false, 99875, new Class[]{YKStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonStocksOptRecordAdapter commonStocksOptRecordAdapter = this.adapter;
        if (commonStocksOptRecordAdapter != null) {
            commonStocksOptRecordAdapter.setYKStockInfo(yKStockInfo);
        }
    }

    /**
     * Replaces the whole data set through WeituoBaseAdapter.replaceData; expandedPositions is
     * keyed by row index and is not touched here.
     */
    public void updateListData(List<StocksOptRecordEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 99873, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoBaseAdapter weituoBaseAdapter = this.adapter;
        if (weituoBaseAdapter != null) {
            weituoBaseAdapter.replaceData(list);
        }
    }

    /**
     * Only logs and stores the price; no rebind is triggered, so the tip text changes on the next
     * getView pass (for example after notifyDataChanged).
     */
    public void updateOptTipsPrice(double optPrice) {
        if (PatchProxy.proxy(new Object[]{new Double(optPrice)}, this, changeQuickRedirect,
                false, 99874, new Class[]{double.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("cleared_stocks", "updateOptTipsPrice: " + optPrice);
        this.optTipsPrice = optPrice;
    }

    /**
     * Binds each record into a recycled row view, keeps the index of the clearing row and the set
     * of expanded rows, and handles clicks on the tip text.
     */
    public class CommonStocksOptRecordAdapter extends WeituoBaseAdapter<StocksOptRecordEntity> implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final String riseText = "上涨";
        private static final String fallText = "下跌";
        /**
         * The %s slot receives the direction word followed by the formatted number, and %% puts
         * out a literal percent sign after it.
         */
        private static final String clearedSinceFormat = "清仓后至今，股价%s%%";
        private static final String clearedT3Format = "清仓后至第3日(T+3)收盘，股价%s%%";
        /**
         * Starts at -1 (set in the constructor); since row positions start at 0, no row matches
         * until setQingCangPos is called.
         */
        private int qingCangPos;
        private int grayColor;
        private int lightGrayColor;
        int grayDarkColor;
        private int blueColor;
        private int redColor;
        // Positions whose extra info has been expanded by the user
        private final Set<Integer> expandedPositions;
        boolean hasBadData;

        YKStockInfo ykStockInfo;

        /**
         * Caches the child views of one inflated row so recycled rows skip findViewById; getView
         * creates it and stores it as the view's tag.
         */
        public class StocksOptRecordItemViewHolder {
            TextView nameView;
            TextView timeView;
            TextView yingKuiView;
            TextView priceTipView;
            TextView priceValueView;
            LinearLayout priceContainer;
            TextView numTipView;
            TextView numValueView;
            TextView moneyTipView;
            TextView moneyValueView;
            TextView feeTipView;
            TextView feeValueView;
            LinearLayout feeContainer;
            TextView infoView;
            LinearLayout tinfoContainer;
            TextView tinfoView;
            DrawableTextView expandMoreView;
            LinearLayout tipsContainer;
            TextView tipsView;
            View dividerView;

            StocksOptRecordItemViewHolder() {}
        }

        /**
         * Theme colours are resolved once here; getView applies them again on every bind, so
         * recycled rows always carry the same colours.
         */
        CommonStocksOptRecordAdapter(Context context) {
            super(context);
            this.qingCangPos = -1;
            this.grayDarkColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
            this.grayColor = HxThemeManager.getSkinColor(getContext(), R.color.gray_666666);
            this.lightGrayColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE);
            this.redColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
            this.blueColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);

            this.expandedPositions = new HashSet();
        }

        /**
         * Returns an empty string, which bindItem reads as "hide the tip", unless all of these
         * hold: tips are enabled, the row exists and is the clearing row, and both the row's trade
         * price and the reference price are positive.
         */
        private String getTipsText(int i) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 99889, new Class[]{Integer.TYPE}, String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            if (!CommonStocksOptRecordListView.this.isOptTipsCanShow()) {
                return "";
            }
            if (getItem(i) == null || i != getQingCangPos()) {
                return "";
            }
            double optPrice = ((StocksOptRecordEntity) getItem(i)).getOptPrice();
            if (optPrice <= 0.0d) {
                return "";
            }
            double optTipsPrice = CommonStocksOptRecordListView.this.getOptTipsPrice();
            if (optTipsPrice <= 0.0d) {
                return "";
            }
            // Price change in percent since the position was cleared
            double changePercent = ((optTipsPrice - optPrice) / optPrice) * 100.0d;
            // Example: trade price 10.00 and reference 11.50 give (11.50 - 10.00) / 10.00 * 100 =
            // 15; a reference of 8.00 gives -20, whose magnitude 20 is shown here.
            double abs = Math.abs(changePercent);
            // The outer view's flag picks the sentence: true gives the "since clearing" wording,
            // false gives the "to T+3 close" wording.
            String str = CommonStocksOptRecordListView.this.tipsDataFromXianJia ? clearedSinceFormat : clearedT3Format;
            Locale locale = Locale.getDefault();
            StringBuilder sb = new StringBuilder();
            // The sign sets only the direction word; the number is always the absolute value, so
            // -20 becomes fallText followed by the formatted 20.
            sb.append(changePercent < 0.0d ? fallText : riseText);
            sb.append(WeiTuoUtil.formatTwoDecimals(abs));
            return String.format(locale, str, sb.toString());
        }

        /**
         * Negative profit gets blueColor; zero and positive profit get redColor.
         */
        private int getYingKuiColor(int i) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 99883, new Class[]{Integer.TYPE}, Integer.TYPE);
            return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : getProfit(i) < 0.0d ? this.blueColor : this.redColor;
        }

        /**
         * Fills one row in order: label and its colour, divider, price fields, optional tip, then
         * extra info. Each step sets visibility both ways so recycled views carry no state from
         * another row.
         */
        private void bindItem(StocksOptRecordItemViewHolder stocksOptRecordItemViewHolder, StocksOptRecordEntity stocksOptRecordEntity, int i) {
            if (PatchProxy.proxy(new Object[]{stocksOptRecordItemViewHolder, stocksOptRecordEntity, new Integer(i)}, this, changeQuickRedirect, false, 99886, new Class[]{StocksOptRecordItemViewHolder.class, StocksOptRecordEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            stocksOptRecordItemViewHolder.nameView.setText(getActionText(stocksOptRecordEntity, i, true));
            stocksOptRecordItemViewHolder.nameView.setTextColor(getTextColor(getBizCode(i)));
            // The last row hides its divider, so no line is drawn under the list.
            stocksOptRecordItemViewHolder.dividerView.setVisibility(i == getCount() - 1 ? View.GONE : View.VISIBLE);
            bindPriceFields(stocksOptRecordItemViewHolder, stocksOptRecordEntity);
            String tipsText = getTipsText(i);
            if (TextUtils.isEmpty(tipsText)) {
                stocksOptRecordItemViewHolder.tipsContainer.setVisibility(View.GONE);
            } else {
                stocksOptRecordItemViewHolder.tipsContainer.setVisibility(View.VISIBLE);
                stocksOptRecordItemViewHolder.tipsView.setText(tipsText);
            }
            bindExtraInfo(stocksOptRecordItemViewHolder, stocksOptRecordEntity, i);
        }

        /**
         * Turns a yyyyMMdd value into yyyy-MM-dd through DateUtil; when the converter returns
         * empty, the placeholder "--" is shown instead.
         */
        String formatDate(String str) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 99891, new Class[]{String.class}, String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            String convertLocalizedPattern = DateUtil.formatDate(str, "yyyyMMdd", "yyyy-MM-dd");
            return TextUtils.isEmpty(convertLocalizedPattern) ? "--" : convertLocalizedPattern;
        }

        /**
         * Picks the row label. With flag set, the clearing row wins first; next, the last row can
         * be marked as the opening trade; every other row gets a fixed label per biz code, or the
         * server's biz name.
         */
        String getActionText(StocksOptRecordEntity stocksOptRecordEntity, int i, boolean flag) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stocksOptRecordEntity, new Integer(i), new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 99890, new Class[]{StocksOptRecordEntity.class, Integer.TYPE, Boolean.TYPE}, String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            if (stocksOptRecordEntity == null) {
                return "";
            }
            // Clearing row: biz code 2 gets the bare clear label, and any other code wraps its biz
            // name in the same pattern as CLEAR_POSITION_FORMAT.
            if (i == getQingCangPos() && flag) {
                return stocksOptRecordEntity.getBizCode() == 2 ? "\u6e05\u4ed3" : String.format("%s(\u6e05\u4ed3)", new Object[]{stocksOptRecordEntity.getBizName()});
            } else if (i == getCount() - 1 && stocksOptRecordEntity.getFlag() == 0 && stocksOptRecordEntity.getOptNum() > 0 && stocksOptRecordEntity.getOptNum() == stocksOptRecordEntity.getChicangNum()) {
                return stocksOptRecordEntity.getBizCode() == 1 ? "\u5efa\u4ed3" : String.format("%s(\u5efa\u4ed3)", new Object[]{stocksOptRecordEntity.getBizName()});
            } else {
                // Codes 1, 2, 6 and 16 map to fixed labels; any other code falls back to
                // getBizName().
                int bizCode = stocksOptRecordEntity.getBizCode();
                if (bizCode == 1) {
                    return "\u4e70\u5165";
                }
                if (bizCode == 2) {
                    return "\u5356\u51fa";
                }
                if (bizCode == 6) {
                    return "\u5206\u7ea2";
                }
                return bizCode != 16 ? stocksOptRecordEntity.getBizName() : "\u9001\u80a1";
            }
        }

        /**
         * Reads the code straight from the item, which assumes the position is inside the current
         * data range.
         */
        public int getBizCode(int i) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 99884, new Class[]{Integer.TYPE}, Integer.TYPE);
            return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : ((StocksOptRecordEntity) getItem(i)).getBizCode();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View view2;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 99880, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (patchProxyResult.isSupported) {
                return (View) patchProxyResult.result;
            }
            StocksOptRecordItemViewHolder stocksOptRecordItemViewHolder = null;
            if (view == null) {
                StocksOptRecordItemViewHolder stocksOptRecordItemViewHolder2 = new StocksOptRecordItemViewHolder();
                // The row is inflated with the parent but not attached, because ListView attaches
                // rows itself.
                view2 = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_opt_record_item, viewGroup, false);
                stocksOptRecordItemViewHolder2.nameView = view2.findViewById(R.id.tv_opt_name);
                stocksOptRecordItemViewHolder2.timeView = (TextView) view2.findViewById(R.id.tv_opt_time);
                stocksOptRecordItemViewHolder2.yingKuiView = view2.findViewById(R.id.dtv_opt_yingkui);
                stocksOptRecordItemViewHolder2.priceValueView = view2.findViewById(R.id.dtv_opt_price_value);
                stocksOptRecordItemViewHolder2.moneyValueView = view2.findViewById(R.id.dtv_opt_money_value);
                stocksOptRecordItemViewHolder2.numValueView = view2.findViewById(R.id.dtv_opt_num_value);
                stocksOptRecordItemViewHolder2.feeValueView = view2.findViewById(R.id.dtv_opt_fee_value);
                stocksOptRecordItemViewHolder2.priceTipView = view2.findViewById(R.id.tv_opt_price_tip);
                stocksOptRecordItemViewHolder2.moneyTipView = view2.findViewById(R.id.tv_opt_money_tip);
                stocksOptRecordItemViewHolder2.priceContainer = view2.findViewById(R.id.container_opt_price);
                stocksOptRecordItemViewHolder2.numTipView = view2.findViewById(R.id.tv_opt_num_tip);
                stocksOptRecordItemViewHolder2.feeContainer = view2.findViewById(R.id.container_opt_fee);
                stocksOptRecordItemViewHolder2.feeTipView = view2.findViewById(R.id.tv_opt_fee_tip);
                stocksOptRecordItemViewHolder2.infoView = view2.findViewById(R.id.tv_opt_info);
                stocksOptRecordItemViewHolder2.tinfoContainer = view2.findViewById(R.id.container_opt_tinfo);
                stocksOptRecordItemViewHolder2.tinfoView = view2.findViewById(R.id.tv_opt_tinfo);
                stocksOptRecordItemViewHolder2.tipsContainer = view2.findViewById(R.id.container_opt_tips);
                stocksOptRecordItemViewHolder2.tipsView = view2.findViewById(R.id.tv_opt_tips);
                stocksOptRecordItemViewHolder2.expandMoreView = view2.findViewById(R.id.tdtv_expand_more);
                stocksOptRecordItemViewHolder2.dividerView = view2.findViewById(R.id.tv_opt_divider);
                view2.setTag(stocksOptRecordItemViewHolder2);
                stocksOptRecordItemViewHolder = stocksOptRecordItemViewHolder2;
            } else {
                stocksOptRecordItemViewHolder = (StocksOptRecordItemViewHolder) view.getTag();
                view2 = view;
            }
            // Colours are set on every call, not only at inflation, so a reused row always shows
            // this adapter's palette.
            stocksOptRecordItemViewHolder.timeView.setTextColor(grayDarkColor);
            // The profit colour depends on the row, so it must be computed again for each
            // position, unlike the fixed tip and label colours around it.
            stocksOptRecordItemViewHolder.yingKuiView.setTextColor(getYingKuiColor(i));
            stocksOptRecordItemViewHolder.priceTipView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.moneyTipView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.numTipView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.feeTipView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.tipsContainer.setBackgroundColor(lightGrayColor);
            stocksOptRecordItemViewHolder.tipsView.setTextColor(grayDarkColor);
            stocksOptRecordItemViewHolder.infoView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.tinfoContainer.setBackgroundColor(lightGrayColor);
            stocksOptRecordItemViewHolder.tinfoView.setTextColor(grayDarkColor);
            // Taps on the tip go to this adapter's onClick, which only sends a statistics event.
            stocksOptRecordItemViewHolder.tipsView.setOnClickListener(this);
            stocksOptRecordItemViewHolder.expandMoreView.setTextColor(grayColor);
            // A new listener is installed on each bind and captures the current position i, so a
            // recycled button always expands the row it now shows.
            stocksOptRecordItemViewHolder.expandMoreView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 99893, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Entries are only ever added, so a row stays expanded for the life of this
                    // adapter; the rebind that follows lets bindExtraInfo swap the button for the
                    // info text.
                    expandedPositions.add(i);
                    CommonStocksOptRecordListView.this.notifyDataChanged();
                }
            });
            stocksOptRecordItemViewHolder.priceValueView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.moneyValueView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.numValueView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.feeValueView.setTextColor(grayColor);
            stocksOptRecordItemViewHolder.dividerView.setBackgroundColor(lightGrayColor);
            bindView(stocksOptRecordItemViewHolder, i);
            return view2;
        }

        /**
         * Codes 1 and 235 get red, codes 2 and 236 get blue, and every other code gets dark gray.
         */
        int getTextColor(int i) {
            return (i == 1 || i == 235) ? redColor : (i == 2 || i == 236) ? blueColor : grayDarkColor;
        }

        /**
         * Reads the profit from the item at i; getYingKuiColor uses only its sign.
         */
        public double getProfit(int i) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 99885, new Class[]{Integer.TYPE}, Double.TYPE);
            return patchProxyResult.isSupported ? ((Double) patchProxyResult.result).doubleValue() : ((StocksOptRecordEntity) getItem(i)).getYingkui();
        }

        /**
         * Profit text appears only for biz code 2 rows; null or any other code gives an empty
         * string, which clears the field on a recycled view.
         */
        String getProfitText(StocksOptRecordEntity stocksOptRecordEntity) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stocksOptRecordEntity}, this, changeQuickRedirect, false, 99892, new Class[]{StocksOptRecordEntity.class}, String.class);
            return patchProxyResult.isSupported ? (String) patchProxyResult.result : (stocksOptRecordEntity == null || stocksOptRecordEntity.getBizCode() != 2) ? "" : WeiTuoUtil.formatTwoDecimals(stocksOptRecordEntity.getYingkui());
        }

        int getQingCangPos() {
            return this.qingCangPos;
        }

        /**
         * With no info text, all three info views are hidden. With text, biz codes 6 and 16 use
         * the collapsible info line, and other codes use the always-visible tinfo box.
         */
        void bindExtraInfo(StocksOptRecordItemViewHolder stocksOptRecordItemViewHolder, StocksOptRecordEntity stocksOptRecordEntity, int i) {
            if (PatchProxy.proxy(new Object[]{stocksOptRecordItemViewHolder, stocksOptRecordEntity, new Integer(i)}, this, changeQuickRedirect, false, 99887, new Class[]{StocksOptRecordItemViewHolder.class, StocksOptRecordEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String optInfo = stocksOptRecordEntity.getOptInfo();
            if (!TextUtils.isEmpty(optInfo)) {
                // The collapsible case: infoView always gets the text, but it is visible only once
                // the user has expanded this position; until then the expand-more button shows in
                // its place.
                if (stocksOptRecordEntity.getBizCode() == 6 || stocksOptRecordEntity.getBizCode() == 16) {
                    stocksOptRecordItemViewHolder.infoView.setText(optInfo);
                    stocksOptRecordItemViewHolder.tinfoContainer.setVisibility(View.GONE);
                    if (this.expandedPositions.contains(Integer.valueOf(i))) {
                        stocksOptRecordItemViewHolder.infoView.setVisibility(View.VISIBLE);
                        stocksOptRecordItemViewHolder.expandMoreView.setVisibility(View.GONE);
                        return;
                    }
                    stocksOptRecordItemViewHolder.infoView.setVisibility(View.GONE);
                    stocksOptRecordItemViewHolder.expandMoreView.setVisibility(View.VISIBLE);
                    return;
                }
                // Non-dividend rows never show the expand button, because their text goes straight
                // into the visible tinfo container.
                stocksOptRecordItemViewHolder.infoView.setVisibility(View.GONE);
                stocksOptRecordItemViewHolder.expandMoreView.setVisibility(View.GONE);
                stocksOptRecordItemViewHolder.tinfoView.setText(optInfo);
                stocksOptRecordItemViewHolder.tinfoContainer.setVisibility(View.VISIBLE);
                return;
            }
            stocksOptRecordItemViewHolder.infoView.setVisibility(View.GONE);
            stocksOptRecordItemViewHolder.expandMoreView.setVisibility(View.GONE);
            stocksOptRecordItemViewHolder.tinfoContainer.setVisibility(View.GONE);
        }

        void setHasBadData(boolean hasBadData) {
            this.hasBadData = hasBadData;
        }

        /**
         * Shared by every row's tipsView; it only reports a "tips" operation through TradeCBASUtil
         * and does not read which row was tapped.
         */
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 99882, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            TradeCBASUtil.sendStockOperateCbas(1, "tips", null);
        }

        /**
         * Casts the row item and passes it together with the position to bindItem, which needs
         * both: the entity for its fields, and the position for the clearing, last-row and
         * expansion checks.
         */
        public void bindView(StocksOptRecordItemViewHolder stocksOptRecordItemViewHolder, int i) {
            if (PatchProxy.proxy(new Object[]{stocksOptRecordItemViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 99881, new Class[]{StocksOptRecordItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindItem(stocksOptRecordItemViewHolder, (StocksOptRecordEntity) getItem(i), i);
        }

        /**
         * Hides the price and fee blocks for biz codes 6 and 16. It then fills real values when
         * flag is 0, and "--" placeholders otherwise.
         */
        void bindPriceFields(StocksOptRecordItemViewHolder stocksOptRecordItemViewHolder, StocksOptRecordEntity stocksOptRecordEntity) {
            if (PatchProxy.proxy(new Object[]{stocksOptRecordItemViewHolder, stocksOptRecordEntity}, this, changeQuickRedirect, false, 99888, new Class[]{StocksOptRecordItemViewHolder.class, StocksOptRecordEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stocksOptRecordEntity.getBizCode() == 6 || stocksOptRecordEntity.getBizCode() == 16) {
                stocksOptRecordItemViewHolder.priceContainer.setVisibility(View.GONE);
                stocksOptRecordItemViewHolder.feeContainer.setVisibility(View.GONE);
            } else {
                stocksOptRecordItemViewHolder.priceContainer.setVisibility(View.VISIBLE);
                stocksOptRecordItemViewHolder.feeContainer.setVisibility(View.VISIBLE);
            }
            if (stocksOptRecordEntity.getFlag() == 0) {
                stocksOptRecordItemViewHolder.timeView.setText(formatDate(stocksOptRecordEntity.getOptDate()));
                stocksOptRecordItemViewHolder.yingKuiView.setText(getProfitText(stocksOptRecordEntity));
                // The price uses three decimals; money and fee use two, and the quantity is
                // printed as a plain integer.
                stocksOptRecordItemViewHolder.priceValueView.setText(WeiTuoUtil.formatThreeDecimals(stocksOptRecordEntity.getOptPrice()));
                stocksOptRecordItemViewHolder.moneyValueView.setText(WeiTuoUtil.formatTwoDecimals(stocksOptRecordEntity.getOptMoney()));
                stocksOptRecordItemViewHolder.numValueView.setText(String.valueOf(stocksOptRecordEntity.getOptNum()));
                stocksOptRecordItemViewHolder.feeValueView.setText(WeiTuoUtil.formatTwoDecimals(stocksOptRecordEntity.getOptFee()));
                return;
            }
            // Rows with a non-zero flag show "--" for profit only on sell-coded rows (biz code 2);
            // other codes clear the profit field.
            stocksOptRecordItemViewHolder.yingKuiView.setText(2 == stocksOptRecordEntity.getBizCode() ? "--" : "");
            stocksOptRecordItemViewHolder.priceValueView.setText("--");
            stocksOptRecordItemViewHolder.moneyValueView.setText("--");
            stocksOptRecordItemViewHolder.numValueView.setText("--");
            stocksOptRecordItemViewHolder.feeValueView.setText("--");
            stocksOptRecordItemViewHolder.timeView.setText("--");
        }

        void setQingCangPos(int i) {
            this.qingCangPos = i;
        }

        public void setYKStockInfo(YKStockInfo yKStockInfo) {
            this.ykStockInfo = yKStockInfo;
        }
    }
}
