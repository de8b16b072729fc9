package com.evtanix.imsdk.calllib.call;

import com.evtanix.imsdk.calllib.view.SurfaceViewRendererSimpleWrapper;

/**
 * What the call screens may do with the call in progress (HXCallClient.getCallOperation()).
 */
public interface CallOperationInterface {

    String getCallId();

    /**
     * The user code of the other side of the call.
     */
    String getRemoteUserCodeInCall();

    void answer();

    void decline();

    void hangup();

    void enableAudio(boolean enable);

    void enableVideo(boolean open);

    boolean isAudioEnable();

    /**
     * Shows the user's video in the sink; false when there is no media room to show it from.
     */
    boolean addSink(String userCode, boolean isSelf, SurfaceViewRendererSimpleWrapper sinkWrapper);
}
