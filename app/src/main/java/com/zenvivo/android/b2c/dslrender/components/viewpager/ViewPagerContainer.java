/*
 * Hosts a custom pager with a row of dot views layered over its bottom edge, and drives paging
 * from a main-thread timer. Most chainable setters only store values, and create reads them all at
 * once to apply padding, corner clipping, dots and the start item, so those setters must run
 * before create. Adapter positions from the pager are mapped to page indexes through realPosition
 * before they reach the outside listener and the dot colouring. The timer is started by create,
 * window attach and touch release, and stopped by touch down and detach. startLoop clears any
 * pending run first, so these calls never stack timers.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.dslrender.model.Theme;
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils;
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

/**
 * Native view of the ViewPager component: an HXCatchViewPager with a dot indicator, auto-play on a
 * timer, endless looping through the adapter, the card style that reveals the neighbour pages, and
 * rounded corners. The setters return the container so the component can chain them.
 */
public class ViewPagerContainer extends FrameLayout {

    /**
     * Page style that shows part of the previous and next page beside the current one.
     */
    private static final int PAGE_STYLE_MULTI = 2;

    /**
     * Dot diameter in dp. Each dot also gets half of this as margin on both sides, so at density 2
     * a dot is 12px wide with 6px either side, leaving 12px between neighbours.
     */
    private static final int DOT_SIZE_DP = 6;

