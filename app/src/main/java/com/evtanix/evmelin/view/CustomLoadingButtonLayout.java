/*
 * A login button layout that holds the load_img and login_text child views and drives them through
 * idle, loading and result states. The setLayout setters store the texts, colours and backgrounds.
 * setClickable later applies the normal or unclickable set of them. startLogin shows a spinning
 * icon with the logging-in text. finishLogin posts work through GlobalHandler that stops the spin
 * and shows success, or shows an error as shaken text or as a dialog when it is too wide. The
 * views are looked up in onFinishInflate, which must run before any of these methods touch them.
 */
package com.evtanix.evmelin.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.util.ResFinder;

public class CustomLoadingButtonLayout extends LinearLayout {
    private ImageView loadImage;
    private TextView loginText;
    /**
     * -1 is opaque white as an Android colour int, so text is white in a state whose colour was
     * never set.
     */
    private int unclickableTextColor = -1;
    private int clickableTextColor = -1;
    private String unclickableText;
    private String normalText;
    private Drawable unclickableBackground;
    private Drawable normalBackground;
    private Animation loadingAnimation;
    /**
     * Kept true except while the spin runs, so repeated startLogin calls do not restart a running
     * animation.
     */
    private boolean animationFinished = true;

    public CustomLoadingButtonLayout(Context context) {
        super(context);
    }

    public CustomLoadingButtonLayout(Context context,
                                     @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLoadingButtonLayout(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param normalText   设置正常状态下文字
     * @param unclickableText  设置不能点击的状态下的文字
     */
    public void setLayoutDefaultText(String normalText, String unclickableText) {
        this.normalText = normalText;
        this.unclickableText = unclickableText;
    }

    /**
     * @param clickableTextColor   设置正常状态下文字颜色
     * @param unclickableTextColor  设置不可点击状态下颜色
     */
    public void setLayoutTextColor(int clickableTextColor, int unclickableTextColor) {
        this.clickableTextColor = clickableTextColor;
        this.unclickableTextColor = unclickableTextColor;
    }

    /**
     * @param backgroundNormal   设置正常状态下背景
     * @param backgroundUnclickable  设置不能点击的状态下的背景
     */
    public void setLayoutBackgroundDrawable(Drawable backgroundNormal,
                                            Drawable backgroundUnclickable) {
        this.unclickableBackground = backgroundUnclickable;
        this.normalBackground = backgroundNormal;
    }
    
    public void setText(String text) {
        loginText.setText(text);
    }

    /**
     * 释放
     */
    public void releaseM() {
        // Only the drawables are dropped; afterwards setClickable keeps whatever background is
        // already shown, because of its null checks.
        this.unclickableBackground = null;
        this.normalBackground = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        loadImage = (ImageView) findViewById(R.id.load_img);
        loadImage.setVisibility(View.GONE);

        loginText = (TextView) findViewById(R.id.login_text);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Calling super first means isClickable below already reflects the new value; any running
        // spin is stopped and the icon hidden in both states.
        super.setClickable(clickable);
        loadImage.clearAnimation();
        loadImage.setVisibility(View.GONE);
        if (!isClickable()) {
            if (unclickableBackground != null) {
                setBackground(unclickableBackground);
            }
            if (unclickableText != null) {
                loginText.setText(unclickableText);
            }
            loginText.setTextColor(unclickableTextColor);

        } else {
            if (normalBackground != null) {
                setBackground(normalBackground);
            }
            if (normalText != null) {
                loginText.setText(normalText);
            }
            loadImage.setVisibility(GONE);
            loginText.setTextColor(clickableTextColor);


        }
    }

    public void startLogin() {
        loadImage.setVisibility(VISIBLE);
        loadImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.btn_icon_loading));
        loginText.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_login_in));

        // The rotation is built once and reused, repeating forever with a linear interpolator so
        // the icon turns at a constant speed.
        if(loadingAnimation == null){
            loadingAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.button_loading_rotate);
            LinearInterpolator lir = new LinearInterpolator();
            loadingAnimation.setInterpolator(lir);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setRepeatMode(Animation.RESTART);
            loadingAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationFinished = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationFinished = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if(animationFinished) {
            loadImage.startAnimation(loadingAnimation);
        }

    }

    public void finishLogin(boolean loginSuccess, String info) {
        finishLogin(loginSuccess,info,true);
    }

    public void finishLogin(final boolean loginSuccess, final String info, final boolean isLogin) {
        // The state change is posted through GlobalHandler instead of running inline, so it runs
        // after the caller returns.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                loadImage.clearAnimation();
                if(loginSuccess){
                    // On success the icon stays visible but no longer spins.
                    loadImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.btn_icon_loading));
                    loginText.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_login_success));
                }else{
                    loadImage.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(info)){
                        // A dialog is used only for login errors whose text is wider than the
                        // button; the button then falls back to its default text, while shorter
                        // errors replace the text and shake it.
                        if (isLogin && isOverFlowed(info)) {
                            updateButtonText();
                            showErrorDialog(info);
                        } else {
                            loginText.setText(info);
                            shakeLoginText();
                        }
                    }else {
                        // An empty error message restores the normal or unclickable default text
                        // for the current state.
                        updateButtonText();
                    }
                }
            }
        });

    }

    /**
     * Text width is measured with the TextView's paint against this layout's width minus its
     * padding; for example, a width of 300 with 20 padding on each side leaves 260, so text
     * measuring 280 counts as overflowed.
     */
    public boolean isOverFlowed(String text) {
        Paint p = loginText.getPaint();
        float width = p.measureText(text);
        int loginTextViewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > loginTextViewWidth;
    }

    private void updateButtonText() {
        if (!isClickable()) {
            if (unclickableText != null) {
                loginText.setText(unclickableText);
            }
        } else {
            if (normalText != null) {
                loginText.setText(normalText);
            }
        }
    }

    private void showErrorDialog(String info) {
        if (getContext() == null) {
            return;
        }
        new CustomDialog.Builder(getContext())
                .setMessage(info)
                .setPositiveButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create().show();
    }

    private void shakeLoginText() {

        // The offsets shrink 30, 20, 10, 5 in alternating directions over one second and end at 0,
        // so the text comes to rest where it started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loginText, "translationX", -30, 30, -20, 20, -10, 10, -5, 5, 0);
        animator.setDuration(1000);
        animator.start();
    }

}
