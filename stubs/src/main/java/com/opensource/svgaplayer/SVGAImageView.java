/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer; no registry serves it). The vector
 * animation renderer is not rebuilt: parsing reports an error, and the image view shows no frame.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays an animation (none here): keeps the item and the loop count. */
public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity item) { videoItem = item; }
    public int getLoops() { return loops; }
    public void setLoops(int loops) { this.loops = loops; }
    public void startAnimation() { animating = videoItem != null; }
    public void stopAnimation() { animating = false; }
    public boolean isAnimating() { return animating; }
}
