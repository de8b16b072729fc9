/*
 * Builds the empty-state view for search pages by taking the parent page's default empty view and
 * swapping in a search-specific image and a message read from string resources.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchCommonPage extends DefaultCommonPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SearchCommonPage(Context context) {
        super(context);
    }

    @Override
    public View createEmptyView() {
        // If a hot patch handles this call through PatchProxy, its view is returned and the rest
        // of the method is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52972, new Class[]{}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        View emptyView = super.createEmptyView();
        // The parent may return null, and then null is passed on with no styling applied.
        if(emptyView != null){
            setEmptyImage(emptyView, R.drawable.icon_common_hasnot_search);
            setEmptyViewText(emptyView, ResFinder.getStringResource(context, R.string.commonpage_empty_search));
        }
        return emptyView;
    }
}
