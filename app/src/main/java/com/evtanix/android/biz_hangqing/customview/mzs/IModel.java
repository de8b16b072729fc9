/*
 * Generic model contract: fetch data from a URL, then deliver the result.
 */
package com.evtanix.android.biz_hangqing.customview.mzs;

public interface IModel<T> {
    void requestData(String url);
    void postResponse(T t);
}
