/*
 * Holds one buy/sell history record for a trading account: the account's identity (zjzh, QS id and
 * nature type), the data status, its date range, its last sync time and the list of deals.
 * matchesAccount compares a live BaseAccount against that stored identity. For margin accounts it
 * can use the linked credit account's fund number instead. getDealModels hands out a copy, while
 * setDealModels and the constructor store the list they are given.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import android.text.TextUtils;

import com.evtanix.android.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class KlineBSHistoryDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accountQsId;
    private int accountNatureType;
    private String accountZjzh;
    private String dataStatus;
    private String dataStartDate;
    private String dataEndDate;
    private String dataLastSync;
    private List<KlineBSPointDataManager.KlineBSDealModel> dealModels;

    /**
     * Package-private empty constructor. Every field starts null or 0 until the setters fill it.
     */
    KlineBSHistoryDataModel() {
    }

    public int getAccountNatureType() {
        return this.accountNatureType;
    }

    public String getAccountQsId() {
        return this.accountQsId;
    }

    String getAccountZjzh() {
        return this.accountZjzh;
    }

    String getDataEndDate() {
        return this.dataEndDate;
    }

    public String getDataLastSync() {
        return this.dataLastSync;
    }

    String getDataStartDate() {
        return this.dataStartDate;
    }

    public String getDataStatus() {
        return this.dataStatus;
    }

    List<KlineBSPointDataManager.KlineBSDealModel> getDealModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14635, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null list stays null rather than becoming empty, so callers must tell "no data" apart
        // from "no deals".
        if (this.dealModels == null) {
            return null;
        }
        // A shallow copy: callers may add or remove entries without affecting this record, but the
        // deal objects themselves are shared.
        List<KlineBSPointDataManager.KlineBSDealModel> klineBSDealsCopy = new ArrayList<>();
        klineBSDealsCopy.addAll(this.dealModels);
        return klineBSDealsCopy;
    }

    /**
     * A null account never matches. Otherwise the fund number, QS id and nature must all be equal,
     * and TextUtils.equals lets two null strings count as equal.
     */
    public boolean matchesAccount(BaseAccount currentAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentAccount}, this, changeQuickRedirect, false, 14634, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (currentAccount != null) {
            String currentAccountZjzh = currentAccount.getZjzh();
            // for a margin account of nature 6, prefer the fund account of its linked credit account
            if ((currentAccount instanceof AccountRZRQStepTwo) && currentAccount.getAccountNature() == 6) {
                AccountRZRQStepTwo instance = (AccountRZRQStepTwo) currentAccount;
                // Example: an account with zjzh A whose credit account's capital account is B
                // matches a record stored with B, as long as its QS id and nature also match. An
                // empty or missing B leaves A in use.
                String zjzh = instance.getRzrqAccount() != null ? instance.getRzrqAccount().getCapitalAccount() : null;
                if (!TextUtils.isEmpty(zjzh)) {
                    currentAccountZjzh = zjzh;
                }
            }
            // Nature is compared using the live account's own value, so a record for a nature-6
            // margin account must also have been stored with nature 6.
            return TextUtils.equals(currentAccountZjzh, this.accountZjzh) && TextUtils.equals(currentAccount.getQsid(), this.accountQsId) && currentAccount.getAccountNature() == this.accountNatureType;
        }
        return false;
    }

    public void setAccountNatureType(int accountNatureType) {
        this.accountNatureType = accountNatureType;
    }

    public void setAccountQsId(String accountQsId) {
        this.accountQsId = accountQsId;
    }

    void setAccountZjzh(String accountZjzh) {
        this.accountZjzh = accountZjzh;
    }

    void setDataEndDate(String dataEndDate) {
        this.dataEndDate = dataEndDate;
    }

    public void setDataLastSync(String dataLastSync) {
        this.dataLastSync = dataLastSync;
    }

    void setDataStartDate(String dataStartDate) {
        this.dataStartDate = dataStartDate;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    /**
     * Stores the caller's list itself, unlike getDealModels, so later changes to that list show
     * through.
     */
    void setDealModels(List<KlineBSPointDataManager.KlineBSDealModel> dealModels) {
        this.dealModels = dealModels;
    }

    /**
     * The argument order is zjzh, QS id, nature, then status, start date, end date, last sync and
     * deals. Two adjacent Strings are easy to swap by mistake.
     */
    public KlineBSHistoryDataModel(String accountZjzh, String accountQsId, int accountNatureType, String dataStatus, String dataStartDate, String dataEndDate, String dataLastSync, List<KlineBSPointDataManager.KlineBSDealModel> dealModels) {
        this.accountZjzh = accountZjzh;
        this.accountQsId = accountQsId;
        this.accountNatureType = accountNatureType;
        this.dataStatus = dataStatus;
        this.dataStartDate = dataStartDate;
        this.dataEndDate = dataEndDate;
        this.dataLastSync = dataLastSync;
        this.dealModels = dealModels;
    }
}
