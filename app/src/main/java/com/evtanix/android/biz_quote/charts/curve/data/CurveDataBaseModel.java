/*
 * Keeps an ordered list of TechLine objects for one curve and offers adding, clearing, lookup of a
 * line's descriptor by index, and counting. addLine, clear, getLineDesc2 and getLineCount each
 * first pass their arguments to PatchProxy with the static changeQuickRedirect. When the returned
 * result reports isSupported, that result is used instead of the method's own body.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线数据模型基类，包含曲线线条列表
 *
 */
public class CurveDataBaseModel {
    /**
     * Static redirect hook shared by all instances and read by each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor. addLine recreates it when it is null, and clear, getLineDesc2
     * and getLineCount treat null as an empty list.
     */
    protected List<TechLine> lineList;

    /*
     *  constructor
     */
    public CurveDataBaseModel() {
        lineList = new ArrayList<TechLine>();
    }

    /**
     * 添加线的方法
     *
     * @param line TechLine对像
     */
    public void addLine(TechLine line) {
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 6798,
                new Class[]{TechLine.class}, void.class).isSupported) {
            return;
        }
        if (lineList == null) {
            lineList = new ArrayList<TechLine>();
        }
        // Duplicates and nulls are accepted, and the order of addition is the index order that
        // getLineDesc2 uses.
        lineList.add(line);
    }

    /**
     * 清楚所有线的方法
     *
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6799, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (lineList != null) {
            lineList.clear();
        }
    }

    /**
     * 根据线的索引获取EQCurveLineDesc
     *
     * @return EQCurveLineDesc 线抽象描述
     */
    public CurveLineParser.EQCurveLineDesc getLineDesc2(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                6800, new Class[]{int.class}, CurveLineParser.EQCurveLineDesc.class);
        if (result.isSupported) {
            return (CurveLineParser.EQCurveLineDesc) result.result;
        }

        // Any index outside 0..size-1 yields null. For example, with 3 lines both index 3 and
        // index -1 return null.
        if (lineList != null && lineList.size() > index && index >= 0) {
            if (index >= 0 && index < lineList.size()) {
                return lineList.get(index).getLineDesc();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取线的条数
     *
     * @return int
     */
    public int getLineCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6801, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return lineList != null ? lineList.size() : 0;
    }

    /**
     * 获取所有线的数据
     *
     * @return List<TechLine>
     */
    public List<TechLine> getLines() {
        // Returns the live list rather than a copy, so a caller that modifies it modifies this
        // model.
        return lineList;
    }

}
