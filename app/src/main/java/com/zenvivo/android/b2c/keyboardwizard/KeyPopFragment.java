/*
 * Shows a small preview popup above a pressed key. It copies the anchor TextView's text into its
 * own layout, sizes itself from the anchor's width and places itself over the anchor in window
 * coordinates. PopupWindowFragment supplies the anchor, the offsets, the popup window and the
 * shown and dismissed flags that this class reads or fills. positionPopup, run from onViewCreated,
 * sets offsetX and offsetY, and showPopup shows the window at those offsets. Resources follow the
 * night flag set through setNight.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zenvivo.android.b2c.R;

import java.util.Objects;

public final class KeyPopFragment extends PopupWindowFragment {
    /**
     * Read only in onGetLayoutInflater, so it must be set before the view is inflated.
     */
    private boolean night;

    private void applyNightMode(boolean nightMode, @NonNull Configuration newConf) {
        if(nightMode) {
            newConf.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            newConf.uiMode |= Configuration.UI_MODE_NIGHT_YES;
        } else {
            newConf.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            newConf.uiMode |= Configuration.UI_MODE_NIGHT_NO;
        }
    }

    @Px
    private int dpToPx(@Dimension int dpValue) {
        // 设备显示密度
        final float scale = requireActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @NonNull
    private Configuration createNightConfiguration(boolean nightMode, @NonNull Configuration curConf) {
        Configuration newConf = new Configuration(curConf);
        applyNightMode(nightMode, newConf);
        return newConf;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Clears the dismissed flag on attach unless the popup is already shown.
        if(!shown) {
            dismissed = false;
        }
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        Context themeContext = requireContext().createConfigurationContext(createNightConfiguration(night,
                requireContext().getResources().getConfiguration()));
        return defaultInflater.cloneInContext(themeContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.alpha_keyboard_pop, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        positionPopup(view);
    }

    @Override
    void setContentView(@NonNull View contentView) {
        // Width is the anchor's width plus 12 dp and height is a fixed 64 dp; anchorView must be a
        // non-null TextView, otherwise requireNonNull or the cast throws.
        int width = Objects.requireNonNull((TextView) anchorView).getWidth() + dpToPx(12);
        int height = dpToPx(64);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        super.setContentView(contentView);
    }

    @NonNull
    @Override
    PopupWindow createPopupWindow() {
        return new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    void showPopup() {
        // Skipped while the activity is finishing or before a popup window exists.
        if(popupWindow != null && !requireActivity().isFinishing()) {
            // With clipping off, the preview may extend past the window's edges, for example above
            // a key in the top row.
            popupWindow.setClippingEnabled(false);
            // With NO_GRAVITY the offsets count from the window's top-left, matching the
            // getLocationInWindow values used in positionPopup.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    void setNight(boolean night) {
        this.night = night;
    }

    /**
     * Centres the popup horizontally over the anchor and lifts it 74 dp above the anchor's top.
     * Example: anchor at x 100 and 60 px wide, popup measured at 96 px: offsetX = 100 - (96 - 60)
     * / 2 = 82.
     */
    private void positionPopup(@NonNull View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TextView textView = view.findViewById(R.id.alpha_keyboard_pop_key);
        textView.setText(Objects.requireNonNull((TextView) anchorView).getText());
        int popWidth = view.getMeasuredWidth();
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        this.offsetX = location[0] - (popWidth - anchorView.getWidth()) / 2;
        this.offsetY = location[1] - dpToPx(74);
    }
}
