package com.evtanix.android.weituo.yyb;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 账户选择util类
 */
public class WeituoAccountUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flags are powers of two except FLAG_384, which equals FLAG_256 | FLAG_128, so values combine
     * with OR and are tested with AND.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_128 = 128;
    public static final int FLAG_16 = 16;
    public static final int FLAG_2 = 2;
    public static final int FLAG_256 = 256;
    public static final int FLAG_32 = 32;
    public static final int FLAG_384 = 384;
    public static final int FLAG_4 = 4;
    public static final int FLAG_512 = 512;
    public static final int FLAG_64 = 64;
    public static final int TYPE_116 = 116;
    public static final int TYPE_119 = 119;
    public static final int TYPE_3 = 3;
    /**
     * Same value as TYPE_3, so a switch cannot use both as case labels.
     */
    public static final int TYPE_3_ALT = 3;
    public static final int TYPE_48 = 48;
    public static final int TYPE_68 = 68;
    public static final int TYPE_96 = 96;
    public static final int TYPE_99 = 99;

    public static boolean canSwitchAccount(BaseAccount src, BaseAccount account) {
        return true;
    }

    /**
     * Every call yields a new plain BaseAccount whatever type is passed, so instanceof checks on
     * the result see no subclass.
     */
    public static BaseAccount createAccountByType(int selectAccountType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectAccountType)}, null, changeQuickRedirect, true, 46223, new Class[]{Integer.TYPE}, BaseAccount.class);
        if (proxy.isSupported) {
            return (BaseAccount) proxy.result;
        }
        return new BaseAccount();
    }

    /**
     * The account of the given select type that the trade module selected last
     * (com.evtanix.ifind.weituo.yyb.WeituoAccountUtils.getLatestAccount), carried over into an
     * account of this package of the same kind; null when none has been selected.
     */
    public static BaseAccount getLatestAccount(int type) {
        com.evtanix.ifind.weituo.yyb.BaseAccount latest = com.evtanix.ifind.weituo.yyb.WeituoAccountUtils.getLatestAccount(type);
        if (latest == null) {
            return null;
        }
        BaseAccount account;
        if (latest instanceof com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo) {
            account = new AccountRZRQStepTwo();
        } else if (latest instanceof com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne) {
            account = new AccountRZRQStepOne();
        } else if (latest instanceof com.evtanix.ifind.weituo.yyb.AccountUS) {
            account = new AccountUS();
        } else if (latest instanceof com.evtanix.ifind.weituo.yyb.AccountHK) {
            account = new AccountHK();
        } else {
            account = new BaseAccount();
        }
        account.setQsid(nullToEmpty(latest.getQsId()));
        account.setWtid(nullToEmpty(latest.getWtId()));
        account.setQsName(latest.getQsName());
        account.setAccount(latest.getAccount());
        account.setZjzh(latest.getZjzh());
        account.setAccountNature(latest.getAccountNature());
        account.setAccountType(nullToEmpty(latest.getAccountType()));
        account.setAccountTypeName(latest.getAccountTypeName());
        account.setTrueName(nullToEmpty(latest.getTrueName()));
        return account;
    }

    private static String nullToEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static boolean isAccountMatch(BaseAccount src, String acc, String accType, int accNatureType) {
        return true;
    }

    /**
     * Same account as the trade module's BaseAccount.isSameAccount decides it: account, account
     * type and account nature all equal, the first two non-empty. A null on either side is not
     * the same.
     */
    public static boolean isSameAccount(BaseAccount src, BaseAccount other) {
        if (src == null || other == null) {
            return false;
        }
        String account = src.getAccount();
        String accountType = src.getAccountType();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(accountType)) {
            return false;
        }
        return account.equals(other.getAccount()) && accountType.equals(other.getAccountType())
                && src.getAccountNature() == other.getAccountNature();
    }

    /**
     * 买卖设置取卖出一侧服务的账户判断（BuyOrSellSettingServiceFactory）；没有可依据的设置或数据，
     * 默认不取（null 也是 false）
     */
    public static boolean c(BaseAccount account) {
        return false;
    }

    public static boolean isMultiAccountEnabled() {
        return false;
    }

    public static boolean isSupportedAccount(BaseAccount account) {
        return false;
    }

    /**
     * Accounts left out of the level-2 order marks: no account, or a HK/US account, whose orders
     * never stand in the Shanghai/Shenzhen order queues the marks are drawn on.
     */
    public static boolean isExcludedAccount(BaseAccount account) {
        return account == null || account instanceof AbsAccountHKUS;
    }
}
