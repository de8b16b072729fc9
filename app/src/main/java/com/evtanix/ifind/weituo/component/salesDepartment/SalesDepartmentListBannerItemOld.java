/*
 * A search row sits above a looping image banner with page dots and a marquee, and this view
 * restyles all three from the operative data it is given. updateBannerData sets the shown list,
 * switches the search row between its banner and no-banner look, and rebuilds the pager only when
 * the image URLs change. A very large page count with positions taken modulo the list size makes
 * swiping look endless. Auto-play is a self-reposting runnable on GlobalHandler, started on
 * attach, data update and finger release, and stopped on detach, touch-down and move. Clicks on a
 * banner open its jump action and log a behavior event.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapHelper;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The view fields are filled in onFinishInflate, so updateBannerData and setOnMarqueeCloseListener
 * need inflation to have finished first.
 */
public class SalesDepartmentListBannerItemOld extends RelativeLayout implements View.OnClickListener {

    /**
     * Passed to the PatchProxy.proxy checks in this class's own methods; if a check reports
     * isSupported, its result is used and the method body is skipped. Each anonymous inner class
     * declares its own field of this kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback fired from onClick when the search row is tapped, after the behavior event is sent.
     */
    public interface OnSearchStart {
        void onStart();
    }

    /**
     * 起始位置设置的大一些，增加可以向左滑动的长度
     */
    private static final int START_OFFSET = 10000;
    /**
     * 小于这个数量的banner不轮播，也不显示指示器
     */
    private static final int MIN_BANNER_COUNT = 2;
    /**
     * Delay handed to GlobalHandler.postDelayed both for the first auto-play step and for every
     * repeat.
     */
    private static final int AUTO_PLAY_INTERVAL = 4000;
    /**
     * 轮播指示器的右边距
     */
    private static final int INDICATOR_MARGIN = 12;
    /**
     * 初始显示在第一个图片 - banner
     */
    private static final int DEFAULT_POSITION = 0;

    /**
     * Its position is saved in currentPosition by the page listener, and the auto-play runnable
     * reads that value.
     */
    private ViewPager bannerPager;
    /**
     * Holds one Button per banner. It is hidden when there are fewer than MIN_BANNER_COUNT
     * banners, and onPageSelected only repaints it while it is visible.
     */
    private LinearLayout indicatorLayout;

    /**
     * 自动播放banner
     */
    Runnable autoPlayRunnable = new Runnable() {

        // The runnable does not check playing; the loop ends only when stopPlay removes it from
        // GlobalHandler.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90279, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Moves one page forward from the last selected page, for example 30000 to 30001. The
            // modulo in instantiateItem then maps the new page back onto the list, so no
            // wrap-around step is needed.
            bannerPager.setCurrentItem(currentPosition + 1);
            // Reposts itself, so the loop keeps going at a fixed interval until stopPlay removes
            // it.
            GlobalHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };


    /**
     * Container for the pager, mask and dots. It is hidden when the list is null or empty.
     */
    private RelativeLayout bannerLayout;

    /**
     * Shared by the adapter, the page and touch listeners and the click handlers, which all read
     * the latest list each time they run. updateBannerData replaces it.
     */
    List<SalesDepartmentOperativeModel.OperativeModel> banners;

    private TextView editView;
    private ImageView robotButton;
    private LinearLayout searchLayout;
    private ImageView leftImageView;

    /**
     * Filled from the layout in initViews. It is shown or closed on every data update and exposed
     * through getMarqueeLayout.
     */
    private SalesDepartmentMarqueeItemOld marqueeLayout;
    /**
     * 页面中可回收的图片
     */
    private ImageView recycledImageView = null;

    //当前滑动的项
    private int currentPosition;

    //是否正在轮播
    private boolean playing = false;

    /**
     * May be null, in which case a search tap only sends the behavior event.
     */
    private OnSearchStart searchStartListener;

    public SalesDepartmentListBannerItemOld(Context context) {
        super(context);
    }

    public SalesDepartmentListBannerItemOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentListBannerItemOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compares image URLs in order, so a list that differs only in titles or jump actions counts
     * as the same. If there is no old list, the result is false, which forces a full rebuild. The
     * new list must be non-null; updateBannerData only calls this after its own null and empty
     * check.
     */
    private boolean isSameBanners(List<SalesDepartmentOperativeModel.OperativeModel> banners) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false, 90272, new Class[]{List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        List<SalesDepartmentOperativeModel.OperativeModel> oldBanners = this.banners;
        if (oldBanners == null) {
            return false;
        }
        int newBannerCount = banners.size();
        if (newBannerCount != oldBanners.size()) {
            return false;
        }
        for (int index = 0; index < newBannerCount; index++) {
            if (!this.banners.get(index).getImgUrl().equals(banners.get(index).getImgUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both listeners read the banners field when they fire, not when they are attached, so later
     * data updates take effect without attaching them again.
     */
    private void initPageListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bannerPager = (ViewPager) findViewById(R.id.viewPager);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int currentPosition) {
                if (PatchProxy.proxy(new Object[]{new Integer(currentPosition)}, this, changeQuickRedirect, false, 90280, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The parameter hides the field of the same name, so the outer instance is named
                // to store the page that the auto-play runnable moves on from.
                SalesDepartmentListBannerItemOld.this.currentPosition = currentPosition;
                if (indicatorLayout != null && indicatorLayout.getVisibility() == VISIBLE) {
                    // Turns the virtual page into a dot index. For example, with 3 banners page
                    // 30001 gives 30001 % 3 = 1, so the second dot is selected and all others are
                    // reset.
                    int showPos = currentPosition % banners.size();
                    int childCount = indicatorLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        Button indicator = (Button) indicatorLayout.getChildAt(i);
                        if (i == showPos) {
                            indicator.setBackground(SkinManager.getInstance().getDrawable(R.drawable.indicator_selected_shape));
                        } else {
                            indicator.setBackgroundResource(R.drawable.indicator_shape);
                        }
                    }
                }
            }
        });
        // Pauses auto-play while a finger is on the pager and resumes it on any other action, such
        // as a finger lift or a cancel.
        bannerPager.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 90281, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                // 操作时停止轮播，轮转模式下banner超过一个才行
                if (banners != null && banners.size() >= MIN_BANNER_COUNT) {
                    //有操作和滑动时停止轮播
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        // stopPlay only acts when playing is true, so the many MOVE events it
                        // receives after the first cost nothing.
                        stopPlay();
                    } else {
                        //抬起后开始轮播
                        startPlay();
                    }
                }
                //onTouch的返回结果意味着是否消费事件，会影响后续的滑动，这里必须返回false
                return false;
            }
        });
    }

    /**
     * Makes the dot count match the banner count. Any count of zero or one hides the row, because
     * fewer than MIN_BANNER_COUNT banners are not rotated.
     */
    private void updateIndicators(int bannerSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(bannerSize)}, this, changeQuickRedirect, false, 90277, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bannerSize <= MIN_BANNER_COUNT - 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }

        indicatorLayout.setVisibility(VISIBLE);
        int oldChildCount = indicatorLayout.getChildCount();
        // Shrinking drops only the extra buttons at the end, from index bannerSize onward. The
        // buttons that stay keep the background they already have.
        if (oldChildCount > bannerSize) {
            int deleteViewCount = oldChildCount - bannerSize;
            indicatorLayout.removeViews(bannerSize, deleteViewCount);
        } else {
            // When growing or keeping the same size, existing buttons are reused and only missing
            // ones are created. For example, 2 old and 4 new gives 2 reused and 2 new. Every
            // button is then reset to the unselected shape.
            for (int i = 0; i < bannerSize; i++) {
                Button indicator = (Button) indicatorLayout.getChildAt(i);
                if (indicator == null) {
                    indicator = new Button(getContext());
                    indicator.setLayoutParams(
                            new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_6),
                                   (int) getResources().getDimension(R.dimen.dp_6)));
                    ((LinearLayout.LayoutParams) indicator.getLayoutParams()).setMargins(0, 0, INDICATOR_MARGIN, 0);
                    indicatorLayout.addView(indicator);
                }
                indicator.setBackgroundResource(R.drawable.indicator_shape);
            }
        }
    }


    /**
     * Runs once after inflation. It looks up every child view, applies the skinned no-banner
     * search style, and attaches the pager listeners last, because initPageListener looks up the
     * pager itself.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.edit_layout).setBackground(SkinManager.getInstance().getDrawable(R.drawable.salesdepartment_search));
        robotButton = (ImageView) findViewById(R.id.imagebutton_robot);
        robotButton.setOnClickListener(this);
        robotButton.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sales_list_robot));
        leftImageView = (ImageView) findViewById(R.id.imageview_left);
        leftImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sales_list_search_no_banner));
        bannerLayout = (RelativeLayout) findViewById(R.id.banner);
        editView = (TextView)(findViewById(R.id.editview));
        editView.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_seach_text_hint));

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        marqueeLayout = (SalesDepartmentMarqueeItemOld) findViewById(R.id.marquee_layout);
        initPageListener();
    }

    public SalesDepartmentMarqueeItemOld getMarqueeLayout() {
        return marqueeLayout;
    }

    /**
     * Auto-play only starts if banners are already set; otherwise startPlay does nothing until
     * updateBannerData calls it.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // 设置可见时开始轮播
        startPlay();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90270, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the robot button and the search row register this view as their listener, so any
        // other view passed in does nothing.
        if(v == robotButton)
            onRobotClick();
        else if(v == searchLayout) {
            TradeCBASUtil.sendBehaviorCbas("search", true);
            if (searchStartListener != null) {
                searchStartListener.onStart();
            }
        }
    }

    private void onRobotClick() {
    }

    /**
     * Stops the self-reposting runnable so that it does not keep paging a view that is no longer
     * attached.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // 不可见时停止轮播
        stopPlay();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Needs marqueeLayout, so it must be called after onFinishInflate.
     */
    public void setOnMarqueeCloseListener(SalesDepartmentMarqueeItemOld.OnCloseListener onCloseListener) {
        if (PatchProxy.proxy(new Object[]{onCloseListener}, this, changeQuickRedirect, false, 90278, new Class[]{SalesDepartmentMarqueeItemOld.OnCloseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        marqueeLayout.setOnCloseListener(onCloseListener);
    }

    public void setOnSearchStart(OnSearchStart searchStart) {
        this.searchStartListener = searchStart;
    }

    /**
     * Calling stopPlay first clears any pending runnable, so repeated calls never queue a second
     * loop. After that, playing is always false, so the later check depends only on there being at
     * least MIN_BANNER_COUNT banners.
     */
    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //先停，再开始
        stopPlay();
        // Auto-play needs at least MIN_BANNER_COUNT banners. With a null or single-item list
        // nothing is posted and playing stays false.
        if (!playing && banners != null && banners.size() >= MIN_BANNER_COUNT) {
            playing = true;
            GlobalHandler.postDelayed(autoPlayRunnable, AUTO_PLAY_INTERVAL);
        }
    }

    /**
     * The playing flag keeps removeCallbacks from running when no loop is active.
     */
    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playing) {
            playing = false;
            GlobalHandler.removeCallbacks(autoPlayRunnable);
        }
    }

    /**
     * Auto-play is stopped first so that the runnable cannot page the pager while its list or
     * adapter is being replaced.
     */
    public void updateBannerData(List<SalesDepartmentOperativeModel.OperativeModel> banners, SalesDepartmentOperativeModel.OperativeModel marquee) {
        if (PatchProxy.proxy(new Object[]{banners, marquee}, this, changeQuickRedirect, false, 90271, new Class[]{List.class, SalesDepartmentOperativeModel.OperativeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        stopPlay();
        // A null or empty list brings back the no-banner look, hides the banner and closes the
        // marquee. startPlay is not called, so auto-play stays off.
        if (banners == null || banners.isEmpty()) {
            this.banners = banners;
            editView.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_seach_text_hint));
            leftImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sales_list_search_no_banner));
            findViewById(R.id.edit_layout).setBackground(SkinManager.getInstance().getDrawable(R.drawable.salesdepartment_search));
            bannerLayout.setVisibility(GONE);
            marqueeLayout.close();
            return;
        }
        editView.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_seach_text_banner_hint));
        leftImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sales_list_search));
        findViewById(R.id.edit_layout).setBackground(SkinManager.getInstance().getDrawable(R.drawable.salesdepartment_search_banner));
        bannerLayout.setVisibility(VISIBLE);
        View mask = findViewById(R.id.mask_view);
        // The mask is shown for any theme value other than 0.
        int skinType = HxThemeManager.getCurrentTheme();
        if(skinType != 0) {
            mask.setVisibility(VISIBLE);
        } else {
            mask.setVisibility(GONE);
        }

        if (marquee != null) {
            marqueeLayout.showMarquee(marquee);
        } else {
            marqueeLayout.close();
        }
        // 如果banner没有变化，则不刷新
        if (isSameBanners(banners)) {
            this.banners = banners;
            startPlay();
            return;
        }

        this.banners = banners;
        updateIndicators(this.banners.size());
        // 在万次位置开始播放横向无限滚动效果 轮播模式下才修改初始位置
        bannerPager.setAdapter(new PagerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCount() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90282, new Class[0], Integer.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Integer) patchProxyResult.result).intValue();
                }
                List<SalesDepartmentOperativeModel.OperativeModel> currentBanners = SalesDepartmentListBannerItemOld.this.banners;
                // With two or more banners the count is Integer.MAX_VALUE, which lets the user
                // keep swiping past the end. Below that it is the real size, so one banner gives a
                // single page.
                return currentBanners.size() < MIN_BANNER_COUNT ? currentBanners.size() : Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 90283, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result;
                }
                // Maps the virtual page to a list index. With 3 banners, page 30002 maps to index
                // 2.
                final int realPosition = position % SalesDepartmentListBannerItemOld.this.banners.size();
                // Single-slot reuse: the view that destroyItem last stored is taken and the slot
                // is cleared, so two pages can never share the same view.
                ImageView imageView = recycledImageView;
                recycledImageView = null;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    // A reused view's old click listener is cleared, because if no bitmap loads
                    // below, it would otherwise still open its previous banner.
                    imageView.setOnClickListener(null);
                }
                container.addView(imageView);
                Bitmap bitmap = BitmapHelper.loadBitmapWithDefault(SalesDepartmentListBannerItemOld.this.banners.get(realPosition).getImgUrl(), imageView, R.drawable.qs_logo_default);
                // The click listener is only attached when a bitmap comes back, so a page without
                // an image does nothing when tapped.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90285, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            List<SalesDepartmentOperativeModel.OperativeModel> currentBanners = SalesDepartmentListBannerItemOld.this.banners;
                            // realPosition was fixed when the page was created, so it is checked
                            // against the list as it is now.
                            if (currentBanners != null && realPosition < currentBanners.size()) {
                                SalesDepartmentOperativeModel.OperativeModel operativeModel = SalesDepartmentListBannerItemOld.this.banners.get(realPosition);
                                String url = operativeModel.getJumpAction();
                                String title = operativeModel.getTitle();
                                // The event name is "banner.", the id, then the position counted
                                // from 1. For example, id 7 in the second slot gives "banner.7.2".
                                String activity = "banner." + operativeModel.getId() + "." + (realPosition + 1);
                                TradeCBASUtil.sendBehaviorCbas(activity, true);
                                // getContext() is cast to Activity, so this view must be created
                                // with an Activity context, or the cast fails when a banner is
                                // clicked.
                                TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, url, null, null, (Activity) getContext(), null, true, title);
                            }
                        }
                    });
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 90284, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                View itemView = (View) object;
                container.removeView(itemView);
                // The view is kept for reuse only if removing it left it with no parent.
                if (itemView.getParent() == null) {
                    recycledImageView = (ImageView) object;
                }
            }
        });
        // 轮播时，起始位置为很大的值，位置为实际banner的数量的整数倍
        if (this.banners.size() < MIN_BANNER_COUNT && this.banners.size() > 1) {
            bannerPager.setCurrentItem(DEFAULT_POSITION);
            indicatorLayout.getChildAt(DEFAULT_POSITION).setBackgroundResource(R.drawable.indicator_selected_shape);
        } else {
            // The start page is a multiple of the banner count, so it maps to index 0 and leaves
            // size × START_OFFSET pages to swipe left. With 3 banners it starts at page 30000.
            bannerPager.setCurrentItem(this.banners.size() * START_OFFSET);
        }
        // The adapter and start page are set first, so the first auto-play step moves on from a
        // valid page.
        startPlay();
    }
}
