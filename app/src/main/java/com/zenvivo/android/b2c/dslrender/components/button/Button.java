/*
 * Renders a DSL "button" node with a native Android Button, applying text, font, alignment and
 * colour from style and attribute calls. Normal, pressed and disabled looks are stored per state
 * in two maps through ButtonStyleHelper and are merged into a StateListDrawable and ColorStateList
 * whenever styles change. onCreate must run before applyNativeAttributes, because it records the
 * native look that applyNativeAttributes restores.
 */
package com.zenvivo.android.b2c.dslrender.components.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.Logger;
import com.zenvivo.android.b2c.dslrender.components.text.FontManager;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle;

import java.util.HashMap;
import java.util.Map;

@DSLComponent("button")
public class Button extends DSLBase<android.widget.Button> implements ILifeCycle {
    /**
     * Pressed-state style map; before its background and colour are built, it is filled in place
     * with any base style keys it lacks.
     */
    private Map<String, Object> pressedStyle;
    private Map<String, Object> disabledStyle;

    private String text;
    /**
     * These four are captured once in onCreate and written back by applyNativeAttributes.
     */
    private Drawable originalBackground;
    private ColorStateList originalTextColors;
    private float originalTextSize;
    private Typeface originalTypeface;

    // 支持多状态的存储
    private Map<Integer, Integer> textColors = new HashMap<>();
    /**
     * Keyed by the ButtonStyleHelper STATE constants, as is textColors above; an entry stays until
     * a later write replaces it, so style calls only add or overwrite states.
     */
    private Map<Integer, Drawable> backgroundDrawables = new HashMap<>();

    /**
     * 构造函数
     *
     * @param hummerContext 渲染上下文
     * @param id            唯一id
     */
    public Button(DSLContext hummerContext, String id) {
        super(hummerContext, id);
    }

    /**
     * 应用禁用态样式
     */
    private void applyDisabledStyle() {
        // 1. 复用继承逻辑：拷贝缺失样式
        ButtonStyleHelper.copyMissingStyles(style, disabledStyle);
        // 2. 复用背景构建：生成禁用态背景
        Drawable bg = ButtonStyleHelper.buildBackgroundDrawable(disabledStyle);
        // buildBackgroundDrawable returns null only for a null map, so a disabled background is
        // stored whenever a disabled style exists.
        if (bg != null) {
            backgroundDrawables.put(ButtonStyleHelper.STATE_DISABLED, bg);
        }
        // 3. 复用文字颜色解析：生成禁用态颜色
        Integer color = ButtonStyleHelper.parseTextColor(disabledStyle);
        // parseTextColor yields a colour only for a String "color" value, so a numeric colour
        // leaves the disabled text colour unset.
        if (color != null) {
            textColors.put(ButtonStyleHelper.STATE_DISABLED, color);
        }
    }

    /**
     * 应用按压态样式
     */
    private void applyPressedStyle() {
        // 1. 复用继承逻辑：拷贝缺失样式
        ButtonStyleHelper.copyMissingStyles(style, pressedStyle);
        // 2. 复用背景构建：生成按压态背景
        Drawable bg = ButtonStyleHelper.buildBackgroundDrawable(pressedStyle);
        if (bg != null) {
            backgroundDrawables.put(ButtonStyleHelper.STATE_PRESSED, bg);
        }
        // 3. 复用文字颜色解析：生成按压态颜色
        Integer color = ButtonStyleHelper.parseTextColor(pressedStyle);
        if (color != null) {
            textColors.put(ButtonStyleHelper.STATE_PRESSED, color);
        }
    }

    /**
     * 刷新视图（复用）
     */
    private void refreshView() {
        // Marking the Yoga node dirty makes the layout engine measure the button again instead of
        // reusing its earlier size, and requestLayout then schedules the pass.
        getYogaNode().dirty();
        getView().requestLayout();
    }

    /**
     * 应用状态样式到原生按钮
     */
    private void applyStateStyles() {
        // 1. 应用背景状态
        applyBackgroundStates();

        // 2. 应用文字颜色状态
        applyTextColorStates();
    }

