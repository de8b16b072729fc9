/*
 * Extends SeekBar and keeps itself as the framework's change listener: the constructors and
 * setOnSeekBarChangeListener register this, store the caller's listener in changeListener, and
 * forward each callback to it while setting trackingTouch around a drag. Both setProgress
 * overloads drop their value while trackingTouch is set, so programmatic updates cannot move the
 * thumb under the finger. Below API M, onSizeChanged and setmCompatMaxHeight call layoutDrawables,
 * which fetches the track drawable by reflection and centers track and thumb vertically, with the
 * track no taller than maxHeight. On M and above, nothing reads maxHeight for layout.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.videocommonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * SeekBar with a configurable maximum track height (applied manually below API 23),
 * which ignores programmatic progress updates while the user is dragging.
 */
@SuppressLint("AppCompatCustomView")
public class CompatSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * When PatchProxy.proxy reports isSupported, each guarded method returns the proxied result
     * and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // SeekBar 得最大高度
    private int maxHeight = 48;

    /**
     * Holds the last value passed to setMin. getScale measures progress from this value, not from
     * the framework's minimum.
     */
    private int min = 0;

    @Nullable
    private OnSeekBarChangeListener changeListener;

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is true, setProgress
     * values are discarded, not deferred, so the last value sent during a drag is lost.
     */
    private boolean trackingTouch;

    /**
     * Calls super.setOnSeekBarChangeListener directly because the override would store this in
     * changeListener, and each callback would then forward to itself without end. This constructor
     * skips readAttributes, so maxHeight stays 48 and no software layer is set.
     */
    public CompatSeekBar(@NonNull Context context) {
        super(context);
        super.setOnSeekBarChangeListener(this);
    }

    public CompatSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(this);
        readAttributes(context, attrs);
    }

    public CompatSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(this);
        readAttributes(context, attrs);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 47579, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // compatMaxHeight is read as a pixel size, falling back to the current value of 48.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompatSeekBar);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.CompatSeekBar_compatMaxHeight, maxHeight);
        typedArray.recycle();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private boolean isRtl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47590, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Sets vertical bounds for track and thumb inside the padded height, centering whichever is
     * taller and the other within it, and caps the track at maxHeight. Bounds are in content
     * coordinates, that is, relative to the padding.
     */
    private void layoutDrawables(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 47585,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int availableH = height - getPaddingTop() - getPaddingBottom();

        // The track comes from ProgressBar's current drawable via reflection and may be null; in
        // that case only the thumb is placed.
        Drawable background = getCurrentDrawableByReflect();

        Drawable thumb = getThumb();

        /*
         * The max height does not incorporate padding, whereas the height
         * parameter does.
         */
        int trackHeight = Math.min(maxHeight, availableH);
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();

        // Apply offset to whichever item is taller.
        int trackOffset;
        int thumbOffset;
        // Example: height 60 with padding 6 top and bottom gives availableH 48. With maxHeight 4
        // the track is 4; a 20-pixel thumb is taller, so thumbOffset is (48-20)/2 = 14 and
        // trackOffset is 14 + (20-4)/2 = 22, which puts both on the same center line.
        if (thumbHeight > trackHeight) {
            thumbOffset = (availableH - thumbHeight) / 2;
            trackOffset = thumbOffset + (thumbHeight - trackHeight) / 2;
        } else {
            trackOffset = (availableH - trackHeight) / 2;
            thumbOffset = trackOffset + (trackHeight - thumbHeight) / 2;
        }

        if (background != null) {
            // The track runs from 0 to the content width; for example, width 200 with padding 10
            // on each side gives 0 to 180.
            background.setBounds(0, trackOffset, width - getPaddingRight() -
                    getPaddingLeft(), trackOffset + trackHeight);
        }
        if (thumb != null) {
            // This call passes a computed offset, never Integer.MIN_VALUE, so a new top and bottom
            // are always set here.
            positionThumb(width, thumb, getScale(), thumbOffset);
        }
    }

    /**
     * An offset of Integer.MIN_VALUE keeps the thumb's current top and bottom and moves it only
     * horizontally.
     */
    private void positionThumb(int width, Drawable thumb, float scale, int offset) {
        if (PatchProxy.proxy(new Object[]{width, thumb, scale, offset}, this, changeQuickRedirect, false, 47588,
                new Class[]{Integer.TYPE, Drawable.class, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adjust the range to account for the padding.
        int available = width - getPaddingLeft() - getPaddingRight();
        final int thumbWidth = thumb.getIntrinsicWidth();
        final int thumbHeight = thumb.getIntrinsicHeight();

        // The extra space for the thumb to move on the track
        available += getThumbOffset() * 2 - thumbWidth;

        // With scale 0.5 this is (int)(90 + 0.5) = 90. Adding 0.5 before truncating rounds
        // non-negative values to the nearest integer.
        final int thumbPos = (int) (scale * available + 0.5f);

        final int top, bottom;
        if (offset == Integer.MIN_VALUE) {
            final Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = offset;
            bottom = offset + thumbHeight;
        }

        // In RTL layouts the position is measured from the far end: with available 180 and
        // thumbPos 30, left becomes 150.
        final int left = isRtl() ? available - thumbPos : thumbPos;
        final int right = left + thumbWidth;

        final Drawable background = getBackground();
        if (background != null) {
            // Hotspot bounds are in view coordinates, so the thumb rectangle is shifted by the
            // left padding minus the thumb offset, and by the top padding.
            final int offsetX = getPaddingLeft() - getThumbOffset();
            final int offsetY = getPaddingTop();
            if (Build.VERSION.SDK_INT >= 21) {
                background.setHotspotBounds(left + offsetX, top + offsetY,
                        right + offsetX, bottom + offsetY);
            }
        }

        thumb.setBounds(left, top, right, bottom);
    }

    @Nullable
    private Drawable getCurrentDrawableByReflect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47586, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Walks three superclasses up from the runtime class. For a plain CompatSeekBar these are
        // SeekBar, AbsSeekBar and ProgressBar; any other chain returns null without touching the
        // field.
        Class<?> clz = this.getClass();
        Class<?> sup = clz.getSuperclass();
        Class<?> supsup = sup != null ? sup.getSuperclass() : null;
        Class<?> supsupsup = supsup != null ? supsup.getSuperclass() : null;
        if (supsupsup == null) {
            return null;
        }
        if (supsupsup == ProgressBar.class) {
            try {
                Field drawableField = supsupsup.getDeclaredField("mCurrentDrawable");
                drawableField.setAccessible(true);
                return (Drawable) drawableField.get(this);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                VLog.logThrowable(e);
            }
        }
        return null;
    }

    private float getScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47587, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        int min = this.min;
        int max = getMax() - min;
        // Example: min 10, max 110, progress 60 gives 50 / 100 = 0.5. When max is not above min,
        // the result is 0 instead of a division by zero or a negative range.
        return max > 0 ? (float) (getProgress() - min) / (float) max : 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 47589, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The parent is asked not to intercept only when super consumed the down event, so
                // a scrolling parent cannot take over a drag the bar has started.
                boolean handled = super.dispatchTouchEvent(event);
                getParent().requestDisallowInterceptTouchEvent(handled);
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On UP and CANCEL, interception is handed back to the parent before the event is
                // dispatched.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                break;

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{seekBar, progress, fromUser}, this, changeQuickRedirect, false, 47591,
                new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (changeListener != null) {
            changeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 47584,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // On M and above, the bounds set by super are kept; below M, layoutDrawables overwrites
        // them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutDrawables(w, h);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 47592, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        trackingTouch = true;
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 47593, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        trackingTouch = false;
        if (changeListener != null) {
            changeListener.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public synchronized void setMin(int min) {
        if (PatchProxy.proxy(new Object[]{min}, this, changeQuickRedirect, false, 47581, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMin(min);
        this.min = min;
    }

    @Override
    public void setOnSeekBarChangeListener(@Nullable SeekBar.OnSeekBarChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 47580, new Class[]{SeekBar.OnSeekBarChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Re-registers this with the framework and keeps the caller's listener only for
        // forwarding, so trackingTouch keeps updating. Passing null removes only the forwarding.
        super.setOnSeekBarChangeListener(this);
        this.changeListener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 47582, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!trackingTouch) {
            super.setProgress(progress);
        }
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        if (PatchProxy.proxy(new Object[]{progress, animate}, this, changeQuickRedirect, false, 47583,
                new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!trackingTouch) {
            super.setProgress(progress, animate);
        }
    }

    /**
     * h is in pixels. Below M the drawables are laid out again at once using the current size; on
     * M and above the value is stored but nothing reads it.
     */
    public void setmCompatMaxHeight(int h) {
        if (PatchProxy.proxy(new Object[]{h}, this, changeQuickRedirect, false, 47594, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        maxHeight = h;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutDrawables(getWidth(), getHeight());
        }
    }
}
