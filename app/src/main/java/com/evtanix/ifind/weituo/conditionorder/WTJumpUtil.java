/*
 * Turns a data model's account type string into an integer flag and wraps a matching trading
 * account in a map keyed by that flag. buildAccountMap checks zjzh and qsId, then findAccounts
 * asks WeituoAccountUtils for a known account by zjzh, qsId and flag, falling back to
 * buildAccount, which builds accounts only for the "us" and "hk" types. No state is kept between
 * calls, and each method first offers its call to PatchProxy and returns the patched result when
 * isSupported is set.
 */
package com.evtanix.ifind.weituo.conditionorder;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WTJumpUtil {
    /**
     * accountTypeToFlag and buildAccount compare against their own literals rather than these
     * constants, so a changed constant no longer matches them.
     */
    public static final String TYPE_HK = "hk";
    public static final String TYPE_US = "us";
    private static final String TYPE_HS = "hs";
    private static final String TYPE_RZRQ = "rzrq";
    private static final String TYPE_MN = "mn";
    public static final String TYPE_YYB = "yyb";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A null model gives -1; otherwise the result is the flag of its accountType, e.g. "hk" gives
     * 4.
     */
    public static int resolveAccountFlag(final MDataModel mDataModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDataModel}, null, changeQuickRedirect, true, 90686, new Class[]{MDataModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDataModel == null) {
            return -1;
        }
        return accountTypeToFlag(mDataModel.accountType);
    }

    /**
     * Known types map to distinct powers of two: hs 1, rzrq 2, hk 4, us 8, mn 16, yyb 512. The
     * match is exact and case-sensitive, so null, empty, "HK" or any other string gives -1.
     */
    public static int accountTypeToFlag(final String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 90687, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        if (TextUtils.equals("hs", s)) {
            return 1;
        }
        if (TextUtils.equals("rzrq", s)) {
            return 2;
        }
        if (TextUtils.equals("mn", s)) {
            return 16;
        }
        if (TextUtils.equals("hk", s)) {
            return 4;
        }
        if (TextUtils.equals("us", s)) {
            return 8;
        }
        if (TextUtils.equals("yyb", s)) {
            return 512;
        }
        return -1;
    }

    private static List<BaseAccount> findAccounts(final MDataModel mDataModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDataModel}, null, changeQuickRedirect, true, 90688, new Class[]{MDataModel.class}, List.class);
        if (result.isSupported) {
            return (List<BaseAccount>) result.result;
        }
        // Returns null for a null model, otherwise a list holding at most one account.
        if (mDataModel == null) {
            return null;
        }
        final List<BaseAccount> mAccounts = new ArrayList<BaseAccount>();
        BaseAccount buildAccount = WeituoAccountUtils.findAccountByZjzh(mDataModel.zjzh, mDataModel.qsId, resolveAccountFlag(mDataModel));
        // No stored account matched, so one is built from the model instead; that yields null for
        // types other than us and hk, which leaves the list empty.
        if (buildAccount == null) {
            buildAccount = buildAccount(mDataModel);
        }
        if (buildAccount != null) {
            mAccounts.add(buildAccount);
        }
        return mAccounts;
    }
    /**
     * The model must be non-null since its accountType is read without a check. For "us" the
     * account gets nature 3 and for "hk" nature 4, each with account type "0", the model's zjzh as
     * account and its qsId.
     */
    private static BaseAccount buildAccount(final MDataModel mDataModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDataModel}, null, changeQuickRedirect, true, 90690, new Class[]{MDataModel.class}, BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        BaseAccount baseAccount = null;
        if (TextUtils.equals("us", mDataModel.accountType)) {
            baseAccount = BaseAccount.createByNature(3);
            baseAccount.setAccount(mDataModel.zjzh);
            baseAccount.setAccountType("0");
            baseAccount.setAccountNature(3);
        } else if (TextUtils.equals("hk", mDataModel.accountType)) {
            baseAccount = BaseAccount.createByNature(4);
            baseAccount.setAccount(mDataModel.zjzh);
            baseAccount.setAccountType("0");
            baseAccount.setAccountNature(4);
        }
        if (baseAccount != null) {
            baseAccount.setQsId(mDataModel.qsId);
        }
        return baseAccount;
    }
    /**
     * Returns null when the model is null or zjzh or qsId is empty. Otherwise the map is empty
     * when no account is found, or holds one entry; e.g. a "us" model with no stored account maps
     * key 8 to a one-element list holding a built account of nature 3.
     */
    public static Map<Integer, List<BaseAccount>> buildAccountMap(final MDataModel mDataModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mDataModel}, null, changeQuickRedirect, true, 90689, new Class[]{MDataModel.class}, Map.class);
        if (result.isSupported) {
            return (Map<Integer, List<BaseAccount>>) result.result;
        }
        if (mDataModel != null && !TextUtils.isEmpty(mDataModel.zjzh) && !TextUtils.isEmpty(mDataModel.qsId)) {
            final Map<Integer, List<BaseAccount>> hashMap = new HashMap<>();
            final List<BaseAccount> accounts = findAccounts(mDataModel);
            if (accounts != null && accounts.size() != 0) {
                // The stored list comes from a second findAccounts call, not from the list checked
                // on the line above.
                hashMap.put(resolveAccountFlag(mDataModel), findAccounts(mDataModel));
            }
            return hashMap;
        }
        return null;
    }
}
