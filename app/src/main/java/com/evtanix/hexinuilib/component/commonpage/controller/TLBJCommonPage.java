/*
 * Styles the parent page's empty-state view with the generic no-data image, a message from string
 * resources, a text size taken from the 12dp dimension resource, and a line-spacing value of 1.2.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TLBJCommonPage extends DefaultCommonPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TLBJCommonPage(Context context) {
        super(context);
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52981, new Class[]{}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        View emptyView = super.createEmptyView();
        // Styling is skipped when the parent returns no view, so null is returned unchanged.
        if(emptyView != null){
            setEmptyImage(emptyView, R.drawable.ic_common_no_data);
            setEmptyViewText(emptyView, ResFinder.getStringResource(context, R.string.commonpage_empty_tlbj));
            // getDimensionPixelSize converts the dimension to whole pixels, so the size passed on
            // is already in pixels, not dp.
            setEmptyTextSize(emptyView, context.getResources().getDimensionPixelSize(R.dimen.DP_12));
            setEmptyLineSpacing(emptyView, 1.2f);
        }
        return emptyView;
    }
}
