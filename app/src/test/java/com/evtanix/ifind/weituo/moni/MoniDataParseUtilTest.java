package com.evtanix.ifind.weituo.moni;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The simulated-trading yield reply: a branch whose yield comes as the "--" placeholder is
 * handled like any other unusable reply, not thrown out of the parser into the pool thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MoniDataParseUtilTest {

    @Test
    public void placeholderYieldIsAnUnusableReplyNotACrash() {
        String reply = "{\"errorcode\":\"0\",\"result\":["
                + "{\"yybid\":\"1\",\"syl\":\"0.0523\",\"timestamp\":\"20261218\"},"
                + "{\"yybid\":\"27515\",\"syl\":\"--\",\"timestamp\":\"20261218\"}]}";
        assertNull(MoniDataParseUtil.parseSylMap(reply));
    }
}
