/*
 * Keeps a PDF slide view in step with the playback time of a finished roadshow. requestPptInfo
 * posts the roadshow number, and onRequestFinish parses the reply into pages that each cover a
 * time window. onTimeChanged maps a playback time to the speaker's page and turns the PDF to it if
 * the viewer is still on the previous speaker page. onTimeChanged also reports a change of the
 * page's jbid to the listener, and onPageChanged records manual paging. clearPages and release
 * reset this state.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.PDFView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuyanOverDetailPPTLogic implements OnRequestFinishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "LuyanOverDetailPPTLogic";
    private final String pptTimeRequestKey = "request_ppt_time";
    private PDFView pdfView;
    /**
     * Page windows, ordered as built; null until a reply is parsed, and after clearing.
     */
    private List<PPTPageBean> pageList;
    /**
     * guestPage is the page the timeline says is current; currentPage is the page the viewer
     * shows. Both start at 1 but reset to 0 in clearPages.
     */
    private int guestPage = 1;
    private int currentPage = 1;
    /**
     * Set just before a jump made here, so the page-change report that follows is not treated as
     * manual paging and does not show a toast.
     */
    private boolean skipPageToast;
    private IOnUserChangeListener userChangeListener;
    private String currentUserId;
    private RequestCtrl requestCtrl;
    private Context context;

    public interface IOnUserChangeListener {
        void onUserChanged(String userId);
    }

    public LuyanOverDetailPPTLogic(Context context2, @NonNull PDFView pDFView, IOnUserChangeListener iOnUserChangeListener) {
        this.pdfView = pDFView;
        this.userChangeListener = iOnUserChangeListener;
        this.context = context2;
    }

    private Context getContext(){
        return this.context;
    }

    @Override // com.evtanix.request.inter.OnRequestFinishListener
    public void onRequestFinish(String requestKey, Object response, int statusCode) {
        Object[] objArr = {requestKey, response, Integer.valueOf(statusCode)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66053, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a 200 String reply for this request key replaces the page list; anything else
        // leaves the old list in place.
        if ("request_ppt_time".equals(requestKey) && statusCode == 200 && response != null) {
            if (response instanceof String) {
                this.pageList = parsePageList((String) response);
            }
        }
    }

    /**
     * Builds 30 pages in descending order, with page n starting at n*1000. Each page ends where
     * the previous entry, the next page up, starts: page 30 runs to Long.MAX_VALUE and page 29
     * covers 29000 to 30000.
     */
    public void loadMockPages(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.pageList = new ArrayList(0);
        int page = 30;
        long endTime = Long.MAX_VALUE;
        while (page > 0) {
            int startTime = page * 1000;
            PPTPageBean pPTPageBean = new PPTPageBean();
            pPTPageBean.page = page;
            pPTPageBean.startTime = (long) startTime;
            pPTPageBean.endTime = endTime;
            pPTPageBean.jbId = "2332323";
            this.pageList.add(pPTPageBean);
            page--;
            endTime = pPTPageBean.startTime;
        }
    }

    public void requestPptInfo(String roadShowNum) {
        Object[] objArr = {roadShowNum};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66054, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The controller is reused, so any request still running is stopped first and a late reply
        // for an older roadshow cannot arrive.
        if (this.requestCtrl == null) {
            this.requestCtrl = new RequestCtrl();
        } else {
            this.requestCtrl.stopRequest();
        }
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        String pageUrl = PublicInterface.getPageUrl("luyan_get_ppt_info");
        httpRequestModel.setUrlKey("luyan_get_ppt_info");
        httpRequestModel.setUrlStr(pageUrl);
        httpRequestModel.setCookie(PublicInterface.getCurrentPageUrl());
        // The request is abandoned after 8000 ms.
        httpRequestModel.setTimeout(8000);
        HashMap hashMap = new HashMap();
        hashMap.put("roadShowNum", roadShowNum);
        httpRequestModel.setPostParams(hashMap);
        this.requestCtrl.startRequest("request_ppt_time", httpRequestModel, this, null);
    }

    private List<PPTPageBean> parsePageList(String jsonText) {
        Object[] objArr = {jsonText};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66062, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<PPTPageBean> arrayList = null;
        // Empty text, or a reply without a data object or items array, yields null, so
        // findPageByTime matches nothing.
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject optJSONObject = new JSONObject(jsonText).optJSONObject("data");
            if (optJSONObject != null) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("items");
                if (optJSONArray != null) {
                    // The list is created before the loop, so a JSONException on a later item
                    // returns the items parsed so far. A failure parsing the outer object returns
                    // null.
                    arrayList = new ArrayList(0);
                    int length = optJSONArray.length();
                    PPTPageBean pPTPageBean = null;
                    for (int i = 0; i < length; i++) {
                        JSONObject item = optJSONArray.getJSONObject(i);
                        PPTPageBean pPTPageBean2 = new PPTPageBean();
                        pPTPageBean2.startTime = item.optLong("relativeTime");
                        // The last item stays open-ended. For relativeTime values 0, 120 and 300,
                        // the windows are [0,120], [120,300] and [300,MAX].
                        if (i == length - 1) {
                            pPTPageBean2.endTime = Long.MAX_VALUE;
                        }
                        pPTPageBean2.page = item.optInt("page");
                        pPTPageBean2.jbId = item.optString("jbid");
                        arrayList.add(pPTPageBean2);
                        // each page lasts until the next one starts
                        if (pPTPageBean != null) {
                            pPTPageBean.endTime = pPTPageBean2.startTime;
                        }
                        pPTPageBean = pPTPageBean2;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears pages first, then stops any running request so no reply repopulates the list.
        clearPages();
        RequestCtrl requestCtrl2 = this.requestCtrl;
        if (requestCtrl2 != null) {
            requestCtrl2.stopRequest();
        }
    }

    public void onPageChanged(int page) {
        Object[] objArr = {Integer.valueOf(page)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66057, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(logTag, "notifyCurrentPage: currentPage = " + page);
        this.currentPage = page;
        // The first report after a jump made here only consumes the flag.
        if (this.skipPageToast) {
            this.skipPageToast = false;
        } else if (this.pageList != null && page == this.guestPage) {
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.luyan_string_ppt_tip), 2000);
        }
    }

    public void onTimeChanged(long time) {
        Object[] objArr = {Long.valueOf(time)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66056, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(logTag, "notifyTimeChanged: time = " + time);
        PPTPageBean findPageByTime = findPageByTime(time);
        if (findPageByTime != null) {
            int page = findPageByTime.page;
            Log.i(logTag, "notifyTimeChanged: guestPage = " + page);
            Log.i(logTag, "notifyTimeChanged: currentPage = " + this.currentPage);
            // A new speaker page is acted on only once. Repeated times inside the same window, or
            // page -1, change nothing.
            if (page != -1 && page != this.guestPage) {
                // follow the speaker's page only if the viewer is still on it
                if (this.pdfView != null && this.currentPage == this.guestPage) {
                    Log.i(logTag, "notifyTimeChanged: guestPage = " + page);
                    this.skipPageToast = true;
                    this.pdfView.jumpTo(page);
                    this.currentPage = page;
                } else if (this.currentPage == page) {
                    ToastUtil.showTextToastOnMain(this.getContext(), getContext().getResources().getString(R.string.luyan_string_ppt_tip), 2000);
                }
                this.guestPage = page;
            }
            Log.i(logTag, "notifyTimeChanged: this.guestPage = " + this.guestPage);
            String jbId = findPageByTime.jbId;
            // A null or empty stored id always triggers the update; otherwise only a different
            // jbid does.
            if (TextUtils.isEmpty(this.currentUserId)) {
                updateUserId(jbId);
            } else if (!this.currentUserId.equals(jbId)) {
                updateUserId(jbId);
            }
        }
    }

    public void clearPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PPTPageBean> list = this.pageList;
        if (list != null) {
            list.clear();
            this.pageList = null;
        }
        // Resets to 0 rather than the initial 1.
        this.guestPage = 0;
        this.currentPage = 0;
        this.currentUserId = null;
    }

    /**
     * Returns the first page in list order whose window contains time, with both ends inclusive,
     * so a boundary time belongs to whichever neighbour comes first in the list. In the descending
     * mock list, 6000 matches page 6. In a parsed list, 120 matches the earlier page.
     */
    private PPTPageBean findPageByTime(long time) {
        Object[] objArr = {Long.valueOf(time)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66061, new Class[]{Long.TYPE}, PPTPageBean.class);
        if (proxy.isSupported) {
            return (PPTPageBean) proxy.result;
        }
        List<PPTPageBean> list = this.pageList;
        if (list != null) {
            for (PPTPageBean pPTPageBean : list) {
                if (time >= pPTPageBean.startTime && time <= pPTPageBean.endTime) {
                    return pPTPageBean;
                }
            }
            return null;
        }
        return null;
    }

    private void updateUserId(String userId) {
        Object[] objArr = {userId};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66060, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.userChangeListener != null) {
            // The listener is called before the id is stored.
            this.userChangeListener.onUserChanged(userId);
        }
        this.currentUserId = userId;
    }

    /**
     * Nested class. Its private fields are read and written directly by the outer class.
     */
    public static class PPTPageBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Inclusive upper bound of the page's window, compared against the times given to
         * onTimeChanged.
         */
        private long endTime;
        private String jbId;
        private int page;
        private long startTime;

        private PPTPageBean() {
        }
    }
}
