/*
 * Runs the roadshow sign-up helper on a white-list roadshow with different sign-in values and
 * checks which listener callbacks fire. A shared list records each callback by name, so comparing
 * its string form checks both which calls came and that no others did.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoinRoadShowHelperTest {

    /**
     * Builds type 3 params with the given sign-in value and white-list flags; every listener
     * method only appends its own name to calls, in the order the helper invokes them.
     */
    private static JoinRoadShowHelper.ParamsBean whiteListRoadshow(String signin, boolean inWhiteList, boolean whiteListValid,
                                                                   List<String> calls) {
        JoinRoadShowHelper.ParamsBean params = new JoinRoadShowHelper.ParamsBean();
        params.roadShowType = 3;
        params.signin = signin;
        params.isInWhiteList = inWhiteList;
        params.isWhiteListVaild = whiteListValid;
        params.signUpListener = new JoinRoadShowHelper.OnRoadshowOrderSignUpListener() {
            @Override
            public void onWhiteConfirmSuccess() {
                calls.add("whiteConfirmSuccess");
            }

            @Override
            public void onVerifyFailed() {
                calls.add("verifyFailed");
            }

            @Override
            public void onRequesting(boolean isRequesting) {
                calls.add("requesting");
            }

            @Override
            public void onSignUpRequestFinish(boolean isSuccess, boolean needRefreshStatus) {
                calls.add("signUpFinish");
            }

            @Override
            public void onSubmitInfoRequestFinish(boolean isSuccess) {
                calls.add("submitInfoFinish");
            }
        };
        return params;
    }

    @Test
    public void whiteListRoadshowFollowsTheOrderPagesFlags() {
        List<String> calls = new ArrayList<>();
        // signin "2" on a white-list roadshow (type 3): a verified member of the white list passes
        // the confirmation and the page is told so.
        new JoinRoadShowHelper(RuntimeEnvironment.getApplication(), whiteListRoadshow("2", true, true, calls)).startSignUp();
        // Only the confirmation callback fires: no requesting or finish entry shows that no
        // request was started.
        assertEquals("[whiteConfirmSuccess]", calls.toString());

        // Not signed in, not passed and no second-type verification: the sign-up info is asked for.
        calls.clear();
        // Only signin differs from the first case, so the change from whiteConfirmSuccess to
        // verifyFailed comes from signin alone.
        new JoinRoadShowHelper(RuntimeEnvironment.getApplication(), whiteListRoadshow("0", true, true, calls)).startSignUp();
        assertEquals("[verifyFailed]", calls.toString());
    }
}
