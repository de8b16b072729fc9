/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku; no registry serves it). The scrolling-
 * comment renderer is not rebuilt; these are the plain model values its callers read.
 */
package master.flame.danmaku.danmaku.model;

/** What comments are drawn on: m draws one, h measures one, p answers its layout type. */
public interface IDisplayer {
    void m(Object danmaku, boolean fromWorkerThread);

    void h(Object danmaku, boolean fromWorkerThread);

    int p(Object danmaku);

    int getWidth();

    int getHeight();
}
