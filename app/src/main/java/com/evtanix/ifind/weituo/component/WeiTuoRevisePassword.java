/*
 * Drives a password-change page whose kind (trading, communication or forced change) comes from
 * the layout's pageTag attribute, which the constructor reads before the views are bound. After
 * inflation the three input fields and the confirm button are bound and the page's queue instance
 * id is stored; each time the page comes to the foreground, theming clears the fields and a custom
 * soft keyboard is attached to them. Text watchers enable the confirm button only while the old
 * password is filled in and the new and repeated passwords match. submitRevise then formats a
 * control string and sends it with the stored instance id. receive treats a reply whose frame id
 * equals 2602 as success: it clears the saved credentials, logs out and jumps to that frame. Any
 * other reply shows a failure dialog.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQMenuEventInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Acts as its own network client (receive), its own touch listener (touching the page background
 * hides the keyboard) and the click listener for the confirm button.
 */
public class WeiTuoRevisePassword extends WeiTuoActionbarFrame implements NetWorkClinet, View.OnTouchListener, View.OnClickListener {

    /**
     * Values of reviseType. While reviseType keeps its initial -1, submitRevise sends nothing and
     * the success dialog records no statistic.
     */
    public static final int JIAOYI_XIUGAI = 1;
    public static final int COMMUNICATION_XIUGAI = 2;
    public static final int FORCE_XIUGAI = 3;
    /**
     * Passed to every PatchProxy.proxy guard in this class. When a guard reports isSupported, the
     * method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WeiTuoRevisePassword";

    /**
     * Namespace of the custom pageTag attribute that parsePageTag reads.
     */
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    /**
     * Takes four positional arguments: old, new and repeated password, then the reqctrl id. For
     * example, format(CTRL_FORMAT, "a", "b", "b", 4554) ends with "ctrlvalue_0=a",
     * "ctrlvalue_1=b", "ctrlvalue_2=b" and "reqctrl=4554", with every line joined by CRLF.
     */
    private static final String CTRL_FORMAT = "ctrlcount=3\r\n"
            + "ctrlid_0=36630\r\n"
            + "ctrlvalue_0=%1$s\r\n"
            + "ctrlid_1=36631\r\n"
            + "ctrlvalue_1=%2$s\r\n"
            + "ctrlid_2=36632\r\n"
            + "ctrlvalue_2=%3$s\r\n"
            + "reqctrl=%4$s";

    /**
     * Searched for as a substring of the result dialog's content to decide whether the new
     * password fields are kept.
     */
    private static final String ORIGINAL_PWD_ERROR = "原密码错误";

    /**
     * The reqctrl value submitRevise places in the control string, one per revise type.
     */
    private static final int CTRL_ID_JIAOYI = 4554;
    private static final int CTRL_ID_COMMUNICATION = 4558;
    private static final int CTRL_ID_FORCE = 3810;

    private LinearLayout rootLayout;
    private ClearableEditText oldPwdEdit, newPwdEdit, repeatPwdEdit;
    private TextView tipView;
    private TextView confirmButton;

    /**
     * Shown by getTitleStruct. It is set by parsePageTag and can be replaced later by
     * parseRuntimeParam when valueType is 232.
     */
    private String title;

    private int reviseType = -1;
    /**
     * Queue instance id taken in onFinishInflate and sent with each request. It stays -1 until
     * inflation finishes.
     */
    private int frameId = -1;
    /**
     * Supplied through parseRuntimeParam (valueType 91). Only the forced-change request uses it.
     */
    private BaseAccount account;
    /**
     * Built by initSoftKeyboard and set to null in onRemove, so the next foreground builds a fresh
     * one.
     */
    private HexinCommonSoftKeyboard keyboard;
    /**
     * receive posts its result dialogs to this handler, which belongs to the thread that
     * constructed the view, instead of showing them inside the callback.
     */
    private Handler handler = new Handler();

    public WeiTuoRevisePassword(Context context) {
        this(context, null);
    }

