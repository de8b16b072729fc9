/*
 * Package-private holder of four strings for a feeder's code, name, latest price and change.
 */
package com.evtanix.android.component.hangqing;

public class EtfFeederDataModel {
    String feederCode;
    /**
     * 名称
     */
    String feederName;
    /**
     * 最新价
     */
    String feederValue;
    /**
     * 涨跌幅
     */
    String feederDesc;
}
