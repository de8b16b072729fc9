/*
 * Static helpers that decide which trade accounts join ChiCang sync, route taps to frames, and
 * keep per-user Ifund values. An account takes part when its isSyncCc flag is set; the mark and
 * unmark methods change that flag in memory and report the changed accounts through
 * WeituoYYBProxyBridgeManager.setAccountSyncState. Navigation builds an EQGotoFrameAction, or an
 * activity action, and hands it to TradeProxy.runOnMainThread. Ifund data is stored in the
 * "_sp_selfcode_tip" store under keys from buildIfundKey, as underscore-joined text:
 * saveIfundAccount and saveIfundYkInfo write it, and refreshIfundAccountCache,
 * getIfundAccountPrefix and loadYkInfoCache split it back. The static currentAccount is shared
 * state: setCurrentAccount must run before getAccountList or deleteCurrentAccount can act on it.
 */
package com.evtanix.ifind.weituo.business;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.android.SecretNative;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.handcraft.MyTradeCaptialHandCraftManager;
import com.evtanix.ifind.weituo.mycapital.model.YkIfundDataModel;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static, and the class keeps no instance state. Its only mutable statics are
 * currentAccount, initialized and changeQuickRedirect.
 */
public class ChiCangSyncManagerUtil {

    public static final String TAG = "ChiCangSyncManagerUtil";

    // 未绑定账户时保存的账号标记
    public static final String NO_ACCOUNT_ID = "-1";

    /**
     * This is passed to every PatchProxy.proxy call in the class, including the anonymous
     * Runnable's own copy, and no method here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isSyncEnabled returns this. Because it is a constant true, callers of isSyncEnabled always
     * get true.
     */
    private static final boolean ENABLED = true;

    private static final String SEPARATOR = "_";

    public static boolean initialized = false;

    public static void reset() {
    }

