/*
 * Common contract for user entries: profile getters and setters plus a pinyin sort key and a
 * name-type code. Extending Serializable lets implementations be written with Java serialization.
 */
package com.evtanix.ifind.tool.bean.supercallbean;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;

import java.io.Serializable;

@KeepNotProguard
public interface IUserItem extends Serializable {
    /**
     * Codes returned by getNameType; TYPE_UNKNOW (0) means not yet classified, and in IMFriendItem
     * the other four describe the display name's first character.
     */
    public static final int TYPE_CHINESE = 1;
    public static final int TYPE_DIGIT = 3;
    public static final int TYPE_ENGLISH = 2;
    public static final int TYPE_OTHER = 4;
    public static final int TYPE_UNKNOW = 0;

    String getAvatar();

    String getCompany();

    String getIsBorad();

    String getName();

    int getNameType();

    String getNikname();

    String getPingyin();

    String getPosition();

    String getUserId();

    String getUsername();

    String getVerityAndSettleStatus();

    void setAvatar(String avatar);

    void setCompany(String company);

    void setIsBorad(String isBorad);

    void setName(String name);

    void setNikname(String nikname);

    void setPingyin(String pingyin);

    void setPosition(String position);

    void setUsername(String username);

    void setVerityAndSettleStatus(String status);
}
