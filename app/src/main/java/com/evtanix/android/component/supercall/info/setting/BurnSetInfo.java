/*
 * Decides whether a conversation is encrypted by looking up its id in ContactsInfo. Group chats
 * check the group item, and every other chat type checks the friend item. Only an encrypt value of
 * exactly "1" counts as encrypted.
 */
package com.evtanix.android.component.supercall.info.setting;

import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BurnSetInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEncrypted(String tid, String chatType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tid, chatType}, null, changeQuickRedirect, true, 35163, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The comparison with "group" uses equals on the literal, so a null chatType takes the
        // friend path.
        if ("group".equals(chatType)) {
            IMGroupItem groupItem = ContactsInfo.getInstance().getGroup(tid);
            // An id missing from ContactsInfo is reported as not encrypted.
            if (groupItem == null) {
                return false;
            }
            return "1".equals(groupItem.getEncrypt());
        }
        IMFriendItem friendItem = ContactsInfo.getInstance().getFriend(tid);
        if (friendItem == null) {
            return false;
        }
        return "1".equals(friendItem.getEncrypt());
    }
}
