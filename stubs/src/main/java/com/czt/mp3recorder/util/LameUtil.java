/*
 * Stand-in for mp3recorder's LameUtil (com.czt; no registry serves it): the encoder settings. The
 * LAME MP3 encoder itself is native code; of it, only init is called.
 */
package com.czt.mp3recorder.util;

public class LameUtil {

    private static int inSampleRate;
    private static int outChannel;
    private static int outSampleRate;
    private static int outBitrate;
    private static int quality;

    /** Sets the encoder up: input rate, channels, output rate, bit rate (kbps), quality (0-9). */
    public static void init(int inSamplerate, int outChannels, int outSamplerate, int outBitrateKbps, int encodeQuality) {
        inSampleRate = inSamplerate;
        outChannel = outChannels;
        outSampleRate = outSamplerate;
        outBitrate = outBitrateKbps;
        quality = encodeQuality;
    }
}
