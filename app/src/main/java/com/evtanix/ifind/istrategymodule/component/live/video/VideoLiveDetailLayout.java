/*
 * A detail panel for one live room: a list header shows the topic, an info title and an
 * introduction, and the list below holds the replay items. parseRuntimeParam binds the first
 * RealTimeLiveData it receives. Binding fills the header, fetches details through
 * VideoDetailRequestManager, and for state 2 also posts a request for the replay list. The list
 * response goes both to the adapter and to the shared ReplayListManager. Row clicks go to that
 * manager, and onChange, the listener method registered with it, rebinds the chosen item without
 * requesting the list again. onRemove releases the detail manager, then unregisters from the
 * replay manager and clears it.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.live.LiveJump;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频详情页面，包含简介和回放列表
 *
 */
public class VideoLiveDetailLayout extends LinearLayout implements Component, OnRequestFinishListener, ReplayListManager.OnItemChangeListener, OnClickListener {
    private static final String LOG_TAG = "VideoLiveDetailLayout";
    /**
     * 请求视频列表的标识
     */
    private static final String REQUEST_LIVE_LIST_TAG = "request_live_list";
    /**
     * This flag is set when the first runtime parameter is bound, so later calls to
     * parseRuntimeParam do nothing.
     */
    private boolean paramHandled;
    /**
     * 主题
     */
    private TextView introductionView;
    /**
     * 信息栏标题
     */
    private TextView titleView;
    /**
     * 简介内容
     */
    private TextView informationView;
    private VideoListAdapter listAdapter;
    /**
     * This is the selected row within the data, not counting the header. It is set by row clicks,
     * by the list response and by onChange.
     */
    private int currentIndex;
    private RequestCtrl requestCtrl;
    /**
     * 直播间信息
     */
    private RealTimeLiveData liveData;

    /**
     * 点击评论的监听器
     */
    private OnBottomClickListener bottomClickListener;


    /**
     * Overwritten from the bound item's isFromGlobalPlay on every bind.
     */
    private boolean isReplay = false;

    public VideoLiveDetailLayout(Context context) {
        super(context);
    }

