/*
 * Shows a bar of rotating one-line notices for a stock and, on tap, a dialog that lists every
 * entry in full. show() takes an EQBasicStockInfo. When the instance differs from the stored one,
 * it hides the bar and posts a delayed MSG_REQUEST_DATA to DstxScrollHandler, which passes the
 * stock to the presenter. setScrollContent, setDialogContent and showDstx are the component
 * methods the presenter can call; it is built with this view. showDstx(true) expands the bar with
 * a height and alpha animation, and scrolling is scheduled once the animation ends. Tapping the
 * text or the icon turns dstxDataList into row maps, then sizes and shows a new DstxDialog.
 * isActive, set by show and cleared by stopScroll, gates all scrolling.
 */
package com.evtanix.android.biz_hangqing.dstx;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.IVoiceAssistantManager;
import com.tordabex.VoiceAssistantManager;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.dstx.data.FenshiDstxData;
import com.evtanix.android.biz_hangqing.dstx.data.SortByDate;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxComponent;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxPresenter;
import com.evtanix.android.biz_hangqing.dstx.present.FenshiDstxPresenter;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnDSTXShowOrCloseListener;
import com.evtanix.android.ui.Page;
import com.evtanix.android.view.VerticalScrollTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 个股资讯大事提醒控件
 */
public class FenShiDstxComponent extends RelativeLayout implements VerticalScrollTextView.OnItemClickListener, View.OnClickListener, IFenshiDstxComponent, DialogInterface.OnCancelListener {
    private static final String LOG_TAG = "dstx";

    /**
     * Passed to every PatchProxy.proxy guard in this class. Whenever the returned result reports
     * isSupported, the guarded method returns at once, using result.result for non-void methods,
     * and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay between show() for a new stock and the MSG_REQUEST_DATA that hands it to the
     * presenter. When the network is available, a second show within 400 ms first removes the
     * pending message, so only the last stock is requested.
     */
    private static final int REQUEST_DELAY_MS = 400;
    /**
     * 展开动画时长
     */
    private static final int ANIMATION_DURATION_MS = 200;
    /**
     * 滚动间隔时间
     */
    private static final int SCROLL_DELAY_MS = 2000;

    /**
     * Caps the dialog height in setDialog at this share of screen height; a 2000 px screen gives
     * at most 1200 px.
     */
    private static final double DIALOG_HEIGHT_RATIO = 0.6;

    /**
     * Keys of the per-row maps that setListView builds and ListViewAdapter.getView reads. Row 0
     * stores its date under KEY_CLOSE; every other row stores the literal "close", which is how
     * getView knows where to show the close icon.
     */
    private static final String KEY_TIME = "time";
    private static final String KEY_CLOSE = "close";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_BUTTON = "button";
    private static final String KEY_NO_BUTTON = "noButton";
    private static final String KEY_URL = "url";
    private static final String KEY_SHOW_ENTRANCE = "isShowEntrance";
    private static final String KEY_CATE = "cate";
    /**
     * A KEY_SHOW_ENTRANCE value equal to this string turns on the voice-assistant entrance in a
     * dialog row.
     */
    private static final String FLAG_TRUE_VALUE = "1";

    /**
     * Action codes for trackCbas, each selecting one event-path format.
     */
    private static final int ACTION_SHOW = 0;
    private static final int ACTION_CLOSE = 1;
    private static final int ACTION_DASHI_CLICK = 2;
    private static final int ACTION_CLOSE_DIALOG = 3;
    private static final int ACTION_VOICE_ENTRY = 4;

    /**
     * Also passed to setSelection in setListView, so it scrolls the dialog list to row 0.
     */
    private static final int ACTION_DEFAULT = ACTION_SHOW;

    /**
     * Message codes for DstxScrollHandler. MSG_SCROLL and MSG_RESUME_SCROLL both start scrolling
     * but are kept distinct. That lets show() remove only a pending resume while onAnimationEnd
     * removes only a pending scroll.
     */
    private static final int MSG_NONE = 0;
    private static final int MSG_SCROLL = 1;
    private static final int MSG_REQUEST_DATA = 2;
    private static final int MSG_RESUME_SCROLL = 3;

    /**
     * Sent as the param of trackCbas on close; trackCbas reads param only for ACTION_VOICE_ENTRY.
     */
    private static final int FLAG_VISIBLE = 1;

