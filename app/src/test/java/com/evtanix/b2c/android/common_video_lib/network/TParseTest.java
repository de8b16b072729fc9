/*
 * Checks that TParse.parse takes its target type from the generic argument of the class it is
 * given. NamesClient fixes DATA to List<String>, so a JSON array of two strings is expected back
 * as that list.
 */
package com.evtanix.b2c.android.common_video_lib.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TParseTest {

    abstract static class Client<DATA> {
    }

    static class NamesClient extends Client<List<String>> {
    }

    @Test
    public void listOfStringsIsParsedAsAList() {
        Object data = TParse.parse("[\"a\",\"b\"]", NamesClient.class);
        assertEquals(Arrays.asList("a", "b"), data);
    }
}
