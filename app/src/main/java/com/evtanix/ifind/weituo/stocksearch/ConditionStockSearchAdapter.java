/*
 * Renders stock infos as search rows with a name, a code, an optional label and a divider, colored
 * from the current skin. setItems copies the given elements into the adapter's own list and
 * refreshes the list view. getView reuses row views through a ViewHolder kept in the view tag and
 * passes each row to bindView. bindView also fills in a missing market or name on the item itself.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.view.ShapeTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.search.FundSearchUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ConditionStockSearchAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Null until the first non-null setItems; until then getCount reports 0 and getItem returns
     * null.
     */
    private List<EQBasicStockInfo> items;

    public ConditionStockSearchAdapter(Context context) {
        this.context = context;
    }

    public void bindView(final int position, final ViewHolder holder, final View convertView) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, convertView}, this, changeQuickRedirect, false, 97453, new Class[]{Integer.TYPE, ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // getItem gives null only when no items were ever set, and then the row keeps whatever it
        // showed before.
        final EQBasicStockInfo item = (EQBasicStockInfo) getItem(position);
        if (item == null) {
            return;
        }
        String markt = item.mMarket;
        String name = item.mStockName;
        final int stock_name_color = HxThemeManager.getSkinColor(context, R.color.search_item_stockname_color);
        final int stock_code_color = HxThemeManager.getSkinColor(context, R.color.search_item_stockcode_color);
        // A missing market and name are looked up and written back into the item, so later readers
        // such as the click handler see the filled values. The market is resolved first because
        // the name lookup takes it as an argument.
        if (TextUtils.isEmpty(markt)) {
            markt = TradeProxy.getStockInfoString(item.mStockCode);
            item.mMarket = markt;
        }
        if (TextUtils.isEmpty(name)) { // name为空时按代码和市场查询
            name = TradeProxy.getStockName(item.mStockCode, markt);
            item.mStockName = name;
        }

        String label = FundSearchUtil.getStockLabel(item);
        // An empty label hides the view with INVISIBLE, which keeps its layout space rather than
        // collapsing it.
        if (TextUtils.isEmpty(label)) {
            holder.labelView.setVisibility(View.INVISIBLE);
        } else {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(label);
            // The text and the stroke share the one color derived from the market.
            holder.labelView.setTextColor(FundSearchUtil.getLabelColor(markt, ""));
            holder.labelView.setStrokeColor(FundSearchUtil.getLabelColor(markt, ""));
        }
        holder.bottomDivider.setBackgroundColor(HxThemeManager.getSkinColor(convertView.getContext(), R.color.dzd_divider_color));

        holder.stockNameView.setText(name);
        holder.stockNameView.setTextColor(stock_name_color);
        holder.stockCodeView.setText(item.mStockCode);
        holder.stockCodeView.setTextColor(stock_code_color);

        // The icon is hidden on every row this adapter binds.
        holder.selfCodeIcon.setVisibility(View.INVISIBLE);
    }

    public void setItems(List<EQBasicStockInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 97454, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // show up only after another setItems call.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97450, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 97451, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item across setItems calls.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 97452, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        View view;
        // New rows are inflated with the parent for layout params but not attached, and their
        // holder goes into the tag. Recycled rows read the holder back, so any convertView passed
        // in must come from this adapter.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_item_new, parent, false);
            holder = new ViewHolder();
            holder.stockCodeView = (TextView) view.findViewById(R.id.stockcode_tv);
            holder.stockNameView = (TextView) view.findViewById(R.id.stockname_tv);
            holder.selfCodeIcon = (ImageView) view.findViewById(R.id.is_self_code);
            holder.bottomDivider = view.findViewById(R.id.bottom_divider);
            holder.labelView = (ShapeTextView) view.findViewById(R.id.label);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        bindView(position, holder, view);
        return view;
    }

    /**
     * Holds a row's child views so that bindView can reach them without repeated findViewById
     * calls.
     */
    public class ViewHolder {
        TextView stockNameView;
        TextView stockCodeView;
        ImageView selfCodeIcon;
        View bottomDivider;
        ShapeTextView labelView;

        ViewHolder() {
        }
    }
}
