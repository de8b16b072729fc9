/*
 * Covers the radio list page and its parser. A parsed two-item answer fed to the page is bound to
 * the list's rows and stored in the radio manager under the channel type. An answer whose second
 * time stamp has a fraction still yields its first item.
 */
package com.evtanix.android.component.zixun.radio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZixunRadioListPageViewTest {

    /** A radio tab shows its channel's answer (one row per item, titles bound) and keeps it as the channel's list for playback. */
    @Test
    public void tabShowsItsChannelsItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZixunRadioListPageView page = (ZixunRadioListPageView) LayoutInflater.from(activity)
                .inflate(R.layout.page_zixun_radio_list, null);
        // The type is set before the answer arrives; the content map is later read under the same
        // key, "sl", which is also each item's contentType.
        page.setType("sl");
        // Setting the page as the activity's content attaches it to a window.
        activity.setContentView(page);

        String json = "{\"data\":[{\"seq\":\"11\",\"title\":\"first\",\"timeStamp\":\"1700000000\",\"contentType\":\"sl\"},"
                + "{\"seq\":\"12\",\"title\":\"second\",\"timeStamp\":\"1700000100\",\"contentType\":\"sl\"}]}";
        page.onParseFinish(new ZixunRadioListRequestImpl().parseJson(json));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // A 480 by 800 measure and layout creates the row views, so getChildAt(1) is the second
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(1).findViewById(R.id.tv_zixun_title);
        assertEquals("second", title.getText().toString());
        // The list this page stored for "sl" is read back through the manager's INSTANCE; index 1
        // is the second item, seq 12.
        assertEquals("12", ZixunRadioManager.INSTANCE.getContentMap().get("sl").get(1).getSeq());
    }

    /** An answer with a time stamp that is not a whole number still gives the items parsed before it. */
    @Test
    public void aFractionalTimeStampKeepsTheEarlierItems() {
        String json = "{\"data\":[{\"seq\":\"11\",\"title\":\"first\",\"timeStamp\":\"1700000000\",\"contentType\":\"sl\"},"
                + "{\"seq\":\"12\",\"title\":\"second\",\"timeStamp\":\"1700000100.5\",\"contentType\":\"sl\"}]}";
        // The parser is called directly, without a page.
        List<ZixunRadioListModel> items = new ZixunRadioListRequestImpl().parseJson(json);

        // Only the first item is checked; the test does not assert whether the item with the
        // fractional time stamp is kept.
        assertEquals("first", items.get(0).getTitle());
    }
}
