/*
 * Wraps an inflated login form with an account field, a dynamic (PIN) password field and a trade
 * password field, plus two eye toggles that switch the password fields between masked and plain
 * text. onFinishInflate must run first: it caches the child views and attaches the toggle
 * listeners, and the getters, initTheme and the toggles use those references without null checks.
 * notifyYYBChange fills the form from a broker's config and saved accounts, while initTheme and
 * the show/hide helpers pick the eye icons from the shared pinVisible and tradePwdVisible flags.
 * Callers read the typed values through the getters or wipe them with resetAll and
 * resetPasswordEdit. Each method first asks PatchProxy whether the call is handled elsewhere and,
 * if so, returns without running its own body.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HKUSTradeLoginInputView extends LinearLayout {
    /**
     * Shared by every PatchProxy.proxy call in this class; when a call comes back with isSupported
     * true, that method's own body is skipped and, for getters, the proxy's result is returned
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText accountEdit;
    private EditText dynamicPwdEdit;
    private EditText tradePwdEdit;
    private ImageView pinShowIcon;
    private FrameLayout pinShowLayout;
    /**
     * Whether the trade password is shown as plain text. Starts false, is flipped only by
     * passToggleListener, and is read by initTheme so a skin change keeps the user's choice of
     * icon.
     */
    private boolean tradePwdVisible;
    private ImageView passShowIcon;
    private FrameLayout passShowLayout;
    /**
     * Same role as tradePwdVisible but for the dynamic password field, flipped by
     * pinToggleListener; it is protected, so subclasses can read or change it.
     */
    protected boolean pinVisible;

    /**
     * Account strings for the current broker, written only by setAccountArray. It stays null until
     * a broker with at least one saved account is seen, and a later broker with no accounts leaves
     * the previous array in place.
     */
    public String[] accountArray = null;

    public HKUSTradeLoginInputView(Context context) {
        super(context);
    }

    public HKUSTradeLoginInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HKUSTradeLoginInputView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Looks up every child the rest of the class uses. It runs from onFinishInflate, so until
     * inflation finishes all these fields are null.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.accountEdit = (EditText) findViewById(R.id.weituo_edit_account);
        this.dynamicPwdEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
        this.tradePwdEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
        this.pinShowIcon = (ImageView) findViewById(R.id.pincodeShow);
        this.passShowLayout = (FrameLayout) findViewById(R.id.controlPassShow);
        this.pinShowLayout = (FrameLayout) findViewById(R.id.controlPinShow);
        this.passShowIcon = (ImageView) findViewById(R.id.passShow);
    }

    /**
     * Must run after bindViews, because both layouts come from fields that bindViews sets; a
     * missing id in the layout would make setOnClickListener throw a NullPointerException here.
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.passShowLayout.setOnClickListener(this.passToggleListener);
        this.pinShowLayout.setOnClickListener(this.pinToggleListener);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's onFinishInflate runs first, then the views are bound before the listeners
        // are attached, as bindClickListeners needs.
        super.onFinishInflate();
        bindViews();
        bindClickListeners();
    }

    /**
     * Repaints backgrounds, icons, dividers and text colours from the current skin. The eye icons
     * follow pinVisible and tradePwdVisible instead of being reset, so a theme switch keeps the
     * masked or plain state the user picked.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((LinearLayout) findViewById(R.id.edit_layout)).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_bg_color));
        ((ImageView) findViewById(R.id.account_icon_image)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_account));
        ((ImageView) findViewById(R.id.pwd_icon_image)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_pwd));
        ((ImageView) findViewById(R.id.transpwd_icon_image)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_compwd));
        // The three colours are fetched once and reused for all three fields and the three divider
        // lines.
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.login_text_light_color);
        int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        ((ImageView) findViewById(R.id.line1)).setBackgroundColor(dividerColor);
        ((ImageView) findViewById(R.id.line2)).setBackgroundColor(dividerColor);
        ((ImageView) findViewById(R.id.line3)).setBackgroundColor(dividerColor);
        this.accountEdit.setHintTextColor(hintColor);
        this.accountEdit.setTextColor(textColor);
        this.dynamicPwdEdit.setHintTextColor(hintColor);
        this.dynamicPwdEdit.setTextColor(textColor);
        this.tradePwdEdit.setHintTextColor(hintColor);
        this.tradePwdEdit.setTextColor(textColor);
        // Only the icon is repainted here; the field's transformation method is left untouched, so
        // icon and masking stay in step with what the toggles last set.
        if (this.pinVisible) {
            this.pinShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
        } else {
            this.pinShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
        }
        if (this.tradePwdVisible) {
            this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
        } else {
            this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
        }
        ((ImageView) findViewById(R.id.dynamicpwd_icon_image)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_kouling));
    }

    /**
     * Shows the dynamic password row and its divider line3. Visibility 8 is View.GONE, so a row
     * that is only INVISIBLE is left as it is.
     */
    public void displayDynamicPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (linearLayout.getVisibility() == 8) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        View findViewById = findViewById(R.id.line3);
        if (findViewById.getVisibility() == 8) {
            findViewById.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the dynamic password before hiding the row, so getPinOrLoginPassword returns an
     * empty string while the field is hidden. Visibility 0 is View.VISIBLE; an INVISIBLE row is
     * not changed to GONE.
     */
    public void hideDynamicPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dynamicPwdEdit.setText("");
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (linearLayout.getVisibility() == 0) {
            linearLayout.setVisibility(View.GONE);
        }
        View findViewById = findViewById(R.id.line3);
        if (findViewById.getVisibility() == 0) {
            findViewById.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a newly chosen broker: reloads its saved accounts and sets the field hints from its
     * config. A null info changes nothing.
     */
    public void notifyYYBChange(WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 94088, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weituoYYBInfo != null) {
            setAccountArray(WeituoAccountUtils.getUsHkAccountsByQs(weituoYYBInfo.qsId));
            HkUsBrokerConfigInfo config = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(weituoYYBInfo.qsId);
            this.accountEdit.setHint(HkUsBrokerConfigInfo.getAccountHint(config));
            this.tradePwdEdit.setHint(HkUsBrokerConfigInfo.getPasswordHint(config));
            // The dynamic password hint is replaced only when the config requires a PIN; otherwise
            // the hint set for an earlier broker stays.
            if (HkUsBrokerConfigInfo.isPinRequired(config)) {
                this.dynamicPwdEdit.setHint(HkUsBrokerConfigInfo.getPinHint(config));
            }
        }
    }

    /**
     * Empties all three fields. A field that is null or already empty is skipped, so setText, and
     * with it any text-change callbacks, only runs for fields that hold text.
     */
    public void resetAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94080, new Class[0], Void.TYPE).isSupported) {
            EditText editText = this.tradePwdEdit;
            if (editText != null && editText.getText() != null && this.tradePwdEdit.getText().toString().length() > 0) {
                this.tradePwdEdit.setText("");
            }
            EditText editText2 = this.dynamicPwdEdit;
            if (editText2 != null && editText2.getText() != null && this.dynamicPwdEdit.getText().toString().length() > 0) {
                this.dynamicPwdEdit.setText("");
            }
            EditText editText3 = this.accountEdit;
            if (editText3 != null && editText3.getText() != null && this.accountEdit.getText().toString().length() > 0) {
                this.accountEdit.setText("");
            }
        }
    }

    /**
     * Copies each account string in list order into a new array of the same size; for example two
     * accounts give a length-2 array at indexes 0 and 1. A null or empty list leaves the previous
     * array in place.
     */
    private void setAccountArray(List<BaseAccount> list) {
        int i = 0;
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 94072, new Class[]{List.class}, Void.TYPE).isSupported && list != null && list.size() > 0) {
            this.accountArray = new String[list.size()];
            for (BaseAccount baseAccount : list) {
                this.accountArray[i] = baseAccount.getAccount();
                i++;
            }
        }
    }

    /**
     * The three getters hand out the live EditText, so callers can read or change the field
     * directly. They return null before onFinishInflate has run.
     */
    public EditText getmEditAccount() {
        return this.accountEdit;
    }

    public EditText getmEditDynamicPassword() {
        return this.dynamicPwdEdit;
    }

    public EditText getmEditTradePassword() {
        return this.tradePwdEdit;
    }

    /**
     * Registers all three fields with the custom soft keyboard using the same mode value 7. Only
     * the account field is marked as the account; the two password fields are not.
     */
    public List<HexinCommonSoftKeyboard.HexinEditTextHolder> getSoftKeyboardHolderList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94081, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<HexinCommonSoftKeyboard.HexinEditTextHolder> arrayList = new ArrayList<>();
        HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.accountEdit, 7);
        hexinEditTextHolder.setIsAccount(true);
        arrayList.add(hexinEditTextHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder2 = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.dynamicPwdEdit, 7);
        hexinEditTextHolder2.setIsAccount(false);
        arrayList.add(hexinEditTextHolder2);
        HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder3 = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.tradePwdEdit, 7);
        hexinEditTextHolder3.setIsAccount(false);
        arrayList.add(hexinEditTextHolder3);
        return arrayList;
    }

    /**
     * Dereferences accountEdit without a null check, so this needs onFinishInflate to have run
     * first.
     */
    public String getAccountName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94076, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.accountEdit.getText().toString();
    }

    public String getTradePassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94077, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.tradePwdEdit.getText().toString();
    }

    /**
     * Returns an empty string after hideDynamicPwd, because that method clears the field before
     * hiding it.
     */
    public String getPinOrLoginPassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94078, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.dynamicPwdEdit.getText().toString();
    }

    /**
     * Uses the same clearing rule as resetAll, but leaves the account text in place.
     */
    public void resetPasswordEdit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94079, new Class[0], Void.TYPE).isSupported) {
            EditText editText = this.tradePwdEdit;
            if (editText != null && editText.getText() != null && this.tradePwdEdit.getText().toString().length() > 0) {
                this.tradePwdEdit.setText("");
            }
            EditText editText2 = this.dynamicPwdEdit;
            if (editText2 != null && editText2.getText() != null && this.dynamicPwdEdit.getText().toString().length() > 0) {
                this.dynamicPwdEdit.setText("");
            }
        }
    }

    /**
     * Type 1 makes the
     * trade password the last field. Type 3 moves "登录" to the dynamic password and clears the
     * trade field's label. Type 2 sets Next without touching the label. Any other type changes
     * nothing.
     */
    public void setEditTextIMEOption(int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 94082, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Type 1 returns at once, so the dynamic password field keeps whatever options it had
            // before.
            if (type == 1) {
                this.tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // The second argument of setImeActionLabel is the action id: 6 equals
                // EditorInfo.IME_ACTION_DONE and 5 equals IME_ACTION_NEXT, so each label matches
                // the option set just above it.
                this.tradePwdEdit.setImeActionLabel("登录", 6);
                return;
            }
            if (type == 2) {
                this.tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else if (type == 3) {
                this.tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.tradePwdEdit.setImeActionLabel("", 5);
                this.dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                this.dynamicPwdEdit.setImeActionLabel("登录", 6);
            }
        }
    }

    /**
     * Places the caret after the last character. The trade toggle calls this after switching the
     * transformation method, and only while the field has focus.
     */
    private void moveTradeCursorToEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94075, new Class[0], Void.TYPE).isSupported) {
            Editable text = this.tradePwdEdit.getText();
            if (text != null) {
                this.tradePwdEdit.setSelection(text.length());
            }
        }
    }

    /**
     * HideReturnsTransformationMethod shows the typed characters. The icon and the transformation
     * are changed together here, so the eye matches the field whenever the toggle is used.
     */
    private void showTradePassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94073, new Class[0], Void.TYPE).isSupported) {
            this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
            this.tradePwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * PasswordTransformationMethod masks the characters again, and the icon is set to the hidden
     * state in the same step.
     */
    private void hideTradePassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94074, new Class[0], Void.TYPE).isSupported) {
            this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
            this.tradePwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Same as showTradePassword, but for the dynamic password field and its pin icon.
     */
    private void showPinPassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94087, new Class[0], Void.TYPE).isSupported) {
            this.pinShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
            this.dynamicPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Masks the dynamic password field and sets its icon to the hidden state.
     */
    private void hidePinPassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94086, new Class[0], Void.TYPE).isSupported) {
            this.pinShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
            this.dynamicPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * The pin toggle calls this, only while the dynamic password field has focus, to put the caret
     * after the last character.
     */
    private void moveDynamicCursorToEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94085, new Class[0], Void.TYPE).isSupported) {
            Editable text = this.dynamicPwdEdit.getText();
            if (text != null) {
                this.dynamicPwdEdit.setSelection(text.length());
            }
        }
    }

    /**
     * Declared as a field initializer, so it already exists by the time bindClickListeners
     * attaches it during onFinishInflate. Each click flips pinVisible first and then applies it,
     * so the flag always records the state now on screen, e.g. false→true calls showPinPassword.
     */
    View.OnClickListener pinToggleListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94089, new Class[]{View.class}, Void.TYPE).isSupported) {
                HKUSTradeLoginInputView.this.pinVisible = !HKUSTradeLoginInputView.this.pinVisible;
                if (HKUSTradeLoginInputView.this.pinVisible) {
                    HKUSTradeLoginInputView.this.showPinPassword();
                } else {
                    HKUSTradeLoginInputView.this.hidePinPassword();
                }
                // The caret is moved only when this field has focus; an unfocused field is left as
                // it is.
                if (HKUSTradeLoginInputView.this.dynamicPwdEdit.isFocused()) {
                    HKUSTradeLoginInputView.this.moveDynamicCursorToEnd();
                }
            }
        }
    };

    /**
     * Mirrors pinToggleListener for the trade password: flips tradePwdVisible, shows or hides to
     * match it, and moves the caret only if the trade field has focus.
     */
    View.OnClickListener passToggleListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94090, new Class[]{View.class}, Void.TYPE).isSupported) {
                HKUSTradeLoginInputView.this.tradePwdVisible = !HKUSTradeLoginInputView.this.tradePwdVisible;
                if (HKUSTradeLoginInputView.this.tradePwdVisible) {
                    HKUSTradeLoginInputView.this.showTradePassword();
                } else {
                    HKUSTradeLoginInputView.this.hideTradePassword();
                }
                if (HKUSTradeLoginInputView.this.tradePwdEdit.isFocused()) {
                    HKUSTradeLoginInputView.this.moveTradeCursorToEnd();
                }
            }
        }
    };
}
