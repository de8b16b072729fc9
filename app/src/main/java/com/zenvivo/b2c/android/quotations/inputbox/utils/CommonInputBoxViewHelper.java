/*
 * Fills a CommonEditWrapper from a NoteLabelParams: fillLabel reads the params' appendMode and
 * passes its data label to the wrapper's replaceLabel when true or insertLabel when false. Nothing
 * happens if the label is null. Callers reach it through the getInstance singleton.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils;

import com.zenvivo.b2c.android.quotations.inputbox.component.input.CommonEditWrapper;
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel;
import com.zenvivo.b2c.android.quotations.inputbox.params.NoteLabelParams;

import org.jetbrains.annotations.NotNull;

public class CommonInputBoxViewHelper {
    /**
     * Holder idiom: the JVM initialises this nested class, and so the single instance, only on the
     * first getInstance call, and class loading makes that thread safe.
     */
    private static class CommonInputBoxViewHelperHolder {
        private static CommonInputBoxViewHelper instance = new CommonInputBoxViewHelper();
    }


    private static void insertLabel (NoteLabelParams noteLabelParams, CommonEditWrapper editText) {
        ILabel realData = noteLabelParams.getData();
        if (realData != null) {
            editText.insertLabel(realData);
        }
    }

    public static CommonInputBoxViewHelper getInstance() {
        return CommonInputBoxViewHelperHolder.instance;
    }

    private CommonInputBoxViewHelper() {
    }


    private static void replaceLabel(NoteLabelParams noteLabelParams, CommonEditWrapper editText) {
        ILabel realData = noteLabelParams.getData();
        if (realData != null) {
            editText.replaceLabel(realData);
        }
    }

    public void fillLabel(@NotNull NoteLabelParams noteLabelParams, @NotNull CommonEditWrapper editText) {
        boolean appendMode = noteLabelParams.getAppendMode();
        if (appendMode) {
            replaceLabel(noteLabelParams, editText);
        } else {
            insertLabel(noteLabelParams, editText);
        }
    }
}
