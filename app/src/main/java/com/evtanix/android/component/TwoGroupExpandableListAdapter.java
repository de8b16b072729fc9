/*
 * Adapts the group list built by TwoGroupOrderDataHelper to an ExpandableListView. The constructor
 * creates the helper from the resource IDs and control ID and takes the helper's
 * ExpandableGroupInfo list by reference, so both objects share one list. Each group row shows the
 * group title and the text of its selected child. Each child row shows its text and a radio button
 * whose checked state comes from the group's isSelected. Changes made through setGroupInfo, or
 * directly on the group objects, show on screen once refresh rebinds the visible rows.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 本ExpandableList控件的适配器 从资源加载所需的数据 并显示排序方式
 */
public class TwoGroupExpandableListAdapter extends BaseExpandableListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    /**
     * This is the same list object the helper holds, so replacements made through setGroupInfo are
     * seen by the helper too.
     */
    private ArrayList<ExpandableGroupInfo> groupInfos; //保存所有组信息的变量
    private TwoGroupOrderDataHelper dataHelper;

    public TwoGroupExpandableListAdapter(Context mContext, int groupNameResourceId, int groupOneNameResourceId,
            int groupOneIdResourceId, int groupTwoNameResourceId, int groupTwoIdResourceId, int ctrlId) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataHelper = new TwoGroupOrderDataHelper(mContext, groupNameResourceId, groupOneNameResourceId,
                groupOneIdResourceId, groupTwoNameResourceId, groupTwoIdResourceId, ctrlId);
        // Must run after dataHelper is assigned, since loadGroups reads the list from it.
        loadGroups();
    }

    /**
     * @return the dataHelper
     */
    public TwoGroupOrderDataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * 初始化组数据源
     */
    public void loadGroups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19111, new Class[0], void.class).isSupported) {
            return;
        }
        // Takes the helper's current list. After setDataHelper, call this again to show the new
        // helper's groups.
        groupInfos = dataHelper.getGroupInfos();
    }

    /**
     * 通知数据变化刷新列表
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19114, new Class[0], void.class).isSupported) {
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置子组
     * 
     * @param index
     * @param groupInfo
     */
    public void setGroupInfo(int index, ExpandableGroupInfo groupInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), groupInfo}, this, changeQuickRedirect, false, 19119,
                new Class[]{int.class, ExpandableGroupInfo.class}, void.class).isSupported) {
            return;
        }
        // Replaces the entry at index; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException. Call refresh afterwards to redraw.
        groupInfos.set(index, groupInfo);
    }

    /**
     * @param dataHelper the dataHelper to set
     */
    public void setDataHelper(TwoGroupOrderDataHelper dataHelper) {
        // Only swaps the helper; groupInfos keeps the old list until loadGroups runs.
        this.dataHelper = dataHelper;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 19112,
                new Class[]{int.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return groupInfos.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are just positions, which fits hasStableIds returning false.
        return childPosition;
    }

    /**
     * 为子项获取View 通过设定旧view的内容来实现回收利用
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 19113,
                new Class[]{int.class, int.class, boolean.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ExpandableListItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the XML are not applied
            // here. The holder is stored as the tag so that a recycled view skips the findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.view_expandable_list_item, null);
            holder = new ExpandableListItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.item_radiobutton);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was set when it was first inflated here.
            holder = (ExpandableListItemHolder) convertView.getTag();
        }
        ExpandableItemInfo info = groupInfos.get(groupPosition).getChild(childPosition);
        ExpandableGroupInfo groupInfo = groupInfos.get(groupPosition);
        // If the child is null, the recycled view keeps whatever text and checked state it last
        // showed.
        if (info != null) {
            holder.title.setText(info.getText());
            boolean b = groupInfo.isSelected(childPosition);
            holder.radioButton.setChecked(b);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 19115,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return groupInfos.get(groupPosition).getChildCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 19116,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return groupInfos.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19117,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The group count is the size of the helper's list, which is one entry per name in the
        // group-name array.
        return groupInfos.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 19118,
                new Class[]{int.class, boolean.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ExpandableListGroupHolder groupHolder;
        if (convertView == null) {
            // Same tag-based holder recycling as getChildView, here with the group layout's two
            // text views.
            convertView = inflater.inflate(R.layout.view_expandable_list_group, null);
            groupHolder = new ExpandableListGroupHolder();
            groupHolder.title = (TextView) convertView.findViewById(R.id.group_title);
            groupHolder.selectItemTitle = (TextView) convertView.findViewById(R.id.group_selectitem_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ExpandableListGroupHolder) convertView.getTag();
        }
        ExpandableGroupInfo groupInfo = groupInfos.get(groupPosition);
        if (groupInfo != null) {
            groupHolder.title.setText(groupInfo.getTitle());
            //得到选中项的文字
            String content = groupInfo.getSelectedText();
            groupHolder.selectItemTitle.setText(content);
        }

        return convertView;
    }

    /**
     * 此类作为视图缓冲容器
     */
    public class ExpandableListGroupHolder {
        TextView title;
        TextView selectItemTitle;

        ExpandableListGroupHolder() {
        }
    }

    /**
     * 此类作为视图缓冲容器
     */
    public class ExpandableListItemHolder {
        TextView title;
        RadioButton radioButton;

        ExpandableListItemHolder() {
        }
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that IDs may not identify the same item across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is clickable, which the list view's onChildClick relies on.
        return true;
    }

}
