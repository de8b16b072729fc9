/*
 * Runs the bank-to-securities transfer-in screen as a passive view: the constructor gets a
 * presenter from the subclass, and every user action reaches it as an onViewClick or onTextChanged
 * call tagged with an integer action or business ID. The presenter pushes state back through
 * setViewData, setViewVisibility, setTransferButtonClickable and the dialog and popup setters.
 * onFinishInflate must run initViews before any other code touches the view fields. A custom soft
 * keyboard drives the three input fields and scrolls the page so the focused field stays above it.
 */
package com.evtanix.ifind.weituo.transfer.in;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.ifind.weituo.component.WeiTuoBank2StockQueryDialogView;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 银证转入页面
 */
public abstract class CommonTransferInView extends WeiTuoActionbarFrame implements ITransferInView, NetWorkClinet, View.OnClickListener {

    // 个人信息输入布局
    private RelativeLayout bankRow; // 银行布局
    /**
     * Switched between the upward and downward drawables to match whether bankListPopup is open;
     * initTheme, setBanksPopwindowData and the popup's dismiss listener all set it.
     */
    private ImageView arrowIcon;// 箭头
    /**
     * Each ClearableEditText wraps an inner EditText: keyboard registration, text watchers and
     * focus checks use getEditText(), while setText and getText go through the wrapper.
     */
    private ClearableEditText dealPasswordInput;// 资金密码
    private ClearableEditText bankPasswordInput;// 银行密码
    private ClearableEditText transferMoneyInput;// 转账金额输入框

    /**
     * The visibility of these rows, set through setViewVisibility, decides which inputs
     * dispatchClick puts into the submit map and where the action key moves focus.
     */
    private View dealPasswordRow;// 资金密码布局
    private View bankPasswordRow;// 银行密码布局
    private View amountRow;// 金额布局
    private View convertRow; // 可转量
    /**
     * Its clickable flag serves as its enabled state: updateTransferButton reads it to choose the
     * skin, and the keyboard action key submits only while it is true.
     */
    private TextView transferButton;// 底部按键
    private TextView bankMoneyView;// 银行余额
    /**
     * Shown instead of bankMoneyView while the balance still has to be queried;
     * setQueryBalanceVisible keeps exactly one of the two visible.
     */
    private TextView tempTipView;// 查询银行余额提示

    private TextView bankNameView;// 银行名字
    private TextView allMoneyView;// 全部金额
    /**
     * Created on the first setBanksPopwindowData call and reused on later calls, so its adapter
     * keeps the bank name array from that first call.
     */
    private PopupWindow bankListPopup;// 银行列表PopWindow

    /**
     * Built in initSoftKeyboard and set to null in onRemove; hideCurrentSoftKeyboard checks for
     * null, so it does nothing before the keyboard exists or after removal.
     */
    private HexinCommonSoftKeyboard softKeyboard;
    private ITransferInPresenter presenter;

