/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku; no registry serves it). The scrolling-
 * comment renderer is not rebuilt; these are the plain model values its callers read.
 */
package master.flame.danmaku.danmaku.model;

/** How long a comment shows: c is the value in ms (the initial one times the factor). */
public class Duration {
    private final long initial;
    private float factor = 1f;
    public long c;

    public Duration(long initial) {
        this.initial = initial;
        this.c = initial;
    }

    public void setFactor(float f) {
        factor = f;
        c = (long) (initial * f);
    }

    public float getFactor() {
        return factor;
    }
}
