/*
 * Renders one group tab. The adapter calls notifyItemDataChanged on bind with the group and a
 * selected flag, and the view sets the name text, then switches the underline, text colour and
 * text weight from that flag.
 */
package com.evtanix.android.component.hangqing.multistock.stockgroup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;

/**
 * 板块切换头部布局item
 */
public class StockGroupHeaderItemView extends FrameLayout {

    @Nullable
    private BanKuaiModel model;

    public StockGroupHeaderItemView(@NonNull Context context) {
        super(context);
    }

    public void notifyItemDataChanged(@NonNull BanKuaiModel model, boolean isSelected) {
        // Children are looked up by id on every bind, so the inflated layout must contain
        // group_name, group_arrow and group_line.
        TextView groupNameView = findViewById(R.id.group_name);
        ImageView groupArrowView = findViewById(R.id.group_arrow);
        ImageView groupLineView = findViewById(R.id.group_line);

        groupNameView.setText(model.getBKName());

        // The arrow is hidden in both states; only the underline follows the selection.
        groupArrowView.setVisibility(View.GONE);
        groupLineView.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // Selected text uses skin colour T1 in bold, and unselected text uses T2 in normal weight.
        // The colours are read from SkinManager at bind time, so a skin switch shows on the next
        // rebind.
        groupNameView.setTextColor(isSelected ?
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1) :
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2));
        groupNameView.setTypeface(Typeface.DEFAULT, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setModel(@Nullable BanKuaiModel model) {
        this.model = model;
    }

    public StockGroupHeaderItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockGroupHeaderItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
