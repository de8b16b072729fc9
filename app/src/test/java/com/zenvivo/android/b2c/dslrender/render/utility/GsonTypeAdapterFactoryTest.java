/*
 * Checks that parsing through the shared Gson helper tolerates a field whose JSON shape does not
 * match. selectColor arrives as an array and is read as null, while the position string and the
 * light and dark object for unSelectColor are still read.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenvivo.android.b2c.dslrender.components.viewpager.Indicator;

import org.junit.Test;

public class GsonTypeAdapterFactoryTest {

    @Test
    public void valueOfWrongShapeBecomesNullAndTheRestIsRead() {
        Indicator indicator = GsonUtil.fromJson(
                "{\"selectColor\":[\"#FFFFFF\",\"#000000\"],\"position\":\"left\","
                        + "\"unSelectColor\":{\"light\":\"#80FFFFFF\",\"dark\":\"#80000000\"}}",
                Indicator.class);

        assertNotNull(indicator);
        assertNull(indicator.getSelectColorOrNull());
        assertEquals("left", indicator.getPositionText());
        assertEquals("#80FFFFFF", indicator.getUnSelectColorOrNull().getLight());
    }
}
