/*
 * Frame layout that holds one render view at a time, centered at its own wrapped size.
 */
package com.telnevio.livestream.ijkplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;

public class BaseRenderViewContainer extends FrameLayout {

    public static final String TAG = "BaseRenderViewContainer";
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Starts at 0, which matches neither render constant.
     */
    public int mRenderType = 0;

    public BaseRenderViewContainer(Context context) {
        super(context);
    }

    public BaseRenderViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRenderViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRenderType() {
        return mRenderType;
    }

    public void replaceRenderView(View renderView) {
        // Always clears existing children first, so passing null logs and leaves the container
        // empty.
        removeAllViews();
        if (renderView == null) {
            HXLPlayerLogger.debug(TAG + " --> replaceRenderView() renderView is null !");
            return;
        }

        // Adding the view before reading its params means it carries FrameLayout params, so the
        // cast holds even for a view that had none. Width and height then become wrap content, and
        // gravity centers the view.
        addView(renderView);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) renderView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        renderView.setLayoutParams(layoutParams);
    }
}
