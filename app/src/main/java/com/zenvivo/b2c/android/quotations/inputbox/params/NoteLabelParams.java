/*
 * Carries one ILabel through AbsMultiParams together with an appendMode flag that
 * CommonInputBoxViewHelper.fillLabel reads; getParamType reports 6 for this kind.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params;

import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel;

public class NoteLabelParams extends AbsMultiParams<ILabel> {

    private boolean appendMode;

    public NoteLabelParams(boolean appendMode) {
        this.appendMode = appendMode;
    }

    public boolean getAppendMode() {
        return appendMode;
    }

    @Override
    public int getParamType() {
        return 6;
    }


}
