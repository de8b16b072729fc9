/*
 * Builds a horizontal tab bar with one TextView per label, where the first tab is rounded on its
 * left side, the last on its right and inner tabs are square. Settings are written by setters,
 * normally all at once by Builder.build, which then calls buildDisplay to create the tabs, resolve
 * the theme color ids and draw the backgrounds. Clicks go through onClick, which reports the
 * previous and new index to OnBarItemClick and then redraws every tab's background and text color.
 * Tabs from the unClick index onward take the disabled text color and stop responding to clicks.
 * Most methods start with a PatchProxy check and return early when it reports the call as
 * supported.
 */
package com.evtanix.android.forecast.select;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.tool.util.CompatibleRoundedColorDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 两端带圆角的选项卡导航栏
 */

public class RoundCornerNavigationBar extends LinearLayout implements View.OnClickListener {
    /**
     * Value of unClick that means no tab is disabled; setTextViewUnclick compares against it
     * before disabling any child.
     */
    public static final int INVALID_INDEX = -1;
    private static final int STROKE_WIDTH = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 中间项不带圆角
    private static final float[] CENTER_CORNER_RADIUS = new float[]{0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f};

    /**
     * One tab per entry, in array order; buildDisplay does nothing while this is null or empty.
     */
    private String[] mStrings;

    /**
     * Index of the highlighted tab. It is not range-checked, so a value outside 0 to count-1
     * highlights no child.
     */
    private int mCurrentTab = 0;

    private OnBarItemClick mOnBarItemClisk;

    /**
     * Applied in pixels (COMPLEX_UNIT_PX) by buildDisplay.
     */
    private int textSize; // 文字大小

    private boolean mTextBold = false; // 是否粗体显示

    /**
     * Width and height replace WRAP_CONTENT in every tab's layout params, so a value left at 0
     * gives a zero-sized tab.
     */
    private int textWidth; //区域的宽度

    private int textHeight; //区域的高度

    /**
     * Radii for the first tab and, below, the last tab; both are filled only by setCorner.
     */
    private float[] leftRadius;

    private float[] rightRadius;

    /**
     * Resolved color values written by changeTheme from the id fields below; setThemeBackground
     * reads only these resolved values.
     */
    private int textColor;

    private int textUnClickColor;

    private int roundColor;

    // 选中和正常背景
    private int bgSelected;

    private int bgNormal;

    // 字体颜色，选中的颜色，非点击的颜色
    private int textColorSelected;

    /**
     * Theme color ids. ThemeManager turns them into colors only in changeTheme, so a changed id
     * takes effect on the next buildDisplay.
     */
    private int idBgSelected;

    private int idBgNormal;

    private int idTextColor; // 未选中之前字体的颜色

    private int idTextSelected; // 选中之后字体的颜色

    private int idStrokeColor;

    private int idDivideColor;

    /**
     * Starts at STROKE_WIDTH, but Builder.build always overwrites it with the builder's value,
     * which is 0 unless Builder.strokeWidth was called.
     */
    private int strokeWidth = STROKE_WIDTH;

    /**
     * Example: with four tabs and unClick 2, tabs 2 and 3 get the disabled color and are not
     * clickable.
     */
    private int unClick = INVALID_INDEX; // 不能点击的index区域从cell的index开始

    private int idTextUnClick; // 不能点击区域颜色ID

    public RoundCornerNavigationBar(Context context) {
        super(context);
    }

