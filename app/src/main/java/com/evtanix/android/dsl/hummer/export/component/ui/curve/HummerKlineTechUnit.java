/*
 * Technical unit for the Hummer curve component: it passes the given id to the superclass but
 * always reports the fixed tech id 7102, whatever the superclass would choose.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.curve;

import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.meituan.robust.ChangeQuickRedirect;

public class HummerKlineTechUnit extends TechUnit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HummerKlineTechUnit(int rid) {
        super(rid);
    }

    @Override
    public int getCurrentTechId() {
        return 7102;
    }
}
