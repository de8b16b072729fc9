/*
 * Shows a pull-to-refresh expandable list with up to two groups: type 0 holds current live items
 * and type 1 holds a paged replay list. Loading starts in parseRuntimeParam, which sends both
 * requests. NotifyHttpFinish matches each response to its stored request id and passes it to
 * handleListResponse, which builds or updates DataBean groups in the shared dataBeans list;
 * refreshViews then redraws and expands every group. Pulling down resets pageIndex to 1 and
 * reloads both lists, pulling up requests the next replay page, and any failed replay load steps
 * pageIndex back. initViews must run, via onFinishInflate, before any response arrives, because it
 * creates the adapter, footer and list references the handlers use.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshExpandableListView;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.RoundImageView;
import com.evtanix.ifind.istrategymodule.component.live.video.LiveDataParser;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most Component lifecycle hooks are left empty; only onFinishInflate and parseRuntimeParam do
 * work, and IHttpNofity delivers request results through NotifyHttpFinish.
 */
public class RealTimeLiveListAll extends LinearLayout implements Component, IHttpNofity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result or stops instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int COM_FROM_IFIND = 1000;
    public static final int COM_FROM_ISTRATEGY = 2000;
    /**
     * Type 0 marks the current live group and 1 the replay group; handleListResponse and
     * NotifyHttpFinish use the literal values rather than these names.
     */
    private static final int TYPE_NEW = 0;
    private static final int TYPE_REPLAY = 1;

    /**
     * Sent as the pagesize form field and used again in handleListResponse to turn the server's
     * total into a page count.
     */
    private static final int PAGE_SIZE = 10; // 回看列表分页大小

    private PullToRefreshExpandableListView refreshListView;
    private ExpandableListView listView;
    private TextView footerView;
    private LiveListAdapter adapter;

    /**
     * Read by the adapter by group position. The type 0 group is inserted at index 0 and the type
     * 1 group is appended, so current live items always sit above replays whichever response
     * arrives first.
     */
    private List<DataBean> dataBeans = new ArrayList<DataBean>();
    /**
     * Each id is overwritten by the next request of its kind. A response whose index matches
     * neither id is not parsed, though refreshViews still runs.
     */
    private int liveListRequestId;
    private int replayRequestId;

    /**
     * One-based page number sent as the page form field. It is raised before a pull-up request and
     * lowered again by rollbackReplayPage if that page fails to load.
     */
    private int pageIndex = 1;

    public RealTimeLiveListAll(Context context) {
        super(context);
    }

    public RealTimeLiveListAll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimeLiveListAll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 创建列表底部提示项
     */
    private TextView createFooterView() {
        // Same patch check as every other method here: a supported result replaces the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65147, new Class[0], TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        // The footer says there is no more data. It starts hidden and is shown by
        // handleListResponse when the replay list is empty or its last page has loaded.
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.list_nomoredata_info));
        textView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.ifind_text_dark_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.global_15dp));
        textView.setGravity(Gravity.CENTER);

        int height = getResources().getDimensionPixelOffset(R.dimen.global_50);
        // AbsListView.LayoutParams is the type a view added as a ListView footer must carry.
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        textView.setVisibility(GONE);

        return textView;
    }

    /**
     * Linear scan that returns the first group whose type matches, or null when none has been
     * created yet.
     */
    private DataBean findDataBeanByType(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 65142, new Class[]{Integer.TYPE}, DataBean.class);
        if (proxy.isSupported) {
            return (DataBean) proxy.result;
        }
        DataBean dataBean = null;
        for (DataBean db : dataBeans) {
            if (db.type == type) {
                dataBean = db;
                break;
            }
        }
        return dataBean;
    }

    private void initViews() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65145, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        refreshListView = (PullToRefreshExpandableListView) findViewById(R.id.pullToRefreshExpandableListView);
        // Only pull-down is enabled at first; pull-up is switched on by handleListResponse once a
        // replay response reports more pages.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() { // from class: com.evtanix.ifind.istrategymodule.component.live.RealTimeLiveListAll.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (!PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 65148, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    // Resetting to page 1 makes the replay response replace the group's list
                    // instead of appending to it.
                    pageIndex = 1;
                    requestLiveList();
                    requestReplayList();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (!PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 65149, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    // Incremented before the request because requestReplayList reads pageIndex
                    // when it builds the form fields.
                    pageIndex++;
                    requestReplayList();
                }
            }

            @Override
            public void onHeaderReturn() {
            }

            @Override
            public void onPulling() {
            }
        });

        listView = refreshListView.getRefreshableView();
        if (listView != null) {
            listView.setGroupIndicator(null);
            listView.setDividerHeight(0);
            adapter = new LiveListAdapter();
            // The footer is added before setAdapter because older Android versions reject
            // addFooterView once an adapter is set.
            footerView = createFooterView();
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { // from class: com.evtanix.ifind.istrategymodule.component.live.RealTimeLiveListAll.2
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.ExpandableListView.OnGroupClickListener
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Consuming every group click stops a tap from collapsing a group;
                    // refreshViews keeps all groups expanded.
                    return true;
                }
            });
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { // from class: com.evtanix.ifind.istrategymodule.component.live.RealTimeLiveListAll.3
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.ExpandableListView.OnChildClickListener
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, changeQuickRedirect, false, 65150, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    // Group position indexes dataBeans directly, matching how the adapter builds
                    // its groups.
                    DataBean dataBean = (DataBean) dataBeans.get(groupPosition);
                    if (!(dataBean == null || dataBean.liveList == null)) {
                        RealTimeLiveData liveData = dataBean.liveList.get(childPosition);
                        // The viewing event is recorded from the item's video state before jumping
                        // to the live page.
                        RealTimeLiveListAll.this.setUserBehavior(liveData.getVideoState());
                        //跳转
                        LiveJump.jumpToLive(liveData,RealTimeLiveListAll.this.getContext());
                    }
                    // Returning false leaves the click unconsumed, so the list's default click
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    /**
     * 处理请求返回，转换列表数据
     */
    private void handleListResponse(String content, int type) {
        if (!PatchProxy.proxy(new Object[]{content, new Integer(type)}, this, changeQuickRedirect, false, 65141, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Only errno "0" is treated as success. Any other value shows the server's "error"
                // text as a toast. A missing errno or error key throws JSONException, which is
                // logged. Either failure on a replay page steps pageIndex back.
                if (jsonObject.getString("errno").equals("0")) {
                    // A null list means the response carried no usable items. The whole group of
                    // that type is removed, and for the replay group the no-more-data footer is
                    // shown.
                    List<RealTimeLiveData> liveList = LiveDataParser.parseLiveDataList(jsonObject.optJSONArray("data"));
                    if (liveList == null) {
                        removeDataBean(type);
                        if (type == 1) {
                            VideoConstants.setVisible(footerView, true);
                        }
                    } else if (type == 0) {
                        DataBean dataBean = findDataBeanByType(type);
                        if (dataBean == null) {
                            DataBean dataBean2 = new DataBean();
                            dataBean2.type = type;
                            dataBean2.liveList = liveList;
                            dataBean2.iconRes = R.drawable.istrategy_luyan_group_title_newest;
                            dataBean2.title = getResources().getString(R.string.istrategy_live_new);
                            // Index 0 keeps the live group first even when the replay group was
                            // added earlier.
                            dataBeans.add(0, dataBean2);
                        } else {
                            dataBean.liveList = liveList;
                        }
                    } else if (type == 1) {
                        // Ceiling division: total 25 gives 25 / 10 = 2 with 5 left over, so
                        // pageCount becomes 3. A missing or zero total gives pageCount 0, which
                        // takes the last-page branch below.
                        int total = jsonObject.optInt("total");
                        int pageCount = total / PAGE_SIZE;
                        if (total % PAGE_SIZE > 0) {
                            pageCount++;
                        }
                        if (refreshListView != null) {
                            // On the last page, for example pageIndex 3 of 3, pull-up is switched
                            // off and the footer shown; otherwise both pull directions are allowed
                            // and the footer is hidden.
                            if (pageIndex >= pageCount) {
                                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                VideoConstants.setVisible(footerView, true);
                            } else {
                                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                VideoConstants.setVisible(footerView, false);
                            }
                        }
                        DataBean dataBean3 = findDataBeanByType(type);
                        if (dataBean3 == null) {
                            DataBean dataBean4 = new DataBean();
                            dataBean4.type = type;
                            dataBean4.liveList = liveList;
                            dataBean4.iconRes = R.drawable.istrategy_luyan_group_title_replay;
                            dataBean4.title = getResources().getString(R.string.istrategy_live_replay);
                            dataBeans.add(dataBean4);
                        } else if (pageIndex == 1) {
                            dataBean3.liveList = liveList;
                        } else {
                            dataBean3.liveList.addAll(liveList);
                        }
                    }
                } else {
                    ToastManager.showToast(getContext(), jsonObject.getString("error"), 3000, null, true);
                    if (type == 1) {
                        rollbackReplayPage();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (type == 1) {
                    rollbackReplayPage();
                }
            }
        }
    }

    /**
     * Steps pageIndex back after a replay page request that did not load.
     */
    private void rollbackReplayPage() {
        // Never drops below 1, so a failed first page leaves the index at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * 刷新列表数据
     */
    private void refreshViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65144, new Class[0], Void.TYPE).isSupported) {
            if (refreshListView != null) {
                // Ends the pull indicator whichever request finished, including failed ones.
                refreshListView.onRefreshComplete();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Groups are expanded again after every data change because group clicks are
                // consumed and new groups start collapsed.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
            }
        }
    }

    private void removeDataBean(int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 65143, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            DataBean obj = null;
            for (DataBean dataBean : dataBeans) {
                if (dataBean.type == type) {
                    obj = dataBean;
                    break;
                }
            }
            // When no group matches, obj stays null, and remove(null) finds nothing because only
            // non-null groups are ever added.
            dataBeans.remove(obj);
        }
    }

    private void requestLiveList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65139, new Class[0], Void.TYPE).isSupported) {
            String pageUrl = PublicInterface.getPageUrl("live_list");
            // Uses a 15000 ms timeout; the returned id is kept so NotifyHttpFinish can tell this
            // response from a replay response.
            liveListRequestId = EQHttpManager.sendPostWithTimeoutToast(new EQHttpReqContent("live_list", pageUrl), null, 15000, PublicInterface.getCookies(), this, false);
        }
    }

    private void requestReplayList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65140, new Class[0], Void.TYPE).isSupported) {
            String pageUrl = PublicInterface.getPageUrl("live_replay_list");
            Map<String, String> hashMap = new HashMap<>();
            // The page and pagesize values are sent as form fields, so the server returns one
            // slice of PAGE_SIZE items per request.
            hashMap.put("page", String.valueOf(pageIndex));
            hashMap.put("pagesize", String.valueOf(PAGE_SIZE));
            replayRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("live_replay_list", pageUrl), hashMap, null, 15000, PublicInterface.getCookies(), null, this);
        }
    }

    /**
     * 用户行为统计
     */
    private void setUserBehavior(int state) {
        if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 65146, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Video states 0, 1 and 2 each report a different event key; any other state reports
            // nothing.
            if (state != 0) {
                if (state == 1) {
                    PublicInterface.reportBehavior("af_kzb_zbz");
                } else if (state == 2) {
                    PublicInterface.reportBehavior("af_kzb_hf");
                }
            } else {
                PublicInterface.reportBehavior("af_kzb_jjks");
            }
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 65138, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Only a 200 status with a non-empty body is parsed. Any other outcome for the replay
            // request steps pageIndex back, so the next pull-up asks for the same page again.
            if (nStatusCode == 200) {
                // The body is cast to String, so the HTTP layer is expected to deliver text for
                // these requests.
                String str = (String) ret;
                if (str != null && str.length() > 0) {
                    if (nIndex == liveListRequestId) {
                        handleListResponse(str, 0);
                    } else if (nIndex == replayRequestId) {
                        handleListResponse(str, 1);
                    }
                } else if (nIndex == replayRequestId) {
                    rollbackReplayPage();
                }
            } else if (nIndex == replayRequestId) {
                rollbackReplayPage();
            }
            // Runs for every outcome so the pull indicator always stops and the list shows the
            // current groups.
            refreshViews();
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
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
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onFinishInflate() {
        // initViews runs only after inflation, when findViewById can find the pull-to-refresh list
        // among the child views.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65136, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initViews();
        }
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65137, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            // Both lists are requested only for a non-null parameter value of one of the two
            // accepted value types; any other parameter loads nothing.
            if (param != null && param.getValue() != null && (param.getValueType() == 127 || param.getValueType() == 171)) {
                requestLiveList();
                requestReplayList();
            }
        }
    }

    @Override
    public void unlock() {
    }

    /**
     * Reads dataBeans live, with no copy: group position indexes dataBeans and child position
     * indexes that group's liveList, so notifyDataSetChanged must follow any change to them.
     */
    public class LiveListAdapter extends BaseExpandableListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LiveListAdapter() {
        }

        @Override // android.widget.ExpandableListAdapter
        public Object getChild(int groupPosition, int childPosition) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 65154, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            DataBean dataBean = (DataBean) dataBeans.get(groupPosition);
            // A group without a list yields null here and zero children in getChildrenCount.
            if (dataBean == null || dataBean.liveList == null) {
                return null;
            }
            return dataBean.liveList.get(childPosition);
        }

        @Override // android.widget.ExpandableListAdapter
        public long getChildId(int groupPosition, int childPosition) {
            // Every id is 0, which fits hasStableIds returning false.
            return 0L;
        }

        @Override // android.widget.ExpandableListAdapter
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 65156, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder viewHolder;
            // A fresh row is inflated only when there is no view to reuse; recycled rows carry
            // their ViewHolder in the tag, which saves repeating the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.bbc_fg_real_time_item, null);
                viewHolder.headImage = (RoundImageView) convertView.findViewById(R.id.circleImageView_person_head);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.textView_person_name);
                viewHolder.personNumView = (TextView) convertView.findViewById(R.id.textView_person_num);
                viewHolder.newSpeakView = (TextView) convertView.findViewById(R.id.textView_new_speak);
                viewHolder.stateView = (TextView) convertView.findViewById(R.id.textView_state);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.textView_time);
                viewHolder.timeImage = (ImageView) convertView.findViewById(R.id.imageView_time);
                viewHolder.bottomLine = convertView.findViewById(R.id.bottomLine);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            DataBean dataBean = (DataBean) dataBeans.get(groupPosition);
            if (dataBean != null && dataBean.liveList != null) {
                RealTimeLiveData item = dataBean.liveList.get(childPosition);
                String name = item.getName();
                String personNum = item.getPersonNum();
                String newSpeak = item.getNewSpeak();
                String imageUrl = item.getImageUrl();
                // An empty or null image URL shows the default loading image instead of starting a
                // download.
                if (TextUtils.isEmpty(imageUrl)) {
                    SkinManager.getInstance().setImageResource(viewHolder.headImage, R.drawable.image_loading_defalut);
                } else {
                    viewHolder.headImage.setImageDownloadUrl(imageUrl);
                }
                viewHolder.nameView.setText(name);
                viewHolder.personNumView.setText(personNum);
                viewHolder.newSpeakView.setText(newSpeak);
                viewHolder.timeView.setText(item.getTime());
                // The state text and time icon are set from the item's video state.
                VideoConstants.updateStateView(getContext(), viewHolder.stateView, viewHolder.timeImage, item.getVideoState());
                // The divider is hidden under the last child of each group, for example child 9 in
                // a group of 10.
                if (dataBean.liveList.size() - 1 == childPosition) {
                    viewHolder.bottomLine.setVisibility(View.GONE);
                } else {
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        @Override // android.widget.ExpandableListAdapter
        public int getChildrenCount(int groupPosition) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 65152, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            DataBean dataBean = (DataBean) dataBeans.get(groupPosition);
            // Zero children for a group without a list keeps the list from asking for rows that do
            // not exist.
            return (dataBean == null || dataBean.liveList == null) ? 0 : dataBean.liveList.size();
        }

        @Override // android.widget.ExpandableListAdapter
        public Object getGroup(int groupPosition) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 65153, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return (DataBean) dataBeans.get(groupPosition);
        }

        @Override // android.widget.ExpandableListAdapter
        public int getGroupCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65151, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return dataBeans.size();
        }

        @Override // android.widget.ExpandableListAdapter
        public long getGroupId(int groupPosition) {
            return 0L;
        }

        @Override // android.widget.ExpandableListAdapter
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder viewHolder;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 65155, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            if (convertView == null) {
                viewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_item_live_group, null);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.imageView_live);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.textView_live);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            DataBean dataBean = (DataBean) dataBeans.get(groupPosition);
            // Header icon and title come from the values set when handleListResponse created the
            // group.
            if (dataBean != null) {
                SkinManager.getInstance().setImageResource(viewHolder.iconView, dataBean.iconRes);
                viewHolder.titleView.setText(dataBean.title);
            }
            return convertView;
        }

        @Override // android.widget.ExpandableListAdapter
        public boolean hasStableIds() {
            return false;
        }

        @Override // android.widget.ExpandableListAdapter
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for taps to reach the OnChildClickListener set in
            // initViews.
            return true;
        }

        public class ViewHolder {
            RoundImageView headImage;
            TextView nameView;
            TextView personNumView;
            TextView newSpeakView;
            TextView stateView;
            TextView timeView;
            ImageView timeImage;
            View bottomLine;

            ViewHolder() {
            }
        }

        public class GroupViewHolder {
            ImageView iconView;
            TextView titleView;

            GroupViewHolder() {
            }
        }
    }

    /**
     * One list group: its type (0 or 1), header icon and title, and the items shown beneath it.
     * Its private fields are read and written directly by the enclosing class and the adapter.
     */
    public class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int type;
        private int iconRes;
        private String title;
        private List<RealTimeLiveData> liveList;

        private DataBean() {
        }
    }
}
