/*
 * A plain View that holds a CurveHeadTextModel reference set and read through a getter and setter
 * pair. It does no drawing of its own with that model.
 */
package com.galdabex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;

public class PSKlineHeadView extends View {
    /**
     * Package-private, so classes in this package can also read or replace it without the setter.
     */
    CurveHeadTextModel headTextModel;

    public PSKlineHeadView(Context context) {
        super(context);
    }

    public CurveHeadTextModel getHeadTextModel() {
        return headTextModel;
    }

    /**
     * Only stores the reference; it does not request a redraw or layout.
     */
    public void setHeadTextModel(CurveHeadTextModel headTextModel) {
        this.headTextModel = headTextModel;

    }

    public PSKlineHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PSKlineHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
