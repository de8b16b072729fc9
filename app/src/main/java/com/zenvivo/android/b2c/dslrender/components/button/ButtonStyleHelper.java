/*
 * Turns style maps into the per-state backgrounds and colour lists that Button installs.
 * copyMissingStyles first fills a pressed or disabled map from the base style;
 * buildBackgroundDrawable and parseTextColor turn one map into a background and a colour;
 * buildStateDrawable and buildTextColorList combine the entries stored under the three STATE
 * constants. Both combiners order entries as disabled, pressed, then normal, because Android uses
 * the first state that matches.
 */
package com.zenvivo.android.b2c.dslrender.components.button;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.zenvivo.android.b2c.dslrender.render.BackgroundDrawable;
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils;
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ButtonStyleHelper {
    // 样式Key常量
    public static final String KEY_BACKGROUND_COLOR = "backgroundColor";
    public static final String KEY_BORDER_WIDTH = "borderWidth";
    public static final String KEY_BORDER_COLOR = "borderColor";
    public static final String KEY_BORDER_RADIUS = "borderRadius";
    public static final String KEY_BORDER_STYLE = "borderStyle";
    public static final String KEY_COLOR = "color";

    // 状态常量
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_DISABLED = 2;

    /**
     * 拷贝未定义的继承样式
     *
     * @param source 源样式（原基础样式）
     * @param target 目标样式（按压/禁用样式）
     */
    public static void copyMissingStyles(Map<String, Object> source, Map<String, Object> target) {
        // A null map on either side makes this a no-op.
        if (source == null || target == null) return;

        // 拷贝背景相关样式
        if (source.containsKey(KEY_BACKGROUND_COLOR) && !target.containsKey(KEY_BACKGROUND_COLOR)) {
            target.put(KEY_BACKGROUND_COLOR, source.get(KEY_BACKGROUND_COLOR));
        }
        if (source.containsKey(KEY_BORDER_WIDTH) && !target.containsKey(KEY_BORDER_WIDTH)) {
            target.put(KEY_BORDER_WIDTH, source.get(KEY_BORDER_WIDTH));
        }
        if (source.containsKey(KEY_BORDER_COLOR) && !target.containsKey(KEY_BORDER_COLOR)) {
            target.put(KEY_BORDER_COLOR, source.get(KEY_BORDER_COLOR));
        }
        if (source.containsKey(KEY_BORDER_RADIUS) && !target.containsKey(KEY_BORDER_RADIUS)) {
            target.put(KEY_BORDER_RADIUS, source.get(KEY_BORDER_RADIUS));
        }
        if (source.containsKey(KEY_BORDER_STYLE) && !target.containsKey(KEY_BORDER_STYLE)) {
            target.put(KEY_BORDER_STYLE, source.get(KEY_BORDER_STYLE));
        }

        // 拷贝文字颜色
        if (source.containsKey(KEY_COLOR) && !target.containsKey(KEY_COLOR)) {
            target.put(KEY_COLOR, source.get(KEY_COLOR));
        }
    }

    /**
     * 构建StateListDrawable（多状态背景）
     */
    public static StateListDrawable buildStateDrawable(Map<Integer, Drawable> drawables) {
        StateListDrawable stateList = new StateListDrawable();
        // The first matching entry is used, so disabled comes first: a disabled button that is
        // also pressed shows the disabled background.
        if (drawables.containsKey(STATE_DISABLED)) {
            stateList.addState(new int[]{-android.R.attr.state_enabled}, drawables.get(STATE_DISABLED));
        }
        if (drawables.containsKey(STATE_PRESSED)) {
            stateList.addState(new int[]{android.R.attr.state_pressed}, drawables.get(STATE_PRESSED));
        }
        // 仅当有自定义基础状态时才添加空数组（兜底）
        if (drawables.containsKey(STATE_NORMAL)) {
            // The empty state set matches every state, so it must come last; with no normal entry,
            // a button that is neither disabled nor pressed matches no entry.
            stateList.addState(new int[]{}, drawables.get(STATE_NORMAL));
        }
        return stateList;
    }

    /**
     * 构建ColorStateList（多状态颜色）
     */
    public static ColorStateList buildTextColorList(Map<Integer, Integer> colors) {
        List<int[]> stateList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        // Same order as buildStateDrawable. Example: pressed red and normal black give the states
        // {pressed} and {} with the colours red and black.
        if (colors.containsKey(STATE_DISABLED)) {
            stateList.add(new int[]{-android.R.attr.state_enabled});
            colorList.add(colors.get(STATE_DISABLED));
        }
        if (colors.containsKey(STATE_PRESSED)) {
            stateList.add(new int[]{android.R.attr.state_pressed});
            colorList.add(colors.get(STATE_PRESSED));
        }
        // 仅当有自定义基础状态时才添加空数组
        if (colors.containsKey(STATE_NORMAL)) {
            stateList.add(new int[]{});
            colorList.add(colors.get(STATE_NORMAL));
        }
        // With no entries this returns null, which Button checks before setting a colour.
        if(stateList.size() <= 0){
            return null;
        }

        int[][] states = new int[stateList.size()][];
        int[] colorArray = new int[colorList.size()];
        // The two lists grow together, so index i pairs a state set with its colour.
        for (int i = 0; i < colorList.size(); i++) {
            states[i] = stateList.get(i);
            colorArray[i] = colorList.get(i);
        }
        return new ColorStateList(states, colorArray);
    }

    /**
     * 构建背景Drawable（复用背景解析逻辑）
     */
    public static Drawable buildBackgroundDrawable(Map<String, Object> styleMap) {
        if (styleMap == null) return null;

        // bgColor stays null without a backgroundColor key, yet a drawable is still returned, so a
        // non-null map always yields one.
        Object bgColor = null;
        if (styleMap.containsKey(ButtonStyleHelper.KEY_BACKGROUND_COLOR)) {
            bgColor = HummerStyleUtils.convertColor(styleMap.get(ButtonStyleHelper.KEY_BACKGROUND_COLOR));
        }

        BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
        backgroundDrawable.setBackgroundValue(bgColor);

        // 边框相关属性
        if (styleMap.containsKey(ButtonStyleHelper.KEY_BORDER_WIDTH)) {
            Object borderWidth = styleMap.get(ButtonStyleHelper.KEY_BORDER_WIDTH);
            if(borderWidth != null){
                backgroundDrawable.setBorderWidth(HummerStyleUtils.h(borderWidth, true));
            }
        }
        if (styleMap.containsKey(ButtonStyleHelper.KEY_BORDER_COLOR)) {
            Object borderColor = HummerStyleUtils.convertColor(styleMap.get(ButtonStyleHelper.KEY_BORDER_COLOR));
            if(borderColor != null){
                // The converted colour is cast to Integer here, and borderStyle below is cast to
                // String, so values of other types throw ClassCastException.
                backgroundDrawable.setBorderColor((Integer) borderColor);
            }
        }
        if (styleMap.containsKey(ButtonStyleHelper.KEY_BORDER_RADIUS)) {
            Object borderRadius = styleMap.get(ButtonStyleHelper.KEY_BORDER_RADIUS);
            if(borderRadius != null){
                backgroundDrawable.setBorderRadius(HummerStyleUtils.h(borderRadius, true));
            }
        }
        if (styleMap.containsKey(ButtonStyleHelper.KEY_BORDER_STYLE)) {
            Object borderStyle = styleMap.get(ButtonStyleHelper.KEY_BORDER_STYLE);
            if(borderStyle != null){
                backgroundDrawable.setBorderStyle((String) borderStyle);
            }
        }
        return backgroundDrawable;
    }

    /**
     * 解析文字颜色（复用颜色解析逻辑）
     */
    public static Integer parseTextColor(Map<String, Object> styleMap) {
        if (styleMap == null) return null;
        if (styleMap.containsKey(ButtonStyleHelper.KEY_COLOR)) {
            Object colorObj = styleMap.get(ButtonStyleHelper.KEY_COLOR);
            // Only a String value is parsed; any other type, or a missing key, gives null.
            if (colorObj instanceof String) {
                return YogaAttrUtils.parseColor((String) colorObj);
            }
        }
        return null;
    }
}
