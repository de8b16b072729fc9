/*
 * Presenter that passes stock-type data from a StockLogoClient to a set of IStockTypeView
 * instances, and refreshes them when the middleware reports a connection status change. Both
 * constructors create the client with this presenter and the given store, and register for
 * communication status callbacks. loadStockType sends data to every view, while loadExpandTags and
 * updateFrame only forward calls to the client. destroy must be the last call: it empties the view
 * set, unregisters and drops the client, and then calls addCommunicationListener2 with this
 * presenter.
 */
package com.evtanix.android.biz_hangqing.customview;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.core.component.fenshitab.IContextStore;
import com.evtanix.android.component.hangqing.IStockTypePresenter;
import com.evtanix.android.component.hangqing.IStockTypeView;
import com.evtanix.android.component.hangqing.StockLogoClient;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class StockTypePresenterCmpl implements IStockTypePresenter, CommunicationStatusChangeListener {

    private StockLogoClient logoClient;

    /**
     * A hash set, so adding the same view twice keeps one entry, and the order in which views are
     * notified is not fixed.
     */
    private Set<IStockTypeView> stockTypeViews;

    public StockTypePresenterCmpl(@NonNull IStockTypeView view, IContextStore store) {
        Objects.requireNonNull(view);
        logoClient = new StockLogoClient(this, store);
        stockTypeViews = new HashSet<>();
        stockTypeViews.add(view);
        MiddlewareProxy.addCommunicationListener(this);
    }

    public StockTypePresenterCmpl(IContextStore store) {
        logoClient = new StockLogoClient(this, store);
        stockTypeViews = new HashSet<>();
        MiddlewareProxy.addCommunicationListener(this);
    }

    public void addStockTypeView(IStockTypeView view) {
        stockTypeViews.add(view);
    }

    @Override
    public void loadStockType(String logo, EQBasicStockInfo eqBasicStockInfo) {
        // Each view first gets the client's expanded flags and then the logo and stock info;
        // logoClient is used here without a null check.
        for (IStockTypeView view : stockTypeViews) {
            view.onStockExxpandTypeReceive(logoClient.getStockFlags());
            view.onStockTypeReceive(logo, eqBasicStockInfo);
        }
    }

    @Override
    public void loadExpandTags(EQBasicStockInfo eqBasicStockInfo) {
        if (logoClient != null) {
            logoClient.onStockChanged(eqBasicStockInfo);
        }
    }

    @Override
    public void destroy() {
        stockTypeViews.clear();
        // Unregisters the client before it is set to null; swapping these two lines would skip the
        // unregister, because loadData checks for null.
        loadData();
        logoClient = null;
        MiddlewareProxy.addCommunicationListener2(this);
    }

    @Override
    public void loadData() {
        if (logoClient != null) {
            logoClient.unregister();
        }
    }

    public void updateFrame(EQBasicStockInfo eqBasicStockInfo, int i) {
        if (logoClient != null) {
            logoClient.sendStockRequest(eqBasicStockInfo, i);
        }
    }

    @Override
    public void onStatusChange(int sessionType, int status, int errorCode) {
    }


    @Override
    public void onStatusChange(int sessionType, int status) {
        switch (status) {
            case 4:
            case 11:
                // Only statuses 4 and 11 on session type 0 cause a refresh; every other
                // combination is ignored.
                if (sessionType == 0) {
                    GlobalHandler.post(this::refreshStockType);   //放到主线程发起请求
                }
                break;
            default:
                break;
        }
    }

    private void refreshStockType() {
        if (logoClient != null) {
            loadStockType(logoClient.getFlagSumText(), logoClient.getStockInfo());
        }
    }
}
