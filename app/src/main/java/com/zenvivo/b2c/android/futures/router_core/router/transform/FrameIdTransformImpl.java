/*
 * Keeps an ordered list of FrameIdTransform rules and rewrites a frame id with the first rule that
 * accepts it.
 */
package com.zenvivo.b2c.android.futures.router_core.router.transform;

import java.util.ArrayList;
import java.util.List;

public class FrameIdTransformImpl {

    private List<FrameIdTransform> transforms = new ArrayList<>();

    public FrameIdTransformImpl addTransform(FrameIdTransform frameIdTransform) {
        transforms.add(frameIdTransform);
        return this;
    }

    public int transformFrameId(int sourceFrameId) {
        int targetFrameId = sourceFrameId;
        for (FrameIdTransform frameIdTransform : transforms) {
            // Only the first accepting rule applies: with A mapping 5 to 7 and B mapping 7 to 9,
            // input 5 gives 7, and an id no rule accepts comes back unchanged.
            if (frameIdTransform.accepts(targetFrameId)) {
                targetFrameId = frameIdTransform.transformFrameId(targetFrameId);
                break;
            }
        }
        return targetFrameId;
    }

    public FrameIdTransformImpl removeTransform(FrameIdTransform frameIdTransform) {
        int position = transforms.indexOf(frameIdTransform);
        if (position != -1) {
            transforms.remove(position);
        }
        return this;
    }

}
