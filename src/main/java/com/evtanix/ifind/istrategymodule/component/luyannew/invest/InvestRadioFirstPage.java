/*
 * Shows a month's audio items grouped by day in a pull-to-refresh expandable list, with a popup
 * for picking another month. The two view models come from the page's JSON file: "vm_month"
 * supplies the picker's month list and "vm_detail" supplies the list itself. initViews builds the
 * views, sends both requests and registers a listener on the shared AudioPlayerManager singleton,
 * so playback changes redraw the rows. updateUI routes each response: detail JSON goes through
 * parseFirstBean and parseRows into an InvestFirstBean, and updateList then fills the adapter,
 * expands the groups and sets the header year and month. A picked month is kept as the "date" post
 * param, which pull-to-refresh and the reload button send again; onRemove stops both requests and
 * releases the player.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshExpandableListView;

import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.AudioPlayer;
import com.evtanix.ifind.istrategymodule.component.luyannew.invest.model.InvestRadioListBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.request.model.HttpRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestRadioFirstPage extends BasePage implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Handed to the base page through tabName in init(), before super.init() runs.
     */
    private static final String JSON_PATH = "json/Investradio_firstpage.json";
    private TextView yearView;
    private TextView monthView;
    private RelativeLayout contentLayout;
    private ExpandableListView expandableListView;
    private PullToRefreshExpandableListView pullToRefreshList;
    private RelativeLayout noInfoLayout;
    private PageReload pageReload;
    private InvestAdapter adapter;//群组列表
    private InvestMonthManager monthManager;//月份选择器
    /**
     * Null until a month is picked in the popup; from then on it holds the "date" key and is sent
     * as the post params of every later "vm_detail" request, including refreshes and reloads.
     */
    private Map<String, String> requestParams;
    /**
     * Raw result string of the last successful "vm_month" response; it can still be null when the
     * picker is first opened.
     */
    private String monthData;

    /**
     * Last parsed detail response; onChildClick indexes into its groups with the list positions,
     * so it must describe the same groups the adapter shows.
     */
    private InvestFirstBean firstBean;

    /**
     * Both callbacks only redraw every row, so each child icon picks up its bean's current play
     * state in getChildView.
     */
    private AudioPlayerManager.AudioPlayerListener playerListener = new AudioPlayerManager.AudioPlayerListener() {
        @Override
        public void onStateChanged(int i) {

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onComplete(int i) {

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    };

    public InvestRadioFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvestRadioFirstPage(Context context) {
        super(context);
    }

    public InvestRadioFirstPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The page draws its own year and month header inside the list, so the framework title bar is
     * hidden.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void init() {
        // Set first so the JSON path is already in place when super.init() runs.
        tabName = JSON_PATH;
        super.init();
    }

    @Override
    public void initViews() {
        // Builds the "vm_month" view model's views into this page, with this page as parent and
        // listener.
        getViewModelById("vm_month").buildView(getContext(), this, this);
        contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout_content);
        pullToRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.pullToRefreshExpandableListView);
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
                //刷新数据时,先把音频都停止
                AudioPlayerManager.getInstance().release();
                // Listener is set again after release (which drops it) so the icons reset by the
                // stop are still redrawn.
                AudioPlayerManager.getInstance().setListener(playerListener);
                //重新请求接口
                requestViewModel("vm_detail", requestParams);
            }

            @Override
            public void onPulling() {

            }

            @Override
            public void onHeaderReturn() {

            }
        });
        expandableListView = pullToRefreshList.getRefreshableView();
        //头部视图
        View titleInfo = FrameLayout.inflate(getContext(), R.layout.layout_invest_radio_month, null);
        // The header becomes list row zero and is added before setAdapter, the order ListView has
        // long required for header views.
        expandableListView.addHeaderView(titleInfo);
        bindHeaderViews(titleInfo);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDividerHeight(0);
        // Starts with no group list, so getGroupCount returns 0 and the list stays empty until the
        // first setData.
        adapter = new InvestAdapter(null);
        expandableListView.setFocusable(false);
        expandableListView.setFocusableInTouchMode(false);
        expandableListView.setAdapter(adapter);
        // Returning true consumes every group click, so groups cannot be collapsed; together with
        // expandGroup in updateList, every group stays open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        expandableListView.setOnChildClickListener(this);
        findViewById(R.id.imageView_month).setOnClickListener(this);
        pageReload = (PageReload) findViewById(R.id.layout_reload);
        // The reload button retries only the detail request with the current date param; the month
        // list is not fetched again.
        pageReload.setILoadCallBackListener(new PageReload.ILoadCallBack() {
            @Override
            public void loadCallback() {
                requestViewModel("vm_detail", requestParams);
            }
        });
        //请求接口
        requestViewModel("vm_month", null);
        requestViewModel("vm_detail", requestParams);

        // Dismissed in updateUI only when a "vm_detail" response arrives, whatever its result.
        PublicInterface.showProgressDialog();
        //监听播放状态
        AudioPlayerManager.getInstance().setListener(playerListener);

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
    }

    @Override
    public void updateUI(String vmId, BaseDataModel bsm) {
        // Routes each response by view model id; ids other than these two are ignored.
        switch (vmId) {
            case "vm_detail":
                // Every detail response, success or failure, ends the progress dialog and any
                // running pull-to-refresh.
                PublicInterface.dismissProgressDialog();
                //下拉刷新完成请求
                if (pullToRefreshList != null) {
                    pullToRefreshList.onRefreshComplete();
                }
                if (bsm != null && bsm instanceof SimpleHttpDataModel) {
                    SimpleHttpDataModel data = (SimpleHttpDataModel) bsm;
                    switch (data.resultCode) {
                        // Codes 200 and -5 both count as data; any other code, a null result or a
                        // model that is not a SimpleHttpDataModel switches to the reload view.
                        case 200:
                        case -5:
                            if (data.result != null) {//更新列表
                                showContent(true);
                                // The new bean replaces firstBean before the adapter is filled, so
                                // child clicks read the same groups the list now shows.
                                firstBean = parseFirstBean(data.result);
                                updateList(firstBean);
                            } else {
                                showContent(false);
                            }
                            break;
                        default:
                            showContent(false);
                            break;
                    }
                } else {
                    showContent(false);
                }

                break;
            case "vm_month":
                // A month response never changes what is visible; on a failed response monthData
                // keeps its previous value.
                if (bsm != null && bsm instanceof SimpleHttpDataModel) {
                    SimpleHttpDataModel data = (SimpleHttpDataModel) bsm;
                    switch (data.resultCode) {
                        case 200:
                            if (data.result != null) {
                                monthData = data.result;
                                if (monthManager != null) {//如果已打开月份选择器,填充数据
                                    monthManager.setData(monthData);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the month icon is handled: the click is reported as a behavior event, then the
        // picker opens.
        if (view.getId() == R.id.imageView_month) {

            PublicInterface.reportBehavior("af_wqhg_tzDJ");

            showMonthPicker();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        stopViewModel("vm_detail");
        stopViewModel("vm_month");
        // Dropping the picker means the next showMonthPicker builds a new one with the monthData
        // current at that time.
        monthManager = null;
        // Stops any audio started from this page, since the player manager is a singleton that
        // outlives the page.
        AudioPlayerManager.getInstance().release();
    }

    /**
     * groupId and childId are positions into firstBean.groups and each group's bean list. A
     * logged-out user is only sent to the login page; otherwise the tapped item is reported and a
     * player frame is opened with a copy of it.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupId, int childId, long l) {
        //判断是否登录
        if (!PublicInterface.isLoggedIn()) {
            //无登录，跳到登录页面
            EQGotoActivityAction erAction = new EQGotoActivityAction(1, 0, false);
            PublicInterface.dispatchAction(erAction);
        } else {
            if (firstBean != null) {
                List<InvestRadioListBean> data = firstBean.groups;
                if (data != null) {
                    // get throws if a position is out of range for firstBean.groups.
                    InvestRadioListBean groupBean = data.get(groupId);
                    if (groupBean != null) {
                        List<InvestRadioListBean.InvestRadioBean> childList = groupBean.getBeanList();
                        if (childList != null) {
                            InvestRadioListBean.InvestRadioBean bean = childList.get(childId);
                            AudioPlayerManager playerManager = AudioPlayerManager.getInstance();
                            InvestRadioListBean.InvestRadioBean copyBean = null;
                            //拷贝一份数据传给播放页面
                            if (bean != null) {
                                copyBean = InvestRadioListBean.InvestRadioBean.copy(bean);
                                playerManager.reportPlayTime(bean.getId());

                                //换音频了关闭原来播放器
                                InvestRadioListBean.InvestRadioBean currentBean = playerManager.getPlayingBean();
                                // Switching to a different item ends the current playback before
                                // the player page opens; tapping the item that is already playing
                                // leaves it running.
                                if (currentBean != null && !currentBean.getId().equals(bean.getId())) {
                                    playerManager.onPlaybackComplete();
                                }

                            }

                            // The frame is opened even when the child bean is null, with a null
                            // param value in that case.
                            EQAction gotoFrameAction = new EQGotoFrameAction(1, 10230);
                            EQParam param = new EQParam(12, null);
                            param.setValue(copyBean);
                            gotoFrameAction.setParam(param);
                            PublicInterface.dispatchAction(gotoFrameAction);

                        }
                    }
                }
            }

        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    /**
     * 绑定头部的View
     *
     * @param parent
     */
    private void bindHeaderViews(View parent) {
        // These views belong to the inflated list header, not to the page layout, so they are
        // looked up from that header view.
        yearView = parent.findViewById(R.id.textView_year);
        monthView = parent.findViewById(R.id.textView_month);
        noInfoLayout = parent.findViewById(R.id.relative_noInfo);
    }

    /**
     * 显示月份选择器
     */
    private void showMonthPicker() {
        // The picker is built once, with whatever monthData exists at that moment; month data that
        // arrives later is passed in by updateUI.
        if (monthManager == null) {
            monthManager = new InvestMonthManager(getContext(), monthData, new InvestMonthManager.OnItemClickInterface() {

                @Override
                public void onItemClick(String s) {
                    // A selected month is stored as "date" and the detail request is sent again.
                    // Because requestParams persists, later refreshes and reloads keep that month.
                    if (s != null) {
                        if (requestParams == null) {
                            requestParams = new HashMap<>();
                        }
                        requestParams.put("date", s);
                        requestViewModel("vm_detail", requestParams);
                        PublicInterface.showProgressDialog();
                    }
                }

            });

        }
        monthManager.showPopup(this);
    }

    /**
     * 将json解析为bean
     *
     * @param json
     * @return
     */
    private InvestFirstBean parseFirstBean(String json) {
        // Returns null only for null input. The bean is created before parsing, so malformed JSON
        // makes the JSONObject constructor throw and an empty bean is returned; updateList shows
        // such a bean as having no data.
        InvestFirstBean bean = null;
        if (json != null) {
            try {
                bean = new InvestFirstBean();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject header = jsonObject.optJSONObject("header");
                //标题部分
                if (header != null) {
                    // optString returns "" for missing keys, so yearMonth is non-null whenever a
                    // top-level header exists.
                    bean.yearMonth = header.optString("year") + header.optString("month");
                }
                //数据部分
                JSONArray array = jsonObject.optJSONArray("body");
                if (array != null) {
                    // Only the first element of "body" is read; any further elements are ignored.
                    JSONObject dataItem = array.optJSONObject(0);
                    if (dataItem != null) {
                        JSONArray arrayRows = dataItem.optJSONArray("rows");
                        bean.groups = parseRows(arrayRows);
                        // Because of optString, this fallback to the body item's own header runs
                        // only when the top-level header is missing.
                        if (bean.yearMonth == null) {
                            JSONObject item = dataItem.optJSONObject("header");
                            if (item != null) {
                                bean.yearMonth = item.optString("year") + item.optString("month");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 解析数组数据
     *
     * @param rows
     * @return
     * @throws JSONException
     */
    private List<InvestRadioListBean> parseRows(JSONArray rows) throws JSONException {
        // Rows form one flat array, and the day groups are rebuilt from it. For example, [s1 A, x,
        // x, s1 B, x] gives A with two children and B with one. Child rows before the first "s1"
        // row have no group and are dropped. An empty array gives an empty list rather than null.
        List<InvestRadioListBean> groups = null;
        if (rows != null) {
            groups = new ArrayList<>();
            InvestRadioListBean dayBean = null;
            for (int i = 0; i < rows.length(); i++) {
                // getJSONObject throws for a non-object element; parseFirstBean catches that, and
                // the bean keeps groups unset.
                JSONObject val = rows.getJSONObject(i);
                // optString yields "" when "__type" is absent, so such a row counts as a child
                // row.
                String type = val.optString("__type");
                if (type.equals("s1")) {//如果类型是s1，表示天
                    dayBean = new InvestRadioListBean();
                    dayBean.setDay(val.optString("time"));
                    dayBean.setCompanyName(val.optString("name"));
                    groups.add(dayBean);
                } else {
                    InvestRadioListBean.InvestRadioBean bean = new InvestRadioListBean.InvestRadioBean();
                    bean.setId(val.optString("vseq"));
                    bean.setContent(val.optString("title"));
                    bean.setTime(val.optString("audioTime"));
                    bean.setNum(val.optString("visitNum"));
                    bean.setVoiceUrl(val.optString("audioUrl"));
                    bean.setDefaultUrl(val.optString("defaultUrl"));
                    if (dayBean != null) {
                        List<InvestRadioListBean.InvestRadioBean> beans = dayBean.getBeanList();
                        // A group with no child rows keeps a null bean list, which
                        // getChildrenCount reports as 0.
                        if (beans == null) {
                            beans = new ArrayList<>();
                            dayBean.setBeanList(beans);
                        }
                        beans.add(bean);
                    }
                }
            }
        }
        return groups;
    }

    /**
     * 请求指定的ViewModel
     */
    private void requestViewModel(String id, Map<String, String> params) {
        HxViewModel vm = getViewModelById(id);
        JsonViewModel jsonModel = vm.getJsonModel();
        if (jsonModel != null) {
            HttpRequestModel model = jsonModel.getNet().getRequestModelHttp();
            // Timeout and post params are written into the request model before each request, so
            // every call replaces the params of the previous one, including with null.
            model.setTimeout(8000);
            model.setPostParams(params);
        }
        vm.request();
    }

    /**
     * 停止请求
     */
    private void stopViewModel(String id) {
        HxViewModel vm = getViewModelById(id);
        if (vm != null) {
            vm.stopRequest();
        }
    }

    /**
     * 更新头部文字
     */
    private void updateHeaderText(Map<String, String> data) {
        // Both keys are required; otherwise the header keeps its previous text.
        if (data != null && data.containsKey("year") && data.containsKey("month")) {
            VideoConstants.setText(yearView, data.get("year"));
            VideoConstants.setText(monthView, data.get("month"));
        }

    }

    /**
     * 隐藏显示内容
     *
     * @param isVisible true:显示 false:隐藏
     */
    private void showContent(boolean isVisible) {
        // Content and reload view are exclusive: exactly one of them is visible after each call.
        if (isVisible) {
            VideoConstants.setVisible(contentLayout, true);
            VideoConstants.setVisible(pageReload, false);
        } else {
            VideoConstants.setVisible(contentLayout, false);
            VideoConstants.setVisible(pageReload, true);
        }
    }

    /**
     * 拆分年月
     *
     * @param yearMonth 2018年10月
     * @return map
     */
    private Map<String, String> splitDate(String yearMonth) {
        // Returns null for null or empty input. When the text cannot be split, it returns an empty
        // map, which updateHeaderText ignores.
        Map<String, String> data = null;
        if (!TextUtils.isEmpty(yearMonth)) {
            data = new HashMap<>();
            String year, month;
            int point = yearMonth.indexOf("年");
            // Needs "年" after the first character and at least one character after it. For
            // "12年3月", point goes from 2 to 3, giving year "12年" and month "3月". For "年3月", index
            // 0 fails the test; a string ending in "年" fails the length test.
            if (point > 0 && ++point < yearMonth.length()) {
                year = yearMonth.substring(0, point);
                month = yearMonth.substring(point, yearMonth.length());
                data.put("year", year);
                data.put("month", month);
            }
        }
        return data;
    }

    /**
     * 更新列表数据
     */
    private void updateList(InvestFirstBean bean) {
        // A null bean or null groups clears the list and shows the no-info view. An empty group
        // list still counts as data and hides that view.
        if (bean != null) {
            updateHeaderText(splitDate(bean.yearMonth));
            if (adapter != null && expandableListView != null && bean.groups != null) {
                //隐藏无数据视图
                VideoConstants.setVisible(noInfoLayout, false);
                adapter.setData(bean.groups);
                // Expanding every group after setData matters because group clicks are consumed
                // and cannot expand anything.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i); // 展开索引为position的组
                }
            } else {
                if (adapter != null) {
                    adapter.clearData();
                }
                //显示无数据视图
                VideoConstants.setVisible(noInfoLayout, true);
            }

        } else {
            if (adapter != null) {
                adapter.clearData();
            }
            //显示无数据视图
            VideoConstants.setVisible(noInfoLayout, true);
        }

    }

    /**
     * Holds one parsed detail response; the private constructor means only this page creates it,
     * in parseFirstBean.
     */
    public class InvestFirstBean {
        List<InvestRadioListBean> groups;
        String yearMonth;

        private InvestFirstBean() {
        }
    }

    /**
     * 列表适配器
     */
    public class InvestAdapter extends BaseExpandableListAdapter {

        /**
         * Null until the first setData; every method here treats null as having no groups.
         */
        private List<InvestRadioListBean> groupList;

        InvestAdapter(List<InvestRadioListBean> objects) {
            this.groupList = objects;
        }

        //清空数据
        public void clearData() {
            // With no list yet, nothing is cleared and no redraw is requested.
            if (groupList != null) {
                groupList.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * On the first call the adapter keeps the given list itself; later calls clear its list
         * and copy the given items into it. Passing the adapter's own list would leave it empty,
         * because clear runs before addAll.
         */
        public void setData(@NonNull List<InvestRadioListBean> objects) {
            if (groupList != null) {
                groupList.clear();
                notifyDataSetChanged();
                groupList.addAll(objects);
            } else {
                groupList = objects;
            }

            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return groupList != null ? groupList.size() : 0;
        }

        @Override
        public Object getGroup(int i) {
            // Lookups go through groupList here and through firstBean in onChildClick, so getGroup
            // and getChild return null and every id is 0.
            return null;
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public int getChildrenCount(int i) {
            int count = 0;
            if (groupList != null) {
                // Reads each group's bean list directly; a group without a list counts as 0
                // children.
                List<InvestRadioListBean.InvestRadioBean> beans = groupList.get(i).getBeanList();
                if (beans != null) {
                    count = beans.size();
                }
            }
            return count;
        }

        @Override
        public Object getChild(int i, int i1) {
            return null;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            GroupViewHolder holder;
            if (view == null) {
                holder = new GroupViewHolder();
                view = FrameLayout.inflate(getContext(), R.layout.item_invest_radio_group, null);
                holder.divider = view.findViewById(R.id.view_divider);
                holder.dayText = view.findViewById(R.id.textView_day);
                holder.companyText = view.findViewById(R.id.textView_company);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder) view.getTag();
            }
            // The first group hides its divider so no line is drawn above the top day.
            if (i == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Each bind sets both texts, so a recycled view shows the bound group's values.
            if (groupList != null) {
                InvestRadioListBean bean = groupList.get(i);
                if (bean != null) {
                    String day = bean.getDay();
                    // Empty values clear the text, so a recycled view doesn't keep the previous
                    // group's day or company.
                    if (!TextUtils.isEmpty(day)) {
                        holder.dayText.setText(day);
                    } else {
                        holder.dayText.setText("");
                    }
                    String company = bean.getCompanyName();
                    if (!TextUtils.isEmpty(company)) {
                        holder.companyText.setText(company);
                    } else {
                        holder.companyText.setText("");
                    }
                }
            }

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
            ChildViewHolder holder;
            if (view == null) {
                holder = new ChildViewHolder();
                view = View.inflate(getContext(), R.layout.item_invest_radio_child, null);
                holder.radioIcon = view.findViewById(R.id.imageView_radio);
                holder.contentText = view.findViewById(R.id.textView_content);
                holder.timeText = view.findViewById(R.id.textView_time);
                holder.numText = view.findViewById(R.id.textView_num);
                holder.divider = view.findViewById(R.id.view_divider);
                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) view.getTag();
            }
            if (groupList != null) {
                InvestRadioListBean bean = groupList.get(groupPosition);
                if (bean != null) {
                    List<InvestRadioListBean.InvestRadioBean> beans = bean.getBeanList();
                    if (beans != null) {
                        final InvestRadioListBean.InvestRadioBean radioBean = beans.get(childPosition);
                        if (radioBean != null) {
                            holder.contentText.setText(radioBean.getContent());
                            holder.timeText.setText(radioBean.getTime());
                            holder.numText.setText(radioBean.getNum());
                            // A play count of 1 shows the pause icon; any other value shows the
                            // start icon. The player listener's redraws bring these icons up to
                            // date.
                            if (radioBean.getPlayCount() == 1) {//播放状态
                                SkinManager.getInstance().setImageResource(holder.radioIcon, R.drawable.audio_pause);
                            } else {//停止状态
                                SkinManager.getInstance().setImageResource(holder.radioIcon, R.drawable.audio_start);
                            }
                            // A new listener is attached on every bind, so a recycled row plays
                            // the bean it currently shows.
                            holder.radioIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //判断是否登录
                                    if (!PublicInterface.isLoggedIn()) {
                                        //无登录，跳到登录页面
                                        EQGotoActivityAction erAction = new EQGotoActivityAction(1, 0, false);
                                        PublicInterface.dispatchAction(erAction);
                                    } else {
                                        AudioPlayerManager playerManager = AudioPlayerManager.getInstance();

                                        //上报播放的Id
                                        String id = radioBean.getId();
                                        playerManager.reportPlayTime(id);

                                        String url;
                                        //优先使用音频播放地址,其次使用默认播放地址
                                        if (TextUtils.isEmpty(radioBean.getVoiceUrl())) {
                                            url = radioBean.getDefaultUrl();
                                        } else {
                                            url = radioBean.getVoiceUrl();
                                        }
                                        //初始化音频播放器
                                        AudioPlayer player = playerManager.initPlayer(getContext(), url);
                                        //查询点击页面时候正在播放的音频信息
                                        InvestRadioListBean.InvestRadioBean currentBean = playerManager.getPlayingBean();
                                        // Only a different item ends the current playback and
                                        // switches the url. With nothing playing, or with the same
                                        // item, there is no switch, and the bean, player and play
                                        // call below run in every case.
                                        if (currentBean != null) {
                                            if (!id.equals(currentBean.getId())) {
                                                playerManager.onPlaybackComplete();
                                                //不是同一个音频,切换地址
                                                playerManager.switchUrl(url);
                                            }
                                        }
                                        //缓存播放的音频信息
                                        playerManager.setPlayingBean(radioBean);

                                        //缓存播放的音频播放器
                                        playerManager.setPlayer(player);

                                        //直接播放
                                        playerManager.play();

                                    }

                                }
                            });

                        }
                    }
                }
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Children must be selectable for ExpandableListView to deliver onChildClick.
            return true;
        }

        /**
         * Cached on the group row through its tag, so recycled rows skip the findViewById calls.
         */
        public class GroupViewHolder {
            View divider;
            TextView dayText;
            TextView companyText;

            GroupViewHolder() {
            }
        }

        /**
         * Cached on the child row through its tag, in the same way as GroupViewHolder.
         */
        public class ChildViewHolder {
            View divider;
            ImageView radioIcon;
            TextView contentText;
            TextView timeText;
            TextView numText;

            ChildViewHolder() {
            }
        }
    }

}