    /**
     * 构建背景状态定义
     */
    private void applyBackgroundStates() {
        // With only a normal entry nothing is replaced, so the background that backgroundHelper
        // already holds stays in use.
        boolean hasState = backgroundDrawables.containsKey(ButtonStyleHelper.STATE_PRESSED)
                || backgroundDrawables.containsKey(ButtonStyleHelper.STATE_DISABLED);
        if (hasState) {
            // 复用：构建状态Drawable
            StateListDrawable stateList = ButtonStyleHelper.buildStateDrawable(backgroundDrawables);
            backgroundHelper.setBackgroundDrawable(stateList);
        }
    }

    /**
     * 构建文字颜色状态定义
     */
    private void applyTextColorStates() {
        boolean hasState = textColors.containsKey(ButtonStyleHelper.STATE_PRESSED)
                || textColors.containsKey(ButtonStyleHelper.STATE_DISABLED);
        if (hasState) {
            // 兜底基础颜色
            if (!textColors.containsKey(ButtonStyleHelper.STATE_NORMAL)) {
                textColors.put(ButtonStyleHelper.STATE_NORMAL, Color.BLACK);
            }
            // 复用：构建颜色列表
            ColorStateList colorStateList = ButtonStyleHelper.buildTextColorList(textColors);
            if (colorStateList != null) {
                getView().setTextColor(colorStateList);
            }
            // 无多状态 → 保持默认行为
        } else {
            if (textColors.containsKey(ButtonStyleHelper.STATE_NORMAL)) {
                Integer color = textColors.get(ButtonStyleHelper.STATE_NORMAL);
                if (color != null) {
                    getView().setTextColor(color);
                }
            }
        }
    }

    @Override
    public void applyStyles(Map<String, Object> value) {
        // Normal entries are recorded before the pressed and disabled ones are built, so they can
        // appear as the final entries of each state list. The normal background is whatever
        // backgroundHelper holds at this point.
        if (value.containsKey(ButtonStyleHelper.KEY_BACKGROUND_COLOR)) {
            backgroundDrawables.put(ButtonStyleHelper.STATE_NORMAL, backgroundHelper.getBackgroundDrawable());
        }
        if (value.containsKey(ButtonStyleHelper.KEY_COLOR)) {
            textColors.put(ButtonStyleHelper.STATE_NORMAL, ButtonStyleHelper.parseTextColor(value));
        }
        applyPressedStyle();
        applyDisabledStyle();
        applyStateStyles();
    }

    @Override
    protected android.widget.Button createView(DSLContext context) {
        return new android.widget.Button(context.getContext());
    }


    @Override
    public void applyNativeAttributes() {
        super.applyNativeAttributes();
        // Restores the native look recorded in onCreate, then centres the text as the default
        // alignment.
        getView().setBackground(originalBackground);
        getView().setTextColor(originalTextColors);
        getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        getView().setTypeface(originalTypeface);
        setTextAlign("center");
    }

    public void setTextColor6(int color) {
        getView().setTextColor(color);
    }

    public void setFontFamily(String fontFamily) {
        if (TextUtils.isEmpty(fontFamily)) {
            return;
        }
        // Families are tried in list order, and the first one that FontManager resolves wins; for
        // "A, B" it tries "A", then "B". A value made only of commas, such as ",", splits to an
        // empty array and changes nothing.
        String[] fontFamilies = fontFamily.split(",");
        if (fontFamilies.length == 0) {
            return;
        }

        Typeface typeface = getView().getTypeface();
        // The current typeface style, such as bold or italic, is passed on, so changing the family
        // keeps it.
        int style = Typeface.NORMAL;
        if (typeface != null) {
            style = getView().getTypeface().getStyle();
        }
        for (String family : fontFamilies) {
            Typeface font = FontManager.getInstance().getTypeface(getContext(), family.trim(), style);
            if (font != null) {
                getView().setTypeface(font);
                // 刷新渲染
                refreshView();
                return;
            }
        }
    }

