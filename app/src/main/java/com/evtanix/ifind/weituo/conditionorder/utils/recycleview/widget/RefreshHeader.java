/*
 * Pull-to-refresh header whose visible height is the height of an inner container, added with
 * height 0. A list drives it by calling onMove with drag deltas, which resizes the container and
 * switches between the pull and release labels around mRefreshMinHeight. releaseAction then either
 * starts refreshing and animates to mRefreshMinHeight, or animates back to 0. refreshComplete or
 * refreshFailed shows the result, collapses the container and, after resetDelay ms on
 * GlobalHandler, returns to STATE_NORMAL. setViewStatus is the only place the state, icon
 * animation and label change together.
 */
package com.evtanix.ifind.weituo.conditionorder.utils.recycleview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.LoadMoreFooterView;
import com.evtanix.ifind.weituo.R;

/**
 * Description:       下拉刷新Header
 */
public class RefreshHeader extends LoadMoreFooterView {
    public static final int STATE_NORMAL = 0; //下拉刷新
    public static final int STATE_RELEASE_TO_REFRESH = 1; //松开获取更多
    public static final int STATE_REFRESHING = 2; // 正在获取更多
    public static final int STATE_DONE = 3;  // 获取完成
    public static final int STATE_FAILED = 4;  // 获取失败

    private static final int scrollDuration = 300;
    private static final int resetDelay = 500;
    private static final int unusedZero = 0;
    /**
     * Changed only through setViewStatus, which stores the new value after updating the views.
     */
    private int state = STATE_NORMAL;


    /**
     * The pixel threshold is read from dp_60 in initView, so it is 0 until initView has run.
     */
    public int mRefreshMinHeight ; //触发刷新的最小高度

    public RefreshHeader(Context context) {
        super(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState(){
        return state;
    }

    public int getVisibleHeight(){
        // Returns the height last written by setVisibleHeight, not a measured height, so it is 0
        // until the first drag.
        return ((LinearLayout.LayoutParams)loadingContainer.getLayoutParams()).height;
    }
    @Override
    public void initView() {
        loadingContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_query_load_more,null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,0);
        this.setLayoutParams(params);
        this.setPadding(0, 0, 0, 0);
        // addView之后，其宽度还是MATCH_PARENT,设置height为0
        this.addView(loadingContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        this.setGravity(Gravity.BOTTOM);

        loadingIcon = findViewById(R.id.iv_wtquery_load_more);
        loadingText = findViewById(R.id.tv_wtquery_load_more);

        Drawable mDrawable = SkinManager.getInstance().getDrawable(R.drawable.ic_wtquery_load_more);
        loadingIcon.setImageDrawable(mDrawable);
        loadingText.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.lgt_name_color));
        loadingIcon.setVisibility(View.GONE);
        backgroundColor = R.color.ifind_gray_F5F5F5;
        //最低下拉高度
        mRefreshMinHeight = getResources().getDimensionPixelSize(R.dimen.dp_60);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(state == STATE_REFRESHING){
            // 正在刷新时恢复旋转动画
            loadingIcon.startAnimation(rotateAnimation);
        }
    }

    public void onMove(float delta) {
        // An upward drag (delta <= 0) is ignored while fully collapsed. Otherwise delta is added
        // to the height: for example, height 50 with delta -20 gives 30, and setVisibleHeight
        // clamps negative results to 0.
        if(getVisibleHeight() > 0 || delta > 0){
            setVisibleHeight((int)delta + getVisibleHeight());

            // Only the two drag states are relabeled. During refreshing, done or failed, dragging
            // changes the height but not the label.
            if(state <= STATE_RELEASE_TO_REFRESH){
                // The comparison is strict: with mRefreshMinHeight 180, a height of 181 shows
                // release-to-refresh while 180 stays normal.
                if(getVisibleHeight() > mRefreshMinHeight){
                    setViewStatus(STATE_RELEASE_TO_REFRESH);
                }else {
                    setViewStatus(STATE_NORMAL);
                }
            }
        }
    }

    public void refreshComplete(){
        setViewStatus(STATE_DONE);
        reset();
    }
    public void refreshFailed(){
        setViewStatus(STATE_FAILED);
        reset();
    }

    /***
     * @return boolean true 表示触发了刷新操作。false 表示没有刷新操作，需要恢复原始状态。
     */
    public boolean releaseAction() {

        boolean isOnRefresh = false;
        getVisibleHeight();

        // Refreshing starts only past the threshold and from NORMAL or RELEASE_TO_REFRESH. A
        // release while already refreshing keeps that state but returns false.
        if(getVisibleHeight() > mRefreshMinHeight && state < STATE_REFRESHING){
            setViewStatus(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // While refreshing, the header settles at mRefreshMinHeight so the spinning icon stays
        // visible; in any other state it collapses to 0.
        if(state != STATE_REFRESHING){
            smoothScrollTo(unusedZero);
        }
        if(state == STATE_REFRESHING){
            smoothScrollTo(mRefreshMinHeight);
        }
        return isOnRefresh;
    }

    public void reset(){
        smoothScrollTo(unusedZero);
        // The DONE or FAILED label stays visible during the 300 ms collapse and is replaced by the
        // normal label once 500 ms have passed.
        GlobalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    setViewStatus(STATE_NORMAL);
            }
        },resetDelay);
    }

    @Override
    public void setViewStatus(int state) {
        // Repeating the current state does nothing, so onMove can call this on every move event
        // without restarting the rotation.
        if(state == this.state){
            return;
        }
        switch (state){
            case STATE_NORMAL:
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                loadingText.setText(R.string.condition_refresh);
                break;
            case STATE_RELEASE_TO_REFRESH:
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                loadingText.setText(R.string.condition_release_loading);
                break;
            case STATE_REFRESHING:
                loadingIcon.startAnimation(rotateAnimation);
                loadingIcon.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.condition_refreshing);
                break;
            case STATE_DONE:
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                loadingText.setText(R.string.lgt_refresh_success);
                break;
            case STATE_FAILED:
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                loadingText.setText(R.string.condition_refresh_fail);
                break;
            // An unknown value changes no views but is still stored in state.
            default:
                break;
        }
        this.state = state;
    }

    public void setVisibleHeight(int height){
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loadingContainer.getLayoutParams();
        lp.height = height;
        loadingContainer.setLayoutParams(lp);
    }
    public void smoothScrollTo(int destHeight){
        //animator
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(),destHeight);
        animator.setDuration(scrollDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int)animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
