/*
 * Shows a web page under a themed title bar for one of four flows (forgot password, registration,
 * mobile binding, feedback), chosen by a runtime parameter. onFinishInflate clears the shared
 * login-done flag and wires the views, and parseRuntimeParam then picks the URL and title and
 * loads the page into the Browser. On each onForeground the skin colours are applied again, and a
 * password or registration page that finds the user already logged in locks back navigation, so
 * the back button leaves the page instead of stepping through web history. onRemove clears the
 * flag and destroys the browser through the activity's handler.
 */
package com.evtanix.evmelin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.evmelin.checkcodelogin.LoginUtils;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 注册和忘记密码的webview展示。
 */
public class RegisterAndForgetpwdBrowserLayout extends LinearLayout implements Component {

    public interface OnBrowserGoBackListener {

        void onGoBack(boolean goBack);
    }

    /**
     * Patch redirect hook read by each PatchProxy.proxy call in the outer class; when a patch
     * reports isSupported, the original method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String defaultTitle = "设置密码";
    private static final String registerPath = "register.php?platform=gphone";

    private LoginAndRegisterActivity activity;
    private TextView titleView;
    private ImageView backImage;
    private Browser browser;
    private String title;
    /**
     * Set only by parseRuntimeParam; while it stays -1, onForeground never locks and
     * onBackStackClear never finishes the activity.
     */
    private int pageMode = -1; // -1-未知，1-忘记密码，2-用户注册，3-绑定手机，4-投诉与建议

    private View statusBarView;
    /**
     * When true, handleBackPress leaves through activity.goBack without looking at browser
     * history; onForeground sets it, and onFinishInflate and onRemove clear it.
     */
    private boolean goBackLocked = false;

    public RegisterAndForgetpwdBrowserLayout(Context context) {
        super(context);
    }

    public RegisterAndForgetpwdBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Clears the shared login flag so that a login finished before this page existed cannot
        // lock it; onForeground reads the flag.
        LoginManager.getInstance().setLoginDone(false);
        goBackLocked = false;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The host context must be a LoginAndRegisterActivity; any other context makes this cast
        // throw ClassCastException.
        activity = (LoginAndRegisterActivity) this.getContext();
        browser = (Browser) this.findViewById(R.id.browserlist);
        statusBarView = findViewById(R.id.view_top_status_bar);
        // On KitKat and later, the placeholder view above the title bar takes its height from the
        // value LoginUtils.getScreenSize returns.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = LoginUtils.getScreenSize(activity);
            statusBarView.setLayoutParams(params);
        }

        browser.setBackStackClearListener(new Browser.onBackStackClearListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackStackClear() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59082, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // In every other mode, emptying the history leaves the activity open.
                if (pageMode == 3) {// 绑定手机页面的历史清空后关闭界面
                    activity.finish();
                }
            }
        });

        backImage = (ImageView) this.findViewById(R.id.backimg);
        titleView = (TextView) this.findViewById(R.id.navi_title);
        backImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59083, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (v == backImage) {
                    // Puts back the title stored by parseRuntimeParam before navigating.
                    titleView.setText(title);
                    handleBackPress();
                }
            }
        });
    }

    /**
     * 返回键处理：锁定或无法后退时关闭页面，否则在browser内后退。
     */
    private void handleBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once locked, back always leaves through the activity, whatever web history the browser
        // holds.
        if (goBackLocked) {
            activity.goBack(null);
            return;
        }
        // browser is null after onRemove's posted destroy has run, and then back falls through to
        // the activity.
        if (browser != null && browser.canGoBack()) {
            browser.goBack();
        } else {
            activity.goBack(null);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyTheme();

        if (browser != null) {
            browser.onForground();
        }
        // Example: pageMode 2 with loginDone true disables web back and sets the lock; pageMode 3
        // or 4 never locks.
        if ((pageMode == 1 || pageMode == 2) // 1-忘记密码，2-用户注册
                && LoginManager.getInstance().getLoginDone()) { // 用户已经登录
            if (browser != null) {
                browser.setGoBackEnable(false);
                goBackLocked = true;
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colours and drawables are read from the current skin on every foreground, so a skin
        // change made while the page was hidden shows when it returns.
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), com.evtanix.evmelin.R.color.ifind_global_bg));
        View titleView = findViewById(R.id.title);
        titleView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_normal_bg_img));
        this.titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.titlebar_title_color));

        statusBarView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_normal_bg_img));
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.browser != null) {
            this.browser.onBackGround();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String name) {
        // Returns 0 for every notification name.
        return 0;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the shared flag so the next page instance starts unlocked.
        LoginManager.getInstance().setLoginDone(false);

        goBackLocked = false;
        if (this.browser != null) {
            // Destruction is posted to the activity handler, so it runs after onRemove returns;
            // nulling the field inside the runnable makes the later null checks skip the dead
            // browser.
            activity.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59084, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    browser.setLoadFinishedListener(null);
                    browser.destroy();

                    browser = null;
                }
            });
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 59081, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 26 carrying an Integer is handled; any other parameter leaves the page
        // unloaded and pageMode unchanged.
        if (param == null) {
            return;
        } else {
            int vt = param.getValueType();
            if (vt == 26) {
                Object value = param.getValue();
                if (value instanceof Integer) {
                    int type = (Integer) value;

                    // Both start empty, so a type outside 1 to 4 (for example 5) loads nothing and
                    // keeps the earlier pageMode.
                    String url = "";
                    String title = "";
                    if (type == 2) {//注册
                        title = getResources().getString(R.string.login_phone_title_register);
                        url = EvmeLinMiddlewareProxy.INSTANCE.getMarketUrl("ifind_login_register_web_url",
                                R.string.ifind_login_register_web_url);
                        pageMode = 2;
                    } else if (type == 1) {//忘记
                        title = getResources().getString(R.string.btn_forget_password_str);
                        url = EvmeLinMiddlewareProxy.INSTANCE.getMarketUrl("ifind_login_forget_pwd_new",
                                R.string.ifind_login_forget_pwd_new);
                        pageMode = 1;
                    } else if (type == 3) {// 绑定手机
                        title = getResources().getString(R.string.mobile_bind_title);
                        url = EvmeLinMiddlewareProxy.INSTANCE.getMarketUrl("zone_url_bindMobile", R.string.zone_url_bindMobile);
                        pageMode = 3;
                    } else if (type == 4) {//投诉与建议
                        url = EvmeLinMiddlewareProxy.INSTANCE.getMarketUrl("phone_register_bound", R.string.phone_register_bound);
                        title = getResources().getString(R.string.feedback_and_help);
                        pageMode = 4;
                    }
                    // Loads only when both a URL and a title were resolved; the stored title is
                    // what the back button restores.
                    if (!"".equals(url) && !"".equals(title)) {
                        browser.loadCustomerUrl(url);
                        titleView.setText(title);
                        this.title = title;
                    }
                }
            }
        }
    }

    @Override
    public void unlock() {

    }
}
