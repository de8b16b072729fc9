/*
 * Plain data holder for one collected road-show comment, with every value as a public field.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

public class LuyanCollectionItem {
    public String commentId;
    public String guest;
    public String guestIfindId;
    public String ifindId;
    public String likes;
    public String name;
    public String roadShowNum;
    public String roadShowTitle;
    public String time;
    /**
     * timeTmp is a numeric time kept beside the text time; the code here does not tie the two
     * together.
     */
    public long timeTmp;
    public String title;
    public String uid;
    public String url;

    public LuyanCollectionItem() {
    }

    /**
     * Arguments come in a different order from the field declarations (title, time, timeTmp, url,
     * name, likes, ...), so pass them by this signature.
     */
    public LuyanCollectionItem(String title, String time, long timeTmp, String url, String name, String likes, String commentId, String ifindId, String uid, String roadShowTitle, String roadShowNum, String guest, String guestIfindId) {
        this.title = title;
        this.time = time;
        this.timeTmp = timeTmp;
        this.url = url;
        this.name = name;
        this.likes = likes;
        this.commentId = commentId;
        this.ifindId = ifindId;
        this.uid = uid;
        this.roadShowTitle = roadShowTitle;
        this.roadShowNum = roadShowNum;
        this.guest = guest;
        this.guestIfindId = guestIfindId;
    }
}
