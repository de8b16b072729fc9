/*
 * Tracks whether trade accounts have agreed to a protocol and gates actions on that answer.
 * Agreement is stored per user through SPUtils, with one boolean per account under a "formal" or
 * "capital" key. Separately, an in-memory list on the singleton records accounts for the session,
 * and handleProtocolAction checks only that list. requestAgreement reads the stored formal flag of
 * the latest account and, if it is unset, shows a two-button dialog whose OK path stores the flag
 * before calling the listener. loadYkAccountsFromFile bulk-imports formal flags from a JSON file,
 * and a five-minute timer on the singleton drives a running flag.
 */
package com.evtanix.ifind.weituo.ykfx.localcalculate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.risk.RawHtmlDisplayPage;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场是增协议相关
 */
public class LocalCalculateProtocol {

    // 五分钟
    private static final int timeoutMillis = 5 * 60 * 1000;
    /** 是否有效的标识 */
    private boolean running = false;

    /** 协议记录key中各字段的分隔符 */
    private static final String keySeparator = "+";
    /** 正式账号协议key：formal+qsid+账号+账号性质 */
    private static final String formalKeyFormat = "formal" + keySeparator + "%s" + keySeparator + "%s" + keySeparator + "%s";
    /** 资金账号协议key：capital+qsid+账号+账号性质 */
    private static final String capitalKeyFormat = "capital" + keySeparator + "%s" + keySeparator + "%s" + keySeparator + "%s";

    /**
     * 缓存同意协议的key值，用来处理交易时不弹协议
     */
    private List<String> agreedKeys = new ArrayList<>();

    /**
     * Posted by startTimer through GlobalHandler; when it fires it clears running, so isRunning
     * turns false 300000 ms (5 * 60 * 1000) after the last startTimer unless stopTimer runs first.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            stopTimer();
        }
    };

    /**
     * 记录该账号已同意正式账号协议
     */
    private static void markFormalAgreed(BaseAccount dftAcc) {
        // With no account nothing is written, so a null latest account in markDefaultFormalAgreed
        // leaves the stored state unchanged.
        if (dftAcc == null) {
            return;
        }
        saveFormalProtocol(TradeProxy.getUserId(), dftAcc.getQsId(),
                dftAcc.getLoginAccount(), dftAcc.getAccountNature());
    }

    /**
     * 记录一下某个账号同意了现场时协议
     */
    public static void markCapitalAgreed(BaseAccount acc) {
        if (acc == null) {
            return;
        }
        saveCapitalProtocol(TradeProxy.getUserId(), acc.getQsId(),
                acc.getLoginAccount(), acc.getAccountNature());
    }

    /**
     * 标记一下默认账号同意了现场时协议
     */
    public static void markDefaultFormalAgreed() {
        // Agreement is recorded against whatever account getLatestAccount returns for 119; if that
        // is null no flag is stored.
        BaseAccount dftAcc = WeituoAccountUtils.getLatestAccount(119);
        markFormalAgreed(dftAcc);
    }

    /**
     * 将该账号的资金账号协议记录置为未同意
     */
    public static void recordCapitalAgreed(BaseAccount account) {
        if (account == null) {
            return;
        }
        // Writes false under the same preference file and capital key that saveCapitalProtocol
        // sets to true, e.g. "capital+12+A1+2", so isProtocolAgreed(account, true) reads false
        // afterwards; with an empty userId nothing is written.
        String userId = TradeProxy.getUserId();
        String qsid = account.getQsId();
        String accNo = account.getLoginAccount();
        int accNature = account.getAccountNature();
        if (!TextUtils.isEmpty(userId)) {
            SPUtils.putBoolean(String.format("sp_name_xcs_local_protocol_%s", userId),
                    String.format(capitalKeyFormat, qsid, accNo, accNature),
                    false);
        }
    }

    /**
     * 检查协议是否已经打开过了，没有打开则展示协议页面，打开则直接执行操作
     */
    public static void handleProtocolAction(EQAction action, BaseAccount currentAccount) {
        // A null account, or one whose key is already in the in-memory list, skips the protocol
        // flow and runs the action on the main thread; otherwise the action is routed through
        // navigateAfterProtocol and XCSUpdateFileManager.preload is called.
        if (currentAccount != null && needsProtocol(currentAccount)) {
            navigateAfterProtocol(action, currentAccount);
            XCSUpdateFileManager.preload();
        } else {
            TradeProxy.runOnMainThread(action);
        }
    }