    private ImageView dashiIcon;
    private VerticalScrollTextView scrollTextView;
    private ImageView closeIcon;
    private View dividerView;
    /**
     * Inflated once with no parent and handed to each new DstxDialog as content. It must be
     * detached from the previous dialog first, because a view that already has a parent cannot be
     * added again.
     */
    private RelativeLayout dialogLayout;
    private ListView dialogListView;
    private DstxDialog dstxDialog;

    /**
     * The adapter holds the same listData list that setListView clears and refills before each
     * dialog.
     */
    private ListViewAdapter listAdapter;
    private List<HashMap<String, String>> listData;
    /**
     * Replaced by reference in setDialogContent. getCate indexes it with the scroll view's
     * position, so its order is expected to match scrollInfoList.
     */
    private List<FenshiDstxData> dstxDataList;
    /**
     * Created in initViews without a Looper argument, so it delivers on the thread that inflated
     * the view.
     */
    private DstxScrollHandler scrollHandler;
    private IFenshiDstxPresenter presenter;
    /**
     * Looked up by id in show(). View.findViewById also matches this view itself when the id is
     * its own. showDstx and hideHeadline dereference it, so show() must have found it first.
     */
    private FenShiDstxComponent headlineView;

    /**
     * Starts as an empty instance from initViews. show() compares against it by reference.
     */
    private EQBasicStockInfo stockInfo;
    private AnimatorSet animatorSet;

    /**
     * Set by show and cleared by stopScroll. While false, startScroll, the animated height updates
     * and the scroll scheduled after the animation all do nothing.
     */
    private boolean isActive;
    /**
     * Chooses the animation direction in startExpandAnimation and whether a scroll follows it. It
     * is true after showDstx(true) and false after the close icon.
     */
    private boolean isExpanded;
    private List<String> scrollInfoList;
    private OnDSTXShowOrCloseListener showOrCloseListener = null;

    /**
     * Every view field stays null until onFinishInflate runs initViews, so a component built in
     * code without XML inflation has none of its views bound.
     */
    public FenShiDstxComponent(Context context) {
        super(context);
    }

    public FenShiDstxComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        // Children exist only once inflation has finished, so the views are bound here after
        // super.onFinishInflate.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }


