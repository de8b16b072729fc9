/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku; no registry serves it). The scrolling-
 * comment renderer is not rebuilt; these are the plain model values its callers read.
 */
package master.flame.danmaku.danmaku.model;

/**
 * Generation counters that mark cached states as current: a drawing, b visibility, c filter,
 * e first-shown time, f measure. Bumping one invalidates what was marked with the old value.
 */
public class GlobalFlagValues {
    public int a;
    public int b;
    public int c;
    public int e;
    public int f;

    public void resetAll() {
        a = 0;
        b = 0;
        c = 0;
        e = 0;
        f = 0;
    }

    public void updateDrawingFlag() { a++; }
    public void updateVisibleFlag() { b++; }
    public void updateFilterFlag() { c++; }
    public void updateFirstShownFlag() { e++; }
    public void updateMeasureFlag() { f++; }
}
