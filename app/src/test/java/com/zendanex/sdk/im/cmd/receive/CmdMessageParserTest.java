/*
 * Checks how the command parser turns a JSON payload into an entity and hands it to exactly one
 * listener callback, chosen by the ext_type field. A recording listener notes each callback name
 * and keeps the last entity, plus the payload for the raw callback. This lets one test send three
 * messages in sequence and check that the calls list grows by one, then one, then zero.
 */
package com.zendanex.sdk.im.cmd.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zendanex.sdk.listener.CmdNotificationListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmdMessageParserTest {

    /** Records which callback got which entity (and the raw JSON for general messages). */
    private static class Recorder implements CmdNotificationListener {
        /**
         * Holds callback names in arrival order. The assertions compare the whole list, so any
         * extra callback for one message fails the test.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Overwritten on each callback, so it always holds the entity from the most recent call.
         */
        CmdEntity last;
        JSONObject raw;

        /**
         * Shared by every override so each records the same way; only the raw callback also keeps
         * its payload first.
         */
        private void on(String name, CmdEntity e) { calls.add(name); last = e; }
        @Override public void onCmdReceived(CmdEntity e) { on("received", e); }
        @Override public void onCmdRawReceived(JSONObject payload, CmdEntity e) { raw = payload; on("raw", e); }
        @Override public void onCmdAccepted(CmdEntity e) { on("accepted", e); }
        @Override public void onCmdRejected(CmdEntity e) { on("rejected", e); }
        @Override public void onCmdTimeout(CmdEntity e) { on("timeout", e); }
        @Override public void onCmdStarted(CmdEntity e) { on("started", e); }
        @Override public void onCmdEnded(CmdEntity e) { on("ended", e); }
        @Override public void onCmdCancelled(CmdEntity e) { on("cancelled", e); }
        @Override public void onCmdUpdated(CmdEntity e) { on("updated", e); }
        @Override public void onCmdFailed(CmdEntity e) { on("failed", e); }
        @Override public void onConfMute(CmdEntity e) { on("confMute", e); }
        @Override public void onVideoEnable(CmdEntity e) { on("videoEnable", e); }
        @Override public void onHandUp(CmdEntity e) { on("handUp", e); }
        @Override public void onLockRoom(CmdEntity e) { on("lockRoom", e); }
        @Override public void onKickMember(CmdEntity e) { on("kickMember", e); }
        @Override public void onChangeHost(CmdEntity e) { on("changeHost", e); }
        @Override public void onScreenShare(CmdEntity e) { on("screenShare", e); }
        @Override public void onConfDismiss(CmdEntity e) { on("confDismiss", e); }
        @Override public void onConfGlobalMute(CmdEntity e) { on("confGlobalMute", e); }
    }

    @Test
    public void routesEachExtTypeToItsCallbackWithTheParsedEntity() throws Exception {
        Recorder recorder = new Recorder();
        // The top-level sid and room become the entity's sid and room id, while scope and
        // code_list arrive as strings inside ext. The scope "2" is read as the integer 2, and
        // "a,b" is split at the comma into two codes.
        CmdMessageParser.parseCmd(new JSONObject("{\"sid\":\"s1\",\"room\":\"r9\",\"ext\":{\"ext_type\":\"change_host\","
                + "\"ext_value\":\"1\",\"scope\":\"2\",\"code_list\":\"a,b\",\"new_host_code\":\"b\"}}"), recorder);
        assertEquals(Arrays.asList("changeHost"), recorder.calls);
        assertEquals("r9", recorder.last.getRoomId());
        assertEquals("s1", recorder.last.getSid());
        assertEquals(2, recorder.last.getScope());
        assertEquals(Arrays.asList("a", "b"), recorder.last.getCodeList());
        assertEquals("b", recorder.last.getNewHostCode());

        // A non-business message goes to the raw callback with the whole payload; a bad scope reads as 0.
        JSONObject realtime = new JSONObject("{\"sid\":\"s2\",\"ext\":{\"ext_type\":\"realtime\",\"scope\":\"x\"}}");
        CmdMessageParser.parseCmd(realtime, recorder);
        assertEquals(Arrays.asList("changeHost", "raw"), recorder.calls);
        // assertSame shows that the very payload object is passed through, not a rebuilt one.
        assertSame(realtime, recorder.raw);
        assertEquals(0, recorder.last.getScope());

        // An unknown type notifies nobody.
        CmdMessageParser.parseCmd(new JSONObject("{\"ext\":{\"ext_type\":\"other\"}}"), recorder);
        // The count is still two, so the unknown type reached no callback at all, not even the raw
        // one.
        assertEquals(2, recorder.calls.size());
    }
}
