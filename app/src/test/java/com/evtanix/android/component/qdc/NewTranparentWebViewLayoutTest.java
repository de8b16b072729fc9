/*
 * Inflates the landing layout from the id the fragment reports through getLayoutResId. It then
 * drives the page's TitleLayout directly, and the page itself through callback with
 * setTitleBarMenu messages built as ModelFromWeb objects. Both tests call onRemove and clear the
 * listener held by NotifyWebHandleEvent in a finally block, so nothing from one page carries into
 * the next test even when an assertion fails.
 */
package com.evtanix.android.component.qdc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.ifind.android.R;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The landing web page (routes of NewTranparentWebViewLayoutFragment): its title bar keeps the
 * last title when the page sends an empty one, and a middle text replaces the middle image.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTranparentWebViewLayoutTest {

    private static NewTranparentWebViewLayout open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Using the fragment's own layout id keeps the test on the same layout that the route
        // shows.
        return (NewTranparentWebViewLayout) LayoutInflater.from(activity)
                .inflate(new NewTranparentWebViewLayoutFragment().getLayoutResId(), null);
    }

    @Test
    public void titleBarKeepsItsTitleAndShowsTheMiddleText() {
        NewTranparentWebViewLayout page = open();
        try {
            TitleLayout title = page.findViewById(R.id.landing_title);
            title.setTitle("活动");
            // An empty title must leave the earlier title in text_title rather than blanking it.
            title.setTitle("");
            assertEquals("活动", ((TextView) title.findViewById(R.id.text_title)).getText().toString());

            title.setMiddleText("说明", "16");
            assertEquals(View.VISIBLE, title.findViewById(R.id.text_mid).getVisibility());
            // INVISIBLE rather than GONE, so the middle image still takes its space in the bar
            // while the text is shown.
            assertEquals(View.INVISIBLE, title.findViewById(R.id.img_mid).getVisibility());
        } finally {
            page.onRemove();
            NotifyWebHandleEvent.setWebDataBackListener(null);
        }
    }

    @Test
    public void aLaterMenuWithOneButtonColoursThatButton() {
        NewTranparentWebViewLayout page = open();
        try {
            String share = "{\"id\":\"menuBtn1\",\"rightViewType\":\"textFunctionView\",\"text\":\"分享\","
                    + "\"fontSize\":\"16\",\"color\":\"ff0000\",\"colorOpacity\":\"ff0000\"}";
            String help = "{\"id\":\"menuBtn2\",\"rightViewType\":\"textFunctionView\",\"text\":\"说明\","
                    + "\"fontSize\":\"16\",\"color\":\"00ff00\",\"colorOpacity\":\"00ff00\"}";
            // A two-button menu is followed by a one-button menu. The second call must replace the
            // first, leaving text_right with the share button's text. Its colour ff0000 is read
            // back with full alpha as 0xffff0000.
            page.callback(menu("[" + share + "," + help + "]"));
            page.callback(menu("[" + share + "]"));

            TextView right = page.findViewById(R.id.landing_title).findViewById(R.id.text_right);
            assertEquals("分享", right.getText().toString());
            assertEquals(0xffff0000, right.getCurrentTextColor());
        } finally {
            page.onRemove();
            NotifyWebHandleEvent.setWebDataBackListener(null);
        }
    }

    /**
     * Wraps menu JSON the way callback reads it: the action name goes in url, and the array of
     * button objects goes under the data key of params.
     */
    private static WebDataBackListener.ModelFromWeb menu(String data) {
        WebDataBackListener.ModelFromWeb model = new WebDataBackListener.ModelFromWeb();
        model.url = "setTitleBarMenu";
        model.params.put("data", data);
        return model;
    }
}
