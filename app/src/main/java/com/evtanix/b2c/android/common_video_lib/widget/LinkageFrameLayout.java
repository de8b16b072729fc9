/*
 * Scales and shifts a frame holding video so that, as an externally driven animation rate goes
 * from 0 to 1, the video grows to a target scale and slides up. updateVideoRate derives that scale
 * and offset from the video and container aspect ratios, and onSizeChanged reruns it with the
 * stored rate. onUpdateAnimRate interpolates both values and reports the end states to a
 * LinkageListener.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_lib.widget.linkage.Linkage;
import com.evtanix.b2c.android.common_video_lib.widget.linkage.LinkagePassiveSlide;

public class LinkageFrameLayout extends FrameLayout implements LinkagePassiveSlide {
    private float mScale = 1.0f;
    private LinkageListener mLinkageListener;
    private static final float DEFAULT_ASPECT_RATIO = 16 / 9.f;
    private static final float ASPECT_TOLERANCE = 0.08f;
    private float mVideoRate = DEFAULT_ASPECT_RATIO;
    private float mVideoOffsetY;
    private float mCurrAnimRate = 0f;

    public LinkageFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LinkageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface LinkageListener {
        void onLinkageChanged(boolean linkage);
    }

    /**
     * Linear interpolation: with mScale 1.5 and animRate 0.5 the scale is 1.25 and the translation
     * is half of -mVideoOffsetY.
     */
    @Override
    public void onUpdateAnimRate(float animRate) {
        mCurrAnimRate = animRate;
        final float diff = mScale - 1f;
        final float scale = 1f +  diff * animRate;
        setScaleX(scale);
        setScaleY(scale);
        setTranslationY(-mVideoOffsetY * animRate);
        notifyLinkageListener(animRate);
    }

    private void notifyLinkageListener(float rate) {
        if (mLinkageListener == null) return;
        // Only exact rates 0 and 1 reach the listener, as false and true.
        if (rate == 0.f || rate == 1.f) {
            mLinkageListener.onLinkageChanged(rate == 1f);
        }
    }

    public void setLinkageListener(LinkageListener listener) {
        mLinkageListener = listener;
    }

    public Linkage getLinkage() {
        return new Linkage(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLog.getLogger().d(getClass().getSimpleName(), "onConfigurationChanged mVideoRate={},mCurrAnimRate={}", mVideoRate, mCurrAnimRate);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        VLog.getLogger().d(getClass().getSimpleName(), "onSizeChanged mVideoRate={},mCurrAnimRate={}", mVideoRate, mCurrAnimRate);
        updateVideoRate(mVideoRate);
    }

    public void updateVideoRate(float videoRate) {
        // Guards the division below; an early return here also leaves mVideoRate unchanged.
        if (getMeasuredHeight() == 0) return;
        final float containerRate = (float) getMeasuredWidth() / (float) getMeasuredHeight();
        final float videoScale;
        final float videoHeight;
        // The video is fitted to the width only when its ratio exceeds the container's by at least
        // 0.08. Example: a 1080x1920 container (0.5625) with a 16:9 video gives videoHeight 607.5
        // and scale 1.0.
        if (videoRate - containerRate >= ASPECT_TOLERANCE && containerRate <= videoRate) {
            videoHeight = getMeasuredWidth() / videoRate;
            videoScale = videoRate / DEFAULT_ASPECT_RATIO;
        } else {
            videoHeight = getMeasuredHeight();
            videoScale = containerRate / DEFAULT_ASPECT_RATIO;
        }
        mScale = videoScale;
        mVideoRate = videoRate;
        final float oldOffsetY = mVideoOffsetY;
        // Gap above the centred video plus the shrink from scaling about the centre; with the
        // default centre pivot, translating by its negative puts the scaled video's top at the
        // view's top. In the example above this is 656.25.
        mVideoOffsetY = (getMeasuredHeight() - videoHeight) / 2 + (1 - videoScale) * videoHeight / 2;
        // The first nonzero offset is not applied here, only on the next onUpdateAnimRate.
        if (oldOffsetY == 0f || oldOffsetY == mVideoOffsetY) {
            return;
        }
        onUpdateAnimRate(mCurrAnimRate);
    }


}
