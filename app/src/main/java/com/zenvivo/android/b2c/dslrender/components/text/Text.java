/*
 * Renders the "text" DSL node as a plain TextView. Attributes set its content, and applyStyle maps
 * font size, family, color, alignment and line count onto the view. Font families are resolved
 * through the shared FontManager cache.
 */
package com.zenvivo.android.b2c.dslrender.components.text;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils;
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;

/**
 * 文本组件：DSL "text" 节点，一个 TextView；text/label 属性为内容，样式同 button 的文字样式
 */
@DSLComponent("text")
public class Text extends DSLBase<TextView> {

    public Text(DSLContext context, String id) {
        super(context, id);
    }

    @Override
    protected TextView createView(DSLContext context) {
        return new TextView(context.getContext());
    }

    @Override
    public void setAttribute(@NonNull String key, @NonNull String value) {
        // "text" and "label" are aliases, as for button.
        if ("text".equals(key) || "label".equals(key)) {
            getView().setText(value);
        }
    }

    @Override
    public boolean applyStyle(@NonNull String key, @NonNull Object value) {
        switch (key) {
            case "fontSize":
                getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, HummerStyleUtils.h(value, true));
                return true;
            case "fontFamily":
                setFontFamily(String.valueOf(value));
                return true;
            case "color":
                getView().setTextColor(YogaAttrUtils.parseColor(String.valueOf(value)));
                return true;
            case "textAlign":
                setTextAlign(String.valueOf(value));
                return true;
            case "numberOfLines":
                int lines = HummerStyleUtils.toInt(value, 0);
                // A line count that is zero or negative changes nothing, so earlier max-lines and
                // ellipsis settings stay in place.
                if (lines > 0) {
                    getView().setMaxLines(lines);
                    getView().setEllipsize(TextUtils.TruncateAt.END);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Leaves the current typeface unchanged when the value is empty or when no listed family
     * loads.
     */
    private void setFontFamily(String fontFamily) {
        if (TextUtils.isEmpty(fontFamily)) {
            return;
        }
        Typeface typeface = getView().getTypeface();
        // Keeps the view's current style, so text already bold stays bold in the new family.
        int style = typeface != null ? typeface.getStyle() : Typeface.NORMAL;
        // The first family of the comma-separated list that FontManager resolves wins.
        for (String family : fontFamily.split(",")) {
            // For "Brand, Fallback", Brand is tried first and Fallback only if no Brand asset
            // loads.
            Typeface font = FontManager.getInstance().getTypeface(getContext(), family.trim(), style);
            if (font != null) {
                getView().setTypeface(font);
                return;
            }
        }
    }

    private void setTextAlign(String textAlign) {
        // Matching ignores case; any value other than "left" or "right", including unknown words,
        // centers on both axes.
        switch (textAlign.toLowerCase()) {
            case "left":
                getView().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case "right":
                getView().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            case "center":
            default:
                getView().setGravity(Gravity.CENTER);
                break;
        }
    }
}
