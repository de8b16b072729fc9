/*
 * A render container that differs from its base only by setting mRenderType to the TextureView
 * type; both shorter constructors chain to the three-argument one, so every construction path sets
 * it.
 */
package com.telnevio.livestream.mediaplayer.render;

import android.content.Context;
import android.util.AttributeSet;

import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;

/**
 * Container in which the player shows its video on a TextureView.
 */
public class HXLTextureRenderView extends BaseRenderViewContainer {

    public HXLTextureRenderView(Context context) {
        this(context, null);
    }

    public HXLTextureRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXLTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRenderType = RENDER_TEXTURE_VIEW;
    }
}
