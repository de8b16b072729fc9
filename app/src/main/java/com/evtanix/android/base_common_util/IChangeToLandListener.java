/*
 * Callback interface whose one no-argument method, onChangeToLand, implementers supply.
 */
package com.evtanix.android.base_common_util;

public interface IChangeToLandListener {
    void onChangeToLand();
}
