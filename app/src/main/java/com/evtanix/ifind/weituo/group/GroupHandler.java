/*
 * Callback that receives the string value of one server group key.
 */
package com.evtanix.ifind.weituo.group;

public interface GroupHandler {

    String KEY_GROUP_ID = "groupid";
    String KEY_FLAG = "flag";

    void onReceiveGroup2(String str);
}
