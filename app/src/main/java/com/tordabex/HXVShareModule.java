package com.tordabex;

import android.app.Activity;

import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Shares what the voice assistant page shows as a content card: its title, link and text, through
 * the app's share dialog.
 */
public class HXVShareModule {

    public void showContentCard(String title, String url, String content) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        ShareModel shareModel = new ShareModel();
        shareModel.title = title;
        shareModel.url = url;
        shareModel.description = content;
        ShareManager shareManager = new ShareManager(activity);
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }
}
