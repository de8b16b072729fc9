/*
 * A horizontally scrolling tab strip. Each title becomes an item view in one inner row. Tapping an
 * item, or swiping a bound ViewPager or ViewPager2, selects that tab, scrolls it toward the center
 * and moves a drawn indicator under it. A selection change goes through updateSelectTab for
 * styling, scrollToTab for scrolling, and moveIndicator or updateIndicator, which hand indicator
 * bounds to the indicator manager and then invalidate. The shared state is selectedPosition,
 * tabCount, indicatorLeft and the ignorePageChange flag, which mutes pager callbacks while a tap
 * drives the pager. Item styling is applied on the first measure, and scroll and indicator are
 * placed again after each changed layout, so item positions are read only once the children have
 * been laid out.
 */
package com.zenvivo.android.b2c.libandroid;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvivo.android.b2c.libandroid.hx_tabbar.R;
import com.zenvivo.android.b2c.libandroid.indicator.HXTabBaseIndicator;
import com.zenvivo.android.b2c.libandroid.indicator.HXTabIndicatorManager;
import com.zenvivo.android.b2c.libandroid.indicator.HXTabIndicatorType;
import com.zenvivo.android.b2c.libandroid.listener.OnTitleClickListener;
import com.zenvivo.android.b2c.libandroid.listener.OnTitlePreClickListener;
import com.zenvivo.android.b2c.libandroid.other.SegmentDrawable;
import com.zenvivo.android.b2c.libandroid.style.HXTabItemStyle;
import com.zenvivo.android.b2c.libandroid.style.HXTabStyle;
import com.zenvivo.android.b2c.libandroid.util.TabUtil;
import com.zenvivo.android.b2c.libandroid.view.TabItemView;
import com.zenvivo.android.b2c.libandroid.view.TabParentView;

/**
 * 可横向滚动的选项卡导航栏组件
 */
public class HXTabBar extends HorizontalScrollView {

    /**
     * Animation lengths in milliseconds: the first is for sliding the indicator, the second for
     * scrolling a tab toward the center.
     */
    public static final int DEFAULT_ANIMATE_INDICATOR_DURATION = 100;
    public static final int DEFAULT_ANIMATE_SCROLL_TAB_DURATION = 150;
    /**
     * Default text size in sp, turned into pixels for both the selected and unselected size when
     * those attributes are absent.
     */
    public static final int TEXT_SIZE = 14;
    /**
     * 当用户滑动ViewPager的页面时 是否忽略页面的监听回调
     * 用于区分是bindViewPager的直接调用,还是页面的纯滑动
     * 避免造成重复调用
     */
    protected boolean ignorePageChange = false;
    //推荐使用的默认指示器
    /**
     * 线性指示器
     */
    private static final int LEGACY_INDICATOR_LINE = 1;
    /**
     * 圆角矩形指示器
     */
    private static final int LEGACY_INDICATOR_ROUND_RECT = 2;
    /**
     * 三角形指示器
     */
    private static final int LEGACY_INDICATOR_TRIANGLE = 3;
    /**
     * The divider reuses the tab style fields: indicatorVisible turns dividers on, normalColor is
     * the stroke color, indicatorWidth the stroke width and indicatorOffset the gap kept at top
     * and bottom; setShowDivider fills them in.
     */
    private final HXTabStyle dividerStyle = new HXTabStyle();
    /**
     * Text and item background settings; setTitles hands this object to each item it creates, and
     * the style setters below write into it.
     */
    private final HXTabItemStyle itemStyle = new HXTabItemStyle();

    //是否组件已经初始化完毕
    private boolean initialized;

    //使用的ViewPager
    private ViewPager viewPager;

    /**
     * The scroll view's single child, holding one item per title in order, so a child index equals
     * a tab position.
     */
    protected TabParentView titleLayout;

    //当前选中的页面
    private int selectedPosition;
    //标签的总数
    private int tabCount;

    //页面切换动画是否平滑过渡
    private boolean smoothChange = true;
    //分割线使用
    private final Path dividerPath;
    private final Paint dividerPaint;
    //tab点击的监听
    private OnTitlePreClickListener titlePreClickListener;
    /**
     * Called after a tap passes the pre-click check, and also when a bound pager reports a new
     * page, always with the old position before the new one.
     */
    private OnTitleClickListener titleClickListener;

    //指示器的类
    private final HXTabIndicatorManager indicatorManager;
    //指示器使用的位置
    private int indicatorLeft;

    //当前组件滚动的动画
    private ValueAnimator scrollAnimator;
    //指示器移动的动画
    private ValueAnimator indicatorAnimator;

    //tabbar item 文本的左右边距
    private int tabTextPaddingLeft;
    /**
     * Horizontal text padding, applied again to an item's text each time it is selected or
     * deselected; setTabTextPadding only stores it.
     */
    private int tabTextPaddingRight;

    //使用的ViewPager2
    private ViewPager2 viewPager2;


