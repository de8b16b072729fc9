/*
 * Hosts the in-app keyboard panel: a bar with a close button and radio buttons that choose an
 * alpha keyboard, a number keyboard or the system keyboard. The panel is placed straight into the
 * activity's content view instead of a fragment container. KeyboardHelper creates it and injects
 * the EditText, night flag, typeface and listeners through the package-private setters before
 * adding it, and removes it when the field loses focus. A radio change swaps the matching child
 * keyboard fragment into R.id.hexin_keyboard_container, or removes both and pads the panel by the
 * saved bar height for the system keyboard, then publishes a KeyboardState. Three view models feed
 * back into it: requested types move the radio selection, states reach the state listener, and key
 * actions reach the action listener and drop the field's focus.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.fragment.app.Fragment;

import com.zenvivo.android.b2c.R;

import java.util.Objects;

public final class ContainerFragment extends Fragment {
    /**
     * Preference file that, in this class, holds only the bar height; the keyboard type is kept
     * under KeyboardHelper.PREFS_NAME instead.
     */
    static final String PREFS_NAME = "sp_hexin_keyboard_wizard";
    static final String BAR_HEIGHT_KEY = "sp_ime_change_bar_height";
    /**
     * Used only in getKeyboardHeight, where 237 - 196 leaves 41 dp that is added to every reported
     * height.
     */
    @Dimension(unit = Dimension.DP) static final int KEYBOARD_HEIGHT_DP = 237;

    /**
     * Cleared when a built-in keyboard is chosen and refreshed from SystemKeyboardHelper after the
     * system keyboard is chosen; read through isSystemKeyboardShown.
     */
    private boolean systemKeyboardShown = false;
    /**
     * Set only through setInputField, which must run before the fragment is added, because
     * onKeyboardSelected and onDestroyView use it without a null check.
     */
    @NonNull private EditText inputField;
    @Nullable private AlphaKeyboardFragment alphaKeyboardFragment;
    @Nullable private NumberKeyboardFragment numberKeyboardFragment;
    @Nullable private KeyboardStateListener stateListener;
    @Nullable private KeyActionListener actionListener;
    /**
     * Applied to the number radio button and handed to each newly created child keyboard.
     */
    @Nullable private Typeface typeface;
    /**
     * Null until onViewCreated, so notifyVisibility does nothing before the view exists.
     */
    @Nullable private KeyboardStateViewModel stateViewModel = null;
    private boolean nightMode;

    /**
     * Builds a fresh child fragment on every call and replaces whatever is in the container; the
     * synchronous commit attaches it before the caller publishes the new state. SYSTEM_KEYBOARD
     * matches neither branch and does nothing.
     */
    private void showKeyboardFragment(@NonNull KeyboardHelper.KeyboardType type) {
        if(type == KeyboardHelper.KeyboardType.HX_NUMBER_KEYBOARD) {
            numberKeyboardFragment = new NumberKeyboardFragment(inputField, typeface, nightMode);
            getChildFragmentManager().beginTransaction().replace(R.id.hexin_keyboard_container,
                    numberKeyboardFragment).commitNowAllowingStateLoss();
        } else if(type == KeyboardHelper.KeyboardType.HX_ALPHA_KEYBOARD) {
            alphaKeyboardFragment = new AlphaKeyboardFragment(inputField, typeface, nightMode);
            getChildFragmentManager().beginTransaction().replace(R.id.hexin_keyboard_container,
                    alphaKeyboardFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Used only on the system-keyboard path; the margin is the saved bar height, or 0 if none is
     * saved or there is no context.
     */
    private void applyBottomMargin(@NonNull View rootView) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        lp.setMargins(0, 0, 0, getSavedBarHeight());
        rootView.setLayoutParams(lp);
    }

    /**
     * Undoes applyBottomMargin when a built-in keyboard comes back; does nothing once the view is
     * gone.
     */
    private void resetContainerMargins() {
        View rootView = getView();
        if(rootView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            rootView.setLayoutParams(lp);
        }
    }

    private void saveKeyboardType(int type) {
        requireContext().getSharedPreferences(KeyboardHelper.PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KeyboardHelper.KEY_TYPE, type)
                .commit();
    }

    /**
     * The isAdded checks skip a child that has already been replaced or removed.
     */
    private void removeKeyboardFragments() {
        if(numberKeyboardFragment != null && numberKeyboardFragment.isAdded()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(numberKeyboardFragment)
                    .commitNowAllowingStateLoss();
        }
        if(alphaKeyboardFragment != null && alphaKeyboardFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .remove(alphaKeyboardFragment)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * SystemKeyboardHelper makes the decision; this only caches its answer for
     * isSystemKeyboardShown.
     */
    private void checkSystemKeyboardShown() {
        systemKeyboardShown = SystemKeyboardHelper.isKeyboardActive(inputField);
    }

    /**
     * Only the system branch writes the chosen type to preferences.
     */
    private void onKeyboardSelected(@NonNull View rootView, @NonNull RadioGroup group, int id) {
        // Built-in keyboards: drop the system-keyboard margin and flag and hide the system
        // keyboard, then show the child fragment before publishing a visible state.
        if(id == R.id.alpha_keyboard) {
            resetContainerMargins();
            systemKeyboardShown = false;
            hideSystemKeyboard(inputField);
            KeyboardHelper.KeyboardType type = KeyboardHelper.KeyboardType.HX_ALPHA_KEYBOARD;
            showKeyboardFragment(type);
            KeyboardStateViewModel.of(this).setState(KeyboardState.create(type, true));
        } else if(id == R.id.number_keyboard) {
            resetContainerMargins();
            systemKeyboardShown = false;
            hideSystemKeyboard(inputField);
            KeyboardHelper.KeyboardType type = KeyboardHelper.KeyboardType.HX_NUMBER_KEYBOARD;
            showKeyboardFragment(type);
            KeyboardStateViewModel.of(this).setState(KeyboardState.create(type, true));
        } else if(id == R.id.system_keyboard) {
            saveKeyboardType(KeyboardHelper.SYSTEM_KEYBOARD_TYPE);
            removeKeyboardFragments();
            applyBottomMargin(rootView);
            // Posted, so the check runs on a later pass of the UI thread instead of while the
            // selection change is still being handled.
            inputField.post(this::checkSystemKeyboardShown);
            KeyboardStateViewModel.of(this).setState(KeyboardState.create(KeyboardHelper.KeyboardType.SYSTEM_KEYBOARD,
                    true));
        }
    }

    private void dispatchStateChange(@NonNull KeyboardState state) {
        if(stateListener != null) {
            stateListener.onKeyboardStateChanged(state);
        }
    }

    /**
     * Turning off the focusable flags before clearFocus keeps the field from taking focus back.
     * With KeyboardHelper's focus listener attached, the focus loss then removes this fragment.
     * KeyboardHelper.requestEditFocus turns the flags back on.
     */
    private void releaseInputFocus() {
        if(inputField.isFocusable()) {
            inputField.setFocusable(false);
        }
        if(inputField.isFocusableInTouchMode()) {
            inputField.setFocusableInTouchMode(false);
        }
        if(inputField.hasFocus()) {
            inputField.clearFocus();
        }
    }

    /**
     * Observers follow the view lifecycle, so they stop at onDestroyView; this needs an existing
     * view, which is why onViewCreated calls it.
     */
    private void initViewModel() {
        KeyboardChangeViewModel.obtain(this).getTypes().observe(getViewLifecycleOwner(), this::updateRadioSelection);
        KeyboardStateViewModel.of(this).getState().observe(getViewLifecycleOwner(), this::dispatchStateChange);
        KeyActionViewModel.obtain(this).getActions().observe(getViewLifecycleOwner(), this::dispatchKeyAction);
    }

    /**
     * Skipped silently when the fragment has no context.
     */
    private void saveBarHeight(@DimenRes int barHeight) {
        Context context = getContext();
        if(context != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(BAR_HEIGHT_KEY, barHeight)
                    .commit();
        }
    }

    /**
     * Clears only the night bits of uiMode before setting yes or no, so the other UI mode bits
     * keep their values.
     */
    private void applyNightMode(boolean nightMode, @NonNull Configuration newConf) {
        if(nightMode) {
            newConf.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            newConf.uiMode |= Configuration.UI_MODE_NIGHT_YES;
        } else {
            newConf.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            newConf.uiMode |= Configuration.UI_MODE_NIGHT_NO;
        }
    }

    private void hideSystemKeyboard(@NonNull View inputField) {
        SystemKeyboardHelper.hideKeyboard(inputField);
    }

    /**
     * The listener sees the action before focus is released, and focus is released even when no
     * listener is set.
     */
    private void dispatchKeyAction(int action) {
        if(actionListener != null) {
            actionListener.onKeyAction(action);
        }
        releaseInputFocus();
    }

    /**
     * Maps a stored int type to its radio id; any other stored value throws, which makes
     * onViewCreated fail.
     */
    @IdRes
    private int radioIdForType(int type) {
        if(type == KeyboardHelper.ALPHA_KEYBOARD_TYPE) {
            return R.id.alpha_keyboard;
        } else if(type == KeyboardHelper.NUMBER_KEYBOARD_TYPE) {
            return R.id.number_keyboard;
        } else if(type == KeyboardHelper.SYSTEM_KEYBOARD_TYPE) {
            return R.id.system_keyboard;
        }
        throw new IllegalArgumentException("Unknown keyboard type!");
    }

    /**
     * 0 means no bar height has been saved yet, or there is no context.
     */
    private int getSavedBarHeight() {
        Context context = getContext();
        if(context == null) {
            return 0;
        } else {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(BAR_HEIGHT_KEY, 0);
        }
    }

    /**
     * The panel is inflated against this view and added to it directly, because the fragment is
     * added without a container id.
     */
    @NonNull
    private ViewGroup getRootContainer() {
        return Objects.requireNonNull((ViewGroup) requireActivity().findViewById(android.R.id.content));
    }

    /**
     * SYSTEM_KEYBOARD is ignored. Checking a button fires the group's listener, so an incoming
     * type also swaps the child keyboard through onKeyboardSelected.
     */
    private void updateRadioSelection(KeyboardHelper.KeyboardType type) {
        if(type == KeyboardHelper.KeyboardType.HX_ALPHA_KEYBOARD) {
            Objects.requireNonNull(getView());
            RadioButton radioButton = getView().findViewById(R.id.alpha_keyboard);
            radioButton.setChecked(true);
        } else if(type == KeyboardHelper.KeyboardType.HX_NUMBER_KEYBOARD) {
            Objects.requireNonNull(getView());
            RadioButton radioButton = getView().findViewById(R.id.number_keyboard);
            radioButton.setChecked(true);
        }
    }

    /**
     * Falls back to NUMBER_KEYBOARD_TYPE when nothing is stored, so a first run opens the number
     * keyboard.
     */
    private int getSavedKeyboardType() {
        return requireContext().getSharedPreferences(KeyboardHelper.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KeyboardHelper.KEY_TYPE, KeyboardHelper.NUMBER_KEYBOARD_TYPE);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.75 gives 33 + 0.5 = 33.5, truncated to 33.
     */
    @Px
    private int dpToPx(@Dimension int dpValue) {
        // 设备显示密度
        final float scale = requireActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The keyboard type comes from preferences, not from the child fragment currently shown.
     */
    void notifyVisibility(boolean visible) {
        if(stateViewModel != null) {
            stateViewModel.setState(KeyboardState.create(getCurrentKeyboardType(), visible));
        }
    }

    boolean isSystemKeyboardShown() {
        return systemKeyboardShown;
    }

    @NonNull
    private Configuration createNightConfiguration(boolean nightMode, @NonNull Configuration currentConf) {
        Configuration newConf = new Configuration(currentConf);
        applyNightMode(nightMode, newConf);
        return newConf;
    }

    /**
     * Publishes a hidden state and drops focus; KeyboardHelper removes the fragment when its focus
     * listener sees the focus loss.
     */
    private void onCloseClicked(View v) {
        KeyboardStateViewModel.of(this).setState(KeyboardState.create(getCurrentKeyboardType(), false));
        releaseInputFocus();
    }

    /**
     * The checked-change listener is set before group.check, so checking the saved type runs
     * onKeyboardSelected and shows the first keyboard. Only the number radio gets the custom
     * typeface.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        ImageView closeBtn = view.findViewById(R.id.ime_change_bar_close);
        stateViewModel = KeyboardStateViewModel.of(this);
        closeBtn.setOnClickListener(this::onCloseClicked);
        RadioGroup group = view.findViewById(R.id.ime_change_radio_group);
        group.setOnCheckedChangeListener((radioGroup, id) -> onKeyboardSelected(view, radioGroup, id));
        int type = getSavedKeyboardType();
        int id = radioIdForType(type);
        group.check(id);
        RadioButton numberRadio = view.findViewById(R.id.number_keyboard);
        numberRadio.setTypeface(typeface);
    }

    /**
     * Inflates with a context whose night bits follow nightMode, so setNightMode must be called
     * before the view is created.
     */
    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        Context themeContext = requireContext().createConfigurationContext(createNightConfiguration(nightMode,
                requireContext().getResources().getConfiguration()));
        return defaultInflater.cloneInContext(themeContext);
    }

    /**
     * Reverses onActivityCreated by taking the panel out of the content root; requireNonNull
     * throws if the view is already gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View rootView = getView();
        getRootContainer().removeView(Objects.requireNonNull(rootView));
        hideSystemKeyboard(inputField);
    }

    /**
     * The content root is passed only to produce matching layout params, which the
     * FrameLayout.LayoutParams casts rely on. attachToRoot is false because onActivityCreated adds
     * the view itself.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hexin_keyboard_container_layout, getRootContainer(), false);
    }

    /**
     * Adds the panel over the activity content once the activity exists; onDestroyView removes it
     * again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        getRootContainer().addView(Objects.requireNonNull(rootView));
    }

    void setInputField(@NonNull EditText inputField) {
        this.inputField = inputField;
    }

    /**
     * Saves and applies a non-zero height only when it differs from the stored one. Examples: 0 is
     * ignored; with 120 stored, 120 changes nothing, while 150 is saved and becomes a 150 px
     * bottom margin, whichever keyboard is showing.
     */
    void setBarHeight(@DimenRes int barHeight) {
        int oldHeight = getSavedBarHeight();
        if(barHeight != 0 && (oldHeight == 0 || barHeight != oldHeight)) {
            saveBarHeight(barHeight);
            View rootView = getView();
            if(rootView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                lp.setMargins(0, 0, 0, barHeight);
                rootView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Adds a fixed 41 dp to the layout-params height of the number (1) or alpha (2) child, or to
     * the saved bar height for any other type. Example at density 3.0 with the number keyboard 600
     * px high: 600 + (int)(41 × 3 + 0.5) = 600 + 123 = 723.
     */
    int getKeyboardHeight() {
        int type = getSavedKeyboardType();
        int keyboardHeight = 0;
        switch (type) {
            case 1:
                if(numberKeyboardFragment != null) {
                    View keyboardView2 = numberKeyboardFragment.getView();
                    if(keyboardView2 != null) {
                        ViewGroup.LayoutParams keyboardLP2 = keyboardView2.getLayoutParams();
                        if(keyboardLP2 != null) {
                            keyboardHeight += keyboardLP2.height;
                        }
                    }
                }
                break;
            case 2:
                if(alphaKeyboardFragment != null) {
                    View keyboardView1 = alphaKeyboardFragment.getView();
                    if(keyboardView1 != null) {
                        ViewGroup.LayoutParams keyboardLP1 = keyboardView1.getLayoutParams();
                        if(keyboardLP1 != null) {
                            keyboardHeight += keyboardLP1.height;
                        }
                    }
                }
                break;
            default:
                keyboardHeight += getSavedBarHeight();
                break;
        }
        keyboardHeight += dpToPx(KEYBOARD_HEIGHT_DP - 196);
        return keyboardHeight;
    }

    /**
     * Unlike radioIdForType, an unknown stored value falls back to SYSTEM_KEYBOARD instead of
     * throwing.
     */
    @NonNull
    KeyboardHelper.KeyboardType getCurrentKeyboardType() {
        int type = getSavedKeyboardType();
        if(type == KeyboardHelper.NUMBER_KEYBOARD_TYPE) {
            return KeyboardHelper.KeyboardType.HX_NUMBER_KEYBOARD;
        } else if(type == KeyboardHelper.ALPHA_KEYBOARD_TYPE) {
            return KeyboardHelper.KeyboardType.HX_ALPHA_KEYBOARD;
        } else {
            return KeyboardHelper.KeyboardType.SYSTEM_KEYBOARD;
        }
    }

    void setActionListener(@Nullable KeyActionListener l) {
        this.actionListener = l;
    }

    void setStateListener(@Nullable KeyboardStateListener l) {
        this.stateListener = l;
    }

    /**
     * Read when the inflater is created and when a child keyboard is created, so a later change
     * affects only views and children built after it.
     */
    void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    void setTypeface2(@Nullable Typeface typeface2) {
        this.typeface = typeface2;
    }
}
