/*
 * Inflates the invalid-order layout with the application context and runs finish-inflate, theme
 * and foreground, in that order, before any reply. Replies reach receive as JSON content in GBK
 * bytes, and the main looper is idled after each so posted view changes land before the
 * assertions. One reply carries two condition rows under funcid 700006; the other carries only an
 * error object.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;

/**
 * The invalid-order list, as the my-order tabs show it: a refresh reply with rows shows the rows
 * (between the refresh header and the load-more footer), and a failed refresh shows the error
 * view with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class InvalidPageTest {

    private InvalidPage open() {
        Context context = RuntimeEnvironment.getApplication();
        InvalidPage page = (InvalidPage) LayoutInflater.from(context)
                .inflate(R.layout.page_conditionorder_my_invalid, null);
        page.onPageFinishInflate();
        page.setTheme();
        page.onForeground();
        return page;
    }

    /**
     * Both replies are plain ASCII, so their GBK bytes are the same as ASCII bytes.
     */
    private void reply(InvalidPage page, String json) {
        page.receive(new StuffResourceStruct(StuffResourceStruct.JSON_CONTENT,
                json.getBytes(Charset.forName("GBK"))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshReplyShowsRows() {
        InvalidPage page = open();
        // Two condition entries, each with conditionno, stockcode and its dates as yyyymmdd
        // numbers.
        reply(page, "{\"result\":{\"funcid\":\"700006\",\"condition\":["
                + "{\"conditionno\":57,\"stockcode\":\"600000\",\"expiredate\":20240105,\"triggerdate\":20240104},"
                + "{\"conditionno\":58,\"stockcode\":\"000001\",\"expiredate\":20240106,\"triggerdate\":20240105}]}}");

        assertEquals(View.VISIBLE, page.mRecyclerView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error).getVisibility());
        // Header row, the two orders, footer row.
        assertEquals(4, page.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void failedRefreshShowsError() {
        InvalidPage page = open();
        // An error object with code "-1" and message "busy", and no result.
        reply(page, "{\"error\":{\"code\":\"-1\",\"message\":\"busy\"}}");

        // On error the list is GONE and the error view takes its place.
        assertEquals(View.GONE, page.mRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
        // The check uses contains, so the error view may put text around the server's message.
        assertTrue(((TextView) page.findViewById(R.id.error_msg)).getText().toString().contains("busy"));
    }
}
