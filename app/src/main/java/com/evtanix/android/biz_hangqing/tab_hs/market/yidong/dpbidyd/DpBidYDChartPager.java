/*
 * Pages through a list of chart views and draws a dot indicator over them. onFinishInflate creates
 * the PageIndex and a page-change listener that moves the indicator to the selected page. addView
 * appends views and installs a new ChartAdapter, which serves those views straight from the shared
 * pages list. dispatchDraw paints the indicator after the children, pinned to the visible area.
 * initTheme and dispatchDraw use pageIndex, so they need onFinishInflate to have run first.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.PageIndex;
import com.evtanix.ifind.market.first.item.fundshot.CustomViewPager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title : 图表视图
 */

public class DpBidYDChartPager extends CustomViewPager {
    /**
     * Checked by PatchProxy.proxy at the top of each method; when the proxy reports isSupported,
     * its result replaces the method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PageIndex pageIndex;
    /**
     * Page views in display order; the adapter reads this list live, so its count and positions
     * always match it.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Indicator dot diameter in pixels, set in onFinishInflate and also used by dispatchDraw to
     * place the indicator.
     */
    private int circleSize;

    public DpBidYDChartPager(Context context) {
        super(context);
    }

    private int getThemeColor(int colorId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(colorId)}, this, changeQuickRedirect, false, 5240, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return CommonThemeManager.getColor(getContext(), colorId);
    }

    /**
     * Appends rather than replaces: calling it twice keeps the first views and adds the new ones
     * after them. A fresh adapter is set each time so the pager rebuilds its pages from the full
     * list.
     */
    public void addView(List<View> views) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{views}, this, changeQuickRedirect, false, 5237, new Class[]{List.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        this.pages.addAll(views);
        setAdapter(new ChartAdapter());
    }

    // Draws the page indicator along the bottom edge of the visible page
    @Override // android.view.ViewGroup, android.view.View
    public void dispatchDraw(Canvas canvas) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5239, new Class[]{Canvas.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        // The canvas is moved to the current scroll offset, so the indicator stays fixed on screen
        // while page content scrolls under it. y puts the dot centres half a dot above the bottom
        // edge; e.g. a height of 300 px and circleSize 14 give y = 293.
        int x = getScrollX();
        float y = getHeight() - (this.circleSize / 2.0f);
        canvas.translate(x, y);
        this.pageIndex.draw(canvas);
        // Undoing the translation returns the canvas to its state before the indicator was drawn.
        canvas.translate(-x, -y);
    }

    public void initTheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5238, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Only the two indicator colours are themed here; the pages themselves are not touched.
        this.pageIndex.setCurrentColor(getThemeColor(R.color.red_F06F6F));
        this.pageIndex.setDefaultColor(getThemeColor(R.color.gray_CCCCCC));
    }

    @Override // android.view.View
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5236, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onFinishInflate();
        // The indicator is not added as a child view; it is painted directly in dispatchDraw.
        this.pageIndex = new PageIndex(getContext());
        this.circleSize = getResources().getDimensionPixelSize(R.dimen.dp_7);
        this.pageIndex.setCircleSize(this.circleSize, this.circleSize);
        this.pageIndex.setCircleSpace(getResources().getDimensionPixelSize(R.dimen.dp_8));
        this.pageIndex.setPosition(1);
        this.pageIndex.setType(2);
        // The dot count is fixed at 2 and is not tied to the number of pages added through
        // addView.
        this.pageIndex.setCount(2);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 5241, new Class[]{Integer.TYPE}, Void.TYPE);
                if (proxy2.isSupported) {
                    return;
                }
                // invalidate is needed because the indicator is painted in dispatchDraw rather
                // than as a child, so the selection change would not otherwise redraw it.
                DpBidYDChartPager.this.pageIndex.setCurrentIndex(position);
                DpBidYDChartPager.this.invalidate();
            }
        });
    }

    public DpBidYDChartPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Serves the views from pages directly: each page view is its own key object, which is why
     * isViewFromObject compares by identity.
     */
    public class ChartAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ChartAdapter() {
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return DpBidYDChartPager.this.pages.size();
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 5243, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The same view instance is added each time its position is instantiated, so a page
            // keeps its state when scrolled out and back.
            container.addView((View) DpBidYDChartPager.this.pages.get(position));
            return DpBidYDChartPager.this.pages.get(position);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 5244, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Removes by position instead of the object argument; both name the same view because
            // instantiateItem returned pages.get(position).
            container.removeView((View) DpBidYDChartPager.this.pages.get(position));
        }
    }
}
