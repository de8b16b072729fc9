/*
 * Keeps the state behind one group chat screen (the group record, the current user's level and the
 * bound views) and refreshes it from the server. refreshGroupMembers fetches the member list,
 * updates the member count, caches the list in preferences, finds the session user's level and
 * hands item and level to the input component. It then chains into requestGroupInfo, which merges
 * the fetched group record with locally held fields and notifies the refresh listener.
 * restoreGroupUsersOnMain reads the cached list back into ContactsInfo, and checkRoadShow asks for
 * the status of groups flagged as roadshow and reveals the bound view on the main handler.
 * bindViews is expected to run before a requestGroupInfo callback arrives, since that callback
 * reads titleView directly.
 */
package com.evtanix.android.component.supercall.fragement.chatlogic;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.supercall.component.LuyanRequest;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.IMFetchGroupUserBean;
import com.evtanix.android.component.supercall.model.IMGroupFetchBean;
import com.evtanix.android.component.supercall.model.IMLuyanStateBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.view.InputBottomComponent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatGroupInfoLogic {
    /**
     * Static handle passed to PatchProxy.proxy at the top of every method here; when the proxy
     * reports a call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every callback below; requestGroupInfo creates it when null, and otherwise applies
     * server data onto this same reference rather than replacing it.
     */
    private IMGroupItem groupItem;
    private TextView titleView;
    private OnGroupRefreshListener refreshListener;
    /**
     * Stays -1 until a fetched member list contains the session user; a later list without that
     * user leaves the previous value in place.
     */
    private int level = -1;
    /**
     * Reapplied to groupItem after every merge in requestGroupInfo, so the type set here wins over
     * whatever the fetched record carried.
     */
    private String gType;
    private InputBottomComponent inputComponent;
    private View luyanView;
    private String groupId;

    /**
     * Asynchronous: the result is handled only in the callback, which may update groupItem, the
     * title and the refresh listener.
     */
    public void requestGroupInfo(final String rid) {
        if(PatchProxy.proxy(new Object[]{rid}, this, changeQuickRedirect, false, 34768, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestSdk.fetchGroupMsgs(rid, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object response, final int code) {
                if(PatchProxy.proxy(new Object[]{request, response, new Integer(code)}, this, changeQuickRedirect, false, 34774, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a 200 response of type IMGroupFetchBean with a non-empty list is used, and
                // only its first group is read; any other response is ignored without notice.
                if (code == 200 && response instanceof IMGroupFetchBean) {
                    List<IMGroupItem> group_list = ((IMGroupFetchBean) response).getGroup_list();
                    if (group_list != null && group_list.size() > 0) {
                        IMGroupItem groupItemFromServer = group_list.get(0);
                        // Encrypt, do-not-disturb and member count are copied from the local item
                        // onto the fetched one, so values set locally (such as the count computed
                        // from the member list in refreshGroupMembers) survive the merge.
                        if (groupItem != null) {
                            groupItemFromServer.setEncrypt(groupItem.getEncrypt());
                            groupItemFromServer.setNodisturb(groupItem.getNodisturb());
                            groupItemFromServer.setMemberCount(groupItem.getMemberCount());
                        }
                        // The title is filled only when it is still empty, so a name already on
                        // screen is never overwritten by this fetch.
                        if (groupItemFromServer != null && groupItemFromServer.getGname() != null && TextUtils.isEmpty(titleView.getText())) {
                            titleView.setText(groupItemFromServer.getGname());
                        }

                        // For a group already flagged as roadshow the local item is left untouched
                        // and no refresh is sent; otherwise ContactsInfo receives the fetched
                        // record and the local item is updated.
                        if (groupItem == null || (groupItem != null && !groupItem.isGisroadshow())) {
                            ContactsInfo.getInstance().replaceGroup(groupItemFromServer);
                            if (groupItem == null) {
                                groupItem = new IMGroupItem();
                            }
                            if (groupItemFromServer != null) {
                                // The reference in groupItem is kept; the fetched data is applied
                                // onto it, so callers who earlier took getGroupItem() keep the
                                // same object.
                                groupItemFromServer.copyToGroupItem(groupItem);
                            }
                            groupItem.setGtype(gType);
                            if (refreshListener != null) {
                                refreshListener.onGroupRefresh(groupItem);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Serializes the list to JSON with the shared Gson and stores it in a preferences file named
     * per rid under one fixed key. A null or empty list, a missing proxy or an unsupported rid
     * skips the write, so an empty fetch never clears an earlier cache.
     */
    private void saveGroupUsers(String rid, List<IMGroupUserItem> list) {
        if(PatchProxy.proxy(new Object[]{rid, list}, this, changeQuickRedirect, false, 34766, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && list.size() > 0) {
            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
            if (proxy != null && proxy.isSupportedUrl(rid)) {
                String json = HexinUtils.getGson().toJson(list);
                SPConfig.writeString(proxy.getContext(), "sp_name_group_user_info_" + rid,
                        "sp_key_group_user_info", json);
            }
        }
    }

    /**
     * Reads back what saveGroupUsers wrote under the same file name and key; the TypeToken gives
     * Gson the generic List<IMGroupUserItem> type. A missing or empty string leaves the contacts
     * unchanged.
     */
    private void restoreGroupUsers(String rid) {
        if(PatchProxy.proxy(new Object[]{rid}, this, changeQuickRedirect, false, 34764, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null && proxy.isSupportedUrl(rid)) {
            String json = SPConfig.readString(proxy.getContext(), "sp_name_group_user_info_" + rid, "sp_key_group_user_info");
            if (!TextUtils.isEmpty(json)) {
                List<IMGroupUserItem> list = HexinUtils.getGson().fromJson(json, new TypeToken<List<IMGroupUserItem>>() {
                }.getType());
                ContactsInfo.getInstance().addFriendContacts(list);
            }
        }
    }

    /**
     * On the main looper the write is handed to HexinThreadPool and this method returns before it
     * happens; on any other thread it writes inline. The same list reference is passed to the pool
     * task.
     */
    private void saveGroupUsersOnMain(final String rid, final List<IMGroupUserItem> list) {
        if(PatchProxy.proxy(new Object[]{rid, list}, this, changeQuickRedirect, false, 34765, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // keep disk access off the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34772, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    saveGroupUsers(rid, list);
                }
            });
        } else {
            saveGroupUsers(rid, list);
        }
    }

    /**
     * Same threading split as saveGroupUsersOnMain; when called on the main thread the contacts
     * are added later, so callers cannot rely on them right after this returns.
     */
    public void restoreGroupUsersOnMain(final String rid) {
        if(PatchProxy.proxy(new Object[]{rid}, this, changeQuickRedirect, false, 34763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34771, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    restoreGroupUsers(rid);
                }
            });
        } else {
            restoreGroupUsers(rid);
        }
    }

    /**
     * Entry point of the refresh chain: the member fetch runs first and, on success, triggers
     * requestGroupInfo for the same rid.
     */
    public void refreshGroupMembers(final String rid) {
        if(PatchProxy.proxy(new Object[]{rid}, this, changeQuickRedirect, false, 34767, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestSdk.fetchGroupMembers(rid, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object response, int code) {
                if(PatchProxy.proxy(new Object[]{request, response, new Integer(code)}, this, changeQuickRedirect, false, 34773, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (code == 200 && response instanceof IMFetchGroupUserBean) {
                    List<IMGroupUserItem> list = ((IMFetchGroupUserBean) response).getUser_list();
                    // A null list stops everything, including the group info request; an empty
                    // list still sets the member count to 0 and leaves level unchanged.
                    if (list != null) {
                        // Example: a 12-member list sets the count to 12 on groupItem and in
                        // ContactsInfo, then posts an EventResult carrying 18, 12 and the group
                        // id.
                        if (groupItem != null) {
                            int size = list.size();
                            groupItem.setMemberCount(size);
                            ContactsInfo.getInstance().updateMemberCount(groupItem.getGid(), size);
                            EventBus.getDefault().post(new EventResult(18, size, groupItem.getGid()));
                        }
                        saveGroupUsersOnMain(rid, list);
                        ContactsInfo.getInstance().addFriendContacts(list);
                        // find the current user's level in this group
                        String sessionUserId = SuperCallSession.getInstance().getUserId();
                        // The first matching member wins; with no match, level keeps its previous
                        // value, which is -1 if no earlier list contained the user.
                        for (IMGroupUserItem userItem : list) {
                            if (sessionUserId.equals(userItem.getUserId())) {
                                level = userItem.getLevel();
                                break;
                            }
                        }
                        // The input component receives the freshly counted item and the level
                        // found above.
                        if (inputComponent != null) {
                            inputComponent.setGroupItem(groupItem, level);
                        }
                        // Requested after the members so that the group merge keeps the member
                        // count just computed from the list size.
                        requestGroupInfo(rid);
                    }
                }
            }
        });
    }

    public IMGroupItem getGroupItem() {
        return groupItem;
    }

    public int getLevel() {
        return level;
    }

    public void setGroupItem(IMGroupItem groupItem) {
        this.groupItem = groupItem;
    }

    public void setRefreshListener(OnGroupRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Returns early when there is no proxy, when this object is an instance of the class returned
     * by getDialogClass(null, -1), or when the group is not flagged as roadshow.
     */
    public void checkRoadShow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy == null || proxy.getDialogClass(null, -1).isInstance(this))
            return;
        if (groupItem == null || !groupItem.isGisroadshow())
            return;
        LuyanRequest.getRoadShowStatus(groupItem.getGid(), new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object response, int code) {
                if(PatchProxy.proxy(new Object[]{request, response, new Integer(code)}, this, changeQuickRedirect, false, 34769, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (code == 200 && response instanceof IMLuyanStateBean) {
                    final IMLuyanStateBean bean = (IMLuyanStateBean) response;
                    // Only status "1" has an effect; any other status leaves luyanView as it is,
                    // so this method never hides it.
                    if (bean.data != null && "1".equals(bean.data.status)) {
                        // The view change and the roadshow id write are posted to the main
                        // handler, so both run on the UI thread.
                        HexinUtils.getMainHandler().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34770, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (luyanView != null) {
                                    luyanView.setVisibility(View.VISIBLE);
                                }
                                // An existing roadshow id is kept; the fetched one is stored only
                                // when the local id is empty.
                                if (groupItem != null && TextUtils.isEmpty(groupItem.getRoadshowid())) {
                                    groupItem.setRoadshowid(bean.data.roadshowid);
                                }
                            }
                        });
                    }
                }
            }
        }, false);
    }

    /**
     * Called from requestGroupInfo with the merged item after gType has been applied.
     */
    public interface OnGroupRefreshListener {
        void onGroupRefresh(IMGroupItem groupItem);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * luyanView and inputComponent are null-checked where they are used; titleView is not, so it
     * should be bound before any group info request completes.
     */
    public void bindViews(View luyanView, InputBottomComponent inputComponent, TextView tvName) {
        this.luyanView = luyanView;
        this.inputComponent = inputComponent;
        this.titleView = tvName;
    }

    public void setGroupType(String gType) {
        this.gType = gType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
