/*
 * Expandable-list adapter that can show a placeholder child row in groups that have no data. When
 * showNoDataView is on and a group's real child count from HxGroupAdapter is zero, the group
 * reports one child. That child is the view mapped to the group's position, as long as the map
 * holds a non-null view for it. In every other case both overrides defer to the superclass. The
 * flag and the map are set separately, through the list view's setters.
 */
package com.evtanix.android.component.hangqingcenternew.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.ifind.market.first.view.HxGroupAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class HxGroupNoDataViewAdapter extends HxGroupAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否显示组群无数据时的空样式
     */
    private boolean showNoDataView;

    /**
     * The map is keyed by group position. The same View instance is handed out each time and is
     * never taken from convertView.
     */
    private Map<Integer, View> noDataViews;

    public HxGroupNoDataViewAdapter(Context context, List<HxViewModel> groups) {
        super(context, groups);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                Integer.valueOf(groupPosition)}, this, changeQuickRedirect, false, 25202, new Class[]{
                int.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The real count comes first because the placeholder only replaces a zero count; a group
        // with 3 children still reports 3 even if a view is mapped for it.
        int groupChildCount = super.getChildrenCount(groupPosition);
        if (showNoDataView && groupChildCount == 0) {
            if (noDataViews != null
                    && noDataViews.containsKey(groupPosition)
                    && noDataViews.get(groupPosition) != null) {
                return 1;
            }
        }
        return groupChildCount;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                Integer.valueOf(groupPosition), Integer.valueOf(childPosition),
                new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect,
                false, 25203, new Class[]{int.class, int.class, boolean.class, View.class,
                        ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The same test as in getChildrenCount is applied, so the only child position that reaches
        // here for a placeholder group is 0.
        int groupChildCount = super.getChildrenCount(groupPosition);
        if (showNoDataView && groupChildCount == 0) {
            if (noDataViews != null
                    && noDataViews.containsKey(groupPosition)
                    && noDataViews.get(groupPosition) != null) {
                // The mapped view is returned as is, and convertView is ignored.
                return noDataViews.get(groupPosition);
            }
        }
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    public void setShowNoDataView(boolean showNoDataView) {
        this.showNoDataView = showNoDataView;
    }

    public void setNoDataViews(Map<Integer, View> noDataViews) {
        this.noDataViews = noDataViews;
    }
}
