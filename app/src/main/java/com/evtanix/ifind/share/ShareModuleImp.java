/*
 * Handles module events of type 4100 by turning their extras into a ShareModel and opening the
 * default share dialog through a new ShareManager. Other event types are ignored, and get always
 * returns null.
 */
package com.evtanix.ifind.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.model.ShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareModuleImp implements IModule {

    private void share(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 84269, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // The event parameter must be a Context; each event gets a new ShareManager with the
        // default channels.
        Context context = (Context) moduleEvent.getParam();
        ShareManager moduleShare = new ShareManager(context);

        //设置分享的数据
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = moduleEvent.getExtraOrDefault("execute_share_context_type", 3);
        shareModel.title = (String) moduleEvent.getExtra("execute_share_title");
        Bitmap bitmap = (Bitmap) moduleEvent.getExtra("execute_share_bitmap");
        // When execute_share_append_top is true, the bitmap gets a top banner from ShareUtil;
        // otherwise it is used as given.
        shareModel.thumbBitmap = moduleEvent.getExtraOrDefault("execute_share_append_top", false) ? ShareUtil.appendTopBanner(context, bitmap) : bitmap;
        //是否需要使用默认的logo作为bitmap
        shareModel.bitmapDefault = moduleEvent.getExtraOrDefault("execute_share_default_image", true);
        shareModel.description = (String) moduleEvent.getExtra("execute_share_description");
        // ShareManager checks this URL with isHttpUrl; a missing or non-HTTP value drops the
        // copy-link item from the dialog.
        shareModel.contentId = (String) moduleEvent.getExtra("execute_share_url");
        shareModel.shareWay = (Integer) moduleEvent.getExtra("execute_share_content_type");
        shareModel.urlFriendster = (String) moduleEvent.getExtra("execute_share_urlFrientster");
        moduleShare.setShareModel(shareModel);
        moduleShare.showDefaultShareDialog();
    }

    @Override
    public void execute(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 84268, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any other event type falls through and does nothing.
        if (moduleEvent.getType() == 4100) {
            //分享
            share(moduleEvent);
        }
    }

    @Override
    public <T> T get(ModuleEvent moduleEvent) {
        // No value is provided for any event.
        return null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
