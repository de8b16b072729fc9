/*
 * Spinning-icon strip with a last-refresh time and no retry action: showLoadingTipView sets the
 * time text and starts a Handler runnable that turns the icon's image matrix every 80 ms, and
 * hideLoadingTipView cancels it. isLoading remembers the request, so a spin cut by detaching from
 * the window resumes on reattach.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

/**
 * 有时间戳没有点击重试的盈亏显示类
 *
 */
public class YKLoadingView extends RelativeLayout {

    private static final int FRAME_DELAY_MS = 80;
    private TextView refreshTimeText;
    private ImageView iconView;

    private Handler handler = new Handler();
    private boolean isLoading;

    public YKLoadingView(Context context) {
        super(context);
    }

    public YKLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        refreshTimeText = (TextView) findViewById(R.id.data_refresh_time);
        refreshTimeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void showLoadingTipView(String lastRefreshTime) {
        String refreshTimeFormat = getResources().getString(R.string.wtyk_loading_refresh_time);
        refreshTimeText.setText(String.format(refreshTimeFormat, lastRefreshTime));
        if (iconView != null) {
            // Calling again without hideLoadingTipView restarts the single rotation runnable.
            isLoading = true;
            handler.removeCallbacks(rotateRunnable);
            handler.postDelayed(rotateRunnable, FRAME_DELAY_MS);
        }
    }

    public void hideLoadingTipView() {
        // Cleared before the null check, so a later reattach never restarts the spin, even if the
        // icon was never bound.
        isLoading = false;
        if (iconView != null) {
            handler.removeCallbacks(rotateRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Mirrors the start in showLoadingTipView; removing first keeps reattachment from queuing
        // a second runnable.
        if (isLoading && iconView != null) {
            handler.removeCallbacks(rotateRunnable);
            handler.postDelayed(rotateRunnable, FRAME_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateRunnable);
        super.onDetachedFromWindow();
    }

    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (iconView != null) {
                // Turns the matrix 20 degrees counter-clockwise about the icon centre each frame;
                // at 80 ms per frame a full turn takes 18 frames, 1.44 s.
                iconView.getImageMatrix().postRotate(-20f, iconView.getWidth() * 1f / 2,
                        iconView.getHeight() * 1f / 2);
                iconView.invalidate();
                // Rescheduling stops only when the runnable is removed or iconView is null.
                handler.postDelayed(this, FRAME_DELAY_MS);
            }
        }
    };

}