    /**
     * 资金跳转
     */
    public static boolean openMyCapitalPage() {
        // The PatchProxy guard at the head of each guarded method passes the boxed arguments
        // (booleans as bytes 1 or 0), a per-method integer and the parameter and return types. If
        // the result reports isSupported, its result is returned and the rest of the body is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88455, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // The CBAS log entry is written before the frame action is handed to runOnMainThread.
            TradeCBASUtil.logCbasObj("page.wodezichan.zijinzhanghu");
            EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2251);
            // Off the main thread the action is marked with setRuningInUIThread(false) before it
            // is handed over; on the main thread it keeps its default. gotoAccountPage and
            // gotoPage2254 repeat this check.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                eQGotoFrameAction.setRuningInUIThread(false);
            }
            TradeProxy.runOnMainThread(eQGotoFrameAction);
            // The method has no failure path of its own, so once the action is handed over it
            // always returns true.
            return true;
        }
    }


    /**
     * 跳转账户绑定登录页，可选择保存指纹；账户无效时跳转到其他页面
     */
    public static void gotoCapitalPageWithFingerprint(BaseAccount baseAccount, boolean needGoBack, boolean jumpToMyTradeCapitalPage, boolean needSaveFingerprint) {
        if (PatchProxy.proxy(new Object[]{baseAccount, Byte.valueOf(needGoBack ? (byte) 1 : (byte) 0), Byte.valueOf(jumpToMyTradeCapitalPage ? (byte) 1 : (byte) 0), Byte.valueOf(needSaveFingerprint ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 88458,
                new Class[]{BaseAccount.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bind-login frame needs an account whose getWeituoYYBInfo() is non-null. Otherwise, frame 2602 is
        // opened with parameter 230 instead.
        if (baseAccount != null && baseAccount.getWeituoYYBInfo() != null) {
            // Frame 2638 with parameter type 0 carries a WeiTuoBindLoginEqParamObj holding the
            // account.
            EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(0, 2638);
            SimpleWeituoLogin.WeiTuoBindLoginEqParamObj weiTuoBindLoginEqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            weiTuoBindLoginEqParamObj.account = baseAccount;
            if (needGoBack) {
                // The go-back setting is applied only when needGoBack is true; otherwise the
                // action keeps its default.
                eQGotoFrameAction.setGoback2LastTabAndPushView(true, true);
            }
            if (jumpToMyTradeCapitalPage) {
                // backAfterLogin is only ever set to true here, so when jumpToMyTradeCapitalPage
                // is false the object's own default stays in place.
                weiTuoBindLoginEqParamObj.backAfterLogin = true;
            }
            EQParam eQParam = new EQParam(0, weiTuoBindLoginEqParamObj);
            // The save_fingerprint extra is always attached, so gotoCapitalPage passes an explicit
            // false rather than leaving it out.
            eQParam.putExtraKeyValue("save_fingerprint", needSaveFingerprint);
            eQGotoFrameAction.setParam(eQParam);
            TradeProxy.runOnMainThread(eQGotoFrameAction);
        } else {
            // On this fallback path needGoBack, jumpToMyTradeCapitalPage and needSaveFingerprint
            // are all ignored; the frame gets only the 230 parameter with a null value.
            EQAction eQGotoFrameAction2 = new EQGotoFrameAction(1, 2602);
            eQGotoFrameAction2.setParam(new EQGotoParam(230, null));
            TradeProxy.runOnMainThread(eQGotoFrameAction2);
        }
    }


    /**
     * The scan stops at the first match. For example, login times [0, 0, 5] return true on the
     * third element, while [0, 0] or an empty list return false.
     */
    public static boolean hasLoggedInAccount(List<BaseAccount> accounts) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accounts}, null, changeQuickRedirect, true, 88440, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (accounts == null) {
            return false;
        }
        for (BaseAccount account : accounts) {
            // An account counts as logged in when getLoginSuccessTime() is positive. A null list gives false. Null
            // elements are not skipped.
            if (account.getLoginSuccessTime() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag picks a key in the "_sp_selfcode_tip" store: 2 gives the delete key, 3 the zixuan
     * key, and any other value the shuaxin key. The tip is due while that boolean is false or
     * absent, so flag 3 with nothing stored returns true.
     */
    public static boolean shouldShowYindaoTip(int yindaoTipFlag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(yindaoTipFlag)}, null, changeQuickRedirect, true, 88468, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String str = "chicang_yindao_shuaxin_tip";
        if (yindaoTipFlag == 2) {
            str = "chicang_yindao_delete_tip";
        } else if (yindaoTipFlag == 3) {
            str = "chicang_yindao_zixuan_tip";
        }
        return !SPUtils.getBoolean(HXCommonContext.getContext(), "_sp_selfcode_tip", str, false);
    }

    public static boolean isHkOrUsAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88447, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the latest account returned for 119 is checked, not the full account list, and no
        // such account gives false.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return false;
        }
        if ((account instanceof AccountHK) || (account instanceof AccountUS)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否用过资金页，且保存的资金账号为未绑定标记
     */
    public static boolean isCapitalBoundToNoAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88464, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // hasUsedMycapital is checked first, so the encrypted file is read only after the capital
        // page has been used. A file that cannot be read, or that belongs to another user id,
        // makes readCapitalAccountFile return null, and the result is then false.
        boolean hasUsedMycapital = hasUsedMycapital();
        if (!hasUsedMycapital) {
            return false;
        }
        return NO_ACCOUNT_ID.equals(readCapitalAccountFile());
    }


    public static boolean isIfundSyncTipShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88476, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The synced flag is per user: saveIfundYkInfo sets it, while clearIfundSyncTip and
        // clearIfundTips remove it. With no user id, buildIfundKey returns null and the result is
        // false.
        String buildIfundKey = buildIfundKey(SP_KEY_IFUND_HAVE_SYNC);
        if (buildIfundKey != null) {
            return SPUtils.getBoolean("_sp_selfcode_tip", buildIfundKey, false);
        }
        return false;
    }

    /**
     * 判断给定账户是否是当前交易账户（港美股账户除外）
     */
    public static boolean isCurrentAccount(BaseAccount account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 88446, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // isHkOrUsAccount is evaluated last, so the latest-account lookup happens only when the
        // ids already match.
        String currentAccountId = TradeProxy.getAccountId();
        // An account matches only when its id equals the current trade account id and the account
        // from WeituoAccountUtils.getLatestAccount(119) is not a Hong Kong or US account.
        return account != null && currentAccountId != null && account.getAccount().equals(currentAccountId) && !isHkOrUsAccount();
    }


    /**
     * 判断给定时间戳是否与当前时间是同一天
     */
    public static boolean isSameDay(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, null, changeQuickRedirect,
                true, 88480, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Calendar instance = Calendar.getInstance();
        // "Today" is read before the
        // instance is moved to the given time. Both use the default time zone.
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        instance.setTimeInMillis(time);
        // For example, if the current local time is 23:30, a time two hours earlier counts as the
        // same day, while a time one hour later falls on the next day and gives false.
        return year == instance.get(Calendar.YEAR) && month == instance.get(Calendar.MONTH) && day == instance.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 点击持仓处理方法
     */
    public static boolean handleChiCangClick(boolean isHand) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isHand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 88484, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // When TradeProxy.isTempUser() holds, an activity is opened and the account count is never
        // checked.
        if (TradeProxy.isTempUser()) {
            TradeProxy.runOnMainThread(new EQGotoActivityAction(1, 0, false));
            return true;
        }
        // The syncable list is built before isHand is checked, even though the isHand branch
        // ignores its size.
        List syncableAccounts = getSyncableAccounts();
        int size = syncableAccounts.size();
        // With isHand, the query starts on the current activity and the method returns false
        // whatever the account count.
        if (isHand) {
            MyTradeCaptialHandCraftManager.getInstance().startQuery(TradeProxy.getCurrentActivity());
            return false;
        } else if (size <= 0) {
            gotoPage2252();
            return true;
        } else if (size == 1) {
            return gotoAccountPage((BaseAccount) syncableAccounts.get(0));
        } else {
            if (size <= 1) {
                return false;
            }
            gotoStockHoldingPage();
            return true;
        }
    }

    /**
     * 持仓入口跳转，代码统一处理逻辑
     */
    public static boolean handleChiCangEntry() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88463, new Class[0],
                Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TradeProxy.isTempUser()) {
            // A temp user goes to the login page and returns before the Ifund refresh.
            TradeProxy.gotoLoginPage();
            return true;
        }
        // The refresh only hands work to HexinThreadPool when it is due and then returns, so the
        // navigation below does not wait for it.
        refreshIfundAccountCache();
        int size = getSyncableAccounts().size();
        if (size <= 0) {
            // With no syncable account, a capital page that was used and saved with NO_ACCOUNT_ID
            // leads to frame 2254, and otherwise to frame 2252. Unlike handleChiCangClick, a
            // single account also opens frame 2644 rather than that account's page.
            if (isCapitalBoundToNoAccount()) {
                gotoPage2254();
            } else {
                gotoPage2252();
            }
            return true;
        } else if (size >= 1) {
            gotoStockHoldingPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first UTF string in the decrypted account file must equal this; any other value makes
     * readCapitalAccountFile return null.
     */
    private static final String VERSION = "1.0";

    /**
     * Reads captial_accourt.dat through the current activity one byte at a time and decrypts the
     * whole buffer in place with SecretNative's DES engine. It then reads two UTF strings, the
     * version and the account id, and returns the id only if it belongs to the current user.
     */
    public static String readCapitalAccountFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88466, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] bytes = null;
        try {
            InputStream inputStream = FileUtils.openFileInput(TradeProxy.getCurrentActivity(), "captial_accourt.dat");
            // When no input stream is returned, the method returns null at once, with no decrypt
            // and no user check.
            if (inputStream == null) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            bytes = byteArrayOutputStream.toByteArray();
            // crypt works on the array in place, with false as the last argument, so bytes holds
            // the plain data that the DataInputStream below parses.
            SecretNative.getInstance().getDesEngine().crypt(bytes, 0, bytes.length, false);
            inputStream.close();
        } catch (Exception e) {
            // Any read or decrypt failure is only logged. If it happens before toByteArray, bytes
            // stays null and the method returns null.
            Log.printStackTrace(e);
        }
        String accountId = null;
        if (bytes != null) {
            try {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                // readUTF expects a two-byte length followed by modified UTF-8, the layout
                // DataOutputStream.writeUTF produces. A different version string returns null at
                // once.
                if (!VERSION.equals(dataInputStream.readUTF())) {
                    return null;
                }
                accountId = dataInputStream.readUTF();
                dataInputStream.close();
                byteArrayInputStream.close();
            } catch (Exception e2) {
                Log.printStackTrace(e2);
            }
        }
        // The id is returned only when the user id stored under mycapital_userid equals
        // TradeProxy.getUserId(), so a file left by another user reads as null.
        if (accountId != null) {
            String storedUserId = getStoredCapitalUserId();
            if (storedUserId != null && storedUserId.equals(TradeProxy.getUserId())) {
                return accountId;
            }
        }
        return null;
    }

    /**
     * Store name and keys for capital page state, read by getStoredCapitalUserId and
     * hasUsedMycapital. No method in this class writes them.
     */
    private static final String SP_KEY_TRADE_CAPTIAL = "_sp_trade_capital";
    private static final String SP_KEY_USER_ID = "mycapital_userid";
    private static final String SP_KEY_HAVE_USED = "mycapital_have_used";

    /**
     * 资金页是否用过
     */
    public static boolean hasUsedMycapital() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88465, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // When the flag was never stored, the false default means the capital page counts as
        // unused.
        return SPUtils.getBoolean(HXCommonContext.getContext(), SP_KEY_TRADE_CAPTIAL, SP_KEY_HAVE_USED, false);
    }

    /**
     * Suffixes passed to buildIfundKey, stored per user in "_sp_selfcode_tip". PREFIX_DATE holds
     * "account_time", YK_INFO holds the seven-field cache, and HAVE_SYNC holds a boolean.
     */
    private static final String SP_KEY_IFUND_PREFIX_DATE = "sp_key_chicang_ifund_account";
    private static final String SP_KEY_IFUND_YK_INFO = "sp_key_chicang_ifund_account_ykinfo";
    private static final String SP_KEY_IFUND_HAVE_SYNC = "sp_key_chicang_ifund_account_sync";

    public static String getStoredCapitalUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88467, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The current activity serves as the context here, while hasUsedMycapital reads the same
        // store through HXCommonContext.
        return SPUtils.getString(TradeProxy.getCurrentActivity(), SP_KEY_TRADE_CAPTIAL, SP_KEY_USER_ID);
    }

    /**
     * Removes the cached yk info and the synced flag for the current user, but keeps the saved
     * account and time under SP_KEY_IFUND_PREFIX_DATE. With no user id, nothing is removed.
     */
    public static void clearIfundTips() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String buildIfundKey = buildIfundKey(SP_KEY_IFUND_YK_INFO);
        String buildIfundKey2 = buildIfundKey(SP_KEY_IFUND_HAVE_SYNC);
        if (!TextUtils.isEmpty(buildIfundKey)) {
            SPUtils.removeKey("_sp_selfcode_tip", buildIfundKey);
        }
        if (!TextUtils.isEmpty(buildIfundKey2)) {
            SPUtils.removeKey("_sp_selfcode_tip", buildIfundKey2);
        }
    }

    public static void clearIfundSyncTip() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String buildIfundKey = buildIfundKey(SP_KEY_IFUND_HAVE_SYNC);
        // buildIfundKey returns either null or a non-empty key, so this null check is enough to
        // skip the removal when no user is known.
        if (buildIfundKey != null) {
            SPUtils.removeKey("_sp_selfcode_tip", buildIfundKey);
        }
    }

    /**
     * Stores the account, "_" and the current millis; for example, account "A1" saved at 1000
     * becomes "A1_1000". A null account becomes "" and gives "_1000", which still splits into two
     * parts with an empty account. An account containing "_" splits into more than two parts,
     * which the readers treat as invalid.
     */
    public static void saveIfundAccount(String ifundAccount) {
        if (PatchProxy.proxy(new Object[]{ifundAccount}, null, changeQuickRedirect, true, 88478, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ifundAccount == null) {
            ifundAccount = "";
        }
        String buildIfundKey = buildIfundKey(SP_KEY_IFUND_PREFIX_DATE);
        if (!TextUtils.isEmpty(buildIfundKey)) {
            SPUtils.putString("_sp_selfcode_tip", buildIfundKey, ifundAccount + "_" + System.currentTimeMillis());
        }
    }

    /**
     * formatNumber and validNumberOrDefault return this for empty or non-numeric input.
     */
    private static final String DASH_PLACEHOLDER = "--";

    /**
     * Writes fundCode, marketValue, profitRatio, date, fundName, dayProfit and the current millis
     * joined by "_", for example "F1_100_0.5_d_N_2_1000". loadYkInfoCache compares the first field
     * with the requested ifund account, so fundCode must carry that account for the cache to load.
     */
    public static void saveIfundYkInfo(YkIfundDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 88473, new Class[]{YkIfundDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The synced flag is set even when the model is null or model.isDataValid() is false. In those cases
        // only the flag is written, not the data.
        SPUtils.putBoolean("_sp_selfcode_tip", buildIfundKey(SP_KEY_IFUND_HAVE_SYNC), true);
        if (model != null && model.isDataValid()) {
            String buildIfundKey = buildIfundKey(SP_KEY_IFUND_YK_INFO);
            if (!TextUtils.isEmpty(buildIfundKey)) {
                SPUtils.putString("_sp_selfcode_tip", buildIfundKey, new StringBuffer().append(model.fundCode).append("_").append(model.marketValue).append("_").append(model.profitRatio).append("_").append(model.date).append("_").append(model.fundName).append("_").append(model.dayProfit).append("_").append(System.currentTimeMillis()).toString());
            }
        }
    }

    /**
     * Each qualifying account is flagged in memory, and the whole batch is then reported in one
     * setAccountSyncState call. Accounts already flagged are skipped, so they are not reported
     * again. For example, three supported, logged-in accounts, one already flagged, return 2.
     */
    public static int markAccountsForSync() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88443, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        int i = 0;
        ArrayList<BaseAccount> arrayList = new ArrayList();
        if (accounts.size() > 0) {
            for (BaseAccount baseAccount : accounts) {
                // Only non-null accounts with isChiCangSyncSupported() true, isSyncCc() false and a positive getLoginSuccessTime() are flagged
                // with setSyncCc(true). The returned count equals the size of the list sent to setAccountSyncState().
                if (baseAccount != null && baseAccount.isChiCangSyncSupported() && !baseAccount.isSyncCc() && baseAccount.getLoginSuccessTime() > 0) {
                    baseAccount.setSyncCc(true);
                    arrayList.add(baseAccount);
                    i++;
                }
            }
        }
        // setAccountSyncState() is called even when no account qualified, with an empty list.
        WeituoYYBProxyBridgeManager.getInstance().setAccountSyncState(arrayList);
        return i;
    }

    public static void markAccountForSync(BaseAccount baseAccount) {
        if (PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 88445, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        } else if (baseAccount != null && !baseAccount.isSyncCc() && baseAccount.isChiCangSyncSupported()) {
            baseAccount.setSyncCc(true);
            ArrayList list = new ArrayList();
            list.add(baseAccount);
            WeituoYYBProxyBridgeManager.getInstance().setAccountSyncState(list);
        }
    }

    /**
     * 距上次记录超过12小时（或无有效记录）时在后台线程执行刷新任务
     */
    public static void refreshIfundAccountCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This stays true when no user id is available, so a key cannot be built and the refresh
        // still runs if TradeProxy.getCurrentActivity() is non-null.
        boolean needRefresh = true;
        String buildIfundKey = buildIfundKey(SP_KEY_IFUND_PREFIX_DATE);
        if (!TextUtils.isEmpty(buildIfundKey)) {
            String value = SPUtils.getString("_sp_selfcode_tip", buildIfundKey);
            if (!TextUtils.isEmpty(value)) {
                // The value is the "account_time" text from saveIfundAccount. Anything that does
                // not split into exactly two parts, or whose second part is not numeric, forces a
                // refresh.
                String[] split = value.split("_");
                if (split == null || split.length != 2) {
                    needRefresh = true;
                } else {
                    String str = split[1];
                    if (StringUtils.isNumeric(str)) {
                        // For example, with a value saved at time T, a call at T plus 11 hours
                        // skips the refresh, while a call at T plus 12 hours or later runs it. The
                        // int interval is widened to long in the subtraction.
                        needRefresh = System.currentTimeMillis() - Long.parseLong(str) >= RETRY_INTERVAL_MILLIS ? true : false;
                    } else {
                        needRefresh = true;
                    }
                }
            } else {
                needRefresh = true;
            }
        }
        // A null current activity suppresses the refresh even when it is due.
        if (needRefresh && TradeProxy.getCurrentActivity() != null) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                }
            });
        }

    }

    /**
     * clearStockInfoFile deletes this file through FileConfig.deleteFile.
     */
    private static final String CAPTIAL_INFO_FILE = "captial_stock_info.data";

    public static void clearStockInfoFile() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88483, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            FileConfig.deleteFile(CAPTIAL_INFO_FILE);
        }
    }

    /**
     * 持仓同步（上传）成功后删除本地的持仓文件，同一批数据不再重复上传（同 HandCraftStockDataRequest 上传成功后的处理）
     */
    public static void onSyncSuccess() {
        // This method has no PatchProxy guard of its own; the guard inside clearStockInfoFile
        // still applies.
        clearStockInfoFile();
    }

    public static void unmarkAccountForSync(BaseAccount baseAccount) {
        if (PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 88444, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        } else if (baseAccount != null && baseAccount.getAccount() != null) {
            ArrayList list = new ArrayList();
            // Only accounts with both isSyncCc() and isChiCangSyncSupported() are cleared. Otherwise setAccountSyncState() is not called.
            if (baseAccount.isSyncCc() && baseAccount.isChiCangSyncSupported()) {
                baseAccount.setSyncCc(false);
                list.add(baseAccount);
                WeituoYYBProxyBridgeManager.getInstance().setAccountSyncState(list);
            }
        }
    }

    public static String formatUpdateTime(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, null, changeQuickRedirect, true, 88449, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A non-positive time gives the fixed text "12小时前". Any other value is formatted as a
        // leading space followed by MM-dd HH:mm, in the default locale and time zone.
        if (time <= 0) {
            return "12小时前";
        }
        return new SimpleDateFormat(" MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatRatio(double ratio) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Double.valueOf(ratio)}, null, changeQuickRedirect, true, 88448, new Class[]{Double.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // DecimalFormat rounds half-even by default and uses the default locale's symbols. For
        // example, 0.125 gives "0.12", 1.5 gives "1.50", and -3 gives "-3.00".
        return new DecimalFormat("0.00").format(ratio);
    }

    /**
     * An amount text with two decimals ("1234.5" -> "1234.50"); "--" when it is not a number.
     */
    public static String formatNumber(String value) {
        if (TextUtils.isEmpty(value) || !StringUtils.isNumeric(value)) {
            return DASH_PLACEHOLDER;
        }
        // Numeric text is parsed and then reformatted through formatRatio, so it gains two
        // decimals. validNumberOrDefault, by contrast, returns numeric text unchanged.
        return formatRatio(Double.parseDouble(value));
    }

    public static String shortenQsName(String qsName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsName}, null, changeQuickRedirect, true, 88469, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(qsName)) {
            return qsName;
        }
        // Names of up to five characters come back unchanged. Longer names are cut to five, and a
        // trailing "(" is dropped as well: "ABCD(EF)" becomes "ABCD", while "ABCDEFG" becomes
        // "ABCDE". Null or empty input is returned as given.
        if (qsName.length() > 5) {
            qsName = qsName.substring(0, 5);
            int length = qsName.length();
            int lastIndexOf = qsName.lastIndexOf("(");
            int i = length - 1;
            if (lastIndexOf == i) {
                qsName = qsName.substring(0, i);
            }
        }
        return qsName;
    }

    public static String getIfundAccountPrefix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88472, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the account part of "account_time", for example "A1" from "A1_1000". A missing
        // user, a missing value or a value that does not split into two parts gives "".
        String buildIfundKey = buildIfundKey(SP_KEY_IFUND_PREFIX_DATE);
        if (!TextUtils.isEmpty(buildIfundKey)) {
            String value = SPUtils.getString("_sp_selfcode_tip", buildIfundKey);
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split("_");
                if (split.length == 2) {
                    return split[0];
                }
                return "";
            }
            return "";
        }

        return "";
    }

    public static AbsWTDataItem getFirstDataItem(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 88452, new Class[]{BaseAccount.class}, AbsWTDataItem.class);
        if (proxy.isSupported) {
            return (AbsWTDataItem) proxy.result;
        }
        if (baseAccount != null) {
            // This reads key 1 of the current map. The result is null for a null account, an
            // account without isSyncCc, an account without a cache manager, or a map with no entry
            // under 1.
            Map<Integer, AbsWTDataItem> currentDataMap = getCurrentDataMap(baseAccount);
            if (currentDataMap == null || currentDataMap.get(1) == null) {
                return null;
            }
            return currentDataMap.get(1);
        }
        return null;

    }

    /**
     * 计算 zsz 占 zzc 的比值，用百分数表示出来
     * 要检查非法值
     */
    public static String calcProfitRatioPercent(String zzc, String zsz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{zzc, zsz}, null, changeQuickRedirect, true, 88482, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // For example, zzc "200" and zsz "-50" give abs(-5000) / 200 = 25, so "25.00%". Only
            // the sign of zsz is dropped. zzc "0" gives "0.00%", a negative or non-numeric zzc
            // gives "--", and a non-numeric zsz counts as "0.00".
            if (StringUtils.isNumeric(zzc)) {
                double parseDouble = Double.parseDouble(zzc);
                if (parseDouble <= 0.0d) {
                    if (parseDouble == 0.0d) {
                        return "0.00%";
                    }
                } else {
                    if (!StringUtils.isNumeric(zsz)) {
                        zsz = "0.00";
                    }
                    return formatRatio(Math.abs(Double.parseDouble(zsz) * 100.0d) / parseDouble) + "%";
                }
            }
            return "--";
        }
    }

    @NonNull
    public static List<BaseAccount> getSyncableAccounts() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88439, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // getAccountList removes entries from the returned list, which changes only this copy and
        // not the manager's list.
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        ArrayList arrayList = new ArrayList();
        for (BaseAccount baseAccount : accounts) {
            // An account is syncable when it is non-null and both isSyncCc() and isLoggedIn() are true. The result
            // is a new list, never null.
            if (baseAccount != null && baseAccount.isSyncCc() && baseAccount.isLoggedIn()) {
                arrayList.add(baseAccount);
            }
        }
        return arrayList;
    }

    /**
     * 120 × 60 × 1000 is 7,200,000 ms, or two hours. The 12-hour interval is 43,200,000 ms, and
     * both fit in an int.
     */
    private static final int CACHE_EXPIRE_MILLIS = 120 * 60 * 1000;
    private static final int RETRY_INTERVAL_MILLIS = 12 * 60 * 60 * 1000;

    /**
     * Cached data is used only for the same account, saved today and less than two hours ago. For
     * example, data saved at 23:00 fails isSameDay at 00:30, even though only 90 minutes have
     * passed. An empty account returns null before the store is read.
     */
    public static YkIfundDataModel loadYkInfoCache(String ifundAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ifundAccount}, null, changeQuickRedirect, true, 88474, new Class[]{String.class}, YkIfundDataModel.class);
        if (proxy.isSupported) {
            return (YkIfundDataModel) proxy.result;
        }
        if (TextUtils.isEmpty(ifundAccount)) {
            return null;
        }
        String value = SPUtils.getString("_sp_selfcode_tip", buildIfundKey(SP_KEY_IFUND_YK_INFO));
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] split = value.split("_");
        // The value must split into exactly seven fields, in the order written by saveIfundYkInfo:
        // fund account, market value, ratio, date, name, day profit, time. If any stored field
        // itself contains "_", the count is not 7 and the cache is ignored.
        if (split != null && split.length == 7) {
            String savedAccount = split[0];
            String savedTime = split[6];
            String part3 = split[3];
            String part5 = split[5];
            // The saved time is parsed twice, once for the day check and once for the two-hour age
            // check. Both checks must pass.
            if (ifundAccount.equals(savedAccount) && StringUtils.isNumeric(savedTime) && isSameDay(Long.parseLong(savedTime)) && System.currentTimeMillis() - Long.parseLong(savedTime) < CACHE_EXPIRE_MILLIS) {
                YkIfundDataModel ykIfundDataModel = new YkIfundDataModel();
                ykIfundDataModel.fundCode = savedAccount;
                ykIfundDataModel.marketValue = split[1];
                ykIfundDataModel.profitRatio = split[2];
                ykIfundDataModel.fundName = split[4];
                ykIfundDataModel.date = part3;
                ykIfundDataModel.dayProfit = part5;
                return ykIfundDataModel;
            }
            return null;
        }
        return null;
    }

    public static String formatDateSuffix(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 88481, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Only an eight-character numeric string gives a suffix, built from characters five to six
        // and seven to eight; for example, "12340506" gives "(05-06)". Any other input gives "".
        if (!TextUtils.isEmpty(date) && date.length() == 8 && StringUtils.isNumeric(date)) {
            sb.append("(");
            sb.append(date.substring(4, 6));
            sb.append("-");
            sb.append(date.substring(6, date.length()));
            sb.append(")");
        }
        return sb.toString();
    }

    public static List<BaseAccount> getNonSdkAccounts() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88442, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        ArrayList arrayList = new ArrayList();
        for (BaseAccount baseAccount : accounts) {
            // Only isSyncCc is tested here, so supported and unsupported accounts are included
            // alike, whether logged in or not.
            if (baseAccount != null && !baseAccount.isSyncCc()) {
                arrayList.add(baseAccount);
            }
        }
        return arrayList;
    }


    public static List<BaseAccount> getSyncedAccounts() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88441, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        ArrayList arrayList = new ArrayList();
        // No login check is made, so a supported account that has never logged in is included.
        for (BaseAccount baseAccount : accounts) {
            // Accounts here must have isChiCangSyncSupported() true and isSyncCc() false, the same condition
            // markAccountsForSync uses before getLoginSuccessTime().
            if (baseAccount != null && baseAccount.isChiCangSyncSupported() && !baseAccount.isSyncCc()) {
                arrayList.add(baseAccount);
            }
        }
        return arrayList;
    }

    /**
     * 构建出userId与相应后缀拼出的key
     */
    public static String buildIfundKey(String suffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suffix}, null, changeQuickRedirect, true, 88479, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, user "u9" with SP_KEY_IFUND_HAVE_SYNC gives
        // "u9_sp_key_chicang_ifund_account_sync". A missing user or suffix gives null, which keeps
        // one user's values apart from another's.
        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(suffix)) {
            return null;
        }
        return userId + "_" + suffix;
    }

    public static String validNumberOrDefault(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 88470, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Numeric input is returned exactly as given, without reformatting.
        if (TextUtils.isEmpty(value) || !StringUtils.isNumeric(value)) {
            return DASH_PLACEHOLDER;
        }
        return value;
    }

    /**
     * 根据账户实例获取对应的营业部信息
     * 参数为null时返回null
     */
    public static WeituoYYBInfo getYYBInfoOf(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 88456, new Class[]{BaseAccount.class}, WeituoYYBInfo.class);
        if (proxy.isSupported) {
            return (WeituoYYBInfo) proxy.result;
        }
        if (baseAccount != null) {
            // The lookup uses the account's wtId and qsId, so two account objects sharing both
            // values return the same info.
            return WeituoYYBProxyBridgeManager.getInstance().getYYBInfo(baseAccount.getWtId(), baseAccount.getQsId());
        }
        return null;
    }

    public static Map<Integer, AbsWTDataItem> getDataCacheMap(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 88450, new Class[]{BaseAccount.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        AbsWTDataCacheManager manager;
        // Only isSyncCc() accounts have a cache. getLoginSuccessTime() > 0 chooses which map the manager returns.
        if (baseAccount == null || !baseAccount.isSyncCc()) {
            return null;
        }
        boolean z = baseAccount.getLoginSuccessTime() > 0;
        if (baseAccount == null || (manager = baseAccount.getDataCacheManager()) == null) {
            return null;
        }
        // The login flag chooses which of the manager's history maps is returned; for example, a
        // flagged account that has never logged in passes false.
        return manager.getHistoryItems(z);
    }

    public static Map<Integer, AbsWTDataItem> getCurrentDataMap(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 88451, new Class[]{BaseAccount.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        AbsWTDataCacheManager manager;
        // This uses the same gating as getDataCacheMap but reads the current items instead of the\n        // holdings list.
        if (baseAccount == null || !baseAccount.isSyncCc()) {
            return null;
        }
        boolean z = baseAccount.getLoginSuccessTime() > 0;
        if (baseAccount == null || (manager = baseAccount.getDataCacheManager()) == null) {
            return null;
        }
        // getFirstDataItem reads key 1 from this map.
        return manager.getCurrentItems(z);
    }

    public static void gotoStockHoldingPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88459, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Opens frame 2644 with the action's default thread setting. gotoAssetPage opens the
            // same frame but lets the caller choose that setting.
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2644));
        }
    }

    public static void gotoAssetPage(boolean runInUIThread) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(runInUIThread ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 88460, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2644);
        // The caller's flag is applied as given, with no main-looper check like the one in
        // gotoAccountPage.
        eQGotoFrameAction.setRuningInUIThread(runInUIThread);
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    public static void gotoPage2252() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88461, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Unlike gotoPage2252Thread, the action keeps its default thread setting.
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2252));
        }
    }

    public static void gotoPage2252Thread(boolean runInUIThread) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(runInUIThread ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 88462, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2252);
        eQGotoFrameAction.setRuningInUIThread(runInUIThread);
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    public static boolean gotoAccountPage(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 88454, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2250);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            eQGotoFrameAction.setRuningInUIThread(false);
        }
        // The action is built and its thread flag set before the null check, but it is handed over
        // only for a non-null account. The account travels in an EQParam of type 91, and a null
        // account returns false without navigating.
        if (baseAccount != null) {
            eQGotoFrameAction.setParam(new EQParam(91, baseAccount));
            TradeProxy.runOnMainThread(eQGotoFrameAction);
            return true;
        }

        return false;
    }

    public static void gotoPage2254() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2254);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            eQGotoFrameAction.setRuningInUIThread(false);
        }
        // The type 91 parameter carries the NO_ACCOUNT_ID string here instead of a BaseAccount,
        // unlike gotoAccountPage.
        eQGotoFrameAction.setParam(new EQParam(91, NO_ACCOUNT_ID));
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    public static void gotoCapitalPage(BaseAccount baseAccount, boolean needGoBack, boolean jumpToMyTradeCapitalPage) {
        if (PatchProxy.proxy(new Object[]{baseAccount, Byte.valueOf(needGoBack ? (byte) 1 : (byte) 0), Byte.valueOf(jumpToMyTradeCapitalPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 88457, new Class[]{BaseAccount.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // Delegates with needSaveFingerprint false, so the save_fingerprint extra is still
            // attached, with the value false.
            gotoCapitalPageWithFingerprint(baseAccount, needGoBack, jumpToMyTradeCapitalPage, false);
        }
    }

    // 持仓当前操作的账户，getAccountList 不含它
    private static BaseAccount currentAccount;

    public static boolean isSyncEnabled() {
        return ENABLED;
    }

    /**
     * 设置持仓的当前账户
     */
    public static void setCurrentAccount(BaseAccount account) {
        // Only the reference is stored, and no method here clears it, so it stays set until
        // replaced. Passing null disables the filter in getAccountList and makes
        // deleteCurrentAccount do nothing.
        currentAccount = account;
    }

    /**
     * Takes the current holdings account (setCurrentAccount) out of the holdings sync.
     */
    public static void deleteCurrentAccount() {
        // There is no PatchProxy guard here. The flag is cleared and reported only when the
        // current account is both flagged and supported.
        unmarkAccountForSync(currentAccount);
    }

    /**
     * The synced holdings accounts other than the current one set by setCurrentAccount, so a page
     * that removes the current account sees what remains.
     */
    public static List<BaseAccount> getAccountList() {
        List<BaseAccount> accounts = getSyncableAccounts();
        if (currentAccount != null) {
            // Removal goes through the iterator, which avoids the ConcurrentModificationException
            // that a list.remove inside a for-each would raise. Every entry matched by
            // isSameAccount is removed: syncable [A, B, C] with current B gives [A, C].
            Iterator<BaseAccount> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                if (currentAccount.isSameAccount(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        return accounts;
    }
}
