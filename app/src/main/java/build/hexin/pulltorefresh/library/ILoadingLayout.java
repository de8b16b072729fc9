package build.hexin.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Texts and image of the header or footer that a pull shows.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    /** Shown once a pull goes past the back-to-top distance. */
    void setRefreshBackTopTip(CharSequence tip);

    /** Shown while a successful refresh finishes. */
    void setRefreshCompleteSuccLabel(CharSequence label);

    /** Shown while a failed refresh finishes. */
    void setRefreshCompleteFailLabel(CharSequence label);

    void setTextTypeface(Typeface tf);
}
