/*
 * A render container that differs from its base only by setting mRenderType to the SurfaceView
 * type; both shorter constructors chain to the three-argument one, so every construction path sets
 * it.
 */
package com.telnevio.livestream.mediaplayer.render;

import android.content.Context;
import android.util.AttributeSet;

import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;

/**
 * Container in which the player shows its video on a SurfaceView.
 */
public class HXLSurfaceRenderView extends BaseRenderViewContainer {

    public HXLSurfaceRenderView(Context context) {
        this(context, null);
    }

    public HXLSurfaceRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXLSurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRenderType = RENDER_SURFACE_VIEW;
    }
}
