/*
 * Sizes a VideoView to the video's width-to-height ratio. updateVideoAspectRatio stores that
 * ratio, optionally raised to a floor. On the next measure pass, onMeasure derives height from the
 * offered width when height is 0 or wrap_content; failing that, it derives width from the offered
 * height. The derived size is clamped by resolveSize and passed to VideoView as an EXACTLY spec.
 */
package com.evtanix.b2c.android.videoplayer.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AspectRatioVideoView  extends VideoView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Video width divided by height. A value of 0 means unset, and then measurement falls back to
     * VideoView's own.
     */
    @FloatRange(from = 0.0, to = 1.0) private float aspectRatio;

    public AspectRatioVideoView(@NonNull Context context) {
        super(context);
    }

    public AspectRatioVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 48513, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This is left plus right (and top plus bottom), the total padding on each axis.
        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();

        // With no ratio, or before layout params exist, VideoView measures as usual.
        if (aspectRatio == 0 || getLayoutParams() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Height takes precedence when both dimensions are 0 or wrap_content. For example, width
        // spec 1080 with no padding at 16/9 gives 607.5, truncated to 607; resolveSize then caps
        // that by the parent's spec, and the result is forced EXACTLY.
        if (getLayoutParams().height == 0 || getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            float height = (MeasureSpec.getSize(widthMeasureSpec) - widthPadding) / aspectRatio + heightPadding;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize((int) height, heightMeasureSpec), MeasureSpec.EXACTLY);
        } else if (getLayoutParams().width == 0 || getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Width is derived by multiplying height by the ratio, e.g. height 607 at 16/9
            // gives about 1079.
            float width = (MeasureSpec.getSize(heightMeasureSpec) - heightPadding) * aspectRatio + widthPadding;
            // As with height, resolveSize clamps the derived width to the parent's spec before it
            // is forced EXACTLY.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize((int) width, widthMeasureSpec), MeasureSpec.EXACTLY);
        }

        // If neither dimension is 0 or wrap_content, both specs reach VideoView unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 更新宽高比
     *
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    public void updateVideoAspectRatio(int videoWidth, int videoHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(videoWidth), new Integer(videoHeight)}, this, changeQuickRedirect, false, 48512, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the three-argument form, with no floor.
        updateVideoAspectRatio(videoWidth, videoHeight, 0.0f);
    }

    /**
     * 更新宽高比
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     * @param standerRatio 最小宽高比，为 0 时不限制
     */
    public void updateVideoAspectRatio(int videoWidth, int videoHeight, float standerRatio) {
        // Float division, so 1920 by 1080 gives about 1.78. A videoHeight of 0 gives infinity, or
        // NaN for 0 by 0, rather than throwing.
        aspectRatio = (videoWidth * 1.0f) / videoHeight;
        // Raises a narrower ratio to the floor: a 4:3 video (1.33) with floor 1.78 becomes 1.78.
        // Only the field is set here; no layout is requested, so the ratio takes effect on the
        // next measure pass.
        if (aspectRatio < standerRatio && standerRatio != 0) {
            aspectRatio = standerRatio;
        }
    }
}
