/*
 * Shows a paged list of research reports and downloads the report a user taps. parseRuntimeParam
 * takes the id from the runtime parameter and builds the request URL template through init, then
 * requests the first page. Pull gestures move pageIndex and call requestPage, and NotifyHttpFinish
 * passes the reply to parseReportJson. That method adds rows to the shared listData and hands them
 * to ReportAdapter. Tapping a row marks it as read through clickedItems and starts a download:
 * DownLoadFile runs on the handler's looper, and the transfer itself runs on a worker thread
 * behind a progress dialog.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ProgressBarDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.InformationListviewStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 研究报告查看更多
 */
public class YanjiuRportViewMore extends RelativeLayout implements Component, IHttpNofity,
        PullToRefreshBase.OnRefreshListener2<ListView>, PageReload.ILoadCallBack {


    private String maidianType;

    private PageReload reloadView;//异常状态
    private View loadingView;//" 加载中..."条

    private PullToRefreshListView listView; //条目显示
    private ReportAdapter adapter;

    private View noMoreView;// No more data footer view

    private final String listUrlFormat = "?ifindid=%s&page=%s&pagesize=%s";
    private final String postUrlFormat = "?postid=%s";
    private final String noDataText = "暂无相关数据";
    private final String viewPointText = "查看更多观点";
    /**
     * Lowest page number: failed or empty replies step pageIndex back, but never below this value.
     */
    private final int pageStart = 1;
    private final int pageSize = 20;

    private Map<String, Object> requestParams;
    private String ifindId; //http请求所需要的ifindid


    /**
     * Set on each row click and copied into the NewsListStruct built there.
     */
    private int clickedPosition = -1;
    /**
     * Field initializers run after the RelativeLayout constructor, so getContext() already returns
     * this view's context here.
     */
    private HttpDownLoad downLoader = new HttpDownLoad(getContext());
    final String downloadDir = FileConfig.getDownloadDir();
    /**
     * Created lazily by the first DownLoadFile call that needs a download, then reused with its
     * progress reset to 0; the download listener and the error paths dismiss it.
     */
    private ProgressBarDialog progressDialog = null;
    /**
     * Holds the parsed reply and accumulates rows across pages, so the adapter always shows every
     * page loaded since the last page 1.
     */
    private InformationListviewStruct listData = new InformationListviewStruct();

    /**
     * Set by init and formatted by requestPage with pageIndex; String.format ignores the page
     * argument if the template has no specifier left.
     */
    private String requestUrlTemplate = null;


    private boolean pending = false;
    private boolean firstLoad = true;

    /**
     * 0 before any tap, 1 once startDownload accepts a link, 2 after retryDownload has run;
     * retryDownload only acts in state 1, so each tap gets at most one retry.
     */
    private int downloadState = 0;

    /**
     * Bound to the looper of the thread that builds the view; message 1 ends the pull animation
     * after the current callback has returned, when no request was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && listView != null) {
                RefreshLoadingLayoutUtil.resetLoadingLayout(listView);
                listView.onRefreshComplete();
            }
        }
    };


    public void setMaidian_type(String maidian_type_after){
        maidianType = maidian_type_after;
    }



    /**
     * A null or empty link or title is ignored, so taps on rows without these columns start
     * nothing.
     */
    private void startDownload(String link, String title) {
        if (link == null || link.equals("") ||
                title == null || title.equals("")) return;
        downloadState = 1; // 表示准备开始下载
        postDownload(link, toFileName(title));
    }

    /**
     * Replaces both path separators so the title cannot point into a subdirectory, e.g.
     * "A/B\C.pdf" becomes "A_B_C.pdf".
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    private void postDownload(final String downUrl, final String fileName) {
        // A link of "-1" shows the login prompt instead of downloading.
        if (downUrl.equals("-1")) {
            ShowAltertDlg();
            return;
        }
        // Posting defers the download to the handler's looper, so the click handler returns before
        // the dialog is created and shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownLoadFile(downUrl, fileName);
                Log.i("selfwebview", "runclickjs" + downUrl + "}" + fileName);
            }
        });


    }



    private void hideListView() {
        listView.setVisibility(View.GONE);
    }

    // Allows pulling in both directions again and removes the no-more-data footer
    private void resetListMode() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().removeFooterView(noMoreView);
    }

    private void clearFooterState() {
        resetListMode();
    }

    /**
     * Top-level keys fill listData first; the empty flag or a missing data object stop parsing,
     * show the no-more footer and leave the rows and adapter as they were.
     */
    private void parseReportJson(String response) {
        try {
            JSONObject res = new JSONObject(response);
            listData.title = res.optString("title");
            listData.name = res.optString("name");
            listData.url = res.optString("url");
            listData.head = res.optString("head");
            listData.empty = res.optString("empty");

            listData.subTitle = res.optString("subject"); //画面标题
            listData.sortIndex = res.optInt("pages"); //总页码
            listData.pageSize = res.optInt("curpage"); //当前页，

            // 没有数据就显示没有数据信息
            if (listData.empty != null && listData.empty.equals("1")) {
                showNoDataNotice(getContext().getResources().getString(R.string.personal_no_data));
                return;
            }
            JSONObject data = res.optJSONObject("data");
            if (data == null) {
                showNoDataNotice(getContext().getResources().getString(R.string.personal_no_data));
                return;
            }

            // The footer is cleared before the page counts are compared again at the end of
            // parsing.
            clearFooterState();


            JSONArray headArray = data.optJSONArray("head"); //表格title的数组，每个数组填充对应头bodyArray
            // The body is read as a string and parsed again, so a missing body gives an empty
            // string, new JSONArray throws, and the catch leaves the adapter unchanged.
            JSONArray bodyArray = new JSONArray(data.optString("body")); //每一行的所有数据数组

            listData.foot = data.optString("foot");

            // 处理头部信息 可以是空获取到了头部不处理
            int headlength = headArray == null ? 0 : headArray.length();
            // The header list is only replaced when the reply has header entries; otherwise the
            // previous header list stays.
            if (headlength > 0) {
                listData.headList = new ArrayList<InformationListviewStruct.HeadData>();
            }
            for (int i = 0; i < headlength; ++i) {
                JSONObject h = headArray.optJSONObject(i);
                InformationListviewStruct.HeadData headData = listData.new HeadData();
                headData.name = h.optString("name");
                headData.style = h.optString("style");
                headData.width = h.optString("width");
                headData.height = h.optString("height");
                headData.align = h.optString("align");
                listData.headList.add(headData);
            }

            int length = bodyArray.length();
            // The row list is only recreated for page 1; later pages append to the existing rows.
            // If a later page arrives before any page 1 has been parsed, an empty row list is
            // created first so the add below has a list to append to.
            if (listData.pageSize == 1 || listData.bodyList == null) {
                listData.bodyList = new ArrayList<List<String>>();
            } else if (length == 0) {
                adapter.setCount(0);
                adapter.setData(null);
            }
            for (int i = 0; i < length; ++i) {
                JSONArray dd = bodyArray.optJSONArray(i);
                List<String> str = new ArrayList<>();
                int length2 = dd.length();
                for (int j = 0; j < length2; ++j) {
                    str.add(dd.optString(j));
                }
                listData.bodyList.add(str);
            }


            // The count is the size of the whole accumulated list, not only the rows of this page.
            adapter.setCount(listData.bodyList.size());
            adapter.setData(listData);

            // On the last page, for example pages 3 and curpage 3, pull-up is turned off and the
            // footer shown; on any other page both pull directions stay on.
            if (listData.pageSize == listData.sortIndex) {
                showNoMoreFooter();
            } else {
                resetListMode();
            }

            showList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 下载报告的地址 局部标记
    private String selectedLink;
    private String selectedTitle;

    /**
     * Runs on the download thread after an IOException and repeats the same blocking download
     * once; outside state 1 or without a link it only dismisses the dialog.
     */
    private void retryDownload(String downUrl, String fileName) {
        if (downloadState != 1 || downUrl == null || "".equals(downUrl)) {
            Log.i("selfwebview", "reDownloadFile_no");
            if (progressDialog != null) progressDialog.dismiss();
            return;
        }
        downloadState = 2; // 再次尝试下载
        try {
            // A return value of 1 leads to opening the file, the same as in the first attempt.
            int returnValue = downLoader.download(downUrl, fileName, downloadDir);
            if (returnValue == 1) {
                HttpDownloadProxy.downloadAndShow(downUrl, downUrl, downloadDir, fileName);
                Log.i("selfwebview", "two_yes");
            } else {
                Log.i("selfwebview", "two_no");
            }
        } catch (IOException e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            Log.i("selfwebview", "two_ioexception");
        }
    }


    /**
     * Binds rows from the data's bodyList; the item count is set separately through setCount, so
     * callers set both count and data.
     */
    public class ReportAdapter extends BaseAdapter {

        int rowLayoutId;// 行布局

        LayoutInflater inflater;
        private InformationListviewStruct data;
        /**
         * Every holder created for a new row view is added here; the list only grows.
         */
        public List<ViewHolder> holders = new ArrayList<ViewHolder>();

        public ReportAdapter(Context context, int id_row_layout) {
            rowLayoutId = id_row_layout;
            inflater = LayoutInflater.from(context);
        }

        private void setData(InformationListviewStruct data) {
            this.data = data;
            notifyDataSetChanged();
        }


        public class ViewHolder {
            TextView firstText;
            TextView secondText;

            ViewHolder() {}
        }

        int count = 0;

        public void setCount(int nCount) {
            this.count = nCount;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parentView) {
            ViewHolder holder;
            // New row views are inflated and their holder stored as the tag; recycled views reuse
            // the tag instead of looking up the text views again.
            if (convertView == null) {
                convertView = inflater.inflate(rowLayoutId, null);
                holder = new ViewHolder();
                holder.firstText = (TextView) convertView.findViewById(R.id.value1);
                holder.secondText = (TextView) convertView.findViewById(R.id.value2);
                convertView.setTag(holder);
                this.holders.add(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int listCount = 0;
            if (data != null && data.bodyList != null) {
                listCount = data.bodyList.size();
            }
            String firstULR="";
            String url = "";
            String title = "";
            String checkIndex = "";
            String fileExtention = "";
            // Positions past the end of bodyList get blank texts, which can happen while the count
            // and the data differ.
            if (position <= listCount - 1) {
                // The check requires at least 4 columns: title, second text, download link and file
                // extension. The read-marker key at index 4 is optional and left empty when absent.
                if (data != null && data.bodyList != null && data.bodyList.get(position) != null && data.bodyList.get(position).size() >= 4) {
                    title = data.bodyList.get(position).get(0);
                    firstULR = data.bodyList.get(position).get(1);
                    url = data.bodyList.get(position).get(2);
                    fileExtention = data.bodyList.get(position).get(3);
                    checkIndex = data.bodyList.get(position).size() > 4 ? data.bodyList.get(position).get(4) : "";
                }
                // Rows start white; a row with a read-marker key may then be grayed below.
                int colorIndex = SkinManager.getInstance().getColor(R.color.white);
                holder.firstText.setText(title);
                holder.secondText.setText(firstULR);
                holder.firstText.setTextColor(colorIndex);
                holder.secondText.setTextColor(colorIndex);
            } else {
                holder.firstText.setText("");
                holder.secondText.setText("");
            }

            // When the row has fewer than four columns the extension is empty and this is just
            // ".".
            final String extentsion = "." + fileExtention;
            // Only rows with a read-marker key are recolored: gray if the key was tapped before in
            // this view, white otherwise.
            if(TextUtils.isEmpty(checkIndex)){
                //不着色
            }else{
                //clickedItems 有条目,着色
                boolean need_gray_flag;
                if(clickedItems!=null && clickedItems.size() > 0){
                    need_gray_flag = clickedItems.indexOf(checkIndex)>= 0;
                    if(need_gray_flag){ //已读已下载过
                        holder.firstText.setTextColor(SkinManager.getInstance().getColor(R.color.gray));
                        holder.secondText.setTextColor(SkinManager.getInstance().getColor(R.color.gray));
                    }
                    else{ // 未有下载记录，默认白字
                        holder.firstText.setTextColor(SkinManager.getInstance().getColor(R.color.white));
                        holder.secondText.setTextColor(SkinManager.getInstance().getColor(R.color.white));
                    }
                }else{ // 首次进入，默认白色
                    holder.firstText.setTextColor(SkinManager.getInstance().getColor(R.color.white));
                    holder.secondText.setTextColor(SkinManager.getInstance().getColor(R.color.white));
                }
            }


            // Final copies let the click listener capture this row's values.
            final String tempFirstULR = firstULR;
            final String tempUrl = url;


            // The listener is set again on every bind, so a recycled view always uses the position
            // and link of the row it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PublicInterface.reportBehavior("af_grzy_yjcg_xq");
                    // 记录点击位置
                    clickedPosition = position;
                    EQAction eqAction = new EQGotoFrameAction(115, 5219, false);
                    NewsListStruct nTemp = new NewsListStruct();
                    nTemp.pageNo = 5;
                    nTemp.selectedPosition = clickedPosition;
                    eqAction.setParam(new EQParam(19, nTemp));
                    // The tapped row's second column and link are kept in these fields.
                    selectedTitle = tempFirstULR;
                    selectedLink = tempUrl;
                    // The file name is the second column plus the extension, e.g. "Weekly" with
                    // "pdf" gives "Weekly.pdf" before the separators are replaced.
                    startDownload(tempUrl, tempFirstULR + extentsion);
                    //下载过以后保持读未读颜色变化
                    String curCheckTitle = data.bodyList.get(clickedPosition).size() > 4
                            ? data.bodyList.get(clickedPosition).get(4) : "";
                    if(!TextUtils.isEmpty(curCheckTitle)){
                        clickedItems.add(curCheckTitle);
                    }
                    // 设置view颜色变化
                    if (v.getTag() != null) {
                        ViewHolder holder = (ViewHolder) v.getTag();
                        holder.firstText.setTextColor(SkinManager.getInstance().getColor(R.color.gray));
                        holder.secondText.setTextColor(SkinManager.getInstance().getColor(R.color.gray));
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Only pull-down stays on, so the user can still reload from page 1 but cannot request a page
     * beyond the last.
     */
    private void showNoMoreFooter() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 先移除再添加，避免重复添加底部视图
        listView.getRefreshableView().removeFooterView(noMoreView);
        listView.getRefreshableView().addFooterView(noMoreView);
    }

    /**
     * The empty and no-data cases use the same footer as the last page, and pull-down stays on for
     * a retry.
     */
    private void showNoDataNotice(String text) {
        // 使用没有更多数据的样式
        showNoMoreFooter();
    }



    public YanjiuRportViewMore(Context context) {
        super(context);
    }

    public YanjiuRportViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A usable id fills the template's first specifier and "&page=%s" is added for requestPage,
     * e.g. a template ending "ifindid=%s" with id 42 gives "ifindid=42&page=%s"; an empty id or
     * "no_ifindid" uses the other page URL as it is.
     */
    public void init() {
        if (!TextUtils.isEmpty(ifindId) && !"no_ifindid".equals(ifindId)) {
            requestUrlTemplate = PublicInterface.getPageUrl("personal_tab_report");
            requestUrlTemplate = String.format(requestUrlTemplate, ifindId) + "&page=%s";
        } else {
            requestUrlTemplate = PublicInterface.getPageUrl("personal_tab_report_noifindid");
        }
    }

    /**
     * Page being requested: raised before a pull-up request and stepped back when the request is
     * not sent or fails.
     */
    private int pageIndex = 1;

    @Override
    public int OnNotifyProcess(String nNotifyMode) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
    }

    /**
     * Rebinds the visible rows so their read colors follow clickedItems again.
     */
    @Override
    public void onForeground() {
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Only a DataBean carrying MyModelPageBaseInfo starts loading; init must run before
     * requestPage, because formatting a null template throws.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {

        if (param != null) {
            if (param.getValue() instanceof DataBean) {
                Object pageData = ((DataBean) param.getValue()).data;
                if (pageData instanceof MyModelPageBaseInfo) {
                    ifindId = ((MyModelPageBaseInfo) pageData).getIfindid();
                    init();
                    requestPage();
                    firstLoad = false;
                }
            }
        }
    }

    /**
     * Hides the loading bar and ends the pull animation on every reply; errorId 200 counts as
     * success.
     */
    @Override
    public void NotifyHttpFinish(int regId, Object content, int errorId) {
        loadingView.setVisibility(View.GONE);
        RefreshLoadingLayoutUtil.resetLoadingLayout(listView);
        listView.onRefreshComplete();
        if (200 == errorId) {
            listView.setVisibility(View.VISIBLE);
            if (content != null && !content.toString().equals("")) {
                parseReportJson(content.toString());
            } else {
                ToastUtil.showToast(getContext(),
                        getContext().getResources().getString(R.string.http_data_error), 0);
                // After an empty reply the page counter goes back, so the next pull-up asks for
                // the same page again.
                if (pageIndex > pageStart) {
                    pageIndex--;
                }
            }
        } else {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showToast(getContext(),
                        getContext().getResources().getString(R.string.http_request_error), 0);
            }

            // && binds before ||, so the reload view replaces the list only with no adapter, or
            // when page 1 fails with no rows; a failed page 3 keeps the rows shown.
            if (adapter == null || pageIndex == 1 && adapter.getCount() < 1) {
                reloadView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            if (pageIndex > pageStart) {
                pageIndex--;
            }
        }
    }

    @Override
    public HttpEntity getRequestParams(int nRegId) {
        return null;
    }

    @Override
    public Object onProcessControl(int requestMode) {
        return null;
    }

    @Override
    public Object onParse(int regid, String content) {
        return null;
    }

    /**
     * Sets up the child views: the loading bar shows and the list stays hidden until the first
     * successful reply makes it visible.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);

        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
        noMoreView.setBackgroundColor(Color.TRANSPARENT);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        hideListView();
        // 修改样式


        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        // 修改向下拉刷新的箭头显示样式
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        // The divider height is set again after the loading layout is set up, so rows end with a
        // 1-pixel divider.
        listView.getRefreshableView().setDividerHeight(1);

        // Pauses image loading from ImageLoader while the list scrolls or flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnRefreshListener(this);
        /*
         * Set actual Adapter
         */
        clickedItems = new ArrayList<>();
        adapter = new ReportAdapter(getContext(), R.layout.report_information_report_item);
        listView.setAdapter(adapter);

        reloadView = (PageReload) findViewById(R.id.reload);
        reloadView.setILoadCallBackListener(this);
    }


    /**
     * Pull-down goes back to the first page; a reply with curpage 1 then replaces the rows instead
     * of appending.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新，加载更多
        pageIndex = pageStart;
        requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉刷新
        pageIndex++;
        requestPage();
    }


    /**
     * The formatted URL is the request content; the reply goes to NotifyHttpFinish because this
     * view is passed as the listener.
     */
    private void requestPage() {
        String requestId = String.format(requestUrlTemplate, pageIndex);
        // While offline no request is sent, so the refresh animation is ended through the handler.
        if (!PublicInterface.isNetworkAvailable(getContext())) {
            loadingView.setVisibility(View.GONE);
            if (pageIndex > pageStart) {
                pageIndex--;
            }
            handler.sendEmptyMessage(1);
            return;
        }
        EQHttpManager.sendPost(
                new EQHttpReqContent(requestId), null, 10000, PublicInterface.getCurrentPageUrl(), this);
    }

    /**
     * Asks the user to log in; "是" dismisses and dispatches the EQGotoActivityAction, "否" only
     * dismisses.
     */
    public void ShowAltertDlg() {

        new CustomDialog.Builder(
                getContext(), HxThemeManager.getThemeStyleCode()).
                setTitleText("提示").setMessage("请用IFinD账号登陆!").
                setIconRes(android.R.drawable.ic_dialog_info).
                setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PublicInterface.dispatchAction(
                                new EQGotoActivityAction(1, 0, false));
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).createAndShow();
    }


    @Override
    public void loadCallback() {
        resetAndLoad();
    }


    /**
     * @Description 重置推荐列表
     */
    private void resetAndLoad() {
        pageIndex = pageStart;
        requestPage();
        // The reload view is hidden and the loading bar shown right after the request is sent,
        // which happens only when online; the response hides the bar again.
        if (PublicInterface.isNetworkAvailable(getContext())) {
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    //使用downlaod的file
    public void DownLoadFile(final String downUrl, final String fileName) {
        if (downLoader.isFileExists(downloadDir, fileName)) {
            HttpDownloadProxy.downloadAndShow(downUrl, downUrl, downloadDir, fileName);
            Log.i("selfwebview", "cunzai");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressBarDialog(getContext());
            progressDialog.setListener(new ProgressBarDialog.ProgressBarDialogListener() {

                @Override
                public void cancel() {
                    downLoader.stopDownload();
                }
            });
            progressDialog.setProgress(0);
        } else {
            progressDialog.setProgress(0);
        }

        // A value fetched through the module manager is set as the downloader's cookie before
        // every download.
        String downPath = (String) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(17));
        downLoader.setCookie(downPath);

        downLoader.setDownLoadListener(new HttpDownLoad.DownLoadListener() {

            @Override
            public void onFailed() {
                progressDialog.dismiss();
            }

            @Override
            public void onProgress(int sum) {
                progressDialog.setProgress(sum);

            }

            @Override
            public void finish() {
                progressDialog.dismiss();
            }
        });
        progressDialog.show();

        // The blocking download runs on a new thread for each tap; an IOException leads to one
        // synchronous retry on that thread.
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    int returnValue = downLoader.download(downUrl, fileName, downloadDir);
                    if (returnValue == 1) {
                        HttpDownloadProxy.downloadAndShow(downUrl, downUrl, downloadDir, fileName);
                        Log.i("selfwebview", "yes");
                    } else {
                        Log.i("selfwebview", "no");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    retryDownload(downUrl, fileName);
                    Log.i("selfwebview", "ioexception");
                }
            }
        }, "downloadfileThread");
        th.start();
    }

    // 已经点击过的item
    List<String> clickedItems;
}
