/*
 * Shows fund holdings as rows in a non-scrolling list under a title bar, one row per
 * DayRatioModel. After inflation the list gets its adapter, click listener and theme. New rows
 * reach the adapter only through notifySetData, which posts them to the handler, so the adapter's
 * list is swapped on the handler's thread and not the caller's. MyAdapter keeps the current list,
 * binds each row through a ViewHolder cached in the row's tag, and colors the whole row by the
 * sign of its net income. Each method first offers its call to PatchProxy.proxy and returns early,
 * with the redirected result, when that call reports it as supported.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.mycapital.model.DayRatioModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CapitalFundListTable
        extends LinearLayout
        implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * First key of the comma-separated request string that buildRequestParams builds.
     */
    private static final String actionByThs = "action=byths";
    /**
     * Message codes the handler switches on: 0 resets the enclosing scroll view to the top, and 1
     * replaces the adapter's rows with msg.obj.
     */
    private static final int WHAT_SCROLL_TO_TOP = 0;
    private static final int WHAT_SET_DATA = 1;
    private HXNoScrollListView listView;
    private MyAdapter adapter;
    /**
     * Lets the anonymous handler reach this view when it walks up the parent chain.
     */
    private CapitalFundListTable selfView = this;
    private MytradeFundListTitleBar titleBar;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this view, and every posted message runs on that thread.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96173, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Only resets scroll when the view hierarchy is exactly LinearLayout,
                // LinearLayout, MytradeCapitalFundScrollView above this view; any other nesting silently
                // does nothing.
                case WHAT_SCROLL_TO_TOP:
                    // Walk up to the enclosing capital scroll view and reset it to the top
                    View child1 = (View) selfView.getParent();
                    if (child1 instanceof LinearLayout) {
                        View child2 = (View) child1.getParent();
                        if (child2 instanceof LinearLayout) {
                            View parent = (View) child2.getParent();
                            if (parent instanceof MytradeCapitalFundScrollView) {
                                MytradeCapitalFundScrollView scroller = (MytradeCapitalFundScrollView) parent;
                                scroller.scrollTo(0, 0);
                            }
                        }
                    }
                    break;
                // Only an ArrayList payload is applied; any other List type, or null, leaves the
                // current rows as they are.
                case WHAT_SET_DATA:
                    Object data = msg.obj;
                    try {
                        if (data instanceof ArrayList) {
                            ArrayList<DayRatioModel> dataList = (ArrayList<DayRatioModel>) data;
                            adapter.setData(dataList);
                        }
                    } catch (Exception e) {
                        // If applying the list throws, the table is emptied by posting an empty
                        // list, which comes back here as a second WHAT_SET_DATA message.
                        CapitalFundListTable.this.clearData();
                    }
                    break;
            }
        }
    };

    /**
     * Joins fixed keys into one comma-separated string; for code 000001 it gives
     * action=byths,code=000001,thsid= followed by the user id, then ,custid= and the account
     * prefix.
     */
    private String buildRequestParams(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 96170, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty code yields null instead of a request string.
        if (code == null || "".equals(code)) {
            return null;
        }
        String custId = ChiCangSyncManagerUtil.getIfundAccountPrefix();
        StringBuilder params = new StringBuilder();
        params.append(actionByThs).append(",code=").append(code).
                append(",thsid=").append(TradeProxy.getUserId()).
                append(",custid=").append(custId);
        return params.toString();
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initViews must run before applyTheme, because applyTheme dereferences the titleBar and
        // listView that initViews looks up.
        initViews();
        applyTheme();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views are children of this layout, so they can be found only once inflation has
        // finished.
        titleBar = (MytradeFundListTitleBar) findViewById(R.id.titlebar_layout);
        listView = (HXNoScrollListView) findViewById(R.id.stockcodelist);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar.initTheme();
        // The divider is one pixel high and takes its color from the current skin; the transparent
        // selector means a pressed row shows no highlight.
        listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(R.color.transparent);
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing goes through the same message path as new data, so it is applied after any list
        // already posted.
        notifySetData(new ArrayList<>());
    }

    public void notifySetData(final List<DayRatioModel> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 96172, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before onFinishInflate the adapter is null, and the list is dropped rather than queued.
        if (adapter != null) {
            Message message = new Message();
            message.obj = dataList;
            message.what = WHAT_SET_DATA;
            this.handler.sendMessage(message);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 96169, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MyAdapter adapter = this.adapter;
        // Negative positions are ignored.
        if (adapter == null || position < 0) {
            return;
        }
        // The function-point event is sent before the row lookup, so it is recorded even when
        // getItem returns null.
        TradeCBASUtil.sendFunctionPointCbas("wodezichan.jijinxiangqing");
        DayRatioModel dayRatioModel = (DayRatioModel) adapter.getItem(position);
        if (dayRatioModel != null) {
            String fund_code = dayRatioModel.getVc_fundcode();
        }
    }

    /**
     * Caches the six text views of one row, so getView looks them up once per inflated row and
     * later reads them back from the row's tag.
     */
    public static class ViewHolder {
        TextView nameView;
        TextView holdAmountView;
        TextView profitView;
        TextView shareView;
        TextView fund33View;
        TextView dateView;

        ViewHolder() {
        }
    }

    public CapitalFundListTable(Context context) {
        super(context);
    }

    public CapitalFundListTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adapter over the current list of DayRatioModel rows; setData replaces that list and tells
     * the list view to redraw.
     */
    public class MyAdapter
            extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Null until the first setData; getCount and getItem treat null as an empty list.
         */
        private List<DayRatioModel> dataList;

        /**
         * Maps a net-income string to a skin color: above zero gives red, below zero gives blue,
         * and zero gives black. Null, empty and "--" also give black.
         */
        private int getProfitColor(String stock) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 96179, new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int red = HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.ifind_new_red);
            int blue = HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.new_blue);
            int black = HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.ifind_new_black);
            if (stock != null && !"".equals(stock) && !"--".equals(stock)) {
                try {
                    // A string that StringUtils.isNumeric rejects is treated as 0.0 and so gives
                    // black; a string it accepts that parses to 12.5 gives red.
                    double parseDouble = StringUtils.isNumeric(stock) ? Double.parseDouble(stock) : 0.0d;
                    if (parseDouble > 0.0d) {
                        return red;
                    }
                    return parseDouble < 0.0d ? blue : black;
                } catch (NumberFormatException e) {
                    Log.printStackTrace(e);
                }
            }
            return black;
        }

        /**
         * Rewrites a yyyyMMdd date string as MM-dd, using the device's default locale for both
         * parsing and formatting.
         */
        private String formatNavDate(String date) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 96180, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                SimpleDateFormat out = new SimpleDateFormat("MM-dd", Locale.getDefault());
                // The parser is cloned from the formatter, so both share its locale; the clone is
                // then switched to the compact input pattern.
                SimpleDateFormat in = (SimpleDateFormat) out.clone();
                in.applyPattern("yyyyMMdd");
                return out.format(in.parse(date));
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            // Any failure, including a null date that makes parse throw, returns the input
            // unchanged.
            return date;
        }

        private void bindViewHolder(ViewHolder holder, DayRatioModel model) {
            if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 96178, new Class[]{ViewHolder.class, DayRatioModel.class}, Void.TYPE).isSupported) {
                return;
            }
            // A missing holder or model leaves the row's views untouched.
            if (model == null || holder == null) {
                return;
            }
            // One color, chosen from the net income, is applied to all six cells of the row.
            int color = getProfitColor(model.getPureincome());
            holder.nameView.setText(model.getVc_fundname());
            holder.nameView.setTextColor(color);
            holder.holdAmountView.setText(ChiCangSyncManagerUtil.formatNumber(model.getNd_holdshare_amount()));
            holder.holdAmountView.setTextColor(color);
            holder.profitView.setText(ChiCangSyncManagerUtil.formatNumber(model.getPureincome()));
            holder.profitView.setTextColor(color);
            holder.shareView.setText(ChiCangSyncManagerUtil.formatNumber(model.getHoldshare()));
            holder.shareView.setTextColor(color);
            holder.fund33View.setText(ChiCangSyncManagerUtil.formatNumber(model.getF001n_fund33()));
            holder.fund33View.setTextColor(color);
            holder.dateView.setText(formatNavDate(model.getNav_date()));
            holder.dateView.setTextColor(color);
        }

        public void setData(List<DayRatioModel> dataList) {
            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 96175, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Keeps a reference to the given list, so later changes the caller makes to it show up
            // at the next redraw.
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96174, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            List<DayRatioModel> list = this.dataList;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 96176, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            List<DayRatioModel> list = this.dataList;
            // A position at or past the end gives null instead of throwing.
            if (list != null && position < list.size()) {
                return this.dataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position itself, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 96177, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A new row is inflated only when no recycled view is offered; its holder is stored as
            // the tag, so recycled rows reuse it.
            if (convertView == null) {
                holder = new ViewHolder();
                // With no parent passed, the inflater ignores the layout_ parameters on the item's
                // root view.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_fund_list_item, (ViewGroup) null);
                holder.nameView = (TextView) convertView.findViewById(R.id.result0);
                holder.holdAmountView = (TextView) convertView.findViewById(R.id.result1);
                holder.profitView = (TextView) convertView.findViewById(R.id.result2);
                holder.shareView = (TextView) convertView.findViewById(R.id.result3);
                holder.fund33View = (TextView) convertView.findViewById(R.id.result4);
                holder.dateView = (TextView) convertView.findViewById(R.id.result5);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            List<DayRatioModel> list = this.dataList;
            // Binding is skipped for positions outside the current list.
            if (list != null && position < list.size()) {
                bindViewHolder(holder, this.dataList.get(position));
            }
            // The background is reset from the current skin on every call, so recycled rows pick
            // up skin changes.
            convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_bg));

            return convertView;
        }
    }
}
