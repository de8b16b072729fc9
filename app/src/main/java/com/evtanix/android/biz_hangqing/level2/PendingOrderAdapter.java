/*
 * RecyclerView adapter for one side of a pending-order queue, with one amount per row. Each entry
 * in orders is a String array: index 0 is the displayed amount and index 1 is parsed as a
 * big-order value. Binding sets the text, colours big orders by side, and paints a highlight when
 * the amount is in amountList and isMarkDate holds for the date captured at construction. A
 * highlight also triggers the one-time Level2OrderMarkCBAS report for this side. setOrders and
 * setAmountList only replace references and make no notify call, so a redraw rests on the caller.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @description 挂单的列表适配器，在这里处理功能交互，包括高亮显示，金额颜色，边框背景等等
 */
public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.PendingOrderViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PendingOrderAdapter";

    /**
     * Copy-on-write, so reads during binding never throw ConcurrentModificationException;
     * getOrders hands out this same list, so caller edits show up on the next bind.
     */
    @NonNull
    CopyOnWriteArrayList<String[]> orders = new CopyOnWriteArrayList<>();

    /**
     * 标记是否买入这边的数据
     */
    private boolean buyOrder;

    @NonNull
    private final Context context;

    private List<String> amountList;
    private Level2OrderMarkCBAS markCbas;
    /**
     * Captured once in the constructor, so isMarkDate keeps testing this date for the adapter's
     * whole life.
     */
    private Date date;
    private Calendar calendar;

    public PendingOrderAdapter(@NonNull Context context, boolean buyOrder) {
        this.context = context;
        this.buyOrder = buyOrder;
        markCbas = new Level2OrderMarkCBAS(Level2OrderMarkCBAS.TypeInt.QUEUE);
        this.date = WeituoDateTimeManager.getInstance().getDate(true);
        calendar = WeituoDateTimeManager.getInstance().getCalendar();
        if (buyOrder) {
            markCbas.setOrigin(Level2OrderMarkCBAS.OriInt.BUY);
        } else {
            markCbas.setOrigin(Level2OrderMarkCBAS.OriInt.SELL);
        }
    }

    @NonNull
    @Override
    public PendingOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4313, new Class[]{ViewGroup.class, Integer.TYPE}, PendingOrderViewHolder.class);
        if (result.isSupported) {
            return (PendingOrderViewHolder) result.result;
        }

        // With a null parent, the root layout_* attributes of the row layout are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.component_stock_pending_order_element, null);
        return new PendingOrderViewHolder(view);
    }

    /**
     * 设置用于标注命中判断的订单量列表
     */
    public void setAmountList(List<String> amountList) {
        this.amountList = amountList;
    }

    @Override
    public void onBindViewHolder(@NonNull PendingOrderViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4314, new Class[]{PendingOrderViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 还在绑定的才显示
        if (position < this.orders.size() && this.orders.get(position).length > 0) {
            String amount = this.orders.get(position)[0];

            // bindAmount both sets the text and yields the big-order value that applyTextColor
            // needs, so it runs first.
            int isBigOrder = bindAmount(holder, position, amount);

            applyTextColor(holder, isBigOrder);

            applyBackground(holder, amount);
        }
    }

    /**
     * orders 与整个数据集是一致的
     */
    @NonNull
    public CopyOnWriteArrayList<String[]> getOrders() {
        return orders;
    }

    private void applyBackground(@NonNull PendingOrderViewHolder holder, String amount) {
        if (PatchProxy.proxy(new Object[]{holder, amount}, this, changeQuickRedirect, false, 4315, new Class[]{PendingOrderViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both checks must pass: isMarkDate needs markEnabled and a trading time for date, and
        // containsCount needs an exact string match. E.g. amount "500" against ["500", "1200"]
        // highlights, but "500.0" does not.
        boolean paintCondition = Level2OrderMarkUtil.isMarkDate(date, calendar) && Level2OrderMarkUtil.containsCount(amount, amountList);
        if (paintCondition) {
            holder.orderView.setBackgroundColor(CommonThemeManager.getColor(context, R.color.blue_4D4691EE));
            // Called on every highlighted bind, but the CBAS object sends only the first time.
            markCbas.report();
            // 高亮显示该行
            // 包含的时候
        } else {
            // Non-matches reset to transparent so a recycled holder loses any earlier highlight.
            holder.orderView.setBackgroundColor(context.getResources().getColor(com.fennevex.R.color.transparent));
        }
    }

    private int bindAmount(@NonNull PendingOrderViewHolder holder, int position, String amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, new Integer(position), amount}, this, changeQuickRedirect, false, 4317, new Class[]{PendingOrderViewHolder.class, Integer.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int isBigOrder = 0;
        holder.orderView.setText(amount);
        try {
            // A missing index 1 or a non-numeric value is logged and left as 0, which counts as
            // not big.
            isBigOrder = Integer.parseInt(this.orders.get(position)[1]);
        } catch (Exception e) {
            HXLog.handicapLogger().e(TAG, "parse is big order error", e);
        }
        return isBigOrder;
    }

    private void applyTextColor(@NonNull PendingOrderViewHolder holder, int isBigOrder) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(isBigOrder)}, this, changeQuickRedirect, false, 4316, new Class[]{PendingOrderViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Any positive value counts as big; zero or negative gets the normal colour.
        if (isBigOrder > 0) {
            int colorId = this.buyOrder ? com.fennevex.R.color.mmdl_buy_queue_color : com.fennevex.R.color.mmdl_sell_queue_color;
            holder.orderView.setTextColor(CommonThemeManager.getColor(context, colorId));
        } else {
            holder.orderView.setTextColor(CommonThemeManager.getColor(context, R.color.mmdl_view_text_color_normal));
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4318, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.orders.size();
    }

    public void setOrders(@NotNull CopyOnWriteArrayList<String[]> arrayList) {
        this.orders = arrayList;
    }

    public List<String> getAmountList() {
        return amountList;
    }

    public static class PendingOrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderView;

        public PendingOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderView = itemView.findViewById(R.id.order);
        }
    }

}
