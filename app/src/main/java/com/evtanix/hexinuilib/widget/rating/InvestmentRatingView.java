/*
 * Builds a vertical layout with a rating bar on top and a list of description rows below it, all
 * filled from an InvestRatingModel. setData clears the old content first, then applies the style
 * (colours and font size) and then the data. Colours are applied to the bar view and remembered
 * for the description text. clearData and setData both reset the bar through update and rebuild
 * the rows from scratch, so calling setData again replaces the content instead of adding to it.
 */
package com.evtanix.hexinuilib.widget.rating;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.model.InvestRatingModel;

import java.util.List;
import java.util.Map;

/**
 * 投资评级视图：上方是评级色条（InvestmentRatingBuySellView，左标记为最新评级、右标记为一个月前的评级），
 * 下方每条说明一行。
 * style.colors 依次是两端文字、左标记、右标记的颜色（说明文字用第一个），style.fontSize 是说明文字字号（sp）；
 * 颜色不是 ARGB 写法时（isArgbColorFormat 为 false）按 #RRGGBBAA 读。
 */
public class InvestmentRatingView extends LinearLayout {

    private static final float DEFAULT_FONT_SIZE = 14f;

    private final InvestmentRatingBuySellView buySellView;
    private final LinearLayout descContainer;

    public InvestmentRatingView(Context context) {
        this(context, null);
    }

    public InvestmentRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buySellView = new InvestmentRatingBuySellView(context);
        addView(buySellView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descContainer = new LinearLayout(context);
        descContainer.setOrientation(VERTICAL);
        addView(descContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(InvestRatingModel model) {
        clearData();
        if (model == null) {
            return;
        }
        // Only an explicit false switches to the #RRGGBBAA reading; a null flag is treated as
        // ARGB.
        boolean argb = !Boolean.FALSE.equals(model.isArgbColorFormat());
        // The first configured colour replaces this theme default for the description rows when it
        // parses.
        int descColor = SkinManager.getInstance().getColor(R.color.color_T1);
        float fontSize = DEFAULT_FONT_SIZE;
        InvestRatingModel.StyleModel style = model.getStyle();
        if (style != null) {
            List<String> colors = style.getColors();
            Integer side = parseColor(colors, 0, argb);
            if (side != null) {
                buySellView.setSideTextColor(side);
                descColor = side;
            }
            Integer left = parseColor(colors, 1, argb);
            if (left != null) {
                buySellView.setLeftMarkColor(left);
            }
            Integer right = parseColor(colors, 2, argb);
            if (right != null) {
                buySellView.setRightMarkColor(right);
            }
            // A missing or non-numeric size falls back to the default; a parsed size is used as it
            // is.
            try {
                fontSize = Float.parseFloat(style.getFontSize());
            } catch (NumberFormatException | NullPointerException e) {
                fontSize = DEFAULT_FONT_SIZE;
            }
        }
        InvestRatingModel.DataModel data = model.getData();
        if (data == null) {
            // Colours already applied from the style stay on the bar even when there is no data.
            return;
        }
        InvestRatingModel.ColorBlockModel block = data.getColorBlock();
        if (block != null) {
            // Each mark's label is its text followed directly by its content, with no separator; a
            // null part counts as empty.
            buySellView.update(block.getLeftMarkValue(), join(block.getLeftMarkText(), block.getLeftMarkContent()),
                    block.getRightMarkValue(), join(block.getRightMarkText(), block.getRightMarkContent()));
        }
        InvestRatingModel.DescModel desc = data.getDesc();
        if (desc != null && desc.getContent() != null) {
            // The values of a row are joined with single spaces in the map's own iteration order;
            // null or empty rows add no view.
            for (Map<String, String> row : desc.getContent()) {
                if (row == null || row.isEmpty()) {
                    continue;
                }
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                textView.setTextColor(descColor);
                textView.setText(TextUtils.join(" ", row.values()));
                descContainer.addView(textView);
            }
        }
    }

    /**
     * Only data is cleared; colours set on the bar by an earlier setData stay in place.
     */
    public void clearData() {
        buySellView.update(null, null, null, null);
        descContainer.removeAllViews();
    }

    /**
     * 整个视图（色条和全部说明）的高度，像素
     */
    public int getTotalHeight() {
        // Returns the last measured height, which is 0 before the first measure and out of date
        // after setData until the view is laid out again.
        return getMeasuredHeight();
    }

    private static String join(String text, String content) {
        return (text == null ? "" : text) + (content == null ? "" : content);
    }

    /**
     * Returns null for a missing list, an index past the end, an empty entry or an unparseable
     * string; the caller then keeps the current colour.
     */
    private static Integer parseColor(List<String> colors, int index, boolean argb) {
        if (colors == null || index >= colors.size() || TextUtils.isEmpty(colors.get(index))) {
            return null;
        }
        String color = colors.get(index).trim();
        // Only 9-character strings starting with # are reordered. For example, "#FF000080" becomes
        // "#80FF0000", while a 7-character "#RRGGBB" is passed on unchanged.
        if (!argb && color.length() == 9 && color.startsWith("#")) {
            // #RRGGBBAA -> #AARRGGBB
            color = "#" + color.substring(7) + color.substring(1, 7);
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
