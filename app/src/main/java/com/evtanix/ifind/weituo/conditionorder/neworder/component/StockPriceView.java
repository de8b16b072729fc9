/*
 * Hosts one price input for a condition order, edited through a custom soft keyboard instead of
 * the system one. onFinishInflate finds the child views, attaches the back-key and text listeners,
 * builds the keyboard and colors the views. showView, hideView and remove then rebuild, release or
 * tear down that keyboard as the host page changes. Each edit is passed to FormatDataManager with
 * maxDigits and a decimal count taken from the listener's stock price, and the keyboard's action
 * key or dismissal reformats the text before asking the listener whether to go on. getData,
 * setData and setDataFormMyOrder move the price in and out as StockPriceData or order JSON.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.StockPriceData;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionBaseView;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionViewEventListener;
import com.evtanix.ifind.weituo.conditionorder.utils.FormatDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setConditionViewEventListener must be called before input arrives, since the key, keyboard and
 * decimal-count paths all call eventListener without a null check.
 */
public class StockPriceView extends LinearLayout implements IConditionBaseView, TextWatcher {

    /**
     * 最大整数位
     */
    private static final int maxDigits = 5;

    private TextView arriveText;//标题和单位
    private NullMenuEditText priceEdit;//输入金额框
    private TextView warnText;//提示信息
    /**
     * Null until onFinishInflate builds it, and null again after remove().
     */
    protected HexinCommonSoftKeyboard keyboard; //软键盘

    private IConditionViewEventListener eventListener;  //事件监听

    public StockPriceView(Context context) {
        super(context);
    }

    public StockPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setConditionViewEventListener(IConditionViewEventListener iConditionViewEventListener) {
        this.eventListener = iConditionViewEventListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // findViews must run first: initKeyboard wraps priceEdit, and applyTheme colors all three
        // found views.
        findViews();
        initListeners();
        applyTheme();
    }

