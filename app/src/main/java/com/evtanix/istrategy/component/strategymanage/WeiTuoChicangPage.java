/*
 * Holdings page that, once inflated, looks up its account header, personal capital panel and stock
 * list children, clears the runtime cross-tab flag and paints the current skin. Theme changes
 * rerun the same painting, which needs the children found by initViews. Its title bar, titled 调仓,
 * carries a refresh button that reloads both the capital panel and the stock list, throttled by
 * WTFlagManager against the time of the last accepted refresh. Coming to the foreground logs a
 * behaviour event.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoChicangPage extends WeiTuoActionbarFrame implements OnThemeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeiTuoChicangPage(Context context) {
        super(context);
    }

    public WeiTuoChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RelativeLayout accountLayout;
    private WeiTuoChichangPersonalCapital personalCapital;
    private WeiTuoChicangStockList stockList;

    public static interface ZHZCConnection {
        boolean isHaveZCXX();

        void handleZCXX(String first, String second, String third, String fourth, String fifth);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs from onFinishInflate, so the children already exist; applyTheme at the end
        // dereferences personalCapital and stockList, so both ids must be present in the inflated
        // layout.
        accountLayout = findViewById(R.id.account_layout);

        personalCapital = findViewById(com.evtanix.ifind.android.R.id.chicang_personal_capital);

        stockList = findViewById(com.evtanix.ifind.android.R.id.chicang_stock_list);

        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        // The middleware may not have a runtime data manager yet; the flag is then left untouched.
        if(runtimeDataManager != null) {
            runtimeDataManager.setCrossTab(false);
        }
        applyTheme();
    }

    private void applyTheme() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102084, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_global_bg));

            // The account header background is set only while the header is visible; a hidden
            // header keeps whatever background it had, and a later theme change checks visibility
            // again.
            if(accountLayout.getVisibility() == View.VISIBLE) {
                accountLayout.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.weituo.R.drawable.weituo_chicang_moni_title_bg));
            }

            personalCapital.initTheme();
            stockList.initTheme();
        }
    }

    /**
     * Time in milliseconds of the last refresh that actually ran; it stays 0 until the first
     * accepted refresh, and rejected taps leave it unchanged.
     */
    private long lastRefreshTime;

    @Override
    public TitleBarStruct getTitleStruct() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 102087, new Class[0], TitleBarStruct.class);
            if (patchProxyResult.isSupported) {
                return (TitleBarStruct) patchProxyResult.result;
            }
        }
        WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();

        titleBuilder.setTitle("调仓");
        titleBuilder.setRefreshListener(new WeituoTitleBuilder.RefreshOnClickListener() {
            @Override
            public void onRefresh(View view) {
                // Inside the listener, this is the anonymous listener object, while
                // changeQuickRedirect resolves to the page's static field.
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 102088, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //时间差满足了刷新的条件
                if (WTFlagManager.getInstance().canRefresh(lastRefreshTime)) {
                    if (personalCapital != null) {
                        personalCapital.requestCurrentPageData();
                    }

                    if (stockList != null) {
                        stockList.requestByRefresh();
                    }
                    // Recorded only after the requests are issued, so the throttle window runs
                    // from the latest accepted refresh.
                    lastRefreshTime = System.currentTimeMillis();
                }

            }
        });
        return titleBuilder.getTitleStruct(getContext());
    }


    @Override
    public void notifyThemeChanged() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.applyTheme();
    }

    @Override
    public void onComponentContainerForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onComponentContainerForeground();
        // Reported after the base hook, on every return to the foreground, not only the first.
        MiddlewareProxy.reportBehavior("af_new_chicang");
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

}
