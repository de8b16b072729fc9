/*
 * Static helpers for keep-login: storing a per-account status, turning it into a duration, and
 * deciding on and starting an automatic login from binding or token data. Status codes are ints in
 * the "sp_wt_keep_login_new" preferences, under keys that buildKey prefixes with the current
 * TradeProxy user id, so entries are per user. checkKeepLoginFinish and
 * checkKeepLoginFinishForAccount end early for an account that already has a login time, ask
 * needsKeepLogin, and then call startKeepLogin, whose doKeepLogin chooses between a binding-key
 * login and a token keep-login in WeituoLoginManager. reset reloads TokenManager tokens for the
 * current user.
 */
package com.evtanix.ifind.weituo.keeplogin;

import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoBindingLoginProxy;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeiTuoBindingManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublicKeep {

    /**
     * Stored status codes are 0 none, 1 short and 2 long; statusToMinutes turns 1 into 180 minutes
     * and 2 into 1440 when durations are enabled.
     */
    static final int STATUS_SHORT = 1;

    public static final int STATUS_NONE = 0;

    public static final int STATUS_LONG = 2;

    private static final int DEFAULT_STATUS = STATUS_NONE;

    public static final int TIMEOUT_MILLIS = 12 * 1000;// 12s

    public static final String TAG = "PublicKeep";

    private PublicKeep() {
    }

    /**
     * A null account gives an empty string; otherwise the key has the shape buildKey makes from
     * the account, its type and its nature.
     */
    public static String buildAccountKey(BaseAccount account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 94659, new Class[]{BaseAccount.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return account == null ? "" : buildKey(account.getAccount(), account.getAccountType(), account.getAccountNature());
    }

    /**
     * Takes account and type from the login info and the nature from the argument, so it addresses
     * the same entry as buildAccountKey when those three values match.
     */
    private static String buildKeepLoginKey(TransLoginInfo transLoginInfo, int accountNatureType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transLoginInfo, new Integer(accountNatureType)}, null, changeQuickRedirect, true, 94660, new Class[]{TransLoginInfo.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return buildKey(transLoginInfo.account, transLoginInfo.accountType, accountNatureType);
    }

    /**
     * Fields are joined with "#" after the current user id, e.g. user "u1", account "123", type
     * "1", nature 0 gives "u1#123#1#0"; null strings appear as "null".
     */
    private static String buildKey(String account, String accountType, int accountNatureType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, accountType, new Integer(accountNatureType)}, null, changeQuickRedirect, true, 94658, new Class[]{String.class, String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TradeProxy.getUserId() + "#" + account + "#" + accountType + "#" + accountNatureType;
    }

    /**
     * Returns minutes, not the stored code: a saved 2 with durations enabled gives 1440, and a
     * missing entry reads as 0 and gives 0.
     */
    public static int loadKeepLoginStatus(TransLoginInfo transLoginInfo, int accountNatureType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transLoginInfo, new Integer(accountNatureType)}, null, changeQuickRedirect, true, 94661, new Class[]{TransLoginInfo.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return statusToMinutes(SPUtils.getInt("sp_wt_keep_login_new", buildKeepLoginKey(transLoginInfo, accountNatureType), 0));
    }

    /**
     * Stores the raw status code, which loadKeepLoginStatus later converts to minutes.
     */
    public static void saveTransKeepLoginStatus(TransLoginInfo transLoginInfo, int accountNatureType, int status) {
        if (PatchProxy.proxy(new Object[]{transLoginInfo, new Integer(accountNatureType), new Integer(status)}, null, changeQuickRedirect, true, 94662, new Class[]{TransLoginInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putInt("sp_wt_keep_login_new", buildKeepLoginKey(transLoginInfo, accountNatureType), status);
    }

    /**
     * A latest account that already has a login success time ends the check with an empty result.
     * Otherwise a login starts only when the current account needs keep-login and the support type
     * is neither 2 nor 3; in every other case the listener is told the check finished. The
     * listener is dereferenced directly on those paths, so it must be non-null.
     */
    public static void checkKeepLoginFinish(final OnKeepLoginFinishListener listener, int mSupportType) {
        if (PatchProxy.proxy(new Object[]{listener, new Integer(mSupportType)}, null, changeQuickRedirect, true, 94668, new Class[]{OnKeepLoginFinishListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAccount != null && baseAccount.getLoginSuccessTime() > 0) {
            listener.onKeepLoginResult("", "", null);
            return;
        }
        BaseAccount baseAccount2 = TradeProxy.getCurrentAccount();
        if (!needsKeepLogin(baseAccount2)) {
            listener.onKeepLoginFinished();
        } else if (mSupportType != 3 && mSupportType != 2) {
            // The started login is given a SimpleCallback built from the same account and
            // listener.
            startKeepLogin(baseAccount2, new SimpleCallback(baseAccount2, listener));
        } else {
            listener.onKeepLoginFinished();
        }
    }

    /**
     * Same flow for a given account, without the latest-account lookup or the support type filter;
     * a null account fails needsKeepLogin and ends in onKeepLoginFinished.
     */
    public static void checkKeepLoginFinishForAccount(final OnKeepLoginFinishListener listener, BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{listener, account}, null, changeQuickRedirect, true, 94669, new Class[]{OnKeepLoginFinishListener.class, BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (account != null && account.getLoginSuccessTime() > 0) {
            listener.onKeepLoginResult("", "", null);
        } else if (!needsKeepLogin(account)) {
            listener.onKeepLoginFinished();
        } else {
            startKeepLogin(account, new SimpleCallback(account, listener));
        }
    }

    /**
     * Does nothing unless both arguments are present; otherwise requests a token with "devId="
     * plus the device suid, the account's nature, its WeituoYYBInfo and its qs and wt ids.
     */
    public static void reportKeepLoginDevice(TransLoginInfo transLoginInfo, BaseAccount mCurrentAccount) {
        if (PatchProxy.proxy(new Object[]{transLoginInfo, mCurrentAccount}, null, changeQuickRedirect, true, 94670, new Class[]{TransLoginInfo.class, BaseAccount.class}, Void.TYPE).isSupported || transLoginInfo == null || mCurrentAccount == null) {
            return;
        }
        String deviceInfo = "devId=" + YKBindingAccountsManager.getDeviceSuid();
        int accountNatureType = mCurrentAccount.getAccountNature();
        WeiTuoBindingManager.getInstance().requestToken(transLoginInfo, mCurrentAccount.getWeituoYYBInfo(), accountNatureType, deviceInfo, mCurrentAccount.getQsId(), mCurrentAccount.getWtId());
    }

    /**
     * A null account is still wrapped, giving a one-element list that holds null.
     */
    public static void resetKeepLoginForAccount(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 94656, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(account);
        resetKeepLoginForAccounts(arrayList);
    }

    /**
     * Copies the status of a remaining account onto each given account. The given accounts must
     * all be in the bound list or all in the unbound list; they are removed from it and the first
     * account left supplies the value. Example: bound list [A, B, C] and accounts [A] leave [B,
     * C], so B's stored status, 0 when missing, is written under A's key. If the list empties or
     * neither list holds them all, nothing is written.
     */
    public static void resetKeepLoginForAccounts(List<BaseAccount> accounts) {
        BaseAccount baseAccount;
        if (PatchProxy.proxy(new Object[]{accounts}, null, changeQuickRedirect, true, 94657, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accounts == null) {
            return;
        }
        Map<String, List<BaseAccount>> map = YKBindingAccountsManager.getInstance().getBindingAccountsMap(0);
        List<BaseAccount> list2 = map.get("KEY_HAS_BIND_ACCOUNT");
        List<BaseAccount> list3 = map.get("KEY_NO_BIND_ACCOUNT");
        // The bound list is checked first, so it wins when both lists contain all the accounts.
        if (list2 != null && list2.containsAll(accounts)) {
            list2.removeAll(accounts);
            if (!list2.isEmpty()) {
                baseAccount = list2.get(0);
            } else {
                baseAccount = null;
            }
        } else if (list3 == null || !list3.containsAll(accounts)) {
            baseAccount = null;
        } else {
            list3.removeAll(accounts);
            if (!list3.isEmpty()) {
                baseAccount = list3.get(0);
            } else {
                baseAccount = null;
            }
        }
        if (baseAccount != null) {
            String buildAccountKey = buildAccountKey(baseAccount);
            for (BaseAccount baseAccount2 : accounts) {
                SPUtils.putInt("sp_wt_keep_login_new", buildAccountKey(baseAccount2), SPUtils.getInt("sp_wt_keep_login_new", buildAccountKey, 0));
            }
        }
    }

    private static final int SHORT_DURATION_MINUTES = 3 * 60;

    private static final int LONG_DURATION_MINUTES = 24 * 60;

    /**
     * statusToMinutes compares the trade keep duration flag with this value; any other flag makes
     * every status map to 0.
     */
    public static final String ENABLED_FLAG_VALUE = "1";

    private static final int MAX_STATUS = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: with flag "1", status 1 gives 180, status 2 gives 1440, and 0 or any other code
     * gives 0; with the flag off every status gives 0.
     */
    public static int statusToMinutes(int keepLoginStatus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keepLoginStatus)}, null, changeQuickRedirect, true, 94654, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (!ENABLED_FLAG_VALUE.equals(WTFlagManager.getInstance().getTradeKeepDuration())) {
            return 0;
        } else {
            if (!(keepLoginStatus == 1)) {
                return keepLoginStatus != 2 ? 0 : 1440;
            }
            return 180;
        }
    }

    /**
     * Null, excluded or forbidden cases return false first. Without a valid binding, the answer is
     * whether TokenManager can build token info for the user and account; with one, an active
     * fingerprint keep-login returns true, and otherwise a six passport token for the user is
     * required.
     */
    public static boolean needsKeepLogin(BaseAccount account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 94667, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (account == null || WeiTuoUtil.isExcludedQs(account.getQsId()) || WeiTuoUtil.isExcludedAccount(account) || WeiTuoUtil.isKeepLoginForbidden()) {
            return false;
        } else {
            BindingWTInfo info = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account);
            // A binding is valid only when info exists, is flagged as binding and reports a valid
            // status; doKeepLogin uses the same test.
            boolean isBindingValid = info != null && info.isBinding && info.isStatusValid();
            if (!isBindingValid) {
                return TokenManager.getInstance().createTokenInfo(TradeProxy.getUserId(), account) != null;
            } else if (FingerprintKeepLoginManager.getInstance().isKeepLoginActive(account)) {
                return true;
            } else {
                return SixPassportEncryptModel.getInstance().getToken(TradeProxy.getUserId()) != null;
            }
        }
    }

    /**
     * Mirrors checkKeepLoginFinish without a listener: true exactly when that method would start a
     * keep-login.
     */
    public static boolean shouldPromptKeepLogin(int supportType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(supportType)}, null, changeQuickRedirect, true, 94666, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null && account.getLoginSuccessTime() > 0) {
            return false;
        }
        if (!needsKeepLogin(TradeProxy.getCurrentAccount()) || supportType == 3 || supportType == 2) {
            return false;
        }
        return true;
    }

    /**
     * Uses dialog type 1 and login tip type 1.
     */
    public static void startKeepLogin(BaseAccount account, WeituoLoginStatusCallBack weituoLoginStatusCallBack) {
        if (PatchProxy.proxy(new Object[]{account, weituoLoginStatusCallBack}, null, changeQuickRedirect, true, 94664, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        doKeepLogin(account, weituoLoginStatusCallBack, 1, 1);
    }

    /**
     * Chooses the login route by the same rules as needsKeepLogin. A valid binding with active
     * fingerprint keep-login goes to a binding-key login with the binding info and returns. A
     * valid binding with a six passport token keeps the binding info and sets useBinding.
     * Otherwise token info from TokenManager replaces it, and if none can be built the method
     * returns without calling the callback, as it also does for a null account.
     */
    public static void doKeepLogin(BaseAccount account, WeituoLoginStatusCallBack weituoLoginStatusCallBack, int dialogType, int loginTipType) {
        if (PatchProxy.proxy(new Object[]{account, weituoLoginStatusCallBack, new Integer(dialogType), new Integer(loginTipType)}, null, changeQuickRedirect, true, 94665, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (account == null) {
            return;
        }
        BindingWTInfo info = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account);
        boolean isBindingValid = info != null && info.isBinding && info.isStatusValid();
        // only set when a valid binding is used together with the six passport data
        boolean useBinding = false;
        if (isBindingValid) {
            if (FingerprintKeepLoginManager.getInstance().isKeepLoginActive(account)) {
                int bindingType = WeituoBindingLoginProxy.getAccountNatureCode(info);
                WeituoLoginManager.getInstance().loginWeiTuoOnBindingKey(weituoLoginStatusCallBack, info, YKBindingAccountsManager.getDeviceSuid(), bindingType, 4, dialogType, loginTipType, 1, true);
                return;
            }
            if (SixPassportEncryptModel.getInstance().getToken(TradeProxy.getUserId()) == null) {
                info = TokenManager.getInstance().createTokenInfo(TradeProxy.getUserId(), account);
                if (info == null) {
                    return;
                }
            } else {
                useBinding = true;
            }
        } else {
            info = TokenManager.getInstance().createTokenInfo(TradeProxy.getUserId(), account);
            if (info == null) {
                return;
            }
        }
        // Login type is 1 only when a fingerprint is bound and the chosen info carries an
        // encrypted fingerprint password; token info without that password gives 2 even with a
        // bound fingerprint.
        int loginType = YKBindingAccountsManager.getInstance().isFingerprintBound() && info.encryptedFingerPrintPwd != null ? 1 : 2;
        String deviceId = YKBindingAccountsManager.getDeviceSuid();
        int bindingType = WeituoBindingLoginProxy.getAccountNatureCode(info);
        WeituoLoginManager.getInstance().keepLoginWeiTuoOnBindingKey(useBinding, account, weituoLoginStatusCallBack, deviceId, bindingType, 4, dialogType, loginTipType, loginType);
    }

    public static void startKeepLoginOrDefault(BaseAccount account, WeituoLoginStatusCallBack weituoLoginStatusCallBack) {
        if (PatchProxy.proxy(new Object[]{account, weituoLoginStatusCallBack}, null, changeQuickRedirect, true, 94663, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // falls back to the current account when none is given
        if (account == null) {
            account = TradeProxy.getCurrentAccount();
        }
        // Still null when there is no current account either; then nothing starts and the callback
        // is not called.
        if (account == null) {
            return;
        }
        startKeepLogin(account, weituoLoginStatusCallBack);
    }

    public static boolean isKeepLoginSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94655, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False when the runtime data manager is absent, otherwise its auto keep-login setting.
        return TradeProxy.getRuntimeDataManager() != null && TradeProxy.getRuntimeDataManager().isAutoKeepLogin();
    }

    /**
     * The tip count sits in the same preferences file under a fixed key rather than an account
     * key; true while fewer than 2 showings are recorded.
     */
    static boolean shouldShowSpannableTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94672, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return SPUtils.getInt("sp_wt_keep_login_new", "show_spannable_text_times", 0) < 2;
    }

    public static void increaseSpannableTipCount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Caps the stored count at 2: 0 becomes 1, 1 becomes 2, and at 2 the computed 3 is not
        // written, so shouldShowSpannableTip stays false from then on.
        int count = 1 + SPUtils.getInt("sp_wt_keep_login_new", "show_spannable_text_times", 0);
        if (count > 2) {
            return;
        }
        SPUtils.putInt("sp_wt_keep_login_new", "show_spannable_text_times", count);
    }

    /**
     * 手动登录前重置保持登录状态：当前用户内存中的保持登录令牌丢弃，按已保存的令牌文件重新读取，
     * 登录成功后再按勾选上报或移除（handleKeepLoginAfterSuccess）
     */
    public static void reset() {
        // Only the current TradeProxy user's tokens are reloaded.
        TokenManager.getInstance().reloadTokens(TradeProxy.getUserId());
    }

    /**
     * 同 reset，简易登录页在发送登录请求前调用
     */
    public static void resetState() {
        reset();
    }

    /**
     * 该账户保存了可用的登录令牌，可走令牌登录
     */
    public static boolean isTokenLoginAccount(BaseAccount account) {
        // A null account returns false before TokenManager is asked.
        return account != null && TokenManager.getInstance().getAvailableToken(TradeProxy.getUserId(), account) != null;
    }
}
