/*
 * Holds one indicator's data for a curve: its graph and cursor models, the curve object, scale
 * models, several colour-text models, and flags for data receipt, recalculation and premium
 * status. setCurveObj forwards the curve object to the graph model only when one is already set,
 * so the graph model has to be set first for the two to stay in step. Scale models live in a list
 * that addScaleModel creates on first use, and the id passed to the constructor is reduced to its
 * low 16 bits.
 */
package com.evtanix.ifind.market.detail.curve;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>类描述：</strong>曲线单元模型。
 */
public class CurveUnitModel extends CurveComponentModel implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //**********************************内部参数**********************************//
    private CurveGraphModel graphModel;
    private CurveCursorModel cursorModel;
    /**
     * The curve this indicator belongs to; getCurveObjId returns -1 while it is null.
     */
    private CurveObj curveObj;

    //**********************************扩展参数**********************************//
    // 标记全部数据是否接收
    private boolean allDataReceived = false;

    /**
     * Low 16 bits of the constructor argument; setTechId stores its argument as given.
     */
    private int techId;
    // 指标名字
    private String techName2;

    private int stat;

    /**
     * Null until addScaleModel or setScaleModels runs; setScaleModels keeps the caller's list, so
     * later additions also change that list.
     */
    private ArrayList<CurveScaleModel> scaleModels;
    private CurveScaleModel timeScaleModel;
    private CurveColorTextModel extraTextModel;
    private CurveColorTextModel floaterX;
    private CurveColorTextModel floaterY;
    private CurveColorTextModel secondaryTextModel;
    private List<TechLine> techLines2;
    private boolean hasCQ;
    private boolean premiumTech;
    /**
     * 当前指标对象是否还需要重新计算
     */
    private boolean needCalculate = true;

    /**
     * <strong>函数名：</strong>构造函数
     *
     * @param techId 技术类型ID。
     */
    public CurveUnitModel(int techId) {
        // The mask keeps the low 16 bits: 0x10005 becomes 5, and -1 becomes 65535.
        this.techId = (0x0000ffff & techId);
        // Tested on the full argument, before masking.
        premiumTech = HexinUtils.isSupportedNetworkTech(techId);
    }

    public boolean getHasCQ() {
        return hasCQ;
    }

    public boolean isPremiumTech() {
        return premiumTech;
    }

    public boolean isNeedCalculate() {
        return needCalculate;
    }

    public void setNeedCalculate(boolean needCalculate) {
        this.needCalculate = needCalculate;
    }

    public void setAllDataReceived(boolean allDataReceived) {
        this.allDataReceived = allDataReceived;
    }

    public void setCursorModel(CurveCursorModel cursorModel) {
        this.cursorModel = cursorModel;
    }

    /**
     * If the graph model is still null, the forward is skipped, and setGraphModel does not pass
     * the stored curve object on later.
     */
    public void setCurveObj(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 72488, new Class[]{CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        this.curveObj = curveObj;

        if (this.graphModel != null) {
            this.graphModel.setCurveObj(curveObj);
        }
    }

    public void setFloaterX(CurveColorTextModel floaterModelX) {
        this.floaterX = floaterModelX;
    }

    public void setFloaterY(CurveColorTextModel floaterModelY) {
        this.floaterY = floaterModelY;
    }

    public void setGraphModel(CurveGraphModel model) {
        this.graphModel = model;
    }

    public void setHasCQ(boolean hasCQ) {
        this.hasCQ = hasCQ;
    }

    public void setPremiumTech(boolean premiumTech) {
        this.premiumTech = premiumTech;
    }

    public void setScaleModels(ArrayList<CurveScaleModel> scaleModels) {
        this.scaleModels = scaleModels;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setExtraTextModel(CurveColorTextModel model) {
        this.extraTextModel = model;
    }

    public void setSecondaryTextModel(CurveColorTextModel secondaryTextModel) {
        this.secondaryTextModel = secondaryTextModel;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public void setTechLines2(List<TechLine> techLines2) {
        this.techLines2 = techLines2;
    }

    public void setTimeScaleModel(CurveScaleModel timeScaleModel) {
        this.timeScaleModel = timeScaleModel;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // When no patch handles the call, returns whatever super.clone() produces.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72491, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return super.clone();
    }

    @Override
    public String getTechName() {
        // The name is kept in this class's own techName2 field.
        return this.techName2;
    }

    @Override
    public void setTechName(String techName) {
        this.techName2 = techName;
    }

    /**
     * <strong>函数名：</strong>添加比例尺模型。
     *
     * @param model 比例尺模型。
     */
    public void addScaleModel(CurveScaleModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 72489, new Class[]{CurveScaleModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates the list on first use, so models can be added without calling setScaleModels
        // first; null and duplicate entries are appended as given.
        if (scaleModels == null) {
            scaleModels = new ArrayList<>();
        }
        scaleModels.add(model);
    }

    public CurveCursorModel getCursorModel() {
        return cursorModel;
    }

    public CurveObj getCurveObj() {
        return curveObj;
    }

    public CurveColorTextModel getFloaterX() {
        return floaterX;
    }

    public CurveColorTextModel getFloaterY() {
        return floaterY;
    }

    public CurveGraphModel getGraphModel() {
        return graphModel;
    }

    /**
     * <strong>函数名：</strong>获取指标所在曲线编号。
     *
     * @return 指标所在曲线编号。
     */
    public int getCurveObjId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72490, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (curveObj != null) {
            return curveObj.getCurveId();
        }
        return -1;
    }

    /**
     * <strong>函数名：</strong>获取比例尺模型。
     *
     * @param index 比例尺索引。
     * @return 比例尺模型。
     */
    public CurveScaleModel getScaleModel(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 72487, new Class[]{Integer.TYPE}, CurveScaleModel.class);
        if (proxy.isSupported) {
            return (CurveScaleModel) proxy.result;
        }
        // Returns null when no list exists yet; with a list, an index outside 0 to size - 1 throws
        // IndexOutOfBoundsException from ArrayList.get.
        if (scaleModels == null) {
            return null;
        }
        return scaleModels.get(index);
    }

    /**
     * Returns the live list, which may be null.
     */
    public ArrayList<CurveScaleModel> getScaleModels() {
        return this.scaleModels;
    }

    public int getStat() {
        return stat;
    }

    public CurveColorTextModel getExtraTextModel() {
        return extraTextModel;
    }

    public CurveColorTextModel getSecondaryTextModel() {
        return secondaryTextModel;
    }

    public int getTechId() {
        return techId;
    }

    public List<TechLine> getTechLines2() {
        return techLines2;
    }

    public CurveScaleModel getTimeScaleModel() {
        return timeScaleModel;
    }

    public boolean isAllDataReceived() {
        return this.allDataReceived;
    }
}
