/*
 * Inflates the bond page from its fragment's layout, brings it to the front and hands JSON answers
 * to the list view's NotifyHttpFinish as if they came from the server. It idles the main looper so
 * posted updates are applied before the checks. The header row is read from the title container
 * and the bond rows from the pull-to-refresh list's unwrapped adapter, both through the same value
 * cell ids. It covers a full first page, and an empty first page followed by a request and a
 * second page.
 */
package com.evtanix.android.component.hangqing.bond;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.blankj.utilcode.util.Utils;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bond information page (route ifind.id/5262), inflated from its page layout: the first page
 * of a three-column answer fills the header row above the list and the rows, keeps the third
 * cell hidden and, being shorter than 20 rows, shows the footer.
 */
@RunWith(RobolectricTestRunner.class)
public class BondInformationContainerTest {

    /**
     * A full answer: one section whose data holds a three-cell head and two body rows, each row a
     * list of cell strings in head order.
     */
    private static final String ANSWER = "[{\"title\":\"可转债\",\"name\":\"kzz\",\"url\":\"\",\"head\":\"\","
            + "\"empty\":\"0\",\"total\":\"2\",\"data\":{\"head\":["
            + "{\"name\":\"名称\",\"style\":\"\",\"width\":\"\",\"height\":\"\",\"align\":\"\"},"
            + "{\"name\":\"代码\",\"style\":\"\",\"width\":\"\",\"height\":\"\",\"align\":\"\"},"
            + "{\"name\":\"现价\",\"style\":\"\",\"width\":\"\",\"height\":\"\",\"align\":\"\"}],"
            + "\"body\":[[\"转债A\",\"110001\",\"101.5\"],[\"转债B\",\"110002\",\"99.8\"]],\"foot\":\"\"}}]";

    /**
     * Same head and total as ANSWER, but with no body rows.
     */
    private static final String EMPTY_FIRST_PAGE = "[{\"title\":\"可转债\",\"name\":\"kzz\",\"url\":\"\",\"head\":\"\","
            + "\"empty\":\"0\",\"total\":\"2\",\"data\":{\"head\":["
            + "{\"name\":\"名称\",\"style\":\"\",\"width\":\"\",\"height\":\"\",\"align\":\"\"},"
            + "{\"name\":\"代码\",\"style\":\"\",\"width\":\"\",\"height\":\"\",\"align\":\"\"},"
            + "{\"name\":\"现价\",\"style\":\"\",\"width\":\"\",\"height\":\"\",\"align\":\"\"}],"
            + "\"body\":[],\"foot\":\"\"}}]";

    /**
     * A later page carries only empty, total and the body rows, with no title or head.
     */
    private static final String SECOND_PAGE = "[{\"empty\":\"0\",\"total\":\"2\",\"data\":{"
            + "\"body\":[[\"转债A\",\"110001\",\"101.5\"],[\"转债B\",\"110002\",\"99.8\"]],\"foot\":\"\"}}]";

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static BondInformationContainer openInForeground() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BondInformationContainer page = (BondInformationContainer) LayoutInflater.from(activity)
                .inflate(new BondInformationContainerFragment().getLayoutResId(), null);
        page.onComponentContainerForeground();
        return page;
    }

    /** The adapter of the bond rows, without the pull-to-refresh header wrapper. */
    private static ListAdapter rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // The ListView wraps its adapter when it has header or footer views; unwrapping makes
        // index 0 the first bond.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    @Test
    public void firstPageFillsHeaderAndRows() {
        BondInformationContainer page = openInForeground();
        BondInformationListView list = page.findViewById(R.id.bond_listView);

        // NotifyHttpFinish is called directly, and idle then runs what the list posted to the main
        // thread, so the views are filled before the checks.
        list.NotifyHttpFinish(1, ANSWER, 200);
        shadowOf(Looper.getMainLooper()).idle();

        // The header is the first child of the title container and uses the same cell ids as a
        // row.
        View header = ((ViewGroup) page.findViewById(R.id.title)).getChildAt(0);
        assertEquals("名称", text(header, R.id.value));
        assertEquals("代码", text(header, R.id.value1));
        assertEquals("现价", text(header, R.id.value3));
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        ListAdapter adapter = rows(listView);
        assertEquals(2, adapter.getCount());
        // A null convertView makes getView build a fresh row for index 1, the second bond.
        View row = adapter.getView(1, null, listView);
        assertEquals("转债B", text(row, R.id.value));
        assertEquals("110002", text(row, R.id.value1));
        assertEquals("99.8", text(row, R.id.value3));
        // Three head names fill value, value1 and value3, so the third cell view, value2, is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.value2).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.footer).getVisibility());
    }

    @Test
    public void rowsOfALaterPageShowAfterAnEmptyFirstPage() {
        Utils.init(RuntimeEnvironment.getApplication());
        BondInformationContainer page = openInForeground();
        BondInformationListView list = page.findViewById(R.id.bond_listView);
        list.NotifyHttpFinish(1, EMPTY_FIRST_PAGE, 200);
        shadowOf(Looper.getMainLooper()).idle();

        // The blank rows of the first page ask for the next page.
        list.request();
        list.NotifyHttpFinish(1, SECOND_PAGE, 200);
        shadowOf(Looper.getMainLooper()).idle();

        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        ListAdapter adapter = rows(listView);
        // Index 0 holds 转债A from the second answer, so a later page's rows show even though the
        // first page listed none.
        View row = adapter.getView(0, null, listView);
        assertEquals("转债A", text(row, R.id.value));
        assertEquals("110001", text(row, R.id.value1));
    }
}
