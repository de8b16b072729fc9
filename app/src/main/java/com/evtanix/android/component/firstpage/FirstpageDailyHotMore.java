/*
 * Shows a pageable list of daily hot topics, each with an image, a title and a follow button,
 * inside a pull-to-refresh list, and lets the user share the page. Inflation wires the list,
 * builds the shared list and adapter, and sends the first request. Pull-down resets pageNum to 1
 * and pull-up increments it before request() runs, and setInfo then either replaces the list (page
 * 1) or appends to it. parseJson turns a response into topics, records the share URL, and switches
 * the end-of-list footer and pull mode. The inner adapter renders rows and sends follow or
 * unfollow requests, and a topic's follow state changed on another screen comes back through an
 * EventBus event or a runtime parameter into selectedHot, to be merged into the list on the next
 * foreground.
 */
package com.evtanix.android.component.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both a Component and a ComponentContainer for the frame, but only the lifecycle, title
 * and parameter hooks do work here; the other interface methods are empty or return fixed values.
 */
public class FirstpageDailyHotMore extends RelativeLayout implements Component, ComponentContainer {
    /**
     * Hot-patch hook of the Robust library: each non-trivial method first passes its arguments to
     * PatchProxy.proxy with this field, and when the returned result reports isSupported, the
     * patched result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int TYPE_COUNT;
    public final int TYPE_NEWS_EVENT;
    public final int TYPE_DAILY_HOT;
    /**
     * Ids of the last follow, unfollow and list requests. Each is handed to cancelHttpRequest
     * before a new request of the same kind is sent, and since the three kinds keep separate ids,
     * they never cancel one another.
     */
    private int followRequestId;
    private int unfollowRequestId;
    /**
     * The isFollowed value that means not followed. Rows whose isFollowed equals it get the follow
     * label, and a tap follows; any other value gets the followed label, and a tap unfollows. A
     * confirmed unfollow writes this value back, while a confirmed follow writes 1.
     */
    private int followStatus;
    private int requestId;
    /**
     * The pull-to-refresh wrapper and, below, the ListView inside it: the footer and divider are
     * set on the inner list, while refresh mode and refresh completion go through the wrapper.
     */
    private PullToRefreshListView listView;
    private DailyHotMoreAdapter adapter;
    /**
     * Shared with the adapter, which wraps this same list, so additions, clears and isFollowed
     * changes made here appear once notifyDataSetChanged is called.
     */
    private List<ModelDailyHot> hotList;
    private ListView innerListView;
    /**
     * 1-based page number. The refresh listeners change it before calling request(), and setInfo
     * reads it when the response arrives to choose between replacing and appending.
     */
    private int pageNum;
    private String pageSize;
    private String status;
    private String unfollowUrl;
    private String followUrl;
    private String hotListUrl;
    /**
     * End-of-list footer, built once in onFinishInflate, attached when a page comes back empty and
     * removed when a page has topics.
     */
    private TextView noMoreView;
    private ShareManager shareManager;
    /**
     * Taken from the shareurl field of the latest list response, even one whose errcode is
     * non-zero; stays null until a response has been parsed.
     */
    private String shareUrl;
    private CommonPage commonPage;
    /**
     * Topic whose follow state was changed elsewhere; set by an EventBus event or a runtime
     * parameter and merged into hotList in onForeground.
     */
    private ModelDailyHot selectedHot;

    /**
     * All three constructors set the same defaults: page 1, 20 items per page, status online, and
     * zero request ids. The views themselves are wired later in onFinishInflate.
     */
    public FirstpageDailyHotMore(@NonNull Context context) {
        super(context);
        TYPE_COUNT = 2;
        TYPE_NEWS_EVENT = 0;
        TYPE_DAILY_HOT = 1;
        followRequestId = 0;
        unfollowRequestId = 0;
        followStatus = 0;
        requestId = 0;
        pageNum = 1;
        pageSize = "20";
        status = "online";
    }

