/*
 * Builds a research report tab config with two secondary filter items and checks the filters that
 * buildFilterList makes: one per item, in the same order. Each filter's id, name, select mode,
 * search url, buried point id and options are taken from the item and its filter config. A null
 * tab gives an empty list.
 */
package com.evtanix.android.component.firstpage.roadshow

import com.evtanix.ifind.researchreport.center.model.ResearchReportFilterConfigModel
import com.evtanix.ifind.researchreport.center.model.ResearchReportTabConfigModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RoadShowLabelRequestManagerTest {

    @Test
    fun buildsOneFilterPerSecondaryFilterWithItsOptions() {
        val industry = ResearchReportTabConfigModel.FilterItem().apply {
            searchCode = "industry"
            name = "行业"
            type = "1"
            // CHECK_TYPE_SINGLE becomes supportMultiSelect false.
            checkType = ResearchReportTabConfigModel.FilterItem.CHECK_TYPE_SINGLE
            androidBuriedPointId = "roadshow.hangye"
            // Its url, "/roadshow/industry", becomes the filter's searchUrl.
            filterConfig = ResearchReportFilterConfigModel("industry", "/roadshow/industry").apply {
                items = mutableListOf(
                    ResearchReportFilterConfigModel.SelectionItem("1", "银行", null),
                    ResearchReportFilterConfigModel.SelectionItem("2", "医药", "生物")
                )
            }
        }
        // No type, check type or filter config, so the defaults show.
        val unmatched = ResearchReportTabConfigModel.FilterItem().apply {
            searchCode = "date"
            name = "时间"
        }
        val tab = ResearchReportTabConfigModel().apply { selectFilterItems = mutableListOf(industry, unmatched) }

        val filters = RoadShowLabelRequestManager.buildFilterList(tab)

        assertEquals(2, filters.size)
        val first = filters[0]
        assertEquals("industry", first.id)
        assertEquals("行业", first.name)
        assertFalse(first.supportMultiSelect)
        assertEquals("/roadshow/industry", first.searchUrl)
        // androidBuriedPointId comes out as cbas.
        assertEquals("roadshow.hangye", first.cbas)
        assertEquals(listOf("银行", "医药"), first.allList.map { it.name })
        assertEquals("生物", first.allList[1].subName)
        // a filter whose config matched nothing keeps a null url and no options; multi-select is the default
        assertNull(filters[1].searchUrl)
        assertTrue(filters[1].allList.isEmpty())
        assertTrue(filters[1].supportMultiSelect)
        assertTrue(RoadShowLabelRequestManager.buildFilterList(null).isEmpty())
    }
}
