/*
 * Plain mutable holder for a comment detail page's settings (ids, titles, URLs, tracking codes and
 * button states), mostly filled in by DetailViewJumpProxy.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

public class DetailViewBean {
    /**
     * agreeType and type both default to "2"; the proxy overwrites them before building query
     * strings.
     */
    public String agreeType = "2";
    public int agreeNum;
    public boolean isAgree;
    public boolean isFollowed;
    public String id = null;
    public String type = "2";
    public String followedIfindId = null;
    public String title = null;
    public String navigateTitle = null;
    public String shareUrl = null;
    public String maidian_zan = null;
    public String maidian_share = null;
    public String maidian_comment = null;
    public String maidian_collection = null;
    public String urlAgree = null;
    public String urlFollowed = null;
    public String urlFollowedComplete = null;
    public boolean isCollectionBtnVisible = true;
    public boolean isCollection = false;
    public String urlCollection = null;
    public String urlCollectionCancel = null;
    public String collectionDialogContent = null;
    /**
     * When left null, the proxy builds this from id; a preset value is kept.
     */
    public String urlBrowser = null;
    public boolean isSelf = false;
    public String followedDialogContent = null;
    public String commentTextHint = null;
    public String commentTextTip = null;
}
