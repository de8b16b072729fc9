package build.hexin.pulltorefresh.library;

/**
 * Turns a fling that runs past the end of a refreshable view into a short pull of the layouts,
 * which springs back when the fling ends.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * @param fuzzyThreshold pixels within which the view counts as at its edge
     * @param scaleFactor    the overscroll is divided by this before it moves the layouts
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        boolean vertical = view.getPullToRefreshScrollDirection() != PullToRefreshBase.Orientation.HORIZONTAL;
        int delta = vertical ? deltaY : deltaX;
        int scroll = vertical ? scrollY : scrollX;
        int current = vertical ? view.getScrollY() : view.getScrollX();
        PullToRefreshBase.Mode mode = view.getMode();
        if (!view.isPullToRefreshOverScrollEnabled() || isTouchEvent || view.isRefreshing()
                || !mode.permitsPullToRefresh()) {
            return;
        }
        int newScroll = delta + scroll;
        if (newScroll < -fuzzyThreshold) {
            if (mode.showHeaderLoadingLayout()) {
                if (current == 0) {
                    view.mState = PullToRefreshBase.State.OVERSCROLLING;
                }
                view.setHeaderScroll((int) (current + newScroll / scaleFactor));
            }
        } else if (newScroll > scrollRange + fuzzyThreshold) {
            if (mode.showFooterLoadingLayout()) {
                if (current == 0) {
                    view.mState = PullToRefreshBase.State.OVERSCROLLING;
                }
                view.setHeaderScroll((int) (current + (newScroll - scrollRange) / scaleFactor));
            }
        } else if (Math.abs(newScroll) <= fuzzyThreshold || Math.abs(newScroll - scrollRange) <= fuzzyThreshold) {
            if (view.mState == PullToRefreshBase.State.OVERSCROLLING) {
                view.mState = PullToRefreshBase.State.RESET;
                view.smoothScrollTo(0);
            }
        }
    }
}
