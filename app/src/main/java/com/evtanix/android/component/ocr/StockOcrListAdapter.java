/*
 * Backs a RecyclerView of recognised stocks, where each row shows a code and a name and toggles a
 * check mark when tapped. The adapter owns ocrStocks and keeps checkedCount as a running tally.
 * Row taps move the tally by one, checkAll sets it to all or none, and setStockList, clearList and
 * removeCheckedItems reset it to zero. Only row taps and removeCheckedItems push the new count to
 * the bottom listener. getCheckedStocks rebuilds the selection from each item's own flag rather
 * than from the tally.
 */
package com.evtanix.android.component.ocr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * ocr识别股票列表Adapter
 *
 */
public class StockOcrListAdapter extends RecyclerView.Adapter<StockOcrListAdapter.StockOcrListViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * Counted step by step, never recomputed from the items; it matches the checked items only
     * while every flag change goes through a row tap or checkAll.
     */
    private int checkedCount;

    /**
     * May be null after clearUpdateListener; each use in this class is null-checked.
     */
    private OnUpdateBottomListener updateBottomListener;

    /**
     * setStockList copies the incoming items into this list rather than keeping the caller's list.
     */
    private List<OcrStock> ocrStocks = new ArrayList<>();

    /**
     * Buffer reused by getCheckedStocks; it is cleared and refilled on each call, so a result held
     * from an earlier call changes on the next one.
     */
    private List<EQBasicStockInfo> checkedStocks = new ArrayList<>();

    StockOcrListAdapter(Context context, OnUpdateBottomListener onUpdateBottomListener) {
        this.context = context;
        this.updateBottomListener = onUpdateBottomListener;
        this.checkedCount = 0;
    }

    /**
     * Empties the rows and zeroes the tally without notifying the bottom listener.
     */
    void clearList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27717, new Class[0], Void.TYPE).isSupported) {
            this.ocrStocks.clear();
            this.checkedCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents, restarts the tally at zero and does not notify the listener.
     */
    void setStockList(List<OcrStock> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 27716, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.ocrStocks.clear();
            this.ocrStocks.addAll(list);
            this.checkedCount = 0;
            notifyDataSetChanged();
        }
    }

    void setUpdateBottomListener(OnUpdateBottomListener onUpdateBottomListener) {
        this.updateBottomListener = onUpdateBottomListener;
    }

    /**
     * Drops every item whose flag is set, using getCheckedStocks and List.removeAll, which matches
     * items by equals. It then reports 0 to the listener before refreshing; for example, five rows
     * with two checked leave three rows and a tally of 0.
     */
    void removeCheckedItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27722, new Class[0], Void.TYPE).isSupported) {
            this.ocrStocks.removeAll(getCheckedStocks());
            this.checkedCount = 0;
            OnUpdateBottomListener onUpdateBottomListener = this.updateBottomListener;
            if (onUpdateBottomListener != null) {
                onUpdateBottomListener.noticeUpdateBottom(0);
            }
            notifyDataSetChanged();
        }
    }

    void clearUpdateListener() {
        this.updateBottomListener = null;
    }

    /**
     * Walks ocrStocks in order and collects the items whose own flag is set; because OcrStock
     * items go into a list of EQBasicStockInfo, OcrStock is a subtype of it.
     */
    List<EQBasicStockInfo> getCheckedStocks() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27723, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        this.checkedStocks.clear();
        for (int i = 0; i < this.ocrStocks.size(); i++) {
            if (this.ocrStocks.get(i).isChecked()) {
                this.checkedStocks.add(this.ocrStocks.get(i));
            }
        }
        return this.checkedStocks;
    }

    int getCheckedCount() {
        return this.checkedCount;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27720, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        List<OcrStock> list = this.ocrStocks;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Inflates item_ocr_stock against the parent so it gets layout params, but with attachToRoot
     * false, because RecyclerView attaches holder views itself.
     */
    @Override
    public StockOcrListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] args = {viewGroup, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intClass = Integer.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, false, 27718, new Class[]{ViewGroup.class, intClass}, StockOcrListViewHolder.class);
        if (proxyResult.isSupported) {
            return (StockOcrListViewHolder) proxyResult.result;
        }
        return new StockOcrListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_ocr_stock, viewGroup, false));
    }

    /**
     * Sets every item's flag to isCheckAll and the tally to match: with 4 items, true gives 4 and
     * false gives 0. The boolean is boxed as a Byte for the proxy argument array, and the bottom
     * listener is not notified here.
     */
    void checkAll(boolean isCheckAll) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isCheckAll ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27721, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isCheckAll) {
                this.checkedCount = this.ocrStocks.size();
            } else {
                this.checkedCount = 0;
            }
            for (int i = 0; i < this.ocrStocks.size(); i++) {
                this.ocrStocks.get(i).setChecked(isCheckAll);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Fills one row from the item at position i. The divider colour is set on every row except the
     * last, and the check box is restyled and synced to the item's flag on each bind.
     */
    @Override
    public void onBindViewHolder(final StockOcrListViewHolder stockOcrListViewHolder, int i) {
        if (!PatchProxy.proxy(new Object[]{stockOcrListViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 27719, new Class[]{StockOcrListViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            final OcrStock ocrStock = this.ocrStocks.get(i);
            stockOcrListViewHolder.stockCodeText.setText(ocrStock.mStockCode);
            stockOcrListViewHolder.stockNameText.setText(ocrStock.mStockName);
            if (i < this.ocrStocks.size() - 1) {
                stockOcrListViewHolder.dividerLine.setBackgroundColor(ThemeManager.getSkinColor(this.context, R.color.list_divide_color_new));
            }
            stockOcrListViewHolder.checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.collection_check_backgroud));
            stockOcrListViewHolder.checkBox.setChecked(ocrStock.isChecked());
            // The listener captures this row's item and holder, so it toggles exactly the bound
            // stock and updates its check box in place without a rebind.
            stockOcrListViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27724, new Class[]{View.class}, Void.TYPE).isSupported) {
                        OcrStock stock = ocrStock;
                        stock.setChecked(!stock.isChecked());
                        stockOcrListViewHolder.checkBox.setChecked(ocrStock.isChecked());
                        // Moves the tally by one per tap: starting from 0 checked, tapping two
                        // rows reports 1 and then 2, and tapping the first again reports 1.
                        if (ocrStock.isChecked()) {
                            StockOcrListAdapter.this.checkedCount = StockOcrListAdapter.this.checkedCount + 1;
                        } else {
                            StockOcrListAdapter.this.checkedCount = StockOcrListAdapter.this.checkedCount - 1;
                        }
                        if (StockOcrListAdapter.this.updateBottomListener != null) {
                            StockOcrListAdapter.this.updateBottomListener.noticeUpdateBottom(StockOcrListAdapter.this.checkedCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up the row's views by id once per holder, so binding only sets text, colour and check
     * state.
     */
    public class StockOcrListViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout itemLayout;
        private TextView stockCodeText;
        private TextView stockNameText;
        private CheckedTextView checkBox;
        private View dividerLine;

        StockOcrListViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById(R.id.tv_check);
            this.stockNameText = view.findViewById(R.id.tv_stockname);
            this.stockCodeText = view.findViewById(R.id.tv_stockcode);
            this.itemLayout = view.findViewById(R.id.rl_ocrstock);
            this.dividerLine = view.findViewById(R.id.line_divide);
        }
    }
}
