/*
 * Turns server-sent dialog descriptions into CustomDialogs on the current activity, and runs the
 * action of whichever button the user taps. Data arrives in one of two ways: as pushed GBK bytes
 * in onStuffReceived, which are shown later through GlobalHandler, or as a JSON string through
 * showDialogJson and showDialogJsonWithPriority. Both routes pass through parseDialogData and then
 * showDialog, which checks the display period, builds the dialog and records its model in
 * dataModel. onClick maps the tapped view to a button, closes the newest dialog, stores clickedBtn
 * and dispatches to handleDialogButton and handleBtnAction; the dismiss listener then reads
 * clickedBtn to decide whether PriorityDialogManager moves on. Request buttons and risk_protocol
 * links in the text send requests through InnerNetworkClient, and only button requests are guarded
 * by the single 20-second TimeOutTask.
 */
package com.evtanix.ifind.weituo.dialog;


import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import android.accounts.Account;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.interact.HuaXiOpenLoginPermission;
import com.evtanix.ifind.weituo.prioritydialog.IPriorityDialog;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.risk.IInteractTaskHandler;
import com.evtanix.ifind.weituo.risk.QuerySuitableProtocolTaskHandler;
import com.evtanix.ifind.weituo.risk.RiskProtocolTaskHandler;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

/**
 * One instance listens for every button of the dialogs it builds, so the tapped view's id together
 * with the stored dataModel decides the action. Nearly every method first asks PatchProxy, with
 * its own fixed number, whether a replacement result is supported. When it is, that result is
 * returned and the body is skipped.
 */
