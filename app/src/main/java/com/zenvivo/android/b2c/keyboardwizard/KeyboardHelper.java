/*
 * Binds a custom keyboard to one EditText and ties ContainerFragment's lifetime to the field's
 * focus. attachListeners turns off the system soft input for the field and installs touch, focus
 * and editor-action listeners. Lifting a finger on the field requests focus, gaining focus adds a
 * configured ContainerFragment through the host's fragment manager, losing focus removes it, and
 * editor actions go straight to the action listener. This class and ContainerFragment share the
 * keyboard type and bar height through shared preferences. Instances come only from the Builder;
 * release undoes attachListeners and removes the keyboard.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class KeyboardHelper {
    /**
     * Shared with ContainerFragment, which reads and writes KEY_TYPE in this file; the stored
     * values are the three *_TYPE constants below.
     */
    static final String PREFS_NAME = "keyboard_wizard";
    static final String KEY_TYPE = "keyboard_type";
    public static final int NUMBER_KEYBOARD_TYPE = 1;
    public static final int ALPHA_KEYBOARD_TYPE = 2;
    public static final int SYSTEM_KEYBOARD_TYPE = 3;

    /**
     * Stops the field from opening the system soft keyboard on focus by calling, through
     * reflection, the method name used on each API level. SDK 14 matches neither reflective
     * branch, and below 14 the raw input type is set to TYPE_NULL. Any failure is logged and the
     * field keeps its soft input behaviour.
     */
    private static void disableSoftInput(EditText editText) {
        try {
            if(android.os.Build.VERSION.SDK_INT == 15) {
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = editText.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } else if(android.os.Build.VERSION.SDK_INT > 15) {
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = editText.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            }
            if(android.os.Build.VERSION.SDK_INT < 14) {
                editText.setRawInputType(InputType.TYPE_NULL);
            }
        } catch (Exception e) {
            Log.e(TAG, "exception in disableSoftKeyboardByView(): " + Log.getStackTraceString(e));
        }
    }

    private static final String TAG = "KeyboardHelper";
    /**
     * True from showKeyboardContainer until hideKeyboardContainer; it stops a repeated focus gain
     * from adding the fragment twice.
     */
    private boolean attached = false;

    /**
     * The mType values mirror the int constants above (1, 2, 3), which are what preferences store.
     */
    public enum KeyboardType {
        HX_NUMBER_KEYBOARD(1),
        HX_ALPHA_KEYBOARD(2),
        SYSTEM_KEYBOARD(3);

        private final int mType;

        KeyboardType(int type) {
            this.mType = type;
        }
    }

    public enum NightMode {
        MODE_NIGHT(true), MODE_DAY(false);

        private final boolean mNight;

        NightMode(boolean night) {
            this.mNight = night;
        }
    }

    @Nullable private final Typeface typeface;
    @NonNull private final EditText editText;
    @NonNull private final KeyboardHost host;
    @NonNull private final NightMode nightMode;
    @NonNull private final KeyActionListener actionListener;
    @NonNull final KeyboardStateListener stateListener;
    /**
     * Non-null only while a container is shown; each hide drops it, and the next show builds a
     * fresh one with the current settings.
     */
    @Nullable private ContainerFragment containerFragment;

    /**
     * Builder.build checks every required field except stateListener, so a missing state listener
     * fails here with a NullPointerException.
     */
    private KeyboardHelper(@NonNull Builder builder) {
        this.typeface = builder.typeface;
        this.editText = Objects.requireNonNull(builder.editText);
        this.host = Objects.requireNonNull(builder.host);
        this.nightMode = Objects.requireNonNull(builder.nightMode);
        this.actionListener = Objects.requireNonNull(builder.actionListener);
        this.stateListener = Objects.requireNonNull(builder.stateListener);
    }

    /**
     * Returns false so the EditText still receives the touch after focus is requested on
     * ACTION_UP.
     */
    @NonNull
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                requestEditFocus();
            }
            return false;
        }
    };
    /**
     * Every focus change maps to show or hide, so focus cleared by ContainerFragment or
     * clearEditFocus also removes the keyboard.
     */
    @NonNull
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus) {
                showKeyboardContainer();
            } else {
                hideKeyboardContainer();
            }
        }
    };
    /**
     * Returning false leaves the editor's default action handling in place.
     */
    @NonNull
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            actionListener.onKeyAction(actionId);
            return false;
        }
    };

    /**
     * Publishes the hidden state before clearing the listeners, so the fragment's later callbacks
     * reach no listener. The removal commits asynchronously and allows state loss, so it also goes
     * through after the host has saved its state.
     */
    private void hideKeyboardContainer() {
        attached = false;
        if(containerFragment != null) {
            containerFragment.notifyVisibility(false);
            containerFragment.setStateListener(null);
            containerFragment.setActionListener(null);
            host.getFragmentManager()
                    .beginTransaction()
                    .remove(containerFragment)
                    .commitAllowingStateLoss();
            containerFragment = null;
        }
    }

    /**
     * Only the first focus gain after a hide does anything. Settings are injected before add
     * because the fragment reads them while creating its view, and no container id is given
     * because the fragment places its own view in the activity content.
     */
    private void showKeyboardContainer() {
        if(!attached) {
            attached = true;
            if(containerFragment == null) {
                containerFragment = new ContainerFragment();
                containerFragment.setInputField(editText);
                containerFragment.setNightMode(nightMode.mNight);
                containerFragment.setTypeface2(typeface);
                containerFragment.setStateListener(stateListener);
                containerFragment.setActionListener(actionListener);
                host.getFragmentManager()
                        .beginTransaction()
                        .add(containerFragment, "ContainerFragment")
                        .commitAllowingStateLoss();
            } else {
                if(!containerFragment.isAdded()) {
                    host.getFragmentManager()
                            .beginTransaction()
                            .add(containerFragment, "ContainerFragment")
                            .commitAllowingStateLoss();
                }
            }
        }
    }

    /*-------------------------------------------Public Methods-------------------------------------------*/


    public boolean isSystemKeyboardShown() {
        // False whenever no container is shown.
        if(containerFragment != null) {
            return containerFragment.isSystemKeyboardShown();
        }
        return false;
    }

    public int getKeyboardHeight() {
        // 0 when no container is shown.
        if(containerFragment != null) {
            return containerFragment.getKeyboardHeight();
        }
        return 0;
    }

    /**
     * Turns off focusability before clearing focus, so the field cannot be refocused until
     * requestEditFocus runs; while focusListener is attached, the focus loss removes the keyboard.
     */
    public void clearEditFocus() {
        if(editText.isFocusable()) {
            editText.setFocusable(false);
        }
        if(editText.isFocusableInTouchMode()) {
            editText.setFocusableInTouchMode(false);
        }
        if(editText.hasFocus()) {
            editText.clearFocus();
        }
    }

    /**
     * True only while the fragment is resumed, so it reads false right after showKeyboardContainer
     * until the asynchronous add completes.
     */
    public boolean isKeyboardVisible() {
        if(containerFragment == null) {
            return false;
        } else {
            return containerFragment.isResumed();
        }
    }

    /**
     * Only the three listeners are removed; soft input stays disabled.
     */
    public void detachListeners() {
        editText.setOnTouchListener(null);
        editText.setOnFocusChangeListener(null);
        editText.setOnEditorActionListener(null);
    }

    /**
     * Unbinds the helper from its EditText and removes its keyboard, when the page that holds it
     * goes away.
     */
    public void release() {
        detachListeners();
        hideKeyboardContainer();
    }

    /**
     * Call after build and before the user touches the field; calling it again reinstalls the same
     * listener objects.
     */
    public void attachListeners() {
        disableSoftInput(editText);
        editText.setOnTouchListener(touchListener);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Has an effect only while a container is shown; otherwise the height is neither applied nor
     * saved.
     */
    public void setBarHeight(int barHeightPixelSize) {
        if(containerFragment != null) {
            containerFragment.setBarHeight(barHeightPixelSize);
        }
    }

    /**
     * Writes the key that ContainerFragment.getSavedKeyboardType reads, so it sets the keyboard
     * the next container opens with; a null context is ignored. A value other than 1, 2 or 3 makes
     * radioIdForType throw on the next show.
     */
    public void saveKeyboardType(Context context, int type) {
        if(context != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(KEY_TYPE, type)
                    .commit();
        }
    }

    /**
     * Restores the flags cleared by clearEditFocus or ContainerFragment.releaseInputFocus; the
     * resulting focus gain then shows the keyboard through focusListener. A field that already has
     * focus gets no focus event, so nothing new is shown.
     */
    public void requestEditFocus() {
        if(!editText.isFocusable()) {
            editText.setFocusable(true);
        }
        if(!editText.isFocusableInTouchMode()) {
            editText.setFocusableInTouchMode(true);
        }
        if(!editText.hasFocus()) {
            editText.requestFocus();
        }
    }

    /**
     * editText, host, nightMode, actionListener and stateListener are required; typeface may stay
     * null.
     */
    public static final class Builder {
        @Nullable private EditText editText;
        @Nullable private KeyActionListener actionListener;
        @Nullable private KeyboardHost host;
        @Nullable private KeyboardStateListener stateListener;
        @Nullable private NightMode nightMode;
        @Nullable private Typeface typeface;

        public KeyboardHelper build() {
            if(nightMode == null || editText == null || host == null || actionListener == null) {
                throw new IllegalArgumentException("Missing required parameters！");
            }
            return new KeyboardHelper(this);
        }

        public Builder setEditText(@NonNull EditText editText) {
            this.editText = editText;
            return this;
        }

        public Builder setActionListener(@NonNull KeyActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public Builder setHost(@NonNull KeyboardHost host) {
            this.host = host;
            return this;
        }

        public Builder setStateListener(@NonNull KeyboardStateListener stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public Builder setNightMode(@NonNull NightMode nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Builder setTypeface(@Nullable Typeface typeface) {
            this.typeface = typeface;
            return this;
        }
    }
}
