/*
 * Connects a common-page retry to a ResearchReportFollowRankingCardViewHolder. A link click passes
 * this listener to CommonPageRetryNotifier.notifyRetry. retry() refreshes the held card through
 * the holder's static refresh method.
 */
package com.evtanix.ifind.researchreport.center.view;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

public final class ResearchReportFollowRankingRetryListener implements ICommonPageRetryListener {
    /**
     * The card to refresh, fixed when the listener is constructed.
     */
    public final ResearchReportFollowRankingCardViewHolder holder;

    public ResearchReportFollowRankingRetryListener(ResearchReportFollowRankingCardViewHolder group) {
        this.holder = group;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        ResearchReportFollowRankingCardViewHolder.refresh(holder);
    }
}
