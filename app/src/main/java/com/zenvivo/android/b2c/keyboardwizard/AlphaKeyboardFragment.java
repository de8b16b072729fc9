/*
 * Shows the letter keyboard for one EditText. Views are inflated through an inflater whose context
 * has the night-mode bits forced to match darkMode. The root height is shrunk toward a saved bar
 * height, but not below 237 dp. Once the view exists, AlphaKeyboardController gets the root and
 * binds every key. Each resume stores a fixed keyboard type value in preferences.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.fragment.app.Fragment;

import com.zenvivo.android.b2c.R;

public final class AlphaKeyboardFragment extends Fragment {

    @NonNull
    private final EditText editText;
    @Nullable
    private final Typeface typeface;
    private final boolean darkMode;

    public AlphaKeyboardFragment(@NonNull EditText editText, @Nullable Typeface typeface, boolean darkMode) {
        this.editText = editText;
        this.typeface = typeface;
        this.darkMode = darkMode;
    }

    /**
     * Clears only the night bits of uiMode before setting YES or NO, so the other uiMode flags
     * stay as they were.
     */
    private void setNightMode(boolean darkMode, @NonNull Configuration config) {
        if (darkMode) {
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        } else {
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        }
    }

    @Px
    private int dpToPx(@Dimension int dp) {
        float density = requireActivity().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 237 dp at density 2.75 is 651.75, plus 0.5 is
        // 652.25, which gives 652 px.
        return (int) (dp * density + 0.5f);
    }

    private int getSavedBarHeight() {
        SharedPreferences sp = requireContext()
                .getSharedPreferences("sp_hexin_keyboard_wizard", Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved, and adjustHeight treats 0 as no adjustment.
        return sp.getInt("sp_ime_change_bar_height", 0);
    }

    @NonNull
    private Configuration copyWithNightMode(boolean darkMode, @NonNull Configuration config) {
        // Works on a copy so the activity's own Configuration is left unchanged.
        Configuration newConfig = new Configuration(config);
        setNightMode(darkMode, newConfig);
        return newConfig;
    }

    private void saveKeyboardType() {
        // 保存键盘类型
        requireContext().getSharedPreferences("keyboard_wizard", Context.MODE_PRIVATE)
                .edit().putInt("keyboard_type", 2).commit();
    }

    private void adjustHeight(View view) {
        // 根据保存的高度调整键盘高度
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = params.height;
        int barHeight = getSavedBarHeight();
        // Only shrinks the keyboard: it needs a nonzero saved height smaller than the layout
        // height, and the result is at least 237 dp. If the layout height is MATCH_PARENT or
        // WRAP_CONTENT (negative constants), no positive saved value passes the check and nothing
        // changes.
        if (barHeight != 0 && barHeight < height) {
            if (barHeight > dpToPx(237)) {
                params.height = barHeight;
            } else {
                params.height = dpToPx(237);
            }
            view.setLayoutParams(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container while not attaching it gives the root its LayoutParams, which
        // adjustHeight reads at once.
        View view = inflater.inflate(R.layout.hexin_alpha_keyboard, container, false);
        adjustHeight(view);
        return view;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Every view this fragment inflates resolves resources in the forced night or day mode,
        // whatever the system setting is.
        return super.onGetLayoutInflater(savedInstanceState)
                .cloneInContext(requireContext().createConfigurationContext(
                        copyWithNightMode(darkMode, requireContext().getResources().getConfiguration())));
    }

    @Override
    public void onResume() {
        super.onResume();
        saveKeyboardType();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = view.findViewById(R.id.alpha_keyboard_number);
        tv.setTypeface(typeface);

        // The root itself is the container of key rows that the controller walks when it changes
        // letter case.
        AlphaKeyboardController controller = new AlphaKeyboardController(this, (ViewGroup) view, editText, darkMode);
        controller.bindTouchListeners(view);
        controller.bindClickListeners(view);
    }

}
