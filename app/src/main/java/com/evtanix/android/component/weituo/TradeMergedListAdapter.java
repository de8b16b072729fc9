/*
 * Backs a list view of trade detail rows. It holds an in-memory list of TradeDetailDataModel and
 * binds each item into an inflated row showing time, price, amount and volume. Callers load data
 * with replaceItems or appendItems, and both adopt or mutate the list the caller passes in.
 * getLastTimeStamp reads back the last held time stamp. Every method with a PatchProxy check
 * returns the patch's result without running its own body when PatchProxy reports the call
 * supported. No method here calls notifyDataSetChanged.
 */
package com.evtanix.android.component.weituo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TradeMergedListAdapter extends BaseAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Starts empty. replaceItems swaps in the caller's own list, so after that call this field and
     * the caller share one list object.
     */
    private List<TradeDetailDataModel> items;

    /**
     * Caches the four text views of one inflated row and is stored as the row view's tag, so
     * recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView timeView;
        private TextView priceView;
        private TextView valueView;
        private TextView transactionsValueView;
        ViewHolder() {
        }
    }

    public TradeMergedListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Despite the name, the incoming items end up first: the current items are appended after them
     * and the caller's list becomes the backing list. Example: held [C, D] and passed [A, B] gives
     * [A, B, C, D]. A null argument leaves the adapter unchanged.
     */
    public void replaceItems(List<TradeDetailDataModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 38516, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        validateItems(items);
        List<TradeDetailDataModel> list = this.items;
        if (list != null && items != null) {
            items.addAll(list);
            this.items = items;
        }
    }

    /**
     * Empties the list in place rather than replacing it, so a list handed over through
     * replaceItems or obtained from getItems is emptied too.
     */
    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<TradeDetailDataModel> list = this.items;
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Returns the live backing list, not a copy, so edits through it change what the adapter
     * shows.
     */
    public List<TradeDetailDataModel> getItems() {
        return this.items;
    }

    /**
     * Precondition: at least one item must be held. With an empty list the index is -1 and
     * List.get throws IndexOutOfBoundsException.
     */
    public String getLastTimeStamp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38518, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.items.get(this.items.size() - 1).getTimeStamp();
    }

    /**
     * Adds items to the end, first dropping the incoming head when its time stamp equals the
     * current tail's, so a page that repeats the boundary row is not listed twice. Example: tail
     * stamped 093000 and incoming [093000, 093003] appends only 093003. Only the first incoming
     * item is compared, and the removal mutates the caller's list.
     */
    public void appendItems(@NonNull List<TradeDetailDataModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 38515, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        validateItems(items);
        if (items.size() > 0 && this.items.size() > 0 && this.items.get(this.items.size() - 1).getTimeStamp().equals(items.get(0).getTimeStamp())) {
            items.remove(0);
        }
        this.items.addAll(items);
    }

    private void validateItems(List<TradeDetailDataModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 38519, new Class[]{List.class}, Void.TYPE).isSupported) {
        }
    }

    @Override 
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38520, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<TradeDetailDataModel> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override 
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 38521, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        List<TradeDetailDataModel> list = this.items;
        // Positions at or past the end yield null, which getView treats as nothing to bind.
        if (list == null || position >= list.size()) {
            return null;
        }
        return this.items.get(position);
    }

    /**
     * Ids are not derived from the items: every position reports 0.
     */
    @Override 
    public long getItemId(int position) {
        return 0;
    }

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 38522, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder holder;
        // Only a fresh inflation looks up the views. A recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.view_level2_tradedetail_list_item, (ViewGroup) null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.priceView = (TextView) convertView.findViewById(R.id.txt_price);
            holder.valueView = (TextView) convertView.findViewById(R.id.txt_value);
            holder.transactionsValueView = (TextView) convertView.findViewById(R.id.txt_transactions_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled row showing its previous content.
        TradeDetailDataModel item = (TradeDetailDataModel) getItem(position);
        if (item != null && holder != null) {
            holder.timeView.setText(item.getTime());
            holder.priceView.setText(item.getPrice());
            // The stored price color is mapped through HexinUtils.getSkinColor before it is
            // applied.
            holder.priceView.setTextColor(HexinUtils.getSkinColor(item.getPriceColor(), this.context));
            holder.valueView.setText(item.getAmountValue());
            holder.transactionsValueView.setText(item.getVolume());
            // Both branches set a background because a recycled row would otherwise keep the
            // background of whatever row it last showed.
            if (item.isNeedBg()) {
                convertView.setBackgroundColor(CommonThemeManager.getColor(this.context, R.color.color_ecf4fd_171f28));
            } else {
                convertView.setBackgroundColor(CommonThemeManager.getColor(this.context, com.fennevex.R.color.white_FFFFFF_CURVE_BG));
            }
        }
        return convertView;
    }
}
