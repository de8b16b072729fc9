/*
 * Shows a list of stock positions, either still held or already cleared as chosen by the
 * jiancang_type XML attribute, with a header row and rows that open a detail frame when tapped.
 * The constructor reads the attribute into isCleared and then calls init. init adds the header,
 * installs JianCangHistoryAdapter and registers this view as its own item click handler; isCleared
 * must be set first because the header and click routing read it. Callers push rows through
 * changeData, which hides the view for an empty list, refreshes the header total for cleared lists
 * and hands the rows to the adapter. Most methods first offer the call to PatchProxy and, when it
 * reports isSupported, return its result instead of running their own body.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoBaseAdapter;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class JianCangHistoryListView extends HXNoScrollListView implements AdapterView.OnItemClickListener{
    /**
     * Header texts: TIPS_CLEARED_STOCKS or TIPS_CHICANG_STOCKS is chosen by isCleared, and
     * TIPS_ALL_YINGKUI labels the total, which is only shown on cleared lists.
     */
    public static final String TIPS_CHICANG_STOCKS = "持仓中";
    public static final String TIPS_CLEARED_STOCKS = "已清仓";
    public static final String TIPS_ALL_YINGKUI = "清仓总盈亏";
    /**
     * Static, so one hook serves every instance; it is passed to each PatchProxy.proxy call of the
     * outer class, while the adapter has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once from XML in init(Context, AttributeSet), defaulting to false; it picks the header
     * texts, whether a total is shown, the target frame, and the flag passed to the listener.
     */
    private boolean isCleared;
    private JianCangHistoryAdapter adapter;
    /**
     * Optional; it is notified of every tap before any navigation, and both setters write this
     * same field, so the later call wins.
     */
    private OnListItemClickListener itemClickListener;
    private View headerView;

    public interface OnListItemClickListener{
        public void onListItemClick(boolean isCleared, int position);
    }


    public JianCangHistoryListView(Context context
            ,AttributeSet attrs) {
        super(context,attrs);
        this.init(context,attrs);
    }

    /**
     * Adds up mFuDongYingKui over the rows, skipping null rows and any value Double.valueOf cannot
     * parse (null or non-numeric), which are only logged; for values "12.5", "-3" and "abc" the
     * sum is 9.5, and an empty or null list gives 0.
     */
    private double sumYingKui(List<YKStockInfo> ykStockInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ykStockInfoList},this, changeQuickRedirect ,false, 99898,
                new Class[]{List.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double sum  = 0;
        if (WeiTuoUtil.listSize(ykStockInfoList) > 0){
            Iterator iterator = ykStockInfoList.iterator();

            while(iterator.hasNext()) {
                YKStockInfo ykStockInfo = (YKStockInfo)iterator.next();
                if (ykStockInfo == null){
                    continue;
                }

                try {
                    double val = Double.valueOf(ykStockInfo.mFuDongYingKui);
                    sum += val;
                }catch (Exception e){
                    Log.d("cleared_stocks","getJianCangYingkuiStr: " + ykStockInfo.mFuDongYingKui);
                }
            }
        }

        return sum;
    }

    private void initHeaderView(){
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect ,false, 99896,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent because addHeaderView attaches it to the list afterwards.
        this.headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.page_wtyk_jiancang_history_list_header, (ViewGroup)null);
        TextView tipsView = (TextView) this.headerView.findViewById(R.id.tv_jiancang_list_tips);
        TextView yingKuiTipView = (TextView)this.headerView.findViewById(R.id.tv_jiancang_yingkui_tip);
        TextView yingKuiValueView = (TextView)this.headerView.findViewById(R.id.tv_jiancang_yingkui_value);
        View divider = this.headerView.findViewById(R.id.divider_above_list);
        // Colours come from HxThemeManager.getSkinColor, so they follow the current skin rather
        // than fixed resource values.
        this.headerView.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_white_FFFFFF));
        if (isCleared){
            tipsView.setText(TIPS_CLEARED_STOCKS);
        }else{
            tipsView.setText(TIPS_CHICANG_STOCKS);
        }

        tipsView.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_gray_999999));
        yingKuiTipView.setText(TIPS_ALL_YINGKUI);
        yingKuiTipView.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_gray_999999));
        yingKuiValueView.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_red_E93030));
        divider.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_gray_EEEEEE));
        // Held lists have no total, so the label and value take no space; changeData also skips
        // the total when isCleared is false.
        if (!isCleared){
            yingKuiTipView.setVisibility(View.GONE);
            yingKuiValueView.setVisibility(View.GONE);
        }
        // Runs inside init before setAdapter; ListView requires headers to be added before an
        // adapter is set on older platform versions.
        this.addHeaderView(this.headerView);
    }

    private void init(Context context,AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context,attrs},this, changeQuickRedirect ,false, 99894,
                new Class[]{Context.class,AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.JianCangHistoryListView);
        isCleared = a.getBoolean(R.styleable.JianCangHistoryListView_jiancang_type, false);
        // The TypedArray must be recycled after use; isCleared already holds the value read from
        // it.
        a.recycle();
        // Must come after isCleared is read, because initHeaderView picks its texts and visibility
        // from it.
        this.init();
    }

    /**
     * Replaces the shown rows; an empty or null list hides the whole view and leaves the adapter's
     * previous rows in place.
     */
    public void changeData( List<YKStockInfo> ykStockInfoList){
        if (PatchProxy.proxy(new Object[]{ykStockInfoList},this, changeQuickRedirect ,false, 99897,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int listSize = WeiTuoUtil.listSize(ykStockInfoList);
        if (listSize <= 0){
            this.setVisibility(View.GONE);
        }else{
            this.setVisibility(View.VISIBLE);
            // For cleared lists the header total is recomputed on every update, so it always
            // matches the rows just passed in.
            if (isCleared && headerView != null){
                double yingKuiVal = sumYingKui(ykStockInfoList);
                TextView yingKuiValueView = (TextView)this.headerView.findViewById(R.id.tv_jiancang_yingkui_value);
                // Zero counts as a gain and is shown in red; only a negative total turns blue, the
                // same colour rule the adapter applies per row.
                if (yingKuiVal >= 0){
                    yingKuiValueView.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_red_E93030));
                }else{
                    yingKuiValueView.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_blue_4691EE));
                }

                yingKuiValueView.setText(WeiTuoUtil.formatTwoDecimals(yingKuiVal));
            }
            if (adapter != null){
                this.adapter.replaceData(ykStockInfoList);
            }
        }
    }

    /**
     * The position counts the header row, so the first stock is at position 1, and the listener
     * receives that raw position.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView
            , View view, int i, long l) {
        if(PatchProxy.proxy(new Object[]{adapterView,view,new Integer(i),new Long(l)},this, changeQuickRedirect ,false, 99899,
                new Class[]{AdapterView.class,View.class,Integer.TYPE,Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.itemClickListener != null){
            this.itemClickListener.onListItemClick(isCleared,i);
        }

        // The adapter from the AdapterView is the header-wrapping one, so getItem maps positions
        // past the header; tapping the header yields null and stops here.
        YKStockInfo ykStockInfo = (YKStockInfo)adapterView.getAdapter().getItem(i);
        if (ykStockInfo == null){
            return;
        }

        String stockName = ykStockInfo.mStockName;
        String stockCode = ykStockInfo.mStockCode;
        // Rows without a stock code notify the listener but open nothing.
        if(!TextUtils.isEmpty(stockCode)) {
            // Builds a fresh YKStockInfo carrying name, code, P/L amount and ratio, clear date and
            // holding days, so the target frame never gets the adapter's own row object.
            YKStockInfo e = new YKStockInfo(stockName, stockCode);
            e.mFuDongYingKui = ykStockInfo.mFuDongYingKui;
            e.mFuDongYingKuiBi = ykStockInfo.mFuDongYingKuiBi;
            e.mQingCangRiQi = ykStockInfo.mQingCangRiQi;
            e.mChiGuTianShu = ykStockInfo.mChiGuTianShu;
            // Cleared rows open frame 2165 and held rows frame 2153.
            int frameId = 2153;
            if (isCleared){
                frameId = 2165;
            }
            EQAction action = new EQGotoFrameAction(1, frameId);
            EQParam p = new EQParam(92, e);
            // The extra "hide_jiancang" set to true travels with the row to the opened frame.
            p.putExtraKeyValue("hide_jiancang", Boolean.valueOf(true));
            action.setParam(p);
            // Navigation is handed to TradeProxy to run on the main thread instead of being
            // started directly from the click callback.
            TradeProxy.runOnMainThread(action);
        }

    }

    /**
     * This overload takes OnListItemClickListener, so it does not replace the AdapterView click
     * handler that init registers; it only sets itemClickListener, like
     * setOnListItemClickListener.
     */
    public void setOnItemClickListener(OnListItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Order matters: the header is added before setAdapter, and the adapter is created here, so
     * changeData forwards no rows until this has run.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect ,false, 99895,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.initHeaderView();
        this.setHeaderDividersEnabled(false);
        this.setFooterDividersEnabled(false);
        this.setDivider((Drawable)null);
        this.adapter = new JianCangHistoryAdapter(this.getContext());
        this.setAdapter(this.adapter);
        // Since this is passed as an AdapterView.OnItemClickListener, this resolves to the
        // inherited AdapterView setter, not the OnListItemClickListener overload.
        this.setOnItemClickListener(this);
    }

    /**
     * Binds each YKStockInfo to a row showing name, opening info and P/L amount and ratio, both
     * coloured by the sign of the amount.
     */
    public static class JianCangHistoryAdapter extends WeituoBaseAdapter<YKStockInfo> {
        private static final String holdDaysFormat = "%s建仓 持股%d天";
        public static ChangeQuickRedirect changeQuickRedirect;

        JianCangHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i),convertView,viewGroup},this, changeQuickRedirect ,false, 99900,
                    new Class[]{Integer.TYPE,View.class,ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View)result.result;
            }

            JianCangListItemViewHolder holder;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            if(convertView == null) {
                holder = new JianCangListItemViewHolder();
                convertView = LayoutInflater.from(this.getContext10()).inflate(R.layout.view_cleared_stocks_list_childitem, (ViewGroup) null);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_white_FFFFFF));
                holder.stockNameView = (TextView)convertView.findViewById(R.id.tv_cleared_stockname);
                holder.infoView = (TextView)convertView.findViewById(R.id.tv_cleared_info);
                holder.yingKuiView = (TextView)convertView.findViewById(R.id.dtv_cleared_yingkui);
                holder.yingKuiRateView = (TextView)convertView.findViewById(R.id.dtv_cleared_yingkui_rate);
                convertView.setTag(holder);
            } else {
                holder = (JianCangListItemViewHolder)convertView.getTag();
            }

            YKStockInfo listItem = this.getItem(i);
            if(listItem != null) {
                holder.stockNameView.setText(listItem.mStockName);
                holder.infoView.setText(this.formatJianCangInfo(listItem));
                holder.yingKuiView.setText(this.formatYingKui(listItem.mFuDongYingKui));
                // The ratio uses the same formatter, so an empty ratio also shows "--".
                holder.yingKuiRateView.setText(this.formatYingKui(listItem.mFuDongYingKuiBi));
                holder.stockNameView.setTextColor(HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_gray_323232));
                holder.infoView.setTextColor(HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_gray_999999));
                int yingKuiColor = getYingKuiColor(listItem.mFuDongYingKui);
                // Both the amount and the ratio take the colour from the amount's sign; the
                // ratio's own sign is not checked.
                holder.yingKuiView.setTextColor(yingKuiColor);
                holder.yingKuiRateView.setTextColor(yingKuiColor);
                View divider = convertView.findViewById(R.id.view_item_divider);
                divider.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_hangqing_tableitem_divider));
                // Only the last row hides its divider; the VISIBLE branch is needed because a
                // recycled view may still be hidden from an earlier last position.
                if (i == this.getCount() - 1){
                    divider.setVisibility(View.GONE);
                }else{
                    divider.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }



        /**
         * Produces the opening date followed by the holding days; with mChiGuTianShu 15 the text
         * ends in "持股15天", and a null row gives "--".
         */
        private String formatJianCangInfo(YKStockInfo ykStockInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ykStockInfo},this, changeQuickRedirect ,false, 99903,
                    new Class[]{YKStockInfo.class}, String.class);
            if (result.isSupported) {
                return (String)result.result;
            }

            if (ykStockInfo == null){
                return "--";
            }

            return String.format(Locale.getDefault(), "%s建仓 持股%d天", new Object[]{ykStockInfo.mJianCangRiQi, Integer.valueOf(ykStockInfo.mChiGuTianShu)});
        }

        /**
         * Empty or null input shows "--"; anything else is passed to
         * WeiTuoUtil.formatNumericString.
         */
        private String formatYingKui(String ykInfoValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ykInfoValue},this, changeQuickRedirect ,false, 99902,
                    new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String)result.result;
            }

            return TextUtils.isEmpty(ykInfoValue)?"--": WeiTuoUtil.formatNumericString(ykInfoValue);
        }

        private int getYingKuiColor(String fuDongYingKui) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fuDongYingKui},this, changeQuickRedirect ,false, 99901,
                    new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }

            // Only a leading "-" picks blue; empty, null, zero or unsigned values all get red.
            return !TextUtils.isEmpty(fuDongYingKui) && fuDongYingKui.startsWith("-")? HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_blue_4691EE):HxThemeManager.getSkinColor(this.getContext10(), R.color.ifind_red_E93030);
        }
    }

    /**
     * Caches the four text views of one row so getView can rebind recycled rows without looking
     * them up again.
     */
    public static class JianCangListItemViewHolder {
        TextView stockNameView;
        TextView infoView;
        TextView yingKuiView;
        TextView yingKuiRateView;

        JianCangListItemViewHolder() {
        }
    }
}
