package build.hexin.pulltorefresh.library.extras;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import build.hexin.pulltorefresh.library.ILoadingLayout;
import build.hexin.pulltorefresh.library.PullToRefreshBase;

/**
 * The app's standard texts for pull-to-refresh views: pull, release and refreshing labels for the
 * header and footer, and the header's "last updated" time, renewed after each load.
 */
public class RefreshLoadingLayoutUtil {

    static final String PULL_DOWN = "下拉刷新";
    static final String PULL_UP = "上拉加载更多";
    static final String RELEASE_DOWN = "松开刷新";
    static final String RELEASE_UP = "松开加载更多";
    static final String REFRESHING = "正在刷新…";
    static final String LOADING = "正在加载…";
    static final String LAST_UPDATED = "最后更新：";

    /** Sets the standard labels and the current time on both ends. */
    public static void initLoadingLayout(PullToRefreshBase<?> view) {
        if (view == null) {
            return;
        }
        ILoadingLayout start = view.getLoadingLayoutProxy(true, false);
        start.setPullLabel(PULL_DOWN);
        start.setReleaseLabel(RELEASE_DOWN);
        start.setRefreshingLabel(REFRESHING);
        resetFooterLayout(view);
        updateTime(view);
    }

    public static void setupLoadingLayout(PullToRefreshBase<?> view) {
        initLoadingLayout(view);
    }

    public static void updateLoadingLayout(PullToRefreshBase<?> view) {
        initLoadingLayout(view);
    }

    /** Same as {@link #initLoadingLayout}. */
    public static void a(PullToRefreshBase<?> view) {
        initLoadingLayout(view);
    }

    /** Renews the header's last-updated time after a load. */
    public static void resetLoadingLayout(PullToRefreshBase<?> view) {
        if (view != null) {
            updateTime(view);
        }
    }

    public static void refreshLoadingLayout(PullToRefreshBase<?> view) {
        resetLoadingLayout(view);
    }

    public static void finishLoading(PullToRefreshBase<?> view) {
        resetLoadingLayout(view);
    }

    public static void finishLoadingLayout(PullToRefreshBase<?> view) {
        resetLoadingLayout(view);
    }

    public static void onRefreshComplete(PullToRefreshBase<?> view) {
        resetLoadingLayout(view);
    }

    /** Same as {@link #resetLoadingLayout}. */
    public static void b(PullToRefreshBase<?> view) {
        resetLoadingLayout(view);
    }

    /** A successful load: the time is renewed and the header shows success as it finishes. */
    public static void onRefreshSuccess(PullToRefreshBase<?> view) {
        if (view != null) {
            view.setRefreshResult(true);
            updateTime(view);
        }
    }

    /** A failed load keeps the last time and shows failure as it finishes. */
    public static void onRefreshFailed(PullToRefreshBase<?> view) {
        if (view != null) {
            view.setRefreshResult(false);
        }
    }

    /** Puts the footer's standard labels back. */
    public static void resetFooterLayout(PullToRefreshBase<?> view) {
        if (view == null) {
            return;
        }
        ILoadingLayout end = view.getLoadingLayoutProxy(false, true);
        end.setPullLabel(PULL_UP);
        end.setReleaseLabel(RELEASE_UP);
        end.setRefreshingLabel(LOADING);
    }

    private static void updateTime(PullToRefreshBase<?> view) {
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        view.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(LAST_UPDATED + time);
    }
}
