/*
 * Shows one person's risk alerts. parseRuntimeParam hands a PersonalInfoBean to setInfo, which
 * either swaps in a shadow page or sets up the alert list and posts a robot_info request keyed by
 * the person's ifindid. NotifyHttpFinish accepts only a 200, non-empty reply to the latest
 * requestId and stores it on the bean and the robot K-line. handleRobotData then pulls out the
 * kpoint JSON string and posts it to RobotHandler, which fills the list and toggles the no-data
 * and more-alerts views. onFinishInflate must run first, because every later step uses the views
 * and handler it creates.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.LinearLayoutVerticalList;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnComponent;
import com.evtanix.hexinuilib.component.tabconfig.HoldOnListener;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.view.RobotView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own HTTP callback, as click listener for the more-alerts entry, as a hold-on
 * participant and as row click listener for the alert list.
 */
public class PersonalSmartAlertTab extends LinearLayout implements Component, IHttpNofity, View.OnClickListener, HoldOnListener, OnIndicatorClickListener {

    private static final String TAG = "PersonalSmartAlertTab";
    private View noDataLayout;
    private PersonalInfoBean personInfo;
    private HexinCtrlView alertInfoView;
    private LinearLayoutVerticalList alertList;
    private RelativeLayout moreAlertLayout;
    /**
     * Holds the id returned by the latest sendPost; NotifyHttpFinish drops replies whose index
     * differs, so a stale response does not overwrite newer data.
     */
    private int requestId;
    private RobotView robotView;
    /**
     * Holds the last raw robot reply, assigned before it is validated.
     */
    private String robotJson;
    private RobotHandler robotHandler;
    private static final int MSG_ROBOT_DATA = 0;
    /**
     * Value of getRmb() that marks a shadow user, for whom no robot data is requested.
     */
    private static final String TYPE_SHADOW = "0";
    private HoldOnComponent holdOnComponent;
    private PersonalTabPage personTabPage;
    /**
     * Returned by getIsNeedHoldOn; it starts true and is not changed in this class.
     */
    boolean needHoldOn = true;


    public PersonalSmartAlertTab(Context context) {
        this(context,null);
    }

    public PersonalSmartAlertTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looks up children and builds the handler and robot view here, because setInfo and the
        // network callbacks dereference them without null checks.
        moreAlertLayout = findViewById(R.id.more_alert);
        alertInfoView = findViewById(R.id.smart_alert_info);
        // The handler is created on the inflating thread, so RobotHandler messages run on that
        // thread's Looper.
        robotHandler = new RobotHandler();
        robotView = new RobotView(getContext(),null);
        int height = getResources().getDimensionPixelOffset(R.dimen.robot_kline_height);

        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        rlp.setMargins(20,10,10,5);
        // robotView is appended after the XML children, so it sits at the end of this layout, with
        // its height from robot_kline_height and fixed pixel margins.
        addView(robotView,rlp);
        moreAlertLayout.setOnClickListener(this);

