package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.QuoteStandIn;

import java.nio.charset.StandardCharsets;

/**
 * The trade account sign-in (WeituoLoginManager → WeituoLoginClient, frame 2602) from a signed-in run: the request
 * goes out with its key block (the session random of the session-open reply and a fresh key, under pubkey.dat's
 * key), and the stand-in opens the block with the random it gave this session and reads the account and password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WeituoLoginClientTest {

    @Test
    public void sendsTheSignInWithTheSessionKey() throws Exception {
        try (SignedInRun run = new SignedInRun("/tradedata")) {
            // the user has let the app read the phone state (the trade sign-in asks for it first)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
            TransLoginInfo info = new TransLoginInfo("880001", "123456", "", "", "1", "", "", "", false, "", false);
            int[] result = {0};
            run.hexin.runOnUiThread(() -> result[0] = WeituoLoginManager.getInstance().loginWeiTuo(null, info, 0, 1, null, 1, 1));
            SignedInRun.waitFor(() -> signIn(run) != null, 20000);
            assertEquals("sent", 2, result[0]);
            QuoteStandIn.Request request = signIn(run);
            assertNotNull("the sign-in reached the stand-in", request);
            // the text was the key block: opened with this session's random, it is no text
            assertEquals("", request.text);
            String data = new String(request.data, StandardCharsets.ISO_8859_1);
            assertTrue("account and password", data.contains("880001") && data.contains("123456"));
        }
    }

    private static QuoteStandIn.Request signIn(SignedInRun run) {
        return run.standIns.quote.getRequests().stream().filter(r -> r.frameId == 2602).findFirst().orElse(null);
    }
}
