/*
 * Collects the settings of a DialogPlus through chained setters that each return the builder.
 * create() then passes the builder itself to the DialogPlus constructor, which reads the settings
 * back through the getters. Layout settings are written straight into one FrameLayout.LayoutParams
 * and one margin array, so the getters hand out those same objects, not copies. Animation ids are
 * kept as raw resource ids and loaded only when a getter is called. The content holder also gets
 * its default and its background at read time. Several getters return a fixed null or 0 because
 * nothing here sets them.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.evtanix.ifind.dialog.R;

/**
 * {@link DialogPlus} 的构建器。默认贴底、全宽、可点击背景取消、无动画、背景为半透明黑。
 */
public class DialogPlusBuilder {

    /**
     * Marks an animation or background resource as not set; loadAnimation and getHolder skip it,
     * so -1 is never passed on as a real resource id.
     */
    private static final int INVALID = -1;

    private final Context context;
    /**
     * Defaults to full width, wrap height and gravity BOTTOM; setGravity, setWidth, setHeight and
     * their aliases change this one instance in place.
     */
    private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    /**
     * Left, top, right, bottom in pixels, written by setMargin and returned as the same array by
     * getContentMargin.
     */
    private final int[] contentMargin = new int[4];
    private final int[] contentPadding = new int[4];
    /**
     * Null until setContentHolder or setContentResource runs; getHolder fills it in if it is still
     * null.
     */
    private Holder holder;
    private View headerView;
    private int backgroundColorResId = INVALID;
    /**
     * Overlay behind the content; setDimBackground(false) swaps it for transparent, and
     * setOverlayBackgroundResource replaces it outright.
     */
    private int overlayBackgroundResource = R.color.dialogplus_black_overlay;
    private int inAnimation = INVALID;
    private int outAnimation = INVALID;
    private boolean cancelable = true;
    /**
     * Set by setAddDecorView and setOverlayStatusBar, and read back through isMatchParent.
     */
    private boolean matchParent;
    private OnBackPressListener onBackPressListener;
    private OnCancelListener onCancelListener;
    private OnDismissListener onDismissListener;
    private OnItemClickListener onItemClickListener;
    private OnClickListener onClickListener;
    private boolean backgroundEnabled = true;
    private boolean outsideTouchable;
    private boolean outsideDismissEnabled = true;
    private boolean focusable = true;
    private boolean draggable;
    private boolean expanded;
    private boolean elasticEnabled;
    private boolean headerVisible = true;
    private boolean adjustResize;

    /**
     * The context is used to inflate the header, build the default holder's empty View and load
     * animations.
     */
    public DialogPlusBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces any holder from setContentResource; whichever of the two is called last wins.
     */
    public DialogPlusBuilder setContentHolder(Holder holder) {
        this.holder = holder;
        return this;
    }

    /**
     * 以布局为内容。
     */
    public DialogPlusBuilder setContentResource(int layoutResId) {
        this.holder = new DefaultHolder(layoutResId);
        return this;
    }

    public DialogPlusBuilder setHeaderResource(int layoutResId) {
        // Inflated at once with the builder's context and no parent, so the layout root's layout_
        // attributes are not applied; setHeaderVisible(false) hides it later through getHeaderView
        // without discarding it.
        this.headerView = LayoutInflater.from(context).inflate(layoutResId, null);
        return this;
    }

    /**
     * 内容区背景。
     */
    public DialogPlusBuilder setBackgroundColorResId(int colorResId) {
        this.backgroundColorResId = colorResId;
        return this;
    }

    /**
     * 内容区以外的遮罩背景。
     */
    public DialogPlusBuilder setOverlayBackgroundResource(int resource) {
        this.overlayBackgroundResource = resource;
        return this;
    }

    /**
     * Replaces the whole gravity value, so both axes must be given, e.g. Gravity.TOP |
     * Gravity.CENTER_HORIZONTAL; the default is BOTTOM.
     */
    public DialogPlusBuilder setGravity(int gravity) {
        contentParams.gravity = gravity;
        return this;
    }

