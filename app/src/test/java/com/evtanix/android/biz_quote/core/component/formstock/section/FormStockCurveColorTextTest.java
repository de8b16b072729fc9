package com.evtanix.android.biz_quote.core.component.formstock.section;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.evtanix.android.biz_quote.charts.curve.view.CurveColorText;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The section page's legend drops the trailing colon of indicator labels ("MA5:" shows as "MA5")
 * and shows a missing label as empty, through the label hook CurveColorText passes its texts through.
 */
@RunWith(RobolectricTestRunner.class)
public class FormStockCurveColorTextTest {

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(ApplicationProvider.<Application>getApplicationContext());
    }

    @Test
    public void legendLabelsLoseOneTrailingColon() {
        CurveColorText text = new FormStockCurveColorText();
        assertEquals("MA5", text.nullToEmpty("MA5:"));
        assertEquals("VOL:", text.nullToEmpty("VOL::"));
        assertEquals("日线", text.nullToEmpty("日线"));
        assertEquals("", text.nullToEmpty(null));
    }
}
