/*
 * A list view that shows a pull-down header above its rows and, when the header is pulled past its
 * own height and released, requests fresh news data. Touch events turn the drag distance into the
 * header's top padding, scroll callbacks flip the arrow between the pull and release labels, and
 * releasing either starts a refresh (prepareForRefresh, then onRefresh, which notifies the
 * listener and calls requestRefresh) or hides the header again. The shared field refreshState ties
 * these together with the values 7 (pull), 8 (release) and 9 (refreshing), and a refresh stays in
 * 9 until onRefreshComplete resets it. initHeader, reached through init, assigns headerView and
 * the header widgets that the touch, scroll and refresh methods all use, so it must have run
 * before them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.news.NewsDataBaseProcessor;
import com.evtanix.middleware.data.news.NewsDataZiXunProcessor;
import com.evtanix.middleware.data.news.StuffBaseNewsStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Each method below first calls PatchProxy.proxy with its own arguments; when the returned result
 * reports isSupported, the method returns that result (or does nothing for void methods) instead
 * of running its own body.
 */
public class PullToRefreshListView extends NewsBase implements AbsListView.OnScrollListener {
    public static final int UPDATE_IMAGE = 1;
    // Header states: pulling, ready to release, refreshing
    private static final int STATE_PULL = 7;
    private static final int STATE_RELEASE = 8;
    private static final int STATE_REFRESHING = 9;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Refreshed from getHeight() at the start of every onTouchEvent and compared with
     * totalChildHeight on ACTION_DOWN.
     */
    private int listHeight;
    protected NewsDataBaseProcessor newsProcessor;
    private LinearLayout headerView;
    private TextView refreshText;
    private TextView updatedAtText;
    private ImageView refreshImage;
    private ProgressBar refreshProgress;
    /**
     * Measured height of the header, set once in initHeader; it is the release threshold and the
     * negative padding used to hide the header.
     */
    private int headerHeight;
    private int refreshState;
    /**
     * The header's top padding as inflated, captured before any change so resetHeaderPadding can
     * restore it.
     */
    private int headerPaddingTop;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    private OnRefreshListener onRefreshListener;
    private LayoutInflater inflater;
    /**
     * Last state passed to onScrollStateChanged; onScroll reads it to tell a fling from a drag.
     */
    private int scrollState;
    /**
     * Updated by onScroll; touch handling only moves the header or starts a refresh when it is 0
     * (or up to 1 for padding changes).
     */
    private int firstVisibleIndex = 0;
    /**
     * Set on every ACTION_DOWN; when false, ACTION_UP decides by pullDistance and the release
     * state rather than by where the header's bottom edge sits.
     */
    private boolean contentFillsList = true;
    /**
     * touchDownY is the origin that updateHeaderPadding measures the drag from; touchUpY and
     * touchMoveY hold the last up and move positions.
     */
    int touchDownY = 0;
    int touchUpY = 0;
    int touchMoveY = 0;
    /**
     * Raw currentY minus startY from the latest move; it can be negative when the finger moves up.
     */
    private int pullDistance;
    int totalChildHeight = 0;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initHeader(Context context) {
        if (!PatchProxy
                .proxy(new Object[]{context}, this, changeQuickRedirect, false, 18691,
                        new Class[]{Context.class}, Void.TYPE).isSupported) {
            // RotateAnimation type 1 is Animation.RELATIVE_TO_SELF, so the arrow turns half a turn
            // about its own center in 150 ms, and fill-after keeps it turned; reverseFlipAnimation
            // below turns it back.
            this.flipAnimation = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
            this.flipAnimation.setInterpolator(new LinearInterpolator());
            this.flipAnimation.setDuration(150L);
            this.flipAnimation.setFillAfter(true);
            this.reverseFlipAnimation = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            this.reverseFlipAnimation.setInterpolator(new LinearInterpolator());
            this.reverseFlipAnimation.setDuration(150L);
            this.reverseFlipAnimation.setFillAfter(true);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the header may have no layout params yet; measureView
            // supplies defaults when none are set.
            this.headerView = (LinearLayout) this.inflater.inflate(
                    com.evtanix.ifind.android.R.layout.pull_to_refresh_header, null);
            this.refreshText = (TextView) this.headerView.findViewById(R.id.pull_to_refresh_text);
            // -1 is the colour int 0xFFFFFFFF, opaque white.
            this.refreshText.setTextColor(-1);
            this.refreshImage = (ImageView) this.headerView.findViewById(R.id.pull_to_refresh_image);
            this.refreshProgress = (ProgressBar) this.headerView.findViewById(R.id.pull_to_refresh_progress);
            this.updatedAtText = (TextView) this.headerView.findViewById(
                    com.evtanix.ifind.android.R.id.pull_to_refresh_updated_at);
            this.updatedAtText.setTextColor(-1);
            this.updatedAtText.setText(getUpDateString());
            this.updatedAtText.setVisibility(View.GONE);
            this.refreshImage.setMinimumHeight(50);
            // Recorded before any setPadding call so it is the layout's own top padding.
            this.headerPaddingTop = this.headerView.getPaddingTop();
            this.refreshState = 7;
            addHeaderView(this.headerView);
            // The overridden setOnScrollListener is empty, so registering through super is the
            // only way the list's scroll callbacks reach this class.
            super.setOnScrollListener(this);
            // Measuring before any layout pass makes headerHeight available right away instead of
            // zero.
            measureView(this.headerView);
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
    }

    private void updateHeaderPadding(int startY, int currentY) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(startY), Integer.valueOf(currentY)}, this,
                changeQuickRedirect, false, 18695, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            int distance = currentY - startY;
            this.pullDistance = distance;
            // Only downward drags move the header, and only while the top row (or the one after
            // it) is visible.
            if (distance > 0 && this.firstVisibleIndex <= 1) {
                // The drag is damped by 2.3 after subtracting the header height; with headerHeight
                // 100, a 330 px drag gives (330 - 100) / 2.3 = 100 px of top padding, a 100 px
                // drag gives 0, and shorter drags give negative padding that keeps part of the
                // header hidden. The cast truncates toward zero.
                int paddingTop = (int) ((distance - this.headerHeight) / 2.3d);
                this.headerView.setPadding(this.headerView.getPaddingLeft(), paddingTop,
                        this.headerView.getPaddingRight(), this.headerView.getPaddingBottom());
            }
        }
    }

    private void measureView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18699,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Width is taken from a zero, unspecified parent spec; only the measured height is
            // read afterwards.
            int childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
            int height = layoutParams.height;
            // A positive height in the params is used exactly; otherwise the height is unspecified
            // so the view reports its natural height.
            view.measure(childMeasureSpec,
                    height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    private void resetHeader() {
        if (!PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 18696, new Class[0],
                        Void.TYPE).isSupported && this.refreshState != 7) {
            this.refreshState = 7;
            resetHeaderPadding();
            this.refreshText.setText(com.fennevex.R.string.pull_to_refresh_pull_label);
            SkinManager.getInstance().setImageResource(this.refreshImage,
                    com.evtanix.ifind.android.R.drawable.pulltorefresh_white);
            // Clearing the animation drops the fill-after rotation so the arrow is upright when
            // shown again by setHeaderHide.
            this.refreshImage.clearAnimation();
            this.refreshImage.setVisibility(View.GONE);
            this.refreshProgress.setVisibility(View.GONE);
        }
    }

    private void resetHeaderPadding() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18701, new Class[0],
                Void.TYPE).isSupported) {
            this.headerView.setPadding(this.headerView.getPaddingLeft(), this.headerPaddingTop,
                    this.headerView.getPaddingRight(), this.headerView.getPaddingBottom());
        }
    }

    public String getSelfStockCodeStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                18707, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds a comma-separated list of the self-stock codes in sorted order, with no trailing
        // comma; for example {"600000", "000001"} gives "000001,600000". A null or empty array
        // gives "".
        String[] codes = MiddlewareProxy.getSelfStockCodes();
        StringBuffer stringBuffer = new StringBuffer();
        if (codes != null) {
            // Arrays.sort reorders the array returned by getSelfStockCodes in place.
            Arrays.sort(codes);
            for (int i = 0; i < codes.length; i++) {
                if (i == codes.length - 1) {
                    stringBuffer.append(codes[i]);
                } else {
                    stringBuffer.append(codes[i] + ",");
                }
            }
        }
        return stringBuffer.toString();
    }

    public String getUpDateString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                18710, new Class[0], String.class);
        // A fixed prefix followed by the current local time as month-day and 24-hour
        // hours:minutes.
        return proxy.isSupported ? (String) proxy.result :
                "\u66f4\u65b0\u4e8e\uff1a" + new SimpleDateFormat("MM-dd HH:mm").format(
                        new Date());
    }

    @Override
    public void handleResult(StuffBaseNewsStruct stuffBaseNewsStruct) {
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18690,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            initHeader(context);
        }
    }

    public boolean isNeedHideHeader() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                18709, new Class[0], Boolean.TYPE);
        // True only while the header row is at the top, its bottom edge is below the list's top
        // (so some of it shows), and no refresh is running.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.firstVisibleIndex == 0 && this.headerView.getBottom() > 0 && this.refreshState != 9;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18692, new Class[0],
                Void.TYPE).isSupported) {
            // Any exception from the superclass detach is printed rather than thrown.
            try {
                super.onDetachedFromWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18704, new Class[0],
                Void.TYPE).isSupported) {
            // The listener, if any, is told first, then the data request goes out for the
            // inherited newsUrl.
            OnRefreshListener onRefreshListener = this.onRefreshListener;
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            requestRefresh(this.newsUrl);
        }
    }

    public void onRefreshComplete(CharSequence charSequence) {
        if (!PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 18702,
                new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            // A null label hides the "updated at" text; see setLastUpdated.
            setLastUpdated(charSequence);
            onRefreshComplete();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!PatchProxy
                .proxy(new Object[]{absListView, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount),
                                Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 18697,
                        new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                        Void.TYPE).isSupported) {
            // Stored on every scroll so touch handling knows whether the header row is at the top.
            this.firstVisibleIndex = firstVisibleItem;
            int state = this.scrollState;
            // While no fling or refresh runs, crossing the header height at the top switches
            // between pull and release. The state checks make each arrow animation start once per
            // crossing.
            if (state != AbsListView.OnScrollListener.SCROLL_STATE_FLING && this.refreshState != 9) {
                if (firstVisibleItem == 0) {
                    if (this.headerView.getBottom() > this.headerHeight && this.refreshState != 8) {
                        this.refreshText.setText(com.fennevex.R.string.pull_to_refresh_release_label);
                        this.refreshImage.clearAnimation();
                        this.refreshImage.startAnimation(this.flipAnimation);
                        this.refreshState = 8;
                    }
                    if (this.headerView.getBottom() < this.headerHeight && this.refreshState != 7) {
                        this.refreshText.setText(com.fennevex.R.string.pull_to_refresh_pull_label);
                        this.refreshImage.clearAnimation();
                        this.refreshImage.startAnimation(this.reverseFlipAnimation);
                        this.refreshState = 7;
                        return;
                    }
                    return;
                }
                return;
            }
            // A fling that reaches the top while not refreshing hides the header, so it does not
            // stay half pulled out.
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING && firstVisibleItem == 0 && this.refreshState != 9) {
                setHeaderHide();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 18694,
                        new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // IndexOutOfBoundsException from the child scan is printed and ignored; in every case the
        // event still goes to super.onTouchEvent so normal list scrolling keeps working.
        try {
            this.listHeight = getHeight();
            int action = motionEvent.getAction();
            // Every other action value, such as ACTION_CANCEL, falls into the first branch and can
            // still start a refresh.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_MOVE) {
                        // A fully exposed header starts a refresh; a partly exposed one (bottom
                        // between 0 and headerHeight) is hidden.
                        if (this.firstVisibleIndex == 0 && this.refreshState != 9) {
                            if (this.headerView.getBottom() >= this.headerHeight) {
                                this.refreshState = 9;
                                prepareForRefresh();
                                onRefresh();
                            }
                            if (this.headerView.getBottom() < this.headerHeight && this.headerView.getBottom() > 0) {
                                setHeaderHide();
                            }
                        }
                    } else {
                        int y = (int) motionEvent.getY();
                        this.touchMoveY = y;
                        // Each move recomputes the header padding from the original down position,
                        // not from the previous move.
                        updateHeaderPadding(this.touchDownY, y);
                    }
                } else {
                    this.touchUpY = (int) motionEvent.getY();
                    // Turns the vertical scrollbar back on after each lift if it was off.
                    if (!isVerticalScrollBarEnabled()) {
                        setVerticalScrollBarEnabled(true);
                    }
                    // For a list too short to fill the view, the decision uses the stored drag;
                    // with headerHeight 100, a 150 px drag in state 8 starts a refresh, while an
                    // 80 px drag resets and hides the header. State 8 is only set by onScroll once
                    // the header's bottom passes headerHeight.
                    if (!this.contentFillsList) {
                        int distance = this.pullDistance;
                        if (distance > this.headerHeight && this.refreshState == 8) {
                            this.refreshState = 9;
                            prepareForRefresh();
                            onRefresh();
                        } else {
                            resetHeader();
                            setHeaderHide();
                        }
                    } else if (getFirstVisiblePosition() == 0 && this.refreshState != 9) {
                        if (this.headerView.getBottom() >= this.headerHeight && this.refreshState != 9) {
                            this.refreshState = 9;
                            prepareForRefresh();
                            onRefresh();
                        } else if (this.headerView.getBottom() < this.headerHeight || this.headerView.getTop() < 0) {
                            resetHeader();
                            setSelection(1);
                        }
                    }
                }
            } else {
                // The running total is cleared so each gesture measures the children afresh.
                this.totalChildHeight = 0;
                this.touchDownY = (int) motionEvent.getY();
                // The header is made visible at the start of every gesture, so it can be pulled
                // even if it was gone.
                this.headerView.setVisibility(View.VISIBLE);
                // Sum child heights until they fill the list
                int index = 0;
                // getChildAt indexes the attached child views, and the header counts as one when
                // attached; past the last attached child it gives null, which adds nothing. The
                // scan stops once the total reaches listHeight or every item index has been
                // checked.
                while (true) {
                    if (index < getCount()) {
                        if (getChildAt(index) != null) {
                            this.totalChildHeight += getChildAt(index).getHeight();
                        }
                        if (this.totalChildHeight >= this.listHeight) {
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
                // With listHeight 1000 and 300 px children, four children reach 1200, so
                // contentFillsList is true; a list with only two such children totals 600 and is
                // false.
                if (this.totalChildHeight < this.listHeight) {
                    this.contentFillsList = false;
                } else {
                    this.contentFillsList = true;
                }
                Log.debug("PullToRefreshListView", "" + this.contentFillsList);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(motionEvent);
    }

    public void prepareForRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18700, new Class[0],
                Void.TYPE).isSupported) {
            // The original padding keeps the header at its natural height in view while the
            // refresh runs.
            resetHeaderPadding();
            this.refreshImage.setVisibility(View.GONE);
            // Removing the drawable leaves only the progress bar visible until setHeaderHide or
            // resetHeader sets the arrow again.
            this.refreshImage.setImageDrawable(null);
            this.refreshProgress.setVisibility(View.VISIBLE);
            this.refreshText.setText(com.fennevex.R.string.pull_to_refresh_refreshing_label);
            // Also set by every caller before this call, so the state is 9 on either path.
            this.refreshState = 9;
        }
    }

    public void requestRefresh(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18706,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            // The URL is logged before the request.
            Log.debug("PullToRefreshListView", str);
            // The processor is created on first use and reused for every later request.
            if (this.newsProcessor == null) {
                this.newsProcessor = new NewsDataZiXunProcessor();
            }
            // informationUtils is inherited; the request goes through it with this view's
            // processor.
            this.informationUtils.requestByPolicy(str, this.newsProcessor, null, null, true);
        }
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (!PatchProxy.proxy(new Object[]{listAdapter}, this, changeQuickRedirect, false, 18689,
                new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            // Delegates unchanged to the superclass when no proxy result applies.
            super.setAdapter(listAdapter);
        }
    }

    public void setHeaderHide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18708, new Class[0],
                Void.TYPE).isSupported) {
            // A top padding of -headerHeight lifts the header above the list by its full height;
            // with headerHeight 100 the padding becomes -100. Bottom padding is set to 0.
            this.headerView.setPadding(this.headerView.getPaddingLeft(), -this.headerHeight,
                    this.headerView.getPaddingRight(), 0);
            this.refreshProgress.setVisibility(View.GONE);
            // The arrow is shown again and the labels return to their pull-state text, ready for
            // the next pull.
            this.refreshImage.setVisibility(View.VISIBLE);
            this.refreshText.setText(com.fennevex.R.string.pull_to_refresh_pull_label);
            this.updatedAtText.setVisibility(View.VISIBLE);
        }
    }

    public void setLastUpdated(CharSequence charSequence) {
        if (!PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 18693,
                new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            // Non-null text is shown; null hides the label instead of showing an empty one.
            if (charSequence != null) {
                this.updatedAtText.setVisibility(View.VISIBLE);
                this.updatedAtText.setText(charSequence);
                return;
            }
            this.updatedAtText.setVisibility(View.GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Only one listener is kept; a new one replaces the old, and null is allowed because
        // callers check for it.
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void statusChanged(int status) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false,
                18698, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.statusChanged(status);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    }

    public void onRefreshComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18703, new Class[0],
                Void.TYPE).isSupported) {
            // Returns the state to 7 unless it is already there.
            resetHeader();
            // Only when some of the header still shows are the rows redrawn and the header tucked
            // away.
            if (this.headerView.getBottom() > 0) {
                invalidateViews();
                setHeaderHide();
            }
        }
    }

    /**
     * Same as onRefresh() but requests the given URL instead of newsUrl.
     */
    public void onRefresh(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18705,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            OnRefreshListener onRefreshListener = this.onRefreshListener;
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            requestRefresh(str);
        }
    }

    @Override
    public String getClassName() {
        // Always returns the fixed name "NewsGroup".
        return "NewsGroup";
    }

    /**
     * Notified at the start of each refresh, before the data request is sent.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
