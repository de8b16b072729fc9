/*
 * Holds one live-room chat message as a mutable bean. Both constructors take the server's string
 * fields and pass them through the setters, which turn flag strings into booleans and reformat the
 * time through LiveChatTimeUtil. The second constructor also sets the send status, while the first
 * leaves it at the default 1 (sending). Image URLs, a decoded Bitmap and rich-text items are
 * attached afterwards through setters, and getText rebuilds plain text from those items. Methods
 * guarded by PatchProxy can have their body replaced at runtime by a Robust hot patch.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.graphics.Bitmap;

import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 直播间消息
 */
public class LiveMsg {

    private String pid;//问题id
    private String uid;//用户hexin_v

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }
    private String content;//问题内容
    private String time;//问题提交时间
    private boolean isMaster;//是否为大V
    private String nickname;//牛人昵称
    private String avatar;//头像地址
    private boolean isSettle;//是否已解决
    private String smallImgUrl;
    private String bigImgUrl;
    private Bitmap bitmap;
    private int sendStatus = 1;//消息发送状态，1正在发送0发送成功-1发送失败
    private boolean isImage = false;

    public static final int TYPE_TEXT = 1;//消息类型：文本类型
    public static final int TYPE_IMAGE = 2;//消息类型：图片类型
    public static final int TYPE_MIXED = 3;//消息类型：图文混合类型

    /**
     * Stays null until setItemList is called; getText treats null and an empty list alike.
     */
    private List<MsgItemBean> itemList = null;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTime(String time) {
        // When a loaded patch handles this call, isSupported is true and the original body is
        // skipped; every PatchProxy guard in these classes follows this pattern.
        if(PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 65097, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Only the formatted form is kept, so getTime never returns the raw server value.
        this.time = LiveChatTimeUtil.formatTime(time);
    }

    /**
     * Setters run in order; a null isMaster or isSettle throws NullPointerException from equals,
     * so the object is never built.
     */
    public LiveMsg(String pid, String uid, String content, String time, String isMaster,
                   String nickname, String avatar, String isSettle) {
        setPid(pid);
        setUid(uid);
        setContent(content);
        setTime(time);
        setMaster(isMaster);
        setNickname(nickname);
        setAvatar(avatar);
        setSettle(isSettle);
    }

    /**
     * 动态发送消息，填充
     */
    public LiveMsg(String pid, String uid, String content, String time, String isMaster,
                   String nickname, String avatar, String isSettle,int isSended) {
        setPid(pid);
        setUid(uid);
        setContent(content);
        setTime(time);
        setMaster(isMaster);
        setNickname(nickname);
        setAvatar(avatar);
        setSettle(isSettle);
        // Overrides the default status 1 that the first constructor keeps.
        setSendStatus(isSended);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public List<MsgItemBean> getItemList() {
        return this.itemList;
    }

    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65100, new Class[0], String.class);
        if(result.isSupported){
            // A patched implementation's return value replaces the whole method.
            return (String) result.result;
        }
        // Appends each item's getContentV in list order, e.g. items "Hi " and "there" give "Hi
        // there"; a null or empty list gives "".
        StringBuffer sb = new StringBuffer();
        if(itemList!=null && itemList.size()>0) {
            MsgItemBean itemBean;
            for(int i=0,len=itemList.size();i<len;i++) {
                itemBean = itemList.get(i);
                sb.append(itemBean.getContentV());
            }
        }
        return sb.toString();
    }

    public String getNickname() {
        return nickname;
    }

    public String getPid() {
        return pid;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public boolean isImage() {
        return isImage;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public boolean isSettle() {
        return isSettle;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(boolean isImage) {
        this.isImage = isImage;
    }

    public void setItemList(List<MsgItemBean> itemlist) {
        // Keeps the caller's list reference, so later changes to that list show up in getText.
        this.itemList = itemlist;
    }

    public void setMaster(String isMaster) {
        if(PatchProxy.proxy(new Object[]{isMaster}, this, changeQuickRedirect, false, 65098, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        // Any value other than exactly "0" counts as true, e.g. "1" or "2" give true and "0" gives
        // false.
        this.isMaster = !isMaster.equals("0");
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSendStatus(int isSended) {
        this.sendStatus = isSended;
    }

    public void setSettle(String isSettle) {
        if(PatchProxy.proxy(new Object[]{isSettle}, this, changeQuickRedirect, false, 65099, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        // Same rule as setMaster: only "0" means unsettled.
        this.isSettle = !isSettle.equals("0");
    }
    /**
     * Static hook checked by every PatchProxy guard in this class; while it is null the guards
     * report unsupported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