    /**
     * 初始化view
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The divider id comes from a different R class than the other views.
        dashiIcon = (ImageView) findViewById(R.id.iv_dstx_dashi);
        dividerView = findViewById(com.fennevex.R.id.divide);
        scrollTextView = (VerticalScrollTextView) findViewById(R.id.sv_dstx_content);
        closeIcon = (ImageView) findViewById(R.id.iv_dstx_close);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null root so the layout stays detached and can later become a dialog's
        // content.
        View listViewLayout = inflater.inflate(R.layout.component_stock_fenshi_dstx_listview, null);
        dialogLayout = listViewLayout.findViewById(R.id.relativeLayout_gg_fenshi_dstx_dialog);
        dialogListView = listViewLayout.findViewById(R.id.lv_gg_fenshi_dstx_dialog);
        // A fresh empty instance makes the first show() call, whatever stock it passes, take the
        // changed-stock branch.
        stockInfo = new EQBasicStockInfo();

        scrollHandler = new DstxScrollHandler();
        listAdapter = new ListViewAdapter();
        dialogListView.setAdapter(listAdapter);
        scrollInfoList = new ArrayList<>();
        dstxDataList = new ArrayList<>();
        listData = new ArrayList<>();
        animatorSet = new AnimatorSet();
        presenter = new FenshiDstxPresenter(this);
        // Needs dashiIcon, scrollTextView, closeIcon, dividerView and dialogLayout, so it must run
        // after they are looked up above.
        setDstxTheme();
        dashiIcon.setOnClickListener(this);
        scrollTextView.setOnItemClickListener(this);
        closeIcon.setOnClickListener(this);
        // Taps on the bar itself reach onClick, whose default branch ignores them.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3990, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Close icon path. isExpanded is cleared before startExpandAnimation, so the animation
        // collapses the height and its end listener schedules no scroll. trackCbas runs while the
        // scroll view still holds its items, before resetView clears them and dismisses any
        // dialog. Polling then restarts through the presenter.
        switch (view.getId()) {
            case R.id.iv_dstx_close:
                isExpanded = false;
                notifyShowOrClose(false);
                trackCbas(ACTION_CLOSE, FLAG_VISIBLE);
                startExpandAnimation();
                resetView();
                presenter.startPolling();

                break;
            // The dialog is rebuilt on each tap by setDialog, so it always reflects the current
            // dstxDataList.
            case R.id.iv_dstx_dashi:
                trackCbas(ACTION_DASHI_CLICK, 2);
                setDialog(dialogListView);
                dstxDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(int position, View v) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 3989, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        trackCbas(ACTION_DASHI_CLICK, 2);
        // isUsType returns false here, so the sort runs only in an override that returns true. The
        // sort reorders the list received from setDialogContent in place, before setListView
        // copies it into row maps.
        if (isUsType()) {
            Collections.sort(dstxDataList, new SortByDate());
        }
        setDialog(dialogListView);
        dstxDialog.show();
    }

    /**
     * Marks the component active and applies the background. It then either requests data for a
     * new stock or resumes scrolling for the same one.
     */
    public void show(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 3974, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        isActive = true;
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG));
        // Compares references, not contents. Passing the same instance again takes the resume
        // branch; a different instance of the same stock triggers a full reload.
        if (this.stockInfo != stockInfo) {
            // Clicks stay disabled from here until showDstx(true) re-enables them.
            setCilck(true);
            this.stockInfo = stockInfo;
            headlineView = (FenShiDstxComponent) findViewById(R.id.fenshi_headline_dstx);
            // When no headline view exists, stockInfo has already been replaced, so a later call
            // with the same instance takes the resume branch and no request is made.
            if (null == headlineView) {
                return;
            }
            hideHeadline();
            // Without network no request is posted, and the bar stays hidden by hideHeadline.
            if (CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
                // Removes every pending message, including scroll and resume, before posting the
                // delayed data request.
                scrollHandler.removeCallbacksAndMessages(null);
                Message message = scrollHandler.obtainMessage();
                message.what = MSG_REQUEST_DATA;
                scrollHandler.sendMessageDelayed(message, REQUEST_DELAY_MS);
            }
        } else {
            // 同一只股票，延时恢复滚动
            scrollHandler.removeMessages(MSG_RESUME_SCROLL);
            Message msg = scrollHandler.obtainMessage();
            msg.what = MSG_RESUME_SCROLL;
            scrollHandler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * Visible path: it re-enables clicks, sets isExpanded, notifies the listener, records the show
     * event, refreshes through the presenter and loads scrollInfoList into the scroll view. It
     * then makes headlineView visible and animates the height up. Hidden path: it hides and resets
     * the bar and notifies the listener, without touching isExpanded.
     */
    @Override
    public void showDstx(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(LOG_TAG, "showDstx: " + visible);
        if (visible) {
            setCilck(false);
            isExpanded = true;
            notifyShowOrClose(true);
            trackCbas(ACTION_SHOW, ACTION_SHOW);
            presenter.refreshView();
            // Uses scrollInfoList as it stands after presenter.refreshView returns.
            scrollTextView.setWithList(scrollInfoList);
            headlineView.setVisibility(VISIBLE);
            startExpandAnimation();
        } else {
            hideHeadline();
            notifyShowOrClose(false);
        }
    }

    /**
     * Hides headlineView, cancels any running expand or collapse, and clears the scroll view and
     * dialog. Callers must have found headlineView first.
     */
    private void hideHeadline() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headlineView.setVisibility(View.GONE);
        animatorSet.cancel();
        resetView();
    }

    /**
     * getDimensionPixelSize rounds the resource value to whole pixels.
     */
    private int getDimen(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3981, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Nothing happens when no listener has been set through setDSTXShowOrCloseListener.
     */
    private void notifyShowOrClose(boolean bool) {
        if (PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3991, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || showOrCloseListener == null) {
            return;
        }
        showOrCloseListener.showDSTX(bool);
    }

    /**
     * 按展开状态执行高度与透明度动画
     */
    private void startExpandAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int dimen = getResources().getDimensionPixelOffset(R.dimen.quotes_core_templatemodule_express_expressBarHeight);
        ValueAnimator heightAnimator;
        if (isExpanded) {
            heightAnimator = ValueAnimator.ofInt(0, dimen);
        } else {
            heightAnimator = ValueAnimator.ofInt(dimen, 0);
        }
        heightAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3995, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removes any pending scroll before maybe posting a new one, so at most one
                // MSG_SCROLL from this path is queued. AnimatorSet.cancel also ends the child
                // animators, so this listener runs after a cancel too.
                scrollHandler.removeMessages(MSG_SCROLL);
                // Scrolling starts SCROLL_DELAY_MS after the bar is fully open, and only while
                // expanded and active.
                if (isExpanded && isActive) {
                    Message message = scrollHandler.obtainMessage();
                    message.what = MSG_SCROLL;
                    scrollHandler.sendMessageDelayed(message, SCROLL_DELAY_MS);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 3996, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Writes each animated value into getLayoutParams().height, so the view must
                // already have layout params, meaning it has been added to a parent. No update is
                // applied once isActive is false.
                if (isActive) {
                    int currentValue = (int) valueAnimator.getAnimatedValue();
                    getLayoutParams().height = currentValue;
                    requestLayout();
                }
            }
        });
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(headlineView, "alpha", 0, 1);
        // The previous AnimatorSet is cancelled and a new one is built for each run. hideHeadline
        // cancels it before the view is reset.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator).with(heightAnimator);
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        animatorSet.start();
    }

    /**
     * Stops and empties the scroll view and hides headlineView. It detaches dialogLayout from
     * whatever dialog still holds it and dismisses the dialog. Every step checks for null, so it
     * can run before any dialog exists.
     */
    private void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollTextView.stopFlipping();
        scrollTextView.clearAnimation();
        scrollTextView.removeAllViews();
        scrollTextView.clearDisappearingChildren();
        scrollTextView.setNotices(null);
        if (headlineView != null) {
            headlineView.setVisibility(View.GONE);
        }
        if (dialogLayout != null) {
            // Removing all views from the old parent frees dialogLayout to become content of the
            // next dialog built in setDialog.
            ViewParent dialogParent = dialogLayout.getParent();
            if (dialogParent != null) {
                ViewGroup dialogGroup = (ViewGroup) dialogParent;
                dialogGroup.removeAllViews();
            }
        }
        if (dstxDialog != null) {
            dstxDialog.dismiss();
        }
    }


    public void setDSTXShowOrCloseListener(OnDSTXShowOrCloseListener isOpen) {
        this.showOrCloseListener = isOpen;
    }

    /**
     * Selects both the date sort in onItemClick and the event name segment in getCurrentCBASName.
     */
    @Override
    public boolean isUsType() {
        return false;
    }

    /**
     * 为true时禁用点击，为false时恢复点击
     *
     * @param isCilck
     */
    public void setCilck(boolean isCilck) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCilck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3968, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isCilck) {
            dashiIcon.setClickable(false);
            scrollTextView.setOnItemClickListener(null);
            closeIcon.setClickable(false);
        } else {
            dashiIcon.setClickable(true);
            scrollTextView.setOnItemClickListener(this);
            closeIcon.setClickable(true);
        }
    }

    /**
     * Only delegates to presenter.requestData.
     */
    public void removeNetWorkClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.requestData();
    }

    /**
     * Returns the name segment inserted into every event path built by trackCbas.
     */
    private String getCurrentCBASName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3975, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isUsType()) {
            return "USAnotice";
        } else {
            return "notice";
        }
    }

    /**
     * Routes queued messages: both scroll codes start flipping, and MSG_REQUEST_DATA passes the
     * stored stock to the presenter. Codes it does not know are ignored.
     */
    public class DstxScrollHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        DstxScrollHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3998, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_RESUME_SCROLL:
                case MSG_SCROLL:
                    // 下次滚动
                    startScroll();
                    break;
                case MSG_REQUEST_DATA:
                    // Reads stockInfo when the message is delivered, so the most recent stock from
                    // show() is sent even if it changed during the delay.
                    presenter.setStockInfo(stockInfo);
                    break;
                default:
            }
        }
    }

    /**
     * Starts flipping only while active. With more than one item it first shows child 1, so the
     * first visible change comes immediately; with one or no item it stays on the current child.
     */
    public void startScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isActive) {
            if (scrollInfoList.size() > 1) {
                scrollTextView.setDisplayedChild(1);
            }
            scrollTextView.startNowFlipping();
        }
    }

    /**
     * Clearing isActive makes any still-queued MSG_RESUME_SCROLL, or a later animation end, do
     * nothing. Only MSG_SCROLL is removed here. It also rewinds to child 0 and dismisses an open
     * dialog. It has no effect before the views are bound.
     */
    public void stopScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollTextView != null) {
            isActive = false;
            scrollTextView.stopFlipping();
            scrollTextView.setDisplayedChild(0);
            scrollHandler.removeMessages(MSG_SCROLL);
            if (dstxDialog != null) {
                dstxDialog.dismiss();
            }
        }
    }

    /**
     * Only delegates to presenter.stopPolling.
     */
    public void resetVoiceAssistantSwitchData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.stopPolling();
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show up in startScroll's
     * size check. The log reads its size, so the argument must not be null.
     */
    @Override
    public void setScrollContent(List<String> dataToSet) {
        if (PatchProxy.proxy(new Object[]{dataToSet}, this, changeQuickRedirect, false, 3986, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.scrollInfoList = dataToSet;
        Log.verbose(LOG_TAG, "setScrollContent: " + scrollInfoList.size());
    }

    /**
     * Stores the list by reference; onItemClick may sort it in place. The argument must not be
     * null because its size is logged.
     */
    @Override
    public void setDialogContent(List<FenshiDstxData> dataToSet) {
        if (PatchProxy.proxy(new Object[]{dataToSet}, this, changeQuickRedirect, false, 3987, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dstxDataList = dataToSet;
        Log.verbose(LOG_TAG, "setScrollContent: " + dstxDataList.size());
    }

    /**
     * Uses the scroll view's current position as an index into dstxDataList. With three entries,
     * position 2 returns entry 2's category, while position 3, a negative position, or unbound
     * views give the literal string "null".
     */
    public String getCate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3993, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (scrollTextView != null && dstxDataList != null) {
            int currId = scrollTextView.getPosition();
            if (currId >= 0 && currId < dstxDataList.size()) {
                return dstxDataList.get(currId).getCate();
            }
        }

        return "null";
    }

    /**
     * action为埋点类型
     * param为列表位置，仅语音入口使用
     *
     * @param action
     * @param param
     */
    private void trackCbas(int action, int param) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), new Integer(param)}, this, changeQuickRedirect, false, 3976, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String pageId = HexinCBASUtil.getCurrentCbasId();
        switch (action) {
            case ACTION_DASHI_CLICK:
                sendCbasEvent(CBAS_JUMP, pageId + "." + getCurrentCBASName() + "." + getCate());
                break;
            case ACTION_CLOSE:
                sendCbasEvent(CBAS_JUMP, pageId + "." + getCurrentCBASName() + "." + getCate() + "." + "close");
                break;
            case ACTION_CLOSE_DIALOG:
                sendCbasEvent(CBAS_JUMP, pageId + "_" + getCurrentCBASName() + ".close");
                break;
            case ACTION_VOICE_ENTRY:
                // Reads the row's category from the adapter, so listData must still hold that row
                // when this runs.
                sendCbasEvent(CBAS_CLICK, pageId + "_" + getCurrentCBASName() + "." + listAdapter.getDataValue(param, KEY_CATE) + "." + "yuyinzhushou");
                break;
            case ACTION_SHOW:
                sendCbasEvent(CBAS_JUMP, pageId + "." + getCurrentCBASName());
                break;
            default:
                break;
        }
    }

    private static final int CBAS_CLICK = 2;
    private static final int CBAS_JUMP = 1;

    /**
     * CBAS_JUMP sends an operate event with the stored stock. CBAS_CLICK builds a page model and
     * sends a goto event. Both calls pass CBAS_JUMP as their first argument. Other codes send
     * nothing.
     */
    private void sendCbasEvent(int cbas, String pages) {
        if (PatchProxy.proxy(new Object[]{new Integer(cbas), pages}, this, changeQuickRedirect, false, 3977, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (cbas) {
            case CBAS_JUMP:
                HexinCBASUtil.sendOperateCbasWithPage(CBAS_JUMP, pages, stockInfo, false);
                break;
            case CBAS_CLICK:
                CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(2719), null, "yuyinzhushou");
                HexinCBASUtil.sendGotoCbasWithStockInfo(CBAS_JUMP, pages, false, null, stockInfo, model);
                break;
            default:
                break;
        }
    }

    /**
     * 弹窗列表适配器
     */
    public class ListViewAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<HashMap<String, String>> dataList;

        ListViewAdapter() {
        }

        /**
         * Keeps the reference, which is the component's listData, so callers must call
         * notifyDataSetChanged after refilling it.
         */
        public void setData(List<HashMap<String, String>> list) {
            dataList = list;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3999, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4000, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // With no data set it returns null; otherwise the position must be in range.
            return dataList != null ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Returns null for a key the row map does not hold; dataList must be set and the position
         * in range.
         */
        private String getDataValue(int position, String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), key}, this, changeQuickRedirect, false, 4002, new Class[]{Integer.TYPE, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return dataList.get(position).get(key);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4003, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Reuses a recycled row through its ViewHolder tag. The theme is applied on both
            // paths, so recycled rows also pick up the current theme colors.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.component_stock_fenshi_dstx_listview_item, null);
                holder.timeView = convertView.findViewById(R.id.tv_gg_fenshi_dstx_dialog_time);
                holder.timeView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.closeIcon = convertView.findViewById(R.id.iv_gg_fenshi_dstx_dialog_close);
                holder.titleView = convertView.findViewById(R.id.tv_gg_fenshi_dstx_dialog_title);
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.contentView = convertView.findViewById(R.id.tv_gg_fenshi_dstx_dialog_content);
                holder.entranceLayout = convertView.findViewById(R.id.dstx_detail_entrance);
                holder.entranceIcon = convertView.findViewById(R.id.iv_va_entrance_icon);
                holder.entranceText = convertView.findViewById(R.id.dstx_entrance_text);
                // 更改主题色
                applyTheme(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                applyTheme(holder);
            }
            holder.timeView.setText(getDataValue(position, KEY_TIME));
            // 仅第一个item显示关闭项
            boolean isDisplayClose = !getDataValue(position, KEY_CLOSE).equals(KEY_CLOSE);
            if (isDisplayClose) {
                holder.closeIcon.setVisibility(VISIBLE);
                holder.closeIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.fenshi_dstx_enter_close));
                holder.closeIcon.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4004, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Goes through dismissDialog(true) so closing from the icon is recorded as
                        // an event.
                        dstxDialog.dismissDialog(true);
                    }
                });
            } else {
                holder.closeIcon.setVisibility(GONE);
            }
            holder.titleView.setText(getDataValue(position, KEY_TITLE));
            holder.contentView.setText(getDataValue(position, KEY_CONTENT));
            // Three cases. KEY_SHOW_ENTRANCE equal to "1" shows the voice-assistant entrance with
            // its icon. Otherwise, a jumpType equal to FenshiDstxData.DEFAULT_FLAG_TEXT shows a
            // text-only link that opens the row's URL. Anything else hides the entrance. Listeners
            // are set again on every bind because rows are recycled.
            if ((FLAG_TRUE_VALUE).equals(getDataValue(position, KEY_SHOW_ENTRANCE))) {
                holder.entranceLayout.setVisibility(VISIBLE);
                holder.entranceIcon.setVisibility(VISIBLE);
                holder.entranceText.setText(getResources().getString(R.string.voice_assistant_dstx_entrance_title));
                holder.entranceLayout.setOnClickListener(new DialogVAClickListener(position));
            } else if (FenshiDstxData.DEFAULT_FLAG_TEXT.equals(getDataValue(position, "jumpType"))) {
                holder.entranceLayout.setVisibility(VISIBLE);
                holder.entranceIcon.setVisibility(GONE);
                holder.entranceText.setText(getResources().getString(R.string.dstx_risk_entrance_impact_detail));

                // Captured as a final local so the click opens the URL of the row as it was when
                // bound.
                final String url = getDataValue(position, KEY_URL);
                holder.entranceLayout.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4005, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ClientHtmlJump.openBrowserPage(url, "", 2804);
                    }
                });
            } else {
                holder.entranceLayout.setVisibility(GONE);
            }
            return convertView;
        }

        /**
         * Colors the time, title, content and entrance views from the current theme. It gives the
         * time label a rounded, themed background; on API levels above JELLY_BEAN it uses
         * setBackground, otherwise setBackgroundDrawable.
         */
        private void applyTheme(ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4001, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            holder.timeView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_headline_dstx_dialog_time));
            GradientDrawable timeDrawable = new GradientDrawable();
            timeDrawable.setColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_headline_dstx_dialog_time_bg));
            timeDrawable.setCornerRadius(getDimen(R.dimen.fenshi_dstx_dialog_time_bg_radian));
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                holder.timeView.setBackground(timeDrawable);
            } else {
                holder.timeView.setBackgroundDrawable(timeDrawable);
            }
            holder.titleView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_headline_dstx_dialog_word));
            holder.contentView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_headline_dstx_dialog_word));
            holder.entranceLayout.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.dstx_va_entrance_background));
            holder.entranceText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_666666));
        }

        /**
         * Caches a row's child views in the row's tag, so getView looks each one up only once per
         * inflated row.
         */
        public final class ViewHolder {
            TextView timeView;
            ImageView closeIcon;
            public TextView titleView;
            TextView contentView;
            LinearLayout entranceLayout;
            ImageView entranceIcon;
            TextView entranceText;

            private ViewHolder() {
            }
        }

        /**
         * Bound to one row position. A click records the voice-entry event, dismisses the dialog
         * and, when a current page exists, sets up the voice assistant with the page's stock name
         * followed by the row's title.
         */
        public class DialogVAClickListener implements OnClickListener {

            public static ChangeQuickRedirect changeQuickRedirect;
            public int position;

            DialogVAClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4006, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackCbas(ACTION_VOICE_ENTRY, position);
                dstxDialog.dismiss();
                Page frameActivity = MiddlewareProxy.getCurrentPage();
                if (frameActivity != null) {
                    IVoiceAssistantManager vaManager = VoiceAssistantManager.getInstance();
                    vaManager.setComeFrom(142);
                    vaManager.setPageName(frameActivity.getStockName() + getDataValue(position, KEY_TITLE));
                    vaManager.setContentConfig(true, 0);
                }
            }
        }
    }

    /**
     * Recreates the dialog each time. It refills the row maps, frees dialogLayout from its
     * previous parent and builds a new DstxDialog around it. The window height is the measured
     * list height clamped between the minimum and 60% of the screen. With a 300 px minimum and a
     * 2000 px screen, a 250 px list gets 300, an 800 px list gets 800 and a 1500 px list gets
     * 1200. The parameter shadows the field: setListView fills the field's adapter while the
     * measurement uses the parameter, and both callers pass the field.
     */
    public void setDialog(ListView dialogListView) {
        if (PatchProxy.proxy(new Object[]{dialogListView}, this, changeQuickRedirect, false, 3969, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        setListView();
        //每次调用弹窗前，adapter都填充新数据
        if (dialogLayout != null) {
            ViewParent dialogParent = dialogLayout.getParent();
            if (dialogParent != null) {
                ViewGroup dialogGroup = (ViewGroup) dialogParent;
                dialogGroup.removeAllViews();
            }
        }
        dstxDialog = new DstxDialog(getContext(), com.fennevex.R.style.JiaoYiDialog);
        dstxDialog.setContentView(dialogLayout);
        Window dialogWindow = dstxDialog.getWindow();
        // Window animations, size and the cancel listener are set before show(), which is called
        // by the caller after this returns.
        dialogWindow.setWindowAnimations(R.style.FenshiDstxDialog);
        //设置高
        int screenHeight = UIFrameworkConfig.getScreenHeight(getContext());
        int listViewHight = getListViewHeight(dialogListView);
        WindowManager.LayoutParams layoutAttributes = dialogWindow.getAttributes();
        int minHeight = getDimen(R.dimen.fenshi_dstx_dialog_hight_min);
        if (listViewHight <= minHeight) {
            layoutAttributes.height = minHeight;
        } else if (listViewHight <= screenHeight * DIALOG_HEIGHT_RATIO) {
            layoutAttributes.height = listViewHight;
        } else {
            layoutAttributes.height = (int) (screenHeight * DIALOG_HEIGHT_RATIO);
        }
        layoutAttributes.width = getDimen(R.dimen.fenshi_dstx_dialog_width);
        dialogWindow.setAttributes(layoutAttributes);
        dstxDialog.setOnCancelListener(this);
    }

    /**
     * Dialog whose dismissDialog(true) also records a close event; a plain dismiss() records
     * nothing.
     */
    public class DstxDialog extends Dialog {

        public static ChangeQuickRedirect changeQuickRedirect;

        public DstxDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void dismissDialog(boolean isIcon) {
            if (PatchProxy.proxy(new Object[]{new Byte(isIcon ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3997, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.dismiss();
            if (isIcon) {
                trackCbas(ACTION_CLOSE_DIALOG, ACTION_CLOSE_DIALOG);
            }
        }
    }

    /**
     * Converts each FenshiDstxData into a string map, in list order, so that row indices match
     * dstxDataList. The button key holds KEY_NO_BUTTON when the button text or the URL is empty.
     * jumpType is stored as its String.valueOf form.
     */
    public void setListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listData.clear();
        int size = dstxDataList.size();
        for (int i = 0; i < size; i++) {
            FenshiDstxData stock = dstxDataList.get(i);
            HashMap<String, String> map = new HashMap<>();
            map.put(KEY_TIME, stock.getDate());
            if (i == 0) {
                // 第一个item显示关闭按钮
                map.put(KEY_CLOSE, stock.getDate());
            } else {
                map.put(KEY_CLOSE, KEY_CLOSE);
            }
            map.put(KEY_TITLE, stock.getCateName());
            map.put(KEY_CONTENT, stock.getContent());
            if (TextUtils.isEmpty(stock.getButton()) || TextUtils.isEmpty(stock.getUrl())) {
                map.put(KEY_BUTTON, KEY_NO_BUTTON);
            } else {
                map.put(KEY_BUTTON, stock.getButton());
            }
            map.put(KEY_URL, stock.getUrl());
            map.put(KEY_SHOW_ENTRANCE, stock.getVaEntranceSwitch());
            map.put("jumpType", String.valueOf(stock.getJumpType()));
            map.put(KEY_CATE, stock.getCate());
            listData.add(map);
        }
        // ACTION_DEFAULT is 0, so the list is positioned at its first row before the new data is
        // applied.
        dialogListView.setSelection(ACTION_DEFAULT);
        listAdapter.setData(listData);
        listAdapter.notifyDataSetChanged();
    }

    public boolean isNowFlipping() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3973, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // false before the views are bound.
        return scrollTextView != null && scrollTextView.isFlipping();
    }

    /**
     * Adds a bottom margin, made of the corner radius plus the bottom dimension, to each row's
     * measured height. The row is measured at exactly the dialog width with an unspecified height,
     * since a spec of 0 has UNSPECIFIED mode. A 20 px radius, a 16 px bottom and three 100 px rows
     * give 336. Each row is freshly inflated through getView with no convertView. A list with no
     * adapter returns 0.
     */
    public int getListViewHeight(ListView listView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3970, new Class[]{ListView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight;
        int bottomMargin = getDimen(R.dimen.fenshi_dstx_dialog_bg_radian) + getDimen(R.dimen.fenshi_dstx_dialog_bottom);
        totalHeight = bottomMargin;
        int count = listAdapter.getCount();
        View listItem;
        int width = View.MeasureSpec.makeMeasureSpec(getDimen(R.dimen.fenshi_dstx_dialog_width), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            listItem = listAdapter.getView(i, null, listView);
            listItem.measure(width, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        return totalHeight;
    }

    /**
     * Applies the themed background, icons, text color and divider color. dialogLayout gets a
     * rounded, themed background using the same radius that getListViewHeight adds as a margin.
     */
    public void setDstxTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG));
        dashiIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.fenshi_dstx_enter_dashi));
        scrollTextView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_headline_dstx_content));
        closeIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.fenshi_dstx_enter_close));
        if (dialogLayout != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(ThemeManager.getThemeColor(getContext(), R.color.fenshi_headline_dstx_dialog_bg));
            background.setCornerRadius(getDimen(R.dimen.fenshi_dstx_dialog_bg_radian));
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                dialogLayout.setBackground(background);
            } else {
                dialogLayout.setBackgroundDrawable(background);
            }
        }
        dividerView.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE));
    }

    /**
     * Compares through isSameStockInfo, not by reference as show() does. It returns false only
     * while stockInfo is null, which is before initViews runs.
     */
    public boolean isNowStockInfo(EQBasicStockInfo eqb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eqb}, this, changeQuickRedirect, false, 3994, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (stockInfo != null) {
            return stockInfo.isSameStockInfo(eqb);
        } else {
            return false;
        }
    }

    /**
     * Back-press and outside-touch cancels are routed through dismissDialog(true), so they are
     * recorded like the close icon. setDialog registers this listener on each new dialog.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3992, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dstxDialog.dismissDialog(true);
    }
}
