/*
 * Specialises the BS share curve container for the kline chart. It inflates a dotted-line
 * additional curve view for the stock. It also pushes a non-empty list of kbs point models into
 * the curve graph of the current kline unit, then asks the surface view to redraw. The list is
 * stored before the surface view is checked. A list set while no surface view exists is therefore
 * kept in the field but is not handed to any graph by this class.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.weituo.model.KBSPointModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class KlineBSShareCurveContainer extends BSShareCurveContainer {
    /**
     * Robust patch redirect read at the start of each method; when a patch supports the call, its
     * result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last non-empty list given to setKbsPointModelList; null or empty lists never replace it.
     */
    List<KBSPointModel> kbsPointModelList;

    public KlineBSShareCurveContainer(Context context) {
        super(context);
    }

    public KlineBSShareCurveContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineBSShareCurveContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CurveSurfaceView initAddtionalCurveView(EQBasicStockInfo eqBasicStockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eqBasicStockInfo}, this, changeQuickRedirect, false, 6160, new Class[]{EQBasicStockInfo.class}, CurveSurfaceView.class);
        if (proxy.isSupported) {
            return (CurveSurfaceView) proxy.result;
        }
        // Inflated with a null parent, so the view comes back unattached and the XML root's layout
        // params are not applied here.
        CurveSurfaceView curveView = (CurveSurfaceView) LayoutInflater.from(getContext()).inflate(R.layout.additional_curve_kline_dotline, null);
        curveView.setStockInfo(eqBasicStockInfo);
        curveView.setAdditionalCurveView(true);
        return curveView;
    }

    public void setKbsPointModelList(List<KBSPointModel> kbsPointModelList) {
        if (PatchProxy.proxy(new Object[]{kbsPointModelList}, this, changeQuickRedirect, false, 6159, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty lists are ignored entirely: the stored list, the graph data and the
        // drawing all stay as they were.
        if (kbsPointModelList != null && kbsPointModelList.size() != 0) {
            this.kbsPointModelList = kbsPointModelList;
            CurveSurfaceView curveSurfaceView = this.curveSurfaceView;
            if (curveSurfaceView == null) {
                return;
            }
            // The graph is looked up by the surface view's kline unit at call time, so the points
            // go to whichever unit is current; if no graph matches, only the redraw below happens.
            CurveGraph curveGraph = getCurveGraph(curveSurfaceView.getKlineUnit());
            if (curveGraph != null) {
                // The data model's first argument is passed as null; only the point list is
                // supplied.
                curveGraph.setKbsPointDataModel(new CurveGraph.KBSPointDataModel(null, kbsPointModelList));
            }
            this.curveSurfaceView.notifyDraw();
        }
    }
}
