/*
 * Shows the digits of a transparent EditText in a fixed row of cells. Every text change, including
 * clearPassword, goes through the watcher to onPasswordChanged. That method redraws the cells
 * through showCells, calls onChanged, and, once the length reaches passwordLength, may hide the
 * keyboard and then calls onMaxLength. The keyboard methods act only after initSoftKeyBoard;
 * before that, showSoftKeyBoard only focuses the input. onRemove releases the keyboard and drops
 * the listener.
 */
package com.evtanix.hexinuilib.component.passwordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;

/**
 * A row of password cells over one hidden input. Each typed digit fills the next cell, shown as a
 * dot unless the password is set visible. The input takes its keys from the app's password number
 * pad; the listener hears every change and, once every cell is filled, the whole password.
 */
public class GridPasswordView extends FrameLayout {

    /**
     * onChanged runs on every edit, including clearing; onMaxLength follows it when the last cell
     * fills.
     */
    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    /**
     * Used when the attribute is missing or not positive.
     */
    private static final int DEFAULT_PASSWORD_LENGTH = 6;
    /** The soft keyboard's password number pad. */
    private static final int KEYBOARD_TYPE_PASSWORD = 9;
    private static final String PASSWORD_DOT = "●";

    /**
     * Fixed at construction: it sets both the input's length filter and the number of cells.
     */
    private final int passwordLength;
    private final EditText inputView;
    private final LinearLayout cellLayout;
    private final TextView[] cells;
    /**
     * False by default, so cells show dots until setPasswordVisibility(true).
     */
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;
    private HexinCommonSoftKeyboard softKeyboard;
    private boolean hideKeyboardOnMaxLength;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = DEFAULT_PASSWORD_LENGTH;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridPasswordView);
            length = a.getInt(R.styleable.GridPasswordView_gpvPasswordLength, DEFAULT_PASSWORD_LENGTH);
            a.recycle();
        }
        // An attribute of 0 or -3 falls back to 6 cells.
        passwordLength = length > 0 ? length : DEFAULT_PASSWORD_LENGTH;

        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text within the cell count, so showCells never runs out of cells
        // and the length can match passwordLength exactly.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        inputView.setCursorVisible(false);
        // Alpha 0 hides the input but keeps it laid out and able to take focus and keys.
        inputView.setAlpha(0f);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cellLayout = new LinearLayout(context);
        cellLayout.setOrientation(LinearLayout.HORIZONTAL);
        cells = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cells[i] = cell;
            cellLayout.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Added after the input, so the cells sit on top and receive the taps.
        addView(cellLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Taps on the cells go to the input, which brings up the keyboard.
        cellLayout.setOnClickListener(v -> forceInputViewGetFocus());

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPasswordChanged(s.toString());
            }
        });
        initTheme();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public void clearPassword() {
        // The watcher reports this as well, so the listener gets onChanged with an empty string.
        inputView.setText("");
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    /**
     * Visible passwords show their digits, others a dot per digit.
     */
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        // Redraws the current text without calling the listener.
        showCells(getPassWord());
    }

    /**
     * Cell borders and digits in the current skin's colours.
     */
    public void initTheme() {
        int borderColor = HxThemeManager.getSkinColor(getContext(), R.color.key_deviderline_color);
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color);
        // The stroke is at least 1 px; a density of 2.75 gives 3 px.
        int borderWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        for (TextView cell : cells) {
            // Each call builds new borders, so calling this again on a skin change replaces them.
            GradientDrawable border = new GradientDrawable();
            border.setStroke(borderWidth, borderColor);
            cell.setBackground(border);
            cell.setTextColor(textColor);
        }
    }

    /**
     * Binds the input to the password pad. With hideOnMaxLength the pad goes down as soon as every
     * cell is filled.
     */
    public void initSoftKeyBoard(boolean hideOnMaxLength) {
        this.hideKeyboardOnMaxLength = hideOnMaxLength;
        // Only the first call creates the keyboard and binds the input; later calls only change
        // the flag.
        if (softKeyboard == null) {
            softKeyboard = new HexinCommonSoftKeyboard(getContext());
            softKeyboard.addEditText(new HexinCommonSoftKeyboard.HexinEditTextHolder(inputView, KEYBOARD_TYPE_PASSWORD));
        }
    }

    /**
     * A view shown above the keyboard while it is up.
     */
    public void setKeyboardTopView(View topView) {
        // Ignored until initSoftKeyBoard has created the keyboard.
        if (softKeyboard != null) {
            softKeyboard.setKeyboardTopView(topView);
        }
    }

    public void showSoftKeyBoard() {
        forceInputViewGetFocus();
    }

    public void forceInputViewGetFocus() {
        // The input is made focusable before requestFocus, which does nothing on a view that
        // cannot take focus.
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        if (softKeyboard != null) {
            softKeyboard.showKeyboard(inputView);
        }
    }

    public void hideSoftKeyboard() {
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        // Focus is cleared after the keyboard hides.
        inputView.clearFocus();
    }

    public void removeSoftKeyBoard() {
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            softKeyboard.release();
            // Nulled so that a later initSoftKeyBoard builds a fresh keyboard.
            softKeyboard = null;
        }
    }

    /**
     * Back in front, the cells take the current skin.
     */
    public void onForeground() {
        initTheme();
    }

    public void onRemove() {
        removeSoftKeyBoard();
        listener = null;
    }

    private void onPasswordChanged(String password) {
        showCells(password);
        if (listener != null) {
            listener.onChanged(password);
        }
        // With 6 cells, the sixth digit triggers this; deleting a digit and typing again triggers
        // it again.
        if (password.length() == passwordLength) {
            if (hideKeyboardOnMaxLength) {
                // The keyboard hides before onMaxLength runs.
                hideSoftKeyboard();
            }
            if (listener != null) {
                listener.onMaxLength(password);
            }
        }
    }

    private void showCells(String password) {
        for (int i = 0; i < cells.length; i++) {
            if (i < password.length()) {
                // Cells past the typed length are cleared, so deleted digits disappear.
                cells[i].setText(passwordVisible ? String.valueOf(password.charAt(i)) : PASSWORD_DOT);
            } else {
                cells[i].setText("");
            }
        }
    }
}
