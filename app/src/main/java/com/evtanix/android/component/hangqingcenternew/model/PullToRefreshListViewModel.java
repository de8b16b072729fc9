/*
 * Holds the child view models of a pull-to-refresh grouped list and pushes them to the list view
 * held in lastView. initViewModels picks the models whose JSON ids appear in the "sections" ext
 * entry, in section order. It then hands them to that HxPullToRefreshGroupListView, which builds
 * its adapter from them. updateView later asks that adapter to redraw. Both calls reach the view
 * only while lastView still refers to a live view. Each Robust PatchProxy check at a method's
 * start returns a patched result instead of running the body when a patch for that method is
 * installed.
 */
package com.evtanix.android.component.hangqingcenternew.model;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.hangqingcenternew.view.HxPullToRefreshGroupListView;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshListViewModel extends HxViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<HxViewModel> viewModels;
    private Context mContext;

	@Override
	public View buildView(Context context, View contentView, BasePage basePage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contentView, basePage}, this, changeQuickRedirect, false, 25200, new Class[]{Context.class, View.class, BasePage.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
	    // The context is kept before the superclass builds the view, so it is set even if building
	    // fails later.
	    this.mContext = context;
	    return super.buildView(context, contentView, basePage);
	}


    /**
     * 按配置的sections筛选出子ViewModel，并初始化分组列表
     */
    public void initViewModels(List<HxViewModel> viewModels) {
        if (PatchProxy.proxy(new Object[]{viewModels}, this, changeQuickRedirect, false, 25198, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewModels = new ArrayList<>();
        // The "sections" ext entry is read as a list of view ids, and its order decides the order
        // of the groups.
        ArrayList<String> viewIds = (ArrayList<String>) getExt().get("sections");
        // The outer loop runs over section ids, so output follows section order, not input order.
        // For example, sections [b, a] with models [a, b] gives [b, a]. Every model whose id
        // matches is added, and an id listed twice adds its model twice.
        for (String viewId : viewIds) {
            for (HxViewModel model : viewModels) {
                if (model.getJsonModel().getId().equals(viewId)) {
                    this.viewModels.add(model);
                }
            }
        }
        // If no view is built yet, or it has been collected, the filtered models are only stored
        // and no adapter is created.
        if (lastView != null && lastView.get() != null) {
            ((HxPullToRefreshGroupListView) lastView.get()).initGroupViewModel(this.viewModels);
        }
    }

    /**
     * Returns null until initViewModels has run.
     */
    public ArrayList<HxViewModel> getViewModels() {
        return viewModels;
    }

    public void onParam(Object obj) {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onForeground(boolean reFront) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void request(Object... objs) {
    }

    @Override
    public void onUpdateUI(String id, BaseDataModel cacheData) {
        if (PatchProxy.proxy(new Object[]{id, cacheData}, this, changeQuickRedirect, false, 25201, new Class[]{String.class, BaseDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onUpdateUI(id, cacheData);
    }

    /**
     * 刷新页面
     */
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This only redraws the existing adapter; it does not rebuild the groups from viewModels.
        if (lastView != null && lastView.get() != null) {
            ((HxPullToRefreshGroupListView) lastView.get()).getGroupAdapter().notifyDataSetChanged();
        }
    }

}
