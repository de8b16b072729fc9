/*
 * Login-flow view that shows one agreement page in an embedded Browser. After inflation, initViews
 * takes the hosting LoginAndRegisterActivity, sizes the status-bar spacer, wires the back, retry
 * and back-stack callbacks, and starts on the failure page. parseRuntimeParam then maps an integer
 * type to a title and URL and calls loadContent, which shows the browser when online and the
 * failure page otherwise. Foreground, background and removal events are passed on to the Browser,
 * and both inflation and removal clear the middleware proxy's has-send-message flag.
 */
package com.evtanix.evmelin.privacy;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.checkcodelogin.LoginUtils;
import com.evtanix.evmelin.logintool.AgreementUrlGetter;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyBrowserForLogin extends LinearLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PrivacyBrowserForLogin";
    /**
     * Set in initViews. It is used by handleBack, by onRemove for its handler, and to finish the
     * activity when the back stack clears.
     */
    private LoginAndRegisterActivity activity;
    private View statusBarView;
    private ImageView backImage;
    private TextView titleView;
    private Browser browser;
    private String url;
    private String title;
    /**
     * Agreement type from the last integer param, or -1 until one arrives; onBackStackClear
     * finishes the activity only when it is 3.
     */
    private int type = -1;
    private CommonPage failedPage;

    @Override
    public void lock() {
    }

    public PrivacyBrowserForLogin(Context context) {
        super(context);
    }

    public PrivacyBrowserForLogin(Context context, AttributeSet set) {
        super(context, set);
    }


    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check matters because onRemove clears browser; onForeground guards the same
        // way.
        Browser browser2 = this.browser;
        if (browser2 != null) {
            browser2.onBackGround();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The has-send-message flag on the shared middleware proxy is cleared each time this page
        // is inflated and again in onRemove.
        EvmeLinMiddlewareProxy.INSTANCE.setHasSendMessage(false);
        initViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Browser browser2 = this.browser;
        if (browser2 != null) {
            browser2.onForground();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EvmeLinMiddlewareProxy.INSTANCE.setHasSendMessage(false);
        // Destruction is queued on the activity's handler rather than run inline. The listener is
        // cleared before destroy and the field is nulled after it, so once this runs, the null
        // checks in onForeground, onBackground and the retry listener skip the destroyed Browser.
        if (browser != null) {
            activity.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59376, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PrivacyBrowserForLogin.this.browser.setLoadFinishedListener(null);
                    PrivacyBrowserForLogin.this.browser.destroy();
                    PrivacyBrowserForLogin.this.browser = null;
                }
            });
        }
    }

    @Override
    public int OnNotifyProcess(String str) {
        // No notifications are handled; the method always returns 0.
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        String pageUrl;
        String pageTitle;
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 59371, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "parseRuntimeParam: param");
        // Only params whose value type is 26 and whose value is an Integer are used; anything else
        // leaves the page unchanged.
        if (param != null && param.getValueType() == 26) {
            Object value = param.getValue();
            if (value instanceof Integer) {
                Integer num = (Integer) value;
                int typeValue = num.intValue();
                // Types 1 and 2 read their titles from string resources and their URLs from
                // AgreementUrlGetter, with the keys "privacy" and "permit". Types 3 to 5 ask
                // PrivacyDialogFactory, each with its own key and a built-in fallback address.
                if (typeValue == 1) {
                    String agreementTitle = ResFinder.getStringResource(getContext(), R.string.ths_login_privacy_agree_private_title);
                    String agreementUrl = new AgreementUrlGetter().getAgreementUrl(getContext(), "privacy");
                    pageTitle = agreementTitle;
                    pageUrl = agreementUrl;
                } else if (typeValue == 2) {
                    String agreementTitle2 = ResFinder.getStringResource(getContext(), R.string.ths_login_privacy_agree_user_title);
                    String agreementUrl2 = new AgreementUrlGetter().getAgreementUrl(getContext(), "permit");
                    pageTitle = agreementTitle2;
                    pageUrl = agreementUrl2;
                } else if (num.intValue() == 3) {
                    String agreementTitle3 = ResFinder.getStringResource(getContext(), R.string.ifind_yidong_agreement_name);
                    String agreementUrl3 = PrivacyDialogFactory.getAgreementUrl(getContext(), "yidong", "https://wap.cmpassport.com/resources/html/contract.html");
                    pageTitle = agreementTitle3;
                    pageUrl = agreementUrl3;
                } else if (num.intValue() == 4) {
                    String agreementTitle4 = ResFinder.getStringResource(getContext(), R.string.ifind_dianxin_agreement_name);
                    String agreementUrl4 = PrivacyDialogFactory.getAgreementUrl(getContext(), "dianxin", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                    pageTitle = agreementTitle4;
                    pageUrl = agreementUrl4;
                } else if (num.intValue() == 5) {
                    String agreementTitle5 = ResFinder.getStringResource(getContext(), R.string.ifind_liantong_agreement_name);
                    String agreementUrl5 = PrivacyDialogFactory.getAgreementUrl(getContext(), "liantong", "https://wap.cmpassport.com/uni-access/contactCu.html");
                    pageTitle = agreementTitle5;
                    pageUrl = agreementUrl5;
                } else {
                    // Any other type, for example 7, gives empty strings, so the guard below skips
                    // loading while the type is still stored.
                    pageUrl = "";
                    pageTitle = pageUrl;
                }
                Log.d(TAG, "parseRuntimeParam: url=" + pageUrl + ";title=" + pageTitle + ";currentTheme=" + HxThemeManager.getCurrentTheme());
                // type is stored before the guard, so even an unknown value replaces the previous
                // one.
                this.type = num.intValue();
                // An empty URL or title, whether from an unknown type or an empty lookup, keeps
                // the current page and title. Otherwise url is set before loadContent reads it,
                // and title is kept so the back button can restore it.
                if (!"".equals(pageUrl) && !"".equals(pageTitle)) {
                    this.url = pageUrl;
                    loadContent();
                    this.titleView.setText(pageTitle);
                    this.title = pageTitle;
                }
            }
        }
    }

    private void handleBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back first walks the Browser's own history. Only when there is none, or the Browser is
        // gone, does the activity go back with a null param.
        if (this.browser != null && this.browser.canGoBack()) {
            this.browser.goBack();
            return;
        }
        this.activity.goBack(null);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast requires this view to be inflated in a LoginAndRegisterActivity.
        this.activity = (LoginAndRegisterActivity) getContext();
        this.browser = (Browser) findViewById(R.id.browserlist);
        this.statusBarView = findViewById(R.id.view_top_status_bar);
        // From API 19 the top spacer's height comes from LoginUtils.getScreenSize(activity); on
        // older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = this.statusBarView.getLayoutParams();
            layoutParams.height = LoginUtils.getScreenSize(this.activity);
            this.statusBarView.setLayoutParams(layoutParams);
        }
        this.browser.setBackStackClearListener(new Browser.onBackStackClearListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onBackStackClear() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59373, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only type 3 finishes the whole activity when the Browser reports its back stack
                // cleared; other types stay on this page.
                if (PrivacyBrowserForLogin.this.type == 3) {
                    PrivacyBrowserForLogin.this.activity.finish();
                }
            }
        });
        failedPage = findViewById(R.id.common_failed);
        failedPage.setRetryListener(new ICommonPageRetryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59374, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Retry reloads only while the Browser still exists, since onRemove may have
                // nulled it.
                if (PrivacyBrowserForLogin.this.browser != null) {
                    PrivacyBrowserForLogin.this.loadContent();
                }
            }
        });
        // The failure page is put in its failed state once here; afterwards loadContent only
        // toggles its visibility.
        failedPage.failed();
        this.backImage = (ImageView) findViewById(R.id.backimg);
        this.titleView = (TextView) findViewById(R.id.navi_title);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59375, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // navi_title is reset to the title saved by parseRuntimeParam before handleBack
                // chooses between Browser history and leaving the page.
                if (view == PrivacyBrowserForLogin.this.backImage) {
                    PrivacyBrowserForLogin.this.titleView.setText(PrivacyBrowserForLogin.this.title);
                    PrivacyBrowserForLogin.this.handleBack();
                }
            }
        });
    }

    private void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Network state is checked on every load, so retry can switch from the failure page to the
        // browser once the device is back online; loadCustomerUrl gets url as parseRuntimeParam
        // last set it.
        if (HXNetworkManager.isNetworkConnected()) {
            this.browser.loadCustomerUrl(this.url);
            this.browser.setVisibility(View.VISIBLE);
            failedPage.setVisibility(GONE);
            return;
        }
        this.browser.setVisibility(View.GONE);
        failedPage.setVisibility(View.VISIBLE);
    }
}
