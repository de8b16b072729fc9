/*
 * Pull-to-refresh expandable list that creates and owns a HxGroupNoDataViewAdapter for a list of
 * view models. initGroupViewModel builds the adapter and gives each distinct child class name and
 * group class name its own view type index. It then installs the adapter on the inner
 * ExpandableListView, replacing any earlier one. The expand-all and no-data setters act on the
 * current adapter and do nothing before initGroupViewModel has run, so they need to be called
 * after it.
 */
package com.evtanix.android.component.hangqingcenternew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshExpandableListView;

import com.evtanix.android.ui.frameworkjson.model.HQJsonView;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.ifind.market.first.view.HxGroupAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HxPullToRefreshGroupListView extends PullToRefreshExpandableListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HxGroupNoDataViewAdapter groupAdapter;

    public HxPullToRefreshGroupListView(Context context) {
        super(context);
    }

    public HxPullToRefreshGroupListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public HxPullToRefreshGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null until initGroupViewModel has run.
     */
    public HxGroupAdapter getGroupAdapter() {
        return groupAdapter;
    }

    /**
     * 初始化adapter
     */
    public void initGroupViewModel(final List<HxViewModel> groups) {
        if (PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect, false, 25204, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        groupAdapter = new HxGroupNoDataViewAdapter(getContext(), groups);
        // These map class names to view type indexes, numbered densely from 0 in order of first
        // appearance. The groups list must not be null.
        HashMap<String, Integer> childViewTypes = new HashMap<String, Integer>();
        HashMap<String, Integer> groupViewTypes = new HashMap<String, Integer>();
        for (HxViewModel model : groups) {
            HQJsonView jsonView = model.getJsonModel().getView();
            if (!childViewTypes.containsKey(jsonView.getClassName())) {
                // The next index is the current map size, so indexes stay in 0..n-1. For example,
                // child classes A, B, A give A=0 and B=1.
                Integer index = Integer.valueOf(childViewTypes.size());
                childViewTypes.put(jsonView.getClassName(), index);
            }
            if (!groupViewTypes.containsKey(jsonView.getGroupClass())) {
                Integer index = Integer.valueOf(groupViewTypes.size());
                groupViewTypes.put(jsonView.getGroupClass(), index);
            }

        }
        groupAdapter.setChildViewTypes(childViewTypes);
        groupAdapter.setGroupViewTypes(groupViewTypes);
        groupAdapter.setChildSelectable(true);
        // Hides the built-in group indicator of the ExpandableListView.
        getRefreshableView().setGroupIndicator(null);
        getRefreshableView().setAdapter(groupAdapter);
    }

    /**
     * 设置组view全部展开
     */
    public void setExpandGroupAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (groupAdapter != null && getRefreshableView() != null) {
            // This expands every group present at call time; groups added later stay collapsed
            // until it is called again.
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                getRefreshableView().expandGroup(i);
            }
        }
    }

    /**
     * 设置是否需要显示组内无数据样式
     */
    public void setNeedShowNoDataView(boolean isShow){
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25207, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without an adapter the flag is dropped. The setter does not call notifyDataSetChanged
        // itself.
        if(groupAdapter != null){
            groupAdapter.setShowNoDataView(isShow);
        }
    }

    /**
     * 设置无数据样式view
     */
    public void setNoDataViewMap(Map<Integer, View> viewMap){
        if (PatchProxy.proxy(new Object[]{viewMap}, this, changeQuickRedirect, false, 25206, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if(groupAdapter != null){
            // Replaces the whole map rather than merging it. It is dropped if initGroupViewModel
            // has not run.
            groupAdapter.setNoDataViews(viewMap);
        }
    }
}
