/*
 * Backs an AbsListView such as a ListView with a list of SuperItemView objects, each of which
 * inflates and binds its own row. getView asks the item at a position to create a row when no
 * recycled view is given, then always binds it and passes this adapter so the item can later call
 * refreshItem on itself. The first getView call stores the parent list, which refreshItem and
 * refreshVisibleItems need in order to find rows on screen. Positions coming from the list go
 * through getItem, which can read the items in reverse, while insert and remove use stored order.
 * None of the mutators notify the list, so callers call notifyDataSetChanged afterwards.
 */
package com.evtanix.android.component.supercall.view.adapter.superadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.evtanix.android.component.supercall.view.adapter.superadapter.interfaces.ISuperAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级 ListAdapter，基于泛型的
 */
public class SuperListAdapter extends BaseAdapter implements ISuperAdapter {
    /**
     * When a patch is installed, each method's PatchProxy.proxy call reports support and its
     * result is returned instead of running the method body; otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 对应的 ListView
     */
    protected AbsListView listView = null;
    /**
     * 条目们
     */
    protected final List<SuperItemView<?>> items = new ArrayList<>();
    /**
     * 列表的条目顺序是否需要反过来，默认：正序，即true为倒序
     */
    private boolean reversed = false;

    /**
     * 不同类型的 ItemList 的类名集合
     */
    protected List<String> viewTypes = new ArrayList<>();

