/*
 * A LinearLayout that, when inflated from XML with its custom attributes, builds an expandable
 * list of two selection groups and keeps it in step with user clicks. init reads five array
 * resource IDs and a control ID, hands them to TwoGroupExpandableListAdapter, and then creates
 * SelectItemInfo, whose constructor copies each group's current selection out of that adapter.
 * Group clicks collapse every other group, so at most the tapped group stays open. Child clicks
 * store the new selected index in the group and redraw the list. SelectItemInfo is filled once
 * when it is created, so later clicks reach it only through its setters or another initFromGroups
 * call.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.listview.HXExpandableListView;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一个ExpandableListVew组件 展示两个group 通过点击选择排序方式
 * 
 * 使用者可以通过提供xml中的resourceId的方式给本控件做初始化
 */
public class TwoGroupAssociatedExpandableList extends LinearLayout
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** group list */
    public ExpandableListView mList;

    /** 对应的Adapter */
    private TwoGroupExpandableListAdapter adapter;

    /** 本ExpandableListView中被选中选项的辅助类 */
    private SelectItemInfo selectItemInfo;

    /**
     * 获取被选中选项的辅助类
     * 
     * @return
     */
    public SelectItemInfo getSelectItemInfo() {
        // Returns null when the view was built with the one-argument constructor, or when init
        // returned early because attributes or resources were missing.
        return selectItemInfo;
    }

    /**
     * This constructor does not call init, so mList, adapter and selectItemInfo stay null and no
     * list is added.
     */
    public TwoGroupAssociatedExpandableList(Context context) {
        super(context);
    }

    /**
     * 初始化方法 通过提供需要显示的数据资源来设置
     * 
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 19106,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        // With no attributes there are no resource IDs to read, so the layout stays empty.
        if (attrs == null) {
            return;
        }
        // 获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TwoGroupAssociatedExpandableList, 0, 0);
        // The indexes follow the order of the styleable's attributes: 0 is the group-name array, 1
        // and 2 are group one's ID and name arrays, and 3 and 4 are group two's. A missing
        // resource reads as 0.
        int groupNameResourceId = array.getResourceId(0, 0);
        int groupOneNameResourceId = array.getResourceId(2, 0);
        int groupOneIdResourceId = array.getResourceId(1, 0);
        int groupTwoNameResourceId = array.getResourceId(4, 0);
        int groupTwoIdResourceId = array.getResourceId(3, 0);
        // The control ID is read as a string and parsed. parseInt throws NumberFormatException if
        // the attribute is absent (null) or is not a decimal integer.
        int ctrlId = Integer.parseInt(array.getString(5));
        // Recycling hands the TypedArray back, so every value must be read before this line.
        array.recycle();
        // The list is built only when all five arrays are given. If any is 0, nothing is added and
        // selectItemInfo stays null.
        if (groupOneIdResourceId != 0 && groupTwoIdResourceId != 0 && groupOneNameResourceId != 0 && groupTwoNameResourceId != 0 && groupNameResourceId != 0) {
            mList = new HXExpandableListView(getContext());
            // A zero cache color hint is transparent, so scrolling does not paint a solid color
            // behind the rows.
            mList.setCacheColorHint(0);
            addView(mList, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter = new TwoGroupExpandableListAdapter(getContext(), groupNameResourceId, groupOneNameResourceId,
                    groupOneIdResourceId, groupTwoNameResourceId, groupTwoIdResourceId, ctrlId);
            mList.setOnChildClickListener(this);
            mList.setOnGroupClickListener(this);
            mList.setAdapter(adapter);
            // SelectItemInfo's constructor reads the enclosing adapter, so it must be created
            // after the adapter is assigned.
            selectItemInfo = new SelectItemInfo(); // 初始化SelectItemInfo
        }
    }

    public TwoGroupAssociatedExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 选项事件处理方法 当对选项进行操作时触发此函数
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, changeQuickRedirect, false, 19108,
                new Class[]{ExpandableListView.class, View.class, int.class, int.class, long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // 判断每个Group选中的地方是否被重复选中
        if (v instanceof ViewGroup) {
            // Handled only when the clicked row is a ViewGroup. A tap on a new child writes its
            // index into the group and stores the group back. Refreshing then redraws the radio
            // buttons and the group's selected text. For example, with child 0 selected, tapping
            // child 2 sets the index to 2 and returns true. Tapping the child that is already
            // selected changes nothing.
            ExpandableGroupInfo group = (ExpandableGroupInfo) adapter.getGroup(groupPosition);
            if (group.getSelectedIndex() != childPosition) {
                group.setSelectedIndex(childPosition);
                adapter.setGroupInfo(groupPosition, group);
                // refresh calls notifyDataSetChanged, which makes getChildView and getGroupView
                // rebind the checked state and the selected text.
                adapter.refresh();
                return true;
            }
        }
        // Returning false leaves the click to ExpandableListView's default handling.
        return false;
    }

    /**
     * Group事件处理方法 当Group上进行操作时会触发此函数
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Long(id)}, this, changeQuickRedirect, false, 19107,
                new Class[]{ExpandableListView.class, View.class, int.class, long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The loop covers every group position of the adapter.
        int count = parent.getExpandableListAdapter().getGroupCount();
        // 遍历所有Group 收起其他展开的项
        for (int i = 0; i < count; i++) {
            // Collapsing every other expanded group first keeps at most one group open.
            if (groupPosition != i) {
                if (parent.isGroupExpanded(i)) { // 如果不是点击的项并且当前是展开状态则收起此项
                    parent.collapseGroup(i);
                }
            }
        }
        // Example: with group 0 open, tapping group 1 collapses 0 and expands 1; tapping group 1
        // again collapses it and leaves none open.
        if (parent.isGroupExpanded(groupPosition)) { // 如果当前是展开状态则收起
            parent.collapseGroup(groupPosition);
        } else if (!parent.isGroupExpanded(groupPosition)) { // 如果当前是收起状态则展开
            parent.expandGroup(groupPosition);
        }
        // Returning true marks the click as handled, so ExpandableListView does not run its own
        // expand or collapse toggle a second time.
        return true;
    }

    /**
     * 此类作为ExpandableListView的辅助类 分析选择的组选项并提供排序
     */
    public class SelectItemInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        /** 从第一组选择的数据ID **/
        private int sortOrderId = 0;

        /** 从第一组选择的下标 **/
        private int firstItemIndex = 0;

        /** 从第二组选择的文字 **/
        private String sortOrderByIdName = "涨幅";

        /**
         * Starting data ID for the second group, paired with the default text above.
         * initFromGroups replaces both when the adapter has a second group.
         */
        private int sortOrderByIdNameId = 34818;

        /** 从第二组选择的下标 默认为0 **/
        private int secondItemIndex = 0;

        /**
         * The fields take the adapter's selections at construction; later selection changes are
         * not copied in on their own.
         */
        public SelectItemInfo() {
            initFromGroups();
        }

        public int getFirstItemIndex() {
            return firstItemIndex;
        }

        public int getSecondItemIndex() {
            return secondItemIndex;
        }

        /**
         * 返回查询字符串 sortid表示排序的字段ID
         * 
         * @return
         */
        public String toQueryString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19110,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Two lines joined by a newline. With sortOrderId 1 and sortOrderByIdNameId 34818, the
            // result is "sortorder=1" followed by "sortid=34818".
            return "sortorder=" + sortOrderId + "\n" + "sortid=" + sortOrderByIdNameId;
        }

        public String getSortOrderByIdName() {
            return sortOrderByIdName;
        }

        public int getSortOrderByIdNameId() {
            return sortOrderByIdNameId;
        }

        public int getSortOrderId() {
            return sortOrderId;
        }

        /**
         * 初始化此类 读取TwoGroup级的选项 初始化变量
         */
        public void initFromGroups() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19109, new Class[0], void.class).isSupported) {
                return;
            }
            // Uses the enclosing list's adapter, so the adapter must already exist. Group 0
            // supplies the index and data ID for the order, and group 1 supplies the index, text
            // and data ID for the sort field. Any further groups are ignored, and the fields of a
            // missing group keep their defaults.
            int count = adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                ExpandableGroupInfo group = (ExpandableGroupInfo) adapter.getGroup(i);
                String s = group.getSelectedText();
                int index = group.getSelectedIndex();
                int dataId = group.getSelectedDataId();
                switch (i) {
                    case 0:
                        firstItemIndex = index;
                        sortOrderId = dataId;
                        break;
                    case 1:
                        secondItemIndex = index;
                        sortOrderByIdName = s;
                        sortOrderByIdNameId = dataId;
                        break;
                    default:
                        break;
                }

            }
        }

        public void setFirstItemIndex(int firstItemIndex) {
            this.firstItemIndex = firstItemIndex;
        }

        public void setSecondItemIndex(int secondItemIndex) {
            this.secondItemIndex = secondItemIndex;
        }

        /**
         * @param sortOrderByIdName 第二组选中文字
         */
        public void setSortOrderByIdName(String sortOrderByIdName) {
            this.sortOrderByIdName = sortOrderByIdName;
        }

        /**
         * @param sortOrderByIdNameId 第二组id
         */
        public void setSortOrderByIdNameId(int sortOrderByIdNameId) {
            this.sortOrderByIdNameId = sortOrderByIdNameId;
        }

        public void setSortOrderId(int sortOrderId) {
            this.sortOrderId = sortOrderId;
        }
    }

}
