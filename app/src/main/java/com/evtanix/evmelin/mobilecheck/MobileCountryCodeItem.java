/*
 * A row view for the country code list. Once inflation finishes, it recolours its name, code and
 * index texts, background and divider from the skin manager, and sets a fixed location icon.
 */
package com.evtanix.evmelin.mobilecheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.evmelin.R;

public class MobileCountryCodeItem extends LinearLayout {

    public MobileCountryCodeItem(Context context) {
        super(context);
    }

    /**
     * Children are looked up by id on each call, so the inflated layout must contain all five ids.
     * A missing one makes its set call throw NullPointerException.
     */
    private void applySkin() {
        TextView textViewName = (TextView) this.findViewById(R.id.country_name_item_text);
        TextView textViewCode = (TextView) this.findViewById(R.id.country_code_item_text);
        TextView indexTv = (TextView) this.findViewById(R.id.index_bar_item_text);
        ImageView imageView = (ImageView) this.findViewById(R.id.index_bar_common_use);
        View view = findViewById(R.id.view_divider);

        textViewName.setTextColor(SkinManager.getInstance().getColor(R.color.color_323232));
        textViewCode.setTextColor(SkinManager.getInstance().getColor(R.color.gray_item));
        // Unlike the colours, the icon is a fixed resource and is not taken from the skin manager.
        imageView.setImageResource(R.drawable.icon_location_common);
        indexTv.setTextColor(SkinManager.getInstance().getColor(R.color.gray_item));
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_item));
        view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.gray_divide));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so skinning runs here rather than in a constructor.
        applySkin();
    }

    public MobileCountryCodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
