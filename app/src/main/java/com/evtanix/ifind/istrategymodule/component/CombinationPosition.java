/*
 * Shows the position data of one combination id in an EQListCtrl and keeps it current by polling.
 * parseRuntimeParam takes the id, initView clears updatePending and loadPositionData sends the
 * first request. NotifyHttpFinish then feeds the response's position field to the list. Each
 * response and each timer tick queue a what == 2 message on refreshHandler. While isActive holds,
 * that handler calls requestUpdatePosition, which sets updatePending so later responses rebuild
 * the group models in place. Lifecycle callbacks toggle isActive to stop or resume polling, and
 * tapping a row opens a stock detail frame.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.BuildViewDataBodyModel;
import com.evtanix.hexinuilib.component.listctrl.BuildViewGroupModel;
import com.evtanix.hexinuilib.component.listctrl.BuildViewService;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.hexinuilib.component.listctrl.OnBuildViewListItemClickListener;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Many interface callbacks here are empty or return null or false; the behavior sits in the HTTP,
 * list-click, runtime-param and lifecycle methods.
 */
public class CombinationPosition extends FrameLayout implements Component, ComponentContainer,
        OnBuildViewListItemClickListener, BuildViewService.BuildViewCtrlRowItemClick, IHttpNofity,
        EQListCtrl.ServerListListener {
    /**
     * Passed to the PatchProxy.proxy calls in this class's methods; when a call reports
     * isSupported, the method returns at once (with the proxy's result where it has a return
     * value) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EQListCtrl listCtrl = null;
    // Set once a refresh request has been sent, so responses update the existing list
    private boolean updatePending = false;
    private String combinationId = null;
    /**
     * Starts true; onRemove and onBackground clear it and onForeground sets it again, and the
     * handler acts only while it is true.
     */
    private boolean isActive = true;
    /**
     * Milliseconds between refreshes, 20000 = 20 s, used as the delay for every what == 2 message
     * posted in this class.
     */
    private int refreshInterval = 20000;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this view.
     */
    Handler refreshHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63627, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // With isActive false the message is dropped and no follow-up is posted, so the tick
            // chain ends until onForeground posts a new one.
            if (msg.what == 2 && CombinationPosition.this.isActive) {
                CombinationPosition combinationPosition = CombinationPosition.this;
                combinationPosition.requestUpdatePosition(combinationPosition.combinationId);
                // Clears every queued what == 2 message, including one posted by NotifyHttpFinish,
                // before queuing the next tick, so only this one tick is left queued at this
                // point.
                CombinationPosition.this.refreshHandler.removeMessages(2);
                sendEmptyMessageDelayed(2, CombinationPosition.this.refreshInterval);
            }
        }
    };
    /**
     * Same value as the literal 2 used by the handler and every sender in this class.
     */
    private static final int MSG_REFRESH = 2;

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onRowItemClick(int firstCellIndex, Object cellArrayModel) {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public int[] getDefaultExpand() {
        return null;
    }

    /**
     * Inflation constructor; listCtrl stays null until onPageFinishInflate runs.
     */
    public CombinationPosition(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before initView, loadPositionData or parseJsonObject, which use listCtrl
        // without a null check.
        this.listCtrl = (EQListCtrl) findViewById(R.id.Combination_eqctrl);
    }

    @Override
    public void onRequestPre() {
    }

    @Override
    public void onRemove() {
        // Stops polling at the next tick, because the handler then sends no request and posts no
        // follow-up.
        this.isActive = false;
    }

    @Override
    public void onReceiveNull() {
    }

    @Override
    public void onReceiveAfter(Object ret, int nStatusCode) {
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public String getTimeOut() {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String s) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void successCompletedView() {
    }

    /**
     * Clearing updatePending before the request means the first response goes through
     * parseJsonObject, not the in-place update.
     */
    public void initView(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 63615, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.combinationId = cid;
        this.updatePending = false;
        loadPositionData(cid);
    }

    public void parseJsonObject(String positionInfo) {
        if (PatchProxy.proxy(new Object[]{positionInfo}, this, changeQuickRedirect, false, 63616, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the raw position text to the list control, which does its own parsing.
        this.listCtrl.setDataHttpFinish(positionInfo);
    }

    /**
     * Builds one group model from the position text and replaces the list's groups with it. If the
     * group has no body rows, an empty list is passed to setGroupModels. If parsing throws, the
     * exception is printed and setGroupModels is not called.
     */
    private void updatePositionList(String positionInfo) {
        if (PatchProxy.proxy(new Object[]{positionInfo}, this, changeQuickRedirect, false, 63620, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<BuildViewGroupModel> viewGroups = new ArrayList<>();
        try {
            BuildViewGroupModel viewGroup = new BuildViewGroupModel();
            viewGroup.buildView(positionInfo);
            if (viewGroup.getBodyModels() != null && viewGroup.getBodyModels().size() > 0) {
                viewGroups.add(viewGroup);
            }
            this.listCtrl.getBuildViewService().setGroupModels(viewGroups);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same URL as loadPositionData but sends it with sendRefreshRequest. Afterwards
     * updatePending stays true until initView runs again.
     */
    public void requestUpdatePosition(String cid) {
        String url;
        String pageKey;
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 63617, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String version = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
        // A flag of "1" selects the old page key and any other value the new one; the same key
        // names both the URL lookup and the request.
        if (CombinationJumpInfo.mVersionFlag.equals("1")) {
            pageKey = "combination_positioninfo_old";
            url = PublicInterface.getPageUrl("combination_positioninfo_old");
        } else {
            String pageKey2 = "combination_positioninfo_new";
            url = PublicInterface.getPageUrl("combination_positioninfo_new");
            pageKey = pageKey2;
        }
        try {
            // The looked-up URL is used as a format string, filled with the combination id first
            // and the UTF-8-encoded version second; if encoding throws, the unformatted URL is
            // sent.
            url = String.format(url, cid, URLEncoder.encode(version, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EQHttpManager.sendRefreshRequest(new EQHttpReqContent(pageKey, url), null, 15000, PublicInterface.getCookies(), this, false);
        // Set after the send call; from then on NotifyHttpFinish takes the update path whenever
        // the list exists and is visible.
        this.updatePending = true;
    }

    private void loadPositionData(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 63618, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the unfold and fold arrow drawables on the list before it is shown.
        this.listCtrl.setDrawableId(R.drawable.lhb_arrow_unfold, R.drawable.lhb_arrow_fold);
        String version = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
        boolean flag = CombinationJumpInfo.mVersionFlag.equals("1");
        String url = flag ? PublicInterface.getPageUrl("combination_positioninfo_old") : PublicInterface.getPageUrl("combination_positioninfo_new");
        try {
            url = String.format(url, cid, URLEncoder.encode(version, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Registered before the request is sent.
        this.listCtrl.setServerListListener(this);
        EQHttpReqContent reqContent = new EQHttpReqContent(flag ? "combination_positioninfo_old" : "combination_positioninfo_new", url);
        EQHttpManager.sendRequest(reqContent, null, 15000, PublicInterface.getCookies(), this);
        this.listCtrl.show(null);
        this.listCtrl.getBuildViewService().setVisibleRows(-1);
        // Both click listeners point at this view; onRowItemClick is empty, so only
        // onBuildViewListItemClick reacts to taps.
        this.listCtrl.getBuildViewService().setListItemClickListener(this);
        this.listCtrl.getBuildViewService().setRowItemClickListener(this);
    }

    /**
     * Expects o to be a JSON string with position, isblack and survey fields. A null o is ignored,
     * and nothing is rescheduled from here.
     */
    @Override
    @SuppressLint("NewApi")
    public void NotifyHttpFinish(int nIndex, Object o, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), o, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63619, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (o != null) {
            try {
                JSONObject response = new JSONObject((String) o);
                String backInfo = response.optString("isblack");
                String survey = response.optString("survey");
                // survey must itself be JSON object text. If it is missing, optString yields ""
                // and this constructor throws, so the catch skips both the list update and the
                // rescheduling.
                JSONObject otherInfo = new JSONObject(survey);
                // The in-place update needs a sent refresh request, a list and a visible list (0
                // is View.VISIBLE). Otherwise, as on the first load, the whole position text goes
                // to setDataHttpFinish.
                if (this.updatePending && this.listCtrl != null && this.listCtrl.getVisibility() == 0) {
                    updatePositionList(response.optString("position"));
                } else {
                    parseJsonObject(response.optString("position"));
                }
                Message msg = Message.obtain();
                Bundle backData = new Bundle();
                // isblack is parsed only when it is longer than one character and starts with '{'.
                // Its v and message fields are then stored as back_v and back_msg; otherwise the
                // bundle stays empty.
                if (!backInfo.equals("") && backInfo.length() > 1 && backInfo.charAt(0) == '{') {
                    JSONObject backJson = new JSONObject(backInfo);
                    String v = backJson.optString("v");
                    String message = backJson.optString("message");
                    backData.putString("back_v", v);
                    backData.putString("back_msg", message);
                }
                msg.setData(backData);
                // This uses the same code as the refresh timer and is posted one refresh interval
                // later, so handling it sends the next update request and restarts the 20 s delay.
                msg.what = 2;
                // The survey object travels as msg.obj and the bundle as data, but handleMessage
                // reads neither.
                msg.obj = otherInfo;
                this.refreshHandler.sendMessageDelayed(msg, this.refreshInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 63624, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The runtime value must be the combination id as a String, or the cast throws.
        this.combinationId = (String) param.getValue();
        initView(this.combinationId);
        // Starts the tick chain. After the first response, NotifyHttpFinish queues a second what
        // == 2 message, and both can stay queued until handleMessage's removeMessages call clears
        // them.
        this.refreshHandler.sendEmptyMessageDelayed(2, this.refreshInterval);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63623, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Fixed title text, with no dependence on the combination.
        titleBarStruct.setTitle("持仓");
        return titleBarStruct;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-enables polling and posts a new tick without removing any what == 2 message already
        // queued.
        this.isActive = true;
        this.refreshHandler.sendEmptyMessageDelayed(2, this.refreshInterval);
    }

    @Override
    public void onBackground() {
        // Only clears the flag. A tick that is already queued still arrives but is then dropped.
        this.isActive = false;
    }

    @Override
    public void onSectionClick(String url, String title) {
    }

    /**
     * Looks up the code, name and market through PublicInterface from the given text. It then
     * dispatches a goto-frame action for frame 5233 that carries the stock info, with replaceOld
     * set.
     */
    private void gotoStockDetail(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 63621, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String secCode = PublicInterface.getStockCode(name);
        String stockName = PublicInterface.getStockName(secCode);
        String marketCode = PublicInterface.getStockMarket(secCode);
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, secCode, name, marketCode);
        EQRunTimeParam param = new EQGotoParam(1, stockInfo);
        param.resetDefaults();
        action.setParam(param);
        action.setReplaceOld(true);
        PublicInterface.dispatchAction(action);
    }

    @Override
    public boolean onBuildViewListItemClick(View view, BuildViewDataBodyModel bodyModel, int groupIndex, int itemIndex, int col, String keyCode, HashMap<String, String> hashMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bodyModel, new Integer(groupIndex), new Integer(itemIndex), new Integer(col), keyCode, hashMap}, this, changeQuickRedirect, false, 63622, new Class[]{View.class, BuildViewDataBodyModel.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, HashMap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The first cell holds the name and the code separated by a line break
        String[] stocks = bodyModel.getCellText(0).split("\n");
        // Navigation happens only when the cell splits into exactly two lines, passing the second
        // one; a cell with one or three lines does nothing, and both branches return false.
        if (stocks.length == 2) {
            gotoStockDetail(stocks[1]);
            return false;
        }
        return false;
    }
}
