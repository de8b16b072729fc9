package com.evtanix.android.component.supercall.view.adapter.superadapter.interfaces;

import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperItemView;

import java.util.List;

/**
 * Positions in this contract are data-list indices, except getItem, which in SuperListAdapter maps
 * a display position.
 */
public interface ISuperAdapter {
    void clear();

    /**
     * 获取指定位置的条目
     *
     * @param position 位置
     * @return 条目 itemView 对象
     */
    SuperItemView<?> getItem(int position);

    /**
     * 更新 adapter 数据集，刷新整个 ListView
     */
    void notifyDataSetChanged();

    /**
     * 刷新指定位置的条目
     *
     * @param position 位置
     */
    void refreshItem(int position);

    /**
     * 插入
     *
     * @param position 位置
     * @param item     条目
     */
    void insertItem(int position, SuperItemView<?> item);

    /**
     * 添加
     *
     * @param item 条目
     */
    void addItem(SuperItemView<?> item);

    /**
     * 移除
     *
     * @param position 位置
     */
    void remove(int position);

    /**
     * 设置条目
     *
     * @param items 新的条目集合
     */
    void setItems(List<SuperItemView<?>> items);

    /**
     * 添加多个条目
     */
    void addItems(List<SuperItemView<?>> items);

    /**
     * 获取所有条目数据源
     *
     * @return 条目list
     */
    List<SuperItemView<?>> getItems();

    /**
     * 是否包含了该条目
     *
     * @param item 条目数据源
     * @return true包含
     */
    boolean containsItem(SuperItemView<?> item);

    /**
     * 刷新指定范围内可见的条目
     *
     * @param firstVisibleItem 起始位置
     * @param visibleItemCount 结束位置（不包含）
     */
    void refreshVisibleItems(int firstVisibleItem, int visibleItemCount);

    /**
     * 移除条目
     *
     * @param item 条目数据源
     */
    void removeItem(SuperItemView<?> item);
}