    /**
     * 是否需要签署协议
     * @return true 需要签署协议
     */
    public static boolean needsProtocol(BaseAccount currentAccount) {
        // Consults only the session list filled by addAgreedKey, not the stored formal or capital
        // flags, so after clearAgreedKeys or in a new process every account needs the protocol
        // again.
        return !getInstance().isAgreedKey(currentAccount);
    }

    /**
     * 是否已经签署过协议
     */
    public static boolean hasAgreed(BaseAccount dftAcc) {
        // True if either the formal or the capital flag is stored as true for this account.
        return isProtocolAgreed(dftAcc, false) || isProtocolAgreed(dftAcc, true);
    }

    /**
     * 展示现场时交易协议服务协议
     */
    public static void showProtocolPage() {
        Context context = HXCommonContext.getAppContext();
        String protocolStr = context.getResources()
                .getString(R.string.xcs_local_service_protocol);
        // Newlines become <br/> so the resource text keeps its line breaks when rendered as HTML.
        protocolStr = "<html><body>" + protocolStr.replace("\n", "<br/>")
                + "</body></html>";
        RawHtmlDisplayPage.RawHtmlModel model = new RawHtmlDisplayPage.RawHtmlModel(
                context.getResources().getString(R.string.xcs_local_protocol_title),
                protocolStr);
        model.frameId = TradeProxy.getIntEvent8();
        // On leaving the page the frame id is handed to WeituoRiskManager, which handles the jump
        // from there.
        model.quitListener = new RawHtmlDisplayPage.OnRawHtmlDisplayPageQuiteListener() {
            @Override
            public void onQuit(int frameId) {
                WeituoRiskManager.getInstance().handleFrameJump(frameId);
            }
        };
        EQGotoParam param = new EQGotoParam(0, model);
        // The page model travels as the param of a goto-frame action to frame 22213, run on the
        // main thread.
        EQAction action = new EQGotoFrameAction(1, 22213);
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 读取现场是相关的协议信息
     */
    public static boolean isProtocolAgreed(BaseAccount acc, boolean isCapitalAcc) {
        if (acc == null) {
            return false;
        }
        // Reads from a per-user preference file named sp_name_xcs_local_protocol_ plus userId; for
        // qsid "12", account "A1" and nature 2 the formal key is "formal+12+A1+2". An empty userId
        // or a missing entry yields false.
        String userId = TradeProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            return SPUtils.getBoolean(String.format("sp_name_xcs_local_protocol_%s", userId),
                    String.format(isCapitalAcc ? capitalKeyFormat : formalKeyFormat,
                            acc.getQsId(), acc.getLoginAccount(), acc.getAccountNature()),
                    false);
        }
        return false;
    }

