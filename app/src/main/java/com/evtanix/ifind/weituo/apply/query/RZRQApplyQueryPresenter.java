/*
 * Adapts the shared apply-query presenter to the RZRQ screen. It replaces the empty-list tip with
 * an RZRQ-specific string, reports medal clicks through TradeCBASUtil with its own tag, and
 * supplies RZRQApplyQueryModel as the model that the base presenter drives.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.content.Context;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 融资融券-申购查询界面 Presenter层
 */
public class RZRQApplyQueryPresenter extends CommonApplyQueryPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;


    public RZRQApplyQueryPresenter(IApplyQueryView view, Context context) {
        super(view, context);
        // This is set after super() so it replaces any noDataTip that the base constructor leaves
        // in place.
        this.noDataTip = this.context.getResources().getString(R.string.noapply_thesedays_new);
    }

    @Override
    public void onMedalClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_ipo_chaxun_rzrq_medal", null, false);
    }

    @Override
    public IApplyQueryModel createQueryModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88160, new Class[0], IApplyQueryModel.class);
        // Each call returns a new model unless a patch supplies one.
        return proxy.isSupported ? (IApplyQueryModel) proxy.result : new RZRQApplyQueryModel();
    }
}
