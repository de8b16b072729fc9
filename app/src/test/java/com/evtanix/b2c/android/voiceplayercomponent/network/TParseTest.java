/*
 * Checks that TParse.parse reads a JSON array into a List of strings, taking the target type from
 * the generic argument NamesClient gives Client.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TParseTest {

    static class Client<T> {
    }

    /**
     * The subclass fixes Client's type argument in its declaration.
     */
    static class NamesClient extends Client<List<String>> {
    }

    @Test
    public void listOfStringsIsParsed() {
        Object names = TParse.parse("[\"a\",\"b\"]", NamesClient.class);
        assertEquals(Arrays.asList("a", "b"), names);
    }
}