    public FirstpageDailyHotMore(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TYPE_COUNT = 2;
        TYPE_NEWS_EVENT = 0;
        TYPE_DAILY_HOT = 1;
        followRequestId = 0;
        unfollowRequestId = 0;
        followStatus = 0;
        requestId = 0;
        pageNum = 1;
        pageSize = "20";
        status = "online";
    }

    public FirstpageDailyHotMore(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TYPE_COUNT = 2;
        TYPE_NEWS_EVENT = 0;
        TYPE_DAILY_HOT = 1;
        followRequestId = 0;
        unfollowRequestId = 0;
        followStatus = 0;
        requestId = 0;
        pageNum = 1;
        pageSize = "20";
        status = "online";
    }

    private static ModelDailyHot parseHotItem(JSONObject item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 22395, new Class[]{JSONObject.class}, ModelDailyHot.class);
        if (result.isSupported) {
            return (ModelDailyHot) result.result;
        }
        // Each text field is copied with optString, so a missing key gives an empty string rather
        // than an exception. isFollowed is read with optInt, giving 0 when absent, which equals
        // followStatus and so shows as not followed.
        ModelDailyHot hot = new ModelDailyHot();
        hot.setSeq(item.optString("seq"));
        hot.setCtime(item.optString("ctime"));
        hot.setMtime(item.optString("mtime"));
        hot.setRtime(item.optString("rtime"));
        hot.setIsvalid(item.optString("isvalid"));
        hot.setId(item.optString("id"));
        hot.setTitle(item.optString("title"));
        hot.setModify_user_vanish(item.optString("modify_user_vanish"));
        hot.setStatus(item.optString("status"));
        hot.setImg(item.optString("img"));
        hot.setOrder(item.optString("order"));
        hot.setIsFollowed(item.optInt("isFollowed"));
        return hot;
    }

    private TextView createNoMoreFooter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22396, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // Uses AbsListView.LayoutParams because the view is added as a ListView footer; a plain
        // ViewGroup.LayoutParams would not match the list's child type.
        TextView footer = new TextView(getContext());
        footer.setText(getResources().getString(R.string.list_nomoredata_info));
        footer.setTextColor(CompatibilityMethod.getColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999));
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.global_15dp));
        footer.setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelOffset(R.dimen.global_50);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return footer;
    }

    private void loadFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the current pageNum, which is 1 right after construction.
        request();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Endpoint addresses are resolved once here; request, followTopic and unfollowTopic append
        // their query strings to them.
        this.hotListUrl = PublicInterface.getRequestUrl("hot_list");
        this.followUrl = PublicInterface.getRequestUrl("hot_topic_follow");
        this.unfollowUrl = PublicInterface.getRequestUrl("hot_topic_unfollow");
        this.hotList = new ArrayList<>();
        // The adapter receives hotList itself, so setInfo and the follow handlers change the shown
        // data in place.
        this.adapter = new DailyHotMoreAdapter(getContext(), com.evtanix.ifind.android.R.layout.firstpage_daily_hot_item, this.hotList);
        this.listView.setAdapter(this.adapter);
        this.listView.getRefreshableView().setDividerHeight(0);
        // BOTH allows pull-down reload and pull-up paging. parseJson narrows this to
        // PULL_FROM_START when a page comes back empty, and restores BOTH when a page has topics.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        MiddlewareProxy.initPullToRefresh(this.listView);
        this.commonPage = ((CommonPage)findViewById(R.id.id_commonpage));
        this.commonPage.setRetryListener(new FirstpageDailyHotMoreRetryListener(this));
        // The common page stays in its loading state until setInfo marks it complete or failed.
        this.commonPage.loading();
    }

    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // pageNum is left as it is, so a retry after a failed pull-up to page 3 asks for page 3
        // again.
        this.commonPage.loading();
        request();
    }

    private void shareDailyHot(String title, String url, String content) {
        if (PatchProxy.proxy(new Object[]{title, url, content}, this, changeQuickRedirect, false, 22398, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new ShareManager is created for each share tap.
        this.shareManager = new ShareManager(getContext());
        ShareModel model = new ShareModel();
        model.mediaType = 3;
        model.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(MiddlewareProxy.getAppContext()));
        model.title = title;
        model.description = content;
        // The page URL serves both as content id and link; it is an empty string when no list
        // response has supplied it yet.
        model.contentId = url;
        model.shareWay = 8;
        model.url = url;
        // The extra JSON carrying type dailyHots is stored as the share title text. If put throws,
        // the stack trace is printed and the possibly empty object is still serialized.
        JSONObject extra = new JSONObject();
        try {
            extra.put("type", "dailyHots");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.shareTitleText = extra.toString();
        this.shareManager.setShareModel(model);
        this.shareManager.showDefaultShareDialog();
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22397, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Builds the title bar with the daily hot title and a share icon on the right. If the icon
        // view cannot be built, no listener is set and null is passed as the right view.
        TitleBarStruct struct = new TitleBarStruct();
        struct.setTitle(getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_daily_hot));
        ImageView shareView = (ImageView) TitleBarViewBuilder.buildIconView(getContext(), com.evtanix.ifind.android.R.drawable.ifind_drawable_daily_hot_share);
        if (shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22403, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A share before any list response has been parsed would otherwise pass a null
                    // URL; it is replaced with an empty string.
                    if (FirstpageDailyHotMore.this.shareUrl == null) {
                        FirstpageDailyHotMore.this.shareUrl = "";
                    }
                    // The share tap is logged with the code fx before the share dialog opens.
                    MiddlewareProxy.sendCbasJump("fx", -1);
                    FirstpageDailyHotMore.this.shareDailyHot(FirstpageDailyHotMore.this.getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_daily_hot), FirstpageDailyHotMore.this.shareUrl, FirstpageDailyHotMore.this.getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_daily_hot_share_content));
                }
            });
        }
        struct.setRightView(shareView);
        return struct;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The check lets onRemove run more than once without unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by EventBus on the main thread for each posted ModelDailyHot once this view is
     * registered in onFinishInflate. Only the latest topic is kept, and it is applied to the list
     * in onForeground.
     */
    public void onEventMainThread(ModelDailyHot hot) {
        this.selectedHot = hot;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters here: the list view must be found before initViews sets its adapter and
        // mode, and initViews must create hotList and the adapter before loadFirstPage sends a
        // request whose response fills them.
        super.onFinishInflate();
        this.listView = ((PullToRefreshListView)findViewById(com.evtanix.ifind.android.R.id.daily_hot_more_list));
        this.noMoreView = createNoMoreFooter();
        this.innerListView = this.listView.getRefreshableView();
        // Pull-down restarts at page 1, which makes setInfo replace the list; pull-up moves to the
        // next page, which makes setInfo append. Example: after the first load, one pull-up
        // requests page 2, a second requests page 3, and a pull-down goes back to page 1.
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 22400, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                FirstpageDailyHotMore.this.pageNum = 1;
                FirstpageDailyHotMore.this.request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 22401, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                FirstpageDailyHotMore.this.pageNum = FirstpageDailyHotMore.this.pageNum + 1;
                FirstpageDailyHotMore.this.request();
            }

            @Override
            public void onHeaderReturn() {
            }

            @Override
            public void onPulling() {
            }
        });
        initViews();
        loadFirstPage();
        // Registration comes after the first request is sent and is skipped when already
        // registered, so inflating again does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Carry the follow state of the topic opened elsewhere back into the list
        if ((this.selectedHot != null) && ((this.hotList != null) && (this.hotList.size() > 0) && (this.adapter != null))) {
            int i = 0;
            // The loop stops at the first topic whose id matches, comparing with TextUtils.equals
            // so null ids do not throw. The adapter is notified even when nothing matched, and
            // selectedHot is not cleared, so the same state is applied again on every later
            // foreground until a new topic replaces it.
            while (i < this.hotList.size()) {
                if (TextUtils.equals(this.selectedHot.getId(), this.hotList.get(i).getId())) {
                    this.hotList.get(i).setIsFollowed(this.selectedHot.getIsFollowed());
                    break;
                }
                i += 1;
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 22391, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a ModelDailyHot value is kept; a null parameter or a value of any other type leaves
        // selectedHot as it was.
        if (param != null) {
            Object value = param.getValue();
            if ((value instanceof ModelDailyHot)) {
                this.selectedHot = ((ModelDailyHot)value);
            }
        }
    }

    public List<ModelDailyHot> parseJson(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 22394, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null for an empty string, a non-zero errcode, an empty data array or malformed
        // JSON; a list is returned only when data holds at least one topic. Null entries in the
        // array are skipped, so the list can be shorter than the array.
        List<ModelDailyHot> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int errcode = jsonObject.optInt("errcode");
                String errmsg = jsonObject.optString("errmsg");
                // shareUrl is read before errcode is checked, so even an error response updates
                // it.
                this.shareUrl = jsonObject.optString("shareurl");
                if (errcode != 0) {
                    // On a server error, the message from errmsg is shown for 2000 and the footer
                    // and pull mode stay as they were.
                    ToastUtil.showTextToastOnMain(getContext(), errmsg, 2000);
                    return null;
                }
                JSONArray data = jsonObject.optJSONArray("data");
                int hotSize = data.length();
                if ((errcode == 0) && (hotSize > 0)) {
                    list = new ArrayList<>();
                    for (int i = 0; i < hotSize; i += 1) {
                        JSONObject item = data.optJSONObject(i);
                        if (item != null) {
                            list.add(parseHotItem(item));
                        }
                    }
                    // A page with topics removes the end-of-list footer and re-enables pull-up.
                    this.innerListView.removeFooterView(this.noMoreView);
                    this.listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if ((errcode == 0) && (hotSize == 0)) {
                    // Removing before adding keeps the footer attached at most once, even when
                    // several empty pages arrive in a row. PULL_FROM_START then stops pull-up
                    // requests until a page with topics restores BOTH.
                    this.innerListView.removeFooterView(this.noMoreView);
                    this.innerListView.addFooterView(this.noMoreView);
                    this.listView.onRefreshComplete();
                    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the list request for the current pageNum; its result goes to setInfo.
        final HashMap<String, Object> param = new HashMap<>();
        // Example: with pageNum 2, the query appended is ?page=2&pageSize=20&status=online.
        String url = this.hotListUrl + String.format("?page=%s&pageSize=%s&status=%s", new Object[]{Integer.valueOf(this.pageNum), this.pageSize, this.status});
        // The previous list request is cancelled by its id before the new one is sent, so only the
        // latest list request, matching the current pageNum, is left to deliver a result.
        EQHttpManager.cancelHttpRequest(this.requestId);
        this.requestId = EQHttpManager.sendFormPost(new EQHttpReqContent("hot_list", url), null, null, 8000, MiddlewareProxy.getLoginCookie(), param, new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void NotifyHttpFinish(int sequenceNo, Object result, int errorNo) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(sequenceNo), result, Integer.valueOf(errorNo)}, this, changeQuickRedirect, false, 22402, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the finish callback is used; the parse and control hooks return null, and
                // the raw result object and status go to setInfo.
                FirstpageDailyHotMore.this.setInfo(result, errorNo);
            }

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onParse(int nIndex, String content) {
                return null;
            }

            @Override
            public Object onProcessControl(int httpStatusCode) {
                return null;
            }
        });
    }

    public void setInfo(Object obj, int errorNo) {
        if (PatchProxy.proxy(new Object[]{obj, Integer.valueOf(errorNo)}, this, changeQuickRedirect, false, 22393, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any result other than 200 counts as a failure. The error toast appears only while the
        // network is available.
        if (200 != errorNo) {
            this.commonPage.failed();
            if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_request_error), 0);
            }
            // The refresh is completed on every exit path, so the pull indicator does not stay
            // active after a failure.
            this.listView.onRefreshComplete();
            return;
        }
        // A 200 result with a null or empty body also counts as failed, with a data error toast
        // that is shown whatever the network state.
        if ((obj == null) || (obj.toString().equals(""))) {
            this.commonPage.failed();
            MiddlewareProxy.showToast(getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
            this.listView.onRefreshComplete();
            return;
        }
        // complete() runs before parsing, so a server errcode or an empty page still leaves the
        // page in its content state.
        this.commonPage.complete();
        try {
            // Page 1 replaces the whole list when it has topics, for both first load and pull-down. Later pages
            // append to it. pageNum must already be set before the response arrives, because the
            // refresh listeners change it before they call request().
            if (this.pageNum == 1) {
                List<ModelDailyHot> fresh = parseJson(obj.toString());
                // A null result (server error, no topics or bad JSON) keeps the current list, so a
                // pull-down that returns nothing does not empty the screen.
                if (fresh != null) {
                    this.hotList.clear();
                    this.hotList.addAll(fresh);
                }
            } else {
                if (this.hotList != null) {
                    this.hotList.addAll(parseJson(obj.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The catch above covers both parsing and appending; whatever happens there, the adapter
        // is still notified and the refresh completed.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.listView.onRefreshComplete();
    }

    public void retry() {
        // Shows the loading state again and re-requests the current page.
        reloadData();
    }

    /**
     * Renders topic rows from the shared hotList and owns the follow and unfollow requests. Its
     * handlers update the outer hotList and rely on the outer followStatus to tell the two states
     * apart.
     */
    public class DailyHotMoreAdapter extends ArrayAdapter<ModelDailyHot> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int layoutResId;

        public DailyHotMoreAdapter(@LayoutRes Context context, @NonNull int resource, List<ModelDailyHot> objects) {
            super(context, resource, objects);
            // The layout id is kept for getView, which inflates rows itself instead of using
            // ArrayAdapter's default view.
            this.layoutResId = resource;
        }

        public void onFollowResponse(Object obj, int errorNo, ModelDailyHot topic) {
            if (PatchProxy.proxy(new Object[]{obj, Integer.valueOf(errorNo), topic}, this, changeQuickRedirect, false, 22408, new Class[]{Object.class, Integer.TYPE, ModelDailyHot.class}, Void.TYPE).isSupported) {
                return;
            }
            // Mirrors setInfo's checks: a non-200 result shows the request error toast only when
            // the network is available, and a null or empty body shows the data error toast. In
            // both cases the topic's follow state stays unchanged.
            if (200 != errorNo) {
                if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                    MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_request_error), 0);
                }
                return;
            }
            if ((obj == null) || (obj.toString().equals(""))) {
                MiddlewareProxy.showToast(getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
                return;
            }
            handleFollowResult(obj.toString(), topic);
        }

        public void onUnfollowResponse(Object obj, int errorNo, ModelDailyHot topic) {
            if (PatchProxy.proxy(new Object[]{obj, Integer.valueOf(errorNo), topic}, this, changeQuickRedirect, false, 22411, new Class[]{Object.class, Integer.TYPE, ModelDailyHot.class}, Void.TYPE).isSupported) {
                return;
            }
            // Same checks as onFollowResponse, ending in handleUnfollowResult.
            if (200 != errorNo) {
                if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                    MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_request_error), 0);
                }
                return;
            }
            if ((obj == null) || (obj.toString().equals(""))) {
                MiddlewareProxy.showToast(getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
                return;
            }
            handleUnfollowResult(obj.toString(), topic);
        }

        public void handleUnfollowResult(String json, ModelDailyHot model) {
            if (PatchProxy.proxy(new Object[]{json, model}, this, changeQuickRedirect, false, 22412, new Class[]{String.class, ModelDailyHot.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int errcode = jsonObject.optInt("errcode");
                    String errmsg = jsonObject.optString("errmsg");
                    // A non-zero errcode shows the server's errmsg and keeps the state. On
                    // success, each hotList entry whose id equals the topic's id is set back to
                    // followStatus; the loop does not stop at the first match, so the cache update
                    // and notify run once per match.
                    if (errcode != 0) {
                        ToastUtil.showTextToastOnMain(getContext(), errmsg, 2000);
                    } else {
                        ToastUtil.showTextToastOnMain(getContext(), FirstpageDailyHotMore.this.getResources().getString(com.evtanix.ifind.android.R.string.ifind_daily_hot_unFollow_success), 1000);
                        int i = 0;
                        for (; i < FirstpageDailyHotMore.this.hotList.size(); i += 1) {
                            if (model.getId().equals(FirstpageDailyHotMore.this.hotList.get(i).getId())) {
                                FirstpageDailyHotMore.this.hotList.get(i).setIsFollowed(FirstpageDailyHotMore.this.followStatus);
                                FirstPageDailyHotItem.updateFirstPageCacheDate(model);
                                notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public void handleFollowResult(String json, ModelDailyHot model) {
            if (PatchProxy.proxy(new Object[]{json, model}, this, changeQuickRedirect, false, 22409, new Class[]{String.class, ModelDailyHot.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int errcode = jsonObject.optInt("errcode");
                    String errmsg = jsonObject.optString("errmsg");
                    // Same shape as handleUnfollowResult, except that a confirmed follow stores 1
                    // in each matching entry and the notify goes through the outer adapter field,
                    // which refers to this adapter.
                    if (errcode != 0) {
                        ToastUtil.showTextToastOnMain(getContext(), errmsg, 2000);
                    } else {
                        ToastUtil.showTextToastOnMain(getContext(), FirstpageDailyHotMore.this.getResources().getString(com.evtanix.ifind.android.R.string.ifind_daily_hot_follow_success), 1000);
                        int i = 0;
                        for (; i < FirstpageDailyHotMore.this.hotList.size(); i += 1) {
                            if (model.getId().equals(FirstpageDailyHotMore.this.hotList.get(i).getId())) {
                                FirstpageDailyHotMore.this.hotList.get(i).setIsFollowed(1);
                                FirstPageDailyHotItem.updateFirstPageCacheDate(model);
                                FirstpageDailyHotMore.this.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public void followTopic(final ModelDailyHot topic) {
            if (PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false, 22407, new Class[]{ModelDailyHot.class}, Void.TYPE).isSupported) {
                return;
            }
            HashMap<String, Object> param = new HashMap<>();
            // Example: a topic with id 57 is sent to followUrl plus ?id=57. The previous follow
            // request is cancelled first, so after two quick follow taps on different rows only
            // the later request is left pending; unfollow requests keep their own id and are not
            // affected.
            String followUrl = FirstpageDailyHotMore.this.followUrl + String.format("?id=%s", topic.getId());
            EQHttpManager.cancelHttpRequest(followRequestId);
            followRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("hot_topic_follow", followUrl), null, null, 8000, MiddlewareProxy.getLoginCookie(), param, new IHttpNofity() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void NotifyHttpFinish(int sequenceId, Object result, int errorCode) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(sequenceId), result, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 22415, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tapped topic is captured by the callback, so the response is matched
                    // back to hotList by that topic's id.
                    onFollowResponse(result, errorCode, topic);
                }

                @Override
                public HttpEntity getRequestParams(int nIndex) {
                    return null;
                }

                @Override
                public Object onParse(int nIndex, String content) {
                    return null;
                }

                @Override
                public Object onProcessControl(int httpStatusCode) {
                    return null;
                }
            });
        }

        public void unfollowTopic(final ModelDailyHot topic) {
            if (PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false, 22410, new Class[]{ModelDailyHot.class}, Void.TYPE).isSupported) {
                return;
            }
            HashMap<String, Object> param = new HashMap<>();
            // Built like followTopic, but against unfollowUrl and with its own request id.
            String unfollowUrl = FirstpageDailyHotMore.this.unfollowUrl + String.format("?id=%s", topic.getId());
            EQHttpManager.cancelHttpRequest(unfollowRequestId);
            unfollowRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("hot_topic_unfollow", unfollowUrl), null, null, 8000, MiddlewareProxy.getLoginCookie(), param, new IHttpNofity() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void NotifyHttpFinish(int sequenceId, Object result, int errorCode) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(sequenceId), result, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 22416, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onUnfollowResponse(result, errorCode, topic);
                }

                @Override
                public HttpEntity getRequestParams(int nIndex) {
                    return null;
                }

                @Override
                public Object onParse(int nIndex, String content) {
                    return null;
                }

                @Override
                public Object onProcessControl(int httpStatusCode) {
                    return null;
                }
            });
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 22404, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Rows are recycled: a new row is inflated without a parent and its views are cached
            // in a holder stored as the tag, while a recycled row reuses that holder. Every label,
            // image and listener below is therefore set on each call, so a previous topic's state
            // never shows through.
            final ModelDailyHot item = (ModelDailyHot)getItem(position);
            DailyHotMoreViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
                viewHolder = new DailyHotMoreViewHolder();
                viewHolder.followButton = ((Button)convertView.findViewById(com.evtanix.ifind.android.R.id.follow_btn));
                viewHolder.imageView = ((HexinImageView)convertView.findViewById(com.evtanix.ifind.android.R.id.img_background));
                viewHolder.titleView = ((TextView)convertView.findViewById(com.evtanix.ifind.android.R.id.txt_topic));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DailyHotMoreViewHolder)convertView.getTag();
            }
            // isFollowed equal to followStatus shows the follow label on the normal background;
            // any other value shows the followed label on the followed background, with colors
            // taken from SkinManager.
            if (FirstpageDailyHotMore.this.followStatus == item.getIsFollowed()) {
                viewHolder.followButton.setText("+关注");
                viewHolder.followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_normal));
                viewHolder.followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.firstpage_daily_hot_title_textcolor));
            } else {
                viewHolder.followButton.setText("已关注");
                viewHolder.followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_follow));
                viewHolder.followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.color_666666));
            }
            viewHolder.titleView.setText(item.getTitle());
            // Images are cached in memory, and the same placeholder is shown while loading, on
            // failure and for an empty URL.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_loading_defalut_new).showImageOnLoading(R.drawable.image_loading_defalut_new).showImageForEmptyUri(R.drawable.image_loading_defalut_new).cacheInMemory(true).build();
            ImageLoader.getInstance().displayImage(item.getImg(), viewHolder.imageView, options);
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22413, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (item != null) {
                        // The row tap is logged as zt, the topic id and the 1-based position, for
                        // example zt57.1 for id 57 in the first row, before the topic is passed as
                        // the parameter of the frame action.
                        MiddlewareProxy.sendCbasJump("zt" + item.getId() + "." + (position + 1), 10141);
                    }
                    EQAction action = new EQGotoFrameAction(1, 10142);
                    EQParam param = new EQParam(170, item);
                    param.setValue(155, Integer.valueOf(10141));
                    action.setParam(param);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                }
            });
            viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22414, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The list is notified right away, but the label only changes once the server
                    // confirms and a handler updates isFollowed. A tap while logged out goes to
                    // gotoLogin instead.
                    if (MiddlewareProxy.isLoggedIn()) {
                        updateFollowState(item, position);
                        notifyDataSetChanged();
                        return;
                    }
                    gotoLogin();
                }
            });
            return convertView;
        }

        public void gotoLogin() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22405, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Opens the login activity only when isUserInfoMissing reports true; otherwise the tap
            // does nothing.
            if (MiddlewareProxy.isUserInfoMissing()) {
                EQGotoActivityAction eqGotoActivityAction = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqGotoActivityAction);
            }
        }

        private void updateFollowState(ModelDailyHot item, int position) {
            if (PatchProxy.proxy(new Object[]{item, Integer.valueOf(position)}, this, changeQuickRedirect, false, 22406, new Class[]{ModelDailyHot.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String code;
            // The current state picks both the request and the log prefix: gz for follow and qxgz
            // for unfollow. Example: tapping the not-followed topic 57 in the third row sends a
            // follow request and logs gz.zt57.3.
            if (FirstpageDailyHotMore.this.followStatus == item.getIsFollowed()) {
                followTopic(item);
                code = "gz";
            } else {
                unfollowTopic(item);
                code = "qxgz";
            }
            String address = code + ".zt" + item.getId() + "." + (position + 1);
            MiddlewareProxy.sendCbasJump(address, 10141);
        }


        /**
         * Caches the three views of a row so that recycled rows skip findViewById.
         */
        public class DailyHotMoreViewHolder {
            HexinImageView imageView;
            TextView titleView;
            Button followButton;

            DailyHotMoreViewHolder() {
            }
        }
    }
}
