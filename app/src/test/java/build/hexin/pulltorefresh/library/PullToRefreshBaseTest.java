/*
 * Robolectric tests that drive pull-to-refresh list and recycler views with synthetic touch drags.
 * The callbacks are recorded as names in a shared events list. The tests check the refreshing
 * state, the current mode, the scroll reset after completion, the finish delay that keeps a
 * failure label on screen until a timed reset, and the recycler's auto-load, which starts a
 * pull-up refresh after layout alone.
 */
package build.hexin.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;
import build.hexin.pulltorefresh.library.internal.LoadingLayout;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {

    /**
     * Robolectric's application is the context for every view these tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test object for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a listener that only appends each callback's name, so a test can assert the exact
     * order, such as pulling before down.
     */
    private <V extends View> PullToRefreshBase.OnRefreshListener2<V> recorder() {
        return new PullToRefreshBase.OnRefreshListener2<V>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                events.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                events.add("up");
            }

            @Override
            public void onPulling() {
                events.add("pulling");
            }

            @Override
            public void onHeaderReturn() {
                events.add("return");
            }
        };
    }

    /**
     * Gives the view a fixed 480 by 800 size with exact measure specs, so a drag works on real
     * sizes and not on a zero-sized view.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Sends one gesture: a down, two moves and an up, 10 ms apart, all with the same downTime. For
     * 100 to 600, the first move goes a tenth of the way to 150 and the second reaches 600.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesAndCompletionResets() {
        PullToRefreshListView view = new PullToRefreshListView(context, PullToRefreshBase.Mode.PULL_FROM_START);
        view.setOnRefreshListener(this.<ListView>recorder());
        layout(view);

        // A 500-pixel pull from the start is expected to start a refresh, with pulling logged
        // during the moves and down logged on release.
        drag(view, 100, 600);
        assertTrue(view.isRefreshing());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, view.getCurrentMode());
        assertEquals(List.of("pulling", "down"), events);

        // Completion must scroll the header back to 0 and report return as the last event.
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
        assertEquals("return", events.get(events.size() - 1));
    }

    @Test
    public void shortPullOrDisabledModeDoesNotRefresh() {
        PullToRefreshListView view = new PullToRefreshListView(context, PullToRefreshBase.Mode.PULL_FROM_START);
        view.setOnRefreshListener(this.<ListView>recorder());
        layout(view);
        // A 30-pixel pull must stay short of a refresh.
        drag(view, 100, 130);
        assertFalse(view.isRefreshing());
        assertFalse(events.contains("down"));

        // With the mode set to DISABLED, the same long drag that refreshed in the first test must
        // not start a refresh.
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        layout(view);
        drag(view, 100, 600);
        assertFalse(view.isRefreshing());
    }

    @Test
    public void finishDelayShowsTheResultBeforeResetting() {
        PullToRefreshListView view = new PullToRefreshListView(context, PullToRefreshBase.Mode.BOTH);
        view.setOnRefreshListener(this.<ListView>recorder());
        // Installs the loading layouts. After that, child 0 is read as the header so its label
        // text can be checked.
        RefreshLoadingLayoutUtil.initLoadingLayout(view);
        LoadingLayout header = (LoadingLayout) view.getChildAt(0);
        assertEquals("下拉刷新", header.getLabelText().toString());
        // With the finish delay on and set to 500 ms, completion holds the refreshing state for
        // that long before it resets.
        view.setFinishDelaySwitchOn(true);
        view.setmFinishdelayTime(500);
        // Starting a refresh from code, without a drag, must still set the refreshing state.
        view.setRefreshing(false);
        assertTrue(view.isRefreshing());

        // Marking the refresh failed and then completing it shows the failure label, while the
        // view stays refreshing because the delay holds back the reset.
        RefreshLoadingLayoutUtil.onRefreshFailed(view);
        view.onRefreshComplete();
        assertEquals("刷新失败", header.getLabelText().toString());
        assertTrue(view.isRefreshing());
        // Advancing the main looper by 600 ms, past the 500 ms delay, runs the delayed reset. That
        // clears refreshing and restores the pull-down label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(view.isRefreshing());
        assertEquals("下拉刷新", header.getLabelText().toString());
    }

    @Test
    public void recyclerAutoLoadShowsTheFooterUntilComplete() {
        PullToRefreshRecyclerView view = new PullToRefreshRecyclerView(context, PullToRefreshBase.Mode.AUTO_BOTH);
        view.setOnRefreshListener(this.<RecyclerView>recorder());
        // Overriding getRealItemCount is enough for the adapter to report three rows.
        AutoRefreshImpAdapter adapter = new AutoRefreshImpAdapter(context) {
            @Override
            public int getRealItemCount() {
                return 3;
            }
        };
        // A RecyclerView with no layout manager lays out no children, so this must be set before
        // layout.
        view.getRefreshableView().setLayoutManager(new LinearLayoutManager(context));
        view.getRefreshableView().setAdapter(adapter);
        // All three rows fit, so laying out shows the last one and loads more by itself.
        layout(view);
        // The auto-load goes through the same refreshing state and the adapter's loading flag, and
        // it reports only up, never down.
        assertTrue(view.isRefreshing());
        assertTrue(adapter.isLoading());
        assertEquals(List.of("up"), events);

        // Completion must clear both the view's refreshing state and the adapter's loading flag.
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertFalse(adapter.isLoading());
    }
}
