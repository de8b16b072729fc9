/*
 * Contract for a refreshable item inside an indicator. It is identified by a string value id,
 * fetches content from an IIndicatorItemDataListener and reports clicks to an
 * OnIndicatorItemClickListener; isHasChildIndicator tells whether it leads to a nested indicator.
 */
package com.evtanix.hexinuilib.component.hexinview.core.item;

import com.evtanix.hexinuilib.component.hexinview.core.ctrl.IRefreshListener;

public interface IIndicatorItem extends IRefreshListener {

    String getValueId();

    void setValueId(String id);

    boolean isHasChildIndicator();

    void setDataListener(IIndicatorItemDataListener dataListener);

    /**
     * 一个indicator被点击后，其子indicator和同级indicator里面都可能有遗留的indicatoritem，在子indicator或者同级indicator响应后后，应该递归的调用indicatoritem，使之失去焦点
     * @param listener
     */
    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener);

    /**
     * 如果indicator的数据源是根据indicatoritem去获取，那么indicatoritem只需要告knowner一个数据，而这个数据在indicator刷新的时候被提供
     * @param data
     */
    void setData(Object data);
}
