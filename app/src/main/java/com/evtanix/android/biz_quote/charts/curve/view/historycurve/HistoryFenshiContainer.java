/*
 * Shows intraday history (fenshi) for the bar under the cursor of a kline CurveGraph, with a title
 * bar, a HistoryFenshiPage, before/after step controls and a close button. Touches on the
 * before/after controls go through MyHandler to move the kline cursor one bar left or right. A
 * press held for 250 ms repeats the step every 100 ms and a release adds one final step. Each step
 * keeps the KlineUnit window offset and fenshiPage's dataPos in step, schedules a page reload
 * through requestRunnable, and reports the move through HexinCBASUtil. setKlineGraph and
 * setKlineRootView must be called before any step or close. closeHistory undoes the scroll lock
 * taken in onFinishInflate, cancels pending work, detaches the view and notifies the close
 * listener.
 */
package com.evtanix.android.biz_quote.charts.curve.view.historycurve;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveDashLine;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.HistoryFenshiPage;
import com.evtanix.android.biz_quote.charts.curve.view.HistoryFenshiTop;
import com.evtanix.android.biz_quote.charts.curve.view.HistoryFenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.ui.Page;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分时历史容器
 *
 */

public class HistoryFenshiContainer extends LinearLayout implements Component, HistoryCursorListener {

    /**
     * PatchProxy.proxy consults this field at the start of each method; when the redirect reports
     * isSupported, the method returns the redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HistoryFenshi_Container";

    private static final int DEFAULT_WINDOW_SIZE = 100;

    /*
     * 画面操作后多久去联网取数据(等待用户下一个操作).
     */
    private static final int REQUEST_DELAY = 500;

    /**
     * Fired from closeHistory. closeHistory drops its reference right after the call, so a
     * registered listener hears at most one close.
     */
    public interface OnHistoryFenshiCloseListener {
        void onHistoryFenshiClose();
    }

    /*
     * 关闭按钮.
     */
    private ImageView closeButton;

    /**
     * These labels also act as step controls; setBeforeLast and setAfterLast grey them out when
     * the cursor sits at a boundary.
     */
    private TextView beforeText;
    private TextView afterText;

    /**
     * Set by handleBeforeTextColor and handleAfterTextColor; the touch listeners read them to
     * suppress steps past the first or last bar.
     */
    private boolean beforeLast = false;
    private boolean afterLast = false;

    /**
     * Assigned in applyTheme rather than findViews, so bindEvents, which attaches listeners to
     * them, must run after applyTheme.
     */
    private ImageView beforeImage;
    private ImageView afterImage;

    /**
     * Holds the dataPos of the kline bar whose history is shown; every cursor step writes it.
     */
    private HistoryFenshiPage fenshiPage;

    private HistoryFenshiTop titleBar;
    /**
     * Looked up in the current activity, not in this container; may stay null, in which case
     * setScrollLock and showScrollIndex do nothing. closeHistory clears it.
     */
    private ViewScroller scroller;
    /**
     * Runs requestRunnable and the forward/backward report runnables, while myHandler carries the
     * step messages, so a gesture can cancel steps without dropping a pending request.
     */
    private Handler handler = new Handler();
    private MyHandler myHandler = new MyHandler();

    private OnHistoryFenshiCloseListener closeListener;
    /**
     * The group holding the HistoryFenshiRoot; closeHistory removes that root from it and clears
     * this reference.
     */
    private ViewGroup klineRootView;
    /**
     * Supplies the window start/end and the KlineUnit for each step; moveKlineCursorLeft and
     * moveKlineCursorRight dereference it directly.
     */
    protected CurveGraph klineGraph;
    private View afterGroup;
    private View beforeGroup;

    private TextView dateText;

    /**
     * The DELAYED codes reschedule themselves every 100 ms until removed; the plain codes step
     * once and request data at once.
     */
    private static final int MSG_MOVE_LEFT_DELAYED = 1;
    private static final int MSG_MOVE_RIGHT_DELAYED = 2;
    private static final int MSG_MOVE_LEFT = 3;
    private static final int MSG_MOVE_RIGHT = 4;

