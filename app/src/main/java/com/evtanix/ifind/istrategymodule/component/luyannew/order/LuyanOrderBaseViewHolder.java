/*
 * Base for every row holder in LuyanOrderAdapter, which calls bind with the item and its position
 * and gives each holder the adapter's click listener when the holder is created.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 公共基类
 */
public abstract class LuyanOrderBaseViewHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected so subclasses can forward row clicks to it; it is null until setViewClickListener
     * runs.
     */
    protected LuyanOrderAdapter.OnViewClickListener viewClickListener;

    public abstract void bind(LuyanOrderBaseBean luyanOrderBaseBean, int i);

    public LuyanOrderBaseViewHolder(View view) {
        super(view);
    }

    public void setViewClickListener(LuyanOrderAdapter.OnViewClickListener onViewClickListener) {
        this.viewClickListener = onViewClickListener;
    }
}
