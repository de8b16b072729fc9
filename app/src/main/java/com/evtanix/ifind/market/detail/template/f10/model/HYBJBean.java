/*
 * Holds one tab's label and its list of raw data rows.
 */
package com.evtanix.ifind.market.detail.template.f10.model;

import com.fennevex.HybjRawData;

import java.util.List;

public class HYBJBean {

    public String tabName;
    public List<HybjRawData> rawDataList;
}
