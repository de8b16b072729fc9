/*
 * A StockSDMM subclass that sends buy and sell to HkUsFlashOrderManager's flash order when
 * getFlashSupportType() is supported; otherwise it falls back to the parent behavior. Support is
 * checked again on every call, so each click follows the current support type.
 */
package com.evtanix.android.biz_hangqing.gmg;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.weituo.StockSDMM;
import com.evtanix.android.weituo.hkustrade.flashorder.HkUsFlashOrderManager;

public class HkStockSDMM extends StockSDMM {
    public HkStockSDMM(Context context) {
        super(context);
    }

    public HkStockSDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void sendCbasWhenClick() {
        // The parent's click send is skipped exactly when flash order is supported, the same case
        // in which the buy and sell overrides below bypass the parent path.
        if (!HkUsFlashOrderManager.isFlashOrderSupported(getFlashSupportType())) {
            super.sendCbasWhenClick();
        }
    }

    @Override
    public void handleBuyEvent() {
        if (HkUsFlashOrderManager.isFlashOrderSupported(getFlashSupportType())) {
            // Buy passes 2 and sell passes 3, each with the stock and the current selected value;
            // the popup is dismissed after the flash order opens.
            HkUsFlashOrderManager.INSTANCE.openFlashOrder(this, mStockInfo, 2, getCurrentSelectValueString());
            dismissPopupView();
        } else {
            super.handleBuyEvent();
        }
    }

    @Override
    public void handleSellEvent() {
        if (HkUsFlashOrderManager.isFlashOrderSupported(getFlashSupportType())) {
            HkUsFlashOrderManager.INSTANCE.openFlashOrder(this, mStockInfo, 3, getCurrentSelectValueString());
            dismissPopupView();
        } else {
            super.handleSellEvent();
        }
    }
}
