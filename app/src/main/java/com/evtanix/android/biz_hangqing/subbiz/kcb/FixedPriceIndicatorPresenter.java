/*
 * Connects the view presenter and the data presenter. loadStock passes a non-null stock and frame
 * id down to requestData, and the data presenter calls back notifyDataArrived, which forwards the
 * model unchanged to the view presenter. onRemove and onBackground both stop updates through
 * removeRequest.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;

public class FixedPriceIndicatorPresenter implements IFixedPriceIndicatorPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private IFixedPriceIndicatorViewPresenter viewPresenter;
    private IFixedPriceIndicatorDataPresenter dataPresenter ;

    FixedPriceIndicatorPresenter(@NotNull IFixedPriceIndicatorViewPresenter iViewPresenter) {
        this.viewPresenter = iViewPresenter;
        // Passing this lets the data presenter deliver models back through notifyDataArrived.
        dataPresenter = new FixedPriceIndicatorDataPresenter(this);//创建数据presenter
    }

    @Override
    public void loadStock(EQBasicStockInfo stockInfo, int frameId) {
        if (PatchProxy.proxy(new Object[]{stockInfo,new Integer(frameId)}, this, changeQuickRedirect, false,
                5041, new Class[]{EQBasicStockInfo.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null stock is ignored, and any earlier request stays as it was.
        if(stockInfo != null){
            dataPresenter.requestData(stockInfo,frameId);
        }
    }

    @Override
    public void notifyDataArrived(@NotNull FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 5040,
                new Class[]{FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        viewPresenter.notifyDataArrived(dataModel);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dataPresenter.removeRequest();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as onRemove; updates resume only when loadStock is called again.
        dataPresenter.removeRequest();
    }

}
