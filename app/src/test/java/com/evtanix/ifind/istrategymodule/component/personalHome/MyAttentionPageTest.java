/*
 * Drives the attention page with answers handed straight to NotifyHttpFinish and checks the list
 * rows, count line, empty notice and pull mode.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 我的关注 page (route ifind.id/16037, my_attation_page): an answer's rows fill the list, the count
 * line shows the total, and a last page ends paging; a first page with no rows shows the notice.
 * The device is offline, so the page sends no request of its own and the test hands it the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionPageTest {

    /**
     * Sets the app context, removes the active network so the page stays offline, then inflates
     * the layout and runs onPageFinishInflate.
     */
    private MyAttentionPage open() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyAttentionPage page = (MyAttentionPage) LayoutInflater.from(app).inflate(R.layout.my_attation_page, null);
        page.onPageFinishInflate();
        return page;
    }

    /**
     * Builds one row with each field wrapped as an object holding a v value; ifindid and userid
     * share the id.
     */
    private static String row(String userId, String name) {
        return "{\"ifindid\":{\"v\":\"" + userId + "\"},\"userid\":{\"v\":\"" + userId + "\"},\"name\":{\"v\":\""
                + name + "\"},\"fansnum\":{\"v\":\"3\"},\"isfans\":{\"v\":\"1\"}}";
    }

    @Test
    public void lastPageShowsItsRowsAndEndsPaging() {
        MyAttentionPage page = open();
        // total 2 and pages 1 make this answer both the first and the last page.
        page.NotifyHttpFinish(-1, "{\"total\":2,\"pages\":1,\"empty\":0,\"body\":["
                + row("1001", "张三") + "," + row("1002", "李四") + "]}", 200);

        PullToRefreshListView list = page.findViewById(R.id.mListView);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // Counting only positions with a type of 0 or more skips the list's header and footer,
        // which a header-wrapping adapter reports as ITEM_VIEW_TYPE_HEADER_OR_FOOTER, -2.
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0) {
                rows++;
            }
        }
        assertEquals(2, rows);
        assertEquals(View.VISIBLE, list.getRefreshableView().getVisibility());
        assertEquals("共有2个粉丝", ((TextView) page.findViewById(R.id.funsnum)).getText().toString());
        // With one page in all there is nothing more to load, so paging is DISABLED.
        assertEquals(PullToRefreshBase.Mode.DISABLED, list.getMode());
    }

    @Test
    public void emptyFirstPageShowsTheNotice() {
        MyAttentionPage page = open();
        // No rows, with empty 1, on the first page makes the page show the notice instead of a
        // list.
        page.NotifyHttpFinish(-1, "{\"total\":0,\"pages\":0,\"empty\":1,\"body\":[]}", 200);

        TextView notice = page.findViewById(R.id.notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_attations), notice.getText().toString());
    }

    @Test
    public void failedNextPageIsAskedForAgain() {
        MyAttentionPage page = open();
        PullToRefreshListView list = page.findViewById(R.id.mListView);
        // total 6 over pages 3: this answer is page 1, leaving two more.
        page.NotifyHttpFinish(-1, "{\"total\":6,\"pages\":3,\"empty\":0,\"body\":["
                + row("1001", "张三") + "," + row("1002", "李四") + "]}", 200);
        // Page 2 fails; the next pull asks for page 2 again, so its answer leaves page 3 to come.
        page.onPullUpToRefresh(list);
        // A null body with status 500 is the failed page 2.
        page.NotifyHttpFinish(-1, null, 500);
        page.onPullUpToRefresh(list);
        page.NotifyHttpFinish(-1, "{\"total\":6,\"pages\":3,\"empty\":0,\"body\":["
                + row("1003", "王五") + "," + row("1004", "赵六") + "]}", 200);

        // PULL_FROM_END keeps pull-up loading on, since one of the three pages is still due;
        // DISABLED here would mean the retry's answer was taken as the last page.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, list.getMode());
    }
}
