/*
 * Static helpers that look up, filter, count and log out trading accounts held by
 * WeituoAccountManager, driven mostly by bit-mask "select types". matchesSelectType combines
 * per-class predicates with the mask, and getLatestAccount uses it to pick the most recently
 * selected account, including the simulated and simulated-margin accounts kept outside the main
 * list. Many status checks (isCurrentAccount, hasLoggedInAccount, isRzrqOrMoniSelected) go through
 * getLatestAccount with mask 119 to find the current account. The clearTypeNNAccounts methods call
 * getLatestAccount repeatedly and clear each result until nothing matches. The remaining lookups
 * scan getAllAccounts in list order and return the first match.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.AccountMoniRZRQ;
import com.evtanix.ifind.weituo.moni.gold.AccountMoniGold;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 账号筛选类型（按位组合）
 * {@link #SELECT_TYPE_1} 港股
 * {@link #SELECT_TYPE_2} 美股
 * {@link #SELECT_TYPE_16} 模拟
 * {@link #SELECT_TYPE_64} 融资融券
 * {@link #SELECT_TYPE_32} 沪深
 * {@link #SELECT_TYPE_4} 模拟融资融券
 */
public class WeituoAccountUtils {
    public static final int SELECT_TYPE_1 = 1;
    public static final int SELECT_TYPE_2 = 2;
    /**
     * Mask 3 is 1|2, so it matches both HK and US accounts; SELECT_TYPE_HK_US below has the same
     * value.
     */
    public static final int SELECT_TYPE_3 = 3;
    public static final int SELECT_TYPE_HK_US = 3;
    /**
     * 48 is 32|16: Shanghai-Shenzhen accounts plus plain simulated accounts.
     */
    public static final int SELECT_TYPE_48 = 48;
    public static final int SELECT_TYPE_4 = 4;
    /**
     * 116 is 64|32|16|4: every non-HK/US category.
     */
    public static final int SELECT_TYPE_116 = 116;
    /**
     * 119 is 64|32|16|4|2|1, every flag, so getLatestAccount with this mask returns the most
     * recently selected account of any supported kind.
     */
    public static final int SELECT_TYPE_119 = 119;
    /**
     * 96 is 64|32: Shanghai-Shenzhen and margin accounts.
     */
    public static final int SELECT_TYPE_96 = 96;
    /**
     * 99 is 64|32|2|1: real (non-simulated) Shanghai-Shenzhen, margin, HK and US accounts.
     */
    public static final int SELECT_TYPE_99 = 99;
    public static final int SELECT_TYPE_64 = 64;
    /**
     * 68 is 64|4: real margin plus simulated margin.
     */
    public static final int SELECT_TYPE_68 = 68;
    public static final int SELECT_TYPE_32 = 32;
    public static final int SELECT_TYPE_16 = 16;

    private WeituoAccountUtils() {
    }

    /**
     * 查找匹配资金账号和券商的账号
     *
     * @param zjzh   资金账号
     * @param qsid   券商ID
     * @param target 1: HS账号, 2: RZRQ账号
     */
    public static BaseAccount findAccountByZjzh(String zjzh, String qsid, int target) {
        // A null or empty zjzh or qsid returns null before the loop, so the equals calls below
        // never run on null.
        if (!WeiTuoUtil.allNotEmpty(zjzh, qsid)) {
            return null;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            // A target of 1 requires an AccountHS, and a target of 2 requires either margin class;
            // any other target applies no class filter, so the first zjzh and broker match wins.
            if (zjzh.equals(account.getLoginAccount()) && qsid.equals(account.getQsId())
                    && (target != 1 || account instanceof AccountHS)
                    && (target != 2 || account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo)) {
                return account;
            }
        }
        return null;
    }

