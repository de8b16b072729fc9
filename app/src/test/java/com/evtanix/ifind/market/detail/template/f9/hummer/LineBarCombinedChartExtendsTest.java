/*
 * Reads a nested extension payload with MoshiUtil.fromJson straight into ExtendsDataModel and
 * walks down it. lineExtends is a map keyed by line name, and each entry holds point colours and a
 * list of hover rows with title, unit and values. The @Before step registers the test host
 * adapters under "ifind" before any parsing.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;
import com.evtanix.ifind.tool.util.gson.MoshiUtilTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineBarCombinedChartExtendsTest {

    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        HxModuleManager.getInstance().registerModule("ifind", new MoshiUtilTest.HostAdapters());
    }

    /** A chart's line extensions (point colours and extra hover rows) are found by their adapters. */
    @Test
    public void readsLineExtensionsWithTheirHoverRows() {
        LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel ext = MoshiUtil.fromJson(
                "{\"lineExtends\":{\"pe\":{\"circleColors\":[\"#FF0000\"],"
                        + "\"extendHover\":[{\"title\":\"PE\",\"unit\":\"x\",\"values\":[\"12.5\"]}]}}}",
                LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel.class);
        // The "pe" key picks the only line in the payload; a missing key would give null here, and
        // the asserts below would throw.
        LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel pe = ext.getLineExtends().get("pe");
        assertEquals("#FF0000", pe.getCircleColors().get(0));
        assertEquals("PE", pe.getExtendHover().get(0).getTitle());
        assertEquals("12.5", pe.getExtendHover().get(0).getValues().get(0));
    }
}
