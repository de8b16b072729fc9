/*
 * Drives a list view whose layout comes from the server. loadData cancels the previous request,
 * checks the network, posts the request to a URL prefix obtained from the module manager, and
 * returns the view the BuildViewService can build right away. The HTTP callback NotifyHttpFinish
 * accepts only the response whose index matches the last request; it parses that response into
 * groups in the service and rebuilds the content. A non-200 status is routed through handleStatus,
 * which tells the page-load-failed listener only while a refresh listener reports refreshing. Most
 * setters forward click listeners, click-column settings and data straight to the service.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;

public class BuildViewCtrl implements IHttpNofity, ITTOTLoadStatuePage {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index returned by the last sendPost; it is both the request cancelled by the next loadData
     * and the only index NotifyHttpFinish accepts. It is 0 before any request.
     */
    private int requestIndex;
    private Context context;
    /**
     * Created once per controller, so getService, getGroupModels and every forwarding setter act
     * on the same service and its groups.
     */
    private BuildViewService service;
    protected ITTOPageLoadFailed pageLoadFailedListener;
    protected IRefreshStateListener refreshStateListener;
    private String noDataString = "暂无相关数据";

    public BuildViewCtrl(Context context) {
        this.context = context;
        service = new BuildViewService(context);
    }


    /**
     * 解析头部信息
     */
    private void parseHeadData(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 54439, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The whole response goes to setGroupsFromJsonArray as an array of groups, whereas
        // parseBodyData passes a single group to setGroupFromJson.
        service.setGroupsFromJsonArray(json);
    }

    /**
     * 解析body数据
     */
    private void parseBodyData(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 54440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setGroupFromJson(json);
    }

    /**
     * 请求数据完成时回调此函数
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 54438, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Drops callbacks from superseded requests: if request 3 was replaced by request 4, the
        // late answer for 3 returns here without touching the view.
        if (requestIndex != nIndex)
            return;
        // Only status 200 builds content; a 200 with a null body does nothing at all, and any
        // other status is reported as a failure.
        if (nStatusCode == 200) {
            if (ret != null) {
                // ret must be a String holding the group-array JSON for this cast to succeed.
                parseHeadData((String) ret);
                // 创建更新UI
                service.buildContentView();
            }
        } else {
            // The return value is ignored; the failure is reported through handleStatus.
            ModuleProxy.isNetworkConnected(context);
            // -10 is the only code handleStatus acts on, and it is the same code loadData uses
            // when offline.
            handleStatus(-10);
        }
    }

    /**
     * 获取数据
     *
     * @param requestStr 请求内容
     */
    public View loadData(String requestStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestStr}, this, changeQuickRedirect, false, 54441, new Class[]{String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Cancelling first keeps at most one request of this controller outstanding, even when
        // loadData is called repeatedly.
        EQHttpManager.cancelHttpRequest(requestIndex);
        // When offline, nothing is sent and an empty LinearLayout is returned; requestIndex still
        // names the request that was just cancelled.
        if (!ModuleProxy.isNetworkConnected(context)) {
            handleStatus(-10);
            return new LinearLayout(context);
        }

        // The URL prefix is the module manager's result for the ifind module; it must be a String
        // for the cast to succeed.
        String urlPrefix = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
        EQHttpReqContent content = new EQHttpReqContent(requestStr);
        requestIndex = EQHttpManager.sendPost(content, null, 5000, urlPrefix, this);
        // The returned view is built from whatever groups the service already holds; the response
        // later rebuilds it through NotifyHttpFinish.
        return service.buildContentView();
    }

    public BuildViewService getService() {
        return service;
    }

    public List<BuildViewGroupModel> getGroupModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54445, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        return service.getGroups();
    }

    public void handleStatus(int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 54437, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Any code other than -10 is ignored. A failure reaches the listener only when both
        // listeners are set and a refresh is in progress, so a failed load with no refresh running
        // is not reported.
        if (statusCode == -10) {
            if (pageLoadFailedListener != null && refreshStateListener != null
                    && refreshStateListener.isRefreshing()) {
                pageLoadFailedListener.pageLoadFailed(0,
                        null);
            }
        }
    }

    /**
     * 设置 表格 加载完成的 Listener
     *
     * @param inter
     */
    public void setCompletedListener(CompletedViewOnLitener inter) {
        if (PatchProxy.proxy(new Object[]{inter}, this, changeQuickRedirect, false, 54449, new Class[]{CompletedViewOnLitener.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setCompletedListener(inter);
    }

    /**
     * Bypasses the network: the given groups go straight to the service's setGroupsAndRefresh,
     * with no request index or status involved.
     */
    public void setData(List<BuildViewGroupModel> groupModels) {
        if (PatchProxy.proxy(new Object[]{groupModels}, this, changeQuickRedirect, false, 54444, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setGroupsAndRefresh(groupModels);
    }

    /**
     * 处理返回数据
     */
    public void handleResult(Object ret) {
        if (PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 54436, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // Lets a caller feed in a body obtained elsewhere; unlike NotifyHttpFinish it checks no
        // request index or status, and it parses ret as the JSON of one group.
        if (ret != null) {

            parseBodyData((String) ret);
            // 创建更新UI
            service.buildContentView();
        }
    }

    /**
     * These three IHttpNofity callbacks do no work and return null; all result handling happens in
     * NotifyHttpFinish.
     */
    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String strContent) {
        return null;
    }

    public void setGroupClickCols(int index, ArrayList<Integer> clickCols) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), clickCols}, this, changeQuickRedirect, false, 54448, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setGroupClickColumns(index, clickCols);
    }

    public void setClickColsMap(HashMap<Integer, ArrayList<Integer>> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 54447, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setClickColumnsMap(map);
    }

    public void setNoDataString(String str) {
        noDataString = str;
    }

    /**
     * 绑定事件
     **/
    public void setItemClickListener(OnBuildViewItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54443, new Class[]{OnBuildViewItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setItemClickListener(listener);
    }

    public void setListItemClickListener(OnBuildViewListItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54446, new Class[]{OnBuildViewListItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setListItemClickListener(listener);
    }

    public void setTitleClickListener(OnBuildViewTitleClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54442, new Class[]{OnBuildViewTitleClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        service.setTitleClickListener(listener);
    }

    /**
     * Consulted by handleStatus; without it, load failures never reach pageLoadFailedListener.
     */
    public void setRefreshStateListener(IRefreshStateListener refreshStateListener) {
        this.refreshStateListener = refreshStateListener;
    }

    @Override
    public void removePageLoadFailedListener() {
        this.pageLoadFailedListener = null;
    }

    @Override
    public void setPageLoadFailedListener(ITTOPageLoadFailed listener) {
        // Cleared again by removePageLoadFailedListener, after which handleStatus reports nothing.
        this.pageLoadFailedListener = listener;
    }


}
