/*
 * Loads and serves the data for a two-group list page: group 0 holds the newest rows and group 1
 * holds paged replay rows. refreshAll sends requests through view models that the listener
 * supplies. Their replies come back through updateUI, are parsed into ProtocolListBeans and are
 * handed to the listener with onPageData. A row click builds an EQParam for that row. A replay row
 * is then checked at once against its access flags, while a group 0 row first sends a state
 * request whose reply decides the jump. A background thread posts a message every second, and the
 * handler turns it into onRefreshTick while the page is active.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.firstpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HQJsonNet;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.service.ProtocolParser;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanVerityBean;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service registers itself as the page-data updater on every view model it requests, so every
 * reply lands in updateUI.
 */
public class LuyanFirstPageService implements HxViewModel.OnPageDataUpdate {

    private static final String logTag = "luyan";

    // 热加载用
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callbacks the host implements: it supplies view models by id, shows or hides loading, and
     * receives parsed rows or errors.
     */
    public interface OnLuyanFirstPageDealListener {

        void setLoading(boolean isloading);

        /**
         * requestRoadShow and loadNextPage use the returned model without a null check, so the
         * state and next-page ids must resolve to a model.
         */
        HxViewModel getViewModel(String viewModelId);

        HttpRequestModel createRequestModel(String vm);

        /**
         * success false with canPage false reports a failed parse; vmId tags which group the rows
         * belong to, newest or replay.
         */
        void onPageData(boolean success, boolean canPage, String vmId, List<Object> data);

        void onError();

        /**
         * Called on the handler's looper, once per timer tick, and only while pageActive is set.
         */
        void onRefreshTick();
    }

    private Context context;

    /**
     * Last parsed newest reply; onChildClick reads group 0 rows from its body.
     */
    private ProtocolListBean newestBean;
    /**
     * Accumulated replay pages: a later page is appended to its body and its curpage advanced,
     * while a page at or before the current one replaces it.
     */
    private ProtocolListBean pagedBean;

    /**
     * The thread that owns the tick loop; TimeRunable keeps running only while this field refers
     * to it.
     */
    private Thread timerThread;
    private OnLuyanFirstPageDealListener dealListener;

    private String emptyDataText = "暂无数据";
    private String noMoreDataText = "暂无更多数据";

    // 录言页面使用的View Model ID
    private String allViewModelId = "vmAll";
    /**
     * Used for the page-1 reset in refreshAll and for each later page; its request's post params
     * carry the page number.
     */
    private String nextPageViewModelId = "vmNextPage";
    /**
     * Not requested here; it tags the rows parsed from the all model when they go to onPageData.
     */
    private String newestViewModelId = "vmNewest";
    /**
     * Tag for the replay rows sent to onPageData; no request is made under this id.
     */
    private String replayViewModelId = "vmReplay";
    /**
     * Requested once for each group 0 row click, with that row's roadShowNum in the post params.
     */
    private String stateViewModelId = "vmState";

    // 分组列表ViewModel
    private String groupListViewModelId = "vmgrouplist";

    /**
     * Built in the constructor, so tick messages run on the looper of the thread that constructed
     * the service.
     */
    private MyHandler handler;

    /**
     * Gates tick forwarding; the constructor, resume and startTimer set it, and stop and pause
     * clear it.
     */
    private boolean pageActive = false;

    /**
     * One shared hint row whose text and visibility updateEmptyHint switches for the replay group.
     */
    private TextView hintView = null;

    // 定时器刷新的间隔，单位毫秒
    private static final int refreshInterval = 1000;
    private static final int refreshWhat = 1;

    /**
     * Rebuilt on each handled row click and passed to the jump calls; stop clears it, and
     * handleStateResult ignores a reply while it is null.
     */
    private EQParam eqParam;

    // 判断录言是否可见和是否在白名单
    private LuyanVerityBean verityBean;
    private boolean isPrivate = false;
    private boolean inWhiteList = false;
    private boolean whiteListValid = false;
    /**
     * Set only when the clicked row carries all three access keys; WhiteConfirmPage reads it back
     * through getRoadShowNum.
     */
    private String selectedRoadShowNum;

