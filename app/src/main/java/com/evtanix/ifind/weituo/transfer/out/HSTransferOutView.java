/*
 * HS transfer-out view that builds an HSTransferOutPresenter and, on each foreground, also
 * refreshes the xianjinbao row after the parent's own foreground work.
 */
package com.evtanix.ifind.weituo.transfer.out;

import android.content.Context;
import android.util.AttributeSet;

public class HSTransferOutView extends CommonTransferOutView {

    public HSTransferOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ITransferOutPresenter getTransferOutPresenter() {
        return new HSTransferOutPresenter(this, getResources());
    }

    @Override
    public void onForeground() {
        super.onForeground();
        xianjinbaoRow.onForeground();
    }
}
