/*
 * Adapter contract that reduces every handled event to one parameterless stateChange notification.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

public interface CustomSynthesisStateChangeAdapter extends CustomSynthesisAdapter {

    /**
     * 状态变化
     */
    void stateChange();
}
