/*
 * A footer row that shows one of four loading states, each setting text, icon visibility and a
 * spinning icon. setViewStatus is the only code that moves between states, and it ignores repeated
 * calls with the same state. onAttachedToWindow applies skin colours and the icon, and restarts
 * the spin if the footer was left in STATUS_LOADING.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;

/**
 * 上拉加载view
 */

public class LoadMoreFooterView extends LinearLayout {

    /**
     * currentStatus starts at 0, which is STATUS_LOADING_SHOW, so an initial
     * setViewStatus(STATUS_LOADING_SHOW) returns early and leaves the views as the layout inflated
     * them.
     */
    public static final int STATUS_LOADING_SHOW = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADING_HIDE = 2;
    public static final int STATUS_LOADING_FAIL = 3;

    protected ImageView loadingIcon;
    protected TextView loadingText;

    protected int currentStatus;
    protected int backgroundColor;

    protected static final int FULL_ROTATION_DEGREES = 360;
    protected static final int ROTATE_DURATION = 500;
    protected static final float ROTATE_PIVOT = 0.5f;
    /**
     * A repeat count of 40 plays the 500 ms turn 41 times, about 20.5 seconds of spinning unless
     * STATUS_LOADING_HIDE or STATUS_LOADING_FAIL clears it earlier.
     */
    protected static final int REPEAT_COUNT = 40;
    protected static final int DEFAULT_OFFSET = 0;

    protected RotateAnimation rotateAnimation;
    protected LinearLayout loadingContainer;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAnimation();
    }

    public int getStatus() {
        return currentStatus;
    }

    public void initAnimation() {
        // Rotates from 0 to 360 degrees about the icon's own centre, with pivot 0.5 of its width
        // and height, and uses a linear interpolator so the turn speed is constant.
        rotateAnimation = new RotateAnimation(DEFAULT_OFFSET, FULL_ROTATION_DEGREES, Animation.RELATIVE_TO_SELF, ROTATE_PIVOT, Animation.RELATIVE_TO_SELF, ROTATE_PIVOT);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(REPEAT_COUNT);
    }

    public void initView() {
        // The layout is inflated with no parent, so its root layout params are not applied;
        // addView supplies match-parent width and wrap-content height instead.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_query_load_more, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingContainer = (LinearLayout) findViewById(R.id.view_load_more);
        loadingIcon = (ImageView) findViewById(R.id.iv_wtquery_load_more);
        loadingText = (TextView) findViewById(R.id.tv_wtquery_load_more);
        backgroundColor = R.color.ifind_white_FFFFFF;
        // The container gets its colour from SkinManager, while onAttachedToWindow colours this
        // view's own background through HxThemeManager.
        loadingContainer.setBackgroundColor(SkinManager.getInstance().getColor(backgroundColor));
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), backgroundColor));
        loadingIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_wtquery_load_more));
        loadingText.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.lgt_name_color));
        // A footer attached while in STATUS_LOADING starts the spin again here.
        if (currentStatus == STATUS_LOADING) {
            loadingIcon.startAnimation(rotateAnimation);
        }
    }

    public void setViewStatus(int status) {
        // The early return stops a repeated STATUS_LOADING from restarting the animation mid-turn.
        if (currentStatus == status) {
            return;
        }
        switch (status) {
            case STATUS_LOADING_SHOW:
                loadingContainer.setVisibility(VISIBLE);
                loadingIcon.setVisibility(VISIBLE);
                loadingText.setText(R.string.wtquery_load_more);
                break;
            case STATUS_LOADING:
                loadingContainer.setVisibility(VISIBLE);
                loadingText.setText(R.string.wtquery_loading);
                loadingIcon.setVisibility(VISIBLE);
                loadingIcon.startAnimation(rotateAnimation);
                break;
            case STATUS_LOADING_HIDE:
                // Clearing the animation before hiding stops the spin; STATUS_LOADING_SHOW alone
                // does not clear it.
                loadingIcon.clearAnimation();
                loadingText.setText(R.string.wtquery_load_more);
                loadingContainer.setVisibility(GONE);
                break;
            case STATUS_LOADING_FAIL:
                loadingContainer.setVisibility(VISIBLE);
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(GONE);
                loadingText.setText(R.string.wtquery_load_fail);
                break;
            // An unknown status changes no view but is still stored below, so a later call with
            // that same value is ignored.
            default:
                break;
        }
        currentStatus = status;
    }

}