    public RoundCornerNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds all children from mStrings; old children are removed first so repeated calls do not
     * stack tabs. With no strings, the existing children are left as they are.
     */
    private void buildDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41266, new Class[0], Void.TYPE).isSupported || mStrings == null || mStrings.length == 0) {
            return;
        }
        removeAllViews();
        int length = mStrings.length;

        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(mStrings[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // onClick casts this tag back to int, so it must stay an Integer index.
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(this);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.width = textWidth;
            params.height = textHeight;
            textView.setIncludeFontPadding(false);
            addView(textView, params);
        }
        // Order matters: changeTheme fills the color fields that setThemeBackground reads.
        changeTheme();
        setThemeBackground(mCurrentTab);

    }

    /**
     * Converts each stored theme id into a color through ThemeManager.
     */
    private void changeTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bgSelected = ThemeManager.getSkinColor(getContext(), idBgSelected);
        bgNormal = ThemeManager.getSkinColor(getContext(), idBgNormal);

        textColor = ThemeManager.getSkinColor(getContext(), idTextColor);
        textColorSelected = ThemeManager.getSkinColor(getContext(), idTextSelected);

        roundColor = ThemeManager.getSkinColor(getContext(), idStrokeColor);
        textUnClickColor = ThemeManager.getSkinColor(getContext(), idTextUnClick);
    }

    public OnBarItemClick getOnBarItemClick() {
        return mOnBarItemClisk;
    }

    /**
     * Clicking the current tab does nothing. Otherwise the listener gets the old index and the
     * tapped index before mCurrentTab changes, then every tab is redrawn. Example: with tab 0
     * selected, tapping tab 2 calls onBarItemClick(view, 0, 2).
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41268, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int tag = (int) view.getTag();
        if (tag != mCurrentTab) {
            if (mOnBarItemClisk != null) {
                mOnBarItemClisk.onBarItemClick(view, mCurrentTab, tag);
            }
            mCurrentTab = tag;
            setThemeBackground(tag);
        }
    }

    /**
     * 重置不可点击区域
     */
    public void resetUnClickStatus(int unclick) {
        if (PatchProxy.proxy(new Object[]{new Integer(unclick)}, this, changeQuickRedirect, false, 41264, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative argument leaves unClick unchanged, so this method cannot set it back to
        // INVALID_INDEX. With no children yet, the value is only stored and applied by the next
        // buildDisplay.
        if (unclick >= 0) {
            setUnClick(unclick);
            if (getChildCount() > 0) { // 更改背景颜色。
                setThemeBackground(mCurrentTab);
            }
        }
    }

    /**
     * 颜色
     *
     * @param divider    分割线的颜色
     */
    public void setColors(int bgSel, int bgNormal, int textNormal, int textSel, int rc, int divider) {
        // Stores ids only. Takes the normal text id before the selected one; Builder.build passes
        // its values in this order.
        idBgSelected = bgSel;
        idBgNormal = bgNormal;
        idTextColor = textNormal;
        idTextSelected = textSel;
        idStrokeColor = rc;
        idDivideColor = divider;
    }

    public void setContentString(String[] string) {
        // Stored by reference; it takes effect only on the next buildDisplay.
        mStrings = string;
    }

    public void setCorner(int corner) {
        // For corner 8, leftRadius is {8,8,0,0,0,0,8,8} and rightRadius is {0,0,8,8,8,8,0,0}: left
        // fills the first and fourth radius pairs, right the second and third.
        leftRadius = new float[]{corner, corner, 0, 0, 0, 0, corner, corner};
        rightRadius = new float[]{0, 0, corner, corner, corner, corner, 0, 0};
    }

    void setDefaultIndex(int index) {
        // Used only when backgrounds are next drawn; no click callback is fired.
        mCurrentTab = index;
    }

    /**
     * 直接设置不可点击区域的颜色，用于区别可点击
     */
    public void setIdTextUnClick(int idTextUnClick) {
        this.idTextUnClick = idTextUnClick;
    }

    public void setOnBarItemClisk(OnBarItemClick onBarItemClisk) {
        mOnBarItemClisk = onBarItemClisk;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    /**
     * 设置区域
     *
     * @param width  txtview的宽度
     * @param height txtview的高度
     */
    public void setTextArea(int width, int height) {
        textWidth = width;
        textHeight = height;
    }

    public void setTextBold(boolean bold) {
        mTextBold = bold;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    /**
     * Unlike resetUnClickStatus, this accepts any value, including INVALID_INDEX, and does not
     * redraw.
     */
    public void setUnClick(int index) {
        unClick = index;
    }

    /**
     * 设置文字是否粗体
     */
    private void setFakeBold(TextView textView, boolean fakeBold) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(fakeBold ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41267, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored. Bold is faked on the paint, so the typeface is not changed.
        if (textView != null) {
            textView.getPaint().setFakeBoldText(fakeBold);
        }
    }

    private void setTextViewUnclick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each child is made clickable again first, so raising unClick re-enables earlier tabs.
        // Children at or after unClick then get the disabled color and stop taking clicks.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childView = (TextView) getChildAt(i);
            childView.setClickable(true);
            if (unClick != INVALID_INDEX && i >= unClick) {
                childView.setTextColor(textUnClickColor);
                childView.setClickable(false); // 不能点击
            }
        }
    }

    /**
     * 重新设置背景
     */
    private void setThemeBackground(int tab) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab)}, this, changeQuickRedirect, false, 41269, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each child gets a new drawable with the selected or normal fill and the stroke. Only the
        // shape differs: inner tabs are square, child 0 uses leftRadius and the last child uses
        // rightRadius. With a single tab, child 0 is also the last and takes leftRadius.
        int childCount = getChildCount();

        CompatibleRoundedColorDrawable drawable;
        for (int i = 0; i < childCount; i++) {
            TextView childView = (TextView) getChildAt(i);
            // Bold is cleared on every tab first, so only the selected tab ends up bold when
            // mTextBold is set.
            setFakeBold(childView, false);
            if (i != 0 && i != childCount - 1) {
                drawable = new CompatibleRoundedColorDrawable(i == tab ? bgSelected : bgNormal);
                drawable.setBorder(roundColor, strokeWidth);
                drawable.setRadii(CENTER_CORNER_RADIUS);
                // View.setBackground exists only from API 16, so lower levels use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {// 之前的版本
                    childView.setBackgroundDrawable(drawable);
                } else {
                    childView.setBackground(drawable);
                }

            } else {
                drawable = new CompatibleRoundedColorDrawable(i == tab ? bgSelected : bgNormal);
                drawable.setBorder(roundColor, strokeWidth);
                drawable.setRadii(i == 0 ? leftRadius : rightRadius);
                if (Build.VERSION.SDK_INT < 16) {// 之前的版本
                    childView.setBackgroundDrawable(drawable);
                } else {
                    childView.setBackground(drawable);
                }
            }
            // Every tab gets the normal color first; the selected tab then overrides it.
            childView.setTextColor(textColor);
            if (i == tab) {
                childView.setTextColor(textColorSelected);
                if (mTextBold) {
                    setFakeBold(childView, true);
                }
            }
            // Runs after child i's color is set, so a child at or past unClick ends with the
            // disabled color even when it is the selected tab.
            setTextViewUnclick();
        }
    }

    /**
     * Fired only when the selection moves to a different tab; preIndex is the tab selected before
     * the click.
     */
    public interface OnBarItemClick {
        void onBarItemClick(View view, int preIndex, int currentIndex);
    }

    /**
     * builder 模式
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] mArray;// 显示文字的数组
        private int corner; // 圆角的幅度
        private int strokeColor; //描边的颜色
        private int bgSelectColorId; //选中的背景颜色
        private int bgNormalId; //没有选中背景颜色
        private int textSelectedId; //选中字体的颜色
        private int textColor; //未选中字体的颜色
        private int divideColor; //分割线的颜色
        private boolean textBold; //是否粗体
        private int width;
        private int height;
        /**
         * Becomes mCurrentTab. Ints left unset stay 0, except unClick, which starts at
         * INVALID_INDEX.
         */
        private int defaultIndex;
        private int stokeWidth; // 描边的宽度
        private int unClick = INVALID_INDEX; //不可点击区域的起始index
        private int textSize; // 字号
        private int textUnClickColor; // 不可点击区域颜色，用于区分可点击区域

        public Builder() {
        }

        /**
         * 设置每个view的大小
         */
        public Builder area(int aWidth, int aHeight) {
            width = aWidth;
            height = aHeight;
            return this;

        }

        /**
         * build 不同的设置
         */
        public void build(RoundCornerNavigationBar navigationBar) {
            // A null bar is ignored. Every setter runs before buildDisplay, which reads all of
            // them, so the tabs are created fully configured. Calling build again rebuilds the
            // tabs from scratch.
            if (PatchProxy.proxy(new Object[]{navigationBar}, this, changeQuickRedirect, false, 41271, new Class[]{RoundCornerNavigationBar.class}, Void.TYPE).isSupported) {
                return;
            }
            if (navigationBar != null) {
                navigationBar.setContentString(mArray);
                navigationBar.setCorner(corner);
                navigationBar.setColors(bgSelectColorId, bgNormalId, textColor, textSelectedId, strokeColor, divideColor);
                navigationBar.setTextBold(textBold);
                navigationBar.setStrokeWidth(stokeWidth);
                navigationBar.setTextArea(width, height);
                navigationBar.setDefaultIndex(defaultIndex);
                navigationBar.setUnClick(unClick);
                navigationBar.setTextSize(textSize);
                navigationBar.setIdTextUnClick(textUnClickColor);
                navigationBar.buildDisplay(); // 创建view

            }
        }

        /**
         * Parameter order differs from setColors: here the selected text color comes before the
         * normal one.
         */
        public Builder colors(int bgSelect, int bgNormal, int textSelect, int textNormal, int strokeColor, int divider) {
            bgSelectColorId = bgSelect;
            bgNormalId = bgNormal;
            textSelectedId = textSelect;
            textColor = textNormal;
            this.strokeColor = strokeColor;
            divideColor = divider;
            return this;
        }

        public Builder corner(int corner) {
            this.corner = corner;
            return this;
        }

        public Builder defaultIndex(int index) {
            this.defaultIndex = index;
            return this;
        }

        public Builder strArray(String[] strArray) {
            mArray = strArray;
            return this;
        }

        /**
         * 设置描边的宽度
         */
        public Builder strokeWidth(int width) {
            this.stokeWidth = width;
            return this;
        }

        /**
         * 设置是否粗体
         */
        public Builder textBold(boolean isBold) {
            textBold = isBold;
            return this;
        }

        /**
         * 设置字体的大小
         */
        public Builder textSize(int aTextSize) {
            this.textSize = aTextSize;
            return this;
        }

        public Builder textUnClickColor(int color) {
            textUnClickColor = color;
            return this;
        }

        public Builder unClick(int index) {
            unClick = index;
            return this;
        }
    }

}
