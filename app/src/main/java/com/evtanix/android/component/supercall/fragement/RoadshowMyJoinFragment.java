/*
 * Shows a pull-to-refresh list of roadshows the user has joined, loaded from a server in pages of
 * fifteen. createContentView inflates the layout and calls initView, which wires the list to
 * MyRoadshowLogic and requests page one. Each response goes through loadData's callback, which
 * picks the refresh mode, adds a "show more" marker when fewer items than a page arrive, and
 * passes real items to handleDataList. handleDataList gives an item a date heading only when its
 * calendar day differs from the item before it, including the last item already shown.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import build.hexin.pulltorefresh.ifind.EmptyRecyclerView;
import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.component.roadshow.MyRoadshowLogic;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.request.MyJoinRoadshowRequest;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.model.HttpRequestModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我参与的路演
 */

public class RoadshowMyJoinFragment extends FlowBaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshRecyclerView refreshList;
    private EmptyRecyclerView listView;
    private View emptyView;
    private MyRoadshowLogic roadshowLogic;
    private MyJoinRoadshowRequest joinRequest;
    /**
     * One-based page number sent as "page"; the pull callbacks change it and onFailed moves it
     * back.
     */
    private int page = 1;
    private int pageSize = 15;

    private List<RoadshowBean> roadshows;
    /**
     * Stays true until the first response or failure, so the empty placeholder is attached only
     * then and not while the first request is still pending.
     */
    private boolean isFirstLoad = true;

    /**
     * Inflates the no-data view once and caches it; it fills the parent so the message covers the
     * list area.
     */
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.im_roadshow_no_data_view, null);
            TextView text = (TextView) emptyView.findViewById(R.id.supercall_id_nodata_view_txt);
            text.setText(getContext().getResources().getString(R.string.im_join_roadshow_no_data_string));
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return emptyView;
    }

    @Override
    public void initView(View container) {
        refreshList = (PullToRefreshRecyclerView) container.findViewById(R.id.supercall_id_my_join_list);
        refreshList.setOnRefreshListener(this);
        // BOTH allows pull-down refresh and pull-up paging; the callback later narrows this to
        // PULL_FROM_START when a short page shows there is nothing more.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        RefreshLoadingLayoutUtil.initLoadingLayout(refreshList);
        listView = (EmptyRecyclerView) refreshList.getRefreshableView();
        LinearLayoutManager dailyLayoutManager = new LinearLayoutManager(SupercallCommonMethod.getCurrentActivity());
        listView.setLayoutManager(dailyLayoutManager);
        roadshowLogic = new MyRoadshowLogic(listView);
        roadshows = new ArrayList<>();
        // The fragment keeps the same list it hands to the logic object, so handleDataList can
        // read the last loaded item from roadshows.
        roadshowLogic.setBeans(roadshows);
        request();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.im_layout_home_my_join, null);
        initView(view);
        return view;
    }

    private void request() {
        loadData(true);
    }

    /**
     * Only the initial request shows the progress dialog; pull gestures pass false because the
     * pull header already shows progress.
     */
    private void loadData(boolean isNeedLoading) {
        if (isNeedLoading) {
            SupercallCommonMethod.showProgressDialog();
        }
        HttpRequestModel model = new HttpRequestModel();
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        model.setPostParams(map);
        model.setUrlStr(SupercallCommonMethod.getParamValue("my_roadshow_join"));
        model.setTimeout(8000);
        model.setCookie(SupercallCommonMethod.getStringValue());
        // One request object is kept for the fragment's lifetime; a later load stops the current
        // one before reusing it.
        if (joinRequest == null) {
            joinRequest = new MyJoinRoadshowRequest();
        } else {
            joinRequest.stopRequest();
        }
        joinRequest.startRequest(model, new BaseRequest.IOnParseFinishListener<List<RoadshowBean>>() {
            @Override
            public void onParseFinish(List<RoadshowBean> data) {
                refreshList.onRefreshComplete();
                if (isFirstLoad) {
                    listView.setEmptyView(getEmptyView());
                    isFirstLoad = false;
                }
                SupercallCommonMethod.dismissProgressDialog();
                // An empty page at page one clears the list so the empty view can show; an empty
                // later page keeps existing items and only appends the marker item.
                if (data == null || data.size() == 0) {
                    refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (page > 1) {
                        RoadshowBean bean = new RoadshowBean();
                        bean.setNeedShowMore(true);
                        roadshowLogic.appendBean(bean);
                    } else {
                        roadshowLogic.clearBeans();
                    }
                } else if (data.size() < pageSize) {
                    refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    handleDataList(data);
                    RoadshowBean bean = new RoadshowBean();
                    bean.setNeedShowMore(true);
                    roadshowLogic.appendBean(bean);
                } else {
                    refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                    handleDataList(data);
                }
            }

            @Override
            public void onFailed(boolean isCanToast) {
                // Page one is never decremented, so a failed pull-down leaves page at one while a
                // failed pull-up goes back to the page already shown.
                if (page > 1) {
                    page--;
                }
                SupercallCommonMethod.dismissProgressDialog();
                refreshList.onRefreshComplete();
                if (isFirstLoad) {
                    listView.setEmptyView(getEmptyView());
                    isFirstLoad = false;
                }
            }
        });
    }

    /**
     * Page one replaces the list, and later pages are appended. The datas list itself is changed:
     * its beans get group flags, and a temporary first element is added and removed.
     */
    private void handleDataList(List<RoadshowBean> datas) {
        if (page == 1) {
            roadshowLogic.clearBeans();
        }

        boolean isRemove = false;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        int size = roadshows.size();
        if (size > 0) {
            // Temporarily prepend the last loaded item so the first new item is compared against it
            RoadshowBean bean = new RoadshowBean();
            bean.setTime(roadshows.get(roadshows.size() - 1).getTime());
            datas.add(0, bean);
            isRemove = true;
        }
        // A single item with no earlier item is never reached by the loop, which stops before
        // index zero, so it is labelled here.
        if (datas.size() == 1) {
            setDateLabel(datas.get(0), Long.parseLong(datas.get(0).getTime()));
        }
        try {
            // Walks backwards over adjacent pairs. Each earlier item is labelled and each later
            // item is labelled only if its day differs. For days A, A, B, index 2 gets B's
            // heading, index 1 is cleared at the next step, and index 0 keeps A.
            for (int i = datas.size() - 1; i > 0; i--) {
                RoadshowBean bean1 = datas.get(i);
                Long time1 = Long.parseLong(bean1.getTime());
                calendar1.setTimeInMillis(time1);
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                int month1 = calendar1.get(Calendar.MONTH);
                int year1 = calendar1.get(Calendar.YEAR);

                RoadshowBean bean2 = datas.get(i - 1);
                Long time2 = Long.parseLong(bean2.getTime());

                calendar2.setTimeInMillis(time2);
                int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
                int month2 = calendar2.get(Calendar.MONTH);
                int year2 = calendar2.get(Calendar.YEAR);
                setDateLabel(bean2, time2);
                if (day2 == day1 && month2 == month1 && year2 == year1) {
                    bean1.setShowGroup(false);
                    bean1.setGroupName(null);
                } else {
                    setDateLabel(bean1, time1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the prepended placeholder, whose label was set only for comparison, so it never
        // reaches the adapter.
        if (isRemove) {
            datas.remove(0);
        }
        roadshowLogic.appendBeans(datas);
    }

    /**
     * Formats the millisecond time as a year/month/day string and marks the bean as starting a
     * group. On a parse failure the group name stays null but the group is still shown.
     */
    private void setDateLabel(RoadshowBean roadshowBean, Long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String dateStr = null;
        try {
            Date date1 = dateFormat.parse(dateFormat.format(time));
            dateStr = dateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (roadshowBean != null) {
            roadshowBean.setGroupName(dateStr);
            roadshowBean.setShowGroup(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joinRequest != null) {
            joinRequest.stopRequest();
        }
    }

    @Override
    public String getTitle4() {
        return null;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always restarts from page one, which makes handleDataList clear the list
        // before adding the new results.
        page = 1;
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request, and moved back if the request fails.
        page++;
        loadData(false);
    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onPulling() {
    }
}
