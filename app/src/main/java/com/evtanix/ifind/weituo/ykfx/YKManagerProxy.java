/*
 * Forwards outside calls to the profit-loss managers: listener add and remove go straight to
 * YKManager or YKAgreementManager, while the single-account request, sync and agreement calls
 * first convert a BaseAccount through YKUtils and stop quietly when that yields null. Agreement
 * status changes are written into each account, merged into YKAccountFactory and saved to cache
 * once. The navigation methods wrap the follow-up action in an EQGotoFrameAction parameter and run
 * it on the main thread.
 */
package com.evtanix.ifind.weituo.ykfx;

import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.ykfx.client.YKBindingRemainsClient;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.List;

/**
 * 盈亏分析模块对外的入口：其他页面通过它注册监听、请求盈亏业务数据、同步账号、签署协议和跳转，
 * 交易账号（BaseAccount）在这里换成盈亏账号（YKAccount）。
 */
public class YKManagerProxy {

    /** 盈亏数据加载页 */
    private static final int FRAME_YK_LOAD_DATA = 2671;

    /** 盈亏声明页（YKDeclare），确认后执行参数 93 带来的 action */
    private static final int FRAME_YK_DECLARE = 2672;

    private YKManagerProxy() {
    }

    public static void addYKSyncAccountListener(YKSyncAccountListener listener) {
        YKManager.getInstance().addYKSyncAccountListener(listener);
    }

    public static void removeYKSyncAccountListener(YKSyncAccountListener listener) {
        YKManager.getInstance().removeYKSyncAccountListener(listener);
    }

    public static void addYKAgreementListener(YKSetAgreementCallBack callBack) {
        YKAgreementManager.addYKAgreementListener(callBack);
    }

    public static void removeYKAgreementListener(YKSetAgreementCallBack callBack) {
        YKAgreementManager.removeYKAgreementListener(callBack);
    }

    /**
     * No matching add is offered here: business-data listeners are handed in with each
     * requestYKBusinessData call, and update listeners are added by startUpdateYKNewData.
     */
    public static void removeYKGetBusinessDataListener(YKGetBusinessDataListener listener) {
        YKManager.getInstance().removeYKGetBusinessDataListener(listener);
    }

    public static void removeYKUpdateDataListener(YKUpdateDataListener listener) {
        YKManager.getInstance().removeYKUpdateDataListener(listener);
    }

    /**
     * 请求盈亏业务数据，结果回调给 listener
     */
    public static void requestYKBusinessData(YKAccount account, int frameId, boolean isSnappy, String url,
                                             YKGetBusinessDataListener listener) {
        // With a null account the request is dropped and the listener receives nothing.
        if (account == null) {
            return;
        }
        YKManager.getInstance().getBusinessData(account, frameId, isSnappy, url, listener, false);
    }

    public static void requestYKBusinessData(BaseAccount account, int frameId, boolean isSnappy, String url,
                                             YKGetBusinessDataListener listener) {
        // Converts through YKUtils and reuses the YKAccount overload, so a conversion that yields
        // null is stopped by the null check there.
        requestYKBusinessData(YKUtils.getYKAccount(account), frameId, isSnappy, url, listener);
    }

    /**
     * 更新盈亏数据，结果通过 listener 回调
     */
    public static void startUpdateYKNewData(YKAccount account, YKUpdateDataListener listener) {
        if (account == null) {
            return;
        }
        // The listener is added before the update starts, so a result reported right away still
        // reaches it; with a null account it is not added at all.
        YKManager.getInstance().addYKUpdateDataListener(listener);
        YKManager.getInstance().startUpdateYKNewData(account);
    }

    public static void startUpdateYKNewData(BaseAccount account, YKUpdateDataListener listener) {
        startUpdateYKNewData(YKUtils.getYKAccount(account), listener);
    }

    public static void syncYKAccount(YKAccount account, boolean forceSync) {
        if (account == null) {
            return;
        }
        YKManager.getInstance().syncYKAccount(account, forceSync);
    }

    public static void syncYKAccount(BaseAccount account, boolean forceSync) {
        syncYKAccount(YKUtils.getYKAccount(account), forceSync);
    }

    /**
     * 同步融资融券账号，信用资金账号取自融资融券账号本身或其第二步的账号
     */
    public static void syncYKRzrqAccountInfo(BaseAccount account) {
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        if (ykAccount == null) {
            return;
        }
        String rzrqZjzh;
        // A step-two margin account passes the fund account of its linked margin account from
        // getRzrqAccount(); any other account passes its own login account.
        if (account instanceof AccountRZRQStepTwo) {
            rzrqZjzh = ((AccountRZRQStepTwo) account).getRzrqAccount().getZjzhOrAccount();
        } else {
            rzrqZjzh = account.getLoginAccount();
        }
        YKManager.getInstance().syncYKRzrqAccountInfo(ykAccount, rzrqZjzh);
    }

    /**
     * 把绑定委托账号的操作（optType）连同账号列表上报给server端
     */
    public static void requestRemainsData2(int optType, List<BindingWTInfo> bindingWTInfos) {
        // No account conversion or null check is done; a new client is created for each call.
        new YKBindingRemainsClient().requestBatchBinding(optType, bindingWTInfos);
    }

