/*
 * Lets a viewer of a live room submit a written reason to join a circle, then reacts to the
 * server's answer. onPageFinishInflate must run first: it binds the views, the keyboard helper and
 * the ApplyHandler, and keeps the apply button disabled until the reason is non-empty.
 * parseRuntimeParam supplies the LiveRoom whose fid is sent. A click validates the reason length,
 * posts the request and remembers its id. NotifyHttpFinish drops stale or empty replies, parses
 * the rest and hands the outcome to ApplyHandler. On success the handler goes back; on failure it
 * shows the stored error text.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：直播间-申请加入聊天室
 */
public class LiveChatAccessApply extends LinearLayout implements ComponentContainer, Component, View.OnClickListener,
        IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** http请求返回成功 */
    public static final int ISTRATEGY_ACCESS_COMP = 1;
    /** http请求返回失败 */
    public static final int ISTRATEGY_ACCESS_FAIL = 2;

    /** 直播间对象 */
    private LiveRoom room;
    /** 申请按钮View */
    private Button applyButton;
    /** 申请理由输入框View */
    private EditText reasonInput;
    /** 是否已加入投资圈 */
    private boolean joinedFlag;
    /** 键盘控制器 */
    private SimpleInputMethodManager inputMethodManager;
    /** 请求id */
    private int requestId = -1;
    /** http请求消息处理句柄 */
    private ApplyHandler handler;
    /** 申请失败原因 */
    private String errorMsg = "";

    public LiveChatAccessApply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 解析是否申请成功
     * @param response 响应内容
     * @return true：成功，false：失败
     */
    private boolean parseApplyResult(String response){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 65031, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Stays -1 only when the body is not valid JSON, and then errorMsg keeps its previous
        // value. optInt returns 0 for a missing errorCode, so a JSON reply without that key counts
        // as success. For example, {"errorCode":3,"errorMsg":"full"} returns false and stores
        // "full" for the failure toast.
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optInt("errorCode");
            errorMsg = jsonObject.optString("errorMsg", "加入失败！");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (code==0);
    }


    /**
     * http请求完成回调
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, obj, nStatusCode}, this, changeQuickRedirect, false, 65030, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only status 200 is parsed. Any other status shows the time-out string directly from this
        // callback rather than through the handler.
        if(nStatusCode == 200){
            String body = (String) obj;
            // Empty bodies, and replies whose index differs from the latest requestId, are dropped
            // without any feedback.
            if(body==null || body.length()<=0){
                return;
            }
            if(requestId != nIndex){
                return;
            }
            //处理返回结果
            boolean result = parseApplyResult(body);
            // The outcome travels as a message, so the UI work runs on the looper ApplyHandler was
            // created on. errorMsg has already been written by parseApplyResult at this point.
            if(result){
                handler.sendEmptyMessage(ISTRATEGY_ACCESS_COMP);
            } else {
                handler.sendEmptyMessage(ISTRATEGY_ACCESS_FAIL);
            }
        } else {
            ToastManager.showToast(getContext(), getResources().getString(R.string.lhb_time_out), 3000,
                    null, true);
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Depends on inputMethodManager, which is set in onPageFinishInflate; calling this before
        // that would hit a null field.
        inputMethodManager.setKeyboardVisible(false, this);
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65029, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(v.getId() == R.id.btn_apply) {
            sendApplyRequest();
            // The behavior report fires on every click, including when sendApplyRequest rejects a
            // short reason and returns early.
            PublicInterface.reportBehavior("af_jrqz_sqly_sqjr");
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handler's no-argument constructor binds it to the looper of the thread running this
        // method.
        this.handler = new ApplyHandler(this);
        applyButton = (Button) findViewById(R.id.btn_apply);
        reasonInput = (EditText) findViewById(R.id.edt_apply);
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        // Attached only after both views are found, so the watcher's direct use of reasonInput and
        // applyButton always sees them set.
        reasonInput.addTextChangedListener(inputWatcher);
        // Stays disabled until the watcher sees a non-empty reason.
        applyButton.setEnabled(false);
        applyButton.setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65028, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are optional. The room is taken only for value type 25 with a non-null
        // value, and the joined flag only when key 176 holds a Boolean. Otherwise the previous
        // values stay.
        if(param != null){
            if(param.getValueType() == 25
                    && param.getValue() != null){
                room = (LiveRoom) param.getValue();
            }
            Object flag = param.getValue(176);
            if(flag != null && flag instanceof Boolean){
                joinedFlag = (boolean) flag;
            }
        }
    }


    /**
     * The callbacks from here down are empty or return null, false or 0. This view adds no title
     * bar, menu handling or custom parsing.
     */
    @Override
    public void creatCustomTitleView(ActionBar arg0) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void lock() {
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public Object onParse(int arg0, String arg1) {
        return null;
    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void unlock() {

    }

    /** 按钮可行判断 */
    private TextWatcher inputWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 65032, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reads the EditText rather than s, which holds the same text. Clearing the input
            // after a successful apply disables the button again.
            if(reasonInput.getText().toString().length()>0){
                applyButton.setEnabled(true);
            } else {
                applyButton.setEnabled(false);
            }
        }
    };

    /**
     * 申请用户加入投资圈网络请求
     */
    public void sendApplyRequest(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String reason = reasonInput.getText().toString();
        // Fewer than 6 characters is rejected with a toast: a 5-character reason fails and a
        // 6-character one passes. Only length is checked, so spaces count.
        if(reason.length()<6){
            ToastUtil.showTextToastOnMain(getContext(), "申请的理由要大于5个字", Toast.LENGTH_SHORT);
            return;
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "newcircle.joinCircle"));
        // room must already have been set by parseRuntimeParam, or getFid is called on null.
        params.add(new BasicNameValuePair("fid", room.getFid()));
        params.add(new BasicNameValuePair("reason", reason));
        String cookies = PublicInterface.getCookies();
        params.add(new BasicNameValuePair("cookie", cookies));
        // The endpoint is resolved at send time through the module manager, and the same string is
        // passed as both arguments to EQHttpReqContent.
        String url = (String) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(4247, "api_php_url"));
        EQHttpReqContent content = new EQHttpReqContent(url, url);
        // The returned id is kept so NotifyHttpFinish can match its reply. A newer send overwrites
        // it, and replies to earlier sends are then ignored.
        requestId = EQHttpManager.sendPost(content, params, 8000, null, this);
    }


    /** 处理申请结果 */
    public static class ApplyHandler extends Handler{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so queued messages do not keep the view alive. Once the view has been
         * collected, incoming messages are dropped.
         */
        private WeakReference<LiveChatAccessApply> ownerRef;

        ApplyHandler(LiveChatAccessApply owner){
            ownerRef = new WeakReference<LiveChatAccessApply>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65033, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if(ownerRef == null){
                return;
            }
            LiveChatAccessApply thizApply = ownerRef.get();
            if(thizApply == null){
                return;
            }
            switch (msg.what) {
                case ISTRATEGY_ACCESS_COMP:
                    // On success the page is closed and the reason is cleared, which also disables
                    // the button through inputWatcher.
                    PublicInterface.goBack();
                    thizApply.reasonInput.setText("");
                    break;
                case ISTRATEGY_ACCESS_FAIL:
                    ToastManager.showToast(thizApply.getContext(), thizApply.errorMsg, 3000,
                            null, true);
                    break;
                default:
                    break;
            }
        }
    }
}
