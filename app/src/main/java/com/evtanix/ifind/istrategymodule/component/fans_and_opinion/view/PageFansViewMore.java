/*
 * Shows a paged, pull-to-refresh list of fan entries for one post, and lets the user reply to an
 * entry or ask a new question. parseRuntimeParam sets the post, the URLs and the mode, then
 * requestList posts to the list URL. NotifyHttpFinish routes each response by its request id;
 * parseListInBackground parses list data on a worker thread, and the handler hands the map to
 * handleListResult, which merges pages into resultData for ItemDataAdapter to read. Replies and
 * questions open an editor through beginComment, come back as type 139 in parseRuntimeParam, and
 * are sent by sendComment. handleCommentResult then updates resultData and forwards the change
 * through onCtrlRefresh, while pageIndex, loadedIds and resultData are reset together whenever
 * loading restarts at page 1.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.hexinlistview.HexinRichTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.CommentParse;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PageFansViewMore extends LinearLayout implements ComponentContainer,
        Component, IHttpNofity, PullToRefreshBase.OnRefreshListener2<ListView>,IRefreshListener, PageReload.ILoadCallBack
{

    /**
     * ReplyFormat 回复
     */
    private final String replyFormat = "回复@%s";
    /**
     *listQueryFormat 问题列表
     */
    private final String listQueryFormat = "?postid=%s&page=%s&pagesize=20";
    /**
     *emptyHint 无结果
     */
    private final String emptyHint = "暂无相关数据";
    /**
     *askHint 查看更多提问
     */
    private final String askHint = "查看更多提问";
    /**
     * initialPage 第一页
     */
    private final int initialPage = 1;

    private static final String TAG = "PageFansViewMore" ;
    /**
     *ID
     */
    private String postId;
    /**
     *数据
     */
    private MyModelPageBaseInfo pageInfo;

    /**
     *粉丝列表地址
     */
    private String fansListUrl = "";
    /**
     *提问地址
     */
    private String askUrl = "";
    /**
     *页码
     */
    private int pageIndex = 1;
    /**
     *列表请求ID
     */
    private int listRequestId = 0;
    /**
     *评论请求ID
     */
    private int commentRequestId = 0;

    /**
     *是否加载中
     */
    private volatile boolean loadPending = false;
    /**
     * Counts background parses. A parse thread clears loadPending only when its own id still
     * equals this count, so only the newest parse ends the pending state.
     */
    private volatile int parseCount = 0;
    /**
     *true是媒体
     */
    private boolean isMediaMode = false;
    /**
     *是否特殊
     */
    private boolean isSpecialType = false;
    /**
     *评论类型
     */
    private String commentType = "2";
    /**
     *是否提问
     */
    private boolean isAskMode = false;
    /**
     * loadedIds 已经加载的ID
     */
    private Set<String> loadedIds;

    /**
     *隐藏问题按钮
     */
    private boolean hideQuestionButton;
    /**
     *全部数据
     */
    private Map<String, Object> resultData;

    /**
     * Index into the "body" list of the row whose reply link was tapped. handleCommentResult uses
     * it to find where a returned reply belongs.
     */
    private int replyPosition;
    /**
     * Map of the tapped reply link. sendComment reads its "pid", "cid", "cuserid" and "name" when
     * not in ask mode.
     */
    private Map<String, Object> replyTarget;
    /**
     *刷新控件
     */
    private PullToRefreshListView listView;
    /**
     *适配器
     */
    private ItemDataAdapter adapter;

    /**
     *加载中视图
     */
    private View loadingView;
    /**
     *重新加载视图
     */
    private PageReload reloadView;
    /**
     *提问按钮
     */
    private View questionButton;
    /**
     *提示
     */
    private View noticeView;
    /**
     *列表脚视图
     */
    private View footerView;

    /**
     * Listener taken from runtime param key 150. onCtrlRefresh forwards events of types 150 and
     * 151 to it with a null sender.
     */
    private IRefreshListener refreshListener;

    /**
     * Passed to every FansItemView through setMaidian_type the next time getView binds a row.
     */
    private String maidianType;

    /**
     * Handler
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Only what == 1 is handled; parseListInBackground posts exactly that, with the parsed
            // map (possibly null) as obj. This runs on the handler's thread, so the view updates
            // in handleListResult happen there and not on the parse thread.
            if (msg.what == 1)
            {
                Map<String, Object> listData = (Map<String, Object>) msg.obj;
                RefreshLoadingLayoutUtil.b(listView);
                listView.onRefreshComplete();
                handleListResult(listData);
            }
        }
    };

    public void setMaidian_type(String maidian_type)
    {
        maidianType=maidian_type;
    }

    /**
     *列表适配器
     */
    public class ItemDataAdapter extends BaseAdapter
    {

        ItemDataAdapter()
        {
        }

        @Override
        public int getCount()
        {
            int size = 0;
            // The row count is the size of the "body" list in resultData, or 0 while no page has
            // loaded yet.
            if (resultData != null)
            {
                Object list = resultData.get("body");
                if (list != null)
                {
                    size = ((List<Map<String, Object>>) list).size();
                }
            }
            return size;

        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return arg0;

        }

        @Override
        public View getView(final int listIndex, View arg1, ViewGroup arg2)
        {
            // Reuses the recycled row when there is one and inflates istrategy_fans_item
            // otherwise; the layout root is cast directly to FansItemView.
            FansItemView itemView = (FansItemView) arg1;
            if (itemView == null)
            {
                itemView = (FansItemView) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_fans_item, null);
            }
            if (resultData != null && resultData.get("body") != null)
            {
                final Map<String, Object> itemData = (Map<String, Object>) ((List<Object>) resultData.get("body"))
                        .get(listIndex);

                itemView.setMaidian_type(maidianType);
                itemView.setValue(itemData);
                itemView.setOnRichTextViewClickListener(new HexinRichTextView.OnRichTextViewClickListener()
                {

                    @Override
                    public void onViewClick(View arg0, Map<String, Object> arg1)
                    {
                        if (arg1 != null && arg1.get("name") != null)
                        {
                            // Stores the row index and link data before opening the editor,
                            // because the reply is only sent later, when the editor's text returns
                            // through parseRuntimeParam. Clearing isAskMode makes sendComment
                            // build a reply rather than a question.
                            replyPosition = listIndex;
                            replyTarget = arg1;
                            isAskMode = false;
                            String userName = (String) arg1.get("name");
                            if (userName != null)
                            {
                                // For example, the name "Li" gives the editor placeholder "回复@Li".
                                String replyTo = String.format(replyFormat, userName);
                                beginComment(replyTo, PublicInterface.getFrameCount());
                            }
                        }
                    }

                    @Override
                    public void onViewTextItemClick(View arg0, Map<String, Object> arg1)
                    {
                        handleItemJump(arg1);

                    }

                });

                itemView.setOnMoreClickListener(new CommentItemView.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(View view, Object data1) {
                    // Opens the comment detail page only when the record is a Map that carries
                    // "pid", "cid" and "name"; otherwise the tap does nothing.
                    if (data1 != null && data1 instanceof Map) {
                        Map<String, Object> recordinfo = (Map<String, Object>) data1;
                        String pid = (String) recordinfo.get("pid");
                        String commentId = (String) recordinfo.get("cid");
                        String name = (String) recordinfo.get("name");
                        if (pid != null && commentId != null && name != null) {
                            String replyTo = String.format(replyFormat, name);
                            PublicInterface.openCommentDetail(pid, commentId, replyTo,
                                    isMediaMode, isSpecialType);
                        }
                    }
                }
                });
            }
            return itemView;

        }

    }

    /**
     *ui命令
     */
    @Override
    public void onCtrlRefresh(Object sender, EQParam param)
    {
        // Events this view sent itself are ignored. handleCommentResult passes null as the sender,
        // so its events are still handled here.
        if (sender == this)
        {
            return;
        }
        if (param.getValueType() == 150)
        {
            String retStr = (String) param.getValue();
            String id = (String) param.getValue(152);
            // A type 150 item is prepended only when key 152 matches the post shown here. It is
            // forwarded to refreshListener whether or not it matched.
            if (retStr != null && id != null && id.equals(postId))
            {
                prependItem(JsonParse.parseJsonMap(retStr));
            }
            if (refreshListener != null)
            {
                refreshListener.onCtrlRefresh(null, param);
            }
        }
        else if (param.getValueType() == 151)
        {
            if (refreshListener != null)
            {
                refreshListener.onCtrlRefresh(null, param);
            }
        }
    }

    @Override
    public void onForeground()
    {
        if (adapter != null)
        {
            // Redraws the rows when the page comes back, so any changes to resultData made while
            // it was hidden are shown.
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onBackground()
    {

    }

    @Override
    public void onRemove()
    {

    }

    @Override
    public boolean onInnerBack()
    {
        return false;
    }

    @Override
    public void onActivity()
    {

    }

    @Override
    public void onHeaderReturn()
    {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar bar)
    {

    }

    @Override
    public TitleBarStruct getTitleStruct()
    {
        return null;
    }

    @Override
    public void lock()
    {

    }

    @Override
    public void unlock()
    {

    }

    @Override
    public void onPulling()
    {

    }

    @Override
    public void onComponentContainerBackground()
    {

    }

    @Override
    public void onComponentContainerForeground()
    {

    }

    @Override
    public void parseRuntimeParam(EQParam param)
    {
        // Type 139 is the text coming back from the comment editor. Empty text shows a toast
        // instead of sending. The "&nbsp;" entities produced by CommentParse.buildHtml are stripped before
        // sending.
        if (param != null && param.getValue() != null && param.getValueType() == 139)
        {
            EditTextStruct commentText = (EditTextStruct) param.getValue();
            String text = commentText.text;
            if (text != null && !text.equals(""))
            {
                String result = CommentParse.buildHtml(commentText);
                if (result != null)
                {
                    sendComment(result.replaceAll("&nbsp;", ""));
                }
            }
            else
            {
                ToastUtil.showToast(getContext(), "输入不能为空", 500);
            }
        }
        else if (param != null && param.getValueType() == 1500 && param.getValue() != null)
        {
            // The 1500 branch must stay ahead of the next one: its value is also a
            // MyModelPageBaseInfo and would otherwise fall into the branch below. Here the
            // question-button and media flags come from extra keys 134 and 158, and the special
            // type is set when getRzzt is "9".
            pageInfo = (MyModelPageBaseInfo) param.getValue();
            postId = pageInfo.getPostId();
            hideQuestionButton = (Boolean) param.getValue(134);
            isMediaMode = (Boolean) param.getValue(158);
            if (pageInfo != null)
            {
                isSpecialType = "9".equals(pageInfo.getRzzt()) ? true : false;
            }
            // initUrls depends on isMediaMode, so it must run after that flag is set; it also
            // replaces loadedIds with an empty set.
            initUrls();
            if (hideQuestionButton)
            {
                questionButton.setVisibility(View.GONE);
            }
            else
            {
                questionButton.setVisibility(View.VISIBLE);
            }
            setMaidian_type((String) param.getValue(149));
            refreshListener = (IRefreshListener) param.getValue(150);

            // Starts over at page 1. The loading view is shown and the list hidden, resultData is
            // cleared so the adapter reports 0 rows, and then page 1 is requested.
            loadingView.setVisibility(View.VISIBLE);
            hideList();
            pageIndex = initialPage;
            resultData = null;
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            requestList();

        }
        else if (param!=null&&param.getValue()!=null&&param.getValue() instanceof MyModelPageBaseInfo)
        {
            // Any other param whose value is a MyModelPageBaseInfo always hides the question
            // button. Media mode here is chosen when getRzzt is "5" or "6".
            hideQuestionButton=true;
            pageInfo = (MyModelPageBaseInfo) param.getValue();
            if (pageInfo == null)
            {
                return;
            }
            postId = pageInfo.getPostId();
            isMediaMode ="5".equals(pageInfo.getRzzt())||"6".equals(pageInfo.getRzzt())? true : false;
            initUrls();
            if (hideQuestionButton)
            {
                questionButton.setVisibility(View.GONE);
            }
            else
            {
                questionButton.setVisibility(View.VISIBLE);
            }
            setMaidian_type((String) param.getValue(149));
            refreshListener = (IRefreshListener) param.getValue(150);

            loadingView.setVisibility(View.VISIBLE);
            hideList();
            pageIndex = initialPage;
            resultData = null;
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            requestList();

        }
    }

    @Override
    public Object onProcessControl(int nIndex)
    {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex)
    {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String encode)
    {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object obj, int stateCode)
    {
        Log.i(TAG, "NotifyHttpFinish nStatusCode = " + stateCode);
        //列表请求
        if (nIndex == listRequestId)
        {
            if (200 != stateCode)
            {
                loadingView.setVisibility(View.GONE);
                listView.onRefreshComplete();
                // A failed first page with nothing on screen switches to the reload view.
                // Otherwise the list already shown stays, and a toast appears only when
                // MiddlewareNetworkProxy.isNetworkAvailable reports the network as available.
                if (pageIndex == initialPage && adapter != null && adapter.getCount() < 1)
                {
                    hideList();
                    reloadView.setVisibility(View.VISIBLE);
                }
                else {
                    if (MiddlewareNetworkProxy.isNetworkAvailable(getContext()))
                    {
                        ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_request_error),
                                0);
                    }
                }
                return;
            }
            if (obj == null || obj.toString().equals(""))
            {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_data_error),
                        0);
                listView.onRefreshComplete();
                return;
            }
            // Only a non-empty body with status 200 gets here. Parsing runs off this thread, and
            // the result arrives later through the handler.
            parseListInBackground(obj.toString());
        }
        //提问结果
        else if (nIndex == commentRequestId)
        {
            if (200 != stateCode)
            {
                if (MiddlewareNetworkProxy.isNetworkAvailable(getContext()))
                {
                    ToastUtil.showToast(getContext(),getContext().getResources().getString(R.string.http_request_error),
                            0);
                }
                return;
            }
            if (obj == null || obj.toString().equals(""))
            {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_data_error),
                        0);
                return;
            }

            // The list is shown and the loading view hidden after any comment response that has a
            // non-empty body, whether or not its errno reports success.
            handleCommentResult(obj.toString());
            showList();
            loadingView.setVisibility(View.GONE);
        }

    }

    private void hideList()
    {
        listView.setVisibility(View.GONE);
    }

    private void showList()
    {
        listView.setVisibility(View.VISIBLE);
    }

    private void showNotice(String text)
    {
        // Only makes the notice view visible; the text passed in is not applied to it.
        noticeView.setVisibility(View.VISIBLE);
    }

    private void hideNotice()
    {
        noticeView.setVisibility(View.GONE);
    }

    private void resetFooterMode()
    {
        // Removing the footer first means this can be called again and again without error. Mode
        // BOTH turns pull-up loading back on.
        listView.getRefreshableView().removeFooterView(footerView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void addFooterForMore()
    {
        // The footer is removed before being added so repeated calls never attach it twice.
        // PULL_FROM_START then allows only pull-down, so no further pages can be requested.
        listView.getRefreshableView().removeFooterView(footerView);
        listView.getRefreshableView().addFooterView(footerView);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public int OnNotifyProcess(String encode)
    {
        return 0;
    }

    public PageFansViewMore(Context context)
    {
        super(context);
    }

    public PageFansViewMore(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    /**
     * initUrls 访问地址初始化
     */
    private void initUrls()
    {
        // The ask URL and list URL are both taken by key from PublicInterface.getPageUrl, with one
        // pair for media mode and another pair otherwise.
        if (isMediaMode)
        {
            askUrl = PublicInterface.getPageUrl("istrategy_media_ask");
            fansListUrl = PublicInterface.getPageUrl("istrategy_media_fans_list");
        }
        else
        {
            askUrl = PublicInterface.getPageUrl("istrategy_comment_ask");
            fansListUrl = PublicInterface.getPageUrl("istrategy_personal_fans_list");
        }
        // loadedIds exists only from here on, so pull-to-refresh and reload, which clear it, rely
        // on parseRuntimeParam having configured the page first.
        loadedIds = new HashSet<String>();
    }

    /**
     * requestList 请求数据
     */
    private void requestList()
    {
        // Cancels any list request still running, so only the newest page request can finish under
        // listRequestId.
        EQHttpManager.cancelHttpRequest(listRequestId);
        Log.i(TAG, "requestList postId ="+postId);
        // Nothing is sent without a postId or while offline (PublicInterface.isNetworkAvailable). In that case the
        // loading view is simply hidden.
        if (PublicInterface.isNetworkAvailable(getContext())&&postId!=null)
        {
            // With postId "123" and pageIndex 2, the URL ends in "?postid=123&page=2&pagesize=20".
            String url = fansListUrl + String.format(listQueryFormat, postId, pageIndex);
            Log.i(TAG, "url_List =" + fansListUrl);
            listRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null,
                    10000, PublicInterface.getCookies(), this);
        }
        else
        {
            loadingView.setVisibility(View.GONE);
        }

    }

    /**
     * parseListInBackground 新开线程解析数据
     */
    private void parseListInBackground(final String retStr)
    {
        // Each call marks a parse as pending and takes a new id. The worker checks loadPending
        // before and after parsing and drops its result if a newer parse has cleared it in the
        // meantime.
        loadPending = true;
        final int parseId = ++parseCount;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!loadPending)
                {
                    return;
                }
                Map<String, Object> listData = JsonParse.parseJsonMap(retStr);
                if (!loadPending)
                {
                    return;
                }
                Message message = handler.obtainMessage(1);
                message.obj = listData;
                handler.sendMessage(message);
                // Clears the pending flag only when no later parse has started since this one did.
                if (parseId == parseCount)
                {
                    loadPending = false;
                }
            }
        }).start();
    }

    /**
     * handleListResult 回调数据处理
     */
    @SuppressWarnings("unchecked")
    private void handleListResult(Map<String, Object> result)
    {
        // A response that did not parse gives a null map: the loading view is hidden, the notice
        // is shown, and pageIndex stays the same.
        if (result == null)
        {
            loadingView.setVisibility(View.GONE);
            showNotice(getContext().getResources().getString(R.string.personal_no_data));
            return;
        }
        if (pageIndex == initialPage)
        {
            hideNotice();
            showList();
            loadingView.setVisibility(View.GONE);
        }
        Object resultList = result.get("body");
        if (resultList != null && (resultList instanceof List))
        {
            List<Object> list = (List<Object>) result.get("body");
            // Walks backward so that removing an entry does not shift the entries not yet checked.
            // Nested lists in "body" are not rows and are dropped.
            for (int i = list.size() - 1; i >= 0; i--)
            {
                // 去掉列表类型的条目
                {
                    Object object = list.get(i);
                    if (object instanceof List)
                    {
                        list.remove(object);
                    }
                }
            }

            resetFooterMode();
            if (pageIndex == initialPage)
            {
                // Page 1 replaces resultData with this response and records the "id"."v" of each
                // row.
                resultData = result;
                for (int i = 0; i < list.size(); ++i)
                {
                    Map<String, Object> itemMap = (Map<String, Object>) list.get(i);
                    Map<String, Object> idMap = (Map<String, Object>) itemMap.get("id");
                    String itemId = (String) idMap.get("v");
                    if (itemId != null)
                    {
                        loadedIds.add(itemId);
                    }
                }
            }
            else
            {
                // Later pages add only rows whose id has not been seen yet. For example, with
                // loadedIds {a, b} and a page holding b and c, only c is appended.
                List<Object> resultlist = (List<Object>) resultData.get("body");
                for (int i = 0; i < list.size(); i++)
                {
                    Map<String, Object> itemMap = (Map<String, Object>) list.get(i);
                    Map<String, Object> idMap = (Map<String, Object>) itemMap.get("id");
                    String itemId = (String) idMap.get("v");
                    if (itemId != null && !loadedIds.contains(itemId))
                    {
                        resultlist.add(itemMap);
                        loadedIds.add(itemId);
                    }
                }
            }

            Object page = result.get("pages");
            int pages = 0;
            // "pages" arrives as a string. It is parsed only when HexinUtils.isNumeric accepts it;
            // otherwise it stays 0 and is treated as an empty result.
            if (page != null && HexinUtils.isNumeric((String) page))
            {
                pages = Integer.parseInt(page.toString());
            }

            // For example, with pages = 3: at pageIndex 1 or 2 pull-up stays enabled; at pageIndex
            // 3 the no-more-data footer is added and pull-up is turned off. When pages is 0, the
            // notice is shown and all pulling is disabled.
            if (pageIndex < pages)
            {
                resetFooterMode();
            }
            else
            {
                if (pages == 0)
                {
                    showNotice(getContext().getResources().getString(R.string.personal_no_data));
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                else
                {
                    addFooterForMore();
                }
            }
        }

        if (pageIndex == initialPage)
        {
            // On page 1 a new adapter is set, which also resets the list's scroll position; later
            // pages only notify the existing adapter.
            adapter = new ItemDataAdapter();
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }

        // After a result is handled, pageIndex points at the next page to fetch, which is what
        // onPullUpToRefresh requests.
        ++pageIndex;
    }

    @SuppressWarnings("unchecked")
    private void prependItem(Map<String, Object> item)
    {
        // Nothing is inserted before the first page has loaded. The new item's id is recorded so
        // the same row is not added again if a later page returns it.
        if (item == null || resultData == null)
        {
            return;
        }
        Object idObject = item.get("id");
        if (idObject != null)
        {
            Map<String, Object> idMap = (Map<String, Object>) item.get("id");
            String userId = (String) idMap.get("v");
            if (userId != null)
            {
                loadedIds.add(userId);
            }
        }

        List<Object> listObject = (List<Object>) resultData.get("body");
        if (listObject != null)
        {
            listObject.add(0, item);
        }
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * beginComment 打开评论输入
     */
    public void beginComment(String str, int frameID)
    {
        // The editor opens through a dispatched frame action. The EQParam uses type 139, the same
        // type parseRuntimeParam reads as returned editor text; the struct carries the current
        // frame count and 2000, with the given placeholder.
        EQAction action = new EQGotoFrameAction(1, 10092);
        EditTextStruct mTextStruct = new EditTextStruct(frameID, 2000, "", null);
        mTextStruct.placeholder = str;
        EQParam param = new EQParam(139, mTextStruct);
        action.setParam(param);
        PublicInterface.dispatchAction(action);

    }

    /**
     * handleCommentResult 对评论结果进行处理
     */
    @SuppressWarnings("unchecked")
    private void handleCommentResult(String retString)
    {
        Map<String, Object> data = JsonParse.parseJsonMap(retString);
        if (data == null || data.get("errno") == null)
        {
            return;
        }
        String errno = data.get("errno").toString();
        // A successful question shows a toast and ends ask mode. The raw "data" string is then
        // sent through onCtrlRefresh as type 150 with this postId, so it is prepended here and
        // also forwarded to refreshListener.
        if (errno.equals("0") && isAskMode)
        {
            ToastUtil.showToast(getContext(), "提问成功", 500);
            isAskMode = false;
            try
            {
                JSONObject dataObject = new JSONObject(retString.toString());
                String item = dataObject.optString("data", null);
                if (item != null)
                {
                    EQParam param = new EQParam(150, item);
                    param.setValue(152, postId);
                    onCtrlRefresh(null, param);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            return;
        }
        if (data.get("error") != null)
        {
            String error = data.get("error").toString();
            ToastUtil.showToast(getContext(), error, 500);
        }
        // A successful reply is appended to body[replyPosition].breply.v.body. The method stops
        // without changes if the position is out of range or any level of that path is missing.
        if (errno.equals("0") && data.get("data") != null)
        {
            List<Object> bodyList = (List<Object>) resultData.get("body");
            if (replyPosition < 0 || replyPosition >= bodyList.size())
            {
                return;
            }
            Map<String, Object> itemData = (Map<String, Object>) bodyList.get(replyPosition);
            if (itemData == null)
            {
                return;
            }
            Map<String, Object> replyData = (Map<String, Object>) itemData.get("breply");
            if (replyData == null)
            {
                return;
            }
            Map<String, Object> replyResult = (Map<String, Object>) replyData.get("v");
            if (replyResult == null)
            {
                return;
            }
            List<Object> replyList = (List<Object>) replyResult.get("body");
            replyList.add(data.get("data"));

            if (adapter != null)
            {
                // The change is announced as type 151, carrying the position and the new reply
                // data, so refreshListener can update its own copy; the list is then redrawn.
                Map<String, Object> dataResult = new HashMap<String, Object>();
                dataResult.put("position", replyPosition);
                dataResult.put("data", data.get("data"));
                EQParam param = new EQParam(151, dataResult);
                param.setValue(152, postId);
                param.setValue(151, dataResult);
                onCtrlRefresh(null, param);
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * sendComment 发送评论请求
     */
    private void sendComment(String text)
    {

        // Cancels the previous comment request, so only the newest send is matched under
        // commentRequestId.
        EQHttpManager.cancelHttpRequest(commentRequestId);
        Map<String, String> textMap = new HashMap<String, String>();
        // A reply identifies the target comment and user from replyTarget. A question sends only
        // the post id. Both send the text and commentType.
        if (!isAskMode)
        {
            textMap.put("id", (String) replyTarget.get("pid"));
            textMap.put("cid", (String) replyTarget.get("cid"));
            textMap.put("cuserid", (String) replyTarget.get("cuserid"));
            textMap.put("tonickname", (String) replyTarget.get("name"));
        }
        else
        {
            textMap.put("id", postId);
        }
        textMap.put("content", text);
        textMap.put("type", commentType);
        commentRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(askUrl), textMap,
                null, 15000, PublicInterface.getCookies(), null, this);
    }

    /**
     * handleItemJump处理跳转
     */
    private void handleItemJump(Map<String, Object> item)
    {
        if (item == null)
        {
            return;
        }

        // The "at" field picks the action: "gotoPerson" opens a personal page, "gotohq" opens
        // stock details (both using "id"), and "cannotJump" only shows "name" as a toast. Any
        // other value is ignored.
        String type = (String) item.get("at");
        if (type != null)
        {
            if (type.equals("gotoPerson"))
            {
                String socialId = (String) item.get("id");
                PublicInterface.openMyPageAfterAuth(socialId);
            }
            else if (type.equals("gotohq"))
            {
                String stockString = (String) item.get("id");
                PublicInterface.openStockDetail(stockString);
            }
            else if (type.equals("cannotJump"))
            {
                String name = (String) item.get("name");
                if (name != null)
                {
                    ToastUtil.showToast(getContext(), name,500);
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate()
    {
        loadingView = findViewById(R.id.loadingView);
        reloadView = (PageReload) findViewById(R.id.reload);
        reloadView.setILoadCallBackListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        noticeView = findViewById(R.id.notice);
        questionButton = findViewById(R.id.btnQuestion);
        // The no-more-data footer is inflated once and reused, and addFooterForMore and
        // resetFooterMode only attach and detach it.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
        footerView.setBackgroundColor(0);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        hideList();
        listView.getRefreshableView().setDividerHeight(1);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnRefreshListener(this);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        if (listView.getRefreshableView() != null)
        {
            listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        RefreshLoadingLayoutUtil.a(listView);

        // An empty adapter is set at once, so the list reports 0 rows until the first page
        // replaces it in handleListResult.
        adapter = new ItemDataAdapter();
        listView.setAdapter(adapter);
        questionButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Sets ask mode before the editor opens; sendComment later reads this flag to send
                // a question for postId.
                isAskMode = true;
                beginComment("我要提问", PublicInterface.getFrameCount());

            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-down starts over at page 1 and forgets the seen ids, so the first page rebuilds
        // resultData and loadedIds.
        loadedIds.clear();
        pageIndex = initialPage;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Requests the page pageIndex already points to, since handleListResult advanced it after
        // the last page.
        requestList();
    }

    @Override
    public void loadCallback()
    {
        // The retry from the reload view resets paging before it checks postId. Without a postId
        // it returns early and leaves the reload view showing.
        loadedIds.clear();
        pageIndex = initialPage;

        // 判空
        if (TextUtils.isEmpty(this.postId))
        {
            return;
        }

        this.reloadView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        requestList();
    }

}
