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

    private static final int INVALID = -1;

    private final Context context;
    private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private final int[] contentMargin = new int[4];
    private final int[] contentPadding = new int[4];
    private Holder holder;
    private View headerView;
    private int backgroundColorResId = INVALID;
    private int overlayBackgroundResource = R.color.dialogplus_black_overlay;
    private int inAnimation = INVALID;
    private int outAnimation = INVALID;
    private boolean cancelable = true;
    private boolean matchParent;
    private OnBackPressListener onBackPressListener;
    private OnCancelListener onCancelListener;
    private OnDismissListener onDismissListener;
    private OnItemClickListener onItemClickListener;

    public DialogPlusBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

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

    public DialogPlus create() {
        return new DialogPlus(this);
    }

    public Holder getHolder() {
        if (holder == null) {
            holder = new DefaultHolder(new View(context));
        }
        if (backgroundColorResId != INVALID) {
            holder.setBackgroundResource(backgroundColorResId);
        }
        return holder;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return null;
    }

    public BaseAdapter getAdapter() {
        return null;
    }

    public FrameLayout.LayoutParams getContentParams() {
        return contentParams;
    }

    public FrameLayout.LayoutParams getBaseLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int[] getContentMargin() {
        return contentMargin;
    }

    public int[] getContentPadding() {
        return contentPadding;
    }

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
        return true;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isMatchParent() {
        return matchParent;
    }

    public boolean isFocusable() {
        return true;
    }

    public boolean isDraggable() {
        return false;
    }

    public boolean isExpanded() {
        return false;
    }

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
        return null;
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

    private Animation loadAnimation(int animResId) {
        return animResId == INVALID || animResId == 0 ? null : AnimationUtils.loadAnimation(context, animResId);
    }
}
