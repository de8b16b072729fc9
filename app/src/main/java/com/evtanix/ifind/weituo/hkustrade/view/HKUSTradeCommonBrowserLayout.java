/*
 * Hosts the trade web page in a browser layout and switches the WebView cache mode as connectivity
 * changes. Connectivity is sampled on each return to the foreground (checkNetworkState) and also
 * arrives from the trade communication listener (onStatusChange). Both paths append to
 * networkStates and store the latest value in isLargeScreen. A change sets the cache mode and
 * calls refreshPage, which updates the title and reloads customUrl or, if that is empty, the
 * browser's current jump URL or the status model URL. When isLargeScreen is false, the title bar
 * shows a refresh button whose spinning icon stops in onSucess.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.HKUSBaseCommonBrowserLayout;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.WeituoTitleBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HKUSTradeCommonBrowserLayout extends HKUSBaseCommonBrowserLayout implements CommunicationStatusChangeListener {
    /**
     * Each PatchProxy.proxy call in this class reads this field. When that call reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The handler maps this message code to LOAD_DEFAULT and MESSAGE_USE_CACHE to LOAD_NO_CACHE,
     * and each is followed by a reload.
     */
    private static final int MESSAGE_USE_NETWORK = 0;

    private static final int MESSAGE_USE_CACHE = 1;

    /**
     * Only getErrorTitle sets this, so it stays null until a title has been built while
     * isLargeScreen was false.
     */
    protected ImageView refreshImage;

    /**
     * True between onForeground and onBackground. onStatusChange ignores events while it is false.
     */
    private boolean foreground = false;

    /**
     * Holds one entry per foreground sample or per handled status event. checkNetworkState
     * compares only the last two entries, and onRemove clears the list.
     */
    private List<Boolean> networkStates = new ArrayList<>(4);

    /**
     * When non-empty, loadCurrentUrl loads this instead of the default URL.
     */
    private String customUrl;

    /**
     * Bound to the main looper, so WebView settings and reloads happen on the main thread
     * whichever thread posts the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 94066, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message codes other than the two constants are ignored.
            switch (msg.what) {
                case MESSAGE_USE_NETWORK:
                    browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    refreshPage();
                    break;
                case MESSAGE_USE_CACHE:
                    browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    refreshPage();
                    break;
            }
        }
    };

    public HKUSTradeCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUSTradeCommonBrowserLayout(Context context) {
        super(context);
    }

    /**
     * Builds the refresh-only title bar. A tap on the refresh container reports a function point,
     * then spins the icon and reloads only when the network is available.
     */
    private TitleBarStruct getErrorTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94058, new Class[]{}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        WeituoTitleBuilder wtb = new WeituoTitleBuilder();
        TitleBarStruct titleBarStruct = wtb.getRefreshOnlyTitleBar(getContext());
        // Ids 3000 and 3001 must match the refresh container and icon that getRefreshOnlyTitleBar puts
        // in the right view. Otherwise findViewById returns null and this line or the click
        // handler throws.
        RelativeLayout refreshRl = titleBarStruct.getRightView().findViewById(3000);
        final RotateAnimation animation = wtb.getRefreshAnimation();
        refreshRl.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94067, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reported point is the literal shuaxin. followed by the value of
                // HKUSTradeUtils.getAccountQsId().
                TradeCBASUtil.sendFunctionPoints(String.format("shuaxin.%s", HKUSTradeUtils.getAccountQsId()));
                // Clearing first makes repeated taps restart the spin from zero, and it leaves the
                // icon still when there is no network.
                refreshImage.clearAnimation();
                if (HXNetworkManager.isNetworkAvailable()) {
                    refreshImage.startAnimation(animation);
                    loadCurrentUrl();
                }
            }
        });
        refreshImage = titleBarStruct.getRightView().findViewById(3001);
        return titleBarStruct;
    }

    /**
     * 根据当前网络状况设置加载缓存的方式
     */
    private void checkNetworkState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94055, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Any network type other than 0 counts as available. The code reloads only on the first
        // sample or on a change. A first sample of false gives [false], LOAD_NO_CACHE and a
        // reload, while a first sample of true does nothing. Later, [true, false] switches to
        // LOAD_NO_CACHE and [false, true] to LOAD_DEFAULT, each with a reload. Two equal
        // consecutive samples change nothing.
        boolean networkAvailable = CommonUtils.getNetworkType(HXCommonContext.getAppContext()) != 0;
        isLargeScreen = networkAvailable;
        networkStates.add(networkAvailable);
        if (networkStates.size() > 1) {
            boolean previousNetworkState = networkStates.get(networkStates.size() - 2);
            if (previousNetworkState && !isLargeScreen) {
                browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                refreshPage();
            } else if (!previousNetworkState && isLargeScreen) {
                browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                refreshPage();
            }
        } else if (networkStates.size() == 1 && !networkStates.get(0)) {
            browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            refreshPage();
        }
    }


    /**
     * 链接是否可以被加载
     */
    private boolean isLoadableUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 94065, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Accepts only non-empty http or https URLs that the browser does not flag as error URLs.
        // With no browser the answer is false.
        boolean isValidWebpage = !TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
        if (isValidWebpage && browser != null) {
            return !browser.isErrorUrl(url);
        }
        return false;
    }

    private void loadDefaultUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94061, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Prefers the URL of the browser's current jump model and falls back to statusModel.url.
        // Nothing loads while browser is null.
        if (browser != null) {
            Browser.URLJumpModel curJumpMode = browser.getCurJumpMode();
            if (curJumpMode != null) {
                browser.loadCustomerUrl(curJumpMode.url);
            } else {
                browser.loadCustomerUrl(statusModel.url);
            }
        }
    }

    private void refreshPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94059, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Every connectivity-driven reload goes through here, first updating the title and then
        // loading the page.
        updateTitle();
        loadCurrentUrl();
    }

    private void loadCurrentUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94060, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // customUrl wins whenever it is non-empty. Unlike loadDefaultUrl, this path calls browser
        // directly, so browser must already be set.
        if (!TextUtils.isEmpty(customUrl)) {
            browser.loadCustomerUrl(customUrl);
        } else {
            loadDefaultUrl();
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94056, new Class[]{}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct;
        // When isLargeScreen is true the result is an empty, hidden title bar. When it is false,
        // getErrorTitle builds a visible refresh-only bar anew on every call.
        if (isLargeScreen) {
            titleBarStruct = new TitleBarStruct();
            titleBarStruct.setTitleBarVisible(false);
        } else {
            titleBarStruct = getErrorTitle();
            titleBarStruct.setTitleBarVisible(true);
        }
        return titleBarStruct;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94064, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        foreground = false;
        // Dropping pending messages stops a queued status change from reloading the page after the
        // layout has left the foreground.
        handler.removeMessages(MESSAGE_USE_CACHE);
        handler.removeMessages(MESSAGE_USE_NETWORK);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94053, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleKey = "港美股交易";
        // Pairs with the unregister call in onRemove.
        TradeProxy.registerCommunicationListener(this);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94054, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        foreground = true;
        // Samples connectivity on each return to the foreground, because onStatusChange ignored
        // any events that arrived while in the background.
        checkNetworkState();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94062, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // With the history cleared, the next checkNetworkState is treated as a first sample again.
        networkStates.clear();
        handler.removeCallbacksAndMessages(null);
        TradeProxy.unregisterCommunicationListener(this);
    }

    @Override
    public void onStatusChange(int tag, int status) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tag), Integer.valueOf(status)}, this, changeQuickRedirect, false, 94063, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Status 1 records false and posts MESSAGE_USE_CACHE, while 4 or 11 record true and post
        // MESSAGE_USE_NETWORK. Other statuses and the tag are ignored. Unlike checkNetworkState,
        // this reloads on every such event, even when the state has not changed.
        if (foreground) {
            if (status == 1) {
                isLargeScreen = false;
                networkStates.add(false);
                handler.sendEmptyMessage(MESSAGE_USE_CACHE);
            } else if (status == 4 || status == 11) {
                isLargeScreen = true;
                networkStates.add(true);
                handler.sendEmptyMessage(MESSAGE_USE_NETWORK);
            }
        }
    }

    /**
     * Left empty, so status events that carry an error code change neither the cache mode nor the
     * page.
     */
    @Override
    public void onStatusChange(int tag, int status, int errorCode) {
    }

    @Override
    public boolean onSucess(Bundle parameter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parameter}, this, changeQuickRedirect, false, 94057, new Class[]{Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stops the refresh spin once a load succeeds. The null check covers the case where
        // getErrorTitle never ran because isLargeScreen was true.
        if (refreshImage != null) {
            refreshImage.clearAnimation();
        }
        return super.onSucess(parameter);
    }
}
