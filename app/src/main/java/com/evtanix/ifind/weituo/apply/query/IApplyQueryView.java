/*
 * Operations a presenter uses to drive the apply query page: dialogs, the record list with its
 * settings, the Yzq and notification buttons, medal sharing and win tips.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.widget.TextView;

import java.util.List;
import java.util.Map;

public interface IApplyQueryView {

    void setHelpDialogData(TextView title);

    void setAlertDialogData(String msg);

    void setApplyQueryViewData(List<ApplyInfo> data, Map<String, String> settings);

    void setYuZhongQianBtn(boolean isShow, String text, String recoverQueryText, String recoverQueryHint);

    void setOpenNotificationBtn(boolean isShow, String url, String webQueryDaShengTxt);

    void setHasZhongQian();

    void handleMedalSharePopupWindow(MedalWallInfo medalInfo);

    void showZhongQianTips(int applyIndex);

    /**
     * Heights are used for layout and are 0 when the view is hidden.
     */
    int getNoticeYunyingHeight();

    int getTextYunyingHeight();
}
