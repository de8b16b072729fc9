/*
 * Implemented by the component; the tag manager calls it after applying a config that leaves at
 * least one label.
 */
package com.evtanix.ifind.market.detail.hkqsset;

public interface HkQsSetLabelRequestCallBack {
    void onCloudRequestReceive();
}
