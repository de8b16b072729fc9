/*
 * Renders a password login panel for one broker account that was handed in through
 * parseRuntimeParam. On each onForeground it fills in the broker name, logo and account line, and
 * sets hints from the broker config. It also decides from the account's loginType whether the
 * second (dynamic password) row is shown, and builds the custom soft keyboard if needed. Both
 * password fields are registered with that keyboard, and its IME actions are routed through
 * handleOnImeAction, which either moves focus to the dynamic field or acts as a login click.
 * checkLoginInputs and buildLoginParams validate and package the typed text. Most methods first
 * ask PatchProxy whether a redirect handles them and, if so, return at once with its result.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.login.PassLoginPresenter;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds the view references looked up in initView plus two visibility flags; account,
 * brokerInfoPresenter and accountManager are fields inherited from AbstractWeituoLogin.
 */
public class SimpleHkUsLogin extends AbstractWeituoLogin {

    /**
     * Static redirect slot passed to every PatchProxy.proxy call in this class; when a call
     * reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView     qsLogo;
    private TextView      qsName;
    private TextView      accountText;
    private TextView      loginButton;
    private EditText      dynamicPassword;
    private ImageView     dynamicPwdIcon;


    // 密码的是否显示控件
    protected EditText       tradePassword;
    protected ImageView      passShowIcon;
    /**
     * True while the trade password shows as plain text; flipped by taps on passControl and read
     * by refreshTheme to choose the eye icon.
     */
    protected boolean        passVisible;
    protected FrameLayout    passControl;

    private   FrameLayout    pinControl;
    private   ImageView      pinCodeShowIcon;
    /**
     * Same role as passVisible, for the dynamic password field and pinControl.
     */
    protected boolean        pinVisible;

    /**
     * Created in initSoftKeyboard on the first onForeground and null before that, so the touch
     * listener and handleLoginClick check it for null.
     */
    private HexinCommonSoftKeyboard softKeyboard;

    public SimpleHkUsLogin(Context context) {
        this(context, null);
    }

    public SimpleHkUsLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Focus is cleared right after inflation so no field starts focused.
        clearAllCtrlFocus();
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 93530, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a BaseAccount value with value type 0 is taken; any other param leaves the previous
        // account in place.
        if (eQParam != null && eQParam.getValueType() == 0 && (eQParam.getValue() instanceof BaseAccount)) {
            this.account = (BaseAccount) eQParam.getValue();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The account views are filled before the keyboard is set up; initSoftKeyboard only
        // rebuilds when the keyboard is missing or incomplete, so repeated foregrounding reuses
        // it.
        refreshAccountInfo();
        clearAllCtrlFocus();
        initSoftKeyboard();
    }

