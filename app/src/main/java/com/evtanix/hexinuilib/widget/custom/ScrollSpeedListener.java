package com.evtanix.hexinuilib.widget.custom;

/**
 * Receives the fling velocity a scrolling view measured when the finger left the screen, in
 * pixels per second along each axis.
 */
public interface ScrollSpeedListener {

    void onXVelocity(float xVelocity);

    void onYVelocity(float yVelocity);
}
