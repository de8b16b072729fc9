/*
 * Reuses the parent page's empty-state view, replacing its image with the generic no-data drawable
 * and its text with a fixed Chinese message.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewPointCommonPage extends DefaultCommonPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewPointCommonPage(Context context) {
        super(context);
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52982, new Class[]{}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        View emptyView = super.createEmptyView();
        if(emptyView != null){
            setEmptyImage(emptyView, R.drawable.ic_common_no_data);
            // Unlike the sibling pages, this text is a literal rather than a string resource, so
            // it stays the same whatever resources the context selects.
            setEmptyViewText(emptyView, "暂无观点");
        }
        return emptyView;
    }
}
