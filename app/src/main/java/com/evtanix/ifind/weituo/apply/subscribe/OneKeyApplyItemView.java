/*
 * Builds one row of a one-key subscription list: the stock's name, code, price and quota, a tick
 * for choosing it, and a quantity box that changes through minus/plus buttons or a custom soft
 * keyboard. setApplyStockEntity fills the row through bindData, which sets the quantity and the
 * selection. Any later edit of the quantity goes through a TextWatcher that works out the
 * selection again and calls refreshSelectState, which checks the quantity and tells the host. The
 * keyboard listener asks the host to scroll the row above the keyboard, and getApplyStockEntity
 * returns a copy with the parsed quantity. onFinishInflate must run before any binding, because it
 * looks up the child views.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;

import java.math.BigInteger;
import java.text.DecimalFormat;

/**
 * 一键申购每一个股票的一条数据
 */
public class OneKeyApplyItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Log tag used when cloning the entity fails in getApplyStockEntity.
     */
    private static final String TAG = "OneKeyApply";
    private static final int EVENT_ADD = 1; // 申购数加
    private static final int EVENT_SUB = 2; // 申购数减
    /**
     * Host callbacks for keyboard, scroll and selection; it may be null, so every call site checks
     * it first.
     */
    private OneKeyApplyItemEventListener eventListener;//一键申购item事件监听

    /**
     * Null until setApplyStockEntity runs, and set back to null by onRemove; checkApplyNumber and
     * the detail click check it for null.
     */
    private ApplyStockEntity stockEntity;
    // 股票名称
    private TextView stockNameView;
    // 股票代码
    private TextView stockCodeView;
    // 申购价格
    private TextView applyStockPriceView;
    // 申购额度
    private TextView applyNumberValueView;
    // 申购数量箭头
    private ImageView arrowImg;
    // 选择图标
    private ImageView selectImg;
    /**
     * Visible only when the bound entity reports isMarketSupported.
     */
    private ImageView labelImg;
    // 选中标志
    private boolean selected = true;

    // 申购数量-
    private TextView contentPriceSub;
    // 输入框
    private ZoomInAndOutEditText stockPriceEdit;
    // 申购数量+
    private TextView contentPriceAdd;
    // 申购数量警告提示view
    private TextView applyNumberWarningView;

    /**
     * Created in initKeyboard, and released and cleared in onRemove.
     */
    private HexinCommonSoftKeyboard keyboard;
    /**
     * Index set by the host; it becomes the prefix of analytics keys, so position 2 gives
     * "2.input", "2.add" and so on.
     */
    private int position = 0;

    /**
     * scrollHeight is kept from show to dismiss, so dismiss scrolls back by exactly the amount
     * that show scrolled forward.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        int scrollHeight = 0;

        @Override
        public void onKeyBoardShow(int requestCode, View focusView) {
            if (eventListener != null) {
                eventListener.changeKeyBoard(keyboard);
                // Measured only when a listener exists, since only the host can scroll the
                // container.
                scrollHeight = getScrollHeightWhenShowKeyboard();
                eventListener.scrollView(scrollHeight);
            }
            TradeCBASUtil.sendStockOperateCbas(1, String.format("%s.input", position), null);
            // Shared static flag telling the list screen that the user touched subscription data.
            CommonStockApplyView.isChangeApplyData = true;
        }

        @Override

        public void onKeyBoardDismiss(int requestCode, View focusView) {
            if (eventListener != null) {
                // Negating the stored distance undoes the scroll made when the keyboard appeared.
                eventListener.scrollView(-scrollHeight);
            }
        }
    };


    public OneKeyApplyItemView(Context context) {
        super(context);
    }

    public OneKeyApplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        applyTheme();
        initKeyboard();
    }

    /**
     * Chooses one of four states. hasApplyNumber > 0 shows the already-applied text and unselects
     * the row. applyLimit > 0 shows the quota, fills the quantity and selects the row. applyLimit
     * < 0 hides the quota line and unselects it. applyLimit == 0 shows a zero quota and unselects
     * it. The set or unset call at the end of each branch sets the final selection.
     */
    private void bindData() {

        // 股票名称
        stockNameView.setText(WeiTuoUtil.truncateStockName(stockEntity.stockName));
        // The dimension is read in pixels, so the size is applied with COMPLEX_UNIT_PX and no
        // second scaling happens.
        stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_large));
        // 股票代码
        stockCodeView.setText(stockEntity.stockCode);
        if (stockEntity.isMarketSupported()) {
            labelImg.setVisibility(VISIBLE);
            labelImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.label_kr));
        } else {
            labelImg.setVisibility(GONE);
        }
        // 申购价格
        String stockPrice = getFormatApplyPrice();
        String applyString = String.format(getResources().getString(R.string.stock_apply_price), stockPrice);
        // Colors the text from offset 4 to the end of the formatted string, leaving the leading
        // characters in their default color.
        applyStockPriceView.setText(ApplyCommUtil.buildColoredText(getContext(), applyString, 4, applyString.length(), R.color.ifind_gray_323232));
        // 申购额度
        if (stockEntity.hasApplyNumber > 0) {
            applyNumberValueView.setVisibility(VISIBLE);
            String canNumberString = String.format(getResources().getString(R.string.stock_apply_one_key_has_success), "" + stockEntity.hasApplyNumber);
            applyNumberValueView.setText(canNumberString);
            applyNumberValueView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
            if (stockEntity.applyLimit > 0) {//已申购的一键申购，依然显示可申额度
                stockPriceEdit.setText(String.valueOf(stockEntity.applyLimit));
            }
            setUnSelectApplyStock();
        } else if (stockEntity.applyLimit > 0) {
            applyNumberValueView.setVisibility(VISIBLE);
            String canNumberString = String.format(getResources().getString(R.string.stock_apply_can_stock_number), "" + stockEntity.applyLimit);
            // Colors from offset 3 up to, but not including, the last character of the formatted
            // string.
            applyNumberValueView.setText(ApplyCommUtil.buildColoredText(getContext(), canNumberString, 3, canNumberString.length() - 1, R.color.ifind_red_E93030));
            stockPriceEdit.setText(String.valueOf(stockEntity.applyLimit));
            setSelectApplyStock();
        } else if (stockEntity.applyLimit < 0) {
            applyNumberValueView.setVisibility(GONE);
            setUnSelectApplyStock();
        } else {
            applyNumberValueView.setVisibility(VISIBLE);
            String canNumberString = String.format(getResources().getString(R.string.stock_apply_can_stock_number), "" + stockEntity.applyLimit);
            applyNumberValueView.setText(ApplyCommUtil.buildColoredText(getContext(), canNumberString, 3, canNumberString.length() - 1, R.color.ifind_red_E93030));
            setUnSelectApplyStock();
        }
    }

    /**
     * A numeric price is rounded to three decimals, for example "12.5" becomes "12.500" and
     * "1.23456" becomes "1.235". A non-numeric price is returned unchanged.
     */
    private String getFormatApplyPrice() {
        String stockPrice = stockEntity.price;
        // 申购价格（全部取小数点后3位）
        if (StringUtils.isNumeric(stockPrice)) {
            double v = Double.parseDouble(stockPrice);
            DecimalFormat df = new DecimalFormat("#0.000");
            stockPrice = df.format(v);
        }
        return stockPrice;
    }


    // 显示键盘的时候，计算ScrollView 滚动距离，
    // 计算点是这个View 的底部位置
    private int getScrollHeightWhenShowKeyboard() {
        int viewHeight = getHeight(); // 这个item 高度
        int[] ints = new int[2];
        getLocationOnScreen(ints);//返回这个item的位置，0 左，1上
        int screenHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getContext());
        int height = getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
        int srH = screenHeight - ints[1] - viewHeight;
        if (srH < height) {
            return height - srH;
        }
        return 0;
    }

    /**
     * Selecting fills an empty quantity with the apply limit. The quantity is then checked again,
     * which shows or hides the warning for the new state, and the host is told last so it sees the
     * final state.
     */
    private void refreshSelectState() {
        if (selected) {
            selectImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_account_selected));
            fillDefaultApplyNumber();
        } else {
            selectImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_account_unselected));
        }
        checkApplyNumber(stockPriceEdit.getText().toString());
        if (eventListener != null) {
            eventListener.itemSelectEvent();
        }
    }

    // 申购数按照申购倍数进行对齐
    private int alignApplyNumber(int currentApplyNumber, int limit) {
        if (currentApplyNumber < 0) {
            return 0;
        }
        if (limit != 0) {
            return currentApplyNumber / limit * limit;
        }
        return currentApplyNumber;
    }

    /**
     * The URL template from TradeProxy gets the stock code through String.format, and the frame
     * action is posted to the main thread.
     */
    private void openDetailPage(String stockCode) {
        String urlStr = TradeProxy.getUrlByKey("wt_stock_apply_detail_url", false);
        String urlString = String.format(urlStr, stockCode);
        String name = getResources().getString(R.string.weituo_firstpage_xgsg_detail);
        EQAction action = new EQGotoFrameAction(1, 5315);
        EQParam param = new EQParam(19, CommonBrowserUtil.createWithFontZoom(name, urlString, "no"));
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Steps the quantity by quotaText and then aligns it down. Example with quota 500: 1000 plus
     * gives 1500, and 1200 minus gives 700, which aligns to 500. A non-integer quota makes the
     * step 0, so only alignment happens, and non-integer box text counts as 0.
     */
    private void changeApplyNumber(int targetApplyNumber) {
        String currentApplyNumber = stockPriceEdit.getText().toString();
        int mixApplyNumber = 0;
        if (StringUtils.isInt(stockEntity.quotaText)) {
            mixApplyNumber = Integer.valueOf(stockEntity.quotaText);
        }
        int currentNumber = 0;
        if (StringUtils.isInt(currentApplyNumber)) {
            currentNumber = Integer.valueOf(currentApplyNumber);
        }
        int resultNumber = currentNumber;
        if (targetApplyNumber == EVENT_SUB) {
            resultNumber = currentNumber - mixApplyNumber;
        } else if (targetApplyNumber == EVENT_ADD) {
            resultNumber = currentNumber + mixApplyNumber;
        }
        resultNumber = alignApplyNumber(resultNumber, mixApplyNumber);
        stockPriceEdit.setText(String.valueOf(resultNumber));
        // The cursor goes to the end so that further keyboard input appends to the new number.
        setSelection(stockPriceEdit.getEditText());
    }

    private void hideWarning() {
        applyNumberWarningView.setVisibility(GONE);
    }

    private void initKeyboard() {
        keyboard = new HexinCommonSoftKeyboard(getContext());
        // Binds the inner EditText of the zoom field to the custom keyboard.
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(stockPriceEdit.getEditText(), 9);
        if (keyboard != null) {
            keyboard.addEditText(holder);
            keyboard.setKeyboardListener(keyboardListener);
        }
        // Hands the new keyboard to TradeProxy after it is set up.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    @Override
    public void onClick(View v) {
        // The three info areas all toggle the tick. The price area opens the detail page, and the
        // minus and plus buttons change the quantity.
        if (v.getId() == R.id.select_layout
                || v.getId() == R.id.stock_info_layout
                || v.getId() == R.id.stock_apply_info_layout) {
            CommonStockApplyView.isChangeApplyData = true;
            // The flag is flipped before the refresh, because refreshSelectState reads it to pick
            // the icon and to decide whether to fill the quantity.
            selected = !selected;
            refreshSelectState();
        }
        // 打开详情页面
        else if (v.getId() == R.id.stock_price_info_layout) {
            if (stockEntity != null) {
                openDetailPage(stockEntity.stockCode);
            }
            TradeCBASUtil.sendStockOperateCbas(1, String.format("%s.details", position), null);
        } else if (v == contentPriceSub) {
            changeApplyNumber(EVENT_SUB);
            CommonStockApplyView.isChangeApplyData = true;
            TradeCBASUtil.sendStockOperateCbas(1, String.format("%s.reduce", position), null);
        } else if (v == contentPriceAdd) {
            changeApplyNumber(EVENT_ADD);
            CommonStockApplyView.isChangeApplyData = true;
            TradeCBASUtil.sendStockOperateCbas(1, String.format("%s.add", position), null);
        }
    }

    /**
     * All colors and drawables come from the skin managers, so calling this again picks up the
     * current theme.
     */
    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        final int stock_text_dark_color = HxThemeManager.getSkinColor(getContext(), R.color.apply_text_dark_color);
        final int stock_text_light_color = HxThemeManager.getSkinColor(getContext(), R.color.apply_text_light_color);
        stockNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        stockCodeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        applyNumberValueView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        applyStockPriceView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        TextView applyNumberTextView = (TextView) findViewById(R.id.apply_number_textview);
        applyNumberTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_shallow_color));
        findViewById(R.id.view_bottom_divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        findViewById(R.id.stock_price_info_layout).setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
        arrowImg.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_firstpage_forward));
        contentPriceSub.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_apply_num_del));
        contentPriceAdd.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_apply_num_add));
        findViewById(R.id.content_price).setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_stock_apply_num_edit));
        stockPriceEdit.setTextColor(stock_text_dark_color);
        stockPriceEdit.setHintTextColor(stock_text_light_color);
    }

    private void initViews() {
        selectImg = (ImageView) findViewById(R.id.select_img);
        labelImg = (ImageView) findViewById(R.id.label_img);
        stockNameView = (TextView) findViewById(R.id.stock_name_view);
        stockCodeView = (TextView) findViewById(R.id.stock_code_view);
        applyNumberValueView = (TextView) findViewById(R.id.apply_number_value_textview);
        applyStockPriceView = (TextView) findViewById(R.id.apply_stock_price_view);
        arrowImg = (ImageView) findViewById(R.id.apply_arrow_img);
        // 申购数量
        contentPriceSub = (TextView) findViewById(R.id.content_price_sub);
        contentPriceAdd = (TextView) findViewById(R.id.content_price_add);
        stockPriceEdit = (ZoomInAndOutEditText) findViewById(R.id.stockprice);
        // 申购数量警告提示view
        applyNumberWarningView = (TextView) findViewById(R.id.apply_number_warning_view);

        // The host row handles every click itself in onClick, which tells them apart by id or by
        // view.
        findViewById(R.id.select_layout).setOnClickListener(this);
        findViewById(R.id.stock_info_layout).setOnClickListener(this);
        findViewById(R.id.stock_apply_info_layout).setOnClickListener(this);
        findViewById(R.id.stock_price_info_layout).setOnClickListener(this);
        contentPriceSub.setOnClickListener(this);
        contentPriceAdd.setOnClickListener(this);

        // The watcher sets the selection from the quantity text. Empty text unselects the row, and
        // any digits-only value selects it unless it is zero. Other text, such as "12a", selects
        // the row so that checkApplyNumber's invalid-input warning can show, since showWarning
        // only shows warnings on selected rows.
        stockPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String priceContent = editable.toString();
                if (!TextUtils.isEmpty(priceContent)) {
                    priceContent = priceContent.trim();
                    if (!TextUtils.isEmpty(priceContent) && TextUtils.isDigitsOnly(priceContent)) {
                        // Only digit strings reach here. BigInteger accepts digit strings of any
                        // length.
                        BigInteger applyNumber = new BigInteger(priceContent);
                        // "0" or "000" unselects the row; any nonzero number selects it.
                        selected = applyNumber.signum() != 0;
                    } else {
                        selected = true;
                    }
                } else {
                    selected = false;
                }
                refreshSelectState();
            }
        });
    }

    /**
     * Checks run in order and the first match wins: above maxLimitText, then above applyLimit,
     * then not a multiple of quotaText. Example: quota 500, limit 3000, input 1200 fails only the
     * multiple check, since 1200 % 500 = 200. Non-integer text shows the input warning, and empty
     * text clears it.
     */
    private void checkApplyNumber(String currentApplyNumber) {
        if (StringUtils.isInt(currentApplyNumber) && stockEntity != null) {
            int applyNumber = Integer.valueOf(currentApplyNumber);
            //使用申购上限检查申购数量有效性
            // 最大数量
            if (StringUtils.isInt(stockEntity.maxLimitText) && applyNumber > Integer.valueOf(stockEntity.maxLimitText)) {
                showWarning(String.format(getResources().getString(R.string.stock_apply_over_limit), stockEntity.maxLimitText));
            } else if (stockEntity.applyLimit != -1L && applyNumber > stockEntity.applyLimit) {
                showWarning(String.format(getResources().getString(R.string.stock_apply_over_max_number), String.valueOf(stockEntity.applyLimit)));
            } else if (StringUtils.isInt(stockEntity.quotaText)) {
                int mixApplyNumber = Integer.valueOf(stockEntity.quotaText);
                if (mixApplyNumber != 0 && applyNumber % mixApplyNumber != 0) {
                    String warningStr;
                    // Markets for which ApplyCommUtil.isKechuangMarket is true get a message with
                    // only the quota; the others also include the market id.
                    if (ApplyCommUtil.isKechuangMarket(stockEntity.marketId)) {
                        warningStr = String.format(getResources().getString(R.string.stock_apply_number_error_min_number_kcb), stockEntity.quotaText);
                    } else {
                        warningStr = String.format(getResources().getString(R.string.stock_apply_number_error_min_number), stockEntity.marketId, stockEntity.quotaText);
                    }
                    showWarning(warningStr);
                } else {
                    hideWarning();
                }
            } else {
                hideWarning();
            }
        } else if (!TextUtils.isEmpty(currentApplyNumber)) {
            showWarning(getResources().getString(R.string.please_input_right_apply_number));
        } else {
            hideWarning();
        }
    }

    /**
     * Fills only an empty or blank box, and only when a positive limit exists, so the user's own
     * number is never replaced.
     */
    private void fillDefaultApplyNumber() {
        String currentApplyNumber = stockPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(currentApplyNumber) && stockEntity != null && stockEntity.applyLimit > 0) {
            stockPriceEdit.setText(String.valueOf(stockEntity.applyLimit));
        }
    }

    private void showWarning(String warningStr) {
        // Unselected rows never show a warning, whatever the quantity.
        if (selected) {
            applyNumberWarningView.setText(warningStr);
            applyNumberWarningView.setVisibility(VISIBLE);
        } else {
            hideWarning();
        }
    }

    private void setSelection(EditText editText) {
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                // Puts the cursor after the last character.
                Selection.setSelection(text, text.toString().length());
            }
        }
    }

    /**
     * Drops the entity and listener, and frees the keyboard, so a removed row neither calls back
     * nor holds the keyboard.
     */
    public void onRemove() {
        stockEntity = null;
        eventListener = null;
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
    }

    public void addOneKeyApplyItemEventListener(OneKeyApplyItemEventListener listener) {
        eventListener = listener;
    }

    public void removeOneKeyApplyItemEventListener() {
        eventListener = null;
    }

    /**
     * The entity is stored even when incomplete, but the row is bound only when isComplete(true)
     * passes; the return value reports whether binding happened.
     */
    public boolean setApplyStockEntity(ApplyStockEntity entity) {
        this.stockEntity = entity;
        boolean valid = false;
        if (entity != null && entity.isComplete(true)) {
            bindData();
            valid = true;
        }
        return valid;
    }

    public void setPostion(int position) {
        this.position = position;
    }

    public void updateApplyStockEntity(ApplyStockEntity entity) {
        // Incomplete entities are ignored and the previous entity stays. This path always shows
        // the "already applied" text and unselects the item, whatever hasApplyNumber is.
        if (entity == null || !entity.isComplete(true)) {
            return;
        }
        // Unlike bindData, this leaves the quota line's visibility as it was.
        this.stockEntity = entity;
        String canNumberString = String.format(getResources().getString(R.string.stock_apply_one_key_has_success), "" + stockEntity.hasApplyNumber);
        applyNumberValueView.setText(canNumberString);
        applyNumberValueView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        if (stockEntity.applyLimit > 0) {//已申购的一键申购，依然显示可申额度
            stockPriceEdit.setText(String.valueOf(stockEntity.applyLimit));
        }
        setUnSelectApplyStock();
    }

    /**
     * Unlike refreshSelectState, this does not call itemSelectEvent, so host-driven selection does
     * not echo back to the host.
     */
    public void setSelectApplyStock() {
        selected = true;
        selectImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_account_selected));
        fillDefaultApplyNumber();
        checkApplyNumber(stockPriceEdit.getText().toString());
    }

    /**
     * Unselecting keeps the quantity but clears any warning through showWarning.
     */
    public void setUnSelectApplyStock() {
        selected = false;
        selectImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_account_unselected));
        checkApplyNumber(stockPriceEdit.getText().toString());
    }

    public boolean isSelectApply() {
        return selected;
    }

    /**
     * The parsed quantity, or -1 when it is not an integer, is written onto the held entity and
     * then cloned. If cloning throws, the held entity itself is returned.
     */
    public ApplyStockEntity getApplyStockEntity() {
        ApplyStockEntity temp = stockEntity;
        String stockApplyNumber = stockPriceEdit.getText().toString();
        if (StringUtils.isInt(stockApplyNumber)) {
            temp.number = Integer.valueOf(stockApplyNumber);
        } else {
            temp.number = -1;
        }
        try {
            temp = (ApplyStockEntity) stockEntity.clone();
        } catch (CloneNotSupportedException e) {
            Log.debug(TAG, e.toString());
        }
        return temp;
    }

    /**
     * changeKeyBoard gets the keyboard when it opens. scrollView gets a distance when the keyboard
     * shows and its negative when it hides. itemSelectEvent comes after each user-driven selection
     * refresh.
     */
    public interface OneKeyApplyItemEventListener {
        void changeKeyBoard(HexinCommonSoftKeyboard targetKeybord);

        void scrollView(int targetPostion);

        void itemSelectEvent();
    }

}
