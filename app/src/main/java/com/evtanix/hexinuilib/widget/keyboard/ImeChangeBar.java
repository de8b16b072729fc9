/*
 * Renders the tab bar above the keyboard. The number/letter tab, the Chinese tab and the close tab
 * either switch the bound HexinCommonSoftKeyboard between its built-in types, hand over to or from
 * the system input method, or close input. Clicks on the three tab containers go through onClick
 * to one handler each, and each handler checks the soft keyboard's current type before acting. On
 * every attach, refreshTheme recolours the bar and picks the tab to highlight. It uses the live
 * keyboard type when a keyboard is bound, and otherwise the values saved in SPUtils.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 输入法切换条
 */
public class ImeChangeBar extends LinearLayout implements View.OnClickListener {

    private TextView chineseTab;
    private ImageView closeIcon;
    private TextView dividerView;
    /**
     * Set through setSoftKeyboard. While it is null, onClick logs an error and ignores every
     * click, and refreshTheme falls back to the saved SPUtils values.
     */
    private HexinCommonSoftKeyboard softKeyboard;
    /**
     * Set through setEditText. The type-16 branches of onNumberTabClick and onCloseClick pass it
     * to KeyBoardUtil.showOrHideSoftInput, whose hide path reads its window token, so it has to be
     * set before those clicks.
     */
    private EditText editText;
    private TextView letterTab;
    private TextView numberTab;

    /**
     * Tab codes used by updateTabStyles both as the highlighted tab and as the preferred built-in
     * tab. refreshTheme yields 0 by default, 1 when the built-in type is 15, and 2 when type 16 is
     * current.
     */
    public static final int INPUT_THS_NUM = 0;
    public static final int INPUT_THS_LETTER = 1;
    public static final int INPUT_THIRD_KEYBOARD = 2;

    /**
     * Milliseconds given to postDelayed between hiding the system input method and showing the
     * built-in keyboard.
     */
    public static final int SWITCH_SOFTBOARD_DELAY_TIME = 200;

