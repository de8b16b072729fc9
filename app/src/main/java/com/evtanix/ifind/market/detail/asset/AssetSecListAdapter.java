/*
 * Binds rows of four strings to the four TextViews of view_bond_price_content for the latest-price
 * list. The adapter keeps the very list it was built with, and setData empties and refills that
 * list in place, so the owner's list changes too. getView reuses row views through a ViewHolder
 * stored as the view tag.
 */
package com.evtanix.ifind.market.detail.asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.ifind.market.R;

import java.util.ArrayList;

/**
 * 描述：报价列表适配器
 */
public class AssetSecListAdapter extends BaseAdapter {

    private ArrayList<String[]> rows = new ArrayList<String[]>();

    private int layoutId = R.layout.view_bond_price_content;
    private LayoutInflater inflater;

    public AssetSecListAdapter(Context context, ArrayList<String[]> valueList) {
        rows = valueList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * When the argument is the held list itself, it is copied first, because clearing rows would
     * otherwise empty the source before addAll. Null clears all rows, and a null rows is replaced
     * with a new list.
     */
    public void setData( ArrayList<String[]> valueList ){
        if ( valueList != null && valueList == rows ){
            valueList = new ArrayList<>(valueList);
        }
        if ( rows != null ){
            rows.clear();
        }else{
            rows = new ArrayList<>();
        }
        if ( valueList != null ){
            rows.addAll(valueList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh view is inflated and has its four cells looked up. Recycled views take
        // their holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.value);
            holder.orgPriceView = (TextView) convertView.findViewById(R.id.value1);
            holder.quotePriceView = (TextView) convertView.findViewById(R.id.value2);
            holder.spreadView = (TextView) convertView.findViewById(R.id.value3);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Positions past the end show blank cells. A null row, or one without exactly four cells,
        // returns the view with whatever text it already had.
        if (position <= rows.size() - 1) {

            if (rows.get(position) == null || rows.get(position).length != 4)
                return convertView;

            String date = rows.get(position)[0];
            String orgPrice = rows.get(position)[1];
            String quotePrice = rows.get(position)[2];
            String spread = rows.get(position)[3];

            holder.dateView.setText(date);
            holder.orgPriceView.setText(orgPrice);
            holder.quotePriceView.setText(quotePrice);
            holder.spreadView.setText(spread);
        } else {
            holder.dateView.setText("");
            holder.orgPriceView.setText("");
            holder.quotePriceView.setText("");
            holder.spreadView.setText("");
        }
        return convertView;
    }

    public class ViewHolder {
        TextView dateView;
        TextView orgPriceView;
        TextView quotePriceView;
        TextView spreadView;

        ViewHolder() {}
    }
}
