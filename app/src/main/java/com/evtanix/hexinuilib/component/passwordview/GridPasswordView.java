package com.evtanix.hexinuilib.component.passwordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A six-cell password input: one hidden EditText takes the digits and a row of cells shows them,
 * masked unless setPasswordVisibility(true). The listener hears every change and, once all cells
 * are filled, onMaxLength with the full password.
 */
public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private static final int PASSWORD_LENGTH = 6;
    private static final String MASK = "\u25CF";

    private final EditText inputView;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;
    private boolean passwordVisible = false;
    private boolean softKeyboardEnabled = true;
    private View keyboardTopView;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setCursorVisible(false);
        inputView.setAlpha(0f);
        addView(inputView, new LayoutParams(1, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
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
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyBoard();
            }
        });
    }

    private void onPasswordChanged(String password) {
        refreshCells(password);
        if (listener == null) {
            return;
        }
        listener.onChanged(password);
        if (password.length() == PASSWORD_LENGTH) {
            listener.onMaxLength(password);
        }
    }

    private void refreshCells(String password) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < password.length()) {
                cells[i].setText(passwordVisible ? String.valueOf(password.charAt(i)) : MASK);
            } else {
                cells[i].setText("");
            }
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public void clearPassword() {
        inputView.setText("");
    }

    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        refreshCells(getPassWord());
    }

    /**
     * Cells take the input's current text colour, so a theme change applied to the input shows
     * in the cells too.
     */
    public void initTheme() {
        for (TextView cell : cells) {
            cell.setTextColor(inputView.getCurrentTextColor());
        }
    }

    /**
     * Enables the keyboard again after removeSoftKeyBoard; showNow also opens it at once.
     */
    public void initSoftKeyBoard(boolean showNow) {
        softKeyboardEnabled = true;
        if (showNow) {
            showSoftKeyBoard();
        }
    }

    public void setKeyboardTopView(View topView) {
        keyboardTopView = topView;
    }

    public void forceInputViewGetFocus() {
        inputView.requestFocus();
    }

    public void showSoftKeyBoard() {
        if (!softKeyboardEnabled) {
            return;
        }
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
        if (keyboardTopView != null) {
            keyboardTopView.setVisibility(VISIBLE);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        if (keyboardTopView != null) {
            keyboardTopView.setVisibility(GONE);
        }
    }

    public void removeSoftKeyBoard() {
        hideSoftKeyboard();
        softKeyboardEnabled = false;
        keyboardTopView = null;
    }

    public void onForeground() {
        refreshCells(getPassWord());
    }

    public void onRemove() {
        hideSoftKeyboard();
    }
}
