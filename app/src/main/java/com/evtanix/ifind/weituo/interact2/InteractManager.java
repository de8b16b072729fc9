/*
 * Turns a trade server's text response into an on-screen interaction. handleResponse reads the GBK
 * buffer, and parseResponse fills a fresh InteractParamInfo from JSON whose jh_return is "1". The
 * manager then either runs the yes action at once or posts to a main-looper Handler that builds
 * and shows a dialog. The dialog builders pick a layout from show_yesno and fill the content as
 * plain text, HTML or a URL. Every button is wired to handleAction, which parses comma-separated
 * commands such as logout, tel, menu_jump or try_again. The singleton shares state across these
 * steps (paramInfo, the dialog, its OK button and check box, the countdown and the request saved
 * by saveRequestInfo), so saveRequestInfo must run before a response whose try_again should
 * resend.
 */
package com.evtanix.ifind.weituo.interact2;

import android.util.Base64;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>交互管理器，负责弹框等交互行为
 * </p>
 */
public class InteractManager {

    /**
     * Redirect slot that PatchProxy.proxy consults at the start of each method in this class. When
     * the returned result reports isSupported, the method returns that result (or just returns)
     * and skips its own body. Each nested and anonymous class carries its own slot of the same
     * name for the same check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单例持有类
     */
    public static class SingtonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingtonHolder is first loaded, which happens on the first getInstance call;
         * class initialization guarantees a single instance even when threads race.
         */
        private static final InteractManager INSTANCE = new InteractManager();