    /**
     * Passed to WhiteConfirmManager along with the flags; a completion with hasProxy true performs
     * the same replay jump as a direct pass.
     */
    WhiteConfirmPage.OnCompleteListener whiteConfirmListener = new WhiteConfirmPage.OnCompleteListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getRoadShowNum() {
            // As in each method here, the call is first offered to PatchProxy, and when it reports
            // isSupported its result is used in place of the body.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66550, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // This can be null, or an earlier row's number, if the last clicked row lacked the
            // access keys.
            return selectedRoadShowNum;
        }

        @Override
        public void onComplete(View v, boolean hasProxy, String roadShowNum) {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasProxy ? (byte) 1 : (byte) 0), roadShowNum}, this, changeQuickRedirect, false, 66549, new Class[]{View.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A completion without a proxy leads to no jump.
            if (hasProxy) {
                LuyanModuleProxy.jumpReplaceOld(eqParam);

            }
        }
    };

    /**
     * Reuses the single state view model: it stops any request in flight, writes the number into
     * the existing post params and sends again. The reply reaches updateUI and then
     * handleStateResult, and updateUI also clears the loading state set here.
     */
    private void requestRoadShow(String selectedRoadShowNum) {
        if (PatchProxy.proxy(new Object[]{selectedRoadShowNum}, this, changeQuickRedirect, false, 66548, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == dealListener) return;
        HxViewModel vm = null;
        vm = dealListener.getViewModel(stateViewModelId);
        vm.stopRequest();
        vm.setPageDataUpdater(this);
        // The map is changed in place, so the number stays in the model until the next click
        // overwrites it; a null map sends the request without it.
        Map<String, String> postParams = vm.getJsonModel().getNet().getRequestModelHttp().getPostParams();
        if (null != postParams) {
            postParams.put("roadShowNum", selectedRoadShowNum);
        }
        vm.request();

        dealListener.setLoading(true);
    }

    /**
     * The context is used for the hint views, for resources and for toasts.
     */
    public LuyanFirstPageService(Context ctx) {
        this.context = ctx;
        this.handler = new MyHandler(this);
        this.hintView = createHintView();

        pageActive = true;
    }

    /**
     * Only re-enables tick forwarding; a timer stopped by pause needs startTimer to run again.
     */
    public void resume() {
        pageActive = true;
    }

    public void setDealListener(OnLuyanFirstPageDealListener listener) {
        this.dealListener = listener;
    }


    /**
     * Lets the host seed group 0's rows; the next parsed reply from the all model overwrites the
     * bean.
     */
    public void setNewestBean(ProtocolListBean newestBean) {
        this.newestBean = newestBean;
    }

    public View getHintView() {
        return hintView;
    }

    public String getGroupListViewModelId() {
        return groupListViewModelId;
    }

    public String getNewestViewModelId() {
        return newestViewModelId;
    }

    /**
     * Wraps a new hint-styled TextView in a full-width row with 10 px of bottom padding; a null
     * msg gives empty text.
     */
    public View createMessageView(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66544, new Class[]{String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        String msgText = "";
        if (msg != null) {
            msgText = msg;
        }
        LinearLayout result = new LinearLayout(context);
        result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        TextView tex = createHintView();
        tex.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tex.setText(msgText);
        result.addView(tex);

        // 底部加些空隙
        result.setPadding(0, 0, 0, 10);
        return result;
    }

    public String getReplayViewModelId() {
        return replayViewModelId;
    }

    /**
     * Each call builds a new view, and the constructor keeps one of them as the shared hintView.
     * The text size takes the dimension as raw pixels, and both colors are read from SkinManager
     * once, when the view is created.
     */
    public TextView createHintView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66543, new Class[]{}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView result = new TextView(context);
        result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        result.setPadding(0, 10, 0, 10);
        result.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_firstpage_group_title));
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.global_14));
        result.setGravity(Gravity.CENTER);
        result.setBackgroundColor(SkinManager.getInstance().getColor(R.color.luyan_firstpage_item_back));
        return result;
    }

    /**
     * Clears pageActive, drops the pending click's eqParam and stops the state request. The all
     * and next-page models are not stopped here, and the timer thread runs on until pause clears
     * timerThread.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66533, new Class[]{}, Void.TYPE).isSupported)
            return;

        pageActive = false;
        this.eqParam = null;
        if (dealListener != null) {
            HxViewModel vm = dealListener.getViewModel(stateViewModelId);
            if (vm != null) {
                vm.stopRequest();
            }
            dealListener.setLoading(false);
        }
    }

    /**
     * Restarts both list requests: the all model as configured, and the next-page model reset to
     * page 1. pagedBean is kept, and parseReplayResult swaps it for the page-1 reply because that
     * page is at or below its curpage.
     */
    public void refreshAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66531, new Class[]{}, Void.TYPE).isSupported)
            return;

        if (dealListener == null) {
            return;
        }

        HxViewModel vm = dealListener.getViewModel(allViewModelId);
        if (vm != null) {
            vm.stopRequest();
            vm.setPageDataUpdater(this);
            vm.request();
        }

        HxViewModel nextPageVm = dealListener.getViewModel(nextPageViewModelId);
        if (nextPageVm != null) {
            nextPageVm.stopRequest();
            // The next-page request goes out only when its json model, net and HTTP request model
            // all exist.
            if (nextPageVm.getJsonModel() != null) {
                HQJsonNet net = nextPageVm.getJsonModel().getNet();
                if (net != null && net.getRequestModelHttp() != null) {
                    HttpRequestModel httpRequestModel = net.getRequestModelHttp();
                    Map<String, String> params = httpRequestModel.getPostParams();
                    // Page 1 makes the replay list start over instead of continuing from the last
                    // page loaded.
                    params.put("page", "1");

                    nextPageVm.setPageDataUpdater(this);
                    nextPageVm.request();
                }
            }
        }

    }

    /**
     * A static class holding only a SoftReference, so queued tick messages do not keep the service
     * strongly reachable; once the service is collected, messages are dropped.
     */
    public static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SoftReference<LuyanFirstPageService> serviceRef;

        public MyHandler(LuyanFirstPageService service) {
            serviceRef = new SoftReference<LuyanFirstPageService>(service);
        }

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66551, new Class[]{Message.class}, Void.TYPE).isSupported)
                return;
            super.handleMessage(msg);

            LuyanFirstPageService service = serviceRef.get();
            if (service == null) {
                return;
            }

            // Messages already queued before pause still arrive; the pageActive check is what
            // keeps them from reaching the listener.
            if (msg.what == refreshWhat) {
                if (service.dealListener != null) {
                    if (service.pageActive) {
                        service.dealListener.onRefreshTick();
                    }
                }
            }
        }
    }

    /**
     * Posts one refresh message per interval, 1000 ms, while timerThread is the running thread. An
     * interrupt is printed and the loop continues.
     */
    public class TimeRunable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TimeRunable() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66552, new Class[]{}, Void.TYPE).isSupported)
                return;
            // pause clears timerThread, so the loop ends after its current sleep.
            while (timerThread == Thread.currentThread()) {
                try {
                    if (handler != null) {
                        // Posting through the handler moves the tick callback off this background
                        // thread onto the handler's looper.
                        Message msg = handler.obtainMessage(refreshWhat);
                        handler.sendMessage(msg);
                    }
                    // The sleep comes after the post, so the first tick is sent as soon as the
                    // thread starts.
                    Thread.sleep(refreshInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts a thread when timerThread is unset, as on the first call or after pause. Later calls
     * do nothing while timerThread is set.
     */
    public void startTimer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66536, new Class[]{}, Void.TYPE).isSupported)
            return;
        // The null check stops repeated calls from starting a second loop while one is still
        // owned.
        if (timerThread == null) {
            pageActive = true;
            this.timerThread = new Thread(new TimeRunable());
            this.timerThread.start();
        }
    }

    /**
     * Asks for the page after the last parsed replay page: with pagedBean at curpage 2, the post
     * param becomes page=3. Without a pagedBean, the request goes out with whatever page the
     * params already hold.
     */
    public void loadNextPage() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66532, new Class[]{}, Void.TYPE).isSupported)
            return;
        if (dealListener == null) {
            return;
        }

        HxViewModel vm = dealListener.getViewModel(nextPageViewModelId);
        vm.setPageDataUpdater(this);

        if (this.pagedBean != null) {
            int curPage = pagedBean.getCurpage();
            curPage += 1;

            HQJsonNet net;
            HttpRequestModel httpRequestModel;

            net = vm.getJsonModel().getNet();
            httpRequestModel = net.getRequestModelHttp();
            Map<String, String> postParams = httpRequestModel.getPostParams();
            if (null != postParams) {
                postParams.put("page", curPage + "");
            }

        }
        vm.request();

    }

    /**
     * Needs a login. Group 0 rows come from newestBean and trigger a state request, while group 1
     * rows come from pagedBean and are checked right away against their access flags. Other
     * groups, out-of-range children and rows that are not maps do nothing. The body returns false
     * in every case.
     */
    public boolean onChildClick(View v, int groupPosition, int childPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 66545, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean result = false;
        if (!PublicInterface.ensureLoggedIn()) {
            return result;
        }

        ProtocolListBean protoBean = null;
        switch (groupPosition) {
            case 0: // 直播
                protoBean = newestBean;
                break;
            case 1: // 回放
                protoBean = pagedBean;
                break;
            default:
                break;
        }

        int index = childPosition;
        if (protoBean != null) {
            List<Object> listBody = protoBean.getBody();

            // The bounds check makes a stale childPosition from an older list do nothing instead
            // of throwing.
            if (listBody != null && index >= 0 && index < listBody.size()) {
                Object data = listBody.get(index);
                if (data instanceof Map) {
                    Map dataMap = (Map) data;
                    // Only map rows with a String roadShowNum are handled. For them a new EQParam
                    // of type 12 is built holding the number, plus the title, guest and time read
                    // from keys a, b and c through getItemString.
                    if (dataMap != null && dataMap.containsKey("roadShowNum") && dataMap.get("roadShowNum") instanceof String) {
                        String roadShowNum = (String) dataMap.get("roadShowNum");
                        eqParam = new EQParam(12, null);
                        verityBean = new LuyanVerityBean();
                        Map value = new HashMap();
                        value.put("roadShowNum", roadShowNum);
                        value.put("title", getItemString(dataMap, "a"));
                        value.put("guest", getItemString(dataMap, "b"));
                        value.put("time", getItemString(dataMap, "c"));
                        this.eqParam.setValue(12, value);

                        // These row values are defaults; a successful state reply for a group 0
                        // row can overwrite them with the server's jbUserid and title.
                        verityBean.setJbUserid(getItemString(dataMap, "b"));
                        verityBean.setTitle(getItemString(dataMap, "a"));

                        // The three access flags are read only when all three keys are present.
                        // Each one is a numeric string, and 1 means set. All flags are cleared
                        // first, so only the clicked row's values apply.
                        this.isPrivate = false;
                        this.inWhiteList = false;
                        this.whiteListValid = false;
                        if (dataMap.containsKey("isPrivate") && dataMap.containsKey("isInWhiteList") && dataMap.containsKey("isWhiteListVaild")) {
                            int isPrivate = Integer.parseInt((String) dataMap.get("isPrivate"));
                            int isInWhiteList = Integer.parseInt((String) dataMap.get("isInWhiteList"));
                            int isWhiteListVaild = Integer.parseInt((String) dataMap.get("isWhiteListVaild"));
                            if (isPrivate == 1) { //录言私有
                                this.isPrivate = true;
                            }
                            if (isInWhiteList == 1) { //在白名单
                                this.inWhiteList = true;
                            }
                            if (isWhiteListVaild == 1) { //访问名单有效
                                this.whiteListValid = true;
                            }
                            // selectedRoadShowNum is updated only here, so a row without the keys
                            // leaves the previous value in place.
                            selectedRoadShowNum = roadShowNum;
                        }
                        //回放
                        if (groupPosition == 1) {
                            // The flags passed here were just reset or read from this row. Only
                            // the result "1" opens the replay right here.
                            String value_eq177 = WhiteConfirmManager.getWhiteStatus(isPrivate, inWhiteList, whiteListValid, whiteConfirmListener, verityBean);
                            if ("1".equals(value_eq177)) {
                                LuyanModuleProxy.jumpReplaceOld(eqParam);
                            }
                        } else {   //直播
                            // Live rows ask the server for their state first; handleStateResult
                            // then picks the jump from the reply.
                            requestRoadShow(roadShowNum);
                        }

                        //通过图标点击,判断状态
                        if (dataMap.containsKey("luyanStateImage")) {
                            // The cast unboxes, so the row must store this value as an Integer.
                            int stateImageId = (int) dataMap.get("luyanStateImage");

                            trackState(stateImageId);
                        }

                    }

                }

            }
        }
        return result;
    }

    /**
     * Reports one of three behavior events: ids 0 and 1 share one event, 2 and 3 share another,
     * and 4 has a third. Any other id reports nothing.
     */
    private void trackState(int stateImageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(stateImageId)}, this, changeQuickRedirect, false, 66546, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        switch (stateImageId) {
            case 0: //报名中
            case 1: //报名中
                PublicInterface.reportBehavior("af_tly_bmz");
                break;
            case 2: //进行中
            case 3: //进行中
                PublicInterface.reportBehavior("af_tly_jxz");
                break;
            case 4: //回放
                PublicInterface.reportBehavior("af_tly_hf");
                break;
        }
    }

    /**
     * Returns the String stored under key, or the String under "v" in a map stored under key. For
     * example {a: {v: "T"}} gives "T" for key a. A missing key, a null value or any other type
     * gives null.
     */
    private String getItemString(Map map, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, key}, this, changeQuickRedirect, false, 66547, new Class[]{Map.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (map == null || key == null || !map.containsKey(key)) {
            return result;
        }

        Object guestObject = map.get(key);
        if (guestObject == null) {
            return result;
        }
        if (guestObject instanceof String) {
            result = (String) guestObject;
        } else if (guestObject instanceof Map) {
            Map guestMap = (Map) guestObject;
            if (guestMap.containsKey("v")) {
                Object valueObject = guestMap.get("v");
                if (valueObject instanceof String) {
                    result = (String) valueObject;
                }
            }
        }

        return result;
    }

    /**
     * obj is cast to String. A bean with a null body is returned as null, so callers handle a
     * failed parse and an empty payload the same way.
     */
    public ProtocolListBean parseProtocolBean(Object obj,
                                              int resultCode, boolean refreshImage) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, new Integer(resultCode), new Byte(refreshImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66541, new Class[]{Object.class, Integer.TYPE, Boolean.TYPE}, ProtocolListBean.class);
        if (proxyResult.isSupported) {
            return (ProtocolListBean) proxyResult.result;
        }
        ProtocolListBean result = null;
        String data = (String) obj;
        ProtocolParser parser = new ProtocolParser();
        result = parser.parseJson(data);
        if (result == null || result.getBody() == null) {
            return null;
        }

        return result;
    }

    /**
     * Dispatches by view-model id; other ids and other model types are ignored, but the loading
     * state is cleared after every call.
     */
    @Override
    public void updateUI(String viewModelId, BaseDataModel t) {
        if (PatchProxy.proxy(new Object[]{viewModelId, t}, this, changeQuickRedirect, false, 66535, new Class[]{String.class, BaseDataModel.class}, Void.TYPE).isSupported)
            return;
        // 基础数据
        if (viewModelId != null && t != null && t instanceof SimpleHttpDataModel) {
            SimpleHttpDataModel httpT = (SimpleHttpDataModel) t;

            if (viewModelId.equals(allViewModelId)) {
                parseNewestResult(httpT.result, httpT.resultCode);
            } else if (viewModelId.equals(nextPageViewModelId)) {
                parseReplayResult(httpT.result, httpT.resultCode);
            } else if (viewModelId.equals(stateViewModelId)) { //查看录言状态

                handleStateResult(httpT.result, httpT.resultCode);
            }

        }

        // 取消刷新界面
        if (dealListener != null) {
            dealListener.setLoading(false);
        }
    }

    /**
     * Only 200 counts as success. Each failure calls onError, and the request-error toast shows
     * only while the network is available, so an offline failure raises onError alone.
     */
    private void parseNewestResult(Object data, int resultCode) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(resultCode)}, this, changeQuickRedirect, false, 66537, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        try {
            if (context == null) {
                notifyLoadFailed();
                return;
            }
            if (200 != resultCode) {
                if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                    ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_request_error), 500);
                }
                notifyLoadFailed();
                return;
            }

            if (data == null || data.toString().equals("")) {
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), 500);
                notifyLoadFailed();
                return;
            }

            ProtocolListBean protoListBean = parseProtocolBean(data, resultCode, true);

            // Assigned before the null check, so after an unparsable reply group 0 clicks find no
            // bean until the next good reply.
            newestBean = protoListBean;

            if (protoListBean == null) {
                notifyLoadFailed();
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), 500);
                return;
            }

            if (dealListener != null) {
                // canPage is always passed as true for the newest group.
                dealListener.onPageData(true, true, newestViewModelId, protoListBean.getBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyLoadFailed();

            if (dealListener != null) {
                dealListener.onPageData(false, false, null, null);
            }
        }

    }

    private void notifyLoadFailed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66538, new Class[]{}, Void.TYPE).isSupported)
            return;

        if (dealListener != null) {
            dealListener.onError();
        }
    }

    /**
     * Accepts result codes 200 and -5; any other code returns after the optional toast, without
     * calling the listener. For -5 the next-page request's cache type is set to 0 and the data is
     * still parsed.
     */
    private void parseReplayResult(Object data, int resultCode) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(resultCode)}, this, changeQuickRedirect, false, 66539, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        try {
            if (context == null) {
                return;
            }
            if (200 != resultCode && -5 != resultCode) {
                if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                    ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_request_error), 500);
                }
                return;
            }

            if (data == null || data.toString().equals("")) {
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), 500);
                return;
            }

            if (-5 == resultCode) {
                HxViewModel nextPageVM = dealListener.getViewModel(nextPageViewModelId);
                if (nextPageVM != null) {

                    if (nextPageVM.getJsonModel() != null) {
                        HQJsonNet net = nextPageVM.getJsonModel().getNet();
                        if (net != null && net.getRequestModelHttp() != null) {
                            HttpRequestModel httpRequestModel = net.getRequestModelHttp();
                            httpRequestModel.setCacheType(0);
                        }
                    }

                }
            }

            ProtocolListBean protoListBean = parseProtocolBean(data.toString(), resultCode, false);

            // The first page seeds pagedBean; the comparison below then finds equal pages and
            // keeps that same bean.
            if (pagedBean == null) {
                pagedBean = protoListBean;
            }

            if (pagedBean == null || protoListBean == null) {
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), 500);
                return;
            }

            // 判断添加逻辑
            int prevPage = pagedBean.getCurpage();
            int curPage = protoListBean.getCurpage();

            // Example: with pagedBean at page 2 holding 20 rows and a reply for page 3 holding 10,
            // curpage becomes 3 and the body grows to 30. A page-1 reply after refreshAll replaces
            // the bean instead.
            if (curPage <= prevPage) {
                pagedBean = protoListBean;
            } else {
                pagedBean.setCurpage(protoListBean.getCurpage());
                pagedBean.getBody().addAll(protoListBean.getBody());
            }

            int totalPage = pagedBean.getPages();
            int page = pagedBean.getCurpage();
            boolean canPage = false;
            // Paging stays open while curpage is below pages: page 3 of 5 gives true, and page 5
            // of 5 gives false.
            if (page < totalPage) {
                canPage = true;
            }
            updateEmptyHint(pagedBean.getBody().size() != 0, canPage);

            if (dealListener != null) {
                dealListener.onPageData(true, canPage, replayViewModelId, pagedBean.getBody());
            }
        } catch (Exception e) {
            Log.d(logTag, "parseReplay error");
            if (dealListener != null) {
                dealListener.onPageData(false, false, replayViewModelId, null);
            }
        }
    }

    /**
     * Handles the reply to a group 0 click. It needs code 200, non-empty data and a pending
     * eqParam. On errno "0", a finished value of 1 runs the access check with hasHintList and
     * jumps only on "1"; any other finished value jumps through jumpWithParam with no access
     * check. Any other errno toasts the server's error text, if one is present.
     */
    private void handleStateResult(String data, int resultCode) {

        if (PatchProxy.proxy(new Object[]{data, new Integer(resultCode)}, this, changeQuickRedirect, false, 66542, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        if (context == null) {
            return;
        }
        if (200 != resultCode) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_request_error), 500);
            }
            return;
        }

        if (data == null || data.equals("")) {
            ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), 500);
            return;
        }
        if (null == eqParam) {
            return;
        }

        // 初始化json数据
        try {
            JSONObject dataJson = new JSONObject(data);
            String errNo = dataJson.optString("errno", null);

            if (null != errNo && errNo.equals("0")) {
                JSONObject json = dataJson.optJSONObject("data");
                // optJSONObject gives null when the reply has no data object; the
                // NullPointerException that follows is caught below, and no jump happens.
                int finish = json.optInt("finished");
                boolean hasHint = json.optInt("hasHintList") == 1;
                String jbUserid = json.optString("jbUserid");
                String title = json.optString("title");
                // Server values override the row's values only when they are non-empty.
                if (!TextUtils.isEmpty(jbUserid)) {
                    verityBean.setJbUserid(jbUserid);
                }
                if (!TextUtils.isEmpty(title)) {
                    verityBean.setTitle(title);
                }
                if (finish == 1) {
                    String value_eq177 = WhiteConfirmManager.getWhiteStatusWithHint(isPrivate, inWhiteList, whiteListValid, hasHint, whiteConfirmListener, verityBean);
                    if ("1".equals(value_eq177)) {
                        LuyanModuleProxy.jumpReplaceOld(eqParam);
                    }
                } else {
                    LuyanModuleProxy.jumpWithParam(eqParam);
                }
            } else {
                String error = dataJson.optString("error", null);
                if (null != error) {
                    ToastUtil.showTextToastOnMain(context, error, 500);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateEmptyHint(boolean hasData, boolean canPage) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0), new Byte(canPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66540, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // The empty message wins: with no rows it is shown even when canPage is false. The hint is
        // hidden only when rows exist and more pages remain.
        if (!hasData) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(emptyDataText);
        } else if (!canPage) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(noMoreDataText);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    public void handleEqParam(EQParam entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 66534, new Class[]{EQParam.class}, Void.TYPE).isSupported)
            return;

        // Returns early unless entry has value type 177 holding a String.
        if (entry == null || entry.getValueType() != 177) {
            return;
        }

        Object roadParam = entry.getValue(177);
        if (roadParam == null || !(roadParam instanceof String)) {
            return;
        }

        String roadShowNum = (String) roadParam;
        return;
    }

    /**
     * Clearing timerThread lets a later startTimer create a new thread, and clearing pageActive
     * keeps already queued ticks from reaching the listener.
     */
    public void pause() {
        pageActive = false;
        timerThread = null;
    }


}
