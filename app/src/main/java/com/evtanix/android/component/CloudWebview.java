/*
 * Hosts a Browser view that loads a server-configured page for one chart indicator and reports a
 * product authorization when the component is removed. parseRuntimeParam reads the indicator type
 * from an EQParam, then picks the page URL, the product id and the title text. It then posts the
 * URL load to the browser. creatCustomTitleView later sets the action bar title from the same
 * indicatorType field. onBackground and onForeground pass through to the browser, and onRemove
 * sends an auth request for the chosen productId unless the user is an MT user. The browser and
 * title views are looked up in onFinishInflate, so the other callbacks depend on inflation having
 * finished first.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 打开网页的组件
 */
public class CloudWebview extends LinearLayout implements Component, ComponentContainer {
    public static final String FENSHI_DINGDI_KEY = "dingdi";
    public static final int FENSHI_DINGDI_FROM_CURVE_TEXT = 1;
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays -1 until parseRuntimeParam matches one of the four indicator types; onRemove sends
     * whatever value is held, so an unmatched type sends -1.
     */
    private int productId = -1;
    private TextView titleView = null;

    /**
     * Remains null when no indicator case matches, and the posted Runnable still passes that value
     * to loadCustomerUrl.
     */
    private String url;

    /**
     * Shared by parseRuntimeParam and creatCustomTitleView; it is 0 until a value-type-20
     * parameter arrives, and 0 matches no title case.
     */
    int indicatorType = 0;

    public CloudWebview(Context context) {
        super(context);
    }

    public CloudWebview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    private Browser browser;

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Both views are only found here; before inflation they are null, which onBackground and
        // onForeground guard against but parseRuntimeParam does not.
        browser = (Browser) findViewById(R.id.browser);
        titleView = (TextView) findViewById(com.evtanix.ifind.android.R.id.forget_passwd_title);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null user info counts as not MT, so the auth request is still sent.
        UserInfo info = MiddlewareProxy.getUserInfo();
        boolean isMT = (info != null && info.isMtUser());
        if (isMT) {
            return;
        }
        new AuthProductBuyRequest().sendAuthRequest(productId);
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }


    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 17909, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parameters of any other value type leave url, productId and indicatorType unchanged, but
        // the load below is still posted.
        if (eqParam != null && eqParam.getValueType() == 20) {
            indicatorType = (int) eqParam.getValue();
            switch (indicatorType) {
                case 7136:
                    // Each case reads the URL through a server key plus a string resource id. For
                    // example, 7137 picks the kdj URL with productId 213. Case 7136 sets no title
                    // text, matching creatCustomTitleView, which also leaves the title alone for
                    // 7136.
                    url = MiddlewareProxy.getServerString("macd_cloud_jcal_url", com.evtanix.ifind.android.R.string.macd_cloud_jcal_url);
                    productId = 206;
                    break;
                case 7137:
                    url = MiddlewareProxy.getServerString("kdj_cloud_jcal_url", com.evtanix.ifind.android.R.string.kdj_cloud_jcal_url);
                    productId = 213;
                    titleView.setText("KDJ云参数");
                    break;
                case 7139:
                    url = MiddlewareProxy.getServerString("rsi_cloud_jcal_url", com.evtanix.ifind.android.R.string.rsi_cloud_jcal_url);
                    productId = 214;
                    titleView.setText("RSI云参数");
                    break;
                case 7138:
                    url = MiddlewareProxy.getServerString("wr_cloud_jcal_url", com.evtanix.ifind.android.R.string.wr_cloud_jcal_url);
                    productId = 215;
                    titleView.setText("WR云参数");
                    break;
            }

        }
        // post queues the load on the view's message queue so it runs after this call returns; url
        // is read when the Runnable runs, so a later parseRuntimeParam call before then changes
        // which page loads.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17911, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                browser.loadCustomerUrl(url);
            }
        });

    }


    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        if (PatchProxy.proxy(new Object[]{actionBar}, this, changeQuickRedirect, false, 17910, new Class[]{ActionBar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the indicatorType stored by parseRuntimeParam, so this must run after it for a
        // title to be set; 7136 and unmatched types keep the existing title.
        switch (indicatorType) {
            case 7136:
                break;
            case 7137:
                actionBar.setTitle("KDJ云参数");
                break;
            case 7139:
                actionBar.setTitle("RSI云参数");
                break;
            case 7138:
                actionBar.setTitle("WR云参数");
                break;
        }
    }

}
