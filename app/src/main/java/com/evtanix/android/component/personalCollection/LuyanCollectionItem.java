/*
 * Holds one collected roadshow entry as public mutable fields, filled either field by field after
 * the no-argument constructor or all at once through the thirteen-argument one.
 */
package com.evtanix.android.component.personalCollection;

public class LuyanCollectionItem {
    public String title;        // 路演主题
    public String time;         // 开始时间
    /**
     * A long alongside the string time field; nothing here ties the two values together.
     */
    public long timeTmp;
    public String url;          // 路演的链接
    public String name;         // 主持人姓名
    public String likes;        // 点赞数
    public String commentid;    // 路演id
    public String ifindid;      // 容联云通讯会话ID
    public String uid;          // 用户id
    public String roadShowTitle; //路演标题
    public String roadShowNum; //路演列表ID
    public String guest; //嘉宾姓名
    public String guest_ifindid; //嘉宾ID

    /**
     * Leaves every String field null and timeTmp at 0, for callers that set the public fields one
     * by one afterwards.
     */
    public LuyanCollectionItem() {
    }

    /**
     * Arguments are assigned in declaration order, so swapping two adjacent String arguments
     * compiles silently and stores them in the wrong fields.
     */
    public LuyanCollectionItem(String title, String time, long timeTmp, String url, String name,
                               String likes, String commentid, String ifindid, String uid, String roadShowTitle, String roadShowNum, String guest, String guest_ifindid) {
        this.title = title;
        this.time = time;
        this.timeTmp = timeTmp;
        this.url = url;
        this.name = name;
        this.likes = likes;
        this.commentid = commentid;
        this.ifindid = ifindid;
        this.uid = uid;
        this.roadShowTitle = roadShowTitle;
        this.roadShowNum = roadShowNum;
        this.guest = guest;
        this.guest_ifindid = guest_ifindid;
    }

}
