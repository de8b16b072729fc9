/*
 * Trade-module variant of the common stock-apply view. It builds its own presenter and, after
 * inflation, looks up the operations notice view and shows it for
 * YYWConstant.PageShowNotice.XGSG_PAGE. Each time the view returns to the foreground, it sets that
 * notice's page status to true. The notice field is filled only in onFinishInflate, which is why
 * onForeground checks it for null.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoStockApplyView extends CommonStockApplyView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onFinishInflate finds it in the inflated layout.
     */
    private WeiTuoYunyingNotice yunyingNotice;
    public WeituoStockApplyView(Context context) {
        super(context);
    }

    public WeituoStockApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CommonStockApplyDataPresenter getStockApplyDataPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88409, new Class[0], CommonStockApplyDataPresenter.class);
        if (result.isSupported) {
            return (CommonStockApplyDataPresenter) result.result;
        }
        // Each call creates a new presenter bound to this view and its current context.
        return new WeituoStockApplyDataPressenter(this, getContext());
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The layout must contain a WeiTuoYunyingNotice under this id, because showAt is called on
        // the result straight away.
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.XGSG_PAGE);
    }


    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Guards the case where the view is foregrounded before onFinishInflate has set the field.
        if(yunyingNotice!=null){
            yunyingNotice.setPageStatus(true);
        }
    }

}
