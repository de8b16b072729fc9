package com.evtanix.android.ui.frameworkjson.model;

/**
 * A tcp answer for a view model: the received struct, unparsed.
 */
public class SimpleTcpDataModel extends BaseDataModel {
    public Object tcpData;
}
