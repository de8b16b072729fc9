/*
 * Edits a percent-change condition for a condition order: two tabs pick rise or fall, and one edit
 * field holds the trigger percentage for the picked direction. Inflation finds the views, builds a
 * custom soft keyboard and attaches this view as text watcher and tab click handler. The watcher
 * caches the text separately per direction, so switching tabs brings back each direction's own
 * value. Confirming on or dismissing the keyboard formats the input and asks the host listener to
 * check whether the order page can go on. getData packages the direction and raw text, and
 * setDataFormMyOrder refills the view from a saved order's JSON.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.ZhangDieFuData;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionBaseView;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionViewEventListener;
import com.evtanix.ifind.weituo.conditionorder.utils.FormatDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涨跌幅 组件View
 */
public class ZhangDieFuView extends RelativeLayout implements IConditionBaseView, View.OnClickListener, TextWatcher
{

    /**
     * Passed to FormatDataManager.checkDecimalInput on every edit as the decimal-place limit for
     * the typed percentage.
     */
    private static final int decimalPlaces = 2;
    private TextView zhangFuTab;
    private TextView dieFuTab;
    private TextView arriveLabel;
    private NullMenuEditText rangeEdit;
    private TextView percentLabel;
    protected HexinCommonSoftKeyboard keyboard;

    private boolean isRiseMode;     // true = 涨幅 false = 跌幅

    /**
     * Per-direction cache of the field's text, kept up to date by afterTextChanged and read back
     * by applyRiseStyle or applyFallStyle when a tab is shown.
     */
    private String riseRange;
    private String fallRange;

    /**
     * Used without null checks by the key listener, keyboard callbacks and reportModeChange, so
     * setConditionViewEventListener must be called before any of these can fire.
     */
    private IConditionViewEventListener eventListener;

    public ZhangDieFuView(Context context)
    {
        super(context);
    }

    public ZhangDieFuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void clearCachedRanges()
    {
        riseRange = "";
        fallRange = "";
    }

    @Override
    public void onFinishInflate()
    {
        // Order matters: findViews must run first because every later step uses the views. The
        // caches must be empty before applyTheme, whose style call reads them. The text watcher is
        // already attached when applyTheme sets the field text, so that setText also runs
        // afterTextChanged.
        super.onFinishInflate();
        findViews();
        clearCachedRanges();
        bindListeners();
        applyTheme();
    }