    public static void signYKAgreement(BaseAccount account, String pType) {
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        if (ykAccount == null) {
            return;
        }
        YKAgreementManager.signYKAgreementRequest(ykAccount, pType);
    }

    /**
     * 融资融券账号签署盈亏协议，信用资金账号取法同 syncYKRzrqAccountInfo
     */
    public static void setImportedAccountAgreement(BaseAccount account) {
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        if (ykAccount == null) {
            return;
        }
        String rzrqZjzh;
        if (account instanceof AccountRZRQStepTwo) {
            rzrqZjzh = ((AccountRZRQStepTwo) account).getRzrqAccount().getZjzhOrAccount();
        } else {
            rzrqZjzh = account.getLoginAccount();
        }
        YKAgreementManager.signRZRQYKAgreementRequest(ykAccount, rzrqZjzh);
    }

    public static void signYKAgreementForAccounts(List<BaseAccount> accounts, String pType) {
        // The whole list is converted at once with no null check here, so null or empty input is
        // left to YKUtils and YKAgreementManager.
        YKAgreementManager.signYKAgreementRequests(YKUtils.getYKAccounts(accounts), pType);
    }

    /**
     * 注销协议
     *
     * @return 请求已发出返回 true，账号不可用返回 false
     */
    public static boolean logoffYKAgreementRequest(BaseAccount account, String pType) {
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        if (ykAccount == null) {
            return false;
        }
        YKAgreementManager.logoffYKAgreementRequest(ykAccount, pType);
        // True means the request was handed to YKAgreementManager, not that the logoff succeeded.
        return true;
    }

    /**
     * 签署或注销协议成功后更新账号的协议状态并写入缓存
     *
     * @param status        协议状态，"1" 有协议，"0" 无协议
     * @param agreementType 1 盈亏协议（agreement），2 持仓协议（ccAgree）
     */
    public static void updateYKAccountsAgreementStatus(List<YKAccount> accounts, String status, int agreementType) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        for (YKAccount account : accounts) {
            if (account == null) {
                continue;
            }
            // Only type 2 sets ccAgree; every other value, not just 1, sets agreement, e.g.
            // agreementType 3 with status "1" sets agreement to "1".
            if (agreementType == 2) {
                account.ccAgree = status;
            } else {
                account.agreement = status;
            }
            // Each changed account is merged one by one, then a single saveToCache after the loop
            // writes them all; null entries are skipped, and a null or empty list returns before
            // any save.
            YKAccountFactory.getInstance().merge(account);
        }
        YKAccountFactory.getInstance().saveToCache();
    }

    public static void updateBaseAccountsAgreementStatus(List<BaseAccount> accounts, String status, int agreementType) {
        updateYKAccountsAgreementStatus(YKUtils.getYKAccounts(accounts), status, agreementType);
    }

    /**
     * 已登录的账号先进入盈亏数据加载页，加载完成后执行 action；未登录则保存 action 并同步账号
     */
    public static void executorGoToNextPageAction(EQAction action, BaseAccount account) {
        if (account == null) {
            return;
        }
        // A positive login success time counts as logged in; 0 or less takes the sync path
        // instead.
        if (account.getLoginSuccessTime() > 0) {
            EQAction loadDataAction = new EQGotoFrameAction(1, FRAME_YK_LOAD_DATA);
            loadDataAction.setParam(new EQGotoParam(93, action));
            TradeProxy.runOnMainThread(loadDataAction);
        } else {
            RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
            if (dataManager != null) {
                // The action is stored before the capital page flow starts; with no
                // RuntimeDataManager the action is dropped but the capital page still opens.
                dataManager.setWeiTuoJumpPageAction(action);
            }
            ChiCangSyncManagerUtil.gotoCapitalPage(account, true, false);
        }
    }

    /**
     * 盈亏账号已签署协议时直接执行 action，否则先进入声明页，由声明页在签署成功后执行 action
     */
    public static void checkAndExecutorGoToYKFXDeclareAction2(EQAction action, YKAccount account) {
        if (action == null) {
            return;
        }
        // A null account is treated like one without an agreement and goes through the declare
        // page.
        if (account != null && account.hasAgreement()) {
            TradeProxy.runOnMainThread(action);
            return;
        }
        EQAction declareAction = new EQGotoFrameAction(1, FRAME_YK_DECLARE);
        declareAction.setParam(new EQGotoParam(93, action));
        TradeProxy.runOnMainThread(declareAction);
    }

    /**
     * 打开当前交易账户的盈亏分析服务协议（按其协议版本），同账户协议签署列表页的协议入口
     */
    public static void gotoYKFXProtocolPage2() {
        YKAccount ykAccount = YKUtils.getYKAccount(WeituoAccountUtils.getLatestAccount(119));
        // A missing account or a null version both give an empty version string.
        String version = ykAccount == null || ykAccount.pVersion == null ? "" : ykAccount.pVersion;
        // The configured URL is a format string whose placeholder String.format fills with the
        // version.
        String url = String.format(TradeProxy.getUrlByKey("weituo_ykfx_statement_url", true), version);
        EQAction action = new EQGotoFrameAction(0, 2804);
        action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(
                HXCommonContext.getAppContext().getString(R.string.banding_xy_title), url, "no")));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 清空所有盈亏请求与缓存
     */
    public static void reset() {
        YKManager.getInstance().clearAllClients();
    }
}