    /**
     * 内容区宽度，像素或 MATCH_PARENT / WRAP_CONTENT。
     */
    public DialogPlusBuilder setWidth(int width) {
        contentParams.width = width;
        return this;
    }

    /**
     * 内容区高度，像素或 MATCH_PARENT / WRAP_CONTENT。
     */
    public DialogPlusBuilder setHeight(int height) {
        contentParams.height = height;
        return this;
    }

    /**
     * 显示动画，0 为不要动画。
     */
    public DialogPlusBuilder setInAnimation(int animResId) {
        this.inAnimation = animResId;
        return this;
    }

    /**
     * 关闭动画，0 为不要动画。
     */
    public DialogPlusBuilder setOutAnimation(int animResId) {
        this.outAnimation = animResId;
        return this;
    }

    /**
     * Animation for returning to an earlier page. This dialog shows a single content page, so,
     * as in the uicomponents DialogPlusBuilder twin, it has no effect.
     */
    public DialogPlusBuilder setBackInAnimation(int animResId) {
        return this;
    }

    /**
     * Animation for leaving a page backwards; no effect, as setBackInAnimation.
     */
    public DialogPlusBuilder setBackOutAnimation(int animResId) {
        return this;
    }

    /**
     * 是否点击背景或按返回键取消。
     */
    public DialogPlusBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * true 时加在窗口的 DecorView 上（盖住状态栏区域），否则加在内容区。
     */
    public DialogPlusBuilder setAddDecorView(boolean addDecorView) {
        this.matchParent = addDecorView;
        return this;
    }

