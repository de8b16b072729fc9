/*
 * Implements pull-to-refresh and pull-up-to-load-more around a ScrollOverListView: an inflated
 * header is stacked above the list, and an inflated footer is attached to the list as a footer
 * view. The list reports drags past its top or bottom, and touch events, through the
 * OnScrollOverListener callbacks. Those callbacks grow the header or footer container by half of
 * each reported delta. On release, a timer animates the header back to zero or down to
 * defaultHeaderHeight; reaching the default height sends MSG_REFRESHING, which calls onRefresh,
 * while a released footer either calls onLoadMore or collapses. The caller ends a cycle with
 * notifyDidRefresh, notifyDidLoad or notifyDidMore, which queue messages so view changes run on
 * headerHandler's thread.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.ScrollOverListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 此类不再维护
 */
@Deprecated
public class PullDownView extends LinearLayout implements ScrollOverListView.OnScrollOverListener {
    /**
     * Callbacks fired when work begins: onRefresh from the MSG_REFRESHING handler, onLoadMore from
     * onMotionUp; headerLoading or footerLoading stays true, and list dragging stays off, until
     * the matching notify call.
     */
    public interface OnPullDownListener {
        /**
         * 刷新方法
         */
        void onRefresh();

        /**
         * 加载更多方法
         */
        void onLoadMore();
    }
    /**
     * Receives this view's own onOverScrolled arguments, forwarded unchanged to each registered
     * listener in registration order.
     */
    public interface OnOverScrollListener {
        void onBrowserOverScrolled(int deltaX, int deltaY, boolean Xover, boolean Yover);
    }

    private static final String TAG = "PullDownView";

    /**
     * Pixels the header shrinks per timer tick and also the tick period in milliseconds, so a
     * released header moves about 1 px per ms.
     */
    private static final int SCROLL_STEP = 10;
    /**
     * Minimum raw vertical distance in pixels from the touch-down point before onMotionMove
     * changes the header; shorter moves are consumed with no effect.
     */
    private static final int DRAG_SLOP = 50;

    /**
     * Month-day hour:minute stamp shown after the last-update label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * When true, releasing with a visible footer starts a load-more; when false, release collapses
     * the footer instead. Set only through enableAutoFetchMore.
     */
    private boolean autoFetchMore;
    private boolean pullDownEnabled = true;//下拉刷新，默认开
    private boolean pullUpEnabled = true; //上拉刷新，默认开



    /**
     * Message codes handled by headerHandler; notify calls and timer tasks use them so view
     * changes happen on the handler's thread.
     */
    private static final int MSG_LOAD_FINISHED = 1;
    private static final int MSG_REFRESHING = 2;
    private static final int MSG_REFRESH_FINISHED = 3;
    private static final int MSG_HEADER_UPDATE = 4;
    private static final int MSG_FOOTER_RESET = 5;

    /**
     * Arrow state driven by updateArrowState; STATE_RELEASE means the header has reached
     * defaultHeaderHeight and a release will refresh.
     */
    private int headerState = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;

    /**
     * Raw screen Y at touch-down, the origin for the DRAG_SLOP check in onMotionMove.
     */
    private float touchStartY;
    /**
     * True between touch-down and touch-up; a running header timer task stops on its next tick
     * once this becomes true.
     */
    private boolean touching;

    private Handler handler = new Handler();
    /**
     * Pixel height at which a pull arms a refresh and at which the header rests while refreshing;
     * init rescales it on screens denser than 2.0.
     */
    private int defaultHeaderHeight = 105;
    private int defaultFooterHeight = 96;
    /**
     * Null when no edge drag is in progress, true during a top pull-down, false during a bottom
     * pull-up; cleared in onMotionUp's footer path.
     */
    private Boolean scrollingDown = null;
    private String footText = "上拉加载更多";
    /**
     * TextView footer that replaces footerView once addNoMoreText is called; null while the normal
     * footer is in use.
     */
    public View noMoreView = null;

