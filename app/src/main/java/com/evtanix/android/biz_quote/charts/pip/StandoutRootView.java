/*
 * Hosts a small floating quote window: a titlebar, a container holding an intraday page and a
 * K-line page, a scale handle and a shadow background. onFinishInflate binds these views,
 * registers for theme changes (removed again on detach) and applies the themed drawables.
 * initViewChange then inflates both pages, adds them to the container and picks which one shows. A
 * short tap on the container runs switchPage, which flips the visible page. Unless the last
 * request was under 500 ms ago, it also brings the page's components to the foreground and
 * refreshes the titlebar 200 ms later. resetRequest repeats that throttled refresh for the current
 * page, and drag and scale touches go to listeners supplied by the caller.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wearable.RealDataManager;

public class StandoutRootView extends RelativeLayout implements OnThemeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the pages. initViewChange adds the intraday layout at index 0 and the K-line layout at
     * index 1, and switchPage and resetRequest choose pages by taking currentIndex modulo the
     * child count.
     */
    private LinearLayout curveContainer;
    private DragOnTouchListener dragListener;
    public EQBasicStockInfo mStockInfo;
    public StandoutTitlebar mTitlebarView;
    private ImageView scaleView;
    private View shadowView;
    /**
     * Raw screen coordinates recorded at ACTION_DOWN, checked against the ACTION_UP position to
     * tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;
    private final int hiddenVisibility = View.GONE;
    private final int shownVisibility = View.VISIBLE;
    private final int firstPageMode = 1;
    private final int requestIntervalMs = 500;
    /**
     * Time in ms of the last refresh that was not throttled; only switchPage and resetRequest set
     * it. Starting at 0 lets the first refresh through.
     */
    private long lastRequestTime = 0;
    private final String logTag = "StandoutRootView";
    /**
     * Index of the visible page: 0 for intraday, 1 for K-line, as set by initViewChange.
     */
    private int currentIndex = 0;

    public StandoutRootView(Context context) {
        super(context);
    }

    public StandoutRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void switchPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Moves cyclically to the next page; with two pages this goes 0 to 1 to 0. It needs at
        // least one child, since it divides by the child count.
        this.currentIndex = (this.currentIndex + 1) % this.curveContainer.getChildCount();
        LinearLayout linearLayout = this.curveContainer;
        // The modulo repeats the range check on the index. The page at the new index is shown and
        // the page at index+1 is hidden. With the two pages from initViewChange, (1+1)%2 = 0, so
        // going to index 1 hides page 0.
        View childAt = linearLayout.getChildAt(this.currentIndex % linearLayout.getChildCount());
        childAt.setVisibility(View.VISIBLE);
        LinearLayout linearLayout2 = this.curveContainer;
        linearLayout2.getChildAt((this.currentIndex + 1) % linearLayout2.getChildCount()).setVisibility(View.GONE);
        // The page swap above always happens; only the data refresh is throttled. A throttled call
        // leaves lastRequestTime unchanged, so quick taps keep swapping pages, but their refresh
        // is skipped until 500 ms after the last real one.
        if (isFrequentSwitch()) {
            Log.verbose("StandoutRootView", " 频繁切换，请求取消 ");
            return;
        }
        Log.verbose("StandoutRootView", " 正常请求 ");
        MiddlewareProxy.onLegacyEvent();
        setViewOnForgound(childAt);
        refreshTitlebarWithDetaly(this.mStockInfo);
        RealDataManager.getInstance().setClientType("phone");
        // Index 0 is the intraday page added first by initViewChange, so every other index is
        // reported as a switch to K-line.
        if (this.currentIndex == 0) {
            HexinCBASUtil.reportFunctionPoint("winmin.tofenshi", 1);
        } else {
            HexinCBASUtil.reportFunctionPoint("winmin.tokxian", 1);
        }
        this.lastRequestTime = System.currentTimeMillis();
    }

    private int chooseLayout(EQBasicStockInfo stockInfo, boolean isDapan) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, new Byte(isDapan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10178, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // isDapan wins over the market check. Otherwise, a market code found in the list gives the
        // meigu layout, and a null stockInfo or an unlisted market gives the standard one. For
        // example, mMarket "184" matches and gives standout_meigu_fenshi, while a null mMarket
        // matches nothing, because equals(null) is false.
        if (isDapan) {
            return R.layout.standout_dp_fenshi;
        }
        String[] meigu = {"189", "188", "171", "168", "170", "169", "184", "185", "186", "UOCC"};
        boolean res = false;
        if (stockInfo != null) {
            int len = meigu.length;
            int i = 0;
            while (true) {
                if (i >= len) {
                    break;
                }
                String mar = meigu[i];
                if (!mar.equals(stockInfo.mMarket)) {
                    i++;
                } else {
                    res = true;
                    break;
                }
            }
        }
        if (res) {
            return R.layout.standout_meigu_fenshi;
        }
        return R.layout.standout_fenshi;
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All four lookups depend on the inflated XML, so this must run after inflation;
        // onFinishInflate calls it before applyTheme.
        this.mTitlebarView = (StandoutTitlebar) findViewById(R.id.titlebar);
        this.curveContainer = (LinearLayout) findViewById(com.fennevex.R.id.linear);
        this.scaleView = (ImageView) findViewById(com.fennevex.R.id.scale);
        this.shadowView = findViewById(R.id.shadow_bg);
        // Paired with removeThemeChangeListener in onDetachedFromWindow, so the theme manager
        // stops calling this view once it is detached.
        ThemeManager.addThemeChangeListener(this);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks ThemeManager for the theme's version of each drawable, so the same code serves
        // every theme; it runs at inflate time and on each theme change.
        this.scaleView.setImageResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.weituo.R.drawable.standout_scale));
        this.shadowView.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.pip_bg));
    }

    private boolean isFrequentSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10187, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A refresh counts as too soon when under 500 ms have passed. With the last request at
        // 1000, a call at 1400 (400 ms) is throttled, while a call at 1500 (500 ms, not under 500)
        // goes ahead.
        return System.currentTimeMillis() - this.lastRequestTime < 500;
    }

    private void setViewOnForgound(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10181, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Walks the tree depth-first and calls onForeground on each Component that is not a
        // ViewGroup, which starts each chart on the page. A view that is both a ViewGroup and a
        // Component is only descended into; its own onForeground is not called. A null view does
        // nothing.
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        setViewOnForgound(child);
                    } else if (child instanceof Component) {
                        Component component = (Component) child;
                        component.onForeground();
                    }
                }
            } else if (view instanceof Component) {
                Component component2 = (Component) view;
                component2.onForeground();
            }
        }
    }

    public int getCurrentInex() {
        return this.currentIndex;
    }

    public StandoutTitlebar getmTitlebarView() {
        return this.mTitlebarView;
    }

    public void initViewChange(EQBasicStockInfo stockInfo, boolean showFenshiFirst, boolean isDaPan) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(showFenshiFirst ? (byte) 1 : (byte) 0), new Byte(isDaPan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10177, new Class[]{EQBasicStockInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null parent means the root layout params in the XML are not applied.
        // That is why both pages get explicit MATCH_PARENT params when they are added to the
        // container.
        LayoutInflater mInflater = LayoutInflater.from(HexinApplication.getApplication());
        View klView = mInflater.inflate(R.layout.standout_kline, null);
        View fenshiView5 = mInflater.inflate(chooseLayout(stockInfo, isDaPan), null);
        // The stockInfo passed here reaches only the two curve views. Titlebar refreshes use the
        // public mStockInfo field instead, which this method does not set.
        View fenshiView = fenshiView5.findViewById(R.id.curveview);
        View klViews = klView.findViewById(R.id.curveview);
        if (klViews != null && (klViews instanceof CurveSurfaceView)) {
            ((CurveSurfaceView) klViews).setStockInfo(stockInfo);
        }
        if (fenshiView != null && (fenshiView instanceof CurveSurfaceView)) {
            ((CurveSurfaceView) fenshiView).setStockInfo(stockInfo);
        }
        // The add order fixes the indices that switchPage and resetRequest rely on: intraday at 0,
        // K-line at 1. Each call adds two more children.
        this.curveContainer.addView(fenshiView5, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.curveContainer.addView(klView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the visible page is brought to the foreground; the other is set to GONE and waits
        // for switchPage.
        if (showFenshiFirst) {
            this.currentIndex = 0;
            klView.setVisibility(View.GONE);
            setViewOnForgound(fenshiView5);
            return;
        }
        this.currentIndex = 1;
        fenshiView5.setVisibility(View.GONE);
        setViewOnForgound(klView);
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyTheme();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Binding must come before applyTheme, which writes to scaleView and shadowView.
        bindViews();
        applyTheme();
    }

    public void refreshTitlebarWithDetaly(final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 10180, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The titlebar is refreshed 200 ms after the call, and mTitlebarView is read only when the
        // task runs; if it is null, nothing happens. Earlier tasks are not cancelled, so each call
        // that gets past the throttle posts its own refresh.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10190, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StandoutTitlebar titleView = StandoutRootView.this.mTitlebarView;
                if (titleView != null) {
                    titleView.setStockInfo(stockInfo);
                    StandoutRootView.this.mTitlebarView.request();
                }
            }
        }, 200L);
    }

    public void resetRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFrequentSwitch()) {
            Log.verbose("StandoutRootView", " 频繁切换，请求取消 ");
            return;
        }
        Log.verbose("StandoutRootView", " 正常请求 ");
        // Unlike switchPage, this checks the container for an empty state, so it is harmless
        // before initViewChange has added any pages.
        if (this.curveContainer.getChildCount() > 0) {
            LinearLayout linearLayout = this.curveContainer;
            View childAt = linearLayout.getChildAt(this.currentIndex % linearLayout.getChildCount());
            if (childAt != null) {
                setViewOnForgound(childAt);
            }
        }
        refreshTitlebarWithDetaly(this.mStockInfo);
        this.lastRequestTime = System.currentTimeMillis();
    }

    public void setDragOnTouchListenr(final DragOnTouchListener touchListener) {
        if (PatchProxy.proxy(new Object[]{touchListener}, this, changeQuickRedirect, false, 10184, new Class[]{DragOnTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dragListener = touchListener;
        this.curveContainer.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 10192, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Raw screen coordinates are used so movement
                // of the window itself does not change the measured distance.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    StandoutRootView.this.touchDownX = event.getRawX();
                    StandoutRootView.this.touchDownY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap that barely moved switches between the fenshi and K-line pages
                    float upx = event.getRawX();
                    float upy = event.getRawY();
                    // A tap must move at most 8 px on each axis. For example, down at (100,200)
                    // and up at (105,207) switches pages; up at (109,200) does not, because the x
                    // move is 9.
                    if (Math.abs(upx - StandoutRootView.this.touchDownX) <= 8.0f && Math.abs(upy - StandoutRootView.this.touchDownY) <= 8.0f) {
                        StandoutRootView.this.switchPage();
                    }
                }
                // Every event, including the taps handled above, also goes to the drag listener,
                // and its return value decides whether the container consumes the event; with no
                // listener, the result is false.
                DragOnTouchListener dragOnTouchListener = touchListener;
                if (dragOnTouchListener != null) {
                    return dragOnTouchListener.onDragTouch(v, event);
                }
                return false;
            }
        });
    }

    public void setScaleOnTouchListener(final ScaleOnTouchListener scaleListener) {
        if (PatchProxy.proxy(new Object[]{scaleListener}, this, changeQuickRedirect, false, 10183, new Class[]{ScaleOnTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check lets this be called before bindViews without failing; in that case no
        // listener is attached.
        ImageView imageView = this.scaleView;
        if (imageView != null) {
            imageView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 10191, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The pressed image is shown only between ACTION_DOWN and ACTION_UP; it is
                        // resolved through ThemeManager so it matches the current theme.
                        StandoutRootView.this.scaleView.setImageResource(ThemeManager.getThemeResourceColor(StandoutRootView.this.getContext(), R.drawable.standout_scale_clicked));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        StandoutRootView.this.scaleView.setImageResource(ThemeManager.getThemeResourceColor(StandoutRootView.this.getContext(), com.evtanix.ifind.weituo.R.drawable.standout_scale));
                    }
                    // Every event on the handle, pressed or not, goes to the caller's scale
                    // listener, whose result is returned.
                    return scaleListener.onScaleTouch(v, event);
                }
            });
        }
    }

    public void setTitleBarListener(StandoutTitlebar.TitleBarClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10179, new Class[]{StandoutTitlebar.TitleBarClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        StandoutTitlebar standoutTitlebar = this.mTitlebarView;
        // Before onFinishInflate has bound the titlebar, this call does nothing, and the listener
        // is not kept for later.
        if (standoutTitlebar != null) {
            standoutTitlebar.setTitlebarListener(listener);
        }
    }
}
