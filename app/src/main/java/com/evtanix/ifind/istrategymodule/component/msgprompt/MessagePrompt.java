/*
 * Shows one category of the user's messages in a pull-to-refresh list, fetching pages from a
 * server and rendering each message as coloured, partly clickable text whose taps open other
 * frames. Every load is routed through the Handler: onForeground, parseRuntimeParam and the pull
 * gestures post MSG_REQUEST, requestMessages sends a POST and stores its request id,
 * NotifyHttpFinish matches that id and posts the body back, and the handler hands it to bindData
 * or appendMessages. Both parse the body into msgList through parseMessages and feed it to the
 * adapter. pageIndex, totalPages, msgList and the three request ids are shared by all of these
 * steps. initViews must run before any request, because requestMessages and the callbacks use the
 * views it looks up.
 */
package com.evtanix.ifind.istrategymodule.component.msgprompt;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshBase.Mode;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.hexinuilib.component.text.TextParser;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.android.util.EQConstants;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewBean;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewJumpProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePrompt extends LinearLayout implements Component,IHttpNofity,ComponentContainer,TextParser.OnClickSelectListener {

     /**
      * Patch redirect hook shared by the methods below; when PatchProxy reports a method as
      * supported, its result is used and the body that follows is skipped.
      */
     public static ChangeQuickRedirect changeQuickRedirect;
    //初始数据加载完毕。
    private final static int MSG_INIT_FINISHED = 0;
    //加载更多完毕。
    private final static int MSG_MORE_FINISHED = 1;
    //刷新完毕。
    private final static int MSG_REFRESH_FINISHED = 2;
    //发起请求。
    private final static int MSG_REQUEST = 3;
    //刷新数据返回。
    private final static int MSG_REFRESH_DATA = 4;
    //加载更多数据返回。
    private final static int MSG_MORE_DATA = 5;
    //初始数据返回。
    private final static int MSG_INIT_DATA = 6;

    /**
     * Request kinds are passed as the obj of MSG_REQUEST and as the type argument of
     * requestMessages, and they decide which request id the response is matched against.
     */
    private final static int REQUEST_INIT = 0;
    private final static int REQUEST_REFRESH = 1;
    private final static int REQUEST_MORE = 2;
    /**
     * Only the refresh and initial requests use this fixed first page; load-more formats the
     * incremented pageIndex instead.
     */
    private final static String DEFAULT_PAGE_NUMBER = "1";
    /**
     * Category codes compared with messageType; they are the same numbers as the entries of
     * TYPE_VALUES, so a layout attribute value picks a category by index.
     */
    private static int PROMPT_TYPE = 0;
    private static int ATTENTION_TYPE = 1;
    private static int QUESTION_TYPE = 2;
    private static int COMMENT_TYPE = 3;
    private static int PRAISE_TYPE = 4;
    /**
     * Maps the styled attribute read in the two-argument constructor to a category; an attribute
     * value outside 0 to 4 would index past the end and throw.
     */
    private int[] TYPE_VALUES = {0, 1, 2, 3, 4};
    /**
     * Defaults to the attention category (1), which is what the one-argument constructor leaves in
     * place.
     */
    private int messageType = TYPE_VALUES[1];
    /**
     * Ensures only the first onForeground posts the initial request; later foreground calls only
     * redraw the list.
     */
    private boolean firstLoad = true;
    /**
     * Set through parseRuntimeParam value type 168 and checked by the back button: "bbc" goes back
     * one step, anything else goes back to the default page.
     */
    private String source = "bbc";
    /**
     * A single parser is shared by every list row; getView clears its beans before building each
     * row, so rows must be built one at a time.
     */
    private TextParser textParser = new TextParser();
    /**
     * One-based page counter: reset to 1 by refresh and initial loads, advanced before a load-more
     * request and decremented again if that request fails.
     */
    private int pageIndex = 1;
    private RelativeLayout progressLayout;
    private LinearLayout emptyView;
    private PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * Holds only the most recently parsed page, not everything shown; the adapter keeps its own
     * accumulated list.
     */
    private List<Map<String, Object>> msgList;//消息列表
    private List<MsgItemBean> msgItems;
    private Map<String, Object> currentMsg;
    private View footerView;
    /**
     * Page count from the "pages" field of the last response; it stays 0 when the field is absent,
     * which makes every page count as the last one.
     */
    private int totalPages;
    private MyMsgPromptAdapter adapter;
    /**
     * Ids returned by EQHttpManager.sendPost. NotifyHttpFinish compares the callback index with
     * these to tell the three request kinds apart; -1 means none has been sent yet.
     */
    private int initialRequestId = -1;
    private int refreshRequestId = -1;
    private int loadMoreRequestId = -1;
    private String noMoreText = "暂无更多消息";
    /**
     * Created on the looper of the thread that constructs the view, so every data and UI step
     * posted through it runs there in posting order.
     */
    private Handler handler = new MyHandler(this);

    //绑定首次加载的数据
    private void bindData(String content) {
        // Requires initViews to have run, because msgList, listView, pullListView and footerView
        // are dereferenced without null checks.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 66895, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // parseMessages replaces msgList with a new list anyway, so after this method msgList
        // refers to that new list.
        if (msgList.size() > 0) {
            msgList.clear();
        }
        parseMessages(content);
        // A non-empty first page always gets a fresh adapter, so earlier rows are dropped. Replace
        // mode (type 1) also clears the adapter's own list.
        if (msgList != null && msgList.size() > 0) {
            adapter = new MyMsgPromptAdapter(getContext());
            listView.setAdapter(adapter);
            adapter.addItems(msgList, 1);
        } else {
            //没有数据时显示空页面。
            showEmptyView();
            pullListView.setMode(Mode.DISABLED);
        }
        //还有下一页时不显示底部提示。
        if (pageIndex > 0 && pageIndex < totalPages) {
            pullListView.getRefreshableView().removeFooterView(footerView);
            pullListView.setMode(Mode.BOTH);
        } else {
            // Detaching the footer from any current parent first keeps addFooterView from getting
            // a view that already has a parent.
            if (footerView.getParent() != null) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            pullListView.onRefreshComplete();
            pullListView.getRefreshableView().addFooterView(footerView);
            pullListView.setMode(Mode.PULL_FROM_START);
        }
        // MSG_INIT_FINISHED makes the handler end the loading animation and the refresh state
        // after the rows are bound.
        Message message = new Message();
        message.what = MSG_INIT_FINISHED;
        handler.sendMessage(message);
    }

    //解析服务端返回的消息列表
    private List<Map<String, Object>> parseMessages(String content) {
        // The body must be a JSON object whose "body" field is a string holding a JSON array. In
        // each element, "d", "t" and "bx" are themselves JSON object strings whose "v" holds the
        // day text, the time text and the array of text segments.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 66897, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<Map<String, Object>>) result.result;
        }
        new ArrayList<>();
        // msgList is non-null once initViews has run, so each parse starts from a new list and the
        // returned reference is the new msgList.
        if (msgList != null) {
            msgList = new ArrayList<>();
        }
        try {
            JSONObject root = new JSONObject(content);
            // A JSONException ends parsing early. The messages added before it stay in msgList,
            // and totalPages keeps the value already read.
            root.optString("empty");
            totalPages = root.optInt("pages");
            String body = root.optString("body");
            JSONArray messages = new JSONArray(body);
            if (messages.length() > 0) {
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject messageObject = messages.getJSONObject(i);
                    if (messageObject != null) {
                        // currentMsg and msgItems are fields, but they are reset for every
                        // message, so each map put into msgList holds its own segment list.
                        currentMsg = new HashMap<>();
                        msgItems = new ArrayList<>();
                        String day = messageObject.optString("d");
                        // optString returns an empty string when "d", "t" or "bx" is missing, and
                        // building a JSONObject from it throws, which ends the parse at that
                        // message.
                        JSONObject dayObject = new JSONObject(day);
                        String time = messageObject.optString("t");
                        JSONObject timeObject = new JSONObject(time);
                        String box = messageObject.optString("bx");
                        JSONArray items = new JSONObject(box).optJSONArray("v");
                        // Each message map has the keys "d", "t", "list" and "isRead"; getView and
                        // the click handler read exactly these keys.
                        currentMsg.put("d", dayObject.optString("v"));
                        currentMsg.put("t", timeObject.optString("v"));
                        if (items != null && items.length() > 0) {
                            for (int j = 0; j < items.length(); j++) {
                                MsgItemBean bean = new MsgItemBean();
                                JSONObject itemObject = items.getJSONObject(j);
                                // Segment fields: "k" is a text key, "v" is literal text, "c" is a
                                // colour, "at" is the action type and "a" is a JSON object string
                                // of action parameters.
                                String key = itemObject.optString("k");
                                //有k时按k取文本，否则直接使用v
                                bean.setContentV(key != null && !"".equals(key) ? PublicInterface.getStrategyMessage(key) : itemObject.optString("v"));
                                // An empty colour later means the skin's default text colour, and
                                // an empty action type means plain, unclickable text; see
                                // appendMessageContent.
                                bean.setColor(itemObject.optString("c"));
                                bean.setActionType(itemObject.optString("at"));
                                bean.setRead(false);
                                // The parameter object is flattened to string values, so click
                                // handling reads entries such as "id" and "title" as strings; an
                                // absent "a" gives an empty map.
                                String attion = itemObject.optString("a");
                                Map<String, String> attionMap = new HashMap<>();
                                if (!"".equals(attion)) {
                                    JSONObject attionObject = new JSONObject(attion);
                                    Iterator<String> keys = attionObject.keys();
                                    while (keys.hasNext()) {
                                        String name = keys.next();
                                        attionMap.put(name, attionObject.optString(name));
                                    }
                                }
                                bean.setAttion(attionMap);
                                msgItems.add(bean);
                            }
                        }
                        currentMsg.put("list", msgItems);
                        // Every parsed message starts unread. It turns read only when one of its
                        // clickable segments is tapped and the network is available.
                        currentMsg.put("isRead", Boolean.FALSE);
                        msgList.add(currentMsg);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgList;
    }

    //处理刷新或加载更多返回的数据
    private void appendMessages(String content, int type) {
        // Only REQUEST_REFRESH and REQUEST_MORE are passed in, from the handler's MSG_REFRESH_DATA
        // and MSG_MORE_DATA cases.
        if (PatchProxy.proxy(new Object[]{content, new Integer(type)}, this, changeQuickRedirect, false, 66896, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (msgList.size() > 0) {
            msgList.clear();
        }
        parseMessages(content);
        Message message = new Message();
        // An empty page leaves the adapter untouched, so a refresh that returns no messages keeps
        // the old rows on screen.
        if (msgList.size() > 0) {
            // When the list has a header, the empty view is taken out as a header and an adapter
            // is created if none exists, so the first non-empty response can fill a list that had
            // no data.
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(emptyView);
                if (adapter == null) {
                    adapter = new MyMsgPromptAdapter(getContext());
                    listView.setAdapter(adapter);
                }
            }
            // Refresh replaces the adapter's rows with page 1, while load-more appends the new
            // page after the rows already shown.
            if (type == REQUEST_REFRESH) {
                adapter.addItems(msgList, 1);
            } else if (type == REQUEST_MORE) {
                adapter.addItems(msgList, 2);
            }
        }
        // The finished message is sent only after the footer state below is settled, so the
        // handler ends the refresh animation last. A successful load-more leaves arg1 at 0, so
        // pageIndex is not rolled back.
        if (type == REQUEST_REFRESH) {
            message.what = MSG_REFRESH_FINISHED;
        } else if (type == REQUEST_MORE) {
            message.what = MSG_MORE_FINISHED;
        }
        // Same footer rule as in bindData, using the pageIndex that was advanced when the request
        // was sent. For example, a load-more of page 3 with totalPages 3 shows the footer and
        // stops further pull-up.
        if (pageIndex > 0 && pageIndex < totalPages) {
            pullListView.getRefreshableView().removeFooterView(footerView);
            pullListView.setMode(Mode.BOTH);
        } else {
            if (footerView.getParent() != null) {
                pullListView.getRefreshableView().removeFooterView(footerView);
            }
            pullListView.onRefreshComplete();
            pullListView.getRefreshableView().addFooterView(footerView);
            pullListView.setMode(Mode.PULL_FROM_START);
        }
        handler.sendMessage(message);
    }

    //按消息类型请求数据
    private void requestMessages(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 66893, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Picks the URL template and its key by category and logs a behaviour event for that
        // category. The praise category keeps the default key set here; an unknown category ends
        // with an empty key and an empty template.
        String urlKey = "istrategy_msg_praise_url";
        String urlFormat = "";
        if (messageType == PROMPT_TYPE) {
            PublicInterface.reportBehavior("af_xxzx_iclxx");
            urlFormat = PublicInterface.getPageUrl("istrategy_msg_prompt_url");
            urlKey = "istrategy_msg_prompt_url";
        } else if (messageType == ATTENTION_TYPE) {
            PublicInterface.reportBehavior("af_xxzx_gzdr");
            urlFormat = PublicInterface.getPageUrl("istrategy_msg_attation_url");
            urlKey = "istrategy_msg_attation_url";
        } else if (messageType == QUESTION_TYPE) {
            PublicInterface.reportBehavior("af_xxzx_tw");
            urlFormat = PublicInterface.getPageUrl("istrategy_msg_question_url");
            urlKey = "istrategy_msg_question_url";
        } else if (messageType == COMMENT_TYPE) {
            PublicInterface.reportBehavior("af_xxzx_pl");
            urlFormat = PublicInterface.getPageUrl("istrategy_msg_comment_url");
            urlKey = "istrategy_msg_comment_url";
        } else if (messageType == PRAISE_TYPE) {
            PublicInterface.reportBehavior("af_xxzx_z");
            urlFormat = PublicInterface.getPageUrl("istrategy_msg_praise_url");
        } else {
            urlKey = "";
        }
        // The user id from module event 33 is the first format argument of every URL, and the page
        // number is the second.
        String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
        // Without a network nothing is sent and no callback will arrive, so the spinner and pull
        // state are cleared here instead.
        if (PublicInterface.isNetworkAvailable(getContext())) {
            // The spinner is hidden for refresh and load-more, and only the initial load shows it
            // again; NotifyHttpFinish hides it when any response arrives.
            progressLayout.setVisibility(GONE);
            if (type == REQUEST_REFRESH) {
                pageIndex = 1;
                String url = String.format(urlFormat, userId, DEFAULT_PAGE_NUMBER);
                // Every request kind uses a 10000 timeout and the current cookies, and passes this
                // view as the listener, so the response comes back through NotifyHttpFinish.
                refreshRequestId = EQHttpManager.sendPost(new EQHttpReqContent(urlKey, url), null, 10000, PublicInterface.getCookies(), this);
            } else if (type == REQUEST_MORE) {
                // pageIndex is advanced before the request, for example 1 to 2, and is rolled
                // back when the response reports a failure.
                String url = String.format(urlFormat, userId, Integer.valueOf(++pageIndex));
                loadMoreRequestId = EQHttpManager.sendPost(new EQHttpReqContent(urlKey, url), null, 10000, PublicInterface.getCookies(), this);
            } else if (type == REQUEST_INIT) {
                pageIndex = 1;
                progressLayout.setVisibility(VISIBLE);
                String url = String.format(urlFormat, userId, DEFAULT_PAGE_NUMBER);
                initialRequestId = EQHttpManager.sendPost(new EQHttpReqContent(urlKey, url), null, 10000, PublicInterface.getCookies(), this);
            }
        } else {
            progressLayout.setVisibility(GONE);
            RefreshLoadingLayoutUtil.finishLoading(pullListView);
            pullListView.onRefreshComplete();
        }
    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep the view
     * reachable; once the view is collected, messages are dropped silently.
     */
    public static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<MessagePrompt> promptRef;

        MyHandler(MessagePrompt rootView) {
            promptRef = new WeakReference<>(rootView);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 66907, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs both the data steps and the request steps of the view in one queue. Because
            // requests, parsed data and completion notices are all posted here, they never run at
            // the same time as each other.
            super.handleMessage(message);
            WeakReference<MessagePrompt> promptRef = this.promptRef;
            if (promptRef != null) {
                MessagePrompt prompt = promptRef.get();
                if (prompt != null) {
                    switch (message.what) {
                        case MSG_INIT_FINISHED:
                            RefreshLoadingLayoutUtil.finishLoading(prompt.pullListView);
                            prompt.pullListView.onRefreshComplete();
                            break;
                        case MSG_MORE_FINISHED:
                            // arg1 is 1 only for a failed load-more response, which undoes the
                            // increment made when the request was sent, for example 3 back to 2.
                            // The pageIndex > 1 check keeps it from going below 1.
                            if (message.arg1 == 1 && prompt.pageIndex > 1) {
                                prompt.pageIndex--;
                            }
                            RefreshLoadingLayoutUtil.finishLoading(prompt.pullListView);
                            prompt.pullListView.onRefreshComplete();
                            break;
                        case MSG_REFRESH_FINISHED:
                            RefreshLoadingLayoutUtil.finishLoading(prompt.pullListView);
                            prompt.pullListView.onRefreshComplete();
                            break;
                        case MSG_REQUEST:
                            // obj carries one of the REQUEST_* constants as an autoboxed Integer,
                            // which is unboxed here.
                            prompt.requestMessages((int) message.obj);
                            break;
                        case MSG_REFRESH_DATA:
                            // obj is the response object from NotifyHttpFinish and is cast to the
                            // JSON text that the parse step expects.
                            prompt.appendMessages((String) message.obj, REQUEST_REFRESH);
                            break;
                        case MSG_MORE_DATA:
                            prompt.appendMessages((String) message.obj, REQUEST_MORE);
                            break;
                        case MSG_INIT_DATA:
                            prompt.bindData((String) message.obj);
                            break;
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so it shares the outer view's textParser, messageType and adapter
     * field; click listeners built here act on that shared state.
     */
    public class MyMsgPromptAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        //刷新
        final int PAGE_TYPE_REFRESH = 1;
        //加载更多
        final int PAGE_TYPE_LOAD_MORE = 2;

        Context context;
        LayoutInflater inflater;
        List<Map<String, Object>> items;

        public MyMsgPromptAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            items = new ArrayList<Map<String, Object>>();
        }

        /**
         * Opens a detail view for the given id through DetailViewJumpProxy with kind 2. It then
         * also dispatches a frame change to 10121 that carries the same bean as parameter 7501.
         */
        private void openReportDetail(final String id) {
            if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 66913, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DetailViewBean data = new DetailViewBean();
            data.navigateTitle = MessagePrompt.this.getContext().getResources().getString(R.string.luyan_comment_detail_naviTitle_report_detail);
            data.id = id;
            DetailViewJumpProxy.selectDetailView(MessagePrompt.this.getContext(), 2, data);
            EQAction action = new EQGotoFrameAction(1, 10121);
            action.setParam(new EQParam(7501, data));
            PublicInterface.dispatchAction(action);
        }

        /**
         * Same flow as openReportDetail, except the title string and a kind of 1 are passed to
         * DetailViewJumpProxy.
         */
        public void openCommentDetail(final String id) {
            if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 66914, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DetailViewBean data = new DetailViewBean();
            data.navigateTitle = MessagePrompt.this.getContext().getResources().getString(R.string.luyan_comment_detail_naviTitle_comment_detail);
            data.id = id;
            DetailViewJumpProxy.selectDetailView(MessagePrompt.this.getContext(), 1, data);
            EQAction action = new EQGotoFrameAction(1, 10121);
            action.setParam(new EQParam(7501, data));
            PublicInterface.dispatchAction(action);
        }

        /**
         * 设置股票类型的消息的展示效果
         *
         * @param isRead     是否已读（0未读，1已读）
         * @param oprateType 0买入；1委托买入；2卖出；3委托卖出
         * @param stockPrice 股票价格
         * @param stockName  股票名称
         * @param tv         页面上的TextView控件
         */
        public void setStockMessageText(int isRead, int oprateType, String stockPrice, String stockName, TextView tv) {
            if (PatchProxy.proxy(new Object[]{new Integer(isRead), new Integer(oprateType), stockPrice, stockName, tv}, this, changeQuickRedirect, false, 66916, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, TextView.class}, Void.TYPE).isSupported) {
                return;
            }
            // An oprateType outside 0 to 3 leaves operate null and color 0, so the coloured span
            // has zero length.
            int color = 0;
            String operate = null;

            switch (oprateType) {
                case 0:
                    operate = (String) context.getResources().getText(R.string.buy);
                    color = SkinManager.getInstance().getColor(R.color.msg_prompt_buy);
                    break;
                case 1:
                    operate = (String) context.getResources().getText(R.string.consignation_buy);
                    color = SkinManager.getInstance().getColor(R.color.msg_prompt_consignation_buy);
                    break;
                case 2:
                    operate = (String) context.getResources().getText(R.string.sell);
                    color = SkinManager.getInstance().getColor(R.color.msg_prompt_sell);
                    break;
                case 3:
                    operate = (String) context.getResources().getText(R.string.consignation_sell);
                    color = SkinManager.getInstance().getColor(R.color.msg_prompt_consignation_sell);
                    break;
            }
            String allText = stockPrice + " " + operate + " " + stockName;
            // The operation label starts after the price and one space; for a price of "12.30"
            // (length 5), the span starts at 6 and runs for the label's length.
            int start = stockPrice.length() + 1;
            SpannableStringBuilder builder = new SpannableStringBuilder(allText);
            builder.setSpan(new ForegroundColorSpan(color), start, start + (operate != null ? operate.length() : 0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The read colour is laid over the whole text after the operation colour, so read
            // messages show uniformly in the read colour.
            if (isRead == 1) {
                builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.msg_prompt_read)), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(builder);

        }

        /**
         * 设置策略消息的展示效果
         *
         * @param isRead       是否已读（0未读，1已读）
         * @param msgType      0为我的消息
         * @param strategyName 策略名称
         * @param tv           页面上的TextView控件
         */
        public void setStrategyMessageText(int isRead, int msgType, String strategyName, TextView tv) {
            if (PatchProxy.proxy(new Object[]{new Integer(isRead), new Integer(msgType), strategyName, tv}, this, changeQuickRedirect, false, 66915, new Class[]{Integer.TYPE, Integer.TYPE, String.class, TextView.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only msgType 0 has a prompt label; for other values the prompt stays null.
            String prompt = null;
            if (msgType == 0) {
                prompt = (String) context.getResources().getText(R.string.my_msg);
            }
            String allText = prompt + " " + strategyName;
            // Bold starts after the prompt and its space; for a prompt of length 4 the strategy
            // name spans from 5 to 5 plus its length. strategyName must be non-null, because its
            // length is read.
            int start = 1 + (prompt != null ? prompt.length() : 0);
            SpannableStringBuilder builder = new SpannableStringBuilder(allText);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + strategyName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (isRead == 1) {
                builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.msg_prompt_read)), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(builder);
        }

        /**
         * 设置投资观的展示效果
         *
         * @param isRead       是否已读（0未读，1已读）
         * @param updateDetail 更新的投资观的内容
         * @param tv           页面上的TextView控件
         */
        public void setUpdateInvestText(int isRead, String updateDetail, TextView tv) {
            if (PatchProxy.proxy(new Object[]{new Integer(isRead), updateDetail, tv}, this, changeQuickRedirect, false, 66917, new Class[]{Integer.TYPE, String.class, TextView.class}, Void.TYPE).isSupported) {
                return;
            }
            String con = (String) context.getResources().getText(R.string.update_invest_concept);
            String allText = con + " " + updateDetail;
            SpannableStringBuilder builder = new SpannableStringBuilder(allText);
            // Only the fixed label before the space gets the highlight colour, and the update text
            // keeps the TextView's colour unless the message is read.
            builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.msg_prompt_update_invest_concept)), 0, con.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (isRead == 1) {
                builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.msg_prompt_read)), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(builder);
        }

        public void addItems(List<Map<String, Object>> list, int type) {
            if (PatchProxy.proxy(new Object[]{list, new Integer(type)}, this, changeQuickRedirect, false, 66908, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            //刷新时先清空原有数据。
            if (type == 1 && items.size() > 0) {
                items.clear();
            }
            for (Map<String, Object> data : list) {
                items.add(data);
            }
            notifyDataSetChanged();
        }
        /**
         * [数据绑定]
         *
         * @param position    数据位置
         * @param convertView 重用View
         * @param parent      所在的ListView
         */

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built from the adapter's items list, not from msgList, so they survive the
            // replacement of msgList by later parses.
            ViewHolder viewHolder = null;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 66911, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A recycled row keeps its ViewHolder in the view tag, so the three TextViews are
            // looked up only when the row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.istrategy_msg_item, null);
                viewHolder = new ViewHolder();
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.msg_prompt_time);
                viewHolder.dayView = (TextView) convertView.findViewById(R.id.msg_prompt_day);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.msg_prompt_content_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //获取消息列表中的时间，分别处理时间与天
            String d = (String) items.get(position).get("d");
            String t = (String) items.get(position).get("t");
            viewHolder.dayView.setText(d);
            viewHolder.timeView.setText(t);
            List<MsgItemBean> msgList = (List<MsgItemBean>) items.get(position).get("list");
            //获取是否已读。
            boolean isRead = (boolean) items.get(position).get("isRead");
            //根据消息列表生成内容消息。
            if (msgList != null && msgList.size() > 0) {
                //先清空上一条的内容
                textParser.beans.clear();
                for (int i = 0; i < msgList.size(); i++) {
                    MsgItemBean bean = msgList.get(i);
                    String contentV = bean.getContentV();
                    //已读的消息不用区分文本颜色。
                    if (isRead) {
                        appendMessageContent(items, position, contentV, "gray", bean.getActionType(), bean.getAttion());
                    } else {
                        appendMessageContent(items, position, contentV, bean.getColor(), bean.getActionType(), bean.getAttion());
                    }

                }

                //创建可点击文字
                textParser.renderClickable(viewHolder.contentView);
            }

            return convertView;

        }

        /**
         * Adds one segment to the shared textParser. The colour is chosen from the skin default,
         * plain grey or a parsed value, and a click listener is attached only when the segment has
         * an action type.
         */
        public void appendMessageContent(final List<Map<String, Object>> items, final int position, String str, String color1, final String actionType, final Map<String, String> action) {
            if (PatchProxy.proxy(new Object[]{items, new Integer(position), str, color1, actionType, action}, this, changeQuickRedirect, false, 66912, new Class[]{List.class, Integer.TYPE, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            int colorValue = 0;
            // "" means the skin's message text colour and "gray" means the read state. Any other
            // value goes to parseColor, which throws on text that Color.parseColor does not
            // accept.
            if ("".equals(color1)) {
                colorValue = SkinManager.getInstance().getColor(R.color.message_text_color);
            } else if ("gray".equals(color1)) {
                colorValue = Color.GRAY;
            } else {
                colorValue = parseColor(color1);
            }
            if (actionType.equals("")) {
                // Empty plain segments are skipped. Clickable segments are added even when their
                // text is empty.
                if (!TextUtils.isEmpty(str)) {
                    textParser.addActionText(str, str.length(), colorValue, actionType, action, null);
                }
            } else {
                textParser.addActionText(str, str.length(), colorValue, actionType, action, new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66918, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //判断有网络
                        if (!PublicInterface.isNetworkAvailable(getContext())) {
                            return;
                        }
                        //点击过的item设为已读，灰色显示。
                        items.get(position).put("isRead", true);
                        int ifind_tagId;
                        String identifier;
                        EQParam param = null;
                        EQAction gotoAction = null;
                        if (EQConstants.GO_USER_NAME_KEY.equals(actionType)) {
                            if (action != null && action.size() > 0) {
                                PublicInterface.reportBehavior("af_xxzx_@");
                                String ifindId = PublicInterface.getMyPageIdentifier();
                                identifier = action.get("id");
                                //没有用户id时直接返回
                                if (identifier == null || "".equals(identifier)) {
                                    return;
                                }
                                //点击用户名进入个人主页
                                if ("no_ifindid".equals(ifindId) || !ifindId.equals(identifier)) {
                                    ifind_tagId = 10079;
                                } else {
                                    ifind_tagId = 6039;
                                }
                                gotoAction = new EQGotoFrameAction(1, ifind_tagId, false);
                                param = new EQParam(0, action.get("id"));
                                gotoAction.setParam(param);
                                PublicInterface.dispatchAction(gotoAction);
                            }
                        } else if (EQConstants.GO_POST_NAME_KEY.equals(actionType)) {
                            if (action != null && action.size() > 0) {
                                PublicInterface.reportBehavior("af_xxzx_gdmc");
                                // The post id fills the detail URL template, and both the URL and
                                // the id are passed to frame 10082 in one map.
                                String url = String.format(PublicInterface.getPageUrl("istrategy_view_detail_url"), action.get("id"));
                                Map<String, String> params = new HashMap<>();
                                params.put("url", url);
                                params.put("postid", action.get("id"));
                                gotoAction = new EQGotoFrameAction(1, 10082, false);
                                param = new EQParam(0, params);
                                gotoAction.setParam(param);
                                PublicInterface.dispatchAction(gotoAction);
                            }
                        } else if (EQConstants.GO_STRATEGY_NAME_KEY.equals(actionType)) {
                            if (action != null && action.size() > 0) {
                                PublicInterface.reportBehavior("af_xxzx_clmc");
                                Map<String, String> params = new HashMap<>();
                                params.put("id", action.get("id"));
                                params.put("title", action.get("title"));
                                EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 10037, false);
                                param = new EQParam(0, params);
                                // setReplaceOld(true) is set only for this strategy action.
                                frameAction.setReplaceOld(true);
                                frameAction.setParam(param);
                                PublicInterface.dispatchAction(frameAction);
                            }
                        } else if (EQConstants.GO_IFIND_ID_KEY.equals(actionType) || EQConstants.FINANCE_HOMEPAGE_ACTION.equals(actionType) || EQConstants.ROADSHOW_HOMEPAGE_ACTION.equals(actionType)) {
                            if (action != null && action.size() > 0) {
                                String ifindId = PublicInterface.getMyPageIdentifier();
                                identifier = action.get("id");
                                if (identifier == null || "".equals(identifier)) {
                                    return;
                                }
                                //点击自己的id进入自己的详情页，其他的进个人主页
                                if ("no_ifindid".equals(ifindId) || !ifindId.equals(identifier)) {
                                    ifind_tagId = 10079;
                                } else {
                                    if (PublicInterface.getFrameCount() == 16035) {
                                        ifind_tagId = 10125;
                                    } else {
                                        ifind_tagId = 6039;
                                    }

                                }
                                gotoAction = new EQGotoFrameAction(1, ifind_tagId, false);
                                String type = "";
                                if (EQConstants.GO_IFIND_ID_KEY.equals(actionType)) {
                                    //消息页的回复手动统计
                                    if (messageType == QUESTION_TYPE) {
                                        PublicInterface.reportBehavior("af_xxzx_twck");
                                        param = new EQParam(108, action.get("id"));
                                    } else {
                                        PublicInterface.reportBehavior("af_xxzx_plck");
                                        param = new EQParam(113, action.get("id"));
                                    }
                                } else if (EQConstants.FINANCE_HOMEPAGE_ACTION.equals(actionType)) {
                                    param = new EQParam(159, action.get("id"));
                                } else if (EQConstants.ROADSHOW_HOMEPAGE_ACTION.equals(actionType)) {
                                    param = new EQParam(160, action.get("id"));
                                }
                                MyModelPageBaseInfo myModelPageBaseInfo = PublicInterface.getMyPageBaseInfo();
                                // Only in the comment category when going to frame 10125, the id
                                // parameter is replaced by the user's page base info. Value 171 is
                                // set to a label chosen by the action type.
                                if (COMMENT_TYPE == messageType && ifind_tagId == 10125) {
                                    param = new EQParam(0, myModelPageBaseInfo);
                                    if (EQConstants.GO_IFIND_ID_KEY.equals(actionType)) {
                                        type = MessagePrompt.this.getResources().getString(R.string.product_view);
                                    } else if (EQConstants.FINANCE_HOMEPAGE_ACTION.equals(actionType)) {
                                        type = MessagePrompt.this.getResources().getString(R.string.personal_financenum);
                                    } else if (EQConstants.ROADSHOW_HOMEPAGE_ACTION.equals(actionType)) {
                                        type = MessagePrompt.this.getResources().getString(R.string.personal_luyancomment);
                                    }

                                    param.setValue(171, type);
                                }
                                gotoAction.setParam(param);
                                PublicInterface.dispatchAction(gotoAction);
                            }
                        } else if (EQConstants.GO_TIP_KEY.equals(actionType)) {
                            if (action != null && action.size() > 0) {
                                // Shows the "title" parameter as a short toast and does not change
                                // frames.
                                ToastManager.showShortActivityToast(action.get("title"));
                            }
                        } else if (EQConstants.ROBOT_DETAIL_ACTION.equals(actionType)) {
                            // Unlike the branches above, these three branches read action without
                            // a size check. The robot branch fills the robot detail URL template
                            // with the id and sends it to frame 10082 as parameter type 136.
                            String url = PublicInterface.getPageUrl("robot_view_detail_url");
                            String id = action.get("id");
                            String finalUrl = String.format(url, id);
                            Map<String, String> params = new HashMap<>();
                            params.put("url", finalUrl);
                            params.put("postid", id);
                            gotoAction = new EQGotoFrameAction(1, 10082, false);
                            param = new EQParam(136, params);
                            gotoAction.setParam(param);
                            PublicInterface.dispatchAction(gotoAction);
                        } else if (EQConstants.ROADSHOW_REPORT_ACTION.equals(actionType)) {
                            String id = action.get("id");
                            openReportDetail(id);
                        } else if(EQConstants.ROADSHOW_COMMENT_ACTION.equals(actionType)) {
                        String id = action.get("id");
                        openCommentDetail(id);
                    }

                        // Redraws every row so the tapped message appears in grey. This uses the
                        // outer adapter field, which is the adapter currently attached to the
                        // list.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66909, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 66910, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes or appends.
            return position;
        }

        /**
         * Caches the three TextViews of a row so getView does not look them up again on reuse.
         */
        public class ViewHolder {
            TextView timeView;
            TextView dayView;
            TextView contentView;

            ViewHolder() {
            }
        }
    }

    /**
     * Accepts "0x"-prefixed or bare hex and adds "#" when it is missing; for example "0xFF3300"
     * becomes "#FF3300". Text that Color.parseColor rejects makes it throw
     * IllegalArgumentException.
     */
    private int parseColor(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 66900, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (color.startsWith("0x")) {
            color = color.substring(2);
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        new Color();
        return Color.parseColor(color);

    }

    /**
     * Without attributes the category stays at its field default, attention (1).
     */
    public MessagePrompt(Context context) {
        super(context);
    }

    public MessagePrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessagePrompt);
        // The attribute defaults to index 0, which is the prompt category, when the layout does
        // not set it.
        int messageType = array.getInt(R.styleable.MessagePrompt_IStrategyMessageType, 0);
        array.recycle();
        this.messageType = TYPE_VALUES[messageType];
    }


    /**
     * 打开空View
     */
    private void showEmptyView() {
        // Replaces everything in this layout, the list, progress view and footer included. Once
        // shown, the list can only come back if this view is rebuilt.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        RelativeLayout nodata = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_nodata, null);
        CommonPage page = (CommonPage) nodata.findViewById(R.id.id_commonpage);
        // The attention category gets its own empty icon and text, and every other category shares
        // the message variant.
        if (ATTENTION_TYPE == messageType) {
            page.setOnlyUseEmptyView(R.drawable.icon_common_hasnot_attention, ResFinder.getStringResource(getContext(), R.string.commonpage_empty_attention));
        } else {
            page.setOnlyUseEmptyView(R.drawable.icon_common_hasnot_message,ResFinder.getStringResource(getContext(), R.string.commonpage_empty_message));
        }

        TextView textView = (TextView) nodata.findViewById(R.id.nodata);
        textView.setText(getResources().getString(R.string.no_more_msg));
        addView(nodata);
    }

    /**
     * 添加左标题头。
     */
    @SuppressLint({"InflateParams", "CutPasteId"})
    private View buildLeftTitleView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66902, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Builds the title bar's back button: the text label is hidden, and only the image is
        // shown and clickable.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, null);
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
        leftTv.setVisibility(View.GONE);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66906, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The source field is set by parseRuntimeParam value type 168 and defaults to
                // "bbc", which means a plain goBack.
                if ("bbc".equals(source)) {
                    PublicInterface.goBack();
                } else {
                    PublicInterface.goBackToDefault();
                }
            }
        });
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews runs after super.onFinishInflate because it uses findViewById on children that
        // exist only once inflation has finished.
        super.onFinishInflate();
        initViews();
        // Registers this view for segment selection callbacks, which callback(int) receives; that
        // method does nothing.
        textParser.setOnClickSelectListener(this);
    }

    /**
     * 初始化View。
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageIndex = 1;

        // This is the list that bindData and appendMessages clear before each parse; it must exist
        // before any response arrives.
        msgList = new ArrayList<Map<String, Object>>();

        // Built here with the category-specific icon and text. appendMessages takes it out of the
        // list's headers when data arrives.
        emptyView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_msg_prompt_nodata, null);
        CommonPage page = (CommonPage) emptyView.findViewById(R.id.id_commonpage);
        if (ATTENTION_TYPE == messageType) {
            page.setOnlyUseEmptyView(R.drawable.icon_common_hasnot_attention, ResFinder.getStringResource(getContext(), R.string.commonpage_empty_attention));
        } else {
            page.setOnlyUseEmptyView(R.drawable.icon_common_hasnot_message,ResFinder.getStringResource(getContext(), R.string.commonpage_empty_message));
        }

        pullListView = (PullToRefreshListView) findViewById(R.id.messageList);
        // Scrolling during a refresh is disabled, and both pull directions are allowed until the
        // first response sets the mode from the page count.
        pullListView.setScrollingWhileRefreshingEnabled(false);
        pullListView.setMode(Mode.BOTH);

        RefreshLoadingLayoutUtil.initLoadingLayout(pullListView);

        progressLayout = (RelativeLayout) findViewById(R.id.message_progress_report);


        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPulling() {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 66904, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The gesture callbacks only post MSG_REQUEST, so the request is sent from the
                // handler's queue in order with any pending data steps.
                Message message = Message.obtain();
                message.what = MSG_REQUEST;
                message.obj = REQUEST_REFRESH;
                handler.sendMessage(message);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 66905, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_REQUEST;
                message.obj = REQUEST_MORE;
                handler.sendMessage(message);
            }

            @Override
            public void onHeaderReturn() {

            }


        });

        // The inner ListView is kept separately for setting the adapter and managing headers; the
        // footer calls go through getRefreshableView, which returns this same view.
        listView = pullListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);

        // Inflated once and reused: bindData and appendMessages detach and reattach this same view
        // as the "no more data" footer.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
    }


    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    /**
     * Decides which request finished by comparing nIndex with the three stored ids, with refresh
     * checked first. A response that matches none of them only hides the spinner.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 66894, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressLayout.setVisibility(GONE);
        //如果是刷新。
        if (nIndex == refreshRequestId) {
            //刷新完成
            Message message = new Message();

            // Only status 200 passes the body on for parsing. Any other status sends the matching
            // finished message, so the pull animation still ends, and shows a short network error
            // toast.
            if (nStatusCode == 200) {
                message.what = MSG_REFRESH_DATA;
                message.obj = ret;
            } else {
                message.what = MSG_REFRESH_FINISHED;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", Toast.LENGTH_SHORT);
            }
            handler.sendMessage(message);

            //如果是加载更多。
        } else if (nIndex == loadMoreRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_MORE_DATA;
                message.obj = ret;
            } else {
                message.what = MSG_MORE_FINISHED;
                // arg1 = 1 marks the load-more as failed, so the handler moves pageIndex back to
                // the page that is actually shown.
                message.arg1 = 1;
                ToastUtil.showTextToastOnMain(MessagePrompt.this.getContext(), "网络加载异常", Toast.LENGTH_SHORT);
            }
            handler.sendMessage(message);
            //初始化
        } else if (nIndex == initialRequestId) {
            Message message = new Message();
            if (nStatusCode == 200) {
                message.what = MSG_INIT_DATA;
                message.obj = ret;
            } else {
                message.what = MSG_INIT_FINISHED;
                ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", Toast.LENGTH_SHORT);
            }
            handler.sendMessage(message);
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66901, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The title bar carries only the custom back view built by buildLeftTitleView.
        TitleBarStruct struct = new TitleBarStruct();
        struct.setLeftView(buildLeftTitleView());
        return struct;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The initial request is posted once per view instance; on later foregrounds, only a
        // redraw picks up rows that were marked read while the view was in the background.
        if (firstLoad) {
            Message message = new Message();
            message.what = MSG_REQUEST;
            message.obj = REQUEST_INIT;
            handler.sendMessage(message);
            firstLoad = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void lock() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes every queued request, data and finished message so none runs after removal; a
        // request already sent is not cancelled here.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 66892, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            // Value type 12 with a non-null value posts a new initial request, which resets
            // pageIndex to 1 and rebinds page 1. Type 168 sets the back-navigation source, and its
            // value must be a String.
            switch (param.getValueType()) {
                case 12:
                    if (param.getValue() != null) {
                        Message message = new Message();
                        message.what = MSG_REQUEST;
                        message.obj = REQUEST_INIT;
                        handler.sendMessage(message);
                    }
                    break;
                case 168:
                    source = (String) param.getValue();
                    break;
            }
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void callback(int index) {
    }
}
