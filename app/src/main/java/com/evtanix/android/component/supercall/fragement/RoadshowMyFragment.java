/*
 * Shows a pull-to-refresh list of roadshow entries built from a paged replay list and a list of
 * "my" rooms, both fetched through a RoadshowMyRequestService whose callbacks feed handleResult.
 * Pulling down resets the page to 1 and reloads both, pulling up advances the page and loads
 * replays only, and an EventBus event reloads only the "my" rooms. dataList keeps the latest "my"
 * batch so it can be swapped out at the top of the shown beans, and a bean flagged "need show
 * more" can trail the list. Once nothing is pending and nothing is shown, an empty view replaces
 * the list and the parent's notice is hidden. initView must run before any request, because it
 * creates the lists and roadshowLogic that every callback uses.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evtanix.android.component.supercall.request.RoadshowMyRequestService;
import com.evtanix.hexinuilib.component.customview.CustomProgressDialog;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoadshowMyFragment extends FlowBaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Checked by PatchProxy.proxy at the top of each non-trivial method; when the returned result
     * is supported, the method returns at once (with that result, if it returns a value) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PullToRefreshRecyclerView refreshLayout;

    private EmptyRecyclerView emptyRecyclerView;

    /**
     * The same list instance is handed to roadshowLogic.setBeans in initView; the rest of the
     * class reads its size and last entry to judge what the list currently shows.
     */
    private List<RoadshowBean> displayList;
    /**
     * The most recent batch of "my" rooms, kept so clearData can remove exactly those beans before
     * a newer batch is inserted at position 0.
     */
    private List<RoadshowBean> dataList;
    private MyRoadshowLogic roadshowLogic;
    private RoadshowMyRequestService requestService;
    private CustomProgressDialog progressDialog;

    private String operationImageUrl; //运营图片
    /**
     * Request type codes passed to loadRoomList and returned through onRoomLoaded and
     * onRoomFailed; the replay type uses the shared SupercallCommonMethod dialog, the "my" type
     * uses this fragment's own progressDialog.
     */
    private final int replayRequestType = 1;
    private final int myRequestType = 2;

    /**
     * Removes the previous "my" beans from the shown list and empties dataList; does nothing
     * before initView has created roadshowLogic.
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (roadshowLogic != null) {
            roadshowLogic.removeBeans(dataList);
            dataList.clear();
            roadshowLogic.notifyDataChanged();
        }
    }

    /**
     * A null or empty operationImageUrl gives the inflated text placeholder; any other value gives
     * an ImageView that loads that image, sized to fill the list area in both cases.
     */
    private View createEmptyView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34666, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View emptyView;
        if (TextUtils.isEmpty(operationImageUrl)) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.im_roadshow_no_data_view, null);
            TextView viewText = (TextView) emptyView.findViewById(R.id.supercall_id_nodata_view_txt);
            viewText.setText(getContext().getResources().getString(R.string.im_roadshow_no_data_string));
        } else {
            emptyView = new ImageView(getContext());
            ImageLoader.getInstance().displayImage(operationImageUrl, (ImageView) emptyView);
        }
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    /**
     * Reverses checkEmptyView: shows the parent's notice again and hides the empty view if the
     * list exists.
     */
    private void hideEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setParentFragmentVisible(true);
        EmptyRecyclerView recyclerView = this.emptyRecyclerView;
        if (recyclerView != null) {
            recyclerView.setEmptyViewVisibility(View.GONE);
        }
    }

    /**
     * Loads replays for the service's current page, showing the shared dialog first; pull-up
     * paging calls this alone, while request calls it after startRequest.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SupercallCommonMethod.showProgressDialog();
        if (requestService != null) {
            requestService.loadReplayList();
        }
    }

    /**
     * The "my" type reuses one CustomProgressDialog: it is created on first use, otherwise
     * dismissed and shown again, so a second call never stacks a new dialog.
     */
    private void startRequest(int requestType) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 34656, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestType == replayRequestType) {
            SupercallCommonMethod.showProgressDialog();
        } else if (requestType == myRequestType) {
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(getContext());
            } else {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }
        if (requestService != null) {
            requestService.loadRoomList(requestType);
        }

    }

    /**
     * Merges one response into the shown list; the clear below runs only when the service is on
     * page 1 and reports exactly one pending request.
     */
    private void handleResult(List<RoadshowBean> data, String groupName, int dataType) {
        if (PatchProxy.proxy(new Object[]{data, groupName, new Integer(dataType)}, this, changeQuickRedirect, false, 34658, new Class[]{List.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestService.getCurrentPage() == 1 && requestService.getPendingCount() == 1) {
            roadshowLogic.clearBeans();
        }
        if (data == null || data.size() <= 0) {
            checkEmptyView();
        } else {
            // On page 1 the first item of the batch becomes a group header labelled with
            // groupName.
            if (requestService.getCurrentPage() == 1) {
                data.get(0).setShowGroup(true);
                data.get(0).setGroupName(groupName);
            }
            // A "my" batch replaces the previous "my" beans and goes to the top, while any other
            // type is appended to the end.
            if (dataType == myRequestType) {
                clearData();
                dataList.addAll(data);
                roadshowLogic.insertBeans(dataList, 0);
            } else {
                roadshowLogic.appendBeans(data);
            }

            // When the shown list holds exactly the "my" rooms and nothing is pending, a show-more
            // bean is appended unless the last entry already is one; e.g. 3 rooms shown out of 3
            // with no pending call gives 4 entries.
            if (dataList.size() == displayList.size() && requestService.getPendingCount() == 0) {
                if (!displayList.get(displayList.size() - 1).isNeedShowMore()) {
                    RoadshowBean bean = new RoadshowBean();
                    bean.setNeedShowMore(true);
                    roadshowLogic.appendBean(bean);
                }
            }
            hideEmptyView();
        }
    }

    /**
     * Shows the empty view only once every request has finished and nothing is displayed, so an
     * empty first response does not blank the list while the other call is still loading.
     */
    private void checkEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34660, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (requestService.getPendingCount() == 0 && displayList.size() == 0) {
            setParentFragmentVisible(false);
            emptyRecyclerView.setEmptyView(createEmptyView());
        }
    }

    private void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestService != null) {
            requestService.cancelRequests();
        }
    }

    /**
     * Only a RoadshowHomeFragment parent receives the visibility change; any other parent is left
     * as is.
     */
    private void setParentFragmentVisible(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34662, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FlowBaseFragment parentFragment = (FlowBaseFragment) getParentFragment();
        if (parentFragment instanceof RoadshowHomeFragment) {
            ((RoadshowHomeFragment) parentFragment).updateNoticeVisibility(isShow);
        }
    }

    /**
     * The service and its callbacks are created on the first call only, then the room request and
     * the replay list are started; here loadRoomList is called with replayRequestType.
     */
    private void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestService == null) {
            requestService = new RoadshowMyRequestService(new RoadshowMyRequestService.OnRequestCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReplayLoaded(List<RoadshowBean> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 34668, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The refresh indicator and shared dialog close only after the last pending
                    // call, so they stay up while the other one runs.
                    if (requestService.getPendingCount() == 0) {
                        refreshLayout.onRefreshComplete();
                        SupercallCommonMethod.dismissProgressDialog();
                    }
                    handleResult(data, getResources().getString(R.string.im_my_roadshow_replay_label), replayRequestType);

                    // 15 or more replays enables pull-up for the next page; fewer counts as the
                    // last page, so pull-up is turned off and a trailing show-more bean is added
                    // unless one is already last, e.g. 14 items gives PULL_FROM_START.
                    if (data != null && data.size() >= 15) {
                        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (displayList.size() > 0 && !displayList.get(displayList.size()-1).isNeedShowMore()) {
                            RoadshowBean bean = new RoadshowBean();
                            bean.setNeedShowMore(true);
                            roadshowLogic.appendBean(bean);
                        }
                    }
                }

                @Override
                public void onReplayFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34670, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Rolls back the page step made by onPullUpToRefresh, so the next pull up asks
                    // for the same page again; page 1 is never lowered. E.g. page 3 fails and
                    // becomes 2.
                    int failedPage = requestService.getCurrentPage();
                    if (failedPage > 1) {
                        requestService.setCurrentPage(failedPage - 1);
                    }
                    if (requestService.getPendingCount() == 0) {
                        refreshLayout.onRefreshComplete();
                        SupercallCommonMethod.dismissProgressDialog();
                    }
                    checkEmptyView();
                }

                @Override
                public void onRoomLoaded(List<RoadshowBean> data, int requestType) {
                    if (PatchProxy.proxy(new Object[]{data, new Integer(requestType)}, this, changeQuickRedirect, false, 34667, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the "my" type owns progressDialog, so only it dismisses it here; the
                    // shared dialog is closed for the replay type once nothing is pending.
                    if (requestType == myRequestType && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (requestService.getPendingCount() == 0) {
                        refreshLayout.onRefreshComplete();
                        if (requestType == replayRequestType) {
                            SupercallCommonMethod.dismissProgressDialog();
                        }
                    }

                    // An empty "my" result removes the old "my" rooms, and clears the whole list
                    // when only the "show more" entry is left, before handleResult checks for the
                    // empty state.
                    if (requestType == myRequestType) {
                        // A non-empty "my" batch gets its header here, before handleResult.
                        if (data != null && data.size() > 0) {
                            data.get(0).setShowGroup(true);
                            data.get(0).setGroupName(getResources().getString(R.string.im_my_roadshow_group_label));
                        } else {
                            clearData();
                            if (displayList.size() == 1 && displayList.get(0).isNeedShowMore()) {
                                roadshowLogic.clearBeans();
                            }
                        }
                    }
                    // Always passes myRequestType, so room data from either request type replaces
                    // dataList at the top of the list.
                    handleResult(data, getResources().getString(R.string.im_my_roadshow_group_label), myRequestType);
                }

                @Override
                public void onRoomFailed(int requestType) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 34669, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On failure of the last pending call, a "my" request drops its stale rooms
                    // and a replay request closes the shared dialog; the empty check then runs in
                    // both cases.
                    if (requestType == myRequestType && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (requestService.getPendingCount() == 0) {
                        refreshLayout.onRefreshComplete();
                        if (requestType == replayRequestType) {
                            SupercallCommonMethod.dismissProgressDialog();
                        } else {
                            clearData();
                        }
                    }
                    checkEmptyView();
                }

            });
        }
        startRequest(replayRequestType);
        requestData();
    }

    /**
     * createEmptyView reads this value each time it builds the empty view, so it takes effect from
     * the next empty state on.
     */
    public void setOperationImageUrl(String operationImgUrl) {
        this.operationImageUrl = operationImgUrl;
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
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34654, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // EventBus registration is guarded so a recreated view does not register twice; onDestroy
        // unregisters.
        View view = getActivity().getLayoutInflater().inflate(R.layout.im_layout_home_my_roadshow, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void initView(View containerView) {
        if (PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect, false, 34651, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshLayout = (PullToRefreshRecyclerView) containerView.findViewById(R.id.supercall_id_my_roadshow_list);
        refreshLayout.setOnRefreshListener(this);
        // Starts with both pull directions; onReplayLoaded later narrows this to PULL_FROM_START
        // when a short page arrives.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        RefreshLoadingLayoutUtil.setupLoadingLayout(refreshLayout);
        emptyRecyclerView = (EmptyRecyclerView) refreshLayout.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(com.evtanix.ifind.biz.common_utils.HXCommonContext.getAppContext());
        emptyRecyclerView.setLayoutManager(manager);
        // roadshowLogic and both lists must exist before request, because the callbacks and
        // handleResult use them without null checks.
        roadshowLogic = new MyRoadshowLogic(emptyRecyclerView);

        displayList = new ArrayList<>();
        dataList = new ArrayList<>();
        roadshowLogic.setBeans(displayList);
        request();
    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels outstanding calls and nulls requestService, which turns the null-guarded request
        // and paging calls into no-ops.
        super.onDestroy();
        cancelRequest();
        requestService = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the main thread; an EventResult with resultType 120 reloads only the
     * "my" rooms.
     */
    public void onEventMainThread(EventResult eventResult) {
        if (PatchProxy.proxy(new Object[]{eventResult}, this, changeQuickRedirect, false, 34653, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventResult.resultType == 120) {
            startRequest(myRequestType);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 34663, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting to page 1 makes handleResult label the new first items and clear the old
        // beans.
        if (requestService != null) {
            requestService.setCurrentPage(1);
        }
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 34664, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page is advanced before requestData loads it; onReplayFailed steps it back if that
        // load fails, e.g. 2 becomes 3, then returns to 2 on failure.
        if (requestService != null) {
            int currentPage = requestService.getCurrentPage();
            requestService.setCurrentPage(currentPage + 1);
        }
        requestData();
    }
}