    public WeiTuoRevisePassword(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * parsePageTag must run here, before onFinishInflate, because initResouce reads reviseType to
     * decide whether the top tip is shown.
     */
    public WeiTuoRevisePassword(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        parsePageTag(attrs);
    }

    @Override
    public TitleBarStruct getTitleStruct() {

        // With an empty title, the struct keeps its default title.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89655, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }

        TitleBarStruct struct = new TitleBarStruct();
        if (!TextUtils.isEmpty(title)) {
            struct.setTitle(title);
        }

        return struct;
    }

    /**
     * Nothing is fetched when the page opens; the only outgoing request is sent by submitRevise.
     */
    @Override
    public void request() {

    }

    /**
     * Maps the pageTag string resource to a revise type and title. attrs must be non-null and
     * carry pageTag, because both are dereferenced without a check.
     */
    private void parsePageTag(AttributeSet attrs) {

        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 89656, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        Resources res = getContext().getResources();
        String jiaoyiStr = res.getString(R.string.weituo_revise_password_jiaoyi);
        String communicationStr = res.getString(R.string.weituo_revise_password_communication);
        String forceStr = res.getString(R.string.weituo_revise_password_force);

        // the pageTag attribute holds a string resource reference such as "@12345"
        String tag = attrs.getAttributeValue(ANDROID_NAMESPACE, "pageTag");
        // substring(1) drops the leading '@', so "@12345" is parsed as 12345. Any other format
        // throws NumberFormatException.
        int tagId = Integer.parseInt(tag.substring(1));
        String tagStr = getContext().getResources().getString(tagId);

        // The three checks are independent ifs rather than else-ifs. If two of the compared
        // strings were equal, the later match would set both reviseType and title.
        if (jiaoyiStr.equals(tagStr)) {
            reviseType = JIAOYI_XIUGAI;
            title = getResources().getString(R.string.wt_menu_modify_jiaoyipasswd);
        }

        if (communicationStr.equals(tagStr)) {
            reviseType = COMMUNICATION_XIUGAI;
            title = getResources().getString(R.string.wt_menu_modify_tongxunpasswd);
        }

        if (forceStr.equals(tagStr)) {
            reviseType = FORCE_XIUGAI;
            title = getResources().getString(R.string.wt_menu_modify_tongxunpasswd);
        }
    }

    /**
     * Binds the views and puts the form into its starting state: tip hidden, confirm unclickable,
     * Done action on the last field, and a watcher on each field.
     */
    private void initResouce() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89658, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        rootLayout = (LinearLayout) findViewById(R.id.rect);
        oldPwdEdit = (ClearableEditText) findViewById(R.id.formerpassword);
        newPwdEdit = (ClearableEditText) findViewById(R.id.newpassword);
        repeatPwdEdit = (ClearableEditText) findViewById(R.id.repeatpassword);

        // The top tip view may be absent from the layout, hence the null check. It is made visible
        // only for the forced change.
        TextView topTip = (TextView) findViewById(R.id.top_tip);
        if (topTip != null) {
            if (reviseType == FORCE_XIUGAI) {
                topTip.setVisibility(View.VISIBLE);
            }
        }

        tipView = (TextView) findViewById(R.id.tip);
        tipView.setVisibility(View.GONE);

        // Registers the page itself so that onTouch can hide the keyboard when the background is
        // touched.
        setOnTouchListener(this);

        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        // The button stays inert until a watcher calls setConfirmEnabled(true).
        confirmButton.setClickable(false);

        repeatPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String label = getResources().getString(R.string.label_ok_key);
        repeatPwdEdit.setImeActionLabel(label, EditorInfo.IME_ACTION_DONE);

        // Each watcher is given its own EditText, which is how afterTextChanged tells which field
        // changed.
        oldPwdEdit.getEditText().addTextChangedListener(new MyTextWatcher(oldPwdEdit.getEditText()));
        newPwdEdit.getEditText().addTextChangedListener(new MyTextWatcher(newPwdEdit.getEditText()));
        repeatPwdEdit.getEditText().addTextChangedListener(new MyTextWatcher(repeatPwdEdit.getEditText()));
    }

    /**
     * Builds the custom keyboard, routes its action-key and focus events back to this page, and
     * registers the three password fields with it.
     */
    private void initSoftKeyboard() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89665, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A keyboard that is currently showing is kept rather than replaced. Otherwise a new one
        // is built on every foreground.
        if (keyboard != null && keyboard.isKeyboardShowing()) {
            return;
        }

