package com.evtanix.hexinuilib.component.listctrl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EQCustomListViewFooterLoadMoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void footerTellsEachLoadingStage() {
        EQCustomListViewFooterLoadMore footer = new EQCustomListViewFooterLoadMore(app);
        View progress = footer.findViewById(R.id.xlistview_header_progressbar);

        footer.setState(EQCustomListViewFooterLoadMore.STATE_LOADING);
        assertEquals(app.getString(R.string.xlistview_header_hint_loading), footer.getmHintTextView().getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        footer.setState(EQCustomListViewFooterLoadMore.STATE_NO_DATA);
        assertEquals(app.getString(R.string.xlistview_footer_no_data), footer.getmHintTextView().getText().toString());
        assertEquals(View.GONE, progress.getVisibility());

        footer.setState(EQCustomListViewFooterLoadMore.STATE_NORMAL);
        assertEquals(app.getString(R.string.xlistview_header_hint_normal), footer.getmHintTextView().getText().toString());
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }
}
