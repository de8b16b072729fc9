/*
 * Single-method callback that receives a result of type T.
 */
package com.evtanix.android.bank.nativewebview.api;

public interface CallBack<T> {
    void onCallBack(T result);
}
