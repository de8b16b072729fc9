/*
 * Shows a list of tab items as a vertical ListView inside this LinearLayout, leaving out items
 * whose visible flag is off and marking the selected row with a selected icon. setData must run
 * first: it creates the adapter, fills it with only the visible items and sizes the ListView to
 * the full height of its rows, so the list itself does not need to scroll. setItemVisible and
 * setSelectPosition later refresh that same adapter. Row clicks are passed to the
 * OnCustomItemClickListener together with the row's title.
 */
package com.evtanix.form.reporttablenew.view.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayerTabManager;

import java.util.ArrayList;
import java.util.List;

public class TabViewVirtical extends LinearLayout implements AdapterView.OnItemClickListener{
    ListView listView;
    public interface OnCustomItemClickListener{
        void onTabItemClick(int position,String title,View view);
    }

    public TabViewVirtical(Context context) {
        super(context);
    }

    public TabViewVirtical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabViewVirtical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    OnCustomItemClickListener itemClickListener;
    /**
     * Sums the height of every row by building each one through the adapter and measuring it with
     * unspecified size, plus one divider between each pair of rows; for three 48px rows and a 1px
     * divider the result is 48*3 + 2 = 146. Rows that are GONE add no height but still add their
     * divider, and a null list or adapter gives 0.
     */
    public int getListViewHeight(ListView listView) {
        if (listView == null)
            return 0;

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null)
            return 0;

        int totalHeight = 0;
        View view;

        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            view = adapter.getView(i, null, listView);

            view.measure(0, 0);

            if (i > 0)
                totalHeight += listView.getDividerHeight();

            if (view.getVisibility() != GONE)
                totalHeight += view.getMeasuredHeight();
        }

        return totalHeight;
    }
    /**
     * Position of the selected row among the visible items, numbered as the adapter numbers them;
     * getView compares each row against it to choose the icon.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public ArrayList<ReportTableLayerTabManager.ItemInfo> getVisibleList(List<ReportTableLayerTabManager.ItemInfo> items) {
        ArrayList<ReportTableLayerTabManager.ItemInfo> arrayList = new ArrayList<>();
        if (items != null) {
            for (ReportTableLayerTabManager.ItemInfo item : items) {
                if (item.visible) {
                    arrayList.add(item);
                }
            }
        }
        return arrayList;
    }
    /**
     * The full list passed to setData, kept by reference so setItemVisible can change the visible
     * flag on those same item objects and rebuild the filtered list from them.
     */
    private List<ReportTableLayerTabManager.ItemInfo> itemList;
    TabViewVirticalAdapter adapter;
    /**
     * 下拉框数据
     */
    public void setData(ArrayList<ReportTableLayerTabManager.ItemInfo> items,
                        OnCustomItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The ListView is created once and reused; it is added only once and later calls update its height.
        if (this.listView == null) {
            this.listView = new ListView(getContext());
        }
        adapter = new TabViewVirticalAdapter();
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.form_title_pop_bg));
        this.itemList = items;
        adapter.setItems(getVisibleList(items));
        // The height is measured only after the adapter has its items, so the layout params match
        // the rows just set.
        int height = getListViewHeight(this.listView);
        LayoutParams layerParams = new LayoutParams(LayoutParams.MATCH_PARENT,height);
        // Adds the ListView on the first call; on later calls it is already a child, so only its
        // height is replaced.
        if (this.listView.getParent() != this) {
            addView(this.listView,layerParams);
        } else {
            this.listView.setLayoutParams(layerParams);
        }
    }

    public class TabViewVirticalAdapter extends BaseAdapter{

        public String  getItemText(int position) {
            if (items != null && items.size() > position) {
                return items.get(position).title;
            } else
                return null;
        }

        ArrayList<ReportTableLayerTabManager.ItemInfo> items = new ArrayList<ReportTableLayerTabManager.ItemInfo>();

        public void setItems(ArrayList<ReportTableLayerTabManager.ItemInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_form_title_pop, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_textview);
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_imageview);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String title = "";
            boolean visible = true;
            if (items != null && items.size() > position) {
                title = items.get(position).title;
                visible = items.get(position).visible;
            }
            holder.titleView.setText(title);
            if (position == selectPosition) {
                SkinManager.getInstance()
                        .setImageResource(holder.iconView, R.drawable.report_table_multi_selected);
            } else {
                SkinManager.getInstance().setImageResource(holder.iconView, R.drawable.report_table_multi_unselected);
            }

            // A recycled row may have been set to GONE for an earlier item, so visibility is reset
            // in both directions.
            if (visible) {
                if (convertView.getVisibility() != VISIBLE) {
                    convertView.setVisibility(VISIBLE);
                }
            } else {
                if (convertView.getVisibility() == VISIBLE) {
                    convertView.setVisibility(GONE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            TextView titleView;
            ImageView iconView;

            ViewHolder() {
            }
        }
    }

    /**
     * The position indexes the full item list, not the visible rows, so it can differ from a click
     * position once items are hidden. An out-of-range position leaves every flag unchanged, but
     * the visible list is still rebuilt. Nothing happens before setData.
     */
    public void setItemVisible(int position,boolean visible){
        if(this.adapter!=null&&this.itemList!=null) {
        if(position < this.itemList.size()) {
            this.itemList.get(position).visible = visible;
        }
        adapter.setItems(getVisibleList(this.itemList));
        adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选中样式
     */
    public void setSelectPosition(int position) {
        // Needs setData to have run first, since the adapter is created there; the position counts
        // visible rows, the same numbering onItemClick receives.
        this.selectPosition = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.itemClickListener != null) {
            // The position counts visible rows only, so getItemText reads the filtered list; a
            // position past its end gives a null title.
            itemClickListener.onTabItemClick(position, adapter.getItemText(position), view);
        }
    }
}
