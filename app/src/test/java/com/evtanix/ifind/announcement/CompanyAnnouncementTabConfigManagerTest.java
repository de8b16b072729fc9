/*
 * Parses an announcement config JSON with Gson, builds its tab list through the manager's
 * companion, and turns the single tab's filter items into filter-bar configs. Each item is joined
 * to a filter by search code. The fixture has two filters and one tab with three items: one
 * matches type, one matches date, and one names a code that no filter has. A null config must give
 * an empty tab list.
 */
package com.evtanix.ifind.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel;
import com.evtanix.ifind.announcement.model.CompanyAnnouncementConfigModel;
import com.evtanix.ifind.announcement.model.CompanyAnnouncementTabConfigModel;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyAnnouncementTabConfigManagerTest {

    /**
     * The config file's tabs name their filters by search code; building the tabs attaches each
     * matching filter (url and items), and a tab's filter items become the filter bar's configs.
     */
    @Test
    public void tabFiltersAreJoinedToTheirFilterConfigsBySearchCode() {
        // The type item declares type list and a buried-point id, the date item a checkType of 2,
        // and the third item uses searchCode none, which no filter defines.
        String json = "{\"filters\":["
                + "{\"searchCode\":\"type\",\"url\":\"/filter/type\",\"items\":["
                + "{\"id\":\"1\",\"name\":\"年报\"},{\"id\":\"2\",\"name\":\"季报\"}]},"
                + "{\"searchCode\":\"date\",\"url\":\"/filter/date\",\"items\":[{\"id\":\"7\",\"name\":\"近一周\"}]}],"
                + "\"tabs\":[{\"nodeid\":\"912\",\"name\":\"全部\",\"selectFilterItems\":["
                + "{\"name\":\"类型\",\"searchCode\":\"type\",\"type\":\"list\",\"androidBuriedPointId\":\"lx\",\"position\":\"left\"},"
                + "{\"name\":\"时间\",\"searchCode\":\"date\",\"checkType\":2},"
                + "{\"name\":\"其他\",\"searchCode\":\"none\"}]}]}";
        CompanyAnnouncementConfigModel config =
                HexinUtils.getGson().fromJson(json, CompanyAnnouncementConfigModel.class);

        List<CompanyAnnouncementTabConfigModel> tabs =
                CompanyAnnouncementTabConfigManager.Companion.buildTabList(config);
        assertEquals(1, tabs.size());
        List<FilterConfigModel> filters = CompanyAnnouncementTabConfigManager.Companion.toFilterConfigs(tabs.get(0));
        assertEquals(3, filters.size());

        FilterConfigModel type = filters.get(0);
        assertEquals("type", type.getId());
        assertEquals("类型", type.getName());
        assertEquals("/filter/type", type.getSearchUrl());
        assertEquals("lx", type.getCbas());
        // Multi-select is expected for the item marked type list, while the date item, which has
        // checkType 2 and no type, is expected single-select.
        assertTrue(type.getSupportMultiSelect());
        assertEquals(2, type.getAllList().size());
        // The choices keep the filter's order, so index 1 is its second entry, 季报.
        assertEquals("季报", type.getAllList().get(1).getName());

        FilterConfigModel date = filters.get(1);
        assertFalse(date.getSupportMultiSelect());
        assertEquals(1, date.getAllList().size());

        // A filter item whose search code no filter has gets no url and no choices.
        FilterConfigModel none = filters.get(2);
        assertNull(none.getSearchUrl());
        assertTrue(none.getAllList().isEmpty());

        assertTrue(CompanyAnnouncementTabConfigManager.Companion.buildTabList(null).isEmpty());
    }
}
