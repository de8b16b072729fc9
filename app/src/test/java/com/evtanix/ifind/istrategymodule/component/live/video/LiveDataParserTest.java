/*
 * Checks that the live list parser turns an image tag inside a detail into its title text.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.live.RealTimeLiveData;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataParserTest {

    @Test
    public void anImageAfterALineBreakLeavesItsTitleInTheDetail() throws Exception {
        JSONArray data = new JSONArray("[{\"title\":\"早盘\",\"detail\":\"开盘<br/>看<img title=\\\"[笑]\\\" src=\\\"a.png\\\"/>好\"}]");
        List<RealTimeLiveData> list = LiveDataParser.parseLiveDataList(data);
        // The img tag becomes its title [笑], while the earlier <br/> is kept as it is.
        assertEquals("开盘<br/>看[笑]好", list.get(0).getNewSpeak());
    }
}
