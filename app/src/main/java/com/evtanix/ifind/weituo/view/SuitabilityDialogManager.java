/*
 * Turns a server-sent JSON suitability prompt into a dialog that either warns about or forbids an
 * order, optionally chains an SMS verification dialog, and fetches agreement text on demand. The
 * two public entry points parse the JSON and give up if a priority dialog is already on screen.
 * They then branch on the Type field to createWarnDialog or createForbidDialog and return a
 * SuitabilityDialog holding whatever was shown. Tapping the agreement link sends a request whose
 * reply reaches the static ProtocolNetworkClient, which decodes the text, closes the warning and
 * opens a browser or raw HTML page. Cancel and forbid-confirm paths report back through
 * OnCancelSuitabilityListener, and button taps send CBAS tracking strings.
 */
package com.evtanix.ifind.weituo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.ifind.weituo.prioritydialog.IPriorityDialog;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.risk.RawHtmlDisplayPage;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 适当性对话框相关逻辑管理
 */
public class SuitabilityDialogManager {

    /**
     * Keys and values read from the server JSON; Type must equal Warn or Forbid exactly for a
     * dialog to be shown.
     */
    private static final String typeKey = "Type";
    private static final String warnValue = "Warn";
    private static final String forbidValue = "Forbid";

    /**
     * Title and Text are read at the top level and again inside the CheckBox and Link objects;
     * ProtFlag and Link are looked up only inside CheckBox.
     */
    private static final String titleKey = "Title";
    private static final String textKey = "Text";
    private static final String checkBoxKey = "CheckBox";
    private static final String linkKey = "Link";
    private static final String protFlagKey = "ProtFlag";

    /**
     * Only the exact value "1" under this key turns the flag passed to cancel callbacks to false.
     */
    private static final String actionCancelKey = "action_cancel";

    // 获取协议内容回调接口中用到
    private static final String retBodyKey = "retbody";
    /**
     * Read from the protocol reply in ProtocolNetworkClient.receive; every key except type is
     * looked up inside the retbody object.
     */
    private static final String encodeTypeKey = "encodeType"; // 编码格式
    private static final String encryptedFlag = "1"; // 加密标志
    private static final String protocolKey = "protol"; // 协议内容
    private static final String pageTypeKey = "type"; // 页面类型
    private static final String browserTypeValue = "2"; // 浏览器页面类型

    private static final String confirmFlagValue = "1";

    private static final String checkedFlagValue = "1";

    /**
     * Entry key under which the protocol flag is written into the request text.
     */
    private static final String ctrlRequestId = "33604";

    // 获取协议内容的回调，在静态方法之间共用
    private static ProtocolNetworkClient protocolClient;

    /**
     * 构建一个获取协议内容的请求字符串
     * @param protFlag 协议标志
     * @return 请求字符串
     */
    private static String buildProtocolRequest(String protFlag) {
        // A null or empty protFlag yields an empty string instead of a request with a blank value;
        // otherwise the flag is added under ctrlRequestId and the builder's text form is returned.
        if (!TextUtils.isEmpty(protFlag)) {
            CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
            builder.addEntry(ctrlRequestId, protFlag);
            return builder.toString();
        }
        return "";
    }