    private final HXCatchViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Main-looper handler that runs loopTask; every timer post and removal goes through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    private androidx.viewpager.widget.ViewPager.OnPageChangeListener pageChangeListener;
    @Nullable
    private Indicator indicator;
    private boolean autoPlay;
    /**
     * When true, adapter positions are folded back to page indexes by realPosition and create
     * starts mid-range; when false, loopTask wraps to 0 after the last page.
     */
    private boolean canLoop;
    /**
     * Read only in dispatchTouchEvent, to decide whether touches pause auto-play.
     */
    private boolean touchScrollDisabled;
    /**
     * Delay in milliseconds, as postDelayed takes it; 0 or less keeps startLoop from scheduling
     * anything.
     */
    private int interval;
    private int pageStyle;
    /**
     * Read only in create, and only for the multi page style.
     */
    private int revealWidth;
    private int roundCorner;
    private float widthFactor = 1F;
    /**
     * Set by create and 0 until then, which keeps startLoop from scheduling before the pages
     * exist.
     */
    private int pageSize;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none the task does not repost, so the timer stays stopped until
            // startLoop runs again.
            if (pageSize > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Without looping, moving past the last index jumps back to the first: with 3
                // pages, current 2 gives next 3, which is reset to 0. With looping the item just
                // keeps increasing through the adapter positions.
                if (!canLoop && next >= pageSize) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
                // The task reposts itself, so one startLoop keeps the timer going. interval is
                // reread on each run, so a changed value takes effect at the next tick.
                handler.postDelayed(this, interval);
            }
        }
    };

    public ViewPagerContainer(@NonNull Context context) {
        this(context, null);
    }

    public ViewPagerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new HXCatchViewPager(context);
        // The pager is added first so that the indicator row, added after it, draws on top.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Dots stay hidden until setIndicatorVisibility shows them, even after create has filled
        // the row.
        indicatorLayout.setVisibility(GONE);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Places the row 8dp above the bottom edge; create may later change its horizontal gravity
        // from the indicator position text.
        indicatorParams.bottomMargin = (int) HummerStyleUtils.toPx(8);
        addView(indicatorLayout, indicatorParams);
        // Registered once here and reads pageChangeListener on each event, so replacing the
        // outside listener needs no re-registration.
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Dots are repainted before the listener runs, so the listener sees the indicator
                // already updated.
                setIndicatorColor();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    // Scroll state carries no position, so it passes through unchanged.
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int realPosition(int position) {
        // Uses canLoop and pageSize as they are at the moment of the event.
        return BannerUtils.getRealPosition(canLoop, position, pageSize);
    }

    public HXCatchViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The listener gets the position within the pages, not the looping adapter position.
     */
    public void setOnPageChangeListener(@Nullable androidx.viewpager.widget.ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public ViewPagerContainer setScrollDuration(int scrollDuration) {
        viewPager.setScrollDuration(scrollDuration);
        return this;
    }

    public ViewPagerContainer setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public ViewPagerContainer setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public ViewPagerContainer setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public ViewPagerContainer setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ViewPagerContainer setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public ViewPagerContainer setIndicator(@Nullable Indicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public ViewPagerContainer setWidthFactor(float widthFactor) {
        this.widthFactor = widthFactor;
        return this;
    }

    public ViewPagerContainer setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
        return this;
    }

    public void setIndicatorVisibility(int visibility) {
        indicatorLayout.setVisibility(visibility);
    }

    public void setPageMargin(int pageMargin) {
        viewPager.setPageMargin(pageMargin);
    }

    /**
     * Only sets the flag that dispatchTouchEvent reads; it does not start or stop the timer by
     * itself.
     */
    public void disableTouchScroll(boolean disable) {
        this.touchScrollDisabled = disable;
    }

    public void setPageTransformer(@Nullable androidx.viewpager.widget.ViewPager.PageTransformer transformer) {
        // false keeps the normal drawing order of the pages.
        viewPager.setPageTransformer(false, transformer);
    }

    public void setHeight(float height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // With no params yet, new ones with full width are made. The float height is truncated, so
        // 120.9 becomes 120.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        } else {
            params.height = (int) height;
        }
        setLayoutParams(params);
    }

    public void setViews(@NonNull List<DSLBase<? extends View>> views) {
        viewPager.setViews(views);
    }

    /**
     * Lays the pages out once the adapter is set: the reveal padding of the card style, the width
     * factor, the corners, one dot per page, the first page (in the middle of the loop when
     * looping) and auto-play.
     */
    public void create(int pageSize) {
        this.pageSize = pageSize;
        if (pageStyle == PAGE_STYLE_MULTI && revealWidth > 0) {
            // revealWidth 40 with a page margin of 10 gives 50px of padding on each side.
            // setPageMargin must run before create, since the margin is read here.
            int padding = revealWidth + viewPager.getPageMargin();
            viewPager.setPadding(padding, 0, padding, 0);
            // Lets the neighbour pages draw into the padding instead of being cut off at it.
            viewPager.setClipToPadding(false);
        }
        if (widthFactor != 1F) {
            // A factor of 1 is the default, so relayout runs only for any other factor.
            viewPager.relayout(widthFactor);
        }
        if (roundCorner > 0) {
            // Clips the whole container, dots included. The rectangle is taken from the view's
            // current width and height on each query, so later resizes keep the corners.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundCorner);
                }
            });
            setClipToOutline(true);
        }
        // Cleared first so that a second create with a new count does not keep the old dots.
        indicatorLayout.removeAllViews();
        int dotSize = (int) HummerStyleUtils.toPx(DOT_SIZE_DP);
        for (int i = 0; i < pageSize; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            indicatorLayout.addView(dot, params);
        }
        if (indicator != null && indicator.getPositionText() != null) {
            LayoutParams indicatorParams = (LayoutParams) indicatorLayout.getLayoutParams();
            String position = indicator.getPositionText();
            // Any text other than "left" or "right" centres the dots.
            int horizontal = "left".equals(position) ? Gravity.START
                    : "right".equals(position) ? Gravity.END : Gravity.CENTER_HORIZONTAL;
            indicatorParams.gravity = Gravity.BOTTOM | horizontal;
            indicatorLayout.setLayoutParams(indicatorParams);
        }
        int start = 0;
        // With a single page there is nothing to loop, so start stays 0.
        if (canLoop && pageSize > 1) {
            int middle = ViewPagerAdapter.MAX_LOOP_COUNT / 2;
            // Rounds the middle down to a multiple of pageSize so the start maps to page 0. With a
            // middle of 250 and 3 pages, 250 % 3 is 1, so start is 249.
            start = middle - middle % pageSize;
        }
        // No animation for the initial jump.
        viewPager.setCurrentItem(start, false);
        // Called directly because ViewPager does not fire onPageSelected when the item is already
        // current, for example when start is 0.
        setIndicatorColor();
        // If create runs again, this also restarts the timer with the new settings.
        startLoop();
    }

    /**
     * Paints the dot of the current page with the select colour of the theme in effect and the
     * others with the unselect colour.
     */
    public void setIndicatorColor() {
        // Defaults are white for the current dot and half-transparent white (alpha 0x80) for the
        // rest.
        int selectColor = themeColor(indicator == null ? null : indicator.getSelectColorOrNull(), Color.WHITE);
        int unSelectColor = themeColor(indicator == null ? null : indicator.getUnSelectColorOrNull(), 0x80FFFFFF);
        // Folded to a page index so it lines up with the dot index i.
        int current = realPosition(viewPager.getCurrentItem());
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // A new oval is made for each dot on every call, so no two dots share one drawable.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? selectColor : unSelectColor);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private static int themeColor(@Nullable Theme theme, int defaultColor) {
        // A null theme, or a theme that resolves to null, falls back to the default colour.
        String color = theme == null ? null : theme.resolve();
        return color == null ? defaultColor : YogaAttrUtils.parseColor(color);
    }

    public void startLoop() {
        // Clearing first means repeated starts from create, attach and touch release leave at most
        // one pending run.
        stopLoop();
        // Auto-play needs all three conditions: it is enabled, the interval is positive and there
        // is more than one page.
        if (autoPlay && interval > 0 && pageSize > 1) {
            handler.postDelayed(loopTask, interval);
        }
    }

    public void stopLoop() {
        // This also ends a chain that loopTask has reposted, since the same Runnable instance is
        // removed.
        handler.removeCallbacks(loopTask);
    }

    /**
     * A finger on the pages holds auto-play until it is lifted; with touch scrolling disabled the
     * timer keeps running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchScrollDisabled) {
            int action = ev.getActionMasked();
            // Only the first down and the final up or cancel touch the timer; moves and extra
            // pointers leave it as it is.
            if (action == MotionEvent.ACTION_DOWN) {
                stopLoop();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startLoop();
            }
        }
        // The event always reaches the children, so pausing the timer never blocks the swipe
        // itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-play when the view returns to the window; before create, pageSize is 0 and
        // nothing is scheduled.
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task before detaching stops the main-thread handler from firing on,
        // or holding, a detached view.
        stopLoop();
        super.onDetachedFromWindow();
    }
}
