/*
 * Lets a wrapped scrolling view be pulled past its start or end to show a header or footer loading
 * layout and start a refresh. The constructor builds the child through createRefreshableView and
 * puts it in a frame wrapper; updateUIForMode places the header before it and the footer after it,
 * and negative padding hides both. Touches go through onInterceptTouchEvent and checkDragStart to
 * startDrag, and onTouchEvent then feeds pullEvent, which scrolls this whole view and moves mState
 * between the pull and release states through setState. Lifting the finger in RELEASE_TO_REFRESH
 * enters REFRESHING and calls the listener, and the owner's onRefreshComplete later schedules
 * resetFootHeadLayoutAndState on a main-looper handler. All of these share mState and
 * mCurrentMode, and mCurrentMode picks the layout and the listener callback that each step uses.
 */
package build.hexin.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import build.hexin.pulltorefresh.library.internal.LoadingLayout;

/**
 * A view that wraps a scrolling view (list, scroll view, web view...) and lets the user pull it
 * past its start or end to refresh. A header and a footer loading layout sit outside the visible
 * area and are scrolled in by the pull; releasing past the header's size starts a refresh, which
 * the owner ends with {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull moves the layouts by the finger distance divided by this. */
    static final float FRICTION = 2.0f;
    /**
     * Length of each animation that smoothScrollTo starts, whether it shows or hides a layout.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Bundle keys for onSaveInstanceState. State and modes are stored as enum ordinals, so
     * reordering the enum constants changes what a saved bundle restores to.
     */
    private static final String STATE_STATE = "ptr_state";
    private static final String STATE_MODE = "ptr_mode";
    private static final String STATE_CURRENT_MODE = "ptr_current_mode";
    private static final String STATE_SUPER = "ptr_super";

    /** Which ends of the view may be pulled. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH,
        /** Pull from the start; the end loads more by itself when reached. */
        AUTO_BOTH,
        /** No pull; the end loads more by itself when reached. */
        AUTO_PULL_FROM_END;

        /**
         * DISABLED and AUTO_PULL_FROM_END give false, and every touch and overscroll path checks
         * this before doing anything.
         */
        public boolean permitsPullToRefresh() {
            return this == PULL_FROM_START || this == PULL_FROM_END || this == BOTH || this == AUTO_BOTH;
        }

        /**
         * AUTO_BOTH shows the header like PULL_FROM_START.
         */
        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH || this == AUTO_BOTH;
        }

        /**
         * Only these two modes add the footer; AUTO_BOTH gets no footer even though its end loads
         * more.
         */
        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Only setState, resetFootHeadLayoutAndState and pullEvent change this here; OVERSCROLLING is
     * set only by OverscrollHelper, and REFRESHING and MANUAL_REFRESHING both count as refreshing.
     */
    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        MANUAL_REFRESHING,
        OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE,
        FLIP
    }

    /**
     * Only one of the two listener kinds is held at a time, because each setter clears the other.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        /** A pull has started. */
        void onPulling();

        /** The header went back after a pull that did not refresh, or after a refresh. */
        void onHeaderReturn();

        /** The pull is short of the refresh distance again. */
        default void onPullToRefresh() {
        }
    }

    /**
     * Unlike OnRefreshListener, this learns which end refreshed, through callRefreshListener, but
     * it is not told onPullToRefresh.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        void onPulling();

        void onHeaderReturn();
    }

    /**
     * Created once by the subclass in the constructor and kept for the view's lifetime.
     */
    protected T mRefreshableView;
    protected State mState = State.RESET;
    /**
     * The end that the current or latest pull uses. startDrag sets PULL_FROM_START or
     * PULL_FROM_END, and updateUIForMode replaces BOTH with PULL_FROM_START, so currentLayout and
     * callRefreshListener never see BOTH from these paths.
     */
    protected Mode mCurrentMode;
    /** How long a finished refresh keeps its header before it scrolls back, when switched on. */
    protected long mFinishdelayTime;
    /** Set by pages that use the newer loading behaviour (subclasses read it). */
    public boolean useNewLoadingStyle;

    /**
     * The ends allowed to pull. Change it only through setMode so that the header and footer are
     * re-added to match.
     */
    private Mode mMode;
    private final AnimationStyle mLoadingAnimationStyle;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    /**
     * Both layouts are created in updateUIForMode whatever the mode, but they are children of this
     * view only when the mode shows them.
     */
    private LoadingLayout mFooterLayout;
    private ICustomLoadingLayout mCustomLoadingLayout;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private boolean mScrollingWhileRefreshingEnabled;
    private boolean mOverScrollEnabled = true;
    private boolean mShowViewWhileRefreshing = true;
    private boolean mFinishDelaySwitchOn;
    /**
     * Zero or less means no minimum, as onRefreshComplete checks for a value above 0.
     */
    private long mMinIntervalTime;
    /**
     * Set on entering REFRESHING or MANUAL_REFRESHING; onRefreshComplete measures the minimum
     * interval from it.
     */
    private long mRefreshStartTime;
    /**
     * Picks the success or failure label for the finish delay, and goes back to true after each
     * onRefreshComplete.
     */
    private boolean mRefreshSucceeded = true;
    private boolean mShowIndicator;

    private boolean mRefreshBackTop;
    private int mRefreshBackTopDistance;
    private int mRefreshBackTopRealDistance;
    /**
     * A value of 0 or more replaces the header's measured size in getHeaderSize; -1 keeps the
     * measured size.
     */
    private int mCustomHeaderSize = -1;

    private final int mTouchSlop;
    /**
     * Checked only in checkDragStart for pulls from the start, so pulls from the end and
     * programmatic refreshes ignore it.
     */
    private boolean mSupportPullToRefresh = true;
    private boolean mNeedHandleTouchEvent = false;
    private boolean mIsBeingDragged;
    /**
     * The initial values are taken on ACTION_DOWN and the last ones on each move. pullEvent uses
     * initial minus last as the raw pull distance.
     */
    private float mInitialMotionX, mInitialMotionY, mLastMotionX, mLastMotionY;
    /**
     * The reset posted by scheduleReset; it is kept so that a newer schedule can remove it first.
     */
    private Runnable mPendingReset;
    /**
     * Bound to the main looper, so delayed resets run on the UI thread whichever thread calls
     * onRefreshComplete.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    /**
     * attrs go to LinearLayout and createRefreshableView, while the mode and animation style stay
     * at their defaults.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        super(context, attrs);
        mMode = mode;
        mCurrentMode = mode;
        mLoadingAnimationStyle = animStyle;
        // The distance a finger must move before checkDragStart treats the move as a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The abstract direction and createRefreshableView run here, before subclass field
        // initialisers, so a subclass must answer them without its own instance fields.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Calls super.addView because this class's addView sends children into the refreshable
        // view.
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Adds the header at index 0 and the footer at the end, around the wrapper, and hides them
        // with negative padding.
        updateUIForMode();
    }

    // ------------------------------------------------------------------ subclass contract

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is scrolled to its end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Called before the base keys go into the bundle, so a subclass value under one of those key
     * names is overwritten.
     */
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    /**
     * Called after the mode, the scroll state and any refreshing state have been restored.
     */
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    // ------------------------------------------------------------------ public API

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * Setting the same mode again does nothing; any other mode re-adds the layouts and resets
     * mCurrentMode through updateUIForMode.
     */
    public void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /** Off gives DISABLED, on gives PULL_FROM_START. */
    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    /**
     * Whether a pull from the start may begin; when off, the start does not pull while the end
     * keeps its load-more pull (callers turn it off while a collapsing header is not expanded).
     */
    public void setSupportPullToRefresh(boolean support) {
        mSupportPullToRefresh = support;
    }

    /**
     * When on, a pull this view has started keeps its parents from taking the touch (the view sits
     * inside another scrolling container, such as a script page's scroller).
     */
    public void setNeedHandleTouchEvent(boolean need) {
        mNeedHandleTouchEvent = need;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        // A pull-started refresh and a programmatic one both count.
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Clears the OnRefreshListener2 so that callbacks never go to both.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the header refreshing, as if pulled; the listener is told as for a pull. */
    public final void setRefreshing(boolean doScroll) {
        // Ignored while already refreshing or when the mode has no header, for example
        // PULL_FROM_END.
        if (!isRefreshing() && mMode.showHeaderLoadingLayout()) {
            // Forcing the start end makes currentLayout return the header and makes an
            // OnRefreshListener2 get onPullDownToRefresh.
            mCurrentMode = Mode.PULL_FROM_START;
            // doScroll false keeps the header out of view while the refresh still starts and the
            // listener is still called.
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Starts the header's refresh animation and a refresh. */
    public void startRefreshAnim() {
        setRefreshing(true);
    }

    /**
     * Ends the refresh. With the finish delay on, the header shows the result for the delay first;
     * a refresh that has not lasted the minimum interval ends when it has.
     */
    public final void onRefreshComplete() {
        // A second call, or one without a refresh running, does nothing.
        if (!isRefreshing()) {
            return;
        }
        long wait = 0;
        if (mMinIntervalTime > 0) {
            // The time still missing from the minimum interval. For example, with a minimum of
            // 1000 ms, a start at 5000 and now at 5300, wait is 700; once the interval has passed,
            // wait is 0.
            wait = Math.max(0, mRefreshStartTime + mMinIntervalTime - SystemClock.uptimeMillis());
        }
        // The result label shows for the finish delay on top of any minimum wait, for example 700
        // + 500 = 1200 ms before the layouts go back.
        if (mFinishDelaySwitchOn && mFinishdelayTime > 0) {
            LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
            if (layout != null) {
                layout.refreshComplete(mRefreshSucceeded);
            }
            wait += mFinishdelayTime;
        }
        // Cleared so that the next refresh shows success unless told otherwise.
        mRefreshSucceeded = true;
        scheduleReset(wait);
    }

    /** Ends the refresh, the finish delay showing success or failure. */
    public final void onRefreshComplete(boolean success) {
        mRefreshSucceeded = success;
        onRefreshComplete();
    }

    /** Ends the refresh now, with no delay or result label. */
    public final void onRefreshCompleteImmediately() {
        if (isRefreshing()) {
            // A zero delay runs the reset at once on the calling thread and replaces any delayed
            // reset still pending.
            scheduleReset(0);
        }
    }

    /** Sets which result label the finish delay shows. */
    public final void setRefreshResult(boolean success) {
        mRefreshSucceeded = success;
    }

    public final boolean isScrollingWhileRefreshingEnabled() {
        return mScrollingWhileRefreshingEnabled;
    }

    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    /** Whether the header stays in view while refreshing; off scrolls it away at once. */
    public void setShowViewWhileRefreshing(boolean show) {
        mShowViewWhileRefreshing = show;
    }

    public void setFinishDelaySwitchOn(boolean on) {
        mFinishDelaySwitchOn = on;
    }

    public void setmFinishdelayTime(long finishDelayTime) {
        mFinishdelayTime = finishDelayTime;
    }

    /** The shortest time a refresh stays shown, in milliseconds. */
    public void setMinIntervalTime(long minIntervalTime) {
        mMinIntervalTime = minIntervalTime;
    }

    /** This view draws no separate pull indicator beside the loading layouts; the flag is kept. */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
    }

    /** Pulling past the back-to-top distance shows the back-to-top tip instead of release. */
    public void setRefreshBackTop(boolean refreshBackTop) {
        mRefreshBackTop = refreshBackTop;
    }

    /** How far, in dp, the header scrolls while the back-to-top tip shows. */
    public void setRefreshBackTopDistance(int distanceDp) {
        mRefreshBackTopDistance = distanceDp;
    }

    /** How far, in dp, past the header's size the pull must go for the back-to-top tip. */
    public void setRefreshBackTopRealDistance(int distanceDp) {
        mRefreshBackTopRealDistance = distanceDp;
    }

    /** The pull distance that refreshes, in pixels; -1 uses the header's own size. */
    public void setCustomHeaderSize(int size) {
        mCustomHeaderSize = size;
    }

    /**
     * The old layouts are dropped and new ones are made by the provider, so labels set earlier
     * through a proxy do not reach the new layouts, and an old proxy keeps addressing the removed
     * ones.
     */
    public void setCustomLoadingLayoutProvider(ICustomLoadingLayout provider) {
        mCustomLoadingLayout = provider;
        // Removes a layout only if it is attached here, since a mode without that end leaves it
        // detached.
        if (mHeaderLayout != null && mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mFooterLayout != null && mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        mHeaderLayout = null;
        mFooterLayout = null;
        updateUIForMode();
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** Texts set on the proxy go to the header (start) and/or the footer (end). */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // A new proxy each call holds the layouts present now, so it must be fetched again after
        // the layouts are replaced.
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mHeaderLayout != null) {
            proxy.layouts.add(mHeaderLayout);
        }
        if (includeEnd && mFooterLayout != null) {
            proxy.layouts.add(mFooterLayout);
        }
        return proxy;
    }

    // ------------------------------------------------------------------ refresh plumbing

    /** Tells the listener of a refresh from the current mode's end. */
    protected void callRefreshListener() {
        // An OnRefreshListener gets onRefresh for either end and is checked first.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            // AUTO_PULL_FROM_END counts as a pull up; every other current mode counts as a pull
            // down.
            if (mCurrentMode == Mode.PULL_FROM_END || mCurrentMode == Mode.AUTO_PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /** Back to RESET: layouts show their pull labels and scroll out of view. */
    protected void resetFootHeadLayoutAndState(boolean refreshCurrentPosition) {
        // Leaves the refreshing state first, so the isRefreshing checks elsewhere fail from here
        // on.
        mState = State.RESET;
        mIsBeingDragged = false;
        if (mHeaderLayout != null) {
            mHeaderLayout.reset();
        }
        if (mFooterLayout != null) {
            mFooterLayout.reset();
        }
        // true animates the layouts back; false jumps back with no animation.
        if (refreshCurrentPosition) {
            smoothScrollTo(0);
        } else {
            setHeaderScroll(0);
        }
        // The header-return callback fires on every reset, including a release short of the
        // refresh distance and the end of a refresh.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onHeaderReturn();
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onHeaderReturn();
        }
    }

    /**
     * Keeps at most one reset pending; a newer call removes the older one before posting or
     * running its own.
     */
    private void scheduleReset(long delay) {
        if (mPendingReset != null) {
            mHandler.removeCallbacks(mPendingReset);
        }
        mPendingReset = new Runnable() {
            @Override
            public void run() {
                mPendingReset = null;
                // The check runs when the reset runs, so one that finds the view already out of
                // the refreshing states leaves it as it is.
                if (isRefreshing()) {
                    resetFootHeadLayoutAndState(true);
                }
            }
        };
        // A delay of 0 or less runs synchronously; a longer one is posted to the main looper.
        if (delay <= 0) {
            mPendingReset.run();
        } else {
            mHandler.postDelayed(mPendingReset, delay);
        }
    }

    final void setState(State state, boolean doScroll) {
        // mState is written before the side effects run, so the layouts and listeners called below
        // already see the new state.
        mState = state;
        switch (state) {
            case RESET:
                resetFootHeadLayoutAndState(true);
                break;
            case PULL_TO_REFRESH:
                // Only OnRefreshListener hears that the pull is short of the refresh distance,
                // since OnRefreshListener2 has no such method.
                currentLayout().pullToRefresh();
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onPullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                // The minimum interval in onRefreshComplete is counted from here.
                mRefreshStartTime = SystemClock.uptimeMillis();
                LoadingLayout layout = currentLayout();
                if (layout != null) {
                    layout.refreshing();
                }
                if (doScroll && mShowViewWhileRefreshing) {
                    // The header is shown with a negative scroll and the footer with a positive
                    // one, for example -120 for a 120 px header.
                    int size = mCurrentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize();
                    smoothScrollTo(size);
                } else {
                    // When doScroll is false or the view is not kept while refreshing, the layouts
                    // scroll away but the refresh still runs.
                    smoothScrollTo(0);
                }
                // The listener is called after the scroll animation has only started, not after it
                // ends.
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    /**
     * Any mode other than PULL_FROM_END, including AUTO_PULL_FROM_END, maps to the header.
     */
    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    protected final int getHeaderSize() {
        // A custom size of 0 counts too. pullEvent then sees itemSize 0, skips onPull, and enters
        // RELEASE_TO_REFRESH on the first pixel of pull.
        if (mCustomHeaderSize >= 0) {
            return mCustomHeaderSize;
        }
        return mHeaderLayout == null ? 0 : mHeaderLayout.getContentSize();
    }

    protected final int getFooterSize() {
        return mFooterLayout == null ? 0 : mFooterLayout.getContentSize();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 + 0.5, or 28
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Moves the layouts so that |value| pixels of the header (negative) or footer show. */
    protected final void setHeaderScroll(int value) {
        // Scrolls this LinearLayout itself, which moves the header, the wrapper and the footer
        // together past the negative padding.
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
        if (mOnLoadingScrollListener != null) {
            // A value of 0 goes to onHeaderScroll, so the scroll listener sees 0 when either
            // layout returns.
            if (value > 0) {
                mOnLoadingScrollListener.onFooterScroll(value);
            } else {
                mOnLoadingScrollListener.onHeaderScroll(value);
            }
        }
    }

    /**
     * Told where the pull has moved the loading layouts: the header offset (0 or negative, 0 once
     * it is back) or the footer offset (positive), e.g. for a view that keeps floating titles
     * below a pulled-down header.
     */
    public interface OnLoadingScrollListener {
        void onHeaderScroll(int value);

        void onFooterScroll(int value);
    }

    /**
     * Told of every setHeaderScroll, including each frame of a smoothScrollTo animation and each
     * move of a pull.
     */
    private OnLoadingScrollListener mOnLoadingScrollListener;

    public void setOnLoadingScrollListener(OnLoadingScrollListener listener) {
        mOnLoadingScrollListener = listener;
    }

    protected final void smoothScrollTo(int scrollValue) {
        // Starts from the current scroll on the pull axis, so an animation continues from wherever
        // a pull left the view.
        final int from = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        if (from == scrollValue) {
            return;
        }
        // Without a visible attached window an animator frame could not be drawn, so the view
        // jumps straight to the target.
        if (!isAttachedToWindow() || getWindowVisibility() != VISIBLE) {
            setHeaderScroll(scrollValue);
            return;
        }
        // Each animation step goes through setHeaderScroll, so the scroll listener follows the
        // whole movement.
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(from, scrollValue);
        animator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setHeaderScroll((Integer) a.getAnimatedValue()));
        animator.start();
    }

    // ------------------------------------------------------------------ layout of header and footer

    private LoadingLayout createLoadingLayout(boolean start) {
        Mode layoutMode = start ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        // A provider gets a new empty attribute map, and its a makes the header and its b the
        // footer.
        if (mCustomLoadingLayout != null) {
            HashMap<String, Object> attrs = new HashMap<>();
            return start ? mCustomLoadingLayout.a(getContext(), layoutMode, getPullToRefreshScrollDirection(), attrs)
                    : mCustomLoadingLayout.b(getContext(), layoutMode, getPullToRefreshScrollDirection(), attrs);
        }
        return new DefaultLoadingLayout(getContext(), layoutMode, getPullToRefreshScrollDirection(),
                mLoadingAnimationStyle);
    }

    private void updateUIForMode() {
        boolean vertical = getPullToRefreshScrollDirection() != Orientation.HORIZONTAL;
        // The layouts fill the cross axis and wrap their size along the pull axis, which is what
        // measureLoading reads.
        LinearLayout.LayoutParams params = vertical
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Layouts are made only when missing, so a mode change reuses them along with any labels
        // set on them.
        if (mHeaderLayout == null) {
            mHeaderLayout = createLoadingLayout(true);
        }
        if (mFooterLayout == null) {
            mFooterLayout = createLoadingLayout(false);
        }
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            // Index 0 puts the header before the wrapper, at the pull's start.
            super.addView(mHeaderLayout, 0, params);
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            // Index -1 appends the footer after the wrapper.
            super.addView(mFooterLayout, -1, params);
        }
        refreshLoadingViewsSize();
        // A BOTH mode starts on the start side until startDrag picks an end.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    /** The header and footer sit just outside the padding box, out of sight until pulled. */
    private void refreshLoadingViewsSize() {
        // A layout that the mode does not show gets no padding, so it takes no hidden space.
        int header = mMode.showHeaderLoadingLayout() ? measureLoading(mHeaderLayout) : 0;
        int footer = mMode.showFooterLoadingLayout() ? measureLoading(mFooterLayout) : 0;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            setPadding(-header, 0, -footer, 0);
        } else {
            // Negative padding equal to each layout's size pushes it just outside the view. For
            // example, a 150 px header gives top padding -150, so the wrapper begins at the
            // visible top.
            setPadding(0, -header, 0, -footer);
        }
    }

    private int measureLoading(LoadingLayout layout) {
        // UNSPECIFIED gives each layout its natural size, before this view has been measured.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        layout.measure(spec, spec);
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? layout.getMeasuredWidth()
                : layout.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizing the wrapper to the whole view along the pull axis keeps it filling the visible
        // area while the header and footer sit beyond the padding.
        ViewGroup.LayoutParams lp = mRefreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            lp.width = w;
        } else {
            lp.height = h;
        }
        // a layout asked for during this layout pass is dropped: asked after it, the wrapper takes the new size
        post(mRefreshableViewWrapper::requestLayout);
    }

    /** Children added from XML go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // XML children go into the refreshable view; a non-ViewGroup child makes any added child
        // throw.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    // ------------------------------------------------------------------ touch

    private boolean isReadyForPull() {
        // Says whether the view sits at an end that mMode may pull from; DISABLED and
        // AUTO_PULL_FROM_END give false.
        switch (mMode) {
            case PULL_FROM_START:
            case AUTO_BOTH:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With pull disabled the child gets every event untouched.
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // The end of a gesture clears the drag and goes on to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event of the gesture comes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing with scrolling off, moves are taken from the child so it cannot
                // scroll.
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                checkDragStart(event);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The start point is recorded only at a pullable end; elsewhere the old
                // coordinates stay, and checkDragStart rejects moves through isReadyForPull
                // anyway.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    /** A move past the touch slop towards a pullable end starts the drag. */
    private void checkDragStart(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }
        boolean vertical = getPullToRefreshScrollDirection() != Orientation.HORIZONTAL;
        // Both differences are measured from the last recorded point, along the pull axis and
        // across it.
        float diff = vertical ? event.getY() - mLastMotionY : event.getX() - mLastMotionX;
        float other = vertical ? event.getX() - mLastMotionX : event.getY() - mLastMotionY;
        // The move must pass the slop and lean more along the pull axis than across it. For
        // example, with a slop of 16, dy 20 and dx 5 starts a drag, while dy 20 and dx 25 does
        // not.
        if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(other)) {
            // A positive difference means the finger moved down or right, towards the start end.
            if (mMode.showHeaderLoadingLayout() && diff >= 1f && mSupportPullToRefresh && isReadyForPullStart()) {
                startDrag(event, Mode.PULL_FROM_START);
            } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                startDrag(event, Mode.PULL_FROM_END);
            }
        }
    }

    private void startDrag(MotionEvent event, Mode mode) {
        // Only the last point moves to here; the initial point stays at ACTION_DOWN, so the first
        // pullEvent already counts the slop distance.
        mLastMotionY = event.getY();
        mLastMotionX = event.getX();
        mIsBeingDragged = true;
        mCurrentMode = mode;
        // Asks the parent chain to stop intercepting so that an outer scroller does not take over
        // the pull.
        if (mNeedHandleTouchEvent && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPulling();
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPulling();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // While refreshing with scrolling off, every event is consumed here.
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN when not at a pullable end leaves the rest of the
                // gesture out of this method.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkDragStart(event);
                    return mIsBeingDragged;
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Release starts a refresh only if a listener is set; without one the pull
                    // falls through to RESET.
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // When a pull happens during a refresh that allows scrolling, release hides
                    // the layout but leaves the refresh running.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    // A release short of the refresh distance goes to RESET, which scrolls back
                    // and fires onHeaderReturn.
                    setState(State.RESET, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Follows the finger: scrolls the layouts and moves between pull and release states. */
    private void pullEvent() {
        boolean vertical = getPullToRefreshScrollDirection() != Orientation.HORIZONTAL;
        float initial = vertical ? mInitialMotionY : mInitialMotionX;
        float last = vertical ? mLastMotionY : mLastMotionX;
        int newScroll;
        int itemSize;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // The pull moves half as far as the finger, and a finger moving the other way is
            // clamped to 0. For example, a finger 300 px up from its start gives 150 at the end.
            newScroll = Math.round(Math.max(initial - last, 0) / FRICTION);
            itemSize = getFooterSize();
        } else {
            // A finger 300 px down gives min(-300, 0) / 2 = -150, showing 150 px of the header.
            newScroll = Math.round(Math.min(initial - last, 0) / FRICTION);
            itemSize = getHeaderSize();
        }
        setHeaderScroll(newScroll);
        // At zero scroll or while refreshing the layouts only move, and the state stays.
        if (newScroll == 0 || isRefreshing()) {
            return;
        }
        LoadingLayout layout = currentLayout();
        if (layout != null && itemSize > 0) {
            // onPull gets the pull as a fraction of the layout's size, for example 150 / 120 =
            // 1.25.
            layout.onPull(Math.abs(newScroll) / (float) itemSize);
        }
        int distance = Math.abs(newScroll);
        // PULL_TO_REFRESH is entered once per crossing, which keeps pullToRefresh and its callback
        // from repeating on each move.
        if (mState != State.PULL_TO_REFRESH && itemSize >= distance) {
            setState(State.PULL_TO_REFRESH, true);
        } else if (itemSize < distance) {
            // Back-to-top applies only to the header and needs the pull to pass the size plus the
            // extra distance. For example, a 120 px header with 40 dp at density 2 needs more than
            // 200 px.
            if (mRefreshBackTop && mCurrentMode != Mode.PULL_FROM_END
                    && distance > itemSize + dp(mRefreshBackTopRealDistance)) {
                if (layout != null) {
                    layout.releaseToBackTop();
                }
                // Writing mState directly skips releaseToRefresh, so the back-to-top tip stays,
                // yet lifting the finger still refreshes as for RELEASE_TO_REFRESH.
                mState = State.RELEASE_TO_REFRESH;
            } else if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH, true);
            }
        }
    }

    // ------------------------------------------------------------------ state saving

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The subclass writes first, and the base keys below then overwrite any of the same names.
        onPtrSaveInstanceState(bundle);
        bundle.putInt(STATE_STATE, mState.ordinal());
        bundle.putInt(STATE_MODE, mMode.ordinal());
        bundle.putInt(STATE_CURRENT_MODE, mCurrentMode.ordinal());
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // setMode re-adds the layouts only if the saved mode differs, and it resets
            // mCurrentMode.
            setMode(Mode.values()[bundle.getInt(STATE_MODE, 0)]);
            // Written after setMode, which would otherwise replace it.
            mCurrentMode = Mode.values()[bundle.getInt(STATE_CURRENT_MODE, 0)];
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            State viewState = State.values()[bundle.getInt(STATE_STATE, 0)];
            // Only a refreshing state is brought back, and setState calls the refresh listener
            // again, so restoring starts a new refresh.
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    // ------------------------------------------------------------------ helpers

    /** Forwards texts to the chosen loading layouts. */
    private static final class LoadingLayoutProxy implements ILoadingLayout {
        /**
         * A LinkedHashSet keeps the header before the footer and holds each layout once.
         */
        final Set<LoadingLayout> layouts = new LinkedHashSet<>();

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                layout.setLastUpdatedLabel(label);
            }
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            for (LoadingLayout layout : layouts) {
                layout.setLoadingDrawable(drawable);
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }

        @Override
        public void setRefreshBackTopTip(CharSequence tip) {
            for (LoadingLayout layout : layouts) {
                layout.setRefreshBackTopTip(tip);
            }
        }

        @Override
        public void setRefreshCompleteSuccLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                layout.setRefreshCompleteSuccLabel(label);
            }
        }

        @Override
        public void setRefreshCompleteFailLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                layout.setRefreshCompleteFailLabel(label);
            }
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            for (LoadingLayout layout : layouts) {
                layout.setTextTypeface(tf);
            }
        }
    }

    /** The loading layout used when no provider is set: an arrow that turns as the pull grows. */
    private static final class DefaultLoadingLayout extends LoadingLayout {
        private final AnimationStyle style;

        DefaultLoadingLayout(Context context, Mode mode, Orientation orientation, AnimationStyle style) {
            // The default layout gets an empty attribute map and no provider.
            super(context, mode, orientation, new HashMap<String, Object>());
            this.style = style;
        }

        @Override
        public int getDefaultDrawableResId() {
            return android.R.drawable.arrow_down_float;
        }

        @Override
        public void onLoadingDrawableSet(Drawable imageDrawable) {
        }

        @Override
        public void onPullImpl(float scaleOfLayout) {
            // ROTATE turns in step with the pull up to 180 degrees at full size, for example 0.5
            // gives 90; FLIP jumps to 180 only once the pull reaches full size.
            float angle = style == AnimationStyle.FLIP ? (scaleOfLayout >= 1f ? 180f : 0f)
                    : Math.min(scaleOfLayout, 1f) * 180f;
            // The footer's arrow starts turned 180 degrees and turns on from there.
            mHeaderImage.setRotation(mMode == Mode.PULL_FROM_END ? 180f + angle : angle);
        }

        @Override
        public void pullToRefreshImpl() {
        }

        @Override
        public void refreshingImpl() {
            mHeaderImage.setRotation(0f);
            // Refreshing shows the arrow upright and half faded, and resetImpl undoes both.
            mHeaderImage.setAlpha(0.5f);
        }

        @Override
        public void releaseToRefreshImpl() {
        }

        @Override
        public void resetImpl() {
            mHeaderImage.setAlpha(1f);
            // Reset returns the arrow to its starting angle for its end: 0 for the header and 180
            // for the footer.
            mHeaderImage.setRotation(mMode == Mode.PULL_FROM_END ? 180f : 0f);
        }
    }
}
