/*
 * Shows the number keyboard as a fragment that edits a given EditText with a chosen typeface and a
 * forced light or dark theme. Its layout inflater is cloned into a context whose night-mode bits
 * follow darkMode, so the layout uses night or day resources whatever the device setting is. After
 * inflation the root height may be lowered to a saved value, and onViewCreated hands the view to a
 * NumberKeyboardController for key handling and fonts. Each resume records the keyboard type in
 * shared preferences.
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

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.fragment.app.Fragment;

import com.zenvivo.android.b2c.R;

/**
 * 数字键盘
 */
public class NumberKeyboardFragment extends Fragment {

    @Nullable
    private final Typeface typeface;
    @NonNull
    private final EditText editText;
    private final boolean darkMode;

    NumberKeyboardFragment(
            @NonNull EditText editText,
            @Nullable Typeface typeface,
            boolean darkMode) {
        this.editText = editText;
        this.typeface = typeface;
        this.darkMode = darkMode;
    }

    private void setNightMode(boolean darkMode, Configuration configuration) {
        if (darkMode) {
            // Clears only the night-mode bits and then sets YES or NO, so the UI mode type bits in
            // the same field are kept.
            configuration.uiMode = (configuration.uiMode & (~Configuration.UI_MODE_NIGHT_MASK))
                    | Configuration.UI_MODE_NIGHT_YES;
        } else {
            configuration.uiMode = (configuration.uiMode & (~Configuration.UI_MODE_NIGHT_MASK))
                    | Configuration.UI_MODE_NIGHT_NO;
        }
    }

    @Px
    private int dpToPx(@Dimension int dp) {
        float density = requireActivity().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 237 dp gives 651.75 + 0.5, which is 652
        // px.
        return (int) (dp * density + 0.5f);
    }

    private int getSavedBarHeight() {
        return requireContext().getSharedPreferences("sp_hexin_keyboard_wizard", Context.MODE_PRIVATE)
                .getInt("sp_ime_change_bar_height", 0);
    }

    @NonNull
    private Configuration createNightConfiguration(
            boolean darkMode, @NonNull Configuration configuration) {
        // Works on a copy, so changing uiMode here does not alter the configuration the resources
        // are using.
        Configuration nightConfiguration = new Configuration(configuration);
        setNightMode(darkMode, nightConfiguration);
        return nightConfiguration;
    }

    private void saveKeyboardType() {
        // Uses commit(), which writes synchronously on every resume.
        requireContext()
                .getSharedPreferences("keyboard_wizard",
                        Context.MODE_PRIVATE)
                .edit()
                .putInt("keyboard_type", 1)
                .commit();
    }

    /**
     * 保存的高度小于原高度时采用保存的高度，但不低于 237dp
     */
    private void applyMinHeight(View container) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        int originalHeight = layoutParams.height;
        int savedBarHeight = getSavedBarHeight();
        // A saved height of 0 means nothing is stored; a layout height of MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) is below any positive saved value, so such layouts also stay
        // unchanged.
        if (savedBarHeight == 0 || savedBarHeight >= originalHeight) {
            return;
        }
        // With 237 dp at 652 px: a layout height of 800 and a saved 700 gives 700, while a saved
        // 600 is raised to 652.
        if (savedBarHeight > dpToPx(237)) {
            layoutParams.height = savedBarHeight;
        } else {
            layoutParams.height = dpToPx(237);
        }
        container.setLayoutParams(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hexin_number_keyboard, container, false);
        applyMinHeight(root);
        return root;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(
            @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        Configuration configuration = requireContext().getResources().getConfiguration();
        Configuration nightConfiguration = createNightConfiguration(darkMode, configuration);
        // Views inflated through the returned inflater resolve their resources from this context,
        // so they follow darkMode.
        Context context = requireContext().createConfigurationContext(nightConfiguration);
        return layoutInflater.cloneInContext(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        saveKeyboardType();
    }

    @Override
    public void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new controller is made each time the view is created, so its listeners attach to the
        // fresh views.
        NumberKeyboardController controller = new NumberKeyboardController(this, editText);
        controller.bindClickListeners(view);
        controller.applyTypeface(view, typeface);
    }
}
