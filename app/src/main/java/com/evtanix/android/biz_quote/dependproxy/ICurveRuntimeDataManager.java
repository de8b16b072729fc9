/*
 * Contract for the runtime state behind a curve chart. It covers mode queries (interactive,
 * time-share, portrait, display mode, period index), touch and display switches, the label list,
 * the period range and sample rate, the looked-at stock and runtime parameter, the danmaku timer
 * and switch, and title labels. The chart data itself comes back as a CurveRuntimeDataStruct.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuSendTimer;
import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;

import java.util.List;

public interface ICurveRuntimeDataManager {

    boolean isInteractive();

    boolean isTimeShareMode();

    int getDisplayMode();

    void setShowMarkers(boolean show);

    void setCrosshairEnabled(boolean enable);

    void setHighlighted(boolean enable);

    void setFrozen(boolean enable);

    void setTouchEnabled(boolean enable);

    void setSwipeEnabled(boolean enable);

    List<String> getLabelList();

    void setLabelList(List<String> stockCodes);

    boolean isDataReady();

    CurveRuntimeDataStruct getCurveData();

    void setAutoRefresh(boolean autoRefresh);

    boolean isRunning();

    void clearCache();

    void setShowVolume(boolean showVolume);

    /**
     * Both dates travel as plain strings, so start and end must use the same format the
     * implementation parses.
     */
    void setPeriodRange(String startDate, String endDate);

    boolean isHintVisible();

    void setRuntimeParam(EQParam eqParam);

    void setLookedStock(EQLookedStockInfo tempStock);

    /**
     * Untyped slot: callers must cast whatever getExtraData returns to the type they stored
     * through setExtraData.
     */
    Object getExtraData();

    void setExtraData(Object extraData);

    String getStockCode();

    void setLandscapeMode(boolean bool);

    boolean isPortrait();

    int getPeriodIndex();

    DanmakuSendTimer getDanmakuTimer();

    void setDanmakuEnabled(boolean enable);

    boolean isDanmakuEnabled();

    void setTitleLabels(TitleLabelListStruct titleLabelList);

    TitleLabelListStruct getTitleLabels();

    TitleLabelListStruct getSubTitleLabels();

    void setSampleRate(int sampleRate);

    boolean isRefreshing();

    boolean isDataSynced();
}
