/*
 * Fills a DetailViewBean for one of two page variants chosen by a jump flag. It derives the like,
 * collection and browser URLs from the bean's id, and sets the dialog texts, hints and follow URL
 * from resources and PublicInterface. The caller's bean is changed in place and the same instance
 * is returned, so the bean must not be null. Each method first defers to a Robust patch if one
 * handles the call.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.content.Context;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DetailViewJumpProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the flag values read by selectDetailView: 1 selects the full fill, 2 the basic
     * fill.
     */
    public static final int JUMP_FLAG_BASIC = 2;
    public static final int JUMP_FLAG_FULL = 1;

    public static DetailViewBean selectDetailView(Context context, int jumpFlag, DetailViewBean detailViewBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(jumpFlag), detailViewBean}, null, changeQuickRedirect, true, 65443, new Class[]{Context.class, Integer.TYPE, DetailViewBean.class}, DetailViewBean.class);
        if (proxy.isSupported) {
            return (DetailViewBean) proxy.result;
        }
        // Any flag other than 1 or 2 returns null and leaves the bean untouched.
        if (jumpFlag == 1) {
            return fillFullDetail(context, detailViewBean);
        }
        if (jumpFlag != 2) {
            return null;
        }
        return fillBasicDetail(context, detailViewBean);
    }

    private static DetailViewBean fillFullDetail(Context context, DetailViewBean detailViewBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, detailViewBean}, null, changeQuickRedirect, true, 65444, new Class[]{Context.class, DetailViewBean.class}, DetailViewBean.class);
        if (proxy.isSupported) {
            return (DetailViewBean) proxy.result;
        }
        // type and agreeType are set before the query strings are built. So for id "42" the
        // collection URLs get "?id=42&type=2" and the like URL gets "?id=42&type=3"; a null id
        // gives "id=null".
        detailViewBean.type = "2";
        detailViewBean.agreeType = "3";
        // Each call fetches the base page URLs afresh before appending, so calling again on the
        // same bean does not stack query strings.
        detailViewBean.urlCollection = PublicInterface.getPageUrl("luyan_report_web_collection");
        detailViewBean.urlCollectionCancel = PublicInterface.getPageUrl("luyan_report_web_collection_cancel");
        detailViewBean.urlAgree = PublicInterface.getPageUrl("luyan_comment_detail_zan");
        String type_param_and_post = "?" + "id=" + detailViewBean.id + "&type=" + detailViewBean.type;
        String type_param = "?" + "id=" + detailViewBean.id + "&type=" + detailViewBean.agreeType;
        // A preset urlBrowser is kept. Otherwise it becomes the comment-detail web page URL plus
        // "?postid=<id>", passed through getUrlProperty.
        if (detailViewBean.urlBrowser == null) {
            detailViewBean.urlBrowser = PublicInterface.getPageUrl("luyan_comment_detail_web");
            String param_and_post = "?postid=" + detailViewBean.id;
            detailViewBean.urlBrowser = PublicInterface.getUrlProperty(detailViewBean.urlBrowser + param_and_post);
        }
        detailViewBean.urlCollection += type_param_and_post;
        detailViewBean.urlCollectionCancel += type_param_and_post;
        detailViewBean.collectionDialogContent = context.getResources().getString(R.string.luyan_comment_detail_authority_dialog_content_collection);
        // The collection button is hidden even though the collection URLs and dialog text are
        // filled.
        detailViewBean.isCollectionBtnVisible = false;
        detailViewBean.urlAgree += type_param;
        detailViewBean.followedDialogContent = context.getResources().getString(R.string.luyan_comment_detail_authority_dialog_content_pinglun);
        detailViewBean.commentTextHint = context.getResources().getString(R.string.luyan_comment_detail_comment_hint);
        detailViewBean.commentTextTip = context.getResources().getString(R.string.luyan_comment_detail_comment_tip);
        detailViewBean.urlFollowed = PublicInterface.getPageUrl("istrategy_personal_addattation");
        // Only the full variant sets these tracking codes.
        detailViewBean.maidian_comment = "af_pl_lydpxq";
        detailViewBean.maidian_zan = "af_z_lydpxq";
        detailViewBean.maidian_share = "af_fx_lydpxq";
        return detailViewBean;
    }

    private static DetailViewBean fillBasicDetail(Context context, DetailViewBean detailViewBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, detailViewBean}, null, changeQuickRedirect, true, 65445, new Class[]{Context.class, DetailViewBean.class}, DetailViewBean.class);
        if (proxy.isSupported) {
            return (DetailViewBean) proxy.result;
        }
        // The basic variant sets type "1" and agreeType "2", so for id "42" the like URL ends in
        // "?id=42&type=2". The collection URLs, collection dialog text and tracking codes are left
        // as they were.
        detailViewBean.type = "1";
        detailViewBean.agreeType = "2";
        detailViewBean.urlAgree = PublicInterface.getPageUrl("luyan_comment_detail_zan");
        String type_param = "?" + "id=" + detailViewBean.id + "&type=" + detailViewBean.agreeType;
        if (detailViewBean.urlBrowser == null) {
            detailViewBean.urlBrowser = PublicInterface.getPageUrl("luyan_comment_detail_web");
            String param_and_post = "?postid=" + detailViewBean.id;
            detailViewBean.urlBrowser = PublicInterface.getUrlProperty(detailViewBean.urlBrowser + param_and_post);
        }
        detailViewBean.isCollectionBtnVisible = false;
        detailViewBean.urlAgree += type_param;
        detailViewBean.followedDialogContent = context.getResources().getString(R.string.luyan_comment_detail_authority_dialog_content_pinglun);
        detailViewBean.commentTextHint = context.getResources().getString(R.string.luyan_comment_detail_comment_hint);
        detailViewBean.commentTextTip = context.getResources().getString(R.string.luyan_comment_detail_comment_tip);
        detailViewBean.urlFollowed = PublicInterface.getPageUrl("istrategy_personal_addattation");
        return detailViewBean;
    }
}
