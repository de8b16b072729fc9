/*
 * Builds a bottom-anchored option sheet in code: a vertical LinearLayout whose background shows
 * through the gaps between white rows, holding an optional title row, one row per option and a
 * cancel row set apart by a larger gap. Option rows report their position counting from 1 and the
 * cancel row reports 0, all through select. The window is made transparent, pinned to the bottom
 * and stretched to full width, so only the rows show.
 */
package com.evtanix.android.component.supercall.util.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的选项面板：可选的标题、若干选项、间隔后的取消按钮。
 */
public class SheetDialog extends Dialog {

    private static final int TITLE_COLOR = Color.parseColor("#999999");
    private static final int DIVIDER_COLOR = Color.parseColor("#E5E5E5");
    /**
     * Every row, title included, is this many dp tall; itemParams converts it to pixels.
     */
    private static final int ITEM_HEIGHT_DP = 50;

    public SheetDialog(Context context, String title, String[] options, int optionColor, String cancelText,
                       final BottomSheet.OnSheetSelectListener listener) {
        super(context);
        // Window features must be requested before setContentView, so this runs before the content
        // is built and no default title bar takes space.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The container colour is what shows through the top margins between rows, so it draws the
        // 1dp dividers and the 8dp gap above cancel.
        content.setBackgroundColor(DIVIDER_COLOR);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createItem(context, title, TITLE_COLOR, 14);
            content.addView(titleView, itemParams(context, 0));
        }
        for (int i = 0; i < options.length; i++) {
            TextView optionView = createItem(context, options[i], optionColor, 17);
            // Index 0 is kept for cancel, so the first option reports 1; with options {A, B},
            // tapping B gives 2.
            final int index = i + 1;
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(listener, index);
                }
            });
            // A 1dp divider goes above an option only when a row is already present, so whichever
            // row comes first, title or first option, sits flush at the top.
            content.addView(optionView, itemParams(context, content.getChildCount() > 0 ? 1 : 0));
        }
        TextView cancelView = createItem(context, cancelText, Color.parseColor("#323232"), 17);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(listener, 0);
            }
        });
        content.addView(cancelView, itemParams(context, 8));
        setContentView(content);
        // Tapping outside closes the dialog without going through select, so the listener is not
        // called in that case.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so the rows' own
            // colours fill the sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * With a listener set, the index is passed on and the dialog is not dismissed here; without
     * one, the dialog just closes.
     */
    private void select(BottomSheet.OnSheetSelectListener listener, int index) {
        if (listener != null) {
            listener.onSheetSelect(index);
        } else {
            dismiss();
        }
    }

    private static TextView createItem(Context context, String text, int color, int textSizeSp) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        return item;
    }

    /**
     * Converts dp to pixels by display density and truncates; at density 2.75 the 50dp height
     * becomes 137px and an 8dp margin becomes 22px.
     */
    private static LinearLayout.LayoutParams itemParams(Context context, int topMarginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ITEM_HEIGHT_DP * density));
        params.topMargin = (int) (topMarginDp * density);
        return params;
    }
}
