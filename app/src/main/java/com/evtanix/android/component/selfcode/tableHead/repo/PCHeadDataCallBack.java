/*
 * Declares one no-argument callback method, pcHeadCallBack, which implementers receive without any
 * data.
 */
package com.evtanix.android.component.selfcode.tableHead.repo;

public interface PCHeadDataCallBack {
    void pcHeadCallBack();
}
