/*
 * Shows the list of road shows the user has joined and decides which screen a tapped row opens.
 * The page layout and its two request models, vm_all for the list and vmState for one road show's
 * status, come from the JSON layout file set as tabName before the base init runs. initViews
 * builds the list and asks for page 1, and updateUI sends each response by its tag either to
 * handleListData or to handleStateResponse. A row click stores selectedPosition and
 * listItemClicked and then asks for that row's status, and the answer reads both fields to choose
 * a detail, group, sign-up, replay or white-list screen. A timer tick adds one second to every
 * row's curTime and redraws the list while the page is in the foreground.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HQJsonNet;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.TimeCounter;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.model.HttpRequestModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the page, as the list's pull listener, as the timer listener, as the row-view filter and
 * as the row click listener, so every callback below lands on this one instance.
 */
public class LuyanMyJoin extends BasePage implements PullToRefreshBase.OnRefreshListener2,
        TimeCounter.OnTimeCounterUIThreadListener, HexinCtrlView.OnHexinCtrlViewFilter,
        LuyanMyJoinListItem.OnMyJoinViewClickListener {

    private final int pageSize = 1000;
    /**
     * Assigned to tabName in init before super.init() runs, so the base setup can already see it.
     */
    private final String jsonPath = "json/luyan_my_join.json";

    /**
     * Each of these two ids selects a view model and is also the tag that updateUI compares to
     * tell list responses from status responses.
     */
    private final String allViewModelId = "vm_all";
    private final String stateViewModelId = "vmState";

    private TextView countTextView;
    private HexinCtrlView ctrlView;
    private ProtocolListBean protocolBean;
    private ProtocolPullToRefreshListView refreshListView;
    private ListView listView;
    private View noDataView;
    private TextView noMoreDataView;
    private HXALLScreenProgress progressView;

    /**
     * Starts true; only the list redraw on each timer tick depends on it, and curTime keeps
     * counting while the page is in the background.
     */
    private boolean isForeground = true;

    /**
     * Set on every row click before the status request goes out, because handleStateResponse reads
     * it when the answer arrives; -1 makes getItem and getRoadShowNum return null.
     */
    private int selectedPosition = -1;

    /**
     * 点击的是否是列表Item
     */
    private Boolean listItemClicked;
    /**
     * Replaced near the start of each status response that passes the result-code and empty-body
     * checks; completeListener and handleWhiteConfirm jump with whatever it holds at that moment.
     */
    private EQParam eqParam;

    /**
     * One-based page number; handleListData compares it with protocolBean.getPages() to decide
     * whether pulling up may load more.
     */
    private int currentPage = 1;

    public LuyanMyJoin(Context context) {
        super(context);
    }

    public LuyanMyJoin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        this.tabName = jsonPath;
        super.init();
    }

    @Override
    public void initViews() {

        // The whole layout is built from vm_all and the child views are looked up inside it, while
        // the progress view below is looked up on the page itself.
        View view = getViewModelById(allViewModelId).buildView(getContext(), this, this);
        countTextView = (TextView) view.findViewById(R.id.tv_count);
        ctrlView = (HexinCtrlView) view.findViewById(R.id.hexinCtrlView);
        noDataView = view.findViewById(R.id.noDataView);
        noMoreDataView = createNoMoreDataView();
        initListView();
        // The count reads zero until a response with rows calls updateTotalCount.
        String str = String.format(getResources().getString(R.string.luyan_myjoin_num_count_format), "0");
        countTextView.setText(str);
        progressView = (HXALLScreenProgress) findViewById(R.id.progress);
        requestPage(currentPage);

    }

    private void initListView() {
        ctrlView.inflateViewType(6, R.layout.istrategy_luyan_my_join_list_item);
        refreshListView = (ProtocolPullToRefreshListView) ctrlView.getHexinView();
        // Kept invisible until updateTotalCount shows it, so an empty first page never shows a
        // blank list.
        refreshListView.setVisibility(View.INVISIBLE);
        // Starts with pull-down only; handleListData switches to BOTH while more pages remain.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(1);
        listView.setSelector(R.drawable.transparent);
        listView.setFooterDividersEnabled(false);
        RefreshLoadingLayoutUtil.updateLoadingLayout(refreshListView);
        refreshListView.setOnRefreshListener(this);
        // filterView then sees every row view, which is how each row gets this page as its click
        // listener.
        ctrlView.setHexinCtrlViewFilter(this);
    }

    @Override
    public void updateUI(String tag, BaseDataModel dataModel) {
        // The progress view is hidden for any response, including ones this method then ignores.
        setProgressVisibility(false);

        if (dataModel == null || !(dataModel instanceof SimpleHttpDataModel)) {
            return;
        }

        SimpleHttpDataModel simpleHttpDataModel = (SimpleHttpDataModel) dataModel;
        if (tag.equals(allViewModelId)) {
            // Ends the pull animation for both pull directions before the new data is applied.
            refreshListView.onRefreshComplete();
            ctrlView.hideHexinCtrlViewLoadingView();

            handleListData(simpleHttpDataModel.result);

        } else if (tag.equals(stateViewModelId)) {
            //路演状态
            String response = simpleHttpDataModel.result;
            int resultCode = simpleHttpDataModel.resultCode;

            handleStateResponse(response, resultCode);
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        isForeground = true;
    }

    @Override
    public void onBackground() {
        super.onBackground();
        isForeground = false;
    }

    @Override
    public void onRemove() {
        super.onRemove();

        // Stops the page's outstanding requests once it is removed.
        stopAllRequest();
    }

    @Override
    public void filterView(int position, View convertView, ViewGroup parent) {
        // The instanceof test alone already rejects a null view; rows of another type get no click
        // listener.
        if (convertView != null && convertView instanceof LuyanMyJoinListItem) {
            LuyanMyJoinListItem luyanMyJoinListItem = (LuyanMyJoinListItem) convertView;
            luyanMyJoinListItem.setMyJoinViewClickListener(this);
        }
    }

    @Override
    public void onMyJoinViewClick(View view, int position) {
        selectedPosition = position;

        if (view != null) {
            int viewId = view.getId();
            // A tap on the row body sets listItemClicked to true and a tap on the bottom container
            // sets it to false; any other view id updates selectedPosition but sends no request.
            if (viewId == R.id.luyanMyJoinListItem) {
                listItemClicked = true;
                requestState(getRoadShowNum(position));
            } else if (viewId == R.id.ll_bottom_container) {
                listItemClicked = false;
                requestState(getRoadShowNum(position));
            }
        }
    }

    /**
     * Returns the row's "vseq" as text, for example 1234 becomes "1234"; it returns null when
     * there is no data, the position is out of range or the row is null, and requestState then
     * does nothing.
     */
    private String getRoadShowNum(int selectPosition) {
        if (protocolBean != null && protocolBean.getBody() != null) {
            List<Object> list = protocolBean.getBody();
            if (selectPosition < 0 || selectPosition >= list.size()) {
                return null;
            }
            Object object = list.get(selectPosition);
            if (object != null) {
                Map<String, Object> map = (Map<String, Object>) object;
                return "" + HexinCtrlViewUtils.getIntValue(map, "vseq");
            }
        }
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down always starts again from page 1.
        currentPage = 1;
        requestPage(currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up asks for the next page, and the response decides whether pulling up stays on.
        currentPage += 1;
        requestPage(currentPage);
    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onTimeCounterUIThreadAction(TimeCounter timeCounter) {
        // Each tick adds one to every row's curTime, which is in seconds because
        // handleStateResponse multiplies it by 1000, so 100.0 becomes 101.0; it is stored back as
        // a Double because the readers cast it to Double.
        if (protocolBean != null && protocolBean.getBody() != null) {
            List<Object> list = protocolBean.getBody();

            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = (Map<String, Object>) list.get(i);
                map.put("curTime", (double) (((Double) map.get("curTime")).longValue() + 1));
            }
        }

        // onRefresh redraws the rows so their times update; in the background only the stored
        // values move on.
        if (refreshListView != null && isForeground) {
            refreshListView.onRefresh();
        }
    }

    /**
     * Cancels any list request still running, writes the page number into the model's POST
     * parameters and sends the request; if the model, JSON model, net or HTTP request model is
     * missing, nothing is sent.
     */
    private void requestPage(int page) {
        HxViewModel hxViewModel = getViewModelById(allViewModelId);
        if (hxViewModel != null) {
            hxViewModel.stopRequest();

            JsonViewModel jsonModel = hxViewModel.getJsonModel();
            if (jsonModel != null) {
                HQJsonNet net = jsonModel.getNet();
                if (net != null) {
                    HttpRequestModel requestModelHttp = net.getRequestModelHttp();
                    if (requestModelHttp != null) {
                        Map<String, String> postParams = requestModelHttp.getPostParams();
                        if (postParams != null) {
                            // 增加page分页
                            postParams.put("page", String.valueOf(page));
                            // Puts the same updated map back on the request model.
                            hxViewModel.getJsonModel().getNet().getRequestModelHttp().setPostParams(postParams);
                        }
                        // Still sent when there are no POST parameters, only without the page
                        // number.
                        hxViewModel.request();
                    }
                }
            }
        }
    }

    /**
     * A null code returns at once, so no request is made and no progress is shown.
     */
    private void requestState(String roadShowCode) {
        if (roadShowCode == null) {
            return;
        }

        HxViewModel hxViewModel = getViewModelById(stateViewModelId);

        // 停止上次请求
        hxViewModel.stopRequest();

        // Registers this page so that the vmState response reaches updateUI under its tag.
        hxViewModel.setPageDataUpdater(this);

        Map<String, String> postParams = hxViewModel.getJsonModel().getNet()
                .getRequestModelHttp().getPostParams();
        if (postParams != null) {
            // Overwrites roadShowNum on every call, so only the most recently tapped row's number
            // is sent.
            postParams.put("roadShowNum", roadShowCode);
        }

        // 发起请求
        hxViewModel.request();

        // Shown after the request starts; the next call to updateUI, for either tag, hides it
        // again.
        setProgressVisibility(true);
    }

    private void setProgressVisibility(boolean isVisible) {
        if (progressView != null) {
            // onStart and onRemove are paired with showing and hiding the view.
            if (isVisible) {
                progressView.setVisibility(View.VISIBLE);
                progressView.onStart();
            } else {
                progressView.setVisibility(View.GONE);
                progressView.onRemove();
            }
        }
    }

    /**
     * Built once in initViews and reused as the list footer; handleListData removes it before it
     * may add it again, so it is never attached twice.
     */
    private TextView createNoMoreDataView() {
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.list_nomoredata_info));
        textView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_8e8e8e_999999));
        // The text size comes from a dimension that is already in pixels, hence COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.global_15dp));
        textView.setGravity(Gravity.CENTER);
        int textHeight = getResources().getDimensionPixelOffset(R.dimen.global_50);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                textHeight);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Parses the response into the control view, keeps its list bean and sets the pull mode and
     * footer, for example with 3 pages, page 2 gives BOTH and page 3 gives pull-down only plus the
     * footer.
     */
    private void handleListData(String responStr) {
        ctrlView.parseData(responStr);
        protocolBean = ctrlView.getProtocolListBean();
        // Any old footer is dropped first, so the footer appears only when this response reaches
        // the last page.
        listView.removeFooterView(noMoreDataView);

        if (currentPage > 1) {
            if (protocolBean != null) {
                // Only an exact match with the page count ends paging; any other page number
                // leaves pulling up on.
                if (currentPage == protocolBean.getPages()) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listView.addFooterView(noMoreDataView);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                updateTotalCount(protocolBean.getTotal());
            } else {
                // A later page that cannot be parsed stops paging and shows the footer.
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.addFooterView(noMoreDataView);
            }
        } else {
            if (protocolBean != null) {
                List<Object> list = protocolBean.getBody();
                if (list != null && list.size() > 0) {
                    // A first page that is also the last page disables pulling up but adds no
                    // footer.
                    if (currentPage == protocolBean.getPages()) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    updateTotalCount(protocolBean.getTotal());
                } else {
                    // A first page with no rows, or one that cannot be parsed, shows the empty
                    // view and hides the list.
                    noDataView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.INVISIBLE);
                }
            } else {
                noDataView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.INVISIBLE);
            }
        }
        // Refreshes the loading layout after the mode may have changed.
        RefreshLoadingLayoutUtil.updateLoadingLayout(refreshListView);
    }

    /**
     * Writes the total into the count text, swaps the empty view for the list and makes the
     * control view redraw its rows.
     */
    private void updateTotalCount(int total) {
        String format = String.format(getResources().getString(R.string.luyan_myjoin_num_count_format), total + "");
        countTextView.setText(format);
        noDataView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        ctrlView.onRefresh();  // notifyDataChanged
    }

    private void handleStateResponse(String response, int resultCode) {
        // A result code other than 200 gives a toast only while the network is available, and then
        // the method stops.
        if (200 != resultCode) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(),
                        getContext().getResources().getString(R.string.http_request_error), 500);
            }
            return;
        }
        if (response == null || response.equals("")) {
            ToastUtil.showTextToastOnMain(getContext(),
                    getContext().getResources().getString(R.string.http_data_error), 500);
            return;
        }
        try {
            eqParam = new EQParam(12, null);

            JSONObject resultObj = null;
            resultObj = new JSONObject(response);
            // optString turns a numeric errno into text as well, so both 0 and "0" count as
            // success.
            String errno = resultObj.optString("errno", null);
            if (errno != null && errno.equals("0")) {
                JSONObject dataObject = resultObj.optJSONObject("data");

                // optInt gives 0 for a missing key, so a missing flag counts as not set or not
                // finished.
                int finished = dataObject.optInt("finished");
                int isPrivate = dataObject.optInt("isPrivate");
                int isInWhiteList = dataObject.optInt("isInWhiteList");
                int isWhiteListVaild = dataObject.optInt("isWhiteListVaild");
                int isShenwan = dataObject.optInt("isShenwan");
                int isInShenwanWhiteList = dataObject.optInt("isInShenwanWhiteList");
                int hasHintList = dataObject.optInt("hasHintList");

                verityBean = new LuyanVerityBean();
                verityBean.setTitle(dataObject.optString("title"));
                verityBean.setJbUserid(dataObject.optString("jbUserid"));

                // 私募路演且带 isShenwan 标记时，已结束走白名单确认，否则直接跳转
                if (isShenwan == 1 && isPrivate == 1) {
                    // The tapped row's map is given roadShowNum and the two flags as strings and
                    // then becomes eqParam's value, which is where completeListener.getRoadShowNum
                    // reads the number from.
                    Map<String, Object> itemMap = getItem(selectedPosition);
                    if (itemMap != null) {
                        itemMap.put("roadShowNum", getRoadShowNum(selectedPosition));
                        itemMap.put("isShenwan", "" + isShenwan);
                        itemMap.put("isInShenwanWhiteList", "" + isInShenwanWhiteList);
                        eqParam.setValue(12, itemMap);
                    }
                    // A finished road show goes through the white-list check; an unfinished one
                    // opens at once with the row map.
                    if (finished == 1) {
                        handleWhiteConfirm(isPrivate == 1, isInWhiteList == 1, isWhiteListVaild == 1,
                                isShenwan == 1, isInShenwanWhiteList == 1, hasHintList == 1, verityBean);
                        return;
                    } else {
                        LuyanModuleProxy.jumpWithParam(eqParam);
                        return;
                    }


                }

                Map<String, Object> itemMap = getItem(selectedPosition);
                if (itemMap != null) {
                    String state = HexinCtrlViewUtils.getStringValue(itemMap, "state");
                    // Both times are stored in seconds and scaled to milliseconds before
                    // comparing, for example curTime 100 and startTime 160 give 100000 < 160000,
                    // which takes the not-yet-started branch.
                    Long curTime = (((Double) itemMap.get("curTime")).longValue() * 1000L);
                    Long startTime = (((Double) itemMap.get("startTime")).longValue() * 1000);

                    // 已完成或直播中
                    if (finished == 0 && curTime >= startTime) {

                        // A state of "1" opens the group chat once the start time has passed;
                        // otherwise a row tap opens the detail page and a bottom tap opens
                        // sign-up.
                        if (state.equals("1")) {
                            // 直播中进入（路演群）
                            openRoadGroup(selectedPosition);

                        } else {

                            if (listItemClicked) {
                                // 已完成进入（路演详情）
                                openRoadDetail(selectedPosition);
                            } else {
                                openSignUp(selectedPosition);
                            }
                        }


                    }

                    // 待开始
                    else if (finished == 0 && curTime < startTime) {
                        // Before the start time a state of "1" opens the detail page; otherwise
                        // the choice between detail and sign-up follows the tapped area again.
                        if (state.equals("1")) {
                            // 直播中进入（路演详情）
                            openRoadDetail(selectedPosition);
                        } else {
                            if (listItemClicked) {
                                // 待开始进入（路演详情）
                                openRoadDetail(selectedPosition);
                            } else {
                                openSignUp(selectedPosition);
                            }
                        }
                    }
                    // 路演已结束
                    else if (finished == 1) {
                        // 回放（路演详情）
                        openFinishedDetail(selectedPosition);
                    }
                }

            } else {
                // When errno is not "0", the server's "error" text is shown if there is one.
                String errorString = resultObj.optString("error", null);
                if (errorString != null) {
                    ToastUtil.showTextToastOnMain(getContext(), errorString, 500);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开已完成路演详情
     */
    private void openFinishedDetail(int finishedPosition) {
        // Passes the road show number, time and title, and jumps with jumpReplaceOld instead of
        // jumpWithParam.
        Map<String, Object> itemMap = getItem(finishedPosition);
        EQParam param = new EQParam(12, null);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("roadShowNum", getRoadShowNum(finishedPosition));
        paramsMap.put("time", getItemString(itemMap, "time"));
        paramsMap.put("title", getItemString(itemMap, "title"));
        param.setValue(12, paramsMap);
        LuyanModuleProxy.jumpReplaceOld(param);
    }


    private String getItemString(Map<String, Object> itemMap, String name) {
        return HexinCtrlViewUtils.getStringValue(itemMap, name);
    }

    /**
     * Uses the same bounds checks as getRoadShowNum, so an invalid position gives null.
     */
    private Map<String, Object> getItem(int selectedPosition) {
        if (protocolBean != null && protocolBean.getBody() != null) {
            List<Object> list = protocolBean.getBody();
            if (selectedPosition < 0 || selectedPosition >= list.size()) {
                return null;
            }
            Object object = list.get(selectedPosition);
            Map<String, Object> itemMap = (Map<String, Object>) object;
            return itemMap;
        }
        return null;
    }


    /**
     * 打开签到页面
     *
     * @param position 点击位置
     */
    private void openSignUp(int position) {
        Map<String, Object> itemMap = getItem(position);
        // Reads the nested bottomjump map, then "a", then "signInfo", to prefill name, company,
        // position and card on the sign-up page.
        Map<String, Map<String, Map<String, String>>> bottomjump = (Map<String, Map<String, Map<String, String>>>) HexinCtrlViewUtils.getRawValue(itemMap, "bottomjump");
        Map<String, Map<String, String>> aMap = bottomjump.get("a");
        Map<String, String> signInfo = aMap.get("signInfo");

        Map<String, Object> param = new HashMap<>();
        param.put("name", signInfo.get("name"));
        param.put("company", signInfo.get("company"));
        param.put("position", signInfo.get("position"));
        param.put("card", signInfo.get("card"));
        param.put("isActive", true);
        param.put("roadShowNum", getRoadShowNum(position));
        param.put("luyanSignUpPageActionListener", new LuyanSignUpPage.OnLuyanSignUpPageActionListener() {
            @Override
            public void onSignUpFinished(View view, boolean isSuccess) {
                if (isSuccess) {
                    // A successful sign-up reloads from page 1 and shows progress, which the list
                    // response hides again.
                    currentPage = 1;
                    requestPage(currentPage);
                    setProgressVisibility(true);
                }
            }
        });

        EQParam eqParam = new EQParam(12, null);
        eqParam.setValue(12, param);
        LuyanModuleProxy.jumpToTertiaryFrame(eqParam);
    }

    /**
     * 打开路演详情
     */
    private void openRoadDetail(int index) {
        // Only the road show number is passed to the detail page.
        EQParam param = new EQParam(12, null);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("roadShowNum", getRoadShowNum(index));
        param.setValue(12, paramsMap);
        LuyanModuleProxy.jumpWithParam(param);
    }

    /**
     * 打开路演分组
     */
    private void openRoadGroup(int index) {

        // Title and group id stay null when the position no longer matches a row.
        Map<String, Object> itemMap = getItem(index);
        String title = null;
        String roadGroupId = null;
        if (itemMap != null) {
            title = HexinCtrlViewUtils.getStringValue(itemMap, "title");
            roadGroupId = HexinCtrlViewUtils.getStringValue(itemMap, "roadGroupId");
        }

        LuyanModuleProxy.openRoadDetail(getRoadShowNum(index), roadGroupId, title);
    }

    /**
     * Used by the white-list flow; onComplete jumps with eqParam as built by the last status
     * response, and neither isSucceed nor status is read here.
     */
    private WhiteConfirmPage.OnCompleteListener completeListener = new WhiteConfirmPage.OnCompleteListener() {
        @Override
        public void onComplete(View view, boolean isSucceed, String status) {
            LuyanModuleProxy.jumpReplaceOld(eqParam);
        }

        @Override
        public String getRoadShowNum() {
            // The value under key 12 is the row map stored by handleStateResponse, so roadShowNum
            // here is the one written into that map.
            Map<String, String> paramsMap = (Map<String, String>) eqParam.getValue(12);
            return paramsMap.get("roadShowNum");
        }
    };

    /**
     * Rebuilt on each successful status response and carries the title and jbUserid into the
     * white-list check.
     */
    private LuyanVerityBean verityBean;

    private void handleWhiteConfirm(boolean isPrivate,
                                    boolean isInWhiteList,
                                    boolean isInWhiteListVaild,
                                    boolean isShenWan,
                                    boolean isInShenwanWhiteList,
                                    boolean hasHintList,
                                    LuyanVerityBean verityBean) {
        // WhiteConfirmManager works out the status from the flags; "1" jumps straight away, and
        // any other status leaves what happens next to the manager, which holds completeListener.
        String state = WhiteConfirmManager.getShenWanWhiteStatus(isPrivate,
                isInWhiteList, isInWhiteListVaild, isShenWan, isInShenwanWhiteList, hasHintList, completeListener, verityBean);
        if ("1".equals(state)) {
            LuyanModuleProxy.jumpReplaceOld(eqParam);
        }
    }


}
