/*
 * Reuses the default empty-data layout and swaps in the roadshow-list tip string with the shared
 * no-data image.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.ResFinder;

/**
 * 路演列表空状态设置
 */
public class LuyanCommonPage extends DefaultCommonPage {

    public LuyanCommonPage(Context context) {
        super(context);
    }

    @Override
    public View createEmptyView() {
        View emptyView = super.createEmptyView();
        if (emptyView != null) {
            setEmptyImage(emptyView, R.drawable.ic_common_no_data);
            // A non-empty resource string overrides text from setEmptyText, because it is applied
            // after the base view is filled.
            setEmptyViewText(emptyView, ResFinder.getStringResource(context, R.string.commonpage_empty_luyan));
        }
        return emptyView;
    }
}