    public HXTabBar(Context context) {
        this(context, null);
    }

    public HXTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the inner row and adds it as the only child before reading attributes, because
     * readAttributes may call setTitles, which fills that row, and it also configures
     * indicatorManager, which must already exist.
     */
    public HXTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        indicatorManager = new HXTabIndicatorManager(context);
        setVerticalScrollBarEnabled(false);

        titleLayout = new TabParentView(getContext());//内部的linearlayout
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(titleLayout);
        dividerPath = new Path();
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);//抗锯齿
        //扫描attrs属性
        readAttributes(context, attrs);
    }

    /**
     * Draws one vertical line at the right edge of every tab but the last, moving x from the left
     * padding by each tab's width; with padding 10 and tabs 80 and 120 wide, lines fall at x 90
     * and 210. Each line runs from indicatorOffset above the bottom to indicatorOffset below the
     * top.
     */
    private void drawDividers(Canvas canvas) {
        if (!dividerStyle.indicatorVisible) {
            return;
        }
        dividerPaint.setColor(dividerStyle.normalColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerStyle.indicatorWidth);
        int height = getHeight();
        int dividerX = getPaddingLeft();
        //分割线只根据item的宽度进行绘制
        for (int i = 0; i < tabCount - 1; i++) {
            View tabView = titleLayout.getChildAt(i);
            dividerX += tabView.getWidth();
            dividerPath.reset();
            dividerPath.moveTo(dividerX, height - dividerStyle.indicatorOffset);
            dividerPath.lineTo(dividerX, dividerStyle.indicatorOffset);
            canvas.drawPath(dividerPath, dividerPaint);
        }

    }

    /**
     * 计算需要居中时滚动的距离
     *
     * @param index
     * @return
     */
    private int computeCenterScroll(int index) {
        //计算居中的点：选中中心点=选中的初始位置+view自身宽度/2 - 组件宽度/2  ==>即等到自身中点-组件宽度的中点位移
        // 需要注意的是 滚动到此时不需要考虑margin 需要单独设置
        //由选中点的中心=选中点的初始位置+自身的宽度/2 要让选中点居中=组件宽度的一半
        //选中点初始位置-(组件宽度的一半-选中点的宽度的一半)=选中点居中
        //内部titlelayout宽度不一定铺满整个布局
        int width = getWidth();
        View selectView = getItemView(index);
        int itemCenter = selectView.getLeft() + (selectView.getWidth() / 2);
        int layoutCenter = width / 2;
        //滚动距离
        int offsetX = itemCenter - layoutCenter;
        //滚动范围
        int scrollRange = getScrollRange();
        // Half of the total horizontal padding is added to the raw offset, then the result is
        // clamped between 0 and the scroll range. Example with width 400, no padding and a row 800
        // wide: a tab at left 300 that is 100 wide has center 350, giving 350 − 200 = 150; the
        // first tab, with center 50, gives −150 and clamps to 0.
        offsetX += (getPaddingLeft() + getPaddingRight()) / 2;
        //处理边界问题
        if (offsetX <= 0) { //最小左滚到头
            offsetX = 0;
        } else if (offsetX <= scrollRange) {//滚动范围
            offsetX = offsetX;
        } else {
            offsetX = scrollRange;
        }
        return offsetX;
    }

    /**
     * 获取滚动范围
     *
     * @return
     */
    private int getScrollRange() {
        //被滚动的可移动距离 是整个宽度(内部视图的宽度) - view组件自身的宽度 + padding
        //titleLayout = itemviews + mergin
        return titleLayout.getWidth() - getWidth() + getPaddingLeft() + getPaddingRight();
    }


    /**
     * 更新页面的视图
     */
    private void updateItemViews() {
        // Restyles every item from selectedPosition: that index gets the selected look and becomes
        // the indicator's tab view, and every other index gets the unselected look.
        for (int i = 0; i < tabCount; i++) {
            if (i != selectedPosition) {
                deselectItem(i);
            } else {
                selectItem(i);
            }
        }
    }

    /**
     * 根据配置信息应用指示器类型
     *
     * @param ta
     */
    private void applyIndicatorType(TypedArray ta) {
        // Legacy values 1, 2 and 3 map to line, round rect and triangle; an absent attribute reads
        // as 0 and, like any other value, gives no indicator.
        int legacyIndicatorType = ta.getInt(R.styleable.HXTabBar_tab_IndicatorType, 0);
        switch (legacyIndicatorType) {
            case LEGACY_INDICATOR_LINE:
                indicatorManager.setType(HXTabIndicatorType.INDICATOR_TYPE_LINE);
                break;
            case LEGACY_INDICATOR_ROUND_RECT:
                indicatorManager.setType(HXTabIndicatorType.INDICATOR_TYPE_ROUND_RECT);
                break;
            case LEGACY_INDICATOR_TRIANGLE:
                indicatorManager.setType(HXTabIndicatorType.INDICATOR_TYPE_TRIANGLE);
                break;
            default:
                indicatorManager.setType(HXTabIndicatorType.NONE);
                break;
        }
    }

    /**
     * 读取设置的属性
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Text style is read first, so itemStyle is filled before setTitles creates items with it.
        // The selected position is stored before the titles exist, and its styling is applied
        // later, on the first measure. The array is recycled only after every read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HXTabBar);
        //解析字体
        itemStyle.unSelectTextSize = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_unSelectedTextSize,
                TabUtil.spToPx(TEXT_SIZE, getContext()));
        itemStyle.selectTextSize = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_selectedTextSize,
                TabUtil.spToPx(TEXT_SIZE, getContext()));
        itemStyle.selectTextBold = ta.getBoolean(R.styleable.HXTabBar_tab_selectedTextBold, true);
        itemStyle.selectTextColor = ta.getColor(R.styleable.HXTabBar_tab_selectedTextColor, Color.parseColor("#e93030"));
        itemStyle.unSelectTextColor = ta.getColor(R.styleable.HXTabBar_tab_unSelectedTextColor, Color.parseColor("#666666"));

        //设置背景颜色
        int bgColor = ta.getColor(R.styleable.HXTabBar_tab_bgColor, 0);
        // A color of 0 counts as not set, so the existing background is kept.
        if (bgColor != 0) {
            setBackgroundColor(bgColor);
        }

        //解析选中的Tab
        setSelectedPosition(ta.getInt(R.styleable.HXTabBar_tab_selectedPosition, 0));

        //解析指示器的相关属性
        applyIndicatorType(ta);

        // The indicator fill and the rect border fall back to the same fixed color when their
        // attributes are absent.
        int indicatorColor = ta.getColor(R.styleable.HXTabBar_tab_IndicatorColor, -7829368);
        indicatorManager.setColor(indicatorColor);

        int indicatorHeight = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_IndicatorHeight, 0);
        indicatorManager.setHeight(indicatorHeight);

        // Without a width attribute, the fixed width passed on is the platform WRAP_CONTENT
        // constant.
        int indicatorWidth = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_IndicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorManager.setFixedWidth(indicatorWidth);

        int rectCorner = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_IndicatorRectCorner, 0);
        indicatorManager.setRadius(rectCorner);

        int rectBorderWidth = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_IndicatorRectBorderWidth, 0);
        indicatorManager.setStrokeWidth(rectBorderWidth);
        int rectBorderColor = ta.getColor(R.styleable.HXTabBar_tab_IndicatorRectBorderColor, -7829368);
        indicatorManager.setStrokeColor(rectBorderColor);

        //设置Tab标题
        int resId = ta.getResourceId(R.styleable.HXTabBar_tab_titles, 0);
        // A resource id of 0 means no array was given, so no items are built here.
        if (resId > 0) {
            setTitles(resId);
        }

        //解析Tab Textview 的属性
        int marginLeft = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_textMarginLeft, 0);
        int marginRight = ta.getDimensionPixelSize(R.styleable.HXTabBar_tab_textMarginRight, 0);
        // getLayoutDimension also accepts match_parent or wrap_content; when the attribute is
        // absent, the width is 0.
        int itemWidth = ta.getLayoutDimension(R.styleable.HXTabBar_tab_itemWidth, 0);

        titleLayout.setTabTextMargin(marginLeft, marginRight);
        titleLayout.setTabItemWidth(itemWidth);
        ta.recycle();
    }


    /**
     * 判断是否选中 由开发者决定是否选中
     *
     * @param position
     * @param itemView
     * @return
     */
    private boolean canSelectTab(int position, TabItemView itemView) {

        // With no pre-click listener, every tap goes through; otherwise the listener can veto a
        // tap by returning false, and it receives the current position, the tapped one and its
        // view.
        if (titlePreClickListener == null) {
            return true;
        }
        return titlePreClickListener.onTitlePreClick(selectedPosition, position, itemView);
    }

    private void onScrollAnimationUpdate(ValueAnimator valueAnimator) {
        // Only the horizontal scroll moves; y stays 0.
        scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
    }

    /**
     * 点击子页面时的回调
     */
    private void onTabClicked(int position, TabItemView itemView, View view) {
        //默认只有点击时 进行切换动画
        //但同样可以通过viewPager.setCurrentItem进行滚动 Tab跟着滚动 这是利用ViewPager的OnPageChangeListener机制
        if (canSelectTab(position, itemView)) {
            // The listener runs before changTab, so selectedPosition still holds the old tab here.
            if (titleClickListener != null) {
                titleClickListener.onTitleClick(selectedPosition, position, itemView);
            }
            //此处ChangeTab由重载执行
            changTab(position);
            //最终的动作是实现跳转
            if (viewPager != null) {
                // The flag is raised around setCurrentItem so that page callbacks fired during
                // that call skip their handling; changTab has already updated selection, scroll
                // and indicator.
                ignorePageChange = true;
                viewPager.setCurrentItem(position, false);
                ignorePageChange = false;
            } else if (viewPager2 != null) {
                ignorePageChange = true;
                viewPager2.setCurrentItem(position, false);
                ignorePageChange = false;
            }
        }
    }

    /**
     * 指示器动画的更新回调
     *
     * @param targetView
     * @param animation
     */
    private void onIndicatorAnimationUpdate(View targetView, ValueAnimator animation) {
        // The animated value is the new left edge, and the right edge is left plus the target
        // tab's width, so the indicator takes its final width on the first frame and then only
        // slides.
        int animatedValue = (int) animation.getAnimatedValue();
        int rightPoint = animatedValue + targetView.getWidth();
        indicatorManager.setLeft(animatedValue);
        indicatorManager.setRight(rightPoint);
        invalidate();
    }

    /**
     * 指示器移动更新
     */
    private void postIndicatorUpdate(final View targetView) {
        animateIndicatorTo(targetView);
    }

    private boolean hasNoTabs() {
        return tabCount <= 0;
    }

    /**
     * 移动指示器 左边或右边
     *
     * @param index           需要跳转到的位置
     * @param smoothTransform 是否平滑过渡
     */
    private void moveIndicator(int index, boolean smoothTransform) {
        // Returns early when there are no tabs or the indicator type is NONE, so the indicator
        // manager keeps its previous bounds.
        if (tabCount == 0 || indicatorManager.isNone()) {
            return;
        }
        indicatorManager.setPosition(index);

        View targetView = getItemView(index);
        if (smoothTransform) {
            //对View的post方法 实际是放到View是异步消息队列中执行 所以是在跳转完view之后再执行
            //不然view的left和right没有更新，激延动画的逻辑也不正确
            targetView.post(() -> postIndicatorUpdate(targetView));
        } else {
            //记录left位置 位置需要调整
            int left = targetView.getLeft() + getPaddingLeft();
            // Item edges are relative to the inner row, so the left padding is added to both
            // edges; indicatorLeft keeps this edge as the start of the next animated move.
            indicatorManager.setLeft(left);
            indicatorManager.setRight(targetView.getRight() + getPaddingLeft());
            indicatorLeft = left;
            invalidate();
        }
    }


    /**
     * 选中tab
     *
     * @param position
     */
    private void selectItem(int position) {
        // After restyling, the item view is handed to the indicator manager; for an out-of-range
        // position that value is null.
        TabItemView tabView = getItemView(position);
        if (tabView != null) {
            //更新TabItemView
            //更新文本的大小吧
            tabView.updateItemView(true);

            //更新内间距
            TextView text = tabView.getTextView();
            // Padding is set again on every select and deselect, so a new setTabTextPadding value
            // reaches each item the next time its state changes.
            text.setPadding(tabTextPaddingLeft, 0, tabTextPaddingRight, 0);
        }
        //更新指示器
        indicatorManager.setTabView(tabView);
    }

    /**
     * Gives one item the unselected look; positions with no item are ignored.
     */
    private void deselectItem(int position) {
        TabItemView tabView = getItemView(position);
        if (tabView == null) {
            return;
        }
        tabView.updateItemView(false);

        //更新内间距
        TextView text = tabView.getTextView();
        text.setPadding(tabTextPaddingLeft, 0, tabTextPaddingRight, 0);
    }

    /**
     * A null pager is ignored. Drag offsets drive the scroll and the indicator continuously, while
     * onPageSelected commits the selection; both are skipped while a tap is setting the page.
     */
    public void bindViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //onPageScrolled  在滑动过程中方法的加载顺序 是先position，下一个再position+1！！
                if (!ignorePageChange) {
                    //超出边界的问题 可能导致问题
                    scrollToTab(position, positionOffset);
                    // positionOffset runs from 0 to 1 as the pager moves from position toward
                    // position + 1, so scroll and indicator are interpolated between those two
                    // tabs.
                    updateIndicator(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!ignorePageChange) {
                    int prePosition = selectedPosition;
                    // A swipe is reported to the click listener too, using the position held
                    // before updateSelectTab changed it.
                    updateSelectTab(position);
                    if (titleClickListener != null) {
                        //同时回调点击事件
                        titleClickListener.onTitleClick(prePosition, position, getItemView(position));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same handling as bindViewPager, through the ViewPager2 callback. On a tap, the ViewPager is
     * driven if one is bound; otherwise the ViewPager2 is.
     */
    public void bindViewPager2(ViewPager2 viewPager2) {
        if (viewPager2 == null) {
            return;
        }
        this.viewPager2 = viewPager2;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (!ignorePageChange) {
                    scrollToTab(position, positionOffset);
                    updateIndicator(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (!ignorePageChange) {
                    int prePosition = selectedPosition;
                    updateSelectTab(position);
                    if (titleClickListener != null) {
                        //同时回调点击事件
                        titleClickListener.onTitleClick(prePosition, position, getItemView(position));
                    }
                }
            }
        });

    }


    /**
     * Selects the tab, scrolls it toward the center and moves the indicator; asking for the
     * current tab does nothing. The indicator slides only when smoothChange is on and the
     * indicator is not a segment rect; otherwise it jumps.
     */
    public void changTab(int position) {
        if (position == selectedPosition) {
            return;
        }
        updateSelectTab(position);
        scrollToTab(position);
        //动画位移到位置
        boolean isSmooth = smoothChange && indicatorManager.isNotSegmentRect();
        moveIndicator(position, isSmooth);
    }

    /**
     * Returns null for a position outside the inner row's children.
     */
    public TabItemView getItemView(int position) {
        if (position < 0 || position >= titleLayout.getChildCount()) {
            return null;
        }
        return (TabItemView) titleLayout.getChildAt(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public TabParentView getTitleLayout() {
        return titleLayout;
    }

    /**
     * 隐藏右侧的页面
     *
     * @param position
     */
    public void hideItemMoreView(int position) {
        TabItemView itemView = getItemView(position);
        itemView.hideItemMoreView();
    }

    /**
     * 隐藏右侧的提示性数字红点
     *
     * @param position
     */
    public void hideItemTip(int position) {
        TabItemView itemView = getItemView(position);
        itemView.hideTip();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The indicator is drawn before the dividers, so the dividers appear over it; with no
        // tabs, both are skipped.
        super.onDraw(canvas);
        if (hasNoTabs()) {
            return;
        }
        indicatorManager.draw(canvas);
        drawDividers(canvas);
    }

    /**
     * 布局变化时 重新定位选中的tab与指示器
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only a changed layout triggers placement: the tab count is passed on, the selected tab
        // is scrolled toward the center and the indicator jumps under it, now that child positions
        // are known.
        super.onLayout(changed, l, t, r, b);//对直接的子视图进行布局
        if (hasNoTabs()) {
            return;
        }
        if (changed) {
            indicatorManager.setTabCount(tabCount);
            //滚动到tab
            scrollToTab(selectedPosition);
            //移到指示器
            moveIndicator(selectedPosition, false);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs once, before the first measure: the indicator manager gets the paddings, and every
        // item gets its selected or unselected look.
        if (!initialized) {
            //设置padding
            indicatorManager.setPaddingLeft(getPaddingLeft());
            indicatorManager.setPaddingRight(getPaddingRight());
            updateItemViews();
            //避免重复调用
            initialized = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hasNoTabs()) {
            return;
        }
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // The indicator manager gets the full measured height on every pass.
        indicatorManager.setTabHeight(height);

        //需要解决居中的问题 内容不足组件宽度时铺满
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // When the tabs together are narrower than the space inside the paddings, the row is
        // measured again at exactly that width so the tabs fill it. With width 400 and padding 20
        // on each side, a row measured at 300 is measured again at 360, and the scroll range
        // becomes 360 − 400 + 40 = 0.
        if (titleLayout.getMeasuredWidth() < contentWidth) {
            //重新测量
            int w = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            titleLayout.measure(w, h);
        }

    }

    /**
     * 当在要显示的tab内改变title时 主动调用此方法
     */
    public void refreshIndicator() {
        // Item styles are updated right away; the count, scroll and indicator placement are posted
        // so that they read item positions after the pending layout.
        updateItemViews();
        post(new Runnable() {
            @Override
            public void run() {
                indicatorManager.setTabCount(tabCount);
                //滚动到tab
                scrollToTab(selectedPosition);
                //动画位移到位置
                moveIndicator(selectedPosition, false);
            }
        });
    }

    /**
     * 滚动到指定的位置
     *
     * @param position
     * @param positionOffset
     */
    public void scrollToTab(int position, float positionOffset) {
        // There is no tab after the last one to move toward, so scrolling from the last position
        // does nothing.
        int nextPosition = position + 1;
        if (nextPosition >= tabCount) {
            //滚动到了最后一个位置
            return;
        }
        int range = getScrollRange();
        int curScroll = computeCenterScroll(position);
        int nextScroll = computeCenterScroll(nextPosition);
        //当前item b变化进度的距离
        int changeWidth = ((int) ((nextScroll - curScroll) * positionOffset));
        int finalScroll = curScroll + changeWidth;
        //边界处理
        if (finalScroll < 0) {
            finalScroll = 0;
        } else if (finalScroll <= range) {

        } else {
            finalScroll = range;
        }
        scrollTo(finalScroll, 0);
    }

    /**
     * 以动画方式将指定的tab滚动到居中位置
     *
     * @param position
     */
    public void scrollToTab(int position) {
        // Out-of-range positions and a scroll already at the centered target are ignored.
        if (position >= tabCount || position < 0) {
            return;
        }
        int targetScroll = computeCenterScroll(position);
        int scrollX = getScrollX();
        if (scrollX == targetScroll) {
            return;
        }
        // One animator is reused: a running animation is ended before its range is set to run from
        // the scroll value read above to the new target.
        if (scrollAnimator != null) {
            scrollAnimator.end();
            scrollAnimator.setIntValues(scrollX, targetScroll);
        } else {
            scrollAnimator = ValueAnimator.ofInt(scrollX, targetScroll);
        }
        scrollAnimator.addUpdateListener(valueAnimator -> onScrollAnimationUpdate(valueAnimator));
        scrollAnimator.setDuration(DEFAULT_ANIMATE_SCROLL_TAB_DURATION);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.start();
    }

    /**
     * 设置圆角的背景颜色
     * <p>
     * 通过此API，可以实现每个独立的tab item具有圆角背景
     * 选中时 具有对应的背景颜色
     * 未选中是具有对应的背景颜色
     *
     * @param cornerRadius
     * @param borderWidth
     * @param selectColor
     * @param unSelectColor
     */
    public void setCornerBackground(int cornerRadius, int selectColor, int unSelectColor, int borderWidth) {
        // Sets one SegmentDrawable as the background of the whole bar, with a border in
        // selectColor, a fill in unSelectColor and the radius converted from dp to pixels.
        SegmentDrawable background = new SegmentDrawable();
        background.setStrokeEnabled(true);
        background.setRadius(TabUtil.dpToPx(cornerRadius, getContext()));
        background.setStrokeColor(selectColor);
        background.setStrokeWidth(borderWidth);
        background.setFillColor(unSelectColor);
        setBackground(background);
    }

    /**
     * 每一个item独立使用的背景
     *
     * @param cornerRadius
     * @param color
     */
    public void setCornerBackground(int cornerRadius, int color) {
        // Fill-only variant; the radius goes to the drawable as given, with no dp conversion.
        SegmentDrawable background = new SegmentDrawable();
        background.setStrokeEnabled(false);
        background.setFillColor(color);
        background.setFillEnabled(true);
        background.setRadius(cornerRadius);
        setBackground(background);
    }


    /**
     * 自定义指示器
     *
     * @param customIndicator
     */
    public void setCustomIndicator(HXTabBaseIndicator customIndicator) {
        indicatorManager.setCustomIndicator(customIndicator);
    }

    /**
     * animateIndicatorTo reuses a supplied animator: it sets the values, duration and interpolator
     * and adds a listener before starting it.
     */
    public void setIndicatorAnimator(ValueAnimator indicatorAnimator) {
        this.indicatorAnimator = indicatorAnimator;
    }

    /**
     * 设置指示器的颜色
     *
     * @param indicatorColor
     */
    public void setIndicatorColor(int indicatorColor) {
        indicatorManager.setColor(indicatorColor);
    }

    /**
     * 设置指示器的高度
     *
     * @param indicatorHeight
     */
    public void setIndicatorHeight(int indicatorHeight) {
        indicatorManager.setHeight(indicatorHeight);
    }

    public void setIndicatorMarginBP(int indicatorMarginBP) {
        indicatorManager.setBottomMargin(indicatorMarginBP);

    }

    /**
     * The left and right margin is passed on as the manager's horizontal padding.
     */
    public void setIndicatorMarginLR(int indicatorMarginLR) {
        indicatorManager.setHorizontalPadding(indicatorMarginLR);
    }

    public void setIndicatorRectBorderColor(int borderColor) {
        indicatorManager.setStrokeColor(borderColor);
    }

    public void setIndicatorRectBorderWidth(int borderWidth) {
        indicatorManager.setStrokeWidth(borderWidth);
    }


    public void setIndicatorRectCorner(int indicatorRectCorner) {
        indicatorManager.setRadius(indicatorRectCorner);
    }

    public void setIndicatorShadow(int color, int radius, int offset) {
        indicatorManager.enableShadow(offset, offset, color);
    }

    public void setIndicatorType(HXTabIndicatorType indicatorType) {
        indicatorManager.setType(indicatorType);
    }

    public void setIndicatorWidth(int indicatorWidth) {
        indicatorManager.setFixedWidth(indicatorWidth);
    }

    /**
     * The item background setters write only into itemStyle; setTitles gives that object to the
     * items it creates afterwards.
     */
    public void setItemBgBorderWidth(int itemBgBorderWidth) {
        itemStyle.itemBgBorderWidth = itemBgBorderWidth;
    }

    public void setItemBgCorner(int itemBgCorner) {
        itemStyle.itemBgCorner = itemBgCorner;

    }

    public void setItemBgMarginBP(int itemBgMarginBP) {
        itemStyle.itemBgMarginBP = itemBgMarginBP;

    }

    public void setItemBgMarginLR(int itemBgMarginLR) {
        itemStyle.itemBgMarginLR = itemBgMarginLR;

    }

    /**
     * 更新某个Tab的标题文字标题
     *
     * @param position
     * @param itemTitle
     */
    public void setItemText(int position, String itemTitle) {
        // A null title is ignored, and so is a position with no item.
        if (itemTitle == null) {
            return;
        }
        TabItemView itemView = getItemView(position);
        if (itemView != null) {
            itemView.setText(itemTitle);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setOnTitlePreClickListener(OnTitlePreClickListener titlePreClickListener) {
        this.titlePreClickListener = titlePreClickListener;
    }

    public void setSegmentRectIndicatorUseAllCorner(boolean segmentRectIndicatorUseAllCorner) {
        this.indicatorManager.setAllCornersRounded(segmentRectIndicatorUseAllCorner);
    }

    public void setSelectItemBgBorderColor(int selectItemBgBorderColor) {
        itemStyle.selectItemBgBorderColor = selectItemBgBorderColor;
    }


    public void setSelectItemBgColor(int selectItemBgColor) {
        itemStyle.selectItemBgColor = selectItemBgColor;

    }

    public void setSelectTextBold(boolean selectTextBold) {
        //标示选中的是粗体字
        itemStyle.selectTextBold = selectTextBold;
    }

    public void setSelectTextColor(int selectTextColor) {
        itemStyle.selectTextColor = selectTextColor;
    }

    public void setSelectTextSize(int selectTextSize) {
        itemStyle.selectTextSize = selectTextSize;

    }

    /**
     * Stores the index and tells the indicator manager; it does not restyle items, which
     * updateSelectTab or the first measure do.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        indicatorManager.setSelectedIndex(selectedPosition);

    }

    /**
     * Turns dividers on with the given color, stroke width in pixels and gap from top and bottom,
     * as used by drawDividers.
     */
    public void setShowDivider(int color, int width, int indicatorOffset) {
        this.dividerStyle.indicatorVisible = true;
        this.dividerStyle.normalColor = color;
        this.dividerStyle.indicatorWidth = width;
        this.dividerStyle.indicatorOffset = indicatorOffset;

    }

    /**
     * When false, taps and direct changes make the indicator jump instead of slide.
     */
    public void setSmoothChangeTab(boolean smoothChange) {
        this.smoothChange = smoothChange;
    }

    public void setTabItemWidth(int tabItemWidth) {
        titleLayout.setTabItemWidth(tabItemWidth);
    }

    public void setTabTextMargin(int marginLeft, int marginRight) {
        titleLayout.setTabTextMargin(marginLeft, marginRight);
    }

    public void setTabTextPadding(int paddingLeft, int paddingRight) {
        this.tabTextPaddingLeft = paddingLeft;
        this.tabTextPaddingRight = paddingRight;

    }

    /**
     * 设置标题通过传入的数组资源
     *
     * @param resId
     */
    public void setTitles(@ArrayRes int resId) {
        //资源转换成数组
        String[] titles = getContext().getResources().getStringArray(resId);
        setTitles(titles);
    }

    /**
     * Replaces all items: the old ones are removed first, and a null or empty array leaves an
     * empty bar with tabCount 0. Each item gets itemStyle, its title, wrap-content width, full
     * height and a click handler bound to its index. Selection styling and indicator placement
     * come later, from measure, layout or refreshIndicator.
     */
    public void setTitles(String[] titles) {
        titleLayout.removeAllViews();
        if (titles == null || titles.length == 0) {
            //没有标题时 标签总数清零
            this.tabCount = 0;
            return;
        }
        this.tabCount = titles.length;
        for (int i = 0; i < tabCount; i++) {
            String title = titles[i];
            final TabItemView itemView = new TabItemView(getContext());
            itemView.setTabItemStyle(itemStyle);
            itemView.setText(title);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Copied to a final local so the lambda captures this item's index rather than the
            // changing loop counter.
            final int position = i;
            itemView.setOnClickListener(v -> {
                onTabClicked(position, itemView, v);
            });
            titleLayout.addView(itemView);
        }
    }

    public void setUnSelectItemBgBorderColor(int unSelectItemBgBorderColor) {
        itemStyle.unSelectItemBgBorderColor = unSelectItemBgBorderColor;

    }

    public void setUnSelectItemBgColor(int unSelectItemBgColor) {
        itemStyle.unSelectItemBgColor = unSelectItemBgColor;

    }

    public void setUnSelectTextBold(boolean unSelectTextBold) {
        itemStyle.unSelectTextBold = unSelectTextBold;

    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        itemStyle.unSelectTextColor = unSelectTextColor;
    }

    public void setUnSelectTextSize(int unSelectTextSize) {
        itemStyle.unSelectTextSize = unSelectTextSize;
    }

    public void setUserTextChangeAnimation(boolean userTextChangeAnimation) {
        itemStyle.userTextChangeAnimation = userTextChangeAnimation;
    }

    /**
     * 显示圆点提示
     *
     * @param position
     * @param marginLeft
     * @param marginRight
     * @param marginBottom
     * @param textSize
     */
    public void showItemCircleTip(int position, int marginLeft, int marginRight, int marginBottom, int textSize) {
        TabItemView itemView = getItemView(position);
        //默认不开启文本
        itemView.showTip(marginLeft, marginRight, marginBottom, textSize);
    }


    public void showItemMoreView(int position, int marginLeft, int marginRight, int marginBottom, int moreDrawable) {
        TabItemView itemView = getItemView(position);
        itemView.showMoreView(marginLeft, marginRight, marginBottom, moreDrawable);
    }

    /**
     * 显示文字提示
     *
     * @param position
     * @param marginLeft
     * @param marginRight
     * @param marginBottom
     * @param text
     * @param textSize
     * @param textColor
     * @param leftPadding
     * @param topPadding
     * @param rightPadding
     */
    public void showItemTextTip(int position, int marginLeft, int marginRight, int marginBottom, String text, int textSize, int textColor, int leftPadding, int topPadding, int rightPadding) {
        TabItemView itemView = getItemView(position);
        itemView.showTip(marginLeft, marginRight, marginBottom, text, textSize, textColor, leftPadding, topPadding, rightPadding);
    }

    /**
     * 满足动画效果 在横向滚动过程中 滑动指示器到指定位置
     *
     * @param targetView
     */
    protected void animateIndicatorTo(View targetView) {
        // Slides from the last recorded left edge to the target tab's left plus padding.
        // indicatorLeft is updated first, so a later move starts from this target even if the
        // animation is cut short. If start and target are equal, the bounds are set directly
        // without animating.
        int startX = indicatorLeft;
        int targetX = targetView.getLeft() + getPaddingLeft();
        indicatorLeft = targetX;
        if (startX == targetX) {
            //直接到达
            indicatorManager.setLeft(targetX);
            indicatorManager.setRight(targetView.getRight() + getPaddingLeft());
            invalidate();
            return;
        }
        // The animator is reused: a running one is ended, then started again over the new range.
        if (indicatorAnimator != null) {
            //需要重置
            indicatorAnimator.end();
            indicatorAnimator.setIntValues(startX, targetX);
        } else {
            indicatorAnimator = ValueAnimator.ofInt(startX, targetX);
        }
        indicatorAnimator.setDuration(DEFAULT_ANIMATE_INDICATOR_DURATION);
        indicatorAnimator.addUpdateListener(valueAnimator -> onIndicatorAnimationUpdate(targetView, valueAnimator));
        indicatorAnimator.setInterpolator(new DecelerateInterpolator());
        indicatorAnimator.start();
    }

    /**
     * Places the indicator during a drag: both edges are interpolated between the current and next
     * tab by positionOffset, and indicatorLeft follows so that a later animated move starts from
     * here.
     */
    public void updateIndicator(int position, float positionOffset) {
        if (tabCount == 0 || indicatorManager.isNone()) {
            Log.i("", "指示器类型为空 或者没有添加title");
            return;
        }
        indicatorManager.setPosition(position);

        int nextPosition = position + 1;
        View currentItem = getItemView(position);
        View nextItem;
        // At the last tab both items are the same, so the indicator stays under it.
        if (nextPosition >= tabCount) {
            //最右边的position时 最左边的位置不滑动
            nextItem = currentItem;
        } else {
            nextItem = getItemView(nextPosition);
        }
        int curRealLeft = currentItem.getLeft() + getPaddingLeft();
        int nextRealLeft = nextItem.getLeft() + getPaddingLeft();
        int curRealRight = currentItem.getRight() + getPaddingLeft();
        int nextRealRight = nextItem.getRight() + getPaddingLeft();
        //计算滑动的距离
        //左边滑动的距离
        int leftLoc = (int) (curRealLeft + ((nextRealLeft - curRealLeft) * positionOffset));
        indicatorLeft = leftLoc;
        //右边滑动的距离 offset需要根据左移和右移进行判定
        //nextRealLeft - curRealLeft = 左移 + 右移 - 重合区域 滑块双移的面积采用重合部分的面积 所以减去 = 滑块的宽度
        int rightLoc = (int) (curRealRight + ((nextRealRight - curRealRight) * positionOffset));
        // With padding 10, a current tab spanning 0 to 100, a next tab spanning 100 to 260 and
        // offset 0.25: left = 10 + 100 × 0.25 = 35 and right = 110 + 160 × 0.25 = 150, so the
        // indicator widens while it moves.
        indicatorManager.setLeft(leftLoc);
        indicatorManager.setRight(rightLoc);
        invalidate();

    }

    /**
     * The new tab is styled before the old one is unstyled, and selectedPosition changes last
     * because deselectItem reads the old value; asking for the current tab does nothing. Scroll
     * and indicator are left to the caller.
     */
    public void updateSelectTab(int position) {
        if (position == selectedPosition) {
            return;
        }
        selectItem(position);
        deselectItem(selectedPosition);
        setSelectedPosition(position);

    }
}
