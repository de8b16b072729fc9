/*
 * A list view that polls a live-room feed over HTTP once a minute and hides itself for good if the
 * first successful response has no rooms. After inflation, initViews binds an EQListCtrl to
 * MySingleLister, which reads the shared liveDataList. A Timer thread posts REFRESH_MESSAGE to
 * MyHandler, which calls requestLiveList. The response reaches NotifyHttpFinish, where
 * parseLiveList refills liveDataList and refreshListView redraws it. onForeground, onBackground
 * and connectStateChanged start and stop the polling. handleNoData blocks any restart once it has
 * hidden the view.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.hexinuilib.component.listctrl.ListViewForLocal;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.callback.FirstPageConnectStateListener;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeLiveList extends LinearLayout implements Component, IHttpNofity, FirstPageConnectStateListener{

    /**
     * The only message code MyHandler acts on; each one triggers a single requestLiveList.
     */
    private static final int REFRESH_MESSAGE = 1;

    /**
     * Stays null until the first addNoDataListener call; both notify methods return early while it
     * is null or empty.
     */
    private List<RealTimeLiveListNoDataListener> noDataListeners;

    /**
     * parseLiveList calls onDataLoaded for each successful response that has at least one entry.
     * onNoData fires at most once, through handleNoData, and only before any successful response.
     */
    public interface RealTimeLiveListNoDataListener {
        void onDataLoaded();

        void onNoData();
    }

    private EQListCtrl listCtrl;

    /**
     * Shared by the parser and the adapter: each parsed response clears it and refills it, and
     * MySingleLister reads its size and rows directly.
     */
    private List<RealTimeLiveData> liveDataList;
    /**
     * Created in initViews on the inflating thread, so with the no-argument Handler constructor
     * its messages run on that thread's looper.
     */
    private MyHandler handler;

    /**
     * Null whenever polling is stopped; startRefreshTimer checks for null so a second call cannot
     * start a second timer.
     */
    private Timer refreshTimer = null;

    /**
     * Stays true until a response with errorCode "0" is parsed; while it is true, handleNoData is
     * allowed to hide the view.
     */
    private boolean awaitingData = true;
    /**
     * Only handleNoData sets this, and nothing shown resets it, so once it is hidden the view
     * never polls again.
     */
    private boolean hidden = false;
    /**
     * Lets only the very first request pass a non-null, empty extraData map; later requests pass
     * null.
     */
    private boolean firstRequest = true;

    public RealTimeLiveList(Context context) {
        super(context);
    }

    public RealTimeLiveList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimeLiveList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void parseRuntimeParam(EQParam arg0) {
    }

    /**
     * Polls only when the network is up and the view has not hidden itself. The timer's first tick
     * comes after 1 ms, so a request goes out almost at once.
     */
    @Override
    public void onForeground() {
        if(HXNetworkManager.isNetworkAvailable() && !hidden){
            startRefreshTimer();
        }
    }

    @Override
    public void onBackground() {
        stopRefreshTimer();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    /**
     * initViews must run here because listCtrl is looked up by id among the inflated children.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    @Override
    public Object onParse(int arg0, String arg1) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    /**
     * Only status 200 with a non-empty body is handled, and the response is cast to a String. Any
     * other status leaves liveDataList and the rows unchanged.
     */
    @Override
    public void NotifyHttpFinish(int arg0, Object response, int statusCode) {
        if (statusCode == 200) {
            String responseText = (String) response;
            Message msg = new Message();
            if (responseText != null && responseText.length() > 0) {
                parseLiveList(responseText);
                refreshListView();
            }
        }
    }

    private void initViews(){
        handler = new MyHandler();
        liveDataList = new ArrayList<RealTimeLiveData>();
        listCtrl = (EQListCtrl) findViewById(R.id.listCtrl);
        MySingleLister listLister = new MySingleLister();
        listCtrl.setSingleListListener(listLister);
        // Shows the list control before any data exists; getCount reports 0 until the first
        // response is parsed.
        listCtrl.show(null);
    }

    private void refreshListView(){
        // An empty list skips the height update but still notifies the adapter; isHaveLiveList
        // reports false until the next response with data arrives.
        if(liveDataList.size() == 0){
            listCtrl.listDataSetChanged();
            return;
        }
        listCtrl.setSingleListViewHeight();
        listCtrl.listDataSetChanged();
    }

    /**
     * Sent each time MyHandler receives REFRESH_MESSAGE.
     */
    private void requestLiveList(){
        HashMap<String, Object> extraData = null;
        if(firstRequest){
            firstRequest = false;
            extraData = new HashMap<String, Object>();
        }
        String baseUrl = PublicInterface.getPageUrl("real_time_data");
        // The page URL for "real_time_data" is used as a format template that takes three string
        // arguments.
        String reqUrl = String.format(baseUrl, "1", "5", "");
        EQHttpReqContent reqContent = new EQHttpReqContent("real_time_data", reqUrl);
        // The request times out after 15000 ms; this object receives the reply through
        // NotifyHttpFinish.
        EQHttpManager.sendFormPostWithTimeoutToast(reqContent, null, null, 15000, PublicInterface.getCurrentPageUrl(), extraData, this, false);
    }

    private void parseLiveList(String jsonText){
        // The list is emptied before parsing, so a non-zero errorCode or a JSONException leaves it
        // empty; refreshListView then notifies the adapter so the old rows are cleared.
        clearLiveData();
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            String errorCode = jsonObject.getString("errorCode");
            if(errorCode.equals("0")){
                // A missing result or a JSON null result counts as no data, just like an empty
                // data array.
                if(jsonObject.optString("result").equals("") || jsonObject.optString("result").equals("null")){
                    handleNoData();
                    awaitingData = false;
                    return;
                }
                JSONObject resultObj = jsonObject.getJSONObject("result");
                JSONArray dataArray = resultObj.getJSONArray("data");
                int size = dataArray.length();
                if(size <= 0){
                    handleNoData();
                    awaitingData = false;
                    return;
                }
                // Listeners are told before any entry is added, so isHaveLiveList still returns
                // false inside onDataLoaded.
                dispatchDataLoaded();
                for(int i = 0; i < size; i ++){
                    RealTimeLiveData liveData = new RealTimeLiveData();
                    JSONObject rawData = dataArray.getJSONObject(i);
                    liveData.setHeadImageUrl(rawData.optString("img"));
                    liveData.setName(rawData.optString("name"));
                    liveData.setPersonNum(rawData.optString("member"));
                    liveData.setFid(rawData.optString("fid"));
                    String newSpeak = rawData.optString("content");
                    // "--" marks a room with no message yet; it is replaced by a fixed placeholder
                    // sentence.
                    if(newSpeak.equals("--")){
                        newSpeak = "暂时还没有人发言哦";
                    }else{
                        newSpeak = stripImageTags(newSpeak);
                    }
                    liveData.setNewSpeak(newSpeak);
                    liveDataList.add(liveData);
                }
                awaitingData = false;
            }else{
                // On an error code only errorMsg is logged; awaitingData keeps its value, so a
                // later empty response can still hide the view.
                Log.i("RealTimeLiveList", jsonObject.optString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Serves as the list adapter: count and rows come from liveDataList. The pull-to-refresh,
     * scroll and item-click callbacks do nothing, and setMode returns null.
     */
    public class MySingleLister implements EQListCtrl.SingleListListener{

        private MySingleLister() {
        }

        @Override
        public int getCount() {
            return liveDataList.size();
        }

        /**
         * Reuses convertView and its tagged ViewHolder when it is given. Otherwise it inflates a
         * new row without a parent and caches its child views in a new holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View v = null;
            if(convertView == null){
                holder = new ViewHolder();
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_live_list, null);
                holder.headImage = (CircleImageView) v.findViewById(R.id.circleImageView_person_head);
                holder.nameView = (TextView) v.findViewById(R.id.textView_person_name);
                holder.numView = (TextView) v.findViewById(R.id.textView_person_num);
                holder.speakView = (TextView) v.findViewById(R.id.textView_new_speak);
                holder.appendButton = (Button) v.findViewById(R.id.button_real_time_append);
                v.setTag(holder);
            }else{
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            String name = liveDataList.get(position).getName();
            String num = liveDataList.get(position).getPersonNum();
            String speak = liveDataList.get(position).getNewSpeak();

            holder.headImage.setImageDownloadUrl(liveDataList.get(position).getHeadImageUrl());
            holder.nameView.setText(name);
            holder.numView.setText(num);
            holder.speakView.setText(speak);

            // Each bind attaches a new listener that carries this row's position, so a recycled
            // row never keeps a stale position.
            MyOnClickListener buttonListener = new MyOnClickListener();
            buttonListener.setPosition(position);
            holder.appendButton.setOnClickListener(buttonListener);
            return v;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListViewForLocal> arg0) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListViewForLocal> arg0) {

        }

        @Override
        public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {

        }

        @Override
        public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {

        }

        @Override
        public PullToRefreshBase.Mode setMode() {
            return null;
        }

        public class ViewHolder{
            CircleImageView headImage;
            TextView nameView;
            TextView numView;
            TextView speakView;
            Button appendButton;

            ViewHolder() {
            }
        }

        public class MyOnClickListener implements View.OnClickListener{

            private int position;

            MyOnClickListener() {
            }

            public void setPosition(int position){
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    default:
                        break;
                }
            }
        }
    }

    private void dispatchDataLoaded(){
        notifyDataLoaded();
    }

    /**
     * Acts only while awaitingData is true; an empty response after any successful one just leaves
     * the list empty. When it acts, it stops polling, removes the view from layout and tells the
     * listeners.
     */
    private void handleNoData(){
        if(awaitingData){
            hidden = true;
            stopRefreshTimer();
            setVisibility(GONE);
            notifyNoData();
        }
    }

    private void clearLiveData(){
        if (liveDataList != null) {
            liveDataList.clear();
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts a message; the request itself
     * is made on the handler's thread. The first run comes after 1 ms, then every 60,000 ms.
     */
    private void startRefreshTimer(){
        if(refreshTimer == null){
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(REFRESH_MESSAGE);
                }
            }, 1, 60 * 1000);
        }
    }

    /**
     * Removing queued messages as well drops a tick the timer already posted but the handler has
     * not yet handled. It relies on handler, which initViews creates.
     */
    private void stopRefreshTimer(){
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
        handler.removeMessages(REFRESH_MESSAGE);
    }

    /**
     * A null listener is ignored. Duplicates are kept, so a listener added twice is notified
     * twice.
     */
    public void addNoDataListener(RealTimeLiveListNoDataListener noDataListener){
        if(noDataListener == null){
            return;
        }
        if(noDataListeners == null){
            noDataListeners = new ArrayList<RealTimeLiveListNoDataListener>();
        }
        noDataListeners.add(noDataListener);
    }

    /**
     * List.remove drops only the first occurrence of a listener that was added more than once.
     */
    public void removeNoDataListener(RealTimeLiveListNoDataListener noDataListener){
        if(noDataListener == null){
            return;
        }
        if(noDataListeners != null && noDataListeners.contains(noDataListener)){
            noDataListeners.remove(noDataListener);
        }
    }

    private void notifyNoData(){
        if(noDataListeners == null || noDataListeners.size() <= 0){
            return;
        }
        for(RealTimeLiveListNoDataListener noDataListener : noDataListeners){
            noDataListener.onNoData();
        }
    }

    private void notifyDataLoaded(){
        if(noDataListeners == null || noDataListeners.size() <= 0){
            return;
        }
        for(RealTimeLiveListNoDataListener noDataListener : noDataListeners){
            noDataListener.onDataLoaded();
        }
    }

    public class MyHandler extends Handler{

        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REFRESH_MESSAGE:
                    requestLiveList();
                    break;
            }
        }
    }

    // Removes embedded <img title="..."/> tags from the speech content
    private String stripImageTags(String originString){
        String newStr = "";
        // Example: for a<img title="[smile]"/>b, the prefix is removed to give a[smile]"/>b. start
        // is 8, at the quote after ], and end is 11, just past />. Cutting "/> leaves a[smile]b,
        // which has no <img, so the recursion stops.
        if(originString.contains("<img")){
            newStr = originString.replaceFirst("<img title=\"", "");
            // Assumes each remaining image tag looks like title="...]"...>; the cut runs from the
            // quote after "]" through "/>". A tag without "]\"" or "/>" ends the stripping and the
            // text is returned as it stands.
            int start = newStr.indexOf("]\"") + 1;
            int end = newStr.indexOf("/>") + 2;
            // start == 0 and end == 1 mean indexOf returned -1 for "]\"" or "/>"; end < start
            // means the two markers are out of order.
            if(start == 0 || end == 1 || end < start){
                return newStr;
            }
            String subStr = newStr.substring(start, end);
            // The cut text is quoted before replaceFirst, so it is matched literally.
            newStr = newStr.replaceFirst(Pattern.quote(subStr), "");
            return stripImageTags(newStr);
        }else{
            return originString;
        }
    }

    /**
     * Reflects only the last parsed response, since every parse clears the list first.
     */
    public boolean isHaveLiveList(){
        return liveDataList.size() > 0;
    }

    @Override
    public void connectStateChanged(boolean isConnect) {
        if(isConnect){
            if(!hidden){
                startRefreshTimer();
            }
        }else{
            stopRefreshTimer();
        }
    }

}
