/*
 * Password-change page: a form with former, new and repeat password fields that checks input
 * locally and sends one of three change requests through TradeProxy, chosen by modifyType parsed
 * from the pageTag layout attribute. onFinishInflate binds views and loads account type, mail-code
 * mode and the queue instance id. onForeground then themes the page, turns the first field into a
 * mail-code field when mailCodeMode is 1, rebuilds the soft keyboard and applies input filters,
 * with later steps overriding earlier ones. Server text replies arrive in receive, which may jump
 * to another frame and posts a result dialog; failed local checks show a notice dialog instead,
 * and each dialog reports an outcome through TradeCBASUtil when dismissed. Most methods first ask
 * PatchProxy whether a runtime patch replaces them and return early if so.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQMenuEventInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 港美股密码修改
 */
public class HkUsRevisePassword extends WeiTuoActionbarFrame implements NetWorkClinet, Component, View.OnClickListener {

    /**
     * 密码修改  交易密码
     */
    public static final int JIAOYI_XIUGAI = 1;
    /**
     * 密码修改  通信密码
     */
    public static final int COMMUNICATION_XIUGAI = 2;
    /**
     * 密码修改  强制修改
     */
    public static final int FORCE_XIUGAI = 3;
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; the proxy's isSupported
     * result decides whether a method returns early instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * XML namespace of app-defined attributes; parsePageTag reads the pageTag attribute from it.
     */
    private final static String resAutoNamespace = "http://schemas.android.com/apk/res-auto";

    private static final int modeNone = 0;

    private final static int modeSingle = 1;

    /**
     * Holds the current password, or the mail code when mailCodeMode is 1 (see showMailCodeMode);
     * its text is sent as ctrlvalue_0.
     */
    private EditText formerPassword;
    private EditText newPassword;
    private EditText repeatPassword;
    private Button confirmButton;
    private Button sendMailButton;
    private ImageView formerPassShowIcon ,newPassShowIcon;
    private FrameLayout formerPassShowControl, newPassShowControl;
    private LinearLayout rectLayout;
    private TextView passwordTipView;
    /**
     * Stays -1 unless parsePageTag matches the pageTag text; with -1, confirm still runs the
     * checks but sends no request, and dialog dismissals report nothing.
     */
    private int modifyType = -1; // 设置的密码类型
    /**
     * Queue instance id passed to every TradeProxy.request; stays -1 if QueueManagement throws
     * QueueFullException.
     */
    private int instanceId = -1;
    /**
     * Created with the view, so posted runnables run on the constructing thread's looper; receive
     * uses it to show the result dialog there rather than on the calling thread.
     */
    private Handler handler = new Handler();
    /**
     * Rebuilt by setupSoftKeyboard and cleared in onRemove; the layout touch listener hides it on
     * any press.
     */
    private HexinCommonSoftKeyboard softKeyboard;
    /**
     * 控件绑定标志
     */
    private boolean flag = false;
    /**
     * Filled by loadTradeState; values 3 and 4 pick the page id, the tip text and whether a reply
     * triggers navigation, and any other value takes none of those branches.
     */
    private int accountType = -1;
    /**
     * A value of 1 turns the first field into a mail-code field; the value is also sent as
     * ctrlvalue_3 in the trade password request.
     */
    private int mailCodeMode = -1;

    /**
     * Length cap for the new and repeat fields under custom password rules (setupPasswordFields).
     */
    private static final int shortPasswordLength = 8;
    /**
     * Bounds used by the checks: hasLetterAndDigit needs at least minPasswordLength characters
     * after trimming, isStrongPassword needs 8 to 20 inclusive.
     */
    private static final int maxPasswordLength = 20;
    private static final int minPasswordLength = 8;
    /**
     * Length cap for the numeric PIN fields set by applyNumericPinMode.
     */
    private static final int maxVisibleDigits = 6;


    public HkUsRevisePassword(Context context) {
        this(context, null);
    }

