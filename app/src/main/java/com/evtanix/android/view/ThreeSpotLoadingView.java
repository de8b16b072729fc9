/*
 * An ImageView that shows the three-spot loading animation and runs it only while visible.
 * onFinishInflate loads the AnimationDrawable, sets it as the image and starts it.
 * onVisibilityChanged then starts or stops it as the visibility changes.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.form.R;

public class ThreeSpotLoadingView extends ImageView {

    private AnimationDrawable loadingDrawable = null;

    public ThreeSpotLoadingView(Context context) {
        super(context);
    }

    public ThreeSpotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeSpotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The cast requires the resource to be an animation drawable. onFinishInflate runs only
        // when the view is inflated from XML, so a view built in code keeps a null drawable.
        loadingDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ifind_drawable_loading_three_spot);
        setImageDrawable(loadingDrawable);
        loadingDrawable.start();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility callbacks that arrive before the drawable is loaded are ignored.
        if (loadingDrawable == null) {
            return;
        }
        // changedView may be this view or an ancestor. Any state other than VISIBLE, whether
        // INVISIBLE or GONE, stops the animation.
        if (visibility == VISIBLE) {
            loadingDrawable.start();
        } else {
            loadingDrawable.stop();
        }
    }
}
