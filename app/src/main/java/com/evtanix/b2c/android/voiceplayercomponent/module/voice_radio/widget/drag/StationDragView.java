/*
 * Turns this layout into a vertically draggable panel whose translationY rests at three stops: 0,
 * centerTranY and bottomTranYLimit. dispatchTouchEvent runs each gesture. A down event records
 * positions, starts a VelocityHelper and sets dragAllowed; move events shift the panel when
 * canHandleMoveEvent agrees; up or cancel lets calculateFlingTarget pick a stop, which
 * animateTranslationTo then reaches. Every position change passes through applyTranslationY, which
 * clamps the value, keeps an observed BottomHideObserveScrollView in step and fires the
 * translation and arrived-top or arrived-bottom listeners. Most methods first offer the call to
 * PatchProxy and skip their own body when it reports the call as supported.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.BottomHideObserveScrollView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClickDelegate;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DensityUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ValueFilter;
import com.evtanix.b2c.android.voiceplayercomponent.utils.VelocityHelper;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

/**
 * 简述：自定义拖动视图
 *
 */
public class StationDragView extends LinearLayout implements BottomHideObserveScrollView.OnBottomHideChangeListener {
    /**
     * Redirect handed to PatchProxy.proxy at the top of the patchable methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int stateFlag = 1;

    /**
     * The three resting stops: scrollToDragPosition maps TOP to translationY 0, CENTER to
     * centerTranY and BOTTOM to bottomTranYLimit.
     */
    public enum DragPosition {
        BOTTOM,
        CENTER,
        TOP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Receives the position that applyTranslationY actually applied, after clamping, but only for
     * values that valueFilter does not skip.
     */
    public interface TranslationYChangeListener {
        void onTranslationYChanged(float f);
    }

    /**
     * Called only when the arrived-top flag flips; the flag is true while translationY is within
     * 60 dp of 0.
     */
    public interface ArriveTopStatusChangeListener {
        void onArriveTopChanged(boolean arrivedTop);
    }

    /**
     * Called only when the arrived-bottom flag flips; the flag is true while translationY is
     * within 1 dp of bottomTranYLimit.
     */
    public interface ArriveBottomStatusChangeListener {
        void onArriveBottomChanged(boolean arrivedBottom);
    }

    private static final String TAG = "StationDragView";
    private static final float DIRECTION_THRESHOLD = 1.0f;
    /**
     * Tolerance for treating a float translationY as sitting exactly on a stop, used by
     * canHandleMoveEvent and shouldDelegateMotionEvent.
     */
    private static final float EPSILON = 0.01f;
    /**
     * Pixel distance with two uses: an up event after more vertical travel than this is
     * intercepted, and a move shorter than this jumps to its target instead of animating.
     */
    private static final float SNAP_THRESHOLD = 15.0f;
    private static final int TOP_THRESHOLD_DP = 60;
    /**
     * True from the start of an animateTranslationTo animation until its end callback; while it is
     * set, dispatchTouchEvent drops events and onTouchEvent consumes them.
     */
    private boolean animating;
    private BottomHideObserveScrollView scrollView;
    /**
     * Decided on each down event: true when the touch starts on the drag header or when the
     * content reports that it can always drag from that point.
     */
    private boolean dragAllowed;
    /**
     * Top stop, fixed at 0; among the shown methods it is only read by the animation duration
     * formula.
     */
    private final int minTranY;
    /**
     * Middle stop; it equals minTranY (0) until initCenterTranslationY sets it.
     */
    private int centerTranY;
    /**
     * Lowest stop and the upper clamp in applyTranslationY; it stays 0 until setMinStayHeight
     * computes measured height minus the part that must stay visible.
     */
    private int bottomTranYLimit = 0;
    /**
     * Hard cap applied in setTranslationY; a negative value, such as the default -1, means no cap.
     */
    private int maxTranYLimit = -1;
    private float downRawX;
    /**
     * Raw Y of the down event; on up, onInterceptTouchEvent compares it with lastRawY.
     */
    private float downRawY;
    private float downTranslationY;
    /**
     * Raw Y change between the last two move events; positive means the finger moved down. It is
     * reset to 0 on down, up and cancel.
     */
    private float deltaY;
    private float lastRawX;
    private float lastRawY;
    private DragContent dragContent;
    private ArriveBottomStatusChangeListener arriveBottomListener;
    private ArriveTopStatusChangeListener arriveTopListener;
    private TranslationYChangeListener translationYListener;
    /**
     * Created on down, fed move and up events, then reset and dropped at the end of each gesture;
     * null means no gesture is being tracked.
     */
    private VelocityHelper velocityHelper;
    private boolean arrivedBottom = false;
    private boolean arrivedTop = false;
    /**
     * Filters the reports to translationYListener; a value for which shouldSkip returns true is
     * not reported.
     */
    private final ValueFilter valueFilter = new ValueFilter(100L, 20.0f, true);

