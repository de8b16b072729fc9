/*
 * Provides static navigation helpers for settings screens. openClientPage formats a numeric source
 * code into a client-page URL and opens it. openFeedbackPage records an analytics page jump and
 * then opens that client page with code 185. openBrowserPage records an analytics jump to frame
 * 2804 and then pushes a browser frame showing the given URL and title.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.business.ClientHtmlJump;

import java.util.Locale;

public class SettingJumpHelper {
    private static final String YMTZ_URL_TEMPLATE = "client.html?action=ymtz^webid=2719^comefrom=%d";


    public static void openNotifySettings() {
        openClientPage(185);
    }

    public static void openClientPage(int comeFrom) {
        // The value fills the %d slot, so comeFrom 185 gives
        // "client.html?action=ymtz^webid=2719^comefrom=185".
        String url = String.format(Locale.getDefault(), YMTZ_URL_TEMPLATE, comeFrom);
        ClientHtmlJump.jumpToUrl(url, "", null);
    }

    /**
     * 打开【设置-帮助与反馈】
     */
    static void openFeedbackPage(String cbasKey, String webResultId){
        CbasJumpPageModel pageModel = new CbasJumpPageModel();
        // The frame id recorded here matches the webid 2719 in the URL template that
        // openNotifySettings opens next.
        pageModel.setmFrameId(String.valueOf(2719));
        pageModel.setmWebResourceId(webResultId);
        // The analytics record is sent before any navigation, so it is logged even if the page
        // jump does not take place.
        HexinCBASUtil.sendGotoCbasWithPage(1, cbasKey, pageModel, true);
        openNotifySettings();

    }

    public static void openBrowserPage(Context context, String url, String title,
                                       String cbasKey, String webResultId) {
        CbasJumpPageModel pageModel = new CbasJumpPageModel();
        pageModel.setmFrameId(String.valueOf(2804));
        pageModel.setmWebResourceId(webResultId);
        HexinCBASUtil.sendGotoCbasWithPage(1, cbasKey, pageModel, true);
        // Frame 2804 matches the frame id given to the analytics model above, so the record and
        // the jump point to the same page.
        EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 2804, false);
        gotoAction.setParam(new EQGotoParam(19, BrowserHelper.createWithFontZoom(title, url, "no")));
        // The browser frame is pushed straight onto the page stack so the user can go back to
        // settings.
        gotoAction.setAddToStackDirect(true);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), gotoAction);
    }
}
