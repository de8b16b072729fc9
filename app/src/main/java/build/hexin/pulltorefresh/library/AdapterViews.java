/*
 * Tells whether an AbsListView sits at its start or end, so that a pull-to-refresh gesture may
 * begin there. A list with no adapter or no items counts as being at both ends.
 */
package build.hexin.pulltorefresh.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Whether a list shows its first or last item in full, which is when a pull may start.
 */
final class AdapterViews {

    private AdapterViews() {
    }

    static boolean isFirstItemVisible(AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() <= 0) {
            View first = list.getChildAt(0);
            // Child 0 is the first adapter item here, and it counts as fully shown only if its top
            // is not above the top padding.
            return first == null || first.getTop() >= list.getPaddingTop();
        }
        return false;
    }

    static boolean isLastItemVisible(AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastIndex = list.getCount() - 1;
        // Comparing with lastIndex - 1 only lets the child lookup run; the real test is the
        // child's bottom. For example, with 10 items, positions 3 to 8 on screen and 6 children,
        // getChildAt(9 - 3) is null, so the result is false.
        if (list.getLastVisiblePosition() >= lastIndex - 1) {
            View last = list.getChildAt(lastIndex - list.getFirstVisiblePosition());
            return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }
}