    public HkUsRevisePassword(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here, so pageTag is read once; with the one-argument form attrs
     * is null and modifyType stays -1.
     */
    public HkUsRevisePassword(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parsePageTag(attrs);
    }

    private void parsePageTag(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 93272, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs == null) {
            return;
        }
        // The three label strings are compared against the resolved pageTag text, not against the
        // raw attribute value.
        String jiaoyi = getContext().getResources().getString(R.string.weituo_revise_password_jiaoyi);
        String communication = getContext().getResources().getString(R.string.weituo_revise_password_communication);
        String force = getContext().getResources().getString(R.string.weituo_revise_password_force);
        String pageTag = attrs.getAttributeValue(resAutoNamespace, "pageTag");
        if (pageTag == null) {
            return;
        }
        // A reference attribute comes back as '@' followed by the resource id; substring(1) drops
        // that first character and the rest is parsed as an id, so a non-numeric value throws
        // NumberFormatException here.
        String pageTagText = getContext().getResources().getString(Integer.parseInt(pageTag.substring(1)));
        // The checks are not exclusive: if two label strings were equal, the later match wins, so
        // FORCE_XIUGAI overrides the others.
        if (jiaoyi != null && jiaoyi.equals(pageTagText)) {
            modifyType = JIAOYI_XIUGAI;
        }
        if (communication != null && communication.equals(pageTagText)) {
            modifyType = COMMUNICATION_XIUGAI;
        }
        if (force != null && force.equals(pageTagText)) {
            modifyType = FORCE_XIUGAI;
        }
    }