    /**
     * 清空所有条目
     */
    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the list is emptied; rows already drawn stay on screen until notifyDataSetChanged
        // is called.
        this.items.clear();
    }

    /**
     * 设置 viewTypes 集合
     *
     * @param viewTypes 条目类名集合
     */
    public void setViewTypes(List<String> viewTypes) {
        // The list is kept by reference, not copied, and getItemViewType looks each item's class
        // name up in it, so an item whose class is not listed gets type 0.
        this.viewTypes = viewTypes;
    }

    /**
     * 列表的条目顺序是否需要反过来，默认：正序，即true为倒序<br>
     * 注意：这个只是列表的展示的顺序反过来，数据集合顺序并未发生改变，在增删改等操作中，position都是以数据集合的顺序为基准
     *
     * @return true 是
     */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * 列表的条目顺序是否需要反过来，默认：正序，即true为倒序<br>
     * 注意：这个只是列表的展示的顺序反过来，数据集合顺序并未发生改变，在增删改等操作中，position都是以数据集合的顺序为基准
     *
     * @param reversed true 是
     */
    public void setReversed(boolean reversed) {
        // This only changes how getItem maps positions; call notifyDataSetChanged afterwards so
        // the list redraws in the new order.
        this.reversed = reversed;
    }

    @Override
    public final int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36170, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36172, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Types follow the order of viewTypes: with viewTypes [A, B], an item of class B gets type
        // 1. An empty viewTypes, a position past the end or an unlisted class falls back to
        // BaseAdapter's type 0.
        if (viewTypes.size() == 0) {
            return super.getItemViewType(position);
        } else if (items.size() <= position) {
            return super.getItemViewType(position);
        } else {
            int typeCode = viewTypes.indexOf(getItem(position).getClass().getName());
            return typeCode < 0 ? super.getItemViewType(position) : typeCode;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 36174, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The parent list is captured on first use, so refreshItem and refreshVisibleItems return
        // without doing anything until at least one row has been drawn.
        if (this.listView == null && (parent instanceof AbsListView)) {
            this.listView = (AbsListView) parent;
        }
        SuperItemView<?> item = getItem(position);
        View contentView = convertView;
        // A recycled view from an earlier item is reused here, and the list only hands back views
        // of the same view type, so bindView has to overwrite everything it sets on the row.
        if (contentView == null) {
            // 创建View
            contentView = item.createView(this, position, parent);
        }
        // 更新View数据
        item.updateView(this, position, contentView);
        return contentView;
    }

    @Override
    public int getViewTypeCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36173, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // This returns at least 1 because getItemViewType falls back to type 0, and viewTypes
        // should still be set before the adapter is attached to the list.
        return Math.max(1, this.viewTypes.size());
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // None of the mutators in this adapter call this, so it has to be called after clear, add,
        // insert, remove or setItems before the list shows the change.
        super.notifyDataSetChanged();
    }

    /**
     * 刷新指定位置的条目
     *
     * @param position 位置
     */
    @Override
    public void refreshItem(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36176, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no list captured, there is no row on screen to update.
        if (this.listView == null) {
            return;
        }
        // Any exception from the lookup or from bindView is swallowed, so a failed refresh leaves
        // the row as it was.
        try {
            int firstVisible = this.listView.getFirstVisiblePosition();
            int lastVisible = this.listView.getLastVisiblePosition();
            // 只刷新可见范围内的条目
            if (position < firstVisible || position > lastVisible) {
                return;
            }
            // Child views are counted from the first visible row: with firstVisible 10 and
            // position 12, the row is child 2.
            View convertView = this.listView.getChildAt(position - firstVisible);
            // 更新View数据
            SuperItemView<?> item = getItem(position);
            // The row is rebound in place without going through getView, and the item's stored
            // position and adapter are set again; getItem applies the reversed order to the
            // position.
            item.updateView(this, position, convertView);
        } catch (Exception e) {
        }
    }

    /**
     * 插入
     *
     * @param position 位置
     * @param item     条目
     */
    @Override
    public void insertItem(int position, SuperItemView<?> item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 36179, new Class[]{Integer.TYPE, SuperItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The position counts in stored order even when the list is reversed, and ArrayList throws
        // IndexOutOfBoundsException for a position below 0 or above the size.
        this.items.add(position, item);
    }

    /**
     * 添加
     *
     * @param item 条目
     */
    @Override
    public void addItem(SuperItemView<?> item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36178, new Class[]{SuperItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items.add(item);
    }

    /**
     * 移除
     *
     * @param position 位置
     */
    @Override
    public void remove(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36180, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes by index in stored order; an index out of range throws.
        this.items.remove(position);
    }

    /**
     * 设置条目
     *
     * @param items 新的条目集合
     */
    @Override
    public void setItems(List<SuperItemView<?>> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 36184, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Emptying the existing list instead of replacing it keeps the same list object, so a list
        // obtained from getItems stays current; the passed list's elements are added, and that
        // list itself is not kept.
        this.items.removeAll(this.items);
        this.items.addAll(items);
    }

    /**
     * 添加多个条目
     */
    @Override
    public void addItems(List<SuperItemView<?>> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 36181, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items.addAll(items);
    }

    /**
     * 获取所有条目数据源
     *
     * @return 条目list
     */
    @Override
    public List<SuperItemView<?>> getItems() {
        // Returns the live list, so changes made through it change the adapter directly and are
        // not shown until notifyDataSetChanged.
        return this.items;
    }

    /**
     * 是否包含了该条目
     *
     * @param item 条目数据源
     * @return true包含
     */
    @Override
    public boolean containsItem(SuperItemView<?> item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36185, new Class[]{SuperItemView.class}, Boolean.TYPE);
        // Matching uses the items' equals method.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.items.contains(item);
    }

    /**
     * 刷新指定范围内可见的条目
     *
     * @param firstVisibleItem 起始位置
     * @param visibleItemCount 结束位置（不包含）
     */
    @Override
    public void refreshVisibleItems(int firstVisibleItem, int visibleItemCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(firstVisibleItem), new Integer(visibleItemCount)}, this, changeQuickRedirect, false, 36177, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || this.listView == null) {
            return;
        }
        int firstVisible = this.listView.getFirstVisiblePosition();
        int lastVisible = this.listView.getLastVisiblePosition();
        // Clamps the requested range to what is on screen. visibleItemCount acts as an exclusive
        // end index, so it is clamped to one past lastVisible.
        if (firstVisibleItem < firstVisible) {
            firstVisibleItem = firstVisible;
        }
        if (visibleItemCount > lastVisible + 1) {
            visibleItemCount = lastVisible + 1;
        }
        // With rows 5 to 9 on screen, a request for 3 and 20 is clamped to 5 and 10, so
        // refreshItem runs for positions 5 through 9.
        for (int i = firstVisibleItem; i < visibleItemCount; i++) {
            refreshItem(i);
        }
    }

    /**
     * 移除条目
     *
     * @param item 条目数据源
     */
    @Override
    public void removeItem(SuperItemView<?> item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36182, new Class[]{SuperItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        // remove(Object) takes out only the first equal item; an item not in the list leaves it
        // unchanged.
        if (this.items.contains(item)) {
            this.items.remove(item);
        }
    }

    @Override
    public final SuperItemView<?> getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36171, new Class[]{Integer.TYPE}, SuperItemView.class);
        if (proxy.isSupported) {
            return (SuperItemView) proxy.result;
        }
        // With 5 items reversed, position 0 reads index 4 and position 4 reads index 0.
        if (isReversed()) { // 倒序
            return items.get(items.size() - position - 1);
        }
        // 正序
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so the same item gets a different id after an insert or remove
        // before it.
        return position;
    }
}
