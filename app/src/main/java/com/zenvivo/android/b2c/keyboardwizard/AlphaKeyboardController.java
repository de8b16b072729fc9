/*
 * Drives the letter keyboard keys and edits the target EditText at its cursor. The bind methods
 * walk the key layout and give every leaf view one shared click listener and one shared touch
 * listener. Clicks insert key text or a space, delete one character, toggle letter case, or post a
 * search action or a number-keyboard switch through view models scoped to the parent fragment.
 * Holding a key shows an enlarged popup, and holding delete runs a timer that keeps deleting until
 * the finger lifts or the gesture is cancelled.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvivo.android.b2c.R;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

final class AlphaKeyboardController {

    /**
     * Matches exactly one ASCII letter, so multi-character labels keep their case when the shift
     * key is pressed.
     */
    private static final String LETTER_PATTERN = "[a-zA-Z]";

    @NonNull
    private final Fragment fragment;
    @NonNull
    private final FragmentActivity activity;
    @NonNull
    private final ViewGroup container;
    @NonNull
    private final EditText editText;
    /**
     * Passed to the key popup as its night flag.
     */
    private final boolean popupEnabled;

    @Nullable
    private TimerTask repeatTask;
    @Nullable
    private Timer timer;
    @Nullable
    private KeyPopFragment popFragment;

    private boolean lowerCase = true;

    AlphaKeyboardController(@NonNull Fragment fragment, @NonNull ViewGroup container, @NonNull EditText editText, boolean popupEnabled) {
        this.fragment = fragment;
        this.activity = fragment.requireActivity();
        this.container = container;
        this.editText = editText;
        this.popupEnabled = popupEnabled;
    }

    private void updateShiftIcon(@NonNull ImageView iv) {
        if (lowerCase) {
            iv.setImageResource(R.drawable.alpha_keyboard_shift_lowercase);
        } else {
            iv.setImageResource(R.drawable.alpha_keyboard_shift_uppercase);
        }
    }

    /**
     * Assumes every direct child of the container is a row ViewGroup; any other child makes the
     * cast throw. Only the direct children of each row are checked for letter labels.
     */
    private void updateKeyCase() {
        for (int row = 0; row < container.getChildCount(); row++) {
            ViewGroup viewGroup = (ViewGroup) container.getChildAt(row);
            for (int column = 0; column < viewGroup.getChildCount(); column++) {
                if (viewGroup.getChildAt(column) instanceof TextView) {
                    TextView tv = (TextView) viewGroup.getChildAt(column);
                    CharSequence text = tv.getText();
                    String textStr = text.toString();
                    if (textStr.matches(LETTER_PATTERN)) {
                        if (lowerCase) {
                            tv.setText(textStr.toLowerCase());
                        } else {
                            tv.setText(textStr.toUpperCase());
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the field lets the next ACTION_DOWN create a new popup.
     */
    private void dismissPopup() {
        if (popFragment != null) {
            popFragment.dismiss();
            popFragment = null;
        }
    }

    /**
     * Only one popup exists at a time, and a further press while one is showing is ignored until
     * dismissPopup runs.
     */
    private void showPopup(@NonNull TextView tv) {
        if (popFragment == null) {
            popFragment = new KeyPopFragment();
            popFragment.setNight(popupEnabled);
            popFragment.setAnchorView(tv);
            popFragment.show(fragment.getChildFragmentManager(), "KeyPopFragment");
        }
    }

    /**
     * 长按时生成一个定时器，重复文本删除
     */
    private void startRepeatDelete() {
        // The task runs on the Timer's background thread, so the deletion is posted to the UI
        // thread, where the EditText has to be changed.
        repeatTask = new TimerTask() {
            private void deleteCharacter() {
                // getSelectionStart 为光标位置，删除光标前的一个字符
                int startIndex = editText.getSelectionStart();
                if (startIndex >= 1) {
                    editText.getText().delete(startIndex - 1, startIndex);
                }
            }

            @Override
            public void run() {
                activity.runOnUiThread(this::deleteCharacter);
            }
        };
        if (timer == null) {
            // A daemon timer, so it does not keep the process alive. It is reused if it already
            // exists.
            timer = new Timer(true);
        }
        // The first repeat comes after 500 ms and then one every 50 ms. Holding for 1 s gives
        // repeats at 500, 550 … 1000 ms, which is 11 deletions, plus the one the click adds on
        // release.
        timer.schedule(repeatTask, 500, 50);
    }

    /**
     * 停止持续删除的定时器任务
     */
    private void stopRepeatDelete() {
        if (timer != null) {
            if (repeatTask != null) {
                repeatTask.cancel();
                repeatTask = null;
            }
            // Cancelling the Timer drops every task scheduled on it, so repeated presses that
            // replaced repeatTask are stopped as well.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Recurses through nested groups and attaches the listener to leaf views only; the groups
     * themselves get none.
     */
    void bindClickListeners(@NonNull View view) {
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                View child = ((ViewGroup) view).getChildAt(index);
                if (child instanceof ViewGroup) {
                    bindClickListeners(child);
                } else {
                    child.setOnClickListener(clickListener);
                }
            }
        }
    }

    void bindTouchListeners(@NonNull View view) {
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                View child = ((ViewGroup) view).getChildAt(index);
                if (child instanceof ViewGroup) {
                    bindTouchListeners(child);
                } else {
                    child.setOnTouchListener(touchListener);
                }
            }
        }
    }

    @NonNull
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicking delete removes the character before the cursor. At position 0 nothing is
            // removed.
            if (id == R.id.alpha_keyboard_delete) {
                // getSelectionStart 为光标位置，删除光标前的一个字符
                int startIndex = editText.getSelectionStart();
                if (startIndex >= 1) {
                    editText.getText().delete(startIndex - 1, startIndex);
                }
            } else if (id == R.id.alpha_keyboard_shift) {
                // 改变键盘大小写
                updateShiftIcon((ImageView) v);
                updateKeyCase();
                lowerCase = !lowerCase;
            } else if (id == R.id.alpha_keyboard_space) {
                // 输入空格
                editText.getText().insert(editText.getSelectionStart(), " ");
            } else if (id == R.id.alpha_keyboard_search) {
                // Throws NullPointerException if this keyboard fragment has no parent fragment,
                // because the action goes to a view model scoped to that parent.
                KeyActionViewModel.obtain(Objects.requireNonNull(fragment.getParentFragment()))
                        .setAction(EditorInfo.IME_ACTION_SEARCH);
            } else if (id == R.id.alpha_keyboard_number) {
                // The switch goes through a view model scoped to the parent fragment, so the
                // parent decides which keyboard to show.
                KeyboardChangeViewModel.obtain(Objects.requireNonNull(fragment.getParentFragment()))
                        .setType(KeyboardHelper.KeyboardType.HX_NUMBER_KEYBOARD);
            } else {
                // Any other leaf that is a TextView inserts its label at the cursor, with the case
                // it has at that moment.
                if (v instanceof TextView) {
                    CharSequence text = ((TextView) v).getText();
                    editText.getText().insert(editText.getSelectionStart(), text);
                }
            }
        }
    };

    @NonNull
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            // Delete is handled here only to start and stop repeating. The single deletion on a
            // short tap still comes from the click listener.
            if (id == R.id.alpha_keyboard_delete) {
                // 一直删除
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 开启定时器
                    startRepeatDelete();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 抬起时清除定时器
                    stopRepeatDelete();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 移出控件时清除定时器
                    stopRepeatDelete();
                }
            } else if (v instanceof TextView) {
                // The search and number keys open no enlarged popup.
                if (id != R.id.alpha_keyboard_search &&
                        id != R.id.alpha_keyboard_number) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 点击放大
                        showPopup((TextView) v);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 清除
                        dismissPopup();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // 移出控件时关闭弹窗
                        dismissPopup();
                    }
                }
            }
            // Returning false leaves the event to the view, so onClick still fires after this
            // handling.
            return false;
        }
    };

}
