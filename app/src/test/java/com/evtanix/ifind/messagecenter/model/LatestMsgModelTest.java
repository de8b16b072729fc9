/*
 * Tests Moshi parsing of `LatestMsgModel` and `MsgBean`. Keys missing from the JSON keep the
 * bean's defaults and unknown keys are skipped, but an explicit null for the icon id fails the
 * parse.
 */
package com.evtanix.ifind.messagecenter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatestMsgModelTest {

    @Test
    public void latestMessagesKeepDefaultsForMissingKeysAndRejectNullIconIds() throws Exception {
        Moshi moshi = new Moshi.Builder().build();
        // The JSON has a null `pushJSON`, an unknown `extra` key and no `errorResId`.
        LatestMsgModel model = moshi.adapter(LatestMsgModel.class).fromJson(
                "{\"code\":0,\"data\":[{\"messageTitle\":\"Rates\",\"messageCount\":3,\"pushJSON\":null,\"extra\":1}]}");
        MsgBean bean = model.getData().get(0);
        assertEquals("Rates", bean.getMessageTitle());
        assertEquals(Integer.valueOf(3), bean.getMessageCount());
        assertNull(bean.getPushJSON());
        // The absent `errorResId` keeps its default of 0.
        assertEquals(0, bean.getErrorResId());
        try {
            moshi.adapter(MsgBean.class).fromJson("{\"errorResId\":null}");
            fail("a null icon id must fail the parse");
        } catch (JsonDataException expected) {
        }
    }
}