    public DialogPlusBuilder setOnBackPressListener(OnBackPressListener listener) {
        this.onBackPressListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * 内容区背景，同 setBackgroundColorResId。
     */
    public DialogPlusBuilder setContentBackgroundResource(int resource) {
        return setBackgroundColorResId(resource);
    }

    /**
     * 内容区高度（像素）。
     */
    public DialogPlusBuilder setContentHeight(int height) {
        return setHeight(height);
    }

    /**
     * true 时内容区高度随内容，否则铺满。
     */
    public DialogPlusBuilder setContentWrap(boolean wrap) {
        return setHeight(wrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * true 时内容区全宽，否则随内容。
     */
    public DialogPlusBuilder setFullWidth(boolean fullWidth) {
        return setWidth(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 是否盖住状态栏，同 setAddDecorView。
     */
    public DialogPlusBuilder setOverlayStatusBar(boolean overlayStatusBar) {
        return setAddDecorView(overlayStatusBar);
    }

    /**
     * false 时遮罩透明（不变暗）。
     */
    public DialogPlusBuilder setDimBackground(boolean dim) {
        // Only false does anything; true keeps whatever overlay resource is currently set.
        if (!dim) {
            overlayBackgroundResource = android.R.color.transparent;
        }
        return this;
    }

    /**
     * 是否显示遮罩背景；不显示时遮罩不画也不拦截点击。
     */
    public DialogPlusBuilder setShowDefaultBackground(boolean show) {
        this.backgroundEnabled = show;
        return this;
    }

    /**
     * true 时内容区以外的点击落到下面的页面上。
     */
    public DialogPlusBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * 是否允许点击内容区以外关闭（返回键仍按 setCancelable）。
     */
    public DialogPlusBuilder setOutsideDismissEnabled(boolean enabled) {
        this.outsideDismissEnabled = enabled;
        return this;
    }

    /**
     * 是否可侧滑关闭。
     */
    public DialogPlusBuilder setSwipeBackEnabled(boolean enabled) {
        this.draggable = enabled;
        return this;
    }

    /**
     * 弹性弹出菜单样式，仅记录。
     */
    public DialogPlusBuilder setElasticEnabled(boolean enabled) {
        this.elasticEnabled = enabled;
        return this;
    }

    public DialogPlusBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public DialogPlusBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    /**
     * 内容区内（含头部）可点击控件的点击回调。
     */
    public DialogPlusBuilder setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    /**
     * 是否显示头部；false 时不加头部视图。
     */
    public DialogPlusBuilder setHeaderVisible(boolean visible) {
        this.headerVisible = visible;
        return this;
    }

    /**
     * 内容区外边距（像素），依次为左、上、右、下。
     */
    public DialogPlusBuilder setMargin(int left, int top, int right, int bottom) {
        contentMargin[0] = left;
        contentMargin[1] = top;
        contentMargin[2] = right;
        contentMargin[3] = bottom;
        return this;
    }

    /**
     * 弹窗显示期间，软键盘弹出时窗口是否缩放（adjustResize），由 {@link DialogPlus#prepare()} 设到窗口上。
     */
    public DialogPlusBuilder setAdjustResize(boolean adjustResize) {
        this.adjustResize = adjustResize;
        return this;
    }

    public boolean isAdjustResize() {
        return adjustResize;
    }

    /**
     * Passes this builder itself, not a snapshot, to the new DialogPlus; the getters keep
     * returning the same LayoutParams and margin array after create().
     */
    public DialogPlus create() {
        return new DialogPlus(this);
    }

    /**
     * Falls back to a DefaultHolder around an empty View when no content was set, and stores it so
     * later calls return the same holder. The background id is applied on every call, so it takes
     * effect whichever of setBackgroundColorResId and setContentHolder ran first.
     */
    public Holder getHolder() {
        if (holder == null) {
            holder = new DefaultHolder(new View(context));
        }
        if (backgroundColorResId != INVALID) {
            holder.setBackgroundResource(backgroundColorResId);
        }
        return holder;
    }

    /**
     * Returns null while the header is hidden or when no header layout was given.
     */
    public View getHeaderView() {
        return headerVisible ? headerView : null;
    }

    /**
     * Always null, like getAdapter, the background animations and the show and intercept
     * listeners; the builder has no setters for them.
     */
    public View getFooterView() {
        return null;
    }

    public BaseAdapter getAdapter() {
        return null;
    }

    /**
     * Returns the live instance, not a copy; changing it changes what every later caller sees.
     */
    public FrameLayout.LayoutParams getContentParams() {
        return contentParams;
    }

    /**
     * Builds a fresh MATCH_PARENT by MATCH_PARENT params object on every call, unlike
     * getContentParams.
     */
    public FrameLayout.LayoutParams getBaseLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int[] getContentMargin() {
        return contentMargin;
    }

    public int[] getContentPadding() {
        return contentPadding;
    }

    /**
     * Loads a new Animation on each call, or returns null when no animation was set or it was set
     * to 0.
     */
    public Animation getInAnimation() {
        return loadAnimation(inAnimation);
    }

    public Animation getOutAnimation() {
        return loadAnimation(outAnimation);
    }

    public Animation getBackgroundInAnimation() {
        return null;
    }

    public Animation getBackgroundOutAnimation() {
        return null;
    }

    public int getOverlayBackgroundResource() {
        return overlayBackgroundResource;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public boolean isOutsideTouchable() {
        return outsideTouchable;
    }

    public boolean isOutsideDismissEnabled() {
        return outsideDismissEnabled;
    }

    public boolean isElasticEnabled() {
        return elasticEnabled;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isMatchParent() {
        return matchParent;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Always 0; setExpanded only stores a flag, and no height is configured here.
     */
    public int getDefaultExpandHeight() {
        return 0;
    }

    public OnBackPressListener getOnBackPressListener() {
        return onBackPressListener;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnShowListener getOnShowListener() {
        return null;
    }

    public OnInterceptBackPressListener getOnInterceptBackPressListener() {
        return null;
    }

    /**
     * Treats both INVALID (the default) and 0 as no animation, so setInAnimation(0) turns off an
     * animation set earlier; any other id is loaded through AnimationUtils with the builder's
     * context.
     */
    private Animation loadAnimation(int animResId) {
        return animResId == INVALID || animResId == 0 ? null : AnimationUtils.loadAnimation(context, animResId);
    }
}