    /**
     * 在融资融券账号中查找资金账号、券商和登录账号都匹配的账号，返回其账号名称
     *
     * @param zjzh       资金账号
     * @param qsid       券商ID
     * @param loginAccount 登录用户的账号
     * @return 匹配账号的账号名称
     */
    public static String findLoginAccountName(String zjzh, String qsid, String loginAccount) {
        if (!WeiTuoUtil.allNotEmpty(zjzh, qsid, loginAccount)) {
            return null;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {

            // Reset for each account, so accounts whose nature is neither 6 nor 2 compare against
            // an empty string and cannot match the non-empty zjzh.
            String loginNumber = "";
            // The casts rely on nature 6 accounts being AccountRZRQStepTwo instances and nature 2
            // accounts being AccountRZRQStepOne instances. A step-two account without a nested
            // margin account yields an empty login number.
            if (account.getAccountNature() == 6) {
                AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) account;
                loginNumber = accountRZRQStepTwo.getRzrqAccount() != null ? accountRZRQStepTwo.getRzrqAccount().getZjzhOrAccount() : "";
            } else if (account.getAccountNature() == 2) {
                loginNumber = ((AccountRZRQStepOne) account).getLoginAccount();
            }
            // All three keys must match. The returned name equals loginAccount, so the result is
            // either the input name or null.
            if (TextUtils.equals(zjzh, loginNumber)
                    && TextUtils.equals(qsid, account.getQsId())
                    && TextUtils.equals(loginAccount, account.getAccount())) {
                return account.getAccount();
            }
        }
        return null;
    }

