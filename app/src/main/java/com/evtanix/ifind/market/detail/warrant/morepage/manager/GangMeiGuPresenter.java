/*
 * Drives one market list tab: it holds request and cbas settings, sends table requests, and pushes
 * the parsed replies to its view. Callers first configure it through setters (frame id, page id,
 * column ids, request text, cbas prefixes, more-page target). Until frame id, page id and column
 * ids are all set, refresh, requestListData and request return without sending anything. Each send
 * registers this object with QueueManagement for a new requestId, which cancelRequest later
 * removes. Replies arrive in receive, are parsed with the same columnIds and are posted to the
 * view through GlobalHandler. Many methods first offer the call to Robust's PatchProxy and return
 * at once when a patch handles it.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.scrollview.SlidingRecyclerView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 所有 Tab 公共基类
 */

public class GangMeiGuPresenter implements GangMeiGuContract.GangMeiGuPresenter, NetWorkClinet {

    /**
     * Hot-patch hook passed to each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target for parsed data, header clicks and tab changes; each use in this class checks it for
     * null first.
     */
    protected GangMeiGuContract.GangMeiGuView view;

    /**
     * Sentinel meaning "not configured yet"; frameId and pageId start at it, and the request
     * methods refuse to send while either still equals it.
     */
    private static final int NONE = -1;
    private int pageId = NONE;
    protected int frameId = NONE;

    /**
     * Page opened by openMorePage; setMoreFrame sets this together with moreFrameParam.
     */
    protected int moreFrameId;
    protected Object moreFrameParam;

    /**
     * Concatenated in order into the item-click cbas string; all three are set together by
     * setCbasParams.
     */
    protected String cbasPageObj;
    protected String cbasPagePre;
    protected String cbasTabPre;
    /**
     * Optional segment placed after cbasPagePre; null or empty is read as "" through
     * getClickItemCbasPre.
     */
    private String clickItemCbasPre;
    /**
     * Last values given to setSortParams, written into the item-click cbas string only when
     * sendSortCbas is true.
     */
    private String sortId;
    private String sortOrder;

    /**
     * Columns to pull from a table reply; while null, no request is sent.
     */
    protected int[] columnIds = null;
    private String requestText = "";
    /**
     * Id from the latest QueueManagement.getInstanceId call, reused by cancelRequest to unregister
     * this client.
     */
    private int requestId;

    /**
     * item 点击时发送的 sortCbas 为  sortId.sortOrder
     */
    private Boolean sendSortCbas = true;

    public GangMeiGuPresenter(GangMeiGuContract.GangMeiGuView view) {
        this.view = view;
    }


    @Override
    public void refresh(boolean bClearCache) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch call; when a patch handles it,
        // none of the body runs.
        if (PatchProxy.proxy(new Object[]{new Byte(bClearCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79290, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // All three settings must be in place, because the request needs the frame and page ids
        // and receive needs columnIds to parse the reply.
        if (frameId == NONE || pageId == NONE || columnIds == null) {
            return;
        }
        // A fresh id is taken on every send and overwrites the previous one, so cancelRequest only
        // removes the most recent registration.
        requestId = QueueManagement.getInstanceId(this);
        MarketRequest.sendBufferedRequest(frameId, pageId,
                requestId, requestText);
        MarketRequest.sendRequestWithAck(frameId,
                pageId, requestId, requestText, true,
                true);
    }

    @Override
    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79292, new Class[0], void.class).isSupported) {
            return;
        }
        QueueManagement.removeClient(requestId);
    }

