/*
 * Checks that appendBody adds the map as a JSON body parameter. Because the URL already has ?x=1,
 * the parameter is joined with "&", giving body={"k":"v"} unencoded.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {

    @Test
    public void bodyFollowsASingleQueryParameterAfterAnAmpersand() {
        assertEquals("http://h/a?x=1&body={\"k\":\"v\"}",
                ReportUtils.appendBody("http://h/a?x=1", Collections.singletonMap("k", "v")));
    }
}
