/*
 * Shows a paged, pull-to-refresh list of strategy trade messages. When inflation finishes, the
 * views are wired up and the first page is requested. NotifyHttpFinish accepts only the reply for
 * the latest request index. On failure it rolls pageIndex back; otherwise it posts the JSON to a
 * Handler, which stops the indicators and passes the text through parseMessages into showMessages.
 * Parsing updates pagingTime, total and pageCount, which the next request URL and the end-of-list
 * check read. Pull-down restarts at page one, pull-up advances pageIndex before requesting, and
 * the inner adapter hands each model to an IStrategyDynamicMessageListItem row.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易动态查看更多页面
 */
public class IStrategyDynamicMessageContainer extends LinearLayout
        implements ComponentContainer, Component, IHttpNofity, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type codes whose message carries a single strategy-name entry plus plain content;
     * parseMessages and IStrategyDynamicMessageListItem both consult these lists to choose how a
     * type is parsed and drawn.
     */
    public static final List<String> DINAMIC_MESSAGE_TRANSFER = new ArrayList<>();//位数单一的接口
    /**
     * Type codes whose message is a list of styled text pieces read from the bx array;
     * parseMessages drops a type found in neither list.
     */
    public static final List<String> DINAMIC_MESSAGE_NORMAL = new ArrayList<>();  //位数不单一的接口

    static{
        DINAMIC_MESSAGE_TRANSFER.add("1");
        DINAMIC_MESSAGE_TRANSFER.add("s1");
        DINAMIC_MESSAGE_NORMAL.add("2");
        DINAMIC_MESSAGE_NORMAL.add("3");
        DINAMIC_MESSAGE_NORMAL.add("4");
        DINAMIC_MESSAGE_NORMAL.add("5");
        DINAMIC_MESSAGE_NORMAL.add("6");
    }


    private LayoutInflater inflater;
    private PullToRefreshListView listView;
    private IStrategyDynamicMessageBaseAdapter adapter;

    private View footerView;
    private TextView noticeView;
    private View loadingView;

    /**
     * 1-based page to request; pull-up raises it before sending, and a failed or empty reply
     * lowers it again, but never below FIRST_PAGE.
     */
    private int pageIndex = 1;
    private static final int FIRST_PAGE = 1;
    private int pageSize = 20;
    /**
     * Set from paging_time in each reply and filled into the next request URL; pull-down clears it
     * so page one is asked without it.
     */
    private String pagingTime = "";
    /**
     * total and pageCount come from the latest reply; showMessages compares them with the adapter
     * size and pageIndex to decide whether more pages can be pulled.
     */
    private int total = 0;
    private int pageCount = 0;
    private Handler handler;

    /**
     * Index returned by EQHttpManager.sendPost for the request in flight; replies carrying any
     * other index are ignored, so only the newest request updates the list.
     */
    private int requestIndex = -1;

    private boolean showRightView = false;//是否显示标题栏右侧视图

    /**
     * Passed unchanged into every single-entry message model built by parseMessages.
     */
    private int transferStyle = 3;

    /**
     * Static, so one value is shared by all instances; each parseRuntimeParam call overwrites it.
     */
    public static boolean isFromIfind = false;//是否是从ifind跳转进来

    public IStrategyDynamicMessageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Created without a Looper argument, so its messages run on the thread that constructs
        // this view, and parsing and list updates happen there.
        handler = new IStrategyDynamicMessageHandler();
        inflater = LayoutInflater.from(getContext());
    }

    private void requestMessages() {
        String path = PublicInterface.getPageUrl("firstpage_istrategy_dynamic_message_more");
        // The template is filled in the order page size, page index, paging time; for example page
        // 2 with size 20 sends 20, 2 and the paging_time of the previous reply.
        String url = String.format(path, pageSize, pageIndex, pagingTime);
        EQHttpReqContent reqContent = new EQHttpReqContent("firstpage_istrategy_dynamic_message_more", url);
        // The index is kept so NotifyHttpFinish can match the reply to this request; this
        // container receives the callbacks.
        requestIndex = EQHttpManager
                .sendPost(reqContent, null, 10000, PublicInterface.getCurrentPageUrl(), this);
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    /**
     * 解析得到的json并布局
     */
    private void handleJsonResponse(String jsonStr) {
        List<DynamicMessageModel> messageList = parseMessages(jsonStr);
        showMessages(messageList);
    }

    /**
     * 更新列表
     */
    private void showMessages(List<DynamicMessageModel> messages) {
        // An empty result on page one shows the no-message notice; on a later page nothing
        // changes, so existing rows stay and the pull mode is left as it was.
        if (messages == null || messages.size() <= 0) {
            if (pageIndex == FIRST_PAGE) {
                showNotice(getContext().getResources().getString(R.string.strategy_no_dynamic_message));
            }
        } else {
            if (pageIndex == FIRST_PAGE) {
                hideNotice();
            }
            showList();
            if (pageIndex == FIRST_PAGE) {
                // Page one replaces the rows and later pages are added to the end.
                adapter.setItems(messages);
            } else {
                adapter.appendItems(messages);
            }
            // Data ends when the rows reach total or the page index reaches pages. For example,
            // total 45 at 20 per page gives pages 3, so after page 3 (45 rows) pull-up is switched
            // off and the no-more footer is added; otherwise both pulls stay on and the footer is
            // removed.
            if (adapter.getCount() >= total || pageIndex >= pageCount) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                addFooter();
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                removeFooter();
            }
        }

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int statusCode) {

        if (nIndex != requestIndex) {
            return;
        }

        // On a non-200 status the page advance made by pull-up is undone so the same page is asked
        // again, the loading and refresh indicators stop, and the error toast is shown only while
        // the network is available.
        if (HttpURLConnection.HTTP_OK != statusCode) {
            if (pageIndex > FIRST_PAGE) {
                pageIndex--;
            }
            hideLoading();
            RefreshLoadingLayoutUtil.b(listView);
            listView.onRefreshComplete();
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }

            return;
        }
        // A null or empty body is treated like a failure, except that the data-error toast is
        // always shown.
        if (ret == null || ret.toString().equals("")) {
            if (pageIndex > FIRST_PAGE) {
                pageIndex--;
            }
            hideLoading();
            RefreshLoadingLayoutUtil.b(listView);
            listView.onRefreshComplete();
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
            return;
        }
        postJsonToHandler(ret.toString());

    }

    private void postJsonToHandler(String json) {
        // what 1 is the only code handleMessage acts on; the JSON string travels as the message
        // object.
        handler.obtainMessage(1, json).sendToTarget();
    }

    private List<DynamicMessageModel> parseMessages(String jsonStr) {
        List<DynamicMessageModel> messages = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(jsonStr);
            // These three values are read before the empty check, so even an empty reply updates
            // the paging state used by the next request and by showMessages.
            pagingTime = root.optString("paging_time");
            total = root.optInt("total");
            pageCount = root.optInt("pages");
            // Rows are read only when empty is 0 and total is non-zero; otherwise an empty list is
            // returned.
            if (root.optInt("empty") == 0 && total != 0) {

                JSONArray body = root.getJSONArray("body");

                // 以下字段缺失时沿用上一条的值
                String timeString = "";
                String dayRate = "";
                String color = "";
                String img = "";
                // Items are read in order. A missing required object throws JSONException, which
                // ends the loop and returns the messages built so far. Required objects are type,
                // plus strategy_name and hide for single-entry types, and bx with its v array for
                // list types. For example, if the third item lacks type, only the first two are
                // kept.
                for (int i = 0; i < body.length(); i++) {
                    JSONObject item = body.getJSONObject(i);

                    //时间
                    JSONObject time = item.optJSONObject("time");
                    if (time != null) {
                        timeString = time.optString("v");
                    }
                    JSONObject dayRateJsonObject = item.optJSONObject("dayrate");
                    if (dayRateJsonObject != null) {
                        // Inside a present dayrate object, a missing v gives the literal text
                        // dayRate and a missing c gives #FFFFFF.
                        dayRate = dayRateJsonObject.optString("v", "dayRate");
                        color = dayRateJsonObject.optString("c", "#FFFFFF");
                    }
                    //类型
                    String type = item.getJSONObject("type").optString("v");
                    //图片
                    JSONObject imgObject = item.optJSONObject("img");
                    if (imgObject != null) {
                        img = imgObject.optString("v");
                    }

                    DynamicMessageModel message = null;
                    // For single-entry types, strategy_name supplies text, colour and action type;
                    // when its a object is present, only id and title are copied as action
                    // parameters.
                    if (type != null && DINAMIC_MESSAGE_TRANSFER.contains(type)) {//位数单一的接口处理
                        String strategyName = null;

                        MsgItemBean bean = new MsgItemBean();
                        JSONObject strategyNameObject = item.getJSONObject("strategy_name");
                        strategyName = strategyNameObject.optString("v");
                        bean.setContentV(strategyName);
                        bean.setColor(strategyNameObject.optString("c"));
                        bean.setActionType(strategyNameObject.optString("at"));
                        JSONObject attrObject = strategyNameObject.optJSONObject("a");
                        if (attrObject != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("id", attrObject.optString("id"));
                            params.put("title", attrObject.optString("title"));
                            bean.setAttion(params);
                        }
                        String content = "";
                        JSONObject bJSONObject = item.optJSONObject("b");
                        if (bJSONObject != null) {
                            content = bJSONObject.optString("v");
                        }

                        JSONObject hideObject = item.getJSONObject("hide");
                        // The red dot is shown only when hide.e is exactly the string 1.
                        boolean needShowRedDot = "1".equals(hideObject.optString("e"));

                        message = new DynamicMessageModel(type, timeString, dayRate, color, img, bean, content, needShowRedDot, transferStyle);
                    } else if (type != null && DINAMIC_MESSAGE_NORMAL.contains(type)) {//位数不单一的接口处理
                        ArrayList<MsgItemBean> bList = new ArrayList<>();

                        JSONObject b = item.getJSONObject("bx");
                        JSONArray bArray = b.getJSONArray("v");
                        for (int j = 0; j < bArray.length(); j++) {
                            MsgItemBean bean = new MsgItemBean();
                            JSONObject bItem = bArray.getJSONObject(j);
                            String k = bItem.optString("k");
                            String contentV = "";
                            // An empty "k" means the text comes inline from "v"; otherwise "k" is
                            // looked up through PublicInterface.getStrategyMessage.
                            if ("".equals(k)) {
                                contentV = bItem.optString("v");
                            } else {
                                contentV = PublicInterface.getStrategyMessage(k);
                                if (contentV == null) {//健壮性
                                    contentV = "";
                                }
                            }
                            bean.setContentV(contentV);
                            bean.setColor(bItem.optString("c"));
                            bean.setActionType(bItem.optString("at"));
                            //解析行内的a
                            String attionStrText = bItem.optString("a");
                            Map<String, String> attion = new HashMap<>();
                            if (!"".equals(attionStrText)) {
                                // If the text is not valid JSON, this constructor throws and
                                // parsing stops with the messages built so far.
                                JSONObject attionJSONObject = new JSONObject(attionStrText);
                                Iterator<String> iter = attionJSONObject.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    String value = attionJSONObject.optString(key);
                                    attion.put(key, value);
                                }
                            }
                            bean.setAttion(attion);
                            bList.add(bean);
                        }
                        message = new DynamicMessageModel(type, timeString, bList);
                    }
                    if (message != null) {
                        messages.add(message);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and the partly filled list is still returned.
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * A non-static inner class, so it calls the container's views and parsing methods directly.
     */
    public class IStrategyDynamicMessageHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        IStrategyDynamicMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // When the patch proxy reports the call as supported, the method body below is
            // skipped.
            if (PatchProxy.proxy(new Object[]{msg}
                    , this, changeQuickRedirect, false, 69028, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (msg.what == 1) {
                // The indicators are stopped before parsing, so they end even when the reply
                // yields no rows.
                hideLoading();
                RefreshLoadingLayoutUtil.b(listView);
                listView.onRefreshComplete();
                handleJsonResponse(msg.obj.toString());
            }
            super.handleMessage(msg);
        }
    }

    private void showNotice(String text) {
        noticeView.setText(text);
        noticeView.setVisibility(VISIBLE);
    }

    private void hideNotice() {
        noticeView.setVisibility(GONE);
    }

    private void removeFooter() {
        listView.getRefreshableView().removeFooterView(footerView);
    }

    private void addFooter() {
        // The footer is removed first, so repeated end-of-data pages never add it twice.
        removeFooter();
        listView.getRefreshableView().addFooterView(footerView);
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    private void showList() {
        listView.getRefreshableView().setVisibility(VISIBLE);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 69008, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Only parseRuntimeParam sets showRightView, for a jump from ifind; otherwise no custom
        // title struct is returned.
        if (showRightView) {//从ifind跳转进来时显示右上角视图
            TitleBarStruct titleBarStruct = new TitleBarStruct();
            //右上方赋值
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_back_textlayout, null, false);
            titleBarStruct.setRightView(textView);
            return titleBarStruct;
        }
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 69005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The footer is built once here and reused by addFooter and removeFooter.
        footerView = inflater.inflate(R.layout.istrategy_no_more_data, null);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        loadingView = findViewById(R.id.loadingView);
        noticeView = (TextView) findViewById(R.id.notice);
        listView = (PullToRefreshListView) findViewById(R.id.istrategy_dynamic_message_list_view);
        // Both pull directions start enabled; showMessages narrows this to pull-down once the last
        // page arrives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new IStrategyDynamicMessageBaseAdapter();
        listView.setAdapter(adapter);
        // The list stays hidden until showList runs for the first non-empty page.
        listView.getRefreshableView().setVisibility(GONE);
        listView.getRefreshableView().setDividerHeight(-1);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.setOnRefreshListener(this);
        RefreshLoadingLayoutUtil.a(listView);
        // The first page is requested as soon as the views exist, with pageIndex 1 and an empty
        // pagingTime.
        requestMessages();

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPulling() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onForeground() {
        // Clearing the flag makes later getTitleStruct calls return null; the adapter is asked to
        // redraw its rows.
        showRightView = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a HashMap value is read, and a null or other parameter counts as not coming from
        // ifind; showRightView is raised here and only lowered by onForeground.
        if (null != eqParam && eqParam.getValue() != null && eqParam.getValue() instanceof HashMap) {
            HashMap<String, String> tmpMap = (HashMap<String, String>) eqParam.getValue();

            if ("ifind".equals(tmpMap.get("jumpFrom"))) {
                isFromIfind = true;//是从ifind跳转过来的
                showRightView = true;
            } else {
                isFromIfind = false;
            }
        } else {
            isFromIfind = false;
        }
    }

    public class IStrategyDynamicMessageBaseAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        //数据源
        private List<DynamicMessageModel> items = null;

        /**
         * Private, so only the enclosing container creates the adapter.
         */
        private IStrategyDynamicMessageBaseAdapter() {
        }

        public void appendItems(List<DynamicMessageModel> messages) {
            if (PatchProxy.proxy(new Object[]{messages}
                    , this, changeQuickRedirect, false, 69024, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.addAll(messages);
            notifyDataSetChanged();
        }

        public void setItems(List<DynamicMessageModel> messages) {
            if (PatchProxy.proxy(new Object[]{messages}
                    , this, changeQuickRedirect, false, 69023, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Keeps the given list itself, and appendItems later adds pages into that same list;
            // items stays null until the first call, and getCount reports 0 until then.
            this.items = messages;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0]
                    , this, changeQuickRedirect, false, 69025, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}
                    , this, changeQuickRedirect, false, 69026, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            if (null == items) {
                return null;
            }
            // An out-of-range position returns null instead of throwing.
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow list order rather than the message.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}
                    , this, changeQuickRedirect, false, 69027,
                    new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (convertView == null) {
                // New rows are inflated from the row layout, whose root must be an
                // IStrategyDynamicMessageListItem for the cast below; recycled rows are reused and
                // given new data.
                convertView = inflater.inflate(R.layout.istrategy_dynamic_message_list_more_item, null);
            }

            IStrategyDynamicMessageListItem itemView = (IStrategyDynamicMessageListItem) convertView;
            itemView.setData(items.get(position));
            return convertView;
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}
                , this, changeQuickRedirect, false, 69011
                , new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pull-down restarts from page one without a paging time, so the reply replaces every row.
        pageIndex = FIRST_PAGE;
        pagingTime = "";
        requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}
                , this, changeQuickRedirect, false, 69012
                , new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Advanced before the request is sent; a failed request rolls it back, so the next
        // pull-up asks for the same page again.
        pageIndex++;
        requestMessages();
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }
}
