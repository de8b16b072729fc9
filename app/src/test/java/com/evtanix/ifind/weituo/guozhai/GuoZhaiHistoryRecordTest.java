/*
 * Inflates the reverse-repo history page from its fragment's layout id into a Robolectric activity
 * without attaching it. It runs initTheme, then reads the visibility of the record list and the
 * empty tip, and the tip's text.
 */
package com.evtanix.ifind.weituo.guozhai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reverse-repo history page (route ifind.id/2670): with no trade account there are no expired
 * records, so the month list is hidden and the no-record tip shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoZhaiHistoryRecordTest {

    @Test
    public void noRecordsShowTheEmptyTip() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuoZhaiHistoryRecord page = (GuoZhaiHistoryRecord) LayoutInflater.from(activity)
                .inflate(new GuoZhaiHistoryRecordFragment().getLayoutResId(), null);
        // No record reply is fed before or after this call. The checks below therefore see only
        // the state the page reaches from initTheme alone.
        page.initTheme();

        assertEquals(View.GONE, page.findViewById(R.id.phelv_history_record).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tips_nodata).getVisibility());
        // The tip text is compared literally, so a change to that string resource breaks this
        // check.
        assertEquals("暂无历史收益记录", ((TextView) page.findViewById(R.id.tv_tips_nodata)).getText().toString());
    }
}
