/*
 * Checks that turning on multiple choice for a report button makes it report that it is not
 * single-choice.
 */
package com.evtanix.form.reporttablenew.model;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormRptButtonTest {

    @Test
    public void multiChoiceIsNotSingleChoice() {
        FormRptButton button = new FormRptButton();
        button.setMultiChoice(true);
        assertFalse(button.isSingleChoice());
    }
}
