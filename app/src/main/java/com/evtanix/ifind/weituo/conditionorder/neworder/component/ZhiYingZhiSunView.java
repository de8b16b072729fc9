/*
 * Edits a stop-profit and stop-loss pair for a condition order, either as percentages of the
 * position cost or as target prices, next to the position's profit/loss and cost. After inflation
 * the two inputs get clamping text watchers, a custom numeric keyboard and themed colors. Every
 * edit is saved into the current mode's pair of strings and drives a tip that converts between
 * ratio and price using the cost shown in cccbValue. Tab clicks flip isRatioMode and restore that
 * mode's saved entries, and getData hands the values out as ratios. The event listener must be set
 * before keys or keyboard callbacks arrive, and each method first passes its call to
 * PatchProxy.proxy, returning that result whenever it reports isSupported.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.data.ZhiYingZhiSunData;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionBaseView;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionViewEventListener;
import com.evtanix.ifind.weituo.conditionorder.utils.FormatDataManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the mode flag, the four saved entries and the last focused field as shared state. The
 * keyboard callbacks, the text watchers and the tab clicks all read and write these, so the order
 * in which they update matters.
 */
public class ZhiYingZhiSunView extends LinearLayout implements IConditionBaseView, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to FormatDataManager.limitInputWithPoints in ratio mode and added into the ratio
     * length filter: 2 decimals + 4 + 1 gives a limit of 7 characters.
     */
    private static final int RATIO_MAX_LENGTH = 4;
    /**
     * Price-mode counterpart; with a stock price of 3 decimals the filter limit becomes 3 + 5 + 1
     * = 9 characters.
     */
    private static final int PRICE_MAX_LENGTH = 5;

    private TextView yingLiLabel;
    private NullMenuEditText yingLiEdit;
    private TextView zhiYingLabel;
    private TextView kuiSunLabel;
    private NullMenuEditText kuiSunEdit;
    private TextView zhiSunLabel;
    private TextView ccykLabel;
    private DigitalTextView ccykValue;
    private TextView cccbLabel;
    private DigitalTextView cccbValue;
    private TextView zyzsExplanation;
    /**
     * Field that last got the keyboard; requestEditFocus gives focus back to it, and it starts as
     * yingLiEdit.
     */
    private EditText focusedEdit;
    private TextView ratioTab;
    private TextView priceTab;
    private TextView ylTip;
    private TextView ksTip;
    /**
     * Built by attachKeyboard and released by hideView and remove. Only remove also sets it to
     * null, which the null checks in the key listeners and hideSoftKeyboard rely on.
     */
    protected HexinCommonSoftKeyboard keyboard;
    /**
     * Starts in ratio mode; getPointNumber, getInputMaxLength, the filters, the input colors and
     * the watchers all branch on it.
     */
    private boolean isRatioMode = true;
    /**
     * Not null-checked in the back-key, confirm and keyboard callbacks, so it must be set through
     * setConditionViewEventListener before the user can type or press back.
     */
    private IConditionViewEventListener eventListener;

    /**
     * Each mode keeps its own pair of entries, written by the text watchers for whichever mode is
     * active, so switching tabs and back restores what was typed in each mode.
     */
    private String ylRatio;
    private String ksRatio;
    private String ylPrice;
    private String ksPrice;

    public ZhiYingZhiSunView(Context context) {
        super(context);
    }

    public ZhiYingZhiSunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Views are looked up before listeners are attached. The theme runs last because
        // showRatioMode fills the inputs through the watchers that bindListeners installs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        bindListeners();
        applyTheme();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every child is looked up by id, and later code uses each one without a null check, so
        // the layout must provide all of them.
        yingLiLabel = findViewById(R.id.tv_yingli);
        yingLiEdit = findViewById(R.id.et_yingli);
        zhiYingLabel = findViewById(R.id.tv_zhiying);
        kuiSunLabel = findViewById(R.id.tv_kuisun);
        kuiSunEdit = findViewById(R.id.et_kuisun);
        zhiSunLabel = findViewById(R.id.tv_zhisun);
        ccykLabel = findViewById(R.id.tv_ccyk);
        ccykValue = findViewById(R.id.tv_ccyk_num);
        cccbLabel = findViewById(R.id.tv_cccb);
        cccbValue = findViewById(R.id.tv_cccb_num);
        zyzsExplanation = findViewById(R.id.tv_zyzs_explanation);
        ratioTab = findViewById(R.id.tv_ratio);
        priceTab = findViewById(R.id.tv_price);
        ylTip = findViewById(R.id.tv_yl_tip);
        ksTip = findViewById(R.id.tv_ks_tip);
        focusedEdit = yingLiEdit;
        // Shows the confirm string as the IME action label for the done action on both fields.
        yingLiEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
        kuiSunEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is attached before the key listeners, whose back handling checks whether it
        // is showing.
        attachKeyboard();
        yingLiEdit.setOnKeyListener(new OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Object[] objArr = {v, new Integer(keyCode), event};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = {View.class, Integer.TYPE, KeyEvent.class};
                Class cls = Boolean.TYPE;
                PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91375, clsArr, cls);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Only back key-down is handled; key-up and every other key return false so normal
                // handling goes on. A back press closes the custom keyboard if it is showing,
                // otherwise asks the listener to reset focus, and is consumed in both cases.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyboard == null || !keyboard.isKeyboardShowing()) {
                    eventListener.reSetFocus(true);
                } else {
                    keyboard.hideKeyboardIfShown();
                }
                return true;
            }
        });
        // Same back handling as the profit field, applied to the loss field.
        kuiSunEdit.setOnKeyListener(new OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Object[] objArr = {v, new Integer(keyCode), event};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = {View.class, Integer.TYPE, KeyEvent.class};
                Class cls = Boolean.TYPE;
                PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91376, clsArr, cls);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyboard == null || !keyboard.isKeyboardShowing()) {
                    eventListener.reSetFocus(true);
                } else {
                    keyboard.hideKeyboardIfShown();
                }
                return true;
            }
        });
        yingLiEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 91377, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is read again from the field after limitInputWithPoints rather than
                // taken from s, so the saved value is whatever that call leaves in the field. It
                // is stored under the active mode, and then the profit tip is refreshed.
                String inputNum = s.toString();
                FormatDataManager.limitInputWithPoints(yingLiEdit, inputNum, getInputMaxLength(), getPointNumber());
                if (isRatioMode) {
                    ylRatio = yingLiEdit.getText().toString();
                } else {
                    ylPrice = yingLiEdit.getText().toString();
                }
                updateYlTip();
            }
        });
        kuiSunEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 91378, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Mirrors the profit watcher for the loss field, saving into ksRatio or ksPrice
                // and refreshing the loss tip.
                String inputNum = s.toString();
                FormatDataManager.limitInputWithPoints(kuiSunEdit, inputNum, getInputMaxLength(), getPointNumber());
                if (isRatioMode) {
                    ksRatio = kuiSunEdit.getText().toString();
                } else {
                    ksPrice = kuiSunEdit.getText().toString();
                }
                updateKsTip();
            }
        });
        // Both tabs go to onClick, which tells them apart by view id.
        ratioTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The branch below API 16 uses setBackgroundDrawable for both fields, because
        // setBackground is only available from API 16.
        if (Build.VERSION.SDK_INT > 15) {
            yingLiEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
            kuiSunEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
        } else {
            yingLiEdit.setBackgroundDrawable(getContext().getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.condition_new_setting_edittext_bg)));
            kuiSunEdit.setBackgroundDrawable(getContext().getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.condition_new_setting_edittext_bg)));
        }

        yingLiLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        yingLiEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        zhiYingLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        kuiSunLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        kuiSunEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_green_009900));
        zhiSunLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        ccykLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        // "--" is tested before "-" because the placeholder contains a minus sign and would
        // otherwise be colored as a loss. A value such as "-12.50" turns green and "3.20" turns
        // red.
        String ccyk = ccykValue.getText().toString();
        if (ccyk.equals("--")) {
            ccykValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        } else {
            if (ccyk.contains("-")) {
                ccykValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_green_009900));
            } else {
                ccykValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
            }
        }
        cccbLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        cccbValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        zyzsExplanation.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        ylTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        ksTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        ratioTab.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_left_bg));
        priceTab.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_right_bg));
        // Re-running the active mode applies the tab colors, labels, input colors and filters, and
        // restores the saved entries for that mode.
        if (isRatioMode) {
            showRatioMode();
        } else {
            showPriceMode();
        }
    }

    private void showRatioMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The selected tab is bold with the highlighted color; the other tab is normal and grey.
        ratioTab.setSelected(true);
        ratioTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.trade_color_D2D2D3_323232));
        ratioTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        priceTab.setSelected(false);
        priceTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        priceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        yingLiLabel.setText(getResources().getString(R.string.new_order_yingli));
        zhiYingLabel.setText(getResources().getString(R.string.new_order_yingli_zhiying));
        kuiSunLabel.setText(getResources().getString(R.string.new_order_kuisun));
        zhiSunLabel.setText(getResources().getString(R.string.new_order_kuisun_zhisun));
        // Restores the ratio entries and then recomputes both tips as price hints.
        fillInputs(ylRatio, ksRatio);
        refreshTips();
    }

    private void showPriceMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceTab.setSelected(true);
        priceTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        priceTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ratioTab.setSelected(false);
        ratioTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        ratioTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        yingLiLabel.setText(getResources().getString(R.string.new_order_stockprice_arrive));
        zhiYingLabel.setText(getResources().getString(R.string.new_order_yingli_zhiying_price));
        kuiSunLabel.setText(getResources().getString(R.string.new_order_stockprice_arrive));
        zhiSunLabel.setText(getResources().getString(R.string.new_order_kuisun_zhisun_price));
        // In price mode the tips are refreshed only through the watchers fired by the setText
        // calls inside fillInputs.
        fillInputs(ylPrice, ksPrice);
    }

    private void fillInputs(String yl, String ks) {
        if (PatchProxy.proxy(new Object[]{yl, ks}, this, changeQuickRedirect, false, 91369, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Colors and length filters are applied before the text, so restored text is held to the
        // new mode's length limit. Each setText runs the watchers, which write the value back into
        // the active mode's entry. A non-empty value puts the cursor at its end; null or empty
        // clears the field.
        updateInputColors();
        updateInputFilters();
        if (!TextUtils.isEmpty(yl)) {
            yingLiEdit.setText(yl);
            yingLiEdit.setSelection(yl.length());
        } else {
            yingLiEdit.setText("");
        }
        if (!TextUtils.isEmpty(ks)) {
            kuiSunEdit.setText(ks);
            kuiSunEdit.setSelection(ks.length());
        } else {
            kuiSunEdit.setText("");
        }
    }

    private void updateInputColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ratio mode colors the profit field red and the loss field green; price mode shows both
        // in the neutral grey.
        if (isRatioMode) {
            yingLiEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
            kuiSunEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_green_009900));
        } else {
            yingLiEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            kuiSunEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        }
    }

    private void updateInputFilters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The limit is decimals + integer digits + 1 for the point; for example, ratio mode allows
        // 2 + 4 + 1 = 7 characters, enough for "1234.56". Both fields share the same filter array.
        if (isRatioMode) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(getPointNumber() + RATIO_MAX_LENGTH + 1);
            yingLiEdit.setFilters(filters);
            kuiSunEdit.setFilters(filters);
        } else {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(getPointNumber() + PRICE_MAX_LENGTH + 1);
            yingLiEdit.setFilters(filters);
            kuiSunEdit.setFilters(filters);
        }
    }

    private int getInputMaxLength() {
        // Passed together with getPointNumber to limitInputWithPoints by both watchers.
        return isRatioMode ? RATIO_MAX_LENGTH : PRICE_MAX_LENGTH;
    }

    private int getPointNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91349, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Ratio mode always allows 2 decimals. Price mode copies the decimal count of the
        // listener's stock price: "12.345" gives ".345", length 4 minus 1, so 3, and "12." gives
        // 0. No listener, an empty price or a price without a point falls back to 2.
        if (isRatioMode) {
            return 2;
        }
        String price = eventListener != null ? eventListener.getStockPrice() : "";
        if (!TextUtils.isEmpty(price) && price.contains(".")) {
            return price.substring(price.indexOf(".")).length() - 1;
        }
        return 2;
    }

    private void updateYlTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cost that is not numeric, such as the "--" placeholder, hides the tip.
        String cccbStr = cccbValue.getText().toString();
        if (!StringUtils.isNumeric(cccbStr)) {
            ylTip.setVisibility(INVISIBLE);
            return;
        }
        double cccb = Double.parseDouble(cccbStr);
        // Ratio mode shows the price the profit ratio reaches: cost 10 and ratio 20 give 10 * 120
        // / 100 = 12. Price mode shows the ratio of the target price over cost: price 12 on cost
        // 10 gives (12 - 10) * 100 / 10 = 20%. A zero cost hides the tip instead of dividing.
        if (isRatioMode) {
            if (StringUtils.isNumeric(ylRatio)) {
                double price = cccb * (100 + Double.parseDouble(ylRatio)) / 100;
                String tipContent = getResources().getString(R.string.new_order_stock_price) + WeiTuoUtil.formatTwoDecimals(price);
                ylTip.setText(tipContent);
                ylTip.setVisibility(VISIBLE);
            } else {
                ylTip.setVisibility(INVISIBLE);
            }
        } else {
            if (StringUtils.isNumeric(ylPrice) && cccb != 0) {
                double ratio = (Double.parseDouble(ylPrice) - cccb) * 100 / cccb;
                String tipContent = getResources().getString(R.string.new_order_yingli_ratio) + WeiTuoUtil.formatTwoDecimals(ratio) + "%";
                ylTip.setText(tipContent);
                ylTip.setVisibility(VISIBLE);
            } else {
                ylTip.setVisibility(INVISIBLE);
            }
        }
    }

    private void updateKsTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cccbStr = cccbValue.getText().toString();
        if (!StringUtils.isNumeric(cccbStr)) {
            ksTip.setVisibility(INVISIBLE);
            return;
        }
        double cccb = Double.parseDouble(cccbStr);
        // The loss side subtracts instead. Cost 10 and ratio 5 give 10 * 95 / 100 = 9.5, and a
        // price of 9 on cost 10 gives (10 - 9) * 100 / 10 = 10%, so a price above cost yields a
        // negative loss ratio.
        if (isRatioMode) {
            if (StringUtils.isNumeric(ksRatio)) {
                double price = cccb * (100 - Double.parseDouble(ksRatio)) / 100;
                String tipContent = getResources().getString(R.string.new_order_stock_price) + WeiTuoUtil.formatTwoDecimals(price);
                ksTip.setText(tipContent);
                ksTip.setVisibility(VISIBLE);
            } else {
                ksTip.setVisibility(INVISIBLE);
            }
        } else {
            if (StringUtils.isNumeric(ksPrice) && cccb != 0) {
                double ratio = (cccb - Double.parseDouble(ksPrice)) * 100 / cccb;
                String tipContent = getResources().getString(R.string.new_order_kuisun_ratio) + WeiTuoUtil.formatTwoDecimals(ratio) + "%";
                ksTip.setText(tipContent);
                ksTip.setVisibility(VISIBLE);
            } else {
                ksTip.setVisibility(INVISIBLE);
            }
        }
    }

    private void attachKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A keyboard that exists and still reports all listeners is reused; otherwise a new one is
        // built. The listener fields are instance initializers, so they are already set when
        // onFinishInflate reaches this point.
        if (keyboard != null && keyboard.hasAllListeners()) {
            return;
        }
        keyboard = new HexinCommonSoftKeyboard(getContext());
        // Both fields are registered with the same keyboard, so one set of callbacks serves both
        // and tells them apart by the view passed in.
        HexinCommonSoftKeyboard.HexinEditTextHolder holder1 = new HexinCommonSoftKeyboard.HexinEditTextHolder(yingLiEdit, 17);
        keyboard.addEditText(holder1);
        HexinCommonSoftKeyboard.HexinEditTextHolder holder2 = new HexinCommonSoftKeyboard.HexinEditTextHolder(kuiSunEdit, 17);
        keyboard.addEditText(holder2);
        keyboard.setEditAndKeyboardListener(editActionListener);
        keyboard.setKeyboardListener(keyboardListener);
        keyboard.setThemeCallback(themeCallback);
        // The keyboard is handed to TradeProxy.sendKeyboardEvent only after its fields and
        // callbacks are in place.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    private void refreshTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateYlTip();
        updateKsTip();
    }

    public void clearInputData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All four saved entries are cleared, not only the active mode's, so neither tab restores
        // old text. The setText calls below then fire the watchers with empty text.
        ylRatio = "";
        ksRatio = "";
        ylPrice = "";
        ksPrice = "";
        yingLiEdit.setText("");
        kuiSunEdit.setText("");
        requestEditFocus();
        // Filters are refreshed last, so the length limit follows the current stock price's
        // decimal count.
        updateInputFilters();
    }

    private void requestEditFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focus is requested 50 ms later on whatever field focusedEdit names when the runnable
        // runs, not when it is posted.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91379, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                focusedEdit.requestFocus();
            }
        }, 50);
    }

    @Override
    public Object getData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        Class cls = Object.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91364, clsArr, cls);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Ratio mode passes the typed ratios through unchanged; price mode converts each target
        // price into a ratio of the cost. Returns null when both outputs are null or empty, for
        // example in price mode with a "--" cost. Otherwise the data holds both outputs, one of
        // which may be null, plus the cost and profit/loss texts as shown.
        ZhiYingZhiSunData data = new ZhiYingZhiSunData();
        String ylOutput = isRatioMode ? ylRatio : getYLRatioStr();
        String ksOutput = isRatioMode ? ksRatio : getKSRatioStr();
        String cccbOut = cccbValue.getText().toString();
        String ccykOut = ccykValue.getText().toString();
        if (TextUtils.isEmpty(ylOutput) && TextUtils.isEmpty(ksOutput)) {
            return null;
        }
        data.setYingLi(ylOutput);
        data.setKuiSun(ksOutput);
        data.setCCCB(cccbOut);
        data.setCCYK(ccykOut);
        return data;
    }

    private String getYLRatioStr() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        Class cls = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91351, clsArr, cls);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null for a non-numeric cost, for a non-numeric entry or, in price mode, for a
        // zero cost. In price mode, a price of 11 on cost 10 gives formatTwoDecimals of 10; in
        // ratio mode a numeric ylRatio is returned as typed.
        String cccbStr = cccbValue.getText().toString();
        if (!StringUtils.isNumeric(cccbStr)) {
            return null;
        }
        double cccb = Double.parseDouble(cccbStr);
        if (isRatioMode) {
            return StringUtils.isNumeric(ylRatio) ? ylRatio : null;
        }
        return (StringUtils.isNumeric(ylPrice) && cccb != 0) ? WeiTuoUtil.formatTwoDecimals((Double.parseDouble(ylPrice) - cccb) * 100 / cccb) : null;
    }

    private String getKSRatioStr() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        Class cls = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91353, clsArr, cls);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The loss version: a price of 9 on cost 10 gives formatTwoDecimals of (10 - 9) * 100 / 10
        // = 10, with the same null cases as the profit side.
        String cccbStr = cccbValue.getText().toString();
        if (!StringUtils.isNumeric(cccbStr)) {
            return null;
        }
        double cccb = Double.parseDouble(cccbStr);
        if (isRatioMode) {
            return StringUtils.isNumeric(ksRatio) ? ksRatio : null;
        }
        return (StringUtils.isNumeric(ksPrice) && cccb != 0) ? WeiTuoUtil.formatTwoDecimals((cccb - Double.parseDouble(ksPrice)) * 100 / cccb) : null;
    }

    @Override
    public void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the keyboard; unlike hideView and remove, it does not release it.
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91367, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Analytics events go out only when the tap actually changes the mode; tapping the active
        // tab just redraws it. The flag is set before showRatioMode, so the watchers fired by
        // fillInputs store into the ratio entries, not the price ones.
        if (v.getId() == R.id.tv_ratio) {
            if (!isRatioMode) {
                String currentClick = "tj_" + getResources().getString(R.string.new_order_zyzs);
                TradeCBASUtil.sendExtraTargidCbas(currentClick);
                TradeCBASUtil.sendStandardFunctionCbas(1, "ratio", eventListener != null ? eventListener.getStockInfo() : null, true);
            }
            isRatioMode = true;
            showRatioMode();
        } else if (v.getId() == R.id.tv_price) {
            if (isRatioMode) {
                String currentClick = "tj_" + getResources().getString(R.string.new_order_zyzs);
                TradeCBASUtil.sendExtraTargidCbas(currentClick);
                TradeCBASUtil.sendStandardFunctionCbas(1, "price", eventListener != null ? eventListener.getStockInfo() : null, true);
            }
            // Same order as the ratio tab: the flag is set first, then the price entries are
            // restored.
            isRatioMode = false;
            showPriceMode();
        }
    }

    HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack themeCallback = new HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Returns a skin color only for view type 100001 and -1 for every other type.
        @Override
        public int getKeyBackgroundColor(int viewType) {
            Object[] objArr = {new Integer(viewType)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            Class cls = Integer.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91381, clsArr, cls);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            } else if (viewType == 100001) {
                return HxThemeManager.getSkinColor(getContext(), R.color.ifind_switch_circle);
            } else {
                return -1;
            }
        }

        // For view type 100001, returns the value HxThemeManager.resolveDayKey gives for the sale
        // button background; other types get -1.
        @Override
        public int getKeyPressedColor(int viewType) {
            Object[] objArr = {new Integer(viewType)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            Class cls = Integer.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91382, clsArr, cls);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            } else if (viewType == 100001) {
                return HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_btn_sale_bg);
            } else {
                return -1;
            }
        }

        @Override
        public int getKeyTextColor(int viewType) {
            return -1;
        }

    };
    HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener editActionListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onHexinImeAction(int actionCode, View editText) {
            if (PatchProxy.proxy(new Object[]{new Integer(actionCode), editText}, this, changeQuickRedirect, false, 91380, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // confirm key of the soft keyboard
            if (actionCode == -101) {
                // On confirm, the field that sent it becomes focusedEdit and its text is formatted
                // by FormatDataManager.formatInputDefault. The listener's checkGoToPlacePage runs
                // for either field, and also when the view matches neither.
                if (editText == yingLiEdit) {
                    focusedEdit = yingLiEdit;
                    FormatDataManager.formatInputDefault(focusedEdit, keyboard, true);
                } else if (editText == kuiSunEdit) {
                    focusedEdit = kuiSunEdit;
                    FormatDataManager.formatInputDefault(focusedEdit, keyboard, true);
                }
                eventListener.checkGoToPlacePage();
            }
        }
    };

    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onKeyBoardDismiss(int keyboardType, View editText) {
            if (PatchProxy.proxy(new Object[]{new Integer(keyboardType), editText}, this, changeQuickRedirect, false, 91384, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Dismissal formats the field the keyboard was attached to, the same way confirm does.
            // It then tells the listener to reset focus with false and to check for the place
            // page, in that order.
            if (editText == yingLiEdit) {
                focusedEdit = yingLiEdit;
                FormatDataManager.formatInputDefault(focusedEdit, keyboard, true);
            } else if (editText == kuiSunEdit) {
                focusedEdit = kuiSunEdit;
                FormatDataManager.formatInputDefault(focusedEdit, keyboard, true);
            }
            eventListener.reSetFocus(false);
            eventListener.checkGoToPlacePage();
        }

        @Override
        public void onKeyBoardShow(int keyboardType, View editText) {
            if (PatchProxy.proxy(new Object[]{new Integer(keyboardType), editText}, this, changeQuickRedirect, false, 91383, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Showing the keyboard records the field and re-requests its focus after the post
            // delay. It then sends two analytics events whose type string combines the mode with
            // profit or loss, for example "ratio.typeprofit".
            if (editText == yingLiEdit) {
                focusedEdit = yingLiEdit;
                requestEditFocus();
                String typeStr = isRatioMode ? "ratio.typeprofit" : "price.typeprofit";
                TradeCBASUtil.sendExtraTargidCbas("tj_" + getResources().getString(R.string.new_order_zyzs));
                TradeCBASUtil.sendStandardFunctionCbas(1, typeStr, eventListener.getStockInfo(), true);
            } else if (editText == kuiSunEdit) {
                focusedEdit = kuiSunEdit;
                requestEditFocus();
                String typeStr = isRatioMode ? "ratio.typeloss" : "price.typeloss";
                TradeCBASUtil.sendExtraTargidCbas("tj_" + getResources().getString(R.string.new_order_zyzs));
                TradeCBASUtil.sendStandardFunctionCbas(1, typeStr, eventListener.getStockInfo(), true);
            }
        }
    };

    public void notifyChiCangView(SparseArray<String> stockInfoArray) {
        if (PatchProxy.proxy(new Object[]{stockInfoArray}, this, changeQuickRedirect, false, 91355, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array resets both values to the "--" placeholder, which the tips, the ratio
        // conversion in getData and the coloring in applyTheme all treat as no value.
        if (stockInfoArray == null) {
            ccykValue.setText("--");
            cccbValue.setText("--");
            ccykValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        } else {
            // 3616: position profit/loss, 2122: position cost
            ccykValue.setText(stockInfoArray.get(3616));
            // A key missing from the array yields null, which the TextView shows as empty. An
            // empty value keeps the previous color; otherwise a minus sign means green and
            // anything else red.
            String ccyk = ccykValue.getText().toString();
            if (!TextUtils.isEmpty(ccyk)) {
                if (ccyk.contains("-")) {
                    ccykValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_green_009900));
                } else {
                    ccykValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
                }
            }
            // Setting the cost does not refresh the tips; they pick it up on the next edit or mode
            // switch.
            cccbValue.setText(stockInfoArray.get(2122));
        }
    }

    public void notifyStockPriceChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the length filter follows the new price's decimal count, so the changed limit
        // applies to input typed after this call.
        updateInputFilters();
    }

    @Override
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the keyboard before releasing it, then drops the reference so the null checks
        // elsewhere skip it. The key listeners are removed too; a later showView builds a new
        // keyboard.
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
            keyboard.release();
            keyboard = null;
        }
        yingLiEdit.setOnKeyListener(null);
        kuiSunEdit.setOnKeyListener(null);
    }

    @Override
    public void setChildTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-applies all colors and backgrounds, then redraws the active mode, which also refills
        // the inputs from the saved entries.
        applyTheme();
    }

    @Override
    public void setConditionViewEventListener(IConditionViewEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 91365, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Anything other than ZhiYingZhiSunData is ignored. The entries are written through the
        // text fields, so the watchers store them under whichever mode is active.
        if (data instanceof ZhiYingZhiSunData) {
            yingLiEdit.setText(((ZhiYingZhiSunData) data).getYingLi());
            kuiSunEdit.setText(((ZhiYingZhiSunData) data).getmKuiSun());
            cccbValue.setText(((ZhiYingZhiSunData) data).getCCCB());
            ccykValue.setText(((ZhiYingZhiSunData) data).getCCYK());
        }
    }

    @Override
    public void setDataFormMyOrder(String jsonConditionData) {
        if (PatchProxy.proxy(new Object[]{jsonConditionData}, this, changeQuickRedirect, false, 91359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String profitRatio = "";
        String lossRatio = "";
        try {
            // SIGNAL_LOGIC selects the layout of STRATEGY_FUNCS. The combined form reads the
            // profit ratio from element 0 and the loss ratio from element 1. Each single form
            // reads element 0, and any other value leaves both ratios empty.
            JSONObject jsonObject = new JSONObject(jsonConditionData);
            String signalLogic = jsonObject.optString("SIGNAL_LOGIC");
            JSONArray strategyArray = jsonObject.optJSONArray("STRATEGY_FUNCS");
            switch (signalLogic) {
                case "FUNC_STOP_PROFIT or FUNC_STOP_LOSS":
                    JSONObject firstObj = strategyArray.getJSONObject(0);
                    if (firstObj.has("FUNC_STOP_PROFIT")) {
                        profitRatio = firstObj.optJSONObject("FUNC_STOP_PROFIT").optString("FID_COND_TP_RATIO");
                    }
                    JSONObject secondObj = strategyArray.getJSONObject(1);
                    if (secondObj.has("FUNC_STOP_LOSS")) {
                        lossRatio = secondObj.optJSONObject("FUNC_STOP_LOSS").optString("FID_COND_SL_RATIO");
                    }
                    break;
                case "FUNC_STOP_PROFIT":
                    JSONObject onlyProfitObj = strategyArray.getJSONObject(0);
                    if (onlyProfitObj.has("FUNC_STOP_PROFIT")) {
                        profitRatio = onlyProfitObj.optJSONObject("FUNC_STOP_PROFIT").optString("FID_COND_TP_RATIO");
                    }
                    break;
                case "FUNC_STOP_LOSS":
                    JSONObject onlyLossObj = strategyArray.getJSONObject(0);
                    if (onlyLossObj.has("FUNC_STOP_LOSS")) {
                        lossRatio = onlyLossObj.optJSONObject("FUNC_STOP_LOSS").optString("FID_COND_SL_RATIO");
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // On a JSON error, the ratios parsed so far are kept and the rest stay empty. The
            // fields are still set below, which clears any side that was not found.
            e.printStackTrace();
        }
        // Written through the fields, so the watchers save them in the active mode's entries and
        // refresh the tips.
        yingLiEdit.setText(profitRatio);
        kuiSunEdit.setText(lossRatio);
    }

    @Override
    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-attaches the keyboard unless the current one still reports all listeners.
        attachKeyboard();
    }

    @Override
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the keyboard but keeps the reference, so the hasAllListeners check in
        // attachKeyboard decides on the next showView whether a new one is built.
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
            keyboard.release();
        }
    }
}
