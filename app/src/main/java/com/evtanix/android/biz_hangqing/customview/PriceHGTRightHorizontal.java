/*
 * Extends the two-tab panel so the quote view sits inside a ScrollView: showing or hiding the
 * children also shows or hides the scroller, and taps on the quote view toggle tabs as taps on the
 * panel do. After attach, a delayed task centers the quote view in the scroller. Each override
 * first asks the Robust redirect whether to skip its own body.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.evtanix.android.component.weituo.StockSDMM;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 行情界面右侧：十档 / 明细 切换面板，十档放在可滚动容器中
 */
public class PriceHGTRightHorizontal extends PriceHGTRight {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollView scrollView;
    private StockSDMM horizontalSdmmView;
    private static final int SCROLL_DELAY_MS = 200;

    public PriceHGTRightHorizontal(Context context) {
        super(context);
    }

    public PriceHGTRightHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // When the Robust redirect handles the call, the base init and the lookups below are
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Same id as the base class's sdmmView lookup on the same view tree, so both fields hold
        // the quote view inside the scroller.
        horizontalSdmmView = (StockSDMM) findViewById(R.id.sdmm);
        // Clicks on the quote view reach onClick, where isClickable accepts them.
        horizontalSdmmView.setOnClickListener(this);
        // Sets the quote tab on every init, including a refresh after a user change, without
        // running switchTab.
        currentTab = 0;
    }

    @Override
    public boolean isClickable(View v) {
        return v == this || v == horizontalSdmmView;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Delayed 200 ms so that both views have been measured. A 600 px
        // view in a 400 px scroller scrolls to 100, which centers the list; if the content is
        // shorter, the offset is negative and the scroll stays at the top.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3914, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Skipped when the quote view is hidden, for example while the detail tab is
                // shown.
                if (scrollView != null && horizontalSdmmView.getVisibility() == View.VISIBLE) {
                    int scrollY = (horizontalSdmmView.getHeight() - scrollView.getHeight()) / 2;
                    scrollView.smoothScrollTo(0, scrollY);
                }
            }
        }, 200L);
    }

    @Override
    public void setAllViewVisible(int visiable) {
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 3913, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setAllViewVisible(visiable);
        // Also hides the scroller, so it does not stay visible around a hidden quote view.
        scrollView.setVisibility(visiable);
    }

    @Override
    public void showSdmm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the base body entirely; the scroller must be shown again because
        // setAllViewVisible hid it.
        scrollView.setVisibility(View.VISIBLE);
        horizontalSdmmView.setVisibility(View.VISIBLE);
        horizontalSdmmView.requestOnClickToVisible();
    }
}
