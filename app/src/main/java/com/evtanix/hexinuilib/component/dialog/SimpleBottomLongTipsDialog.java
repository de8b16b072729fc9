/*
 * Builds a dialog entirely in code and shows it as a bottom panel. The constructor makes a
 * vertical LinearLayout holding a bold title and a fixed-height ScrollView that wraps the body
 * text. It then attaches that layout as the content, pins the window to the bottom at full width
 * and applies the skin colors once. After that, setTitle and setContent only swap the text.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;

/**
 * 底部长文本提示框：标题和可滚动的正文，贴底全宽显示，点外部关闭。
 * 文本由 setTitle/setContent 设置（表格单元格全文、数据链接说明）。
 */
public class SimpleBottomLongTipsDialog extends Dialog {

    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView contentView;

    public SimpleBottomLongTipsDialog(Context context) {
        super(context);
        // This must run before setContentView below, because Android rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.DP_16);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // getDimension already returns pixels, so the unit is PX; the default SP unit would scale
        // the size a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_16));
        // The title has no bottom padding; the body's top padding supplies the gap between the
        // two.
        titleView.setPadding(padding, padding, padding, 0);
        rootView.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 正文可能很长，放进限高的滚动区
        ScrollView scrollView = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_14));
        contentView.setPadding(padding, padding, padding, padding);
        scrollView.addView(contentView);
        // The scroll area is always exactly DP_300 tall, so short text leaves blank space under it
        // and long text scrolls.
        rootView.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.DP_300)));

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow is nullable, so the bottom placement is skipped rather than crashing if there
        // is no window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The attributes are written back with setAttributes so the full-width change takes
            // effect.
            window.setAttributes(params);
        }
        // Colors are read only here, and nothing else in this class calls applySkin.
        applySkin();
    }

    @Override
    public void setTitle(CharSequence title) {
        // This overrides Dialog.setTitle so the text lands in the custom title view, since the
        // window title bar was removed.
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * 按当前皮肤重设背景与文字颜色
     */
    private void applySkin() {
        SkinManager skinManager = SkinManager.getInstance();
        GradientDrawable background = new GradientDrawable();
        background.setColor(skinManager.getColor(R.color.common_content_bg));
        float radius = getContext().getResources().getDimension(R.dimen.DP_8);
        // The array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top corners are rounded and the bottom sits flush with the screen edge.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        rootView.setBackground(background);
        titleView.setTextColor(skinManager.getColor(R.color.color_T1));
        contentView.setTextColor(skinManager.getColor(R.color.color_T1));
    }
}
