/*
 * Shows operational notices as a banner of one fixed row or two rows that rotate.
 * noticeListSubscriber receives the fetched list into infos, and buildDisplay marks each
 * NoticeInfo shown (0) or hidden (-1). refreshNoticeViews then picks single-row or two-row mode.
 * In two-row mode, scheduleAutoSlide posts autoSlideTask after 3 seconds, startSlideAnimation
 * moves both rows up by one row height, and the animator's end listener moves the top row to the
 * bottom, fills it with the next notice through setViewData and findNextNotice, and schedules the
 * next slide. The lifecycle callbacks onFinishInflate, onForeground, onBackground and onRemove
 * build, start, pause and detach this loop; infos, currentIndex, animationPaused and isReady are
 * the state they share.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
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
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWEffectManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BaseYunyingInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.NoticeInfo;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingBaseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Implements the Component lifecycle callbacks and GMGYYWManager.DataUpdateListener, which is
 * registered in onForeground so the manager can call onDataUpdate when the notice data changes.
 */
public class HKUSWeiTuoYunYingNotice extends WeiTuoYunyingBaseView implements Component, View.OnClickListener,
        GMGYYWManager.DataUpdateListener {
    /**
     * Every method first calls PatchProxy.proxy with this field; when that call reports
     * isSupported, the replacement result is used and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ANIMATION_DURATION = 500;
    private static final int STATE_NONE = 0;
    /**
     * onClick compares the click type against the literals "1" to "4": "1" and "3" open the
     * content dialog, "2" and "4" follow the jump URL.
     */
    private static final String TYPE_ALERT = "1";
    private static final String TYPE_URL = "2";
    private static final String TYPE_ALERT_CLOSABLE = "3";
    private static final String TYPE_URL_CLOSABLE = "4";
    private static final String TYPE_ALERT_DEFAULT = "1";
    /**
     * Counts image-load events received by imageSubscriber and is compared against expectedCount.
     */
    private int loadedCount2;
    /**
     * Starts at 0 in every constructor, so with both counters at 0 the first image event gives 1
     * >= 0 and applyLoadedImages runs on each event.
     */
    private int expectedCount;
    /**
     * Position in infos where findNextNotice starts its search; setViewData moves it one past the
     * notice it just placed, so consecutive rows show consecutive visible notices.
     */
    private int currentIndex;
    /**
     * Created only in initAnimator, on API 11 and above; it drives both rows, and its end listener
     * performs the row rotation.
     */
    private AnimatorSet noticeAnimator;
    private Subscriber noticeListSubscriber;
    private Subscriber imageSubscriber;
    private View firstView;
    private View secondView;
    /**
     * Set by stopAutoSlide just before it ends a running slide, so the end listener only resets
     * translations and neither rotates rows nor reschedules; showMultipleNotices clears it when it
     * restarts the timer.
     */
    private boolean animationPaused;
    /**
     * Stops onForeground from sending a second first-load request while infos is still null;
     * onBackground clears it so a later foreground can retry.
     */
    private Boolean isLoading;
    /**
     * Bound to the main looper so autoSlideTask, and the view changes it causes, run on the UI
     * thread.
     */
    protected Handler handler;
    // Slides the next notice into view
    private Runnable autoSlideTask;

    /**
     * All three constructors set the same initial state and each builds its own autoSlideTask; a
     * change to this setup has to be repeated in each one.
     */
    public HKUSWeiTuoYunYingNotice(Context context) {
        super(context);
        this.loadedCount2 = 0;
        this.expectedCount = 0;
        this.currentIndex = 0;
        this.isLoading = Boolean.FALSE;
        this.handler = new Handler(Looper.getMainLooper());
        this.autoSlideTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 94133, new Class[0], Void.TYPE)
                        .isSupported) {
                    HKUSWeiTuoYunYingNotice.this.startSlideAnimation();
                }
            }
        };
    }

    /**
     * Shows the notice content in a confirm dialog with a fixed title; nothing is shown when the
     * content is empty or the factory returns no dialog.
     */
    private void showNoticeDialog(final NoticeInfo info) {
        if (!PatchProxy
                .proxy(new Object[]{info}, this, changeQuickRedirect, false, 94119, new Class[]{NoticeInfo.class},
                        Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(info.getContent())) {
                String title = this.getResources().getString(R.string.important_notice);
                String confirmStr = this.getResources().getString(R.string.applypurchase_confirm);
                final Dialog dialog = HXDialogFactory.createConfirmDialog(this.getContext(), title, info.getContent() + "", confirmStr);
                if (dialog != null) {
                    // The OK button only dismisses the dialog; clicking a notice triggers no
                    // further action.
                    Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                    okButton.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            if (!PatchProxy
                                    .proxy(new Object[]{v}, this, changeQuickRedirect, false, 94137,
                                            new Class[]{View.class}, Void.TYPE).isSupported) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    @SuppressLint({"NewApi"})
    private void stopAutoSlide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94125, new Class[0], Void.TYPE)
                .isSupported) {
            this.handler.removeCallbacks(this.autoSlideTask);
            if (Build.VERSION.SDK_INT >= 11 && this.noticeAnimator.isRunning()) {
                this.animationPaused = true;
                this.noticeAnimator.end();
            }

        }
    }

    /**
     * Runs after image downloads: for each visible notice still without an icon, it copies the
     * cached bitmap into the NoticeInfo. It does not redraw rows, so a new icon appears the next
     * time setViewData fills a row with that notice.
     */
    private void applyLoadedImages() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94107, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.infos != null && this.infos.size() > 0) {
                for (int i = 0; i < this.infos.size(); ++i) {
                    BaseYunyingInfo info = (BaseYunyingInfo) this.infos.get(i);
                    if (info instanceof NoticeInfo && ((NoticeInfo) info).getShowState() != -1
                            && ((NoticeInfo) info).getIconBitmap() == null) {
                        Bitmap bitmap = GMGYYWManager
                                .getInstance().getCachedImage(this.getContext(), info.getImageUrl(), "sp_key_hkus_notice_status", "hkus");
                        if (bitmap != null) {
                            ((NoticeInfo) info).setIconBitmap(bitmap);
                        }
                    }
                }
            }

        }
    }

    @SuppressLint({"NewApi"})
    private void showMultipleNotices() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94126, new Class[0], Void.TYPE)
                .isSupported) {
            this.removeAllViews();
            this.addView(this.firstView, 0);
            this.addView(this.secondView, 1);
            this.setViewData(this.firstView);
            this.setViewData(this.secondView);
            // addView gives these rows default layout params, so the height is set to exactly one
            // row height; the slide distance in startSlideAnimation uses the same dimension, so
            // one slide moves exactly one row.
            int itemHeight = this.getContext().getResources().getDimensionPixelSize(
                    R.dimen.weituo_noticeyunying_height);
            this.firstView.getLayoutParams().height = itemHeight;
            this.secondView.getLayoutParams().height = itemHeight;
            // The timer restarts only when no slide is running, or when the running one was cut
            // short by stopAutoSlide; a slide that finishes normally reschedules itself from its
            // end listener.
            if (Build.VERSION.SDK_INT >= 11 && (!this.noticeAnimator.isRunning() || this.animationPaused)) {
                this.scheduleAutoSlide();
                this.animationPaused = false;
            }

        }
    }

    /**
     * Single-row mode: rotation stops and currentIndex resets to 0, so the one row shows the first
     * visible notice in the list.
     */
    private void showSingleNotice() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94124, new Class[0], Void.TYPE)
                .isSupported) {
            this.stopAutoSlide();
            this.removeAllViews();
            this.currentIndex = 0;
            this.addView(this.firstView);
            this.firstView.getLayoutParams().height = this.getContext().getResources().getDimensionPixelSize(
                    R.dimen.weituo_noticeyunying_height);
            this.setViewData(this.firstView);
        }
    }

    /**
     * Hides the whole banner when no notice is visible; otherwise it chooses the layout mode from
     * the visible count.
     */
    private void refreshNoticeViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94123, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.getVisibleNoticeCount() == 0) {
                this.setNoticeIsShow(false);
            } else {
                this.setNoticeIsShow(true);
                if (this.getVisibleNoticeCount() == 1) {
                    this.showSingleNotice();
                } else {
                    this.showMultipleNotices();
                }

            }
        }
    }

    /**
     * Counts NoticeInfo entries whose showState is not -1. It iterates infos directly, so infos
     * must be non-null; both callers reach it only after infos was checked or matched.
     */
    private int getVisibleNoticeCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94127,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int showCount = 0;

            for (BaseYunyingInfo info : this.infos) {
                if (info instanceof NoticeInfo && ((NoticeInfo) info).getShowState() != -1) {
                    ++showCount;
                }
            }

            return showCount;
        }
    }

    @SuppressLint({"NewApi"})
    private void closeNotice(NoticeInfo info) {
        if (!PatchProxy
                .proxy(new Object[]{info}, this, changeQuickRedirect, false, 94118, new Class[]{NoticeInfo.class},
                        Void.TYPE).isSupported) {
            // A row's tag can still point to a notice from a list that a newer fetch replaced;
            // such a notice is ignored.
            if (this.infos.contains(info)) {
                // A close tapped during a slide is dropped, so rows are never rebuilt
                // mid-animation; the user has to tap again after the slide ends.
                if (Build.VERSION.SDK_INT >= 11 && this.noticeAnimator != null && this.noticeAnimator.isRunning()) {
                    return;
                }

                this.stopAutoSlide();
                info.setShowState(-1);
                GMGYYWEffectManager.saveStatus("sp_key_hkus_notice_status", "hkus", info.getId(), "1");
                if ("1".equals(info.getCloseReportFlag())) {
                    GMGYYWManager.getInstance().reportNoticeClosed(info.getId());
                }

                this.refreshNoticeViews();
            }

        }
    }

    private void setNoticeIsShow(boolean isShow) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94130, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden banner takes no layout space.
            this.setVisibility(isShow ? 0 : 8);
        }
    }

    /**
     * Fills a row with the next visible notice. If there is none, the row keeps its previous
     * content and currentIndex is not advanced.
     */
    private void setViewData(View view) {
        if (!PatchProxy
                .proxy(new Object[]{view}, this, changeQuickRedirect, false, 94128, new Class[]{View.class},
                        Void.TYPE).isSupported) {
            NoticeInfo info = this.findNextNotice();
            if (info != null) {
                ++this.currentIndex;
                // The ViewHolder is cached on the row under R.id.yunying_view, so findViewById
                // runs once per row.
                ViewHolder holder = (ViewHolder) view.getTag(R.id.yunying_view);
                if (holder == null) {
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.wt_notice_title);
                    holder.iconView = (ImageView) view.findViewById(R.id.wt_notice_icon);
                    holder.closeButton = (ImageView) view.findViewById(R.id.wt_close_btn);
                    holder.closeLayout = (LinearLayout) view.findViewById(R.id.close_layout);
                    view.setTag(R.id.yunying_view, holder);
                }

                // onClick reads the notice back from this tag; the close area gets the same tag
                // because its own clicks are dispatched with the close area as the view.
                view.setTag(R.id.yunying_info, info);
                // The close area appears only when showClose is "1"; otherwise 4 (View.INVISIBLE)
                // hides it but keeps its space, so the title position does not shift between
                // notices.
                if ("1".equals(info.getShowClose())) {
                    holder.closeLayout.setVisibility(0);
                    holder.closeLayout.setTag(R.id.yunying_info, info);
                    holder.closeLayout.setOnClickListener(this);
                    holder.closeButton.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tips_icon_close));
                } else {
                    holder.closeLayout.setVisibility(4);
                }

                holder.titleView.setText(info.getTitle());
                holder.titleView.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.weituo_noticeyunying_fontcolor));
                // Uses the downloaded or cached icon when present; otherwise it uses the skin's
                // default notice icon.
                if (info.getIconBitmap() != null) {
                    holder.iconView.setImageBitmap(info.getIconBitmap());
                } else {
                    holder.iconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tips_icon_notice));
                }

            }
        }
    }

    /**
     * Removing before posting keeps at most one pending slide. The 3000 ms wait plus the 500 ms
     * animation gives one rotation about every 3.5 seconds.
     */
    private void scheduleAutoSlide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94111, new Class[0], Void.TYPE)
                .isSupported) {
            this.handler.removeCallbacks(this.autoSlideTask);
            this.handler.postDelayed(this.autoSlideTask, 3000L);
        }
    }

    /**
     * Hands the jump URL to GMGYYWManager.handleJump; an empty URL does nothing.
     */
    private void openNoticeLink(NoticeInfo info) {
        if (!PatchProxy
                .proxy(new Object[]{info}, this, changeQuickRedirect, false, 94120, new Class[]{NoticeInfo.class},
                        Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(info.getJumpUrl())) {
                GMGYYWManager.getInstance().handleJump(info.getJumpUrl(), this.getContext());
            }
        }
    }

    @TargetApi(11)
    private void initAnimator() {
        // AnimatorSet.setDuration applies to the child animators that startSlideAnimation adds
        // later through playTogether, so each slide lasts 500 ms.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94110, new Class[0], Void.TYPE)
                .isSupported) {
            this.noticeAnimator = new AnimatorSet();
            this.noticeAnimator.setDuration(500L);
            this.noticeAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy
                            .proxy(new Object[]{animation}, this, changeQuickRedirect, false, 94136,
                                    new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // At the end of a slide both rows sit one row height above their layout slots,
                    // with the second notice in the top slot. Resetting the translations and then
                    // moving the old top row to the bottom keeps that picture without a visible
                    // jump.
                    View firstItemView = HKUSWeiTuoYunYingNotice.this.getChildAt(0);
                    View secondItemView = HKUSWeiTuoYunYingNotice.this.getChildAt(1);
                    // In single-row mode there is no second child and nothing to rotate.
                    if (secondItemView == null) {
                        return;
                    }
                    firstItemView.setTranslationY(0.0F);
                    secondItemView.setTranslationY(0.0F);
                    // The slide was ended by stopAutoSlide, so the order stays as is and no new
                    // slide is scheduled.
                    if (HKUSWeiTuoYunYingNotice.this.animationPaused) {
                        return;
                    }
                    // Move the scrolled-out view to the bottom and load the next notice into it
                    HKUSWeiTuoYunYingNotice.this.removeView(firstItemView);
                    HKUSWeiTuoYunYingNotice.this.addView(firstItemView, 1);
                    // Loads the next visible notice into the row now hidden at the bottom and
                    // advances currentIndex; scheduling the next slide closes the loop.
                    HKUSWeiTuoYunYingNotice.this.setViewData(firstItemView);
                    firstItemView.invalidate();
                    HKUSWeiTuoYunYingNotice.this.scheduleAutoSlide();
                }
            });
        }
    }

    /**
     * Created once; each image-load event only advances the counter, and errors or completion are
     * ignored.
     */
    private void initImageSubscriber() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94106, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.imageSubscriber == null) {
                this.imageSubscriber = new Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCompleted() {

                    }

                    public void onError(Throwable e) {

                    }

                    public void onNext(Object o) {
                        if (!PatchProxy
                                .proxy(new Object[]{o}, this, changeQuickRedirect, false, 94134,
                                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                            ++HKUSWeiTuoYunYingNotice.this.loadedCount2;
                            // Once the count reaches expectedCount, the cached images are applied
                            // to the visible notices.
                            if (HKUSWeiTuoYunYingNotice.this.loadedCount2 >= HKUSWeiTuoYunYingNotice.this.expectedCount) {
                                HKUSWeiTuoYunYingNotice.this.applyLoadedImages();
                            }

                        }
                    }
                };
            }

        }
    }

    /**
     * Created once. For a non-empty list it resets currentIndex, re-filters and redraws through
     * buildDisplay, then requests icons through imageSubscriber; an empty or null list hides the
     * banner.
     */
    private void initNoticeListSubscriber() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94108, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.noticeListSubscriber == null) {
                this.noticeListSubscriber = new Subscriber<ArrayList>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCompleted() {

                    }

                    public void onError(Throwable e) {

                    }

                    public void onNext(ArrayList o) {
                        if (!PatchProxy
                                .proxy(new Object[]{o}, this, changeQuickRedirect, false, 94135,
                                        new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            // The list is stored before it is checked, so a null result also
                            // leaves infos null, and the next onForeground treats the data as not
                            // yet loaded.
                            HKUSWeiTuoYunYingNotice.this.infos = o;
                            if (HKUSWeiTuoYunYingNotice.this.infos != null
                                    && HKUSWeiTuoYunYingNotice.this.infos.size() != 0) {
                                HKUSWeiTuoYunYingNotice.this.currentIndex = 0;
                                HKUSWeiTuoYunYingNotice.this.buildDisplay();
                                HKUSWeiTuoYunYingNotice.this.requestImg("sp_key_hkus_notice_status", HKUSWeiTuoYunYingNotice.this.imageSubscriber, "hkus");
                            } else {
                                HKUSWeiTuoYunYingNotice.this.setVisibility(8);
                            }

                        }
                    }
                };
            }

        }
    }

    // Returns the next visible notice starting at currentIndex, wrapping around the list
    private NoticeInfo findNextNotice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94129,
                new Class[0], NoticeInfo.class);
        if (proxyResult.isSupported) {
            return (NoticeInfo) proxyResult.result;
        } else if (this.infos != null && this.infos.size() > 0) {
            NoticeInfo info = null;
            // The loop runs at most infos.size() times, so a list with every notice hidden returns
            // null instead of cycling forever. Example: size 2, both hidden, index 0 returns null
            // with currentIndex 2, which the next call wraps to 0.
            for (int i = 0; i < this.infos.size(); ++i) {
                // An index past the end wraps to the start. With size 3, index 3 becomes 0.
                if (this.currentIndex < 0) {
                    this.currentIndex = 0;
                } else if (this.currentIndex > this.infos.size() - 1) {
                    this.currentIndex = 0;
                }

                BaseYunyingInfo cycleInfo = (BaseYunyingInfo) this.infos.get(this.currentIndex);
                // An entry at the cursor that is not a NoticeInfo ends the search with null, even
                // if visible notices follow it.
                if (!(cycleInfo instanceof NoticeInfo)) {
                    return null;
                }

                if (((NoticeInfo) cycleInfo).getShowState() != -1) {
                    info = (NoticeInfo) cycleInfo;
                    break;
                }

                ++this.currentIndex;
            }

            return info;
        } else {
            return null;
        }
    }

    @TargetApi(14)
    private void startSlideAnimation() {
        // Runs from autoSlideTask. The 500 ms AnimatorSet then moves both rows up by one row
        // height.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94112, new Class[0], Void.TYPE)
                .isSupported) {
            float distance = this.getContext().getResources().getDimension(R.dimen.weituo_noticeyunying_height);
            View firstItemView = this.getChildAt(0);
            // With a single target value, ofFloat animates from the current translationY, which
            // the end listener reset to 0, up to -distance.
            ObjectAnimator firstItemAnimator = ObjectAnimator.ofFloat(firstItemView, "translationY", new float[]{-distance});
            ObjectAnimator secondItemAnimator = ObjectAnimator.ofFloat(this.getChildAt(1), "translationY", new float[]{-distance});
            // If a slide is already started, this run does nothing, so an extra timer firing
            // mid-slide does not restart the animation.
            if (!this.noticeAnimator.isStarted()) {
                this.noticeAnimator.playTogether(firstItemAnimator, secondItemAnimator);
                this.noticeAnimator.start();
            }

        }
    }

    /**
     * Part of the Component contract; this view handles no notify process and returns 0.
     */
    public int OnNotifyProcess(String priceType) {
        return 0;
    }

    /**
     * Recomputes showState for every NoticeInfo and then redraws. With a null or empty infos it
     * does nothing, and the banner's visibility stays as it was.
     */
    public void buildDisplay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94122, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.infos != null && this.infos.size() > 0) {
                for (int i = 0; i < this.infos.size(); ++i) {
                    BaseYunyingInfo info = (BaseYunyingInfo) this.infos.get(i);
                    if (info instanceof NoticeInfo) {
                        // Uses the filterKey set by notifyYYBChange, so changing that key can
                        // change which notices pass. A true result keeps the notice (state 0);
                        // false hides it (-1).
                        boolean isInSilentTime = GMGYYWEffectManager.isEffective(info, Boolean.FALSE, "sp_key_hkus_notice_status", "hkus", this.filterKey);
                        if (!isInSilentTime) {
                            ((NoticeInfo) info).setShowState(-1);
                        } else {
                            ((NoticeInfo) info).setShowState(0);
                            // A notice without a title is hidden even when it passed the check
                            // above.
                            if (TextUtils.isEmpty(((NoticeInfo) info).getTitle())) {
                                ((NoticeInfo) info).setShowState(-1);
                            } else if (!TextUtils.isEmpty(info.getImageUrl())) {
                                // Only the local cache is read here; downloads happen through
                                // requestImg, after which applyLoadedImages fills in what arrived.
                                Bitmap bitmap = GMGYYWManager
                                        .getInstance().getCachedImage(this.getContext(), info.getImageUrl(), "sp_key_hkus_notice_status", "hkus");
                                if (bitmap != null) {
                                    ((NoticeInfo) info).setIconBitmap(bitmap);
                                }
                            }
                        }
                    }
                }

                this.refreshNoticeViews();
            }

        }
    }

    /**
     * Called on every onForeground, so a skin change made while the page was hidden shows up when
     * it returns.
     */
    public void initTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94114, new Class[0], Void.TYPE)
                .isSupported) {
            this.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_weituo_noticeyunying_bg));
        }
    }

    /**
     * Inflates two identical rows without a parent and lets this view handle their clicks.
     * Orientation 1 is vertical, which stacks the rows so that sliding up reveals the second row.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94109, new Class[0], Void.TYPE)
                .isSupported) {
            this.firstView = LayoutInflater.from(this.getContext()).inflate(R.layout.hkus_item_weituo_yunying_notice, null);
            this.secondView = LayoutInflater.from(this.getContext()).inflate(R.layout.hkus_item_weituo_yunying_notice, null);
            this.firstView.setOnClickListener(this);
            this.secondView.setOnClickListener(this);
            this.setOrientation(1);
        }
    }

    public void lock() {

    }

    /**
     * When ready it fetches the list now; otherwise it sets autoScrollEnabled so the next
     * onForeground fetches again instead of rebuilding from the old list.
     */
    public void notifyNativeDataChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94132, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.isReady) {
                this.rxRequestData("sp_key_hkus_notice_status", this.noticeListSubscriber);
            } else {
                this.autoScrollEnabled = true;
            }

        }
    }

    /**
     * Stores the new filter key and stops rotation before buildDisplay re-filters, so rows are
     * rebuilt while no slide is running; showMultipleNotices then restarts the timer. Icons for
     * the re-filtered list are requested afterwards.
     */
    public void notifyYYBChange(String qsid) {
        if (!PatchProxy
                .proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 94121, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            this.filterKey = qsid;
            this.stopAutoSlide();
            this.buildDisplay();
            this.requestImg("sp_key_hkus_notice_status", this.imageSubscriber, "hkus");
        }
    }

    public void onActivity() {

    }

    /**
     * Clearing isReady defers data changes that arrive while hidden, and stopping rotation keeps
     * slides from running off-screen.
     */
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94115, new Class[0], Void.TYPE)
                .isSupported) {
            this.isReady = false;
            this.isLoading = false;
            this.stopAutoSlide();
        }
    }

    /**
     * Rows and close areas both send clicks here. A view without a notice tag, such as a row that
     * was never filled, is ignored. Click types other than "1" to "4" do nothing.
     */
    public void onClick(View v) {
        if (!PatchProxy
                .proxy(new Object[]{v}, this, changeQuickRedirect, false, 94117, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            NoticeInfo baseInfo = (NoticeInfo) v.getTag(R.id.yunying_info);
            if (baseInfo != null) {
                if (v.getId() == R.id.close_layout) {
                    this.closeNotice(baseInfo);
                } else if (!"1".equals(baseInfo.getClickType()) && !"3".equals(baseInfo.getClickType())) {
                    if ("2".equals(baseInfo.getClickType()) || "4".equals(baseInfo.getClickType())) {
                        this.openNoticeLink(baseInfo);
                    }
                } else {
                    this.showNoticeDialog(baseInfo);
                }

            }
        }
    }

    /**
     * While the page is not ready the list is dropped, so the next onForeground takes the
     * first-load branch and fetches it again.
     */
    public void onDataUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94131, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.isReady) {
                this.rxRequestData("sp_key_hkus_notice_status", this.noticeListSubscriber);
            } else {
                this.infos = null;
            }

        }
    }

    /**
     * The rows are inflated before the subscribers are created because their callbacks fill those
     * rows; the animator is only created on API 11 and above.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94105, new Class[0], Void.TYPE)
                .isSupported) {
            super.onFinishInflate();
            this.initView();
            this.initImageSubscriber();
            this.initNoticeListSubscriber();
            if (Build.VERSION.SDK_INT >= 11) {
                this.initAnimator();
            }

        }
    }

    /**
     * Has three branches. The first load fetches the list and registers for data updates. A change
     * deferred while hidden causes a refetch. Otherwise the current list is re-filtered, which
     * also restarts rotation.
     */
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94113, new Class[0], Void.TYPE)
                .isSupported) {
            this.initTheme();
            this.isReady = true;
            if (this.infos == null && !this.isLoading) {
                this.isLoading = true;
                this.rxRequestData("sp_key_hkus_notice_status", this.noticeListSubscriber);
                GMGYYWManager.getInstance().registerDataUpdateListener("sp_key_hkus_notice_status", this);
            } else if (this.autoScrollEnabled) {
                this.autoScrollEnabled = false;
                this.rxRequestData("sp_key_hkus_notice_status", this.noticeListSubscriber);
            } else {
                this.buildDisplay();
            }

        }
    }

    public void onPageFinishInflate() {

    }

    /**
     * Unsubscribes both subscribers so late results no longer reach this view, and stops data
     * update callbacks from GMGYYWManager.
     */
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94116, new Class[0], Void.TYPE)
                .isSupported) {
            if (this.noticeListSubscriber != null) {
                this.noticeListSubscriber.unsubscribe();
            }

            if (this.imageSubscriber != null) {
                this.imageSubscriber.unsubscribe();
            }

            GMGYYWManager.getInstance().unregisterDataUpdateListener(this, "sp_key_hkus_notice_status");
        }
    }

    public void parseRuntimeParam(EQParam param) {

    }

    public View getView(int pageId) {
        return null;
    }

    public void unlock() {

    }

    /**
     * Same initial state as the single-argument constructor; this is the form used when the view
     * is inflated from XML.
     */
    public HKUSWeiTuoYunYingNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadedCount2 = 0;
        this.expectedCount = 0;
        this.currentIndex = 0;
        this.isLoading = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.autoSlideTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 94133, new Class[0], Void.TYPE)
                        .isSupported) {
                    HKUSWeiTuoYunYingNotice.this.startSlideAnimation();
                }
            }
        };
    }

    /**
     * Same initial state as the other constructors, with an explicit default style attribute.
     */
    public HKUSWeiTuoYunYingNotice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loadedCount2 = 0;
        this.expectedCount = 0;
        this.currentIndex = 0;
        this.isLoading = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.autoSlideTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94133, new Class[0], Void.TYPE).isSupported) {
                    HKUSWeiTuoYunYingNotice.this.startSlideAnimation();
                }

            }
        };
    }

    /**
     * Caches the child views of one notice row, so setViewData can refill a rotated row without
     * looking them up again.
     */
    public static class ViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView closeButton;
        LinearLayout closeLayout;

        ViewHolder() {
        }
    }
}
