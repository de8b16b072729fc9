/*
 * Inflates two layouts in a set-up Robolectric activity, each found through
 * LayoutInflaterFactory.resolveLayoutId from the numbers 494 and 496, and checks the view types.
 * The section picker's root must be a KlineSectionSelectPage with a VerticalKlineSectionPage under
 * kline_page. The list page's root must be a FormStockListPage with a ListView under list_view.
 */
package com.evtanix.android.biz_quote.core.component.formstock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.biz_quote.core.component.formstock.formlist.FormStockListPage;
import com.evtanix.android.biz_quote.core.component.formstock.section.KlineSectionSelectPage;
import com.evtanix.android.biz_quote.core.component.formstock.section.VerticalKlineSectionPage;
import com.evtanix.android.ui.LayoutInflaterFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormStockPagesInflateTest {

    @Test
    public void sectionPickerAndStockListPagesInflateWithTheirCharts() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // The inflater comes from an activity that has run through setup, so the views are created
        // with an activity context rather than the application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Inflating with a null parent returns the layout's root view itself, so the instanceof
        // check applies to the root element.
        View picker = inflater.inflate(LayoutInflaterFactory.resolveLayoutId(494), null);
        assertTrue(picker instanceof KlineSectionSelectPage);
        assertTrue(picker.findViewById(R.id.kline_page) instanceof VerticalKlineSectionPage);

        View list = inflater.inflate(LayoutInflaterFactory.resolveLayoutId(496), null);
        assertTrue(list instanceof FormStockListPage);
        assertTrue(list.findViewById(R.id.list_view) instanceof ListView);
    }
}
