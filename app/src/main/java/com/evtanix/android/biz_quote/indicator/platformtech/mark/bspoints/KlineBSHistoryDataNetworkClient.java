/*
 * A one-shot listener for the YK business data service. When any of the three YK callbacks arrives
 * (timeout, resource data or text data), it logs the event, forwards it unchanged to the delegate
 * listener if one is set, and then detaches itself. Detaching clears the requesting flag and
 * removes this object from both YKManagerProxy and KlineBSPointDataManager. Because of this, a
 * client delivers at most one outcome, and whoever owns it must register it again before another
 * reply can reach it.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KlineBSHistoryDataNetworkClient implements YKGetBusinessDataListener {
    private static final String LOG_TAG = "KlineBSHistoryDataNetworkClient";
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseAccount currentAccount;
    private YKGetBusinessDataListener delegateListener;
    private boolean requesting = false;

    private boolean canRequestForAccount(BaseAccount account) {
        return true;
    }

    private void requestHistoryDataInternal(String startDate, String endDate, boolean isRequestAfterLogin) {
    }

    public void requestHistoryData(String startDate, String endDate, boolean isRequestAfterLogin) {
    }

    /**
     * Clears requesting and unregisters this object from both places. It runs after the delegate
     * has been called, so the delegate still handles the reply while this object is registered.
     */
    private void unregisterListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14637, new Class[0], Void.TYPE).isSupported) {
            this.requesting = false;
            YKManagerProxy.removeYKGetBusinessDataListener(this);
            KlineBSPointDataManager.getInstance().removeNetworkClient(this);
        }
    }

    boolean isSameAccount(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 14636, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // False if either account is null. Otherwise all three of fund number, QS id and nature
        // must agree. Unlike KlineBSHistoryDataModel.matchesAccount, there is no substitution of a
        // margin account's credit fund number.
        return account != null && this.currentAccount != null && this.currentAccount.getZjzh().equals(account.getZjzh()) && this.currentAccount.getQsid().equals(account.getQsid()) && this.currentAccount.getAccountNature() == account.getAccountNature();
    }

    /**
     * A null listener means replies are only logged before this object detaches.
     */
    public void setDelegateBusinessDataListener(YKGetBusinessDataListener listener) {
        this.delegateListener = listener;
    }

    @Override // com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener
    public void receiveYKBusinessTimeOut(YKAccount ykAccount) {
        // A timeout ends the request just as data would: the delegate is told, then this object
        // stops listening.
        if (!PatchProxy.proxy(new Object[]{ykAccount}, this, changeQuickRedirect, false, 14640, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            HXLog.xcsKbsLogger().i(LOG_TAG, "receiveYKBusinessTimeOut=>");
            YKGetBusinessDataListener listener = this.delegateListener;
            if (listener != null) {
                listener.receiveYKBusinessTimeOut(ykAccount);
            }
            unregisterListeners();
        }
    }

    @Override // com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener
    public void receiveYKBusinessResouceData(YKAccount ykAccount, String s) {
        // Forwards the resource payload unchanged; parsing it is up to the delegate.
        if (!PatchProxy.proxy(new Object[]{ykAccount, s}, this, changeQuickRedirect, false, 14638, new Class[]{YKAccount.class, String.class}, Void.TYPE).isSupported) {
            HXLog.xcsKbsLogger().i(LOG_TAG, "receiveYKBusinessResourceData=>");
            YKGetBusinessDataListener listener = this.delegateListener;
            if (listener != null) {
                listener.receiveYKBusinessResouceData(ykAccount, s);
            }
            unregisterListeners();
        }
    }

    @Override // com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener
    public void receiveYKBusinessTextData(YKAccount ykAccount, String s) {
        // Same flow as the other two callbacks, so whichever of the three arrives first detaches
        // this object.
        if (!PatchProxy.proxy(new Object[]{ykAccount, s}, this, changeQuickRedirect, false, 14639, new Class[]{YKAccount.class, String.class}, Void.TYPE).isSupported) {
            HXLog.xcsKbsLogger().i(LOG_TAG, "receiveYKBusinessTextData=>");
            YKGetBusinessDataListener listener = this.delegateListener;
            if (listener != null) {
                listener.receiveYKBusinessTextData(ykAccount, s);
            }
            unregisterListeners();
        }
    }
}
