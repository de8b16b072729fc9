/*
 * Input strip for entering a trade amount, with a clickable available-funds label.
 * setAvailableMoney stores the funds with any fractional part cut off and shows the full figure.
 * Clicking the label or calling setStorage fills the input with that amount or an integer fraction
 * of it. Every change to the input, typed or filled, passes through the TextWatcher, which resizes
 * the font and forwards the text to the registered listener. As a HexinInputConnectionInterceptor,
 * it exposes the input as the target view.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinInputConnectionInterceptor;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;

import java.math.BigInteger;

public class WeituoMoneyKeyboardTopView extends ConstraintLayout implements HexinInputConnectionInterceptor {
    /**
     * Divisors for setStorage: 1 fills the whole available amount, 2 a half, 3 a third and 4 a
     * quarter.
     */
    public static final int STORAGE_ALL = 1;
    public static final int STORAGE_HALF = 2;
    public static final int STORAGE_THIRD = 3;
    public static final int STORAGE_QUATER = 4;

    private EditText moneyInput;
    private TextView availableMoneyView;
    /**
     * Available funds without the fractional part, or null until setAvailableMoney is called;
     * label clicks and setStorage both read it.
     */
    private String availableMoneyValue;
    private OnMoneyEditChangeListener editChangeListener;
    /**
     * Chooses which behavior event a click on the available-funds label reports.
     */
    private boolean flashTrade;

    public WeituoMoneyKeyboardTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoMoneyKeyboardTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Views are looked up only here, after inflation, so the fields stay null until
        // onFinishInflate has run.
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.input_key_image_bg));
        ((ImageView) findViewById(R.id.iv_rmb)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_rmb));
        availableMoneyView = findViewById(R.id.tv_available_money);
        availableMoneyView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        availableMoneyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any funds are set, a click fills nothing but still reports the event.
                if (availableMoneyValue != null) {
                    setMoneyNum(availableMoneyValue);
                }
                if (flashTrade) {
                    TradeCBASUtil.sendBehaviorCbas("fenshi_xiadan_kjmairu.shujine.keyongjin", false);
                } else {
                    TradeCBASUtil.sendBehaviorCbas("shujine.keyongjin", true);
                }
            }
        });
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.jiaoyi_jiner_tip));
        String avalibleTip = getResources().getString(R.string.keyboard_avalible_default);
        SpannableString money = new SpannableString(avalibleTip);
        // The span colors from the third character up to, but not including, the last one; a
        // 10-character tip is colored on indices 2 through 8. The string needs at least three
        // characters, or setSpan throws.
        money.setSpan(foregroundColorSpan, 2, money.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        availableMoneyView.setText(money);
        moneyInput = findViewById(R.id.et_money);
        moneyInput.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
        moneyInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        // The action button shows the buy label, while the IME still reports IME_ACTION_DONE.
        moneyInput.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit first switches to the large bold font; afterTextChanged shrinks it back
                // only when the field ends up empty, so the hint shows in the smaller regular
                // font.
                moneyInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_54));
                moneyInput.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener sees every change, including programmatic ones from setMoneyNum,
                // and gets an empty string when the field is cleared.
                if (editChangeListener != null) {
                    String num = s.toString();
                    editChangeListener.onMoneyChanged(num);
                }
                if ("".equals(s.toString())) {
                    moneyInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
                    moneyInput.getPaint().setFakeBoldText(false);
                }
            }
        });


    }

    /**
     * 设置可用资金
     */
    public void setAvailableMoney(String money) {
        // The value is cut at the last dot rather than rounded, so "1234.56" is stored as "1234";
        // a value without a dot, or null, is stored unchanged.
        if (money != null && money.contains(".")) {
            availableMoneyValue = money.substring(0, money.lastIndexOf("."));
        } else {
            availableMoneyValue = money;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.jiaoyi_jiner_tip));
        // The label shows the original string, fraction included, between the prefix and unit
        // strings; the span again skips the first two characters and the last one.
        String avalibleTip = getResources().getString(R.string.keyboard_avalible_money) + money + getResources().getString(R.string.keyboard_avalible_unit);
        SpannableString s = new SpannableString(avalibleTip);
        s.setSpan(foregroundColorSpan, 2, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        availableMoneyView.setText(s);
    }

    /**
     * 输入框进行按比例填充
     *
     * @param storage 全仓（all） 1/2;1/3;1/4
     */
    public void setStorage(int storage) {
        // Integer division truncates: available "1000" with STORAGE_THIRD gives 1000 / 3 = 333.
        // The stored value must parse as a BigInteger and storage must be non-zero, or the
        // constructor or divide throws.
        if (availableMoneyValue != null) {
            BigInteger money = new BigInteger(availableMoneyValue);
            BigInteger divideMoney = money.divide(new BigInteger(String.valueOf(storage)));
            if (divideMoney != null) {
                setMoneyNum(divideMoney.toString());
            }
        }
    }

    /**
     * 设置输入框中的值
     */
    private void setMoneyNum(String num) {
        // setText fires the TextWatcher, so the listener and the font logic run just as for typed
        // input; the cursor is then moved to the end. Callers pass non-null strings because
        // num.length() is read.
        if (moneyInput != null) {
            moneyInput.setText(num);
            moneyInput.setSelection(num.length());
        }
    }

    /**
     * 延迟500ms让输入框获取焦点
     */
    public void editTextRequestFocus() {
        // Posted with a 500 ms delay on this view; the null check covers a call made before
        // inflation.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (moneyInput != null) {
                    moneyInput.requestFocus();
                }
            }
        }, 500);
    }

    /**
     * 获取对应的可输入EditText
     */
    @Override
    public TextView getInputConnectionTargetView() {
        // Null until onFinishInflate has run.
        return moneyInput;
    }

    public interface OnMoneyEditChangeListener {
        void onMoneyChanged(String money);
    }

    public void setOnMoneyEditChangeListener(OnMoneyEditChangeListener l) {
        // Only one listener is held, so each call replaces the previous one, and null stops
        // notifications.
        editChangeListener = l;
    }

    /**
     * 是否轻交易
     */
    public void setIsFlashTrade(boolean isFlashTrade) {
        flashTrade = isFlashTrade;
    }
}
