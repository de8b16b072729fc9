package com.evtanix.ifind.istrategymodule.component;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The combination page's table parser reads a group whose data has no row-click entry, an optional
 * field, and keeps its heads and rows.
 */
@RunWith(RobolectricTestRunner.class)
public class CombinationDataPraseTest {

    @Test
    public void groupWithoutRowClickIsParsed() {
        String json = "[{\"name\":\"新组合\",\"data\":{\"head\":[{\"name\":\"名称\"},{\"name\":\"收益\"}],"
                + "\"body\":[[\"组合A\",\"1.2%\"]]}}]";

        CombinationDataSource source = new CombinationDataPrase(json, -1).getSources().get(0);

        assertEquals("新组合", source.name);
        assertEquals("", source.rowClickAction);
        assertEquals(2, source.heads.size());
        assertEquals("1.2%", source.bodies.get(0).items.get(1).text);
    }
}
