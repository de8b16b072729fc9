/*
 * Provides the settings section with five entries: usage document, feedback, rate app, check for
 * updates and about. Inflation binds each entry, routes every click through one listener by view
 * id, and applies the theme. Each handler sends an analytics record and then either opens an
 * app-store or update flow or jumps to a browser or client page. Rating falls back to the feedback
 * page when no market page can be opened.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.component.firstpage.appliedmarket.YingYongBaoUpdateManager;
import com.evtanix.android.feedback.FeedBackManager;
import com.evtanix.android.grayrelease.GrayReleaseManager;
import com.evtanix.app.FunctionManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.UnifyUrlManager;

public class ProperitySetting extends LinearLayout implements View.OnClickListener {

    private ForwardSettingItem docSetting;// 使用文档

    private ForwardSettingItem feedbackSetting;// 反馈

    private ForwardSettingItem praiseSetting;// 好评

    private ForwardSettingItem updateSetting;// 升级

    private ForwardSettingItem aboutSetting;// 关于

    public ProperitySetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the five items bound by onFinishInflate. It is also called on theme changes so each
     * item redraws with the current colors.
     */
    public void changeBackground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), com.fennevex.R.color.item_background));
        docSetting.refresh();
        feedbackSetting.refresh();
        praiseSetting.refresh();
        updateSetting.refresh();
        aboutSetting.refresh();
    }

    @Override
    public void onFinishInflate() {
        // The child items exist only after inflation, so every lookup must happen here before any
        // listener or theme call uses them.
        super.onFinishInflate();
        docSetting = findViewById(R.id.doc);
        praiseSetting = findViewById(R.id.haoping);
        updateSetting = findViewById(R.id.update);
        aboutSetting = findViewById(R.id.about);
        feedbackSetting = findViewById(com.fennevex.R.id.feedback);
        docSetting.setOnClickListener(this);
        feedbackSetting.setOnClickListener(this);
        praiseSetting.setOnClickListener(this);
        updateSetting.setOnClickListener(this);
        aboutSetting.setOnClickListener(this);
        // The about item is the last entry, so its divider is hidden.
        aboutSetting.hideDivide();
        hideUpdateItemIfDisabled();
        // Runs after all items are bound, because it refreshes each of them.
        changeBackground();
    }

    private void hideUpdateItemIfDisabled() {
        // If the function manager is missing, or the flag is unset (default 1), the update item
        // stays visible. Only an explicit value of 0 hides it.
        FunctionManager fm = MiddlewareProxy.getFunctionManager();
        if (fm != null) {
            int value = fm.getFunctionValue("system_check_update", 1);
            if (value == 0) {
                updateSetting.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every item. Ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.update:
                checkUpdate();
                break;
            case R.id.haoping:
                rateApp();
                break;
            case R.id.doc:
                openDoc();
                break;
            case R.id.about:
                openAbout();
                break;
            case com.fennevex.R.id.feedback:
                openFeedback(false);
                break;
            default:
                break;
        }
    }

    /**
     * 点击检查更新
     */
    void checkUpdate() {
        // The click is logged before the network check, so it is recorded even when offline.
        HexinCBASUtil.sendClickCbas(1, "upgrade", null);
        if (HXNetworkManager.isNetworkConnected()) {
            YingYongBaoUpdateManager mYingyongManager = YingYongBaoUpdateManager.getInstance();
            // The app-store update path is tried first. If it cannot update for "SYSTEM_SETTING",
            // the gray-release check runs instead.
            if (mYingyongManager.canUpdate(getContext(), "SYSTEM_SETTING")) {
                mYingyongManager.startUpdate();
            } else {
                // 灰度升级
                GrayReleaseManager.getInstance().checkUpdate();
            }
        } else {
            // Without a network, no update check runs, and only a toast is shown.
            HXToast.makeTyped(getContext(), getContext().getResources().getString(com.fennevex.R.string.dialog_loading_nonetwork), 0, 4000).show();
        }
    }

    /**
     * 评价应用
     */
    void rateApp() {
        // If no market comment page can be opened, the user is sent to feedback marked as coming
        // from the rating entry. The "glorify" click is logged only when the market page opened.
        if (!FeedBackManager.openMarketComment(getContext(), getContext().getPackageName())) {
            openFeedback(true);
        } else {
            HexinCBASUtil.sendClickCbas(1, "glorify", null);
        }
    }

    /**
     * 使用文档
     */
    void openDoc() {
        String url = UnifyUrlManager.getInstance().getUrl(R.string.doc_url);
        // No web resource id is passed, so the analytics model carries only frame 2804.
        SettingJumpHelper.openBrowserPage(getContext(), url,
                "使用文档", "shiyong", null);
    }

    /**
     * 意见反馈
     */
    void openFeedback(boolean fromSayGood) {
        // The analytics key tells apart feedback opened directly ("fankui") from the rating
        // fallback ("glorifyfankui").
        SettingJumpHelper.openFeedbackPage(fromSayGood ? "glorifyfankui" : "fankui", "free_help_index");
    }

    /**
     * 关于
     */
    void openAbout() {
        HexinCBASUtil.sendJumpPageCbas("about", new CbasJumpPageModel(String.valueOf(2804), null, "free_per_about"), true);
        // The about_url resource is a format template, and the middleware's about argument fills
        // it to build the final URL.
        String title = getResources().getString(R.string.about_url);
        String url = String.format(title, MiddlewareProxy.getAboutUrlArg());
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity entity = BrowserHelper.createBrowserEntity("", url, "no");
        action.setParam(new EQGotoParam(19, entity));
        action.setAddToStackDirect(true);
        // Unlike openBrowserPage, this uses gotoFrame rather than executeAction, and it passes an
        // empty title.
        MiddlewareProxy.gotoFrame(ActivityUtil.getActivity(getContext()), action);
    }

}
