/*
 * RZRQ transfer-out view that reuses CommonTransferOutView and only swaps in
 * RZRQTransferOutPresenter, which creates RZRQTransferOutModel.
 */
package com.evtanix.ifind.weituo.transfer.out;

import android.content.Context;
import android.util.AttributeSet;

public class RZRQTransferOutView extends CommonTransferOutView{

    public RZRQTransferOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ITransferOutPresenter getTransferOutPresenter() {
        return new RZRQTransferOutPresenter(this, getResources());
    }
}
