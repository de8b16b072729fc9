/*
 * Backs an expandable list whose groups are HxViewModel entries. Each group header and each child
 * row is built by instantiating, through reflection, the class named in the group's model,
 * configuring that item and asking it for a view. Child counts come from the size of the group's
 * data, capped at the configured child count for column items and at a row count when children are
 * laid out in columns. The last BaseViewItem built for each group is kept with its view so that
 * callers can reach them. The view-type maps must be supplied through their setters before the
 * list asks for types. Many methods first pass their arguments to PatchProxy.proxy and return its
 * result when it reports isSupported.
 */
package com.evtanix.ifind.market.first.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HQJsonView;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.model.ModelParser;
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem;
import com.evtanix.android.ui.frameworkjson.view.IGroupItem;
import com.evtanix.android.ui.frameworkjson.view.IViewItem;
import com.evtanix.ifind.market.first.item.BaseTitleViewItem;
import com.evtanix.ifind.market.first.item.ForeignHQColumnItem;
import com.evtanix.ifind.market.first.item.HQColumnItem;
import com.evtanix.ifind.market.first.item.HQListItem;
import com.evtanix.ifind.market.first.item.IndexLinearViewItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HxGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Passed as the redirect argument to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one entry per group, indexed by group position. The constructor and setGroupModels
     * keep the given list reference without copying it. A null list counts as zero groups in
     * getGroupCount.
     */
    protected List<HxViewModel> groupModels = new ArrayList<HxViewModel>();
    /**
     * Maps a group class name to its view type number. It is null until setGroupViewTypes is
     * called, and getGroupType and getGroupTypeCount read it directly.
     */
    protected HashMap<String, Integer> groupViewTypes;
    /**
     * Maps a child view class name to its view type number. It is null until setChildViewTypes is
     * called, and getChildType and getChildTypeCount read it directly.
     */
    private HashMap<String, Integer> childViewTypes;
    /**
     * Handed to every child item that is an HQListItem before its view is built.
     */
    private int stockType;

    /**
     * Returned for every child by isChildSelectable.
     */
    private boolean childSelectable = false;

    /**
     * store all child titles
     */
    protected HashMap<String, View> titleViews = new HashMap<String, View>();
    /**
     * Holds the last view built by a BaseViewItem child for each group position. Each new build
     * for that group overwrites the entry, and setGroupModels does not clear it.
     */
    protected HashMap<Integer, View> groupViews = new HashMap<Integer, View>();

    /**
     * Holds the BaseViewItem that produced the matching groupViews entry, under the same group
     * position.
     */
    protected HashMap<Integer, BaseViewItem> viewItems = new HashMap<Integer, BaseViewItem>();

    protected Context context;


    /**
     * Uses the given list itself as the group source. The view-type maps still have to be set
     * through their setters before the adapter is attached.
     */
    public HxGroupAdapter(Context context, List<HxViewModel> groups) {
        super();

        this.context = context;

        groupModels = groups;
    }

    /**
     * 查看是否是显示列信息的类型
     */
    public static boolean isColumnItemClass(String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, null, changeQuickRedirect, true, 83106, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches only the full class names of these three items. getChildrenCount caps these
        // column items at the configured child count, and HxGroupListView treats their rows as two
        // lines tall.
        return TextUtils.equals(className, HQColumnItem.class.getName()) || TextUtils.equals(className, IndexLinearViewItem.class.getName()) || TextUtils.equals(className, ForeignHQColumnItem.class.getName());

    }

    /**
     * A null list, an out-of-range position, a null entry or a null JSON model all yield false. A
     * group that makes its own request takes its child count from the JSON model and builds rows
     * even when it has no data.
     */
    private boolean isGroupSelfRequest(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 83104, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (groupModels != null && groupPosition >= 0 && groupPosition < groupModels.size() && groupModels.get(groupPosition) != null) {
            HxViewModel model = groupModels.get(groupPosition);
            if (model.getJsonModel() != null && model.getJsonModel().isSelfRequest()) {
                return true;
            }
        }
        return false;
    }

    public String getViewClassName(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 83114, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike isGroupSelfRequest, this does no range check, so the position must be valid.
        return groupModels.get(groupPosition).getViewClass();
    }

    public HashMap<Integer, View> getGroupViews() {
        return groupViews;
    }

    public List<HxViewModel> getGroupModels() {
        return groupModels;
    }

    public HashMap<Integer, BaseViewItem> getViewItems() {
        return viewItems;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition, childPosition}, this, changeQuickRedirect, false, 83108, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Every child is represented by its group position, boxed as an Integer, and the child
        // position is ignored.
        return (Integer) groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the pair as groupPosition * 10 + childPosition, so group 3, child 4 gives 34.
        return groupPosition * 10 + childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition, childPosition}, this, changeQuickRedirect, false, 83113, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The group's view class name must be a key in childViewTypes.
        // HxGroupListView.initGroupViewModel adds every group's name.
        return childViewTypes.get(groupModels.get(groupPosition).getViewClass());
    }

    @Override
    public int getChildTypeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83112, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the distinct child view class names. When HxGroupListView builds the map, the
        // type numbers run from 0 to size - 1.
        return childViewTypes.size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition, childPosition, new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 83115, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Builds only for a group that exists and is not null. Any other position falls through to
        // a blank View at the end.
        if (groupPosition < groupModels.size() && groupModels.get(groupPosition) != null) {

            BaseDataModel subModel = groupModels.get(groupPosition).getData();
            HxViewModel model = groupModels.get(groupPosition);
            model.setData(subModel);
            HQJsonView view = groupModels.get(groupPosition).getJsonModel().getView();
            String className = view.getClassName();

            // Extension values from the view definition. They are handed to the item and used
            // again for the cell background.
            LinkedTreeMap<String, Object> ext = view.getExt();

            // A title view built earlier for this group and child is returned as is, before any
            // data check, so title rows are not rebuilt or restyled until the group list is replaced.
            View childView = titleViews.get(groupPosition + "_" + childPosition);
            if (childView != null) {
                return childView;

            }

            // A group whose view names no class gets a blank View for each child.
            if (TextUtils.isEmpty(className)) {
                return new View(context);
            }

            // Builds a row only when the data holds more than childPosition entries or the group
            // makes its own request. For example, a totalSize of 3 builds children 0 to 2, and
            // child 3 gets a blank View.
            if (!(subModel != null && subModel.totalSize > childPosition || isGroupSelfRequest(groupPosition))) {
                return new View(context);
            }
            // 处理数据
            try {
                // The named class must implement IViewItem and have an accessible no-argument
                // constructor. A new item is created on every call that is not served from the
                // title cache.
                IViewItem item = (IViewItem) Class.forName(className).newInstance();
                // The item is initialised, given its model and given its ext data before the
                // subclass hook and buildView run, so both of those see a fully configured item.
                item.init(context);
                item.setModel(model);
                item.setExtData(ext);

                if (item instanceof HQListItem) {
                    ((HQListItem) item).setStockType(stockType);
                }

                onChildItemCreated(item, groupPosition, childPosition);

                // childView is always null at this point, because a cached title would already
                // have been returned. The item therefore builds a fresh view, and convertView is
                // not passed on.
                childView = item.buildView(childView, groupPosition, childPosition);
                // 添加圆角支持
                int style = 2;
                // A numeric roundStyle in ext takes precedence. Otherwise every child except the
                // last gets style 3, and the last child keeps style 2. For example, with 4
                // children, children 0 to 2 get 3 and child 3 gets 2.
                Object extRoundStyle = view.getExtValue("roundStyle");
                if (extRoundStyle instanceof Number) {
                    style = ((Number) extRoundStyle).intValue();
                } else if ((getChildrenCount(groupPosition) - 1) != childPosition) { // 最后一个显示底边
                    style = 3;
                }
                ModelParser.handleCellBackground(childView, ext, style);
                // Title rows are cached under "group_child" keys such as "2_0", the same key the
                // lookup at the top of this method uses.
                if ((item instanceof BaseTitleViewItem) && (childView != null)) {
                    titleViews.put(groupPosition + "_" + childPosition, childView);
                }
                // Only one view per group is kept, so a group with several BaseViewItem children
                // ends up holding the last one built.
                if (item instanceof BaseViewItem && (childView != null)) {
                    groupViews.put(groupPosition, childView);
                    viewItems.put(groupPosition, (BaseViewItem) item);
                }
                return childView;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // Reached only after a reflection failure has been printed. It returns whatever view
            // was built so far, or a blank View, so this path never returns null.
            return childView == null ? new View(context) : childView;
        }

        return new View(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 83105, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A group that makes its own request takes its count straight from the JSON model and
        // never looks at its data. isGroupSelfRequest has already checked the position.
        if (isGroupSelfRequest(groupPosition)) {
            return groupModels.get(groupPosition).getJsonModel().getChildCount();
        }

        // A null list, an out-of-range position, a null group or null data each mean no children.
        if (groupModels == null || groupPosition >= groupModels.size() || groupModels.get(groupPosition) == null || groupModels.get(groupPosition).getData() == null) {
            return 0;
        }
        int totalNum = groupModels.get(groupPosition).getData().totalSize;

        JsonViewModel jsonModel = groupModels.get(groupPosition).getJsonModel();
        HQJsonView view = jsonModel.getView();
        int childCount = totalNum;
        // Column items are capped at the configured child count once the data has at least that
        // many entries. For example, a totalSize of 12 with a child count of 2 gives 2, while a
        // totalSize of 1 keeps 1. Other classes keep totalSize.
        if (totalNum >= jsonModel.getChildCount() && isColumnItemClass(view.getClassName())) {
            childCount = groupModels.get(groupPosition).getJsonModel().getChildCount();
        }
        // 判断是否需要处理原始子节点
        Object extValue = view.getExtValue("columnCount");
        // When children are laid out in columns, the count becomes the number of rows needed,
        // rounded up, if that is smaller. For example, a totalSize of 7 with a columnCount of 3
        // gives 7 / 3 = 2, plus 1 for the remainder, which is 3 rows. The division requires a
        // non-zero columnCount.
        if (jsonModel.isAdapterChild() && extValue instanceof Number) {
            int columnCount = ((Number) extValue).intValue();
            int rowCount = totalNum / columnCount;
            if ((totalNum % columnCount) > 0) {
                rowCount += 1; // 默认多一个
            }
            if (rowCount < childCount) { // 更新数量
                childCount = rowCount;
            }
        }
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 83107, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the model itself, without a range check.
        return groupModels.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83103, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (groupModels == null) {
            return 0;
        }

        return groupModels.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is simply the position, and hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 83110, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The group's class name must be a key in groupViewTypes.
        return groupViewTypes.get(groupModels.get(groupPosition).getGroupClass());
    }

    @Override
    public int getGroupTypeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83109, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return groupViewTypes.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition, new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 83111, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        getGroupType(groupPosition);

        // A header item is built only when a group class is named. Otherwise the recycled view is
        // handed back, or a blank View if there is none.
        String className = groupModels.get(groupPosition).getGroupClass();

        if (!TextUtils.isEmpty(className)) {
            // 处理数据
            try {
                // A new header item is created on every call. It receives the JSON model's ext
                // data, the model's more action and its title, then goes through the subclass
                // hook. It builds its view from convertView, so recycling is left to the item.
                IGroupItem item = (IGroupItem) Class.forName(className).newInstance();
                item.init(context);

                JsonViewModel jsonModel = groupModels.get(groupPosition).getJsonModel();
                item.setExtData(jsonModel.getExt());
                item.setAction(groupModels.get(groupPosition).getMoreAction());
                item.setTitle(jsonModel.getTitle());

                onGroupItemCreated(item, groupPosition);
                return item.getGroupView(groupPosition, isExpanded, convertView);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }

        // After a reflection failure, or when no group class is named, convertView is returned
        // unchanged if present, and otherwise a blank View.
        return convertView == null ? new View(context) : convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positional, as getChildId and getGroupId show.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Gives one answer for every child, which is false until setChildSelectable changes it.
        return childSelectable;
    }

    public void setChildSelectable(boolean childCanSelected) {
        this.childSelectable = childCanSelected;
    }

    public void setGroupViewTypes(HashMap<String, Integer> groupViewType) {
        groupViewTypes = groupViewType;
    }

    public void setChildViewTypes(HashMap<String, Integer> sectionViewType) {
        childViewTypes = sectionViewType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setGroupModels(List<HxViewModel> mGroups) {
        // Cached title rows are tied to old positions, so they are dropped. groupViews and
        // viewItems keep their entries until children are rebuilt.
        groupModels = mGroups;
        titleViews.clear();
    }

    /**
     * Empty hook left for subclasses.
     */
    public void onGroupBound(int groupIndex) {
    }


    /**
     * Called from getGroupView after the header item is configured and before it builds its view.
     * It does nothing here.
     */
    public void onGroupItemCreated(IGroupItem item, int groupIndex) {
    }

    /**
     * Called from getChildView after the item is configured and given the stock type, before
     * buildView runs. It does nothing here.
     */
    public void onChildItemCreated(IViewItem item, int groupIndex, int ChildIndex) {

    }
}
