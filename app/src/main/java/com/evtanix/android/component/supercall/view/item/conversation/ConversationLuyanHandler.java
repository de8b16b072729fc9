/*
 * Reads group info for conversations from the ContactsInfo singleton. updateGroupInfo first builds
 * the road-show group list, then calls getGroupLevel and getGroupRoadShowType for each group
 * conversation. Both lookups return 0 when the group is unknown. All methods are static and read
 * the cache again on each call.
 */
package com.evtanix.android.component.supercall.view.item.conversation;

import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.imsdk.msg.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ConversationLuyanHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 遍历会话列表，读取群会话的群信息（群等级，路演群类型）
     * @param mutableData 会话列表
     */
    public static void updateGroupInfo(List<Conversation> mutableData) {
        if (PatchProxy.proxy(new Object[]{mutableData}, null, changeQuickRedirect, true, 36332, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list returns at once; an empty list still builds the road-show list before the
        // loop does nothing.
        if (mutableData == null) {
            return;
        }

        getRoadShowGroups();

        for (Conversation conversation : mutableData) {
            String rtype = conversation.getRtype();
            String rid = conversation.getRid();
            // Private conversations are skipped. Because the literal is compared first, a null
            // rtype simply fails the check.
            if ("group".equals(rtype)) {
                getGroupLevel(rid);
                getGroupRoadShowType(rid);
            }
        }
    }

    public static int getGroupLevel(String rid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rid}, null, changeQuickRedirect, true, 36334, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns 0 when rid has no group in ContactsInfo.
        IMGroupItem imGroupItem = ContactsInfo.getInstance().getGroup(rid);
        // A value of 0 therefore covers both an unknown rid and a group stored with level 0.
        if (imGroupItem == null) {
            return 0;
        }
        return imGroupItem.getLevel();
    }

    /**
     * Works like getGroupLevel but returns the road-show type; 0 again covers both an unknown rid
     * and a stored type of 0.
     */
    public static int getGroupRoadShowType(String rid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rid}, null, changeQuickRedirect, true, 36335, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        IMGroupItem imGroupItem = ContactsInfo.getInstance().getGroup(rid);
        if (imGroupItem == null) {
            return 0;
        }
        return imGroupItem.getRoadShowType();
    }

    /**
     * 得到路演群的列表
     */
    private static List<IMGroupItem> getRoadShowGroups() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36333, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<IMGroupItem> imGroupItemList = ContactsInfo.getInstance().getGroupList();
        List<IMGroupItem> roadShowList = new ArrayList<>();

        // A null group list gives an empty list, not null.
        if (imGroupItemList != null) {
            for (IMGroupItem group : imGroupItemList) {
                int roadShowType = group.getRoadShowType();
                group.getLevel();
                // Only types 1 and 2 enter the list. Guest groups are inserted at index 0, so they
                // come before non-guest groups in reverse order: guests A then B give [B, A, then
                // the non-guest groups in their original order].
                if ((roadShowType == 1)
                        || roadShowType == 2) {
                    if (group.isGuest()) {
                        roadShowList.add(0, group);//将嘉宾的群置顶
                    } else {
                        roadShowList.add(group);
                    }
                }
            }
        }
        return roadShowList;
    }

    public static class ConversationLuyanExt{
    }
}
