/*
 * Hosts a web page inside a page component and swaps it for a retry panel when loading fails.
 * onFinishInflate finds the Browser, and parseRuntimeParam then loads the URL passed in the
 * EQParam into it, so inflation must come first. onForeground registers this view as the back
 * listener and as the browser's request listener. onError and onTimeOut then show a lazily built
 * refresh panel in place of the browser, and its button reloads the page. onRemove destroys the
 * browser.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.WebviewRequestListener;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Desc: 营业部h5数据加载页面
 */
public class SalesDepartmentListPageH5 extends LinearLayout implements Component,
        WebviewRequestListener, onBackActionOnTopListener {

    /**
     * Passed to each PatchProxy.proxy call here; when a call reports isSupported, the method skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Browser browser;
    private View refreshView;
    /**
     * Screen height, less the status bar before API 19 and less the navigation bar when one
     * exists; computed in onFinishInflate.
     */
    private int contentHeight;

    public SalesDepartmentListPageH5(Context context) {
        super(context);
    }

    public SalesDepartmentListPageH5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加无网络显示view
     */
    private void addRefreshView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90378, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // The panel is inflated without a parent, so its layout params are built here: full width,
        // wrap height and a dp_90 top margin. It is added as the last child of this layout.
        refreshView = LinearLayout.inflate(getContext(), R.layout.hkus_broswer_refresh, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_90);
        addView(refreshView, params);
    }

    /**
     * 设置无网络页面样式
     */
    private void setupRefreshView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90379, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // Colours are read from the current theme once, when the panel is first built.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        int color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        TextView textView = (TextView) refreshView.findViewById(R.id.hkus_browser_refresh_text);
        textView.setTextColor(color);
        Button button = (Button) refreshView.findViewById(R.id.hkus_browser_refresh_button);
        button.setTextColor(color);
        button.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_bg));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90381, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
                // Retry clears the old page, hides the panel and reloads the current URL before
                // showing the browser again.
                browser.clearView();
                refreshView.setVisibility(GONE);
                browser.reload();
                browser.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 显示无网络组件
     */
    private void showRefreshView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90377, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // The panel is built and styled only on the first failure, and later failures just show it
        // again. Either way the browser is hidden, so only the panel is visible.
        if (refreshView == null) {
            addRefreshView();
            setupRefreshView();
        } else {
            refreshView.setVisibility(VISIBLE);
        }
        browser.setVisibility(GONE);
    }

    @Override
    public void onBackAction() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90380, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // When the error panel is up, back first restores the browser; goBack runs in both cases.
        if (refreshView != null && refreshView.getVisibility() == VISIBLE) {
            refreshView.setVisibility(GONE);
            browser.setVisibility(VISIBLE);
        }
        browser.goBack();
    }

    @Override
    public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90371, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // Paired with onForeground, which registers this view through
        // TradeProxy.setBackActionListener.
        TradeProxy.removeTitleBarBackListener();
    }

    @Override
    public boolean onError() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90376, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
        // Errors and time-outs lead to the same panel, and the progress bar is dismissed because
        // the load has ended.
        showRefreshView();
        browser.dismissProgressBar();
        return true;
    }


    @Override
    public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90370, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        super.onFinishInflate();
        // From API 19 the full screen height is used; earlier versions subtract the status bar
        // height.
        if (Build.VERSION.SDK_INT >= 19) {
            contentHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext());
        } else {
            contentHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext())
                    - UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity());
        }
        if (UIFrameworkConfig.hasNavBar()) {
            contentHeight -= UIFrameworkConfig.getNavigationBarHeight(getContext());
        }
        browser = (Browser) findViewById(R.id.gold_kaihu_broswer);
        WebSettings webSettings = browser.getSettings();
        if (webSettings != null) {
            // LOAD_NO_CACHE makes the WebView load pages from the network rather than from its
            // cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90372, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        TradeProxy.setBackActionListener(this);
        browser.setRequestListener(this);
    }


    @Override
    public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90373, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // The browser must not be used after destroy, and the panel reference is dropped along
        // with it.
        browser.destroy();
        refreshView = null;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
		if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 90374, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
        // The runtime value must be a String URL; any other type makes this cast throw
        // ClassCastException.
        String url = (String) eqParam.getValue();
        browser.loadCustomerUrl(url);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onTimeOut() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90375, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
        showRefreshView();
        browser.dismissProgressBar();
        return true;
    }

    @Override
    public boolean onSucess(Bundle result) {
        return true;
    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }
}