    // 手指按下之后，至少250毫秒才能发生移动画面的动作
    private static final int TOUCH_HOLD_DELAY = 250;

    /**
     * Performs one cursor step per message and chains the repeat. Rightward steps are reported
     * through backwardRunnable and leftward ones through forwardRunnable.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9685, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);

            switch(msg.what) {
                case MSG_MOVE_LEFT_DELAYED:
                    moveKlineCursorLeft();
                    requestDedaly();
                    postForwardDelayed();
                    // Each repeat calls requestDedaly, which pushes requestRunnable back to 500 ms
                    // after the latest step, so no reload runs while the 100 ms repeats continue.
                    myHandler.sendEmptyMessageDelayed(MSG_MOVE_LEFT_DELAYED, 100);
                    break;
                case MSG_MOVE_RIGHT_DELAYED:
                    moveKlineCursorRight();
                    requestDedaly();
                    postBackwardDelayed();
                    myHandler.sendEmptyMessageDelayed(MSG_MOVE_RIGHT_DELAYED, 100);
                    break;
                case MSG_MOVE_RIGHT:
                    moveKlineCursorRight();
                    // requestUp replaces any deferred request with an immediate one, so a tap or a
                    // release loads the new position straight away.
                    requestUp();
                    postBackward();
                    break;
                case MSG_MOVE_LEFT:
                    moveKlineCursorLeft();
                    requestUp();
                    postForward();
                    break;
            }
        }

    }

    /**
     * View fields stay null until onFinishInflate runs findViews, so an instance built in code
     * without inflation cannot use the step or theme methods.
     */
    public HistoryFenshiContainer(Context context) {
        super(context);
    }

