/*
 * Full-screen page that shows a protocol document in a Browser and lets the user confirm it.
 * parseRuntimeParam loads the url from a Model into the browser and puts the Model's title on the
 * confirm button. The button stays unclickable until the browser reports a successful load of a
 * non-error URL. A tap sends a simple request through TradeProxy tagged with this page's
 * QueueManagement instance id. receive treats any reply as acceptance and, through the global
 * handler, logs the jump and moves to frame 2635. onFinishInflate must run before
 * parseRuntimeParam, since it binds both views.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.WebviewRequestListener;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The instance id from QueueManagement ties the confirm request to this page, and onRemove removes
 * the page from QueueManagement again.
 */
public class RiskSignSuitableProtocolPage extends RelativeLayout implements Component, NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both views are set in bindViews and stay null until onFinishInflate has run.
     */
    private Browser browser;
    private TextView confirmButton;

    public RiskSignSuitableProtocolPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Sends the ok jump event for 2635 first, then hands the frame change to
     * TradeProxy.runOnMainThread.
     */
    private void gotoNextFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendPageJumpCbas("ok", new CbasJumpPageModel(String.valueOf(2635)));
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2635));
    }

    /**
     * Runs on every onForeground so colors follow the current skin; this new_while background
     * replaces the ifind_global_bg one set in onFinishInflate.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.new_while));
        browser.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.new_while));
        SkinManager.getInstance().setViewBackground(confirmButton, R.drawable.wt_fp_button_color);

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_global_bg));
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88893, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        confirmButton = (TextView) findViewById(R.id.btn);
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88901, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitConfirm();
            }
        });
        // Must follow setOnClickListener, which makes the view clickable again; reversing the two
        // would let the button accept taps before the page loads.
        confirmButton.setClickable(false);//默认让按钮不可点击


        browser = (Browser) findViewById(R.id.webview);
        browser.setRequestListener(new WebviewRequestListener() {

            @Override
            public boolean onError() {
                // Errors and timeouts leave the button as it is, which is unclickable unless an
                // earlier load succeeded.
                return false;
            }

            @Override
            public boolean onSucess(Bundle result) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 88902, new Class[]{Bundle.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }

                // A null result leaves the button unchanged; otherwise each finished load
                // re-evaluates it, so loading an error URL after a good one disables the button
                // again.
                if (result != null) {
                    String url = SecurityBundleUtils.getString(result, "url");
                    if (browser.isErrorUrl(url)) {
                        confirmButton.setClickable(false);
                    } else {
                        confirmButton.setClickable(true);
                    }
                }
                return false;
            }

            @Override
            public boolean onTimeOut() {
                return false;
            }
        });
    }

    private void submitConfirm() {//点击确认
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page moves to 2635 only when the reply reaches receive; this method does not
        // navigate itself.
        TradeProxy.sendSimpleRequest(2653, 22210, QueueManagement.getInstanceId(this), null);
        //进入2635
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != browser) {
            browser.onBackGround();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyTheme();
        if (null != browser) {
            browser.onForground();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 88898, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a Model value is used: a null param or any other value type leaves the browser
        // unloaded and the button text unchanged.
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof Model) {
                Model page = (Model) value;
                browser.loadCustomerUrl(page.url);
                confirmButton.setText(page.title);
            }
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void receive(final StuffBaseStruct rStuffTable) {
        if (PatchProxy.proxy(new Object[]{rStuffTable}, this, changeQuickRedirect, false, 88899, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reply's contents are never inspected, so any response navigates; the navigation runs
        // through GlobalHandler rather than on the calling thread.
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88903, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                gotoNextFrame();
            }
        });
    }

    @Override
    public void request() {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Page argument carried in EQParam: url is loaded into the browser, and title becomes the
     * confirm button text.
     */
    public static class Model {
        public String url;
        public String title;
    }
}