        private SingtonHolder() {
        }
    }

    private static final String TAG = "InteractManager";

    /**
     * 标记下一个为flag的特殊参数名字
     */
    private static final String FLAG_MARKER = "%7Cflag*";

    /**
     * Marks around a protocol title inside show_check: setupCheckBoxText looks for them to find
     * the link text, and stripBookMarks removes them before the title goes to the protocol page.
     */
    public final static String BOOK_MARK_LEFT = "《";
    public final static String BOOK_MARK_RIGHT = "》";

    /**
     * Separator both for action strings, e.g. "tel,12345", and for the per-protocol flags in
     * protflag.
     */
    public static final String COMMA = ",";
    public static final String COLON = ":";
    public static final String SEMICOLON = ";";

    /**
     * 用于分割特殊参数的分隔符
     */
    public static final String CARET = "^";

    /**
     * 跳转页面id中需要去掉的标识符
     */
    private static final String SELF_MARK = "A";

    /**
     * Splits each spclextend piece into key and value at its first occurrence.
     */
    private static final String EQUALS = "=";

    /**
     * Function id under which try_again adds the server-supplied value to the cached request text
     * in buildRequestText.
     */
    private static final int REQUEST_FUNC_ID = 36721;

    /**
     * Plain flag held for callers through isInteractAction and setInteractAction; nothing in this
     * class reads it.
     */
    private boolean interactAction = false;

    //----------------type值相关----------------------

    private static final int MSG_REFRESH = 0;

    /**
     * Value "1" switches on jh_return and big_msg. For check_status it has the opposite sense and
     * leaves the check box unchecked.
     */
    private static final String FLAG_ON = "1";
    private static final String MSG_TYPE_HTML = "1";
    /**
     * Shared by two keys. For show_yesno, "1" gives the two-button no/yes dialog. For show_modal,
     * "1" blocks back-press and outside-touch dismissal.
     */
    private static final String MODE_ONE = "1";
    /**
     * When jh_type equals this and action_yes is non-empty, handleResponse runs the action
     * straight away and shows no dialog.
     */
    private static final String JH_TYPE_DIRECT = "1";

    /**
     * For show_yesno, "2" adds the middle button to the no/yes pair, and "3" switches to the
     * layout of server-defined buttons taken from other_buttons.
     */
    private static final String MODE_TWO = "2";
    private static final String MODE_THREE = "3";
    private static final String JH_TYPE_ALT = "1";
    private static final String MODE_ONE_ALT = "1";
    /**
     * A msg_type of "2" loads retmsg as a URL in the web view, "1" renders it as HTML, and any
     * other value shows it as plain text.
     */
    private static final String MSG_TYPE_URL = "2";
    private static final String WT_URL_KEY = "wt_url";
    //----------------交互相关字段----------------------

    private static final String JH_RETURN_KEY = "jh_return";
    /**
     * JSON keys read by parseResponse. An absent key leaves the matching field at its default in
     * the fresh InteractParamInfo.
     */
    private static final String JH_TYPE_KEY = "jh_type";
    private static final String SHOW_MODAL_KEY = "show_modal";
    private static final String CAPTION_KEY = "caption";
    private static final String RETMSG_KEY = "retmsg";
    private static final String BIG_MSG_KEY = "big_msg";
    private static final String SHOW_YESNO_KEY = "show_yesno";
    private static final String CHECK_STATUS_KEY = "check_status";


    private static final String YES_TEXT_KEY = "yes_text";
    private static final String MID_TEXT_KEY = "mid_text";
    private static final String NO_TEXT_KEY = "no_text";

    private static final String ACTION_YES_KEY = "action_yes";
    private static final String ACTION_MID_KEY = "action_mid";
    private static final String ACTION_NO_KEY = "action_no";
    private static final String OTHER_BUTTONS_KEY = "other_buttons";
    private static final String TITLE_KEY = "title";
    private static final String TITLE_COLOR_KEY = "title_color";
    private static final String TITLE_ACTION_KEY = "title_action";
    private static final String RESULT_KEY = "result";
    private static final String TIME_NUM_KEY = "time_num";
    private static final String SHOW_CHECK_KEY = "show_check";
    private static final String PROTFLAG_KEY = "protflag";

    //----------------交互回调处理----------------------
    private static final String LOGOUT_KEY = "logout";
    /**
     * Command names recognised by handleAction as the first comma-separated token of an action
     * string.
     */
    private static final String TEL_KEY = "tel";
    private static final String CLEAR_CODE_KEY = "clear_code";
    private static final String MENU_JUMP_KEY = "menu_jump";
    private static final String TRY_AGAIN_KEY = "try_again";
    private static final String REQUEST_ID_KEY = "requestid";
    private static final String MUST_CLICK_PROTOCOL_TIPS_KEY = "must_click_protocol_tips";
    /**
     * Its value is Base64 text of caret-separated key=value pairs, which parseSpecialExtend stores
     * into specialParams.
     */
    private static final String SPCL_EXTEND_KEY = "spclextend";

    private static final String MSG_TYPE_KEY = "msg_type";

    /**
     * 当前显示的交互弹框
     */
    private Dialog currentDialog;

    /**
     * OK button of currentDialog, looked up in showDialog and driven by countdownRunnable and
     * setButtonsEnabled; it is null when the layout lacks ok_btn.
     */
    private Button okButton;

    /**
     * Check box of currentDialog. setButtonsEnabled reads it whenever okButton is set, so
     * showDialog assigns it before any countdown tick or check event can run.
     */
    private CheckBox checkBox;

    /**
     * Seconds left before the OK button unlocks. A value of 0 means no countdown, and the
     * check-box handlers only change the button state while it is 0.
     */
    private int countdown = 0;

    /**
     * Activity that was current when handleResponse accepted a response. Dialog creation, skin
     * colours and dialPhone all use it, and showDialog returns early while it is null.
     */
    private Context context;

    /**
     * Network client of the latest handled response. clear_code and menu_jump hand work to it only
     * when it implements IInteractAction.
     */
    private NetWorkClinet client;

    /**
     * Receives the view id of the OK, middle or cancel button after its action has run.
     */
    private OnButtonClickListener buttonClickListener;

    /**
     * Request saved by saveRequestInfo. try_again resends it only when the response's requestid
     * equals its pageId.
     */
    private ReqInfo reqInfo;

    /**
     * 从spclextend中解析出的特殊参数
     */
    private HashMap<String, String> specialParams = new HashMap<>();

    /**
     * Parameters of the latest intercepted response, replaced as a whole by parseResponse. Dialog
     * listeners read it at click time, so they act on whichever response was parsed last.
     */
    private InteractParamInfo paramInfo;

    /**
     * Bound to the main looper, so showDialog and the countdown it posts run on the UI thread
     * whatever thread handleResponse was called on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 94532, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // MSG_REFRESH is the only message sent here; it builds and shows the dialog for the
            // current paramInfo.
            switch (msg.what) {
                case MSG_REFRESH:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ticks once a second while okButton exists. Trace with timeNum 3: the first run sees
     * countdown 3, disables the buttons, shows "yes(3)" and posts again; the next runs show
     * "yes(2)" and "yes(1)". At countdown 0 it shows the plain yes text and calls
     * setButtonsEnabled(true), which still requires a checked box and no pending protocol click.
     */
    private Runnable countdownRunnable = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94534, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (null != okButton) {
                // Only the first tick, while countdown still equals timeNum, disables the buttons;
                // later ticks just update the label.
                if (countdown == paramInfo.timeNum) {
                    setButtonsEnabled(false);
                }
                if (countdown == 0) {
                    okButton.setText(paramInfo.yesText);
                    setButtonsEnabled(true);
                } else {
                    okButton.setText(new StringBuilder().append(paramInfo.yesText).append("(").append(countdown).append(")").toString());
                    countdown--;
                    // Reposts itself. showDialog removes pending callbacks before starting a run,
                    // so a new dialog does not add a second chain on the same counter.
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    private InteractManager() {
    }

    public static InteractManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94508, new Class[0], InteractManager.class);
        if (result.isSupported) {
            return (InteractManager) result.result;
        }
        return SingtonHolder.INSTANCE;
    }

    /**
     * Fills specialParams from the spclextend value. It decodes the value with
     * decodeBase64Message, splits it on "^" and splits each piece at its first "=". Example:
     * decoded text "a=1^b=x=y^c" gives a→"1" and b→"x=y", while "c" has no "=" and is dropped. A
     * repeated key keeps its last value. The map is cleared by parseResponse, not here.
     */
    private void parseSpecialExtend(String extend) {
        if (PatchProxy.proxy(new Object[]{extend}, this, changeQuickRedirect, false, 94528, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = decodeBase64Message(extend);
        // Nothing is stored when the split yields no array.
        String[] array = StringUtils.splitIgnoringTrailingEmpty(content, CARET);
        if (array == null) {
            return;
        }

        for (String s : array) {
            if (s.contains(EQUALS)) {
                String key = s.substring(0, s.indexOf(EQUALS));
                String value = s.substring(s.indexOf(EQUALS) + 1);

                // 存入对应到特殊参数map
                specialParams.put(key, value);
            }
        }
    }


    /**
     * Shrinks the parent and grandparent of target to target's own height after layout, so the
     * wrappers around web content do not stay taller than it. Both ancestors must exist at call
     * time; otherwise no listener is added. The listener is not removed here, so the check repeats
     * on each global layout pass but only acts when the parent is taller than target.
     */
    private static void syncParentHeight(final ViewGroup target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 94515, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (target.getParent() == null) {
            return;
        }
        if (target.getParent().getParent() == null) {
            return;
        }
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94541, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Example: a parent measured at 900 px around a 600 px target sets both the
                // parent's and the grandparent's layout height to 600. A parent at 600 px or less
                // is left alone.
                if (((View) target.getParent()).getHeight() > target.getHeight()) {
                    ViewGroup parent = (ViewGroup) target.getParent();
                    ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
                    parentLayoutParams.height = target.getHeight();
                    parent.setLayoutParams(parentLayoutParams);

                    ViewGroup.LayoutParams layoutParams = ((ViewGroup) parent.getParent()).getLayoutParams();
                    layoutParams.height = target.getHeight();
                    ((ViewGroup) parent.getParent()).setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * 判断是否应该走本类处理的请求回调
     *
     * @param stuffResourceStruct
     * @return boolean
     */
    public boolean handleResponse(StuffResourceStruct stuffResourceStruct, NetWorkClinet client) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffResourceStruct, client}, this, changeQuickRedirect, false, 94509, new Class[]{StuffResourceStruct.class, NetWorkClinet.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // This flow applies only when WeiTuoUtil.isCurrentQsInList holds. Returning false leaves
        // the response to the caller's own handling.
        if (!WeiTuoUtil.isCurrentQsInList()) {
            return false;
        }

        // 不是文本数据，不执行
        if (stuffResourceStruct.getType() != 5) {
            return false;
        }


        // The body bytes are read as GBK text. Any exception thrown while decoding or parsing,
        // including those parseResponse does not catch itself, ends in the catch below and returns
        // false.
        byte[] buffer = stuffResourceStruct.getBuffer();
        // 解析数据 发分为JH 与 非JH
        boolean successParseData = false;

        try {

            successParseData = parseResponse(new String(buffer, "GBK"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // 不走交易内置交易流程
        if (!successParseData) {
            return false;
        }

        // Captured only after a successful parse, so a rejected response does not replace the
        // context and client used by an open dialog.
        context = TradeProxy.getCurrentActivity();
        this.client = client;

        // A jh_type of "1" with a yes action runs that action immediately; otherwise the dialog is
        // built on the main thread through MSG_REFRESH. Both paths return true, marking the
        // response as consumed.
        if (JH_TYPE_DIRECT.equals(paramInfo.jhType) && !TextUtils.isEmpty(paramInfo.actionYes)) {
            handleAction(paramInfo.actionYes);
        } else {
            handler.sendEmptyMessage(MSG_REFRESH);
        }

        return true;
    }

    /**
     * Returns true only for a JSON object whose jh_return is "1". It then resets countdown and
     * specialParams, builds a new InteractParamInfo and copies each present key into it. Empty
     * text or another jh_return value returns false without touching the previous state. A
     * JSONException after the reset also returns false but leaves the partly filled paramInfo in
     * place.
     */
    private boolean parseResponse(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 94527, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //response 为空 不消耗
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        Log.d(TAG, "return data = " + data);
        try {
            JSONObject json = new JSONObject(data);
            String temp = json.optString(JH_RETURN_KEY);

            // JH_RETURN 不为1时放行 否则拦截
            if (!FLAG_ON.equals(temp)) {
                return false;
            }

            //每次请求都要初始化结构体状态
            countdown = 0;

            specialParams.clear();

            paramInfo = new InteractParamInfo();

            if (json.has(JH_TYPE_KEY)) {
                paramInfo.jhType = json.optString(JH_TYPE_KEY);
            }

            if (json.has(SHOW_MODAL_KEY)) {
                paramInfo.showModal = json.optString(SHOW_MODAL_KEY);
            }

            // An empty caption is ignored and caption stays null, which makes the dialog builders
            // hide the title.
            if (json.has(CAPTION_KEY)) {
                if (!TextUtils.isEmpty(json.optString(CAPTION_KEY))) {
                    paramInfo.caption = json.optString(CAPTION_KEY);
                }
            }

            // retmsg 类型 为 是否为base64加密
            if (json.has(RETMSG_KEY)) {

                // base64加密
                if (json.has(BIG_MSG_KEY) && FLAG_ON.equals(json.optString(BIG_MSG_KEY))) {
                    // When big_msg is "1", retmsg is Base64 text decoded through
                    // decodeBase64Message; any other value uses retmsg as is.
                    paramInfo.retMsg = decodeBase64Message(json.optString(RETMSG_KEY));
                } else {
                    paramInfo.retMsg = json.optString(RETMSG_KEY);
                }
            }

            // time_num must be all digits to start a countdown. countdown starts equal to it, so
            // countdownRunnable's first tick sees the two as equal. A digit string too large for
            // int makes parseInt throw NumberFormatException, which this method does not catch;
            // handleResponse then treats the parse as failed.
            if (json.has(TIME_NUM_KEY) && StringUtils.isDigits(json.optString(TIME_NUM_KEY))) {
                paramInfo.timeNum = Integer.parseInt(json.optString(TIME_NUM_KEY));
                countdown = paramInfo.timeNum;
            }

            if (json.has(SHOW_CHECK_KEY)) {
                paramInfo.showCheck = json.optString(SHOW_CHECK_KEY);
            }

            if (json.has(PROTFLAG_KEY)) {
                paramInfo.protFlag = json.optString(PROTFLAG_KEY);
            }

            if (json.has(MSG_TYPE_KEY)) {
                paramInfo.msgType = json.optString(MSG_TYPE_KEY);
            }

            if (json.has(SHOW_YESNO_KEY)) {
                paramInfo.showYesNo = json.optString(SHOW_YESNO_KEY);
            }

            if (json.has(YES_TEXT_KEY)) {
                paramInfo.yesText = json.optString(YES_TEXT_KEY);
            }

            if (json.has(MID_TEXT_KEY)) {
                paramInfo.midText = json.optString(MID_TEXT_KEY);
            }

            if (json.has(NO_TEXT_KEY)) {
                paramInfo.noText = json.optString(NO_TEXT_KEY);
            }

            if (json.has(ACTION_YES_KEY)) {
                paramInfo.actionYes = json.optString(ACTION_YES_KEY);
            }
            if (json.has(ACTION_MID_KEY)) {
                paramInfo.actionMid = json.optString(ACTION_MID_KEY);
            }
            if (json.has(ACTION_NO_KEY)) {
                paramInfo.actionNo = json.optString(ACTION_NO_KEY);
            }

            if (json.has(OTHER_BUTTONS_KEY)) {
                // other_buttons holds JSON object text whose result array gives one BtnInfos per
                // entry. Each entry needs title, title_color and title_action; otherwise getString
                // throws and the whole response is rejected. Null items stay null at the same
                // index, so showDialog's index-based lookup still lines up.
                JSONObject otherButtonsJson = new JSONObject(json.getString(OTHER_BUTTONS_KEY));
                if (otherButtonsJson.has(RESULT_KEY)) {
                    JSONArray resultArray = otherButtonsJson.optJSONArray(RESULT_KEY);
                    BtnInfos[] button = new BtnInfos[resultArray.length()];
                    JSONObject btnJsonObj;
                    for (int i = 0; i < resultArray.length(); i++) {
                        if (!resultArray.isNull(i)) {
                            btnJsonObj = resultArray.getJSONObject(i);
                            if (null != btnJsonObj) {
                                button[i] = new BtnInfos(btnJsonObj.getString(TITLE_KEY), btnJsonObj.getString(TITLE_COLOR_KEY), btnJsonObj.getString(TITLE_ACTION_KEY));
                            }
                        }
                    }
                    paramInfo.otherButtons = button;
                }
            }
            // requestid is only compared with the saved ReqInfo.pageId in try_again; non-digit
            // values leave it at 0.
            if (json.has(REQUEST_ID_KEY) && StringUtils.isDigits(json.optString(REQUEST_ID_KEY))) {
                paramInfo.requestId = Integer.parseInt(json.optString(REQUEST_ID_KEY));
            }
            if (json.has(CHECK_STATUS_KEY)) {
                // A check_status of "1" starts the box unchecked and any other value starts it
                // checked; when the key is absent, the constructor default (checked) holds.
                paramInfo.checkStatus = !FLAG_ON.equals(json.optString(CHECK_STATUS_KEY));
            }

            if (json.has(MUST_CLICK_PROTOCOL_TIPS_KEY)) {
                // A non-empty tip keeps the OK button disabled until a protocol link reports a
                // status through the listener set in buildProtocolSpan, and the tip text is shown
                // under the content.
                if (TextUtils.isEmpty(json.optString(MUST_CLICK_PROTOCOL_TIPS_KEY))) {
                    paramInfo.mustClickProtocol = false;
                } else {
                    paramInfo.mustClickProtocol = true;
                    paramInfo.protocolTips = json.optString(MUST_CLICK_PROTOCOL_TIPS_KEY);
                }
            }

            if (json.has(SPCL_EXTEND_KEY)) {
                parseSpecialExtend(json.optString(SPCL_EXTEND_KEY));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Literal replacement of every occurrence of oldStr; returns source itself when oldStr is
     * absent. A null source throws NullPointerException at contains.
     */
    private static String replaceAll(String source, String oldStr, String newStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, oldStr, newStr}, null, changeQuickRedirect, true, 94530, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!source.contains(oldStr)) {
            return source;
        }
        return source.replace(oldStr, newStr);
    }

    /**
     * 去掉《,》配
     *
     * @param protocol
     * @return 字符串
     */
    private String stripBookMarks(String protocol) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 94520, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives "", never null.
        if (TextUtils.isEmpty(protocol)) {
            return "";
        }
        // 不包含则直接返回
        if (!protocol.contains(BOOK_MARK_LEFT) && !protocol.contains(BOOK_MARK_RIGHT)) {
            return protocol;
        }

        // Every 《 and 》 is removed, not just a leading and trailing pair: "《A》and《B》" becomes
        // "AandB".
        String data = protocol.replace(BOOK_MARK_LEFT, "");
        data = data.replace(BOOK_MARK_RIGHT, "");

        return data;
    }

    /**
     * Enables OK only when isEnabled is true, the check box is checked and no protocol click is
     * pending; in every other case the button is disabled and greyed. The label is reset to
     * yesText only when enabling, which clears the countdown suffix. checkBox must be assigned
     * whenever okButton is non-null.
     */
    private void setButtonsEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94521, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (null != okButton) {
            // 复选框是否勾选
            okButton.setEnabled(isEnabled && checkBox.isChecked() && !paramInfo.mustClickProtocol);
            okButton.setClickable(isEnabled && checkBox.isChecked() && !paramInfo.mustClickProtocol);
            if (isEnabled && checkBox.isChecked() && !paramInfo.mustClickProtocol) {
                okButton.setText(paramInfo.yesText);
                okButton.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
            } else {
                okButton.setTextColor(Color.GRAY);
            }

        }
    }

    /**
     * Builds the check-box label from show_check, whose ';'-separated segments pair by index with
     * the ','-separated protflag entries. A segment containing 《 and 》 adds the text before its
     * first 《 as plain text and the rest as a clickable span. Example: show_check "Read 《A》;and
     * 《B》" with protflag "u1,u2" gives "Read " + link 《A》(u1) + "and " + link 《B》(u2).
     */
    private void setupCheckBoxText(TextView checkboxText, String showCheck) {
        if (PatchProxy.proxy(new Object[]{checkboxText, showCheck}, this, changeQuickRedirect, false, 94517, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        String[] flags = StringUtils.splitIgnoringTrailingEmpty(paramInfo.protFlag, COMMA);

        String sep = ";";
        String[] protocolStrs = StringUtils.splitIgnoringTrailingEmpty(showCheck, sep);
        for (int i = 0; i < protocolStrs.length; i++) {
            String protocolStr = protocolStrs[i];
            if (protocolStr.contains(BOOK_MARK_LEFT) && protocolStr.contains(BOOK_MARK_RIGHT)) {

                String prefix = protocolStr.substring(0, protocolStr.indexOf(BOOK_MARK_LEFT));
                String protocolText = protocolStr.substring(protocolStr.indexOf(BOOK_MARK_LEFT));

                checkboxText.append(prefix);

                // Flags are used only when the two counts match; with protflag "u1" against two
                // segments, every span gets an empty flag instead.
                if (null != flags && flags.length == protocolStrs.length) {
                    checkboxText.append(buildProtocolSpan(protocolText, flags[i]));

                } else {
                    checkboxText.append(buildProtocolSpan(protocolText, ""));
                }

            } else {
                // A segment without both marks replaces the whole label through setText,
                // discarding anything appended before it.
                checkboxText.setText(protocolStr);
            }
        }

        // Long clicks are consumed by returning true. LinkMovementMethod is what lets taps reach
        // the ClickableSpans in the label.
        checkboxText.setOnLongClickListener(new View.OnLongClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        checkboxText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 构建可点击的协议spannable
     *
     * @param protocol
     * @param protflag
     * @return 字符串
     */
    private SpannableString buildProtocolSpan(String protocol, String protflag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol, protflag}, this, changeQuickRedirect, false, 94518, new Class[]{String.class, String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        SpannableString spannableString = new SpannableString(protocol);
        // A non-empty flag draws the link in new_blue and an empty one in text_light_color; in
        // both cases the span is given the action from buildProtocolAction.
        ContentClickableSpan clickableSpan = new ContentClickableSpan(TextUtils.isEmpty(protflag) ? HxThemeManager.getSkinColor(context, R.color.text_light_color) : HxThemeManager.getSkinColor(context, R.color.new_blue), buildProtocolAction(protocol, protflag));
        clickableSpan.setStatusListener(new ClickProtocolStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusChanged(boolean status) {
                if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94533, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A click on the protocol link reports its status here; setting the check box
                // again may fire its listener, and setButtonsEnabled is then re-run with the new
                // mustClickProtocol value.
                paramInfo.mustClickProtocol = status;
                // Resets the box to the response's initial check_status value, not to the user's
                // last choice.
                checkBox.setChecked(paramInfo.checkStatus);
                // While a countdown runs, its final tick decides the button state instead.
                if (countdown == 0) {
                    setButtonsEnabled(checkBox.isChecked());
                }
            }
        });
        // The span covers the whole text, book marks included.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Adds an entry of funcId with requestId to the cached request text through
     * CtrlRequestTextBuilder; try_again passes 36721 and the action's second token.
     */
    private String buildRequestText(String cacheReqText, int funcId, String requestId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheReqText, Integer.valueOf(funcId), requestId}, this, changeQuickRedirect, false, 94524, new Class[]{String.class, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder(cacheReqText);
        return builder.addEntry(funcId, requestId).toString();
    }

    /**
     * Inflates the content area and fills either its prompt TextView or its DialogWebView
     * according to msg_type, making the other one GONE. The create*Dialog methods later check
     * child 0 for GONE and child 1 for a WebView to detect the web case.
     */
    private View buildContentView(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 94516, new Class[]{String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.component_interact_content_view, null);
        TextView promptLink = (TextView) contentView.findViewById(R.id.prompt_content);
        promptLink.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));
        DialogWebView viewBrowser = (DialogWebView) contentView.findViewById(R.id.view_browser);
        // Caps the web view at 60% of screen height; for example, a 2000 px screen gives a 1200 px
        // maximum.
        viewBrowser.setMaxHeight((int) (UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) * 0.6));

        WebSettings settings = viewBrowser.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // 根据类型显示html
        if (MSG_TYPE_HTML.equals(paramInfo.msgType)) {
            promptLink.setVisibility(View.GONE);
            viewBrowser.setVisibility(View.VISIBLE);
            // With a null base URL, the content string is the HTML document itself, read as UTF-8.
            viewBrowser.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            // 根据类型显示url
        } else if (MSG_TYPE_URL.equals(paramInfo.msgType)) {
            promptLink.setVisibility(View.GONE);
            viewBrowser.setVisibility(View.VISIBLE);
            viewBrowser.loadUrl(content);
            // 默认显示text
        } else {
            promptLink.setVisibility(View.VISIBLE);
            viewBrowser.setVisibility(View.GONE);
            promptLink.setText(content);
        }
        return contentView;
    }

    /**
     * 用于交易在依赖关系中获取Dialog
     */
    public Dialog getDialog() {
        return currentDialog;
    }

    public boolean isInteractAction() {
        return interactAction;
    }

    public void setInteractAction(boolean iA) {
        this.interactAction = iA;
    }

    public void setButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }

    /**
     * Reports the clicked view's id to the registered listener, or 0 for a null view; with no
     * listener nothing happens. The server-defined buttons do not call this.
     */
    private void notifyButtonClick(View clickedButton) {
        if (PatchProxy.proxy(new Object[]{clickedButton}, this, changeQuickRedirect, false, 94512, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(clickedButton != null ? clickedButton.getId() : 0);
        }
    }

    /**
     * 保存请求信息
     *
     * @param frameId
     * @param pageId
     * @param callerId
     * @param cacheReqText
     */
    public void saveRequestInfo(int frameId, int pageId, int callerId, String cacheReqText) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), Integer.valueOf(pageId), Integer.valueOf(callerId), cacheReqText}, this, changeQuickRedirect, false, 94510, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored unless isCurrentQsInList holds, the same guard handleResponse uses. Each call
        // replaces the previous ReqInfo.
        if (!WeiTuoUtil.isCurrentQsInList()) {
            return;
        }
        reqInfo = new ReqInfo();
        reqInfo.frameId = frameId;
        reqInfo.pageId = pageId;
        reqInfo.instanceId = callerId;
        reqInfo.requestText = cacheReqText;
    }

    /**
     * Splits the action on commas and dispatches on the token count: one token handles logout and
     * clear_code, and two tokens handle menu_jump, try_again, logout and tel. Each call that
     * passes the empty check sends a TradeCBASUtil event "jhs." plus the matched name, or
     * "jhs.qita" when nothing matched. Example: "tel,12345" dials 12345 and sends "jhs.tel", while
     * "logout,x,y" has three tokens and only sends "jhs.qita".
     */
    private void handleAction(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 94523, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        String eventName = "qita";
        String[] actions = StringUtils.splitIgnoringTrailingEmpty(action, COMMA);

        if (actions == null || actions.length < 1) {
            return;
        }

        String actionName = actions[0];

        // The same name can mean different things by count: "logout" and "logout,x" both log out,
        // but "clear_code,x" matches nothing.
        if (actions.length == 1) {
            if (LOGOUT_KEY.equals(actionName)) {
                // 交易退出
                Log.d(TAG, "logout");
                logout("");
                eventName = LOGOUT_KEY;
            } else if (CLEAR_CODE_KEY.equals(actionName)) {
                Log.d(TAG, "cleardata");
                eventName = CLEAR_CODE_KEY;
                if (client instanceof IInteractAction) {
                    ((IInteractAction) client).run();
                }

            }
        } else if (actions.length == 2) {
            if (MENU_JUMP_KEY.equals(actionName)) {
                Log.d(TAG, "reality jump deal");
                eventName = MENU_JUMP_KEY;
                jumpToFrame(actions[1]);
            } else if (TRY_AGAIN_KEY.equals(actionName)) {
                eventName = TRY_AGAIN_KEY;
                if (!TextUtils.isEmpty(actions[1])) {
                    // Resends only when a request was saved and this response's requestid equals
                    // its pageId. The saved request text gets entry 36721 with the token as its
                    // value and goes back to the same frame, page and caller.
                    if (reqInfo != null && paramInfo.requestId == reqInfo.pageId) {
                        String reqText = buildRequestText(reqInfo.requestText, REQUEST_FUNC_ID, actions[1]);
                        TradeProxy.sendSimpleRequest(reqInfo.frameId, reqInfo.pageId, reqInfo.instanceId, reqText);
                    }
                }
            } else if (LOGOUT_KEY.equals(actionName)) {
                eventName = LOGOUT_KEY;
                Log.d(TAG, "logout");
                logout(actions[1]);
            } else if (TEL_KEY.equals(actionName)) {
                eventName = TEL_KEY;
                // Dials through HexinUtils using the context captured in handleResponse.
                HexinUtils.dialPhone(context, actions[1]);
            }
        }
        TradeCBASUtil.sendBehaviorCbas("jhs." + eventName, true);
    }

    /**
     * The argument is not used; both forms of logout go through
     * WeiTuoUtil.logoutAndNavigate(true).
     */
    private void logout(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 94526, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WeiTuoUtil.logoutAndNavigate(true);
    }

    /**
     * Reads the target page id with parseJumpPage and opens it through an EQGotoFrameAction on the
     * main thread, letting an IInteractAction client process the action first. Example: "x:A2100"
     * gives page 2100. A malformed value yields "" or non-digits, so parseInt throws
     * NumberFormatException, which is caught and the jump is skipped.
     */
    private void jumpToFrame(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 94525, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {

            String page = parseJumpPage(action);


            int pageId = Integer.parseInt(page);

            EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(0, pageId);
            TradeProxy.runOnMainThread(client instanceof IInteractAction ? ((IInteractAction) client).process(gotoFrameAction) : gotoFrameAction);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs exactly two ':'-separated parts and takes the second, removing every 'A' and then
     * trimming; any other shape gives "". Example: "menu:A 2100" gives "2100".
     */
    private String parseJumpPage(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 94531, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String colon = ":";
        String[] values = StringUtils.splitIgnoringTrailingEmpty(action, colon);
        if (values == null || values.length != 2 || values[1] == null) {
            return "";
        }

        String token = values[1];
        return token.replace(SELF_MARK, "").trim();

    }

    /**
     * 构建点击后的action
     *
     * @param protocol 协议
     * @param url      协议标识
     * @return 跳转的action
     */
    private EQGotoFrameAction buildProtocolAction(String protocol, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol, url}, this, changeQuickRedirect, false, 94519, new Class[]{String.class, String.class}, EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        }

        // Targets a fixed frame id with a ProtocolModel parameter carrying the current dialog, the
        // title without its 《》 marks, and the flag string.
        EQGotoFrameAction action = new EQGotoFrameAction(0, 3640);
        action.setParam(new EQGotoParam(238, new ProtocolPage.ProtocolModel(currentDialog, stripBookMarks(protocol), url)));

        // 不在交易模块页面时，返回上一个tab并压入页面
        if (!WeiTuoUtil.isTradeModuleFrame()) {
            action.setGoback2LastTabAndPushView(true, true);
        }

        return action;
    }

    /**
     * Undoes the percent escapes %3D, %2F and %2B, in either letter case, then Base64-decodes with
     * default flags and reads the bytes as GB2312. Example: "ab%2Bc%3D" becomes "ab+c=" before
     * decoding. Null or empty input is returned as is. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which this method does not catch.
     */
    public static String decodeBase64Message(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 94529, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        String source = replaceAll(replaceAll(replaceAll(replaceAll(replaceAll(replaceAll(data, "%3D", "="), "%3d", "="), "%2F", "/"), "%2f", "/"), "%2B", "+"), "%2b", "+");
        byte[] buffer = Base64.decode(source, 0);
        String decoded = "";
        try {
            decoded = new String(buffer, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }

    private void configureDismiss(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 94522, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only show_modal "1" changes anything; other values keep the dialog's default cancel
        // behaviour.
        if (MODE_ONE.equals(paramInfo.showModal)) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Runs on the main thread through MSG_REFRESH. It replaces any showing dialog and picks a
     * builder from show_yesno: "2" gives no/middle/yes, "1" gives no/yes, "3" gives server
     * buttons, and any other value gives yes only. It then wires each button to handleAction, sets
     * up the check box, protocol tip and countdown, and either queues the dialog with PopManager
     * or shows it directly.
     */
    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        // A still-visible dialog from an earlier response is closed first, so only one interaction
        // dialog is open at a time.
        if (null != currentDialog && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        if (MODE_TWO.equals(paramInfo.showYesNo)) {
            currentDialog = createCustomDialog(context, paramInfo.caption, buildContentView(paramInfo.retMsg), paramInfo.noText, paramInfo.midText, paramInfo.yesText);
        } else if (MODE_ONE.equals(paramInfo.showYesNo)) {
            // A missing no_text leaves noText null, so the cancel button is hidden even in this
            // two-button mode.
            currentDialog = createCustomDialog(context, paramInfo.caption, buildContentView(paramInfo.retMsg), paramInfo.noText, null, paramInfo.yesText);

        } else if (MODE_THREE.equals(paramInfo.showYesNo)) {
            currentDialog = createOtherBtnDialog(context, paramInfo.caption, buildContentView(paramInfo.retMsg), paramInfo.otherButtons);
        } else {
            currentDialog = createCustomDialog(context, paramInfo.caption, buildContentView(paramInfo.retMsg), null, null, paramInfo.yesText);
        }

        // 显示弹框
        if (null == currentDialog) {
            return;
        }
        configureDismiss(currentDialog);

        // 确定按钮
        okButton = (Button) currentDialog.findViewById(R.id.ok_btn);

        // 设置点击事件
        if (null != okButton) {
            okButton.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94535, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The yes action is read from paramInfo at click time, then the listener is
                    // told, then the dialog closes.
                    if (null != paramInfo) {
                        handleAction(paramInfo.actionYes);
                    }
                    notifyButtonClick(okButton);
                    currentDialog.dismiss();
                }
            });
        }

        final Button middleBtn = (Button) currentDialog.findViewById(R.id.middle_btn);
        if (null != middleBtn) {
            middleBtn.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94536, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != paramInfo) {
                        handleAction(paramInfo.actionMid);
                    }
                    notifyButtonClick(middleBtn);
                    currentDialog.dismiss();
                }
            });
        }

        /*====== 取消按钮 ===========*/
        final Button cancelBtn = (Button) currentDialog.findViewById(R.id.cancel_btn);
        if (null != cancelBtn) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94537, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != paramInfo) {
                        handleAction(paramInfo.actionNo);
                    }
                    notifyButtonClick(cancelBtn);
                    // Only the cancel button records the extra "jhs.close" event.
                    TradeCBASUtil.sendBehaviorCbas("jhs.close", true);
                    currentDialog.dismiss();
                }
            });
        }

        final LinearLayout buttonsLL = (LinearLayout) currentDialog.findViewById(R.id.vertical_btn_container);
        if (null != buttonsLL) {
            int childCount = buttonsLL.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // index is copied into a final local because the listener captures it. It maps the
                // child back to the same position in otherButtons, which createOtherBtnDialog
                // keeps aligned by adding a hidden button for each null entry.
                final int index = i;
                buttonsLL.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94538, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (null != paramInfo) {
                            handleAction(paramInfo.otherButtons[index].getTitleAction());
                        }
                        currentDialog.dismiss();
                    }
                });
            }
        }


        final LinearLayout checkboxLayout = (LinearLayout) currentDialog.findViewById(R.id.checkbox_layout);

        checkBox = (CheckBox) currentDialog.findViewById(R.id.check_box);
        final TextView text = (TextView) currentDialog.findViewById(R.id.checkbox_text);

        // Without show_check, the check-box row keeps its layout visibility and no change listener
        // is set.
        if (!TextUtils.isEmpty(paramInfo.showCheck)) {
            setupCheckBoxText(text, paramInfo.showCheck);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94539, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.sendBehaviorCbas(isChecked ? "jhs.gx" : "jhs.qxgx", true);
                    if (countdown == 0) {
                        setButtonsEnabled(isChecked);
                    }
                }
            });

            // The listener is registered before this call, so when setChecked changes the state,
            // the change goes through it and updates the OK button.
            checkBox.setChecked(paramInfo.checkStatus);

            checkboxLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout surlLl = (LinearLayout) currentDialog.findViewById(R.id.special_tip_ll);
        TextView surlText = (TextView) currentDialog.findViewById(R.id.special_tip_text);

        // surlLl and surlText are dereferenced only here, so the dialog layout must contain
        // special_tip_ll and special_tip_text whenever a tip is set.
        if (paramInfo.mustClickProtocol) {
            surlLl.setVisibility(View.VISIBLE);
            surlText.setText(paramInfo.protocolTips);
        }

        // Cancels any pending tick from an earlier dialog, then starts a fresh run from countdown
        // = timeNum.
        if (paramInfo.timeNum > 0) {
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        }

        // Both create methods return a SequenceManagedDialog, so their dialogs take this branch:
        // they get priority 1, are queued with PopManager, and ask it for the next popup on
        // dismiss. The direct show below is reached only by other Dialog types and needs an
        // Activity that is not finishing.
        if (currentDialog instanceof SequenceManagedDialog) {
            // 交给弹框队列按顺序显示，关闭后显示下一个
            currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 94540, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PopManager.getInstance().showNext();
                }
            });
            ((SequenceManagedDialog) currentDialog).setPriority(1);
            PopManager.getInstance().enqueue((SequenceManagedDialog) currentDialog);
            TradeCBASUtil.sendBehaviorCbas("jhs", true);
        } else //如果是当前激活的，则直接显示
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                currentDialog.show();
                TradeCBASUtil.sendBehaviorCbas("jhs", true);
            }

    }

    /**
     * 创建自定义弹框
     *
     * @param context
     * @param title
     * @param contentView
     * @param btnLeft
     * @param btnMiddle
     * @param btnRight
     * @return 弹框
     */
    private CustomDialog createCustomDialog(Context context, String title, View contentView, String btnLeft, String btnMiddle, String btnRight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, contentView, btnLeft, btnMiddle, btnRight}, this, changeQuickRedirect, false, 94513, new Class[]{Context.class, String.class, View.class, String.class, String.class, String.class}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        // 判空 如若为空则不消耗
        if (null == context || null == contentView) {
            Log.d(TAG, "getInteractDialog -> params have null value");
            return null;
        }
        SequenceManagedDialog customDialog = new SequenceManagedDialog(context, R.style.JiaoYiDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.component_interact_custom_dialog, null);
        dialogView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_global_bg));
        // 标题
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_title);
        titleTxt.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));
        dialogView.findViewById(R.id.top_line).setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color));
        dialogView.findViewById(R.id.bottom_line).setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
        //设置根布局样式
        LinearLayout contentLayout = (LinearLayout) dialogView.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_global_bg));
        contentLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //处理内容异常情况
        if (contentView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) contentView;
            View promptLinkTv = linearLayout.getChildAt(0);
            View webView = linearLayout.getChildAt(1);
            // 当为Html或者URL的时候，promotLinkTv隐藏，需要匹配父布局的高度！
            if (promptLinkTv != null && promptLinkTv.getVisibility() == View.GONE && webView instanceof WebView) {
                syncParentHeight(contentLayout);
            }
        }
        final TextView text = (TextView) dialogView.findViewById(R.id.checkbox_text);
        text.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));
        // 按钮 >> 确定
        Button btnConfirm = (Button) dialogView.findViewById(R.id.ok_btn);
        btnConfirm.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
        btnConfirm.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
        // 按钮 >> 中间
        Button btnRetry = (Button) dialogView.findViewById(R.id.middle_btn);
        btnRetry.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
        btnRetry.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
        // 按钮 >> 取消
        Button btnCancel = (Button) dialogView.findViewById(R.id.cancel_btn);
        btnCancel.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
        btnCancel.setTextColor(HxThemeManager.getSkinColor(context, R.color.text_light_color));
        // 分界线 >> 对应左按钮
        View verticalLine1 = dialogView.findViewById(R.id.vline1);
        verticalLine1.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
        // 分界线 >> 对应中按钮
        View verticalLine2 = dialogView.findViewById(R.id.vline2);
        verticalLine2.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.new_blue));

        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        /*======= 隐藏不需要的按钮 ==========*/

        if (btnLeft != null) {
            // A non-null left label names the cancel button; a null one hides the button and
            // vline1.
            btnCancel.setText(btnLeft);
        } else {
            btnCancel.setVisibility(View.GONE);
            verticalLine1.setVisibility(View.GONE);
        }

        // The middle button and vline2 are shown only for a non-null label, which showDialog
        // passes only in mode "2".
        if (btnMiddle != null) {
            btnRetry.setVisibility(View.VISIBLE);
            verticalLine2.setVisibility(View.VISIBLE);
            btnRetry.setText(btnMiddle);
        } else {
            btnRetry.setVisibility(View.GONE);
            verticalLine2.setVisibility(View.GONE);
        }

        // Confirm is never hidden; a null btnRight keeps the text from the layout.
        if (btnRight != null) {
            btnConfirm.setText(btnRight);
        }

        // The width comes from hx_dialog_width and the height wraps the content.
        int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.hx_dialog_width);
        customDialog.setContentView(dialogView, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        return customDialog;
    }

    /**
     * 创建其他按按钮弹框
     *
     * @param context
     * @param title
     * @param contentView
     * @param otherBtns
     * @return 弹框CustomDialog
     */
    private CustomDialog createOtherBtnDialog(Context context, String title, View contentView, BtnInfos[] otherBtns) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, contentView, otherBtns}, this, changeQuickRedirect, false, 94514, new Class[]{Context.class, String.class, View.class, BtnInfos[].class}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        // 判空 如若为空则不消耗
        if (null == context || null == contentView) {
            Log.d(TAG, "getInteractDialog -> params have null value");
            return null;
        }

        SequenceManagedDialog customDialog = new SequenceManagedDialog(context, R.style.JiaoYiDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.component_interact_custom_otherbtn_dialog, null);
        LinearLayout buttonLayout = (LinearLayout) dialogView.findViewById(R.id.vertical_btn_container);

        dialogView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_global_bg));
        // 标题
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_title);
        titleTxt.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));
        dialogView.findViewById(R.id.top_line).setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color));
        dialogView.findViewById(R.id.bottom_line).setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
        final LinearLayout contentLayout = (LinearLayout) dialogView.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_global_bg));
        contentLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //处理内容异常情况
        if (contentView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) contentView;
            View promptLinkTv = linearLayout.getChildAt(0);
            View webView = linearLayout.getChildAt(1);
            // 当为Html或者URL的时候，promotLinkTv隐藏，需要匹配父布局的高度！
            if (promptLinkTv != null && promptLinkTv.getVisibility() == View.GONE && webView instanceof WebView) {
                syncParentHeight(contentLayout);
            }
        }
        final TextView text = (TextView) dialogView.findViewById(R.id.checkbox_text);
        text.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));

        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        if (otherBtns != null) {
            int btnCount = otherBtns.length;
            // Up to two buttons sit side by side, and three or more are stacked. Each gets weight
            // 1 and the hx_dialog_title_height height.
            buttonLayout.setOrientation(btnCount <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            for (int i = 0; i < btnCount; i++) {
                BtnInfos btnInfo = otherBtns[i];
                Button button = new Button(context);
                // A null entry still adds a hidden button, so child positions keep matching
                // otherButtons indices.
                if (btnInfo == null) {
                    button.setVisibility(View.GONE);
                    buttonLayout.addView(button);
                    continue;
                }
                // title_color must be a form Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException.
                button.setTextColor(Color.parseColor(btnInfo.getTitleColor()));
                button.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
                button.setText(btnInfo.getTitle());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.hx_dialog_title_height));
                params.weight = 1;
                buttonLayout.addView(button, params);
            }
        }

        int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.hx_dialog_width);
        customDialog.setContentView(dialogView, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        return customDialog;
    }

    /**
     * 请求数据回来之后要存的信息
     */
    public class ReqInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Frame, page and caller ids plus the cached request text, passed back unchanged to
         * TradeProxy.sendSimpleRequest by try_again.
         */
        private int frameId;
        private int pageId;
        private int instanceId;
        String requestText;

        private ReqInfo() {
        }
    }

    /**
     * 弹框参数信息
     */
    public class InteractParamInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String jhType;
        private String showModal;
        private String caption;
        private String retMsg;
        /**
         * 0 when the key is absent or not all digits, meaning no countdown.
         */
        private int timeNum;
        private String showCheck;
        private String protFlag;
        private String msgType;
        private String showYesNo;
        private String yesText;
        private String midText;
        private String noText;
        private String actionYes;
        private String actionMid;
        private String actionNo;
        /**
         * May contain null entries where the JSON array held null items.
         */
        private BtnInfos[] otherButtons;
        private int requestId;
        /**
         * true means the box starts checked; parseResponse sets it false only for check_status
         * "1".
         */
        private boolean checkStatus;
        /**
         * Set from must_click_protocol_tips and later overwritten by each protocol-link status
         * callback; while true, OK stays disabled.
         */
        private boolean mustClickProtocol = false;
        private String protocolTips;

        private InteractParamInfo() {
            // The box starts checked when check_status is absent.
            this.checkStatus = true;
        }
    }

}
