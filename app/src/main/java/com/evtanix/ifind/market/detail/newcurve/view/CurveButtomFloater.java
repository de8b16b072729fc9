/*
 * Builds the x-axis floater text model for a curve unit from its technical lines. createModel
 * walks the lines in list order and skips hidden ones and those whose description does not depend
 * on the x position. On the first line that qualifies it creates one CurveColorTextModel and
 * attaches it to the unit as its floater X. Each qualifying line then adds a label/value item with
 * a "--" placeholder value and registers itself on that same model. The other overrides keep no
 * state and do nothing.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import com.evtanix.ifind.market.detail.curve.CurveColorTextModel;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * description: 显示x轴对应的y
 */
public class CurveButtomFloater extends CurveBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void createModel(
            List<TechLine> paramMap,
            CurveUnitModel model,
            boolean bNewUnit) {
        // When PatchProxy reports that an installed patch handled the call (isSupported), the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{paramMap, model, new Byte(bNewUnit ? (byte) 1 :
                (byte) 0)}, this, changeQuickRedirect, false, 74864, new Class[]{List.class,
                CurveUnitModel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        int nKeyCount = paramMap.size();
        CurveColorTextModel floaterXModel = null;
        for (int i = 0; i < nKeyCount; i++) {
            TechLine desc = paramMap.get(i);
            if (desc.isHide()) {
                continue;
            }
            CurveLineParser.EQCurveLineDesc lineDesc = paramMap.get(i).getLineDesc();
            if (!lineDesc.isFloaterDependX()) {
                continue;
            }
            // The floater model is created only when some line qualifies, so a unit with no
            // visible x-dependent line never gets a floater X set by this method.
            if (floaterXModel == null) {
                floaterXModel = new CurveColorTextModel();
                model.setFloaterX(floaterXModel);
            }
            // Color 0 of the line is the value color. The label uses the fixed target text color
            // instead when useFixedColor is set, and the label is null when the target name is
            // hidden.
            int color = lineDesc.getColor(0);
            floaterXModel.addItem(lineDesc.hiddenTargetName() ? null : lineDesc.getParamName(),
                    lineDesc.useFixedColor() ? lineDesc.getTargetTextColor() : color,
                    "--", color);
            floaterXModel.addTechLine(desc);
        }
    }

    @Override
    public CurveComponentModel getModel() {
        return null;
    }

    @Override
    public void setModel(CurveComponentModel pTNCurveUnitData) {

    }

    @Override
    public void updateModel() {
    }

    @Override
    public void onBackGround() {

    }

    @Override
    public void clearModel(boolean bResetGraphVisiable) {

    }

}
