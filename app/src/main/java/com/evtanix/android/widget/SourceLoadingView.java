/*
 * Shows a loading message with a frame-animated progress image. When parameter inflation finishes,
 * it inflates the supplied layout, or a default one, into itself. It then looks up the text and
 * image children and attaches the animation. The animation runs only between explicit start and
 * stop calls. By default, detaching from the window also stops it.
 */
package com.evtanix.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.moneyshot.R;

/**
 * 主要用于内容加载等待显示
 */
public class SourceLoadingView extends ParameterLayoutView {

    private static final String TAG = "SourceLoadingView";
    
    private TextView contentView;
    private ImageView progressView;
    private AnimationDrawable animationDrawable;
    private boolean stopAnimatorOnDetached = true;
    
    public SourceLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SourceLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SourceLoadingView(Context context) {
        super(context);
    }
    
    @Override
    public void onFinishParamInflate() {
        // paramLayoutId == -1 means no layout was supplied, so the default progress layout is used.
        if (paramLayoutId == -1) {
            paramLayoutId = R.layout.view_content_progress2;
        }
        // The last argument attaches the inflated views as children of this view, so the
        // findViewById calls below search them.
        inflate(getContext(), paramLayoutId, this);
        contentView = (TextView) findViewById(R.id.content);
        progressView = (ImageView) findViewById(R.id.progress);
        // The cast requires loading_anim_list to be an animation-list drawable. setLoadingText,
        // startAnimator and stopAnimator depend on the fields set here, so they need this method
        // to have run first.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim_list);
        progressView.setImageDrawable(animationDrawable);
    } 
    
    public void setLoadingText(String text){
        contentView.setText(text);
    }
    
    public boolean isStopAnimatorOnDetached() {
        return stopAnimatorOnDetached;
    }

    public void setStopAnimatorOnDetached(boolean stopAnimatorOnDetached) {
        this.stopAnimatorOnDetached = stopAnimatorOnDetached;
    }

    /**
     * 启动动画
     */
    public void startAnimator(){
        animationDrawable.start();
    }

    /**
     * 关闭动画
     */
    public void stopAnimator(){
        animationDrawable.stop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the flag has been cleared, the animation keeps its state after detaching.
        if (stopAnimatorOnDetached) {
            stopAnimator();
        }
    }
}