    /**
     * 遍历查找出资金账号和券商匹配的非融资融券账号的name
     *
     * @param zjzh        资金账号
     * @param qsid        券商ID
     * @param exceptName 已登录成功时优先返回的名字
     */
    public static String findAccountNameByStr(String zjzh, String qsid, String exceptName) {
        boolean allNotEmpty = WeiTuoUtil.allNotEmpty(zjzh, qsid);
        if (!allNotEmpty) {
            return null;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        String result = null;
        // Natures 2 and 6 are the margin natures (see isRzrqAccountType), so only non-margin
        // accounts are considered.
        for (BaseAccount account : accounts) {
            if (zjzh.equals(account.getLoginAccount()) && qsid.equals(account.getQsId()) && account.getAccountNature() != 2
                    && account.getAccountNature() != 6) {
                // Each match overwrites result, so without an early break the last matching
                // account in list order wins.
                result = account.getAccount();
                // The loop stops early only if the match is named exceptName and has a positive
                // login success time. A match named exceptName that has not logged in can still be
                // replaced by a later match.
                if (!TextUtils.isEmpty(exceptName) && account.getLoginSuccessTime() > 0 && TextUtils.equals(result, exceptName)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 查找匹配qsid/券商ID、loginAccount/账号名称、zjzh/资金账号、accountType/账号性质、typeStr/账号类型的账号，
     * 为null的条件不参与匹配
     *
     * @param qsid       券商ID
     * @param loginAccount 账号名称
     * @param zjzh       资金账户
     * @param accountType 账号性质
     * @param typeStr    账号类型
     */
    public static BaseAccount findAccountWithType(String qsid, String loginAccount, String zjzh, int accountType, String typeStr) {
        // A non-empty qsid and at least one non-empty identifier are required. A criterion that is
        // an empty string rather than null still takes part in matching.
        if (TextUtils.isEmpty(qsid) || (TextUtils.isEmpty(loginAccount) && TextUtils.isEmpty(zjzh))) {
            return null;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (qsid.equals(account.getQsId())
                    && accountType == account.getAccountNature()
                    && (loginAccount == null || loginAccount.equals(account.getAccount()))
                    && (zjzh == null || zjzh.equals(account.getLoginAccount()))
                    && (null == typeStr || typeStr.equals(account.getAccountType()))) {
                return account;
            }
        }
        return null;
    }

    /**
     * 查找匹配qsid/券商ID、loginAccount/账号名称、zjzh/资金账号、accountType/账号性质的账号
     *
     * @param qsid       券商ID
     * @param loginAccount 账号名称
     * @param zjzh       资金账户
     * @param accountType 账号性质
     */
    public static BaseAccount findAccountByKeys(String qsid, String loginAccount, String zjzh, int accountType) {
        // Passing null for typeStr disables the account-type criterion.
        return findAccountWithType(qsid, loginAccount, zjzh, accountType, null);
    }

    /**
     * 根据类型查找用户selectTime最近的一个账号
     *
     * @param type 账号筛选类型
     */
    public static BaseAccount getLatestAccount(int type) {
        BaseAccount lastAccount = null;
        // Starting at 0 with a strict ">" means an account whose lastSelectTime is 0 or less is
        // never returned. On equal times the first account seen is kept, so list accounts beat the
        // simulated ones on a tie.
        long lastSelectTime = 0;
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (matchesSelectType(account, type)) {
                long currSelectTime = account.lastSelectTime;
                if (currSelectTime > lastSelectTime) {
                    lastAccount = account;
                    lastSelectTime = currSelectTime;
                }
            }
        }
        //检测模拟账号
        BaseAccount moniAccount = WeituoAccountManager.getInstance().getMoniAccount();
        if (matchesSelectType(moniAccount, type)) {
            long currSelectTime = moniAccount.lastSelectTime;
            if (currSelectTime > lastSelectTime) {
                lastAccount = moniAccount;
                lastSelectTime = currSelectTime;
            }
        }
        //检测融资融券模拟
        BaseAccount moniRzrqAccount = WeituoAccountManager.getInstance().getMoniRzrqAccount();
        if (matchesSelectType(moniRzrqAccount, type)) {
            long currSelectTime = moniRzrqAccount.lastSelectTime;
            if (currSelectTime > lastSelectTime) {
                lastAccount = moniRzrqAccount;
                lastSelectTime = currSelectTime;
            }
        }
        return lastAccount;
    }


    /**
     * Excludes AccountMoni so that simulated accounts are selected only through the simulated
     * flags 16 and 4.
     */
    private static boolean isHsAccountSelected(BaseAccount account, int accountType) {
        return (account instanceof AccountHS) && !(account instanceof AccountMoni) && (accountType & SELECT_TYPE_32) == SELECT_TYPE_32;
    }

    /**
     * 模拟账号的选择{@link #SELECT_TYPE_16}，模拟融资融券账号的选择{@link #SELECT_TYPE_4}
     */
    private static boolean isMoniAccountSelected(BaseAccount account, int accountType) {
        // Plain simulated accounts need flag 16, and simulated margin accounts need flag 4.
        // Simulated gold accounts match no flag here.
        return (account instanceof AccountMoni && !(account instanceof AccountMoniRZRQ) && !(account instanceof AccountMoniGold)
                && (accountType & SELECT_TYPE_16) == SELECT_TYPE_16)
                || (account instanceof AccountMoniRZRQ && (accountType & SELECT_TYPE_4) == SELECT_TYPE_4);
    }

    private static boolean isRzrqAccountSelected(BaseAccount account, int accountType) {
        return (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo)
                && (accountType & SELECT_TYPE_64) == SELECT_TYPE_64;
    }

    private static boolean isUsAccountSelected(BaseAccount account, int accountType) {
        return (account instanceof AccountUS) && (accountType & SELECT_TYPE_2) == SELECT_TYPE_2;
    }

    /**
     * 判断账号是否符合账号筛选类型
     *
     * @param account
     * @param accountType 目标账号类型
     */
    public static boolean matchesSelectType(BaseAccount account, int accountType) {

        // True when any single category fits the account's class and the mask has that category's
        // bit. For example, an AccountUS with mask 3 (1|2) matches through the 2 bit, and with
        // mask 96 matches nothing.
        return isHsAccountSelected(account, accountType) ||
                isRzrqAccountSelected(account, accountType) ||
                isMoniAccountSelected(account, accountType) ||
                (account instanceof AccountHK && (accountType & SELECT_TYPE_1) == SELECT_TYPE_1) ||
                isUsAccountSelected(account, accountType);
    }

    /**
     * 有交易密码或已登录的账号
     */
    public static List<BaseAccount> getNonEmptyAccounts() {
        List<BaseAccount> result = new ArrayList<>();
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            // An account counts as non-empty if it has a trading password or is logged in.
            if (null != account && (!TextUtils.isEmpty(account.getJyPassword()) || account.isLoggedIn())) {
                result.add(account);
            }
        }
        return result;
    }

    /**
     * 有交易密码或已登录的账号数量
     */
    public static int countAccountsWithType() {
        return getNonEmptyAccounts().size();
    }

    @NonNull
    public static List<BaseAccount> getUsHkAccountsByQs(String qsID) {
        ArrayList<BaseAccount> usHkList = new ArrayList<>();

        // Returns an empty, modifiable list rather than null, matching the @NonNull contract.
        if (TextUtils.isEmpty(qsID)) {
            return usHkList;
        }

        List<BaseAccount> hkUsAccounts = WeituoAccountManager.getInstance().getHkUsTradeAccounts();
        for (BaseAccount account : hkUsAccounts) {
            // The broker is taken from the account's YYB info, not from getQsId. Accounts without
            // YYB info are skipped.
            if ((account instanceof AccountUS || account instanceof AccountHK) && account.getWeituoYYBInfo() != null && (qsID.equals(account.getWeituoYYBInfo().qsId))) {
                usHkList.add(account);
            }

        }
        return usHkList;
    }

    /**
     * 是否为模拟账号
     */
    public static boolean isMoniAccount(BaseAccount currentAccount) {
        // The null check is already implied by instanceof, which is false for null.
        return null != currentAccount && currentAccount instanceof AccountMoni;
    }

    /**
     * 查找券商ID匹配且账号性质为9的账号
     *
     * @param qsId
     */
    public static BaseAccount findAccountByQsIdNature9(String qsId) {
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            // TextUtils.equals lets a null qsId match accounts whose broker id is also null.
            if (TextUtils.equals(qsId, account.getQsId()) && account.getAccountNature() == 9) {
                return account;
            }
        }
        return null;
    }

    /**
     * {@link #SELECT_TYPE_99}
     * 注销99类型的账号
     */
    public static void clearType99Accounts() {
        BaseAccount type99Account = getLatestAccount(SELECT_TYPE_99);
        // The loop ends only when getLatestAccount returns null. Each clearLoginState call must
        // therefore leave that account unselectable (lastSelectTime no longer positive, or out of
        // the lists), or the same account would be returned again.
        while (null != type99Account) {
            type99Account.clearLoginState();
            type99Account = getLatestAccount(SELECT_TYPE_99);
        }
        // Trade state is reset once, after all matching accounts are cleared.
        WeiTuoUtil.resetTradeState();
    }

    /**
     * {@link #SELECT_TYPE_3}
     * 注销3类型的账号
     */
    public static void clearType3Accounts() {
        // Same pattern as clearType99Accounts for HK and US accounts, but without resetting trade
        // state.
        BaseAccount type3Account = getLatestAccount(SELECT_TYPE_3);
        while (null != type3Account) {
            type3Account.clearLoginState();
            type3Account = getLatestAccount(SELECT_TYPE_3);
        }
    }

    /**
     * {@link #SELECT_TYPE_96}
     * 注销96类型的账号
     */
    public static void clearType96Accounts() {
        BaseAccount type96Account = getLatestAccount(SELECT_TYPE_96);
        while (null != type96Account) {
            type96Account.clearLoginState();
            type96Account = getLatestAccount(SELECT_TYPE_96);
        }
        WeiTuoUtil.resetTradeState();
    }

    public static int getAccountCount() {
        return WeituoAccountManager.getInstance().getAllAccounts().size();
    }

    public static int getTmpAccountCount() {
        // listSize is used here rather than size(), unlike getAccountCount.
        return WeiTuoUtil.listSize(WeituoTmpAccountInfoManager.getInstance().getAccounts());
    }

    public static int getYybAccountCount() {
        int size = 0;
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        // Without a user id there is nothing to check bindings against, so the count stays 0.
        String userId = TradeProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            List<BaseAccount> yeezhiAccounts = YKBindingAccountsManager.getInstance().filterBoundAccounts(userId, accounts);
            // A null filter result is treated as zero bound accounts.
            size = null != yeezhiAccounts ? yeezhiAccounts.size() : 0;
        }
        return size;
    }

    /**
     * 获取根据selectAccountType获取的最新操作的账号的qsid
     *
     * @param selectAccountType 账号类型
     */
    public static String getQsIdOfType(int selectAccountType) {
        BaseAccount account = getLatestAccount(selectAccountType);
        // Returns an empty string, not null, when no account of that type has been selected.
        return (null != account) ? account.getQsId() : "";
    }

    @NonNull
    public static List<BaseAccount> getAccountsMatchingType(int selectAccountType) {
        List<BaseAccount> result = new ArrayList<>();
        // Scans only the default Shanghai-Shenzhen list, so HK and US bits in the mask find
        // nothing unless those accounts appear in it.
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getDefaultHsAccounts();
        for (BaseAccount account : accounts) {
            if (null != account && matchesSelectType(account, selectAccountType)) {
                result.add(account);
            }
        }
        return result;
    }

    /**
     * 根据资金账号和券商ID查找账号列表
     *
     * @param zjzh
     * @param qsid
     */
    public static List<BaseAccount> getAccountsByZjzh(String zjzh, String qsid) {
        // Unlike most list getters here, empty input returns null rather than an empty list.
        if (TextUtils.isEmpty(zjzh) || TextUtils.isEmpty(qsid)) {
            return null;
        }
        List<BaseAccount> result = new ArrayList<>();
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (zjzh.equals(account.getLoginAccount()) && qsid.equals(account.getQsId())) {
                result.add(account);
            }
        }
        return result;
    }

