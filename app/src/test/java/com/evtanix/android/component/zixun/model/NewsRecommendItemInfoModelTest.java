/*
 * Sets an item's id, title and stock and checks that converting it to an announcement jump model
 * carries each one across: the item id becomes the announcement id and the stock becomes the stock
 * name.
 */
package com.evtanix.android.component.zixun.model;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.tool.news.AnnouncementJumpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsRecommendItemInfoModelTest {

    /** A recommended announcement opens with its own id, title and stock. */
    @Test
    public void announcementItemOpensWithItsOwnIdAndTitle() {
        NewsRecommendItemInfoModel item = new NewsRecommendItemInfoModel();
        item.setItemId("1217453344");
        item.setTitle("2023年年度报告");
        item.setStock("平安银行");

        AnnouncementJumpModel jumpModel = item.changeToAnnModel();

        assertEquals("1217453344", jumpModel.getAnnouncementId());
        assertEquals("2023年年度报告", jumpModel.getTitle());
        assertEquals("平安银行", jumpModel.getStockName());
    }
}
