/*
 * A page component that shows a purchase description with three buttons and carries out the
 * purchase step that its runtime parameters select. onFinishInflate binds the views, reads the
 * user's mobile number and creates the handler, so it must run before parseRuntimeParam.
 * parseRuntimeParam fills the fields and then asks MyHandler to refresh the texts. For URLBUY, the
 * first confirm press only swaps in the level-specific text, and the second press sends a
 * ReverseOrderClinet request. That client's receive shows the server reply in a CustomDialog and
 * leaves the page; a reply with code "0" makes the dialog's OK button call closeCommunication2.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.news.NewsDataProcessor;
import com.evtanix.middleware.data.news.StuffBaseNewsStruct;
import com.evtanix.middleware.data.news.StuffLevelOneNewsStruct;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Vector;

public class TejiBuyDescriptionDialog extends LinearLayout implements Component, View.OnClickListener, CustomDialogTitle {
    public static final int HANDLER_UPDATE = 1;
    public static final int HANDLER_UPDATE_DESCRIPTIONTEXT = 2;

    /**
     * Keys for the map that parseRuntimeParam reads; only dataIDS[2] through dataIDS[9] are looked
     * up there.
     */
    public static int[] dataIDS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Values compared with buyType in onClick's confirm-button branch to pick what that button
     * does.
     */
    public static int GOTOJINGDOU = 0;
    public static int ONESENDSMS = 1; // 只发送一条消息
    public static int TWOSENDSMS = 2; // 会发送两条消息
    public static int THREESENDSMS = 3; // 发送三条消息
    public static int URLBUY = 4; // 向服务器发消息

    private TextView descriptionText;
    private Button jcalButton;
    private Button wydgButton;
    private Button cancelButton;

    private int buyType;
    private String titleText;
    private String contentText;
    private String level;
    private String userId;

    private MyHandler handler;
    private Vector<String> paramList = new Vector<>();
    private Vector<String> buttonTexts = new Vector<>();
    private Vector<String> smsContents = new Vector<>();
    private Vector<String> phoneNumbers = new Vector<>();
    // 是否已点击过一次确认按钮，再次点击时才发送请求
    private boolean isAllreadyRequest = false;
    /**
     * Set true by ReverseOrderClinet.receive when the reply code is "0"; the OK button of
     * showDialog reads it.
     */
    private boolean needRefrash = false;

    public TejiBuyDescriptionDialog(Context context) {
        super(context);
    }

    public TejiBuyDescriptionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onForeground() {
        // Resets the two-step confirmation, so after the page comes back the first confirm press
        // only swaps the text again.
        isAllreadyRequest = false;
    }

    public void onActivity() {

    }

    public void onRemove() {

    }

    public void onBackground() {

    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String uiFocusObj) {
        return 0;
    }

    public void lock() {

    }

    public void unlock() {

    }

    public void parseRuntimeParam(EQParam param) {

        // A value type of 0 means the value is a HashMap keyed by dataIDS entries; any other type,
        // or a null param, leaves every field unchanged.
        if (param != null && param.getValueType() == 0) {
            // 从跳转参数中读取数据
            HashMap<Integer, Object> datas = (HashMap<Integer, Object>) param.getValue();
            buyType = (Integer) datas.get(dataIDS[2]);
            titleText = (String) datas.get(dataIDS[3]);
            contentText = (String) datas.get(dataIDS[4]);
            // userId comes from onFinishInflate, so it is still null here if the page was not
            // inflated first.
            contentText = HexinUtils.formatArg(contentText, userId);

            paramList = (Vector<String>) datas.get(dataIDS[5]);
            buttonTexts = (Vector<String>) datas.get(dataIDS[6]);
            smsContents = (Vector<String>) datas.get(dataIDS[7]);
            phoneNumbers = (Vector<String>) datas.get(dataIDS[8]);
            level = (String) datas.get(dataIDS[9]);
            // The refresh goes through the handler created in onFinishInflate, so it runs on the
            // looper of the thread that inflated the page.
            sendUpdateMessage();
        }
    }

    /**
     * Returns null when the list is null or the index is out of range; for example, index 1 of a
     * one-element list gives null.
     */
    private String getButtonText(int index) {
        if (buttonTexts != null) {
            int length = buttonTexts.size();
            if (index >= 0 && index < length) {
                return buttonTexts.elementAt(index);
            }
        }
        return null;

    }

    /**
     * Same bounds rule as getButtonText, applied to paramList.
     */
    private String getParam(int index) {
        if (paramList != null) {
            int length = paramList.size();
            if (index >= 0 && index < length) {
                return paramList.elementAt(index);
            }
        }
        return null;
    }

    private void sendUpdateMessage() {
        Message msg = new Message();
        msg.what = HANDLER_UPDATE;
        handler.sendMessage(msg);
    }

    /**
     * 实现CustomDialogTitle中方法 获取CustomDialogTitle显示对话框的标题文字
     */
    public String getTitle() {
        return titleText;
    }

    /**
     * Cancel goes back one page, the first button opens another frame, and the second button's
     * action depends on buyType.
     */
    public void onClick(View view) {
        if (cancelButton.equals(view)) {
            EQBackAction backAction = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
        } else if (jcalButton.equals(view)) {// 进入跳转界面
            EQAction action = new EQGotoFrameAction(1, 2781);
            EQParam param = new EQGotoParam(19, null);
            // Joins the first parameter twice and the level with '@'; for example, params
            // ["A","B"] and level "113" give "A@A@113".
            param.setValue(getParam(0) + "@" + getParam(0) + "@" + level);
            action.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        } else if (wydgButton.equals(view)) {
            String smsContent = "";
            if (GOTOJINGDOU == buyType) {
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2055);
                EQParam param = new EQGotoParam(19, null);
                // The second parameter is the only value passed to the opened frame.
                param.setValue(getParam(1));
                action.setParam(param);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            } else if (ONESENDSMS == buyType) {
                // Uses only the first SMS text and the first phone number, so both lists must hold
                // at least one element.
                smsContent = smsContents.get(0);
                sendSms(phoneNumbers.get(0), smsContent);
            } else if (URLBUY == buyType) {
                // Two-step confirmation: the first press sets the flag and shows the level text,
                // and only a later press sends the request.
                if (isAllreadyRequest) {
                    ReverseOrderClinet client = new ReverseOrderClinet();
                    // false is passed through as clientState to MiddlewareProxy.sendRequest.
                    client.sendRequest(false);
                } else {
                    isAllreadyRequest = true;
                    Message msg = new Message();
                    msg.what = HANDLER_UPDATE_DESCRIPTIONTEXT;
                    handler.sendMessage(msg);
                }

            }
        }
    }

    /**
     * 按级别显示二次确认文案，并把按钮改为确定。
     */
    private void updateLevelViews() {
        // level must be non-null; a level other than "113" or "101" keeps the current text, but
        // the button still becomes OK.
        if (level.equals("113")) {
            descriptionText.setText(R.string.second_decide_content);
        } else if (level.equals("101")) {
            descriptionText.setText(R.string.second_decide_level2_content);
        }
        wydgButton.setText(R.string.label_ok_key);
    }

    private void updateViews() {
        descriptionText.setText(contentText);
        jcalButton.setText(getButtonText(0));
        wydgButton.setText(getButtonText(1));
        cancelButton.setText(getResources().getString(R.string.button_cancel));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        descriptionText = (TextView) findViewById(com.evtanix.ifind.android.R.id.tj_description);
        jcalButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_tj_jcal);
        jcalButton.setOnClickListener(this);
        wydgButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_tj_wydg);
        wydgButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_tj_cancel);
        cancelButton.setOnClickListener(this);
        // Read here so that parseRuntimeParam can fill placeholders in contentText with this
        // value.
        userId = MiddlewareProxy.getUserInfo().getCkMobile();
        handler = new MyHandler();
    }

    // 发送短信
    private void sendSms(String phoneNum, String comtent) {
        // The notice dialog is shown first, then the page is closed, and only then is the SMS app
        // opened.
        showDialog(getContext().getResources().getString(R.string.notice), getContext().getResources().getString(R.string.send_sms_success_restart));
        // 关掉该界面
        EQBackAction backAction = new EQBackAction(1);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);

        // An ACTION_SENDTO intent with an "sms:" URI opens an SMS composer addressed to that
        // number, with "sms_body" as the prefilled text.
        Uri uri = Uri.parse("sms:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", HexinUtils.replaceUserPlaceholders(comtent));
        // The cast requires the view's context to be an Activity; startActivityForResult uses
        // request code 0.
        Activity context = (Activity) getContext();
        context.startActivityForResult(intent, 0);
    }

    private void showDialog(String title, String message) {
        String certainText = getResources().getString(R.string.label_ok_key);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode());
        builder.setTitleText(title + ":").setMessage(message).setPositiveButton(certainText, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The refresh call happens only after a successful reply; otherwise OK just closes
                // the dialog.
                if (needRefrash) {
                    MiddlewareProxy.closeCommunication2();
                } else {
                    return;
                }
            }
        }).create().show();
    }

    /**
     * Sends the order request for URLBUY and handles its single reply; it is created anew for each
     * second confirm press.
     */
    public class ReverseOrderClinet implements NetWorkClinet {
        private int queueId;

        ReverseOrderClinet() {
        }

        public void request() {

        }

        public void sendRequest(boolean clientState) {
            int requestId = -1;

            try {
                // If the queue is full, requestId stays -1 and the request is still sent with that
                // id.
                requestId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            queueId = requestId;
            String requestStr = buildRequestText();
            if (requestStr != null) {
                // A null text, which happens only when there is no user info, sends nothing.
                MiddlewareProxy.sendRequest(2016, 1002, requestId, requestStr, clientState, false);
            }
        }

        /**
         * 构建请求报文内容。
         */
        private String buildRequestText() {
            UserInfo info = MiddlewareProxy.getUserInfo();
            if (info != null) {
                String service_id = null;
                // The service id depends on the level: "113" maps to "124" and "101" maps to
                // "5016"; any other level leaves it null.
                if (level.equals("113")) {
                    service_id = "124";
                } else if (level.equals("101")) {
                    service_id = "5016";
                }
                return "host=auth\r\n" + "url=verify?" + "reqtype=wlh_boss_transfer" + "&userid=" + info.getUserId().trim() + "&passwd=" + "&action=1&serviceid=" + service_id;
            } else {
                return null;
            }
        }

        public void receive(StuffBaseStruct recvData) {
            // The queue entry is removed before the type checks, so it is freed even when the
            // reply is not a resource struct.
            QueueManagement.removeClient(queueId);
            if (recvData instanceof StuffResourceStruct) {
                StuffBaseNewsStruct newsStruct = NewsDataProcessor.parseNews(null, new ByteArrayInputStream(((StuffResourceStruct) recvData).getBuffer()));
                if (newsStruct instanceof StuffLevelOneNewsStruct) {
                    StuffLevelOneNewsStruct levelOneNewsStruct = (StuffLevelOneNewsStruct) newsStruct;
                    // Only the first element of the "code" and "msg" arrays is used.
                    String code = levelOneNewsStruct.getArray("code")[0];
                    String msg = levelOneNewsStruct.getArray("msg")[0];
                    // 用于回调的提示语
                    String message = msg;
                    // 标题
                    String title = getContext().getResources().getString(R.string.notice);
                    // 报文信息为空时，根据提示码code改变报文内容
                    if (msg == null || "".equals(msg)) {
                        // An empty message with code "0" is replaced by the local success text;
                        // with any other code it stays empty.
                        if ("0".equals(code)) {
                            message = getContext().getResources().getString(R.string.reverse_order_success);
                        }
                    }
                    // 命令码为0且报文以<?xml开头，截取<Msg>和</Msg>之内的字符串
                    else if ("0".equals(code) && msg.startsWith("<?xml")) {
                        // The 5 added to start skips the "<Msg>" tag itself; for example,
                        // "<?xml?><Msg>OK</Msg>" yields "OK".
                        int start = msg.indexOf("<Msg>");
                        if (start > -1) {
                            int end = msg.indexOf("</Msg>");
                            start += 5;
                            message = msg.substring(start, end);
                        }
                    }
                    if ("0".equals(code)) {
                        needRefrash = true;
                    }
                    final String text = message;
                    // post runs the dialog on the view's UI thread, because this reply arrives
                    // through the middleware.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(title, text);
                        }
                    });
                    // The page is closed right after the dialog is queued, whatever the reply code
                    // is.
                    EQBackAction backAction = new EQBackAction(1);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
                }
            }
        }
    }

    /**
     * Maps HANDLER_UPDATE to the full text refresh and HANDLER_UPDATE_DESCRIPTIONTEXT to the level
     * confirmation text; any other message is ignored.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case HANDLER_UPDATE:
                    updateViews();
                    break;
                case HANDLER_UPDATE_DESCRIPTIONTEXT:
                    updateLevelViews();
                    break;
            }
        }
    }

}
