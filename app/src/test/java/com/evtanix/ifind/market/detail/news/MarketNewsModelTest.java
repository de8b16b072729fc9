package com.evtanix.ifind.market.detail.news;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.tool.news.AnnouncementJumpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A notice row of the stock page's news lists opens its announcement through the jump model it
 * builds: the announcement's id, title and date.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketNewsModelTest {

    @Test
    public void jumpModelCarriesTheRowsAnnouncement() {
        MarketNewsModel model = new MarketNewsModel();
        model.setUid("a601");
        model.setTitle("中国平安2026年第三季度报告");
        model.setTime("26-10-28");
        model.setDownloadUrl("/announcement/a601.pdf");
        model.setDownLoadUrlType("pdf");

        AnnouncementJumpModel jump = model.getAnnouncementJumpModel();

        assertEquals("a601", jump.getAnnouncementId());
        assertEquals("中国平安2026年第三季度报告", jump.getTitle());
        assertEquals("26-10-28", jump.getPublishDate());
    }
}
