/*
 * Checks how the verification-code view turns text put into its edit field into a six-digit code.
 * A helper collects every code the view reports as complete. The tests then set the edit field's
 * text directly, as typing would, and read back the boxed content and the reports.
 */
package com.evtanix.evmelin.view.checkcode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeViewTest {

    /** Listens to the view and returns the list each completed code is added to. */
    private static List<String> completedCodes(VerificationCodeView view) {
        // A plain list the listener appends to, so tests can count reports and read the last one.
        List<String> completed = new ArrayList<>();
        view.setInputListener(new VerificationCodeView.InputListener() {
            @Override
            public void onInputComplete(String content) {
                completed.add(content);
            }

            @Override
            public void onInputChanged() {
            }
        });
        return completed;
    }

    @Test
    public void typedDigitsFillTheBoxesAndAFullCodeIsReported() {
        VerificationCodeView view = new VerificationCodeView(RuntimeEnvironment.getApplication());
        List<String> completed = completedCodes(view);

        // Four digits fill four boxes and nothing is reported, as the code is not yet full.
        view.getEditText().setText("1234");
        assertEquals("1234", view.getInputContent());
        assertEquals(0, completed.size());

        // Only two digits of 567 still fit, so the 7 is dropped: 1234 plus 56 makes 123456.
        view.getEditText().setText("567");
        assertEquals("123456", view.getInputContent());
        assertEquals("123456", completed.get(completed.size() - 1));
        // The edit field is emptied once its digits are taken into the boxes.
        assertEquals("", view.getEditText().getText().toString());
    }

    @Test
    public void aCodeTypedOneDigitAtATimeIsReportedOnce() {
        VerificationCodeView view = new VerificationCodeView(RuntimeEnvironment.getApplication());
        List<String> completed = completedCodes(view);

        for (char c : "123456".toCharArray()) {
            view.getEditText().setText(String.valueOf(c));
        }
        // Six single-digit entries give one report, made when the sixth box fills.
        assertEquals(1, completed.size());
        assertEquals("123456", completed.get(0));
    }
}
