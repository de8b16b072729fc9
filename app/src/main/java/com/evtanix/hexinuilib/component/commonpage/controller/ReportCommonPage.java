/*
 * Adds nothing to the default page, so every state uses the base class views.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;

public class ReportCommonPage extends DefaultCommonPage {

    public ReportCommonPage(Context context) {
        super(context);
    }
}
