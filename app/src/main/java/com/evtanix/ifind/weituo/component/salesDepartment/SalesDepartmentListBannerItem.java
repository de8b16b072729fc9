/*
 * Shows a carousel of banner images that turns to the next page every four seconds.
 * updateBannerData is the entry point. It hides the view when there is no data, and only restarts
 * playback when the image URLs are unchanged. Otherwise it rebuilds the indicator dots and
 * installs a new PagerAdapter whose page count is practically endless, mapping each page back to a
 * banner by modulo. The page listener records currentPosition, which autoplay advances from, and
 * isPlaying tracks the one runnable posted on GlobalHandler. Attaching to or detaching from the
 * window and touch events start or stop playback, and inflation (onFinishInflate) must finish
 * before data arrives.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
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
 * 当前类用途：
 * Banner的真正实现类
 *
 */
public class SalesDepartmentListBannerItem extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With fewer banners than this, the adapter stops looping, startPlay does nothing and the
     * touch listener returns early.
     */
    private static final int MIN_BANNER_COUNT = 2;
    /**
     * Times the banner count gives the starting page, which leaves room to swipe backwards as well
     * as forwards.
     */
    private static final int LOOP_OFFSET = 10000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;

    /**
     * Read at call time by the adapter, page listener and click handlers, so replacing the list
     * changes what existing pages resolve to.
     */
    List<SalesDepartmentOperativeModel.OperativeModel> banners;
    /**
     * Raw adapter position, which can be far above the banner count; it is reduced by modulo
     * wherever a banner index is needed.
     */
    private int currentPosition;

    /**
     * Advances one page and then reposts itself, so it repeats until stopPlay removes it from
     * GlobalHandler.
     */
    Runnable autoPlayRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90260, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // banner在循环的状态，所以++--的形式
            viewPager.setCurrentItem(currentPosition + 1);
            // Paging moves currentPosition through onPageSelected, so the next run advances from
            // the new page.
            GlobalHandler.postDelayed(this, 4000L);
        }
    };

    // 暂缓的ImageView下次使用
    private ImageView recycledImageView = null;
    /**
     * Set only while autoPlayRunnable is posted, so stopPlay knows there is something to remove.
     */
    private boolean isPlaying = false;

    public SalesDepartmentListBannerItem(Context context) {
        super(context);
    }

    public SalesDepartmentListBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentListBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Two lists match when they have the same length and the same image URL at each position;
     * other fields are ignored. A null current list never matches. The argument must be non-null,
     * which updateBannerData checks before calling.
     */
    private boolean isSameBanners(List<SalesDepartmentOperativeModel.OperativeModel> banners) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false, 90254, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.banners == null) {
            return false;
        }
        int length = this.banners.size();
        if (length != banners.size()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!this.banners.get(i).getImgUrl().equals(banners.get(i).getImgUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs onFinishInflate to have run so that R.id.viewPager exists; indicatorLayout must be set
     * beforehand for dot updates to work.
     */
    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Recorded before the visibility check, so autoplay stays in step even when the
                // dots are hidden.
                currentPosition = position;
                if (indicatorLayout == null || indicatorLayout.getVisibility() != VISIBLE) {
                    return;
                }
                // 通过滑动修改小圆点的样式
                int n = position % banners.size();
                // The dot index is the position modulo the banner count, e.g. position 30001 with
                // 3 banners selects dot 1.
                int c = indicatorLayout.getChildCount();
                for (int i = 0; i < c; i++) {
                    Button btn = (Button) indicatorLayout.getChildAt(i);
                    if (i == n) {
                        btn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.indicator_selected_shape));
                    } else {
                        btn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.indicator_shape));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 触摸停止播放
        viewPager.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 90262, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // Returning false on every path lets the ViewPager still receive the touch for
                // swiping.
                if (banners == null || banners.size() < MIN_BANNER_COUNT) {
                    return false;
                }
                // Down and move pause autoplay while the finger is on the pager; any other action,
                // such as up or cancel, resumes it.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN && motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
                    startPlay();
                } else {
                    stopPlay();
                }
                return false;
            }
        });
    }

    /**
     * Called with the banner count; one dot or fewer hides the row entirely.
     */
    private void updateIndicators(int n) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(n)}, this, changeQuickRedirect, false, 90259, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (n <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        int c = indicatorLayout.getChildCount();
        // Extra dots from a longer earlier list are removed from the end.
        if (c > n) {
            // 有多的小圆点
            indicatorLayout.removeViews(n, c - n);
        } else {
            // Missing dots are created, and all dots are reset to the unselected look;
            // onPageSelected later marks the current one.
            for (int i = 0; i < n; i++) {
                Button btn = (Button) indicatorLayout.getChildAt(i);
                if (btn == null) {
                    btn = new Button(getContext());
                    int d = (int) getResources().getDimension(R.dimen.dp_6);
                    btn.setLayoutParams(new LinearLayout.LayoutParams(d, d));
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btn.getLayoutParams();
                    // The dot size comes from a dimension resource, but this 12 right margin is in
                    // raw pixels.
                    lp.setMargins(0, 0, 12, 0);
                    indicatorLayout.addView(btn);
                }
                btn.setBackgroundResource(R.drawable.indicator_shape);
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int w = getResources().getDisplayMetrics().widthPixels;
        // 宽高的比例
        int h = w * 180 / 750;
        // Height follows a 750:180 ratio of the screen width, e.g. 1080 px wide gives 1080 * 180 /
        // 750 = 259 px.
        getLayoutParams().height = h;
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);


        initViewPager();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Does nothing until banners holds at least two items.
        startPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        stopPlay();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears any pending runnable first, so repeated calls never stack more than one posted
        // runnable.
        stopPlay();
        if (isPlaying || banners == null || banners.size() < MIN_BANNER_COUNT) {
            return;
        }
        isPlaying = true;
        GlobalHandler.postDelayed(autoPlayRunnable, 4000L);
    }

    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling this when nothing is playing leaves the state unchanged.
        if (isPlaying) {
            isPlaying = false;
            GlobalHandler.removeCallbacks(autoPlayRunnable);
        }
    }

    public void updateBannerData(List<SalesDepartmentOperativeModel.OperativeModel> banners) {
        if (PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false, 90253, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Autoplay is stopped before the list is replaced, so the runnable never advances against
        // data that is being swapped.
        stopPlay();
        if (banners == null || banners.isEmpty()) {
            this.banners = banners;
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Same URLs keep the current adapter and page and only swap in the new list objects, so
        // titles and jump actions update without resetting the carousel.
        if (isSameBanners(banners)) {
            this.banners = banners;
            startPlay();
            return;
        }
        this.banners = banners;
        // Dots are rebuilt before the adapter is installed, because setting the current item can
        // fire onPageSelected, which colours them.
        updateIndicators(banners.size());
        viewPager.setAdapter(new PagerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCount() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90263, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                // Integer.MAX_VALUE pages give a practically endless loop in both directions; a
                // single banner gives one fixed page.
                return SalesDepartmentListBannerItem.this.banners.size() >= MIN_BANNER_COUNT ? Integer.MAX_VALUE : SalesDepartmentListBannerItem.this.banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 90264, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                // 拿到轮播的位置
                int index = position % SalesDepartmentListBannerItem.this.banners.size();
                // Takes at most one cached view from destroyItem and clears the cache so two pages
                // never share the same view.
                ImageView imageView = recycledImageView;
                recycledImageView = null;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                container.addView(imageView);
                // The click listener is attached only when a bitmap comes back here; the default
                // drawable is passed for the other case.
                Bitmap bitmap = BitmapHelper.loadBitmapWithDefault(SalesDepartmentListBannerItem.this.banners.get(index).getImgUrl(), imageView, R.drawable.qs_logo_default);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            // Rechecks index against the current list, since the list may have
                            // been replaced after this page was built.
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90266, new Class[]{View.class}, Void.TYPE).isSupported || SalesDepartmentListBannerItem.this.banners == null || index >= SalesDepartmentListBannerItem.this.banners.size()) {
                                return;
                            }
                            SalesDepartmentOperativeModel.OperativeModel OperativeModel = SalesDepartmentListBannerItem.this.banners.get(index);
                            String jumpAction = OperativeModel.getJumpAction();
                            String title = OperativeModel.getTitle();

                            String banner_id = OperativeModel.getId();
                            // A banner with id "7" at index 0 reports "banner.7.1"; the suffix is
                            // the one-based position.
                            banner_id = "banner." + banner_id + "." + (index + 1);
                            TradeCBASUtil.sendBehaviorCbas(banner_id, true);
                            // The view's context must be an Activity, or this cast throws.
                            TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, jumpAction, null, null, (Activity) getContext(), null, true, title);
                        }
                    });
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 90265, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                View view = (View) object;
                container.removeView(view);
                // Only a view that is actually detached is kept for reuse, and a later destroy
                // overwrites an earlier one.
                if (view.getParent() == null) {
                    recycledImageView = (ImageView) object;
                }
            }

        });
        if (this.banners.size() < MIN_BANNER_COUNT && this.banners.size() > 1) {
            viewPager.setCurrentItem(0);
            indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.indicator_selected_shape);
        } else {
            // Starts on a multiple of the count, so the first banner shows, e.g. 3 banners start
            // at page 30000, and 30000 % 3 = 0.
            viewPager.setCurrentItem(this.banners.size() * LOOP_OFFSET);
        }
        startPlay();
    }
}
