/*
 * Wraps an ExpandableListView in PullToRefreshBase so it can be pulled vertically at either end.
 * The list built in createRefreshableView is held as mRefreshableView, and the setters here
 * forward straight to it. The two readiness checks hand the same list to AdapterViews, which
 * decides whether the first or last item is in view.
 */
package build.hexin.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // The framework's standard list id lets code that looks up android.R.id.list find this
        // list.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        // Only the list's own adapter is set; the wrapper keeps no reference of its own.
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return AdapterViews.isFirstItemVisible(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return AdapterViews.isLastItemVisible(mRefreshableView);
    }
}
