/*
 * Makes the floating drift view draggable as a whole window. Touches are read in
 * dispatchTouchEvent, and once a move passes the touch slop the container repositions its window
 * through DriftBaseWindow.updateLayout, using the shared LayoutParams. Movement is measured from
 * the down point and added, negated, to the position saved at the last release in windowX and
 * windowY. On up or cancel, the reached position is committed, and snapToEdge moves the window to
 * the left or right edge depending on which half of the screen its center lies in.
 * setWindowManager must supply the window and params first; until then drags move nothing.
 */
package com.evtanix.b2c.android.videoplayer.videodrift;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频漂流浮层
 */
public class DriftViewContainer extends FrameLayout {

    /**
     * Every PatchProxy.proxy call in this class passes this redirect; when the proxy reports
     * support, the method returns the proxy's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once a move passes the slop and cleared on up or cancel. While it is true,
     * dispatchTouchEvent returns without calling super, so child views do not see the gesture.
     */
    private boolean isDragging = false;
    /**
     * Half the display width, captured once at construction; it is 0 when no WindowManager is
     * available.
     */
    private int screenCenterX;

    /**
     * Each move's offset is taken from this down point rather than from the previous move, so
     * offsets grow over the whole drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Window position saved at the last ACTION_UP or ACTION_CANCEL; drag offsets during a move are added to this,
     * not to the live layoutParams.
     */
    private int windowX;
    private int windowY;

    /**
     * Both this field and layoutParams stay null until setWindowManager is called; while either is
     * null, moveBy and snapToEdge leave the window where it is.
     */
    @Nullable
    private DriftBaseWindow driftWindow;
    @Nullable
    private WindowManager.LayoutParams layoutParams;

    public void setWindowManager(@NonNull DriftBaseWindow driftWindow, @NonNull WindowManager.LayoutParams layoutParams) {
        this.driftWindow = driftWindow;
        this.layoutParams = layoutParams;
    }

    public DriftViewContainer(@NonNull Context context) {
        super(context);
        initScreenCenter(context);
    }

    public DriftViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenCenter(context);
    }

    public DriftViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenCenter(context);
    }

    /**
     * Reads the default display's metrics through the window service and returns 0 when that
     * service is missing.
     */
    private static int getScreenWidth(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 48507, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void initScreenCenter(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48506, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, a 1080-px-wide display gives screenCenterX 540.
        screenCenterX = getScreenWidth(context) / 2;
    }

    private void snapToEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (layoutParams == null || driftWindow == null) {
            return;
        }

        // The view's center picks the side. With screenCenterX 540 and width 200, windowX 300
        // gives a center of 400, which snaps left to getPaddingLeft(). windowX 500 gives 600,
        // which snaps right to 1080 - 200 - paddingRight.
        int centerX = windowX + getWidth() / 2;
        windowX = centerX < screenCenterX ? getPaddingLeft() : screenCenterX * 2 - getWidth() - getPaddingRight();

        // windowX already holds the snapped value, so the next drag starts from the edge position.
        layoutParams.x = windowX;
        layoutParams.y = windowY;
        driftWindow.updateLayout(layoutParams);
    }

    /**
     * Adds the offset to the saved windowX and windowY, not to the live params, so two moves with
     * dx 30 still end at windowX + 30 rather than + 60.
     */
    private void moveBy(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 48511, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (layoutParams != null && driftWindow != null) {
            layoutParams.x = windowX + dx;
            layoutParams.y = windowY + dy;

            driftWindow.updateLayout(layoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48509, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Stops ancestors from stealing the following move events.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;

                // Uses the static, unscaled ViewConfiguration.getTouchSlop(). An offset within the
                // slop on both axes leaves the window where it is.
                if (Math.abs(dx) > ViewConfiguration.getTouchSlop() || Math.abs(dy) > ViewConfiguration.getTouchSlop()) {
                    // The offsets are negated, so a finger moving 50 px right lowers
                    // layoutParams.x to windowX - 50.
                    moveBy((int) -dx, (int) -dy);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    isDragging = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (layoutParams != null) {
                    // Commits the dragged position before snapping, so snapToEdge measures from
                    // where the drag ended.
                    windowX = layoutParams.x;
                    windowY = layoutParams.y;
                    isDragging = false;
                    snapToEdge();
                }
                break;
            default:
                break;
        }
        // While dragging, returns true without calling super; otherwise the normal FrameLayout
        // dispatch decides.
        return isDragging || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 48508, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Intercepts only during an active drag and otherwise defers to FrameLayout.
        return isDragging || super.onInterceptTouchEvent(ev);
    }

}
