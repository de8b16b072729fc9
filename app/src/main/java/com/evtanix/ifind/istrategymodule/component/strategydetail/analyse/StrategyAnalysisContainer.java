/*
 * A LinearLayout page component that finds its child EQListCtrl after inflation. Once runtime
 * parameters carry a strategy id, it asks that control to load an analysis page URL built from the
 * id. parseRuntimeParam stores the id and calls requestAnalysis only while canLoad is true.
 * onForeground sets canLoad to false, so after that, new parameters update strategyId without
 * loading. requestAnalysis does nothing unless onFinishInflate found the list control.
 */
package com.evtanix.ifind.istrategymodule.component.strategydetail.analyse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class StrategyAnalysisContainer extends LinearLayout implements Component, EQListCtrl.ServerListListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onFinishInflate; null until then.
     */
    private EQListCtrl listCtrl;
    private String strategyId;
    /**
     * Starts true and is only ever cleared, by onForeground.
     */
    private boolean canLoad = true;

    public StrategyAnalysisContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StrategyAnalysisContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrategyAnalysisContainer(Context context) {
        super(context);
    }

    private void requestAnalysis() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68832, new Class[0], void.class).isSupported) {
            return;
        }
        if (listCtrl != null) {
            // The id is inserted into the URL template that PublicInterface returns for the given
            // key, using String.format.
            String url = String.format(PublicInterface.getPageUrl("istrategy_url_analysis"), strategyId);
            // The drawables and this listener are set before show, so they are in place when the
            // control starts loading.
            listCtrl.setDrawableId(R.drawable.lhb_arrow_unfold, R.drawable.lhb_arrow_fold);
            listCtrl.setServerListListener(this);
            listCtrl.show(url);
        }

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68830, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // findViewById only finds children once inflation has finished, so a request made before
        // this point is skipped by the null check.
        listCtrl = (EQListCtrl) findViewById(R.id.listctrl);
    }

    @Override
    public void onRequestPre() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onSectionClick(String url, String sectionTitle) {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public int OnNotifyProcess(String url) {

        return 0;
    }

    @Override
    public void onReceiveAfter(Object ret, int nStatusCode) {

    }

    @Override
    public String getTimeOut() {

        return null;
    }

    @Override
    public void onReceiveNull() {

    }

    @Override
    public int[] getDefaultExpand() {

        return null;
    }

    @Override
    public void onForeground() {
        // From here on, parseRuntimeParam no longer starts a load.
        canLoad = false;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void successCompletedView() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 68831, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        // The instanceof test rejects a null value and any non-HashMap value. The id is cast to
        // String, so a value of another type under "id" throws ClassCastException.
        if (eqParam != null && eqParam.getValue() instanceof HashMap) {
            HashMap map = (HashMap) eqParam.getValue();
            if (map != null) {
                strategyId = (String) map.get("id");
                if (canLoad) {
                    requestAnalysis();
                }
            }
        }
    }
}