public class ServerDialogPushManager implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the values of the EffictivePeriod field read by DialogDataModel.shouldShow.
     * Onceaday limits a dialog to one showing per account and id within a day, and Never blocks
     * it. Anything else, including Everytime, shows it.
     */
    private static final String EVERY_TIME = "Everytime";
    private static final String ONCE_A_DAY = "Onceaday";
    private static final String NEVER = "Never";
    /**
     * This is the priority showDialogJson passes when the caller gives none.
     */
    private static final int NO_PRIORITY = -1;
    private static final String ID_KEY = "Id";
    private static final String TYPE_KEY = "Type";
    private static final String OPTION_KEY = "Option";
    private static final String KEY_SEPARATOR = "_";


    private static final String PERIOD_KEY = "EffictivePeriod";
    private static final String TITLE_KEY = "Title";
    private static final String DIALOG_TEXT_KEY = "Text";
    private static final String CHECK_BOX_KEY = "CheckBox";
    private static final String BTN_INFO_KEY = "BtnInfo";
    private static final String QSID_KEY = "Qsid";

    private static final String DIALOG_ID_KEY = "Id";
    private static final String FEEDBACK_KEY = "Feedback";
    private static final String COLOR_KEY = "Color";
    private static final String DAY_COLOR_KEY = "DayColor";
    private static final String NIGHT_COLOR_KEY = "NightColor";
    private static final String BTN_TEXT_KEY = "Text";
    /**
     * Dialogs arriving as pushed stuff get this priority. It is also the PriorityDialogManager id
     * that isPriorityDialogShowing looks for.
     */
    private static final int PRIORITY_PUSH = 2;
    private static final int SHORT_DELAY_MS = 500;

    private static final String LOGOUT_TRADE = "LogoutTrade";
    private static final String CLOSE = "Close";
    private static final String GO_URL = "GoURL";
    private static final String DOWNLOAD = "Download";
    private static final String REQUEST = "Request";
    private static final String JUMP_PAGE = "JumpPage";
    private static final String OPEN_PERMISSION = "OpenPermission";
    private static final String BE_CANCEL = "BeCancel";
    private static final String UN_CANCEL = "UnCancel";
    private static final String OPTION_OFF = "0";
    private static final String TAG = "ServerDialogPushManager";
    private static final String REQ_TYPE_KEY = "Reqtype";
    private static final String REQ_CTRL_KEY = "Reqctrl";
    private static final String ENABLE_AFFECTED_BY_KEY = "EnableAffectedBy";
    private static final String CLIENT_PAGE = "client.html";

    private static final String VERSION_KEY = "Ver";
    private static final String PROTOCOL_ID_KEY = "ProtocolId";
    private static final String REQUEST_DIC_KEY = "RequestDic";
    private static final String OPERATION_KEY = "Operation";
    public static final String TIP_KEY = "Tip";
    private static final String RESOURCE_KEY = "Resource";
    /**
     * One day is 86,400,000 ms; shouldShow compares the time since the last recorded showing
     * against it.
     */
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    public static final long TIMEOUT_MS = 20 * 1000;
    private static final int MAX_BUTTON_COUNT = 5;

    private static final int CODE_ZERO = 0;
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int RISK_DIALOG_CODE = 8;
    private static final int DIALOG_CODE_4 = 4;
    private static final String FLAG_ON = "1";
    private static final String ANDROID_KEY = "android";
    private static final String GEMSIGN_CHECK_PREFIX = "free_gemsign_check_";
    private static final int PROTOCOL_ID_3057 = 3057;

    private static final String OK_TEXT = "确定";

    private static final String DIALOG_TYPE = "Dialog";
    private static final String DIALOG_ID_7 = "7";
    private static final String DIALOG_ID_8 = "8";
    private static final String DIALOG_ID_9 = "9";
    private static final String DIALOG_ID_10 = "10";
    private static final String DIALOG_ID_11 = "11";
    private static final String DIALOG_ID_12 = "12";
    private static final String DIALOG_ID_2 = "2";
    private static final String DIALOG_ID_4 = "4";


    private static final String PROTOCOL_33600 = "33600";
    private static final String PROTOCOL_33609 = "33609";


    /**
     * Returns the instance held by SingletonHolder, unless PatchProxy supplies a result.
     */
    public static ServerDialogPushManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 91838, new Class[0], ServerDialogPushManager.class);
        if (result.isSupported) {
            return (ServerDialogPushManager) result.result;
        }
        return SingletonHolder.instance;
    }


    /**
     * The JVM initializes this holder, and so creates the instance, only on first access from
     * getInstance. Class initialization makes that creation happen once, even across threads.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ServerDialogPushManager instance = new ServerDialogPushManager();

        private SingletonHolder() {
        }
    }

    public static ServerDialogPushManager sInstance;

    /**
     * onClick, handleBtnAction, hasLogoutButton and the URL helpers read the id, title and buttons
     * from this model.
     */
    private DialogDataModel dataModel;
    /**
     * Holds the button chosen by the last tap. onClick sets it, and the dismiss listener reads and
     * then clears it to decide whether the priority queue advances.
     */
    private DialogBtnDataModel clickedBtn;
    /**
     * Only one timeout is tracked: startTimeout replaces it and InnerNetworkClient.receive cancels
     * it.
     */
    private TimeOutTask timeOutTask;

    /**
     * Dialogs are appended after show(), so the last element is the newest. addDialog creates the
     * list lazily, and dismissLastDialog and the dismiss listener remove entries.
     */
    private List<CustomDialog> dialogs;//支持多个弹框，创建一个集合用于储存当前未消失的弹框
    public EQBasicStockInfo stockInfo;

    public int defaultPriority = 1;
    private boolean pending = false;

    /**
     * Only StuffResourceStruct is handled; any other stuff type is ignored. The bytes are parsed
     * on this thread and given a default OK button when no button was parsed. Showing is then
     * posted to GlobalHandler with PRIORITY_PUSH.
     */
    public void onStuffReceived(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 91839, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            final byte[] buffer = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
            try {
                // An unsupported encoding or invalid JSON ends in the catch below, so nothing is
                // shown.
                final JSONObject dialogJsonObject = new JSONObject(new String(buffer, "GBK"));
                final DialogDataModel model = parseDialogData(dialogJsonObject);
                // Only this route adds the default button. Models from showDialogJson keep just
                // the buttons they parsed, and showDialog itself checks no buttons.
                model.ensureDefaultButton();
                // Parsing has already finished at this point; only showing the dialog is deferred
                // to GlobalHandler.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91867, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showDialogWithPriority(model, PRIORITY_PUSH);
                    }
                });
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Uses NO_PRIORITY and returns true only if a dialog was created and shown.
     */
    public boolean showDialogJson(String dialogJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogJson}, this, changeQuickRedirect, false, 91841, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return showDialogJsonWithPriority(dialogJson, NO_PRIORITY);
    }

    /**
     * Parses and shows synchronously on the calling thread. Malformed JSON is logged and yields
     * false.
     */
    public boolean showDialogJsonWithPriority(String dialogJson, int priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogJson, new Integer(priority)}, this, changeQuickRedirect, false, 91840, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            JSONObject dialogJsonObject = new JSONObject(dialogJson);
            DialogDataModel model = parseDialogData(dialogJsonObject);
            return showDialogWithPriority(model, priority);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Only models whose Type equals Dialog reach showDialog. Any other type, including a missing
     * Type or a Tip that could not be read, returns false. The result is true exactly when
     * showDialog returned a dialog.
     */
    private boolean showDialogWithPriority(DialogDataModel model, final int priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(priority)}, this, changeQuickRedirect, false, 91844, new Class[]{DialogDataModel.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (model == null) {
            return false;
        }
        if (DIALOG_TYPE.equals(model.type)) {
            if (!TextUtils.equals(model.id, DIALOG_ID_4) && !TextUtils.equals(model.id, DIALOG_ID_11) && priority != NO_PRIORITY) {
                return showDialog(model) != null;
            }
            return showDialog(model) != null;
        }

        return false;
    }

    private boolean isTradeModuleEnabled() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91845, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4241));
        return result;

    }

    private boolean canShowForAccount(final Account account, final DialogDataModel model, final int priority) {
        return false;
    }

    /**
     * Returns the shown dialog, or null. The conditions are checked left to right, so shouldShow
     * runs first: for a Onceaday model it records the showing time even when the text turns out to
     * be empty or no activity is available.
     */
    private Dialog showDialog(DialogDataModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 91846, new Class[]{DialogDataModel.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // dataModel is set only when a dialog is shown. Later clicks act on the most recently
        // shown model.
        CustomDialog dialog = null;
        Context context = TradeProxy.getCurrentActivity();
        if (model != null && model.shouldShow() && !TextUtils.isEmpty(model.text) && context != null) {
            // The button list is passed whole, feedback buttons included. onClick later resolves
            // cancel, middle and ok against the non-feedback buttons only, and the feedback row
            // against the feedback ones. A null title falls back to the push_dialog_title string.
            dialog = ServerDialogBuilder.createDialog(
                    context,
                    model.title != null ? model.title : context.getResources().getString(R.string.push_dialog_title),
                    model.text,
                    model.checkBox,
                    model.buttons,
                    this,
                    new CustomTagHandler()
            );

            if (dialog != null) {
                // The model is recorded only after creation succeeds, so a failed build leaves the
                // previous model in place.
                this.dataModel = model;
                // Back-key cancelation follows the Option list and is allowed only when it
                // contains BeCancel.
                dialog.setCancelable(model.isCancelable());

                // This listener fires for every dismissal: by a button, by cancelation or by
                // dismissLastDialog. A dialog closed without a tap finds clickedBtn null, which
                // shouldReleasePriority treats as a release.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91868, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // dismissLastDialog may already have removed this dialog; remove then
                        // changes nothing.
                        if (dialogs != null) {
                            dialogs.remove(dialog);
                        }
                        // Android delivers this callback through a posted message. After a tap it
                        // therefore runs only after onClick has stored the chosen button.
                        if (ServerDialogPushManager.this.shouldReleasePriority(clickedBtn)) {
                            PriorityDialogManager.getInstance().processNext();
                        }
                        // Cleared so that the next dismissal, with or without a tap, starts from
                        // no button.
                        clickedBtn = null;
                    }
                });
                // The dialog is added to the list only after show() returns, so the list holds
                // only dialogs that were shown.
                dialog.show();
                addDialog(dialog);
            }
        }
        return dialog;
    }

    private void addDialog(CustomDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91847, new Class[]{CustomDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        dialogs.add(dialog);//将当前弹框对象添加到集合中
    }

    /**
     * Closes the newest tracked dialog. The entry is removed even when it is no longer showing, so
     * repeated calls work back through older dialogs. A null or empty list does nothing.
     */
    public void dismissLastDialog() {//关闭当前弹框
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialogs != null && dialogs.size() > 0) {
            CustomDialog customDialog = dialogs.get(dialogs.size() - 1);//获取当前消失的dialog对象
            if (customDialog != null) {//将客户端中显示的dialog关闭
                if (customDialog.isShowing())
                    customDialog.dismiss();
                dialogs.remove(customDialog);//将消失的dialog从集合中移除
            }
        }
    }

    /**
     * Returns false only for a Request button with protocol id 22209, whose reply goes to
     * QuerySuitableProtocolTaskHandler; in that case the dismiss listener leaves
     * PriorityDialogManager where it is. A null button, as after a back-press, returns true.
     */
    private boolean shouldReleasePriority(DialogBtnDataModel clickedBtn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clickedBtn}, this, changeQuickRedirect, false, 91861, new Class[]{DialogBtnDataModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !(clickedBtn != null && REQUEST.equals(clickedBtn.operation) && clickedBtn.protocolId == 22209);
    }

    /**
     * Runs the button's Operation. Matching is exact and case-sensitive, and Download or any
     * unknown or empty operation does nothing.
     */
    private void handleBtnAction(DialogBtnDataModel btnModel, boolean extDialog) {
        if (PatchProxy.proxy(new Object[]{btnModel, new Byte(extDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91855, new Class[]{DialogBtnDataModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final DialogBtnDataModel btnModel2 = btnModel;
        if (CLOSE.equals(btnModel2.operation)) {
            String.format("serverdialog.%1$s.%2$s", this.dataModel.id, CLOSE);
            dismissLastDialog();
        } else if (LOGOUT_TRADE.equals(btnModel2.operation)) {
            String.format("serverdialog.%1$s.%2$s", this.dataModel.id, LOGOUT_TRADE);
            WeiTuoUtil.logoutAndNavigate(true);
        } else if ("GoURL".equals(btnModel2.operation)) {
            // For dialog id 8 the URL opens only after the auto-risk query reports back. Each of
            // its three outcomes opens the same URL through handleBtnUrl.
            if ("8".equals(this.dataModel.id)) {
                WeituoRiskManager.getInstance().queryAutoRisk(new WeituoRiskManager.OnAutoRiskReceiveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNotNeeded() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91869, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ServerDialogPushManager.this.handleBtnUrl(btnModel2);
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91871, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ServerDialogPushManager.this.handleBtnUrl(btnModel2);
                    }

                    @Override
                    public void onFailure() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91870, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ServerDialogPushManager.this.handleBtnUrl(btnModel2);
                    }
                });
            } else {
                handleGoUrl(btnModel2);
            }
        } else if (REQUEST.equals(btnModel2.operation)) {
            // createTaskHandler returns null for protocol ids other than 22209. The client then
            // ignores both the reply and the timeout.
            InnerNetworkClient client = new InnerNetworkClient(createTaskHandler(btnModel2.protocolId), null);
            // The timeout is armed before sending, so receive always finds it in place to cancel.
            startTimeout(client);
            // The button's protocol id is sent with a text built from its Reqtype, Reqctrl and
            // RequestDic. The instance id is taken from QueueManagement for this client.
            TradeProxy.sendSimpleRequest(1836, btnModel2.protocolId, QueueManagement.getInstanceId(client), buildRequestText(btnModel2));
        } else if (JUMP_PAGE.equals(btnModel2.operation)) {
            String.format("serverdialog.%1$s.%2$s", this.dataModel.id, JUMP_PAGE);
            handleJumpPage(btnModel2);
        } else if (OPEN_PERMISSION.equals(btnModel2.operation) && "93".equals(btnModel2.qsid)) {
            // Runs only when the dialog's Qsid, which parsing copies onto every button, equals 93.
            new HuaXiOpenLoginPermission().openPermission();
        }
    }

    /**
     * True when the current model has any LogoutTrade button, and false while no model has been
     * shown.
     */
    private boolean hasLogoutButton() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91851, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (this.dataModel == null) {
            return false;
        }
        boolean result = false;
        for (DialogBtnDataModel btn : this.dataModel.buttons) {
            if (LOGOUT_TRADE.equals(btn.operation)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Opens the URL with an empty title, through a goto-frame action carrying a
     * CommonBrowserEnity, run on the main thread by TradeProxy.
     */
    private void openClientPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 91852, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 2804);
        action.setParam(new EQParam(19, new CommonBrowserEnity("", url)));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Uses the same frame as openClientPage, but the dialog title becomes the page title. The
     * exceptions are risk dialogs 7, 8 and 9, which always get an empty title. A null title is
     * first turned into an empty one.
     */
    private void openUrlWithTitle(String url, String title) {
        if (PatchProxy.proxy(new Object[]{url, title}, this, changeQuickRedirect, false, 91850, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (title == null) {
            title = "";
        }
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2804);
        EQParam param = null;
        if (isRiskDialogId(this.dataModel.id)) {
            CommonBrowserEnity enity = new CommonBrowserEnity("", url);

            param = new EQParam(19, enity);

        } else {
            param = new EQParam(19, new CommonBrowserEnity(title, url));
        }
        gotoFrameAction.setParam(param);
        TradeProxy.runOnMainThread(gotoFrameAction);
    }

    /**
     * TextUtils.equals lets a null id simply fail to match.
     */
    private boolean isRiskDialogId(String dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataId}, this, changeQuickRedirect, false, 91848, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.equals("7", dataId) || TextUtils.equals("8", dataId) || TextUtils.equals("9", dataId);
    }

    /**
     * Returns a key such as serverdialog.3.GoURL for dialog id 3; the callers here ignore it. A
     * resource containing client.html goes to openClientPage, and any other non-empty resource
     * opens with the dialog title. An empty resource opens nothing.
     */
    private String handleGoUrl(DialogBtnDataModel btnModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{btnModel}, this, changeQuickRedirect, false, 91858, new Class[]{DialogBtnDataModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String logKey = String.format("serverdialog.%1$s.%2$s", this.dataModel.id, "GoURL");
        String res = btnModel.resource;
        if (!TextUtils.isEmpty(res)) {
            if (res.contains(CLIENT_PAGE)) {
                openClientPage(res);
            } else {
                openUrlWithTitle(res, this.dataModel.title);
            }
        }
        return logKey;
    }

    /**
     * The resource must be a JSON object. Only its android field is used, and only when it
     * contains client.html. Other values open nothing, and text that is not JSON only prints the
     * parse error.
     */
    private void handleJumpPage(DialogBtnDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 91857, new Class[]{DialogBtnDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String resource = dataModel.resource;
        try {
            JSONObject resourceObj = new JSONObject(resource);
            String androidUrl = resourceObj.optString(ANDROID_KEY);
            if (!TextUtils.isEmpty(androidUrl) && androidUrl.contains(CLIENT_PAGE)) {
                openClientPage(androidUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to handleGoUrl; the auto-risk callbacks in handleBtnAction call it.
     */
    private void handleBtnUrl(DialogBtnDataModel btnModel) {
        if (PatchProxy.proxy(new Object[]{btnModel}, this, changeQuickRedirect, false, 91856, new Class[]{DialogBtnDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        handleGoUrl(btnModel);
    }

    /**
     * Reqtype and Reqctrl each add a line only when non-empty. RequestDic is a comma list in which
     * only the exact items 33600 and 33609 count. For example, Id 5, enabled true and RequestDic
     * 33600,33609 add 33600 with 5 and 33609 with 1. Items with spaces around them add nothing, a
     * repeated item is added twice, and a null button adds nothing.
     */
    private String buildRequestText(DialogBtnDataModel btnModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{btnModel}, this, changeQuickRedirect, false, 91863, new Class[]{DialogBtnDataModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CtrlRequestTextBuilder mRequestTextBuilder = new CtrlRequestTextBuilder();
        if (btnModel != null) {
            if (!TextUtils.isEmpty(btnModel.reqType)) {
                mRequestTextBuilder.appendLine("reqtype=" + btnModel.reqType);
            }
            if (!TextUtils.isEmpty(btnModel.reqCtrl)) {
                mRequestTextBuilder.appendLine("reqctrl=" + btnModel.reqCtrl);
            }
            if (!TextUtils.isEmpty(btnModel.requestDic)) {
                for (String p : btnModel.requestDic.split(",")) {
                    if (PROTOCOL_33600.equals(p)) {
                        mRequestTextBuilder.addEntry(PROTOCOL_33600, btnModel.id);
                    }
                    if (PROTOCOL_33609.equals(p)) {
                        mRequestTextBuilder.addEntry(PROTOCOL_33609, btnModel.enabled ? "1" : "0");
                    }
                }
            }
        }
        return mRequestTextBuilder.toString();
    }

    /**
     * Protocol id 22209 gets a QuerySuitableProtocolTaskHandler; every other id gets null.
     */
    private IInteractTaskHandler createTaskHandler(int protocolId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(protocolId)}, this, changeQuickRedirect, false, 91862, new Class[]{Integer.TYPE}, IInteractTaskHandler.class);
        if (result.isSupported) {
            return (IInteractTaskHandler) result.result;
        } else if (protocolId == 22209) {
            return new QuerySuitableProtocolTaskHandler();
        } else {
            return null;
        }
    }

    /**
     * Applies risk side effects for certain dialog ids before the button's own operation. It
     * returns true only for dialog 10, which makes onClick skip handleBtnAction. All other cases
     * return false, so the operation still runs.
     */
    private boolean handleDialogButton(String dataId, int clickedId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataId, new Integer(clickedId)}, this, changeQuickRedirect, false, 91865, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (TextUtils.equals(DIALOG_ID_10, dataId)) {
            WeituoRiskManager.getInstance().checkRiskOnLogin();
            return true;
        }

        // For dialog 8, only the cancel button triggers the login risk check.
        if (TextUtils.equals("8", dataId)) {
            if (clickedId == com.evtanix.ifind.dialog.R.id.cancel_btn) {
                WeituoRiskManager.getInstance().checkRiskOnLogin();
            }

        } else if (TextUtils.equals(DIALOG_ID_7, dataId)) {
            // For dialog 7, cancel or middle updates the risk status with 1 and the value from
            // getZiDongCePing, then runs the login risk check.
            if (clickedId == com.evtanix.ifind.dialog.R.id.cancel_btn || clickedId == com.evtanix.ifind.dialog.R.id.middle_btn) {
                String oldValue = WeituoRiskManager.getInstance().getZiDongCePing();
                WeituoRiskManager.getInstance().updateRiskStatus("1", oldValue, null);
                WeituoRiskManager.getInstance().checkRiskOnLogin();
            }

        } else if (TextUtils.equals(DIALOG_ID_9, dataId) && clickedId == com.evtanix.ifind.dialog.R.id.middle_btn) {
            // Dialog 9 does the same for the middle button only.
            String oldValue = WeituoRiskManager.getInstance().getZiDongCePing();
            WeituoRiskManager.getInstance().updateRiskStatus("1", oldValue, null);
            WeituoRiskManager.getInstance().checkRiskOnLogin();

        } else if (TextUtils.equals(DIALOG_ID_12, dataId)) {
            // For dialog 12, any button runs the login risk check.
            WeituoRiskManager.getInstance().checkRiskOnLogin();
        }

        return false;
    }

    /**
     * True only while PriorityDialogManager's current entry has id PRIORITY_PUSH and its dialog is
     * showing. No current entry, or a hidden dialog, gives false.
     */
    private boolean isPriorityDialogShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91864, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isQueueDialogShowing = false;
        IPriorityDialog ipd = PriorityDialogManager.getInstance().getCurrentPriorityDialog();
        if (ipd != null && isPriorityDialogId(ipd.getId())) {
            Dialog dialog = PriorityDialogManager.getInstance().getCurrentDialog();
            if (dialog != null) {
                isQueueDialogShowing = dialog.isShowing();
            }
        }
        return isQueueDialogShowing;
    }

    /**
     * Only the first button is inspected. The result is false for an empty list or when that
     * button's text is empty.
     */
    public static boolean hasValidButton(List<DialogBtnDataModel> buttons) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buttons}, null, changeQuickRedirect, true, 91866, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = true;
        if (WeiTuoUtil.listSize(buttons) <= 0 || TextUtils.isEmpty(buttons.get(0).text)) {
            flag = false;
        }
        return flag;
    }

    /**
     * Cancel, middle and ok take positions 0, 1 and 2 among the non-feedback buttons. With buttons
     * [A feedback, B, C], cancel gives B, middle gives C and ok gives nothing. A missing position
     * leaves btnModel null, so the dialog closes and nothing else runs.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91853, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean extDialog = isPriorityDialogShowing();
        DialogBtnDataModel btnModel = null;
        // Feedback buttons have their own row, so they are left out of the positional list.
        List<DialogBtnDataModel> buttons = new ArrayList<>();
        for (int i = 0; i < this.dataModel.buttons.size(); i++) {
            if (!((DialogBtnDataModel) this.dataModel.buttons.get(i)).feedback) {
                buttons.add(this.dataModel.buttons.get(i));
            }
        }
        int clickedId = v.getId();
        if (clickedId == com.evtanix.ifind.dialog.R.id.cancel_btn) {
            btnModel = getBtnAt(buttons, 0);
            reportCancel(this.dataModel.id, extDialog);
        } else if (clickedId == com.evtanix.ifind.dialog.R.id.middle_btn) {
            btnModel = getBtnAt(buttons, 1);
            reportMiddle(this.dataModel.id, extDialog);
        } else if (clickedId == com.evtanix.ifind.dialog.R.id.ok_btn) {
            btnModel = getBtnAt(buttons, CODE_TWO);
        } else if (clickedId == R.id.ll_feedback) {
            // The feedback row stands for the last button marked as feedback, as the builder shows.
            for (DialogBtnDataModel model : this.dataModel.buttons) {
                if (model.feedback) {
                    btnModel = model;
                }
            }
        }
        // The dialog is dismissed before any action runs, even when the tap resolves to no button.
        dismissLastDialog();
        // The button is stored even when null, so after a tap with no button the dismiss listener
        // still releases priority.
        this.clickedBtn = btnModel;
        if (btnModel == null) {
            return;
        }
        // For dialog 10, handleDialogButton returns true and the button's operation never runs.
        if (handleDialogButton(this.dataModel.id, v.getId())) {
            return;
        } else {
            handleBtnAction(btnModel, extDialog);
        }
    }

    /**
     * A null list, or a position outside 0 to size minus 1, gives null instead of an exception.
     */
    private DialogBtnDataModel getBtnAt(List<DialogBtnDataModel> buttons, int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buttons, new Integer(pos)}, this, changeQuickRedirect, false, 91854, new Class[]{List.class, Integer.TYPE}, DialogBtnDataModel.class);
        if (result.isSupported) {
            return (DialogBtnDataModel) result.result;
        } else if (buttons == null || pos < 0 || pos >= buttons.size()) {
            return null;
        } else {
            return buttons.get(pos);
        }
    }

    private void reportMiddle(String dataId, boolean extDialog) {
    }

    private void reportCancel(String dataId, boolean extDialog) {
    }

    private void reportCbas(String str) {
    }

    private static boolean isPriorityDialogId(int dialogId) {
        return dialogId == PRIORITY_PUSH;
    }

    /**
     * Parsed form of the Tip object. The scalar fields stay null when Tip is missing or
     * unreadable; otherwise optString fills them. parseDialogData creates instances through the
     * private constructor.
     */
    public class DialogDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String text;
        private String type;
        private String title;
        private String period;
        private List<String> options;
        private String checkBox;
        private String id;
        private final List<DialogBtnDataModel> buttons;

        private DialogDataModel() {
            this.buttons = new ArrayList();
        }

        /**
         * When parsing produced no button, adds one OK button in opaque black, with the dark text
         * color for both day and night. An existing list is left untouched.
         */
        void ensureDefaultButton() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91879, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.buttons.size() <= 0) {

                DialogBtnDataModel btnDataModel = new DialogBtnDataModel();
                btnDataModel.text = OK_TEXT;
                btnDataModel.color = 0xFF000000;
                btnDataModel.dayColor = SkinManager.getInstance().getResources().getColor(R.color.ifind_text_dark_color);
                btnDataModel.nightColor = SkinManager.getInstance().getResources().getColor(R.color.ifind_text_dark_color);
                this.buttons.add(btnDataModel);
            }
        }

        /**
         * Decides from EffictivePeriod whether to show. For Onceaday it also records the showing,
         * so each call that returns true starts a new 24-hour window.
         */
        boolean shouldShow() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91878, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            String accountId = TradeProxy.getAccountId();
            // The key is per account and dialog id: account 123 and id 7 give 123_7, so other
            // accounts and ids are counted separately. Without an account id, Onceaday falls
            // through to the last branch and shows.
            if (ONCE_A_DAY.equals(this.period) && accountId != null) {
                String spKey = accountId + ServerDialogPushManager.KEY_SEPARATOR + this.id;
                long lastTime = SPConfig.readLong(TradeProxy.getCurrentActivity(), "sp_status", spKey);
                long current = System.currentTimeMillis();
                // For example, a dialog shown at 09:00 and checked at 08:59 the next day is
                // 86,340,000 ms later. That is under ONE_DAY_MS, so it stays hidden; from 09:00 on
                // it shows again.
                if (current - lastTime < ONE_DAY_MS) {
                    return false;
                }
                SPConfig.writeLong(TradeProxy.getCurrentActivity(), "sp_status", spKey, current);
                return true;
            } else if (NEVER.equals(this.period)) {
                return false;
            } else {
                if (EVERY_TIME.equals(this.period)) {
                    return true;
                }
                return true;
            }
        }

        /**
         * BeCancel makes the dialog cancelable and wins when UnCancel is also present. Otherwise,
         * including when there is no Option array, the dialog is not cancelable.
         */
        boolean isCancelable() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91877, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (this.options != null) {
                if (this.options.contains(ServerDialogPushManager.BE_CANCEL)) {
                    return true;
                } else if (this.options.contains(ServerDialogPushManager.UN_CANCEL)) {
                    return false;
                }
            }
            return false;
        }

    }

    /**
     * Each entry of BtnInfo becomes one of these, and all buttons of a dialog share its Qsid.
     * parseDialogData never sets enabled, so the RequestDic item 33609 sends 1 unless other code
     * changes it.
     */
    public class DialogBtnDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        String id;
        String operation;
        public String text;
        int color;
        int dayColor;
        int nightColor;
        String resource;
        String version;
        int protocolId;
        String requestDic;
        String reqType;
        String reqCtrl;
        public boolean enabled = true;
        public boolean feedback;
        /**
         * Holds the ids from EnableAffectedBy; it stays null when that array is missing or empty.
         */
        List<String> affectedBy;
        public String qsid;

        /**
         * Theme 0 selects the day color; every other theme value selects the night color.
         */
        public int getThemeColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91876, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (HxThemeManager.getCurrentTheme() == 0) {
                return this.dayColor;
            }
            return this.nightColor;
        }

        public List<String> getAffectedBy() {
            return this.affectedBy;
        }
    }

    /**
     * Accepts Tip either as a nested object or as a string holding JSON. When neither works, the
     * error is logged and null is returned, which parseDialogData turns into an empty model.
     */
    private JSONObject getTipObject(JSONObject om) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{om}, this, changeQuickRedirect, false, 91843, new Class[]{JSONObject.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = om.optJSONObject(TIP_KEY);
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject(om.optString(TIP_KEY));
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }

        return jsonObject;
    }

    /**
     * A null input or an unreadable Tip gives a model with no id, type or text.
     * showDialogWithPriority rejects it because its type is not Dialog.
     */
    private DialogDataModel parseDialogData(JSONObject om) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{om}, this, changeQuickRedirect, false, 91842, new Class[]{JSONObject.class}, DialogDataModel.class);
        if (result.isSupported) {
            return (DialogDataModel) result.result;
        }
        DialogDataModel dialogDataModel = new DialogDataModel();
        if (om != null) {
            JSONObject jsonObject = getTipObject(om);
            if (jsonObject != null) {
                dialogDataModel.id = jsonObject.optString(ID_KEY);
                dialogDataModel.type = jsonObject.optString(TYPE_KEY);
                JSONArray optionJsonArr = jsonObject.optJSONArray(OPTION_KEY);
                if (optionJsonArr != null && optionJsonArr.length() > 0) {
                    int lenght = optionJsonArr.length();
                    dialogDataModel.options = new ArrayList();
                    for (int j = 0; j < lenght; j++) {
                        dialogDataModel.options.add(optionJsonArr.optString(j));
                    }
                }
                dialogDataModel.period = jsonObject.optString(PERIOD_KEY);
                dialogDataModel.title = jsonObject.optString(TITLE_KEY);
                dialogDataModel.text = jsonObject.optString(DIALOG_TEXT_KEY);
                dialogDataModel.checkBox = jsonObject.optString(CHECK_BOX_KEY);
                // A missing Qsid reads as 0 and becomes the text 0. The same string is stored on
                // every button.
                String qsid = String.valueOf(jsonObject.optInt(QSID_KEY));
                JSONArray buttonsArray = jsonObject.optJSONArray(BTN_INFO_KEY);
                if (buttonsArray != null) {
                    // a malformed button stops parsing of the remaining buttons
                    try {
                        for (int i = 0; i < buttonsArray.length(); i++) {
                            DialogBtnDataModel btnDataModel = new DialogBtnDataModel();
                            JSONObject btnJson = buttonsArray.getJSONObject(i);
                            btnDataModel.id = btnJson.optString(ID_KEY);
                            btnDataModel.feedback = btnJson.optBoolean(FEEDBACK_KEY);
                            // Missing colors fall back: Color to opaque black, and DayColor and
                            // NightColor to the skin's dark text color.
                            btnDataModel.color = btnJson.optInt("Color", 0xFF000000);
                            btnDataModel.dayColor = btnJson.optInt(DAY_COLOR_KEY, SkinManager.getInstance().getColor(R.color.ifind_text_dark_color));
                            btnDataModel.nightColor = btnJson.optInt(NIGHT_COLOR_KEY, SkinManager.getInstance().getColor(R.color.ifind_text_dark_color));
                            btnDataModel.text = btnJson.optString("Text");
                            btnDataModel.operation = btnJson.optString(OPERATION_KEY);
                            btnDataModel.resource = btnJson.optString(RESOURCE_KEY);
                            btnDataModel.version = btnJson.optString(VERSION_KEY);
                            btnDataModel.protocolId = btnJson.optInt(PROTOCOL_ID_KEY);
                            btnDataModel.requestDic = btnJson.optString(REQUEST_DIC_KEY);
                            btnDataModel.reqType = btnJson.optString(REQ_TYPE_KEY);
                            btnDataModel.reqCtrl = btnJson.optString(REQ_CTRL_KEY);
                            JSONArray affects = btnJson.optJSONArray(ENABLE_AFFECTED_BY_KEY);
                            if (affects != null && affects.length() > 0) {
                                List<String> list = new ArrayList<>();
                                for (int k = 0; k < affects.length(); k++) {
                                    list.add(affects.getString(k));
                                }
                                btnDataModel.affectedBy = list;
                            }
                            btnDataModel.qsid = qsid;
                            dialogDataModel.buttons.add(btnDataModel);
                        }
                    } catch (JSONException e1) {
                        Log.d(TAG, String.valueOf(e1));
                    }
                }
            }
        }
        return dialogDataModel;
    }

    private void startTimeout(InnerNetworkClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 91859, new Class[]{InnerNetworkClient.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first keeps at most one timeout pending. The previous client then never
        // receives its timeout callback.
        cancelTimeout();
        this.timeOutTask = new TimeOutTask(client);
        // Fires after 20 seconds, the same span as TIMEOUT_MS, unless receive or another
        // startTimeout removes it first.
        GlobalHandler.postDelayed(this.timeOutTask, 20 * 1000);
    }

    /**
     * Removes the pending callback; the field keeps its reference.
     */
    private void cancelTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.timeOutTask != null) {
            GlobalHandler.removeCallbacks(this.timeOutTask);
        }
    }

    /**
     * Serves one request. receive cancels the pending timeout and passes this manager, the reply
     * and taskArg to the task handler; handleTimeout reports the timeout to the handler. With a
     * null handler, both do nothing beyond that cancel.
     */
    public class InnerNetworkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private IInteractTaskHandler taskHandler;
        private Object taskArg;

        /**
         * taskArg goes back to the handler unchanged. Risk protocol links pass their link text,
         * and button requests pass null.
         */
        InnerNetworkClient(IInteractTaskHandler handler, Object arg) {
            this.taskHandler = handler;
            this.taskArg = arg;
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 91880, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            cancelTimeout();
            if (this.taskHandler != null) {
                this.taskHandler.handleTask(ServerDialogPushManager.this, stuffBaseStruct, this.taskArg);
            }
        }

        public void handleTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91881, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.taskHandler != null) {
                this.taskHandler.onTimeOut();
            }
        }
    }

    /**
     * startTimeout posts this task; when it runs, it forwards to the client's handleTimeout.
     */
    public class TimeOutTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private InnerNetworkClient client;

        TimeOutTask(InnerNetworkClient client2) {
            this.client = client2;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91883, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.client != null) {
                this.client.handleTimeout();
            }
        }
    }

    /**
     * Turns hx_a tags in the dialog text into clickable spans. showDialog creates a new handler
     * for each dialog, so linkTargets covers only that dialog's links. Opening and closing calls
     * must pair up, because tagStart and currentHref hold a single open tag.
     */
    public class CustomTagHandler implements Html.TagHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final String PROTOCOL_33604 = "33604";
        private static final String HX_A_TAG = "hx_a";
        private static final String HREF_ATTR = "href";
        private static final String RISK_PROTOCOL_KEY = "risk_protocol";
        /**
         * Keyed by link text, so two links with the same text share the href of the later one.
         */
        private Map<String, String> linkTargets;
        private int tagStart;
        private String currentHref;

        private CustomTagHandler() {
        }

        /**
         * Html.TagHandler receives only the tag name, so attributes are read by reflection from
         * the parser's current element. The data array holds five strings per attribute, with the
         * name at offset 1 and the value at offset 4; for the second attribute these are indexes 6
         * and 9. Any missing field is logged and yields null.
         */
        private String getAttributeValue(XMLReader xmlReader, String attribute) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{xmlReader, attribute}, this, changeQuickRedirect, false, 91873, new Class[]{XMLReader.class, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                //reflection的方式获取、href的值
                Field f = xmlReader.getClass().getDeclaredField("theNewElement");
                f.setAccessible(true);
                Object element = f.get(xmlReader);
                Field dataField = element.getClass().getDeclaredField("theAtts");
                dataField.setAccessible(true);
                Object attrs = dataField.get(element);
                Field arrayField = attrs.getClass().getDeclaredField("data");
                arrayField.setAccessible(true);
                String[] array = (String[]) arrayField.get(attrs);
                Field lenField = attrs.getClass().getDeclaredField("length");
                lenField.setAccessible(true);
                int len = ((Integer) lenField.get(attrs)).intValue();
                for (int i = 0; i < len; i++) {
                    if (attribute.equals(array[(i * 5) + 1])) {
                        return array[(i * 5) + 4];
                    }
                }

            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return null;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (PatchProxy.proxy(new Object[]{new Byte(opening ? (byte) 1 : (byte) 0), tag, output, xmlReader}, this, changeQuickRedirect, false, 91872, new Class[]{Boolean.TYPE, String.class, Editable.class, XMLReader.class}, Void.TYPE).isSupported) {
                return;
            }
            if (HX_A_TAG.equals(tag)) {
                if (opening) {
                    // Records the start offset of the link text in the output built so far.
                    this.tagStart = output.length();
                    this.currentHref = getAttributeValue(xmlReader, "href");
                } else {
                    // The link text runs from the recorded start to the current end; for example,
                    // start 10 and end 16 cover six characters.
                    final int end = output.length();
                    final String linkText = output.subSequence(this.tagStart, end).toString();
                    if (this.linkTargets == null) {
                        this.linkTargets = new HashMap();
                    }
                    // A null href from a failed attribute read is stored as well, and clicking
                    // such a link does nothing.
                    this.linkTargets.put(linkText, this.currentHref);

                    output.setSpan(new NoUnderLineClickableSpan() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View widget) {
                            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 91875, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (CustomTagHandler.this.linkTargets != null) {
                                String link = (String) CustomTagHandler.this.linkTargets.get(linkText);
                                // Only hrefs containing risk_protocol act on click; any other link
                                // is ignored.
                                if (link != null && link.contains(RISK_PROTOCOL_KEY)) {
                                    String assetId = "";
                                    // The capture stops at the next "&", so only the value
                                    // parameter is taken. For "risk_protocol?value=12&x=1" the id
                                    // becomes "12". When nothing matches, the id is sent as an
                                    // empty string.
                                    Matcher matcher = Pattern.compile("value=([^&]*)").matcher(link);
                                    if (matcher.find()) {
                                        assetId = matcher.group(1);
                                    }
                                    // The extracted id goes into the request under entry 33604.
                                    CtrlRequestTextBuilder requestTextBuilder = new CtrlRequestTextBuilder();
                                    requestTextBuilder.addEntry(PROTOCOL_33604, assetId);

                                    // This request is sent without startTimeout. The link text
                                    // becomes the taskArg that RiskProtocolTaskHandler receives.
                                    TradeProxy.sendSimpleRequest(1836, 22205, QueueManagement.getInstanceId(new InnerNetworkClient(new RiskProtocolTaskHandler(), linkText)), requestTextBuilder.toString());

                                }
                            }
                        }

                        // Replaces the parent's link color with the skin color color_4691ee;
                        // underline stays off.
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 91874, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ds.setColor(SkinManager.getInstance().getColor(R.color.color_4691ee));
                            ds.setUnderlineText(false);
                        }
                    }, this.tagStart, end, 17);
                }
            }
        }
    }

    /**
     * Base span that draws links in the paint's link color without underline; subclasses supply
     * onClick.
     */
    public abstract class NoUnderLineClickableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private NoUnderLineClickableSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 91882, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
