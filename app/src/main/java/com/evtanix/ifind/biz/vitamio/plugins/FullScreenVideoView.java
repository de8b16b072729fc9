/*
 * A Vitamio VideoView that takes the parent's size as its own when both width and height are given
 * exactly. For example, EXACTLY specs of 1080 by 1920 make the view exactly 1080 by 1920.
 */
package com.evtanix.ifind.biz.vitamio.plugins;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int measureSpecWidth, int measureSpecHeight) {
        int width = View.MeasureSpec.getSize(measureSpecWidth);
        int widthMode = View.MeasureSpec.getMode(measureSpecWidth);
        int height = View.MeasureSpec.getSize(measureSpecHeight);
        int heightMode = View.MeasureSpec.getMode(measureSpecHeight);
        // Both modes must be EXACTLY. AT_MOST or UNSPECIFIED on either side leaves measuring to
        // VideoView.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(measureSpecWidth, measureSpecHeight);
        }
    }

}
