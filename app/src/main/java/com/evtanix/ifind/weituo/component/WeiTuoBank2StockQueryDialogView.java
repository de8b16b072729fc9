/*
 * A dialog content view that collects a bank password and a trade password through
 * HexinCommonSoftKeyboard, with system soft input turned off on both fields. After inflation it
 * binds its views and applies skin colors. The caller should use showView to hide unneeded rows
 * before onForeground, because onForeground checks row visibility to choose which field gets the
 * keyboard. Done actions from the keyboard move focus from the bank field to the trade field, or
 * report completion through DialogOnImeActionEventCallBack. dialogDismiss hides the keyboard and
 * drops both the keyboard and the callback.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;

public class WeiTuoBank2StockQueryDialogView extends LinearLayout {

    private EditText bankPasswordEditText;

    private EditText dealPasswordEditText;

    private LinearLayout bankPasswordRow;

    private LinearLayout dealPasswordRow;

    /**
     * Created anew by every onForeground and set to null by dialogDismiss.
     */
    private HexinCommonSoftKeyboard keyboard;

    /**
     * The IME callback is cleared as well, so a view shown again must have
     * setDialogOnImeActionEventCallBack called again. The outer keyboard listener is kept.
     */
    public void dialogDismiss() {
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
        imeActionCallBack = null;
        keyboard = null;
    }

    /**
     * 键盘ime事件的回调
     */
    public interface DialogOnImeActionEventCallBack {
        void onImeActionDone();
    }

    private DialogOnImeActionEventCallBack imeActionCallBack;

    /**
     * The outer listener that the internal keyboard listener forwards show and dismiss events to.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener;

    public WeiTuoBank2StockQueryDialogView(Context context) {
        super(context);
    }

    public WeiTuoBank2StockQueryDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before applyTheme, which colors the EditTexts held in these fields.
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        bankPasswordEditText = (EditText) findViewById(R.id.bank_password_query);
        dealPasswordEditText = (EditText) findViewById(R.id.deal_password_query);
        bankPasswordRow = (LinearLayout) findViewById(R.id.bank_password_row);
        dealPasswordRow = (LinearLayout) findViewById(R.id.deal_password_row);

        // System soft input is off on both fields; text comes in through the keyboard attached in
        // setupKeyboard.
        CommonUtils.disableSoftInput(bankPasswordEditText);
        CommonUtils.disableSoftInput(dealPasswordEditText);
    }

    /**
     * Only ever hides rows. A row hidden once stays GONE for this instance, and passing false for
     * both leaves onForeground with no field to show the keyboard on.
     */
    public void showView(boolean bankPasswodShow, boolean dealPasswordShow) {
        if (!bankPasswodShow) {
            bankPasswordRow.setVisibility(View.GONE);
        }
        if (!dealPasswordShow) {
            dealPasswordRow.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the field text whether or not its row is visible.
     */
    public String getBankPassword() {
        String str = bankPasswordEditText.getText().toString();
        return str;
    }

    public String getDealPassword() {
        String str = dealPasswordEditText.getText().toString();
        return str;
    }

    private void applyTheme() {
        setBackgroundResource(R.drawable.dialog_background);
        // The cast requires dialog_background to inflate to a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        GradientDrawable bgDrawable = (GradientDrawable) getBackground();
        bgDrawable.setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_dialog_standrad_bg_color));
        ((TextView) findViewById(R.id.tv_bank_title)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        ((TextView) findViewById(R.id.tv_capital_title)).setTextColor
                (HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        //分割线
        findViewById(R.id.bottom_line).setBackgroundColor
                (HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.vline1).setBackgroundColor
                (HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        //取消
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
        cancelBtn.setTextColor(HxThemeManager
                .getSkinColor(getContext(), R.color.feedback_dialog_text_color));
        //确定
        Button okBtn = (Button) findViewById(R.id.ok_btn);
        okBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
        okBtn.setTextColor(HxThemeManager
                .getSkinColor(getContext(), R.color.ifind_dialog_standrad_text_color));
        // Fake bold thickens the OK label by painting, without changing the typeface.
        okBtn.getPaint().setFakeBoldText(true);

        int lightTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int hintTextColor = HxThemeManager.getSkinColor(getContext(), R.color.text_input_light_color);
        bankPasswordEditText.setHintTextColor(hintTextColor);
        bankPasswordEditText.setTextColor(lightTextColor);
        findViewById(R.id.contianer_bank_password).setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.bg_edit_weituo_transfer_dialog));

        dealPasswordEditText.setHintTextColor(hintTextColor);
        dealPasswordEditText.setTextColor(lightTextColor);
        findViewById(R.id.contianer_deal_password).setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.bg_edit_weituo_transfer_dialog));

    }

    /**
     * 处理触发键盘ime事件逻辑
     *
     * @param actionId
     * @param v
     */
    private void handleImeAction(int actionId, View v) {
        // -101 is the action id this keyboard sends for done. The bank password field moves on to
        // the trade password field when that row is visible, and the trade password field finishes
        // the dialog.
        if (actionId == -101) {
            // With the trade row hidden the bank field is the last field, so its done action
            // finishes the dialog; otherwise focus moves to the trade field.
            if (v == bankPasswordEditText) {
                if (dealPasswordRow.getVisibility() == View.GONE && imeActionCallBack != null) {
                    imeActionCallBack.onImeActionDone();
                } else {
                    dealPasswordEditText.requestFocus();
                }
            } else if (v == dealPasswordEditText) {
                if (imeActionCallBack != null) {
                    imeActionCallBack.onImeActionDone();
                }
            }
        }
    }

    /**
     * Both fields share one keyboard instance, registered with the same input type 7. Each call
     * replaces the keyboard reference, and the previous instance is not hidden here.
     */
    private void setupKeyboard() {
        keyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder bankPasswordHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(
                bankPasswordEditText, 7);
        keyboard.addEditText(bankPasswordHolder);

        HexinCommonSoftKeyboard.HexinEditTextHolder dealPasswordHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(
                dealPasswordEditText, 7);
        keyboard.addEditText(dealPasswordHolder);

        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener imeActionInterface = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            @Override
            public void onHexinImeAction(int imeActionId, View tag) {
                handleImeAction(imeActionId, tag);
            }
        };
        keyboard.setEditAndKeyboardListener(imeActionInterface);
        // This wrapper reads keyboardListener when each event fires, so a listener set after
        // setupKeyboard still receives events, and a null listener is skipped.
        SoftKeyboard.OnKeyboardListener kbListener = new SoftKeyboard.OnKeyboardListener() {
            @Override
            public void onKeyBoardShow(int keyboardType, View relativeView) {
                if (keyboardListener != null) {
                    keyboardListener.onKeyBoardShow(keyboardType, relativeView);
                }
            }

            @Override
            public void onKeyBoardDismiss(int keyboardType, View relativeView) {
                if (keyboardListener != null) {
                    keyboardListener.onKeyBoardDismiss(keyboardType, relativeView);
                }
            }
        };
        keyboard.setKeyboardListener(kbListener);
        // The finished keyboard is handed to TradeProxy.sendKeyboardEvent after all fields and
        // listeners are attached.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    public void onForeground() {
        setupKeyboard();
        if (keyboard != null) {
            // The bank field takes priority. The trade field gets the keyboard only when the bank
            // row is hidden, and nothing is shown when both rows are hidden.
            if (bankPasswordRow.getVisibility() == View.VISIBLE) {
                keyboard.showKeyboard(bankPasswordEditText);
                // Focus is requested 200 ms later through GlobalHandler rather than right after
                // showKeyboard.
                GlobalHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bankPasswordEditText.requestFocus();
                    }
                }, 200);
            } else if (dealPasswordRow.getVisibility() == View.VISIBLE) {
                keyboard.showKeyboard(dealPasswordEditText);
                GlobalHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealPasswordEditText.requestFocus();
                    }
                }, 200);
            }
        }
    }


    /**
     * Called again after each dialogDismiss, which clears this callback.
     */
    public void setDialogOnImeActionEventCallBack(DialogOnImeActionEventCallBack callBack) {
        imeActionCallBack = callBack;
    }

    public void setOnKeyboardListener(SoftKeyboard.OnKeyboardListener kbListener) {
        this.keyboardListener = kbListener;
    }
}
