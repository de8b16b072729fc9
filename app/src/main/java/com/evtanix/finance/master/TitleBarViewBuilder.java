/*
 * Builds a themed, clickable text item for a title bar, as wide as its text and as tall as the
 * bar.
 */
package com.evtanix.finance.master;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;

public class TitleBarViewBuilder {

    public static TextView createTitleBarItem(Context context ,String text) {
        TextView textView=new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Every item built here gets the same id, so a lookup by that id cannot tell several such
        // items apart.
        textView.setId(R.id.title_bar_right1);
        // These LinearLayout params take effect only when the item is added to a LinearLayout
        // parent.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin=context.getResources().getDimensionPixelSize(R.dimen.default_5dp);
        // px5 holds the default_15dp dimension and is used as the left and right padding.
        int px5 = context.getResources().getDimensionPixelSize(R.dimen.default_15dp);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(px5,0,px5,0);
        textView.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        // The size is passed in pixels because getDimensionPixelSize has already converted it, so
        // it is not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.default_14dp));
        textView.setTextColor(CommonThemeManager.getColor(context, R.color.titlebar_textcolor));
        textView.setClickable(true);
        textView.setText(text);
        return textView;
    }
}
