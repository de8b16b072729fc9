/*
 * Adapts a SimpleFloatDataBean to IFloatDataAdapter so the floating-header list can read the
 * section count, header height and per-position views from it. The bean can be passed at
 * construction or swapped later with setDataBean.
 */
package com.evtanix.common.component.floatview.adapter;

import android.view.View;

import com.evtanix.common.component.floatview.bean.SimpleFloatDataBean;
import com.evtanix.common.component.floatview.inter.IFloatDataAdapter;

public class SimpleFloatAdapter implements IFloatDataAdapter {
    private SimpleFloatDataBean dataBean;

    public SimpleFloatAdapter() {
    }

    public SimpleFloatAdapter(SimpleFloatDataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setDataBean(SimpleFloatDataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override public int getHeadHeight() {
        return dataBean != null ? dataBean.getHeadHeight() : 0;
    }

    @Override public int getItemNum() {
        return dataBean != null ? dataBean.getItemNum() : 0;
    }

    /**
     * Unlike the count and height getters, this has no null check. It needs a bean whose content
     * list has an entry at position, as does the title getter below.
     */
    @Override public View getContentView(int position) {
        return dataBean.getContentViews().get(position);
    }

    @Override public View getTitleView(int position) {
        return dataBean.getFloatTitleViews().get(position);
    }
}