    /**
     * 初始化点击事件监听
     */
    private void initListeners() {
        // Built here so the back-key handler below can ask whether the keyboard is showing.
        initKeyboard();
        priceEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the press is consumed. Back closes the soft keyboard first and hands focus back to the
                // listener only once the keyboard is already hidden.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyboard != null && keyboard.isKeyboardShowing()) {
                        keyboard.hideKeyboardIfShown();
                    } else {
                        eventListener.reSetFocus(true);
                    }
                    return true;
                }
                return false;
            }
        });
        priceEdit.addTextChangedListener(this);

    }

    /**
     * 初始化事件监听
     */
    HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener editListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
        @Override
        public void onHexinImeAction(int keyCode, View currentFocusView) {
            // Only key code -101 is handled; it formats the text with the current decimal count
            // and then lets the listener decide whether to move on, as a dismissal does.
            if (keyCode == -101) {
                FormatDataManager.formatInput(priceEdit, keyboard, false, getPointNumber());
                eventListener.checkGoToPlacePage();
            }
        }
    };

    /**
     * 设置按钮风格
     */
    HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack themeCallBack = new HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack() {

        @Override
        public int getKeyBackgroundColor(int keyCode) {
            // Key 100001 gets the skin color; every other key gets white.
            if (keyCode == 100001) {
                return HxThemeManager.getSkinColor(getContext(), R.color.ifind_switch_circle);
            }
            return Color.WHITE;
        }

        @Override
        public int getKeyTextColor(int keyCode) {
            return Color.WHITE;
        }

        @Override
        public int getKeyPressedColor(int keyCode) {
            if (keyCode == 100001) {
                // Key 100001 gets a skin-resolved pressed value; all others stay white.
                return HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_btn_sale_bg);
            }
            return Color.WHITE;
        }
    };

    /**
     * 键盘展示/隐藏的监听
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        @Override
        public void onKeyBoardShow(int i, View view) {
            // Sends the CBAS event only when the keyboard opened for the price field, tagged with
            // the current page id plus ".type".
            if (view == priceEdit) {
                TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".type", eventListener.getStockInfo(), false);
            }
        }

        @Override
        public void onKeyBoardDismiss(int i, View view) {
            // Formatting runs on every dismissal whichever view was edited, then focus is cleared
            // through the listener and it is asked whether to continue.
            FormatDataManager.formatInput(priceEdit, keyboard, false,getPointNumber());
            eventListener.reSetFocus(false);
            eventListener.checkGoToPlacePage();
        }
    };

    private void initKeyboard() {
        // If keyboard is null or lacks any listener, a new one is built and the old reference is
        // dropped.
        if (keyboard != null && keyboard.hasAllListeners()) {
            return;
        }
        keyboard = new HexinCommonSoftKeyboard(getContext());
        // Only priceEdit is registered with this keyboard; the second argument is passed through
        // as is.
        HexinCommonSoftKeyboard.HexinEditTextHolder priceHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(priceEdit, 17);
        keyboard.addEditText(priceHolder);
        keyboard.setEditAndKeyboardListener(editListener);
        keyboard.setKeyboardListener(keyboardListener);
        keyboard.setThemeCallback(themeCallBack);
        // Reached only after every callback above is set, so TradeProxy gets a fully configured
        // keyboard.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    /**
     * 找控件
     */
    private void findViews() {
        arriveText = findViewById(R.id.tv_stock_arrive);
        priceEdit = findViewById(R.id.et_stock_price);
        warnText = findViewById(R.id.tv_stock_warn);
        // Labels the Done action with the confirm string.
        priceEdit.setImeActionLabel(getResources().getString(R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
    }

    /**
     * 设置样式
     */
    private void applyTheme() {
        arriveText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        priceEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
        priceEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        warnText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }

    /**
     * 获取浮点数的位数
     */
    private int getPointNumber() {
        // Decimals follow the listener's stock price text: "12.345" gives ".345", length 4, so 3;
        // "12", null or empty falls through to 2.
        String price = eventListener.getStockPrice();
        if (!TextUtils.isEmpty(price)) {
            if (price.contains(".")) {
                String last = price.substring(price.indexOf("."));
                return last.length() - 1;
            }
        }
        return 2;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 获取当前编辑框的文本
        String currentText = editable.toString();
        // Runs after every change, including setText from setData, clearInputData and
        // setDataFormMyOrder, so loaded prices are limited too.
        FormatDataManager.limitInputWithPoints(priceEdit, currentText, maxDigits, getPointNumber());
    }

    @Override
    public void showView() {
        // Rebuilds the keyboard when hideView or remove left it without listeners or null.
        initKeyboard();
    }

    @Override
    public void hideView() {
        // Releases the keyboard but keeps the reference, so showView() can build a new one after
        // hasAllListeners() goes false.
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
            keyboard.release();
        }
    }

    @Override
    public void remove() {
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
            keyboard.release();
            // Nulling lets a later initKeyboard build a fresh keyboard.
            keyboard = null;
        }
        // Detaches the back-key listener and text watcher added in initListeners.
        priceEdit.setOnKeyListener(null);
        priceEdit.removeTextChangedListener(this);
    }

    public void clearInputData() {
        priceEdit.setText("");
        // Focus is requested through the view's handler after 50 ms instead of at once.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                priceEdit.requestFocus();
            }
        }, 50);
    }

    @Override
    public Object getData() {
        StockPriceData stockPriceData = new StockPriceData();
        String price = priceEdit.getText().toString();
        // Empty text yields null rather than an empty StockPriceData, so callers must handle null.
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        stockPriceData.setPrice(price);
        return stockPriceData;
    }

    @Override
    public void setData(Object data) {
        // Any other type, null included, is ignored and leaves the text unchanged.
        if (data instanceof StockPriceData) {
            priceEdit.setText(((StockPriceData) data).getPrice());
        }
    }

    @Override
    public void setChildTheme() {
        applyTheme();
    }

    @Override
    public void hideSoftKeyboard() {
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
    }

    @Override
    public void setDataFormMyOrder(String data) {
        String stockPrice = "";
        try {
            // Reads the first STRATEGY_FUNCS entry; a rising-price object wins over a
            // falling-price one, and if neither key exists the trigger price is read from the
            // entry itself.
            JSONObject json = new JSONObject(data).optJSONArray("STRATEGY_FUNCS").getJSONObject(0);
            if (json.has("FUNC_RISING_PRICES")) {
                json = json.optJSONObject("FUNC_RISING_PRICES");
            } else if (json.has("FUNC_FALLING_PRICES")) {
                json = json.optJSONObject("FUNC_FALLING_PRICES");
            }
            // optString yields "" when the key is absent, which clears the field.
            stockPrice = json.optString("FID_COND_TRIGGER_PRICE_REF");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also runs after a JSONException, writing the empty default.
        priceEdit.setText(stockPrice);
    }
}
