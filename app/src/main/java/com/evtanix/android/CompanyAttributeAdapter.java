/*
 * Binds a list of CompanyAttributeBean items to rows that show each item's type text and a check
 * icon that is visible only for selected items. Each bound row stores its position as its view tag
 * and sends its clicks to this adapter. The adapter then passes the view and that position to the
 * registered AttributeItemLClickListener. The item list can be swapped by reference through
 * setList, or changed in place through insertItem, removeItem and clearItems, which notify the
 * RecyclerView themselves.
 */
package com.evtanix.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CompanyAttributeAdapter extends RecyclerView.Adapter<CompanyAttributeAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        ImageView checkIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, in the item_company_attribute_choose row
            // layout that onCreateViewHolder inflates.
            titleView = (TextView) itemView.findViewById(R.id.textview_item);
            checkIcon = (ImageView) itemView.findViewById(R.id.imageview_click);

        }
    }

    /**
     * Starts as the adapter's own empty list. After setList it is the caller's list by reference,
     * so clearItems, insertItem and removeItem then change the caller's list too.
     */
    private List<CompanyAttributeBean> items = new ArrayList<CompanyAttributeBean>();
    private Context context;

    public CompanyAttributeAdapter(Context context) {
        this.context = context;
    }

    public void clearItems() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2249, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2244, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        holder.titleView.setText(items.get(position).getType());
        // onClick reads this tag back to report which row was tapped. It is set again on every
        // bind, so a recycled row reports its current position.
        holder.itemView.setTag(position);
        if (items.get(position).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows
            // lay out the same way.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        // The adapter itself is the click listener for every row, so all taps go through onClick.
        holder.itemView.setOnClickListener(this);

    }


    @Override
    public CompanyAttributeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2243, new Class[]{ViewGroup.class, Integer.TYPE}, CompanyAttributeAdapter.MyViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (CompanyAttributeAdapter.MyViewHolder) patchProxyResult.result;
        }
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new CompanyAttributeAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company_attribute_choose, parent, false));
    }

    public boolean removeItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2248, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Accepts 0 to size-1. With 3 items, position 3 or -1 returns false and changes nothing,
        // while position 2 removes the last item.
        if (position >= items.size() || position < 0) {
            return false;
        }
        items.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public interface AttributeItemLClickListener {
        /**
         * 定义接口回调函数
         */
        public void itemClick(View view, int position);

    }

    private AttributeItemLClickListener listener;

    public void setItemClickListener(AttributeItemLClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2245, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return items.size();
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2246, new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (listener != null) {

            // The cast expects the Integer tag set in onBindViewHolder. Taps are dropped while no
            // listener is set.
            listener.itemClick(v, (Integer) v.getTag());
        }
    }

    public void setList(List<CompanyAttributeBean> list) {
        // Sends no notification, so the caller must call notifyDataSetChanged afterwards, as
        // CompanyAttributeChoose does after its load.
        items = list;
    }

    /**
     * 在指定位置插入一个Item
     */
    public boolean insertItem(int position, CompanyAttributeBean msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), msg}, this, changeQuickRedirect, false, 2247, new Class[]{Integer.TYPE, CompanyAttributeBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Valid positions are 0 to size; a position equal to size appends at the end, including on
        // an empty list.
        if (position > items.size() || position < 0) {
            return false;
        }
        this.items.add(position, msg);
        notifyItemInserted(position);
        return true;
    }


}