    /**
     * Single listener for confirm, send-mail and both visibility toggles; handleViewClick tells
     * them apart by identity.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93278, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handleViewClick(v);
    }

    /**
     * Only the first field's state decides the direction, and every given field is set to the same
     * state, so the new and repeat fields flip together. The check compares against the shared
     * PasswordTransformationMethod instance that the hide and setup methods install.
     */
    private void togglePasswordVisibility(ImageView imageView, EditText[] passwords) {
        if (PatchProxy.proxy(new Object[]{imageView, passwords}, this, changeQuickRedirect, false, 93280, new Class[]{ImageView.class, EditText[].class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isPasswordHidden = passwords[0].getTransformationMethod().equals(
                PasswordTransformationMethod.getInstance());

        if (isPasswordHidden) {
            showPasswords(imageView, passwords);
        } else {
            hidePasswords(imageView, passwords);
        }
    }

    private void handleViewClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93279, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == v) {
            return;
        }
        // Checks run in a fixed order and stop at the first failure with one notice; e.g. a filled
        // former field with empty new and repeat fields shows only remind2.
        if (v == confirmButton) {
            String formerPass = formerPassword.getText().toString();// 旧密码
            String newPass = newPassword.getText().toString();// 新密码
            String repeatPass = repeatPassword.getText().toString(); // 密码确认
            // An empty first field shows remind0 in mail-code mode and remind1 otherwise.
            if (formerPass == null || "".equals(formerPass)) {
                if (mailCodeMode == 1) {
                    showNoticeDialog(R.string.revise_notice_remind0);
                } else {
                    showNoticeDialog(R.string.revise_notice_remind1);
                }
                return;
            }
            if (newPass == null || "".equals(newPass)) {
                showNoticeDialog(R.string.revise_notice_remind2);
                return;
            }
            if (repeatPass == null || "".equals(repeatPass)) {
                showNoticeDialog(R.string.revise_notice_remind3);
                return;
            }
            // Exact comparison without trimming, so 'abc12345' and 'abc12345 ' count as different.
            if (!newPass.equals(repeatPass)) {
                showNoticeDialog(R.string.revise_notice_remind4);
                return;
            }
            // The two strength checks are separate config switches; with both on, the new password
            // must pass hasLetterAndDigit and then isStrongPassword.
            if (HkUsQsConfig.needLetterAndDigit() && !hasLetterAndDigit(newPass)) {
                showNoticeDialog(R.string.invalidpassword);
                return;
            }
            if (HkUsQsConfig.needStrongPassword() && !isStrongPassword(newPass)) {
                showNoticeDialog(R.string.invalidpassword_RUIJIN);
                return;
            }

            // Each body is key=value lines joined by CRLF: ctrlcount, then a ctrlid_i/ctrlvalue_i
            // pair per field, then reqctrl last. Field text is inserted as typed; for former 'a1'
            // and new 'b2' the trade body starts ctrlcount=4, ctrlid_0=36630, ctrlvalue_0=a1 and
            // ends reqctrl=4554.
            String param = "";
            switch (this.modifyType) {
                case JIAOYI_XIUGAI:
                    //交易密码
                    param = "ctrlcount=4\r\n" +
                            "ctrlid_0=36630\r\n" +
                            "ctrlvalue_0=" + formerPass + "\r\n" +
                            "ctrlid_1=36631\r\n" +
                            "ctrlvalue_1=" + newPass + "\r\n" +
                            "ctrlid_2=36632\r\n" +
                            "ctrlvalue_2=" + repeatPass + "\r\n" +
                            "ctrlid_3=36633\r\n" +
                            "ctrlvalue_3=" + mailCodeMode + "\r\n" +
                            "reqctrl=4554";
                    // The trade request's page id comes from getModifyPasswordPageId, while the
                    // other two modes use fixed ids.
                    TradeProxy.request(2613, getModifyPasswordPageId(), instanceId, param);
                    break;
                // Same three field ids as the trade request but without the mail-code field, so
                // ctrlcount is 3.
                case COMMUNICATION_XIUGAI:
                    //通讯密码
                    param = "ctrlcount=3\r\n" +
                            "ctrlid_0=36630\r\n" +
                            "ctrlvalue_0=" + formerPass + "\r\n" +
                            "ctrlid_1=36631\r\n" +
                            "ctrlvalue_1=" + newPass + "\r\n" +
                            "ctrlid_2=36632\r\n" +
                            "ctrlvalue_2=" + repeatPass + "\r\n" +
                            "reqctrl=4558";
                    TradeProxy.request(2614, 1815, instanceId, param);
                    break;
                // Differs from the communication request only in reqctrl and the page id.
                case FORCE_XIUGAI:
                    //强制修改密码
                    param = "ctrlcount=3\r\n" +
                            "ctrlid_0=36630\r\n" +
                            "ctrlvalue_0=" + formerPass + "\r\n" +
                            "ctrlid_1=36631\r\n" +
                            "ctrlvalue_1=" + newPass + "\r\n" +
                            "ctrlid_2=36632\r\n" +
                            "ctrlvalue_2=" + repeatPass + "\r\n" +
                            "reqctrl=3810";
                    TradeProxy.request(2614, 1833, instanceId, param);
                    break;
                // modifyType -1 lands here and nothing is sent.
                default:
                    break;
            }
        } else if (v == sendMailButton) {
            // The body is empty; only the request code, page code and instance id identify this
            // request.
            String param = "";
            TradeProxy.request(3318, 22031, instanceId, param);
        } else if (v == formerPassShowControl) {
            EditText[] password = {formerPassword};
            togglePasswordVisibility(formerPassShowIcon, password);
        } else if (v == newPassShowControl) {
            // New and repeat share one toggle, so both are shown or hidden together.
            EditText[] password = {newPassword, repeatPassword};
            togglePasswordVisibility(newPassShowIcon, password);
        }
    }

    /**
     * Custom password rules take precedence over accountType: with them on, 22029 is returned even
     * for accountType 4. Otherwise 4 gives 1814, 3 gives 22029, and any other value gives -1,
     * which the caller passes to TradeProxy as is.
     */
    private int getModifyPasswordPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93296, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (HkUsQsConfig.useCustomPasswordRules()) {
            return 22029;
        }
        if (accountType == 4) {
            return 1814;
        } else if (accountType == 3) {
            return 22029;
        }
        return -1;
    }

