/*
 * Checks that a parameter handed to a UIControllerFragment through UIControllerParamTransfer
 * reaches dispatchParam when the page is first created and again after the activity is recreated.
 * The argument bundle holds only the id that saveParam returns, and the page looks the parameter
 * up by it. assertSame shows the very same object comes back both times.
 */
package com.evtanix.android.uiframe.page;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.uiframe.event.param.EQParam;
import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A page opened with a parameter gets it again after a rotation recreates the activity and the
 * fragment (the fragment's view model, which marks the parameter handed over, survives).
 */
@RunWith(RobolectricTestRunner.class)
public class UIControllerFragmentTest {

    /**
     * Minimal page with an empty layout and no event handling that keeps the last parameter it
     * received; it is public and static so the fragment manager can build it again by reflection
     * after recreation.
     */
    public static class ParamPage extends UIControllerFragment {
        EQParam received;

        @Override
        public void dispatchEvent(int eventType) {
        }

        @Override
        public int getLayoutResId() {
            return R.layout.empty;
        }

        @Override
        public void dispatchParam(EQParam mEQParam) {
            // super runs first so the base class still does its own handling of the parameter.
            super.dispatchParam(mEQParam);
            received = mEQParam;
        }
    }

    @Test
    public void recreatedPageGetsItsParameterAgain() {
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        // Built from the EQParam class of another package, which is assignable to the imported
        // type.
        EQParam param = new com.evtanix.ifind.tool.bean.param.EQParam(1, "600000");
        Bundle args = new Bundle();
        // Only the transfer id goes into the arguments, so the object itself never has to fit into
        // a bundle.
        args.putString(UIControllerParamTransfer.TRANSFER_ID_KEY, UIControllerParamTransfer.INSTANCE.saveParam(param));
        ParamPage page = new ParamPage();
        page.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page, "page").commitNow();
        assertSame(param, page.received);

        // recreate destroys and rebuilds the activity and its fragments, as a rotation does.
        controller.recreate();

        // The new instance is found by the tag given at the add.
        ParamPage recreated = (ParamPage) controller.get().getSupportFragmentManager().findFragmentByTag("page");
        assertSame(param, recreated.received);
    }
}
