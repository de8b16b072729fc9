/*
 * A pull-to-refresh header that inflates its layout into itself and switches its title, arrow and
 * progress bar between the pull, release and refreshing states. Callers call pullToRefresh,
 * releaseToRefresh and refreshing as the gesture changes, and reset to return to the pull state.
 * Each state shows a label taken from the constructor or the setters. The two arrow rotations are
 * inverses that keep their end angle, so alternating pull and release flips the arrow back and
 * forth. The time label and text colour are shared by all the states.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;

public class LoadingLayout extends FrameLayout {

    /**
     * Length of each arrow flip in milliseconds.
     */
    static final int ROTATE_DURATION = 150;

    private final ImageView arrowImage;
    private final ProgressBar progressBar;
    private final TextView titleText;
    private final TextView timeText;

    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
    private String timeLabel="";

    private final Animation pullAnimation;
    private final Animation releaseAnimation;

    public LoadingLayout(Context context, final int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating with this as root makes the header views children of this layout, and the
        // returned view is this layout, so the lookups below search them.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_pull_to_refresh_header, this);
        titleText = (TextView) header.findViewById(com.evtanix.form.R.id.pull_to_refresh_text);
        timeText = (TextView) header.findViewById(R.id.pull_from_last_time);
        arrowImage = (ImageView) header.findViewById(com.evtanix.form.R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(com.evtanix.form.R.id.pull_to_refresh_progress);

        final LinearInterpolator interpolator = new LinearInterpolator();

        // Turns from -180 to 0 degrees about the arrow's centre. fillAfter keeps the final angle
        // once the 150 ms run ends.
        pullAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullAnimation.setInterpolator(interpolator);
        pullAnimation.setDuration(ROTATE_DURATION);
        pullAnimation.setFillAfter(true);

        // Mirror of the pull rotation: it ends at -180, where the arrow stays until the next
        // pullToRefresh turns it back from -180 to 0.
        releaseAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setInterpolator(interpolator);
        releaseAnimation.setDuration(ROTATE_DURATION);
        releaseAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        // 模式2为上拉刷新，其余为下拉刷新
        if (mode != 2) {
            SkinManager.getInstance().setImageResource(arrowImage, R.drawable.pulltorefresh_down_arrow);
        } else {
            SkinManager.getInstance().setImageResource(arrowImage, R.drawable.pulltorefresh_up_arrow);
        }
        setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
    }

    /**
     * With false, the time text becomes INVISIBLE, so it keeps its space in the layout.
     */
    public void isShowTimeLabel(boolean isShow) {
        if (isShow) {
            timeText.setVisibility(View.VISIBLE);
        } else
            timeText.setVisibility(View.INVISIBLE);
    }

    public void pullToRefresh() {
        titleText.setText(pullLabel);
        timeText.setText(timeLabel);
        // Clearing first drops the pose held by fill-after, so the new rotation starts cleanly
        // from its own start angle.
        arrowImage.clearAnimation();
        arrowImage.startAnimation(pullAnimation);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void refreshing() {
        // The time text is left as it was in this state, unlike in pullToRefresh and
        // releaseToRefresh.
        titleText.setText(refreshingLabel);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void releaseToRefresh() {
        titleText.setText(releaseLabel);
        timeText.setText(timeLabel);
        arrowImage.clearAnimation();
        arrowImage.startAnimation(releaseAnimation);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The arrow is shown again here; only pullToRefresh and releaseToRefresh restart its
     * animation.
     */
    public void reset() {
        setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
        // reset, setPullLabel and setTimeLabel each re-apply the skin text colour and a
        // transparent background (colour 0). This overrides any colour set earlier through
        // setTextColor.
        setBackgroundColor(0);
        titleText.setText(pullLabel);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void setPullLabel(String pullLabel) {
        setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
        setBackgroundColor(0);
        // The new pull label is shown only on the next pullToRefresh or reset.
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
        timeText.setTextColor(color);
    }

    public void setTimeLabel(String timeLabel) {
        setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
        setBackgroundColor(0);
        // The new time label is shown only on the next pullToRefresh or releaseToRefresh;
        // refreshing and reset do not touch timeText.
        this.timeLabel = timeLabel;
    }
}
