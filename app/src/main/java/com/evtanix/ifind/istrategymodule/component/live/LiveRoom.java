/*
 * Describes one live room built from server strings, each converted by its setter: member count
 * and access codes are parsed as decimal ints, and the member and application flags are true only
 * for "1". LiveRoomAccessManager reads isApply and joinAccess to decide how a join request is
 * made, comparing joinAccess against the ACCESS_JOIN constants here. isOwner compares the stored
 * creator id with the current user id from PublicInterface. Setters with parsing or flag logic are
 * guarded by PatchProxy so a hot patch can replace them.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 直播间信息
 */
public class LiveRoom {
    /**
     * 申请状态
     */
    public static final int APPLY_DISABLED = 1;
    public static final int APPLY_ENABLED = 2;

    /**
     * api
     */
    public static final int ACCESS_JOIN_API = 0x00000040;

    /**
     * frame
     */
    public static final int ACCESS_JOIN_FRAME = 0x00000080;

    /**
     * 扫码
     */
    public static final int ACCESS_SCAN_LIMIT = 0x00000400;

    private String fid;
    private String name;
    private String introduction;
    private String nickName;
    private String avatar;
    private int memberNum;
    /**
     * Compared by exact equality, not as a bit mask: 64 (ACCESS_JOIN_API) and 128
     * (ACCESS_JOIN_FRAME) each select a path in applyForRoom, while a combined value such as 192
     * matches neither.
     */
    private int joinAccess;
    private int scanAccess;
    private String creatorId;
    private boolean isMember;
    private boolean isApply;

    /**
     * memberNum, joinAccess and scanAccess must be decimal integer strings, and isMember and
     * isApply must be non-null; otherwise a NumberFormatException or NullPointerException is
     * thrown from the matching setter.
     */
    public LiveRoom(String fid, String name, String creatorId, String introduction, String avatar,
                    String nickName, String memberNum, String joinAccess,
                    String scanAccess, String isMember, String isApply) {

        setFid(fid);
        setName(name);
        setCreatorId(creatorId);
        setIntroduction(introduction);
        setAvatar(avatar);
        setNickName(nickName);
        setMemberNum(memberNum);
        setJoinAccess(joinAccess);
        setScanAccess(scanAccess);
        setMember(isMember);
        setApply(isApply);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getFid() {
        return fid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getJoinAccess() {
        return joinAccess;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScanAccess() {
        return scanAccess;
    }

    public boolean isApply() {
        return isApply;
    }

    public boolean isOwner(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65106, new Class[0], Boolean.TYPE);
        if(result.isSupported){
            // Unboxes the patched result, which must be a non-null Boolean.
            return (Boolean) result.result;
        }

        // Exact, case-sensitive string match; a null creator id throws NullPointerException.
        return getCreatorId().equals(PublicInterface.getUserId());
    }

    public boolean isMember() {
        return isMember;
    }

    public void setApply(String isApply) {
        if(PatchProxy.proxy(new Object[]{isApply}, this, changeQuickRedirect, false, 65105, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Only exactly "1" gives true, so "0", "2" or "true" all give false; this differs from
        // LiveMsg, where anything but "0" is true.
        this.isApply = isApply.equals("1");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJoinAccess(String joinAccess) {
        if(PatchProxy.proxy(new Object[]{joinAccess}, this, changeQuickRedirect, false, 65102, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        // Decimal parsing only: "64" gives 64, which equals ACCESS_JOIN_API, while "0x40" or ""
        // throws NumberFormatException.
        this.joinAccess = Integer.parseInt(joinAccess);
    }

    public void setMember(String isMember) {
        if(PatchProxy.proxy(new Object[]{isMember}, this, changeQuickRedirect, false, 65104, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        // Same rule as setApply: true only for "1".
        this.isMember = isMember.equals("1");
    }

    public void setMemberNum(String memberNum) {
        if(PatchProxy.proxy(new Object[]{memberNum}, this, changeQuickRedirect, false, 65101, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        // "12" gives 12; a blank or non-numeric string throws NumberFormatException.
        this.memberNum = Integer.parseInt(memberNum);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScanAccess(String scanAccess) {
        if(PatchProxy.proxy(new Object[]{scanAccess}, this, changeQuickRedirect, false, 65103, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        this.scanAccess = Integer.parseInt(scanAccess);
    }
    /**
     * Static hook checked by every PatchProxy guard in this class; while it is null each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