    /**
     * Masks each field and shows the hidden-state icon; moveCursorToEnd then puts the caret after
     * the last character of whichever field has focus.
     */
    private void hidePasswords(ImageView imageView, EditText[] passwords) {
        if (PatchProxy.proxy(new Object[]{imageView, passwords}, this, changeQuickRedirect, false, 93282, new Class[]{ImageView.class, EditText[].class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
        for (EditText et : passwords) {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            moveCursorToEnd(et);
        }
    }

    /**
     * Runs last in onForeground, so under custom rules its 8-character filter replaces any 6-digit
     * filter from applyNumericPinMode, while the number input type set there stays. Hints change
     * only for the former and new fields.
     */
    private void setupPasswordFields() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HkUsQsConfig.useCustomPasswordRules()) {
            formerPassword.setHint(getResources().getString(R.string.weituo_gy_xgymm_text));
            newPassword.setHint(getResources().getString(R.string.weituo_gy_xgxmm_text));

            newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(shortPasswordLength)});

            repeatPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            repeatPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(shortPasswordLength)});
        }
    }

    /**
     * Order matters: initTheme writes the default tip and icons, showMailCodeMode then replaces
     * the tip and hides the former-field icon, and the two filter steps run after that so the
     * later one wins.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
        if (mailCodeMode == 1) {
            showMailCodeMode();
        }
        setupSoftKeyboard();
        applyNumericPinMode();
        setupPasswordFields();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void request() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Unregisters this page from QueueManagement, the counterpart of getInstanceId in
     * loadTradeState, and drops the keyboard so the next onForeground builds a new one.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        softKeyboard = null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Handles only value type 30, which is cast to a menu event; menu id 6812 jumps to frame 1722
     * and anything else is ignored.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 93295, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam.getValueType() == 30) {
            EQMenuEventInfo menuEventInfo = (EQMenuEventInfo) eqParam.getValue();
            if (menuEventInfo.getMenuId() == 6812) {
                TradeProxy.executeAction(new EQGotoFrameAction(1, 1722));
            }
        }
    }

    /**
     * Only StuffTextStruct replies are handled; other struct types are dropped.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93297, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
            final String caption = stuffTextStruct.getCaption();
            final String content = stuffTextStruct.getContent();
            // Navigation happens for frame id 2602 with accountType 4, or id 3096 with accountType
            // 3 or custom rules on. Example: accountType 4 with id 3096 navigates only when custom
            // rules are on.
            if ((stuffTextStruct.getFrameId() == 2602
                    && accountType == 4) || (stuffTextStruct.getId() == 3096
                    && (accountType == 3 || HkUsQsConfig.useCustomPasswordRules()))) {
                // The goto targets frame 2628 and carries the reply itself, with id 1803 and pid
                // 2602 set before build(); WeiTuoUtil.onPasswordModified runs before the action
                // executes.
                EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(0, 2628);
                EQGotoParam eqGotoParam = new EQGotoParam(3, stuffBaseStruct);
                eqGotoParam.id = 1803;
                eqGotoParam.pid = 2602;
                eqGotoParam.build();
                eqGotoFrameAction.setParam(eqGotoParam);
                eqGotoFrameAction.setRuningInUIThread(false);
                WeiTuoUtil.onPasswordModified();
                TradeProxy.executeAction(eqGotoFrameAction);
            }
            // Posted whether or not navigation happened, so every text reply gets a result dialog;
            // caption and content are captured as finals for the runnable.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93305, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showResultDialog(caption, content);
                }
            });
        }
    }


    /**
     * Returns modifyType (1, 2, 3, or -1 when no pageTag matched), not the binding flag.
     */
    public int getFlag() {
        return modifyType;
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!flag) {
            rectLayout = (LinearLayout) findViewById(R.id.rect);
            formerPassword = (EditText) findViewById(R.id.formerpassword);
            newPassword = (EditText) findViewById(R.id.newpassword);
            repeatPassword = (EditText) findViewById(R.id.repeatpassword);
            confirmButton = (Button) findViewById(R.id.confirm);
            sendMailButton = (Button) findViewById(R.id.btn_sendmail);

            formerPassShowIcon = (ImageView) findViewById(R.id.isFormerPassShow);
            newPassShowIcon = (ImageView) findViewById(R.id.isNewPassShow);
            formerPassShowControl = (FrameLayout) findViewById(R.id.controlFormerPassShow);
            newPassShowControl = (FrameLayout) findViewById(R.id.controlNewPassShow);

            // Clicks land on the toggle containers, not on the icons; handleViewClick compares
            // against these containers.
            formerPassShowControl.setOnClickListener(this);
            newPassShowControl.setOnClickListener(this);

            if (null != confirmButton) {
                confirmButton.setOnClickListener(this);
            }
            if (null != sendMailButton){
                sendMailButton.setOnClickListener(this);
            }
            // Hides the soft keyboard on any press of the page layout and returns false, so the
            // touch still reaches the views below.
            findViewById(R.id.layout).setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 93299, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (null != event
                            && event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (softKeyboard != null) {
                            softKeyboard.hide();
                        }
                        return false;
                    }

                    return false;
                }

            });

            // Makes Done the repeat field's IME action, labelled with the same OK string the
            // dialogs use.
            repeatPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            String labelOk = getResources().getString(R.string.label_ok_key);
            repeatPassword.setImeActionLabel(labelOk, EditorInfo.IME_ACTION_DONE);

            flag = true;

            passwordTipView = (TextView) findViewById(R.id.password_tip);
        }
    }

    /**
     * Trims first, so surrounding spaces neither count toward the 8-character minimum nor fail the
     * check. It returns as soon as both a digit and a letter have been seen: 'abc12345' returns
     * true at the '1', while 'abcdefgh' (no digit) and 'ab12' (too short) return false.
     */
    private boolean hasLetterAndDigit(String pass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pass}, this, changeQuickRedirect, false, 93285, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (pass == null) {
            return false;
        }
        pass = pass.trim();
        if (pass.length() < minPasswordLength) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < pass.length(); ++i) {
            char c = pass.charAt(i);
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (Character.isLetter(c)) {
                hasLetter = true;
            }
            if (hasLetter && hasDigit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects a space anywhere before trimming, then needs 8 to 20 characters with at least one
     * lowercase letter, one uppercase letter and one digit; symbols are allowed but count toward
     * none. 'Abcdefg1' passes, 'abcdefg1' fails for lack of an uppercase letter, and a
     * 21-character mix fails on length.
     */
    private boolean isStrongPassword(String pass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pass}, this, changeQuickRedirect, false, 93286, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (pass == null) {
            return false;
        }
        if (pass.contains(" ")) {
            return false;
        }
        pass = pass.trim();
        if (pass.length() < minPasswordLength ||pass.length()>maxPasswordLength) {
            return false;
        }
        boolean hasLowercase = false;
        boolean hasUppercase = false;
        boolean hasDigit = false;
        for (int i = 0; i < pass.length(); ++i) {
            char c = pass.charAt(i);
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (Character.isLowerCase(c)) {
                hasLowercase = true;
            } else if (Character.isUpperCase(c)) {
                hasUppercase = true;
            }
            if (hasLowercase && hasUppercase && hasDigit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only for broker id '90003': the new and repeat fields become masked number fields capped at
     * 6 digits, and the former field is left unchanged.
     */
    private void applyNumericPinMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String type = HKUSTradeUtils.getBrokerId();
        if (!TextUtils.isEmpty(type) && "90003".equals(type)) {
            newPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxVisibleDigits)});
            repeatPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            repeatPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            repeatPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxVisibleDigits)});

        }
    }

    /**
     * Called once from onFinishInflate, so accountType and mailCodeMode keep their values for the
     * page's life; getInstanceid can refresh the id later.
     */
    private void loadTradeState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        accountType = HKUSTradeUtils.getAccountType();
        mailCodeMode = HKUSTradeUtils.getMailCodeMode();
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Builds a new keyboard only when there is none or the current one is hidden, so a keyboard
     * that is open when the page returns to the foreground is kept. All three fields are
     * registered with holder type 7, and IME actions go to handleOnImeActionEvent.
     */
    private void setupSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == softKeyboard || !softKeyboard.isShowing()) {
            softKeyboard = new HexinCommonSoftKeyboard(getContext());
            HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener listener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHexinImeAction(int actionId, View actionView) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(actionId), actionView}, this, changeQuickRedirect, false, 93300, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleOnImeActionEvent(actionId, actionView);
                }
            };
            softKeyboard.setEditAndSoftKeyboardListener(listener);
            HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(formerPassword, 7);
            softKeyboard.registerEditText(holder);
            holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(newPassword, 7);
            softKeyboard.registerEditText(holder);
            holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(repeatPassword, 7);
            softKeyboard.registerEditText(holder);
            // Runs each time a new keyboard is built, so TradeProxy is handed the current
            // instance.
            TradeProxy.registerSoftKeyboard(softKeyboard);
        }
    }

    /**
     * Unfocused fields are left alone; setSelection with the text length puts the caret after the
     * last character, e.g. at position 8 for an 8-character entry.
     */
    private void moveCursorToEnd(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 93283, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editText.isFocused()) {
            Editable text = editText.getText();
            if (text != null) {
                editText.setSelection(text.length());
            }
        }
    }

    /**
     * Needs bindViews to have run, since it uses the bound views directly. Tip text: accountType 4
     * uses the hk string, or its 6-number variant for broker '90003'; accountType 3 uses the us
     * string, replaced by the us_rj variant when strong passwords are required; other types keep
     * the layout's text.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        rectLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_normal));
        int hintTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.text_light_color);
        ((TextView) findViewById(R.id.splt1))
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_list_divide_color));
        ((TextView) findViewById(R.id.splt2))
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_list_divide_color));
        formerPassword.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color));
        formerPassword.setHintTextColor(hintTextColor);
        newPassword.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color));
        newPassword.setHintTextColor(hintTextColor);
        repeatPassword.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color));
        repeatPassword.setHintTextColor(hintTextColor);
        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_blue_button));
        sendMailButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_blue_button));
        passwordTipView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color));

        if (accountType == 4) {
            String hkNotice = getResources().getString(R.string.weituo_modifypassword_hk);
            String type = HKUSTradeUtils.getBrokerId();
            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "90003")) {
                hkNotice = getResources().getString(R.string.weituo_modifypassword_hk_6_number);
            }
            passwordTipView.setText(hkNotice);
        } else if (accountType == 3) {
            passwordTipView.setText(getResources().getString(R.string.weituo_modifypassword_us));
            if (HkUsQsConfig.needStrongPassword()) {
                passwordTipView.setText(getResources().getString(R.string.weituo_modifypassword_us_rj));
            }
        }
        // Both eye icons are set to the hidden drawable, looked up through
        // HxThemeManager.resolveDayKey.
        int invisibleDrawable = HxThemeManager.resolveDayKey(getContext(), R.drawable.drivewealth_invisiable);
        formerPassShowIcon.setBackground(SkinManager.getInstance().getDrawable(invisibleDrawable));
        newPassShowIcon.setBackground(SkinManager.getInstance().getDrawable(invisibleDrawable));
    }

    /**
     * Binds views, then loads trade state, and both happen before super.onFinishInflate runs.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bindViews();
        loadTradeState();
        super.onFinishInflate();
    }

    /**
     * HideReturnsTransformationMethod shows the characters as plain text, and the icon switches to
     * the visible drawable.
     */
    private void showPasswords(ImageView imageView, EditText[] passwords) {
        if (PatchProxy.proxy(new Object[]{imageView, passwords}, this, changeQuickRedirect, false, 93281, new Class[]{ImageView.class, EditText[].class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
        for (EditText et : passwords) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            moveCursorToEnd(et);
        }
    }

    /**
     * The first field becomes a plain text field for the mail code, the send-mail button appears
     * and the first field's eye icon is hidden; the tip set here replaces the one from initTheme.
     */
    private void showMailCodeMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendMailButton.setVisibility(View.VISIBLE);
        formerPassword.setHint(getResources().getString(R.string.hkustrade_transaction_inputmailcode));
        formerPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        passwordTipView.setText(getResources().getString(R.string.weituo_modifypassword_dw));
        formerPassShowIcon.setVisibility(View.GONE);
    }

    /**
     * Asks QueueManagement again on each call and caches the answer; if the queue is full, the
     * exception is logged and the previous id is returned, which is -1 at first.
     */
    public int getInstanceid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93287, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * Under custom password rules the title bar is built here with its own title text; otherwise
     * the superclass supplies it.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93284, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        if (HkUsQsConfig.useCustomPasswordRules()) {
            TitleBarStruct titleStruct = new TitleBarStruct();
            String title = getResources().getString(R.string.weituo_firstpage_jymm_gy_text);
            titleStruct.setMiddleView(HxViewUtil.createTitleText(getContext(), title));
            return titleStruct;
        }
        return super.getTitleStruct();
    }

    /**
     * Shows a single-button notice for a failed check; if the resolved string is empty, no dialog
     * is shown and nothing is reported. The OK button only dismisses, and the dismiss listener
     * does the reporting, so any way of closing the dialog reports.
     */
    private void showNoticeDialog(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 93288, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String confirm = getContext().getResources().getString(R.string.label_ok_key);
        String title = getContext().getResources().getString(R.string.notice);
        String tip = getContext().getResources().getString(resId);
        if (tip != null && !"".equals(tip)) {
            final Dialog dialog = HXDialogFactory.createSingleButtonDialog(getContext(), title, tip, confirm);
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93301, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 93302, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reports the validation failure when the notice closes. Every mode
                    // reports 0 in this path.
                    switch (modifyType) {
                        case JIAOYI_XIUGAI:
                            TradeCBASUtil.sendModifyPasswordResult(2613, 0);
                            break;
                        case COMMUNICATION_XIUGAI:
                        case FORCE_XIUGAI:
                            TradeCBASUtil.sendModifyPasswordResult(2614, 0);
                            break;
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Uses system_info for an empty caption and not_support_modify_success for empty content, and
     * always adds a colon to the title, e.g. caption 'Result' shows as 'Result:'. Dismissal
     * reports 1 under code 2613 for trade mode and 2614 for the other two modes.
     */
    private void showResultDialog(String caption, String content) {
        if (PatchProxy.proxy(new Object[]{caption, content}, this, changeQuickRedirect, false, 93289, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String title = TextUtils.isEmpty(caption) ? getContext().getResources().getString(R.string.system_info) : caption;
        final String tip = TextUtils.isEmpty(content) ? getContext().getResources().getString(R.string.not_support_modify_success) : content;
        final String confirm = getContext().getResources().getString(R.string.label_ok_key);
        final Dialog dialog = HXDialogFactory.createSingleButtonDialog(getContext(), title + ":", tip, confirm);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93303, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 93304, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (modifyType) {
                    case JIAOYI_XIUGAI:
                        TradeCBASUtil.sendModifyPasswordResult(2613, 1);
                        break;
                    case COMMUNICATION_XIUGAI:
                        TradeCBASUtil.sendModifyPasswordResult(2614, 1);
                        break;
                    case FORCE_XIUGAI:
                        TradeCBASUtil.sendModifyPasswordResult(2614, 1);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Only action -101 is handled: it moves focus from the former field to the new field to the
     * repeat field, and from the repeat field it submits as if confirm had been clicked. Other
     * actions and views are ignored.
     */
    public void handleOnImeActionEvent(int inputAction, View curFocusView) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(inputAction), curFocusView}, this, changeQuickRedirect, false, 93298, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputAction == -101) {
            if (curFocusView == repeatPassword) {
                handleViewClick(confirmButton);
            } else if (curFocusView == formerPassword) {
                newPassword.requestFocus();
            } else if (curFocusView == newPassword) {
                repeatPassword.requestFocus();
            }
        }
    }
}
