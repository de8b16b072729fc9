package com.evtanix.b2c.media.common.img2mp4;

/**
 * A source of frames read one by one: hasNext, then next, with size as the total count.
 */
public interface IProvider<T> {

    boolean hasNext();

    T next() throws InterruptedException;

    int size();
}
