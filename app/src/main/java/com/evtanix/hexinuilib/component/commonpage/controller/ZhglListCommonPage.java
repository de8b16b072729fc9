/*
 * Replaces the default empty-state view entirely with a layout inflated from its own resource,
 * keeping the construction context in a private field for that inflation.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZhglListCommonPage extends DefaultCommonPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context pageContext;

    public ZhglListCommonPage(Context context) {
        super(context);
        pageContext = context;
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52983, new Class[]{}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        // None of the parent's image or text setup runs here. Inflating with a null root means the
        // layout root's own layout attributes are ignored when the view is later added to a
        // parent.
        View view = LayoutInflater.from(pageContext).inflate(R.layout.zhgl_list_nodata, null);
        return view;
    }
}
