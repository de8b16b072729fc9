/*
 * Holds broker (qs) id constants for HK/US trading, plus small static queries over them. These
 * decide which ids open a declaration or help web page, whether the current account belongs to a
 * given broker, and which per-broker features WTFlagManager reports. Help and declaration pages
 * are goto-frame actions for frame 2804 that wrap a browser config with a localized title and a
 * URL looked up by key through TradeProxy. buildAccountPageUrl turns a base file name into a
 * broker-specific html file name. The class cannot be instantiated, and menuTitles with menuIcons
 * form a two-entry order menu.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.text.TextUtils;

import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HkUsQsConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String qsIdType0 = "90000";
    public static final String qsIdDeclare = "90001";
    public static final String qsIdType2 = "90002";
    public static final String qsIdType3 = "90003";
    public static final String qsIdDeclareAlt = "90004";
    public static final String qsIdHelp5 = "90005";
    public static final String qsIdType6 = "90006";
    public static final String qsIdHelp7 = "90007";
    public static final String qsIdHelp8 = "90008";
    public static final String qsIdHelp9 = "90009";
    public static final String qsIdType10 = "90010";
    public static final String qsIdType11 = "90011";
    public static final String qsIdType15 = "90015";
    public static final String qsIdType20 = "90020";

    /**
     * buildAccountPageUrl places this separator between the file name and the qs id, though it
     * writes the same "_" as a literal rather than reading this constant.
     */
    public static final String accountUrlSeparator = "_";
    public static final String htmlSuffix = ".html";

    /**
     * isHelpQsId matches only 90005 and 90009; the first entry is written as a literal with the
     * same value as qsIdHelp5.
     */
    public static final String[] qsIdsWithHelp = {"90005", qsIdHelp9};
    public static final String[] qsIdsHelpOnly = {"90005"};

    private HkUsQsConfig() {
    }

    /**
     * Opens frame 2804 with first argument 1, where the other builders in these classes pass 0.
     * The browser config here is created with an explicit title.
     */
    private static EQAction buildHelpAction(String title, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url}, null, changeQuickRedirect, true, 93268, new Class[]{String.class, String.class}, EQAction.class);
        if (result.isSupported) {
            return (EQAction) result.result;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
        action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitle(title, url)));
        return action;
    }

    /**
     * Both 90001 and 90004 open the declaration page, and String.format inserts the qsid into the
     * URL template read from key wt_mg_chaxun_declare. Ids 90005, 90007, 90008 and 90009 each read
     * a different help-center URL key but share the help-center title. Any other id, including
     * null, returns null, because every comparison calls equals on a constant.
     */
    public static EQAction getDeclareOrHelpAction(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 93267, new Class[]{String.class}, EQAction.class);
        if (result.isSupported) {
            return (EQAction) result.result;
        }
        EQAction action = null;
        if (qsIdDeclare.equals(qsid) || qsIdDeclareAlt.equals(qsid)) {
            String url = String.format(TradeProxy.getUrlByKey("wt_mg_chaxun_declare", true), qsid);
            action = buildHelpAction(HXCommonContext.getAppContext().getResources().getString(R.string.wt_account_declare_title), url);
        } else if (qsIdHelp5.equals(qsid)) {
            String url = TradeProxy.getUrlByKey("wt_help_center_url", true);
            action = buildHelpAction(HXCommonContext.getAppContext().getResources().getString(R.string.wt_menu_help_center), url);
        } else if (qsIdHelp7.equals(qsid)) {
            String url = TradeProxy.getUrlByKey("wt_help_center_first_trade_url", true);
            action = buildHelpAction(HXCommonContext.getAppContext().getResources().getString(R.string.wt_menu_help_center), url);
        } else if (qsIdHelp8.equals(qsid)) {
            String url = TradeProxy.getUrlByKey("wt_mn_mg_chaxun_helpcenter", true);
            action = buildHelpAction(HXCommonContext.getAppContext().getResources().getString(R.string.wt_menu_help_center), url);
        } else if (qsIdHelp9.equals(qsid)) {
            String url = TradeProxy.getUrlByKey("wt_ct_chaxun_helpcenter", true);
            action = buildHelpAction(HXCommonContext.getAppContext().getResources().getString(R.string.wt_menu_help_center), url);
        }
        return action;
    }

    /**
     * This and the next two checks pass the broker id straight to WTFlagManager.
     */
    public static boolean isSupportHkusHistory(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 93271, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return WTFlagManager.getInstance().isSupportHkusHistory(qsid);
    }

    public static boolean isSupportHkusRq(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 93270, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return WTFlagManager.getInstance().isSupportHkusRq(qsid);
    }

    public static boolean isHkusRzSupported(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 93269, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return WTFlagManager.getInstance().isSupportHkusRz(qsid);
    }

    /**
     * True only when the qs id from HKUSTradeUtils equals 90010; a null id compares false.
     */
    public static boolean isQsTypeTen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93266, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (qsIdType10.equals(HKUSTradeUtils.getAccountQsId())) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an empty or null id before comparing it with 90003.
     */
    public static boolean isQsTypeThree() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93265, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String curQsid = HKUSTradeUtils.getAccountQsId();
        if (TextUtils.isEmpty(curQsid) || !qsIdType3.equals(curQsid)) {
            return false;
        }
        return true;
    }

    /**
     * Same check as isQsTypeThree, against 90001.
     */
    public static boolean isQsTypeOne() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93264, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String curQsid = HKUSTradeUtils.getAccountQsId();
        if (TextUtils.isEmpty(curQsid) || !qsIdDeclare.equals(curQsid)) {
            return false;
        }
        return true;
    }

    /**
     * Unlike the checks above, this reads the qs id from WeituoAccountUtils.getLatestAccount(3)
     * rather than from HKUSTradeUtils, and compares it with 90004. With no latest account it
     * returns false.
     */
    public static boolean isAccountDeclareQs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93263, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(3);
        if (currentAccount == null) {
            return false;
        }
        String curQsid = currentAccount.getQsId();
        return qsIdDeclareAlt.equals(curQsid);
    }

    /**
     * Scans qsIdsWithHelp, skipping null entries, and a null qsid never matches. So '90009' gives
     * true but '90007' gives false, even though getDeclareOrHelpAction has a help page for 90007.
     */
    public static boolean isHelpQsId(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 93262, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (qsIdsWithHelp != null && qsIdsWithHelp.length > 0) {
            String[] ids = qsIdsWithHelp;
            for (String id : ids) {
                if (id != null && id.equals(qsid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Produces fileName + '_' + qsId + '.html', or fileName + '.html' when the qs id is empty; for
     * example, 'account' with qs id 90003 gives 'account_90003.html'. Returns null when there is
     * no latest account.
     */
    public static String buildAccountPageUrl(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 93261, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer(fileName);
        BaseAccount tmpAccount = WeituoAccountUtils.getLatestAccount(3);
        if (tmpAccount == null) {
            return null;
        }
        String qsId = tmpAccount.getQsId();
        if ("".equals(qsId)) {
            stringBuffer.append(htmlSuffix);
        } else {
            stringBuffer.append("_").append(qsId).append(htmlSuffix);
        }
        return stringBuffer.toString();
    }

    /**
     * Parallel to menuIcons by index: entry 0 is modify order and entry 1 is revoke order.
     */
    public static String[] menuTitles = {"修改订单", "撤销订单"};
    public static int[] menuIcons = {R.drawable.us_weituo_modifyorder, R.drawable.us_weituo_revokeorder};
}
