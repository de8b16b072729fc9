/*
 * Feeds three news beans to AllDayNewsListAdapter and checks the broadcast models it derives.
 * There is one model per bean, in the same order, with seq and title copied and the time turned
 * into a spoken prefix. The three times cover month-day with a clock time, a clock time alone, and
 * a full date with a clock time.
 */
package com.evtanix.android.component.newfirstpage.view;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllDayNewsListAdapterTest {

    /** Each news item is broadcast with its time spoken before the title ("05-07 09:05" as 5月7日 9点05分). */
    @Test
    public void broadcastEntriesSpeakTheNewsTime() {
        AllDayNewsListAdapter adapter = new AllDayNewsListAdapter(RuntimeEnvironment.getApplication());
        // Traced: "09:00" becomes "9点", dropping the leading zero and the zero minutes, while
        // "2023-05-07 10:30" keeps the year as "2023年".
        adapter.addLists(Arrays.asList(news("101", "05-07 09:05"), news("102", "09:00"), news("103", "2023-05-07 10:30")));

        List<ZXBroadcastDataModel> models = adapter.getBroadcastModels();

        assertEquals(3, models.size());
        assertEquals("101", models.get(0).getSeq());
        assertEquals("title 101", models.get(0).getTitle());
        assertEquals("5月7日 9点05分", models.get(0).getPrefixContent());
        assertEquals("9点", models.get(1).getPrefixContent());
        assertEquals("2023年5月7日 10点30分", models.get(2).getPrefixContent());
    }

    /**
     * The title is derived from seq, so a title assertion also shows which bean a model came from.
     */
    private static AllDayNewsListResponseModel.NewsBean news(String seq, String time) {
        AllDayNewsListResponseModel.NewsBean bean = new AllDayNewsListResponseModel.NewsBean();
        bean.setSeq(seq);
        bean.setTitle("title " + seq);
        bean.setTime(time);
        return bean;
    }
}