    /**
     * Read by each PatchProxy.proxy check in this class. When the result reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImeChangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeChangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新tab栏的style
     *
     * @param hitType      tab type, see {@link #INPUT_THS_NUM} etc
     * @param thsTabpreference built-in keyboard's preferred tab type. see {@link #INPUT_THS_NUM} etc
     */
    private void updateTabStyles(final int hitType, final int thsTabpreference) {
        if (PatchProxy.proxy(new Object[]{new Integer(hitType), new Integer(thsTabpreference)}, this, changeQuickRedirect, false, 58316, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both sizes are pixels, which is why setTextSize below is called with COMPLEX_UNIT_PX
        // instead of the default sp unit.
        final int defaultFontSize = getResources().getDimensionPixelSize(R.dimen.input_imebar_default_font);
        final int selectedFontSize = getResources().getDimensionPixelSize(R.dimen.input_imebar_checked_font);
        // A hitType other than the three constants leaves every tab unchanged. The highlighted tab
        // gets the fixed input_hit_key_mode colour and the others get the skin label colour; only
        // the number and letter tabs change size.
        switch (hitType) {
            // 打开数字键盘
            case INPUT_THS_NUM:
                this.numberTab.setTextColor(getResources().getColor(R.color.input_hit_key_mode));
                this.letterTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
                this.chineseTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
                this.numberTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedFontSize);
                this.letterTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
                break;
            //打开英文键盘
            case INPUT_THS_LETTER:
                this.numberTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
                this.letterTab.setTextColor(getResources().getColor(R.color.input_hit_key_mode));
                this.chineseTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
                this.numberTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
                this.letterTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedFontSize);
                break;
            //打开系统键盘
            case INPUT_THIRD_KEYBOARD:
                this.numberTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
                this.letterTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
                this.chineseTab.setTextColor(getResources().getColor(R.color.input_hit_key_mode));
                // Even while the Chinese tab is highlighted, either the number or the letter tab
                // keeps the larger font, as chosen by the preference. For example, refreshTheme
                // passes (2, 1) when type 16 is current and the saved built-in type is 15, which
                // enlarges the letter tab.
                if (thsTabpreference == INPUT_THS_NUM) {
                    // 系统键盘打开时， 更新数字键盘tab的style为选中状态
                    this.numberTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedFontSize);
                    this.letterTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
                } else {
                    // 系统键盘打开时， 更新字母键盘tab的style为选中状态
                    this.numberTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
                    this.letterTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedFontSize);
                }
                break;
        }
    }

    /**
     * 点击切换到字母或者数字键盘
     */
    private void onNumberTabClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Types 14 and 15 toggle into each other, and type 16 goes back to the built-in keyboard.
        // Any other type makes the click a no-op.
        if (this.softKeyboard.getCurrentKeyboardType() == 14) {
            this.softKeyboard.changeKeyboardType(15);
        } else if (this.softKeyboard.getCurrentKeyboardType() == 15) {
            this.softKeyboard.changeKeyboardType(14);
        } else if (this.softKeyboard.getCurrentKeyboardType() == 16) {
            // The system input method is hidden first, and the built-in keyboard is shown 200 ms
            // later on this view's handler, so both are not requested in the same pass.
            KeyBoardUtil.showOrHideSoftInput(this.editText, false);
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58321, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ImeChangeBar.this.softKeyboard.showKeyboard(ImeChangeBar.this.editText);
                }
            }, SWITCH_SOFTBOARD_DELAY_TIME);
        }
    }

    private void onChineseTabClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When type 16 is already current the click does nothing. Otherwise the built-in keyboard
        // is hidden if shown, and the edit text is rebound through bindEditTextWithoutInput.
        if (this.softKeyboard.getCurrentKeyboardType() != 16) {
            this.softKeyboard.hideKeyboardIfShown();
            this.softKeyboard.bindEditTextWithoutInput();
        }
    }

    private void onCloseClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes whichever keyboard is active: the built-in one through softKeyboard, or, for type
        // 16, the system input method through KeyBoardUtil using editText.
        if (this.softKeyboard.getCurrentKeyboardType() != 16) {
            this.softKeyboard.hideKeyboardIfShown();
        } else {
            KeyBoardUtil.showOrHideSoftInput(this.editText, false);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58317, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needed because every handler below dereferences softKeyboard without checking it.
        if (this.softKeyboard == null) {
            Log.errorWithInfo("landevex", "HexinSoftkeyBoard", "ImeBar mSoftKeyboard is null !");
            return;
        }
        // These ids belong to the LinearLayout containers registered in initViews, not the inner
        // text views. Any other id is ignored.
        int id = view.getId();
        if (id == R.id.input_ths) {
            onNumberTabClick();
        } else if (id == R.id.input_chinese) {
            onChineseTabClick();
        } else if (id == R.id.input_close) {
            onCloseClick();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // refreshTheme and updateTabStyles read the views looked up here, so they stay null if the
        // bar is attached without first being inflated from a layout.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.numberTab = (TextView) findViewById(R.id.text_number);
        this.letterTab = (TextView) findViewById(R.id.text_letter);
        this.dividerView = (TextView) findViewById(R.id.text_devider);
        this.chineseTab = (TextView) findViewById(R.id.text_chinese);
        this.closeIcon = (ImageView) findViewById(R.id.image_close);
        // The three containers must exist in the layout, because setOnClickListener is called on
        // them without a null check.
        LinearLayout numberImeTab = (LinearLayout) findViewById(R.id.input_ths);
        LinearLayout chineseImeTab = (LinearLayout) findViewById(R.id.input_chinese);
        LinearLayout closeImeBtn = (LinearLayout) findViewById(R.id.input_close);
        numberImeTab.setOnClickListener(this);
        chineseImeTab.setOnClickListener(this);
        closeImeBtn.setOnClickListener(this);
    }

    public void setEditText(EditText mEditText) {
        this.editText = mEditText;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Colours and the highlighted tab are recomputed on every attach, so reattaching after the
        // keyboard type changed shows the new state.
        refreshTheme();
    }

    /**
     * refresh the theme for the ime bar
     */
    private void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_252528_ffffff));
        this.dividerView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.key_imebar_border));
        // The saved defaults are built-in type 14 and not system when nothing is stored. They
        // decide the highlight only when no softKeyboard is bound.
        int thsKeyboardType = SPUtils.getInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", 14);
        boolean isSystemKeyboard = SPUtils.getBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
        HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.softKeyboard;
        // A bound keyboard overrides the saved values. Type 16 forces the system case but keeps
        // the saved built-in type as the preference, and any other type becomes the built-in type.
        if (hexinCommonSoftKeyboard != null) {
            int currentKeyboardType = hexinCommonSoftKeyboard.getCurrentKeyboardType();
            if (currentKeyboardType == 16) {
                isSystemKeyboard = true;
            } else {
                thsKeyboardType = currentKeyboardType;
                isSystemKeyboard = false;
            }
        }
        // Worked cases: built-in 14, not system gives (0, 0); built-in 15, not system gives (1,
        // 1); system with 15 gives (2, 1); system with 14 gives (2, 0). Any other built-in type
        // also ends at (0, 0).
        int hitType = 0;
        int tabPreference = 0;
        if (isSystemKeyboard) {
            tabPreference = thsKeyboardType == 15 ? 1 : 0;
            hitType = 2;
        } else if (thsKeyboardType == 15) {
            hitType = 1;
            tabPreference = 1;
        }
        updateTabStyles(hitType, tabPreference);
        SkinManager.getInstance().setImageResource(this.closeIcon, R.drawable.account_icon_arrowdown_new);
    }

    public void setSoftKeyboard(HexinCommonSoftKeyboard SoftKeyboard) {
        this.softKeyboard = SoftKeyboard;
    }
}
