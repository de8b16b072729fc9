/*
 * Logs a trading account back in after its session expires, choosing the latest saved account and
 * one of several login paths. The public relogin entry points lead either to reLoginWithSwitchType
 * or to the simulated gold login. Each path builds a token, binding record or TransLoginInfo and
 * hands it to WeituoLoginManager, which reports back through a callback. The static
 * needRefreshPage flag is written by reLoginWithSwitchType and reLoginGoldAccount and read later
 * by the shared callback when login succeeds. Every method first offers the call to Robust's
 * PatchProxy and returns the patched result when a patch claims it.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.keeplogin.TokenInfo;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.AccountMoniRZRQ;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 登录过期后切换账户逻辑
 */
public class WeituoReloginManager {

    /**
     * Robust redirect handle passed to each PatchProxy.proxy call below; the static methods pass
     * it with a null receiver and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Consumed only by getAccountBySwitchType; any other value, such as the -1 used by most
     * callers here, selects the third account lookup.
     */
    public static final int SWITCH_TYPE_ONE = 1;

    public static final int SWITCH_TYPE_TWO = 2;

    //登录成功后是否需要刷新页面
    private static boolean needRefreshPage = false;

    private static final String TAG = "WeituoReloginManager ";

    /**
     * Shared by reLoginWeituoOnly, reLoginAnyAccount, both switch-type wrappers and the gold
     * relogin. A caller that passes its own callback to reLoginWithSwitchType still sets
     * needRefreshPage, but only this callback reads it.
     */
    private static WeituoLoginStatusCallBack loginStatusCallBack = new WeituoLoginStatusCallBack() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
            // Instance form of the patch check: it passes this as receiver and false as the static
            // flag.
            if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 100344, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // The flag is not cleared here, so it stays set for later successes until reset() or
            // the next relogin call overwrites it.
            if (needRefreshPage) {
                refreshAfterLogin();
            }
        }

        @Override
        public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {
            if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 100345, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Failure ignores needRefreshPage: the logout and the frame check run on every failed
            // login.
            WeituoAccountUtils.logoutAllAccounts();
            // The app only navigates back to the trade first page if a trade page is currently
            // visible. Otherwise the failure just leaves the login state cleared.
            //重新进入交易首页
            checkLoginStatus();
        }

        // Dialog dismissal and raw data packets are ignored; only success and failure drive any
        // follow-up here.
        @Override
        public void onWeituoDialogDismiss() {
        }

        @Override
        public void handleReceiveData(StuffBaseStruct struct, TransLoginInfo transLoginInfo) {
        }
    };

    /**
     * Clears the relogin state, so a later login callback no longer refreshes the page.
     */
    public static void reset() {
        needRefreshPage = false;
    }

    /**
     * Has no patch check, and performs the same trade-frame check that the failure path uses.
     */
    static void refreshAfterLogin() {
        checkLoginStatus();
    }

    private static void loginWithBindingInfo(BindingWTInfo bindingWTInfo, BaseAccount baseAccount,
                                             WeituoLoginStatusCallBack weituoLoginStatuCallBack, boolean hasCheckedFingerprint, boolean isOnlyShowInWeituoPage) {
        // Boolean arguments are boxed as Byte 1 or 0 to fit the Object[] that PatchProxy takes.
        if (PatchProxy.proxy(new Object[]{bindingWTInfo, baseAccount, weituoLoginStatuCallBack, new Byte(hasCheckedFingerprint ? (byte) 1 : (byte) 0), new Byte(isOnlyShowInWeituoPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100337, new Class[]{BindingWTInfo.class, BaseAccount.class, WeituoLoginStatusCallBack.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The login type comes from the account nature: 2 gives 2650, 6 gives 2652, anything else
        // keeps 2648. For example, nature 6 sends 2652.
        int loginType = 2648;
        if (bindingWTInfo.accountNatureType == 2) {
            loginType = 2650;
        } else if (bindingWTInfo.accountNatureType == 6) {
            loginType = 2652;
        }

        int hxType = 2;
        // hxType becomes 1 only when fingerprint was checked and an encrypted fingerprint password
        // exists. A checked fingerprint with a null stored value still sends 2.
        if (hasCheckedFingerprint && bindingWTInfo.encryptedFingerPrintPwd != null) {
            hxType = 1;
        }
        WeituoLoginManager.getInstance().quickLoginOnBindingKey(weituoLoginStatuCallBack, bindingWTInfo,
                YKBindingAccountsManager.getDeviceSuid(), loginType, hxType, isOnlyShowInWeituoPage);
        //埋点
        if (!(baseAccount instanceof AccountHK || baseAccount instanceof AccountUS)) {
            // The function point is sent once the login request is issued, before its result is
            // known. HK and US accounts are skipped.
            TradeCBASUtil.sendFunctionPoints("af_duanxianchonglian");
        }
    }

    /**
     * 通过手动账户登录
     */
    private static boolean loginWithAccount(BaseAccount baseAccount,
                                            WeituoLoginStatusCallBack weituoLoginStatuCallBack, boolean isOnlyShowInWeituoPage) {
        // Returns true once a login request has been issued. It returns false only when the joined
        // branch info is empty, which lets reLoginWithSwitchType post its notice.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseAccount, weituoLoginStatuCallBack, new Byte(isOnlyShowInWeituoPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100338, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Without joined branch info no TransLoginInfo is built and no login is attempted.
        String yyb = TransLoginInfo.joinYybInfo(baseAccount.getWeituoYYBInfo());
        if (!TextUtils.isEmpty(yyb)) {
            String czfs = baseAccount.getAccountType();
            // Built from the account's saved credentials and flags. The literal "0" and "1"
            // arguments are fixed for every relogin through this path.
            TransLoginInfo localTransLoginInfo = new TransLoginInfo(
                    baseAccount.getAccount(),
                    baseAccount.getJyPassword(),
                    baseAccount.getComPwd(),
                    "0",
                    czfs,
                    baseAccount.getDynamicToken(),
                    yyb,
                    null,
                    baseAccount.isSavePwd(),
                    "1",
                    baseAccount.isSyncCc());
            // Set after construction because the constructor has no parameter for it.
            localTransLoginInfo.onlyShowInWeituoPage = isOnlyShowInWeituoPage;


            // The special cases are tested in order, so an account matches only the first that
            // applies. A step-two margin account with a credit sub-account takes the sub-account's
            // credentials when isFuncEnabledAt4 is false. Otherwise it reuses its own account and
            // trading password.
            if (baseAccount instanceof AccountRZRQStepTwo
                    && ((AccountRZRQStepTwo) baseAccount).getRzrqAccount() != null) {
                AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) baseAccount;
                String cjzh;
                String cjpas;
                if (!baseAccount.getWeituoYYBInfo().isFuncEnabledAt4()) {
                    cjzh = accountRZRQStepTwo.getRzrqAccount().getAccount();
                    cjpas = accountRZRQStepTwo.getRzrqAccount().getPassword();
                } else {
                    cjzh = baseAccount.getAccount();
                    cjpas = baseAccount.getJyPassword();
                }
                localTransLoginInfo.cjzh = cjzh;
                localTransLoginInfo.cjmm = cjpas;
            } else if (baseAccount instanceof AccountMoniRZRQ) {
                // A simulated margin account gets the simulated login flags with bindGold "0".
                setMoniLoginFlags(localTransLoginInfo);
                //融资融券  登录模拟账号
                localTransLoginInfo.bindGold = "0";
            } else if (isRetryLoginCode(baseAccount)) {
                // HK or US accounts flagged by isRetryLoginCode get the same flags but bindGold
                // "1". One trailing '#' is removed from yybInfo, so "a#b#" becomes "a#b". Only a
                // single trailing '#' is ever stripped.
                setMoniLoginFlags(localTransLoginInfo);
                String result = localTransLoginInfo.yybInfo;
                localTransLoginInfo.bindGold = "1";
                if (result.charAt(result.length() - 1) == '#') {
                    result = result.substring(0, result.length() - 1);
                    localTransLoginInfo.yybInfo = result;
                }
            }
            // The request is asynchronous. Its outcome reaches the given callback, not this
            // method's return value.
            WeituoLoginManager.getInstance().loginWeiTuo(weituoLoginStatuCallBack,
                    localTransLoginInfo, 1, baseAccount.getAccountNature(), null,
                    2, 0);
            //埋点
            if (!(baseAccount instanceof AccountHK || baseAccount instanceof AccountUS)) {
                //港美股不需要上传
                TradeCBASUtil.sendFunctionPoints("af_duanxianchonglian");
            }
            return true;
        }
        return false;
    }

    /**
     * Same shape as loginWithBindingInfo but with its own type codes: nature 2 gives 2666, 6 gives
     * 2668, otherwise 2660. hxType is always 2 because fingerprint data plays no part in token
     * login.
     */
    private static void loginWithToken(TokenInfo tokenInfo, BaseAccount baseAccount,
                                       WeituoLoginStatusCallBack weituoLoginStatuCallBack, boolean isOnlyShowInWeituoPage) {
        if (PatchProxy.proxy(new Object[]{tokenInfo, baseAccount, weituoLoginStatuCallBack, new Byte(isOnlyShowInWeituoPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100336, new Class[]{TokenInfo.class, BaseAccount.class, WeituoLoginStatusCallBack.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        int loginType = 2660;
        if (tokenInfo.accountNatureType == 2) {
            loginType = 2666;
        } else if (tokenInfo.accountNatureType == 6) {
            loginType = 2668;
        }
        WeituoLoginManager.getInstance().quickLoginOnBindingKey(weituoLoginStatuCallBack,
                tokenInfo, YKBindingAccountsManager.getDeviceSuid(), loginType, 2, isOnlyShowInWeituoPage);
        if (!(baseAccount instanceof AccountHK || baseAccount instanceof AccountUS)) {
            TradeCBASUtil.sendFunctionPoints("af_duanxianchonglian");//埋点
        }
    }

    /**
     * Maps the switch type to the argument for WeituoAccountUtils.getLatestAccount:
     * SWITCH_TYPE_TWO passes 3, SWITCH_TYPE_ONE passes 96 and every other value passes 119. The
     * result may be null, which reLoginWithSwitchType checks.
     */
    private static BaseAccount getAccountBySwitchType(int switchType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(switchType)}, null, changeQuickRedirect, true, 100342, new Class[]{int.class}, BaseAccount.class);
        if (proxyResult.isSupported) {
            return (BaseAccount) proxyResult.result;
        }
        BaseAccount weituoAccount;
        if (switchType == SWITCH_TYPE_TWO) {
            weituoAccount = WeituoAccountUtils.getLatestAccount(3);
        } else if (switchType == SWITCH_TYPE_ONE) {
            weituoAccount = WeituoAccountUtils.getLatestAccount(96);
        } else {
            weituoAccount = WeituoAccountUtils.getLatestAccount(119);
        }
        return weituoAccount;
    }

    /**
     * True only for a non-null HK or US account whose account type equals "1". TextUtils.equals
     * also returns false rather than throwing when the type is null.
     */
    private static boolean isHkUsAccountFlagged(BaseAccount currentLoginAccount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentLoginAccount}, null, changeQuickRedirect, true, 100340, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (currentLoginAccount != null
                && (currentLoginAccount instanceof AccountUS
                || currentLoginAccount instanceof AccountHK)
                && TextUtils.equals(currentLoginAccount.getAccountType(), "1")) {
            return true;
        }
        return false;
    }

    /**
     * Requires the HK/US flag from isHkUsAccountFlagged and a broker id of either "90008" or
     * "90011". Any other broker id returns false.
     */
    private static boolean isRetryLoginCode(BaseAccount baseAccount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 100339, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return baseAccount != null
                && isHkUsAccountFlagged(baseAccount)
                && (TextUtils.equals(baseAccount.getQsId(), "90008")
                || TextUtils.equals(baseAccount.getQsId(), "90011"));
    }

    /**
     * Entry point that picks a relogin path from the current request and the latest account.
     */
    public static void reLoginLastWeituoAccount(boolean containNewWT) {
        if (PatchProxy.proxy(new Object[]{new Byte(containNewWT ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100330, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", "WeituoReloginManager reLoginLastWeituoAccount isContainNewWT:" + containNewWT);
        int requestFunctionId = TradeProxy.getIntEvent8();
        // The range is inclusive: 11601 and 11999 both take the gold path, while 12000 falls
        // through to the normal account lookup.
        if (requestFunctionId >= 11601 && requestFunctionId <= 11999) {
            reLoginGoldAccount(true);
            return;
        }
        BaseAccount weituoAccount = getAccountBySwitchType(-1);
        // Simulated accounts bypass reLoginWithSwitchType. They log in with the saved simulated
        // account only when containNewWT is set or the module is not ready.
        if (weituoAccount instanceof AccountMoni) {
            Log.i("wt_login_", "WeituoReloginManager reLogin moniAccount");
            if (containNewWT || !WTModuleManager.getInstance().isModuleReady()) {
                WeituoLoginMoniManager.getInstance().loginWithSavedAccount();
            }
        } else {
            // When containNewWT is false, this branch is entered only for a disabled account,
            // which then takes reLoginAnyAccount. So reLoginWeituoOnly is reached only when
            // containNewWT is true and the account is enabled. Both calls pass notice and refresh
            // as true.
            if (containNewWT || !WTModuleManager.getInstance().isAccountEnabled(weituoAccount)) {
                Log.i("wt_login_", "WeituoReloginManager reLogin last weituo Account");
                if (WTModuleManager.getInstance().isAccountEnabled(weituoAccount)) {
                    reLoginWeituoOnly(true, true);
                } else {
                    reLoginAnyAccount(true, true);
                }
            }
        }
    }

    /**
     * Navigates only when a trade frame is active; otherwise nothing is posted.
     */
    private static void checkLoginStatus() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.isTradeFrameActive()) {
            WeituoSwitchAccountManager.getInstance().postGotoFrame(null);
        }
    }

    /**
     * 只重登一般账户
     */
    public static boolean reLoginWeituoOnly(boolean isNeedNotice, boolean needRefreshPage) {
        // Differs from reLoginAnyAccount only in passing isOnlyWeituoShow as true. Both use switch
        // type -1 and the shared callback.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedNotice ? (byte) 1 : (byte) 0), new Byte(needRefreshPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100332, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return reLoginWithSwitchType(isNeedNotice, needRefreshPage, loginStatusCallBack, -1, true);
    }

    /**
     * Core relogin. It returns true when a login request has been issued, and false when no
     * account exists or no path could start a login.
     */
    public static boolean reLoginWithSwitchType(boolean isNeedNotice, boolean needRefreshPage,
                                                WeituoLoginStatusCallBack weituoLoginStatuCallBack, int switchType, boolean isOnlyWeituoShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedNotice ? (byte) 1 : (byte) 0), new Byte(needRefreshPage ? (byte) 1 : (byte) 0), weituoLoginStatuCallBack, new Integer(switchType), new Byte(isOnlyWeituoShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100335, new Class[]{Boolean.TYPE, Boolean.TYPE, WeituoLoginStatusCallBack.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Written before the account lookup, so a relogin that finds no account still leaves the
        // flag set for the next successful login.
        WeituoReloginManager.needRefreshPage = needRefreshPage;
        BaseAccount weituoAccount = getAccountBySwitchType(switchType);
        // A missing account returns false before the notice step, so message 6 is never posted in
        // this case.
        if (weituoAccount == null) {
            return false;
        }
        WeituoLoginManager weituoLoginManager = WeituoLoginManager.getInstance();
        // Accounts whose binding login once succeeded try three paths in priority order: a token,
        // then a binding key or fingerprint, then the saved funds account and password.
        if (weituoAccount.isBindingLoginSucc()) {
            //是否勾选指纹
            boolean fingerprintTFlag = YKBindingAccountsManager.getInstance().isFingerprintChecked();
            //是否开通绑定
            boolean isTokenOrYkbindingOpened = YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())
                    || fingerprintTFlag;
            //绑定模式下先查找 最新的获取的token去登录
            TokenInfo tokenInfoSwitchOne = TokenManager.getInstance().createTokenInfo(TradeProxy.getUserId(), weituoAccount);
            //第一优先级，退出登录的时候优先token登录
            if (tokenInfoSwitchOne != null) {
                loginWithToken(tokenInfoSwitchOne, weituoAccount, weituoLoginStatuCallBack, isOnlyWeituoShow);
                return true;
                //第二优先级，开通了绑定模式，用hash去登录
            } else if (isTokenOrYkbindingOpened) {
                BindingWTInfo bindingInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), weituoAccount);
                //绑定模式下 登录所需参数不正确，则切换
                if (bindingInfo != null && bindingInfo.isStatusValid()) {
                    loginWithBindingInfo(bindingInfo, weituoAccount, weituoLoginStatuCallBack, fingerprintTFlag, isOnlyWeituoShow);
                    return true;
                } else {
                    // Posts message 7 and clears isNeedNotice, so the method ends with false
                    // without also posting message 6.
                    WeituoSwitchAccountManager.getInstance().postEmptyMessage(7);
                    isNeedNotice = false;
                }
                //第三优先级， 啥都没开通，登录是否存在资金账号密码
            } else if (TextUtils.isEmpty(weituoAccount.getLoginAccount()) || TextUtils.isEmpty(weituoAccount.getJyPassword())) {//为空条件判断
                // Also posts message 7 and clears the notice when the login account or trading
                // password is empty.
                WeituoSwitchAccountManager.getInstance().postEmptyMessage(7);
                isNeedNotice = false;
            } else {
                // Picks the type by account class: step-one margin gives 2650, step-two margin
                // gives 2652, others keep 2648. These are the same codes loginWithBindingInfo uses
                // for natures 2 and 6.
                int loginType1 = 2648;
                if (weituoAccount instanceof AccountRZRQStepOne) {
                    loginType1 = 2650;
                } else if (weituoAccount instanceof AccountRZRQStepTwo) {
                    loginType1 = 2652;
                }
                // The login manager receives a fresh account of the same nature, filled by
                // copyFrom, instead of the stored instance.
                BaseAccount weituoAccountTemp = BaseAccount.createByNature(weituoAccount.getAccountNature());
                weituoAccountTemp.copyFrom(weituoAccount);
                weituoLoginManager.loginWithAccount(weituoLoginStatuCallBack, weituoAccountTemp,
                        YKBindingAccountsManager.getDeviceSuid(), loginType1,
                        5, isOnlyWeituoShow);
                return true;
            }
        } else {
            // Accounts without a successful binding login use the local credential login. That
            // returns false only when their branch info is empty.
            if (loginWithAccount(weituoAccount, weituoLoginStatuCallBack, isOnlyWeituoShow)) {
                return true;
            }
        }

        // Reached only when no login request was issued. The notice is still pending unless a
        // message 7 branch cleared it.
        if (isNeedNotice) {
            WeituoSwitchAccountManager.getInstance().postEmptyMessage(6);
        }
        return false;
    }

    /**
     * Same as reLoginWeituoOnly except that isOnlyWeituoShow is false.
     */
    public static boolean reLoginAnyAccount(boolean isNeedNotice, boolean needRefreshPage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedNotice ? (byte) 1 : (byte) 0), new Byte(needRefreshPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100331, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return reLoginWithSwitchType(isNeedNotice, needRefreshPage, loginStatusCallBack, -1, false);
    }

    /**
     * Uses SWITCH_TYPE_TWO, which picks the account returned by getLatestAccount(3).
     */
    public static boolean reLoginWithSwitchTwo(boolean isNeedNotice, boolean needRefreshPage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedNotice ? (byte) 1 : (byte) 0), new Byte(needRefreshPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100334, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return reLoginWithSwitchType(isNeedNotice, needRefreshPage, loginStatusCallBack, SWITCH_TYPE_TWO, false);
    }

    /**
     * Runs with no notice and no refresh, so a successful login through this path leaves the page
     * as it is.
     */
    public static boolean reLoginWithSwitchOne() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100333, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return reLoginWithSwitchType(false, false, loginStatusCallBack, SWITCH_TYPE_ONE, false);
    }

    /**
     * Logs in the simulated gold account with the shared callback. It does nothing more when there
     * is no gold account or its name is empty.
     */
    public static void reLoginGoldAccount(boolean needRefreshPage) {
        if (PatchProxy.proxy(new Object[]{new Byte(needRefreshPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100343, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Like reLoginWithSwitchType, the flag is written before the account check, so an early
        // return still leaves it set.
        WeituoReloginManager.needRefreshPage = needRefreshPage;
        String moniAccountName = null;
        BaseAccount baseAccount = MoniGoldDataManager.getInstance().getMoniGoldAccount();
        if (baseAccount != null) {
            moniAccountName = baseAccount.getAccount();
        }
        if (TextUtils.isEmpty(moniAccountName)) {
            return;
        }
        WeituoYYBInfo yyb = MoniGoldDataManager.getInstance().buildYybInfo();
        String yybStr = TransLoginInfo.joinYybInfo(yyb);
        // The password literal and the remaining flags are fixed; only the account name and branch
        // string come from MoniGoldDataManager.
        TransLoginInfo transLoginInfo = new TransLoginInfo(moniAccountName, "123456", "", "0", "0", "", yybStr,
                null, false, "1", false);
        WeituoLoginManager.getInstance().loginMoni(loginStatusCallBack, transLoginInfo, 0,
                11,
                yyb);
    }

    /**
     * Shared by both simulated branches of loginWithAccount. It sets three string flags and turns
     * off password-free login.
     */
    private static void setMoniLoginFlags(TransLoginInfo transLoginInfo) {
        transLoginInfo.isHthqAnony = "0";
        transLoginInfo.isHgt = "0";
        transLoginInfo.isBtn = "1";
        transLoginInfo.isPasswordFree = false; // 是否免密登录
    }
}
