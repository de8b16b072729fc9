/*
 * Shows a paged, pull-to-refresh list of questions and their replies for one post, and lets the
 * user ask a new question or reply to an item. parseRuntimeParam takes the post id and flags,
 * initUrls picks the URLs, and requestList fetches a page. NotifyHttpFinish routes each response
 * by request id: list pages go to parseListAsync, which parses off the main thread and posts the
 * map to mainHandler for showListData, and ask or reply results go to handleCommentResult. The
 * page number, listData, idSet and the clicked item are shared across these steps.
 * onPageFinishInflate must run before parseRuntimeParam, because the latter uses the views it
 * looks up.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.app.ActionBar;
import android.content.Context;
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

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.HexinRichTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.CommentParse;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

/**
 * One view that acts as a page component, the HTTP callback for its own requests, the
 * pull-to-refresh listener for its list, and a refresh listener that passes question and reply
 * events on to the previous page.
 */
public class PersonalPageFansViewMore extends LinearLayout implements ComponentContainer, Component,
        IHttpNofity, PullToRefreshBase.OnRefreshListener2<ListView>, IRefreshListener {
  /**
   * Static field handed to the PatchProxy.proxy checks in this class. When a check reports
   * isSupported, the method returns at once, with the proxy's result where it has one, and skips
   * its own body. No code in this class assigns the field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final String replyFormat = "回复@%s";
  /**
   * Query string that requestList appends to listUrl. initUrls resets it on each call and switches
   * postid to pid on the company branch.
   */
  private String listParamsFormat = "?postid=%s&page=%s&pagesize=20";
  private final String noDataText = "暂无相关数据";
  private final String moreQuestionsText = "查看更多提问";
  private final int parsedMessageWhat = 1;
  private String listUrl = ""; // 评论列表的http地址
  private String askUrl = ""; // 评论帖子的http地址
  /**
   * Starts at 1. Pull-down and parseRuntimeParam reset it to 1, pull-up raises it, and
   * resetAfterListFailure lowers it by one but never below 1.
   */
  private int page = 1; // 第几页的数据
  /**
   * NotifyHttpFinish compares its first argument with listRequestId and commentRequestId to tell
   * list responses from comment responses. Both start at 0, and each is replaced by the id that
   * the next send returns.
   */
  private int listRequestId = 0; // reqid 评论列表id
  private int commentRequestId = 0; // reqid 评论帖子id
  private View loadingView; // loadingview
  private PullToRefreshListView listView;
  private TextView noticeView;
  private View noMoreDataView; // 底部finishView
  private View questionButton;
  /**
   * Set to true before each parse thread starts. Only the thread holding the newest parseId clears
   * it, so an older thread that finishes late leaves the flag alone.
   */
  private volatile boolean isParsing = false;
  /**
   * Raised once per parse. Each thread captures its own value as parseId and compares it with the
   * current count to learn whether it is still the newest parse.
   */
  private volatile int parseCount = 0;
  /**
   * The map parsed from page 1. Its "body" list backs the adapter, later pages are appended into
   * that same list, and addTopItem inserts new questions at index 0. It is null until page 1
   * arrives, and parseRuntimeParam resets it to null.
   */
  private Map<String, Object> listData; // 列表数据
  private ItemDataAdapter adapter; // 适配器
  private boolean hideQuestionButton; // 用来记录评论按钮是否显示
  private String postId;
  private boolean isCompany; // 判断公告详情页面
  private boolean isMedia = false; // 判断是在媒体页面的评论，调用不同http地址
  /**
   * Row index of the last reply click. handleCommentResult uses it to find the row whose nested
   * reply list gets the new reply, and checks it against the body size first.
   */
  private int clickedPosition; // 点击头像或回复的postion
  private String commentType = "2"; // 评论类型
  /**
   * The rich-text map from the last reply click. On a reply, sendComment reads its pid, cid,
   * cuserid and name.
   */
  private Map<String, Object> clickedItem; // 暂存点击头像或回复的item
  /**
   * Set to true by the question button, and to false by a reply click or after a successful ask.
   * sendComment and handleCommentResult branch on it.
   */
  private boolean isAsking = false; // 是提问还是回复
  private String maidianType;
  private String title; // 标题
  /**
   * Ids of the items already in listData, taken from each item's "id" map under "v". initUrls
   * creates it, pull-down clears it, and showListData and addTopItem fill it, so a later page
   * cannot append an item twice.
   */
  private Set<String> idSet; // hashset 去重
  /**
   * Taken from the runtime param. onCtrlRefresh forwards both kinds of events to it with a null
   * source.
   */
  private IRefreshListener refreshListener;

  /**
   * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
   * creates this view. Messages with what 1 come from parseListAsync and carry the parsed map,
   * which may be null, in obj.
   */
  private Handler mainHandler = new Handler() { // 主线程handler
    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64185,
              new Class[]{Message.class}, Void.TYPE).isSupported) {
        return;
      }
      super.handleMessage(msg);
      if (msg.what == 1) {
        Map<String, Object> paramMap = (Map<String, Object>) msg.obj;
        // The pull indicator is reset before the data is shown, including when the parsed map is
        // null.
        RefreshLoadingLayoutUtil.resetLoadingLayout(listView);
        listView.onRefreshComplete();
        showListData(paramMap);
      }
    }
  };

  public PersonalPageFansViewMore(Context context) {
    super(context);
  }

  public PersonalPageFansViewMore(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void showNotice(String paramString) {
    if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 64164,
            new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    noticeView.setText(paramString);
    noticeView.setVisibility(View.VISIBLE);
  }

  /**
   * Undoes a failed list request. The pull indicator and loading view are cleared, and page rolls
   * back. For example, a pull-up that raised page from 2 to 3 and then failed leaves page at 2, so
   * the next pull-up asks for page 3 again.
   */
  private void resetAfterListFailure() {
    RefreshLoadingLayoutUtil.resetLoadingLayout(listView);
    listView.onRefreshComplete();
    loadingView.setVisibility(View.GONE);
    if (page > 1) {
      page -= 1;
    }
  }

  /**
   * paramInt1 is the request id and paramInt2 is compared with 200 as the HTTP status. A response
   * whose id matches neither stored request id is ignored.
   */
  @Override
  public void NotifyHttpFinish(int paramInt1, Object paramObject, int paramInt2) {
    if (PatchProxy.proxy(new Object[]{new Integer(paramInt1), paramObject, new Integer(paramInt2)},
            this, changeQuickRedirect, false, 64175, new Class[]{int.class, Object.class, int.class},
            Void.TYPE).isSupported) {
      return;
    }
    if (paramInt1 == listRequestId) {
      // 详情部分http请求
      if (200 != paramInt2) {
        // 处理错误
        if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
          ToastUtil.showToast(getContext(),
                  getContext().getResources().getString(R.string.http_request_error), 0);
        }
        resetAfterListFailure();
        return;
      }
      if (paramObject == null || paramObject.toString().equals("")) {
        ToastUtil.showToast(getContext(),
                getContext().getResources().getString(R.string.http_data_error), 0);
        resetAfterListFailure();
        return;
      }
      // Only the raw string is passed on. Parsing and display happen later through parseListAsync
      // and mainHandler.
      parseListAsync(paramObject.toString());
    } else if (paramInt1 == commentRequestId) {
      // 评论帖子
      if (200 != paramInt2) {
        // 处理错误
        if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
          ToastUtil.showToast(getContext(),
                  getContext().getResources().getString(R.string.http_request_error), 0);
        }
        return;
      }
      if (paramObject == null || paramObject.toString().equals("")) {
        ToastUtil.showToast(getContext(),
                getContext().getResources().getString(R.string.http_data_error), 0);
        return;
      }
      // Comment results are applied first, and then the list is made visible and the loading view
      // hidden. This happens only on the 200, non-empty path; the error paths above return without
      // touching the views.
      handleCommentResult(paramObject.toString());
      showListView();
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public int OnNotifyProcess(String paramString) {
    return 0;
  }

  @Override
  public HttpEntity getRequestParams(int paramInt) {
    return null;
  }

  /**
   * Dispatches a goto-frame action carrying an EditTextStruct that has paramString as its
   * placeholder and paramInt as its first constructor argument. parseRuntimeParam handles a param
   * of the same value type 139 holding an EditTextStruct, and that is where the entered text is
   * read and sent.
   */
  public void beginComment(String paramString, int paramInt) {
    if (PatchProxy.proxy(new Object[]{paramString, new Integer(paramInt)}, this,
            changeQuickRedirect, false, 64181, new Class[]{String.class, int.class},
            Void.TYPE).isSupported) {
      return;
    }
    EQAction localEQAction = new EQGotoFrameAction(1, 10092);
    EditTextStruct localEditTextStruct = new EditTextStruct(paramInt, 2000, "", null);
    localEditTextStruct.placeholder = paramString;
    EQParam localEQParam = new EQParam(139, localEditTextStruct);
    localEQAction.setParam(localEQParam);
    PublicInterface.dispatchAction(localEQAction);
  }

  @Override
  public void creatCustomTitleView(ActionBar paramActionBar) {
  }

  @Override
  public boolean getBottomVisiable() {
    return false;
  }

  /**
   * The title comes from parseRuntimeParam and stays null until that runs.
   */
  @Override
  public TitleBarStruct getTitleStruct() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64174,
            new Class[0], TitleBarStruct.class);
    if (result.isSupported) {
      return (TitleBarStruct) result.result;
    }
    TitleBarStruct titleBarStruct = new TitleBarStruct();
    titleBarStruct.setTitle(this.title);
    return titleBarStruct;
  }

  @Override
  public void lock() {
  }

  @Override
  public void onActivity() {
  }

  @Override
  public void onBackground() {
  }

  @Override
  public void onComponentContainerBackground() {
  }

  @Override
  public void onComponentContainerForeground() {
  }

  /**
   * Calls whose source is this view are ignored. handleCommentResult passes null as the source, so
   * its own events still get through. Both event types are forwarded to refreshListener with a
   * null source, whether or not the post id matched.
   */
  @Override
  public void onCtrlRefresh(Object paramObject, EQParam paramEQParam) {
    if (PatchProxy.proxy(new Object[]{paramObject, paramEQParam}, this, changeQuickRedirect, false,
            64183, new Class[]{Object.class, EQParam.class}, Void.TYPE).isSupported) {
      return;
    }
    if (paramObject == this) {
      return;
    }
    if (paramEQParam.getValueType() == 150) {
      String str = (String) paramEQParam.getValue();
      String topid = (String) paramEQParam.getValue(152);
      if (str != null && topid != null) {
        // A new question is only inserted when the param's 152 value names the post shown here.
        // Its JSON string is parsed into a map for addTopItem.
        if (topid.equals(this.postId)) {
          Map<String, Object> paramMap = JsonParse.parseJsonMap(str);
          // 新提问插到列表顶部
          addTopItem(paramMap);
        }
      }
      if (refreshListener != null) {
        refreshListener.onCtrlRefresh(null, paramEQParam);
      }
    } else if (paramEQParam.getValueType() == 151) {
      if (refreshListener != null) {
        refreshListener.onCtrlRefresh(null, paramEQParam);
      }
    }
  }

  /**
   * Redraws existing rows on return to the foreground without fetching again.
   */
  @Override
  public void onForeground() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64170,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onHeaderReturn() {
  }

  @Override
  public boolean onInnerBack() {
    return false;
  }

  @Override
  public boolean onMenuItemSelected(MenuItem paramMenuItem) {
    return false;
  }

  // 初始化一些信息，和一些监听
  @Override
  public void onPageFinishInflate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64162,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    loadingView = this.findViewById(R.id.loadingView);
    listView = (PullToRefreshListView) this.findViewById(R.id.mListView);
    noticeView = (TextView) this.findViewById(R.id.notice);
    questionButton = this.findViewById(R.id.btnQuestion);
    // 底部没有更多数据的提示
    noMoreDataView = LayoutInflater.from(this.getContext())
      .inflate(R.layout.istrategy_no_more_data, null);
    noMoreDataView.setBackgroundColor(0);
    // BOTH allows pull-down refresh and pull-up paging. showNoMoreData narrows this to
    // PULL_FROM_START, and enableLoadMore restores it.
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    // The list stays hidden until showListData gets page 1 or a comment result arrives.
    hideListView();
    listView.getRefreshableView().setDividerHeight(1);
    listView.getRefreshableView().setSelector(R.drawable.transparent);
    // Pauses Universal Image Loader work while the list scrolls or flings.
    listView.setOnScrollListener(new PauseOnScrollListener(
      ImageLoader.getInstance(), true, true));
    listView.setOnRefreshListener(this);
    RefreshLoadingLayoutUtil.initLoadingLayout(this.listView);
    // This adapter is only a placeholder. showListData builds and attaches a fresh one each time
    // page 1 arrives.
    this.adapter = new ItemDataAdapter();
    listView.setAdapter(this.adapter);
    questionButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View paramAnonymousView) {
        if (PatchProxy.proxy(new Object[]{paramAnonymousView}, this, changeQuickRedirect, false, 64186,
                new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        // Marks the next sent text as a new question, so sendComment uses the post id instead of
        // the clicked item's fields.
        isAsking = true;
        beginComment("我要提问", PublicInterface.getFrameCount());
      }
    });
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    if (PatchProxy.proxy(new Object[]{paramPullToRefreshBase}, this, changeQuickRedirect, false,
            64179, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
      return;
    }
    // A refresh starts over. Clearing idSet lets page 1's items be recorded again when it replaces
    // listData.
    idSet.clear();
    this.page = 1;
    requestList();
  }

  @Override
  public void onPulling() {
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    if (PatchProxy.proxy(new Object[]{paramPullToRefreshBase}, this, changeQuickRedirect, false,
            64180, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
      return;
    }
    // page is raised before the request is sent. If that request fails, page is rolled back,
    // so the next pull-up asks for the same page again.
    this.page += 1;
    requestList();
  }

  @Override
  public Object onParse(int paramInt, String paramString) {
    return null;
  }

  @Override
  public Object onProcessControl(int paramInt) {
    return null;
  }

  @Override
  public void onRemove() {
  }

  /**
   * Handles two kinds of params. Type 139 carries the text entered after beginComment and leads to
   * sendComment. Type 1500 opens the page for a post and starts loading page 1.
   */
  @Override
  public void parseRuntimeParam(EQParam paramEQParam) {
    if (PatchProxy.proxy(new Object[]{paramEQParam}, this, changeQuickRedirect, false, 64171,
            new Class[]{EQParam.class}, Void.TYPE).isSupported) {
      return;
    }
    if ((paramEQParam != null) && (paramEQParam.getValue() != null)
      && (paramEQParam.getValueType() == 139)) {
      EditTextStruct localEditTextStruct = (EditTextStruct) paramEQParam.getValue();
      String str = localEditTextStruct.text;
      // Empty or null text only shows a toast, and nothing is sent.
      if ((str == null) || (str.equals("")))
        ToastUtil.showToast(getContext(), "输入不能为空", 500);
      else {
        // The struct is turned into the HTML content that sendComment posts.
        str = CommentParse.buildHtml(localEditTextStruct);
        // A null from parseComment means nothing is sent. "&nbsp;" is stripped from the content
        // before posting.
        if (str != null)
          sendComment(str.replaceAll("&nbsp;", ""));

      }
      return;
    } else if ((paramEQParam != null) &&
            (paramEQParam.getValueType() == 1500)
            && (paramEQParam.getValue() != null)) { // 获取打开列表页时传过来的ID，标志和标题
      // The post id is the param's main value. The other flags and the title are read from the
      // numbered keys below and cast directly.
      this.postId = ((String) paramEQParam.getValue());
      this.hideQuestionButton = ((Boolean) paramEQParam.getValue(134)).booleanValue();
      this.isMedia = ((Boolean) paramEQParam.getValue(158)).booleanValue();
      this.isCompany = ((Boolean) paramEQParam.getValue(220)).booleanValue();
      this.title = ((String) paramEQParam.getValue(222));
      // Must run before requestList, because it sets listUrl and listParamsFormat from isMedia and
      // isCompany, and it also creates idSet.
      initUrls();
      if (this.hideQuestionButton)
        this.questionButton.setVisibility(View.GONE);
      else
        this.questionButton.setVisibility(View.VISIBLE);
      String maiDian = (String) paramEQParam.getValue(149);
      setMaidian_type(maiDian);
      refreshListener = (IRefreshListener) paramEQParam
              .getValue(150);  // 获取刷新Listener，判断是否顶置提问的，主要用于刷新之前页面的提问数量
      // Resets to a blank first page: the loading view is shown, the list is hidden, page is 1 and
      // listData is null. The notify call makes the adapter report zero rows until new data
      // arrives.
      loadingView.setVisibility(View.VISIBLE);
      hideListView();
      this.page = 1;
      this.listData = null;
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
      requestList();
    }
  }

  @Override
  public void unlock() {
  }

  // 处理提问或回复的返回结果
  private void handleCommentResult(String paramString) {
    if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 64177,
            new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    Map<String, Object> paramMap = JsonParse.parseJsonMap(paramString);// 把json字符串转换成json对象
    if ((paramMap != null) && (paramMap.get("errno") != null)) {
      String errno = paramMap.get("errno").toString();
      // A successful ask returns early here, so the reply branch below never runs for it.
      if ((errno.equals("0")) && (this.isAsking)) { // 刷新一条新的提问
        ToastUtil.showToast(getContext(), "提问成功", 500);
        this.isAsking = false;
        try {
          // The raw response is parsed again with JSONObject so "data" comes out as a JSON string.
          // onCtrlRefresh casts the type 150 value to String and parses it itself.
          JSONObject jsonObject = new JSONObject(paramString.toString());
          String str = jsonObject.optString("data", null);
          if (str != null) {
            // Setting 152 to this postId makes onCtrlRefresh pass its post check and call
            // addTopItem. The event is then forwarded to refreshListener.
            EQParam param = new EQParam(150, str);
            param.setValue(152, this.postId);
            onCtrlRefresh(null, param);
          }
        } catch (JSONException localJSONException) {
          localJSONException.printStackTrace();
        }
        return;
      }
      if (paramMap.get("error") != null) {
        String str = paramMap.get("error").toString();
        ToastUtil.showToast(getContext(), str, 500);
      }
      if ((errno.equals("0")) && (paramMap.get("data") != null)) {
        // Follows body[clickedPosition].breply.v.body. For example, with clickedPosition 2, the
        // reply in "data" is appended to the nested body list of the third row, and the row
        // redraws after notifyDataSetChanged.
        List list = (List) this.listData.get("body");
        if (this.clickedPosition >= 0 && this.clickedPosition < list.size()) {
          Map map = (Map) list.get(this.clickedPosition);
          if (map != null) {
            map = (Map) map.get("breply");
            if (map != null) {
              map = (Map) map.get("v");
              if (map != null) {
                List list2 = (List) map.get("body");
                list2.add(paramMap.get("data"));
                if (this.adapter != null) {
                  Map map2 = new HashMap<String, Object>();
                  map2.put("position", this.clickedPosition);
                  map2.put("data", paramMap.get("data"));
                  // The event carries the row position and reply data. Because its type is 151,
                  // onCtrlRefresh only forwards it to refreshListener.
                  EQParam param = new EQParam(151, map2);
                  param.setValue(152, this.postId);
                  param.setValue(151, map2);
                  onCtrlRefresh(null, param);
                  this.adapter.notifyDataSetChanged();
                }
              }
            }
          }
        }
      }
    }
  }

  // 评论
  private void sendComment(String paramString) {
    if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 64172,
            new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    EQHttpManager.cancelHttpRequest(this.commentRequestId);
    Map<String, String> paramMap = new HashMap<String, String>();
    if (!isAsking) {// 回复的数据
      if (isCompany) {
        paramMap.put("pid", (String) clickedItem.get("pid"));
      } else {
        paramMap.put("id", (String) clickedItem.get("pid"));
      }
      paramMap.put("cid", (String) clickedItem.get("cid"));
      paramMap.put("cuserid", (String) clickedItem.get("cuserid"));
      paramMap.put("tonickname", (String) clickedItem.get("name"));
    } else {
      if (isCompany) {
        paramMap.put("pid", this.postId);
      } else {
        paramMap.put("id", this.postId);
      }
    }
    paramMap.put("content", paramString);
    paramMap.put("type", this.commentType);
    this.commentRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(this.askUrl), paramMap, null, 15000,
            PublicInterface.getCurrentPageUrl(), null, this);
  }

  private void hideListView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64166,
            new Class[0], Void.TYPE).isSupported)
      return;
    listView.setVisibility(View.GONE);
  }

  /**
   * Removes the no-more-data footer and re-enables pull-up paging.
   */
  private void enableLoadMore() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64169,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    listView.getRefreshableView().removeFooterView(noMoreDataView);
    listView.setMode(PullToRefreshBase.Mode.BOTH);
  }

  private void hideNotice() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64165,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    noticeView.setVisibility(View.GONE);
  }

  /**
   * Chooses the ask and list URLs by page kind. isMedia is checked first, so it wins when
   * isCompany is also true. Only the company branch uses the pid query key. Each call also starts
   * with an empty idSet.
   */
  private void initUrls() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64161,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    this.listParamsFormat = "?postid=%s&page=%s&pagesize=20";
    if (isMedia) {
      this.askUrl = PublicInterface.getPageUrl("istrategy_media_ask"); // 媒体页面提交评论
      this.listUrl = PublicInterface.getPageUrl("istrategy_media_fans_list"); // 媒体页面评论列表页
    } else if (isCompany) {
      this.askUrl = PublicInterface.getPageUrl("istrategy_comment_company_ask_1"); // 公司详情页面提交评论
      this.listUrl = PublicInterface.getPageUrl("istrategy_comment_company_ask_list");
      this.listParamsFormat = "?pid=%s&page=%s&pagesize=20";
    } else {
      this.askUrl = PublicInterface.getPageUrl("istrategy_comment_ask");
      this.listUrl = PublicInterface.getPageUrl("istrategy_personal_fans_list");
    }
    idSet = new HashSet<>();
  }

  // 设置埋点类型
  public void setMaidian_type(String paramString) {
    this.maidianType = paramString;
  }

  // 发送埋点
  private void setMaidian(String paramString) {
    if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 64184,
            new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (paramString != null && this.maidianType != null) {
      PublicInterface.reportBehavior(paramString + this.maidianType);
    }
  }

  // 把一条新数据插到列表顶部
  private void addTopItem(final Map<String, Object> paramMap) {
    if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 64178,
            new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    if (paramMap != null && listData != null) {
      Object obj = paramMap.get("id");
      if (obj != null) {
        String s = (String) ((Map) obj).get("v");
        if (s != null) {
          idSet.add(s); // 保存数据，避免滚动加载重复数据
        }
      }
      List list = (List<Map<String, Object>>) listData.get("body");
      if (list != null) {
        list.add(0, paramMap);
      }
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
    }
  }

  // 处理点击事件相关
  private void handleTextItemClick(Map<String, Object> paramMap) {
    if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 64182,
            new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    if (paramMap != null) {
      String at = (String) paramMap.get("at");
      if (at != null) {
        if (at.equals("gotoPerson")) { // 跳转到个人页面
          PublicInterface.openMyPageAfterAuth((String) paramMap.get("id"));
        } else if (at.equals("gotohq")) {
          PublicInterface.openStockDetail((String) paramMap.get("id"));
        } else if (at.equals("cannotJump")) {
          String name = (String) paramMap.get("name");
          if (name != null)
            ToastUtil.showToast(this.getContext(), name, 500);
        }
      }
    }
  }

  // 开启线程处理json串数据的转换，转成json对象HashMap
  private void parseListAsync(final String paramString) {
    if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 64176,
            new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    isParsing = true;
    final int parseId = ++parseCount;
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64187,
                new Class[0], Void.TYPE).isSupported) {
          return;
        }
        // A parse that starts after the flag has been cleared skips the work entirely.
        if (isParsing) {
          Map<String, Object> paramMap = JsonParse.parseJsonMap(paramString);
          // Checked again after the slow parse, so a result whose flag was cleared meanwhile is
          // dropped instead of posted.
          if (!isParsing) {
            return;
          }
          Message localMessage = mainHandler.obtainMessage(1);
          localMessage.obj = paramMap;
          mainHandler.sendMessage(localMessage);
          // Only the newest parse clears the flag. If parses 1 and 2 overlap and parse 1 finishes
          // last, parseId 1 differs from parseCount 2, so the flag stays set.
          if (parseId == parseCount) {
            isParsing = false;
          }
        }
      }
    }).start();
  }

  // 数据显示相关操作
  @SuppressWarnings("unchecked")
  private void showListData(Map<String, Object> paramMap) {
    if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 64163,
            new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // An unparsable response only shows the no-data notice, and the current rows stay as they are.
    if (paramMap == null) {
      showNotice(this.getContext().getResources().getString(R.string.personal_no_data));
      return;
    }
    if (page == 1) {
      hideNotice();
      showListView();
      loadingView.setVisibility(View.GONE);
    }
    Object ob = paramMap.get("body");
    if (ob != null && ob instanceof List) {
      // 判断LIST对象是否合法
      List list = (List) paramMap.get("body");
      // Entries that are themselves lists are dropped. Walking from the end means each removal
      // only shifts entries that have already been checked.
      for (int i = list.size() - 1; i >= 0; --i) {
        Object obj = list.get(i);
        if (obj instanceof List) {
          list.remove(obj);
        }
      }
      enableLoadMore(); // 如果返回正确，显示列表相关内容
      String str;
      List<Map<String, Object>> list2;
      if (page == 1) {
        listData = paramMap;
        for (int i = 0; i < list.size(); i++) {
          str = (String) ((Map) ((Map) list.get(i)).get("id")).get("v");
          if (str != null) {
            idSet.add(str);
          }
        }
      } else {
        list2 = (List<Map<String, Object>>) listData.get("body");
        for (int i = 0; i < list.size(); i++) {
          Map<String, Object> map = (Map<String, Object>) list.get(i);
          str = (String) ((Map) map.get("id")).get("v");
          if (str != null && !idSet.contains(str)) {
            list2.add(map);
            idSet.add(str);
          }
        }
      }
      // A missing or non-numeric "pages" leaves this at 0, so the footer is shown. With pages "3",
      // page 2 keeps paging on and page 3 shows the no-more-data footer.
      int pages = 0;
      ob = paramMap.get("pages");
      if (ob != null && HexinUtils.isNumeric((String) ob)) {
        pages = Integer.parseInt(ob.toString());
      }

      if (page < pages) {
        enableLoadMore();
      } else {
        showNoMoreData();
      }
    }

    // Page 1 rebuilds the adapter and attaches it again. Later pages only notify the existing
    // adapter, so the list keeps its position.
    if (this.page == 1) {
      this.adapter = new ItemDataAdapter();
      this.listView.setAdapter(adapter);
    } else {
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * The previous list request is cancelled first, so a stale page cannot arrive after a newer one.
   * Nothing is sent when the network is down or postId is unset, and listRequestId then keeps its
   * old value.
   */
  private void requestList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64173,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    EQHttpManager.cancelHttpRequest(this.listRequestId);
    if (PublicInterface.isNetworkAvailable(getContext()) && this.postId != null) {
      // For example, postId "abc" and page 2 on the default format add
      // "?postid=abc&page=2&pagesize=20" to listUrl.
      String str = this.listUrl + String.format(this.listParamsFormat, postId, page);
      this.listRequestId = EQHttpManager.sendRequest(new EQHttpReqContent(str), null, 10000,
              PublicInterface.getCurrentPageUrl(), this);
    }
  }

  private void showListView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64167,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    listView.setVisibility(View.VISIBLE);
  }

  /**
   * The footer is removed before being added, so repeated calls leave only one copy.
   * PULL_FROM_START turns off pull-up paging.
   */
  private void showNoMoreData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64168,
            new Class[0], Void.TYPE).isSupported) {
      return;
    }
    listView.getRefreshableView().removeFooterView(noMoreDataView);
    listView.getRefreshableView().addFooterView(noMoreDataView);
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
  }

  // 适配器设置数据显示
  public class ItemDataAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    ItemDataAdapter() {
    }

    /**
     * Zero rows while listData or its body is null, for example right after parseRuntimeParam
     * resets the page.
     */
    @Override
    public int getCount() {
      int ret = 0;
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64188,
              new Class[0], Integer.TYPE);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      if ((PersonalPageFansViewMore.this.listData != null) && (PersonalPageFansViewMore.this.listData.get("body") != null)) {
        ret = ((List) PersonalPageFansViewMore.this.listData.get("body")).size();
      }
      return ret;
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View paramView, ViewGroup viewGroup) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), paramView, viewGroup},
              this, changeQuickRedirect, false, 64189,
              new Class[]{Integer.TYPE, View.class, ViewGroup.class},
              View.class);
      if (result.isSupported) {
        return (View) result.result;
      }
      FansItemView piv = (FansItemView) paramView;
      if (piv == null)
        piv = (FansItemView) LayoutInflater.from(PersonalPageFansViewMore.this.getContext()).inflate(R.layout.istrategy_fans_item, null);
      if ((PersonalPageFansViewMore.this.listData != null) && (PersonalPageFansViewMore.this.listData.get("body") != null)) {
        Map<String, Object> map = (Map<String, Object>) ((List) PersonalPageFansViewMore.this.listData.get("body")).get(position);
        piv.setMaidian_type(PersonalPageFansViewMore.this.maidianType);
        piv.setValue(map);
        piv.setOnRichTextViewClickListener(new HexinRichTextView.OnRichTextViewClickListener() {
          // 处理回复，@某人，或者跳转添加股票的其他操作
          @Override
          public void onViewClick(View paramAnonymousView, Map<String, Object> paramAnonymousMap) {
            if (PatchProxy.proxy(new Object[]{paramAnonymousView, paramAnonymousMap},
                    this, changeQuickRedirect, false, 64190,
                    new Class[]{View.class, Map.class}, Void.TYPE)
                    .isSupported) {
              return;
            }
            // A reply click records the row and the clicked map for sendComment and
            // handleCommentResult, and marks the send as a reply rather than a question.
            if ((paramAnonymousMap != null) && (paramAnonymousMap.get("name") != null)) {
              PersonalPageFansViewMore.this.isAsking = false;
              PersonalPageFansViewMore.this.clickedPosition = position; // 用来记录当前点击的position
              PersonalPageFansViewMore.this.clickedItem = paramAnonymousMap;// 用来记录点击的Item预处理
              String name = (String) paramAnonymousMap.get("name");  // 获取应该回复的名字
              if (name != null) {
                // The prompt is built from the clicked name. For example, the name "Tom" gives the
                // placeholder "回复@Tom".
                name = String.format("回复@%s", name);
                beginComment(name,
                        PublicInterface.getFrameCount());
              }
            }
          }

          @Override
          public void onViewTextItemClick(View paramAnonymousView, Map<String, Object> paramAnonymousMap) {
            if (PatchProxy.proxy(new Object[]{paramAnonymousView, paramAnonymousMap},
                    this, changeQuickRedirect, false, 64191,
                    new Class[]{View.class, Map.class}, Void.TYPE)
                    .isSupported) {
              return;
            }
            PersonalPageFansViewMore.this.handleTextItemClick(paramAnonymousMap);
          }
        });
        // 点击查看更多回复
        piv.setOnMoreClickListener(new CommentItemView.OnMoreClickListener() {
          @Override
          public void onMoreClick(View paramAnonymousView, Object paramAnonymousObject) {
            if (PatchProxy.proxy(new Object[]{paramAnonymousView, paramAnonymousObject},
                    this, changeQuickRedirect, false, 64192,
                    new Class[]{View.class, Object.class}, Void.TYPE)
                    .isSupported) {
              return;
            }
            // The detail page opens only when the map holds pid, cid and name. The media and
            // company flags are passed along so that page can follow the same choice as initUrls.
            if (paramAnonymousObject != null && paramAnonymousObject instanceof Map) {
              Map<String, Object> map = (Map) paramAnonymousObject;
              String pid = (String) map.get("pid");
              String cid = (String) map.get("cid");
              String name = (String) map.get("name");
              if (pid != null && cid != null && name != null) {
                PublicInterface.openCommentDetail(pid, cid,
                        String.format("回复@%s", name),
                        isMedia, isCompany);
              }
            }
          }
        });
      }
      return piv;
    }
  }
}
