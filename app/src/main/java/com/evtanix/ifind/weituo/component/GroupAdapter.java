/*
 * Adapts a string array to list rows. Each row is inflated from group_item_view, shows its string
 * in the groupItem TextView, uses its position as its id and is recycled through a ViewHolder
 * stored in the view's tag.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *  * 自定义Adapter
 */

public class GroupAdapter extends BaseAdapter {


    private Context context;
    private String[] items;

    // 定义内部类ViewHodler增加代码的可读性
    public static class ViewHolder {

        /**
         * Cached so a recycled row skips findViewById.
         */
        TextView label;

        ViewHolder() {
        }
    }


    public GroupAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }


    public int getCount() {
        // items must be non-null; the count is the array length.
        return items.length;
    }


    public Object getItem(int position) {
        return items[position];
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 88771, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        GroupAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item_view, null);
            holder = new GroupAdapter.ViewHolder();
            // The tag is set here so a recycled convertView yields its holder in the else branch.
            convertView.setTag(holder);
            holder.label = (TextView) convertView.findViewById(R.id.groupItem);
        } else {
            holder = (GroupAdapter.ViewHolder) convertView.getTag();
        }

        holder.label.setText(items[position]);
        return convertView;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
