/*
 * Turns the views of a number keyboard layout into key handlers that edit one EditText.
 * bindClickListeners walks the view tree and gives each leaf view a shared click listener, and
 * gives the delete key a touch listener as well. Clicks insert a key's label, delete one character
 * or clear the field, or pass search and keyboard-switch requests to view models of the parent
 * fragment. Holding delete runs a Timer task that removes characters on the UI thread until the
 * touch ends, and applyTypeface walks the same tree to set the font on digit labels only.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvivo.android.b2c.R;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 数字键盘控制器。
 */
final class NumberKeyboardController {

    @NonNull
    private final FragmentActivity activity;
    @NonNull
    private final Fragment fragment;
    @NonNull
    private final EditText editText;

    /**
     * A daemon timer, so it never keeps the process alive; stopRepeatDelete cancels it and sets it
     * to null, and the next press builds a new one.
     */
    @Nullable
    private Timer timer = new Timer(true);

    @Nullable
    private TimerTask timerTask;

    NumberKeyboardController(@NonNull Fragment fragment, @NonNull EditText editText) {
        this.fragment = fragment;
        this.activity = fragment.requireActivity();
        this.editText = editText;
    }

    /**
     * 长按删除键，0.5s后开始每0.05s执行一次删除
     */
    private void startRepeatDelete() {
        // The task body runs on the timer's background thread, so each deletion is posted to the
        // activity's UI thread, where the EditText may be changed.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(this::deleteChar);
            }

            private void deleteChar() {
                int index = editText.getSelectionStart();
                // Removes the character just before the cursor; at index 0, or with no cursor
                // (-1), nothing happens.
                if (index >= 1) {
                    editText.getText().delete(index - 1, index);
                }
            }
        };
        if (timer == null) {
            timer = new Timer(true);
        }
        // The first deletion comes 500 ms after the press, then one every 50 ms, about 20
        // characters per second.
        timer.schedule(timerTask, 500, 50);
    }

    /**
     * 停止重复删除
     */
    private void stopRepeatDelete() {
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            // A cancelled Timer cannot take new tasks, so it is dropped and startRepeatDelete
            // creates a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 为每个按键绑定事件监听器
     */
    void bindClickListeners(@NonNull View root) {
        if (!(root instanceof ViewGroup)) {
            return;
        }

        // Nested groups are searched recursively, so keys at any depth get listeners, while the
        // group views themselves get none.
        for (int index = 0; index < ((ViewGroup) root).getChildCount(); index++) {
            View child = ((ViewGroup) root).getChildAt(index);

            if (child instanceof ViewGroup) {
                bindClickListeners(child);
            } else {
                child.setOnClickListener(clickListener);
                if (child.getId() == R.id.number_keyboard_delete) {
                    child.setOnTouchListener(touchListener);
                }
            }
        }
    }

    @NonNull
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.number_keyboard_delete) {
                int index = editText.getSelectionStart();
                if (index >= 1) {
                    editText.getText().delete(index - 1, index);
                }
            } else if (id == R.id.number_keyboard_clear) {
                editText.getText().clear();
            } else if (id == R.id.number_keyboard_search) {
                // The search and letter-keyboard keys need this fragment to sit inside a parent
                // fragment; without one, requireNonNull throws NullPointerException.
                Fragment hostFragment = fragment.getParentFragment();
                Objects.requireNonNull(hostFragment);
                KeyActionViewModel.obtain(hostFragment)
                        .setAction(EditorInfo.IME_ACTION_SEARCH);
            } else if (id == R.id.number_keyboard_abc) {
                Fragment hostFragment = fragment.getParentFragment();
                Objects.requireNonNull(hostFragment);
                KeyboardChangeViewModel.obtain(hostFragment)
                        .setType(KeyboardHelper.KeyboardType.HX_ALPHA_KEYBOARD);
            } else if (view instanceof TextView) {
                // Any other text key inserts its own label at the selection start; selected text
                // is not replaced.
                editText.getText().insert(
                        editText.getSelectionStart(), ((TextView) view).getText());
            }
        }
    };

    @NonNull
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startRepeatDelete();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                stopRepeatDelete();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRepeatDelete();
            }
            // Returning false leaves the event to the view itself, so its normal touch handling
            // and click listener still run.
            return false;
        }
    };

    /**
     * 为数字按键设置字体
     *
     * @param root     键盘视图
     * @param typeface 字体
     */
    void applyTypeface(@NonNull View root, @Nullable Typeface typeface) {
        if (!(root instanceof ViewGroup)) {
            return;
        }

        for (int index = 0; index < ((ViewGroup) root).getChildCount(); index++) {
            View child = ((ViewGroup) root).getChildAt(index);

            if (child instanceof ViewGroup) {
                applyTypeface(child, typeface);
            } else if (child instanceof TextView) {
                // Matches labels made only of digits, such as "7" or "00"; a label such as "ABC"
                // or "." keeps its font.
                Pattern pattern = Pattern.compile("[0-9]*");
                if (pattern.matcher(((TextView) child).getText().toString()).matches()) {
                    ((TextView) child).setTypeface(typeface);
                }
            }
        }
    }
}
