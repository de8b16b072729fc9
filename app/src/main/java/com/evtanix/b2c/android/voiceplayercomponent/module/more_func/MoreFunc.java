/*
 * Single no-argument action that MoreFuncPool maps to and from integer ids.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.more_func;

public interface MoreFunc {
    void run();
}
