/*
 * Builds a header or footer view in code: an image beside a column holding a main label and a
 * hidden sub-label, all sized from a 12 dp padding. The state methods pullToRefresh,
 * releaseToRefresh, refreshing and reset set the main label from stored texts, then call the
 * matching abstract hook so a subclass can animate the image. releaseToBackTop and refreshComplete
 * change only the text. The label setters store texts for those states, and setLastUpdatedLabel
 * shows or hides the sub-label.
 */
package build.hexin.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import build.hexin.pulltorefresh.library.ILoadingLayout;
import build.hexin.pulltorefresh.library.PullToRefreshBase;

/**
 * Header or footer of a pull-to-refresh view: an image and a label that follow the pull state,
 * with an optional sub-label for the last update time. Subclasses animate the image.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    protected final LinearLayout mInnerLayout;
    protected final ImageView mHeaderImage;
    protected final TextView mHeaderText;
    protected final TextView mSubHeaderText;

    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mRefreshingLabel = "正在刷新…";
    private CharSequence mReleaseLabel = "松开刷新";
    private CharSequence mBackTopTip;
    private CharSequence mCompleteSuccLabel = "刷新成功";
    private CharSequence mCompleteFailLabel = "刷新失败";

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs) {
        this(context, mode, scrollDirection);
    }

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         HashMap<String, Object> attrsMap) {
        this(context, mode, scrollDirection);
    }

    private LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        // Padding of 12 dp in pixels: at density 2.0 it is 24 px, giving a 48 x 48 px image and a
        // 12 px gap before the labels.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setGravity(Gravity.CENTER);
        mInnerLayout.setPadding(pad, pad, pad, pad);
        mHeaderImage = new ImageView(context);
        mInnerLayout.addView(mHeaderImage, new LinearLayout.LayoutParams(2 * pad, 2 * pad));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.GRAY);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setTextColor(Color.GRAY);
        mSubHeaderText.setVisibility(View.GONE);
        texts.addView(mHeaderText);
        texts.addView(mSubHeaderText);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad / 2;
        mInnerLayout.addView(texts, textParams);
        // A footer (PULL_FROM_END) keeps its content at the top of the frame and every other mode
        // at the bottom, so any extra frame height collects on the opposite side.
        addView(mInnerLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM));
        // getDefaultDrawableResId and onLoadingDrawableSet, like resetImpl in reset below, run
        // inside this superclass constructor before any subclass field initialisers, so subclass
        // overrides must not depend on their own fields.
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId(), null));
        // A new layout starts out showing the pull label, with the subclass in its reset state.
        reset();
    }

    /** The height (or width when horizontal) that the pull must reach to refresh. */
    public final int getContentSize() {
        // Reads the inner layout's laid-out size, which is 0 until layout has run, so it is only
        // meaningful afterwards.
        return mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? mInnerLayout.getWidth()
                : mInnerLayout.getHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    /** Past the back-to-top distance: the tip replaces the release label when one is set. */
    public final void releaseToBackTop() {
        // With no tip (null or empty) the text matches releaseToRefresh, but no subclass hook
        // runs, so the image keeps its current state.
        mHeaderText.setText(TextUtils.isEmpty(mBackTopTip) ? mReleaseLabel : mBackTopTip);
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    /** The label shown while a finished refresh waits to scroll back. */
    public final void refreshComplete(boolean success) {
        // Only the text changes; the image stays as refreshing left it.
        mHeaderText.setText(success ? mCompleteSuccLabel : mCompleteFailLabel);
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // A null or empty label hides the sub-label entirely, so it takes no space under the main
        // label.
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // Unlike the other label setters, this also changes the visible text at once, whatever
        // state the layout is in; the others take effect at the next matching state call.
        mHeaderText.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setRefreshBackTopTip(CharSequence tip) {
        mBackTopTip = tip;
    }

    @Override
    public void setRefreshCompleteSuccLabel(CharSequence label) {
        mCompleteSuccLabel = label;
    }

    @Override
    public void setRefreshCompleteFailLabel(CharSequence label) {
        mCompleteFailLabel = label;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }

    public CharSequence getLabelText() {
        return mHeaderText.getText();
    }

    public abstract int getDefaultDrawableResId();

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    public abstract void onPullImpl(float scaleOfLayout);

    public abstract void pullToRefreshImpl();

    public abstract void refreshingImpl();

    public abstract void releaseToRefreshImpl();

    public abstract void resetImpl();
}
