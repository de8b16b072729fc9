/*
 * Lets the user pick one of three font sizes by tapping a row, and marks the choice with a select
 * or unselect icon. The chosen index is read from shared preferences when the layout is inflated,
 * changed in memory by clicks, and written back only when saveFontData is called. selectFontSize
 * keeps a single icon marked by clearing the previously marked image before marking the new one.
 * refreshViews repaints all icons and labels from scratch and then applies the current index
 * again.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontSettingLayout extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The size choice: 0 is small, 1 is normal and 2 is big, matching the cases in selectFontSize
     * and onClick.
     */
    private int fontSizeIndex;

    private ImageView bigImage;
    private ImageView normalImage;
    private ImageView smallImage;

    private View bigLayout;
    private View normalLayout;
    private View smallLayout;

    /**
     * The icon currently shown as selected. It is null until the first selectFontSize call, so
     * that first call has nothing to clear.
     */
    private ImageView selectedImage;

    public FontSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void selectFontSize(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                18347, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the old mark first keeps only one icon marked. For example, moving from 1 to 2
        // unmarks normalImage and then marks bigImage.
        if (selectedImage != null) {
            selectedImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.font_setting_unselect));
        }
        this.fontSizeIndex = index;
        // An index outside 0..2 is still stored in fontSizeIndex but marks no icon, and
        // selectedImage keeps pointing at the image that was just cleared.
        switch (index) {
            case 0:
                smallImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.font_setting_select));
                this.selectedImage = smallImage;
                break;
            case 1:
                normalImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.font_setting_select));
                this.selectedImage = normalImage;
                break;
            case 2:
                bigImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.font_setting_select));
                this.selectedImage = bigImage;
                break;
        }
    }

    private void refreshViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18348, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // All three icons are reset here, so the result does not depend on selectedImage being
        // accurate.
        bigImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.font_setting_unselect));
        normalImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.font_setting_unselect));
        smallImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.font_setting_unselect));
        ((TextView) findViewById(R.id.textsize_small)).setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_text_dark_color));
        ((TextView) findViewById(R.id.textsize_normal)).setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_text_dark_color));
        ((TextView) findViewById(R.id.textsize_big)).setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_text_dark_color));
        // Applies the stored index again after the reset. This must run after the image fields are
        // set, because selectFontSize uses them directly.
        selectFontSize(fontSizeIndex);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18349, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Defaults to 1, normal, when no size has been saved yet.
        fontSizeIndex = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1);
        bigLayout = findViewById(R.id.font_setting_layout_big);
        bigLayout.setOnClickListener(this);
        normalLayout = findViewById(R.id.font_setting_layout_normal);
        normalLayout.setOnClickListener(this);
        smallLayout = findViewById(R.id.font_setting_layout_small);
        smallLayout.setOnClickListener(this);
        bigImage = (ImageView) findViewById(R.id.font_big_imgview);
        normalImage = (ImageView) findViewById(R.id.font_normal_imgview);
        smallImage = (ImageView) findViewById(R.id.font_small_imgview);
        // Must come after the three image views are found, because refreshViews and selectFontSize
        // use them directly.
        refreshViews();
    }

    /**
     * 存储字体信息至sp
     */
    public void saveFontData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18350, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same preference file and key that onFinishInflate reads, so the saved index is
        // what the next inflate shows.
        SPConfig.writeInt(getContext(), "_sp_font_size", "news_font_size_ex", fontSizeIndex);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                18351, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping the row that is already selected does nothing, so the icons are not redrawn.
        if (v == bigLayout && fontSizeIndex != 2) {
            selectFontSize(2);
        } else if (v == normalLayout && fontSizeIndex != 1) {
            selectFontSize(1);
        } else if (v == smallLayout && fontSizeIndex != 0) {
            selectFontSize(0);
        }
    }

    public FontSettingLayout(Context context) {
        super(context);
    }
}
