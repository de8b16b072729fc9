/*
 * Merges base and incremental sell and buy levels into the final lists a view shows, and starts,
 * stops or removes the page 4016 request for the view's FullSpeedClient. handleData copies the
 * base lists, drops empty entries, applies and appends the increments, sorts, removes crossed
 * levels and trims to the given length before pushing the result to the view. Each request method
 * records in FullSpeedManager whether the client's stock is requested.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FullSpeedPresentImpl implements IFullSpeedPresent{
    public static ChangeQuickRedirect changeQuickRedirect;

    private IFullSpeedView view;

    public FullSpeedPresentImpl(IFullSpeedView view) {
        this.view = view;
    }

    @Override
    public void handleData(List<BasePankouDataModel> baseSellList, List<BasePankouDataModel> baseBuyList,
                           List<BasePankouDataModel> incrementSellList,List<BasePankouDataModel> incrementBuyList,
                           int length, int type) {
        if(PatchProxy.proxy(new Object[]{baseSellList,baseBuyList,incrementSellList,incrementBuyList,length,type},
                this,changeQuickRedirect,false,4853,new Class[]{List.class,List.class,List.class,List.class,int.class,int.class},void.class).isSupported)return;
        // Any null list ends the call without updating the view.
        if(baseSellList == null || baseBuyList == null || incrementSellList == null
                || incrementBuyList == null) return;
        List<BasePankouDataModel> resultListSell = new ArrayList<>();
        List<BasePankouDataModel> resultListBuy = new ArrayList<>();
        // Working copies, so removal, sorting and trimming run on the copies instead of the base
        // lists.
        resultListSell.addAll(baseSellList);
        resultListBuy.addAll(baseBuyList);

        //将null项点剔除
        DataHandleUtils.removeEmptyModels(resultListSell);
        DataHandleUtils.removeEmptyModels(resultListBuy);

        // Increments are applied to the base entries first, then appended below, and only after
        // both steps is each list sorted.
        DataHandleUtils.applyIncrement(resultListSell,incrementSellList);

        DataHandleUtils.applyIncrement(resultListBuy,incrementBuyList);

        //合并基础数据与增量数据并排序
        resultListSell.addAll(incrementSellList);
        DataHandleUtils.sortModels(resultListSell,false);

        resultListBuy.addAll(incrementBuyList);
        DataHandleUtils.sortModels(resultListBuy,false);
        // Runs after both sides are sorted, since it compares the two finished lists.
        DataHandleUtils.removeCrossedLevels(resultListSell,resultListBuy,false);

        // Logs the base input lists, not the merged results.
        DataHandleUtils.printModels("handle data,sell list",baseSellList);
        DataHandleUtils.printModels("handle data,buy list",baseBuyList);

        // Sell and buy pass opposite flags, so each side is trimmed to length in its own way.
        DataHandleUtils.normalizeList(resultListSell,length,true,true,type);
        DataHandleUtils.normalizeList(resultListBuy,length,false,false,type);

        // dataNull is always false here, since this path always has lists to show.
        if(view != null) view.updateViewWithNewData(resultListSell, resultListBuy,false);
    }

    /**
     * 停止数据请求
     */
    @Override
    public void stopRequest() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4851,new Class[]{},void.class).isSupported)return;
        if(view != null) {
            int frameId = view.getTheFrameId();
            FullSpeedClient client = view.getFullSpeedClient();
            if(client != null) {
                // Marks the stock as not requested before handing the client to the middleware.
                FullSpeedManager.getInstance().setStockInfo(client.getStockInfo(), false);
                MiddlewareProxy.requestWithClient(frameId, 4016, client);
            }
        }
    }

    /**
     * 发送数据获取的请求。
     */
    @Override
    public void requestData() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4850,new Class[]{},void.class).isSupported)return;
        // Sends only when the view reports no request sent yet, so repeated calls do not send
        // twice.
        if(view != null && !view.isRequestSent()) {
            FullSpeedClient client = view.getFullSpeedClient();
            //如果client为空，此方法不做处理。
            if(client != null) {
                // Marked as requested before client.request, which still returns without sending
                // when the stock code is missing.
                FullSpeedManager.getInstance().setStockInfo(client.getStockInfo(), true);
                client.request();
            }
        }
    }

    /**
     * 移除请求。
     */
    @Override
    public void removeRequest() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4852,new Class[]{},void.class).isSupported)return;
        if(view != null) {
            int frameId = view.getTheFrameId();
            FullSpeedClient client = view.getFullSpeedClient();
            //已经停止过请求了（或者压根没发起过），防止重复取消请求。也不需要取消。
            if(client != null && view.isRequestSent()) {
                // Same steps as stopRequest, but only when a request was sent, and followed by
                // switching middleware requests to background.
                FullSpeedManager.getInstance().setStockInfo(client.getStockInfo(), false);
                MiddlewareProxy.requestWithClient(frameId, 4016, client);
                //设置为background
                MiddlewareProxy.setRequestInBackground(true);
            }
        }
    }

    public IFullSpeedView getView() {
        return view;
    }

    public void setView(IFullSpeedView view) {
        this.view = view;
    }
}
