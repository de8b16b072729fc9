/*
 * Shows a paged, pull-to-refresh list of people and loads each page over HTTP: the fans list when
 * the isfans styled attribute is true, otherwise the list of followed people. onPageFinishInflate
 * finds the child views, wires the adapter and listeners, and sends the first request; pull
 * gestures and the reload view call requestList again, either resetting pageNumber to 1 or raising
 * it. NotifyHttpFinish accepts only the reply whose index matches requestId. parseItems then turns
 * the JSON into row beans and updates totalCount and pageCount. showItems replaces or appends
 * adapter rows and decides whether more pages can be pulled. pageNumber, totalCount and pageCount
 * are state shared by these steps, read and written in that order.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/** .
 * 我的关注页面
 */
public class MyAttentionPage extends RelativeLayout implements ComponentContainer, Component,
        PullToRefreshBase.OnRefreshListener2<ListView>, IHttpNofity, PageReload.ILoadCallBack {

    /**
     * Patch hook passed to the PatchProxy calls of the outer class, including the one in the
     * delayed Runnable; when a call reports isSupported, its result stands in for the method and
     * the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PullToRefreshListView listView;
    private PageReload reloadView;
    private LinearLayout contentLayout;
    private ItemListAdapter adapter;
    private TextView noticeView;
    private LayoutInflater inflater;
    /**
     * Single footer instance inflated in onPageFinishInflate; addFooter and removeFooter attach it
     * to or detach it from the inner ListView.
     */
    private View noMoreView;
    private View loadingView;

    /**
     * Base address from PublicInterface.getPageUrl; requestList appends queryFormat to it and
     * fills in the type and the page number.
     */
    private String requestUrl;
    /**
     * Two %s slots, type first and page second; for example, with isFans false and pageNumber 2
     * the tail becomes ?type=2&page=2.
     */
    private final String queryFormat = "?type=%s&page=%s";
    private final String attentionType = "2";//关注类型
    private final String fansType = "1";//粉丝列表类型
    /**
     * 1-based page to request next. It is reset to 1 by pull-down and reload and raised by
     * pull-up. NotifyHttpFinish lowers it again when a later page fails. Page 1 replaces the
     * adapter rows and later pages append to them.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    /**
     * Both start at fixed values and are overwritten from the total and pages keys of every parsed
     * reply; showItems compares them with the row count and pageNumber to decide when paging
     * stops.
     */
    private int totalCount = 28;//总记录数
    private int pageCount = 3;//总页数
    /**
     * Index returned by EQHttpManager.sendPost for the latest request, -1 before any is sent;
     * NotifyHttpFinish ignores replies carrying any other index, so a newer request supersedes
     * older ones.
     */
    private int requestId = -1;
    private OnPersonAttentionChangeListener attentionListener;
    private TextView fansCountView;
    /**
     * Read only in the two-argument constructor; it selects the request type, row layout, empty
     * notice and title. The one-argument constructor passes null attrs, so the default false
     * applies there.
     */
    private boolean isFans = false;

    /**
     * Title used only for the fans list; parseRuntimeParam switches it between the own-fans and
     * other-user texts.
     */
    private String titleText = "我的粉丝";

    private String[] fieldNames = {
            "ifindid",
            "userid",
            "name",
            "img",
            "fansnum",
            "follownum",
            "strategynum",
            "expertise",
            "isfans",
            "isvalid"
    };

    private Handler handler;

    public MyAttentionPage(Context context) {
        this(context, null);
    }

    public MyAttentionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.FansAttation);
        isFans = ar.getBoolean(R.styleable.FansAttation_isfans, false);
        // The TypedArray is recycled right after the single read because it must not be used once
        // returned.
        ar.recycle();
    }

    /**显示列表 .*/
    private void showItems(List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> items) {
        if (PatchProxy.proxy(new Object[]{items},
                this, changeQuickRedirect, false, 67276, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        // A null or empty result only shows the empty notice on page 1; an empty later page leaves
        // the current rows, footer and pull mode as they were.
        if (items != null && items.size() > 0) {
            if (pageNumber == 1) {
                hideNotice();
            }

            showContent();

            if (pageNumber == 1) {
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }

            // For example, with total 28 and pages 3, a second page that brings the row count to
            // 28 disables pulling and adds the no-more footer even though pageNumber is only 2.
            if (adapter.getCount() >= totalCount || pageNumber >= pageCount) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                addFooter();
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                removeFooter();
            }
        } else {
            if (pageNumber == 1) {
                if (isFans) {
                    showNotice(getContext().getResources().getString(R.string.no_fans));
                } else {
                    showNotice(getContext().getResources().getString(R.string.no_attations));
                }
            }
        }

    }

    /**处理业务响应 .*/
    private void handleResponse(String dataString) {
        if (PatchProxy.proxy(new Object[]{dataString},
                this, changeQuickRedirect, false, 67275, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> items = parseItems(dataString);
        showItems(items);
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, ret, nStatusCode},
                this, changeQuickRedirect, false, 67285, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }

        // For the current reply, the loading view is hidden and the pull indicator finished before
        // the status is checked, so the indicator stops on success and failure alike.
        if (nIndex == requestId) {
            setLoadingHidden(true);
            RefreshLoadingLayoutUtil.b(listView);
            listView.onRefreshComplete();

            // The failure toast appears only while the device reports a network. Page 1 with no
            // rows swaps the content for the reload view. A failed later page undoes the raise
            // made by the pull-up.
            if (200 != nStatusCode) {
                //网络请求失败
                if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(
                            getContext(),
                            getContext().getResources().getString(R.string.http_request_error),
                            Toast.LENGTH_SHORT
                    );
                }

                if (pageNumber == 1) {
                    if (adapter != null) {
                        if (adapter.getCount() < 1) {
                            contentLayout.setVisibility(View.GONE);
                            reloadView.setVisibility(View.VISIBLE);
                            listView.onRefreshComplete();
                        }
                    }
                } else {
                    pageNumber--;
                }
            } else {
                //网络请求成功
                if (ret == null || ret.toString().equals("")) {
                    //返回数据为空
                    ToastUtil.showToast(
                            getContext(),
                            getContext().getResources().getString(R.string.http_data_error),
                            Toast.LENGTH_SHORT
                    );
                } else {
                    //显示响应内容
                    handleResponse(ret.toString());
                }
            }

        }
    }

    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public Object onParse(int arg0, String ret) {
        return null;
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

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 67270, new Class[0], void.class).isSupported) {
            return;
        }

        // Redraws the existing rows when the page comes back, without a new request; adapter is
        // null until onPageFinishInflate has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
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
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 67269, new Class[0], void.class).isSupported) {
            return;
        }

        // Views are looked up here rather than in the constructor, so this must run after the
        // layout's children exist and before any request or callback touches them.
        requestUrl = PublicInterface.getPageUrl(
                "istrategy_personal_attention_person"
        );// 获取站点
        inflater = LayoutInflater.from(getContext());
        noMoreView = inflater.inflate(R.layout.istrategy_no_more_data, null);
        // Colour 0 makes the footer background fully transparent.
        noMoreView.setBackgroundColor(0);

        loadingView = findViewById(R.id.loadingView);

        noticeView = (TextView) findViewById(R.id.notice);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        fansCountView = (TextView) findViewById(R.id.funsnum);


        adapter = new ItemListAdapter();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);
        // The inner ListView starts hidden and showContent reveals it when a non-empty page
        // arrives; for the fans list the whole content block starts hidden as well.
        listView.getRefreshableView().setVisibility(GONE);
        if (isFans) {
            contentLayout.setVisibility(GONE);
        }

        listView.getRefreshableView().setDividerHeight(1);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        // Pauses ImageLoader during both scrolling and flinging, so row images load only while the
        // list is at rest.
        listView.setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), true, true)
        );
        listView.setOnRefreshListener(this);
        RefreshLoadingLayoutUtil.a(listView);

        reloadView = (PageReload) findViewById(R.id.fansreload);
        reloadView.setILoadCallBackListener(this);

        // The first request goes out as the last step, once every view it or its reply may touch
        // has been found.
        requestList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{pullToRefreshBase},
                this, changeQuickRedirect, false, 67272, new Class[]{PullToRefreshBase.class}, void.class).isSupported) {
            return;
        }

        // Page 1 makes showItems replace the rows rather than append to them.
        pageNumber = 1;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{pullToRefreshBase},
                this, changeQuickRedirect, false, 67273, new Class[]{PullToRefreshBase.class}, void.class).isSupported) {
            return;
        }

        // The counter is raised before the request is sent and is rolled back if the request
        // fails, so the next pull asks for the same page again.
        pageNumber++;
        requestList();
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param},
                this, changeQuickRedirect, false, 67271, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }

        // Only a MyModelPageBaseInfo value changes titleText; any other value keeps the current
        // title. Because getTitleStruct reads titleText, this has to run first for the chosen
        // title to show.
        if (param.getValue() != null && param.getValue() instanceof MyModelPageBaseInfo) {
            String pageName = ((MyModelPageBaseInfo) param.getValue()).getEnterFrom();
            if ("fromMyPageInner".equals(pageName)) {
                titleText = "我的粉丝";
            } else {
                titleText = "他的粉丝";
            }
        }
    }

    /**设置加载图标是否隐藏 .*/
    private void setLoadingHidden(boolean hide) {
        if (PatchProxy.proxy(new Object[]{hide},
                this, changeQuickRedirect, false, 67279, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        loadingView.setVisibility(hide ? GONE : VISIBLE);
    }

    /**加载列表 .*/
    private void requestList() {
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 67274, new Class[0], void.class).isSupported) {
            return;
        }

        String queryString;
        queryString = requestUrl + queryFormat;

        String url = "";

        // For example, with isFans true and pageNumber 3 the formatted address ends in
        // ?type=1&page=3.
        if (isFans) {
            url = String.format(queryString, fansType, pageNumber);
        } else {
            url = String.format(queryString, attentionType, pageNumber);
        }

        String requestType = "istrategy_personal_attention_person";
        // With a network, the request is posted with the cookies from PublicInterface and its
        // index is kept in requestId. Without one, nothing is sent and NotifyHttpFinish never runs
        // for this call, so pageNumber keeps any raise from a pull-up. The reload view replaces
        // the content instead.
        if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
            EQHttpReqContent reqContent = new EQHttpReqContent(requestType, url);
            requestId = EQHttpManager.sendPost(reqContent,
                    null, 5000, PublicInterface.getCookies(), this);
        } else {
            setLoadingHidden(true);
            reloadView.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);

            // View.postDelayed runs this on the UI thread 1000 ms later to finish the pull
            // indicator, since no reply will arrive to do it.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{},
                            this, changeQuickRedirect, false, 67287, new Class[0], void.class).isSupported) {
                        return;
                    }
                    listView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    /**移除脚注 .*/
    private void removeFooter() {
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 67284, new Class[0], void.class).isSupported) {
            return;
        }

        listView.getRefreshableView().removeFooterView(noMoreView);
    }

    /**隐藏提示信息 .*/
    private void hideNotice() {
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 67281, new Class[0], void.class).isSupported) {
            return;
        }

        noticeView.setVisibility(GONE);
    }

    /**解析条目字段 .*/
    private void parseItemField(PersonalAttentionPageItem.PersonalAttentionPageItemBeanInner bean, String fieldJson) {
        if (PatchProxy.proxy(new Object[]{bean, fieldJson},
                this, changeQuickRedirect, false, 67278, new Class[]{PersonalAttentionPageItem.PersonalAttentionPageItemBeanInner.class, String.class}, void.class).isSupported) {
            return;
        }

        // Reads the v and c keys of one field object into bean.value and bean.extra, with a
        // missing key giving an empty string. Both are assigned only after the parse succeeds, so
        // input that is not a JSON object leaves the bean untouched.
        String value = "";
        String code = "";

        try {
            JSONObject j = new JSONObject(fieldJson);
            value = j.optString("v", "");
            code = j.optString("c", "");

            bean.value = value;
            bean.extra = code;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**解析列表条目 .*/
    private List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> parseItems(String dataString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataString},
                this, changeQuickRedirect, false, 67277, new Class[]{String.class}, List.class);

        if (proxyResult.isSupported) {
            return (List<PersonalAttentionPageItem.PersonalAttentionPageItemBean>) proxyResult.result;
        }

        // A null input returns null, which showItems treats like an empty list.
        if (dataString == null) {
            return null;
        }

        List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> items = new ArrayList<PersonalAttentionPageItem.PersonalAttentionPageItemBean>();
        PersonalAttentionPageItem.PersonalAttentionPageItemBean item;
        PersonalAttentionPageItem.PersonalAttentionPageItemBeanInner field = null;

        try {
            JSONObject jData = new JSONObject(dataString);
            // total and pages are stored before the empty checks, so even an empty reply updates
            // the paging limits and the count text; a missing key reads as 0.
            totalCount = jData.optInt("total");
            pageCount = jData.optInt("pages");
            fansCountView.setText("共有" + totalCount +
                    "个粉丝"
            );
            int isEmpty = jData.optInt("empty");

            // A nonzero empty flag or a total of 0 returns the empty list without reading body.
            if (isEmpty != 0) {
                return items;
            }

            if (totalCount == 0) {
                return items;
            }

            // getJSONArray throws when body is missing and getJSONObject throws on a non-object
            // row; the catch then returns the rows built before that point.
            JSONArray jbody = jData.getJSONArray("body");

            int len = jbody.length();
            JSONObject jItem;
            String fieldString;

            for (int i1 = 0; i1 < len; i1++) {
                item = new PersonalAttentionPageItem.PersonalAttentionPageItemBean();
                jItem = jbody.getJSONObject(i1);

                // Each JSON key maps to a fixed bean slot (as PersonalAttentionPage fills them), and
                // extraField2 is never filled here. The keys read differ from fieldNames.
                field = item.userId;
                fieldString = jItem.optString("ifindid");
                parseItemField(field, fieldString);

                field = item.extraInfo;
                fieldString = jItem.optString("userid");
                parseItemField(field, fieldString);

                field = item.nameField;
                fieldString = jItem.optString("name");
                parseItemField(field, fieldString);

                field = item.headUrl;
                fieldString = jItem.optString("img");
                parseItemField(field, fieldString);

                field = item.fansCount;
                fieldString = jItem.optString("fansnum");
                parseItemField(field, fieldString);

                field = item.extraField1;
                fieldString = jItem.optString("follownum");
                parseItemField(field, fieldString);

                field = item.strategyCount;
                fieldString = jItem.optString("strategynum");
                parseItemField(field, fieldString);

                field = item.attentionState;
                fieldString = jItem.optString("isfans");
                parseItemField(field, fieldString);

                field = item.bbcAccessFlag;
                fieldString = jItem.optString("type");
                parseItemField(field, fieldString);

                field = item.blacklistFlag;
                fieldString = jItem.optString("isblack");
                parseItemField(field, fieldString);

                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    // 显示正文
    private void showContent() {
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 67282, new Class[0], void.class).isSupported) {
            return;
        }

        // Both the inner ListView and its container are made visible, since either may have been
        // hidden at setup or by a failed first load.
        listView.getRefreshableView().setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
    }

    /**添加脚注 .*/
    private void addFooter() {
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 67283, new Class[0], void.class).isSupported) {
            return;
        }

        listView.getRefreshableView().addFooterView(noMoreView);
    }

    /**显示提示信息 .*/
    private void showNotice(String notice) {
        if (PatchProxy.proxy(new Object[]{notice},
                this, changeQuickRedirect, false, 67280, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        noticeView.setText(notice);
        noticeView.setVisibility(VISIBLE);
    }



    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 67268, new Class[0], TitleBarStruct.class);

        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }

        TitleBarStruct struct = new TitleBarStruct();
        String titleString = "";
        // The fans list takes titleText, while the followed list always uses the fixed text.
        if (isFans) {
            titleString = titleText;
        } else {
            titleString = "关注的人";
        }

        struct.setMiddleView((TextView) HxViewUtil.createTitleText(getContext(), titleString));
        return struct;
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void unlock() {
    }

    @Override
    public void loadCallback() {
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 67286, new Class[0], void.class).isSupported) {
            return;
        }

        // Retry from the reload view: shows the loading view, hides the reload view and requests
        // page 1, whose reply replaces any existing rows.
        setLoadingHidden(false);
        reloadView.setVisibility(GONE);
        pageNumber = 1;
        requestList();
    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    /**
     * Backs the list with row beans. items stays null until the first setItems, and getCount
     * reports 0 until then.
     */
    public class ItemListAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> items;

        ItemListAdapter() {

        }

        /**追加 .*/
        public void appendItems(List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> items) {
            if (PatchProxy.proxy(new Object[]{items},
                    this, changeQuickRedirect, false, 67289, new Class[]{List.class}, void.class).isSupported) {
                return;
            }

            // Appending before any setItems adds nothing but still notifies. The beans are added
            // to the list stored by the last setItems, because setItems keeps the caller's list
            // rather than a copy.
            if (this.items != null && items != null) {
                int len = items.size();

                for (int i = 0; i < len; i++) {
                    this.items.add(items.get(i));
                }
            }

            notifyDataSetChanged();
        }

        /**显示数据 .*/
        public void setItems(List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> items) {
            if (PatchProxy.proxy(new Object[]{items},
                    this, changeQuickRedirect, false, 67288, new Class[]{List.class}, void.class).isSupported) {
                return;
            }

            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67290, new
                    Class[]{}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }

            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView,
                    parent}, this, changeQuickRedirect, false, 67291, new Class[]{int.class, View.class,
                    ViewGroup.class}, View.class);

            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }

            // A recycled convertView keeps whichever layout isFans selected when it was inflated.
            if (convertView == null) {
                if (isFans) {
                    convertView = View.inflate(
                            getContext(),
                            R.layout.personal_fans_page_item,
                            null
                    );
                } else {
                    convertView = View.inflate(
                            getContext(),
                            R.layout.personal_attention_page_item,
                            null
                    );
                }
            }

            // Only PersonalAttentionPageItem rows receive data; the fans flag, bean, position and
            // listener are set on every call, whether the view is new or recycled.
            if (convertView instanceof PersonalAttentionPageItem) {
                PersonalAttentionPageItem infoItem = (PersonalAttentionPageItem) convertView;
                infoItem.setIsFans(isFans);
                infoItem.setValue(
                        items.get(position), position
                );

                infoItem.setOnAttentionChangeListener(attentionListener);
            }

            return convertView;
        }
    }
}