    public void setFontSize(float fontSize) {
        // The size is taken in pixels, not scaled units.
        getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // 刷新渲染
        refreshView();
    }

    @Override
    public void resetPaddingAndMinSize(Object o) {
        super.resetPaddingAndMinSize(o);

        // Both the TextView and View minimums are cleared, together with padding, so the native
        // button adds no default size or inset beyond what the layout gives it.
        getView().setMinWidth(0);
        getView().setMinHeight(0);
        getView().setMinimumHeight(0);
        getView().setMinimumWidth(0);
        getView().setPadding(0, 0, 0, 0);
    }

    public void setPressedStyle(Map<String, Object> pressedStyle) {
        // The given map itself receives inherited base keys; only the pressed state is rebuilt,
        // and applyStateStyles merges it with the stored normal and disabled entries.
        this.pressedStyle = pressedStyle;
        applyPressedStyle();
        // 重新应用所有状态样式
        applyStateStyles();
    }

    @Override
    public void resetPaddingAndMinSizeFromString(String s) {
        super.resetPaddingAndMinSizeFromString(s);

        getView().setMinWidth(0);
        getView().setMinHeight(0);
        getView().setMinimumHeight(0);
        getView().setMinimumWidth(0);
        getView().setPadding(0, 0, 0, 0);

    }

    /**
     * Besides showing the text, it re-measures the view and mirrors the text into the state
     * content.
     */
    public void setText6(String text) {
        getView().setText(text);
        // 刷新渲染
        refreshView();
        // 同步更新内容状态
        getState().setContent(text);
    }

    /**
     * Matching ignores case; "left" and "right" become start and end, so right-to-left layouts
     * mirror them, and any other value centres the text both ways.
     */
    public void setTextAlign(String textAlign) {
        // 左右对齐使用start和end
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

    @Override
    public void setAttribute(@NonNull String propName, @NonNull String value) {
        // The parent handles the attribute first; only "text" and "label" are handled here, and
        // any other name is logged as a warning.
        super.setAttribute(propName, value);
        switch (propName) {
            case "text":
            case "label": {
                this.text = value;
                setText6(value);
            }
            break;
            default: {
                Logger.INSTANCE.w("Button", "applyProp unknown key:" + propName);
            }
            break;
        }
    }

    @Override
    public void onCreate() {
        // The originals are read before the background is cleared, but the typeface is recorded
        // only after the default font lookup, so a restore keeps that font. Clearing the state
        // list animator removes the native press animation.
        originalBackground = getView().getBackground();
        originalTextColors = getView().getTextColors();
        originalTextSize = getView().getTextSize();
        s_clearBackground();
        //取消button的默认大写效果
        getView().setAllCaps(false);
        getView().setTypeface(null, Typeface.NORMAL);
        // If FontManager resolves no typeface for this name, the plain normal typeface set just
        // above stays.
        setFontFamily("DEFAULT_FONT_FAMILY");
        originalTypeface = getView().getTypeface();
        //去掉按压动画等默认效果
        getView().setStateListAnimator(null);
    }

    private void s_clearBackground() {
        getView().setBackground(null);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean applyStyle(@NonNull String name, @NonNull Object value) {
        // Returns true when the style is handled here, and false so the caller can handle it
        // elsewhere. fontSize must arrive as a Float and color as an Integer for the casts to
        // succeed; color sets one flat colour and does not touch the per-state map.
        switch (name) {
            case "fontSize": {
                setFontSize((float) value);
                break;
            }
            case "fontFamily": {
                setFontFamily(String.valueOf(value));
                break;
            }
            case "color": {
                setTextColor6((int) value);
                break;
            }
            case "textAlign": {
                setTextAlign(String.valueOf(value));
                break;
            }
            case "label":
            case "text": {
                setText6(String.valueOf(value));
                break;
            }
            default:
                return false;
        }
        return true;
    }
}
