/*
 * Callback through which an indicator item requests fresh content data when refreshing.
 */
package com.evtanix.hexinuilib.component.hexinview.core.item;

public interface IIndicatorItemDataListener {

    /**
     * 内容设置器向数据提供者反馈，当需要刷新内容时，需要向数据提供者请求刷新的数据
     * @param indicatorItem
     * @return
     */
    Object getIndicatorItemData(IIndicatorItem indicatorItem);
}
