/*
 * Callback through which ReportAction.notifyShare hands over a ShareModel.
 */
package com.evtanix.form.reporttablenew.callback;

import com.evtanix.ifind.share.model.ShareModel;

public interface IReportActionListener {

    /**
     * 分享
     */
    void onShare(ShareModel shareModel);
}
