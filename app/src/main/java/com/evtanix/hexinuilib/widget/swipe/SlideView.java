/*
 * A horizontal row that a caller slides left by hand to reveal a hidden strip of up to holderWidth
 * pixels, using the view's own scroll offset. The owner passes touch events to
 * onRequireTouchEvent, which drags the content while the finger moves. On release or cancel it
 * snaps fully open or fully closed through a Scroller, which computeScroll steps frame by frame.
 * It also swaps the pressed background and reports slide states to an OnSlideListener. Each public
 * entry first asks the PatchProxy hook and returns early when that reports the call as handled.
 */
package com.evtanix.hexinuilib.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.OnSlideListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideView extends LinearLayout{

    private static final String TAG = "SlideView";

    /**
     * Reported to the listener when a release snaps the row open. A snap to closed reports 0, and
     * a touch down reports 1.
     */
    private static final int SLIDE_STATE_SETTLE = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Scroller scroller;

    private OnSlideListener slideListener;

    /** 可滑出的宽度 */
    private int holderWidth = getResources().getDimensionPixelSize(R.dimen.selfcodedit_name_width);

    /**
     * Position of the previous event, used as the baseline for the next move's delta. The last
     * touch down sets it.
     */
    private int lastTouchX = 0;

    private int lastTouchY = 0;

    private boolean canBeOpened = true;

    /**
     * Restored as the background on release or cancel, replacing the pressed drawable.
     */
    protected int backgroundColor;

    public SlideView(Context context) {
        super(context);
        this.backgroundColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_global_bg);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.backgroundColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_global_bg);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58666, new Class[0], void.class).isSupported) {
            return;
        }
        this.scroller = new Scroller(getContext());
        setOrientation(HORIZONTAL);

    }


    public void setCanBeOpened(boolean isCanOpened){
        this.canBeOpened = isCanOpened;
    }

    private void smoothScrollTo(int destX, int destY) {
        if (PatchProxy.proxy(new Object[]{destX, destY}, this, changeQuickRedirect, false, 58670,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        final int offsetY = 0;
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration is 3 ms per pixel of travel. For example, closing from scrollX 90 takes 270 ms.
        // A zero delta gives a zero-length animation.
        this.scroller.startScroll(scrollX, offsetY, delta, offsetY, Math.abs(delta) * 3);
        // Triggers a redraw so that computeScroll starts stepping the Scroller.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58671, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.scroller.computeScrollOffset()) {
            // Applies the interpolated offset. Posting another invalidate keeps the loop running
            // until computeScrollOffset returns false.
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    public void goToDefault() {
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58667, new Class[0], void.class).isSupported) {
           return;
       }
       if(getScrollX()!=0){
           this.smoothScrollTo(0, 0);
       }
    }

    public boolean isCanOpened(){
        return canBeOpened;
    }

    public boolean isOpened() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58668, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rows dragged 20 px or less still count as closed.
        return getScrollX() > 20;
    }

    /**
     * 滑动处理
     *
     * @param event
     */
    public void onRequireTouchEvent(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 58669,
                new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        // A row that cannot be opened also skips onViewTouchEvent, so it gets no pressed
        // background either.
        if(!canBeOpened){
            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int sx = getScrollX();
        Log.debug(TAG, "x=" + x + "  y=" + y);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - this.lastTouchX;
                int deltaY = y - this.lastTouchY;

                // 忽略垂直滚动
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                    onViewTouchEvent(event);
                    return;
                }

                // Content scrolls against the finger: dragging left (negative deltaX) raises
                // scrollX, which opens the row. The result is clamped to 0..holderWidth.
                int newScrollX = sx - deltaX;

                if (deltaX != 0) {
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > this.holderWidth) {
                        newScrollX = this.holderWidth;
                    }
                    scrollTo(newScrollX, 0);
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snaps open only past three quarters of holderWidth. With holderWidth 200 the
                // threshold is 150, so sx 160 goes to 200 while sx 150 goes back to 0.
                double distance = sx - (this.holderWidth * 0.75) > 0 ? this.holderWidth : 0;
                int idx = (int) distance;
                this.smoothScrollTo(idx, 0);
                if (this.slideListener != null) {
                    this.slideListener.onSlide(this, idx == 0 ? 0 : SLIDE_STATE_SETTLE);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Stops any running snap so the drag continues from the current offset.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }

                if (this.slideListener != null) {
                    this.slideListener.onSlide(this, 1);
                }

            // ACTION_DOWN falls through to here and then leaves the switch.
            default:
                break;
        }

        this.lastTouchX = x;
        this.lastTouchY = y;

        onViewTouchEvent(event);
    }

    public boolean onViewTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 58672,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Always returns false, unless the PatchProxy hook handles the call.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(backgroundColor);
                break;
            default:break;

        }
        return false;
    }

    public void setHolderWidth(int holdWidth) {
        this.holderWidth = holdWidth;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.slideListener = onSlideListener;
    }

}
