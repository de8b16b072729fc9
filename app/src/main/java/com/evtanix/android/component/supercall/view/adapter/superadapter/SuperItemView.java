package com.evtanix.android.component.supercall.view.adapter.superadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.supercall.view.adapter.superadapter.interfaces.ISuperAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ListView 条目View的基类
 */
public abstract class SuperItemView<Data> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 该条目的所有数据
     */
    private Data data = null;
    /**
     * 条目在 ListView 中的位置
     */
    private int position = 0;
    /**
     * 额外的附加数据
     */
    private Object tag = null;
    /**
     * 所属的 Adapter
     */
    private ISuperAdapter adapter = null;

    /**
     * data may be null; it is passed to bindView as is on every bind.
     */
    public SuperItemView(Data data) {
        this.data = data;
    }

    /**
     * 创建此条目的View
     *
     * @return 条目的View
     */
    public abstract View inflateView(LayoutInflater inflater ,ViewGroup parent);

    /**
     * 更新View(页面数据的填充)
     */
    public abstract void bindView(View convertView, Data data);

    /**
     * 更新View，外部不要去调用的<br>
     * 请使用 {@link SuperListAdapter#refreshItem(int)}
     */
    final void updateView(ISuperAdapter adapter, int position, View convertView) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position), convertView}, this, changeQuickRedirect, false, 36167, new Class[]{ISuperAdapter.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // position and adapter are set on every bind, so an item bound onto a recycled row reports
        // the row it was last drawn into and can refresh it; refresh() relies on these values.
        this.position = position;
        this.adapter = adapter;
        bindView(convertView, data);
    }

    /**
     * Called only when the list has no view to recycle; the returned view is then bound by
     * updateView in the same getView call.
     */
    final View createView(ISuperAdapter adapter, int position, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapter, new Integer(position), parent}, this, changeQuickRedirect, false, 36168, new Class[]{ISuperAdapter.class, Integer.TYPE, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.position = position;
        // Until an item is created or bound, getAdapter() returns null and refresh() does nothing.
        this.adapter = adapter;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflateView(inflater, parent);
        return convertView;
    }

    /**
     * 获取所属的adapter
     */
    public ISuperAdapter getAdapter() {
        return this.adapter;
    }

    public Data getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 类名
     */
    public String getClassName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36166, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The full class name is the key that SuperListAdapter looks up in viewTypes to pick a
        // view type.
        return this.getClass().getName();
    }

    /**
     * 刷新此条目的View
     */
    public void refresh() {
        // An item that was never shown has no adapter, so refresh is skipped rather than
        // failing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36169, new Class[0], Void.TYPE).isSupported || this.adapter == null) {
            return;
        }
        this.adapter.refreshItem(getPosition());
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
