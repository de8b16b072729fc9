/*
 * Shows an in-memory list of buy and sell orders, lets the user step each order's share count up
 * or down, and keeps a usable-fund figure in line with the list. initData fills the order maps at
 * construction, then onPageFinishInflate binds the views and calls refreshSummary, which attaches
 * the adapter and computes the first fund figure. The adapter's minus and plus buttons call
 * adjustQuantity, which writes the new count into the shared orders list and recomputes the fund
 * from every row. All rows are keyed through columnKeys, and the confirm button opens a dialog
 * over the same list.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeByOneKeyOrderOrUnwinding extends LinearLayout implements View.OnClickListener, ComponentContainer, Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "TradeByOneKeyOrderOrUnwinding";
    private final String buyLabel = "买入";
    private final String sellLabel = "卖出";
    /**
     * Share count added or removed per button press; adjustQuantity also prices one extra lot with
     * it, e.g. 100 shares at 70.00 need more than 7000.0 usable.
     */
    private int orderStep = 100;
    private TextView tvUsableFund;
    private TextView tvAllAssets;
    private ListView listView;
    private TextView orderConfirmButton;
    private MyAdapter adapter;
    /**
     * One map per row, keyed by the column names in columnKeys; the adapter, adjustQuantity,
     * refreshSummary and the confirm dialog all read this same list object.
     */
    private List<Map<String, String>> orders;
    /**
     * Maps the letters a to e to the column names used as keys in each order map: a operation (buy
     * or sell), b name, c code, d price, e share count.
     */
    private Map<String, String> columnKeys;
    /**
     * Base for the usable figure: usable = totalAssets minus the net value of buy rows less sell
     * rows.
     */
    private double totalAssets;
    private double initialAssets;

    /**
     * Order data is built before inflation so the list exists when onPageFinishInflate binds the
     * views.
     */
    public TradeByOneKeyOrderOrUnwinding(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    /**
     * 调整股数
     */
    private void adjustQuantity(TextView textView, int position, boolean plus) {
        // When PatchProxy reports the call as supported, the method returns here and nothing below
        // runs; the same guard opens every method in this file.
        if (PatchProxy.proxy(new Object[]{textView, new Integer(position), new Byte(plus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68888, new Class[]{TextView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The count comes from the row's TextView and the usable fund from the displayed text,
            // so a parse failure drops to the catch and leaves the row unchanged.
            int quantity = Integer.parseInt(textView.getText().toString());
            double usableFund = Double.parseDouble(this.tvUsableFund.getText().toString());
            double price = Double.parseDouble(this.orders.get(position).get(this.columnKeys.get("d").toString()));
            if (plus) {
                // A plus press needs usable fund strictly above one lot's cost; at price 70.00 and
                // step 100, usable must exceed 7000.0, otherwise a toast shows and nothing
                // changes, for sell rows as well.
                if (!(usableFund > price * this.orderStep)) {
                    ToastManager.showShortToast(getContext(), getResources().getString(R.string.tradeByOneKey_OrderErr));
                    return;
                }
                quantity += this.orderStep;
            } else if (quantity > 0) {
                quantity -= this.orderStep;
            } else {
                return;
            }
            // The new count goes into the shared order map first, so the total loop below and
            // later adapter binds see it.
            this.orders.get(position).put(this.columnKeys.get("e"), quantity + "");
            textView.setText(quantity + "");

            // Recomputes the net from every row instead of adjusting by one lot: buy rows add
            // price times count, sell rows subtract it. One buy at 70.00 x 100 and one sell at
            // 71.00 x 100 give -100.0, so usable shows totalAssets + 100.
            double total = 0.0;
            for (int i = 0; i < this.orders.size(); i++) {
                double price2 = Double.parseDouble(this.orders.get(i).get(this.columnKeys.get("d")));
                int quantity2 = Integer.parseInt(this.orders.get(i).get(this.columnKeys.get("e")));
                if (this.orders.get(i).get(this.columnKeys.get("a")).equals("买入")) {
                    total += price2 * quantity2;
                } else {
                    total -= price2 * quantity2;
                }
            }
            this.tvUsableFund.setText((this.totalAssets - total) + "");
        } catch (Exception e) {
            Log.d(this.logTag, "字符串转化数字出错");
        }
    }

    /**
     * 虚构数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.columnKeys = new HashMap();
        this.columnKeys.put("a", "operation");
        this.columnKeys.put("b", "stockName");
        this.columnKeys.put("c", "stockCode");
        this.columnKeys.put("d", "curFund");
        this.columnKeys.put("e", "num");
        this.totalAssets = 2000000.0;
        this.initialAssets = 2000000.0;
        this.orders = new ArrayList();
        // Builds 30 rows: even indexes are buy, odd are sell; row i gets code 300033 + i, price (i
        // + 70) with two decimals (row 0 is 70.00, row 29 is 99.00) and a starting count of 100.
        for (int i = 0; i < 30; i++) {
            Map<String, String> order = new HashMap<>();
            if (i % 2 == 0) {
                order.put(this.columnKeys.get("a"), "买入");
            } else {
                order.put(this.columnKeys.get("a"), "卖出");
            }
            order.put(this.columnKeys.get("b"), "示例股票" + i);
            order.put(this.columnKeys.get("c"), "" + (300033 + i));
            order.put(this.columnKeys.get("d"), (i + 70) + ".00");
            order.put(this.columnKeys.get("e"), "100");
            this.orders.add(order);
        }
    }

    /**
     * 控件初始化
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs the inflated layout, as findViewById finds nothing before it; refreshSummary uses
        // listView and both text views looked up here.
        this.tvAllAssets = (TextView) findViewById(R.id.tradeOrderOrUnwinding_tv_allAssets);
        this.tvUsableFund = (TextView) findViewById(R.id.tradeOrderOrUnwinding_tv_usableFund);
        this.listView = (ListView) findViewById(R.id.tradeOrderOrUnwinding_listview);
        this.orderConfirmButton = (TextView) findViewById(R.id.tradeOrderOrUnwinding_tv_orderConfirm);
        this.orderConfirmButton.setOnClickListener(this);
    }

    /**
     * 刷新汇总数据
     */
    private void refreshSummary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is created and attached on the first call only; later calls just notify it
        // so rows re-read the shared orders list.
        if (this.adapter == null) {
            this.adapter = new MyAdapter();
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        this.tvAllAssets.setText(this.totalAssets + "");
        try {
            // With the starting data, buy rows sum to 1260 x 100 and sell rows to 1275 x 100, so
            // the net is -1500.0 and usable shows 2001500.0.
            double usedFuns = 0.0;
            for (int i = 0; i < this.orders.size(); i++) {
                double price = Double.parseDouble(this.orders.get(i).get(this.columnKeys.get("d")));
                int quantity = Integer.parseInt(this.orders.get(i).get(this.columnKeys.get("e")));
                if (this.orders.get(i).get(this.columnKeys.get("a")).equals("买入")) {
                    usedFuns += price * quantity;
                } else {
                    usedFuns -= price * quantity;
                }
            }
            // The toast only warns; the usable figure is still written below even when it comes
            // out negative.
            if (this.totalAssets < usedFuns) {
                ToastManager.showShortToast(getContext(), getResources().getString(R.string.tradeByOneKey_OrderErr));
            }
            this.tvUsableFund.setText((this.totalAssets - usedFuns) + "");
        } catch (Exception e) {
            Log.d(this.logTag, "初始化错误");
        }
    }

    /**
     * 点击一键下单 弹框显示
     */
    private void showConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog gets the same orders list and columnKeys, so it sees counts as changed by the
        // plus and minus buttons.
        final TradeByOneKeyOrderConfirmDialog dialog = new TradeByOneKeyOrderConfirmDialog(getContext(), this.orders, this.columnKeys);
        dialog.show();
        dialog.setOnBtnClickListener(new OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBtnClick(int btnType) {
                if (PatchProxy.proxy(new Object[]{new Integer(btnType)}, this, changeQuickRedirect, false, 68892, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Type 1 confirms and type 2 cancels; both only show a toast and dismiss, and any
                // other type leaves the dialog open.
                if (btnType == 1) {
                    ToastManager.showShortToast(TradeByOneKeyOrderOrUnwinding.this.getContext(), "确定下单");
                    dialog.dismiss();
                } else if (btnType == 2) {
                    ToastManager.showShortToast(TradeByOneKeyOrderOrUnwinding.this.getContext(), "取消");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 一键下单点击事件
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68889, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // bindViews registers only the confirm button, and this id check keeps any other view from
        // opening the dialog.
        if (view.getId() == R.id.tradeOrderOrUnwinding_tv_orderConfirm) {
            showConfirmDialog();
        }
    }

    /**
     * Runtime parameters are ignored; the page shows only the rows built in initData.
     */
    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // bindViews must run first because refreshSummary uses the list and text views it looks
        // up.
        bindViews();
        refreshSummary();
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * Returns 0 for any notification string.
     */
    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {

    }

    /**
     * Reads rows straight from the enclosing view's orders list, so list changes show after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyAdapter() {
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 68894, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // A null list yields a null item here and a count of 0 in getCount instead of an
            // exception.
            if (TradeByOneKeyOrderOrUnwinding.this.orders != null) {
                return TradeByOneKeyOrderOrUnwinding.this.orders.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68893, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            if (TradeByOneKeyOrderOrUnwinding.this.orders != null) {
                return TradeByOneKeyOrderOrUnwinding.this.orders.size();
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 68895, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Only a fresh row inflates the layout; its seven TextViews are stored as the tag in a
            // fixed order (operation, name, code, price, minus, count, plus) so a recycled row
            // skips the lookups.
            if (convertView == null) {
                final List<TextView> itemViews = new ArrayList<>();
                convertView = View.inflate(TradeByOneKeyOrderOrUnwinding.this.getContext(), R.layout.istrategy_trade_orderorunwinding_item, null);
                TextView tvOperation = (TextView) convertView.findViewById(R.id.tradeOrderOrUnwinding_tv_operation);
                TextView tvStockName = (TextView) convertView.findViewById(R.id.tradeOrderOrUnwinding_tv_stockName);
                TextView tvStockCode = (TextView) convertView.findViewById(R.id.tradeOrderOrUnwinding_tv_stockCode);
                TextView tvCurPrice = (TextView) convertView.findViewById(R.id.tradeOrderOrUnwinding_tv_curFund);
                final TextView tvNumSub = (TextView) convertView.findViewById(R.id.tradeOrderOrUnwinding_tv_numSub);
                final TextView tvNum = (TextView) convertView.findViewById(R.id.tradeOrderOrUnwinding_tv_num);
                final TextView tvNumPlus = (TextView) convertView.findViewById(R.id.tradeOrderOrUnwinding_tv_numPlus);
                itemViews.add(tvOperation);
                itemViews.add(tvStockName);
                itemViews.add(tvStockCode);
                itemViews.add(tvCurPrice);
                itemViews.add(tvNumSub);
                itemViews.add(tvNum);
                itemViews.add(tvNumPlus);
                convertView.setTag(itemViews);
            }
            // Indexes 0 to 6 follow the add order above, so changing that order breaks every
            // binding below.
            final List<TextView> itemViews2 = (ArrayList<TextView>) (List) convertView.getTag();
            itemViews2.get(0).setText(TradeByOneKeyOrderOrUnwinding.this.orders.get(position).get(TradeByOneKeyOrderOrUnwinding.this.columnKeys.get("a")));
            itemViews2.get(1).setText(TradeByOneKeyOrderOrUnwinding.this.orders.get(position).get(TradeByOneKeyOrderOrUnwinding.this.columnKeys.get("b")));
            itemViews2.get(2).setText(TradeByOneKeyOrderOrUnwinding.this.orders.get(position).get(TradeByOneKeyOrderOrUnwinding.this.columnKeys.get("c")));
            itemViews2.get(3).setText(TradeByOneKeyOrderOrUnwinding.this.orders.get(position).get(TradeByOneKeyOrderOrUnwinding.this.columnKeys.get("d")));
            // Listeners are set on each bind, not only on inflate, so a recycled row's buttons act
            // on its current position rather than the one it first showed.
            itemViews2.get(4).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68896, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Passes this row's count TextView so adjustQuantity reads and updates the
                    // number shown here.
                    TradeByOneKeyOrderOrUnwinding.this.adjustQuantity(itemViews2.get(5), position, false);
                }
            });
            // The count text is reset from the order map on each bind, so a recycled row shows the
            // stored value for its position.
            itemViews2.get(5).setText(TradeByOneKeyOrderOrUnwinding.this.orders.get(position).get(TradeByOneKeyOrderOrUnwinding.this.columnKeys.get("e")));
            itemViews2.get(6).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68897, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeByOneKeyOrderOrUnwinding.this.adjustQuantity(itemViews2.get(5), position, true);
                }
            });
            return convertView;
        }
    }
}
