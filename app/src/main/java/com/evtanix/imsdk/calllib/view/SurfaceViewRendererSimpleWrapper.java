/*
 * SurfaceViewRenderer subclass with no added behavior; its two constructors forward to the parent
 * so it can be created in code or inflated from layout attributes.
 */
package com.evtanix.imsdk.calllib.view;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/**
 * 包装一下webrtc中的SurfaceViewRenderer
 */

public class SurfaceViewRendererSimpleWrapper extends SurfaceViewRenderer {
    public SurfaceViewRendererSimpleWrapper(Context context) {
        super(context);
    }

    public SurfaceViewRendererSimpleWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
