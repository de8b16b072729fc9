/*
 * Checks that TradePermissionRule applies the per-broker rules cached as JSON in the app's cache
 * directory, and falls back to its default for a broker the file does not list.
 */
package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class TradePermissionRuleTest {

    /** A broker the cached rules do not list keeps the general rule and goes on using the UDID. */
    @Test
    public void aBrokerMissingFromTheRulesKeepsTheDefaultType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // The rules file is written before getInstance, so it is on disk when the rule reads its
        // cache.
        FileWriter writer = new FileWriter(new File(app.getCacheDir(), "trade_qs_rule_config.txt"));
        writer.write("{\"1001\":{\"flag\":2,\"content\":\"a\"}}");
        writer.close();
        TradePermissionRule rule = TradePermissionRule.getInstance();

        rule.applyRule("1001");
        // Broker 1001's flag of 2 is expected to map to TYPE_NO_UDID and turn UDID use off.
        assertEquals(TradePermissionRule.TYPE_NO_UDID, rule.getRuleType("1001"));
        assertFalse(rule.getUseUDID());

        // Applied after 1001, so the test checks that an unlisted broker switches UDID use back
        // on, not just that it starts on.
        rule.applyRule("2002");
        assertEquals(TradePermissionRule.DEFAULT_TYPE, rule.getRuleType("2002"));
        assertTrue(rule.getUseUDID());
    }
}
