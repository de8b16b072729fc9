/*
 * Checks that a stock picked for a comment comes back to the strategy detail and lands in its
 * comment box as @name. The comment view is built by hand with children carrying the ids its
 * onFinishInflate looks up, and the host module is swapped for one that hands out the activity,
 * then put back.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.IStrategyComment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearch;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IStrategyViewDetailContainerTest {

    /** A stock picked for the comment (value type 109) comes back to the detail and goes into its comment box. */
    @Test
    public void aPickedStockGoesIntoTheCommentBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IStrategyComment comment = new IStrategyComment(activity, null);
        comment.addView(child(new ImageView(activity), R.id.strategy_comment_select_user));
        comment.addView(child(new ImageView(activity), R.id.strategy_comment_select_stock));
        EditText edit = (EditText) child(new EditText(activity), R.id.strategy_comment_edittext);
        comment.addView(edit);
        comment.addView(child(new Button(activity), R.id.strategy_comment_btn));
        comment.onFinishInflate();
        IStrategyViewDetailContainer detail = new IStrategyViewDetailContainer(activity);
        // The hand-built comment is set straight into the detail's field, so no detail layout is
        // inflated.
        detail.comment = comment;

        // The host module in place before the test is kept so the finally block can restore it for
        // other tests.
        IModule hostBefore = HxModuleManager.getInstance().getModule("ifind");
        // the host hands out the page's activity (event 81), which the name's image is sized for
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(ModuleEvent moduleEvent) {
                // Only event 81 gets the activity; every other event gets null.
                return moduleEvent.getType() == 81 ? (T) activity : null;
            }
        });
        try {
            IStrategySearch search = new IStrategySearch(activity);
            detail.parseRuntimeParam(new EQParam(109, search.new IStrategyResultItem("浦发银行", "600000")));

            // The stock's name, not its code 600000, is inserted, after an @.
            assertEquals("@浦发银行", edit.getText().toString());
        } finally {
            HxModuleManager.getInstance().registerModule("ifind", hostBefore);
        }
    }

    /**
     * Sets the id and returns the same view, so a child can be made and added in one expression.
     */
    private static View child(View view, int id) {
        view.setId(id);
        return view;
    }
}
