/*
 * Feeds a list view from table replies and handles taps on its rows. receive parses a
 * StuffTableStruct with the column ids held by the parent presenter, then posts the view update
 * through GlobalHandler instead of calling the view directly. Any other reply type posts a clear
 * instead. A row tap opens frame 5233 for the tapped stock and sends a click event whose name is
 * built from the parent's page, tab and sort state.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.market.detail.warrant.morepage.manager.GangMeiGuPresenter;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HkUsShortSalePresenter extends GangMeiGuPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HkUsShortSalePresenter(GangMeiGuContract.GangMeiGuView view) {
        super(view);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 82605, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // A table reply whose parse returns null also reaches refreshListData, so the view
        // receives null whenever nothing usable arrived, whichever branch runs.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            // Parsing runs here on the receiving thread; only the view update is posted.
            HQDataModel dataModel = HkUsShortSaleDataModel.parseStuffTableStruct((StuffTableStruct) stuffBaseStruct, this.columnIds);
            GlobalHandler.post(() -> {
                refreshListData(dataModel);
            });
        } else {
            GlobalHandler.post(() -> {
                clearListData();
            });
        }
    }

    private void clearListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads view once into a local so the null check and the call use the same reference.
        GangMeiGuContract.GangMeiGuView gangMeiGuView = this.view;
        if (gangMeiGuView != null) {
            gangMeiGuView.updateListData(null);
        }
    }

    private void refreshListData(HQDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 82608, new Class[]{HQDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        GangMeiGuContract.GangMeiGuView gangMeiGuView = this.view;
        if (gangMeiGuView != null) {
            gangMeiGuView.updateListData(dataModel);
        }
    }

    @Override
    public void onListItemClick(Context context, EQBasicStockInfo stockInfo, int position) {
        if (PatchProxy.proxy(new Object[]{context, stockInfo, new Integer(position)}, this, changeQuickRedirect, false, 82606, new Class[]{Context.class, EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(5233);
        EQRunTimeParam gotoParam = new EQGotoParam(1, stockInfo);
        action.setReplaceOld(true);
        action.setmIsForceCreateNewPage(true);
        gotoParam.resetDefaults();
        action.setParam(gotoParam);
        // The event name is page object, page prefix and click prefix, then ".tab" when a tab
        // prefix exists, then ".sortId.sortOrder.position" or just ".position", with position
        // counted from 1. With tab "t", sorting on, sort id 10, order 0 and row 2, it ends in
        // ".t.10.0.3".
        StringBuilder sb = new StringBuilder();
        sb.append(getCbasPageObj());
        sb.append(getCbasPagePre());
        sb.append(getClickItemCbasPre());
        if (!TextUtils.isEmpty(this.cbasTabPre)) {
            sb.append(".");
            sb.append(this.cbasTabPre);
        }
        if (getSendSortCbas()) {
            sb.append(".");
            sb.append(getSortId());
            sb.append(".");
            sb.append(getSortOrder());
            sb.append(".");
            sb.append(position + 1);
        } else {
            sb.append(".");
            sb.append(position + 1);
        }
        // The click event is sent before the page jump is requested.
        CBASUtil.sendCbasModel(new CbasModel(sb.toString()));
        AppProvider.instance.jumpUnKnowPage(action);
    }
}
