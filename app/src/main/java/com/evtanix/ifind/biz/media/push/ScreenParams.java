/*
 * Mutable width and height pair that setConfig reads for the preview and output resolution keys.
 */
package com.evtanix.ifind.biz.media.push;

public class ScreenParams {
    public int width;
    public int height;
}
