package com.evtanix.android.bank.nativewebview.engine;

/**
 * Completion callback for loading a spot.
 */
public interface ILoadLocsCallBack {

    /**
     * Called back if operation is successful.
     */
    void success(String spot);

}
