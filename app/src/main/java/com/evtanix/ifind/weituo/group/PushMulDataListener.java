/*
 * Callback that takes a flag string and a config string for pushed data.
 */
package com.evtanix.ifind.weituo.group;

public interface PushMulDataListener {

        void onPushMulData(String flag, String config);
}
