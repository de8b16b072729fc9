/*
 * Drives the pull-to-refresh header through its states and checks its title, time label, arrow and
 * progress views after each call. The constructor's three strings are, in order, the labels
 * expected after releaseToRefresh, pullToRefresh and refreshing, which is how each assertion tells
 * the states apart.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingLayoutTest {

    @Test
    public void headerFollowsPullReleaseAndRefreshing() {
        LoadingLayout layout = new LoadingLayout(RuntimeEnvironment.getApplication(), 1, "释放刷新", "下拉刷新", "正在刷新");
        TextView title = layout.findViewById(R.id.pull_to_refresh_text);
        TextView time = layout.findViewById(R.id.pull_from_last_time);
        View arrow = layout.findViewById(R.id.pull_to_refresh_image);
        View progress = layout.findViewById(R.id.pull_to_refresh_progress);

        // The time label is set before any state call and is expected to survive pullToRefresh
        // unchanged.
        layout.setTimeLabel("上次更新 10:00");
        layout.pullToRefresh();
        assertEquals("下拉刷新", title.getText().toString());
        assertEquals("上次更新 10:00", time.getText().toString());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        layout.releaseToRefresh();
        assertEquals("释放刷新", title.getText().toString());

        layout.refreshing();
        assertEquals("正在刷新", title.getText().toString());
        assertEquals(View.INVISIBLE, arrow.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // reset is expected to bring back the pull label and hide the progress view again.
        layout.reset();
        assertEquals("下拉刷新", title.getText().toString());
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void resetAfterRefreshingShowsTheArrowAgain() {
        LoadingLayout layout = new LoadingLayout(RuntimeEnvironment.getApplication(), 1, "释放刷新", "下拉刷新", "正在刷新");
        View arrow = layout.findViewById(R.id.pull_to_refresh_image);

        // Going through refreshing first hides the arrow, so this checks that reset shows it again
        // and does not only reset the text.
        layout.refreshing();
        layout.reset();

        assertEquals(View.VISIBLE, arrow.getVisibility());
    }
}
