/*
 * Supplies rows for the drag list from a list of item beans. For each position it inflates or
 * reuses one item view and sets up that view's check box from the bean. The adapter holds the list
 * by reference, so the editor view can reorder or shrink it in place and then call
 * notifyDataSetChanged. setItems swaps in a different list. A null list counts as empty for
 * getCount and as no item for getItem.
 */
package com.evtanix.common.component.dragablelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evtanix.android.component.researchReport.ResearchReportItemView;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * <p/>
 * 拖拽编辑列表adapter
 *
 */
public class DraggableListEditListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to every row view in getView, so check changes reach the owner. In the editor the
     * owner is the editor view itself.
     */
    private ResearchReportItemView.CheckListener checkListener;
    private LayoutInflater inflater = null;
    private List<DraggableListItemBean> items = null;

    /**
     * 构造函数
     *
     * @param draggableListItemBeenList 数据
     * @param layoutInflater            布局填充器
     */
    public DraggableListEditListAdapter(List<DraggableListItemBean> draggableListItemBeenList, LayoutInflater layoutInflater) {
        this.items = draggableListItemBeenList;
        this.inflater = layoutInflater;
    }

    /**
     * @return the items
     */
    public List<DraggableListItemBean> getItems() {
        return items;
    }

    /**
     * @param checkListener the checkListener to set
     */
    public void setCheckListener(ResearchReportItemView.CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * @param draggableListItemBeenList the items to set
     */
    public void setItems(List<DraggableListItemBean> draggableListItemBeenList) {
        this.items = draggableListItemBeenList;
    }

    @Override
    public int getCount() {
        // If the PatchProxy hook supports this call, its value replaces the list-based count.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50068, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 50069, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (items != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position. After a drag, a bean takes the id of the slot it moved
        // into.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 50070, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ResearchReportItemView view;
        // Reuses the recycled row when there is one. Otherwise it inflates the item layout, whose
        // root must be an item view for the cast to hold.
        if (convertView == null) {
            view = (ResearchReportItemView) inflater.inflate(R.layout.research_report_editer_item, null);
        } else {
            view = (ResearchReportItemView) convertView;
        }
        DraggableListItemBean info = items.get(position);
        CheckedTextView ctv = view.getCheckedTextView();
        // Fixed beans are drawn checked with an invisible box, so the row cannot uncheck them.
        // Other rows show a visible box that mirrors the bean's checked flag.
        if (info.isFixed()) {
            ctv.setEnabled(false);
            ctv.setClickable(true);
            ctv.setChecked(true);
            view.disableClick(false);
            ctv.setVisibility(View.INVISIBLE);
        } else {
            ctv.setEnabled(true);
            ctv.setClickable(false);
            ctv.setChecked(info.isChecked());
            view.disableClick(true);
            // The check box shows again on a recycled view that last showed a fixed item.
            ctv.setVisibility(View.VISIBLE);
        }
        view.setCheckListener(checkListener);
        // The tag is the position as a string, for example "3" for position 3. It is set again on
        // each bind, so a recycled view carries its current position.
        view.setTag("" + position);
        view.setText(info.getName());
        return view;
    }
}
