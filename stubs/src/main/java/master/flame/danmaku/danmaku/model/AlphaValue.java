/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku; no registry serves it). The scrolling-
 * comment renderer is not rebuilt; these are the plain model values its callers read.
 */
package master.flame.danmaku.danmaku.model;

/** Alpha bounds: a fully opaque, b fully transparent. */
public class AlphaValue {
    public static final int a = 255;
    public static final int b = 0;
}
