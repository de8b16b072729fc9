package build.hexin.pulltorefresh.library;

import android.content.Context;

import java.util.HashMap;

import build.hexin.pulltorefresh.library.internal.LoadingLayout;

/**
 * Supplies the loading layouts of a pull-to-refresh view in place of the default ones.
 */
public interface ICustomLoadingLayout {

    /** The header, shown when pulling from the start. */
    LoadingLayout a(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation,
                    HashMap<String, Object> attrs);

    /** The footer, shown when pulling from the end. */
    LoadingLayout b(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation,
                    HashMap<String, Object> attrs);
}
