/*
 * A ViewPager that paints a page-indicator row over its pages when there is more than one page.
 * setPageCount stores the count and calls init. init builds and styles a PageIndex and adds a
 * page-change listener that moves the current index and requests a redraw. dispatchDraw draws the
 * child pages first and the indicator after them, so the indicator sits on top.
 */
package com.evtanix.android.biz_quote.charts.drawline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.PageIndex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndexViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int pageCount = 0;

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * Fraction of the view height where the indicator is drawn. With 0.9 on a 400 px tall pager,
     * it sits 360 px down.
     */
    private float percent = 0.9f;
    private PageIndex pageIndex = null;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawPageIndex(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10066, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // If drawing happens before init, this creates a plain PageIndex without the position,
        // type, colours or count that init sets.
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());

        }
        // The canvas is offset by the pager's scroll. Moving by getScrollX keeps the indicator
        // fixed on screen while pages slide. The reverse translate restores the canvas for any
        // later drawing.
        int x = getScrollX();
        int y = (int) (getHeight() * percent);
        canvas.translate(x, y);
        pageIndex.draw(canvas);
        canvas.translate(-x, -y);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10065, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        if (pageCount > 1) {
            drawPageIndex(canvas);
        }
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex.setCurrentColor(Color.parseColor("#a0ff6666"));
        pageIndex.setDefaultColor(Color.parseColor("#a0cccccc"));
        pageIndex.setCount(pageCount);
        addOnPageChangeListener(new OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10067, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position is taken modulo the page count. For example, position 5 with 3
                // pages selects indicator index 2.
                int index = position % pageCount;
                pageIndex.setCurrentIndex(index);
                invalidate();
            }

        });
    }

    public void setPageCount(int pageCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageCount)}, this, changeQuickRedirect, false, 10063, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageCount = pageCount;
        // The new count reaches the indicator only through init, which rebuilds the PageIndex with
        // it.
        init();
    }
}
