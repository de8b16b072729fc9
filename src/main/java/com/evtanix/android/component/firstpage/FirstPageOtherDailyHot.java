/*
 * Shows one daily hot topic as a page: a header with the topic image, title, description and
 * follow button, above a list of roadshow entries that loads page by page. The host supplies the
 * topic through parseRuntimeParam. The first onForeground then calls refreshHeader, which starts
 * requestDetail. Each detail response goes through setInfo and parseJson, which fill the shared
 * dailyHot model, rebind the header and hand the entries to roadshowLogic. Follow and unfollow use
 * separate requests whose replies update dailyHot, the first-page cache and the button. Scrolling
 * the list fades in the custom title bar once the first response has arrived.
 */
package com.evtanix.android.component.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.firstpage.model.ModelDailyHotDetial;
import com.evtanix.android.component.firstpage.module.RoadshowRecycleRequest;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.component.luyannew.firstpage.RoadshowListLogic;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.istrategy.component.MyFollowDailyHotAdapter;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host drives this view through the Component and ComponentContainerEx callbacks. The view
 * also listens to its own list's scrolling and to clicks on the title bar and header.
 */
public class FirstPageOtherDailyHot extends RelativeLayout implements Component,
        ComponentContainerEx, AbsListView.OnScrollListener , View.OnClickListener {

    /**
     * Robust hot-patch hook. Each patched method first passes it to PatchProxy.proxy; when the
     * returned result isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Base URLs are read in onFinishInflate; each request appends its own query string to them.
     */
    private String detailUrl;

    private String followUrl;

    private String unfollowUrl;

    /**
     * Set by parseJson from data.sharedetail. It is used as the header description and as the text
     * content of the share dialog.
     */
    private String shareDetail;

    /**
     * Inflated on its own and added as a list header, so it scrolls with the entries. Its window
     * position drives the title-bar alpha.
     */
    private RelativeLayout headerLayout;

    private PullToRefreshListView pullToRefreshListView;

    private ListView listView;

    private TextView noMoreView;

    private Button followButton;

    /**
     * The topic being shown. No request is sent while it is null. parseJson and the follow parsers
     * write the server's follow state, title and image back into it.
     */
    private ModelDailyHot dailyHot;

    /**
     * Last parsed detail. It is null after a response whose errcode is not zero.
     */
    private ModelDailyHotDetial hotDetail;

    /**
     * 1-based page index. Pull-down resets it to 1 and pull-up increments it before requesting.
     * setInfo decrements it when a later page fails, so the next pull-up asks for the same page
     * again.
     */
    private int page = 1;

    private CommonPage commonPage;

    private TextView topicText;

    private TextView descText;

    private HexinImageView backgroundImage;

    private View topArea;

    /**
     * Set on every parseRuntimeParam. refreshHeader uses it up to start exactly one detail request
     * per new parameter.
     */
    private boolean needReload = true;

    /**
     * Becomes true after the first detail response of any kind. onScroll ignores scrolling until
     * then.
     */
    private boolean loaded = false;

    /**
     * Handle of the outstanding detail request. It is cancelled before a new one is sent, so a
     * slow earlier page cannot arrive after a newer one.
     */
    private int detailRequestId = 0;

    /**
     * A page with fewer entries than this is treated as the last one: the footer is shown and
     * pull-up is switched off.
     */
    private int pageSize = 20;

    /**
     * Set by parseRuntimeParam. The back button acts only when this is 2790 or 10141.
     */
    private int sourceType;

    private RoadshowListLogic roadshowLogic;

    private RoadshowRecycleRequest recycleRequest;

    private ImageView imageView;

    /**
     * Handles for the follow and unfollow requests. Each is cancelled before its kind is sent
     * again.
     */
    private int followRequestId = 0;
    private int unfollowRequestId = 0;

    /**
     * An isFollowed value equal to this counts as not followed. Any other value is shown as
     * followed.
     */
    private int unFollowedStatus = 0;  //未关注时的状态值

    private RelativeLayout titleContainer;
    private TextView middleTitle;
    private ImageView backImage;
    private ImageView shareImage;
    /**
     * Header height minus the title-bar height, in pixels. It is the distance over which the title
     * bar goes from transparent to opaque.
     */
    private int scrollRange;

    /**
     * True when the topic arrived as a bare id string. refreshHeader then skips binding until the
     * detail response has filled dailyHot.
     */
    private boolean fromYyw = false;
    private ShareManager shareManager;
    private String shareUrl;
    /**
     * Taken from the runtime parameter. It is told to reload after a successful unfollow and is
     * dropped in onRemove.
     */
    private MyFollowDailyHotAdapter.RefreshListListener refreshListListener;

    public FirstPageOtherDailyHot(Context context) {
        super(context);
    }

    public FirstPageOtherDailyHot(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageOtherDailyHot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建abslistview的底部view
     */
    private TextView createNoMoreView() {
        // Builds the "no more data" footer. It spans the full width (-1 is MATCH_PARENT) and is
        // global_50 high, with centred grey text.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22371, new Class[0], TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.list_nomoredata_info));
        textView.setTextColor(CompatibilityMethod.getColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.global_15dp));
        textView.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen.global_50);
        textView.setLayoutParams(new AbsListView.LayoutParams(-1, padding));
        return textView;
    }

    /**
     * On the first call after new parameters, starts the detail request for the current page and
     * clears needReload. In the id-only case it returns there, because dailyHot has no title or
     * image yet. setInfo calls this again after parsing, and with needReload now false it falls
     * through to bind the image, both titles and the follow button.
     */
    private void refreshHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (needReload && dailyHot != null) {
            requestDetail(page);
            needReload = false;
            if (fromYyw) {
                return;
            }
        }

        // Options are rebuilt on each call. The same default drawable is passed to each of the
        // three builder calls.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .M(R.drawable.image_loading_defalut)
                .Q(R.drawable.image_loading_defalut)
                .O(R.drawable.image_loading_defalut)
                .v().build();
        if (dailyHot != null) {
            ImageLoader.getInstance().displayImage(dailyHot.getImg(), backgroundImage, options);
            middleTitle.setText(dailyHot.getTitle());
            topicText.setText(dailyHot.getTitle());

            // Equal to unFollowedStatus means not followed. The button then offers "+ 关注" in the
            // normal style; otherwise it shows "已关注" in the grey followed style.
            if (unFollowedStatus == dailyHot.getIsFollowed()) {
                followButton.setText("+ 关注");
                followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_normal));
                followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.firstpage_daily_hot_title_textcolor));
            } else {
                followButton.setText("已关注");
                followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_follow));
                followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.color_666666));
            }
        }
    }

    /**
     * Shows the full-page loading state only for the first page, so loading a later page keeps the
     * list visible.
     */
    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (page == 1) {
            commonPage.loading();
        }
        requestDetail(page);
    }

    /**
     * Publishes the possibly changed topic on the default EventBus, so other screens subscribed to
     * ModelDailyHot can pick up its follow state.
     */
    private void postHotEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dailyHot != null) {
            EventBus.getDefault().post(dailyHot);
        }
    }

    /**
     * titleContainer要配合滚动才显示
     * 根据headerLayout和titleContainer的位置来设置透明度
     *
     * @param show 是否显示
     */
    private void updateTitleAlpha(boolean show) {
        // Does two jobs. First, it swaps the two titles: while the header's topic text is lower in
        // the window than the bar's middle title, only the header text shows; once it scrolls up
        // to the bar, only the bar title shows. Second, it sets the bar background alpha from how
        // far the header has scrolled. When show is false, the bar is fully opaque.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22355, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (topicText != null && middleTitle != null) {
            int[] middleLocation = new int[2];
            middleTitle.getLocationInWindow(middleLocation);

            int[] topicLocation = new int[2];
            topicText.getLocationInWindow(topicLocation);

            if (topicLocation[1] > middleLocation[1]) {
                middleTitle.setVisibility(INVISIBLE);
                topicText.setVisibility(VISIBLE);
            } else {
                middleTitle.setVisibility(VISIBLE);
                topicText.setVisibility(INVISIBLE);
            }
        }

        if (headerLayout != null && titleContainer != null) {
            int[] titleLocation = new int[2];
            titleContainer.getLocationInWindow(titleLocation);
            int[] headerLocation = new int[2];
            headerLayout.getLocationInWindow(headerLocation);
            int headerTop = headerLocation[1];
            int titleBottom = titleLocation[1];
            // Adds the status-bar height on the same API levels where adjustTopAreaHeight gives
            // topArea that height, so both positions are measured from the same origin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                headerTop = headerTop + ScreenUtils.getStatusBarHeightFromSystem(getContext());
            }

            // Example: title top 100, header top 50 plus status bar 50 gives 0, so alpha is 0.
            // After scrolling up by 136 px, header top is -36 and, with a scrollRange of 272,
            // alpha = 136*255/272 = 127. Values above 255 or below 0 are clamped.
            int alpha = ((titleBottom - headerTop) * 255) / scrollRange;
            if (alpha > 255 || !show) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }

            // The status-bar strip and the title bar share one alpha, so they fade as a single
            // band.
            titleContainer.getBackground().setAlpha(alpha);
            topArea.getBackground().setAlpha(alpha);
        }

    }

    /**
     * The parameter shadows the page field, but setInfo still reads the field to decide between
     * append and replace. So callers set the field first, as all the callers shown here do.
     */
    private void requestDetail(final int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 22361, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dailyHot == null) {
            return;
        }

        // Reports "load." followed by the page, for example "load.3".
        MiddlewareProxy.sendCbasJump("load." + page, -1);
        HashMap<String, Object> param = new HashMap<String, Object>();
        // Example URL: detailUrl + "?page=2&pageSize=20&id=abc". The form body map stays empty,
        // and the request uses an 8000 ms timeout and the login cookie.
        String url = detailUrl + String.format("?page=%s&pageSize=%s&id=%s",
                page, pageSize, dailyHot.getId());
        EQHttpManager.cancelHttpRequest(detailRequestId);
        detailRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("hot_topic_detial", url), null, null, 8000,
                MiddlewareProxy.getLoginCookie(), param, new IHttpNofity() {
                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22375, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Stops the pull indicator whatever the outcome. setInfo then decides
                        // between failure and success, and loaded lets scrolling update the title
                        // bar from now on.
                        pullToRefreshListView.onRefreshComplete();

                        setInfo(ret, nStatusCode);
                        loaded = true;
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String contentStr) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nStatusCode) {
                        return null;
                    }
                });
    }

    /**
     * 请求路演列表
     */
    private void requestRoadshowList(final int requestPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestPage)}, this, changeQuickRedirect, false, 22370, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            return;
        }
        HttpRequestModel requestModel = new HttpRequestModel();
        String url = MiddlewareProxy.getUrlByName("industry_list");
        Map<String, String> postParams = new HashMap<>();
        postParams.put("status", "5");
        postParams.put("page", String.valueOf(requestPage));
        String title = dailyHot.getTitle();
        if (!TextUtils.isEmpty(title)) {
            postParams.put("businessType", title);
        }
        postParams.put("pageSize", String.valueOf(20));
        requestModel.setUrlStr(url);
        requestModel.setPostParams(postParams);
        requestModel.setTimeout(8000);
        requestModel.setCookie(MiddlewareProxy.getLoginCookie());
        if (recycleRequest == null) {
            recycleRequest = new RoadshowRecycleRequest();
        } else {
            recycleRequest.stopRequest();
        }
        recycleRequest.setStatusSpecial(true);
        recycleRequest.startRequest(requestModel, new BaseRequest.IOnParseFinishListener<List<RoadshowBean>>() {
            @Override
            public void onParseFinish(List<RoadshowBean> beanList) {
                if (PatchProxy.proxy(new Object[]{beanList}, this, changeQuickRedirect, false, 22378, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                commonPage.complete();
                pullToRefreshListView.onRefreshComplete();
                if (roadshowLogic != null) {
                    if (beanList != null && beanList.size() >= 20) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        listView.removeFooterView(noMoreView);
                    } else {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        listView.removeFooterView(noMoreView);
                        listView.addFooterView(noMoreView);
                    }
                    MiddlewareProxy.initPullToRefresh(pullToRefreshListView);
                    if (requestPage > 1) {
                        roadshowLogic.appendData(beanList);
                    } else {
                        roadshowLogic.setData(beanList);
                    }
                }
            }

            @Override
            public void onFailed(boolean canToast) {
                if (PatchProxy.proxy(new Object[]{new Byte(canToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                commonPage.failed();
                MiddlewareProxy.stopPullToRefresh(pullToRefreshListView);
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Public entry that reloads the current page, showing the loading state if it is page 1.
     */
    public void refresh() {
        refreshData();
    }

    @Override
    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.initHexin(getContext());
    }

    /**
     * Branches on the clicked view id. Back pops the page; for source 10141 it first posts the
     * topic event. Follow asks a logged-out user to complete their profile through gotoZone. A
     * logged-in user follows when the topic is unfollowed and unfollows otherwise. Share opens the
     * share dialog.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22357, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == com.evtanix.ifind.android.R.id.btn_back) {
            if(sourceType == 2790){
                MiddlewareProxy.performBackAction(getContext());
            }else if(sourceType == 10141){
                postHotEvent();
                MiddlewareProxy.performBackAction(getContext());
            }
        }
        if (v.getId() == com.evtanix.ifind.android.R.id.btn_follow) {
            String followTag;
            if (MiddlewareProxy.isLoggedIn()) {
                // With a null topic this goes to requestUnFollow, which returns at once, and no
                // report is sent.
                if (dailyHot != null && unFollowedStatus == dailyHot.getIsFollowed()) {
                    requestFollow();
                    followTag = "gz";
                } else {
                    requestUnFollow();
                    followTag = "qxgz";
                }
                if(dailyHot != null){
                    // Reports "gz.zt<id>" for follow or "qxgz.zt<id>" for unfollow, tagged with
                    // 10141.
                    MiddlewareProxy.sendCbasJump(followTag+".zt"+dailyHot.getId(),10141);
                }
            } else {
                gotoZone();
            }
        }
        v.getId();

        // Falls back to the generic daily-hot string when there is no title. shareUrl comes from
        // the latest detail response and may still be null here.
        if (v.getId() == com.evtanix.ifind.android.R.id.img_share) {
            if(dailyHot != null && dailyHot.getTitle() != null){
                showShareDialog(dailyHot.getTitle(),shareUrl);
            }else{
                showShareDialog(getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_daily_hot),shareUrl);
            }

        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * Hides the host's status bar view while this page is in front. getTitleStruct also hides the
     * host title bar, so the page's own titleContainer and topArea take their place.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View topActionBar = ModuleProxy.getStatusBarView(getContext());
        if (topActionBar != null) {
            topActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the page once its layout is inflated. The list view is obtained, the header is
     * inflated and attached, then the scroll, pull and retry listeners are set. The page starts in
     * the loading state with pulling disabled; setInfo enables it after the first good response.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Each key is looked up once here. The request methods append their query strings to these
        // values.
        detailUrl = PublicInterface.getLocalizedValue("hot_topic_detial");
        followUrl = PublicInterface.getLocalizedValue("hot_topic_follow");
        unfollowUrl = PublicInterface.getLocalizedValue("hot_topic_unfollow");
        titleContainer = (RelativeLayout) findViewById(R.id.titleContainer);
        pullToRefreshListView = (PullToRefreshListView) findViewById(com.evtanix.ifind.android.R.id.pullToRefreshListView);
        listView = pullToRefreshListView.getRefreshableView();

        MiddlewareProxy.initPullToRefresh(pullToRefreshListView);

        int color = CompatibilityMethod.getColor(getContext(), R.color.ifind_color_313131_eeeeee);
        listView.setDivider(new ColorDrawable(color));
        // Draws a 1-pixel divider in the theme colour between entries.
        listView.setDividerHeight(1);  //画一个像素的线

        noMoreView = createNoMoreView();
        headerLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.ifind_layout_other_daily_hot_top, null);
        // middleTitle, shareImage and backImage belong to the page layout, while topicText,
        // descText, followButton and backgroundImage belong to the separately inflated header.
        middleTitle = (TextView) findViewById(com.evtanix.ifind.android.R.id.middleTitle);
        topicText = (TextView) headerLayout.findViewById(com.evtanix.ifind.android.R.id.txt_topic);
        descText = (TextView) headerLayout.findViewById(com.evtanix.ifind.android.R.id.txt_desc);
        shareImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_share);
        followButton = (Button) headerLayout.findViewById(com.evtanix.ifind.android.R.id.btn_follow);
        backgroundImage = (HexinImageView) headerLayout.findViewById(com.evtanix.ifind.android.R.id.img_background);
        backImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.btn_back);

        middleTitle.setOnClickListener(this);
        backImage.setOnClickListener(this);
        followButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        // Both bands start transparent and become opaque only through updateTitleAlpha as the list
        // scrolls.
        titleContainer.getBackground().setAlpha(0);
        // The header is attached before roadshowLogic is built on this list. On API levels below
        // 19, ListView accepts header views only before an adapter is set.
        listView.addHeaderView(headerLayout);
        topArea = findViewById(com.evtanix.ifind.android.R.id.v_top_area);
        topArea.getBackground().setAlpha(0);
        adjustTopAreaHeight();
        // Example: if global_180 were 360 px and DP_44 88 px, the fade would complete after 272 px
        // of scrolling.
        scrollRange = (int) getResources().getDimensionPixelSize(R.dimen.global_180) -
                (int) getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_44);

        roadshowLogic = new RoadshowListLogic(listView);
        roadshowLogic.setStatusSpecial(true);
        listView.setOnScrollListener(this);

        // Pull-down reloads from page 1, which setInfo then replaces. Pull-up asks for the next
        // page, which setInfo appends. A failed pull-up rolls page back.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 22373, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                page = 1;
                requestDetail(page);
            }

            @Override
            public void onPulling() {
            }

            @Override
            public void onHeaderReturn() {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 22374, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                page++;
                requestDetail(page);
            }
        });

        commonPage = (CommonPage) findViewById(R.id.id_commonpage);
        // Gives the failure view a retry action bound to this page.
        commonPage.setRetryListener(new FirstPageOtherDailyHotRetryListener(this));
        commonPage.loading();

        // Pulling stays off until the first successful response, so an empty page cannot be paged.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * The first foreground after new parameters starts the detail request through refreshHeader.
     * Later ones only rebind the header from dailyHot.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshHeader();
        roadshowLogic.onForeground();
    }

    /**
     * Posts the topic on removal so listeners get its latest follow state, then drops the list
     * listener so this page no longer holds it.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.initHexin(getContext());
        postHotEvent();
        refreshListListener = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * show is false once the first visible position is past 1. By then the header has scrolled
     * out, and updateTitleAlpha makes the bar fully opaque.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(PatchProxy.proxy(new Object[]{view,new Integer(firstVisibleItem),new Integer(visibleItemCount),new Integer(totalItemCount)},this,changeQuickRedirect,false,22354,new Class[]{AbsListView.class,int.class,int.class,int.class},Void.TYPE).isSupported){
            return;
        }
        if(loaded){
            updateTitleAlpha(firstVisibleItem <= 1);
        }
    }

    /**
     * 话题详情解析
     */
    public ModelDailyHotDetial parseJson(String strJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strJson},this,changeQuickRedirect,false,22363,new Class[]{String.class},ModelDailyHotDetial.class);
        if(proxyResult.isSupported){
            return (ModelDailyHotDetial) proxyResult.result;
        }

        ModelDailyHotDetial hotDetail = new ModelDailyHotDetial();
        if (TextUtils.isEmpty(strJson)) {
            return hotDetail;
        }
        try {
            JSONObject jsObj = new JSONObject(strJson);
            int errcode = jsObj.optInt("errcode");
            String msg = jsObj.optString("errmsg");
            // Read before the errcode check, so an error response still replaces shareUrl.
            shareUrl = jsObj.optString("shareurl");
            if(errcode != 0){
                ToastUtil.showTextToastOnMain(getContext(), msg, 2000);
                return null;
            }
            JSONObject dataObj = jsObj.optJSONObject("data");
            hotDetail.setSeq(dataObj.optString("seq"));
            hotDetail.setCtime(dataObj.optString("ctime"));
            hotDetail.setMtime(dataObj.optString("mtime"));
            hotDetail.setRtime(dataObj.optString("rtime"));
            // Kept in a field because setInfo puts it into the header description and
            // showShareDialog uses it as the share content.
            shareDetail = dataObj.optString("sharedetail");

            hotDetail.setIsvalid(dataObj.optString("isvalid"));
            hotDetail.setId(dataObj.optString("id"));
            hotDetail.setTitle(dataObj.optString("title"));
            hotDetail.setModifyUserVanish(dataObj.optString("modify_user_vanish"));
            hotDetail.setStatus(dataObj.optString("status"));
            hotDetail.setImg(dataObj.optString("img"));
            dailyHot.setOrder(dataObj.optString("order"));
            dailyHot.setIsFollowed(dataObj.optInt("isFollowed"));
            dailyHot.setTitle(dataObj.optString("title"));
            dailyHot.setImg(dataObj.optString("img"));
            // The entries sit at the top level, beside data rather than inside it. Example:
            // contents [{…}, null] gives one bean, since null items are skipped. When the array is
            // missing or empty, contents stays unset and setInfo treats it as a last page.
            JSONArray contentArr = jsObj.optJSONArray("contents");
            if (contentArr != null) {
                int len = contentArr.length();
                if (errcode == 0 && len > 0) {
                    ArrayList<RoadshowBean> roadshowList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = contentArr.optJSONObject(i);
                        if (obj == null) {
                            continue;
                        }
                        RoadshowRecycleRequest recycleRequest = new RoadshowRecycleRequest();
                        RoadshowBean bean = recycleRequest.createBean(obj, true);

                        roadshowList.add(bean);
                    }
                    hotDetail.setContents(roadshowList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hotDetail;
    }


    /**
     * Handles the follow reply. A non-zero errcode toasts errmsg and changes nothing. On success
     * it marks the topic followed (1), updates the cached first-page copy, restyles the button and
     * lets refreshHeader set the matching label.
     */
    public void parseJsonFollow(String strJson) {
        if(PatchProxy.proxy(new Object[]{strJson},this,changeQuickRedirect,false,22366,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        if (TextUtils.isEmpty(strJson)) {
            return;
        }
        try {
            JSONObject jsObj = new JSONObject(strJson);
            int errcode = jsObj.optInt("errcode");
            String msg = jsObj.optString("errmsg");

            if (errcode != 0) {
                ToastUtil.showTextToastOnMain(getContext(), msg, 2000);
                return;
            }
            // This toast is given a duration of 200, whereas the error toast above uses 2000.
            ToastUtil.showTextToastOnMain(getContext(), getResources().getString(com.evtanix.ifind.android.R.string.ifind_daily_hot_follow_success), 200);
            if (dailyHot != null) {
                dailyHot.setIsFollowed(1);
                FirstPageDailyHotItem.updateFirstPageCacheDate(dailyHot);
            }
            followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_follow));
            followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.color_666666));
            refreshHeader();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirror of parseJsonFollow for unfollow. It resets isFollowed to unFollowedStatus and also
     * tells the list listener, if one was passed in, to reload.
     */
    public void parseJsonUn(String strJson) {
        if(PatchProxy.proxy(new Object[]{strJson},this,changeQuickRedirect,false,22369,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        if (TextUtils.isEmpty(strJson)) {
            return;
        }
        try {
            JSONObject jsObj = new JSONObject(strJson);
            int errcode = jsObj.optInt("errcode");
            String msg = jsObj.optString("errmsg");

            if (errcode != 0) {
                ToastUtil.showTextToastOnMain(getContext(), msg, 2000);
                return;
            }
            ToastUtil.showTextToastOnMain(getContext(), getResources().getString(com.evtanix.ifind.android.R.string.ifind_daily_hot_unFollow_success), 200);

            if (dailyHot != null) {
                dailyHot.setIsFollowed(this.unFollowedStatus);
                FirstPageDailyHotItem.updateFirstPageCacheDate(dailyHot);
            }

            followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_normal));
            followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.firstpage_daily_hot_title_textcolor));
            refreshHeader();
            if (refreshListListener != null) {
                refreshListListener.needRefreshData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call marks the page for reload. A String value is a bare topic id: the page switches
     * to the id-only path with source 2790 and a new model holding just that id. Otherwise the
     * source type comes from key 155, the model replaces dailyHot only when the value is a
     * ModelDailyHot, and the list listener comes from key 271. A null param changes only
     * needReload.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,22352,new Class[]{EQParam.class},Void.TYPE).isSupported){
            return;
        }
        needReload = true;
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof String) {
                fromYyw = true;
                this.sourceType = 2790;
                String dailyHotId = (String) value;
                dailyHot = new ModelDailyHot();
                dailyHot.setId(dailyHotId);
                Log.info("FirstPageOtherDailyHot", "from yyw, id = " + dailyHotId);
            } else {
                int sourceType = (Integer) param.getValue(155);
                this.sourceType = sourceType;

                if (value instanceof ModelDailyHot) {
                    dailyHot = (ModelDailyHot) value;
                }

                refreshListListener = (MyFollowDailyHotAdapter.RefreshListListener) param.getValue(271);
            }

        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuitem) {
        return false;
    }

    /**
     * 话题关注
     */
    public void requestFollow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dailyHot == null) {
            return;
        }

        HashMap<String, Object> param = new HashMap<String, Object>();
        String url = followUrl + String.format("?id=%s", dailyHot.getId());
        EQHttpManager.cancelHttpRequest(followRequestId);
        followRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("hot_topic_follow", url), null, null, 8000,
                MiddlewareProxy.getLoginCookie(), param, new IHttpNofity() {
                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22376, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        setInfoFollow(ret, nStatusCode);
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String contentStr) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nStatusCode) {
                        return null;
                    }
                });
    }


    /**
     * 话题取消关注
     */
    public void requestUnFollow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dailyHot == null) {
            return;
        }

        HashMap<String, Object> param = new HashMap<String, Object>();
        String url = unfollowUrl + String.format("?id=%s", dailyHot.getId());
        EQHttpManager.cancelHttpRequest(unfollowRequestId);
        unfollowRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("hot_topic_unfollow", url), null, null, 8000,
                MiddlewareProxy.getLoginCookie(), param, new IHttpNofity() {
                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22377, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        setInfoUn(ret, nStatusCode);
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String contentStr) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nStatusCode) {
                        return null;
                    }
                });
    }

    /**
     * Handles a detail reply. A non-200 status or empty body on page 1 disables pulling and shows
     * the failure view. On a later page it only rolls page back, so the list stays as it was. The
     * status-error toast appears only while the network is available, and the empty-body toast
     * appears in both cases.
     */
    public void setInfo(Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22362, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (200 != nStatusCode) {
            if (page == 1) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                commonPage.failed();
            } else {
                page--;
            }

            if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                MiddlewareProxy
                        .showToast(getContext().getResources().getString(R.string.http_request_error), 0);
            }
            return;
        }
        if (ret == null || ret.toString().equals("")) {
            if (page == 1) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                commonPage.failed();
            } else {
                page--;
            }

            MiddlewareProxy.showToast(getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
            return;
        }

        // Pulling is enabled before parsing. The page-size check below may narrow it again to
        // pull-from-start.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        commonPage.complete();

        hotDetail = parseJson(ret.toString());
        // Binds the header from the freshly parsed dailyHot. This is what finally fills the
        // id-only case.
        refreshHeader();
        if (hotDetail != null && roadshowLogic != null) {
            List<RoadshowBean> result = hotDetail.getContents();

            // Example: page 3 returning 7 entries is below pageSize 20. Pull-up is switched off,
            // the footer is shown, "bottomS" is reported, and the 7 entries are appended.
            if (result != null && result.size() >= pageSize) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                listView.removeFooterView(noMoreView);
            } else {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                // Removing before adding keeps the footer from being attached twice across
                // repeated short pages.
                listView.removeFooterView(noMoreView);
                listView.addFooterView(noMoreView);
                MiddlewareProxy.sendCbasJump("bottomS", -1);
            }
            MiddlewareProxy.initPullToRefresh(pullToRefreshListView);

            if(page > 1){
                roadshowLogic.appendData(result);
            }else{
                roadshowLogic.setData(result);
            }
        }

        // Sets the header description from the sharedetail text read by parseJson.
        if(shareDetail != null && descText != null){
            descText.setText(shareDetail);
        }
    }

    /**
     * Same status and empty-body checks as setInfo but without any page handling. A valid body
     * goes to parseJsonFollow.
     */
    public void setInfoFollow(Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22365, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (200 != nStatusCode) {
            if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                MiddlewareProxy
                        .showToast(getContext().getResources().getString(R.string.http_request_error), 0);
            }
            return;
        }
        if (ret == null || ret.toString().equals("")) {
            MiddlewareProxy.showToast(getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
            return;
        }

        parseJsonFollow(ret.toString());
    }

    /**
     * Counterpart of setInfoFollow for the unfollow reply, passing a valid body to parseJsonUn.
     */
    public void setInfoUn(Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22368, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (200 != nStatusCode) {
            if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                MiddlewareProxy
                        .showToast(getContext().getResources().getString(R.string.http_request_error), 0);
            }
            return;
        }
        if (ret == null || ret.toString().equals("")) {
            MiddlewareProxy.showToast(getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
            return;
        }

        parseJsonUn(ret.toString());

    }

    /**
     * 适配状态栏高度
     */
    private void adjustTopAreaHeight(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22346, new Class[0], Void.TYPE).isSupported){
            return;
        }
        int version = Build.VERSION.SDK_INT;
        if(version >= 19){
            if(topArea != null){
                ViewGroup.LayoutParams params = topArea.getLayoutParams();
                params.height = ScreenUtils.getStatusBarHeightFromSystem(getContext());
                topArea.setLayoutParams(params);
            }
        }else{
            ViewGroup.LayoutParams params = topArea.getLayoutParams();
            params.height = 0;
            topArea.setLayoutParams(params);
        }
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {
    }

    /**
     * Tells the host to hide its title bar, since the page draws its own titleContainer.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22348, new Class[0], TitleBarStruct.class);
        if(proxyResult.isSupported){
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct structBar = new TitleBarStruct();
        structBar.setTitleBarVisible(false);
        return structBar;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public String getCBASId() {
        return null;
    }

    /**
     * Returns the current topic id, or null before a topic has been supplied.
     */
    @Override
    public String getSpecialId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22353, new Class[0], String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        if(dailyHot != null){
            return dailyHot.getId();
        }
        return null;
    }

    /**
     * Runs the profile-completion action only when user information is missing; otherwise the
     * click does nothing.
     */
    public void gotoZone(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22360, new Class[0], Void.TYPE).isSupported){
            return;
        }

        if(MiddlewareProxy.isUserInfoMissing()){
            EQGotoActivityAction action = new EQGotoActivityAction(1,0,false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()),action);
        }
    }

    /**
     * Opens the default share dialog for the topic. A null link becomes "", and the same link is
     * used as both url and webUrl, with shareDetail as the content. A new ShareManager is created
     * on every call.
     */
    private void showShareDialog(String title,String subInfo){
        if(PatchProxy.proxy(new Object[]{title,subInfo}, this, changeQuickRedirect, false, 22359, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        if(subInfo == null){
            subInfo = "";
        }
        shareManager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();
        shareModel.shareType = 3;
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(MiddlewareProxy.getAppContext()));
        shareModel.title = title;
        shareModel.content = shareDetail;
        shareModel.url = subInfo;
        shareModel.shareIcons = 8;
        shareModel.webUrl = subInfo;
        // Builds the extra payload {"type":"dailyHots_detail","param":{"uuid":id}}. param stays {}
        // when there is no topic.
        JSONObject object = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            if(dailyHot != null){
                param.put("uuid",dailyHot.getId());
            }
            object.put("type","dailyHots_detail");
            object.putOpt("param",param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shareModel.extra = object.toString();
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

}