    private List<OnOverScrollListener> overScrollListeners;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,  attrs);
    }

    public PullDownView(Context context) {
        super(context);
        init(context, null);
    }

    //是否支持footerView
    private boolean footerable = true;

    /**
     * Reads footerable, inflates header and footer, builds the list and leaves header and footer
     * collapsed with dragging enabled. The header must be added and headerParams set before any
     * setHeaderHeight call.
     */
    private void init(Context context, AttributeSet attrs) {

        // footerable defaults to true, including for the code-only constructor, which passes null
        // attrs.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AndroidPullDown);
        footerable = t.getBoolean(R.styleable.AndroidPullDown_footerable, true);
        t.recycle();

        // 设置本listview的属性为垂直
        this.setOrientation(VERTICAL);

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        final float density = getResources().getDisplayMetrics().density;
        // Example: at density 3.0 the header becomes (105/2)*3 = 52*3 = 156 px and the footer 48*3
        // = 144 px, using integer halving; at density 2.0 or below the raw 105 and 96 stay.
        if (density > 2.0) {
            this.defaultHeaderHeight = (int) ((this.defaultHeaderHeight / 2) * density);
            this.defaultFooterHeight = (int) ((this.defaultFooterHeight / 2) * density);
        }

        //header
        headerView = LayoutInflater.from(context).inflate(
                R.layout.pulldown_header, null);

        headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the header above the list in this vertical layout; its height is then
        // changed only through headerParams.
        addView(headerView, 0, headerParams);

        statusText = ((TextView) headerView.findViewById(R.id.pulldown_header_text));
        arrowImage = ((ImageView) headerView.findViewById(R.id.pulldown_header_arrow));
        headerLoadingView = headerView.findViewById(R.id.pulldown_header_loading);
        dateText = ((TextView) headerView.findViewById(R.id.pulldown_header_date));

        // Rotates the arrow 0 to 180 degrees about its center over 250 ms; fillAfter keeps it
        // flipped until flipToPull plays.
        flipToRelease = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipToRelease.setInterpolator(new LinearInterpolator());
        flipToRelease.setDuration(250L);
        flipToRelease.setFillAfter(true);
        flipToPull = new RotateAnimation(180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipToPull.setInterpolator(new LinearInterpolator());
        flipToPull.setDuration(250L);
        flipToPull.setFillAfter(true);


        //footer
        footerView = LayoutInflater.from(context).inflate(R.layout.istrategy_pulldown_footer, null);
        footerContainer = footerView.findViewById(R.id.pulldown_footer_container);
        footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
        footerLoadingView = footerView.findViewById(R.id.pulldown_footer_loading);
        // setFooterHeight casts the container's params to LinearLayout.LayoutParams, so the
        // inflated container must sit inside a LinearLayout.
        setFooterHeight(0);

        // setOnScrollOverListener(this) routes the list's edge drags and touch events to the
        // callbacks further down.
        listView = new ScrollOverListView(context);
        listView.setOnScrollOverListener(this);
        listView.setCacheColorHint(0);

        // The platform overscroll effect is off, so edge drags show only as header or footer
        // growth.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // No-op default, so onRefresh and onLoadMore calls made before setOnPullDownListener do
        // nothing instead of failing.
        this.pullDownListener = new OnPullDownListener() {
            public void onRefresh() {
            }

            public void onLoadMore() {

            }
        };

        // The steps below apply the MSG_REFRESH_FINISHED and MSG_FOOTER_RESET view changes
        // directly: header at 0, arrow visible, date stamped, footer attached when footerable. The
        // last setFooterHeight(0) overrides the default height set while autoFetchMore is false.
        setHeaderHeight(headerHeight);

        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        headerLoadingView.setVisibility(View.VISIBLE);
        statusText.setText("正在刷新");
        listView.SetCanDrag(false);
        headerLoading = false;
        headerState = STATE_NORMAL;
        arrowImage.setVisibility(View.VISIBLE);
        headerLoadingView.setVisibility(View.GONE);
        statusText.setText("释放立即更新");
        dateText.setText("最后更新：" + dateFormat.format(new Date(System.currentTimeMillis())));
        setHeaderHeight(0);
        if (footerable) {
            ensureFooterAdded();
        }

        listView.SetCanDrag(true);

        footerLoading = false;
        footerLoadingView.setVisibility(View.GONE);
        listView.SetCanDrag(true);

        setFooterHeight(0);

        if (!autoFetchMore) {
            setFooterHeight(defaultFooterHeight);
        }

        headerLoading = false;
        headerState = STATE_NORMAL;
        arrowImage.setVisibility(View.VISIBLE);
        headerLoadingView.setVisibility(View.GONE);
        statusText.setText("释放立即更新");
        dateText.setText("最后更新：" + dateFormat.format(new Date(System.currentTimeMillis())));
        setHeaderHeight(0);
        if (footerable) {
            ensureFooterAdded();
        }

        listView.SetCanDrag(true);
        setFooterHeight(0);
    }

    private int headerHeight;
    private int footerHeight;
    private View headerView;
    private View footerView;
    private View footerContainer;
    private LayoutParams headerParams;
    private boolean headerLoading;
    private TextView dateText;
    private ImageView arrowImage;
    private TextView statusText;
    private View headerLoadingView;
    private RotateAnimation flipToRelease;
    private RotateAnimation flipToPull;

    private boolean footerLoading;
    private TextView footerText;
    private View footerLoadingView;

    private ScrollOverListView listView;
    private OnPullDownListener pullDownListener;

    /**
     * Created during field initialization, so it binds to the looper of the constructing thread;
     * every header and footer change queued by notify calls and timer tasks runs there.
     */
    private Handler headerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Restores the header labels, hides the spinner and stamps the time; headerLoading
                // and list dragging are left as they are.
                case MSG_LOAD_FINISHED:// 成功
                    headerParams.height = 0;
                    headerLoadingView.setVisibility(View.GONE);
                    statusText.setText("释放立即更新");
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText("最后更新：" + dateFormat.format(new Date(System.currentTimeMillis())));
                    arrowImage.setVisibility(View.VISIBLE);
                    if (footerable) {
                        ensureFooterAdded();
                    }
                    break;
                // Sent once per refresh by ShowHeaderViewTask when the header settles; swaps the
                // arrow for the spinner, calls onRefresh and blocks dragging until
                // MSG_REFRESH_FINISHED.
                case MSG_REFRESHING:// 正在刷新
                    arrowImage.clearAnimation();
                    arrowImage.setVisibility(View.INVISIBLE);
                    headerLoadingView.setVisibility(View.VISIBLE);
                    statusText.setText("正在刷新");
                    pullDownListener.onRefresh();
                    listView.SetCanDrag(false);
                    break;
                // Clears headerLoading so the next pull can refresh again, collapses the header
                // and re-enables dragging.
                case MSG_REFRESH_FINISHED:
                    headerLoading = false;
                    headerState = STATE_NORMAL;
                    arrowImage.setVisibility(View.VISIBLE);
                    headerLoadingView.setVisibility(View.GONE);
                    statusText.setText("释放立即更新");
                    dateText.setText("最后更新：" + dateFormat.format(new Date(System.currentTimeMillis())));
                    setHeaderHeight(0);
                    if (footerable) {
                        ensureFooterAdded();
                    }
                    listView.SetCanDrag(true);
                    break;
                // The timer tasks change only the headerHeight field; this message pushes that
                // value into the layout.
                case MSG_HEADER_UPDATE:
                    // header动画
                    setHeaderHeight(headerHeight);
                    break;
                // With autoFetchMore false, the footer is re-shown at default height:
                // setFooterHeight(0), then setFooterHeight(96) with the unscaled default.
                case MSG_FOOTER_RESET:
                    footerLoading = false;
                    footerLoadingView.setVisibility(View.GONE);
                    listView.SetCanDrag(true);
                    setFooterHeight(0);

                    if (!autoFetchMore) {
                        setFooterHeight(defaultFooterHeight);
                    }
                    break;
            }
        }
    };

    /**
     * 扩展header高度
     */
    private void setHeaderHeight(int paramInt) {
        // Negative heights are ignored and the previous height stays; otherwise headerHeight and
        // headerParams are kept equal here.
        if (paramInt < 0)
            return;
        headerHeight = paramInt;
        headerParams.height = paramInt;
        headerView.setLayoutParams(headerParams);
    }

    /**
     * 设置箭头的旋转状态
     */
    private void updateArrowState() {
        // Only transitions animate. With default 105, a header of 110 moves to STATE_RELEASE and
        // flips the arrow; falling back to 90 moves to STATE_PULL and flips it back. A header
        // still in STATE_NORMAL below 105 keeps its label.
        if (headerParams.height >= defaultHeaderHeight) {
            if (headerState == STATE_RELEASE)
                return;
            headerState = STATE_RELEASE;
            statusText.setText("释放立即更新");
            arrowImage.startAnimation(flipToRelease);
        } else if (headerState != STATE_PULL && headerState != STATE_NORMAL) {
            headerState = STATE_PULL;
            statusText.setText("下拉可以刷新");
            arrowImage.startAnimation(flipToPull);
        }
    }

    /**
     * listview 是否下载刷新或者加载更多
     */
    public boolean IsLoading() {
        // True from the moment ShowHeaderViewTask starts a refresh until MSG_REFRESH_FINISHED, or
        // from a load-more release until MSG_FOOTER_RESET.
        return headerLoading || footerLoading;
    }

    public void Reset() {
        // Posted to handler, so it runs on the constructing thread's looper. setFooterTextView("")
        // clears the label, shows the footer at default height and scrolls to the top; auto fetch
        // is then enabled with bottom position 0.
        handler.post(new Runnable() {
            public void run() {
                setFooterTextView("");
                enableAutoFetchMore(true, 0);
                footerLoadingView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 添加备注文字
     */
    public void addNoMoreText(String text) {
        // The first call replaces footerView with a new centered TextView; later calls only change
        // that TextView's text.
        if (noMoreView == null) {
            if (listView != null) {
                listView.removeFooterView(footerView);
                TextView footerText = new TextView(getContext());
                footerText.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                footerText.setGravity(Gravity.CENTER);
                footerText.setPadding(5, 5, 5, 5);
                // The color is read from SkinManager once, when the TextView is created.
                footerText.setTextColor(SkinManager.getInstance().getColor(R.color.list_nomore_textcolor));
                footerText.setText(text);
                noMoreView = footerText;
                listView.addFooterView(noMoreView);
            }
        } else {
            ((TextView) noMoreView).setText(text);
        }
    }

    /**
     * Null is ignored; the listener list is created on the first registration.
     */
    public void addOnOverScrollListener(OnOverScrollListener listener) {
        if (listener == null) {
            return;
        }
        if (overScrollListeners == null) {
            overScrollListeners = new ArrayList<OnOverScrollListener>();
        }
        // The list belongs to this view; duplicates are kept, and each one stays referenced until
        // removed.
        overScrollListeners.add(listener);
    }

    /**
     * 移除无更多数据提示，恢复footview
     */
    public void designFootView() {
        // Swaps noMoreView back out for footerView; does nothing while no note is shown.
        if (this.noMoreView != null) {
            listView.removeFooterView(noMoreView);
            noMoreView = null;
            listView.addFooterView(footerView);
        }
    }

    /**
     * 当处于加载状态的时候是否允许松手加载
     * 这里会多处管理footer状态
     */
    public void enableAutoFetchMore(boolean enable, int moreItemCount) {
        // moreItemCount reaches the list only when enabling; disabling restores footText and hides
        // the spinner. autoFetchMore is updated in both cases.
        if (enable) {
            this.listView.setBottomPosition(moreItemCount);
        } else {
            footerText.setText(footText);
            footerLoadingView.setVisibility(View.GONE);
        }
        this.autoFetchMore = enable;
    }

    /**
     * Only child visibility changes here; the footer container's height is untouched.
     */
    public void enableFooterView(boolean enable) {
        // The text follows the value passed; the spinner is shown only while a load is running.
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerLoadingView.setVisibility(enable && footerLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * 使下拉刷新可用或者不可用。
     */
    public void enablePullDownToRefresh(boolean enable) {
        // Checked at the start of onListViewTopAndPullDown; a refresh already running is not
        // stopped.
        pullDownEnabled = enable;
    }

    /**
     * 使上拉刷新可用或者不可用。
     */
    public void enablePullUpToLoad(boolean enable) {
        pullUpEnabled = enable;
    }

    public int getDefaultHeaderHeight() {
        return defaultHeaderHeight;
    }

    /**
     * 下拉底部状态栏高度
     */
    public int getFooterHeight() {
        // Reads the container's params, which setFooterHeight keeps equal to footerHeight.
        LinearLayout.LayoutParams localLayoutParams = (LayoutParams) this.footerContainer
                .getLayoutParams();
        int i = localLayoutParams.height;
        return i;
    }

    public ListView getListView() {
        return this.listView;
    }

    /**
     * Example: first visible 0, last visible 10, one footer gives a region of 10; a count of 21
     * gives 20 items, and 10 < 20 returns true, meaning the items run past the visible area.
     */
    public boolean isFillScreenItem() {
        int firstVisiblePos = listView.getFirstVisiblePosition();
        int viewRegion = (listView.getLastVisiblePosition() - listView.getFooterViewsCount())
                - firstVisiblePos + 1;
        int itemCount = listView.getCount() - listView.getFooterViewsCount();

        if (viewRegion < itemCount) {
            return true;
        }
        return false;
    }

    /**
     * Can be called from any thread with a looper-independent send; the work runs later on
     * headerHandler's thread.
     */
    public void notifyDidLoad() {
        headerHandler.sendEmptyMessage(MSG_LOAD_FINISHED);
    }

    public void notifyDidMore() {
        headerHandler.sendEmptyMessage(MSG_FOOTER_RESET);
    }

    public void notifyDidRefresh() {
        headerHandler.sendEmptyMessage(MSG_REFRESH_FINISHED);
    }

    /**
     * Grows the footer by half the delta, rounded up: a delta of -7 adds ceil(3.5) = 4 px. Refused
     * when pull-up is disabled, a load is running, or the footer is already at default height.
     */
    public boolean onListViewBottomAndPullUp(int delta) {

        if (!pullUpEnabled) {
            return false;
        }
        // Growth stops once the container reaches the default, but one step can pass it: 94 + 4 =
        // 98 with a default of 96.
        if (footerLoading || footerContainer.getLayoutParams().height >= defaultFooterHeight) {
            return false;
        }
        scrollingDown = new Boolean(false);
        int step = (int) Math.ceil(Math.abs(delta) / 2.0);
        if (footerHeight >= 0) {
            footerHeight += step;
            setFooterHeight(footerHeight);
        }
        return true;
    }

    /**
     * Grows the header by half the delta, rounded up (9 gives 5), then updates the arrow. Refused
     * while refreshing, when pull-down is disabled, or when the list holds no items besides
     * footers.
     */
    public boolean onListViewTopAndPullDown(int delta) {

        if (!pullDownEnabled) {
            return false;
        }
        // Set before the loading and empty-list checks, so a refused pull still marks the drag as
        // downward.
        scrollingDown = new Boolean(true);
        if (headerLoading || (listView.getCount() - listView.getFooterViewsCount()) == 0) {
            return false;
        }
        int step = (int) Math.ceil(Math.abs(delta) / 2.0);

        if (headerHeight >= 0) {
            headerHeight += step;
            setHeaderHeight(headerHeight);
            updateArrowState();
        }
        // scrollingDown is true at this point, so the list's scroll lock turns on whenever
        // headerHeight is non-negative.
        if (listView != null) {
            if (headerHeight < 0 || scrollingDown == null || !scrollingDown) {
                listView.setScrollLock(false);
            } else {
                listView.setScrollLock(true);
            }
        }
        return true;
    }

    /**
     * Marks a touch in progress, which stops a running header task on its next tick, and records
     * the slop origin; returning false leaves the event to the list.
     */
    public boolean onMotionDown(MotionEvent paramMotionEvent) {
        touching = true;
        headerLocked = false;
        touchStartY = paramMotionEvent.getRawY();
        return false;
    }

    /**
     * Cleared on touch-down and when the header collapses in onMotionMove; while it is set,
     * onMotionMove consumes moves without acting.
     */
    private boolean headerLocked;

    /**
     * At most one animation runs: onMotionUp cancels the previous timer before creating a new one.
     */
    private Timer headerTimer;

    /**
     * Shrinks an open header as the finger moves back up. For example, a delta of -12 takes 6 px
     * off, so 40 becomes 34; reaching 0 or less clamps to 0 and resets the state. Moves within
     * DRAG_SLOP are consumed.
     */
    public boolean onMotionMove(MotionEvent paramMotionEvent, int delta) {
        if (headerLocked) {
            return true;
        }
        int step = (int) Math.ceil(Math.abs(delta) / 2.0);
        int adjustStep = (int) Math.abs(paramMotionEvent.getRawY() - touchStartY);

        //如果移动的距离不够就不处理。
        if (adjustStep < DRAG_SLOP)
            return true;

        //下拉刷新
        if (headerParams.height > 0 && delta < 0) {
            headerHeight -= step;
            if (headerHeight > 0) {
                setHeaderHeight(headerHeight);
                updateArrowState();
            } else {
                headerState = STATE_NORMAL;
                headerHeight = 0;
                setHeaderHeight(headerHeight);
                headerLocked = false;
            }
            return true;
        }

        return false;
    }

    public boolean onMotionUp(MotionEvent paramMotionEvent) {

        listView.setScrollLock(false);
        touching = false;

        //下拉刷新
        if (headerParams.height > 0) {
            // Example with default 105: a header of 150 gives 45, so ShowHeaderViewTask steps 140,
            // 130 … 110, then clamps 100 to 105 and refreshes; a header of 80 gives -25, so
            // HideHeaderViewTask steps it to 0.
            int threshold = headerHeight - defaultHeaderHeight;
            // A daemon timer steps the header every SCROLL_STEP (10) ms; each task cancels itself,
            // and every step runs through headerHandler on the thread that created it.
            if (headerTimer != null) {
                headerTimer.cancel();
            }
            headerTimer = new Timer(true);
            if (threshold < 0) {
                headerTimer.scheduleAtFixedRate(new HideHeaderViewTask(), 0,
                        SCROLL_STEP);
            } else {
                headerTimer.scheduleAtFixedRate(new ShowHeaderViewTask(), 0,
                        SCROLL_STEP);
            }
            // Returning here skips the footer handling and leaves scrollingDown unchanged.
            return true;
        }

        //上拉加载更多
        if (autoFetchMore && this.getFooterHeight() > 0) {
            footerLoading = true;
            this.footerText.setText(footText);
            this.footerLoadingView.setVisibility(View.VISIBLE);
            pullDownListener.onLoadMore();
            listView.SetCanDrag(false);
        } else if (!autoFetchMore && this.getFooterHeight() > 0) {
            this.footerLoadingView.setVisibility(View.GONE);
            this.setFooterHeight(0);
        }
        scrollingDown = null;
        return false;
    }

    // Each timer tick is posted to headerHandler and runs step there; once finish has run, ticks
    // already posted do nothing.
    abstract class HeaderStepTask extends TimerTask {
        /**
         * Read and written only on headerHandler's thread, because run only posts and step calls
         * finish.
         */
        private boolean finished;

        public void run() {
            headerHandler.post(new Runnable() {
                public void run() {
                    if (!finished) {
                        step();
                    }
                }
            });
        }

        abstract void step();

        /**
         * cancel stops further timer ticks; the flag also turns runnables already queued into
         * no-ops.
         */
        void finish() {
            finished = true;
            this.cancel();
        }
    }

    // hander当用户释放时候，视图隐藏
    public class HideHeaderViewTask extends HeaderStepTask {
        HideHeaderViewTask() {
        }

        /**
         * A new touch aborts the animation and leaves the header where it is. Otherwise each tick
         * removes 10 px: 35, 25, 15, 5, then it clamps to 0 and the task ends.
         */
        void step() {
            if (touching) {
                finish();
                return;
            }
            headerHeight -= SCROLL_STEP;
            if (headerHeight > 0) {
                headerHandler.sendEmptyMessage(MSG_HEADER_UPDATE);
            } else {
                headerHeight = 0;
                headerHandler.sendEmptyMessage(MSG_HEADER_UPDATE);
                finish();
            }
        }
    }

    // 用户释放时header回到默认高度并开始刷新
    public class ShowHeaderViewTask extends HeaderStepTask {
        ShowHeaderViewTask() {
        }

        /**
         * The headerLoading guard lets MSG_REFRESHING go out only once per refresh, even if the
         * header is released again while loading.
         */
        void step() {
            if (touching) {
                finish();
                return;
            }
            headerHeight -= SCROLL_STEP;
            if (headerHeight > defaultHeaderHeight) {
                headerHandler.sendEmptyMessage(MSG_HEADER_UPDATE);
            } else {
                headerHeight = defaultHeaderHeight;
                headerHandler.sendEmptyMessage(MSG_HEADER_UPDATE);
                if (!headerLoading) {
                    headerLoading = true;
                    headerHandler.sendEmptyMessage(MSG_REFRESHING);
                }
                finish();
            }
        }
    }

    /**
     * footer未添加时将其添加到列表
     */
    private void ensureFooterAdded() {
        // noMoreView also counts as a footer, so nothing is added while the note is shown. Setting
        // the current adapter again makes the list rebuild with the new footer.
        if (this.listView.getFooterViewsCount() == 0) {
            this.listView.addFooterView(footerView);
            final ListAdapter adapter = this.listView.getAdapter();
            this.listView.setAdapter(adapter);
        }
    }

    /**
     * Reports overscroll of this layout itself, not of the inner list, to every registered
     * listener.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY,
            boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListeners == null) {
            return;
        }
        for (OnOverScrollListener l : overScrollListeners) {
            l.onBrowserOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a duplicate registration needs one
     * call per copy.
     */
    public void removeOnOverScrollListener(OnOverScrollListener listener) {
        if (listener == null) {
            return;
        }
        if (overScrollListeners == null) {
            return;
        }
        overScrollListeners.remove(listener);
    }

    /**
     * 移除无更多数据提示，恢复footview
     */
    public void resetFootView() {
        // Performs the same swap as designFootView.
        if (this.noMoreView != null) {
            listView.removeFooterView(noMoreView);
            noMoreView = null;
            listView.addFooterView(footerView);
        }
    }

    /**
     * Takes raw pixels with no density scaling; used from the next drag or release on.
     */
    public void setDefaultFooterHeight(int defaultFooterHeight) {
        this.defaultFooterHeight = defaultFooterHeight;
    }

    public void setDefaultHeaderHeight(int defaultHeaderHeight) {
        this.defaultHeaderHeight = defaultHeaderHeight;
    }

    /**
     * footText is also what onMotionUp and enableAutoFetchMore(false) put back on the footer.
     */
    public void setFootString(String footStr) {
        this.footText = footStr;
        this.footerText.setText(footStr);
    }

    /**
     * Besides setting the label, this expands the footer to default height and scrolls the list to
     * its first item.
     */
    public void setFooterTextView(final String text) {
        footText = text;
        if (this.footerText != null) {
            this.footerText.setText(footText);
            setFooterHeight(defaultFooterHeight);
            this.listView.setSelection(0);
        }
    }

    /**
     * 下拉底部状态栏高度
     */
    private void setFooterHeight(final int paramInt) {
        // Negative heights are ignored; footerHeight and the container params are updated
        // together.
        if (paramInt < 0) {
            return;
        }
        footerHeight = paramInt;
        LinearLayout.LayoutParams localLayoutParams = (LayoutParams) this.footerContainer
                .getLayoutParams();
        localLayoutParams.height = paramInt;
        this.footerContainer.setLayoutParams(localLayoutParams);
    }

    /**
     * Replaces the no-op default; passing null would make the next onRefresh or onLoadMore call
     * throw.
     */
    public void setOnPullDownListener(OnPullDownListener paramOnPullDownListener) {
        this.pullDownListener = paramOnPullDownListener;
    }

}
