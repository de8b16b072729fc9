/*
 * Callback that receives a single result of type T from a model.
 */
package com.evtanix.android.biz_hangqing.customview.mzs;

public interface OnDataListener<T> {
    void onDataReceive(T data);
}