    /**
     * 根据排序时间对港美股Account降序排序
     */
    @NonNull
    public static List<BaseAccount> getAccountsSortedByLastSelect() {
        // Sorting a fresh copy leaves the manager's list in its original order.
        List<BaseAccount> accounts = new ArrayList<>();
        accounts.addAll(WeituoAccountManager.getInstance().getHkUsTradeAccounts());
        Collections.sort(accounts, new Comparator<BaseAccount>() {
            @Override
            public int compare(BaseAccount lhs, BaseAccount rhs) {
                // Explicit comparisons rather than subtraction give a descending order that holds
                // for any long values. For example, times 5 and 9 come out as 9, 5.
                if (lhs.getLastSelectTime() < rhs.getLastSelectTime()) {
                    return 1;
                } else if (lhs.getLastSelectTime() > rhs.getLastSelectTime()) {
                    return -1;
                }
                return 0;
            }
        });
        return accounts;
    }

    /**
     * 港美股账号中与入参账号相同或所属券商满足港美股判断的账号
     *
     * @param currentAccount 当前账号
     */
    public static List<BaseAccount> getAccountsExcluding(BaseAccount currentAccount) {
        List<BaseAccount> accounts = new ArrayList<>();
        List<BaseAccount> hkUsaAccounts = WeituoAccountManager.getInstance().getHkUsTradeAccounts();
        for (BaseAccount account : hkUsaAccounts) {
            // An account is kept if it is the given account itself or if its broker is enabled for
            // HK/US trading. All other accounts are left out.
            if (null != account && isSameAccountOrHkus(account, currentAccount)) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    private static boolean isSameAccountOrHkus(@NonNull BaseAccount baseAccount, BaseAccount currentAccount) {
        return (baseAccount.isSameAccount(currentAccount) || HKUSTradeUtils.isBrokerEnabled(baseAccount.getQsId()));
    }

    /**
     * 港美股账号中是否存在YYB信息开启的账号
     */
    public static boolean hasEnabledYybInfo() {
        boolean hasEnabled = false;
        List<BaseAccount> hkUsAccounts = WeituoAccountManager.getInstance().getHkUsTradeAccounts();
        for (BaseAccount account : hkUsAccounts) {
            WeituoYYBInfo info = account.getWeituoYYBInfo();
            // Returns on the first HK/US account whose YYB info the module manager reports as
            // enabled. Accounts without YYB info are skipped.
            if (info != null && WTModuleManager.getInstance().isYybEnabled(info)) {
                hasEnabled = true;
                break;
            }
        }
        return hasEnabled;
    }

    public static int countHsAccounts() {
        int accountCount = 0;
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (account instanceof AccountHS) {
                accountCount++;
            }
        }
        return accountCount;
    }

    public static int countHkAccounts() {
        int accountCount = 0;
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (account instanceof AccountHK) {
                accountCount++;
            }
        }
        return accountCount;
    }

