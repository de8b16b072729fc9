/*
 * Checks that setting the text "5" on a spin edit that has no minimum set keeps the value as
 * typed.
 */
package com.evtanix.form.reporttablenew.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormSpinEditTest {

    @Test
    public void setTextWithoutMinKeepsDigits() {
        FormSpinEdit edit = new FormSpinEdit();
        edit.setText("5");
        assertEquals("5", edit.getValue());
    }
}
