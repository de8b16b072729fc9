/*
 * Stand-in for QMUI 1.x QMUITabSegment (com.qmuiteam.qmui.widget; the served QMUI 2.x moved it to
 * widget.tab, so this 1.x class stands beside it without clashing). A row of text tabs in a
 * horizontal scroller with an indicator under the selected one; it can follow a ViewPager.
 * The short Tab setters keep the names its callers use.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps tabs in a list and builds one single-line TextView for each inside a horizontal
 * LinearLayout; tabs added or dropped only show once notifyDataChanged runs (selectTab also runs
 * it when the view count no longer matches). applyStyles restyles every view whenever the
 * selection or a text changes, and any value a tab leaves unset falls back to the segment's
 * default colour or text size. A click goes first to the before-click hook, then to the click
 * listener and a 300 ms double-tap check. It then moves any followed ViewPager and selects the
 * tab, which tells the listeners (unselected before selected) and scrolls the tab into view. After
 * the children are drawn, dispatchDraw paints the indicator along the bottom of the selected view,
 * narrowed to the fixed indicator width or to the text width.
 */
public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /** Asked before a click selects a tab; true consumes the click. */
    public interface OnBeforeTabClickListener {
        boolean onBeforeTabClick(int index);
    }

    /** The tabs as a list: c clears them, k rebuilds the views. */
    public class TabAdapter {
        public void c() {
            reset();
        }

        public void k() {
            notifyDataChanged();
        }
    }

    /** One tab: its text and how it looks when normal and when selected. */
    public static class Tab {
        private CharSequence text;
        private int normalColor = Integer.MIN_VALUE;
        private int selectedColor = Integer.MIN_VALUE;
        private int normalTextSize = -1;
        private int selectedTextSize = -1;
        private int normalStyle = Typeface.NORMAL;
        private int selectedStyle = Typeface.NORMAL;
        private boolean boldSelected;
        private int gravity = Gravity.CENTER;
        private int paddingLeft = -1;
        private int paddingRight = -1;
        private int width = -1;
        private int paddingTop = -1;
        private int paddingBottom = -1;
        private Drawable normalBackground;
        private Drawable selectedBackground;
        private Drawable normalIcon;
        private Drawable selectedIcon;
        private final List<View> customViews = new ArrayList<>();

        public Tab(CharSequence text) {
            this.text = text;
        }

        /** A tab with an icon left of its text, normal and selected. */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            // In this stub dynamicChangeIconColor is ignored and the icons keep their own colours;
            // in QMUI, passing true makes the icons follow the tab's text colour.
            this(text);
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
        }

        public CharSequence getText() {
            return text;
        }

        /** The text. */
        public CharSequence y() {
            return text;
        }

        public void setTextColor(int normalColor, int selectedColor) {
            U(normalColor, selectedColor);
        }

        public void setTextSize(int textSize) {
            V(textSize);
        }

        public int getTextSize() {
            return normalTextSize;
        }

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            I(gravity);
        }

        /** Top padding in px. */
        public void X(int padding) {
            paddingTop = padding;
        }

        /** Bottom padding in px. */
        public void F(int padding) {
            paddingBottom = padding;
        }

        /** Adds a view shown over the tab. */
        public void addCustomView(View view) {
            customViews.add(view);
        }

        /** The custom views. */
        public List<View> h() {
            return customViews;
        }

        public List<View> getCustomViews() {
            return customViews;
        }

        /** addCustomView (the short name its callers use). */
        public void c(View view) {
            addCustomView(view);
        }

        /** setText (the short name its callers use). */
        public void T(CharSequence text) {
            setText(text);
        }

        /** Makes it a text-only tab (no icons). */
        public void g() {
            normalIcon = null;
            selectedIcon = null;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        /** Text colours, normal and selected. */
        public void U(int normalColor, int selectedColor) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

        /** Text size in px (both states unless P sets the selected one). */
        public void V(int textSize) {
            normalTextSize = textSize;
        }

        /** Text size in px when selected. */
        public void P(int textSize) {
            selectedTextSize = textSize;
        }

        /** Typeface styles, normal and selected. */
        public void W(int normalStyle, int selectedStyle) {
            this.normalStyle = normalStyle;
            this.selectedStyle = selectedStyle;
        }

        /** Typeface style when selected. */
        public void Q(int selectedStyle) {
            this.selectedStyle = selectedStyle;
        }

        /** Bold text when selected. */
        public void R(boolean boldSelected) {
            this.boldSelected = boldSelected;
        }

        /** Gravity of the text in the tab. */
        public void I(int gravity) {
            this.gravity = gravity;
        }

        /** Left padding in px. */
        public void K(int padding) {
            paddingLeft = padding;
        }

        /** Right padding in px. */
        public void O(int padding) {
            paddingRight = padding;
        }

        /** Fixed width in px. */
        public void H(int width) {
            this.width = width;
        }

        /** Backgrounds, normal and selected. */
        public void E(Drawable normal, Drawable selected) {
            normalBackground = normal;
            selectedBackground = selected;
        }

        /** Corner radius in px of the backgrounds set by E, where they are shapes. */
        public void N(float radius) {
            if (normalBackground instanceof android.graphics.drawable.GradientDrawable) {
                ((android.graphics.drawable.GradientDrawable) normalBackground).setCornerRadius(radius);
            }
            if (selectedBackground instanceof android.graphics.drawable.GradientDrawable) {
                ((android.graphics.drawable.GradientDrawable) selectedBackground).setCornerRadius(radius);
            }
        }
    }

    private final LinearLayout container;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabClickListener tabClickListener;
    private OnBeforeTabClickListener beforeTabClickListener;
    private final TabAdapter adapter = new TabAdapter();
    private boolean reselectedCenter;
    private boolean interceptOnLayout;
    private int mode = MODE_FIXED;
    private int selectedIndex = -1;
    private int defaultNormalColor = Color.DKGRAY;
    private int defaultSelectedColor = Color.BLUE;
    private float defaultTextSize;
    private boolean hasIndicator = true;
    private boolean indicatorWidthAdjustContent = true;
    private int indicatorWidth = -1;
    private int indicatorHeight;
    private Drawable indicatorDrawable;
    private int itemSpaceInScrollMode;
    private boolean optimizeSelectedTabCenter;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private long lastClickTime;
    private int lastClickIndex = -1;

    private int selectAnimationDuration = -1;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, boolean hasIndicator) {
        this(context, null);
        this.hasIndicator = hasIndicator;
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        defaultTextSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        indicatorHeight = Math.max(1, Math.round(2 * density));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getMode() {
        return mode;
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public void setOnBeforeTabClickListener(OnBeforeTabClickListener listener) {
        beforeTabClickListener = listener;
    }

    /** Sets the selected index without telling the listeners. */
    public void setmSelectedIndex(int index) {
        selectedIndex = index;
        applyStyles();
    }

    /** Whether a reselected tab is scrolled to the centre again. */
    public void setReselectedCenter(boolean center) {
        reselectedCenter = center;
    }

    /** Whether a touch is kept from the parent while the row is laid out. */
    public void setInterceptOnLayout(boolean intercept) {
        interceptOnLayout = intercept;
    }

    public void updateTabText(int index, String text) {
        Tab tab = getTab(index);
        if (tab != null) {
            tab.setText(text);
            applyStyles();
        }
    }

    /** Selects a tab and moves the indicator to it. */
    public void selectTabAndUpdateIndicator(int index) {
        selectTab(index);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (interceptOnLayout && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataChanged();
    }

    /**
     * Duration of the move to a newly selected tab; 0 jumps there without animating.
     */
    public void setTabSelectAnimationDuration(int duration) {
        this.selectAnimationDuration = duration;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
        indicatorWidthAdjustContent = adjust;
        invalidate();
    }

    /** Fixed indicator width in px. */
    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicatorDrawable = drawable;
        if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            indicatorHeight = drawable.getIntrinsicHeight();
        }
        invalidate();
    }

    /** Space between the row's edges and its tabs, in px. */
    public void setContentMargin(int left, int top, int right, int bottom) {
        container.setPadding(left, top, right, bottom);
    }

    public void setItemSpaceInScrollMode(int space) {
        itemSpaceInScrollMode = space;
        notifyDataChanged();
    }

    public void setOptimizeSelectedTabCenter(boolean center) {
        optimizeSelectedTabCenter = center;
    }

    public void setDefaultNormalColor(int color) {
        defaultNormalColor = color;
        notifyDataChanged();
    }

    public void setDefaultSelectedColor(int color) {
        defaultSelectedColor = color;
        notifyDataChanged();
    }

    /** Default text size of the tabs, in px. */
    public void setDefaultTabTextSize(float size) {
        defaultTextSize = size;
        notifyDataChanged();
    }

    public QMUITabSegment addTab(Tab tab) {
        tabs.add(tab);
        return this;
    }

    public Tab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Drops all tabs (call notifyDataChanged to show the change). */
    public void reset() {
        tabs.clear();
        selectedIndex = -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        selectedListeners.clear();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /** Rebuilds the tab views from the tabs. */
    public void notifyDataChanged() {
        container.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setSingleLine(true);
            view.setOnClickListener(v -> onTabClicked(index));
            LinearLayout.LayoutParams lp;
            Tab tab = tabs.get(i);
            if (tab.width > 0) {
                lp = new LinearLayout.LayoutParams(tab.width, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (mode == MODE_FIXED) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i > 0) {
                    lp.leftMargin = itemSpaceInScrollMode;
                }
            }
            container.addView(view, lp);
        }
        if (selectedIndex >= tabs.size()) {
            selectedIndex = -1;
        }
        applyStyles();
    }

    private void applyStyles() {
        for (int i = 0; i < container.getChildCount(); i++) {
            Tab tab = tabs.get(i);
            TextView view = (TextView) container.getChildAt(i);
            boolean selected = i == selectedIndex;
            view.setText(tab.text);
            view.setGravity(tab.gravity);
            int color = selected ? tab.selectedColor : tab.normalColor;
            view.setTextColor(color != Integer.MIN_VALUE ? color : selected ? defaultSelectedColor : defaultNormalColor);
            float size = selected && tab.selectedTextSize > 0 ? tab.selectedTextSize
                    : tab.normalTextSize > 0 ? tab.normalTextSize : defaultTextSize;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            int style = selected ? (tab.boldSelected ? Typeface.BOLD : tab.selectedStyle) : tab.normalStyle;
            view.setTypeface(Typeface.defaultFromStyle(style));
            view.setPadding(tab.paddingLeft >= 0 ? tab.paddingLeft : view.getPaddingLeft(),
                    tab.paddingTop >= 0 ? tab.paddingTop : view.getPaddingTop(),
                    tab.paddingRight >= 0 ? tab.paddingRight : view.getPaddingRight(),
                    tab.paddingBottom >= 0 ? tab.paddingBottom : view.getPaddingBottom());
            Drawable icon = selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            view.setCompoundDrawables(icon, null, null, null);
            Drawable bg = selected && tab.selectedBackground != null ? tab.selectedBackground : tab.normalBackground;
            view.setBackground(bg);
        }
        invalidate();
    }

    private void onTabClicked(int index) {
        if (beforeTabClickListener != null && beforeTabClickListener.onBeforeTabClick(index)) {
            return;
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
        long now = System.currentTimeMillis();
        if (index == lastClickIndex && now - lastClickTime < 300) {
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onDoubleTap(index);
            }
        }
        lastClickIndex = index;
        lastClickTime = now;
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, true);
        }
        selectTab(index);
    }

    /** Selects a tab and tells the listeners (reselected when it was selected already). */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (container.getChildCount() != tabs.size()) {
            notifyDataChanged();
        }
        List<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (index == selectedIndex) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabReselected(index);
            }
            if (reselectedCenter) {
                scrollToTab(index);
            }
            return;
        }
        int old = selectedIndex;
        selectedIndex = index;
        applyStyles();
        // a followed pager moves to the selected tab, as the library's pager listener does
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()
                && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        if (old >= 0) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : listeners) {
            l.onTabSelected(index);
        }
        scrollToTab(index);
    }

    private void scrollToTab(int index) {
        View child = container.getChildAt(index);
        if (child == null) {
            return;
        }
        int target = optimizeSelectedTabCenter
                ? child.getLeft() + child.getWidth() / 2 - getWidth() / 2 : child.getLeft();
        if (selectAnimationDuration == 0) {
            scrollTo(Math.max(0, target), 0);
        } else {
            smoothScrollTo(Math.max(0, target), 0);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        setupWithViewPager(pager, true);
    }

    /** Follows the pager; with useAdapterTitle the tabs are made from the page titles. */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            reset();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(new Tab(title == null ? "" : title));
            }
            notifyDataChanged();
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectedIndex) {
                    selectTab(position);
                }
            }
        };
        pager.addOnPageChangeListener(pageListener);
        if (pager.getCurrentItem() < tabs.size()) {
            selectTab(pager.getCurrentItem());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View child = selectedIndex >= 0 ? container.getChildAt(selectedIndex) : null;
        if (!hasIndicator || child == null) {
            return;
        }
        int left = child.getLeft();
        int right = child.getRight();
        if (indicatorWidth > 0) {
            int center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        } else if (indicatorWidthAdjustContent && child instanceof TextView) {
            float textWidth = ((TextView) child).getPaint().measureText(String.valueOf(((TextView) child).getText()));
            int center = (left + right) / 2;
            left = Math.round(center - textWidth / 2);
            right = Math.round(center + textWidth / 2);
        }
        int bottom = getHeight();
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(left, bottom - indicatorHeight, right, bottom);
            indicatorDrawable.draw(canvas);
        } else {
            Tab tab = tabs.get(selectedIndex);
            indicatorPaint.setColor(tab.selectedColor != Integer.MIN_VALUE ? tab.selectedColor : defaultSelectedColor);
            canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
        }
    }
}