    public static int countUsAccounts() {
        int accountCount = 0;
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (account instanceof AccountUS) {
                accountCount++;
            }
        }
        return accountCount;
    }

    public static int countRzrqStepAccounts() {
        int accountCount = 0;
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            // Counts both margin login stages, so one margin account stored in both stages counts
            // twice.
            if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo) {
                accountCount++;
            }
        }
        return accountCount;
    }

    public static boolean isRzrqAccountType(BaseAccount account) {
        // The margin test here uses account nature (2 or 6) rather than the class checks used by
        // isRzrqAccountSelected.
        return null != account
                && (account.getAccountNature() == 2
                || account.getAccountNature() == 6);
    }

    /**
     * 注销沪深及融资融券账号（不含SDK账号）的登录状态
     */
    public static void logoutHsAccounts() {
        // Clears only the default Shanghai-Shenzhen list; the simulated accounts held separately
        // are not touched.
        for (BaseAccount account : WeituoAccountManager.getInstance().getDefaultHsAccounts()) {
            account.clearLoginState();
        }
    }

    /**
     * 注销全部账号的登录状态
     */
    public static void logoutAllAccounts() {
        for (BaseAccount account : WeituoAccountManager.getInstance().getAllAccounts()) {
            account.clearLoginState();
        }
    }

    /**
     * 清空全部账号的交易数据缓存
     */
    public static void clearAccountCache() {
        for (BaseAccount account : WeituoAccountManager.getInstance().getAllAccounts()) {
            // Accounts without a data cache manager are skipped.
            if (account.getDataCacheManager() != null) {
                account.getDataCacheManager().clearCache();
            }
        }
    }

    /**
     * 清空模拟账号和模拟融资融券账号
     */
    public static void resetAccountManager() {
        // Drops both simulated accounts, so getLatestAccount can no longer return them.
        WeituoAccountManager.getInstance().setMoniAccount(null);
        WeituoAccountManager.getInstance().setMoniRzrqAccount(null);
    }

    public static void resetMoniGoldData() {
        MoniGoldDataManager.getInstance().setMoniGoldAccount(null);
    }

    public static int getChiCangSyncStatus() {
        // Converts the boolean to 1 or 0.
        return ChiCangSyncManagerUtil.isSyncEnabled() ? 1 : 0;
    }

    public static int getChiCangSyncUserFlag() {
        String userName = ChiCangSyncManagerUtil.getStoredCapitalUserId();
        // 1 when a capital user id has been stored, otherwise 0.
        return !TextUtils.isEmpty(userName) ? 1 : 0;
    }

    /**
     * 账号性质为10时，查找匹配手机号和姓名的开户账号
     *
     * @param accountNature 账号性质
     * @param fakePhone     手机号码
     * @param realName      姓名
     */
    public static BaseAccount findKhAccount(int accountNature, String fakePhone, String realName) {
        // Any other nature returns null without scanning the KH account list.
        if (accountNature == 10) {
            List<AccountKH> accounts = WeituoAccountManager.getInstance().getKHAccounts();
            for (AccountKH account : accounts) {
                if (account.matchesPhoneAndName(fakePhone, realName)) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * 判断入参账号和当前账号是否相同
     *
     * @param account
     */
    public static boolean isCurrentAccount(BaseAccount account) {
        // Mask 119 covers every category, so the current account is the most recently selected one
        // of any kind.
        BaseAccount currentAccount = getLatestAccount(SELECT_TYPE_119);
        return null != currentAccount && currentAccount.isSameAccount(account);
    }

    public static boolean isRzrqNonMoniSelected() {
        BaseAccount currentAccount = getLatestAccount(SELECT_TYPE_119);
        // True only for a real margin account: the selected account must be a margin class and not
        // one that MoniChaoguUtil treats as a margin account.
        return (currentAccount instanceof AccountRZRQStepOne
                || currentAccount instanceof AccountRZRQStepTwo)
                && !MoniChaoguUtil.isRzrqAccount(currentAccount);
    }

    public static boolean isRzrqOrMoniSelected() {
        BaseAccount currentAccount = getLatestAccount(SELECT_TYPE_119);
        // Broader than isRzrqNonMoniSelected: either margin class, or anything MoniChaoguUtil
        // treats as a margin account.
        return (currentAccount instanceof AccountRZRQStepOne
                || currentAccount instanceof AccountRZRQStepTwo
                || MoniChaoguUtil.isRzrqAccount(currentAccount));
    }

    public static boolean hasLoginSuccessTime() {
        boolean hasValue = false;
        // Only HK and US accounts (mask 3) are considered.
        BaseAccount latestAccount = getLatestAccount(SELECT_TYPE_3);
        if (latestAccount != null) {
            long loginSuccessTime = latestAccount.getLoginSuccessTime();
            if (loginSuccessTime > 0) {
                hasValue = true;
            }
        }
        return hasValue;
    }

    /**
     * 先按账号名称匹配，再按资金账号匹配
     */
    public static BaseAccount findAccountByAccountStr(String accountStr, int accountNature) {
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        // The first pass scans the whole list by account name before the second pass tries fund
        // accounts. A name match later in the list therefore beats a fund-account match earlier in
        // it.
        for (BaseAccount account : accounts) {
            if (TextUtils.equals(accountStr, account.getAccount()) && accountNature == account.getAccountNature()) {
                return account;
            }
        }
        for (BaseAccount account : accounts) {
            String loginAccount = account.getLoginAccount();
            if (null != loginAccount && loginAccount.equals(accountStr) && account.getAccountNature() == accountNature) {
                return account;
            }
        }
        return null;
    }

    /**
     * 先按账号自身的匹配规则查找，再按资金账号、账号性质和账号类型匹配
     */
    public static BaseAccount findAccountByAccountStrAndType(String accountStr, int accountNature, int accountType) {
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            // The numeric type is passed as a decimal string, so type 1 becomes "1". The matching
            // rule is each account's own matchesAccount.
            if (account.matchesAccount(accountStr, "" + accountType, accountNature)) {
                return account;
            }
        }
        for (BaseAccount account : accounts) {
            String loginNumber;
            // The fund account is read per class: the first margin stage from its login account,
            // the second from its nested margin account (empty if absent), and all others from
            // getLoginAccount.
            if (account instanceof AccountRZRQStepOne) {
                loginNumber = ((AccountRZRQStepOne) account).getLoginAccount();
            } else if (account instanceof AccountRZRQStepTwo) {
                AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) account;
                loginNumber = accountRZRQStepTwo.getRzrqAccount() != null ? accountRZRQStepTwo.getRzrqAccount().getZjzhOrAccount() : "";
            } else {
                loginNumber = account.getLoginAccount();
            }
            if (TextUtils.equals(loginNumber, accountStr) && account.getAccountNature() == accountNature
                    && account.getAccountTypeCode() == accountType) {
                return account;
            }
        }
        return null;
    }

    public static BaseAccount findAccountByName(String accountStr, String accountType, int accountNature) {
        // Rejects an empty name or a null type. An empty type string is still allowed and must
        // match exactly.
        if (TextUtils.isEmpty(accountStr) || accountType == null) {
            return null;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (accountStr.equals(account.getAccount()) && accountType.equals(account.getAccountType()) && accountNature == account.getAccountNature()) {
                return account;
            }
        }
        return null;
    }

    /**
     * 查找与沪深账号同名同券商的融资融券二阶段账号
     */
    public static AccountRZRQStepTwo findRzrqStepTwoAccount(BaseAccount hsAccount) {
        if (hsAccount instanceof AccountHS) {
            List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
            for (BaseAccount account : accounts) {
                // Requires a non-null account name before comparing, so a Shanghai-Shenzhen
                // account with a null name never matches.
                if (account instanceof AccountRZRQStepTwo && account.getAccount() != null
                        && TextUtils.equals(hsAccount.getAccount(), account.getAccount())
                        && TextUtils.equals(hsAccount.getQsId(), account.getQsId())) {
                    return (AccountRZRQStepTwo) account;
                }
            }
        }
        return null;
    }

    /**
     * 当前选择的账号是否为沪深或融资融券账号
     */
    public static boolean hasActiveHsAccount() {
        BaseAccount account = getLatestAccount(SELECT_TYPE_119);
        // Each helper gets exactly its own flag, so the result depends only on the account's
        // class: non-simulated AccountHS, or either margin class.
        return null != account && (isHsAccountSelected(account, SELECT_TYPE_32) || isRzrqAccountSelected(account, SELECT_TYPE_64));
    }

    /**
     * 检测是否有登录成功的账号
     */
    public static boolean hasLoggedInAccount() {
        BaseAccount latestAccount = getLatestAccount(SELECT_TYPE_119);
        return latestAccount != null && latestAccount.isLoggedIn();
    }

    public static boolean isSdkAccountSelected() {
        // The cached account must resolve, by name, type and nature, to a stored HS-like account,
        // and the cached object itself must be an AccountSDK.
        BaseAccount expectedLoginAccount = WeituoAccountManager.getInstance().restoreCachedAccount();
        return isHsLikeAccount(expectedLoginAccount) && expectedLoginAccount instanceof AccountSDK;
    }

    public static boolean isSdkLoggedIn() {
        boolean loggedIn = false;
        BaseAccount expectedLoginAccount = WeituoAccountManager.getInstance().restoreCachedAccount();

        // Login state comes from the SDK manager rather than from the account object.
        if (isHsLikeAccount(expectedLoginAccount) && WeituoQsSDKManager.getInstance().isSdkAccountLogged()) {
            loggedIn = true;
        }
        return loggedIn;
    }

    public static BaseAccount getSdkAccountIfLogged() {
        if (isSdkLoggedIn()) {
            // restoreCachedAccount is called again here rather than reusing the instance that
            // isSdkLoggedIn checked.
            return WeituoAccountManager.getInstance().restoreCachedAccount();
        }
        return null;
    }

    public static boolean isValidAccount(BaseAccount account) {
        return account != null && account.isValid();
    }

    /**
     * 判断入参对应的已保存账号是否为沪深、融资融券或SDK账号
     *
     * @param account
     */
    public static boolean isHsLikeAccount(BaseAccount account) {
        if (null == account) {
            return false;
        }
        // The class test applies to the stored account found by name, type and nature, not to the
        // argument. An AccountHS object with no stored counterpart gives false.
        BaseAccount baseAccount = findAccountByName(account.getAccount(), account.getAccountType(), account.getAccountNature());
        return baseAccount instanceof AccountHS || baseAccount instanceof AccountRZRQStepOne
                || baseAccount instanceof AccountRZRQStepTwo || baseAccount instanceof AccountSDK;
    }

    /**
     * 模块启用的账号需判断券商是否支持token登录，不支持时解除绑定并返回false
     */
    public static boolean isAccountEnabledForModule(BaseAccount account) {
        boolean isModule = true;
        // Accounts not enabled for the module always pass. Enabled accounts pass only if their
        // broker supports token login, and otherwise lose their binding as a side effect of this
        // check.
        if (WTModuleManager.getInstance().isAccountEnabled(account)) {
            isModule = isTokenLoginSupported(account);
            if (!isModule) {
                YKBindingAccountsManager.getInstance().removeAccountBinding(account);
            }
        }
        return isModule;
    }

    /**
     * 判断账号所属券商是否支持token登录
     *
     * @param accountToLogin
     */
    private static boolean isTokenLoginSupported(BaseAccount accountToLogin) {
        // The broker is looked up in the flag list of brokers without token login (default false),
        // and the result is negated, so brokers not in the list count as supported.
        return !WTFlagManager.getInstance().isAccountSupported(accountToLogin, "zl_tokenLogin_unsupport_qs_list", false);
    }

    /**
     * 账号是否已检测过有效性：账号券商的yybnature已在模块缓存中
     */
    public static boolean isAccountValidityChecked(BaseAccount account) {
        // Empty or null YYB nature means the check has not been done yet.
        return account != null && !TextUtils.isEmpty(WTModuleManager.getInstance().getYybNature(account.getWeituoYYBInfo()));
    }

    /**
     * 模拟账号和券商SDK账号不经过营业部选择和手机号绑定校验
     */
    public static boolean isSkipPhoneCheck(BaseAccount account) {
        return account instanceof AccountMoni || account instanceof AccountSDK;
    }

    /**
     * 账号所属券商是否在当日的降级名单中
     */
    public static boolean isRestrictedAccount(BaseAccount account) {
        return account != null && WTModuleManager.getInstance().isRestricted(account.getQsId());
    }

    /**
     * 账户带资金账号时，登录账号（资金账号）与账号不同，需要比较账号、资金账号和机构代码
     */
    public static boolean needsFullCompare(BaseAccount account) {
        // A non-empty getZjzh is what makes a full comparison necessary.
        return account != null && !TextUtils.isEmpty(account.getZjzh());
    }

    /**
     * 按券商名称、券商id、营业部(委托)id 和账号新建一个账户对象，只带这四项标识。
     */
    public static BaseAccount createAccount(String qsName, String qsId, String wtId, String account) {
        // Every other field keeps the default from the no-argument BaseAccount constructor.
        BaseAccount baseAccount = new BaseAccount();
        baseAccount.setQsName(qsName);
        baseAccount.setQsId(qsId);
        baseAccount.setWtId(wtId);
        baseAccount.setAccount(account);
        return baseAccount;
    }
}