    /**
     * Returns the parent if it is a HistoryFenshiRoot, otherwise the grandparent of any type.
     * Callers must therefore test the result with instanceof; it is null when the view is
     * detached.
     */
    private ViewParent getHistoryFenshiRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9650, new Class[0], ViewParent.class);
        if (result.isSupported) {
            return (ViewParent) result.result;
        }
        ViewParent root = getParent();
        if (root == null) {
            return null;
        }
        if (root instanceof HistoryFenshiRoot) {
            return root;
        }
        return root.getParent();
    }

    /**
     * Closes only when Hexin exists, is not paused and is resumed, the container has children, and
     * the screen is not portrait. isPortrait stays false when RuntimeDataManager is null, so a
     * missing manager counts as landscape.
     */
    private void closeHistoryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Hexin hexin = MiddlewareProxy.getHexin();
        int childCount = getChildCount();

        if (hexin != null) {
            Log.debug(TAG, " closeHistoryView  childCount: " + childCount + "  isHexinPause: " + hexin.isStatePaused());
        }

        boolean isPortrait = false;
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            isPortrait = MiddlewareProxy.getRuntimeDataManager().isPortrait();
        }

        if (hexin != null && !hexin.isStatePaused() && hexin.isResumed() && childCount > 0 && !isPortrait) {
            closeHistory();
        }
    }

    /**
     * Dereferences the fields set by findViews and applyTheme, so it must be called after both.
     */
    private void bindEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OnTouchListener rightTouchListener = new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 9682, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The listener returns true for every event, so it receives the whole gesture.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press first clears leftover step messages and the pending request,
                        // then waits 250 ms before starting the repeat. When afterLast is set,
                        // nothing is scheduled.
                        myHandler.removeCallbacksAndMessages(null);
                        handler.removeCallbacks(requestRunnable);

                        if (!afterLast) {
                            myHandler.sendEmptyMessageDelayed(MSG_MOVE_RIGHT_DELAYED, TOUCH_HOLD_DELAY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: a tap shorter than 250 ms removes the scheduled repeat before
                        // it fires, so exactly one step happens. A 500 ms hold steps at 250, 350
                        // and 450 ms, then once more at release.
                        myHandler.removeCallbacksAndMessages(null);
                        if (!afterLast) {
                            myHandler.sendEmptyMessage(MSG_MOVE_RIGHT);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel stops the repeat without a final step and leaves any deferred
                        // request posted on handler.
                        myHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return true;
            }
        };

        afterText.setOnTouchListener(rightTouchListener);
        afterImage.setOnTouchListener(rightTouchListener);

        // Mirrors the right listener, using beforeLast and the left message codes.
        OnTouchListener leftTouchListener = new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 9683, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myHandler.removeCallbacksAndMessages(null);
                        handler.removeCallbacks(requestRunnable);

                        if (!beforeLast) {

                            myHandler.sendEmptyMessageDelayed(MSG_MOVE_LEFT_DELAYED, TOUCH_HOLD_DELAY);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        myHandler.removeCallbacksAndMessages(null);
                        if (!beforeLast) {
                            myHandler.sendEmptyMessage(MSG_MOVE_LEFT);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        myHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return true;
            }
        };
        beforeText.setOnTouchListener(leftTouchListener);
        beforeImage.setOnTouchListener(leftTouchListener);

        closeButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9684, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tags the report with the page's current history time before sending the close
                // operation, then tears the view down.
                HexinCBASUtil.setExtraTargId("remark_" + fenshiPage.getHistoryTime());
                HexinCBASUtil.sendOperateCbasWithPage(1, "kline_oldfenshi.close", null, false);
                closeHistory();
            }
        });

        // 用于捕获触摸事件, 防止穿透到下一层的 view 上
        afterGroup.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        beforeGroup.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Registers this container so that cursorChange runs when the page's cursor moves.
        fenshiPage.setCursorListener(this);
    }

    /*
     * 设置主题
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // zx_command_textcolor is the enabled color that setAfterLast and setBeforeLast restore
        // when a boundary is left.
        afterText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.zx_command_textcolor));
        beforeText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.zx_command_textcolor));

        dateText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.zx_command_textcolor));

        // Only non-phone devices get the themed close icon and bottom background; phones keep the
        // layout's own resources.
        boolean isPad = !HexinUtils.isPhone();
        if (isPad) {
            closeButton.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.history_fenshi_close));
            findViewById(com.evtanix.ifind.android.R.id.history_bottom).setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.history_fenshi_bg));
        }

        // These lookups happen here, so beforeImage and afterImage stay null until applyTheme has
        // run.
        beforeImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.before_imageview);
        afterImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.after_imageview);

        beforeImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.forward_left));
        afterImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.forward_right));

        titleBar.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.history_fenshi_bg));
        fenshiPage.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.history_fenshi_bg));
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All lookups are by id inside this container. The ids come from several R classes, so a
        // layout change must keep each id in its module.
        beforeText = (TextView) findViewById(com.evtanix.ifind.android.R.id.before);
        afterText = (TextView) findViewById(com.evtanix.ifind.android.R.id.after);

        afterGroup = findViewById(com.evtanix.ifind.android.R.id.after_group);
        beforeGroup = findViewById(com.evtanix.ifind.android.R.id.before_group);

        dateText = (TextView) findViewById(R.id.date);

        fenshiPage = (HistoryFenshiPage) findViewById(com.evtanix.ifind.android.R.id.curveview);

        closeButton = (ImageView) findViewById(com.evtanix.ifind.istrategymodule.R.id.close);

        titleBar = (HistoryFenshiTop) findViewById(com.evtanix.ifind.android.R.id.history_titlebar);

        // The scroller lives outside this view's hierarchy, so it is found through the current
        // activity; a view of another type under that id is ignored.
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            View scrollerView = activity.findViewById(com.evtanix.ifind.android.R.id.queue_scroller);
            if (scrollerView instanceof ViewScroller) {
                scroller = (ViewScroller) scrollerView;
            }
        }

    }

    private void setScrollLock(boolean isLock) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9663, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Locked in onFinishInflate and unlocked by closeHistory and handleWhenDetachedFromWindow.
        if (scroller != null) {
            if (isLock) {
                scroller.lockScroll();
            } else {
                scroller.unLockScroll();
            }
        }
    }

    /**
     * Reloads through request(). It is scheduled either restartably after 500 ms by requestDedaly
     * or immediately by requestUp, and both remove the previous posting first.
     */
    private Runnable requestRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9679, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.debug("HistoryFenshi", " HistoryFenshiContainer  historyReqeust run  ");
            request();
        }
    };

    private Runnable forwardRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9680, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The history time is read when the runnable runs, so a delayed post reports the
            // position reached after the last step, not the first.
            HexinCBASUtil.setExtraTargId("remark_" + fenshiPage.getHistoryTime());
            HexinCBASUtil.sendOperateCbasWithModel(1, "kxian_oldfenshi.forward", null, false, true, null);
        }
    };

    private Runnable backwardRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9681, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HexinCBASUtil.setExtraTargId("remark_" + fenshiPage.getHistoryTime());
            HexinCBASUtil.sendOperateCbasWithModel(1, "kxian_oldfenshi.backward", null, false, true, null);
        }
    };

    private void postBackward() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Immediate report, used for a single step or a release.
        handler.post(backwardRunnable);
    }

    private void postBackwardDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the earlier posting means a held button yields one report 500 ms after its last
        // repeat, not one per step.
        handler.removeCallbacks(backwardRunnable);
        handler.postDelayed(backwardRunnable, REQUEST_DELAY);
    }

    private void postForward() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.post(forwardRunnable);
    }

    private void postForwardDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacks(forwardRunnable);
        handler.postDelayed(forwardRunnable, REQUEST_DELAY);
    }

    /*
     * 关闭分时历史
     */
    public void closeHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the scroll lock and hidden page index set in onFinishInflate; it must run before
        // scroller is nulled further down.
        setScrollLock(false);
        showScrollIndex(true);

        if (fenshiPage != null) {
            fenshiPage.onBackground();
        }
        CurveDashLine dashLine;
        // Hides the cursor dash line, unhides the curve date text and redraws the parent unit
        // before dropping the dash line reference.
        if (klineGraph != null) {
            dashLine = klineGraph.dashLine;
            if (dashLine != null) {
                dashLine.setVisible(false);
                if (klineGraph.curveDateText != null) {
                    klineGraph.curveDateText.setGone(false);
                }
                klineGraph.getParentUnit().notifyDrawNow();

                klineGraph.dashLine = null;
            }
            // From here on klineGraph is null, so handleAfterTextColor and handleBeforeTextColor
            // return early.
            klineGraph.setHistoryView(null);
            klineGraph = null;
        }

        // 取消所有 message & runnable
        myHandler.removeCallbacksAndMessages(null);
        // Clears both handlers, so no step, reload or report runs after the close.
        handler.removeCallbacksAndMessages(null);

        // Removal needs both a HistoryFenshiRoot ancestor and klineRootView. Without either, the
        // code only logs, and the view stays in the hierarchy.
        if (getHistoryFenshiRoot() instanceof HistoryFenshiRoot) {
            HistoryFenshiRoot hRoot = (HistoryFenshiRoot) getHistoryFenshiRoot();
            if (hRoot != null && klineRootView != null) {
                // Removes this container from the root first, then the root from the kline group.
                hRoot.removeView(this);
                klineRootView.removeView(hRoot);
                klineRootView = null;
                Log.debug(TAG, "remove history fenshi");
            } else {
                Log.debug(TAG, "closeHistory hRoot is " + hRoot);
                Log.debug(TAG, "closeHistory klineRootView is " + klineRootView);
            }
        }

        scroller = null;
        // The listener is called last, after the views are removed and the scroller is released.
        if (closeListener != null) {
            closeListener.onHistoryFenshiClose();
            closeListener = null;
        }
    }

    /**
     * Recomputes the enabled state of both labels before passing the cursor values on to the title
     * bar.
     */
    @Override
    public void cursorChange(CurveColorTextModel colorTextModel, String mEndTime, int valueFlag, CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{colorTextModel, mEndTime, new Integer(valueFlag), curveObj}, this, changeQuickRedirect, false, 9674, new Class[]{CurveColorTextModel.class, String.class, Integer.TYPE, CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        handleBottomTextColor();
        titleBar.cursorChange(colorTextModel, mEndTime, valueFlag, curveObj);
    }

    /**
     * Returns 0 when the page is missing, which matches a cursor on the first bar.
     */
    public int getDataPos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9666, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (fenshiPage == null) {
            return 0;
        }
        return fenshiPage.getDataPos();
    }

    public HistoryFenshiPage getFenShiUnit() {
        return fenshiPage;
    }

    /**
     * afterLast becomes true exactly when dataPos equals itemCount - 1. Example: with 250 items
     * and dataPos 249, the after label greys out and right steps are suppressed. Any missing
     * graph, model, unit or curve object returns early and keeps the previous state.
     */
    public void handleAfterTextColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (klineGraph == null) {
            return;
        }
        CurveDataGraphModel graphModel = klineGraph.getGraphModel();
        if (graphModel == null) {
            return;
        }

        if (klineGraph.getParentUnit() == null || klineGraph.getParentUnit().getCurveObj() == null) {
            return;
        }
        int count = klineGraph.getParentUnit().getCurveObj().getItemCount();

        if (fenshiPage.getDataPos() == count - 1) {
            setAfterLast(true);
            afterLast = true;
        } else {
            setAfterLast(false);
            afterLast = false;
        }
    }

    /**
     * Marks the first bar only when all data has been received, the window starts at or before 0,
     * and dataPos is 0. Example: start 0 and dataPos 0 while data is still arriving keeps the
     * label enabled, so leftward steps stay possible.
     */
    public void handleBeforeTextColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (klineGraph == null) {
            return;
        }

        CurveDataGraphModel graphModel = klineGraph.getGraphModel();
        CurveDataBean dataModel = klineGraph.getParentUnit().getDataModel();
        if (graphModel == null) {
            return;
        }

        int start = graphModel.getStart();
        int dataPos = fenshiPage.getDataPos();
        if (dataModel.isAllDataReceived() && start <= 0 && dataPos == 0) {
            setBeforeLast(true);
            beforeLast = true;
        } else {
            setBeforeLast(false);
            beforeLast = false;
        }
    }

    /**
     * Refreshes the after state first, then the before state; each reads fenshiPage's current
     * dataPos.
     */
    public void handleBottomTextColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleAfterTextColor();
        handleBeforeTextColor();
    }

    /**
     * Marks the history view as showing in RuntimeDataManager. The flag is cleared in
     * handleWhenDetachedFromWindow, which onDetachedFromWindow calls only on non-phone devices.
     */
    public void handleWhenAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setHistoryFenshiShowing(true);
        }
    }

    /**
     * Releases the graph's back-reference and the scroll lock when the view leaves the window.
     */
    public void handleWhenDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9662, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (klineGraph != null) {
            klineGraph.historyView = null;
        }
        setScrollLock(false);
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setHistoryFenshiShowing(false);
        }
    }

    /**
     * Asks the current page, if there is one, to refresh its components.
     */
    public void initComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Page activePage = MiddlewareProxy.getCurrentPage();
        if (activePage != null) {
            activePage.refreshComponents();
        }
    }

    /*
     * 移动K线主图游标
     */
    public void moveKlineCursorLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // dataPos is an absolute bar index, start and end bound the visible window, and
        // setCurrentWindow takes an offset inside it. Example: start 40, dataPos 45 moves to 44
        // with offset 4. At dataPos 40 the whole window shifts left by one and the new position is
        // read back from the unit.
        CurveDataGraphModel graphModel = klineGraph.getGraphModel();
        // The page gets the current curve object before any position is read, so later dataPos
        // updates refer to the same data.
        fenshiPage.setKlineCurveObj(klineGraph.getCurveObj());

        if (graphModel == null) {
            return;
        }

        int end = graphModel.getEnd();
        KlineUnit klineUnit = (KlineUnit) klineGraph.getParentUnit();
        if (klineUnit == null) {
            return;
        }
        // When the window's end lies past the last item, the window offset is reset to 0 before
        // stepping.
        if (end > klineUnit.getCurveObj().getItemCount()) {
            klineUnit.setCurrentWindow(0);
        }

        int start = graphModel.getStart();
        int dataPos = fenshiPage.getDataPos();
        // A cursor to the left of the window, other than at bar 0, snaps to the window start with
        // offset 0 instead of stepping.
        if (dataPos < start && dataPos != 0) {
            fenshiPage.setDataPos(start);
            klineUnit.setCurrentWindow(0);
            klineUnit.notifyDrawNow();
        } else if (klineGraph != null && klineGraph.getParentUnit() instanceof KlineUnit) {
            if (dataPos > start) {
                // 游标位于窗口内部，点击左翻，只移动当前游标
                int pos = dataPos - 1;
                klineUnit.setCurrentWindow(pos - start);
                klineUnit.notifyButtonStatusChanged(10, true);
                fenshiPage.setDataPos(pos);
                klineUnit.notifyDrawNow();
            } else {
                // 游标位于窗口左侧边界，点击左翻，整体左移一根
                klineUnit.moveKlineLeft(1, 0, true);
                int newPos = klineUnit.getDataPos();
                fenshiPage.setDataPos(newPos);
                klineUnit.notifyDrawNow();
            }
        }

        // Every branch that finishes ends by notifying the unit of the new position and selecting
        // the current data.
        klineUnit.notifyCurPosChanged(klineUnit);
        klineUnit.setCurrentData(true);
    }

    /*
     * 移动K线主图游标
     */
    public void moveKlineCursorRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveDataGraphModel graphModel = klineGraph.getGraphModel();
        if (graphModel == null) {
            return;
        }
        fenshiPage.setKlineCurveObj(klineGraph.getCurveObj());
        // Example: start 40, end 100, dataPos 60 moves to 61 with offset 21. At 99, which is end -
        // 1, the window shifts right by one and the new position is read from the unit.
        int dataPos = fenshiPage.getDataPos();
        int start = graphModel.getStart();
        int end = graphModel.getEnd();
        KlineUnit klineUnit = (KlineUnit) klineGraph.getParentUnit();
        Log.debug(TAG, "  moveKlineCursorRight historyPos " + dataPos + "  start: " + start + "  end: " + end);
        // As in moveKlineCursorLeft, a cursor left of the window (but not at 0) snaps to the
        // window start.
        if (dataPos < start && dataPos != 0) {
            fenshiPage.setDataPos(start);
            klineUnit.setCurrentWindow(0);
            klineUnit.notifyDrawNow();
        } else {
            int pos = fenshiPage.getDataPos();
            if (klineGraph != null && klineGraph.getParentUnit() instanceof KlineUnit) {
                if (pos < end - 1) {
                    // 游标位于窗口内部，点击右翻，只移动当前游标
                    int newPos = pos + 1;
                    // 防止数组下标越界
                    int newPosIndex = newPos - start;
                    // Example: with 80 items and the cursor at 79, newPos 80 is not below the
                    // count. The method returns before changing dataPos or notifying the unit, so
                    // nothing moves.
                    int count = klineUnit.getCurveObj().getItemCount();
                    if (newPos < count) {
                        klineUnit.setCurrentWindow(newPosIndex);
                        klineUnit.notifyButtonStatusChanged(9, true);
                    }

                    if (newPos >= count) {
                        return;
                    }

                    fenshiPage.setDataPos(newPos);
                    klineUnit.notifyDrawNow();
                } else {
                    // 游标位于窗口右侧边界，点击右翻，整体右移一根
                    klineUnit.moveRight(1, 0);
                    int newPos = klineUnit.getDataPos();
                    fenshiPage.setDataPos(newPos);
                    klineUnit.notifyDrawNow();
                }
            }
        }

        // Reached only when no early return fired; it tells the unit its cursor position changed.
        klineUnit.notifyCurPosChanged(klineUnit);
        klineUnit.setCurrentData(true);
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Activity, background and remove events all share closeHistoryView, so they close only
        // under its foreground and landscape conditions.
        closeHistoryView();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        handleWhenAttachedToWindow();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeHistoryView();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Phones skip the detach handling, so the showing flag and the scroll lock are released
        // there only through closeHistory.
        if (!HexinUtils.isPhone()) {
            handleWhenDetachedFromWindow();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order matters: findViews sets the fields that applyTheme colors, applyTheme finds
        // the images that bindEvents wires, and the scroller must already be found before it is
        // locked and its index hidden.
        super.onFinishInflate();
        findViews();
        applyTheme();
        bindEvents();
        setScrollLock(true);
        showScrollIndex(false);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Coming to the foreground schedules a reload after 500 ms instead of loading at once, so
        // a quick step cancels and reschedules it.
        requestDedaly();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeHistoryView();
    }

    /**
     * Reloads the page through its onForeground and then refreshes the before/after label states
     * against the new data.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug("HistoryFenshi", " HistoryFenshiContainer  request  ");
        if (fenshiPage == null) {
            return;
        }
        // 重新请求数据
        fenshiPage.onForeground();
        handleBottomTextColor();
    }

    public void requestDedaly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restartable delay: calls at 0, 100 and 200 ms give a single run at 700 ms.
        handler.removeCallbacks(requestRunnable);
        handler.postDelayed(requestRunnable, REQUEST_DELAY);
    }

    public void requestUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces any deferred request with an immediate post on the main handler.
        handler.removeCallbacks(requestRunnable);
        handler.post(requestRunnable);
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
    }

    /**
     * Changes only the color; the afterLast flag that gates stepping is set separately in
     * handleAfterTextColor.
     */
    public void setAfterLast(boolean isLast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9667, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLast) {
            afterText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.history_fenshi_text));
        } else {
            afterText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.zx_command_textcolor));
        }
    }

    /**
     * Color only; beforeLast, which gates left steps, is set in handleBeforeTextColor.
     */
    public void setBeforeLast(boolean isLast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9668, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLast) {
            beforeText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.history_fenshi_text));
        } else {
            beforeText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.zx_command_textcolor));
        }
    }

    /**
     * 设置 bottombar margin
     */
    public void setBottomBarMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without change if either group is missing. The margins are written into the
        // existing layout params objects and apply from the next layout pass.
        View beforeGroupView = findViewById(com.evtanix.ifind.android.R.id.before_group);
        View afterGroupView = findViewById(com.evtanix.ifind.android.R.id.after_group);

        if (beforeGroupView == null || afterGroupView == null) {
            return;
        }

        MarginLayoutParams beforeLayoutParams = (MarginLayoutParams) beforeGroupView.getLayoutParams();
        beforeLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        MarginLayoutParams afterLayoutParams = (MarginLayoutParams) afterGroupView.getLayoutParams();
        afterLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
    }

    /**
     * Moves the page's position without asking for a reload.
     */
    public void setDataPos(int dataPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos)}, this, changeQuickRedirect, false, 9664, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fenshiPage.setDataPos(dataPos);
    }

    /**
     * Must be called before any cursor step, since both move methods dereference the graph
     * directly.
     */
    public void setKlineGraph(CurveGraph klineGraph) {
        this.klineGraph = klineGraph;
    }

    /**
     * Needed for closeHistory to remove the root view; without it, closing only logs.
     */
    public void setKlineRootView(ViewGroup klineRootView) {
        this.klineRootView = klineRootView;
    }

    public void setOnHistoryFenshiCloseListener(OnHistoryFenshiCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Hidden while the history view is open and shown again by closeHistory.
     */
    public void showScrollIndex(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9643, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scroller != null) {
            scroller.setDrawPageIndex(isShow);
        }
    }

    public HistoryFenshiContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HistoryFenshiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    /**
     * 设置 dataPos，并根据 isNeedRequest 参数 决定是否请求历史分时数据
     */
    public void setDataPos(int dataPos, boolean isNeedRequest) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos), new Byte(isNeedRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9665, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the unit is missing, the position is not set at all. A null end time before the
        // change also skips the extra request, and isNeedRequest false falls back to the plain
        // setter.
        if (isNeedRequest) {
            HistoryFenshiUnit historyFenshiUnit = fenshiPage.getHistoryFenshiUnit();
            if (historyFenshiUnit != null) {
                String endTimeBefore = historyFenshiUnit.getEndTimeParam();
                fenshiPage.setDataPos(dataPos);
                String endTimeAfter = historyFenshiUnit.getEndTimeParam();
                // 结束时间未变时主动请求一次
                if (endTimeBefore != null && endTimeBefore.equals(endTimeAfter)) {
                    request();
                }
            }
        } else {
            setDataPos(dataPos);
        }
    }
}
