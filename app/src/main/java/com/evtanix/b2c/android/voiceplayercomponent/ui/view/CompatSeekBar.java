/*
 * Extends SeekBar so that below API 28 it draws on a software layer, below API 23 it lays out the
 * track and thumb itself when its size changes, and outside progress updates are dropped while the
 * user drags. The view registers itself as the SeekBar listener and forwards each callback to the
 * caller's listener. The start and stop tracking callbacks toggle the tracking flag that both
 * setProgress overloads check. Below API 23, onSizeChanged calls layoutThumb, which reads the
 * progress drawable through reflection, caps the track height and places the thumb at the fraction
 * from getScale, using the minimum stored by setMin.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 兼容SeekBar：
 * 1.API 28 以下使用软件绘制层
 * 2.API 23 以下自行计算进度条和滑块的位置，进度条高度不超过 compatMaxHeight
 * 3.拖动过程中忽略外部设置的进度
 */

@SuppressLint("AppCompatCustomView")
public class CompatSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Passed to the PatchProxy.proxy call that opens each non-constructor method; when the
     * returned result reports isSupported, the method returns early, with the proxy's result for
     * non-void methods, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's listener, called only when non-null; callbacks reach this class only after
     * setOnSeekBarChangeListener has registered this view with super.
     */
    private OnSeekBarChangeListener listener;
    /**
     * Upper bound in pixels for the track height in layoutThumb; the 48 default stays when the
     * compatMaxHeight attribute is absent or the code-only constructor is used.
     */
    private int maxHeight = 48;
    /**
     * Lower end of the range for getScale, stored on every API level because super.setMin is only
     * called from API 26.
     */
    private int minValue = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, both setProgress
     * overloads skip super.
     */
    private boolean tracking;

    /**
     * This constructor reads no attributes, so maxHeight keeps its default, but it still applies
     * the software layer below API 28.
     */
    public CompatSeekBar(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public CompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CompatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /* ********************************************************
     *   ---------------------- 私有方法 ----------------------
     * ********************************************************/

    /**
     * 加载类属性
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 49328, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompatSeekBar);

        // The dimension is converted to whole pixels, falling back to the current maxHeight.
        maxHeight = a.getDimensionPixelSize(R.styleable.CompatSeekBar_compatMaxHeight, maxHeight);

        // The TypedArray is returned to the framework here and must not be read afterwards.
        a.recycle();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Whether the layout direction is right-to-left
     *
     * @return true for RTL layout
     */
    private boolean isRtl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49338, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Update the track and thumb bounds for the seekBar
     *
     * @param w The seekBar width
     * @param h The seekBar height
     */
    private void layoutThumb(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 49334, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Vertical space inside the paddings; the track and the thumb are both centred within it.
        int offsetH = h - getPaddingTop() - getPaddingBottom();
        Drawable track = getCurrentDrawableByReflect();
        Drawable thumb = getThumb();
        // The track is never taller than maxHeight or than the space between the paddings.
        int trackH = Math.min(maxHeight, offsetH);
        int thumbH = thumb == null ? 0 : thumb.getIntrinsicHeight();
        int trackOffsetY;
        int thumbOffsetY;
        // Example: offsetH 60, trackH 4, thumbH 20 gives trackOffsetY 20 and thumbOffsetY 28, so
        // the track spans 28 to 32 and the thumb spans 20 to 40, both centred on 30.
        if (thumbH > trackH) {
            trackOffsetY = (offsetH - thumbH) / 2;
            thumbOffsetY = trackOffsetY + (thumbH - trackH) / 2;
        } else {
            thumbOffsetY = (offsetH - trackH) / 2;
            trackOffsetY = thumbOffsetY + (trackH - thumbH) / 2;
        }
        if (track != null) {
            // thumbOffsetY, not trackOffsetY, holds the track's top in both branches above.
            track.setBounds(0, thumbOffsetY, w - getPaddingRight() - getPaddingLeft(), thumbOffsetY + trackH);
        }
        if (thumb != null) {
            // trackOffsetY holds the thumb's top here and becomes its new top edge in
            // positionThumb.
            positionThumb(w, thumb, getScale(), trackOffsetY);
        }
    }

    /**
     * Set the thumb bounds for the given progress scale
     *
     * @param w             The seekBar view width
     * @param thumb         The thumb drawable
     * @param scale         The progress scale
     * @param verticalGravy 指示器的顶部位置，Integer.MIN_VALUE 时沿用原有上下边界
     */
    private void positionThumb(int w, Drawable thumb, float scale, int verticalGravy) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), thumb, new Float(scale), new Integer(verticalGravy)}, this, changeQuickRedirect, false, 49337, new Class[]{int.class, Drawable.class, Float.TYPE, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int availableWidth = w - getPaddingLeft() - getPaddingRight();
        final int thumbWidth = thumb.getIntrinsicWidth();
        final int thumbHeight = thumb.getIntrinsicHeight();
        // The travel is the padded width minus the thumb width, widened by twice the thumb offset
        // so the thumb may overhang each end of the track.
        availableWidth -= thumbWidth;

        availableWidth += getThumbOffset() * 2;

        // Example: width 200, paddings 10, thumb 20, offset 10 gives travel 180; scale 0.25 gives
        // 45.5, which rounds down to 45.
        final int thumbPos = (int) (scale * availableWidth + 0.5f);

        final int top;
        final int bottom;
        if (verticalGravy == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = verticalGravy;
            bottom = verticalGravy + thumbHeight;
        }

        // RTL mirrors the position: with travel 180 and thumbPos 45, the left edge becomes 135.
        final int left = (isRtl()) ? availableWidth - thumbPos : thumbPos;
        final int right = left + thumbWidth;

        final Drawable background = getBackground();
        if (background != null) {
            // The thumb bounds are relative to the padded area, so the hotspot is shifted by the
            // left padding minus the thumb offset and by the top padding to land in view
            // coordinates.
            final int offsetX = getPaddingLeft() - getThumbOffset();
            final int offsetY = getPaddingTop();
            // setHotspotBounds exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
            }
        }

        thumb.setBounds(left, top, right, bottom);
    }

    /**
     * 反射获取mCurrentDrawable
     *
     * @return 当前进度drawable，获取失败时为null
     */
    private Drawable getCurrentDrawableByReflect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49335, new Class[0], Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        // Three steps up from the runtime class reach ProgressBar only when that class is
        // CompatSeekBar itself; for a subclass the check fails and null is returned.
        Class<?> clazz = getClass();
        Class<?> parentClazz = clazz.getSuperclass();
        Class<?> parentParentClazz = null;
        if (parentClazz != null) {
            parentParentClazz = parentClazz.getSuperclass();
        }
        Class<?> parentParentParentClazz = null;
        if (parentParentClazz != null) {
            parentParentParentClazz = parentParentClazz.getSuperclass();
        }

        if (parentParentParentClazz == ProgressBar.class) {
            try {
                Field field = parentParentParentClazz.getDeclaredField("mCurrentDrawable");
                if (field != null) {
                    // Reading the field requires setAccessible because it is not public.
                    field.setAccessible(true);
                    return (Drawable) field.get(this);
                }
            } catch (Exception e) {
                // Any reflection failure is printed and falls through to null, and layoutThumb
                // then leaves the track bounds untouched.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 算缩放系数
     * f = (curr - min) / (max - min)
     * <p>
     * max = getMax(), min = getMin(), curr = getProgress()
     */
    private float getScale() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49336, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        float scale = 0;

        //计算缩放系数：（curr - min）/（max - min）
        int max = getMax() - minValue;
        // When max does not exceed minValue, the scale stays 0 and no division by zero occurs.
        if (max > 0) {
            scale = (float) (getProgress() - minValue) / max;
        }
        return scale;
    }

    /* ********************************************************
     *   ---------------------- OnSeekBarChangeListener ----------------------
     * ********************************************************/

    /**
     * Forwards progress changes to the external listener
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49339, new Class[]{SeekBar.class, int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            // seekBar is passed through unchanged, so the caller sees this view as the source.
            listener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    /**
     * API 23 以下自行更新进度条和滑块的位置
     *
     * @param w    The changed width
     * @param h    The changed height
     * @param oldw The old width
     * @param oldh The old height
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 49333, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The framework lays out first, and below API 23 layoutThumb then replaces the track and
        // thumb bounds it set.
        super.onSizeChanged(w, h, oldw, oldh);

        //更新指示器距离
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutThumb(w, h);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 49340, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the caller is told, so any setProgress call the caller makes from
        // its callback is already ignored.
        tracking = true;
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 49341, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared first, so the caller's callback can set the final progress.
        tracking = false;
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 49342, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        //在拖动时不允许父控件拦截事件
        switch (event.getAction()) {
            // Releasing on up or cancel lets the parent intercept again on later gestures; other
            // actions leave the request unchanged.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        // super handles every event, so progress changes and tracking callbacks still come from
        // SeekBar.
        return super.onTouchEvent(event);
    }

    /* ********************************************************
     *   ---------------------- public ----------------------
     * ********************************************************/

    /**
     * 设置seekBar的最小值
     *
     * @param min 最小值
     */
    @Override
    public synchronized void setMin(int min) {
        if (PatchProxy.proxy(new Object[]{new Integer(min)}, this, changeQuickRedirect, false, 49330, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The framework setMin exists only from API 26, so older versions rely on minValue alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.setMin(min);
        }
        minValue = min;
    }

    /**
     * Registers this view as the internal listener and forwards events to the given one
     *
     * @param l Listener change progress
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 49329, new Class[]{OnSeekBarChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This view is registered even when l is null, so the tracking flag still updates.
        super.setOnSeekBarChangeListener(this);
        listener = l;
    }

    /**
     * Sets the progress only while the user is not dragging
     *
     * @param progress The progress
     */
    @Override
    public synchronized void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 49331, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A progress value sent during a drag is dropped, not queued, so the caller must send it
        // again after onStopTrackingTouch.
        if (!tracking) {
            super.setProgress(progress);
        }
    }

    /**
     * Sets the progress only while the user is not dragging
     *
     * @param progress    The progress
     * @param anim        Whether the animation
     */
    @Override
    public void setProgress(int progress, boolean anim) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress), new Byte(anim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49332, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like the single-argument overload, this call is dropped while dragging, including any
        // animation request.
        if (!tracking) {
            super.setProgress(progress, anim);
        }
    }
}
