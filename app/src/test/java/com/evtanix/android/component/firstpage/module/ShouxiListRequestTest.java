/*
 * Feeds JSON strings straight to ShouxiListRequest.parseJson and checks the chief entries it
 * builds from the short keys id, b, c, celue, level, fan, zan and f. An entry without zan comes
 * back as a null element rather than being dropped, so the list size still matches the body. An
 * errno other than "0" gives no list at all.
 */
package com.evtanix.android.component.firstpage.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evtanix.android.component.firstpage.ModuleShouxi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShouxiListRequestTest {

    @Test
    public void readsEachChiefFromTheBodyAndDropsAnEntryWithoutItsCounts() {
        String json = "{\"errno\":\"0\",\"body\":["
                + "{\"id\":\"1001\",\"a\":\"http://img/1.png\",\"b\":\"张三\",\"c\":\"某证券\",\"celue\":\"12.5%\","
                + "\"level\":\"首席分析师\",\"fan\":\"20\",\"zan\":\"7\",\"f\":\"1\"},"
                + "{\"id\":\"1002\",\"b\":\"李四\",\"fan\":\"3\",\"f\":\"0\"}]}";

        List<ModuleShouxi> list = new ShouxiListRequest().parseJson(json);

        assertEquals(2, list.size());
        ModuleShouxi first = list.get(0);
        assertEquals("1001", first.getIfindId());
        assertEquals("张三", first.getName());
        assertEquals("某证券", first.getMechanism());
        assertEquals("12.5%", first.getStrategyEarn());
        assertEquals("首席分析师", first.getWorkTitle());
        // fan, zan and f arrive as strings and are read as ints, so "20" gives 20.
        assertEquals(20, first.getFanNum());
        assertEquals(7, first.getStarNum());
        assertEquals(1, first.getIsAttention());
        // The second chief has no "zan" count, so its whole entry is null.
        assertNull(list.get(1));
    }

    @Test
    public void aChiefWhoseAttentionIsAnObjectWithHOneIsKeptWithAttentionMinusOne() {
        // Here f is an object with h "1" instead of a string, and the chief is kept with attention
        // -1.
        String json = "{\"errno\":\"0\",\"body\":["
                + "{\"id\":\"1003\",\"b\":\"王五\",\"fan\":\"5\",\"zan\":\"2\",\"f\":{\"h\":\"1\"}}]}";

        List<ModuleShouxi> list = new ShouxiListRequest().parseJson(json);

        assertEquals(1, list.size());
        assertNotNull(list.get(0));
        assertEquals("1003", list.get(0).getIfindId());
        assertEquals(-1, list.get(0).getIsAttention());
    }

    @Test
    public void aFailedAnswerGivesNoList() {
        // errno "-1" gives null even though the body holds an entry.
        assertNull(new ShouxiListRequest().parseJson("{\"errno\":\"-1\",\"body\":[{\"id\":\"1\"}]}"));
    }
}
