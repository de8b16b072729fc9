/*
 * Shows a paged list of people in a pull-to-refresh list: either the user's fans or the people the
 * user follows, chosen by the isfans layout attribute. onPageFinishInflate binds the views and
 * sends the first request. Pulling down resets pageIndex to 1 and pulling up advances it, and both
 * then call requestList, which posts to a URL built from baseUrl, the type and the page.
 * NotifyHttpFinish accepts only the reply that matches requestIndex. parseBeans turns that reply
 * into beans and updates total and pageCount, and showBeans either replaces or appends the
 * adapter's rows and decides whether more pages can be pulled. pageIndex must be set before
 * requestList runs, because both the URL and the replace-or-append choice read it.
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

public class PersonalAttentionPage extends RelativeLayout
        implements ComponentContainer, Component, PullToRefreshBase.OnRefreshListener2<ListView>, IHttpNofity {
    /**
     * Robust hot-patch hook: each PatchProxy.proxy check below returns early with the patch's
     * result when a patch for that method is installed, otherwise the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by String.format in requestList: for fans on page 2 the suffix becomes
     * ?type=1&page=2.
     */
    private final String queryFormat = "?type=%s&page=%s";
    private final String attentionType = "2";
    private final String fansType = "1";
    private OnPersonAttentionChangeListener changeListener;
    private String baseUrl;

    // 分页信息
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * These starting values are overwritten from the reply's total and pages fields in parseBeans,
     * and showBeans compares them with the row count and pageIndex.
     */
    private int total = 28;
    private int pageCount = 3;

    private Handler handler;
    /**
     * Id returned by the latest sendPost; replies carrying any other id are ignored, so an older
     * request that finishes late cannot overwrite newer rows.
     */
    private int requestIndex = -1;
    private ItemListAdapter adapter;
    private View footerView;
    private PullToRefreshListView listView;

    // 显示提示区域;
    private TextView noticeView;
    // 显示内容区域;
    private LinearLayout contentLayout;
    // 显示粉丝数量的控件
    private TextView fansCountText;
    // 显示loading信息;
    private View loadingView;
    private LayoutInflater inflater;
    /**
     * Set only in the constructor, from the layout attribute; it selects the request type, the
     * title, the empty-list notice and the row layout.
     */
    private boolean isFans = false;
    private String fansTitle = "我的粉丝";

    public PersonalAttentionPage(Context context) {
        this(context, null);
    }

    public PersonalAttentionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute defaults to false, so a page inflated without it lists followed people;
        // the TypedArray is recycled straight after the single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FansAttation);
        isFans = typedArray.getBoolean(R.styleable.FansAttation_isfans, false);
        typedArray.recycle();
    }

    private void showBeans(List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> beans) {
        if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 67368, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null result shows a notice only on the first page; on later pages the rows,
        // pull mode and footer are left as they were.
        if (beans == null || beans.size() <= 0) {
            if (1 == pageIndex) {
                if (isFans) {
                    showNotice(getContext().getResources().getString(R.string.no_fans));
                } else {
                    showNotice(getContext().getResources().getString(R.string.no_attations));
                }
            }
            return;
        }

        // The notice is hidden only when page 1 brings rows; later pages cannot have shown it.
        if (1 == pageIndex) {
            hideNoticeView();
        }

        showContent();
        if (1 == pageIndex) {
            adapter.setBeans(beans);
        } else {
            adapter.appendBeans(beans);
        }
        // Example: with total 28 and pageCount 2, page 1 gives 20 rows, 20 < 28 and 1 < 2, so
        // pull-up stays on; page 2 appends 8, and 28 is not < 28, so pulling is disabled and the
        // no-more-data footer is added.
        if (adapter.getCount() < total && pageIndex < pageCount) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            removeFooterView3();
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            addFooterView3();
        }
    }

    private void handleResponse(String res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 67367, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // parseBeans also updates total and pageCount, which showBeans reads right after.
        List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> beans = parseBeans(res);
        showBeans(beans);
    }

    private void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.setVisibility(GONE);
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    public HttpEntity getRequestParams(int i) {
        return null;
    }


    private void removeFooterView3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView.getRefreshableView().removeFooterView(footerView);
    }

    private void hideNoticeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noticeView.setVisibility(GONE);
    }

    public Object onParse(int nIndex, String content) {
        return null;
    }

    public Object onProcessControl(int i) {
        return null;
    }

    public void lock() {

    }

    public void onHeaderReturn() {

    }

    public void onRemove() {

    }

    /**
     * Any value that is not a MyModelPageBaseInfo makes the listener be read from key 135 of the
     * param; getView later hands it to every row.
     */
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 67363, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != param) {
            Object objectVlaue = param.getValue();
            if (objectVlaue != null && objectVlaue instanceof MyModelPageBaseInfo) {
                MyModelPageBaseInfo myModelPageBaseInfo = (MyModelPageBaseInfo) objectVlaue;
            } else {
                changeListener = (OnPersonAttentionChangeListener) param.getValue(135);
            }
        }

    }

    public void creatCustomTitleView(ActionBar actionBar) {

    }

    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67360, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The title follows the same isFans flag that picks the request type and row layout.
        String title = isFans ? fansTitle : "关注的人";
        TextView middleTitleView = (TextView) HxViewUtil.createTitleText(getContext(), title);
        titleBarStruct.setMiddleView(middleTitleView);
        return titleBarStruct;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public void unlock() {

    }

    public boolean onInnerBack() {
        return false;
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks the list to call getView again for the visible rows when the page returns to the
        // front.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onBackground() {

    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void onActivity() {

    }

    public void onPulling() {

    }

    public void onComponentContainerBackground() {

    }

    public void onComponentContainerForeground() {

    }

    public void onPageFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67361, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Views and the adapter must be ready before requestList at the end, because
        // NotifyHttpFinish and showBeans use them when the reply arrives.
        baseUrl = PublicInterface.getPageUrl("istrategy_personal_attention_person");
        inflater = LayoutInflater.from(getContext());
        footerView = inflater.inflate(R.layout.istrategy_no_more_data, null);
        footerView.setBackgroundColor(0);
        loadingView = findViewById(R.id.loadingView);
        noticeView = (TextView) findViewById(R.id.notice);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        fansCountText = (TextView) findViewById(R.id.funsnum);
        adapter = new ItemListAdapter();

        // Only pull-up is enabled at start; showBeans switches to disabled once the last page is
        // reached.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);
        // The inner list, and in fans mode the content area too, stay hidden until showContent
        // runs after the first non-empty page.
        listView.getRefreshableView().setVisibility(GONE);
        if (isFans) {
            contentLayout.setVisibility(GONE);
        }
        listView.getRefreshableView().setDividerHeight(1);

        listView.getRefreshableView().setSelector(R.drawable.transparent);
        // Pauses image loading while the list scrolls or flings and resumes it when the list
        // stops.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnRefreshListener(this);
        RefreshLoadingLayoutUtil.setupLoadingLayout(listView);
        // First load uses pageIndex 1, so the reply replaces the adapter's list.
        requestList();
    }

    private void requestList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = baseUrl + queryFormat;
        if (isFans) {
            url = String.format(url, fansType, pageIndex);
        } else {
            url = String.format(url, attentionType, pageIndex);
        }

        EQHttpReqContent eqHttpReqContent = new EQHttpReqContent("istrategy_del_notice", url);
        // The returned id is kept so that NotifyHttpFinish can match the reply to this request.
        requestIndex = EQHttpManager.sendPost(eqHttpReqContent, null, 5000, PublicInterface.getCurrentPageUrl(), this);
    }

    @Override
    public void NotifyHttpFinish(int reqIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqIndex), ret, new Integer(nStatusCode)},
                this, changeQuickRedirect, false, 67377, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The loading view and refresh indicator are reset for every matching reply, whether it
        // succeeded or not.
        if (reqIndex == requestIndex) {
            hideLoadingView();
            RefreshLoadingLayoutUtil.resetLoadingLayout(listView);
            listView.onRefreshComplete();
            // A failed or empty reply for a later page undoes the increment from
            // onPullUpToRefresh: a failed page 3 sets pageIndex back to 2. A failed page 1 is
            // never decremented.
            if ((200 != nStatusCode || null == ret || ret.toString().equals("")) && pageIndex > 1) {
                pageIndex--;
            }
            if (200 != nStatusCode) {
                // The error toast appears only when the network is up; with no network the failure
                // passes without a message.
                if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
                }
                return;
            }
            if (null == ret || ret.toString().equals("")) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
                return;
            }
            handleResponse(ret.toString());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 67364, new Class[]{PullToRefreshBase.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Resetting to page 1 makes showBeans replace the rows rather than append to them.
        pageIndex = 1;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 67365, new Class[]{PullToRefreshBase.class},
                Void.TYPE).isSupported) {
            return;
        }
        // pageIndex is incremented before the request is sent. A failed load is rolled back in
        // NotifyHttpFinish, so the next pull asks for the same page again.
        pageIndex++;
        requestList();
    }

    private List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> parseBeans(String dataString) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataString}, this, changeQuickRedirect, false, 67369, new Class[]{String.class},
                List.class);
        if (result.isSupported) {
            return (List<PersonalAttentionPageItem.PersonalAttentionPageItemBean>) result.result;
        }

        // A null reply yields null, which showBeans treats like an empty list.
        if (null == dataString) {
            return null;
        }
        List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> beans = new ArrayList<PersonalAttentionPageItem.PersonalAttentionPageItemBean>();

        try {
            JSONObject jsonObject = new JSONObject(dataString);
            // optInt returns 0 for a missing key, so a reply without total ends in the empty-list
            // branch below.
            total = jsonObject.optInt("total");
            pageCount = jsonObject.optInt("pages");
            // The count label is updated for every parsed reply, including empty ones.
            fansCountText.setText("共有" + total + "个粉丝");
            PersonalAttentionPageItem.PersonalAttentionPageItemBean bean;
            int empty = jsonObject.optInt("empty");
            if (empty != 0 || total == 0) {
                return beans;
            }
            // getJSONArray throws when body is missing; the catch below then returns the list
            // built so far, which is empty here.
            JSONArray jsArray = jsonObject.getJSONArray("body");
            JSONObject itemObject;
            // If item i cannot be read, the rows already added before it are still returned.
            for (int i = 0; i < jsArray.length(); i++) {
                bean = new PersonalAttentionPageItem.PersonalAttentionPageItemBean();
                itemObject = jsArray.getJSONObject(i);

                // Each field arrives as its own JSON string; fillItemField unpacks it into the
                // bean's inner holder.
                fillItemField(bean.userId, itemObject.optString("ifindid"));
                fillItemField(bean.extraInfo, itemObject.optString("userid"));
                fillItemField(bean.nameField, itemObject.optString("name"));
                fillItemField(bean.headUrl, itemObject.optString("img"));
                fillItemField(bean.fansCount, itemObject.optString("fansnum"));
                fillItemField(bean.extraField1, itemObject.optString("follownum"));
                fillItemField(bean.strategyCount, itemObject.optString("strategynum"));
                fillItemField(bean.attentionState, itemObject.optString("isfans"));
                fillItemField(bean.bbcAccessFlag, itemObject.optString("type"));
                fillItemField(bean.blacklistFlag, itemObject.optString("isblack"));
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    // 解析后台返回的数据
    private void fillItemField(PersonalAttentionPageItem.PersonalAttentionPageItemBeanInner beanInner, String appendEl) {
        if (PatchProxy.proxy(new Object[]{beanInner, appendEl}, this, changeQuickRedirect, false, 67370,
                new Class[]{PersonalAttentionPageItem.PersonalAttentionPageItemBeanInner.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            // Example: the string {"v":"Tom","c":"x"} gives value Tom and extra x. A missing key
            // gives an empty string, which the JSONObject constructor rejects, so that holder
            // keeps its defaults.
            JSONObject jsonObject1 = new JSONObject(appendEl);
            beanInner.value = jsonObject1.optString("v","");
            beanInner.extra = jsonObject1.optString("c","");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView.getRefreshableView().setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
    }

    private void addFooterView3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView.getRefreshableView().addFooterView(footerView);
    }

    private void showNotice(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 67372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        noticeView.setText(s);
        noticeView.setVisibility(VISIBLE);
    }

    private String[] fieldNames = new String[]{"ifindid", "userid", "name", "img", "fansnum", "follownum", "strategynum", "expertise", "isfans", "isvalid"};

    /**
     * Rows are backed by the list given to setBeans; appendBeans adds into that same list rather
     * than copying it.
     */
    public class ItemListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> beans;

        ItemListAdapter() {
        }

        public void setBeans(List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> beans) {
            if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 67378, new Class[]{List.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            this.beans = beans;
            notifyDataSetChanged();
        }

        public void appendBeans(List<PersonalAttentionPageItem.PersonalAttentionPageItemBean> beans) {
            if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 67379, new Class[]{List.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            // If no list has been set yet, appended rows are dropped, but the list is still told
            // to redraw.
            if (null != this.beans && null != beans) {
                for (int i = 0; i < beans.size(); i++) {
                    this.beans.add(beans.get(i));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67380, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Before the first setBeans the count is 0, so showBeans' check against total starts
            // from an empty list.
            return beans != null ? beans.size() : 0;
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
            PatchProxyResult result = PatchProxy
                    .proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 67381,
                            new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A recycled row is reused as is; a new row is inflated from the fans layout or the
            // followed-people layout, depending on isFans.
            if (convertView == null) {
                if (isFans){
                    convertView = View.inflate(getContext(), R.layout.personal_fans_page_item, null);
                }else{
                    convertView = View.inflate(getContext(), R.layout.personal_attention_page_item, null);
                }
            }

            // Only rows inflated as PersonalAttentionPageItem are filled; the mode flag, the bean
            // and the listener are set again on every bind, because recycled rows keep their old
            // values.
            if (convertView instanceof PersonalAttentionPageItem) {
                PersonalAttentionPageItem item = (PersonalAttentionPageItem) convertView;
                item.setIsFans(isFans);
                item.setValue(beans.get(position), position);
                item.setOnAttentionChangeListener(changeListener);
            }
            return convertView;
        }
    }
}
