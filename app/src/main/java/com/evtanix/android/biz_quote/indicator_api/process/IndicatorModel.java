/*
 * Holds one indicator's computed state so it can be shared: its integer type, title, curve, graph
 * data, primary and secondary coloured text, start and end indexes, max/min tags and selected
 * index. IndicatorProcessor exposes it through setModel and getModel.
 */
package com.evtanix.android.biz_quote.indicator_api.process;

import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public interface IndicatorModel {

    int getType();

    void setType(int type);

    String getTitle();

    void setCurve(CurveObj curve);

    CurveObj getCurve();

    void setDataGraph(CurveDataGraphModel dataGraph);

    CurveDataGraphModel getDataGraph();

    void setColorText(CurveColorTextModel colorText);

    CurveColorTextModel getColorText();

    CurveColorTextModel getSecondaryColorText();

    int getStart();

    int getEnd();

    void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin);

    void setSelectedIndex(int selectedIndex);

    CurveObj.TagMaxMin getTagMaxMin2();
}
