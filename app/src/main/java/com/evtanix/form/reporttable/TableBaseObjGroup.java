/*
 * An abstract table base that makes subclasses implement addView to accept child views.
 */
package com.evtanix.form.reporttable;

import android.content.Context;
import android.view.View;

/**
 * 表格基类。
 */
public abstract class TableBaseObjGroup extends TableBaseObj {

    public TableBaseObjGroup(Context context) {
        super(context);
    }

    public abstract void addView(View childView);
}
