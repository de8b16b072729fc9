/*
 * Reuses AIYJDDrawer's drawing as is, so needDrawBaseLine is also cleared before BarDrawer draws.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.bar;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;

public class AIJGYYDrawer extends AIYJDDrawer {


    public AIJGYYDrawer(CurveLineParser.EQCurveLineDesc techType) {
        super(techType);
    }

}
