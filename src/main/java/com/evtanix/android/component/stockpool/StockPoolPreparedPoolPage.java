/*
 * Shows a list of stock pool entries passed in as a runtime parameter and keeps it updated from a
 * StockPoolHangqingClient. parseRuntimeParam draws the list, then swaps in a client bound to that
 * list and starts its request. Each onStockPoolDataReceive callback redraws the view with what the
 * client delivers. onBackground stops the client, and onForeground restarts it only when one
 * exists and is idle.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.component.client.StockPoolHangqingClient;
import com.evtanix.android.moneyshot.R;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StockPoolPreparedPoolPage extends ComponentPage implements
        StockPoolHangqingClient.OnStockPoolDataReceiveListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    // TAG
    private static final String TAG = "SpareStockPoolPage";

    // 数据
    private List<StockPoolData> poolData;

    // 行情请求
    private StockPoolHangqingClient hangqingClient;

    // region UI元素

    // 备选池内容展示View
    private StockPoolPreparedPoolView poolView;

    //endregion

    public StockPoolPreparedPoolPage(Context context) {
        super(context);
    }

    public StockPoolPreparedPoolPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolPreparedPoolPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //region 页面生命周期回调

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();

        // The client stays null until the first list parameter arrives, so nothing is requested
        // before that; the idle check keeps a second request from starting while one runs.
        if (hangqingClient != null && hangqingClient.isIdle()) {
            hangqingClient.request();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();

        // Stops updates while the page is hidden; the client is kept so onForeground can start it
        // again.
        if (hangqingClient != null) {
            hangqingClient.stop();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // region bindViews
        poolView = (StockPoolPreparedPoolView) findViewById(R.id.preparePool);
        //endregion
    }

    //endregion

    /**
     * 给股票池界面进行update
     * data 为 StockPoolData 类型
     *
     * @param parameter
     */
    @Override
    public void parseRuntimeParam(EQParam parameter) {
        if (PatchProxy.proxy(new Object[]{parameter}, this, changeQuickRedirect, false, 33732, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(parameter);

        // A null parameter or a non-List value is ignored and keeps the current data and client.
        // The cast is unchecked, so element types are not verified here.
        if (parameter != null && parameter.getValue() instanceof List) {
            poolData = (List<StockPoolData>) parameter.getValue();
            // poolView is used without a null check here, so a parameter must arrive after
            // onFinishInflate.
            poolView.updateContentView(poolData);
            // Each new param replaces the client with a new one bound to this list. The old client
            // is stopped first.
            if (hangqingClient != null) {
                hangqingClient.stop();
            }
            hangqingClient = new StockPoolHangqingClient(poolData, this);
            hangqingClient.request();
        }
    }

    @Override
    public void onStockPoolDataReceive(List poolItems) {
        if (PatchProxy.proxy(new Object[]{poolItems}, this, changeQuickRedirect, false, 33729, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against a callback arriving before onFinishInflate has bound poolView.
        if (poolView != null) {
            poolView.updateContentView(poolItems);
        }
    }
}
