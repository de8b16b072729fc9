/*
 * Folds a text to a limited number of lines and ends the folded text with an ellipsis and an
 * expand label, which is either coloured text or an inline drawable. Each public setter stores its
 * value and calls applyText. With a known width, applyText replaces the shown text with the output
 * of buildShownText; otherwise it shows the plain text and waits for onMeasure to rebuild it once
 * a width arrives. buildShownText measures candidate texts with StaticLayouts that use the view's
 * own paint and line spacing, and it records in folded whether it cut the text. onClick reads
 * folded and expanded, flips expanded and rebuilds.
 */
package com.evtanix.hexinuilib.component.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.android.theme.attrmodel.SkinConfig;

/**
 * Text that folds to a number of lines (setMaxLines) and ends the folded text with an expand
 * label: the expand text (style TEXT) or the expand drawable (style ONLY_EXPAND). A click unfolds
 * it; an unfolded TEXT view with a shrink drawable folds again on the next click. An intercept
 * listener sees each click first and may take it.
 */
public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    public enum ExpandStyle {
        /** The folded text ends with the expand text. */
        TEXT,
        /** The folded text ends with the expand drawable; once unfolded it stays so. */
        ONLY_EXPAND
    }

    /**
     * Counts as one character when measured, so each trial cut in buildShownText adds just one
     * character before the label.
     */
    private static final String ELLIPSIS = "…";
    private static final int DEFAULT_MAX_LINES = 3;
    private static final String DEFAULT_EXPAND_TEXT = "展开";

    private CharSequence originText = "";
    private int foldLines;
    /**
     * This field has no initializer, so a setMaxLines call made while the super constructor runs
     * keeps its value, and the default of 3 lines applies only when no such call was made.
     */
    private boolean foldLinesSet;
    private boolean expanded;
    private ExpandStyle expandStyle = ExpandStyle.TEXT;
    private CharSequence expandText = DEFAULT_EXPAND_TEXT;
    private int expandTextColor = Color.parseColor("#FF4691EE");
    private Drawable expandDrawable;
    private Drawable shrinkDrawable;
    private OnClickInterceptListener clickInterceptListener;
    private boolean showOriginAnimation = true;
    private long animDuration = 200;
    private ExpandTextModel data;
    /**
     * The content width the shown text was last built for, or -1 when none is known yet.
     */
    private int laidOutWidth = -1;
    /**
     * Set only by buildShownText and updateEmptyText; it is true only while the shown text is cut,
     * and onClick relies on it.
     */
    private boolean folded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the superclass directly, so that this view handles its own clicks.
        super.setOnClickListener(this);
        if (!foldLinesSet) {
            foldLines = DEFAULT_MAX_LINES;
        }
        if (getText() != null && getText().length() > 0) {
            // toString keeps only the characters, so any spans in XML text are dropped.
            originText = getText().toString();
        }
    }

    public void updateText(CharSequence text) {
        originText = text == null ? "" : text;
        expanded = false;
        applyText();
    }

    /**
     * Shows the given placeholder with nothing to fold.
     */
    public void updateEmptyText(CharSequence text) {
        originText = text == null ? "" : text;
        expanded = false;
        folded = false;
        // Bypasses buildShownText, so no label is added whatever the text's length.
        super.setText(originText, BufferType.NORMAL);
    }

    public void updateTextSize(float px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        applyText();
    }

    public void updateTypeface(Typeface typeface) {
        setTypeface(typeface);
        applyText();
    }

    /**
     * The number of lines the text folds to.
     */
    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
        foldLinesSet = true;
        applyText();
    }

    public ExpandStyle getExpandStyle() {
        return expandStyle;
    }

    public void setExpandStyle(ExpandStyle expandStyle) {
        this.expandStyle = expandStyle == null ? ExpandStyle.TEXT : expandStyle;
        applyText();
    }

    public CharSequence getExpandText() {
        return expandText;
    }

    public void setExpandText(CharSequence expandText) {
        this.expandText = TextUtils.isEmpty(expandText) ? DEFAULT_EXPAND_TEXT : expandText;
        applyText();
    }

    public void setExpandDrawable(Drawable expandDrawable) {
        this.expandDrawable = expandDrawable;
        applyText();
    }

    public void setShrinkDrawable(Drawable shrinkDrawable) {
        this.shrinkDrawable = shrinkDrawable;
        applyText();
    }

    public void setOnClickInterceptListener(OnClickInterceptListener listener) {
        this.clickInterceptListener = listener;
    }

    public void setShowOriginAnimation(boolean showOriginAnimation) {
        this.showOriginAnimation = showOriginAnimation;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Content, colours, sizes, fold lines and line spacing from a server model; colours follow
     * the night skin when it has a dark colour.
     */
    public void setData(ExpandTextModel data) {
        this.data = data;
        if (data == null) {
            updateEmptyText("");
            return;
        }
        ExpandTextModel.StyleModel style = data.getStyle();
        if (style != null) {
            TextStyleModel content = style.getContent();
            if (content != null) {
                Integer color = parseColor(content);
                if (color != null) {
                    setTextColor(color);
                }
                // With no size in the model, the fallback is 14, applied as dp.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, content.getFontSizeValue(14));
                // Derives the style from the current typeface, so the family stays and only the
                // weight changes.
                setTypeface(Typeface.create(getTypeface(), isBold(content) ? Typeface.BOLD : Typeface.NORMAL));
            }
            TextStyleModel ending = style.getEnding();
            if (ending != null) {
                Integer color = parseColor(ending);
                if (color != null) {
                    expandTextColor = color;
                }
            }
            // Zero, negative or missing limits leave the current fold lines. The updateText call
            // at the end rebuilds the text, so no rebuild is needed here.
            if (style.getLimitLineCount() != null && style.getLimitLineCount() > 0) {
                foldLines = style.getLimitLineCount();
            }
            if (style.getGravity() != null && style.getGravity() != 0) {
                setGravity(style.getGravity());
            }
        }
        if (data.getLineSpacingMultiplier() != null) {
            setLineSpacing(0, data.getLineSpacingMultiplier());
        }
        ExpandTextModel.DataModel dataModel = data.getData();
        // Runs last, so that the text is built with every size, colour and spacing set above.
        updateText(dataModel == null ? "" : dataModel.getContent());
    }

    public ExpandTextModel getData() {
        return data;
    }

    public void clearData() {
        data = null;
        updateEmptyText("");
    }

    /**
     * Height of the text as now shown (folded or not), in pixels.
     */
    public int getViewHeight() {
        int width = contentWidth();
        // Before the first layout there is no width to measure with, so the view's current height
        // is the best answer.
        if (width <= 0) {
            return getHeight();
        }
        Layout layout = newLayout(getText(), width);
        return layout.getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    /**
     * Height of the text as now shown, in dp.
     */
    public int getCurrentStatusHeight() {
        float density = getResources().getDisplayMetrics().density;
        // Example: 300 px at density 3 gives 100 dp.
        return Math.round(getViewHeight() / density);
    }

    @Override
    public void onClick(View v) {
        // The listener gets whether the text is cut now; returning true stops both expanding and
        // folding.
        if (clickInterceptListener != null && clickInterceptListener.onInterceptClick(this, folded)) {
            return;
        }
        if (folded) {
            expanded = true;
            applyText();
        } else if (expanded && expandStyle == ExpandStyle.TEXT && shrinkDrawable != null) {
            expanded = false;
            applyText();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Rebuilds only when the width changes, because each build can run many layouts. The text
        // must be set before super.onMeasure, so the measured height matches the folded text.
        if (width > 0 && width != laidOutWidth) {
            laidOutWidth = width;
            super.setText(buildShownText(width), BufferType.SPANNABLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyText() {
        int width = contentWidth();
        if (width > 0) {
            laidOutWidth = width;
            super.setText(buildShownText(width), BufferType.SPANNABLE);
        } else {
            // Resetting to -1 makes the next onMeasure rebuild at whatever width it gets;
            // requestLayout asks for that pass.
            laidOutWidth = -1;
            super.setText(originText, BufferType.NORMAL);
            requestLayout();
        }
    }

    private int contentWidth() {
        return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    /**
     * The whole text when it fits the fold lines or is unfolded; otherwise as many characters as
     * fit in the fold lines together with an ellipsis and the expand label.
     */
    private CharSequence buildShownText(int width) {
        folded = false;
        Layout full = newLayout(originText, width);
        // A zero or negative limit never folds. An expanded view shows the whole text.
        if (foldLines <= 0 || full.getLineCount() <= foldLines || expanded) {
            if (expanded && expandStyle == ExpandStyle.TEXT && shrinkDrawable != null
                    && full.getLineCount() > foldLines) {
                SpannableStringBuilder shown = new SpannableStringBuilder(originText);
                appendDrawable(shown, shrinkDrawable);
                return shown;
            }
            return originText;
        }
        folded = true;
        // Offset just past the last character on the final allowed line. Example: with 3 fold
        // lines and a 5-line text, this is the end of line index 2.
        int end = full.getLineEnd(foldLines - 1);
        while (end > 0) {
            SpannableStringBuilder shown = new SpannableStringBuilder(originText.subSequence(0, end));
            // A line break at the cut would push the label onto a line of its own.
            while (shown.length() > 0 && shown.charAt(shown.length() - 1) == '\n') {
                shown.delete(shown.length() - 1, shown.length());
            }
            shown.append(ELLIPSIS);
            appendLabel(shown);
            // The ellipsis and label may push the text onto one more line, so the cut moves back
            // one character at a time until everything fits in the fold lines.
            if (newLayout(shown, width).getLineCount() <= foldLines) {
                return shown;
            }
            end--;
        }
        // Reached only when not even one character fits beside the ellipsis and label.
        SpannableStringBuilder shown = new SpannableStringBuilder(ELLIPSIS);
        appendLabel(shown);
        return shown;
    }

    private void appendLabel(SpannableStringBuilder shown) {
        // ONLY_EXPAND without an expand drawable falls back to the expand text.
        if (expandStyle == ExpandStyle.ONLY_EXPAND && expandDrawable != null) {
            appendDrawable(shown, expandDrawable);
            return;
        }
        int start = shown.length();
        shown.append(expandText);
        shown.setSpan(new ForegroundColorSpan(expandTextColor), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void appendDrawable(SpannableStringBuilder shown, Drawable drawable) {
        int size = Math.round(getTextSize());
        // Scales the drawable to the text height and keeps its aspect ratio. Example: a 24x12
        // drawable at 42 px text gets 84x42 bounds. If either intrinsic size is unknown, it is
        // drawn as a square.
        int width = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
        drawable.setBounds(0, 0, width, size);
        int start = shown.length();
        // The drawable replaces this one space, so it takes up one character in the text.
        shown.append(" ");
        shown.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout newLayout(CharSequence text, int width) {
        // Uses the view's paint, spacing and padding setting, so line counts here match what the
        // view will draw.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private Integer parseColor(TextStyleModel style) {
        // In night mode a non-empty dark colour wins; otherwise the day colour is used.
        String color = SkinConfig.isNightMode(getContext()) && !TextUtils.isEmpty(style.getDarkColor())
                ? style.getDarkColor() : style.getColor();
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        String hex = color.startsWith("#") ? color.substring(1) : color;
        // A model not in ARGB format gives eight-digit colours as RRGGBBAA.
        if (data != null && Boolean.FALSE.equals(data.isArgbColorFormat()) && hex.length() == 8) {
            // Moves the last two digits to the front. Example: 11223344 becomes 44112233, which is
            // alpha 44 followed by 112233.
            hex = hex.substring(6) + hex.substring(0, 6);
        }
        try {
            return Color.parseColor("#" + hex);
        } catch (IllegalArgumentException e) {
            // A colour that won't parse gives null, so callers keep the colour they already have.
            return null;
        }
    }

    private static boolean isBold(TextStyleModel style) {
        return style.getFontStyle() != null && style.getFontStyle() == 1;
    }
}
