/*
 * Presenter for the apply query page that supplies the page-specific pieces to
 * CommonApplyQueryPresenter: the empty-list tip text, the HS model and the medal-click report.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.content.Context;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;

public class HSApplyQueryPresenter extends CommonApplyQueryPresenter {

    public HSApplyQueryPresenter(IApplyQueryView view, Context context) {
        super(view, context);
        // Set after super() so it replaces whatever the base constructor left.
        noDataTip = this.context.getResources().getString(R.string.noapply_thesedays);
    }

    @Override
    public IApplyQueryModel createQueryModel() {
        return new HSApplyQueryModel();
    }

    @Override
    public void onMedalClick() {
        // Reports the medal click under the event id "jiaoyi_ipo_chaxun_medal".
        TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_ipo_chaxun_medal",null, false);
    }
}
