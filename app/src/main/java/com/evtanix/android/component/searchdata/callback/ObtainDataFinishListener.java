/*
 * Callback that receives loaded data together with the mode it was requested in.
 */
package com.evtanix.android.component.searchdata.callback;

public interface ObtainDataFinishListener<T> {
    void onDataObtained(int mode, T data);
}
