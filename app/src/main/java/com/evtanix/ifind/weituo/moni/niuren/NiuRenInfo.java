/*
 * Holds one leaderboard entry: two id strings, two rates (syl and syl1), each paired with a
 * string, and a nickname. Fields start as empty strings and 0. The constructor overwrites all
 * seven, and setters allow later edits. NiuRenItem shows syl as the total rate and syl1 as the
 * weekly rate.
 */
package com.evtanix.ifind.weituo.moni.niuren;

import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NiuRenInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String usrid = "";
    private double syl = 0;
    private String sylNo = "";
    private double syl1 = 0;
    private String syl1No = "";
    private String userId = "";
    private String nick = "";

    /**
     * Arguments are stored as given, so a null here replaces the empty-string default.
     */
    public NiuRenInfo(String usrid, double syl, String sylNo, double syl1, String syl1No, String userId, String nick) {
        this.usrid = usrid;
        this.syl = syl;
        this.sylNo = sylNo;
        this.syl1 = syl1;
        this.syl1No = syl1No;
        this.userId = userId;
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public double getSyl() {
        return syl;
    }

    public double getSyl1() {
        return syl1;
    }

    public String getSyl1No() {
        return syl1No;
    }

    public String getSylNo() {
        return sylNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsrid() {
        return usrid;
    }

    /**
     * True only when sylNo, syl1No, userId and nick are all non-empty according to
     * WeiTuoUtil.allNotEmpty. usrid and the two doubles are not checked, so an entry with a 0 rate
     * still passes.
     */
    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96118, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return WeiTuoUtil.allNotEmpty(sylNo, syl1No, userId, nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSyl(double syl) {
        this.syl = syl;
    }

    public void setSyl1(double syl1) {
        this.syl1 = syl1;
    }

    public void setSyl1No(String syl1No) {
        this.syl1No = syl1No;
    }

    public void setSylNo(String sylNo) {
        this.sylNo = sylNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }
}
