/*
 * Subclass of HummerTableView that adds no behavior of its own and only forwards the three
 * standard view constructors, so it can be built in code or inflated from a layout.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableView;

public class BondF5HXTableView extends HummerTableView {
    public BondF5HXTableView(Context context) {
        super(context);
    }

    public BondF5HXTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BondF5HXTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
