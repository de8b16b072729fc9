/*
 * Builds and holds one technical indicator unit for a curve chart: its scale settings, its tech
 * lines, and the display sub-models derived from those lines, plus the request and response state
 * fetched for it. Three constructors copy settings and lines, then call parseLines, which sorts
 * each visible line into a bottom floating box, a left floating box, a text box, a table header
 * and a graph model, creating each only on first need. Some line types are dropped according to
 * market and CFXFSettingUtil settings. clearModels drops fetched data between requests, and
 * releaseTextModels empties the text sub-models.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class CurveDataUnitModel extends CurveDataBaseModel implements Cloneable {

    /**
     * Written only through setHasCQ and read back through hasCQ(); nothing in this class derives
     * it.
     */
    private boolean hasCQ;//是否有CQ
    private boolean premiumTech;//是否为金钻技术指标
    /**
     * Stays null until parseLines meets a visible line that draws or needs max/min, so
     * getGraphModel can return null.
     */
    private CurveDataGraphModel graphModel = null;//combox(画线)
    /**
     * Created on first need by parseLines, like the next three fields, so each may stay null for a
     * unit with no matching lines.
     */
    private CurveColorTextModel showTextViewModel = null;//floatbox(指标数据对应的浮动框[价格随动，指标随动，组合框])
    private CurveHeadTextModel tableHeadTextViewModel = null;//tablebox(指标带数字标题)
    private CurveColorTextModel leftFloatButtonModel = null;//left box
    private CurveColorTextModel downFloatButtonModel = null;//bottom box

    private int dataFrom;

    /**
     * Stays -1 except in the constructor that takes dataFromId2; that constructor also uses it as
     * the single key of sTechIdMap.
     */
    private int dataFromId = -1;//技术的dataid
    /**
     * Null for every constructor except the dataFromId2 one, which stores exactly one entry, from
     * dataFromId to sTechid.
     */
    private Hashtable<Integer, Integer> sTechIdMap = null;//dataid 与技术id的对应表
    /**
     * Keyed by tech parameter id; emptied by clearModels, so entries last only for one request
     * cycle.
     */
    private Hashtable<Integer, CurveItemHttpData> itemHttpDataMap = new Hashtable<Integer, CurveItemHttpData>();//用户请求网络所用行情数据(针对技术指标汇总行情)
    private boolean isRequestTwice = false;//是否有两次请求
    private CurveDataBean.ResponseMessage msgCode = null;//status error warn
    private StuffCurveStruct baseFile;
    private CurveDataBean curveDataBean;

    /**
     * These defaults stay in effect for the constructors that receive no CurveTech.
     */
    private int dec = 2;//小数点位数
    private int div = 1;//除数
    private int scaleCount = 1;//scale count
    private int hiddenIndex = -1;//指标线隐藏起始值
    private int scaleType = 0;//刻度类型

    private int dataId = -1;//走势所用技术id(技术汇总)

    private String indexName;//指数名称

    /**
     * Holds the low 16 bits of the constructor's techType, while setTechId stores its argument
     * unmasked.
     */
    private int techId;    //技术指标类型 (汇总row)
    private CurveObj curveObj;//parser后的指标数据
    private int vId;
    private int rId;
    private String url, version, techName,
            techDes;//地址, 版本, 技术指标的名称和技术指标的描述

    private CurveDataManager.RequestInfo requestInfo;
    private HashMap<String, String> paramMap;
    private List<String> paramNames;
    private boolean merged;

    //K线周期标签，按周期下标取值
    public static final String[] periodLabels = {"1分", "5分", "15分", "30分", "60分",
            "日线", "周线", "月线", "季线", "年线", "120分", "240分"};

    /**
     * @param curveTech
     * @param local     本地技术组
     */
    public CurveDataUnitModel(int techType, CurveTech curveTech, int period, boolean local) {
        // Masks to the low 16 bits, so techType 0x12001F40 becomes 0x1F40, which is 8000.
        this.techId = 0xffff & techType;//只取低16位
        // Tested on the full techType, not on the masked techId.
        this.premiumTech = CurveUtil.isQuickSettingTech(techType);
        // lineList is a field of the base class; parseLines below reads the same list.
        this.lineList = curveTech.getLines();
        this.dec = curveTech.getDec();
        this.div = curveTech.getDiv();
        this.scaleCount = curveTech.getScalecount();
        this.hiddenIndex = curveTech.getHiddenindex();
        this.scaleType = curveTech.getScaletype();
        // Runs while requestInfo is still null, so parseLines keeps raw line colors and its market
        // checks do not block anything.
        parseLines(lineList, period, local);
    }

    /**
     * @param techType
     * @param local    本地技术组
     */
    public CurveDataUnitModel(int techType, CurveTech curveTech,
                              int period, boolean local, CurveDataManager.RequestInfo requestInfo) {
        this.techId = 0xffff & techType;//只取低16位
        this.premiumTech = CurveUtil.isQuickSettingTech(techType);
        this.lineList = curveTech.getLines();
        this.dec = curveTech.getDec();
        this.div = curveTech.getDiv();
        this.scaleCount = curveTech.getScalecount();
        this.hiddenIndex = curveTech.getHiddenindex();
        this.scaleType = curveTech.getScaletype();
        // Assigned before parseLines, because parseLines reads requestInfo both for the themed
        // color key and for the market checks.
        this.requestInfo = requestInfo;
        parseLines(lineList, period, local);
    }

    /**
     * @param techType
     * @param lineList
     * @param local    本地技术组
     */
    public CurveDataUnitModel(int techType, List<TechLine> lineList, boolean local) {
        this.techId = 0xffff & techType;//只取低16位
        this.premiumTech = CurveUtil.isQuickSettingTech(techType);
        this.lineList = lineList;
        // Passes period -1, so hasPeriodLabel is false and lines of type 8231 keep "--"; scale
        // fields keep their defaults.
        parseLines(lineList, -1, local);
    }

    /**
     * @param techType
     * @param local       本地技术组
     * @param dataFromId2
     * @param sTechid
     */
    public CurveDataUnitModel(int techType, boolean local,
                              int dataFromId2, int sTechid, CurveDataManager.RequestInfo requestInfo) {
        // Parses no lines and sets no lineList here, so every display sub-model stays null until
        // set or parsed later.
        this.techId = 0xffff & techType;//只取低16位
        this.premiumTech = CurveUtil.isQuickSettingTech(techType);
        this.dataFromId = dataFromId2;
        this.sTechIdMap = new Hashtable<>();
        this.sTechIdMap.put(this.dataFromId, sTechid);
        this.requestInfo = requestInfo;
    }

    private boolean isSpecialGroupOne(int techType) {
        // An inclusive range of four types, 8290 through 8293; parseLines shows their lines only
        // when isCfxfType3Enabled is true.
        return techType >= 8290 && techType <= 8293;
    }

    private boolean isSpecialGroupTwo(int techType) {
        // An inclusive range of six types, 8284 through 8289, gated by isCfxfType4Enabled.
        return techType >= 8284 && techType <= 8289;
    }

    private boolean isCfxfType3Enabled() {
        // A null requestInfo skips the market test, so the decision then rests on the two settings
        // alone.
        if (requestInfo != null && !StockMarketUtils.isU1Market(requestInfo.marketId)) {
            return false;
        }

        int maimaiTechType = CFXFSettingUtil.getMaimaiTechType();
        if (maimaiTechType != 3) {
            return false;
        }

        if (!CFXFSettingUtil.isSxjcMaimaiSelected()) {
            return false;
        }

        return true;
    }

    private boolean isCfxfType4Enabled() {
        // Mirrors isCfxfType3Enabled, but with the T1 market test, maimai type 4 and the Zyzs
        // selection.
        if (requestInfo != null && !StockMarketUtils.isT1Market(requestInfo.marketId)) {
            return false;
        }

        int maimaiTechType = CFXFSettingUtil.getMaimaiTechType();
        if (maimaiTechType != 4) {
            return false;
        }

        if (!CFXFSettingUtil.isZyzsMaimaiSelected()) {
            return false;
        }

        return true;
    }

    private boolean isTechAvailable() {
        // Lines of type 8202 are shown only while this returns true, and with the moving average
        // off they are always dropped.
        if (!QuoteRuntimeDataManager.INSTANCE.isMovingAverageOn()) {
            return false;
        }

        // When the type-3 setting is active on a U1 market, type 8202 is hidden. This is the same
        // case in which isCfxfType3Enabled returns true, so in that market the two kinds of line
        // replace each other.
        if (CFXFSettingUtil.getMaimaiTechType() == 3
                && CFXFSettingUtil.isSxjcMaimaiSelected()) {
            if (requestInfo != null && StockMarketUtils.isU1Market(requestInfo.marketId)) {
                return false;
            }
        }

        if (CFXFSettingUtil.getMaimaiTechType() == 4
                && CFXFSettingUtil.isZyzsMaimaiSelected()) {
            // With a null requestInfo neither market test applies here, so 8202 stays available
            // even when a setting is active.
            if (requestInfo != null && StockMarketUtils.isT1Market(requestInfo.marketId)) {
                return false;
            }
        }


        return true;
    }

    private boolean hasPeriodLabel(int period) {
        // Callers pass -1 or a non-negative index; -1 and any index of 12 or more give false.
        return period != -1 && period < periodLabels.length
                && !TextUtils.isEmpty(periodLabels[period]);
    }

    /**
     * 根据技术线标志数据
     *
     * @param lineList 技术线
     */
    public void parseLines(List<TechLine> lineList, int period, boolean local) {
        // Appends to the sub-models and never resets them, so parsing the same lines twice adds
        // their items twice.
        if (lineList != null) {
            int size = lineList.size();
            for (int i = 0; i < size; i++) {
                TechLine line = lineList.get(i);
                CurveLineParser.EQCurveLineDesc lineDesc = lineList.get(i).getLineDesc();
                // Runs before the hidden test, so a unit whose indicator lines are all hidden
                // still gets an empty showTextViewModel.
                if ((lineDesc.isShowHoriIndicator()
                        || lineDesc.showIndicator() || lineDesc.isShowInVerticalTable())) {
                    if (showTextViewModel == null) {
                        showTextViewModel = new CurveColorTextModel();
                    }
                }
                // Hidden lines contribute nothing beyond that possible empty text model.
                if (!line.isHide()) {
                    if (lineDesc.isFloaterDependX()) {//底部浮动框
                        if (downFloatButtonModel == null) {
                            downFloatButtonModel = new CurveColorTextModel();
                        }
                        String color = lineDesc.getColor(0);
                        // The floating boxes always apply hiddenTargetName and useFixedColor,
                        // whatever the value of local; only the text and table step below depends
                        // on local.
                        String sParamName = lineDesc.hiddenTargetName() ? null : lineDesc.getParamName();
                        String sTargetTextColor = lineDesc.useFixedColor() ? lineDesc.getTargetTextColor() : color;
                        downFloatButtonModel.addThemedItem(sParamName, sTargetTextColor, "--", color);
                        downFloatButtonModel.addLine(line);
                    }

                    if (lineDesc.isFloaterDependY()) {//左侧浮动框
                        if (leftFloatButtonModel == null) {
                            leftFloatButtonModel = new CurveColorTextModel();
                        }
                        String color = lineDesc.getColor(0);
                        String sParamName = lineDesc.hiddenTargetName() ? null : lineDesc.getParamName();
                        String sTargetTextColor = lineDesc.useFixedColor() ? lineDesc.getTargetTextColor() : color;
                        leftFloatButtonModel.addThemedItem(sParamName, sTargetTextColor, "--", color);
                        leftFloatButtonModel.addLine(line);
                    }

                    //组合框 与 lab框 可以复用
                    if (lineDesc.isShowHoriIndicator()
                            || lineDesc.showIndicator() || lineDesc.isShowInVerticalTable()) {
                        if (showTextViewModel == null) {
                            showTextViewModel = new CurveColorTextModel();
                        }
                        if (tableHeadTextViewModel == null) {
                            tableHeadTextViewModel = new CurveHeadTextModel();
                        }
                        // Later checks override earlier ones: types 8258 and 8259 get null, 8231
                        // gets the period label when one exists, and 8298 gets its own parameter
                        // name as the value.
                        String value = "--";// 默认值
                        if (lineDesc.getTechType() == 8258
                                || lineDesc.getTechType() == 8259) {
                            value = null;// 无数据
                        }
                        if (lineDesc.getTechType() == 8231
                                && hasPeriodLabel(period)) {
                            value = periodLabels[period];
                        }

                        if (lineDesc.getTechType() == 8298) {
                            value = lineDesc.getParamName();
                        }

                        // continue skips everything left for this line, including the graph step
                        // at the end, so a suppressed line is also not drawn.
                        if (isSpecialGroupOne(lineDesc.getTechType())) {
                            if (!isCfxfType3Enabled()) {
                                continue;
                            }
                            // Within the range, type 8292 shows its parameter name as the value
                            // and the rest keep "--".
                            if (lineDesc.getTechType() == 8292) {
                                value = lineDesc.getParamName();
                            }
                        }

                        if (lineDesc.getTechType() == 8202) {
                            if (!isTechAvailable()) {
                                continue;
                            }
                        }

                        if (isSpecialGroupTwo(lineDesc.getTechType())) {
                            if (!isCfxfType4Enabled()) {
                                continue;
                            }
                            // Within this range, type 8287 shows its parameter name as the value.
                            if (lineDesc.getTechType() == 8287) {
                                value = lineDesc.getParamName();
                            }
                        }

                        // Uses the line's first color; with a requestInfo it is mapped to a themed
                        // key for that stock, and otherwise the raw value is used.
                        String color = lineDesc.getColor(0);
                        if (requestInfo != null) {
                            color = ThemeManager.getStockColorKey(color, requestInfo.stockInfo);
                        }
                        String sParamName = "";
                        String sTargetTextColor = "";
                        // Local lines honor hiddenTargetName, which gives a null name, and
                        // useFixedColor; net lines always use the parameter name and the line
                        // color.
                        if (local) {
                            sParamName = lineDesc.hiddenTargetName() ? null : lineDesc.getParamName();
                            sTargetTextColor = lineDesc.useFixedColor() ? lineDesc.getTargetTextColor() : color;
                        } else {
                            sParamName = lineDesc.getParamName();
                            sTargetTextColor = color;
                        }
                        // Set again on every parse, so the flag follows the latest description.
                        if (lineDesc.isShowHoriIndicator()) {
                            line.setHor(true);
                        } else {
                            line.setHor(false);
                        }
                        // Table rows are keyed by the first draw data id, so a line reaching here
                        // needs a non-empty getDrawDataIds array.
                        if (lineDesc.isShowInVerticalTable()
                                || lineDesc.isShowHoriIndicator()) {//垂直table展示
                            int dataIds[] = lineDesc.getDrawDataIds();
                            tableHeadTextViewModel.addColorTextItem(dataIds[0], sParamName, sTargetTextColor, value, color);
                            tableHeadTextViewModel.addLine(line);

                        } else {//底部展示
                            // Type 8026 passes its whole color list, keyed by 8026, as both the
                            // text color and the arrow color, instead of a single themed color.
                            if (lineDesc.getTechType() == 8026) {
                                HashMap<Integer, Object> targetTextColor = new HashMap<>();
                                targetTextColor.put(8026, lineDesc.getColors());
                                HashMap<Integer, Object> arrowColor = new HashMap<>();
                                arrowColor.put(8026, lineDesc.getColors());
                                showTextViewModel.addMappedItem(sParamName, targetTextColor, value, arrowColor);
                                showTextViewModel.addLine(line);
                            } else {
                                showTextViewModel.addThemedItem(sParamName, sTargetTextColor, value, color);
                                showTextViewModel.addLine(line);
                            }
                        }
                    }

                    //画线 or 有max，min限制
                    if (lineDesc.showGraph() || lineDesc.needCalculateMaxMin()) {
                        if (graphModel == null) {
                            graphModel = new CurveDataGraphModel();
                        }
                        graphModel.addLine(line);
                    }
                }
            }
        }
    }

    /**
     * 释放组合框、息口线框、表格数据.
     */
    public void releaseTextModels() {
        // Items are cleared but the models are kept, and the graph model is untouched; a later
        // parseLines appends into these same objects.
        if (leftFloatButtonModel != null) {
            leftFloatButtonModel.clearItems();
        }
        if (downFloatButtonModel != null) {
            downFloatButtonModel.clearItems();
        }
        if (showTextViewModel != null) {
            showTextViewModel.clearItems();
        }
        if (tableHeadTextViewModel != null) {
            tableHeadTextViewModel.clearItems();
        }
    }

    public List<TechLine> getTechLines() {
        return lineList;
    }

    public boolean hasCQ() {
        return hasCQ;
    }

    public boolean isPremiumTech() {
        return premiumTech;
    }
    
    public boolean isRequestTwice() {
        return isRequestTwice;
    }

    public void putItemHttpData(int techPramId, CurveItemHttpData itemData) {
        // A Hashtable rejects null, so a null itemData throws NullPointerException.
        itemHttpDataMap.put(techPramId, itemData);
    }

    public CurveItemHttpData getItemHttpData(int techPramId) {
        // Returns null for an id that was never put or was removed by clearModels.
        return itemHttpDataMap.get(techPramId);
    }

    public String getTechName() {
        return techName;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTechDes() {
        return techDes;
    }

    public void setTechDes(String techDes) {
        this.techDes = techDes;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getDec() {
        return dec;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    public int getDiv() {
        return div;
    }

    public void setDiv(int div) {
        this.div = div;
    }

    public int getScaleCount() {
        return scaleCount;
    }

    public void setScaleCount(int scaleCount) {
        this.scaleCount = scaleCount;
    }

    public int getHiddenIndex() {
        return hiddenIndex;
    }

    public void setHiddenIndex(int hiddenIndex) {
        this.hiddenIndex = hiddenIndex;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public Hashtable<Integer, Integer> getSTechIdMap() {
        return sTechIdMap;
    }

    public int getTechId() {
        return techId;
    }

    /**
     * Stored as given, without the low-16-bit mask the constructors apply.
     */
    public void setTechId(int techId) {
        this.techId = techId;
    }

    public void setHasCQ(boolean hasCQ) {
        this.hasCQ = hasCQ;

    }

    public CurveObj getCurveObj() {
        return curveObj;
    }

    public void setCurveObj(CurveObj curveObj) {
        this.curveObj = curveObj;
    }

    public void setRId(int rId) {
        this.rId = rId;
    }

    public int getRId() {
        return rId;
    }

    public int getVId() {
        return vId;
    }

    public void setVId(int vId) {
        this.vId = vId;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public void setTechLines(List<TechLine> techLines) {
        this.lineList = techLines;
    }

    public CurveDataGraphModel getGraphModel() {
        return graphModel;
    }

    public void setGraphModel(CurveDataGraphModel graphmodel) {
        this.graphModel = graphmodel;
    }

    public CurveColorTextModel getShowTextViewModel() {
        return showTextViewModel;
    }

    public void setShowTextViewModel(CurveColorTextModel showTextViewModel) {
        this.showTextViewModel = showTextViewModel;
    }

    public CurveHeadTextModel getTableHeadTextViewModel() {
        return tableHeadTextViewModel;
    }

    public void setTableHeadTextViewModel(CurveHeadTextModel tableHeadTextViewModel) {
        this.tableHeadTextViewModel = tableHeadTextViewModel;
    }

    public CurveColorTextModel getLeftFloatButtonModel() {
        return leftFloatButtonModel;
    }

    public void setLeftFloatButtonModel(CurveColorTextModel leftFloatButtonModel) {
        this.leftFloatButtonModel = leftFloatButtonModel;
    }

    public CurveColorTextModel getDownFloatButtonModel() {
        return downFloatButtonModel;
    }

    public void setDownFloatButtonModel(CurveColorTextModel downFloatButtonModel) {
        this.downFloatButtonModel = downFloatButtonModel;
    }

    /**
     * Resets the graph model's extremes to 0 and marks them for recalculation, then drops fetched
     * data and requestInfo while keeping the lines and text models. Because requestInfo is then
     * null, a later parseLines keeps raw colors.
     */
    public void clearModels() {
        if (graphModel != null) {
            graphModel.setCurveObj(null);
            graphModel.setMaxValue(0);
            graphModel.setMinValue(0);
            graphModel.setNeedCalculate(true);
        }
        itemHttpDataMap.clear();
        curveObj = null;
        curveDataBean = null;
        msgCode = null;
        baseFile = null;
        requestInfo = null;
    }

    public int getDataFromId() {
        return dataFromId;
    }

    public void setRequestTwice(boolean isRequestTwice) {
        this.isRequestTwice = isRequestTwice;
    }

    public CurveDataManager.RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(CurveDataManager.RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public CurveDataBean.ResponseMessage getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(CurveDataBean.ResponseMessage msgCode) {
        this.msgCode = msgCode;
    }


    /**
     * 可以选择尝试更新的元素
     *
     * @param structBaseFile
     */
    public boolean tryUpdateFromBaseFile(StuffCurveStruct structBaseFile) {
        // Returns true as soon as one line has all its data ids in the struct. Lines with no
        // description or no ids are skipped, and an empty id array counts as a match. For example,
        // ids {1, 2} against a struct holding only 1 fail, and a later line with {3} present
        // returns true.
        if (structBaseFile != null && lineList != null) {
            for (TechLine line : lineList) {
                if (line.getLineDesc() != null && line.getLineDesc().getDataIds() != null) {
                    int[] dataIds = line.getLineDesc().getDataIds();
                    boolean tmpCanUpdate = true;
                    for (int id : dataIds) {
                        if (structBaseFile.containsData(id) == false) {
                            tmpCanUpdate = false;
                        }
                    }
                    if (tmpCanUpdate) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // A null struct or a null lineList throws rather than returning false.
            throw new IllegalStateException("tryUpdateFromBaseFile的struct 不能为空!");
        }
    }


    public StuffCurveStruct getBaseFile() {
        return baseFile;
    }

    public void setBaseFile(StuffCurveStruct baseFile) {
        this.baseFile = baseFile;
    }

    public CurveDataBean getCurveDataBean() {
        return curveDataBean;
    }

    public void setCurveDataBean(CurveDataBean curveDataBean) {
        this.curveDataBean = curveDataBean;
    }

    // Stock and unit identity handed on to the CurveDataBean built from this model (ForecastUtil).
    private String stockCode;
    private String market;
    private String stockName;
    private int klinePeriod;
    private int unitIndex;
    private int pageId;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getKlinePeriod() {
        return klinePeriod;
    }

    public void setKlinePeriod(int klinePeriod) {
        this.klinePeriod = klinePeriod;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }


    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int getScaleType() {
        return scaleType;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to the superclass clone; this class adds nothing to the copy.
        Object result = super.clone();
        return result;
    }

    /**
     * Returns the superclass clone. If that throws or gives another type, it logs the error and
     * builds a fresh net model from techId and the lines instead.
     */
    public CurveDataUnitModel copyNetModel() {
        try {
            Object result = super.clone();
            if (result instanceof CurveDataUnitModel) {
                return (CurveDataUnitModel) result;
            }
        } catch (CloneNotSupportedException e) {
            HXLog.curveLogger().w("curvedata", "copyNetModel exception {}", e);
        }
        // The fallback has default scale settings, no request state and raw colors, because
        // requestInfo is null while it parses.
        return new CurveDataUnitModel(this.techId, this.getTechLines(), false);
    }

    /**
     * Parameters of the tech (name to value), as getTechParamMap builds them.
     */
    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Parameter names of the tech, in display order.
     */
    public List<String> getParamNames() {
        return paramNames;
    }

    public void setParamNames(List<String> paramNames) {
        this.paramNames = paramNames;
    }

    /**
     * True for a model merged from a local and a net model (CurveUtilTool.mergeCurveDataUnitModel).
     */
    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    /**
     * Overrides the value the constructor derived from CurveUtil.isQuickSettingTech.
     */
    public void setPremiumTech(boolean premiumTech) {
        this.premiumTech = premiumTech;
    }
}
