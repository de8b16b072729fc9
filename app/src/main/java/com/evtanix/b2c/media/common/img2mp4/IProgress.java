package com.evtanix.b2c.media.common.img2mp4;

/**
 * Receives percentage progress, as computed by FlowBitmapProvider, while frames are read.
 */
public interface IProgress {

    void onProgress(int progress);
}
