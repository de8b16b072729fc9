/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku; no registry serves it). The scrolling-
 * comment renderer is not rebuilt; these are the plain model values its callers read.
 */
package master.flame.danmaku.danmaku.model;

/** A cached drawing of a comment. */
public interface IDrawingCache<T> {
    T get();

    void destroy();

    int size();

    int width();

    int height();
}
