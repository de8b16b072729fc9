/*
 * Base for pickers shown in a Material bottom sheet dialog. The constructor builds the dialog from
 * a shared layout and asks the subclass for its body view, which it places in the body container.
 * It then looks up the title bar's left button, right button and center text, and sets a peek
 * height. The setters style those title views only when given a non-default value. show attaches
 * the entry animation, gives an empty right button a close icon, wires that button to close, and
 * shows the dialog.
 */
package com.zenvivo.b2c.android.hux.pickers;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvivo.b2c.android.hux.utils.DimenUtils;

public abstract class BasePicker implements Picker{
    /**默认的底部弹框动画的时长*/
    public static final int DEFAULT_ANIM_DURATION = 200;
    /**
     * Share of the screen height used for the body part of the initial peek height.
     */
    private static final float DEFAULT_HEIGHT_RATIO = 0.66f;

    protected Context context;
    protected BottomSheetDialog dialog;
    protected Animation animation;

    protected LinearLayout bodyContent;
    protected TextView centerText;
    protected TextView leftButton;
    protected TextView rightButton;

    /**
     * The order matters: the dialog must exist before bindViews looks up its views, and the bottom
     * sheet view must exist before setPeekHeight can reach its behavior. createBodyView is called
     * from here, before any subclass field initializers run.
     */
    public BasePicker(@NonNull Context context) {
        this.context = context;
        setupDialog();
        bindViews();
        initPeekHeight();
    }

    private void setupDialog(){
        dialog = new BottomSheetDialog(context, R.style.hxPickersStyle);
        dialog.setContentView(R.layout.picker_base_layout);
    }

    private Animation resolveAnimation(){
        // With no animation set, a new default animation is loaded on every show, so close has
        // none to cancel.
        if (animation == null) {
            return createDefaultAnimation();
        }
        return animation;
    }

    private Animation createDefaultAnimation(){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.pickers_show);
        // Overrides whatever duration the loaded animation resource declares, giving 200 ms.
        anim.setDuration(DEFAULT_ANIM_DURATION);
        return anim;
    }

    private void bindViews() {
        bodyContent = dialog.findViewById(R.id.picker_body_content);
        View contentView = createBodyView(bodyContent);
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            // A body view that already has a parent is detached first, since addView rejects a
            // child that already has one.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentView);
            }
            bodyContent.addView(contentView);
        }
        leftButton = dialog.findViewById(R.id.picker_title_left_btn);
        rightButton = dialog.findViewById(R.id.picker_title_right_btn);
        centerText = dialog.findViewById(R.id.picker_title_center_text);
    }

    /**
     * Set as the right button's click listener in show, so that button closes the picker.
     */
    private void onRightButtonClick(View v) {
        close();
    }

    private void initPeekHeight(){
        int topHeight = context.getResources().getDimensionPixelOffset(R.dimen.hux_52dp);
        // Example: a 1920 px screen gives 1267 (0.66 × 1920 = 1267.2, truncated); if the dimension
        // resolves to 156 px, the peek height is 1423.
        int bodyHeight = (int) (DEFAULT_HEIGHT_RATIO * DimenUtils.getScreenHeight(context));
        setPeekHeight(topHeight+bodyHeight);
    }

    /***
     * 给 TextView 设置 文字颜色
     */
    private void setTextColorIfSet(TextView textView, @ColorInt int textColor){
        if (textView == null) {
            return;
        }
        // 0 means unset here, so a fully transparent color (0x00000000) cannot be applied through
        // these setters.
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
    }

    /***
     * 给 TextView 设置背景
     */
    private void setBackgroundIfSet(TextView textView, @IdRes int background){
        if (textView == null) {
            return;
        }
        if (background == 0) {
            return;
        }
        textView.setBackgroundResource(background);
    }

    private void setTextSizeIfSet(TextView textView, int textSize){
        if (textView == null) {
            return;
        }
        // Sizes are raw pixels; 0 or a negative value leaves the current size.
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private void setTextIfSet(TextView textView, String text){
        if (textView == null) {
            return;
        }
        // Only null is skipped; an empty string does clear the text.
        if (text != null) {
            textView.setText(text);
        }
    }

    /***
     * 创建 主体部分 内容
     * @param parent 父布局
     */
    protected abstract View createBodyView(ViewGroup parent);

    /**
     * 关闭选择器对话框
     */
    @Override
    public void close() {
        // Only an animation given through setAnimation is cancelled; the default one is not kept
        // in a field.
        if (animation != null){
            animation.cancel();
        }
        dialog.dismiss();
    }

    /***
     * 设置 弹框显示时的动画
     */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setLeftButtonBackground(@IdRes int resId) {
        setBackgroundIfSet(leftButton, resId);
    }

    public void setLeftButtonTextColor(@ColorInt int textColor) {
        setTextColorIfSet(leftButton, textColor);
    }

    public void setLeftButtonText(String text) {
        setTextIfSet(leftButton, text);
    }

    public void setLeftButtonTextSize(int textSize) {
        setTextSizeIfSet(leftButton, textSize);
    }

    /***
     * 设置 弹框收起时露出的高度
     */
    public void setPeekHeight(int peekHeight) {
        // Negative values are clamped to 0; if the dialog has no design_bottom_sheet view, the
        // call does nothing.
        if (peekHeight < 0){
            peekHeight = 0;
        }
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null){
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(peekHeight);
        }
    }

    public void setRightButtonBackground(@IdRes int resId) {
        setBackgroundIfSet(rightButton, resId);
    }

    public void setRightButtonTextColor(@ColorInt int textColor) {
        setTextColorIfSet(rightButton, textColor);
    }

    public void setRightButtonText(String text) {
        setTextIfSet(rightButton, text);
    }

    public void setRightButtonTextSize(int textSize) {
        setTextSizeIfSet(rightButton, textSize);
    }

    /***
     * 显示选择器对话框
     */
    @Override
    public Picker show() {
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null){
            Animation showAnimation = resolveAnimation();
            // START_ON_FIRST_FRAME makes the animation start on the first frame drawn after it is
            // attached, not at a fixed time.
            showAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
            bottomSheet.setAnimation(showAnimation);
        }
        // If text was set before show, the button's background is left as it is.
        if (TextUtils.isEmpty(rightButton.getText())) {
            setRightButtonBackground(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.icon_ldialog_close));
        }
        // The listener is set again on every show, and the picker returns itself for chaining.
        rightButton.setOnClickListener(this::onRightButtonClick);
        dialog.show();
        return this;
    }

    public void setCenterTextColor(@ColorInt int textColor) {
        setTextColorIfSet(centerText, textColor);
    }

    public void setCenterText(String text) {
        setTextIfSet(centerText, text);
    }

    public void setCenterTextSize(int textSize) {
        setTextSizeIfSet(centerText, textSize);
    }

}
