/*
 * Builds a row of equal-width text tabs, one per string, with the selected tab bold on a filled
 * corner background and the others on a clear one. setItems is the single render path: it discards
 * all child views and inflates them again, so selectTab and setTheme both call it with the stored
 * items. A shared click listener maps the tapped tab back to its index by matching its text
 * against items, rebuilds with that index selected, then notifies the OnTabClickListener.
 * setTextSize takes effect only on the next rebuild.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.ThemeUtils;

public class TabCornerBar extends LinearLayout {

    /**
     * -1 means no tab is selected; any index outside the items range also leaves every tab
     * unselected.
     */
    private int selectedIndex = -1;
    private String[] items;
    /**
     * Pixel size applied to each tab; any value not above zero keeps the size from the inflated
     * layout.
     */
    private float textSize = -1;
    private OnTabClickListener tabClickListener;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (items == null || items.length == 0) {
                return;
            }
            if (!(v instanceof TextView)) {
                return;
            }
            String selectedValue = ((TextView) v).getText().toString();
            // Matching is by text, so with duplicate names the first matching index wins and later
            // duplicates can never be selected; null entries are skipped.
            for (int i = 0; i < items.length; i++) {
                String name = items[i];
                if (name == null) {
                    continue;
                }
                if (name.equals(selectedValue)) {
                    // selectTab rebuilds every tab, so by the time the listener runs, v has
                    // already been removed from the bar.
                    selectTab(i);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(i, name);
                    }
                    return;
                }
            }

        }
    };


    public TabCornerBar(Context context) {
        this(context, null);
    }

    public TabCornerBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabCornerBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void removeOnTabClickListener() {
        this.tabClickListener = null;
    }

    /**
     * The whole bar is rebuilt for one selection change; if no items are stored, setItems only
     * resets the index to -1.
     */
    public void selectTab(int index) {
        setItems(items, index);
    }

    /**
     * The no-argument overload loads the themed large-corner drawable and hands it to
     * View.setBackground.
     */
    public void setBackground() {
        Drawable drawable = ThemeUtils.getDrawable2(getContext(), R.drawable.bg_setting_corner_big);
        setBackground(drawable);
    }

    public void setItems(String[] items, int selectedIndex) {
        // Null or empty input clears the stored items and selection and returns before any
        // rebuild.
        if (items == null || items.length == 0) {
            this.selectedIndex = -1;
            this.items = null;
            return;
        }
        removeAllViews();
        this.items = items;
        this.selectedIndex = selectedIndex;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView view;
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            int colorInt;
            Drawable drawable;
            if (i == selectedIndex) {
                view = (TextView) inflater.inflate(R.layout.corner_tab_select, this, false);
                colorInt = R.color.dialog_normal_text_color;
                colorInt = ThemeUtils.getColor(colorInt);
                drawable = createCornerBackground(true);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                view = (TextView) inflater.inflate(R.layout.corner_tab_unselect, this, false);
                colorInt = R.color.color_666666_a9a9a9;
                colorInt = ThemeUtils.getColor(colorInt);
                drawable = createCornerBackground(false);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            view.setBackground(drawable);
            view.setText(item);
            if (textSize > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            view.setTextColor(colorInt);
            // The cast holds because inflating with this bar as parent gives the view LinearLayout
            // params. Width 0 with weight 1 splits the width evenly, so three tabs in 300 px get
            // 100 px each before padding and margins.
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.weight = 1;
            layoutParams.width = 0;
            view.setLayoutParams(layoutParams);
            addView(view);
            view.setOnClickListener(itemClickListener);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Re-resolves the themed colors and drawables by rebuilding with the current items and
     * selection; before any setItems call it does nothing.
     */
    public void setTheme() {
        setItems(items, selectedIndex);
    }

    private Drawable createCornerBackground(boolean selected) {
        return selected ? ThemeUtils.getDrawable2(getContext(), R.drawable.bg_setting_corner) :
                ThemeUtils.getDrawable2(getContext(), R.drawable.bg_setting_corner_clear);
    }

    public interface OnTabClickListener {
        void onTabClick(int position, String name);
    }
}