    private void refreshAccountInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is filled in without the YYB info object, because loginType is read from it
        // below.
        if (this.account != null && this.account.getWeituoYYBInfo() != null) {
            this.qsName.setText(this.account.getQsName());
            // The account line is the type name, a colon, then the account; for a type name X and
            // account 123 it reads "X:123".
            this.accountText.setText(this.account.getAccountTypeName() + ":" + this.account.getAccount());
            HKUSTradeUtils.bindBrokerLogo(this.brokerInfoPresenter, this.account.getQsId(), this.qsLogo);
            // Done with the "登录" label (action id 6) is the single-field default; setCtrlVisible
            // below switches it to Next when loginType is "3".
            this.tradePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            this.tradePassword.setImeActionLabel("登录", 6);
            setCtrlVisible(this.account.getWeituoYYBInfo().loginType);
            updateHints();
        }
    }

    private void updateHints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.account != null) {
            // Hints come from the config for the account's broker id; with no config, the trade
            // field falls back to the wt_login_jy_pass string and the dynamic field keeps its
            // existing hint.
            HkUsBrokerConfigInfo brokerConfig = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(this.account.getQsId());
            if (brokerConfig != null) {
                this.tradePassword.setHint(HkUsBrokerConfigInfo.getPasswordHint(brokerConfig));
                // The PIN branch also shows the PIN eye toggle and swaps the row icon.
                // dynamicPwdIcon is only looked up in refreshTheme, so this branch relies on
                // refreshTheme having run first. When no PIN is required, the toggle and icon are
                // left as they were.
                if (HkUsBrokerConfigInfo.isPinRequired(brokerConfig)) {
                    this.dynamicPassword.setHint(HkUsBrokerConfigInfo.getPinHint(brokerConfig));
                    this.pinCodeShowIcon.setVisibility(View.VISIBLE);
                    this.dynamicPwdIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_kouling));
                    return;
                }
                return;
            } else if (!(getResources() == null)) {
                this.tradePassword.setHint(getResources().getString(R.string.wt_login_jy_pass));
                return;
            } else {
                return;
            }
        }
        return;
    }

    private void setCtrlVisible(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 93531, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // loginType must be a String. "1" hides the dynamic row and makes the trade field end
            // with Done, and "3" shows the row and chains Next into Done. Any other number or a
            // non-String value changes nothing, and a non-numeric string is caught and only
            // logged.
            if (obj instanceof String) {
                int parseInt = Integer.parseInt((String) obj);
                if (parseInt != 1) {
                    if (parseInt == 3) {
                        showDynamicPassRow();
                        setEditTextIMEOption(3);
                        return;
                    }
                    return;
                }
                hideDynamicPassRow();
                setEditTextIMEOption(1);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Mode 1 makes the trade field the last one (Done). Mode 3 gives it Next with an empty label
     * and puts Done on the dynamic field. Labels 5 and 6 are EditorInfo's NEXT and DONE ids, and
     * any other mode leaves the options as they are.
     */
    private void setEditTextIMEOption(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 93532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i != 1) {
            if (i == 3) {
                this.tradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.tradePassword.setImeActionLabel("", 5);
                this.dynamicPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                this.dynamicPassword.setImeActionLabel("登录", 6);
                return;
            }
            return;
        }
        this.tradePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.tradePassword.setImeActionLabel("登录", 6);
    }

    private void showDynamicPassRow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        // Visibility 8 is View.GONE; only a gone row or divider is made visible, so one set to
        // INVISIBLE stays hidden.
        if (linearLayout.getVisibility() == 8) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        View findViewById = findViewById(R.id.line3);
        if (findViewById.getVisibility() == 8) {
            findViewById.setVisibility(View.VISIBLE);
        }
    }

    private void hideDynamicPassRow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The text is cleared first, so buildLoginParams sends an empty dynamic password once the
        // row is hidden.
        this.dynamicPassword.setText("");
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        // 0 is View.VISIBLE; only a visible row or divider is switched to GONE.
        if (linearLayout.getVisibility() == 0) {
            linearLayout.setVisibility(View.GONE);
        }
        View findViewById = findViewById(R.id.line3);
        if (findViewById.getVisibility() == 0) {
            findViewById.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean checkLoginInputs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93523, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HkUsBrokerConfigInfo hkUsBrokerConfigInfo = null;
        if (this.account != null) {
            hkUsBrokerConfigInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(this.account.getQsId());
        }
        EditText editText = this.tradePassword;
        // An empty trade password fails first and shows the broker's password hint in a notice
        // dialog; a null tradePassword field skips this check.
        if (editText != null && TextUtils.isEmpty(editText.getText())) {
            showDialog(getResources().getString(R.string.revise_notice), HkUsBrokerConfigInfo.getPasswordHint(hkUsBrokerConfigInfo));
            return false;
        }
        EditText editText2 = this.dynamicPassword;
        // The dynamic field is only required while isShown is true, which needs it and all its
        // ancestors visible, so a hidden row passes even when empty. With loginType "1", for
        // example, the row is gone and only the trade password is checked.
        if (editText2 == null || !editText2.isShown() || !TextUtils.isEmpty(this.dynamicPassword.getText())) {
            return true;
        }
        showDialog(getResources().getString(R.string.revise_notice), HkUsBrokerConfigInfo.getPinHint(hkUsBrokerConfigInfo));
        return false;
    }

    @Override
    @NonNull
    public PassLoginPresenter.PassLoginParam buildLoginParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93524, new Class[0], PassLoginPresenter.PassLoginParam.class);
        if (proxy.isSupported) {
            return (PassLoginPresenter.PassLoginParam) proxy.result;
        }
        // Expects account to have been set by parseRuntimeParam; the dynamic password is sent as
        // its current text, which is empty after hideDynamicPassRow.
        return new PassLoginPresenter.PassLoginParam(this.account.getWeituoYYBInfo(), this.account.getAccount(), this.tradePassword.getText().toString(), this.dynamicPassword.getText().toString());
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // This panel supplies no title bar structure.
        return null;
    }

    @Override
    public void setCtrlEmpty() {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93521, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every click, including the two eye toggle frames, goes through handleLoginClick.
        handleLoginClick(view);
    }

    private void handleLoginClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93522, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Toggles are handled first; handleClickEvent only reacts to pinControl and passControl,
        // so a login button click passes through it unchanged.
        handleClickEvent(view);
        // Login goes ahead only when isNeedLogin returns false, and the custom keyboard is hidden
        // before loginTrade is called.
        if (view.equals(this.loginButton) && !isNeedLogin()) {
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.softKeyboard;
            if (hexinCommonSoftKeyboard != null) {
                hexinCommonSoftKeyboard.hideKeyboardIfShown();
            }
            if (view == this.loginButton) {
                loginTrade();
            }
        }
    }

    public void clearAllCtrlFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called after inflation, on foreground and on background, so no field keeps focus across
        // those transitions.
        this.loginButton.clearFocus();
        this.tradePassword.clearFocus();
        this.dynamicPassword.clearFocus();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearAllCtrlFocus();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.accountManager = WeituoAccountManager.getInstance();
        // Touching the panel itself hides the custom keyboard; returning false leaves the event to
        // the view's normal handling.
        setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 93544, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (view == SimpleHkUsLogin.this && SimpleHkUsLogin.this.softKeyboard != null) {
                    SimpleHkUsLogin.this.softKeyboard.hideKeyboardIfShown();
                }
                return false;
            }
        });
        this.qsLogo = (ImageView) findViewById(R.id.qslogo);
        this.qsName = (TextView) findViewById(R.id.readonly_qsname);
        this.accountText = (TextView) findViewById(R.id.readonly_account);
        this.loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        // The panel is the click listener for the button and both toggle frames, and onClick tells
        // them apart by view identity.
        this.loginButton.setOnClickListener(this);
        this.tradePassword = (EditText) findViewById(R.id.weituo_edit_trade_password);
        this.dynamicPassword = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
        // Starts in two-field IME mode; refreshAccountInfo later adjusts it from loginType.
        setEditTextIMEOption(3);
        this.passShowIcon = (ImageView) findViewById(R.id.passShow);
        this.pinCodeShowIcon = (ImageView) findViewById(R.id.pincodeShow);
        this.passControl = (FrameLayout) findViewById(R.id.controlPassShow);
        this.passControl.setOnClickListener(this);
        this.pinControl = (FrameLayout) findViewById(R.id.controlPinShow);
        this.pinControl.setOnClickListener(this);
    }

    public void handleClickEvent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93537, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == this.pinControl) {
            // The flag is flipped and then applied, keeping masking, icon and refreshTheme's icon
            // choice in step: with pinVisible false, a tap sets it true and shows the PIN
            // unmasked.
            boolean z = !this.pinVisible;
            this.pinVisible = z;
            if (z) {
                showDynamicPassword();
            } else {
                hideDynamicPassword();
            }
            // A focused field gets its cursor moved to the end of its text after the switch, so
            // typing continues after the last character.
            if (this.dynamicPassword.isFocused()) {
                moveDynamicPassCursorToEnd();
            }
        } else if (view == this.passControl) {
            boolean z2 = !this.passVisible;
            this.passVisible = z2;
            if (z2) {
                showTradePassword();
            } else {
                hideTradePassword();
            }
            if (this.tradePassword.isFocused()) {
                moveTradePassCursorToEnd();
            }
        }
    }

    public void handleOnImeAction(int i, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 93536, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only action code -101 from the custom keyboard is handled; any other code is ignored.
        if (i == -101) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
            if (view == this.tradePassword) {
                // From the trade field, focus moves on when the dynamic row is visible (0 is
                // View.VISIBLE); otherwise the action counts as a login click, as it does for
                // every action from the dynamic field.
                if (linearLayout.getVisibility() == 0) {
                    this.dynamicPassword.requestFocus();
                } else {
                    handleLoginClick(this.loginButton);
                }
            } else if (view == this.dynamicPassword) {
                handleLoginClick(this.loginButton);
            }
        }
    }

    private void initSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.softKeyboard;
        // A new keyboard is built when none exists or hasAllListeners reports false; otherwise the
        // existing keyboard and its registrations are kept.
        if (hexinCommonSoftKeyboard == null || !hexinCommonSoftKeyboard.hasAllListeners()) {
            this.softKeyboard = new HexinCommonSoftKeyboard(getContext());
            this.softKeyboard.setKeyboardListener(new SoftKeyboard.OnKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Remembers the scroll applied on show so the matching dismiss undoes exactly that
                // amount.
                private int offset = 0;

                @Override
                public void onKeyBoardShow(int i, View view) {
                    int i2 = 0;
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 93545, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported && (view == SimpleHkUsLogin.this.tradePassword || view == SimpleHkUsLogin.this.dynamicPassword)) {
                        // Negative offsets are clamped to zero before scrolling. An offset of 120
                        // scrolls the content by 120 pixels on show and back by 120 on dismiss,
                        // while -30 becomes 0 and nothing moves.
                        int calculateOffset = SimpleHkUsLogin.this.softKeyboard.calculateOffset(SimpleHkUsLogin.this.loginButton, view);
                        this.offset = calculateOffset;
                        this.offset = calculateOffset >= 0 ? calculateOffset : i2;
                        SimpleHkUsLogin simpleHkUsLogin = SimpleHkUsLogin.this;
                        simpleHkUsLogin.scrollBy(0, this.offset);
                    }
                }

                @Override
                public void onKeyBoardDismiss(int i, View view) {
                    // Only the two password fields undo the scroll; dismissals for other views
                    // leave the position alone.
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 93546, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported && (view == SimpleHkUsLogin.this.tradePassword || view == SimpleHkUsLogin.this.dynamicPassword)) {
                        SimpleHkUsLogin simpleHkUsLogin = SimpleHkUsLogin.this;
                        simpleHkUsLogin.scrollBy(0, -this.offset);
                    }
                }
            });
            // Both password fields are registered with the same keyboard type argument.
            HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.dynamicPassword, 7);
            this.softKeyboard.addEditText(hexinEditTextHolder);
            HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder2 = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.tradePassword, 7);
            this.softKeyboard.addEditText(hexinEditTextHolder2);
            // IME actions from the keyboard are forwarded unchanged to handleOnImeAction.
            this.softKeyboard.setEditAndKeyboardListener(new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHexinImeAction(int i, View view) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 93547, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        SimpleHkUsLogin.this.handleOnImeAction(i, view);
                    }
                }
            });
            // The keyboard is handed to TradeProxy.sendKeyboardEvent only when it has just been
            // built.
            TradeProxy.sendKeyboardEvent(this.softKeyboard);
        }
    }

    @Override
    void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reapplies colors and drawables from HxThemeManager and SkinManager to the panel's views.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        this.loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        this.tradePassword.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        this.tradePassword.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        this.qsLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.icon));
        this.dynamicPassword.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        this.dynamicPassword.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        ((LinearLayout) findViewById(R.id.edit_layout)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_normal));
        this.qsName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        this.accountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        ((ImageView) findViewById(R.id.pwd_icon_image)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_pwd));
        // dynamicPwdIcon is only assigned here, and updateHints uses it when a PIN is required.
        this.dynamicPwdIcon = (ImageView) findViewById(R.id.dynamicpwd_icon_image);
        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        ((ImageView) findViewById(R.id.line3)).setBackgroundColor(skinColor);
        // The eye icons follow the stored flags, so a theme change keeps each field's current
        // shown or hidden state.
        if (this.passVisible) {
            this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
        } else {
            this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
        }
        if (this.pinVisible) {
            this.pinCodeShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
        } else {
            this.pinCodeShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
        }
    }

    private void showTradePassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // HideReturnsTransformationMethod shows the text unmasked; hideTradePassword switches back
        // to PasswordTransformationMethod, and each also sets the matching eye icon.
        this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
        this.tradePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void hideTradePassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.passShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
        this.tradePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void moveTradePassCursorToEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting the selection to the text length puts the cursor after the last character; a
        // null Editable is skipped.
        Editable text = this.tradePassword.getText();
        if (text != null) {
            this.tradePassword.setSelection(text.length());
        }
    }

    private void moveDynamicPassCursorToEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Editable text = this.dynamicPassword.getText();
        if (text != null) {
            this.dynamicPassword.setSelection(text.length());
        }
    }

    private void showDynamicPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as showTradePassword, but for the dynamic field and its eye icon.
        this.pinCodeShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_visiable));
        this.dynamicPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void hideDynamicPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as hideTradePassword, but for the dynamic field and its eye icon.
        this.pinCodeShowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.drivewealth_invisiable));
        this.dynamicPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
