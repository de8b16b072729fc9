package com.evtanix.ifind.weituo;

import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.weituo.component.WeiTuoChicangPageFragment;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.YYBDetailClient;
import com.evtanix.middleware.data.StuffBaseStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
            assertEquals("refused, called back", signIn(run, "654321"));
            assertEquals("signed in 880001, called back", signIn(run, "123456"));
            // the account is kept as the current trade account
            assertEquals("880001", WeituoAccountUtils.getLatestAccount(119).getAccount());
            // the holdings page shows the file's capital and positions: cash 100000.00 and 600000 ×1000 at the quotes
            // file's 10.50 make total assets of 110500.00
            // the trade module's manager is made here, on the main thread, as the app's start makes it: made first by
            // the page's pool thread, it would be made again, after this run's end, on no context
            WTModuleManager.getInstance();
            View holdings = run.route(2605, WeiTuoChicangPageFragment.class).getView();
            SignedInRun.waitFor(() -> texts(holdings).containsAll(Arrays.asList("110500.00", "浦发银行")), 20000);
            assertTrue(texts(holdings).toString(), texts(holdings).containsAll(Arrays.asList("110500.00", "100000.00", "浦发银行", "10500.00", "1000")));
        }
    }

    /** A run signed in with the trade account of the test data (880001), for the trade pages' tests. */
    static SignedInRun tradeSignedIn() throws IOException {
        SignedInRun run = new SignedInRun("/tradedata");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("signed in 880001, called back", signIn(run, "123456"));
        return run;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** What the trade sign-in's listeners are told, and whether the caller's callback is. */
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
        List<String> calledBack = new CopyOnWriteArrayList<>();
        WeituoLoginStatusCallBack callBack = new WeituoLoginStatusCallBack() {
            @Override
            public void handleReceiveData(StuffBaseStruct struct, TransLoginInfo transLoginInfo) {
            }

            @Override
            public void onWeituoDialogDismiss() {
            }

            @Override
            public void onWeituoLoginFaild(String errorMsg, String dialogTipMsg, TransLoginInfo transLoginInfo) {
                calledBack.add("failed");
            }

            @Override
            public void onWeituoLoginSuccess(String wtId, String qsId, TransLoginInfo transLoginInfo) {
                calledBack.add("succeeded");
            }
        };
        // the broker's branch as the sign-in page has it from the broker list (broker 1 of the file)
        List<WeituoYYBInfo> branches = new CopyOnWriteArrayList<>();
        YYBDetailClient branchClient = new YYBDetailClient();
        branchClient.setRequestListener(branches::addAll);
        branchClient.requestWithQsId("1");
        SignedInRun.waitFor(() -> !branches.isEmpty(), 20000);
        branchClient.release();
        assertEquals("华泰证券", branches.get(0).qsName);
        run.hexin.runOnUiThread(() -> WeituoLoginManager.getInstance().loginWeiTuo(callBack, info, 0, 1, branches.get(0), 1, 1));
        SignedInRun.waitFor(() -> !results.isEmpty() && !calledBack.isEmpty(), 20000);
        WeituoLoginManager.getInstance().removeLoginStatusListener(listener);
        assertEquals(results.toString(), 1, results.size());
        return results.get(0) + (calledBack.isEmpty() ? "" : ", called back");
    }
}
