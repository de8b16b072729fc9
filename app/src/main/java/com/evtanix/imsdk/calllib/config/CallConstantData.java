package com.evtanix.imsdk.calllib.config;

/**
 * States and types of an IM call. Their ordinals are handed around as int states, so the order
 * stays fixed.
 */
public class CallConstantData {

    public enum HXIMCallState {
        HXIMCallStateIdle,
        HXIMCallStateStartCall,
        HXIMCallStateRinging,
        HXIMCallStateCalling,
        HXIMCallStateInCall,
        HXIMCallStateInConference,
        HXIMCallStateInLive
    }

    public enum HXIMCallTypeEnum {
        HXIMCallTypeP2P
    }
}
