/*
 * Value object for one received cmd command, built by CmdMessageParser from the ext fields plus
 * room and sid. newHostCode is not a constructor argument; it is filled in afterwards, and only
 * for host-change commands.
 */
package com.zendanex.sdk.im.cmd.receive;

import android.text.TextUtils;

import java.util.List;

public class CmdEntity {
    private String roomId;
    private String sid;
    private String extType;
    private String extValue;
    /**
     * Already converted to int by the parser; it is 0 when the incoming scope was missing or
     * unparsable.
     */
    private int scope;
    /**
     * As built by the parser, this is null when the message carried no code list. Otherwise it is
     * a fixed-size list from Arrays.asList, so adding or removing entries throws.
     */
    private List<String> codeList;
    private String newHostCode;

    public CmdEntity(String roomId, String sid, String extType, String extValue, int scope, List<String> codeList) {
        this.roomId = roomId;
        this.sid = sid;
        this.extType = extType;
        this.extValue = extValue;
        this.scope = scope;
        this.codeList = codeList;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public String getExtType() {
        return extType;
    }

    public String getExtValue() {
        return extValue;
    }

    /**
     * Reads ext_value as an int and returns 0 for null, empty or non-numeric text, so "1" gives 1
     * while "abc" or "" gives 0. Callers cannot tell a real 0 from a failed parse.
     */
    public int getExtValueInt() {
        if (!TextUtils.isEmpty(extValue)) {
            try {
                return Integer.parseInt(extValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String getNewHostCode() {
        return newHostCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getScope() {
        return scope;
    }

    public String getSid() {
        return sid;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

    public void setNewHostCode(String newHostCode) {
        this.newHostCode = newHostCode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "CmdEntity{" +
                "roomId='" + roomId + '\'' +
                ", sid='" + sid + '\'' +
                ", extType='" + extType + '\'' +
                ", extValue=" + extValue +
                ", scrop=" + scope +
                ", codeList=" + codeList +
                ", newHostCode='" + newHostCode + '\'' +
                '}';
    }
}