    public VideoLiveDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLiveDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setDividerHeight(0);
        // The header is added before setAdapter, and the ListView counts it as position 0 of the
        // click positions.
        listView.addHeaderView(createHeader());
        listAdapter = new VideoListAdapter(getContext());
        listView.setAdapter(listAdapter);
        // Registers for item changes. onRemove removes the registration again.
        ReplayListManager.getInstance().addListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有头部，所以减一
                currentIndex = position - 1;
                // The selection is handed to the shared manager and not applied here. Rebinding
                // happens in onChange.
                ReplayListManager.getInstance().selectIndex(currentIndex);
            }
        });
    }

    /**
     * 创建展示简介的列表头部view
     */
    private View createHeader() {
        // Inflated without a parent. The three text views are kept in fields because every bind
        // writes to them.
        View view = View.inflate(getContext(), R.layout.istrategy_layout_video_detail_header, null);
        introductionView = (TextView) view.findViewById(R.id.textView_introduction);
        titleView = (TextView) view.findViewById(R.id.textView_title_infor);
        informationView = (TextView) view.findViewById(R.id.textView_information);
        return view;
    }


    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        // Releases the detail manager, then unregisters this layout before clearing the shared
        // replay list.
        VideoDetailRequestManager.getInstance().release();
        ReplayListManager.getInstance().removeListener(this);
        ReplayListManager.getInstance().clear();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a RealTimeLiveData value is bound. Any other value is ignored.
        if (eqParam != null) {
            Object object = eqParam.getValue();
            if (object instanceof RealTimeLiveData) {
                if (!paramHandled) {
                    paramHandled = true;
                    bindLiveData((RealTimeLiveData) object, true);
                }
            }
        }

    }


    /**
     * requestList is true for the first bind and false from onChange, because the list already
     * exists when the user switches items.
     */
    private void bindLiveData(RealTimeLiveData liveData, boolean requestList) {
        this.liveData = liveData;
        isReplay = liveData.isFromGlobalPlay();
        //主题
        VideoConstants.setText(introductionView, this.liveData.getNewSpeak());
        updateLabels();
        // The detail request runs on every bind, the first one and each one after a selection
        // change.
        requestVideoDetail();
        // Only state 2 fetches the replay list.
        if (requestList && this.liveData != null && this.liveData.getVideoState() == 2) {
            requestReplayList();
        }
    }

    /**
     * 根据状态改变文字的内容
     */
    private void updateLabels() {
        if (liveData != null) {
            // State 2 shows the related-items title and hides the info text. Any other state shows
            // the person information title and the info text.
            boolean isVideo = liveData.getVideoState() == 2;
            //回放
            if (isVideo) {
                VideoConstants.setTextByResId(titleView, R.string.istrategy_live_related);
                VideoConstants.setVisible(informationView, false);
            } else {//直播
                VideoConstants.setTextByResId(titleView, R.string.person_information);
                VideoConstants.setVisible(informationView, true);
            }

        }
    }

    /**
     * 设置简介文字
     *
     * @param text 简介内容
     */
    private void setIntroduction(String text) {
        VideoConstants.setText(informationView, text);
    }

    /**
     * 请求视频详情
     */
    private void requestVideoDetail() {
        // The manager is held in a final local so the callback can use it to read fields from the
        // response map.
        final VideoDetailRequestManager requestManager = VideoDetailRequestManager.getInstance();
        requestManager.requestDetail(getContext(), liveData, new VideoDetailRequestManager.OnGetVideoDetailListener() {
            @Override
            public void onSuccess(Map map) {
                if (map != null) {
                    String introduction = requestManager.getStringValue(map, "introduce");
                    setIntroduction(introduction);
                    // A non-empty cover image from the response becomes the global player's living
                    // icon.
                    if (!TextUtils.isEmpty(requestManager.getStringValue(map, "surfaceImg"))) {
                        GlobalPlayerManager.getInstance(getContext()).setVideoLivingIcon( requestManager.getStringValue(map, "surfaceImg"));
                    }
                }
            }

            @Override
            public void onError(String s) {
                // On failure, the error text is shown as a toast with a duration of 2000.
                ToastUtil.showTextToastOnMain(getContext(), s, 2000);
            }
        });


    }

    /**
     * 请求回放列表
     */
    private void requestReplayList() {
        // The request controller is created on first use and reused by later list requests.
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        }
        HttpRequestModel model = new HttpRequestModel();
        model.setTimeout(8000);
        // The request gets a timeout of 8000, and its cookie is set from the current page URL.
        model.setCookie(PublicInterface.getCurrentPageUrl());
        String urlStr = PublicInterface.getPageUrl("live_detail_replay_list");
        model.setUrlStr(urlStr);
        Map<String, String> params = new HashMap<>();
        // Without bound data, the request is sent without the courseid and fid parameters.
        if (liveData != null) {
            params.put("courseid", liveData.getCourseId());
            params.put("fid", liveData.getFid());
        }
        model.setPostParams(params);
        // The tag lets onRequestFinish pick out this response. This layout is the finish listener.
        requestCtrl.startRequest(REQUEST_LIVE_LIST_TAG, model, this, null);
    }

    /**
     * 找到索引，如果只有一个item或者没找到就是0
     */
    private int findCurrentIndex(List<RealTimeLiveData> dataList) {
        // Stays 0 when there is no data, the bound item is not in state 2, or no content id
        // matches. For example, with ids [a, b, c] and bound id b, the result is 1.
        int result = 0;
        if (liveData != null && dataList != null && dataList.size() > 0) {
            Log.d(LOG_TAG, "dataList is not null");
            //只有回放需要检查
            if (liveData.getVideoState() == 2) {
                Log.d(LOG_TAG, "state is play back");
                for (int i = 0; i < dataList.size(); i++) {
                    // The first matching id wins, so with duplicate ids the earlier index is
                    // chosen.
                    if (liveData.getLiveContentId().equals(dataList.get(i).getLiveContentId())) {
                        result = i;
                        Log.d(LOG_TAG, "curIndex is:" + result);
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onRequestFinish(String tag, Object o, int code) {
        // Only a String response with code 200 for the list tag is parsed. Any other response is
        // ignored.
        if (REQUEST_LIVE_LIST_TAG.equals(tag) && code == 200 && o != null && o instanceof String) {
            List<RealTimeLiveData> dataList = LiveDataParser.parseLiveList(getContext(), (String) o);
            currentIndex = findCurrentIndex(dataList);
            // The shared manager gets the same list and index as the adapter, so a position
            // selected through it matches the rows shown.
            ReplayListManager.getInstance().setItems(dataList, currentIndex);
            if (listAdapter != null) {
                listAdapter.setData(dataList, currentIndex);
            }
        }
    }

    @Override
    public void onChange(Object o, int index) {
        // The index is stored even when the item is not a RealTimeLiveData.
        currentIndex = index;
        if (o != null && o instanceof RealTimeLiveData) {
            RealTimeLiveData liveData = (RealTimeLiveData) o;
            // Each item the user switches to is reported before it is bound.
            LiveJump.reportLiveRecord(liveData);
            bindLiveData(liveData, false);
            if (listAdapter != null) {
                listAdapter.setSelectedIndex(index);
            }
        }
    }



    /**
     * 设置评论点击事件
     *
     * @param bottomClickListener 评论点击监听器
     */
    public void setOnBottomClickListener(OnBottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    /**
     * bottom评论的点击事件
     */
    public interface OnBottomClickListener {
        /**
         * 当bottom点击的时候
         */
        void onBottomClick();
    }

    @Override
    public void onClick(View v) {
        final int wid = v.getId();
        // Only the chat bottom view is handled. Both behavior events are reported even when no
        // listener is set.
        if (wid == R.id.chat_bottom) {
            PublicInterface.reportBehavior("af_kzb_jj_pl");
            PublicInterface.reportBehavior("af_kzb_rytab_pl");
            if (bottomClickListener != null) {
                //评论点击事件
                bottomClickListener.onBottomClick();
            }
        }
    }

}