        //按下时禁止父布局拦截触摸事件，避免滑动冲突
        robotView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the gesture to RobotView's own touch handling; only the
                // parent's interception is blocked.
                return false;
            }
        });
        noDataLayout = findViewById(R.id.noDataLayout);
    }

    /**
     * Applies a kpoint string to the views in order: first the more entry, then the list, whose
     * parseData result of 2 shows the no-data layout while any other result hides it, then a
     * refresh.
     */
    public class RobotHandler extends Handler {

        RobotHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ROBOT_DATA) {
                String kpoint = (String) msg.obj;
                showMoreEntry(kpoint);
                if(PersonalSmartAlertTab.this.alertInfoView.parseData(kpoint) == 2){
                    PersonalSmartAlertTab.this.noDataLayout.setVisibility(VISIBLE);
                }else{
                    PersonalSmartAlertTab.this.noDataLayout.setVisibility(GONE);
                }
                alertInfoView.onRefresh();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Validates a reply before it reaches the UI. An empty reply, invalid JSON, or a missing or
     * empty kpoint each show the same toast and return without posting. For
     * {"kpoint":"{\"total\":5}"}, RobotHandler receives the inner string {"total":5}.
     */
    private void handleRobotData(String robotJson) {
        this.robotJson = robotJson;
        String kpoint = null;
        if (!TextUtils.isEmpty(robotJson)) {
            //检查 robot数据是否正确：如果没有kpoint，则提示机器人数据异常
            try {
                JSONObject robotObj = new JSONObject(this.robotJson);
                kpoint = robotObj.optString("kpoint");
                if (TextUtils.isEmpty(kpoint)){
                    ToastManager.showShortActivityToast("机器人数据异常");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastManager.showShortActivityToast("机器人数据异常");
                return;
            }
            // Posts through the handler rather than touching views here, so the UI work is queued
            // on the handler's thread.
            Message msg = robotHandler.obtainMessage(MSG_ROBOT_DATA);
            msg.obj = kpoint;
            msg.sendToTarget();
        }else{
            ToastManager.showShortActivityToast("机器人数据异常");
        }

    }

    /**
     * Registers this as the row click listener, which routes row taps to onIndicatorClick. The
     * request is sent last, once the list is configured.
     */
    private void initAlertList(){
        alertInfoView.inflateViewType(2, R.layout.view_robot_alert_item);
        alertList = (LinearLayoutVerticalList) alertInfoView.getHexinView();
        alertInfoView.setHexinViewRowClickListner(this);
        alertInfoView.getCtrlViewPageStruct().setNoDataStr("暂无风险提示");
        requestRobotInfo();
    }

    /**
     * These IHttpNofity callbacks return 0 or null; only NotifyHttpFinish carries logic for this
     * tab.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    /**
     * Checks the reply in order. A non-200 status toasts a failure or a timeout depending on
     * network availability, and an empty body toasts a data error. A body for an older requestId
     * is ignored. Only the matching reply updates personInfo, the robot K-line and the alert list.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (200 != nStatusCode) {
            if(PublicInterface.isNetworkAvailable(getContext())) {
                ToastManager.showShortActivityToast("机器人数据请求失败");
            }else{
                ToastManager.showShortActivityToast("请求超时");
            }
            return;
        }
        if (ret == null || ret.toString().equals("")) {
            ToastManager.showShortActivityToast("机器人数据异常");
            return;
        }
        if (this.requestId == nIndex) {
            // personInfo is set in setInfo before any request is sent, so it is non-null here.
            this.personInfo.setRobotInfoStr(ret.toString());
            this.robotView.getmRobotKLine().setInfo(this.personInfo);
            handleRobotData(ret.toString());
        }
    }

    /**
     * The Component lifecycle hooks do nothing; loading starts only from parseRuntimeParam.
     */
    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // This is the entry point for data; any value that is not a PersonalInfoBean is ignored.
        if (eqParam != null) {
            Object obj = eqParam.getValue();
            if (obj instanceof PersonalInfoBean) {
                setInfo((PersonalInfoBean)obj);
            }
        }
    }

    /**
     * Parses the kpoint string as JSON and shows the more-alerts entry when total exceeds 3: a
     * total of 5 shows it, and a total of 3 leaves it as it was. It never hides the entry, and bad
     * JSON is only logged.
     */
    private void showMoreEntry(String robotInfo) {
        //更多风险点入口
        if (!TextUtils.isEmpty(robotInfo)) {
            try {
                JSONObject robotObj = new JSONObject(robotInfo);
                if (robotObj.optInt("total") > 3) {
                    moreAlertLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setInfo(PersonalInfoBean info) {
        // For a shadow user every child, robotView and the alert list included, is replaced by the
        // shadow page and no request is made; otherwise the list is set up and robot data
        // requested.
        this.personInfo = info;
        //说明是影子用户，则只显示相应的提示语
        if (TYPE_SHADOW.equals(info.getRmb())) {
            removeAllViews();
            View shadowPage = LayoutInflater.from(getContext()).inflate(R.layout.robot_shadow_page, null);
            addView((RobotShadowPage)shadowPage);
            return;
        }
        initAlertList();
    }

    private void requestRobotInfo() {
        // The robot_info page URL is a format template that takes the person's ifindid.
        String path = PublicInterface.getPageUrl("robot_info");
        path = String.format(path, this.personInfo.getIfindid());
        // When offline, no request is sent and requestId keeps its previous value.
        if (PublicInterface.isNetworkAvailable(getContext())) {
            requestId = EQHttpManager.sendPost(new EQHttpReqContent("robot_info", path),
                    null, 5000, PublicInterface.getCurrentPageUrl(), this);
        }else{
            ToastManager.showShortActivityToast("网络连接失败，请检查您的网络");
        }
    }

    @Override
    public boolean getIsNeedHoldOn() {
        return needHoldOn;
    }

    @Override
    public void setHoldOnComponent(HoldOnComponent component) {
        this.holdOnComponent = component;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_alert){
            // Jumps to the tab whose index personInfo reports for "view"; without a TabLayout
            // ancestor the click does nothing.
            int index = this.personInfo.getValueIndex("view");
            TabLayout tabLayout = (TabLayout)findTabLayout(this);
            if(tabLayout != null){
                tabLayout.setSelection(index);
            }
        }
    }
    /**
     * Walks up the parents until a TabLayout is found. If none is found, it returns null.
     */
    private View findTabLayout(View view){
        // Recursion ends with null once getParent() is no longer a View, as at the top of the
        // hierarchy; the starting view itself is never tested.
        View parent = null;
        if(view!= null && view.getParent() instanceof View){
            parent = (View)view.getParent();
        }
        if(parent != null && parent instanceof TabLayout){
            return parent;
        }
        return parent == null ? null : findTabLayout(parent);
    }

    public void setPersonTabPage(PersonalTabPage page) {
        this.personTabPage = page;
    }

    @Override
    public void onIndicatorClick(IIndicator iIndicator, ProtocolActionBean protocolActionBean) {
        // Opens a risk-point detail page for rows whose action is gotoRobotPointViewDetail. A null
        // bean, action, data map or "col" value ends the handler before anything is logged.
        if (protocolActionBean == null) {
            return;
        }
        String action = protocolActionBean.getAction();
        Map<String, Object> valueMap = protocolActionBean.getItemDataMap();
        if(action ==null || valueMap == null){
            return;
        }
        String postId = (String)valueMap.get("col");
        if(postId == null){
            return;
        }
        Log.i("gotoRobotPointViewDetail",valueMap.toString());
        if(action.equals("gotoRobotPointViewDetail")){
            // The "col" value serves as the post id: it fills the detail URL template and is also
            // passed as "postid" next to the finished URL in the frame-jump parameters.
            String robotDetailUrl = String.format(PublicInterface.getPageUrl("robot_view_detail_url"),postId);
            Map<String,Object> dozensOfPrams = new HashMap<>();
            dozensOfPrams.put("url", robotDetailUrl);
            dozensOfPrams.put("postid", postId);
            EQAction gotoFrameAction = new EQGotoFrameAction(
                    1,
                    10082, false);
            gotoFrameAction.setParam(new EQParam(136,
                    dozensOfPrams));
            PublicInterface.dispatchAction(gotoFrameAction);
        }
    }
}
