package com.evtanix.android.component.webjs.protocol;

/**
 * Lets a component consume a parsed web event; returning true marks it handled.
 */
public interface WebHandleEventDataCallback {
    /**
     * 解析web传过来的数据
     *
     * @param modelFromWeb 所需数据
     * @return 该数据是否已经被处理
     */
    boolean onReceiveWebHandleEventData(final ModelFromWeb modelFromWeb);
}
