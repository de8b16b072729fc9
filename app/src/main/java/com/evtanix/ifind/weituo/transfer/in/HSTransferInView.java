/*
 * Binds this view to an HSTransferInPresenter; each getTransferInPresenter call builds a new
 * presenter holding this view and its resources.
 */
package com.evtanix.ifind.weituo.transfer.in;

import android.content.Context;
import android.util.AttributeSet;

public class HSTransferInView extends CommonTransferInView {

    public HSTransferInView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public ITransferInPresenter getTransferInPresenter() {
        return new HSTransferInPresenter(this, getResources());
    }
}