        keyboard = new HexinCommonSoftKeyboard(getContext());
        keyboard.setEditAndKeyboardListener(new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHexinImeAction(int keyCode, View view) {

                if (PatchProxy.proxy(new Object[]{keyCode, view}, this, changeQuickRedirect, false, 89675, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                handleOnImeActionEvent(keyCode, view);
            }

            @Override
            public void onFocusChange2(View view, boolean hasFo) {

                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89676, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Each call acts only when view is that call's field, so a focus change updates at
                // most one clear icon.
                updateDeleteViewVisibility(view, hasFo, oldPwdEdit);
                updateDeleteViewVisibility(view, hasFo, newPwdEdit);
                updateDeleteViewVisibility(view, hasFo, repeatPwdEdit);
            }
        });

        // All three fields are registered with the same holder type argument, 7.
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(oldPwdEdit.getEditText(), 7);
        keyboard.addEditText(holder);
        holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(newPwdEdit.getEditText(), 7);
        keyboard.addEditText(holder);
        holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(repeatPwdEdit.getEditText(), 7);
        keyboard.addEditText(holder);

        TradeProxy.sendKeyboardEvent(keyboard);
    }

    /**
     * Only keyCode -101 is handled. It moves focus from the old field to the new field, then to
     * the repeat field, and on the repeat field it submits as though the confirm button had been
     * tapped.
     */
    public void handleOnImeActionEvent(int keyCode, View view) {

        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), view}, this, changeQuickRedirect, false, 89671, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (-101 == keyCode) {
            if (view == repeatPwdEdit.getEditText()) {
                // Passing confirmButton lets the id check in submitRevise pass.
                submitRevise(confirmButton);
            } else if (view == oldPwdEdit.getEditText()) {
                newPwdEdit.getEditText().requestFocus();
            } else if (view == newPwdEdit.getEditText()) {
                repeatPwdEdit.getEditText().requestFocus();
            }
        }
    }

    /**
     * Validates the fields and sends the change request that matches reviseType. The reply arrives
     * later through receive.
     */
    private void submitRevise(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89663, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The keyboard is hidden before validation, so it closes even when nothing is sent.
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }

        // Both callers pass a view; only the confirm button's id leads on to a request.
        if (v.getId() == R.id.confirm) {

            String oldStr = oldPwdEdit.getText();
            String newStr = newPwdEdit.getText();
            String repeatStr = repeatPwdEdit.getText();

            // Checked again here because the keyboard action key reaches this method without going
            // through the button's clickable state. Empty or mismatched input returns silently,
            // with no message.
            if (TextUtils.isEmpty(oldStr)
                    || TextUtils.isEmpty(newStr)
                    || !TextUtils.equals(newStr, repeatStr)) {
                return;
            }

            switch (reviseType) {
                case JIAOYI_XIUGAI:

                    // For example, the trading change sends format(old, new, repeat, 4554) with
                    // the pair 2613/1814, while the communication change uses 4558 with 2614/1815.
                    String req = String.format(CTRL_FORMAT, oldStr, newStr, repeatStr, CTRL_ID_JIAOYI);
                    TradeProxy.sendSimpleRequest(2613, 1814, frameId, req);
                    break;
                case COMMUNICATION_XIUGAI:

                    req = String.format(CTRL_FORMAT, oldStr, newStr, repeatStr, CTRL_ID_COMMUNICATION);
                    TradeProxy.sendSimpleRequest(2614, 1815, frameId, req);
                    break;
                case FORCE_XIUGAI:

                    req = String.format(CTRL_FORMAT, oldStr, newStr, repeatStr, CTRL_ID_FORCE);
                    // With an account passed in, the request is built so that it carries that
                    // account as the "wt_account" extension; without one, it falls back to the
                    // plain request using the same target.
                    if (account != null) {
                        TradeRequestBuilder.createLegacy(true).setRequestTarget(2614, 1833, frameId, req)
                                .putExtParamLegacy("wt_account", account).send();
                    } else {
                        TradeProxy.sendSimpleRequest(2614, 1833, frameId, req);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the reply to a change request. The success path clears the locally saved credentials
     * and bindings, logs out, and navigates away.
     */
    @Override
    public void receive(StuffBaseStruct stuffStruct) {

        if (PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 89670, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        // This local frameId is the reply's own id and hides the field of the same name. It is
        // compared against jumpFrameId to pick the success branch.
        int frameId = stuffStruct.getFrameId();
        int jumpFrameId = 2602;
        String title = null;
        String content = null;
        if (jumpFrameId == frameId) {

            int comMode = 0;
            if (stuffStruct instanceof StuffTextStruct) {
                StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffStruct;
                title = stuffTextStruct.getCaption();
                content = stuffTextStruct.getContent();
                // The struct id becomes comMode, which decides below whether the saved
                // communication password is wiped.
                comMode = stuffTextStruct.getId();
            }
            // Built from the reply's "requestAccount" extra and may be null, in which case the
            // account-clearing block below is skipped.
            BaseAccount requestAccount = getRequestAccount(stuffStruct);

            // Resource defaults fill in whatever the reply left null.
            title = title == null ? getContext().getResources().getString(R.string.system_info) : title;
            content = content == null ? getContext().getResources().getString(R.string.password_modify_success) : content;
            final String dialogCaption = title;
            final String dialogContent = content;

            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89677, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    showResultDialog(dialogCaption, dialogContent, true);
                }
            });

            // The stored trading password and wts info are always cleared. When comMode is 3042,
            // the communication password is blanked, saving is turned off and the info is saved;
            // any other mode triggers a detail refresh instead.
            if (requestAccount != null) {
                requestAccount.setJyPassword(null);
                requestAccount.clearWtsInfo();
                if (comMode == 3042) {
                    requestAccount.setComPwd("");
                    requestAccount.setSavePwd(false);
                    WeituoYYBProxyBridgeManager.logInfo(TAG, "receive:");
                    WeituoYYBProxyBridgeManager.getInstance().saveYYBInfoInThread();
                } else {
                    WeituoYYBProxyBridgeManager.getInstance().requestYYBDetailInThread();
                }
            }
            // The lookup is made even when requestAccount is null. A matching binding is flagged
            // as having a changed password and then saved.
            BindingWTInfo bindingInfo = YKBindingAccountsManager.getInstance()
                    .findBindingInfoForAccount(TradeProxy.getUserId(), requestAccount);
            if (bindingInfo != null) {
                bindingInfo.setChangePwd();
                YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), false, false);
            }
            TokenManager.getInstance().onPasswordChanged(requestAccount);

            // Logout happens before the jump, so the jump runs with the session already cleared.
            WeiTuoUtil.logoutAndClear(false);

            // Navigates to jumpFrameId, carrying the reply struct in the goto parameter, and hands
            // the action to TradeProxy's main-thread runner.
            EQGotoFrameAction afterModifyPwd = new EQGotoFrameAction(0, jumpFrameId);
            EQGotoParam param = new EQGotoParam(3, stuffStruct);
            param.valueKind = 1803;
            param.mode = 2602;
            param.resetToDefault();
            afterModifyPwd.setParam(param);
            afterModifyPwd.setRuningInUIThread(false);
            TradeProxy.runOnMainThread(afterModifyPwd);

        } else {

            // Failure path. Caption and content come from the reply when it is a text struct;
            // otherwise they fall back to the system-info caption and the not-supported text.
            if (stuffStruct instanceof StuffTextStruct) {
                StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffStruct;
                title = stuffTextStruct.getCaption();
                content = stuffTextStruct.getContent();
            }
            title = title == null ? getContext().getResources().getString(R.string.system_info) : title;
            content = content == null ? getContext().getResources().getString(R.string.not_support_modify_success) : content;
            final String dialogCaption = title;
            final String dialogContent = content;

            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89678, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    showResultDialog(dialogCaption, dialogContent, false);
                }
            });
        }
    }

    /**
     * Reads the page parameters by valueType. With 30, menu id 6812 opens frame 1722; with 91, a
     * BaseAccount value is stored; with 232, a value of true switches the title.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {

        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89668, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }

        int valueType = param.getValueType();
        if (valueType == 30) {
            EQMenuEventInfo eqMenuEventInfo = (EQMenuEventInfo) param.getValue();
            int menuId = eqMenuEventInfo.getMenuId();
            if (menuId == 6812) {
                TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 1722));
            }
        } else if (valueType == 91) {
            if (param.getValue() instanceof BaseAccount) {
                account = (BaseAccount) param.getValue();
            }
        } else if (valueType == 232) {
            // The value must be a non-null Boolean, since the cast unboxes it.
            boolean isAdd = (boolean) param.getValue();
            if (isAdd) {
                title = getResources().getString(R.string.wt_menu_edit_pass);
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {

        return false;
    }

    /**
     * initTheme clears all three fields, so every return to the foreground starts with an empty
     * form. The keyboard is then attached to those fields.
     */
    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89661, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        initTheme();

        initSoftKeyboard();
    }

    /**
     * super must run first so that the child views exist before initResouce looks them up. frameId
     * is taken last.
     */
    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89657, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();

        initResouce();

        frameId = QueueManagement.getInstanceId(this);
    }

    /**
     * Unregisters the page from the queue and drops the keyboard reference, so initSoftKeyboard
     * builds a new one next time.
     */
    @Override
    public void onRemove() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89667, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        QueueManagement.removeClient(this);

        keyboard = null;
    }

    /**
     * The clear icon is visible only while the field has focus and holds text. For example, a
     * focused field holding "12" shows it, an empty focused field hides it, and any field losing
     * focus hides it.
     */
    private void updateDeleteViewVisibility(View view, boolean hasFo, ClearableEditText clearableEditText) {

        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFo ? (byte) 1 : (byte) 0), clearableEditText}, this, changeQuickRedirect, false, 89666, new Class[]{View.class, Boolean.TYPE, ClearableEditText.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view == clearableEditText.getEditText()) {
            if (hasFo && !TextUtils.isEmpty(clearableEditText.getText())) {
                clearableEditText.setDeleteViewVisible(View.VISIBLE);
            } else {
                clearableEditText.setDeleteViewVisible(View.INVISIBLE);
            }
        }
    }

    /**
     * Applies skin colours and hints, draws the confirm button with its disabled look, and empties
     * the three fields at the end.
     */
    private void initTheme() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89662, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_bg_color));

        rootLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_pagenavi_tab_bg_color));

        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_fenshi_tab_redline));

        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mgkh_btn_disable_bg));
        confirmButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_confirm_btn_unclickable_color));

        TextView splt1 = (TextView) findViewById(R.id.splt1);
        splt1.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));

        TextView splt2 = (TextView) findViewById(R.id.splt2);
        splt2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));

        TextView oldPwdLabel = (TextView) findViewById(R.id.old_pwd);
        oldPwdLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));

        TextView newPwdLabel = (TextView) findViewById(R.id.new_pwd);
        newPwdLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));

        TextView repeatPwdLabel = (TextView) findViewById(R.id.repeat_pwd);
        repeatPwdLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));

        oldPwdEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        oldPwdEdit.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_old));

        newPwdEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        newPwdEdit.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new));

        repeatPwdEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        repeatPwdEdit.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new_again));

        newPwdEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_hint_color));
        repeatPwdEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_hint_color));
        oldPwdEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_hint_color));

        oldPwdEdit.setText("");
        newPwdEdit.setText("");
        repeatPwdEdit.setText("");
    }

    /**
     * Shows a one-button dialog whose title gets ":" appended. Tapping OK records a statistic and
     * resets the form.
     */
    private void showResultDialog(String title, final String content, final boolean isSuccess) {

        if (PatchProxy.proxy(new Object[]{title, content, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89664, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String positiveBtn = getContext().getResources().getString(R.string.label_ok_key);
        final Dialog dialog = HXDialogFactory.createTipDialog(getContext(), title + ":", content, positiveBtn);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89674, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                dialog.dismiss();

                // A success records an event chosen by reviseType; any failure records "error".
                if (isSuccess) {
                    switch (reviseType) {
                        case JIAOYI_XIUGAI:
                            TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_modifypwd_jy_agu.ok", null, false);
                            break;
                        case COMMUNICATION_XIUGAI:
                            TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_modifypwd_tx_agu.ok", null, false);
                            break;
                        case FORCE_XIUGAI:
                            TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_modifypwd_jy_agu.ok", null, false);
                            break;
                        default:
                            break;
                    }
                } else {
                    TradeCBASUtil.sendStockOperateCbas(1, "error", null);
                }

                // The old password is always cleared. The new and repeated fields are also cleared
                // unless the content is empty or contains ORIGINAL_PWD_ERROR.
                oldPwdEdit.setText("");
                // keep the new password input when only the old password was wrong
                if (!TextUtils.isEmpty(content) && !content.contains(ORIGINAL_PWD_ERROR)) {
                    newPwdEdit.setText("");
                    repeatPwdEdit.setText("");
                }

                // The confirm button is disabled after every dialog, because at least the old
                // field is now empty.
                setConfirmEnabled(false);
            }
        });
        dialog.show();
    }

    /**
     * Only the confirm button registers this page as its click listener. submitRevise checks the
     * id anyway.
     */
    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89673, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        submitRevise(v);
    }

    /**
     * Only an ACTION_DOWN on the page itself, not on a child, hides the keyboard. Returning false
     * lets the event continue to normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 89672, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this == v) {
                if (keyboard != null) {
                    keyboard.hideKeyboardIfShown();
                }
            }
        }
        return false;
    }

    /**
     * Watches one field and updates the confirm state after every edit.
     */
    public class MyTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        private View view;

        MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 89679, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }

            // For the old field, confirm is enabled only when the old field, the repeat field and
            // a new field equal to the repeat are all present. For example, old "1", new "22" and
            // repeat "22" enable it, while an empty old field disables it.
            if (view == oldPwdEdit.getEditText()) {
                boolean confirmable = true;

                if (TextUtils.isEmpty(s)
                        || TextUtils.isEmpty(repeatPwdEdit.getText())
                        || !TextUtils.equals(newPwdEdit.getText(), repeatPwdEdit.getText())) {
                    confirmable = false;
                }
                setConfirmEnabled(confirmable);
            } else if (view == newPwdEdit.getEditText()
                    || view == repeatPwdEdit.getEditText()) {
                // Edits to the new or repeat field go through checkNewPassword, which also drives
                // the mismatch tip.
                checkNewPassword();
            }
        }
    }

    /**
     * Switches the button's clickability and its background and text colour together, so its look
     * always matches whether it can be tapped.
     */
    private void setConfirmEnabled(boolean hasData) {

        if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89659, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (hasData) {
            confirmButton.setClickable(true);
            confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_red_corner_button_background));
            confirmButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_confirm_btn_clickable_color));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mgkh_btn_disable_bg));
            confirmButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_confirm_btn_unclickable_color));
        }
    }

    /**
     * Has three outcomes. If new is empty or longer than repeat, the user is taken to be still
     * typing: the form stays neutral and confirm is disabled. If the lengths allow a comparison
     * but the texts differ, the tip and red text are shown and confirm is disabled. If they are
     * equal, confirm is enabled when the old field has text.
     */
    private void checkNewPassword() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89660, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // For example, new "123456" with repeat "123" stays neutral, while new "123" with repeat
        // "124" shows the mismatch tip.
        if (TextUtils.isEmpty(newPwdEdit.getText()) || newPwdEdit.getText().length() > repeatPwdEdit.getText().length()) {
            repeatPwdEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
            tipView.setVisibility(View.GONE);
            setConfirmEnabled(false);
        } else if (!TextUtils.equals(newPwdEdit.getText(), repeatPwdEdit.getText())) {
            tipView.setVisibility(View.VISIBLE);
            setConfirmEnabled(false);
            repeatPwdEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_fenshi_tab_redline));
        } else {
            tipView.setVisibility(View.GONE);
            repeatPwdEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
            // When the old field is empty, the button state is left as it was.
            if (!TextUtils.isEmpty(oldPwdEdit.getText())) {
                setConfirmEnabled(true);
            }
        }
    }

    /**
     * Returns reviseType: 1, 2, 3, or -1 when no pageTag matched.
     */
    public int getFlag() {
        return reviseType;
    }

    /**
     * Builds a new account from the qs name, qs id, wt id and account number of the reply's
     * "requestAccount" extra. Returns null when the reply is not a text struct or carries no such
     * extra.
     */
    private BaseAccount getRequestAccount(StuffBaseStruct stuffStruct) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 89669, new Class[]{StuffBaseStruct.class}, BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }

        BaseAccount requestAccount = null;
        if (stuffStruct instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffStruct;
            BaseAccount account = (BaseAccount) stuffTextStruct.getExtendedData("requestAccount");
            if (account != null) {
                requestAccount = WeituoAccountUtils.createAccount(account.getQsName(), account.getQsId(), account.getWtId(), account.getAccount());
            }
        }
        return requestAccount;
    }
}
