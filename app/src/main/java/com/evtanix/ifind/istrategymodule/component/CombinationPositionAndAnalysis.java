/*
 * A FrameLayout that shows one combination either as a position list or as an analysis list,
 * depending on the tab type given to initView. initView looks up both list controls, switches
 * their visibility and calls loadTabData. For positions, this view posts the request itself and
 * handles the reply in NotifyHttpFinish. For analysis, the list control fetches its own URL. Both
 * paths report completion to the host Handler as message 4, and the position path first sends
 * message 2 with the survey data, so setHandler must be called before any data arrives.
 * requestUpdatePosition sends the position request again, and its reply replaces the list's
 * groups.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.BuildViewDataBodyModel;
import com.evtanix.hexinuilib.component.listctrl.BuildViewGroupModel;
import com.evtanix.hexinuilib.component.listctrl.BuildViewService;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.hexinuilib.component.listctrl.GroupViewForServer;
import com.evtanix.hexinuilib.component.listctrl.OnBuildViewListItemClickListener;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class CombinationPositionAndAnalysis extends FrameLayout implements OnBuildViewListItemClickListener, BuildViewService.BuildViewCtrlRowItemClick, IHttpNofity, EQListCtrl.ServerListListener {
    /**
     * Robust hot-patch hook: when a patch is loaded for a method, the PatchProxy.proxy check at
     * the top of that method lets the patch handle the call, and the original body returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EQListCtrl positionListCtrl = null;
    private EQListCtrl analysisListCtrl = null;
    /**
     * Host handler. It receives message 2 with the survey JSONObject and message 4 when a tab
     * finishes loading. It is dereferenced without a check, so it must be set before a reply or
     * view-finish event arrives.
     */
    private Handler handler = null;
    private CombinationJumpInfo.TabType tabType;
    /**
     * Set by requestUpdatePosition and cleared by loadTabData. It decides whether the next
     * position reply replaces the group models directly or goes through setDataHttpFinish.
     */
    private boolean pendingUpdate = false;
    /**
     * Sent as the third format argument of the position URL.
     */
    private int pageSize = 20;
    /**
     * Set only on the position tab. The "more" link reads it at click time, so it carries the cid
     * from the latest loadTabData.
     */
    private String currentCid = null;
    /**
     * "More" link under the position list. It is visible only after a reply whose first group has
     * at least 20 rows.
     */
    private TextView moreView = null;

    public CombinationPositionAndAnalysis(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after inflation because it uses findViewById. The two list controls are looked up
     * only while both fields are still null, so later calls reuse the same views.
     */
    public void initView(CombinationJumpInfo.TabType tabType, String cid) {
        if (PatchProxy.proxy(new Object[]{tabType, cid}, this, changeQuickRedirect, false, 63628, new Class[]{CombinationJumpInfo.TabType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tabType = tabType;
        if (positionListCtrl == null && analysisListCtrl == null) {
            positionListCtrl = findViewById(R.id.Combination_eqctrl);
            analysisListCtrl = findViewById(R.id.Combination_eqctrl_analysis);
        }

        if (this.tabType == CombinationJumpInfo.TabType.POSITION) {
            if (positionListCtrl != null) {
                positionListCtrl.setVisibility(View.VISIBLE);
            }
            analysisListCtrl.setVisibility(INVISIBLE);
            //当前持仓下面有个"查看更多"
            moreView = findViewById(R.id.combination_tap_more);
            // Hidden here and shown again only by NotifyHttpFinish, when a full page of rows comes
            // back.
            moreView.setVisibility(View.GONE);
            // A new listener is set on each position initView. Setting it replaces the previous
            // one rather than stacking.
            moreView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63638, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Frame 2943 is the route path declared by CombinationPositionFragment, so
                    // this opens the full position page with the cid as its parameter.
                    EQAction action = new EQGotoFrameAction(1, 2943);
                    EQParam param = new EQParam(0, currentCid);
                    action.setParam(param);
                    PublicInterface.dispatchAction(action);
                }
            });
        } else {
            if (positionListCtrl != null) {
                positionListCtrl.setVisibility(View.INVISIBLE);
            }
            analysisListCtrl.setVisibility(VISIBLE);
        }
        // Called last, so the visibility and the "more" link are set up before any reply can
        // arrive.
        loadTabData(cid);
    }

    /**
     * On POSITION, it clears pendingUpdate so that the first reply fills the list through
     * setDataHttpFinish. On ANALYSIS, currentCid is left untouched.
     */
    private void loadTabData(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 63629, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (tabType) {
            case POSITION:
                currentCid = cid;
                pendingUpdate = false;
                loadPosition(cid);
                break;
            case ANALYSIS:
                loadAnalysis(cid);
                break;
        }
    }

    /**
     * Hands the raw position JSON to the list control's own parsing path. Used for the initial
     * load and for replies that do not take the update path.
     */
    public void parseJsonObject(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 63630, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        positionListCtrl.setDataHttpFinish(json);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds the same URL as loadPosition but sends it with a timeout toast. It does not
     * re-register listeners or call show, so it is meant for a position list that is already set
     * up. pendingUpdate is raised after sending, so the reply goes to updatePositionListFromJson
     * when the list is visible.
     */
    public void requestUpdatePosition(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 63631, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String userName = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
        String url;
        String path;
        // A flag equal to "1" selects the old endpoint key; any other value selects the new one.
        // Both templates are filled with the same three arguments.
        if (CombinationJumpInfo.mVersionFlag.equals("1")) {
            path = "combination_position_page_old";
            url = PublicInterface.getPageUrl(path);
        } else {
            path = "combination_positioninfo_new";
            url = PublicInterface.getPageUrl(path);
        }
        String FullUrl = url;
        try {
            // The template's placeholders are filled in order: cid, URL-encoded user name, page
            // size. For example, cid "abc", user "a b" and page size 20 give "abc", "a+b" and
            // "20", because URLEncoder turns a space into '+'.
            FullUrl = String.format(url, cid, URLEncoder.encode(userName, "UTF-8"), pageSize);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EQHttpReqContent reqBean = new EQHttpReqContent(path, FullUrl);
        // 15-second timeout. This object is the callback, so the reply goes to NotifyHttpFinish.
        EQHttpManager.sendPostWithTimeoutToast(reqBean, null, 15000, PublicInterface.getCookies(), this, false);
        pendingUpdate = true;
    }

    /**
     * Sets the fold/unfold arrows and registers this view as the list's server listener, then
     * posts the request. It then calls show with a null URL, because the rows arrive later through
     * NotifyHttpFinish rather than from the list control itself. The click listeners are set on
     * the list's build-view service last.
     */
    private void loadPosition(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 63632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        positionListCtrl.setDrawableId(R.drawable.lhb_arrow_unfold, R.drawable.lhb_arrow_fold);

        String userName = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
        String url;
        String path;

        if (CombinationJumpInfo.mVersionFlag.equals("1")) {
            path = "combination_position_page_old";
            url = PublicInterface.getPageUrl(path);
        } else {
            path = "combination_positioninfo_new";
            url = PublicInterface.getPageUrl(path);
        }
        String FullUrl = url;
        try {
            FullUrl = String.format(url, cid, URLEncoder.encode(userName, "UTF-8"), pageSize);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        positionListCtrl.setServerListListener(this);
        EQHttpReqContent reqBean = new EQHttpReqContent(path, FullUrl);
        EQHttpManager.sendPost(reqBean, null, 15000, PublicInterface.getCookies(), this);
        positionListCtrl.show(null);
        positionListCtrl.getBuildViewService().setListItemClickListener(this);
        positionListCtrl.getBuildViewService().setRowItemClickListener(this);
    }

    /**
     * The analysis URL template takes only the cid. The list control loads that URL itself via
     * show(url), so NotifyHttpFinish ignores the analysis tab. Completion is reported by the
     * view-finish listener.
     */
    private void loadAnalysis(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 63633, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (analysisListCtrl != null) {
            String url;
            if (CombinationJumpInfo.mVersionFlag.equals("1")) {
                url = PublicInterface.getPageUrl("combination_analysisinfo_old");
            } else {
                url = PublicInterface.getPageUrl("combination_analysisinfo_new");
            }
            url = String.format(url, cid);
            analysisListCtrl.setDrawableId(R.drawable.lhb_arrow_unfold, R.drawable.lhb_arrow_fold);
            analysisListCtrl.setServerListListener(this);
            analysisListCtrl.show(url);
            analysisListCtrl.getGroupViewForServer().setViewFinishListener(new GroupViewForServer.NotifyViewFinish() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onViewFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63639, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Same "loading finished" message 4 that the position path sends after filling
                    // its list.
                    handler.sendEmptyMessage(4);
                }
            });
        }
    }

    /**
     * Handles only position replies; it returns on null and whenever the tab is not POSITION. The
     * reply must be a JSON object with "isblack", "survey" and "position" fields. Any parse error
     * is printed and stops processing, so neither message is sent.
     */
    @SuppressLint("NewApi")
    @Override
    public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(nIndex), obj, Integer.valueOf(nStatusCode)}, this, changeQuickRedirect, false, 63634, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (obj == null) return;
        if (tabType != CombinationJumpInfo.TabType.POSITION) return;
        try {
            JSONObject jObject = new JSONObject((String) obj);
            //组合是否 Isblack
            String isblack = jObject.optString("isblack");
            //组合数据 Survey
            String survey = jObject.optString("survey");
            // If "survey" is missing, optString gives "", and new JSONObject("") throws. The catch
            // below then swallows the whole reply.
            JSONObject jsonobj = new JSONObject(survey);
            Message msg = Message.obtain();
            Bundle BundleData = new Bundle();
            // "isblack" is parsed only when it is longer than one character and starts with '{'.
            // Its "v" and "message" fields go into the bundle as back_v and back_msg; otherwise
            // the bundle stays empty.
            if (!isblack.equals("") && isblack.length() > 1) {
                if (isblack.charAt(0) == '{') {
                    JSONObject jobjMsg = new JSONObject(isblack);
                    BundleData.putString("back_v", jobjMsg.optString("v"));
                    BundleData.putString("back_msg", jobjMsg.optString("message"));
                }
            }
            msg.setData(BundleData);
            // Message 2 carries the parsed survey object in obj and the isblack fields in its data
            // bundle.
            msg.what = 2;
            msg.obj = jsonobj;
            handler.sendMessage(msg);
            // Takes the update path only when a refresh is pending and the position list is
            // visible. Otherwise the whole position JSON goes through setDataHttpFinish.
            if (pendingUpdate && positionListCtrl != null && positionListCtrl.getVisibility() == View.VISIBLE) {
                String json = jObject.optString("position");
                updatePositionListFromJson(json);
            } else {
                parseJsonObject(jObject.optString("position"));
            }
            List<BuildViewGroupModel> groups = positionListCtrl.getBuildViewService().getGroupList();
            // Reads the groups after either path has filled them. If the first group has 20 or
            // more rows, a full page came back, so the "more" link is shown.
            if (groups.size() > 0 && groups.get(0).getBodyModels() != null && groups.get(0).getBodyModels().size() >= 20) {
                moreView.setVisibility(VISIBLE);
            } else {
                moreView.setVisibility(GONE);
            }
            //数据加载完成，通知handler
            this.handler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the JSON into a single group. If that group has no rows, an empty list is set, which
     * clears the displayed positions. If buildView throws, setGroupModels is skipped and the old
     * rows stay.
     */
    private void updatePositionListFromJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 63635, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // requestUpdatePosition 返回后用这个方法更新数据
        ArrayList<BuildViewGroupModel> groupList = new ArrayList<>();
        try {
            BuildViewGroupModel groupModelNew = new BuildViewGroupModel();
            groupModelNew.buildView(json);
            if (groupModelNew.getBodyModels() != null && groupModelNew.getBodyModels().size() > 0) {
                groupList.add(groupModelNew);
            }
            positionListCtrl.getBuildViewService().setGroupModels(groupList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object onParse(final int id, final String content) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int id) {
        return null;
    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }

    @Override
    public void onRequestPre() {

    }

    @Override
    public void onReceiveAfter(Object ret, int nStatusCode) {

    }

    /**
     * Reads the first cell and splits it on newlines. Only a two-line cell opens a stock page,
     * with its second line; for example, "Name\n600000" passes "600000". Returns false after
     * handling unless a patch supplies the result.
     */
    @Override
    public boolean onBuildViewListItemClick(View view, BuildViewDataBodyModel buildViewDataBodyModel, int groupIndex, int itemIndex, int col, String text, HashMap<String, String> hashMap) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, buildViewDataBodyModel, Integer.valueOf(groupIndex), Integer.valueOf(itemIndex), Integer.valueOf(col), text, hashMap}, this, changeQuickRedirect, false, 63637, new Class[]{View.class, BuildViewDataBodyModel.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, HashMap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String cellText = buildViewDataBodyModel.getCellText(0);
        // A cell with one line, or with more than two, is ignored.
        String[] stock = cellText.split("\n");
        int length = stock.length;
        if (stock.length == 2) {
            jumpToStockPage(stock[1]);
        }
        return false;
    }

    @Override
    public void onRowItemClick(int position, Object obj) {

    }

    /**
     * Derives the stock code from the cell text, then the name and market from that code. It
     * builds the stock info and dispatches frame 5233 with replaceOld set, so the stock page takes
     * the place of the current frame.
     */
    private void jumpToStockPage(String stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 63636, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockCode, stockName, stockMarket;
        stockCode = PublicInterface.getStockCode(stock);
        stockName = PublicInterface.getStockName(stockCode);
        stockMarket = PublicInterface.getStockMarket(stockCode);
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, stock, stockMarket);

        EQRunTimeParam param = new EQGotoParam(1, info);
        // Resets the runtime param's defaults before it is attached to the action.
        param.resetDefaults();
        action.setParam(param);
        action.setReplaceOld(true);
        PublicInterface.dispatchAction(action);
    }

    @Override
    public void onSectionClick(String sectionId, String sectionTitle) {

    }

    @Override
    public int[] getDefaultExpand() {
        return null;
    }

    @Override
    public void successCompletedView() {
    }

    /**
     * Timeout reported to the list control as the string "30000". This is separate from the 15000
     * ms used for the position POST.
     */
    @Override
    public String getTimeOut() {
        return "30000";
    }

    @Override
    public void onReceiveNull() {

    }
}
