/*
 * A RelativeLayout that lets its content extend under a translucent status bar. It turns on
 * fitsSystemWindows when constructed, then drops the top system inset in both the legacy
 * fitSystemWindows path and the onApplyWindowInsets path. Left, right and bottom insets still
 * become padding, but no top padding is added. Each overridden or public method first consults
 * PatchProxy.proxy and returns the proxied result when that result isSupported.
 */
package com.evtanix.hexinuilib.component.immersion;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于状态栏透明化后，界面跟随状态栏加高的layout
 */
public class ImmerseRelativeLayout extends RelativeLayout {

    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; a method runs
     * its own body only when the returned result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImmerseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ImmerseRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ImmerseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * 初始化
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With this flag set, the framework delivers insets to the two overrides below; all three
        // constructors reach this line through init.
        setFitsSystemWindows(true);
    }
    /**
     * fitSystemWindows是View中的一个函数，设置为true时，表示View的padding会被系统window设置的padding值所调整。
     * 即：该函数是用来调整View的padding值以适应系统window的，
     * 所以可以注意到该函数是在表示padding值的Rect中top值设置为0了。
     */

    //重写fitsSystemWindow，可在这里调节顶部padding
    @Override
    public boolean fitSystemWindows(Rect insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 54434, new Class[]{Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The Rect is changed in place before the inherited handling turns it into padding, so a
        // status bar of, say, 72 px yields paddingTop 0 while the side and bottom insets are still
        // applied.
        insets.top = 0;

        return super.fitSystemWindows(insets);
    }

    /**
     *   View 的default WindowInsetsListener 是会对 View 做padding 的，导致反而造成顶部出现一个padding top的大小，
     *   所以只需要重写我们的 WindowInsetListener,但可以保持正常消费，对子 View可以继续 dispatchApplyWindowInsets,但不修改 paddingTop
     */
    //重写该方法，不处理top inset，子View就不会收到top inset了
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 54433, new Class[]{WindowInsets.class}, WindowInsets.class);
        if (result.isSupported) {
            return (WindowInsets) result.result;
        }
        // From API 20 the insets are rebuilt with top set to 0 before the default handling pads
        // this view and dispatches onward; on earlier versions the insets come back unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ?
                super.onApplyWindowInsets(insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0,
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())) : insets;
    }
    /**
     * 设置是否适应系统窗口
     *
     * @param fitSystemWindow 是否适应系统窗口
     */
    public void setCustomFitsSystemWindows(boolean fitSystemWindow) {
        if (PatchProxy.proxy(new Object[]{new Byte(fitSystemWindow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 54435, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing false turns off the inset handling that init enabled, so neither override is
        // consulted for padding.
        setFitsSystemWindows(fitSystemWindow);
    }
}
