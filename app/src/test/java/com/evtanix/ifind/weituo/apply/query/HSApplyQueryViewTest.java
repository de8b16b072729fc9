/*
 * Inflates the apply query page from its fragment's layout, hands its presenter one reply map
 * holding a single share and the query settings, lets the main looper run, and then reads the list
 * row back through the adapter. The reply carries two keys: a list of ApplyInfo under
 * "applyinfolist" and a map of string settings under "applyquerysettings".
 */
package com.evtanix.ifind.weituo.apply.query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-share apply query page (route ifind.id/2651): the query reply's shares are listed with
 * their apply step, and a rejected ("废单") entrust status without pairing shows the status row
 * with its view-reason button.
 */
@RunWith(RobolectricTestRunner.class)
public class HSApplyQueryViewTest {

    @Test
    public void replyListsSharesWithTheirSteps() {
        // The shared app context is set first, before the inflation and reply handling that
        // follow.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HSApplyQueryView page = (HSApplyQueryView) LayoutInflater.from(activity)
                .inflate(new HSApplyQueryViewFragment().getLayoutResId(), null);
        ApplyInfo info = new ApplyInfo();
        info.stockCode = "301234";
        info.stockName = "新股甲";
        info.stockPrice = "25.00";
        info.applyDate = "01-08";
        info.applyMsg = "已申购1000股";
        info.entrustStatus = "废单";
        info.peiHaoMsg = "待配号";
        info.zhongQianMsg = "待公布";
        List<ApplyInfo> infos = new ArrayList<>();
        infos.add(info);
        Map<String, String> settings = new HashMap<>();
        // Both settings are given as strings: the tip is empty and the switch is "0".
        settings.put("zqTip", "");
        settings.put("preZQQuerySwitch", "0");
        Map<String, Object> reply = new HashMap<>();
        reply.put("applyinfolist", infos);
        reply.put("applyquerysettings", settings);

        // The reply reaches the page only through its presenter. The idle after it runs whatever
        // the main looper holds, so the list is read only after any posted update.
        page.getApplyQueryPresenter().onDataReceived(0, reply);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = page.findViewById(R.id.listview);
        // Footer views are counted in the adapter's count, so they are subtracted. With one share
        // and its footers removed, 1 row is left.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新股甲", ((TextView) row.findViewById(R.id.tvstock_name)).getText().toString());
        // The first line joins the apply date and message as "申购（" + "01-08" + "） " + "已申购1000股".
        assertEquals("申购（01-08） 已申购1000股", ((TextView) row.findViewById(R.id.content_first)).getText().toString());
        // The entrust status "废单" is shown after the fixed prefix "您的申购状态为:".
        assertEquals("您的申购状态为:废单", ((TextView) row.findViewById(R.id.content_second)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.look_at_reason).getVisibility());
        // The pairing message is shown as given.
        assertEquals("待配号", ((TextView) row.findViewById(R.id.content_third)).getText().toString());
    }
}
