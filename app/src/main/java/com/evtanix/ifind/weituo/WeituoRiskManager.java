/*
 * Caches the risk-assessment flags the server returns for each trading account and decides which
 * trading-layer risk dialog, if any, to show. requestRisk first stores an unparsed placeholder for
 * the latest account and sends a background request through RiskNetWorkClient. Its receive method
 * parses the GB2312 JSON reply into a RiskInfo and stores it in the normal or margin map, keyed by
 * account. The main-thread handler then runs handlePriorities, which walks the flags in server or
 * default order and stops at the first dialog shown; a 20 s delayed message runs the same step
 * when no reply arrives. AutoRiskNetWork separately queries the auto-evaluation result with a 3 s
 * timeout, may show its riskInteract dialog, and keeps that text for handleFrameJump; will-expire
 * tips go to one listener bound to one account key.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 风险管理类
 */
public class WeituoRiskManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Charset for decoding the main risk reply buffer in parseRiskInfo; the auto-evaluation reply
     * is decoded as GBK instead.
     */
    private static final String ENCODING_GB2312 = "GB2312";

    /** 服务器风险请求参数结果的retcode字段 */
    private static final String KEY_RETCODE = "retcode";
    /** 对应retcode的成功code */
    private static final String RETCODE_SUCCESS = "1";
    /** 服务器风险请求参数结果的retbody字段 */
    private static final String KEY_RETBODY = "retbody";
    /** 证件超期标识 */
    private static final String KEY_IS_ID_OVERDUE = "isIdOverdue";
    /** 证件超期标识的有效取值 */
    private static final String VALUE_ZERO = "0";
    /**
     * Together with VALUE_ZERO, these are the only isIdOverdue values isIdOverdueKnown accepts.
     * Any other value, including the empty string from a missing key, means no ID-overdue tip.
     */
    private static final String VALUE_ONE = "1";
    private static final String VALUE_TWO = "2";

    /** 强制测评标识 */
    private static final String KEY_RISK_STATUS_EXT = "riskStatusExt";
    private static final String VALUE_ONE_ALT = "1";
    private static final String VALUE_ZERO_ALT = "0";

    /** 风险状态 */
    private static final String KEY_RISK_STATUS = "riskStatus";
    /** 风险状态取值：0、2 需要弹出风险提示，3 即将过期 */
    private static final String VALUE_MINUS_ONE = "-1";
    private static final String VALUE_ZERO_STATUS = "0";
    public static final String VALUE_ONE_STATUS = "1";
    private static final String VALUE_TWO_STATUS = "2";
    /**
     * isWillExpire tests this constant, while the status checks elsewhere compare the literal
     * strings "0", "1", "2", "3" and "-1" directly.
     */
    private static final String VALUE_THREE_STATUS = "3";
    private static final int FRAME_ACTION_FLAG = 1;

    /** 风险剩余天数 */
    private static final String KEY_RISK_REMAINING_DAY = "riskRemainingDay";
    /** 交易层风险提示 */
    private static final String KEY_RISK_INTERACT = "riskInteract";
    /** 交易层证件超期提示 */
    private static final String KEY_ID_OVERDUE_INTERACT = "idOverdueInteract";
    /** 交易层强制测评提示 */
    private static final String KEY_RISK_INTERACT_EXT = "riskInteractExt";
    /** 风险名称 */
    private static final String KEY_RISK_NAME = "riskName";
    /** 风险测评开始时间 */
    private static final String KEY_RISK_START_DATE = "riskStartDate";
    /** 自动测评判断 */
    private static final String KEY_RISK_ZI_DONG_CE_PING = "riskZiDongCePing";
    /**
     * 各标识的处理优先级，缺失或长度不符时使用{@link #DEFAULT_PRIORITIES}
     */
    private static final String KEY_PRIORITY = "Priority";

    /**
     * Read with optInt, so a missing or non-numeric value becomes 0, and only exactly 1 enables
     * the separate auto-evaluation query.
     */
    private static final String KEY_NEED_GET_AUTO_RISK_STATUS = "needGetAutoRiskStatus";
    /** 证件超期 */
    private static final String KEY_ID_OVERDUE = "IdOverdue";
    /** 交易层强制测评 */
    private static final String KEY_FORCE_EVALUATION = "ForceEvaluation";
    /** 风险测评 */
    private static final String KEY_EVALUATION = "Evaluation";
    /** 客户号 */
    private static final String KEY_CLIENT_ID = "clientId";
    /** 自动测评查询超时时间 */
    private static final int REQUEST_TIMEOUT_MS = 3000;

    /**
     * Sent delayed when the request goes out and removed once a reply arrives, so it acts as the
     * no-reply fallback; both messages end in handlePriorities.
     */
    private static final int MSG_QUERY_RISK = 1;
    private static final int MSG_RISK_RESULT = 2;
    /**
     * Fallback delay of 20 000 ms before the cached flags are processed without a reply.
     */
    private static final int MESSAGE_DELAY_MS = 20_000;
    /**
     * 使用单独风险测评地址的券商qsid
     */
    private static final String[] PRIORITY_FLAGS_RZRQ = new String[]{
            "11",
            "15"
    };
    /**
     * 风险标识默认优先级
     */
    private static final String[] DEFAULT_PRIORITIES = new String[]{KEY_ID_OVERDUE, KEY_FORCE_EVALUATION, KEY_EVALUATION};
    /** 缓存普通账号风险标识Map帐号=key,RiskInfo=Value */
    private final Map<String, RiskInfo> riskInfoNormalMap = new HashMap<>();
    /** 缓存融资融卷账号风险标识Map帐号=key,RiskInfo=Value */
    private final Map<String, RiskInfo> riskInfoRzrqMap = new HashMap<>();
    /**
     * Shared with AutoRiskNetWork: set by startQuery and nulled after onSuccess or onFailure
     * fires, so one query reports at most one of those two. A second query started before the
     * first finishes overwrites it.
     */
    private OnAutoRiskReceiveListener autoRiskListener;
    /**
     * riskInteract text from the last auto query whose status was "0" or "2". handleFrameJump
     * replays it for frames 2635 and 2832, and resetPendingState or clearCache clear it.
     */
    private String pendingRiskInteract;

    /** 即将过期提示监听对应的账号 */
    private String pendingTipAccountKey;
    /**
     * Only called when the account key passed to notifyWillExpireTip equals pendingTipAccountKey,
     * so tips for other accounts are dropped.
     */
    private OnShowWillExpireTipListener willExpireTipListener;

    /**
     * 当前监听的即将过期提示回调
     */
    public interface OnShowWillExpireTipListener {
        /** 显示提示风险即将过期提示（Tips） */
        void onShowWillExpireTip(boolean willExpire);
    }

    /**
     * 自动测评查询结果回调
     */
    public interface OnAutoRiskReceiveListener {

        /** 查询超时时回调 */
        void onSuccess();

        /** 查询失败或无需弹出风险提示时回调 */
        void onFailure();

        /** 无需查询自动测评结果时回调 */
        void onNotNeeded();
    }

    /**
     * 风险信息类
     */
    public static class RiskInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 是否启用检查，默认是true */
        private boolean enabled = true;
        /** 是否解析过 */
        private boolean parsed = false;
        /** 证件超期标识 */
        private String isIdOverdue;
        /** 风险状态 */
        private String riskStatus = VALUE_MINUS_ONE; // init with -1
        /** 风险剩余天数 */
        private String riskRemainingDay;
        /** 风险交易层提示 */
        private String riskInteract;
        /** 证件超期交易层提示 */
        private String idOverdueInteract;
        /** 强制测评交易层提示 */
        private String riskInteractExt;
        /** 风险测评名称 */
        private String riskName;
        /** 风险测评开始时间 */
        private String riskStartDate;
        /** 证件超期提示是否已弹出 */
        private boolean idOverdueTipShown = false;
        /** 强制测评标识，为"0"时需要弹出强制测评提示 */
        private String forceEvaluationStatus = VALUE_ONE;
        /** 强制测评提示是否已弹出 */
        private boolean forceEvaluationTipShown = false;
        /** 自行测评判断 */
        private String ziDongCePing;
        /** 标识处理优先级顺序 */
        private JSONArray priorityArray;
        /** 是否需要单独查询自动测评结果 */
        private int needGetAutoRiskStatus;
        /**
         * Filled with optString on parse, so it is "" rather than null when the server omits it.
         */
        private String clientId = "";
        /** 风险提示是否已弹出 */
        private boolean riskInteractTipShown = false;

        // 即将过期
        private boolean isWillExpire() {
            // enabled is false only on entries made by disableRiskFlag, and those never report
            // will-expire; otherwise only riskStatus "3" does.
            return enabled && VALUE_THREE_STATUS.equals(riskStatus);
        }

        /**是否需要风险标识*/
        public boolean needsAutoRiskStatus() {
            // Set from the reply's needGetAutoRiskStatus; a fresh placeholder has 0, so
            // queryAutoRisk reports onNotNeeded until a reply sets it.
            return needGetAutoRiskStatus == 1;
        }

        /**
         * Only the manager creates entries. A fresh one has parsed false, riskStatus "-1",
         * forceEvaluationStatus "1" and all tip-shown flags false, so replacing an entry also
         * re-arms every tip.
         */
        private RiskInfo() {
        }
    }

    /**
     * 静态内部类单例实现
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created on first access to the holder class; class initialization makes that creation
         * happen once even with concurrent callers.
         */
        private static final WeituoRiskManager INSTANCE = new WeituoRiskManager();

        private SingletonHolder() {
        }
    }

    public static WeituoRiskManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 显示提示风险即将过期提示（Tips）
     *
     * @param willExpire
     */
    private void notifyWillExpireTip(String accountKey, boolean willExpire) {
        // With no listener registered the call does nothing, and a non-matching key returns before
        // the listener is touched.
        if (willExpireTipListener != null) {
            if (!TextUtils.equals(pendingTipAccountKey, accountKey)) {
                return;
            }
            willExpireTipListener.onShowWillExpireTip(willExpire);
        }
    }

    /**
     * parsed is set before any checks, so a non-type-5 struct, bad JSON, a charset error or a
     * retcode other than "1" still yields a parsed entry holding defaults. handlePriorities then
     * processes it but finds nothing that shows a dialog.
     */
    private RiskInfo parseRiskInfo(StuffResourceStruct resourceStruct) {
        RiskInfo info = new RiskInfo();
        info.parsed = true;
        if (resourceStruct.getType() == 5) {
            try {
                // Any decoding or JSON exception is caught below and logged, leaving whichever
                // fields were already set.
                JSONObject json = new JSONObject(new String(resourceStruct.getBuffer(), ENCODING_GB2312));
                if (TextUtils.equals(RETCODE_SUCCESS,json.optString(KEY_RETCODE))) {
                    JSONObject retBody = json.optJSONObject(KEY_RETBODY);
                    if (retBody != null) {
                        info.isIdOverdue = retBody.optString(KEY_IS_ID_OVERDUE);
                        info.idOverdueInteract = retBody.optString(KEY_ID_OVERDUE_INTERACT);
                        // optString yields "" for a missing key and replaces the default "1"; only
                        // "0" triggers the forced-evaluation tip, so a missing key shows nothing.
                        info.forceEvaluationStatus = retBody.optString(KEY_RISK_STATUS_EXT);
                        info.riskInteractExt = retBody.optString(KEY_RISK_INTERACT_EXT);
                        // A missing riskStatus becomes "" instead of "-1"; "" matches none of the
                        // status branches in handlePriority, so no will-expire update is sent for
                        // it.
                        info.riskStatus = retBody.optString(KEY_RISK_STATUS);
                        info.riskRemainingDay = retBody.optString(KEY_RISK_REMAINING_DAY);
                        info.riskInteract = retBody.optString(KEY_RISK_INTERACT);
                        info.riskName = retBody.optString(KEY_RISK_NAME);
                        info.riskStartDate = retBody.optString(KEY_RISK_START_DATE);
                        info.ziDongCePing = retBody.optString(KEY_RISK_ZI_DONG_CE_PING);
                        // May be null; handlePriorities then falls back to DEFAULT_PRIORITIES.
                        info.priorityArray = retBody.optJSONArray(KEY_PRIORITY);
                        info.needGetAutoRiskStatus = retBody.optInt(KEY_NEED_GET_AUTO_RISK_STATUS);
                        info.clientId = retBody.optString(KEY_CLIENT_ID);
                    }
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return info;
    }

    /**
     * 风险标识按对应的账号类型保存信息到缓存
     */
    private void saveRiskInfo(BaseAccount mCurrAccount, RiskInfo info) {
        // With no account nothing is stored, so requestRisk and disableRiskFlag silently skip the
        // cache when no account is available.
        if (mCurrAccount == null) {
            return;
        }
        // The map is chosen by account type and the key by getAccountKey, matching the lookup in
        // getRiskInfo so reads and writes hit the same entry.
        getRiskInfoMap(mCurrAccount).put(getAccountKey(mCurrAccount), info);
    }

    /**
     * A qsid listed in PRIORITY_FLAGS_RZRQ returns its own configured URL with no query
     * parameters, provided a config provider exists. For example, qsid "15" reads key
     * "wt_risk_url_15".
     */
    private String buildRiskUrl(BaseAccount account, RiskInfo riskInfo) {
        for (String qsid : PRIORITY_FLAGS_RZRQ) {
            if (qsid.equals(account.getQsId()) && TradeProxy.getConfigProvider() != null) {
                return TradeProxy.getUrlByKey("wt_risk_url_" + qsid, true);
            }
        }

        // For qsid Q, start date S and name N this gives "<wt_risk_url>?qsid=Q&time=S&risk=N".
        String riskUrl = String.format(TradeProxy.getUrlByKey("wt_risk_url", true) + "?qsid=%s&time=%s&risk=%s",
                account.getQsId(), riskInfo.riskStartDate, riskInfo.riskName);
        // Unless the per-type switch is on, a risk status of "0" or "2" drops the parameters and
        // opens the bare configured URL.
        if (!isAlwaysQueryQsList(account)) {
            if ("0".equals(riskInfo.riskStatus) || "2".equals(riskInfo.riskStatus)) {
                riskUrl = TradeProxy.getUrlByKey("wt_risk_url", true);
            }
        }
        return riskUrl;
    }

    /**
     * The same account string can hold separate entries in the normal and margin maps, because the
     * map depends on the account type.
     */
    private RiskInfo getRiskInfo(BaseAccount account) {
        if (account == null) {
            return null;
        }
        return getRiskInfoMap(account).get(getAccountKey(account));
    }

    private Map<String, RiskInfo> getRiskInfoMap(BaseAccount account) {
        if (WeituoAccountUtils.isRzrqAccountType(account)) {
            return riskInfoRzrqMap;
        } else {
            return riskInfoNormalMap;
        }
    }

    /**
     * Second-step margin accounts are keyed by account name and all others by account number.
     * Every read, write and tip-listener match must use this same key.
     */
    private String getAccountKey(@NonNull BaseAccount account) {
        if (account instanceof AccountRZRQStepTwo) {
            return ((AccountRZRQStepTwo) account).getAccountName();
        }
        return account.getAccount();
    }

    /**
     * Returns true only when a dialog was shown, which stops the loop in handlePriorities. Unknown
     * flag names reach the default branch and let the loop continue.
     */
    private boolean handlePriority(String flag, BaseAccount account, boolean doHandle, boolean onlyRiskStatus) {
        switch (flag) {
            case KEY_ID_OVERDUE: {
                return false;   // 证件超期标识不处理
            }
            case KEY_FORCE_EVALUATION: {
                return handleForceEvaluation(account, doHandle);
            }
            case KEY_EVALUATION: {
                RiskInfo info = getRiskInfo(account);
                if (info == null) {
                    return false;
                }
                if ("0".equals(info.riskStatus) || "2".equals(info.riskStatus)) {
                    return handleEvaluation(account, doHandle);
                }
                // onlyRiskStatus is true only from resetRiskFlag, which therefore never updates
                // the will-expire tip.
                if (!onlyRiskStatus) {
                    String eventId = getAccountKey(account);
                    // 其它状态只更新即将过期提示
                    if ("-1".equals(info.riskStatus) || "1".equals(info.riskStatus)) {
                        // Status "-1" (a fresh entry) and "1" hide the will-expire tip, and "3"
                        // shows it; other values leave it unchanged.
                        notifyWillExpireTip(eventId, false);
                    } else if ("3".equals(info.riskStatus)) {
                        notifyWillExpireTip(eventId, true);
                    }
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Shows the risk dialog only when the trade frame is active, the account is the current one
     * and the dialog has not been shown for this entry. The flag is set before the show attempt,
     * so a failed show is not retried until a new entry replaces it or handleFrameJump resets it.
     */
    private boolean handleEvaluation(BaseAccount account, boolean doHandle) {
        RiskInfo info = getRiskInfo(account);
        if (info == null) {
            return false;
        }
        String eventId = getAccountKey(account);
        if (WeiTuoUtil.isTradeFrameActive() && WeituoAccountUtils.isCurrentAccount(account) && !info.riskInteractTipShown) {
            info.riskInteractTipShown = true;
            WeituoTabFloatManager.getInstance().dismissDialog();
            // The result of the show call is returned so a shown dialog ends the priority loop; 15
            // is passed as the priority of this dialog.
            boolean tipSuccess = ServerDialogPushManager.getInstance().showDialogJsonWithPriority(info.riskInteract, 15);
            // When doHandle is true the will-expire tip is hidden whether or not the dialog was
            // shown.
            if (doHandle) {
                notifyWillExpireTip(eventId, false);
            }
            return tipSuccess;
        } else {
            if (doHandle) {
                notifyWillExpireTip(eventId, false);
            }
            return false;
        }
    }

    /**
     * Acts only when forceEvaluationStatus is "0". Unlike handleEvaluation, on the showing path it
     * hides the will-expire tip only after a successful show.
     */
    private boolean handleForceEvaluation(BaseAccount account, boolean doHandle) {
        RiskInfo info = getRiskInfo(account);
        if (info == null) {
            return false;
        }
        if (VALUE_ZERO.equals(info.forceEvaluationStatus)) {
            String eventId = getAccountKey(account);
            if (WeiTuoUtil.isTradeFrameActive() && WeituoAccountUtils.isCurrentAccount(account) && !info.forceEvaluationTipShown) {
                info.forceEvaluationTipShown = true;
                WeituoTabFloatManager.getInstance().dismissDialog();
                boolean showSuc = ServerDialogPushManager.getInstance().showDialogJsonWithPriority(info.riskInteractExt, 18);
                if (doHandle) {
                    if (showSuc) {
                        notifyWillExpireTip(eventId, false);
                    }
                }
                return showSuc;
            } else {
                if (doHandle) {
                    notifyWillExpireTip(eventId, false);
                }
            }
        }
        return false;
    }

    /**
     * 证件超期标识是否为有效取值(0/1/2)
     */
    private boolean isIdOverdueKnown(RiskInfo riskInfo) {
        if (riskInfo == null) {
            return false;
        }
        return TextUtils.equals(VALUE_ZERO, riskInfo.isIdOverdue) || TextUtils.equals(VALUE_ONE, riskInfo.isIdOverdue)
                || TextUtils.equals(VALUE_TWO, riskInfo.isIdOverdue);
    }

    /**
     * Same shape as handleForceEvaluation, but driven by isIdOverdueKnown and passing priority 21
     * with idOverdueInteract.
     */
    private boolean handleIdOverdue(BaseAccount account, boolean doHandle) {
        RiskInfo info = getRiskInfo(account);
        if (info == null) {
            return false;
        }
        if (isIdOverdueKnown(info)) {
            String eventId = getAccountKey(account);
            if (WeiTuoUtil.isTradeFrameActive() && WeituoAccountUtils.isCurrentAccount(account) && !info.idOverdueTipShown) {
                info.idOverdueTipShown = true;
                WeituoTabFloatManager.getInstance().dismissDialog();
                boolean showSuc = ServerDialogPushManager.getInstance().showDialogJsonWithPriority(info.idOverdueInteract, 21);
                if (doHandle) {
                    if (showSuc) {
                        notifyWillExpireTip(eventId, false);
                    }
                }
                return showSuc;
            } else {
                if (doHandle) {
                    notifyWillExpireTip(eventId, false);
                }
            }
        }
        return false;
    }

    /**
     * Absent or unparsed entries are skipped, so the fallback message does nothing for a
     * placeholder that no reply has replaced or marked parsed.
     */
    private void handlePriorities(final BaseAccount account, boolean doHandle, boolean onlyRiskStatus) {
        RiskInfo info = getRiskInfo(account);
        if (info == null || !info.parsed) {
            return;
        }
        JSONArray priorities;
        // The server order is used only when it has exactly as many entries as the defaults
        // (three). For example ["Evaluation","ForceEvaluation","IdOverdue"] is used as given,
        // while a two-entry array falls back to the default order.
        if (info.priorityArray == null || info.priorityArray.length() != DEFAULT_PRIORITIES.length) {
            priorities = new JSONArray();
            for (String defaultFlag : DEFAULT_PRIORITIES) {
                priorities.put(defaultFlag);
            }
        } else {
            priorities = info.priorityArray;
        }
        // The first handler that reports a shown dialog ends the loop, so at most one dialog is
        // shown per pass.
        for (int i = 0, size = priorities.length(); i < size; i++) {
            String flag = priorities.optString(i);
            boolean ret = handlePriority(flag, account, doHandle, onlyRiskStatus);
            if (ret) {
                break;
            }
        }
    }

    /** 按帐号类型读取是否总是带参数打开风险测评地址的开关 */
    private boolean isAlwaysQueryQsList(BaseAccount account) {
        // Margin and normal accounts read different switches from WTFlagManager, but both are
        // checked for the current account.
        if (WeituoAccountUtils.isRzrqAccountType(account)) {
            return WTFlagManager.getInstance().isCurrentAccountSupported("risk_always_query_rzrq_qs_list");
        } else {
            return WTFlagManager.getInstance().isCurrentAccountSupported("risk_always_query_qs_list");
        }
    }

    /**
     * 获取是否弹出当前账号强制测评提示
     */
    public boolean isForceEvaluationTipNeeded(BaseAccount account) {
        // Does not consult forceEvaluationTipShown, so it keeps returning true after the tip was
        // shown while the status stays "0".
        if (account == null) {
            return false;
        }
        RiskInfo info = getRiskInfo(account);
        return info != null && info.parsed && VALUE_ZERO.equals(info.forceEvaluationStatus)
                && WeiTuoUtil.isTradeFrameActive() && WeituoAccountUtils.isCurrentAccount(account);
    }

    /**
     * 获取是否弹出当前账号证件超期提示
     */
    public boolean isIdOverdueTipNeeded(BaseAccount account) {
        if (account == null) {
            return false;
        }
        RiskInfo info = getRiskInfo(account);
        // isIdOverdueKnown returns false for a null entry before info.parsed is read, so a missing
        // entry gives false and does not throw.
        return isIdOverdueKnown(info) && info.parsed
                && WeiTuoUtil.isTradeFrameActive() && WeituoAccountUtils.isCurrentAccount(account);
    }

    /**
     * True only for a parsed entry with status "0" or "2" while the trade frame shows the current
     * account; riskInteractTipShown is not consulted.
     */
    public boolean isRiskStatusTipNeeded(BaseAccount account) {
        if (account == null) {
            return false;
        }
        RiskInfo info = getRiskInfo(account);
        return info != null && info.parsed && ("0".equals(info.riskStatus) || "2".equals(info.riskStatus))
                && WeiTuoUtil.isTradeFrameActive() && WeituoAccountUtils.isCurrentAccount(account);
    }

    /**
     * Any enabled entry counts, including the unparsed placeholder stored by requestRisk before a
     * reply arrives.
     */
    public boolean hasRiskFlag() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return false;
        }
        RiskInfo info = getRiskInfo(account);
        return info != null && info.enabled;
    }

    /**
     * A null account makes getRiskInfo return null, so past the check below the account is
     * non-null.
     */
    public void openRiskTesting() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        RiskInfo riskInfo = getRiskInfo(account);
        if (riskInfo == null) {
            return;
        }

        // Records the jump to page 2804 through TradeCBASUtil, with a tag that ends in the
        // account's qsid.
        TradeCBASUtil.sendPageJumpCbas("risktesting",
                new CbasJumpPageModel(String.valueOf(2804), null, "free_risktesting_inquiry_" + account.getQsId()));

        String riskUrl = buildRiskUrl(account, riskInfo);
        // Wraps the built URL in a browser parameter with an empty title and dispatches a
        // goto-frame action to 2804 on the main thread.
        EQGotoParam gotoParam = new EQGotoParam(19,
                CommonBrowserUtil.createWithTitle("", riskUrl));
        EQAction action = new EQGotoFrameAction(1, 2804);
        action.setParam(gotoParam);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 按优先级处理帐号的风险标识，只处理需要弹出的风险提示，不更新即将过期提示
     *
     * @param account 要处理标识的帐号
     */
    public void resetRiskFlag(BaseAccount account) {
        // doHandle false leaves the will-expire tip untouched, and onlyRiskStatus true skips
        // status updates; only dialogs not yet shown for the entry can appear.
        handlePriorities(account, false, true);
    }

    /**
     * Clears only listener state and the pending auto-evaluation text; the cached RiskInfo maps
     * are kept.
     */
    public void resetPendingState() {
        pendingTipAccountKey = null;
        willExpireTipListener = null;
        pendingRiskInteract = null;
    }

    /**
     * Storing a fresh placeholder first re-arms every tip flag. Because the placeholder has parsed
     * false, checks skip it until the reply replaces it.
     */
    public void requestRisk(boolean containsRZRQFlag) {
        // 重置当前标识
        saveRiskInfo(WeituoAccountUtils.getLatestAccount(96), new RiskInfo());
        new RiskNetWorkClient().sendRiskRequest(containsRZRQFlag);
    }

    /**
     * 查询{@link AutoRiskNetWork}，主要目的为了取{@link #KEY_RISK_INTERACT}
     * <p>
     * 仅当{@link #KEY_NEED_GET_AUTO_RISK_STATUS} == 1 时查询，否则直接回调{@link OnAutoRiskReceiveListener#onNotNeeded()}
     */
    public void queryAutoRisk(OnAutoRiskReceiveListener listener) {
        // The flag comes from the latest account's cached entry, so the query runs only after a
        // parsed reply set needGetAutoRiskStatus to 1.
        RiskInfo info = getRiskInfo(WeituoAccountUtils.getLatestAccount(119));
        if (info != null && info.needsAutoRiskStatus()) {
            new AutoRiskNetWork().startQuery(listener);
        } else if (listener != null) {
            listener.onNotNeeded();
        }
    }

    /**
     * The account must be non-null because getAccountKey dereferences it. Only one listener is
     * held at a time; a new call replaces both it and the account key.
     */
    public void setWillExpireTipListener(BaseAccount account, OnShowWillExpireTipListener willExpireTipListener) {
        pendingTipAccountKey = getAccountKey(account);
        this.willExpireTipListener = willExpireTipListener;
    }

    /**
     * Ignores the tip-shown flag and the trade-frame state and shows without a priority; it
     * returns true whenever the status is "0" or "2".
     */
    public boolean showRiskInteractDialog(BaseAccount curAccount) {
        RiskInfo info = getRiskInfo(curAccount);
        if (info == null) {
            return false;
        }
        if ("0".equals(info.riskStatus) || "2".equals(info.riskStatus)) {
            ServerDialogPushManager.getInstance().showDialogJson(info.riskInteract);
            return true;
        }
        return false;
    }

    /**
     * Null or empty arguments leave the matching field unchanged, so callers can update a subset
     * of the fields.
     */
    public void updateRiskStatus(String riskStatus, String riskName, String riskStartDate) {
        RiskInfo info = getRiskInfo(WeituoAccountUtils.getLatestAccount(119));
        if (info == null) {
            return;
        }

        if (!TextUtils.isEmpty(riskStatus)) {
            info.riskStatus = riskStatus;
        }
        if (!TextUtils.isEmpty(riskName)) {
            info.riskName = riskName;
        }
        if (!TextUtils.isEmpty(riskStartDate)) {
            info.riskStartDate = riskStartDate;
        }
    }

    /**
     * 禁用指定帐号的风险标识检查
     *
     * @param account 要禁用检查的帐号
     */
    public void disableRiskFlag(BaseAccount account) {
        // The replacement entry is unparsed and disabled, so handlePriorities skips it,
        // hasRiskFlag returns false and isWillExpire stays false.
        RiskInfo info = new RiskInfo();
        info.enabled = false;
        saveRiskInfo(account, info);
    }

    /**
     * A pending auto-evaluation text takes precedence for frames 2635 and 2832 and returns early.
     * Otherwise a status of "0" or "2" re-arms the tip on those two frames and shows the dialog on
     * any other frame, regardless of riskInteractTipShown.
     */
    public void handleFrameJump(int frameToId) {
        RiskInfo info = getRiskInfo(WeituoAccountUtils.getLatestAccount(119));
        if (info == null) {
            return;
        }
        if (info.needsAutoRiskStatus() && pendingRiskInteract != null) {
            if (frameToId == 2635 || frameToId == 2832) {
                ServerDialogPushManager.getInstance().showDialogJson(pendingRiskInteract);
                return;
            }
        }

        if ("2".equals(info.riskStatus) || "0".equals(info.riskStatus)) {
            if (frameToId == 2635 || frameToId == 2832) {
                // 跳转到这两个页面时只重置提示标记，不弹出提示
                info.riskInteractTipShown = false;
            } else {
                ServerDialogPushManager.getInstance().showDialogJsonWithPriority(info.riskInteract, 15);
            }
        }
    }

    /**
     * 清除所有信息
     */
    public void clearCache() {
        // Listener state and pendingTipAccountKey are left in place; use resetPendingState for
        // those.
        riskInfoNormalMap.clear();
        riskInfoRzrqMap.clear();
        pendingRiskInteract = null;
    }

    /**
     * Returns "" only when no entry exists; an entry keeps whatever clientId was parsed, "" by
     * default.
     */
    public String getClientId(BaseAccount curAccount) {
        RiskInfo info = getRiskInfo(curAccount);
        return info != null ? info.clientId : "";
    }

    /**
     * Returns "" only when no entry exists; an unparsed placeholder yields null, because
     * ziDongCePing starts unset.
     */
    public String getZiDongCePing() {
        RiskInfo info = getRiskInfo(WeituoAccountUtils.getLatestAccount(119));
        return info == null ? "" : info.ziDongCePing;
    }

    /**
     * With status "3" and riskRemainingDay "5", the day count is formatted into
     * risk_format_remaining_day; a non-numeric value uses the default text. Returns null when the
     * entry is not about to expire.
     */
    public String getRemainingDayTip(Context context, BaseAccount curAccount) {
        RiskInfo info = getRiskInfo(curAccount);
        if (info != null && info.isWillExpire()) {
            if (StringUtils.isNumeric(info.riskRemainingDay)) {
                return String.format(context.getString(R.string.risk_format_remaining_day), info.riskRemainingDay);
            }
            return context.getString(R.string.risk_remaining_tip_default);
        }
        return null;
    }

    /**
     * 查询自动测评结果后打开风险测评页面
     * <ul>
     *     <li>调用{@link #queryAutoRisk(OnAutoRiskReceiveListener)}查询自动测评结果</li>
     *     <li>调用{@link #openRiskTesting()}进入风险测评页面</li>
     * </ul>
     */
    public void requestAutoRiskAndOpenTesting() {
        // All three outcomes open the page, so the query only refreshes ziDongCePing or shows a
        // dialog first. A timeout reports onSuccess, so the page opens after at most 3 s without a
        // reply.
        queryAutoRisk(new OnAutoRiskReceiveListener() {

            @Override
            public void onSuccess() {
                openRiskTesting();
            }

            @Override
            public void onFailure() {
                openRiskTesting();
            }

            @Override
            public void onNotNeeded() {
                openRiskTesting();
            }
        });
    }

    /**
     * 按优先级处理当前帐号的风险提示
     */
    public void checkRiskOnLogin() {
        // doHandle true and onlyRiskStatus false let each handler also update the will-expire tip
        // for the latest account.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        handlePriorities(account, true, false);
    }

    /**
     * 单独查询自动测评结果，主要作用是:<br/>
     * 组织网络请求、回调、以及弹出返回的风险提示
     *
     * <ul>
     *     <li>由{@link #queryAutoRisk(OnAutoRiskReceiveListener)}调用</li>
     * </ul>
     */
    public class AutoRiskNetWork implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final String KEY_RETCODE_AUTO = "retcode";
        private static final String KEY_RETBODY_AUTO = "retbody";
        private static final String KEY_RISK_STATUS_AUTO = "riskStatus";
        private static final String KEY_RISK_INTERACT_AUTO = "riskInteract";
        private static final String KEY_ZI_DONG_CE_PING_AUTO = "riskZiDongCePing";
        private static final String VALUE_ONE_AUTO = "1";
        private static final String KEY_ACCOUNT = "account";

        /**
         * Runs 3 s after the request if no reply cancelled it: it reports onSuccess, clears the
         * listener and unregisters this client from QueueManagement.
         */
        private Runnable timeoutTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (autoRiskListener != null) {
                    autoRiskListener.onSuccess();
                    autoRiskListener = null;
                }
                QueueManagement.removeClient(AutoRiskNetWork.this);
            }
        };

        private AutoRiskNetWork() {
        }

        public void startQuery(OnAutoRiskReceiveListener listener) {
            // The listener is kept in the manager's field, not in this object, so notifyFailure
            // and the timeout both see it.
            autoRiskListener = listener;
            request();
        }

        @Override
        public void request() {
            // The instance id registers this object for the reply, which arrives in receive; no
            // parameters are sent.
            TradeProxy.sendSimpleRequest(1836, 22211,
                    QueueManagement.getInstanceId(this), "");
            // 设置网络请求超时时间
            GlobalHandler.postDelayed(timeoutTask, REQUEST_TIMEOUT_MS);
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Unregisters the client and cancels the timeout before parsing, so the timeout cannot
            // also fire for a reply that arrived.
            QueueManagement.removeClient(this);
            GlobalHandler.removeCallbacks(timeoutTask);
            handleResponse(stuffBaseStruct);
        }

        private void handleResponse(StuffBaseStruct stuffBaseStruct) {
            boolean handled = false;
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                if (resourceStruct.getType() == 5) {
                    try {
                        // This reply is decoded as GBK, unlike the GB2312 main reply.
                        JSONObject json = new JSONObject(new String(resourceStruct.getBuffer(), "GBK"));
                        JSONObject bodyJson = json.optJSONObject(KEY_RETBODY_AUTO);
                        // With no retbody the listener is told of the failure before returning,
                        // since the timeout was already removed.
                        if (bodyJson == null) {
                            notifyFailure();
                            return;
                        }
                        // Any retcode other than "1" leaves handled false, so the listener gets
                        // onFailure below.
                        if (json.optString(KEY_RETCODE_AUTO).equals(WeituoRiskManager.RETCODE_SUCCESS)) {
                            BaseAccount mCurrAccount = WeituoAccountUtils.getLatestAccount(119);
                            RiskInfo riskInfo = getRiskInfo(mCurrAccount);
                            String accountKey = bodyJson.optString(KEY_ACCOUNT);
                            String status = bodyJson.optString(KEY_RISK_STATUS_AUTO);
                            // ziDongCePing is updated only when the reply's account equals the
                            // latest account's getAccount. A null latest account gives a null
                            // entry, which ends the check before mCurrAccount is used.
                            if (riskInfo != null && !TextUtils.isEmpty(accountKey) && accountKey.equals(mCurrAccount.getAccount())) {
                                riskInfo.ziDongCePing = bodyJson.optString(KEY_ZI_DONG_CE_PING_AUTO);
                            }
                            // For status "0" or "2" the dialog is posted to GlobalHandler and
                            // handled is set. The listener then hears only onFailure, and only if
                            // the dialog fails to show; on a successful show it receives no
                            // callback.
                            if (("0".equals(status) || "2".equals(status))) {
                                final String riskInteract = bodyJson.optString(KEY_RISK_INTERACT_AUTO);
                                GlobalHandler.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        boolean ret = ServerDialogPushManager.getInstance().showDialogJson(riskInteract);
                                        if (!ret) {
                                            notifyFailure();
                                        }
                                    }
                                });

                                handled = true;
                                // Kept so handleFrameJump can show the same dialog again when
                                // frame 2635 or 2832 is entered.
                                pendingRiskInteract = riskInteract;
                            }
                        }
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                }
            }

            // Covers non-resource structs, other types, parse exceptions, a bad retcode and
            // statuses other than "0" or "2".
            if (!handled) {
                notifyFailure();
            }
        }

        /**
         * Clearing the listener after the call keeps a second failure path from reporting twice.
         */
        private void notifyFailure() {
            if (autoRiskListener != null) {
                autoRiskListener.onFailure();
                autoRiskListener = null;
            }
        }
    }

    /**
     * 风险测评参数查询类<br/>
     * 组织网络请求、回调、以及处理风险标识返回的RiskInfo对象
     * <ul>
     *     <li>由{@link #requestRisk(boolean)}调用</li>
     * </ul>
     */
    public class RiskNetWorkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Bound to the main looper, so handlePriorities and the dialogs it shows run on the UI
         * thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The no-reply fallback: it unregisters the client and processes the account
                    // captured at send time, which is skipped if that entry is still the unparsed
                    // placeholder.
                    case MSG_QUERY_RISK:
                        removeTimeout();
                        if (msg.obj instanceof BaseAccount) {
                            handlePriorities((BaseAccount) msg.obj, true, false);
                        }
                        break;
                    case MSG_RISK_RESULT:
                        // Sent by receive after the entry was stored or marked parsed, so
                        // handlePriorities acts on the new data.
                        if (msg.obj instanceof BaseAccount) {
                            handlePriorities((BaseAccount) msg.obj, true, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        private RiskNetWorkClient() {
        }

        /**
         * Called both on reply and on fallback; it unregisters the client and drops any pending
         * fallback message.
         */
        private void removeTimeout() {
            QueueManagement.removeClient(this);
            handler.removeMessages(MSG_QUERY_RISK);
        }

        /**
         * 发送请求风险参数请求
         * @param containsRZRQFlag 是否查询融资融券标识
         */
        public void sendRiskRequest(boolean containsRZRQFlag) {
            // The fallback is queued before the request goes out and captures the latest account
            // at that moment.
            Message message = Message.obtain();
            message.what = MSG_QUERY_RISK;
            message.obj = WeituoAccountUtils.getLatestAccount(96);
            handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
            String params = "";
            // When margin flags are requested, one control pair is added in newline-separated
            // key=value form; otherwise the parameters are empty.
            if (containsRZRQFlag) {
                params = "ctrlcount=1\n"
                        + "ctrlid_0=33603\n" +
                        "ctrlvalue_0=1";
            }
            TradeProxy.sendRequestInBackground(3000, 22202, QueueManagement.getInstanceId(this), params, true, true);
        }

        @Override
        public void request() {
            // 请求由 sendRiskRequest 发送
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Cancels the fallback first, so the early returns below leave no handling at all for
            // this reply.
            removeTimeout();

            BaseAccount loginAccount = WeituoAccountUtils.getLatestAccount(96);
            // A reply that arrives while no account has a positive login time is dropped.
            if (loginAccount == null || loginAccount.getLoginSuccessTime() <= 0) {
                return;
            }
            // The entry is stored under the account that made the request, carried on the reply,
            // which may differ from the latest account.
            BaseAccount account = (BaseAccount) stuffBaseStruct.getExtendedData("requestAccount");
            if (account == null) {
                return;
            }

            // A resource reply replaces the entry. Other struct types only mark the existing
            // placeholder parsed, so its defaults are processed: status "-1" hides the will-expire
            // tip and no dialog appears.
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                RiskInfo info = parseRiskInfo((StuffResourceStruct) stuffBaseStruct);
                saveRiskInfo(account, info);
            } else {
                RiskInfo info = getRiskInfo(account);
                if (info != null) {
                    info.parsed = true;
                }
            }

            // The result is handed to the main-thread handler instead of being handled directly
            // inside receive.
            Message message = Message.obtain();
            message.what = MSG_RISK_RESULT;
            message.obj = account;
            handler.sendMessage(message);
        }
    }
}