    // 判断是否存在一个指定类型的弹窗在屏幕上
    private static boolean isPriorityDialogShowing() {
        // True only when the current priority dialog has id 1 and its Dialog is non-null and on
        // screen; a priority dialog with any other id never blocks the suitability prompt.
        IPriorityDialog iPriorityDialog = PriorityDialogManager.getInstance().getCurrentPriorityDialog();
        if (iPriorityDialog == null || !(isPriorityDialogId(iPriorityDialog.getId()))) {
            return false;
        }
        Dialog dialog = PriorityDialogManager.getInstance().getCurrentDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Only id 1 counts; every other id, including 0, returns false.
     */
    private static boolean isPriorityDialogId(int priorityId) {
        if (priorityId == 1) {
            return true;
        }
        return false;
    }


    /**
     * 记录按钮点击事件 - 交易层封装
     * @param pageCbasObj 页面打点
     * @param preCbasObj 中间位置打点
     * @param cbasObj 按钮名
     */
    private static void logCbasClick(String pageCbasObj, String preCbasObj, String cbasObj) {
        // The three parts are joined with no separator, so callers supply the dots, e.g. a side
        // string "buy" with "_bsdppqr." and "ok" gives "buy_bsdppqr.ok".
        String pageCbasStr = pageCbasObj + preCbasObj + cbasObj;
        TradeCBASUtil.sendBehaviorCbas(pageCbasStr, false);
    }

    private static void logCbasJump(String pageCbasObj, String preCbasObj, String cbasObj,
                                    CbasJumpPageModel gotoModel) {
        // Built the same way as logCbasClick but sent together with a jump model describing the
        // target page.
        String pageCbasStr = pageCbasObj + preCbasObj + cbasObj;
        TradeCBASUtil.sendJumpModelCbas(pageCbasStr, gotoModel, false);
    }

    // 创建禁止（Forbid）类型的提示对话框
    private static SuitabilityDialog createForbidDialog(final Context context,
                                                        JSONObject dialogConfigJson, final OnCancelSuitabilityListener listener, final String orderSideCbasStr,
                                                        final boolean hasSuitability) {
        // 用于返回的对话框容器
        final SuitabilityDialog createdDialog = new SuitabilityDialog();

        // Forbid text goes through Html.fromHtml, so markup in Text is rendered, unlike the warn
        // dialog, which sets its text plainly. On a null factory result the empty container is
        // returned, so isAnyShowing reports false.
        final CustomDialog confirmDialog = HXDialogFactory.createPromptDialog(context,
                dialogConfigJson.optString(titleKey),
                Html.fromHtml(dialogConfigJson.optString(textKey)),
                context.getString(R.string.confirm_button));
        if (confirmDialog != null) {
            confirmDialog.findViewById(R.id.ok_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The only button dismisses and then reports to the listener if one is
                            // set, so a forbidden order ends in a cancel callback; the tracking
                            // string is sent even when orderSideCbasStr is empty.
                            confirmDialog.dismiss();
                            logCbasClick(orderSideCbasStr,"_bsdtx.", "ok");
                            if (null != listener) {
                                listener.onCancelSuitability(hasSuitability);
                            }
                        }
                    });
            // Not cancelable, so back presses and outside taps cannot close the dialog without
            // going through the button.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
            createdDialog.dialog = confirmDialog;

            TradeCBASUtil.sendOperateCbasAppend(0, "bsdtx", null, true);
        }

