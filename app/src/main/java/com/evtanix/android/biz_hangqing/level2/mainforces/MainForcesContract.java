/*
 * Defines both sides of the main-forces screen: view methods the presenter calls to push formatted
 * data into each part of the panel, and presenter methods the view calls across its lifecycle.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;

import java.util.List;

public class MainForcesContract {
    /**
     * Implemented by MainForces; each method refreshes one part: notice, header, bar chart, line
     * chart, section or list.
     */
    public interface View {
        void updateNoticeView(@Nullable String noticeMessage);
        void updateHeaderView(@NonNull String mainForcesBuyData,@NonNull String mainForcesSellData,@NonNull String mainForcesDiffData,int mainForcesColor);
        void updateBarChartView(@NonNull List<BarDataEntity> buyEntryList,@NonNull List<BarDataEntity> sellEntryList,int maxValue);
        void updateLineChatView(@NonNull List<LineDataEntity> yDataList,float maxValue,int maxValueMinute);
        void updateSectionView(@NonNull int[] mainForcesBuyDataArray,@NonNull int[] mainForcesSellDataArray);
        void updateListTabView(@Nullable List<MainForcesServerData.TradeData> mainForcesDataList);
    }

    /**
     * MainForces calls attach once after inflation, loadData on foreground, setMinSum when the
     * filter changes, pause on background and release on removal.
     */
    public interface Presenter {
        void attach(View view);
        void loadData(String userName,String stockCode);
        void setMinSum(int sum);
        void pause();
        void release();
    }
}
