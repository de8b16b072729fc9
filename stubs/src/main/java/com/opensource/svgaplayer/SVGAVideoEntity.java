/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer; no registry serves it). The vector
 * animation renderer is not rebuilt: parsing reports an error, and the image view shows no frame.
 */
package com.opensource.svgaplayer;

/** A parsed animation. */
public class SVGAVideoEntity {
    private final int frames;
    private final int fps;

    public SVGAVideoEntity(int frames, int fps) {
        this.frames = frames;
        this.fps = fps;
    }

    public int getFrames() { return frames; }
    public int getFPS() { return fps; }
}
