/*
 * A FrameLayout that hosts a video preview image and a render container, both inflated from a
 * layout, and can carry an optional VideoControlCore whose control view is added full-size on top.
 * Once a core is set, every touch goes to the core first and then to an inner TouchListener. The
 * TouchListener runs a GestureDetector and passes single taps, double taps and strong leftward
 * flings to the core. In landscape it also hands touches the core did not take to a
 * VideoLightVolumeGesture. Orientation is read on a posted task after construction and then
 * tracked through configuration changes.
 */
package com.evtanix.b2c.android.videoplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.VideoControlCore;
import com.evtanix.hxutils.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoView extends FrameLayout {

    /**
     * Patch hook: each non-trivial method first calls PatchProxy.proxy with this redirect, and
     * when the result reports isSupported the method returns the patched result instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Length of the window after a double tap during which onSingleTapConfirmed is ignored; it is
     * restarted on each new double tap.
     */
    private static final int DOUBLE_TAP_DELAY_MS = 800;

    /**
     * While null, touch events get plain FrameLayout handling and no gesture routing happens.
     */
    @Nullable
    private VideoControlCore videoControlCore;
    /**
     * Written by updateOrientation and onConfigurationChanged; read in TouchListener.onTouch to
     * gate the light/volume gesture.
     */
    private boolean isLandscape; // 横屏状态
    @Nullable
    private TouchListener touchListener;
    /**
     * Created only when updateOrientation finds landscape and never cleared here, so after a
     * rotation to portrait only isLandscape keeps it from running.
     */
    private VideoLightVolumeGesture lightVolumeGesture;

    protected SimpleDraweeView previewImage;
    protected FrameLayout renderLayout;

    public VideoView(@NonNull Context context) {
        super(context);
        setUp(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUp(context);
    }

    /**
     * Posting defers the orientation read to a later pass of the UI thread instead of doing it
     * inside the constructor.
     */
    private void checkOrientationLater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(() -> updateOrientation());
    }

    private void updateOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The orientation comes from the current resources, so a view built in portrait gets no
        // gesture object until updateOrientation runs again in landscape.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            lightVolumeGesture = new VideoLightVolumeGesture(this);
        }
    }

    /**
     * Shared by every constructor and by reInflate; the layout is inflated first, then the
     * orientation check is scheduled.
     */
    private void setUp(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48531, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        initView(context);
        checkOrientationLater();
    }

    /**
     * With a core set, the core sees each event before normal child dispatch, and true is returned
     * even if no child consumed it, so the parent treats the whole gesture stream as handled.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 48536, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (videoControlCore != null) {
            videoControlCore.dispatchTouchEvent(this, ev);
            super.dispatchTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @NonNull
    public ImageView getPreImageView() {
        return previewImage;
    }

    @NonNull
    public FrameLayout getRenderContentLayout() {
        return renderLayout;
    }

    @Nullable
    public VideoControlCore getVideoControlCore() {
        return videoControlCore;
    }

    @LayoutRes
    public int getVideoViewLayout() {
        return R.layout.layout_video_view;
    }

    /**
     * Inflates with this view as the root, so the layout's children are added straight into this
     * FrameLayout; a new TouchListener, and with it a new GestureDetector, is built on every call.
     */
    public void initView(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48533, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, getVideoViewLayout(), this);
        previewImage = findViewById(R.id.preview);
        renderLayout = findViewById(R.id.layout_render);
        touchListener = new TouchListener(context);
    }

    /**
     * Only the flag is refreshed here; lightVolumeGesture is not created on this path, so
     * landscape gestures need an instance made earlier by updateOrientation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 48538, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returning true once a core is attached keeps the following MOVE and UP events coming to this
     * view after DOWN; super still runs so the view's normal click handling is kept.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 48537, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (videoControlCore != null && touchListener != null) {
            touchListener.onTouch(this, ev);
            super.onTouchEvent(ev);
            return true;
        }
        return super.onTouchEvent(ev);

    }

    /**
     * Re-runs the full setUp: inflates the layout into this view again, replaces the TouchListener
     * and schedules another orientation check.
     */
    public void reInflate(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setUp(getContext());
    }

    // 设置预览图片
    public void setPreImage(@NonNull String url, @DrawableRes int defaultResId) {
        if (PatchProxy.proxy(new Object[]{url, defaultResId}, this, changeQuickRedirect, false, 48528, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (previewImage == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            previewImage.setImageURI(url);
        } else {
            previewImage.setActualImageResource(defaultResId);
        }
    }

    // 设置预览图片
    public void setPreImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 48529, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (previewImage != null) {
            previewImage.setImageURI(url);
        }
    }

    /**
     * Maps an ImageView scale type to the matching Fresco ScalingUtils type on the preview
     * hierarchy; types with no case here, such as MATRIX, FIT_START or FIT_END, leave the current
     * scale type unchanged.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{scaleType}, this, changeQuickRedirect, false, 48530, new Class[]{ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (scaleType) {
            case FIT_XY:
                previewImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
            case FIT_CENTER:
                previewImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                break;
            case CENTER_INSIDE:
                previewImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                break;
            case CENTER:
                previewImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                break;
            case CENTER_CROP:
                previewImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the old core is detached and unbound only when a different core replaces
     * it, the old control view is taken out, and then the new view is added. Passing the same core
     * again still removes its control view and adds it back.
     */
    public void setVideoControl(@Nullable VideoControlCore videoControl) {
        if (PatchProxy.proxy(new Object[]{videoControl}, this, changeQuickRedirect, false, 48535, new Class[]{VideoControlCore.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoControlCore oldVideoControl = videoControlCore;
        if (oldVideoControl != null && oldVideoControl != videoControl) {
            oldVideoControl.onDetachedFromView(this);
            oldVideoControl.onBindVideoDelegate(null);
        }
        if (videoControlCore != null && videoControlCore.getControlView() != null) {
            removeView(videoControlCore.getControlView());
        }
        videoControlCore = videoControl;
        // The control view is first removed from any ViewGroup that holds it, because addView
        // rejects a child that already has a parent.
        if (videoControl != null && videoControl.getControlView() != null) {
            try {
                View view = videoControlCore.getControlView();
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                // -1 for both width and height is MATCH_PARENT, so the control view covers the
                // whole player; an IllegalArgumentException from the add is logged rather than
                // thrown.
                addView(view, -1, -1);
            } catch (IllegalArgumentException ex) {
                CommonLog.logException(ex);
            }
        }
    }

    /**
     * Gesture listener and OnTouchListener in one object; it reads and calls the enclosing
     * VideoView's core and gesture fields, so it is only useful as an inner instance of a live
     * VideoView.
     */
    public class TouchListener extends GestureDetector.SimpleOnGestureListener implements OnTouchListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final float FLING_MIN_DISTANCE = 200.0f;
        private static final float SCROLL_SLOPE_RATIO = 3.0f;
        @NonNull
        private final GestureDetector gestureDetector;
        /**
         * Set by onDoubleTap and cleared by resetDoubleTapRunnable DOUBLE_TAP_DELAY_MS later;
         * while it is set, single-tap confirmations are dropped.
         */
        private boolean doubleTapped;
        private final Runnable resetDoubleTapRunnable = () -> resetDoubleTap();

        public TouchListener(Context context) {
            gestureDetector = new GestureDetector(context, this);
        }

        private void resetDoubleTap() {
            doubleTapped = false;
        }

        /**
         * removeCallbacks before postDelayed restarts the 800 ms timer, so two double taps 500 ms
         * apart keep the flag set until 800 ms after the second one; returning false leaves the
         * event unconsumed.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 48542, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            doubleTapped = true;
            removeCallbacks(resetDoubleTapRunnable);
            postDelayed(resetDoubleTapRunnable, VideoView.DOUBLE_TAP_DELAY_MS);
            if (videoControlCore != null) {
                videoControlCore.onDoubleClick(e);
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Object[] objArr = {e1, e2, new Float(velocityX), new Float(velocityY)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[4];
            clsArr[0] = MotionEvent.class;
            clsArr[1] = MotionEvent.class;
            clsArr[2] = Float.TYPE;
            clsArr[3] = Float.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 48543, clsArr, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // A left fling needs a mostly horizontal move of more than 200 px to the left.
            // Example: dx = -300 and dy = 50 gives 300 > 150 with -300 < -200, so it fires; dx =
            // -300 and dy = 120 fails because 300 < 360.
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffX) > Math.abs(diffY) * 3.0f && diffX < -200.0f && VideoView.this.videoControlCore != null) {
                VideoView.this.videoControlCore.onLeftFling();
                return true;
            }
            return false;
        }

        /**
         * GestureDetector confirms a single tap only after its own double-tap timeout passes with
         * no second tap; the doubleTapped check also drops taps that land within the 800 ms after
         * a double tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 48541, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            if (!doubleTapped && videoControlCore != null) {
                videoControlCore.onSingleClick();
            }
            return false;
        }

        /**
         * The detector is fed every event before anything else. The core's onTouch result decides
         * whether the landscape light/volume gesture also sees the event. The method always
         * returns true whatever either handler did.
         */
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
            boolean intercept;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 48540, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            gestureDetector.onTouchEvent(event);
            if (VideoView.this.videoControlCore == null || !VideoView.this.videoControlCore.onTouch(view, event)) {
                intercept = false;
            } else {
                intercept = true;
            }
            if (!intercept && VideoView.this.isLandscape && VideoView.this.lightVolumeGesture != null) {
                VideoView.this.lightVolumeGesture.onTouch(view, event);
            }
            return true;
        }
    }
}
