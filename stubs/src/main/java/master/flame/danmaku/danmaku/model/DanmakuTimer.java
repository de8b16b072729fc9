/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku; no registry serves it). The scrolling-
 * comment renderer is not rebuilt; these are the plain model values its callers read.
 */
package master.flame.danmaku.danmaku.model;

/** The playback clock: a is the current time in ms. */
public class DanmakuTimer {
    public long a;

    public long update(long currentMillis) {
        long delta = currentMillis - a;
        a = currentMillis;
        return delta;
    }

    public long add(long millis) {
        return update(a + millis);
    }
}
