package com.evtanix.b2c.media.common.img2mp4;

/**
 * Adds a prepare step to call before reading and a finish step to call after it.
 */
public interface IProviderExpand<T> extends IProvider<T> {

    void prepare();

    void finish();
}
