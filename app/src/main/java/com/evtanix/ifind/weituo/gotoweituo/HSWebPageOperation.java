/*
 * Maps a web page's operation name to a native trading action: the account analysis page, the cash
 * product page, an arbitrary URL page, or the risk test. Each action is dispatched as a goto-frame
 * action on the main thread, or through the risk or YK managers. The boolean reports whether the
 * operation was handled.
 */
package com.evtanix.ifind.weituo.gotoweituo;

import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.Map;

public class HSWebPageOperation extends AbsWebPageOperation {
    private static final String logTag = "HSWebPageOperation";

    public static final String KEY_URL = "url";
    private static final String KEY_XIANJINBAO_QS_SUPPORT_QSIDLIST = "xianjinbao_support_qs_list";

    @Override
    public boolean handleWebOperation(String operation, Map operatorContent) {
        boolean result = false;
        // A string switch throws NullPointerException on a null operation; unknown names return
        // false.
        switch (operation) {
            case "web_zcfx":
                result = gotoZhanghuAnalysisPage();
                break;
            case "web_xjb":
                result = gotoXianJinBaoPage();
                break;
            case "web_httl":
                result = gotoUrlPage(operatorContent);
                break;
            case "web_fxcp":
                result = runRiskCheck();
                break;
            default:
                break;
        }

        return result;
    }

    private boolean runRiskCheck() {
        WeituoRiskManager.getInstance().openRiskTesting();
        return true;
    }

    private boolean gotoUrlPage(Map operatorContent) {
        if (operatorContent != null) {
            // String.valueOf turns a missing or null url entry into the text "null", and
            // navigation still goes ahead with it.
            String url = String.valueOf(operatorContent.get(KEY_URL));

            EQAction eqAction = new EQGotoFrameAction(1, 1898);
            EQGotoParam gotoParam = new EQGotoParam(19, url);
            eqAction.setParam(gotoParam);

            TradeProxy.runOnMainThread(eqAction);
            return true;
        } else {
            return false;
        }
    }

    private boolean gotoXianJinBaoPage() {
        Log.i(logTag, "gotoXianJinBaoPage");
        boolean result = false;
        // Requires both the flag manager's support check and an AccountHS latest account;
        // otherwise false and nothing opens.
        if (WTFlagManager.getInstance()
                .isCurrentAccountSupported(KEY_XIANJINBAO_QS_SUPPORT_QSIDLIST)) {
            BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
            if (baseAccount instanceof AccountHS) {
                EQAction eqAction = new EQGotoFrameAction(1, 2804);
                String fmt = "wt_xianjinbao_entrance_url";
                String url = TradeProxy.getUrlByKey(fmt, true);
                String qsid = baseAccount.getQsId();
                // The URL fetched by key serves as a format pattern, with the account's qsId as
                // its single argument.
                String realUrl = String.format(url, qsid);
                EQGotoParam gotoParam = new EQGotoParam(19, CommonBrowserUtil.createWithTitle("", realUrl));
                eqAction.setParam(gotoParam);

                TradeProxy.runOnMainThread(eqAction);
                result = true;
            }
        }

        return result;
    }

    private boolean gotoZhanghuAnalysisPage() {
        Log.i(logTag, "gotoXianJinBaoPage");
        boolean result = false;

        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        // Returns true whenever the account is supported, whether the page opens directly or goes
        // through the declaration check.
        if (YKUtils.isZhanghufenxiSupportedQs(account)) {
            YKManager.getInstance().setSingleAccount(account);
            // With no YK account, or one without an agreement, the action goes to the declaration
            // check instead of opening directly; note that this path uses EQParam rather than
            // EQGotoParam.
            if (!(ykAccount != null && ykAccount.hasAgreement())) {
                EQAction eqAction = new EQGotoFrameAction(1, 2932);
                String url = TradeProxy.getUrlByKey("wtyk_zhfx_url", true);

                eqAction.setParam(new EQParam(19, url));
                YKManagerProxy.checkAndExecutorGoToYKFXDeclareAction2(eqAction, ykAccount);
            } else {

                EQAction eqAction = new EQGotoFrameAction(1, 2932);
                String url = TradeProxy.getUrlByKey("wtyk_zhfx_url", true);

                eqAction.setParam(new EQGotoParam(19, url));
                TradeProxy.runOnMainThread(eqAction);

            }
            result = true;
        }

        return result;
    }
}
