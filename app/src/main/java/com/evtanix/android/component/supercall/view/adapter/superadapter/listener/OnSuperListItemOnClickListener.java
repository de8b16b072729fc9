/*
 * Turns a row click on an AdapterView into a call to onSuperItemClick with the clicked position
 * and that row's item data, looked up in the adapter given at construction. Subclasses only
 * implement onSuperItemClick.
 */
package com.evtanix.android.component.supercall.view.adapter.superadapter.listener;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperItemView;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通用列表点击事件监听器
 */
public abstract class OnSuperListItemOnClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When this is null, every click is ignored.
     */
    private final SuperListAdapter listAdapter;

    public OnSuperListItemOnClickListener(SuperListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    /**
     * 点击列表子项执行
     *
     * @param parent   当前父容器
     * @param view     父容器中点击的View
     * @param position 父容器中点击的View的位置
     * @param id       点击条目的行id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 36186, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || this.listAdapter == null) {
            return;
        }
        // getItem applies the adapter's reversed order, so the data belongs to the row that was
        // shown at this position.
        SuperItemView<?> itemView = this.listAdapter.getItem(position);
        // 这个地方需要判空
        if (null == itemView) {
            return;
        }
        // The data goes through as an Object, and it can itself be null if the item was built with
        // null data.
        this.onSuperItemClick(position, itemView.getData());
    }

    /**
     * 每个 Item 点击后触发的事件
     *
     * @param position 位置
     * @param data     当前Item的真实数据源（数据类型是泛型）
     */
    public abstract void onSuperItemClick(int position, Object data);
}