    /**
     * The presenter is fetched from the subclass once, here, and is never reassigned; every
     * lifecycle, click and text callback in this class goes through it.
     */
    public CommonTransferInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = getTransferInPresenter();
    }

    /**
     * 获取对应的presenter
     */
    abstract public ITransferInPresenter getTransferInPresenter();

    /**
     * initViews has to run before the IME option calls below, because they use the input fields it
     * looks up. The deal password is the last field, so its action key is DONE with the transfer
     * label, while the amount and bank password fields use NEXT.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        transferMoneyInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        bankPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        dealPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        dealPasswordInput.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);
    }

    /**
     * The presenter is notified first; skin colours are then reapplied every time the page comes
     * to the foreground.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        presenter.onForeground();
        initTheme();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        presenter.onBackground();
    }

    /**
     * Clearing the keyboard reference makes a later initSoftKeyboard build a new keyboard; the
     * bank popup is closed if it is still open.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        presenter.onRemove();
        softKeyboard = null;
        if (bankListPopup != null && bankListPopup.isShowing()) {
            bankListPopup.dismiss();
        }
    }

    /**
     * Incoming data structs are ignored here; the network work is passed to the presenter through
     * request().
     */
    @Override
    public void receive(StuffBaseStruct struct) {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        presenter.parseRuntimeParam(param);
    }

    @Override
    public void request() {
        presenter.request();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return new TitleBarStruct();
    }

    /**
     * Returning false keeps the frame's bottom area hidden on this page.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideCurrentSoftKeyboard() {
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
    }

    /**
     * 初始化EditText
     */
    @Override
    public void initSoftKeyboard() {
        // Returns early while the existing keyboard still has all its listeners, so repeated calls
        // do not rebuild it; otherwise a new instance replaces the old one and all three fields
        // are registered again.
        if (softKeyboard != null && softKeyboard.hasAllListeners()) {
            return;
        }
        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder holder;
        // The second argument is a keyboard type code passed to HexinEditTextHolder: the amount
        // field gets 2 and both password fields get 7.
        holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(transferMoneyInput.getEditText(), 2);
        softKeyboard.addEditText(holder);

        holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(bankPasswordInput.getEditText(), 7);
        softKeyboard.addEditText(holder);

        holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(dealPasswordInput.getEditText(), 7);
        softKeyboard.addEditText(holder);
        // 软键盘弹出时滚动页面，收起时滚回
        SoftKeyboard.OnKeyboardListener keyboardListner = new SoftKeyboard.OnKeyboardListener() {
            // Holds the distance that onKeyBoardShow scrolled, so onKeyBoardDismiss can scroll
            // back by exactly that amount; a field that needed no scroll stores 0, and dismissing
            // then leaves the page where it is.
            private int scrollOffset = 0;

            @Override
            public void onKeyBoardShow(int keyboardType, View editView) {
                scrollOffset = scrollToShowView(editView);
            }

            @Override
            public void onKeyBoardDismiss(int keyboardType, View editView) {
                scrollBackBy(scrollOffset);
            }
        };
        softKeyboard.setKeyboardListener(keyboardListner);

        // Sends the keyboard's action key to handleOnImeActionEvent. On each focus change it lets
        // updateDeleteIcon check all three fields, and only the field whose inner EditText is v
        // changes.
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener editAndKeyboardListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {

            @Override
            public void onHexinImeAction(int actionId, View view) {
                handleOnImeActionEvent(actionId, view);
            }

            @Override
            public void onFocusChange2(View v, boolean hasFocus) {
                super.onFocusChange2(v, hasFocus);
                updateDeleteIcon(v, hasFocus, transferMoneyInput);
                updateDeleteIcon(v, hasFocus, bankPasswordInput);
                updateDeleteIcon(v, hasFocus, dealPasswordInput);
            }
        };
        softKeyboard.setEditAndKeyboardListener(editAndKeyboardListener);

        // Hands the keyboard to TradeProxy only after all fields and listeners are attached.
        TradeProxy.sendKeyboardEvent(softKeyboard);
    }

    /**
     * The bank layout, the balance query tip, the all-amount view and the transfer button all use
     * this view as their click listener, so every click goes through dispatchClick.
     */
    @Override
    public void onClick(View v) {
        dispatchClick(v);
    }

    /**
     * 根据焦点和内容显示或隐藏输入框的删除按钮
     *
     * @param v
     * @param hasFocus
     * @param clearableEditText
     */
    private void updateDeleteIcon(View v, boolean hasFocus, ClearableEditText clearableEditText) {
        // The clear icon shows only while the field has focus and holds text. Losing focus or
        // emptying the field sets it to INVISIBLE, which keeps its layout space.
        if (v == clearableEditText.getEditText()) {
            if (hasFocus && !TextUtils.isEmpty(clearableEditText.getText())) {
                clearableEditText.setDeleteViewVisible(View.VISIBLE);
            } else {
                clearableEditText.setDeleteViewVisible(View.INVISIBLE);
            }
        }
    }

    /**
     * imeoption 点击 处理
     *
     * @param actionId
     * @param view
     */
    private void handleOnImeActionEvent(int actionId, View view) {
        switch (actionId) {
            // -101 is the action id this keyboard reports for its action key. On the bank password
            // field it moves to the deal password only if that row is shown; every other case
            // submits like tapping the transfer button, but only while that button is clickable.
            case -101: // 软键盘动作键
                if (view == bankPasswordInput.getEditText() && dealPasswordRow.getVisibility() == View.VISIBLE) {
                    dealPasswordInput.requestFocus();
                } else if (transferButton.isClickable()) {
                    dispatchClick(transferButton);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view this class uses and wires its listeners. Each text watcher gets its own
     * business ID, which the presenter receives on each change: 10 for the amount, 11 for the bank
     * password and 12 for the deal password.
     */
    private void initViews() {
        bankRow = (RelativeLayout) findViewById(R.id.bank_row);
        arrowIcon = (ImageView) findViewById(R.id.icon_arrow);

        bankPasswordInput = (ClearableEditText) findViewById(R.id.bank_password);
        bankPasswordInput.getEditText().addTextChangedListener(new MyTextWatcher(11));

        dealPasswordInput = (ClearableEditText) findViewById(R.id.deal_password);
        dealPasswordInput.getEditText().addTextChangedListener(new MyTextWatcher(12));

        transferMoneyInput = (ClearableEditText) findViewById(R.id.transfer_money);
        transferMoneyInput.getEditText().addTextChangedListener(new MyTextWatcher(10));

        amountRow = findViewById(R.id.jine_row);
        convertRow = findViewById(R.id.kezhuan_row); // 可转行
        bankPasswordRow = findViewById(R.id.bank_password_row);
        dealPasswordRow = findViewById(R.id.deal_password_row);

        tempTipView = (TextView) findViewById(R.id.textview_temp_tip);
        tempTipView.setOnClickListener(this);
        bankMoneyView = (TextView) findViewById(R.id.bank_money_view);// 银行余额

        bankNameView = (TextView) findViewById(R.id.bank_name);

        findViewById(R.id.layout_bank).setOnClickListener(this);

        allMoneyView = (TextView) findViewById(R.id.tv_all_money);
        // The all-amount shortcut starts hidden; key 10 in setViewVisibility shows it.
        allMoneyView.setVisibility(GONE);// 先隐藏全部按键
        allMoneyView.setOnClickListener(this);
        allMoneyView.setText(R.string.bank2stock_all_money);

        transferButton = (TextView) findViewById(R.id.button_transfer);// 底部按钮逻辑
        transferButton.setText(R.string.bank2stock_zhuanru_str);
        transferButton.setOnClickListener(this);
        // Starts disabled. Only setTransferButtonClickable enables it, and until then the keyboard
        // action key cannot submit either.
        transferButton.setClickable(false);

        // Runs when a touch reaches this container without a child handling it. It hides the
        // keyboard and returns false, so the event is not consumed.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (CommonTransferInView.this == v) {
                    hideCurrentSoftKeyboard();
                }
                return false;
            }
        });

        // 卡片中的信息
        TextView infoText = (TextView) findViewById(R.id.balance_tip);
        infoText.setText(R.string.bank2stock_kezhuan_name);

        // The time tip is a format string with the highlight phrase filled in; initTheme later
        // colours that same phrase.
        String timeTipStr = getContext().getString(R.string.bank2stock_time_str);
        String highLightStr = getContext().getString(R.string.bank2stock_time);
        infoText = (TextView) findViewById(R.id.time_tip);
        infoText.setText(String.format(timeTipStr, highLightStr));
    }

    /**
     * Fills text views from a map keyed by business IDs; a null map does nothing and keys without
     * a case are skipped. Key 6 also switches the balance row from the query tip to the amount.
     */
    @Override
    public void setViewData(Map<Integer, String> viewDataMap) {
        if (viewDataMap == null) {
            return;
        }
        Set<Integer> businessIDs = viewDataMap.keySet();
        for (Integer id : businessIDs) {
            String tempValue = viewDataMap.get(id);
            switch (id) {
                case 1://  银行名称
                    bankNameView.setText(tempValue);
                    break;
                case 2://    银行密码
                    bankPasswordInput.setText(tempValue);
                    break;
                case 3://    资金密码
                    dealPasswordInput.setText(tempValue);
                    break;
                case 8://    转账金额
                    transferMoneyInput.setText(tempValue);
                    break;
                case 6://   银行余额
                    setQueryBalanceVisible(false);
                    bankMoneyView.setText(tempValue);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 偏移为 0 时弹窗居中，否则底部对齐并上移 yOffset
     */
    private void setDialogPosition(Window dialogWindow, int yOffset) {
        // With BOTTOM gravity, params.y is an upward offset from the bottom edge; the centred case
        // passes 0, so the dialog sits exactly in the middle.
        if (yOffset == 0) {
            dialogWindow.setGravity(Gravity.CENTER);
        } else {
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.y = yOffset;
        dialogWindow.setAttributes(params);
    }

    /**
     * Reverses scrollToShowView by scrolling up by the same offset; an offset of 0 leaves the page
     * where it is.
     */
    private void scrollBackBy(int scrollOffset) {
        scrollBy(getLeft(), -scrollOffset);
    }

    /**
     * Returns the distance actually scrolled, so the keyboard listener can reverse it; the result
     * is 0 when the view is not one of the three registered fields.
     */
    private int scrollToShowView(View view) {
        int scrollOffset = 0;
        // editView is the inner EditText registered with the keyboard. It is mapped back to its
        // ClearableEditText wrapper; any other view leaves the offset at 0.
        View field = view == bankPasswordInput.getEditText() ? bankPasswordInput
                : view == transferMoneyInput.getEditText() ? transferMoneyInput
                : view == dealPasswordInput.getEditText() ? dealPasswordInput : null;
        if (field != null) {
            // The offset is computed from the wrapper's id, so computeScrollOffset measures the
            // whole ClearableEditText rather than its inner EditText.
            scrollOffset = computeScrollOffset(field.getId());
            scrollBy(getLeft(), scrollOffset);
        }
        return scrollOffset;
    }

    /**
     * True maps to VISIBLE and false to GONE, so hidden rows give up their space. The keys are
     * business IDs in the presenter's numbering for visibility, not necessarily the same views as
     * the same keys in setViewData.
     */
    @Override
    public void setViewVisibility(Map<Integer, Boolean> viewVisibilityDataMap) {
        if (viewVisibilityDataMap == null) {
            return;
        }
        Set<Integer> businessIDs = viewVisibilityDataMap.keySet();
        for (Integer id : businessIDs) {
            int tempVisibility = (viewVisibilityDataMap.get(id) == true) ? View.VISIBLE : View.GONE;
            switch (id) {
                case 1:
                    bankRow.setVisibility(tempVisibility);
                    break;
                case 2:
                    bankPasswordRow.setVisibility(tempVisibility);
                    break;
                case 3:
                    dealPasswordRow.setVisibility(tempVisibility);
                    // With the deal password row hidden, the bank password becomes the last field,
                    // so its action key switches to DONE with the transfer label.
                    if (tempVisibility != View.VISIBLE) {
                        bankPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        bankPasswordInput.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);
                    }
                    break;
                case 6:
                    convertRow.setVisibility(tempVisibility);
                    break;
                case 10:
                    allMoneyView.setVisibility(tempVisibility);
                    break;
                case 11:
                    // Key 11 does not show or hide a row: true shows the query tip and false shows
                    // the balance amount.
                    boolean isQueryBalance = viewVisibilityDataMap.get(id);
                    setQueryBalanceVisible(isQueryBalance);
                    break;
                default:
                    break;
            }
        }
    }

    private void setQueryBalanceVisible(boolean isQueryBalance) {
        if (isQueryBalance) { // 查询余额
            tempTipView.setVisibility(VISIBLE);
            bankMoneyView.setVisibility(GONE);
        } else {  // 显示余额
            tempTipView.setVisibility(GONE);
            bankMoneyView.setVisibility(VISIBLE);
        }
    }

    /**
     * 初始化需要主题样式的页面
     */
    private void initTheme() {
        // Reapplies skin colours and drawables to every themed view. It runs on each onForeground
        // call, so it has to work on views that are already styled.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        }

        final int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_tabbar_textColor);
        final int textColor2 = HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_status_text);
        final int backgroundColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        final int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.fenshi_pop_zijin_wanyuan_text);
        bankRow.setBackgroundColor(backgroundColor);
        // The arrow follows the popup's current state, so a theme change while the list is open
        // still shows the upward arrow.
        if (bankListPopup != null && bankListPopup.isShowing()) { //选项弹窗打开
            arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_upward_transfer)));
        } else {
            arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_downward_transfer)));
        }
        //银行余额
        bankMoneyView.setTextColor(textColor);

        //输入框
        bankPasswordInput.setHintTextColor(hintColor);
        bankPasswordInput.setTextColor(textColor);
        dealPasswordInput.setHintTextColor(hintColor);
        dealPasswordInput.setTextColor(textColor);
        transferMoneyInput.setHintTextColor(hintColor);
        transferMoneyInput.setTextColor(textColor);

        // Restyles the transfer button for whatever enabled state it has right now.
        updateTransferButton();
        tempTipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
        //总体字号颜色
        ((TextView) findViewById(R.id.bank_name_tip)).setTextColor(textColor);
        ((TextView) findViewById(R.id.transfer_money_tip)).setTextColor(textColor);
        ((TextView) findViewById(R.id.balance_tip)).setTextColor(textColor);
        ((TextView) findViewById(R.id.bank_password_tip)).setTextColor(textColor);
        ((TextView) findViewById(R.id.deal_password_tip)).setTextColor(textColor);
        TextView timeTipInfo = ((TextView) findViewById(R.id.time_tip));
        timeTipInfo.setTextColor(textColor2);
        // getText().toString() drops any earlier spans, so each call highlights the plain text
        // again. The colour id is resolved to a skin colour inside highlightText.
        timeTipInfo.setText(highlightText(timeTipInfo.getText().toString(), getContext().getString(R.string.bank2stock_time), R.color.ifind_orange_FF801A));

        // 分割线颜色
        final int dzdDivideColor = HxThemeManager.getSkinColor(getContext(), R.color.dzd_divider_color);
        findViewById(R.id.line_kezhuan).setBackgroundColor(dzdDivideColor);
        findViewById(R.id.line_jine).setBackgroundColor(dzdDivideColor);
        findViewById(R.id.line_bank_password).setBackgroundColor(dzdDivideColor);
        findViewById(R.id.bank_line).setBackgroundColor(dzdDivideColor);

        //个人信息输入布局
        bankPasswordRow.setBackgroundColor(backgroundColor);
        convertRow.setBackgroundColor(backgroundColor);
        amountRow.setBackgroundColor(backgroundColor);
        dealPasswordRow.setBackgroundColor(backgroundColor);
        bankNameView.setTextColor(textColor);
        allMoneyView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
    }

    /**
     * 转入按键处理
     */
    private void updateTransferButton() {
        // The clickable flag is the only input here, so callers have to set it before calling, or
        // the background and text colour will not match the state.
        boolean isEnable = transferButton.isClickable();// 获取是否可点
        int txtColor;
        if (isEnable) {
            transferButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.global_wt_redbutton_normal_color));
            txtColor = HxThemeManager.getSkinColor(getContext(), R.color.global_wt_redbutton_textcolor_normal);
            transferButton.setTextColor(txtColor);

        } else {
            transferButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_wt_red_btn_disable_bg));
            txtColor = HxThemeManager.getSkinColor(getContext(), R.color.global_wt_redbutton_textcolor_disabled);
            transferButton.setTextColor(txtColor);

        }
    }

    /**
     * 高亮文本中的指定部分
     *
     * @param originalText   原始txt
     * @param primaryText    需高亮的txt
     * @param highLightColor txt颜色
     * @return
     */
    private SpannableStringBuilder highlightText(String originalText, String primaryText, int highLightColor) {
        // Returns null when either string is empty; otherwise the result is a copy of the original
        // text with a colour span.
        if (TextUtils.isEmpty(originalText) || TextUtils.isEmpty(primaryText)) {
            return null;
        }

        // Only the first occurrence is coloured. For example, with text "abcXYZd" and phrase
        // "XYZ", start is 3 and end is 6; SPAN_EXCLUSIVE_INCLUSIVE means text inserted right at
        // the end would also take the colour.
        int startIndex = originalText.indexOf(primaryText);
        int endIndex = startIndex + primaryText.length();

        SpannableStringBuilder spannable = new SpannableStringBuilder(originalText);
        spannable.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), highLightColor)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 处理各种点击事件
     *
     * @param v
     */
    private void dispatchClick(View v) {
        // Turns each click into presenter.onViewClick with an action code: bank row 1, transfer 2,
        // balance query tip 6, all amount 16. The bank row is matched by id and the other views by
        // reference; any other view sends nothing.
        if (v.getId() == R.id.layout_bank) { //弹出银行选择弹窗
            presenter.onViewClick(v, 1, null);
        } else if (v == transferButton) {
            // Only fields whose rows are visible go into the map, under key 1 for the amount, 2
            // for the bank password and 3 for the deal password. For a hidden row the presenter
            // sees no key at all rather than an empty string.
            Map<Integer, Object> map = new HashMap<>();
            if (amountRow.getVisibility() == View.VISIBLE) {
                map.put(1, transferMoneyInput.getText().toString());
            }
            if (bankPasswordRow.getVisibility() == View.VISIBLE) {
                map.put(2, bankPasswordInput.getText().toString());
            }
            if (dealPasswordRow.getVisibility() == View.VISIBLE) {
                map.put(3, dealPasswordInput.getText().toString());
            }
            presenter.onViewClick(v, 2, map);
        } else if (v == tempTipView) {
            presenter.onViewClick(v, 6, null);
        } else if (v == allMoneyView) { //转账全部
            presenter.onViewClick(v, 16, null);
        }
    }

    /**
     * An empty cancel text builds a one-button prompt; otherwise a two-button dialog is built. In
     * the two-button form, cancel only dismisses and reports nothing to the presenter.
     */
    @Override
    public void setAlertDialogData(String title, String content, String confirmTips, String cancleTips, int positiveBusinessId, final int negativeBId) {
        if (TextUtils.isEmpty(cancleTips)) {
            final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, content, confirmTips);
            // The dismiss listener fires on every close, including the one after OK. Tapping OK
            // therefore sends positiveBusinessId first and then negativeBId.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 监听关闭事件
                    presenter.onViewClick(null, negativeBId, null);
                }
            });
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //dialog点击确定的逻辑
                    presenter.onViewClick(v, positiveBusinessId, null);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            final Dialog showDialog = HXDialogFactory.createTwoBtnDialog(getContext(), title, content, cancleTips, confirmTips);
            showDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onViewClick(v, positiveBusinessId, null);
                    //Dialog点击确定事件
                    showDialog.dismiss();
                }
            });
            showDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Dialog点击取消事件
                    showDialog.dismiss();
                }
            });
            showDialog.show();
        }


    }

    @Override
    public void setQueryBankBalanceDialogData(boolean isNeedPassword, boolean isNeedCanital) {
        // Inflates the balance query form, and showView shows only the password inputs that the
        // two flags ask for. The call ends without showing anything if the factory returns no
        // dialog.
        final WeiTuoBank2StockQueryDialogView dialogView = (WeiTuoBank2StockQueryDialogView) LayoutInflater.from(getContext()).inflate(R.layout.bank2stock_queryzj_view, null);
        dialogView.showView(isNeedPassword, isNeedCanital);
        final CustomDialog showCustomDialog = HXDialogFactory.createDefaultDialog(getContext(), dialogView);
        if (showCustomDialog == null) {
            return;
        }

        // The form's IME done action submits the same way as OK: the dialog is dismissed, then
        // action 7 is sent with the bank password under key 2 and the deal password under key 3.
        dialogView.setDialogOnImeActionEventCallBack(new WeiTuoBank2StockQueryDialogView.DialogOnImeActionEventCallBack() {
            @Override
            public void onImeActionDone() {
                showCustomDialog.dismiss();
                Map<Integer, Object> map = new HashMap<>();
                map.put(2, dialogView.getBankPassword());
                map.put(3, dialogView.getDealPassword());
                presenter.onViewClick(null, 7, map);
            }
        });
        dialogView.setOnKeyboardListener(new SoftKeyboard.OnKeyboardListener() {
            @Override
            public void onKeyBoardShow(int keyboardType, View editView) {
                // Lifts the dialog by an estimate of the keyboard height, four key rows plus 20%.
                // For example, a key height of 50 px gives 50 * 4 * 1.2 = 240 px above the bottom
                // edge.
                int keyboardEstimateHeight = (int) (getResources().getDimensionPixelSize(R.dimen.key_height) * 4 * 1.2);
                setDialogPosition(showCustomDialog.getWindow(), keyboardEstimateHeight);
            }

            @Override
            public void onKeyBoardDismiss(int keyboardType, View editView) {
                setDialogPosition(showCustomDialog.getWindow(), 0);
            }
        });
        // Shared by cancel and OK: both dismiss the dialog, and only OK submits action 7 with the
        // two passwords.
        View.OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog.dismiss();//Dialog点击事件
                int id = v.getId();
                if (id == R.id.ok_btn) {
                    Map<Integer, Object> map = new HashMap<>();
                    map.put(2, dialogView.getBankPassword());
                    map.put(3, dialogView.getDealPassword());
                    presenter.onViewClick(v, 7, map);
                }
            }
        };

        showCustomDialog.findViewById(R.id.cancel_btn).setOnClickListener(clickListener);
        showCustomDialog.findViewById(R.id.ok_btn).setOnClickListener(clickListener);
        // dialogView.dialogDismiss runs however the dialog closes: OK, cancel, the IME action or
        // any other dismissal.
        showCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogView.dialogDismiss();
            }
        });
        // 设置弹框默认位置
        int keyboardEstimateHeight = (int) (getResources().getDimensionPixelSize(R.dimen.key_height) * 4 * 1.2);
        // The dialog starts raised by the same estimate used in onKeyBoardShow, ahead of show()
        // and the form's onForeground call.
        setDialogPosition(showCustomDialog.getWindow(), keyboardEstimateHeight);

        showCustomDialog.show();
        dialogView.onForeground();
    }

    @Override
    public void setBanksPopwindowData(String[] bankNames) {
        // The list view, its adapter and listeners are built only on the first call; each later
        // call just shows the existing popup again.
        if (bankListPopup == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popwindow_bank_list, null);

            final ListView listView = (ListView) contentView.findViewById(R.id.list_view);
            listView.setAdapter(new BankListAdapter(bankNames));
            // Records the tapped position, so the adapter draws the check mark there next time. It
            // copies the bank name into the header, closes the popup and sends action 8 with the
            // position under key 4.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((BankListAdapter) listView.getAdapter()).selectedPosition = position;
                    bankNameView.setText(String.valueOf(((ListView) parent).getAdapter().getItem(position)));
                    bankListPopup.dismiss();
                    Map<Integer, Object> map = new HashMap<>();
                    map.put(4, position);
                    presenter.onViewClick(view, 8, map);
                }
            });
            contentView.findViewById(R.id.space_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankListPopup.dismiss();
                }
            });

            // On API 24 and above, the height is set to the space from the anchor's bottom to the
            // screen bottom before showing. For example, a 1920 px tall screen with the anchor
            // ending at 600 gives 1320 px.
            bankListPopup = new PopupWindow(contentView) {
                @Override
                public void showAsDropDown(View anchor, int xoff, int yoff) {
                    // 适配 7.0 以上
                    if (Build.VERSION.SDK_INT >= 24) { // Android 7.0 修改弹窗高度
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        this.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);//高度为anchor下方到屏幕底部的距离
                    }
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            };

            // The width copies bankRow's width at the moment the popup is first built.
            bankListPopup.setWidth(bankRow.getWidth());
            bankListPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            bankListPopup.setBackgroundDrawable(getResources().getDrawable(R.color.headline_news_state_tag_back_color));
            bankListPopup.setOutsideTouchable(true);
            // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
            // and each close runs the listener that resets the arrow.
            bankListPopup.setFocusable(true);
            bankListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_downward_transfer)));
                }
            });
        }
        // Shown on every call, anchored 2 px above bankRow's bottom edge; the arrow points up
        // until the popup is dismissed.
        bankListPopup.showAsDropDown(bankRow, 0, -2);
        arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_upward_transfer)));
    }

    @Override
    public void setTransferButtonClickable(boolean clickable) {
        transferButton.setClickable(clickable);
        updateTransferButton();
    }

    @Override
    public void showKeFuHelpDialog(String cbasStr) {
        TradeCBASUtil.sendStandardFunctionCbas(1, cbasStr, null, false);
    }

    /**
     * Lists bank names and marks one row as selected. selectedPosition starts at 0, so the first
     * bank is checked until a row is tapped.
     */
    public class BankListAdapter extends BaseAdapter {
        private String[] bankNames;
        private int selectedPosition = 0;

        private BankListAdapter(String[] bankNames) {
            this.bankNames = bankNames;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list instead of a failure in getCount.
            return bankNames == null ? 0 : bankNames.length;
        }

        @Override
        public String getItem(int position) {
            return bankNames[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the item click handler relies on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Skinned backgrounds and divider colours are set only when a row view is created;
            // recycled rows keep them. The name, its colour and the check mark are set on every
            // bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_transfer_bank, parent, false);
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_item_list_transfer_bank));
                convertView.findViewById(R.id.line_top).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
                convertView.findViewById(R.id.line_bottom).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
            }
            TextView bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
            bankNameView.setText(getItem(position));
            bankNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            ImageView selectImg = (ImageView) convertView.findViewById(R.id.bank_select_img);
            SkinManager.getInstance().setImageResource(selectImg, R.drawable.checked_mark);
            if (position == selectedPosition) {
                selectImg.setVisibility(VISIBLE);
            } else {
                selectImg.setVisibility(INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Passes each finished edit to the presenter with the field's business ID; setText calls from
     * setViewData also trigger it.
     */
    public class MyTextWatcher implements TextWatcher {
        private int businessId;

        private MyTextWatcher(int businessId) {
            this.businessId = businessId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including clearing the field, so the presenter receives
            // empty text as well.
            presenter.onTextChanged(businessId, s);
        }
    }

    // 计算软键盘弹出时的滑动距离
    private int computeScrollOffset(int viewId) {
        // Estimates how far to scroll so the field shows above the keyboard. y1 is the field's top
        // minus the fixed bars above it, which is the most the page can move before the field
        // passes under them.
        View shownView = findViewById(viewId);
        Rect rect = new Rect();
        shownView.getGlobalVisibleRect(rect);
        // A field whose visible top is above the screen gets no scroll.
        if (rect.top < 0) {
            return 0;
        }
        // Fixed bar heights are read from dimension resources; 5 px is added to the first of them.
        int navibarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.DP_44) + 5;
        int statubarHeitht = getContext().getResources().getDimensionPixelSize(R.dimen.frame_navibar_height);

        Rect frame = new Rect();
        Activity activity = TradeProxy.getCurrentActivity();
        // Without a live activity, frame stays empty with a bottom of 0, so the gap computed below
        // comes out negative.
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        int actionbarHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getContext(), TradeProxy.getCurrentActivity());
        // For example, a field top of 900 with bars of 100, 60 and 50 gives y1 = 690.
        int y1 = rect.top - navibarHeight - actionbarHeight - statubarHeitht;// view最上点距离屏幕实际显示高度
        Rect rect1 = new Rect();
        transferButton.getGlobalVisibleRect(rect1);
        // 可见区域底部与底部按钮之间的距离
        int xiaomi5_error = frame.bottom - rect1.bottom;
        // Four key rows plus 10 px, minus the gap between the visible frame's bottom and the
        // transfer button's bottom. For example, a key height of 100 and a gap of 30 give 400 + 10
        // - 30 = 380.
        int keyboardEstimateHeight = (int) (getResources().getDimensionPixelSize(R.dimen.key_height) * 4) + 10 - xiaomi5_error;
        // The smaller of the estimate and y1 is used: an estimate of 380 with y1 = 690 scrolls
        // 380, and with y1 = 300 it scrolls 300. An estimate below y1 but not positive returns 0.
        if (keyboardEstimateHeight < y1) { // 滚动距离小于软键盘实际高度
            if (keyboardEstimateHeight > 0) {
                return keyboardEstimateHeight;
            }
        } else {  // 滚动距离大于软键盘实际高度
            return y1;
        }
        return 0;
    }

}
