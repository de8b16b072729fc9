/*
 * Group handler that receives the values of its listed keys from the group data.
 */
package com.evtanix.ifind.weituo.group;

import java.util.Map;

public interface ExtraKeyGroupHandler extends GroupHandler {

    String[] getExtraKeys();

    void onReceiveExtra(Map<String, String> extraDatas);
}
