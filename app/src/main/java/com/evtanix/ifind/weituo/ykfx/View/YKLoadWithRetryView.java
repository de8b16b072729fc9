/*
 * Status strip with a tip line, a last-refresh time and a spinning icon, switched between loading,
 * tap-to-retry, retry-later and not-started states by the show methods. The spin is a Handler
 * runnable that turns the icon's image matrix every 80 ms and reposts itself; startRotation and
 * stopRotation own that runnable and the rotating flag. Detaching cancels the runnable but keeps
 * the flag, so reattaching resumes a running spin. Views are bound in onFinishInflate, and each
 * show method null-checks them first.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

/**
 * 有时间戳的，一定要点击重试的盈亏显示类
 */
public class YKLoadWithRetryView extends RelativeLayout {

    private static final int FRAME_DELAY_MS = 80;
    private TextView tipText;
    private TextView refreshTimeText;
    private ImageView iconView;

    /**
     * Handler bound to the looper of the thread that builds the view, so every rotation frame runs
     * on that thread.
     */
    private Handler handler = new Handler();

    /**
     * True while a spin should run; survives detach so onAttachedToWindow can restart it.
     */
    private boolean rotating;

    public YKLoadWithRetryView(Context context) {
        super(context);
    }

    public YKLoadWithRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        tipText = (TextView) findViewById(R.id.loading_text);
        tipText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_dark_color_pressed));
        refreshTimeText = (TextView) findViewById(R.id.data_refresh_time);
        refreshTimeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        iconView = (ImageView) findViewById(R.id.icon);
    }

    /**
     * Each call removes a pending rotateRunnable before posting it again, so repeated calls keep a
     * single spin.
     */
    public void showLoadingTipView(String lastRefreshTime) {
        if (refreshTimeText != null && tipText != null) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getResources().getString(R.string.wtyk_loading));
            String refreshTimeFormat = getResources().getString(R.string.wtyk_last_loading_refresh_time);
            refreshTimeText.setText(String.format(refreshTimeFormat, lastRefreshTime));
        }

        if (iconView != null) {
            startRotation();
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingTipView() {
        if (iconView != null) {
            // Only stops the spin; the icon stays visible and the tip texts keep their content.
            stopRotation();
        }
    }

    public void showRetryTipView(ClickableSpan retrySpan) {
        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
            String retryTipContent = getResources().getString(R.string.wtyk_refresh_try);
            SpannableString spanText = new SpannableString(retryTipContent);
            // The span runs from character index 5 to the end, so only that tail of the retry
            // string reacts to taps; LinkMovementMethod lets the span receive clicks and the
            // transparent highlight hides the press colour.
            spanText.setSpan(retrySpan, 5, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipText.setMovementMethod(LinkMovementMethod.getInstance());
            tipText.setHighlightColor(HxThemeManager.getSkinColor(getContext(), R.color.transparent));
            tipText.setText(spanText);
        }
        // INVISIBLE keeps the icon's space in the layout.
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            stopRotation();
            iconView.setVisibility(INVISIBLE);
        }
    }

    public void showRetryLaterTipView() {
        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
            String retryTipContent = getResources().getString(R.string.wtyk_refresh_fail);
            tipText.setText(retryTipContent);
        }
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            stopRotation();
            iconView.setVisibility(INVISIBLE);
        }
    }

    public void showStartLoadingTipView(ClickableSpan retrySpan, String lastRefreshTime) {
        if (tipText != null && refreshTimeText != null) {
            // The tip line is hidden here; the clickable text goes into the refresh-time line
            // instead.
            if (tipText.getVisibility() == View.VISIBLE) {
                tipText.setVisibility(View.GONE);
            }
            String content = String.format(getResources().getString(R.string.wtyk_nologin_tips), lastRefreshTime);
            SpannableString spanText = new SpannableString(content);
            // The span starts at index 16; when the formatted text is 16 characters or shorter
            // nothing is set and the refresh-time line keeps its previous text.
            if (spanText.length() > 16) {
                spanText.setSpan(retrySpan, 16, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                refreshTimeText.setMovementMethod(LinkMovementMethod.getInstance());
                refreshTimeText.setHighlightColor(HxThemeManager.getSkinColor(getContext(), R.color.transparent));
                refreshTimeText.setText(spanText);
            }
        }


        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            stopRotation();
            // Unlike the retry states, GONE releases the icon's space.
            iconView.setVisibility(GONE);
        }
    }

    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (iconView != null) {
                // Each frame turns the matrix 20 degrees counter-clockwise about the icon centre,
                // e.g. a 48 px icon pivots at (24, 24); 18 frames of 80 ms make a full turn in
                // 1.44 s.
                iconView.getImageMatrix().postRotate(-20f, iconView.getWidth() * 1f / 2,
                        iconView.getHeight() * 1f / 2);
                iconView.invalidate();
                handler.postDelayed(this, FRAME_DELAY_MS);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotating) {
            startRotation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateRunnable);
        super.onDetachedFromWindow();
    }

    private void startRotation() {
        handler.removeCallbacks(rotateRunnable);
        rotating = true;
        handler.postDelayed(rotateRunnable, FRAME_DELAY_MS);
    }

    private void stopRotation() {
        handler.removeCallbacks(rotateRunnable);
        rotating = false;
    }

}
