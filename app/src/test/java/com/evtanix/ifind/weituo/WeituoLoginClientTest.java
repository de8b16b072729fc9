package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The trade account sign-in (WeituoLoginManager → WeituoLoginClient, frame 2602) from a signed-in run: the request
 * goes out with its key block (the session random of the session-open reply and a fresh key, under pubkey.dat's
 * key), the stand-in opens the block with the random it gave this session and answers from the run's accounts file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WeituoLoginClientTest {

    @Test
    public void signsInWithTheTradePassword() throws Exception {
        try (SignedInRun run = new SignedInRun("/tradedata")) {
            // the user has let the app read the phone state (the trade sign-in asks for it first)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
            assertEquals("refused", signIn(run, "654321"));
            assertEquals("signed in 880001", signIn(run, "123456"));
        }
    }

    /** What the trade sign-in's listeners are told. */
    private static String signIn(SignedInRun run, String password) {
        List<String> results = new CopyOnWriteArrayList<>();
        WeituoLoginManager.WeituoLoginStatusListener listener = new WeituoLoginManager.WeituoLoginStatusListener() {
            @Override
            public void handleLoginFailEvent() {
                results.add("refused");
            }

            @Override
            public void handleLoginSuccssEvent(String oldAccountId, String newAccountId) {
                results.add("signed in " + newAccountId);
            }
        };
        WeituoLoginManager.getInstance().addLoginStatusListener(listener);
        TransLoginInfo info = new TransLoginInfo("880001", password, "", "", "1", "", "", "", false, "", false);
        run.hexin.runOnUiThread(() -> WeituoLoginManager.getInstance().loginWeiTuo(null, info, 0, 1, null, 1, 1));
        SignedInRun.waitFor(() -> !results.isEmpty(), 20000);
        WeituoLoginManager.getInstance().removeLoginStatusListener(listener);
        assertEquals(results.toString(), 1, results.size());
        return results.get(0);
    }
}