        return createdDialog;
    }

    /**
     * 创建短信验证对话框
     * @param context 上下文
     * @param listener 适当性监听对象
     * @param orderSideCbasStr 交易方向打点
     * @param smsTelephoneNum 短信发送的手机号
     * @param timeGetVerifyCodeGap 两次发验证码间隔
     * @param hasSuitability 传给取消监听的标志
     * @return 短信验证对话框
     */
    private static Dialog createSmsVerifyDialog(final Context context,
                                                final OnCancelSuitabilityListener listener,
                                                final String orderSideCbasStr, final String smsTelephoneNum,
                                                String telephoneCanEditFlag, String timeGetVerifyCodeGap, final boolean hasSuitability) {
        // The inflated layout is cast to SuitabilitySMSVerifyView, so the layout's root must be
        // that view class.
        SuitabilitySMSVerifyView contentView = (SuitabilitySMSVerifyView) LayoutInflater.from(context)
                .inflate(R.layout.dialog_view_suitability_sms_verify, null);
        final CustomDialog dialog = HXDialogFactory.createDefaultDialog(context, contentView);
        // The view receives the dialog itself along with the phone number, edit flag, countdown
        // gap and tracking string, all before show().
        contentView.setData(dialog, smsTelephoneNum, telephoneCanEditFlag, timeGetVerifyCodeGap, orderSideCbasStr);

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderSideCbasStr)){
                    logCbasClick(orderSideCbasStr, "_verify.", "cancel");
                }
                dialog.dismiss();
                // The view is told it is being removed after dismissal and before the listener
                // runs.
                contentView.onRemove();
                if (listener != null) {
                    listener.onCancelSuitability(hasSuitability);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // Theme colours are applied after show(), once the dialog's views are attached.
        contentView.initTheme();
        TradeCBASUtil.sendOperateCbasAppend(0, "verify", null, true);
        return dialog;
    }

    /**
     * 根据后台返回的json数据，设置一个对话框展示给用户。
     * @param context ctx
     * @param dataStr 后台返回数据，未转为json格式
     * @param onCancelSuitabilityListener 对话框取消的监听
     * @param pageCbasObj 交易方向打点信息，用于打第二个点区别交易动作
     * @param smsVerifyFlag 是否需要短信验证
     * @param smsTelephoneNum 短信验证的手机号
     * @param timeGetVerifyCodeGap 上次验证码倒计时
     * @return 两个dialog装到一个SuitabilityDialog，适当性弹窗及其子弹窗
     */
    public static SuitabilityDialog showSuitabilityDialog(final Context context,
                                                          String dataStr, OnCancelSuitabilityListener onCancelSuitabilityListener, String pageCbasObj,
                                                          String smsVerifyFlag, String smsTelephoneNum, String telephoneCanEditFlag, String timeGetVerifyCodeGap) {
        return showSuitabilityDialogWithSide(context, dataStr, onCancelSuitabilityListener, true, pageCbasObj, smsVerifyFlag, smsTelephoneNum, telephoneCanEditFlag, timeGetVerifyCodeGap);
    }

    /**
     * 根据后台返回的json数据，设置一个对话框展示给用户。
     * @param context ctx
     * @param dataStr 后台返回数据，未转为json格式
     * @param onCancelSuitabilityListener 对话框取消的监听
     * @param isBuy 判断点击的是买还是卖的提交委托按钮触发的
     * @param pageCbasObj 交易方向打点信息，用于打第二个点区别交易动作
     * @param smsVerifyFlag 是否需要短信验证
     * @param smsTelephoneNum 短信验证的手机号
     * @param timeGetVerifyCodeGap 上次验证码倒计时
     * @return 两个dialog装到一个SuitabilityDialog，适当性弹窗及其子弹窗
     */
    public static SuitabilityDialog showSuitabilityDialogWithSide(final Context context,
                                                                  String dataStr, OnCancelSuitabilityListener onCancelSuitabilityListener, boolean isBuy, String pageCbasObj,
                                                                  String smsVerifyFlag, String smsTelephoneNum, String telephoneCanEditFlag, String timeGetVerifyCodeGap) {

        JSONObject dialogConfigJson = null;
        try {
            // Any parse failure, including a null or malformed dataStr, is logged, and the method
            // then returns null without showing a dialog or calling the listener.
            dialogConfigJson = new JSONObject(dataStr);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        if (dialogConfigJson == null) {
            return null;
        }

        // A missing action_cancel gives an empty string and so true; only the exact value "1"
        // gives false, e.g. {"action_cancel":"1"} makes every cancel callback receive false.
        boolean hasSuitability = !TextUtils.equals(dialogConfigJson.optString(actionCancelKey), "1");
        // 判断属于哪种弹窗
        if (isPriorityDialogShowing()) { // 优先弹窗正在显示时，不再弹出适当性对话框
            // The order is reported as cancelled immediately, with the same flag the dialogs would
            // pass, and nothing is shown.
            onCancelSuitabilityListener.onCancelSuitability(hasSuitability);
            return null;
        }
        // Matching is exact and case-sensitive: "Warn" and "Forbid" pick a dialog, while any other
        // or missing Type returns null without calling the listener.
        String dialogType = dialogConfigJson.optString(typeKey);
        if (warnValue.equals(dialogType)) {
            return createWarnDialog(context, dialogConfigJson, onCancelSuitabilityListener, isBuy, pageCbasObj, smsVerifyFlag,
                    smsTelephoneNum, telephoneCanEditFlag, timeGetVerifyCodeGap, hasSuitability);
        } else if (forbidValue.equals(dialogType)) {
            return createForbidDialog(context, dialogConfigJson, onCancelSuitabilityListener, pageCbasObj, hasSuitability);
        }

        return null;
    }

    /**
     * 警告弹窗交给客户返回操作
     * @param context 上下文ctx
     * @param dialogConfigJson 后台返回数据的json
     * @param listener 被适当性弹窗拦截交由其他处理的后续流程监听
     * @param isBuy 买卖方向，true的话是买，false是卖
     * @param orderSideCbasStr 交易方向打点
     * @param smsVerifyFlag 是否需要短信验证
     * @param smsTelephoneNum 短信验证的手机号码
     * @param timeGetVerifyCodeGap 上次触发验证码倒计时
     * @param hasSuitability 传给取消监听的标志
     * @return 返回包里的dialog对象
     */
    private static SuitabilityDialog createWarnDialog(final Context context, final JSONObject dialogConfigJson,
                                                      final OnCancelSuitabilityListener listener, final boolean isBuy, final String orderSideCbasStr,
                                                      final String smsVerifyFlag, final String smsTelephoneNum, final String telephoneCanEditFlag,
                                                      final String timeGetVerifyCodeGap, final boolean hasSuitability) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_view_suitability_confirm, null);
        // Button labels follow the order side; entering through showSuitabilityDialog always
        // passes true for buy.
        String cancelBtnText = context.getString(isBuy ? R.string.risk_suitability_cancel_buy : R.string.risk_suitability_cancel_sell);
        String confirmBtnText = context.getString(isBuy ? R.string.risk_suitability_continue_buy : R.string.risk_suitability_continue_sell);
        final String optTitle = dialogConfigJson.optString(titleKey);

        // A missing or empty Title falls back to the built-in suitability title string.
        final CustomDialog dialog = HXDialogFactory.createTwoBtnDialogByView(context,
                TextUtils.isEmpty(optTitle) ? context.getString(R.string.risk_suitability_title) : optTitle,
                contentView, cancelBtnText, confirmBtnText, true);

        // 初始化样式
        int textColor = HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color);
        TextView textScore = (TextView) contentView.findViewById(R.id.tv_content);
        textScore.setText(dialogConfigJson.optString(textKey));
        textScore.setTextColor(textColor);

        // 对勾选框和协议内容处理
        JSONObject checkBoxJson = dialogConfigJson.optJSONObject(checkBoxKey);
        // Without a CheckBox object the whole checkbox row is hidden, and the confirm button keeps
        // the factory's default state.
        if (checkBoxJson != null) {
            TextView readText = (TextView) contentView.findViewById(R.id.tv_read);
            readText.setText(checkBoxJson.optString(textKey));
            readText.setTextColor(textColor);

            // 让客户跳到交易层请求客户看的协议
            final String protFlag = checkBoxJson.optString(protFlagKey); // 协议标志
            // The link row is filled only when Link exists; protFlag may still be empty, in which
            // case the request carries an empty string.
            JSONObject linkJson = checkBoxJson.optJSONObject(linkKey);
            // 点击协议链接时请求协议内容
            if (linkJson != null) {
                TextView protocolText = (TextView) contentView.findViewById(R.id.tv_protocol);
                final String linkText = linkJson.optString(textKey);
                protocolText.setText(linkText);
                protocolText.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
                protocolText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 创造回调类
                        String protocolTitle = context.getString(R.string.risk_suitability_protocol_title);
                        // Non-empty link text replaces the default protocol title, e.g. link text
                        // "Risk Disclosure" becomes the page title.
                        protocolTitle = TextUtils.isEmpty(linkText)? protocolTitle:linkText; // 优先用下发的协议标题
                        // One client is shared by all warn dialogs: it is created on the first
                        // link tap, and later taps only refresh its title, dialog and tracking
                        // string, so a reply targets the most recently tapped dialog.
                        if (protocolClient == null) {
                            protocolClient = new ProtocolNetworkClient(protocolTitle);
                        }
                        protocolClient.protocolTitle = protocolTitle;
                        protocolClient.setDialog(dialog);
                        protocolClient.setPageCbasObj(orderSideCbasStr);
                        // Any previously pushed server dialog is closed before the request goes
                        // out.
                        ServerDialogPushManager.getInstance().dismissLastDialog();
                        // The client's queue instance id is passed so that the reply is routed
                        // back to protocolClient.receive.
                        TradeProxy.sendSimpleRequest(1845,
                                22205, QueueManagement.getInstanceId(protocolClient),
                                buildProtocolRequest(protFlag));
                    }
                });
            }

            CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.check_box);
            checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.check_background));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The button lookup needs the dialog; without one the tick change has no
                    // effect.
                    if (dialog == null) {
                        return;
                    }
                    Button confirm = (Button) dialog.findViewById(R.id.ok_btn);
                    int confirmNormalColor = HxThemeManager.getSkinColor(context,
                            isBuy ? R.color.wt_button_red_color : R.color.new_blue);
                    // Ticking restores the side colour (red for buy, blue for sell) and
                    // clickability; unticking greys the text and makes the button unclickable, so
                    // the user cannot continue without agreeing.
                    if (isChecked) {
                        confirm.setClickable(true);
                        confirm.setTextColor(confirmNormalColor);
                    } else {
                        confirm.setClickable(false);
                        confirm.setTextColor(HxThemeManager.getSkinColor(context, R.color.text_light_color));
                    }
                }
            });
            // The box is set ticked so the dialog opens ready to continue.
            checkBox.setChecked(true);
        } else {
            contentView.findViewById(R.id.checkbox_layout).setVisibility(View.GONE);
        }

        final SuitabilityDialog suitabilityDialog = new SuitabilityDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming does not call the listener. When smsVerifyFlag is exactly "1", an
                    // SMS dialog is opened and stored in the container so that dismissAll can
                    // close it too; otherwise nothing more happens.
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(orderSideCbasStr)) {
                        logCbasClick(orderSideCbasStr, "_bsdppqr.", "ok");
                    }
                    if (TextUtils.equals("1", smsVerifyFlag)) { // 需要短信验证
                        suitabilityDialog.smsDialog = createSmsVerifyDialog(context,listener, orderSideCbasStr,
                                smsTelephoneNum, telephoneCanEditFlag, timeGetVerifyCodeGap, hasSuitability);
                    }
                }
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses and then reports to the listener, if one is set, with the
                    // flag derived from action_cancel.
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(orderSideCbasStr)) {
                        logCbasClick(orderSideCbasStr, "_bsdppqr.", "cancel");
                    }
                    if (null != listener) {
                        listener.onCancelSuitability(hasSuitability);
                    }
                }
            });

            // 主要释放获取协议内容的回调类，该类持有该dialog对象
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The parameter shadows the outer dialog, so the comparison uses the dialog
                    // being dismissed. The shared client is removed from the queue on every
                    // dismissal, but its dialog reference is cleared only if it still points here,
                    // so a newer dialog's reference survives.
                    if (protocolClient != null) {
                        QueueManagement.removeClient(protocolClient);
                        if (protocolClient.dialog == dialog) {
                            protocolClient.setDialog(null);
                        }
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.show();

            // The container receives the dialog only after it is shown; with a null factory result
            // the container is returned empty.
            suitabilityDialog.dialog = dialog;
            TradeCBASUtil.sendOperateCbasAppend(0, "bsdppqr", null, true);
        }
        return suitabilityDialog;
    }

    /**
     * 适当性对话框取消操作的监听接口
     */
    public interface OnCancelSuitabilityListener {

        /**
         * 适当性对话框被取消时回调
         * @param testFlag 由后台数据的action_cancel字段决定的标志
         */
        public void onCancelSuitability(boolean testFlag);
    }

    /**
     * 向服务器请求到协议内容后，解析协议内容，将其展示在界面上的内部类
     */
    public static class ProtocolNetworkClient implements NetWorkClinet{

        /**
         * Set on each link tap and cleared when that dialog is dismissed; receive closes it before
         * navigating if it is still showing.
         */
        private Dialog dialog; // 触发协议请求的适当性对话框
        private String protocolTitle; // 协议标题
        private String pageCbasObj; // 记录页面tag的打点需求

        ProtocolNetworkClient(String protocolTitle) {
            this.protocolTitle = protocolTitle;
        }


        void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        void setPageCbasObj(String pageCbasObj) {
            this.pageCbasObj = pageCbasObj;
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct struct) {
            // Only StuffResourceStruct replies of type 5 are handled; all other replies are
            // ignored.
            if (struct instanceof StuffResourceStruct) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct)struct;
                if (resourceStruct.getType() == 5) {
                    try {
                        // The buffer is turned into a string with the platform default charset
                        // before JSON parsing; a missing retbody ends handling silently.
                        JSONObject protocolJson = new JSONObject(new String(resourceStruct.getBuffer()));
                        JSONObject retBodyJson = protocolJson.optJSONObject(retBodyKey);
                        if (retBodyJson == null) {
                            return;
                        }
                        String encodeType = retBodyJson.optString(encodeTypeKey);
                        String protocolContent = retBodyJson.optString(protocolKey);
                        // When encodeType is "1", the protocol text is URL-decoded as GBK,
                        // Base64-decoded without line wrapping, and the bytes are read back as
                        // GBK; any other encodeType uses the text as received.
                        if (encryptedFlag.equals(encodeType)) {
                            String tempStr = URLDecoder.decode(protocolContent, "GBK");
                            byte[] temp = DESCrypt.decodeBase64Nowrap(tempStr);
                            protocolContent = new String(temp, "GBK");
                        }
                        // 根据页面类型决定跳转的页面
                        int pageId = 0;
                        EQGotoParam gotoParam = null;
                        // The page type is read from the top-level object, not from retbody. "2"
                        // opens page 2804 with a browser parameter built from the title and
                        // content, and any other value opens page 22213 with a raw HTML model
                        // carrying a fixed tracking string.
                        if (browserTypeValue.equals(protocolJson.optString(pageTypeKey))) {
                            pageId = 2804;
                            gotoParam = new EQGotoParam(19,
                                    CommonBrowserUtil.createWithTitleBarFlag(protocolTitle, protocolContent, false));
                        } else {
                            pageId = 22213;
                            RawHtmlDisplayPage.RawHtmlModel model = new RawHtmlDisplayPage.RawHtmlModel(
                                    protocolTitle, protocolContent);
                            model.cbasStr = "jiaoyi_bsdjsh_agu";
                            gotoParam = new EQGotoParam(0, model);
                        }

                        // The warning is closed before navigating; its dismiss listener then
                        // removes this client from the queue and clears the dialog reference.
                        if (dialog != null && dialog.isShowing()) { // 跳转前关闭适当性对话框
                            dialog.dismiss();
                        }

                        // 添加进入界面部分的打点操作
                        BaseAccount cur = WeituoAccountUtils.getLatestAccount(119);
                        // The jump is tracked only when an account is returned for 119 and a
                        // tracking string was set; the target id is the chosen pageId as text,
                        // e.g. "2804" for a browser page.
                        if (cur != null && !TextUtils.isEmpty(pageCbasObj)) {
                            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(pageId), null,
                                    "free_risktesting_bsdjsh_" + cur.getQsId());
                            logCbasJump(pageCbasObj, "_bsdppqr.", "check", cbasJumpPageModel);
                        }
                        // 构建执行跳转
                        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1,
                                pageId);
                        gotoFrameAction.setParam(gotoParam);
                        // The frame jump is handed to TradeProxy.runOnMainThread rather than run
                        // inside this callback.
                        gotoFrameAction.setRuningInUIThread(false);
                        TradeProxy.runOnMainThread(gotoFrameAction);
                    } catch (Exception e) {
                        // JSON, Base64 and charset errors are only logged; if one occurs before
                        // the jump, no page opens.
                        Log.printStackTrace(e);
                    }

                }
            }
        }
    }

    /**
     * Holds the suitability dialog and the SMS dialog it may spawn, so callers can test or close
     * both through one object; either field may be null.
     */
    public static class SuitabilityDialog{
        private Dialog dialog; // 适当性警告框
        private Dialog smsDialog; // 短信验证对话框

        public boolean isAnyShowing() {
            // True if either held dialog exists and is currently on screen.
            return dialog != null && dialog.isShowing()
                    || smsDialog != null && smsDialog.isShowing();
        }

        /**
         * Dismisses whichever dialogs are set and skips null fields.
         */
        public void dismissAll() {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (smsDialog != null) {
                smsDialog.dismiss();
            }
        }
    }
}