    public StationDragView(Context context) {
        this(context, null);
    }

    public StationDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minTranY = 0;
        centerTranY = minTranY;
        // Inflation has to come before initViews, which looks up children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.voice_layout_station_drag_view, this, true);
        initViews();
    }

    /**
     * Chooses where the panel settles after release. A speed above 100 snaps in the direction of
     * the fling; otherwise the panel goes to the stop nearest translationY plus velocity. The
     * center stop is a candidate only when the scroll view is at its top, or, for slow releases,
     * when both the current and the projected positions lie within 15 px of it. Example with stops
     * 0, 400 and 900 and the scroll view at its top: translationY 500 with velocity -300 snaps to
     * 400; velocity 40 projects to 540, whose nearest stop is 400.
     */
    private float calculateFlingTarget(float translationY) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(translationY)}, this, patchRedirect, false, 49136, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // No gesture was tracked, so the panel stays where it is.
        if (velocityHelper == null) {
            return translationY;
        }
        float velocity = velocityHelper.computeVelocity(100.0f);
        VoiceLog.get().d(TAG, "v=" + velocity);
        if (Math.abs(velocity) > 100.0f) {
            if (isScrollViewAtTop()) {
                return findSnapValue(translationY, velocity, 0.0f, (float) centerTranY, (float) bottomTranYLimit);
            }
            return findSnapValue(translationY, velocity, 0.0f, (float) bottomTranYLimit);
        } else if (isScrollViewAtTop() || (Math.abs(translationY - ((float) centerTranY)) < 15.0f && Math.abs((translationY + velocity) - ((float) centerTranY)) < 15.0f)) {
            return findNearestValue(translationY + velocity, 0.0f, (float) centerTranY, (float) bottomTranYLimit);
        } else {
            return findNearestValue(translationY + velocity, 0.0f, (float) bottomTranYLimit);
        }
    }

    /**
     * Decides whether a move drags the panel instead of going to the children. It does whenever
     * the drag began on an allowed area, and whenever the panel is away from the top stop. At the
     * top stop it does only when the content is scrolled to its top and the finger moved down by
     * more than 1 px. dispatchTouchEvent also calls it on release to decide whether to animate to
     * a fling target.
     */
    private boolean canHandleMoveEvent(float deltaY2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(deltaY2)}, this, patchRedirect, false, 49129, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (dragAllowed) {
            return true;
        }
        if (Math.abs(getTranslationY() - 0.0f) >= EPSILON) {
            return true;
        }
        VoiceLog.get().d(TAG, "canHandleMoveEvent1:dy=" + deltaY2);
        if (!isContentOnTop() || deltaY2 <= 1.0f) {
            return false;
        }
        return true;
    }

    /**
     * Returns the target closest to value; a tie goes to the earlier target because the comparison
     * is strict. With no targets the value itself comes back. Example: 540 against 0, 400 and 900
     * gives 400.
     */
    private float findNearestValue(float value, float... targets) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value), targets}, this, patchRedirect, false, 49138, new Class[]{Float.TYPE, float[].class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        if (targets.length == 0) {
            return value;
        }
        int nearIndex = 0;
        float curDiff = Float.MAX_VALUE;
        for (int i = 0; i < targets.length; i++) {
            float diff = Math.abs(value - targets[i]);
            if (curDiff > diff) {
                curDiff = diff;
                nearIndex = i;
            }
        }
        return targets[nearIndex];
    }

    /**
     * Sorts targets in place. For a negative speed it returns the largest target at or below
     * value; otherwise it returns the first target above value, falling back to the first or the
     * last target. Example with 0, 400 and 900: value 500 gives 400 for a negative speed and 900
     * otherwise; value 950 gives 900 either way; value -5 with a negative speed gives 0.
     */
    private float findSnapValue(float value, float speed, float... targets) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value), new Float(speed), targets}, this, patchRedirect, false, 49137, new Class[]{Float.TYPE, Float.TYPE, float[].class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        if (targets.length == 0) {
            return value;
        }
        Arrays.sort(targets);
        if (speed < 0.0f) {
            int i = 0;
            while (true) {
                if (i < targets.length) {
                    if (value < targets[i]) {
                        // Math.max keeps index 0 when value lies below every target.
                        return targets[Math.max(0, i - 1)];
                    }
                    i++;
                } else {
                    break;
                }
            }
        } else {
            for (float target : targets) {
                if (value < target) {
                    return target;
                }
            }
        }
        return targets[targets.length - 1];
    }

    /**
     * Caches the content view and makes a click on the header scroll that content to its top, with
     * the listener wrapped by ClickDelegate.
     */
    private void initViews() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 49124, new Class[0], Void.TYPE).isSupported) {
            this.dragContent = (DragContent) findViewById(R.id.audioListDragContentView);
            findViewById(R.id.dragHeader).setOnClickListener(ClickDelegate.wrapWithDefaultDelay(view -> onDragHeaderClick(view)));
        }
    }

    private boolean isContentOnTop() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 49130, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return this.dragContent.isOnTop();
    }

    /**
     * False when no scroll view is observed. That drops the center stop from fast-fling targets
     * and makes shouldDelegateMotionEvent return false unless an animation runs.
     */
    private boolean isScrollViewAtTop() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 49131, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        BottomHideObserveScrollView bottomHideObserveScrollView = this.scrollView;
        return bottomHideObserveScrollView != null && bottomHideObserveScrollView.getScrollY() <= 0;
    }

    private void onDragHeaderClick(View view) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 49149, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.dragContent.scrollToTop(true);
        }
    }

    /**
     * Installed as the observed scroll view's motion event delegate. It returns true while
     * animating; otherwise it returns true only when the panel rests at the center or top stop and
     * the scroll view is scrolled to its top.
     */
    private boolean shouldDelegateMotionEvent(MotionEvent event) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 49148, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.animating) {
            return true;
        }
        if ((Math.abs(getTranslationY() - ((float) centerTranY)) >= EPSILON && Math.abs(getTranslationY() - 0.0f) >= EPSILON) || !isScrollViewAtTop()) {
            return false;
        }
        return true;
    }

    public int getMinTranY() {
        return minTranY;
    }

    public int getCenterTranY() {
        return this.centerTranY;
    }

    public int getMaxTranYLimit() {
        return this.maxTranYLimit;
    }

    /**
     * Looks up the same child that is cached as dragContent, this time as
     * AudioListDragContentView, and passes it the id and data source when the child is present.
     */
    public void initAudioListDragContent(String sourceId, AudioListDragContentView.DataSource<PageAudioList> dataSource) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{sourceId, dataSource}, this, patchRedirect, false, 49126, new Class[]{String.class, AudioListDragContentView.DataSource.class}, Void.TYPE).isSupported) {
            AudioListDragContentView listDragContentView = (AudioListDragContentView) findViewById(R.id.audioListDragContentView);
            if (listDragContentView != null) {
                listDragContentView.initWithRadioId(sourceId, dataSource);
            }
        }
    }

    /**
     * Sets the center stop. Applying it through setTranslationY bypasses applyTranslationY: the
     * value is not clamped to bottomTranYLimit, the scroll view is not synced and no listener is
     * told. Only maxTranYLimit still caps it.
     */
    public void initCenterTranslationY(int centerTranY2, boolean applyNow) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(centerTranY2), new Byte(applyNow ? (byte) 1 : 0)}, this, patchRedirect, false, 49128, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.centerTranY = centerTranY2;
            if (applyNow) {
                setTranslationY((float) centerTranY2);
            }
        }
    }

    public boolean isArrivedBottom() {
        return this.arrivedBottom;
    }

    public boolean isArrivedTop() {
        return this.arrivedTop;
    }

    /**
     * Links the panel and the scroll view both ways. The scroll view reports bottom-hide changes
     * here and asks shouldDelegateMotionEvent about its events, while applyTranslationY pushes the
     * panel position back through scrollToBottomHide. Passing null only clears the stored
     * reference.
     */
    public void observerScrollView(BottomHideObserveScrollView scrollView2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{scrollView2}, this, patchRedirect, false, 49125, new Class[]{BottomHideObserveScrollView.class}, Void.TYPE).isSupported) {
            this.scrollView = scrollView2;
            if (scrollView2 != null) {
                scrollView2.setOnBottomHideChangeListener(this);
                this.scrollView.setMotionEventDelegate(motionEvent -> shouldDelegateMotionEvent(motionEvent));
            }
        }
    }

    /**
     * Follows the scroll view: the panel moves to bottomHide when that is above its current
     * position, or when scrollY is within 1 px of the current translation. Example: at translation
     * 300, bottomHide 250 moves the panel to 250, while bottomHide 350 with scrollY 120 leaves it
     * where it is.
     */
    @Override // com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.BottomHideObserveScrollView.OnBottomHideChangeListener
    public void onBottomHideChanged(int bottomHide, int scrollY) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(bottomHide), new Integer(scrollY)}, this, patchRedirect, false, 49143, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int translationYInt = (int) getTranslationY();
            if (bottomHide < translationYInt || Math.abs(scrollY - translationYInt) <= 1) {
                applyTranslationY((float) bottomHide);
            }
        }
    }

    /**
     * Drops the scroll view and listener references, so the detached view no longer calls into
     * them.
     */
    @Override
    public void onDetachedFromWindow() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 49145, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            this.scrollView = null;
            this.arriveBottomListener = null;
            this.arriveTopListener = null;
            this.translationYListener = null;
        }
    }

    /**
     * Intercepts the up event (action 1 after masking) when the finger travelled more than 15 px
     * vertically since down, so the child receives a cancel instead of the up. Every other event
     * gets the default handling.
     */
    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 49133, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if ((event.getAction() & 255) != 1 || Math.abs(this.downRawY - this.lastRawY) <= SNAP_THRESHOLD) {
            return super.onInterceptTouchEvent(event);
        }
        return true;
    }

    /**
     * Consumes every event while an animation runs; otherwise the default handling applies.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 49134, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.animating) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves to the requested stop, either animated or at once. Both paths end in
     * applyTranslationY, so clamping and listener updates are the same. A smooth request is
     * ignored while another animation runs.
     */
    public void scrollToDragPosition(@NonNull DragPosition dragPosition, boolean smoothScroll) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{dragPosition, new Byte(smoothScroll ? (byte) 1 : 0)}, this, patchRedirect, false, 49144, new Class[]{DragPosition.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            switch (dragPosition) {
                case TOP:
                    if (smoothScroll) {
                        animateTranslationTo(getTranslationY(), 0.0f);
                    } else {
                        applyTranslationY(0.0f);
                    }
                    break;
                case BOTTOM:
                    if (smoothScroll) {
                        animateTranslationTo(getTranslationY(), (float) this.bottomTranYLimit);
                    } else {
                        applyTranslationY((float) this.bottomTranYLimit);
                    }
                    break;
                case CENTER:
                    if (smoothScroll) {
                        animateTranslationTo(getTranslationY(), (float) this.centerTranY);
                    } else {
                        applyTranslationY((float) this.centerTranY);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setArriveBottomStatusChangeListener(ArriveBottomStatusChangeListener listener) {
        this.arriveBottomListener = listener;
    }

    public void setArriveTopStatusChangeListener(ArriveTopStatusChangeListener listener) {
        this.arriveTopListener = listener;
    }

    /**
     * Stores the flag and notifies the listener only on an actual change, so repeated calls from
     * applyTranslationY with the same state stay silent.
     */
    public void setArrivedBottom(boolean isArriveBottom) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Byte(isArriveBottom ? (byte) 1 : 0)}, this, patchRedirect, false, 49141, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.arrivedBottom != isArriveBottom) {
            this.arrivedBottom = isArriveBottom;
            ArriveBottomStatusChangeListener arriveBottomStatusChangeListener = this.arriveBottomListener;
            if (arriveBottomStatusChangeListener != null) {
                arriveBottomStatusChangeListener.onArriveBottomChanged(isArriveBottom);
            }
        }
    }

    /**
     * Same change-only notification as setArrivedBottom, for the top flag.
     */
    public void setArrivedTop(boolean isArriveTop) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Byte(isArriveTop ? (byte) 1 : 0)}, this, patchRedirect, false, 49142, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.arrivedTop != isArriveTop) {
            this.arrivedTop = isArriveTop;
            ArriveTopStatusChangeListener arriveTopStatusChangeListener = this.arriveTopListener;
            if (arriveTopStatusChangeListener != null) {
                arriveTopStatusChangeListener.onArriveTopChanged(isArriveTop);
            }
        }
    }

    public void setMaxTranYLimit(int limit) {
        this.maxTranYLimit = limit;
    }

    /**
     * Sets bottomTranYLimit so that minStayHeight px stay on screen when the panel is at the
     * bottom: a height of 1200 with minStayHeight 200 gives 1000. Before the first measure, the
     * computation is posted to run later.
     */
    public void setMinStayHeight(final int minStayHeight) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(minStayHeight)}, this, patchRedirect, false, 49127, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (getMeasuredHeight() > 0) {
                this.bottomTranYLimit = getMeasuredHeight() - minStayHeight;
            } else {
                // not measured yet, compute once layout has run
                post(() -> updateBottomTranYLimit(minStayHeight));
            }
        }
    }

    /**
     * Caps every translation at maxTranYLimit when that limit is non-negative, which also covers
     * animator frames and initCenterTranslationY. Example: a limit of 800 turns a request for 950
     * into 800.
     */
    @Override
    public void setTranslationY(float translationY) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Float(translationY)}, this, patchRedirect, false, 49140, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            int i = this.maxTranYLimit;
            if (i >= 0) {
                super.setTranslationY(Math.min((float) i, translationY));
            } else {
                super.setTranslationY(translationY);
            }
        }
    }

    public void setTranslationYChangeListener(TranslationYChangeListener listener) {
        this.translationYListener = listener;
    }

    /**
     * Runs from the callback that setMinStayHeight posts, after layout has given the view a
     * measured height.
     */
    private void updateBottomTranYLimit(int minStayHeight) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(minStayHeight)}, this, patchRedirect, false, 49147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.bottomTranYLimit = getMeasuredHeight() - minStayHeight;
        }
    }

    /**
     * Animator update callback; it sends each frame value through applyTranslationY, so clamping,
     * scroll view sync and listeners apply to every frame.
     */
    private void applyAnimatedValue(ValueAnimator animation) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 49146, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            Float value = (Float) animation.getAnimatedValue();
            if (value != null) {
                applyTranslationY(value.floatValue());
            }
        }
    }

    /**
     * Animates from curY to targetY unless an animation is already running. Equal positions do
     * nothing, and gaps under 15 px jump at once. Larger gaps last 600 * gap /
     * (abs(bottomTranYLimit - minTranY) + 100) ms, kept between 50 and 300. Example with
     * bottomTranYLimit 1000: a 500 px gap lasts 272 ms, a 100 px gap 54 ms and a 20 px gap 50 ms.
     */
    private void animateTranslationTo(float curY, float targetY) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Float(curY), new Float(targetY)}, this, patchRedirect, false, 49135, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported && !this.animating) {
            float deltaY2 = curY - targetY;
            if (curY != targetY) {
                if (Math.abs(deltaY2) < SNAP_THRESHOLD) {
                    applyTranslationY(targetY);
                    return;
                }
                // Set before starting, so touch handling stays off until onAnimationEnd clears it.
                this.animating = true;
                ValueAnimator animator = new ValueAnimator();
                animator.setFloatValues(curY, targetY);
                animator.setDuration((long) Math.min(300.0f, Math.max(50.0f, (600.0f * Math.abs(deltaY2)) / ((float) (Math.abs(this.bottomTranYLimit - this.minTranY) + 100)))));
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(valueAnimator -> applyAnimatedValue(valueAnimator));
                animator.addListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                        if (!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 49150, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            super.onAnimationEnd(animation);
                            StationDragView.this.animating = false;
                        }
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * The single path for user and programmatic moves. It clamps the value to the range 0 to
     * bottomTranYLimit and sets it only when it differs from the current one. It then pushes the
     * scroll view's bottom hide down when that lags behind, updates the arrived flags and reports
     * the position unless valueFilter skips it.
     */
    private void applyTranslationY(float translationY) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Float(translationY)}, this, patchRedirect, false, 49139, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            float height = translationY;
            if (height < 0.0f) {
                height = 0.0f;
            } else if (height > ((float) this.bottomTranYLimit)) {
                height = (float) this.bottomTranYLimit;
            }
            if (height != getTranslationY()) {
                setTranslationY(height);
            }
            // Read back from the view because setTranslationY may have lowered the value to
            // maxTranYLimit.
            float height2 = getTranslationY();
            BottomHideObserveScrollView bottomHideObserveScrollView = this.scrollView;
            if (bottomHideObserveScrollView != null && bottomHideObserveScrollView.getBottomHide() < ((int) height2)) {
                this.scrollView.scrollToBottomHide((int) height2);
            }
            setArrivedBottom(Math.abs(height2 - ((float) this.bottomTranYLimit)) <= DensityUtil.dp2px(1.0f));
            setArrivedTop(Math.abs(height2 - 0.0f) <= DensityUtil.dp2px(60.0f));
            TranslationYChangeListener translationYChangeListener = this.translationYListener;
            if (translationYChangeListener != null && !this.valueFilter.shouldSkip(height2)) {
                this.translationYListener.onTranslationYChanged(height2);
            }
        }
    }

    /**
     * Sees every event before the children and drives the drag from them. While animating, the
     * whole stream is dropped. A move that canHandleMoveEvent accepts shifts the panel by deltaY
     * and is not passed on. Up and cancel settle the panel at a fling target and end the velocity
     * tracking. Down resets the gesture state and decides dragAllowed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 49132, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.animating) {
            return false;
        }
        // Masked action codes: 0 down, 1 up, 2 move, 3 cancel; any other action only updates the
        // last position before normal dispatch.
        int action = event.getAction() & 255;
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    this.deltaY = event.getRawY() - this.lastRawY;
                    this.lastRawY = event.getRawY();
                    this.lastRawX = event.getRawX();
                    VelocityHelper velocityHelper2 = this.velocityHelper;
                    if (velocityHelper2 != null) {
                        velocityHelper2.onTouchEvent(event);
                    }
                    if (canHandleMoveEvent(this.deltaY)) {
                        applyTranslationY(getTranslationY() + this.deltaY);
                        // Returning false here keeps the move from the children, since the panel
                        // moved instead.
                        return false;
                    }
                    return super.dispatchTouchEvent(event);
                } else if (action != 3) {
                    this.lastRawY = event.getRawY();
                    this.lastRawX = event.getRawX();
                    return super.dispatchTouchEvent(event);
                }
            }
            // Both up and cancel reach this point. deltaY still holds the last move's delta, so
            // canHandleMoveEvent judges the release the same way it judged that move.
            this.lastRawY = event.getRawY();
            this.lastRawX = event.getRawX();
            VelocityHelper velocityHelper3 = this.velocityHelper;
            if (velocityHelper3 != null) {
                velocityHelper3.onTouchEvent(event);
            }
            if (canHandleMoveEvent(this.deltaY)) {
                animateTranslationTo(getTranslationY(), calculateFlingTarget(getTranslationY()));
            }
            VelocityHelper velocityHelper4 = this.velocityHelper;
            if (velocityHelper4 != null) {
                velocityHelper4.reset();
                this.velocityHelper = null;
            }
            // Clears the gesture state so the next down starts fresh.
            this.downTranslationY = 0.0f;
            this.deltaY = 0.0f;
        } else {
            this.lastRawY = event.getRawY();
            this.downRawY = this.lastRawY;
            this.lastRawX = event.getRawX();
            this.downRawX = this.lastRawX;
            this.downTranslationY = getTranslationY();
            this.deltaY = 0.0f;
            // Reuses a helper if an earlier gesture left one behind.
            if (this.velocityHelper == null) {
                this.velocityHelper = VelocityHelper.create();
            }
            this.velocityHelper.onTouchEvent(event);
            // The header always allows dragging; anywhere else, the content decides from the touch
            // point.
            this.dragAllowed = ViewUtils.isInside(findViewById(R.id.dragHeader), event) || this.dragContent.isAlwaysCanDrag(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
