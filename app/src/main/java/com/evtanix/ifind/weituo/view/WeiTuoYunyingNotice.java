/*
 * Shows a vertical strip of notices on trade pages: one fixed row, or two rows that scroll upward
 * in turn. A copy of allNotices is filtered by login state and page into displayNotices; on normal
 * buy and sell pages it is also filtered by the current stock code, and on every page by the
 * manager's need-show check. updateNoticeDisplay then hides the strip or picks the single-row or
 * two-row layout. In the two-row layout, scheduleScroll posts scrollRunnable, startScrollAnimation
 * slides both children up one row height, and the animator's end listener moves the top row to the
 * bottom, fills it with the next notice and schedules again. currentIndex is shared by setViewData
 * and getCurrentNotice and decides which notice each fill takes. Account switches, login success,
 * account list changes and finished image downloads all lead back into this filtering and display
 * path.
 */
package com.evtanix.ifind.weituo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StatLogFilter;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WTYYWManager;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.util.YYWEffectUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeiTuoYunyingNotice extends LinearLayout implements View.OnClickListener,
        Component, WTYYWManager.BitmapDownloadListener, IWeituoAccountListener {

    /**
     * Each method first passes its arguments to PatchProxy; when the returned result is supported,
     * that result is used instead of running the body and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The two rows are inflated from the same layout. Which one is child 0 changes after each
     * rotation, so the animation code reads rows by child position rather than through these
     * fields.
     */
    private View firstView;

    private View secondView;

    /**
     * Full notice list that every filter starts from; the filters work on a copy, so this list is
     * never shortened here.
     */
    private List<CommonYYWEntity> allNotices;

    /**
     * Notices being cycled through. It is replaced by the filters and shortened by removeNotice,
     * and currentIndex points into it.
     */
    private List<CommonYYWEntity> displayNotices;

    /**
     * Compared with pendingImageCount in onBitmapDownloadComplete; both counts are reset to zero
     * by registerStatusListeners.
     */
    private int loadedImageCount = 0;// 已完成加载图片个数

    private int pendingImageCount = 0; // 待加载图片个数

    private StatLogFilter statLogFilter;

    /**
     * Index of the notice the next setViewData call shows. Each fill adds one, and
     * getCurrentNotice wraps it to 0 once it passes the end. With 3 notices, setupDualViews fills
     * the rows with 0 and 1 and leaves 2; the first rotation fills with 2 and leaves 3, which the
     * next call wraps to 0.
     */
    private int currentIndex = 0;

    /**
     * Read by filterEffectiveNotices to decide which notices apply.
     */
    private boolean isLogined = false; // 是否已登录

    /**
     * Called with true each time setNoticeIsShow(false) runs.
     */
    private OnNoticeClosedListener closedListener;

    /**
     * Notified on every visibility change made through setNoticeIsShow, whether shown or hidden.
     */
    private OnRzrqGuideNotify guideNotifyListener = null;

    /**
     * Lets onForeground simply hide the view when no notice list exists; onBackground clears it
     * again.
     */
    private Boolean isForegroundShown = false;

    /**
     * Scroll timing and download callbacks run through the main looper, so the counters and the
     * row rotation are changed on the main thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoginCallbackImpl loginCallback;

    /**
     * Delay before each scroll. It is counted from the end of the previous rotation, because
     * scheduleScroll runs only after that.
     */
    private static final int SCROLL_DELAY_MS = 3000;

    /**
     * Set on the AnimatorSet, so it applies to both animators played in it.
     */
    private static final int ANIMATION_DURATION_MS = 500;

    private static final int NO_INDEX = -1;

    /**
     * Picks the filtering path: normal buy and sell pages filter by stock code, other pages do
     * not.
     */
    private YYWConstant.PageShowNotice pageShowNotice = YYWConstant.PageShowNotice.DEFAULT;

    /**
     * Last non-empty stock code given to handleStockCode; refreshes and notifyStockListChanged run
     * the filter again with it.
     */
    private String stockCode = "";

    // 翻页动画
    private AnimatorSet animatorSet;

    // 动画是否被打断
    private boolean animationInterrupted;

    // 外部控制隐藏
    private boolean isHidden = false;

    /**
     * Neither constructor builds the rows, the animator or the login callback; onFinishInflate
     * creates them, so the view depends on being inflated from a layout.
     */
    public WeiTuoYunyingNotice(Context context) {
        super(context);
    }

    public WeiTuoYunyingNotice(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * A single shared instance, so removeCallbacks in scheduleScroll and stopScrollAnimation can
     * cancel a pending scroll.
     */
    private Runnable scrollRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98375, new Class[0], Void.TYPE).isSupported)
                return;
            startScrollAnimation();
        }
    };


    /**
     * Registered by setPageStatus when logged in and removed in onRemove.
     */
    private WTYYWManager.WeituoAccountSwitchListener accountSwitchListener = new WTYYWManager.WeituoAccountSwitchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAccountSwitched(BaseAccount account) {
            if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98376, new Class[]{BaseAccount.class}, Void.TYPE).isSupported)
                return;
            handleAccountChange(account);
        }
    };


    /**
     * Only a notice with non-empty content opens the confirm dialog. Its OK button just dismisses
     * it, and the dialog event is reported with code 2 once it is shown.
     */
    private void showNoticeDialog(final CommonYYWEntity yyw) {
        if (PatchProxy.proxy(new Object[]{yyw}, this, changeQuickRedirect, false, 98356, new Class[]{CommonYYWEntity.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(yyw.content)) {
            String title = getResources().getString(R.string.important_notice);
            String cancelText = getResources().getString(R.string.applypurchase_confirm);
            final Dialog dialog = HXDialogFactory.createConfirmDialog(getContext(), title, "" + yyw.content, cancelText);
            if (dialog != null) {
                Button button = (Button) dialog.findViewById(R.id.ok_btn);
                button.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98378, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        dialog.dismiss();
                    }
                });
                dialog.show();
                WTYYWManager.getInstance().reportCbas(2, yyw.adId, 0xffffffff, "up");
            }
        }
    }

    /**
     * Cancels any pending scroll and ends a running slide. The flag is raised before end() because
     * end() calls the end listener at once, and the flag makes that listener reset positions
     * without rotating or scheduling.
     */
    @SuppressLint("NewApi")
    private void stopScrollAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98358, new Class[0], Void.TYPE).isSupported)
            return;
        mainHandler.removeCallbacks(scrollRunnable);
        if (android.os.Build.VERSION.SDK_INT >= 11
                && animatorSet.isRunning()) {
            animationInterrupted = true;
            animatorSet.end();
        }
    }

    /**
     * Used after account changes. Scrolling stops first, the list is rebuilt on the path that fits
     * the page, and image downloads are then registered for the new list.
     */
    private void refreshNotices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98344, new Class[0], Void.TYPE).isSupported)
            return;
        stopScrollAnimation();
        // 普通买卖页面走按股票过滤的显示逻辑，其他界面走另一种显示逻辑
        if (isNormalPage()) {
            handleStockCode(stockCode);
        } else {
            filterDisplayNotices();
        }
        registerStatusListeners();
    }

    /**
     * Puts both rows back in a fixed order and fills them with two notices in a row, which
     * advances currentIndex twice. Scrolling is restarted only when no slide is running, or when
     * the last one was cut short by stopScrollAnimation.
     */
    @SuppressLint("NewApi")
    private void setupDualViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98349, new Class[0], Void.TYPE).isSupported)
            return;
        // A view cannot be added while it still has a parent, so both rows are detached before
        // being re-added at fixed positions.
        this.removeAllViews();
        this.addView(firstView, 0);
        this.addView(secondView, 1);

        setViewData(firstView);
        setViewData(secondView);
        int noticeHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.weituo_noticeyunying_height);
        // The rows were inflated without a parent and get layout params only from addView, which
        // is why their heights are set after they are added.
        firstView.getLayoutParams().height = noticeHeight;
        secondView.getLayoutParams().height = noticeHeight;

        if (android.os.Build.VERSION.SDK_INT >= 11
                && (!animatorSet.isRunning() || animationInterrupted)) {
            scheduleScroll();
            animationInterrupted = false;
        }

    }

    /**
     * For a single notice: scrolling stops, the index resets to 0 so the one notice is shown, and
     * setViewData leaves it at 1, which getCurrentNotice later wraps back.
     */
    private void setupSingleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98350, new Class[0], Void.TYPE).isSupported)
            return;
        stopScrollAnimation();
        this.removeAllViews();
        currentIndex = 0;
        this.addView(firstView);
        int noticeHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.weituo_noticeyunying_height);
        firstView.getLayoutParams().height = noticeHeight;
        setViewData(firstView);
    }

    /**
     * No notices, or an outside hide request, hides the strip and notifies the listeners. One
     * notice uses the single row, and two or more use the scrolling pair.
     */
    private void updateNoticeDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98348, new Class[0], Void.TYPE).isSupported)
            return;
        // 外部控制隐藏时不展示
        if (getNoticeCount() == 0 || isHidden) {
            setNoticeIsShow(false);
        } else {
            setNoticeIsShow(true);
            if (getNoticeCount() == 1) {
                setupSingleView();
            } else {
                setupDualViews();
            }
        }
    }

    /**
     * Returns 0 when displayNotices has not been set yet.
     */
    private int getNoticeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98370, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        int noticeCount = 0;
        if (displayNotices != null) {
            noticeCount = displayNotices.size();
        }
        return noticeCount;
    }

    /**
     * Resets both counters, then starts a download for each displayed notice whose imgUrl is
     * non-empty and not already cached under the status key. For example, three notices with one
     * cached image and one empty imgUrl give pendingImageCount 1. When nothing is pending, no
     * download callback comes from this round.
     */
    private void registerStatusListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98366, new Class[0], Void.TYPE).isSupported)
            return;
        if (displayNotices == null || displayNotices.size() <= 0) {
            return;
        }
        loadedImageCount = 0;
        pendingImageCount = 0;
        // 注册异步加载监听事件
        for (int i = 0; i < displayNotices.size(); i++) {
            CommonYYWEntity yyw = displayNotices.get(i);
            // 未加载且待加载
            if (!TextUtils.isEmpty(yyw.imgUrl) && !WTYYWManager.getInstance().isBitmapCached(getContext(),
                    yyw.imgUrl, "sp_key_notice_status",
                    "a")) {
                pendingImageCount++;
                WTYYWManager.getInstance().downloadBitmap(yyw.imgUrl,
                        "sp_key_notice_status", this);
            }
        }
    }

    /**
     * True when some part of this view is visible on screen, as reported by getGlobalVisibleRect.
     */
    private boolean isGloballyVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98369, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        Rect rect = new Rect();
        boolean visible = getGlobalVisibleRect(rect);
        return visible;
    }

    /**
     * Handles the close button. A notice not in displayNotices is ignored; otherwise it is dropped
     * from the shown list and the manager is told, so later filtering can leave it out.
     */
    @SuppressLint("NewApi")
    private void removeNotice(CommonYYWEntity yyw) {
        if (PatchProxy.proxy(new Object[]{yyw}, this, changeQuickRedirect, false, 98357, new Class[]{CommonYYWEntity.class}, Void.TYPE).isSupported)
            return;
        if (displayNotices == null || !displayNotices.contains(yyw))
            return;

        displayNotices.remove(yyw);
        // 同步从管理器中移除该公告
        WTYYWManager.getInstance().markShown(yyw, "setNotices");

        // A running scroll is ended without rotating the views; the display is then rebuilt from
        // the shortened list and the close event reported.
        stopScrollAnimation();
        updateNoticeDisplay();
        // The close event is reported with code 0; the dialog uses 2.
        WTYYWManager.getInstance().reportCbas(0, yyw.adId, 0xffffffff, "up");
    }

    /**
     * Filter path for pages other than normal buy and sell. An empty full list hides the view and
     * leaves displayNotices as it was. Otherwise displayNotices is always replaced, without
     * resetting currentIndex, and the display is rebuilt.
     */
    private void filterDisplayNotices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98362, new Class[0], Void.TYPE).isSupported)
            return;
        if (allNotices == null || allNotices.size() <= 0) {
            setVisibility(GONE);
            return;
        }

        // Works on a copy so that removing items in filterEffectiveNotices leaves allNotices
        // whole.
        List<CommonYYWEntity> oldList = new ArrayList<>();
        oldList.addAll(allNotices);

        filterEffectiveNotices(oldList);

        // The manager gets the full list and the candidates, and its result becomes the shown
        // list.
        oldList = WTYYWManager.getInstance().filterNeedShow(allNotices,
                oldList, "setNotices");

        displayNotices = oldList;

        updateNoticeDisplay();

    }

    /**
     * 移除当前状态下不生效的公告
     */
    private void filterEffectiveNotices(List<CommonYYWEntity> notices) {
        if (PatchProxy.proxy(new Object[]{notices}, this, changeQuickRedirect, false, 98363, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // Removes in place through the iterator, so the list can shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<CommonYYWEntity> iterator = notices.iterator();
        while (iterator.hasNext()) {
            if (!YYWEffectUtil.isNoticeVisibleOnPage(iterator.next(), isLogined, pageShowNotice)) {
                iterator.remove();
            }
        }
    }

    /**
     * Called after setupDualViews and after each finished rotation; removing first keeps at most
     * one scroll pending.
     */
    private void scheduleScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98352, new Class[0], Void.TYPE).isSupported)
            return;
        // 翻页之前先清除定时
        mainHandler.removeCallbacks(scrollRunnable);
        // 重新开启定时
        mainHandler.postDelayed(scrollRunnable, SCROLL_DELAY_MS);
    }

    /**
     * Hiding goes through here so the guide listener and the closed listener are both told; some
     * early exits call setVisibility(GONE) directly and skip them.
     */
    private void setNoticeIsShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98351, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        setVisibility(isShow ? VISIBLE : GONE);
        if (guideNotifyListener != null) {
            guideNotifyListener.onGuideNotify();
        }
        if (!isShow) {
            if (closedListener != null) {
                closedListener.onAllNoticesClosed(true);
            }
        }
    }

    /**
     * Fills a row with the notice from getCurrentNotice. When there is none, the row and
     * currentIndex stay unchanged. The ViewHolder is cached on the row, and the notice is stored
     * on both the row and its close button so onClick can read it.
     */
    private void setViewData(View parentView) {
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 98365, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        CommonYYWEntity info = getCurrentNotice();
        if (info == null) {
            return;
        }
        // Advanced here, so each fill uses up one notice and the next fill gets the one after it.
        currentIndex++;
        ViewHolder holder = (ViewHolder) parentView.getTag(R.id.yunying_view);
        if (holder == null) {
            holder = new ViewHolder();
            holder.titleView = (TextView) parentView.findViewById(R.id.wt_notice_title);
            holder.iconView = (ImageView) parentView.findViewById(R.id.wt_notice_icon);
            holder.closeButton = (ImageView) parentView.findViewById(R.id.wt_close_btn);
            parentView.setTag(R.id.yunying_view, holder);
        }
        parentView.setTag(R.id.yunying_info, info);

        // 1是允许关闭
        if (1 == info.closable) {
            holder.closeButton.setVisibility(View.VISIBLE);
            holder.closeButton.setTag(R.id.yunying_info, info);
            holder.closeButton.setOnClickListener(this);
            holder.closeButton.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tips_icon_close));
        } else {
            // INVISIBLE keeps the button's space, so the title lays out the same whether or not
            // closing is allowed.
            holder.closeButton.setVisibility(View.INVISIBLE);
        }

        holder.titleView.setText(info.jumpTitle);
        holder.titleView
                .setTextColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.weituo_noticeyunying_fontcolor));
        // getCurrentNotice has just copied any cached bitmap onto the notice; without one the
        // default notice icon is shown.
        if (info.image != null) {
            holder.iconView.setImageBitmap(info.image);
        } else {
            holder.iconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tips_icon_notice));
        }

    }

    /**
     * One AnimatorSet is built once and reused. startScrollAnimation supplies its animators for
     * each scroll, and the listener here does the rotation when a slide ends.
     */
    @TargetApi(11)
    private void initAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98347, new Class[0], Void.TYPE).isSupported)
            return;
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION_MS);

        // 监听动画结束
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98377, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                // Rows are read by position because the previous rotation may have swapped them.
                // With fewer than two children there is nothing to rotate.
                View firstView = getChildAt(0);
                final View secondView = getChildAt(1);
                if (secondView == null) {
                    return;
                }
                // Both rows were moved up by the slide; their offsets are cleared because the
                // rotation below changes their layout order instead.
                firstView.setTranslationY(0);
                secondView.setTranslationY(0);

                // stopScrollAnimation raises this flag before it ends the set, which skips the
                // rotation and the next scheduled scroll; setupDualViews clears the flag when it
                // restarts scrolling.
                if (animationInterrupted) {
                    return;
                }
                // With A on top and B below, the slide ends with B visible. Removing A and
                // re-adding it at index 1 makes B child 0 at rest and puts A below, where it is
                // refilled with the next notice before the next scroll is scheduled.
                removeView(firstView);
                isGloballyVisible();
                WeiTuoYunyingNotice.this.addView(firstView, 1);
                setViewData(firstView);
                firstView.invalidate();

                scheduleScroll();
            }
        });

    }

    /**
     * Both rows use this view as their click listener; onClick finds the notice through the tag
     * that setViewData sets.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98346, new Class[0], Void.TYPE).isSupported)
            return;
        firstView = LayoutInflater.from(getContext()).inflate(R.layout.item_weituo_yunying_notice, null);
        secondView = LayoutInflater.from(getContext()).inflate(R.layout.item_weituo_yunying_notice, null);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);

        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * 是否为普通买入或卖出页面
     */
    private boolean isNormalPage() {
        if (pageShowNotice == YYWConstant.PageShowNotice.NORMAL_BUY_PAGE
                || pageShowNotice == YYWConstant.PageShowNotice.NORMAL_SELL_PAGE) {
            return true;
        }
        return false;
    }

    /**
     * 按股票代码筛选并展示公告
     */
    public void handleStockCode(String stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 98372, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // A blank code keeps the stored one, so callers can re-run the filter with the last known
        // code.
        if (!TextUtils.isEmpty(stockCode)) {
            this.stockCode = stockCode;
        }
        // The code is stored even on other pages, but only normal buy and sell pages filter by it.
        if (!isNormalPage()) {
            return;
        }
        if (allNotices == null || allNotices.size() <= 0) {
            setVisibility(GONE);
            return;
        }

        // Order of the filters: copy the full list, drop notices that do not apply to the login
        // state and page, keep those matching the stock and buy or sell side, then apply the
        // manager's need-show check against the full list.
        List<CommonYYWEntity> effectiveList = new ArrayList<>();
        effectiveList.addAll(allNotices);

        filterEffectiveNotices(effectiveList);

        List<CommonYYWEntity> stockList = WTYYWManager.getInstance().filterByStock(effectiveList,
                this.stockCode, pageShowNotice == YYWConstant.PageShowNotice.NORMAL_BUY_PAGE);
        List<CommonYYWEntity> newList = WTYYWManager.getInstance().filterNeedShow(allNotices,
                stockList, "setNotices");
        // An empty result hides the view directly, without notifying the listeners, and keeps the
        // previous displayNotices.
        if (newList == null || newList.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        // 展示的公告未变化时只刷新显示
        if (displayNotices != null && displayNotices.size() == newList.size()
                && displayNotices.containsAll(newList)) {
            updateNoticeDisplay();
            return;
        }
        // A changed list restarts the cycle from its first notice and registers downloads for its
        // images.
        displayNotices = newList;
        stopScrollAnimation();
        currentIndex = 0;
        updateNoticeDisplay();
        registerStatusListeners();
    }

    /**
     * Only sets the flag; the strip hides at the next updateNoticeDisplay.
     */
    public void hide() {
        isHidden = true;
    }

    /**
     * Posted to this view's message queue and run with the stored stock code, so the filter runs
     * on the UI thread.
     */
    public void notifyStockListChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98373, new Class[0], Void.TYPE).isSupported)
            return;
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98381, new Class[0], Void.TYPE).isSupported)
                    return;
                handleStockCode(stockCode);
            }
        });
    }

    @Override
    public void onActivity() {
    }

    /**
     * Unregisters the account switch and login listeners. The account list listener is removed
     * separately in onBackground.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98361, new Class[0], Void.TYPE).isSupported)
            return;
        WTYYWManager.getInstance().removeAccountSwitchListener(accountSwitchListener);
        loginCallback.unregisterLoginListener();
    }

    /**
     * Stops scrolling and stops listening for account list changes while in the background.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98359, new Class[0], Void.TYPE).isSupported)
            return;
        isForegroundShown = false;
        stopScrollAnimation();
        WeituoAccountManager.getInstance().removeListener(this);
    }

    /**
     * Clears the stat filter and reapplies the theme. With no notice list and no earlier hide, the
     * view is hidden once; otherwise the list is filtered again on the path that fits the page.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98360, new Class[0], Void.TYPE).isSupported)
            return;
        statLogFilter.clear();
        initTheme();

        if (allNotices == null && !isForegroundShown) {
            setVisibility(GONE);
            isForegroundShown = true;
        } else {
            if (isNormalPage()) {
                handleStockCode(stockCode);
            } else {
                filterDisplayNotices();
            }
        }
    }

    /**
     * Order matters: the login listener, the rows, the theme and the animator must all exist
     * before onForeground, scrolling or filtering use them. The animator is made only on API 11
     * and above.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98345, new Class[0], Void.TYPE).isSupported)
            return;
        super.onFinishInflate();
        statLogFilter = new StatLogFilter();
        loginCallback = new LoginCallbackImpl();
        loginCallback.registerLoginListener();
        initViews();
        initTheme();
        // 属性动画需要 API 11 及以上
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            initAnimator();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Reapplied on each onForeground so the background follows the current skin.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98354, new Class[0], Void.TYPE).isSupported)
            return;
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_weituo_noticeyunying_bg));
    }

    /**
     * The notice comes from the tag on the clicked view. The close button removes it; a jumpType
     * found in ODD_NUMBER_LIST opens the dialog, one in EVEN_NUMBER_LIST reports an ad click, and
     * any other jumpType does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98355, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        CommonYYWEntity info = (CommonYYWEntity) v.getTag(R.id.yunying_info);
        if (info == null) {
            return;
        }

        if (v.getId() == R.id.wt_close_btn) {
            removeNotice(info);
        } else if (YYWConstant.ODD_NUMBER_LIST.contains(info.jumpType)) {
            showNoticeDialog(info);
        } else if (YYWConstant.EVEN_NUMBER_LIST.contains(info.jumpType)) {
            WTYYWManager.getInstance().reportAdClick(getContext(), info, "up");
        }
    }

    /**
     * Every callback is counted, whatever its URL or success flag, and the count is updated on the
     * main thread. Once the count reaches the pending total, the display is rebuilt so newly
     * cached images are picked up.
     */
    @Override
    public void onBitmapDownloadComplete(String url, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{url, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98368, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported)
            return;

        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98379, new Class[0], Void.TYPE).isSupported)
                    return;
                loadedImageCount++;
                // Greater-or-equal, since a callback still pending from an earlier round is
                // counted against this round's total.
                if (loadedImageCount >= pendingImageCount) {
                    updateNoticeDisplay();
                }
            }
        });
    }

    /**
     * 获取当前要展示的公告
     */
    private CommonYYWEntity getCurrentNotice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98364, new Class[0], CommonYYWEntity.class);
        if (result.isSupported)
            return (CommonYYWEntity) result.result;
        // Wraps currentIndex into range and returns that notice. Null entries are skipped by
        // advancing, at most size times. For size 3 and currentIndex 3, the index wraps to 0 and
        // notice 0 is returned. Any cached bitmap is attached to the notice it returns.
        CommonYYWEntity info = null;
        if (displayNotices != null && displayNotices.size() > 0) {
            for (int i = 0; i < displayNotices.size(); i++) {

                if (currentIndex < 0) {
                    currentIndex = 0;
                } else if (currentIndex > displayNotices.size() - 1) {
                    currentIndex = 0;
                }
                info = displayNotices.get(currentIndex);
                if (info != null) {
                    if (!TextUtils.isEmpty(info.imgUrl)) {
                        Bitmap b = WTYYWManager.getInstance().loadCachedBitmap(getContext(),
                                info.imgUrl,
                                "sp_key_notice_status",
                                "a");
                        // 已有缓存图片时设置到公告上
                        if (b != null) {
                            info.image = b;
                        }
                    }
                    break;
                } else {
                    // 当前公告为空，指向下一个
                    currentIndex++;
                    continue;
                }
            }
        }
        return info;
    }

    @TargetApi(14)
    private void startScrollAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98353, new Class[0], Void.TYPE).isSupported)
            return;
        // Negative one row height: both children move up together, so the top row leaves as the
        // bottom row takes its place.
        float translationY = -getContext().getResources().getDimension(
                R.dimen.weituo_noticeyunying_height);
        View firstView = getChildAt(0);

        ObjectAnimator upDisappear = ObjectAnimator
                .ofFloat(firstView, "translationY", (float) translationY);
        ObjectAnimator upAppear = ObjectAnimator.ofFloat(
                getChildAt(1), "translationY", (float) translationY);
        // 上切换动画
        if (!animatorSet.isStarted()) {
            animatorSet.playTogether(upDisappear, upAppear);
            animatorSet.start();
        }
    }


    @Override
    public void onWeituoAccountListArrive(boolean hasAccount) {
    }

    /**
     * Posted to this view's queue so the refresh runs on the UI thread.
     */
    @Override
    public void onWeituoAccountListChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98371, new Class[0], Void.TYPE).isSupported)
            return;
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98380, new Class[0], Void.TYPE).isSupported)
                    return;
                refreshNotices();
            }
        });

    }

    /**
     * 处理切换账户时的公告展示
     */
    private void handleAccountChange(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98374, new Class[]{BaseAccount.class}, Void.TYPE).isSupported)
            return;

        // Only account natures 1, 2 and 6 refresh the notices; other natures and a null account change
        // nothing.
        if (account != null && (account.getAccountNature() == 1 || account.getAccountNature() == 2 || account.getAccountNature() == 6)) {
            // The refresh is posted through GlobalHandler rather than run directly in the listener
            // callback.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98382, new Class[0], Void.TYPE).isSupported)
                        return;
                    refreshNotices();
                }
            });
        }
    }


    /**
     * 注册公告被关闭的监听
     *
     * @param listener
     */
    public void registerOnAllClosedListener(OnNoticeClosedListener listener) {
        this.closedListener = listener;
    }

    /**
     * 移除公告被关闭的监听
     */
    public void removeOnAllClosedListener() {
        this.closedListener = null;
    }


    /**
     * 设置登录状态，已登录时监听账户切换，否则监听账户列表
     *
     * @param isLogined 是否已登录
     */
    public void setPageStatus(Boolean isLogined) {
        if (PatchProxy.proxy(new Object[]{isLogined}, this, changeQuickRedirect, false, 98367, new Class[]{Boolean.class}, Void.TYPE).isSupported)
            return;
        // isLogined must not be null, because unboxing it into the boolean field throws on null.
        // Only one of the two listeners is added for each call.
        this.isLogined = isLogined;
        if (isLogined) {
            WTYYWManager.getInstance().addAccountSwitchListener(accountSwitchListener);
        } else {
            WeituoAccountManager.getInstance().addListener(this);
        }
    }

    /**
     * 展示组件要展示的页面
     *
     * @param page
     */
    public void showAt(YYWConstant.PageShowNotice page) {
        // Only stores the page and does not refresh; filtering reads it on the next foreground,
        // refresh or stock change.
        pageShowNotice = page;
    }

    /**
     * Child views of one row, cached on the row's tag by setViewData so each row looks them up
     * once.
     */
    public static class ViewHolder {

        TextView titleView;

        ImageView iconView;

        ImageView closeButton;

        ViewHolder() {
        }
    }

    /**
     * The view passes true on every call, from setNoticeIsShow(false).
     */
    public interface OnNoticeClosedListener {
        /**
         * 所有公告已被关闭
         */
        void onAllNoticesClosed(boolean isVisible);
    }

    /**
     * 监听委托登录状态
     */
    public class LoginCallbackImpl implements WeituoLoginManager.WeituoLoginStatusListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created and registered in onFinishInflate, and unregistered in onRemove.
         */
        private LoginCallbackImpl() {
        }

        public void registerLoginListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98384, new Class[0], Void.TYPE).isSupported)
                return;
            WeituoLoginManager.getInstance().addLoginStatusListener(this);
        }

        public void unregisterLoginListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98385, new Class[0], Void.TYPE).isSupported)
                return;
            WeituoLoginManager.getInstance().removeLoginStatusListener(this);
        }

        @Override
        public void handleLoginSuccssEvent(String oldAccId, String newAccId) {
            if (PatchProxy.proxy(new Object[]{oldAccId, newAccId}, this, changeQuickRedirect, false, 98383, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                return;
            // Reads the latest account of the fixed type 119; handleAccountChange then checks its
            // nature to decide whether to refresh.
            BaseAccount exchangeAccount = WeituoAccountUtils.getLatestAccount(119);
            handleAccountChange(exchangeAccount);
        }

        @Override
        public void handleLoginFailEvent() {

        }
    }

    /**
     * Called on every visibility change made through setNoticeIsShow.
     */
    public static interface OnRzrqGuideNotify {

        public void onGuideNotify();
    }
}
