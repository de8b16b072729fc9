/*
 * Builds the content view for two-button confirmation dialogs from a delimited confirmation string
 * and hands it to HXDialogFactory. Both view builders split the string into rows with
 * WeiTuoUtil.splitConfirmData, then split each row by the handler's key. Rows with several members
 * become label/value items, while single-member rows are candidates for one plain text line chosen
 * by pickConfirmText. buildConfirmView stacks these in a vertical LinearLayout.
 * buildTransactionConfirmView passes them, with a color, to WeituoTransationConfirmDialogView.
 * Invalid input yields a null view, which is still passed to the factory.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.component.WeituoTransationConfirmDialogView;
import com.evtanix.ifind.weituo.guozhai.WeituoConfimDialogItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 微妥确认弹框管理类
 */

public class WeituoConfirmDialogManager {
    /**
     * 无配置指定显示确认信息
     */
    public static final int NONE_POSITION = -1;

    /**
     * INSTANCE is created when this holder class is first initialized, which the language delays
     * until the first getInstance call.
     */
    public static class WeituoConfirmDialogManagerHolder {
        private static WeituoConfirmDialogManager INSTANCE = new WeituoConfirmDialogManager();

        private WeituoConfirmDialogManagerHolder() {
        }
    }

    public static WeituoConfirmDialogManager getInstance() {
        return WeituoConfirmDialogManagerHolder.INSTANCE;
    }

    private WeituoConfirmDialogManager() {
    }

    /**
     * confirmView may be null when the input is unusable. The dialog is created regardless.
     */
    public CustomDialog showConfirmDialog(Context context, String title, String confirmData, String leftBtnStr, String rightBtnStr,
                                          IWeituoConfirmDataHandler confirmDataHandler) {
        View confirmView = buildConfirmView(context, confirmData, confirmDataHandler);
        return HXDialogFactory.createTwoBtnDialogByView(context, title, confirmView, leftBtnStr, rightBtnStr, true);
    }

    public CustomDialog showConfirmDialogWithColor(Context context, String title, String confirmData, String leftBtnStr,
                                                   String rightBtnStr, int color,
                                                   IWeituoConfirmDataHandler confirmDataHandler) {
        // The color is handed on to the transaction view as its price color.
        View confirmView = buildTransactionConfirmView(context, confirmData, color, confirmDataHandler);
        return HXDialogFactory.createTwoBtnDialogByView(context, title, confirmView, leftBtnStr, rightBtnStr, true);
    }

    private View buildConfirmView(Context context, String confirmDataStr, IWeituoConfirmDataHandler confirmDataHandler) {
        // Returns null for a null context, empty data, a null handler, or when splitting yields no
        // rows.
        if (context == null || TextUtils.isEmpty(confirmDataStr) || confirmDataHandler == null) {
            return null;
        }
        String textContent = null;
        String[] rows = WeiTuoUtil.splitConfirmData(confirmDataStr);
        if (rows == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        String recordKey = confirmDataHandler.getKey();
        int specifiedItemValueDisplay = confirmDataHandler.getType();
        for (int i = 0; i < rows.length; i++) {
            String record = rows[i];
            if (!TextUtils.isEmpty(record)) {
                // String.split treats recordKey as a regular expression, so metacharacters in the
                // key change how rows split.
                String[] members = record.split(recordKey);
                if (WeiTuoUtil.allNotEmpty(members)) {
                    WeituoConfimDialogItemView itemView;
                    // Rows with more than one member become an item view. Exactly one member makes
                    // the row a candidate for the text line.
                    if (members.length > 1) {
                        itemView = (WeituoConfimDialogItemView) inflater.inflate(R.layout.view_weituo_confirm_dialog, null);
                        itemView.setItemData(members);
                        contentLayout.addView(itemView);
                    } else {
                        textContent = pickConfirmText(textContent, specifiedItemValueDisplay, i, rows);
                    }
                }
            }
        }
        // The text line is added after all item views, so it always appears below them.
        if (!TextUtils.isEmpty(textContent)) {
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            int textViewPadding = (int) context.getResources().getDimension(R.dimen.dp_24);
            textView.setPadding(textViewPadding, 0, 0, 0);
            textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.wt_account_text_color));
            textView.setText(textContent);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.default_360dp_of_14));
            contentLayout.addView(textView);
        }
        return contentLayout;
    }

    /**
     * With NONE_POSITION each single-member row overwrites the text, so the last one wins.
     * Otherwise only the row at the given index counts. The index is into rows and includes empty
     * rows. Example: rows ["a","b=1","c"] with key "=": type -1 gives "c", type 0 gives "a", and
     * type 1 gives null because row 1 has two members.
     */
    private String pickConfirmText(String settedContent, int specificPosition, int currentPosition, String[] confirmData) {
        if (specificPosition != NONE_POSITION && specificPosition != currentPosition) {
            return settedContent;
        }
        return confirmData[currentPosition];
    }

    private View buildTransactionConfirmView(Context context, String confirmDataStr, int priceColor, IWeituoConfirmDataHandler confirmDataHandler) {
        if (context == null || TextUtils.isEmpty(confirmDataStr) || confirmDataHandler == null) {
            return null;
        }
        String[] rows = WeiTuoUtil.splitConfirmData(confirmDataStr);
        if (rows == null) {
            return null;
        }
        // Holds the member arrays of multi-member rows, in row order.
        List<String[]> confirmDatas = new ArrayList<>();
        String recordKey = confirmDataHandler.getKey();
        int specifiedItemValueDisplay = confirmDataHandler.getType();
        String settingText = null;
        for (int i = 0; i < rows.length; i++) {
            String record = rows[i];
            if (!TextUtils.isEmpty(record)) {
                String[] members = record.split(recordKey);
                if (WeiTuoUtil.allNotEmpty(members)) {
                    if (members.length > 1) {
                        confirmDatas.add(members);
                    } else {
                        settingText = pickConfirmText(settingText, specifiedItemValueDisplay, i, rows);
                    }
                }
            }
        }
        // Inflated without a parent. setDataView receives the list even when it is empty, and the
        // text even when none was picked.
        WeituoTransationConfirmDialogView confirmDialogView = (WeituoTransationConfirmDialogView) LayoutInflater.from(context).inflate(R.layout.view_weituo_transation_confirm_dialog, null);
        confirmDialogView.setDataView(confirmDatas, settingText, priceColor);
        return confirmDialogView;
    }
}
