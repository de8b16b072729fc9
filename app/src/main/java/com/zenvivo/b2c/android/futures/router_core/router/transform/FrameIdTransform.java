/*
 * A frame-id rewrite rule: accepts selects ids, transformFrameId maps them.
 */
package com.zenvivo.b2c.android.futures.router_core.router.transform;

public interface FrameIdTransform {
    boolean accepts(int sourceFrameId);

    int transformFrameId(int sourceFrameId);
}
