/*
 * Once inflated, looks up five RankSector children, gives each the same RankSectorPart built from
 * a count of 5 and two five-entry colour arrays, then assigns them ranks 1 to 5 in order.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.ifind.istrategymodule.R;

/**
 * 排行榜简要说明区
 */
public class RankIntroduction extends LinearLayout {
    /**
     * Only the AttributeSet constructor exists, so this view is built by XML inflation.
     */
    public RankIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        RankSector rankSector_1 = (RankSector) findViewById(R.id.rankSector_1);
        RankSector rankSector_2 = (RankSector) findViewById(R.id.rankSector_2);
        RankSector rankSector_3 = (RankSector) findViewById(R.id.rankSector_3);
        RankSector rankSector_4 = (RankSector) findViewById(R.id.rankSector_4);
        RankSector rankSector_5 = (RankSector) findViewById(R.id.rankSector_5);
        // Both arrays hold five entries, matching the count of 5 passed to RankSectorPart; a
        // single part instance is handed to all five sectors.
        int[] primaryColorArr = {0xFF173963, 0xFF173963, 0xFF173963, 0xFF173963, 0xFF173963};
        int[] standardColorArr = {0XFF0FAB9D, 0XFF9DE01C, 0XFFE9C30B, 0XFFDE5F14, 0XFFEF3755};
        RankSectorPart part = new RankSectorPart(5, primaryColorArr, standardColorArr);
        rankSector_1.setRankSectorPart(part);
        rankSector_2.setRankSectorPart(part);
        rankSector_3.setRankSectorPart(part);
        rankSector_4.setRankSectorPart(part);
        rankSector_5.setRankSectorPart(part);
        rankSector_1.setRank(1);
        rankSector_2.setRank(2);
        rankSector_3.setRank(3);
        rankSector_4.setRank(4);
        rankSector_5.setRank(5);
    }
}
