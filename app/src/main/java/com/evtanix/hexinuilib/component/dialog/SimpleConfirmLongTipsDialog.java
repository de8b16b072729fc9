/*
 * Builds a centered dialog in code with a bold title, a scrollable body and a full-width confirm
 * row that dismisses the dialog on tap. The constructor stacks the three views in a vertical
 * LinearLayout, sets it as the content and applies the skin once. The setters only change text.
 * applySkin is public and rebuilds the background and text colors each time it is called.
 */
package com.evtanix.hexinuilib.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;

/**
 * 长文本提示框：标题、可滚动的正文和一个确认按钮，点确认关闭。
 * 文本由 setTitle/setContent/setConfirmText 设置；换肤后调用 applySkin 重新取颜色。
 */
public class SimpleConfirmLongTipsDialog extends Dialog {

    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;

    public SimpleConfirmLongTipsDialog(Context context) {
        super(context);
        // This has to come before setContentView, which runs later in the constructor, or the
        // window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.DP_16);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_16));
        titleView.setPadding(padding, padding, padding, 0);
        rootView.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 正文可能很长，放进限高的滚动区
        ScrollView scrollView = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_14));
        contentView.setPadding(padding, padding, padding, padding);
        scrollView.addView(contentView);
        rootView.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.DP_300), 1f));

        confirmView = new TextView(context);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_16));
        // Tapping confirm only dismisses the dialog; no result callback is offered.
        confirmView.setOnClickListener(v -> dismiss());
        rootView.addView(confirmView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.DP_48)));

        setContentView(rootView);
        applySkin();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setConfirmText(String confirmText) {
        // The button shows no text until this is called.
        confirmView.setText(confirmText);
    }

    /**
     * 按当前皮肤重设背景与文字颜色
     */
    public void applySkin() {
        SkinManager skinManager = SkinManager.getInstance();
        // Each call makes a new drawable, so re-skinning never mutates one already in use.
        GradientDrawable background = new GradientDrawable();
        background.setColor(skinManager.getColor(R.color.common_content_bg));
        // All four corners are rounded because this dialog keeps the default position rather than
        // sitting against the bottom edge.
        background.setCornerRadius(getContext().getResources().getDimension(R.dimen.DP_8));
        rootView.setBackground(background);
        titleView.setTextColor(skinManager.getColor(R.color.color_T1));
        contentView.setTextColor(skinManager.getColor(R.color.color_T1));
        // The confirm text uses color_P3 so it stands apart from the color_T1 title and body text.
        confirmView.setTextColor(skinManager.getColor(R.color.color_P3));
    }
}