    /**
     * 保存缓存状态
     * @param fileContent 某个用户的一组优矿账号json
     */
    private void saveFormalFromJson(String userId, JSONArray fileContent) {
        // Null or empty arrays write nothing.
        if (fileContent == null || fileContent.length() <= 0) {
            return;
        }
        YKAccount tempAcc;
        int accCount = fileContent.length();
        for (int i = 0; i < accCount; ++i) {
            // The try is per element, so one malformed entry is skipped and the rest of the array
            // is still processed.
            try {
                tempAcc = YKAccount.fromJson(fileContent.getJSONObject(i), true);
                // Only accounts whose parsed data reports hasAgreement get a formal flag; the
                // others are left untouched rather than set to false.
                if (tempAcc != null && tempAcc.hasAgreement()) {
                    saveFormalProtocol(userId, tempAcc.qsId, tempAcc.account, tempAcc.accountNatureType);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * 保存正式账号协议同意状态
     */
    private static void saveFormalProtocol(String userId, String qsid,
            String accNo, int accType) {
        // Without a user id there is no preference file name, so the flag is not stored.
        if (!TextUtils.isEmpty(userId)) {
            SPUtils.putBoolean(String.format("sp_name_xcs_local_protocol_%s", userId),
                    String.format(formalKeyFormat, qsid, accNo, accType),
                    true);
        }
    }

    /**
     * 保存资金账号协议同意状态
     */
    private static void saveCapitalProtocol(String userId, String qsid, String accNo, int accType) {
        if (!TextUtils.isEmpty(userId)) {
            SPUtils.putBoolean(String.format("sp_name_xcs_local_protocol_%s", userId),
                    String.format(capitalKeyFormat, qsid, accNo, accType),
                    true);
        }
    }

    /**
     * 上报一下同意或者未同意的事件
     */
    private void reportAgreeClick(boolean isAgree, String frameId) {
        CbasJumpPageModel cbasModel = new CbasJumpPageModel();
        if (!TextUtils.isEmpty(frameId)) {
            cbasModel.setmFrameId(frameId);
        }
        // The event id is the current page id plus _localxieyi and .ok or .cancel, e.g. agreeing
        // on page "p1" gives "p1_localxieyi.ok"; frameId is attached only when non-empty.
        TradeCBASUtil.logPageStateCbas(1,
                TradeCBASUtil.getCurrentPageId() + "_" + "localxieyi" + "." + (isAgree ? "ok" :
                        "cancel"),
                null, false, false, cbasModel);
    }

    /**
     * 已登录则跳转到目标页面，否则保存跳转动作并同步账号
     */
    public static void navigateAfterProtocol(EQAction action, BaseAccount currentAccount) {
        // A positive login-success time counts as logged in. currentAccount is dereferenced at
        // once, so callers pass a non-null account, as handleProtocolAction does.
        if (currentAccount.getLoginSuccessTime() > 0) {
            EQAction statusBarAction = new EQGotoFrameAction(1, 2671);
            // The original action rides along as the param, with 93, of a goto to frame 2671, and
            // isNeedLoadData is set to false.
            EQGotoParam eqGotoParam = new EQGotoParam(93, action);
            eqGotoParam.putExtraKeyValue("isNeedLoadData", false);
            statusBarAction.setParam(eqGotoParam);
            TradeProxy.runOnMainThread(statusBarAction);
        } else {
            // When not logged in, the action is stored on the runtime data manager before the
            // capital page is opened for this account; if there is no manager, the action is not
            // stored and only the page opens.
            RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
            if (dataManager != null) {
                dataManager.setWeiTuoJumpPageAction(action);
            }
            ChiCangSyncManagerUtil.gotoCapitalPage(currentAccount,
                    true, false);
        }
    }

    /**
     * 私有构造
     */
    private LocalCalculateProtocol() {
    }

    /**
     * 获取当前静态对单例
     */
    public static LocalCalculateProtocol getInstance() {
        // Returns the instance built when the nested Initialize class is first loaded, which the
        // JVM does once and thread-safely on first access.
        return Initialize.instance;
    }

    /**
     * 启动计时器
     */
    public void startTimer() {
        // Calling again while running removes the pending reset and posts a new one, so the
        // five-minute window restarts from the latest call.
        this.running = true;
        // 五分钟后重置状态
        GlobalHandler.removeCallbacks(resetTask);
        GlobalHandler.postDelayed(resetTask, timeoutMillis);
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        this.running = false;
        // Cancels the pending reset so that a later startTimer is not cut short by an old
        // callback.
        GlobalHandler.removeCallbacks(resetTask);
    }

    /**
     * 返回running的值
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 添加输入的accountKey
     */
    public void addAgreedKey(BaseAccount account) {
        // Accounts whose getAccount is null are ignored, so isAgreedKey keeps returning false for
        // them.
        if (account == null || account.getAccount() == null) {
            return;
        }
        // The key is userId+qsid+account, e.g. "u1+12+A1"; unlike the stored keys it uses
        // getAccount and has no prefix or account nature. Duplicates are not filtered, so adding
        // the same account twice stores two equal entries.
        String accountKey = TradeProxy.getUserId() + "+" + account.getQsId() + "+" + account.getAccount();
        agreedKeys.add(accountKey);
    }

    /**
     * 清除该列表
     */
    public void clearAgreedKeys() {
        agreedKeys.clear();
    }

    /**
     * 列表中是否含有该对象
     */
    public boolean isAgreedKey(BaseAccount account) {
        if (account == null || account.getAccount() == null) {
            return false;
        }
        // Must build the key exactly as addAgreedKey does, or contains never matches.
        String accountKey = TradeProxy.getUserId() + "+" + account.getQsId() + "+" + account.getAccount();
        return agreedKeys.contains(accountKey);
    }

    /**
     * 申请签署<br/>
     * @return true 需要签署协议，跳转弹出对话框；否则不需要签署
     */
    public boolean requestAgreement(OnProtocolAgreeClickListener action) {
        // Only the formal flag of the latest account is checked; a stored capital flag does not
        // skip the dialog.
        BaseAccount dftAccount = WeituoAccountUtils.getLatestAccount(119);
        boolean needAgreeProtocol = !isProtocolAgreed(dftAccount, false);
        if (needAgreeProtocol) {
            // 展示现场是协议
            showAgreementDialog(action);
        } else { // 已签署过正式账号协议，无需再签
            // Already agreed: the listener runs synchronously before false is returned.
            action.onAgree();
        }
        return needAgreeProtocol;
    }

    /**
     * 展示协议对话框
     */
    public void showAgreementDialog(final OnProtocolAgreeClickListener agreeListener) {
        final Context context = TradeProxy.getCurrentActivity();

        // Without a current activity no dialog is shown and neither listener callback fires,
        // though requestAgreement still returns true.
        if (context != null) {
            final CustomDialog dialog = HXDialogFactory.createTwoBtnDialog(context,
                    context.getString(R.string.dialog_title_tishi),
                    context.getString(R.string.xcs_local_protocol),
                    context.getString(R.string.edit_cancel),
                    context.getString(R.string.edit_ensure));

            // The buttons are looked up by id in the dialog built by the factory; the click
            // listeners set below drive cancel and ok.
            final Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
            final Button ok = (Button) dialog.findViewById(R.id.ok_btn);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (agreeListener != null) {
                        agreeListener.onCancel();
                    }
                    // Cancel reports with a null frame id, so no frame is set on the event.
                    reportAgreeClick(false, null);
                    dialog.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 记录默认账号已同意
                    LocalCalculateProtocol.markDefaultFormalAgreed();
                    // The formal flag is stored before onAgree runs, so a requestAgreement call
                    // from inside the callback already sees it as agreed. The agree event is
                    // reported only when a listener exists, using its frame id.
                    if (agreeListener != null) {
                        agreeListener.onAgree();
                        reportAgreeClick(true, agreeListener.getFrameId());
                    }
                    dialog.dismiss();
                }
            });

            // 上报弹窗展示并显示对话框
            TradeCBASUtil.sendStandardFunctionCbas(0,
                    "localxieyi", null, true);
            dialog.show();
        }
    }

    /**
     * 从文件读取优矿账号并保存正式账号协议状态
     */
    public void loadYkAccountsFromFile() {
        // 去文件中读取现场时用户的优矿账号
        byte[] accsFileRawBytes = FileUtils.readFileBytes(HXCommonContext.getAppContext(), "ykaccount_info_3.txt");
        // A missing or unreadable file leaves all stored flags as they were.
        if (accsFileRawBytes == null) {
            return;
        }
        try {
            String accountJsonStr = new String(accsFileRawBytes, "utf-8");
            // Expected shape: an object keyed by user id, each value an object whose accounts
            // array holds arrays of account objects, e.g. {"u1":{"accounts":[[{...}]]}}.
            JSONObject accountsJson = new JSONObject(accountJsonStr);
            JSONObject accountEach;
            JSONArray singleUserAccounts;
            Iterator<String> userKeyIterator = accountsJson.keys();
            String userId;
            while (userKeyIterator.hasNext()) {
                userId = userKeyIterator.next();
                // getJSONObject and getJSONArray throw on a wrong type, which ends the whole
                // import at the catch below; users already processed keep their flags.
                accountEach = accountsJson.getJSONObject(userId);
                singleUserAccounts = accountEach.optJSONArray("accounts");
                if (singleUserAccounts == null) {
                    // A user with no accounts array is skipped.
                    continue;
                }
                int allAccountsCount = singleUserAccounts.length();
                for (int i = 0; i < allAccountsCount; ++i) {
                    saveFormalFromJson(userId, singleUserAccounts.getJSONArray(i));
                }
            }
        } catch (OutOfMemoryError | JSONException | UnsupportedEncodingException e) {
            // Parse, encoding and out-of-memory failures are logged and swallowed.
            Log.printStackTrace(e);
        }
    }

    /**
     * 仅供单次加载操作
     */
    public static class Initialize {
        /**
         * Built when the holder class is initialised, so the outer class needs no synchronisation
         * to create it.
         */
        private static final LocalCalculateProtocol instance = new LocalCalculateProtocol();

        private Initialize() {
        }
    }
}
