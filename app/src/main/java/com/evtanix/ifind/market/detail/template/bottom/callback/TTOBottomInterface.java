/*
 * Host callbacks that items reach through getBottomInterface(); by extending
 * OnExecuteActionListener, it lets DrawLineTTOBottomItem and JetonTTOBottomItem pass CurveEvent
 * objects to execute.
 */
package com.evtanix.ifind.market.detail.template.bottom.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.share.model.ShareModel;

/**
 * 行情页 TTO相关界面的 接口
 */
public interface TTOBottomInterface extends OnExecuteActionListener {

    int getInstanceId();

    void showNotice(boolean show, @NonNull String message, @Nullable String gotoUrl);

    void setLoadingVisible(boolean visible);

    /**
     * 显示分享弹框
     */
    void showShareDialog(ShareModel share, int orientation);
}