    private void applyFallStyle()
    {
        zhangFuTab.setSelected(false);
        zhangFuTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        zhangFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        dieFuTab.setSelected(true);
        dieFuTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        dieFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        arriveLabel.setText(getResources().getString(R.string.new_order_diefu_arrive));

        // An empty cache still clears the field, so text typed for rise never carries over into
        // fall.
        if (!TextUtils.isEmpty(fallRange))
        {
            rangeEdit.setText(fallRange);
            rangeEdit.setSelection(fallRange.length());
        }
        else
        {
            rangeEdit.setText("");
        }
        // Fall input is drawn in green and rise input in red, matching the style of the selected
        // tab.
        rangeEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_green_009900));
    }

    HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener editKeyboardListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {

        @Override
        public void onHexinImeAction(int actionCode, View view) {
            // -101: confirm key of the soft keyboard
            if (actionCode == -101) {
                FormatDataManager.formatInputDefault(rangeEdit, keyboard, true);
                eventListener.checkGoToPlacePage();
            }
        }
    };
    HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack keyboardThemeCallback = new HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack() {
        @Override
        public int getKeyBackgroundColor(int keyCode) {
            if (keyCode == 100001) {
                return HxThemeManager.getSkinColor(getContext(), R.color.ifind_switch_circle);
            }
            return Color.WHITE;
        }

        @Override
        public int getKeyPressedColor(int keyCode) {
            if (keyCode == 100001) {
                return HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_btn_sale_bg);
            }
            return Color.WHITE;
        }

        @Override
        public int getKeyTextColor(int keyCode) {
            return Color.WHITE;
        }
    };

    private void bindListeners()
    {
        initKeyboard();
        rangeEdit.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The back key is consumed in both cases. The first press only hides a showing
                // keyboard, and a later press asks the host to reset focus with true.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (keyboard != null && keyboard.isKeyboardShowing())
                    {
                        keyboard.hideKeyboardIfShown();
                    }
                    else
                    {
                        eventListener.reSetFocus(true);
                    }
                    return true;
                }
                return false;
            }
        });
        rangeEdit.addTextChangedListener(this);
        zhangFuTab.setOnClickListener(this);
        dieFuTab.setOnClickListener(this);
    }

    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        @Override
        public void onKeyBoardShow(int keyboardType, View mEditText) {
            if (mEditText == rangeEdit) {
                TradeCBASUtil.sendStandardFunctionCbas(
                        1,
                        TradeCBASUtil.getCurrentPageId() + ".type",
                        eventListener.getStockInfo(), false);
            }
        }

        @Override
        public void onKeyBoardDismiss(int keyboardType, View mEditText) {
            // Dismissing the keyboard formats the input the same way as the confirm key, then
            // clears focus through the host before the page check.
            FormatDataManager.formatInputDefault(rangeEdit, keyboard, true);
            eventListener.reSetFocus(false);
            eventListener.checkGoToPlacePage();
        }
    };

    private void initKeyboard() {
        // The keyboard is rebuilt only when none exists or the existing one does not report
        // hasAllListeners. After remove() nulls it, showView builds a new one.
        if (keyboard != null && keyboard.hasAllListeners()) return;
        keyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(rangeEdit, 17);
        keyboard.addEditText(editTextHolder);
        keyboard.setEditAndKeyboardListener(editKeyboardListener);
        keyboard.setKeyboardListener(keyboardListener);
        keyboard.setThemeCallback(keyboardThemeCallback);
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    private void findViews()
    {
        // Every inflated view starts in rise mode. applyTheme reads this flag to choose which tab
        // style to apply.
        isRiseMode = true;

        zhangFuTab = findViewById(R.id.tv_zhangfu);
        dieFuTab = findViewById(R.id.tv_diefu);
        arriveLabel = findViewById(R.id.tv_zhangdiefu_arrive);
        rangeEdit = findViewById(R.id.et_zhangdiefu);
        percentLabel = findViewById(R.id.tv_zhangdiefu_baifenhao);
        rangeEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
    }

    private void applyRiseStyle()
    {
        zhangFuTab.setSelected(true);
        zhangFuTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        zhangFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dieFuTab.setSelected(false);
        dieFuTab.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        dieFuTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        arriveLabel.setText(getResources().getString(R.string.new_order_zhangfu_arrive));

        if (!TextUtils.isEmpty(riseRange))
        {
            rangeEdit.setText(riseRange);
            rangeEdit.setSelection(riseRange.length());
        }
        else
        {
            rangeEdit.setText("");
        }
        rangeEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
    }

    /**
     * Must be called before isRiseMode is flipped. The event then names the direction being
     * entered: leaving rise sends ".decrease", leaving fall sends ".increase".
     */
    private void reportModeChange()
    {
        String cbasId = TradeCBASUtil.getCurrentPageId();
        EQBasicStockInfo stockInfo = eventListener.getStockInfo();
        if (isRiseMode)
        {
            TradeCBASUtil.sendStandardFunctionCbas(1, cbasId + ".decrease", stockInfo, false);
        }
        else
        {
            TradeCBASUtil.sendStandardFunctionCbas(1, cbasId + ".increase", stockInfo, false);
        }
    }

    private void applyTheme()
    {
        zhangFuTab.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_left_bg));
        dieFuTab.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_right_bg));
        arriveLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));

        // View.setBackground exists from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable with the day-keyed resource.
        if (Build.VERSION.SDK_INT > 15)
        {
            rangeEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
        }
        else
        {
            rangeEdit.setBackgroundDrawable(getContext().getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.condition_new_setting_edittext_bg)));
        }

        percentLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));

        if (isRiseMode)
        {
            applyRiseStyle();
        }
        else
        {
            applyFallStyle();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The cache is read back from rangeEdit after checkDecimalInput rather than taken from
        // afterChangeStr, so it stores whatever the field holds once that check returns.
        String afterChangeStr = editable.toString();
        FormatDataManager.checkDecimalInput(rangeEdit, afterChangeStr, decimalPlaces);
        // Writes to the cache of the direction active at this moment. For that reason onClick
        // flips isRiseMode before the style call's setText echoes through here.
        if (isRiseMode)
        {
            riseRange = rangeEdit.getText().toString();
        }
        else
        {
            fallRange = rangeEdit.getText().toString();
        }
    }

    public void clearInputData()
    {
        // This setText also runs afterTextChanged, but both caches are cleared right after anyway.
        rangeEdit.setText("");
        riseRange = "";
        fallRange = "";
        // Focus is requested 50 ms later on the UI thread rather than immediately.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                rangeEdit.requestFocus();
            }
        }, 50);
    }

    @Override
    public Object getData()
    {
        ZhangDieFuData zhangDieFuData = new ZhangDieFuData();
        //涨或者跌是 true:涨 false:跌
        String inputStr = rangeEdit.getText().toString();
        // An empty field yields null instead of a data object. A non-empty one is returned exactly
        // as typed, with no numeric parsing.
        if (TextUtils.isEmpty(inputStr))
        {
            return null;
        }
        zhangDieFuData.setUpOrDown(isRiseMode);
        zhangDieFuData.setRange(inputStr);
        return zhangDieFuData;
    }

    @Override
    public void hideSoftKeyboard()
    {
        if (keyboard != null)
        {
            keyboard.hideKeyboardIfShown();
        }
    }

    @Override
    public void hideView()
    {
        // Unlike remove(), the keyboard reference is kept after release, so a later showView
        // builds a new keyboard only if hasAllListeners fails.
        if (keyboard != null)
        {
            keyboard.hideKeyboardIfShown();
            keyboard.release();
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.tv_zhangfu)
        {
            // Clicking the tab that is already selected does nothing: no event, no restyle, no
            // change to the cache.
            if (!isRiseMode)
            {
                reportModeChange();
                // The flag is set before applyRiseStyle so the setText inside it stores into
                // riseRange rather than overwriting fallRange.
                isRiseMode = true;
                rangeEdit.requestFocus();
                applyRiseStyle();
            }
        }
        else if (id == R.id.tv_diefu)
        {
            if (isRiseMode)
            {
                reportModeChange();
                // The same ordering as the rise branch keeps the echoed setText in fallRange.
                isRiseMode = false;
                rangeEdit.requestFocus();
                applyFallStyle();
            }
        }
    }

    @Override
    public void remove()
    {
        if (keyboard != null)
        {
            keyboard.hideKeyboardIfShown();
            keyboard.release();
            keyboard = null;
        }
        // Detaches the key listener and text watcher. The tab click listeners stay attached.
        rangeEdit.setOnKeyListener(null);
        rangeEdit.removeTextChangedListener(this);
    }

    @Override
    public void setChildTheme()
    {
        applyTheme();
    }

    @Override
    public void setConditionViewEventListener(IConditionViewEventListener eventListener)
    {
        this.eventListener = eventListener;
    }

    @Override
    public void setData(Object extra)
    {

    }

    @Override
    public void setDataFormMyOrder(String extra)
    {
        String percent = "";
        try
        {
            JSONObject obj  = new JSONObject(extra);
            JSONArray array = obj.optJSONArray("STRATEGY_FUNCS");
            // Only the first strategy entry is read. If it has neither known key, the trigger
            // ratio is read from that entry itself and the current tab stays as it is.
            obj = array.getJSONObject(0);
            if (obj.has("FUNC_DAILY_INCREASING_MORE"))
            {
                obj = obj.optJSONObject("FUNC_DAILY_INCREASING_MORE");
                // performClick goes through onClick, which restyles and sends the mode event only
                // if the direction really changes. The cached text it restores is overwritten by
                // the setText below.
                zhangFuTab.performClick();
            }
            else if (obj.has("FUNC_DAILY_FALLING_MORE"))
            {
                obj = obj.optJSONObject("FUNC_DAILY_FALLING_MORE");
                dieFuTab.performClick();
            }
            percent = obj.optString("FID_COND_TRIGGER_RATIO");
        }
        catch (JSONException e)
        {
            // On a JSON error, percent stays empty, so the field is cleared.
            e.printStackTrace();
        }
        // Runs after any tab switch, so afterTextChanged stores the restored percentage in the
        // cache of the direction now selected. For example, a saved fall order with ratio "3.5"
        // selects fall and sets fallRange to "3.5".
        rangeEdit.setText(percent);
    }

    @Override
    public void showView() {
        // Rebuilds the keyboard after remove() or whenever the current one fails hasAllListeners;
        // otherwise nothing happens.
        initKeyboard();
    }
}
