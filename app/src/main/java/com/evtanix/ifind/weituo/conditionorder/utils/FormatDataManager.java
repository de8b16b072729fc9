/*
 * Normalises decimal text in EditText fields. limitInputWithPoints trims text as it is typed:
 * extra points, a leading ".", excess decimals, leading zeros and over-long integers. formatInput
 * pads and tidies the finished value to a fixed number of decimals, then hides the soft keyboard.
 * Each step writes its result back to the field and moves the cursor to the end.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;

public class FormatDataManager {

    /**
     * Pads to DEFAULT_POINT_NUMBER (2) decimals.
     */
    public static void formatInputDefault(EditText editText, HexinCommonSoftKeyboard keyboard, boolean canZeroInput) {
        formatInput(editText, keyboard, canZeroInput, DEFAULT_POINT_NUMBER);
    }

    /**
     * For example, "07.5" with pointNumber 2 loses its leading zero to give "7.5", then gets one
     * zero appended to give "7.50". "5" becomes "5." and then "5.00". When the field is cleared by
     * either early check, the keyboard is left as it is.
     */
    public static void formatInput(EditText editText, HexinCommonSoftKeyboard keyboard, boolean canZeroInput, int pointNumber) {
        if (editText == null || keyboard == null) {
            return;
        }
        String infoInput = editText.getText().toString();
        if (TextUtils.isEmpty(infoInput)) {
            keyboard.hideKeyboardIfShown();
            return;
        }
        // 止盈止损的输入框可以为0、0.00
        if (canZeroInput) {
            if (infoInput.startsWith(DECIMAL_POINT)) {
                editText.setText("");
                return;
            }
        } else {
            // 委托价格的输入框必须大于0
            if (TextUtils.isEmpty(infoInput.replaceAll("\\" + DECIMAL_POINT, "").replaceAll(ZERO, ""))) {
                editText.setText("");
                return;
            }
        }
        //去掉起始的连续的0
        if (infoInput.startsWith(ZERO)) {
            infoInput = infoInput.replaceFirst("^0*", "");
            // This restores a single zero before a point or for an all-zero value. For example,
            // "00.5" becomes ".5" and then "0.5", and "000" becomes "" and then "0".
            if (infoInput.isEmpty() || infoInput.startsWith(DECIMAL_POINT)) {
                infoInput = ZERO + infoInput;
            }
        }

        //判断有没有点，如果没有就添加 “.”
        if (!infoInput.contains(DECIMAL_POINT)) {
            infoInput += DECIMAL_POINT;
        }

        //补足 pointNumber 位小数
        int count =  pointNumber - (infoInput.substring(infoInput.indexOf(DECIMAL_POINT)).length() - 1);
        for (int i = 0; i < count ; i++) {
            infoInput += ZERO;
        }

        //修改文本
        editText.setText(infoInput);
        editText.setSelection(infoInput.length());//光标移至EditText尾部
        keyboard.hideKeyboardIfShown();
    }

    public static void limitInput(EditText editText, String infoInput, int pricelength) {
        limitInputWithPoints(editText, infoInput, pricelength, DEFAULT_POINT_NUMBER);
    }

    /**
     * Each step updates both infoInput and the field, so later steps see the trimmed text. With
     * pointNumber 2 and pricelength 5: "1.2.3" becomes "1.2", ".5" becomes "0.5", "1.234" becomes
     * "1.23", "05" becomes "0", and "123456" becomes "12345".
     */
    public static void limitInputWithPoints(EditText editText, String infoInput, int pricelength, int pointNumber) {
        if (editText == null || infoInput == null) {
            return;
        }
        //防止输入两个以上 .
        if (infoInput.contains(".")) {
            int nextPointIndex = infoInput.indexOf(".", infoInput.indexOf(".") + 1);
            // The second point can never be at index 0, so a positive index means a second point
            // exists; everything from it onward is dropped.
            if (nextPointIndex > 0) {
                infoInput = infoInput.substring(0, nextPointIndex);
                editText.setText(infoInput);
                editText.setSelection(editText.getText().length());
            }
        }

        //防止输入 .2
        if (infoInput.startsWith(".") && infoInput.length() > 1) {
            infoInput = ZERO + infoInput;
            editText.setText(infoInput);
            editText.setSelection(editText.getText().length());
        }

        //防止输入超过 pointNumber 位小数
        if (infoInput.contains(".") && infoInput.length() - 1 - infoInput.indexOf(".") > pointNumber) {
            infoInput = infoInput.substring(0, infoInput.indexOf(".") + pointNumber + 1);
            editText.setText(infoInput);
            editText.setSelection(editText.getText().length());
        }

        //防止输入以0开头
        if (infoInput.startsWith(ZERO) && infoInput.length() > 1 && !infoInput.contains(DECIMAL_POINT)) {
            // Only the zero is kept, so a digit typed after a lone leading zero is discarded.
            infoInput = infoInput.substring(0, 1);
            editText.setText(infoInput);
            editText.setSelection(editText.getText().length());
        }

        //防止输入大于pricelength位长度
        if (!infoInput.contains(DECIMAL_POINT) && infoInput.length() > pricelength) {
            editText.setText(infoInput.substring(0, pricelength));
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Keeps typed text a plain decimal with at most decimalPlaces digits after the point (one
     * point, no leading "." or leading zeros), with no limit on the integer part's length.
     */
    public static void checkDecimalInput(EditText editText, String infoInput, int decimalPlaces) {
        limitInputWithPoints(editText, infoInput, Integer.MAX_VALUE, decimalPlaces);
    }

    /**
     * Used directly in regexes in formatInput, where it is escaped with "\\" so that it matches a
     * literal point.
     */
    public static final String DECIMAL_POINT = ".";

    public static final String ZERO = "0";

    public static final int DEFAULT_POINT_NUMBER = 2;
}
