/*
 * Builds one tab entry as a vertical icon-over-text view, driven by a TabModel. The constructor
 * keeps the model and inflates the child views. Callers then use setChildViews to apply a text
 * color and choose between the selected and normal icon path. The icon view's visibility, set once
 * here, decides whether later icon loads happen at all.
 */
package com.zenvivo.android.b2c.falcon.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.zenvivo.android.b2c.falcon.config.TabModel;
import com.zenvivo.android.b2c.falcon.core.R;

/**
 * <li>tab页子view</li>
 */
public class TabItemView extends LinearLayout {


    @NonNull
    private TabModel tabModel;

    private ImageView iconView;

    private TextView textView;

    public TabItemView(@NonNull Context context, @NonNull TabModel model) {
        super(context);
        this.tabModel = model;
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 5, 0, 5);

        inflate(context, R.layout.falcon_tab_item_layout, this);
        iconView = findViewById(R.id.item_icon);
        textView = findViewById(R.id.item_text);

        // An empty or null icon path hides the icon for the view's whole life, because nothing
        // here makes it visible again.
        if (TextUtils.isEmpty(tabModel.getIconPath())) {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setChildViews(int textColor, boolean select) {
        setChildViews(textColor, select ? tabModel.getSelectedIconPath() : tabModel.getIconPath());
    }

    public void setChildViews(int textColor, String icon) {
        int textSize = getResources()
                .getDimensionPixelSize(R.dimen.design_tab_text_size_2line);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText(tabModel.getText());

        // A hidden icon view gets no Glide load, so the select flag only changes the text color
        // for tabs without an icon.
        if (iconView.getVisibility() == View.VISIBLE) {
            Glide.with(getContext()).load(icon).into(iconView);
        }
    }

}