    @Override
    public void openMorePage(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 79295, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, moreFrameId);
        // The cbas value is the tab prefix plus ".more", e.g. cbasTabPre "t" gives "t.more", sent
        // for moreFrameId before that page is started.
        CBASUtil.sendCbasToFrame(cbasTabPre + ".more", moreFrameId);
        action.setParam(new EQGotoParam(48, moreFrameParam));
        AppProvider.INSTANCE.startPage(context, action);
    }

    @Override
    public void onListItemClick(Context context, EQBasicStockInfo stockInfo, int index) {
        if (PatchProxy.proxy(new Object[]{context, stockInfo, new Integer(index)}, this, changeQuickRedirect, false, 79296, new Class[]{Context.class, EQBasicStockInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // 跳转到个股分时页面
        EQAction action = new EQGotoFrameAction(1, 5233);
        EQRunTimeParam param = new EQGotoParam(1, stockInfo);
        param.resetDefaults();
        action.setParam(param);
        StringBuilder cbasSrc = new StringBuilder();
        // The first three parts are joined with no separator; getClickItemCbasPre turns a missing
        // prefix into "" so the text "null" is never appended for it.
        cbasSrc.append(cbasPageObj).append(cbasPagePre).append(getClickItemCbasPre());
        if (!TextUtils.isEmpty(cbasTabPre)) {
            cbasSrc.append(".").append(cbasTabPre);
        }


        // The 0-based index is reported 1-based. Example: parts "a", "b", "", tab "t", sort
        // "10"/"0", index 2 give "ab.t.10.0.3"; with sendSortCbas false they give "ab.t.3".
        if (sendSortCbas) {
            cbasSrc.append(".").append(sortId).append(".").append(sortOrder).append(".").append(index + 1);
        }else {
            cbasSrc.append(".").append(index + 1);
        }

        CBASUtil.sendCbas(cbasSrc.toString());
        AppProvider.INSTANCE.startPage(context, action);
    }

    @Override
    public SlidingRecyclerView getSlidingRecyclerView() {
        // Delegates to the view and returns null when no view is attached.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79297, new Class[0], SlidingRecyclerView.class);
        if (result.isSupported) {
            return (SlidingRecyclerView) result.result;
        } else if (view != null) {
            return view.getSlidingRecyclerView();
        } else {
            return null;
        }

    }

    @Override
    public void setSortParams(String sortIdStr, String sortOrder) {
        this.sortId = sortIdStr;
        this.sortOrder = sortOrder;
    }

    public String getCbasPageObj() {
        return cbasPageObj;
    }

    public String getCbasPagePre() {
        return cbasPagePre;
    }

    public String getClickItemCbasPre() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79300, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty treats null as empty, so callers always get a non-null string.
        return TextUtils.isEmpty(clickItemCbasPre) ? "" : clickItemCbasPre;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Boolean getSendSortCbas() {
        return sendSortCbas;
    }

    /**
     * Same guard and two-step send as refresh and request, but without a boolean argument.
     */
    public void requestListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79291, new Class[0], void.class).isSupported) {
            return;
        }
        if (frameId == NONE || pageId == NONE || columnIds == null) {
            return;
        }
        requestId = QueueManagement.getInstanceId(this);

        MarketRequest.sendBufferedRequest(frameId, pageId,
                requestId, requestText);
        MarketRequest.sendRequestWithAck(frameId,
                pageId, requestId, requestText, true,
                true);
    }

    @Override
    public void onHeaderClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79293, new Class[0], void.class).isSupported) {
            return;
        }
        if (view != null) {
            view.clickHeader();
        }
    }

    @Override
    public void onTabChange(int targetIndex, int openPageIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(targetIndex), new Integer(openPageIndex)}, this, changeQuickRedirect, false, 79294, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (view != null) {
            view.changeTabBar(targetIndex, openPageIndex);
        }
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 79298, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        // A table reply is parsed with the current columnIds before posting, so the runnable only
        // carries the finished model.
        if (stuff instanceof StuffTableStruct) {
            final HQDataModel dataModel = HQDataModel
                    .parseStuffTableStruct((StuffTableStruct) stuff, columnIds);
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79301, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // The view field is read when the runnable runs, not when the reply arrived.
                    if (view != null) {
                        view.updateListData(dataModel);
                    }
                }
            });
        } else {
            // Any reply that is not a table still reaches the view, as a null model.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79302, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (view != null) {
                        view.updateListData(null);
                    }
                }
            });
        }
    }

    /**
     * These three values are the building blocks for both the more-page and item-click cbas
     * strings.
     */
    public void setCbasParams(String cbasPageObj, String cbasPagePre, String cbasTabPre) {
        this.cbasPageObj = cbasPageObj;
        this.cbasPagePre = cbasPagePre;
        this.cbasTabPre = cbasTabPre;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
    /**
     * Entry point used through NetWorkClinet, with the same guard and send sequence as refresh.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79299, new Class[0], void.class).isSupported) {
            return;
        }
        if (frameId == NONE || pageId == NONE || columnIds == null) {
            return;
        }
        requestId = QueueManagement.getInstanceId(this);
        MarketRequest.sendBufferedRequest(frameId, pageId,
                requestId, requestText);
        MarketRequest.sendRequestWithAck(frameId,
                pageId, requestId, requestText, true,
                true);
    }


    public void setColumnIds(int[] columnIds) {
        this.columnIds = columnIds;
    }

    /**
     * Selects between the sorted and the unsorted form of the item-click cbas string built in
     * onListItemClick.
     */
    public void setSendSortCbas(Boolean sendSortCbas) {
        this.sendSortCbas = sendSortCbas;
    }

    /**
     * Both values are read only by openMorePage, which passes moreFrameParam inside an
     * EQGotoParam.
     */
    public void setMoreFrame(int moreFrameId, Object moreFrameParam) {
        this.moreFrameId = moreFrameId;
        this.moreFrameParam = moreFrameParam;
    }

    public void setRequestText(String requestText) {
        this.requestText = requestText;
    }

    public void setRequestParam(@Nullable HkUsRequestParam param) {

    }

    public void setClickItemCbasPre(String clickItemCbasPre) {
        this.clickItemCbasPre = clickItemCbasPre;
    }
}
