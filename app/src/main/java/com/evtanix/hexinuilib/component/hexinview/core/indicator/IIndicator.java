/*
 * Contract for a refreshable indicator. It has a layout id and a traversal index, pulls its data
 * through an IIndicatorDataListener, and reports clicks on itself and on its items to two separate
 * listeners.
 */
package com.evtanix.hexinuilib.component.hexinview.core.indicator;

import com.evtanix.hexinuilib.component.hexinview.core.ctrl.IRefreshListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;

public interface IIndicator extends IRefreshListener {

    /**
     * 获取layoutid
     * @return
     */
    int getLayoutId();

    /**
     * 遍历索引，不是id
     * @return
     */
    int getPosition();

    /**
     * 设置layoutid
     * @param layoutId
     */
    void setLayoutId(int layoutId);

    /**
     * 遍历索引
     * @param position
     */
    void setPosition(int position);

    void setDataListener(IIndicatorDataListener indicatorDataListener);

    void setOnIndicatorItemClickListner(OnIndicatorItemClickListener onIndicatorItemClickListener);
    void setOnIndicatorClickListner(OnIndicatorClickListener onIndicatorClickListener);

    /**
     * Takes an untyped value; the interface sets no rule on its type or on null.
     */
    void setData(Object data);
}
