/*
 * Keeps a process-wide, in-memory cache of the signed-in user's friends and groups as the server
 * returns them, and mirrors each entry as a contact row in a local WCDB database through
 * ContactsCacheDao. refreshFriendList and refreshGroupList fetch lists through RequestSdk. Their
 * callbacks pass the lists to setFriendContacts or setGroupContacts, which, on a new thread, swap
 * in the list, write every entry in one transaction and reload the contact cache from the
 * database. The add, remove, update and query methods then edit or read the same fields, and most
 * of them lock on the singleton so they are serialized with those writer threads. Each method
 * first gives PatchProxy the call and, when it reports isSupported, returns its result instead of
 * running the body.
 */
package com.evtanix.android.component.supercall.info;

import android.text.TextUtils;

import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.model.IMFriendFetchBean;
import com.evtanix.android.component.supercall.model.IMGroupChatListBean;
import com.evtanix.android.component.supercall.model.IMGroupFetchBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.orm.ContactsCacheDao;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.database.SQLiteDatabase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 服务器端联系人缓存。
 *
 */
public class ContactsInfo {

    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous classes below declare
     * their own field of the same name for their own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Created lazily by getInstance and never reset here, so every caller shares the same lists
     * and maps.
     */
    private static ContactsInfo instance;

    private static final String TAG = "ContactsInfo";

    /**
     * Null until setFriendContacts runs and again after clear; while null, addFriend and
     * removeFriend do nothing and isFriend returns false.
     */
    private List<IMFriendItem> friendList;  // 好友列表（服务器端）
    /**
     * Null until setGroupContacts runs and again after clear; addGroup, replaceGroup,
     * updateGroupEncrypt and updateMemberCount do nothing while it is null.
     */
    private List<IMGroupItem> groupList;    // 群列表（服务器端）

    /**
     * Replaced by the whole getContacts result after a group save; addGroupContact appends to it
     * in memory and getGroupContact searches it for "gid" plus the group id.
     */
    private List<IUserItem> groupContactList;   // 数据库联系人缓存，群以 "gid" + 群id 存储
    /**
     * Built by toUserItemMap from getContacts after a friend save, so it stays null if that read
     * returns null; clear does not reset it.
     */
    private Map<String, IUserItem> friendContactMap;  // 数据库联系人缓存，按 userId 索引

    /**
     * Filled only through putGroupInfo; refreshGroupList copies a few of its fields onto freshly
     * fetched group items.
     */
    private Map<String, IMGroupItem> groupInfoMap;  // 群详细信息，按群id 索引



    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ContactsInfo() {
    }



    /**
     * Returns the shared instance, creating it on the first call; the check-then-create step takes
     * no lock.
     */
    public static ContactsInfo getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35118, new Class[0], ContactsInfo.class);
        if (proxyResult.isSupported) {
            return (ContactsInfo) proxyResult.result;
        }
        if (instance == null) {
            instance = new ContactsInfo();
        }
        return instance;
    }



    /**
     * Returns at once on a null list; otherwise a thread named "ContactsInfo setFriendContacts"
     * swaps in the list, saves every friend in one transaction and rebuilds friendContactMap, so
     * callers see the new data only after that thread finishes.
     */
    public void setFriendContacts(final List<IMFriendItem> friends) {
        if (PatchProxy.proxy(new Object[]{friends}, this, changeQuickRedirect, false, 35142, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (friends == null) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35154, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Locking the outer instance keeps readers and the other mutators out until
                // friendList, the database rows and friendContactMap have all been replaced.
                synchronized (ContactsInfo.this) {
                    // Collections.synchronizedList returns a view backed by the caller's list
                    // rather than a copy, so later changes made through this cache, including
                    // clear, reach that list as well.
                    ContactsInfo.this.friendList = Collections.synchronizedList(friends);
                    ContactsCacheDao instance = ContactsCacheDao.getInstance();
                    SQLiteDatabase database = null;
                    try {
                        try {
                            // All rows go into one transaction; endTransaction in the finally
                            // block commits only if setTransactionSuccessful was reached, so an
                            // exception midway leaves none of this batch saved.
                            database = instance.createHelper(IMApplication.getHxApplication()).getWritableDatabase();
                            database.beginTransaction();
                            try {
                                if (ContactsInfo.this.friendList != null) {
                                    for (IMFriendItem friendItem : ContactsInfo.this.friendList) {
                                        instance.saveContactInDb(database, friendItem);
                                        // getPingyin is called on each saved friend while the lock
                                        // is still held; its return value is not used here.
                                        friendItem.getPingyin();
                                    }
                                }
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                        } catch (Exception e) {
                            // Any Exception, including one from opening the database, is logged
                            // and swallowed, so the map reload below still runs.
                            Log.printStackTrace(e);
                        }
                    } catch (Throwable th) {
                        if (database != null) {
                            database.close();
                        }
                        throw th;
                    }
                    if (database != null) {
                        database.close();
                    }
                    // The map is built from what getContacts reads back after the commit, not from
                    // the friends list passed in.
                    ContactsInfo.this.friendContactMap = ContactsInfo.this.toUserItemMap(instance.getContacts(IMApplication.getHxApplication()));
                }
            }
        }, "ContactsInfo setFriendContacts").start();
    }



    /**
     * A null list is ignored; otherwise a thread named "ContactsInfo setGroupContacts" carries
     * over known member counts, swaps in the list, saves each group as a contact row and reloads
     * groupContactList.
     */
    public void setGroupContacts(final List<IMGroupItem> groups) {
        if (PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect, false, 35119, new Class[]{List.class}, Void.TYPE).isSupported) {
        } else if (groups == null) {
        } else {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35151, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    synchronized (ContactsInfo.this) {
                        // 保留旧列表中已知的群成员数
                        HashMap memberCountMap = new HashMap();
                        // Member counts above zero in the old list are saved by gid before the
                        // list is replaced, so counts set through updateMemberCount survive a
                        // refresh.
                        for (int i = 0; ContactsInfo.this.groupList != null && i < ContactsInfo.this.groupList.size(); i++) {
                            IMGroupItem oldGroup = (IMGroupItem) ContactsInfo.this.groupList.get(i);
                            int memberCount = oldGroup.getMemberCount();
                            if (memberCount > 0) {
                                memberCountMap.put(oldGroup.getGid(), Integer.valueOf(memberCount));
                            }
                        }
                        // From here groupList wraps the caller's list, so the member-count edits
                        // below change the caller's items in place.
                        ContactsInfo.this.groupList = Collections.synchronizedList(groups);
                        Iterator it = memberCountMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            String gid = (String) entry.getKey();
                            // Each saved count goes onto the first new item with the same gid and
                            // replaces whatever count that item carried. Example: old "7" has 12
                            // members, and the new list holds "7" with 15 and "8" with 3; "7" ends
                            // with 12, "8" keeps 3. A group absent from the new list loses its
                            // saved count.
                            for (int i = 0; i < ContactsInfo.this.groupList.size(); i++) {
                                IMGroupItem groupItem = (IMGroupItem) ContactsInfo.this.groupList.get(i);
                                if (gid.equals(groupItem.getGid())) {
                                    groupItem.setMemberCount(((Integer) entry.getValue()).intValue());
                                    break;
                                }
                            }
                        }
                        ContactsCacheDao instance = ContactsCacheDao.getInstance();
                        SQLiteDatabase database = null;
                        try {
                            try {
                                database = instance.createHelper(IMApplication.getHxApplication()).getWritableDatabase();
                                database.beginTransaction();
                                try {
                                    // Each group is written as a contact whose desid is "gid" plus
                                    // the group id, for example "gid1001" for group 1001, carrying
                                    // only the group name and avatar.
                                    for (IMGroupItem groupItem : ContactsInfo.this.groupList) {
                                        IMFriendItem contact = new IMFriendItem();
                                        contact.setDesid("gid" + groupItem.getGid());
                                        contact.setName(groupItem.getGname());
                                        contact.setAvatar(groupItem.getAvatar());
                                        instance.saveContactInDb(database, contact);
                                    }
                                    database.setTransactionSuccessful();
                                } finally {
                                    database.endTransaction();
                                }
                            } catch (Exception e) {
                                Log.printStackTrace(e);
                            }
                        } catch (Throwable th) {
                            if (database != null) {
                                database.close();
                            }
                            throw th;
                        }
                        if (database != null) {
                            database.close();
                        }
                        // Takes the whole getContacts result, read after the commit, as the new
                        // group contact list.
                        ContactsInfo.this.groupContactList = instance.getContacts(IMApplication.getHxApplication());
                    }
                }
            }, "ContactsInfo setGroupContacts").start();
        }
    }



    /**
     * Fetches the friend list asynchronously; only status 200 with an IMFriendFetchBean whose
     * friend list is non-null has any effect, and other results are dropped without notice.
     */
    public void refreshFriendList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35144, new Class[0], Void.TYPE).isSupported) {
        } else {
            RequestSdk.fetchFriendList(new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                // com.evtanix.android.component.supercall.util.OnRequestFinishListener
                public void onRequestFinish(String request, Object result, int statusCode) {
                    if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 35156, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    } else if (statusCode == 200 && (result instanceof IMFriendFetchBean)) {
                        IMFriendFetchBean friendFetchBean = (IMFriendFetchBean) result;
                        if (friendFetchBean.getFriend_list() != null) {
                            ContactsInfo.this.setFriendContacts(friendFetchBean.getFriend_list());
                            // Posted as soon as the save thread has started, not after it
                            // finishes, so listeners may still see the previous friendList and
                            // friendContactMap.
                            EventBus.getDefault().post(new EventResult(33, 1));
                        }
                    }
                }
            });
        }
    }



    /**
     * Fetches the group list asynchronously and, on status 200 with a non-null list, merges
     * locally known details into it before handing it to setGroupContacts.
     */
    public void refreshGroupList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35145, new Class[0], Void.TYPE).isSupported) {
        } else {
            RequestSdk.fetchGroupList(new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                // com.evtanix.android.component.supercall.util.OnRequestFinishListener
                public void onRequestFinish(String request, Object result, int statusCode) {
                    if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 35157, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    } else if (statusCode == 200 && (result instanceof IMGroupChatListBean)) {
                        IMGroupChatListBean groupChatListBean = (IMGroupChatListBean) result;
                        if (groupChatListBean.getGroup_list() != null) {
                            for (IMGroupItem groupItem : groupChatListBean.getGroup_list()) {
                                // Null items are skipped, as are groups with no entry in
                                // groupInfoMap; for the rest, only non-empty isGuest, gisroadshow
                                // and level values are copied onto the new item, so an empty value
                                // never overwrites the fetched one.
                                if (!(groupItem == null || ContactsInfo.this.groupInfoMap == null || !ContactsInfo.this.groupInfoMap.containsKey(groupItem.getGid()))) {
                                    IMGroupItem groupInfo = (IMGroupItem) ContactsInfo.this.groupInfoMap.get(groupItem.getGid());
                                    if (!TextUtils.isEmpty(groupInfo.getIsGuest())) {
                                        groupItem.setIsGuest(groupInfo.getIsGuest());
                                    }
                                    if (!TextUtils.isEmpty(groupInfo.getGisroadshow())) {
                                        groupItem.setGisroadshow(groupInfo.getGisroadshow());
                                    }
                                    if (!TextUtils.isEmpty(groupInfo.getLevelStr())) {
                                        groupItem.setLevel(groupInfo.getLevelStr());
                                    }
                                }
                            }
                            // Both events are posted once the save thread has started, before
                            // groupList has been replaced.
                            ContactsInfo.this.setGroupContacts(groupChatListBean.getGroup_list());
                            EventBus.getDefault().post(new EventResult(33, 1));
                            EventBus.getDefault().post(new EventResult(35, 1));
                        }
                    }
                }
            });
        }
    }



    /**
     * Acts only when both items are non-null, share the same non-empty userId and isUserChanged
     * reports a difference. For the signed-in user it updates IMUserInfo and posts event 51; for
     * anyone else it updates the cached copies on HexinThreadPool.
     */
    public void updateContact(final IUserItem oldItem, final IUserItem newItem) {
        if (PatchProxy.proxy(new Object[]{oldItem, newItem}, this, changeQuickRedirect, false, 35146, new Class[]{IUserItem.class, IUserItem.class}, Void.TYPE).isSupported) {
        } else if (oldItem != null && newItem != null && !TextUtils.isEmpty(oldItem.getUserId()) && oldItem.getUserId().equals(newItem.getUserId()) && isUserChanged(oldItem, newItem)) {
            // The signed-in user is matched against SuperCallSession's userId; this branch returns
            // without touching friendList, friendContactMap or groupContactList.
            if (!TextUtils.isEmpty(oldItem.getUserId()) && oldItem.getUserId().equals(SuperCallSession.getInstance().getUserId())) {
                IMUserInfo.getInstance().setName(newItem.getName());
                IMUserInfo.getInstance().setNikName(newItem.getNikname());
                IMUserInfo.getInstance().setAvatar(newItem.getAvatar());
                IMUserInfo.getInstance().setCompany(newItem.getCompany());
                IMUserInfo.getInstance().setPosition(newItem.getPosition());
                IMUserInfo.getInstance().setIsInUserOrSh(newItem.getVerityAndSettleStatus());
                // Listeners receive the HexinUtils.deepCopy result of toFriendItem() instead of
                // the IMUserInfo singleton itself.
                EventBus.getDefault().post(new EventResult(51, 1, HexinUtils.deepCopy(IMUserInfo.getInstance().toFriendItem())));
                return;
            }
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35158, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    synchronized (ContactsInfo.this) {
                        // The same changed fields are written into all three caches; in friendList
                        // and groupContactList only the first entry with this userId is changed.
                        String userId = oldItem.getUserId();
                        if (ContactsInfo.this.friendList != null) {
                            Iterator it = ContactsInfo.this.friendList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                IMFriendItem friendItem = (IMFriendItem) it.next();
                                if (userId.equals(friendItem.getUserId())) {
                                    friendItem.setName(newItem.getName());
                                    friendItem.setNikname(newItem.getNikname());
                                    friendItem.setAvatar(newItem.getAvatar());
                                    friendItem.setCompany(newItem.getCompany());
                                    friendItem.setPosition(newItem.getPosition());
                                    friendItem.setIsInUserOrSh(newItem.getVerityAndSettleStatus());
                                    // The pinyin value is reset before getPingyin is called, in
                                    // that order, so the read happens after the old value for the
                                    // previous name has been cleared.
                                    friendItem.setPingyin(null);
                                    friendItem.getPingyin();
                                    break;
                                }
                            }
                        }
                        if (ContactsInfo.this.friendContactMap != null && ContactsInfo.this.friendContactMap.containsKey(userId)) {
                            IUserItem contact = (IUserItem) ContactsInfo.this.friendContactMap.get(userId);
                            contact.setName(newItem.getName());
                            contact.setNikname(newItem.getNikname());
                            contact.setAvatar(newItem.getAvatar());
                            contact.setCompany(newItem.getCompany());
                            contact.setPosition(newItem.getPosition());
                            // friendContactMap entries take the status through
                            // setVerityAndSettleStatus, while IMFriendItem entries above use
                            // setIsInUserOrSh with the same value.
                            contact.setVerityAndSettleStatus(newItem.getVerityAndSettleStatus());
                            contact.setPingyin(null);
                            contact.getPingyin();
                        }
                        if (ContactsInfo.this.groupContactList != null) {
                            Iterator it2 = ContactsInfo.this.groupContactList.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                IUserItem userItem = (IUserItem) it2.next();
                                if (userId.equals(userItem.getUserId())) {
                                    userItem.setName(newItem.getName());
                                    userItem.setNikname(newItem.getNikname());
                                    userItem.setAvatar(newItem.getAvatar());
                                    userItem.setCompany(newItem.getCompany());
                                    userItem.setPosition(newItem.getPosition());
                                    userItem.setVerityAndSettleStatus(newItem.getVerityAndSettleStatus());
                                    userItem.setPingyin(null);
                                    userItem.getPingyin();
                                    break;
                                }
                            }
                        }
                    }
                    // Posted outside the lock, carrying newItem, whether or not any cached entry
                    // matched.
                    EventBus.getDefault().post(new EventResult(33, 1, newItem));
                }
            });
        }
    }



    /**
     * A field counts as changed only when its old value is non-null and differs from the new one,
     * checked in the order avatar, name, nickname, then verify-and-settle status. Example: an old
     * avatar of null and a new avatar "a.png" is not a change by itself. Company and position are
     * not compared. Both arguments must be non-null; updateContact checks this before calling.
     */
    public boolean isUserChanged(IUserItem oldItem, IUserItem newItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oldItem, newItem}, this, changeQuickRedirect, false, 35148, new Class[]{IUserItem.class, IUserItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (oldItem.getAvatar() != null && !oldItem.getAvatar().equals(newItem.getAvatar())) {
            return true;
        } else {
            if (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())) {
                return true;
            }
            if (oldItem.getNikname() != null && !oldItem.getNikname().equals(newItem.getNikname())) {
                return true;
            }
            if (oldItem.getVerityAndSettleStatus() == null || oldItem.getVerityAndSettleStatus().equals(newItem.getVerityAndSettleStatus())) {
                return false;
            }
            return true;
        }
    }



    /**
     * Copies only the encrypt value onto the first cached group with the same gid; nothing happens
     * when groupList is null or no gid matches. newGroupItem and its gid must be non-null.
     */
    public void updateGroupEncrypt(IMGroupItem newGroupItem) {
        if (PatchProxy.proxy(new Object[]{newGroupItem}, this, changeQuickRedirect, false, 35137, new Class[]{IMGroupItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.groupList != null) {
                Iterator<IMGroupItem> it = this.groupList.iterator();
                while (it.hasNext()) {
                    IMGroupItem next = it.next();
                    if (!newGroupItem.getGid().equals(next.getGid())) {
                        continue;
                    } else {
                        next.setEncrypt(newGroupItem.getEncrypt());
                        return;
                    }
                }
                return;
            }
        }
    }



    /**
     * Swaps the cached group with the same gid for newGroupItem; the new item is appended at the
     * end, so its position in the list changes.
     */
    public void replaceGroup(IMGroupItem newGroupItem) {
        if (PatchProxy.proxy(new Object[]{newGroupItem}, this, changeQuickRedirect, false, 35138, new Class[]{IMGroupItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.groupList != null) {
                Iterator<IMGroupItem> it = this.groupList.iterator();
                while (it.hasNext()) {
                    IMGroupItem next = it.next();
                    if (!newGroupItem.getGid().equals(next.getGid())) {
                        continue;
                    } else {
                        // The method returns right after the removal and add, so the iterator is
                        // never advanced past a change to the list, which would throw
                        // ConcurrentModificationException.
                        this.groupList.remove(next);
                        this.groupList.add(newGroupItem);
                        return;
                    }
                }
                return;
            }
        }
    }



    /**
     * Creates the map on first use and replaces any earlier entry for the same gid; a later clear
     * drops the map again.
     */
    public void putGroupInfo(String gid, IMGroupItem groupItem) {
        if (PatchProxy.proxy(new Object[]{gid, groupItem}, this, changeQuickRedirect, false, 35150, new Class[]{String.class, IMGroupItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.groupInfoMap == null) {
                this.groupInfoMap = new HashMap();
            }
            this.groupInfoMap.put(gid, groupItem);
        }
    }



    /**
     * gid must be non-null; "" + it turns a null cached gid into the text "null", so that
     * comparison never throws.
     */
    public boolean containsGroup(String gid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gid}, this, changeQuickRedirect, false, 35123, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (this) {
            if (this.groupList == null) {
                return false;
            }
            Iterator<IMGroupItem> it = this.groupList.iterator();
            while (it.hasNext()) {
                if (gid.equals("" + it.next().getGid())) {
                    return true;
                }
            }
            return false;
        }
    }



    /**
     * A null groupId or a null groupList makes this a no-op; only the first matching group is
     * updated. setGroupContacts later carries a count above zero over onto the refreshed list.
     */
    public void updateMemberCount(String groupId, int memberCount) {
        if (PatchProxy.proxy(new Object[]{groupId, new Integer(memberCount)}, this, changeQuickRedirect, false, 35139, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.groupList != null && groupId != null) {
                Iterator<IMGroupItem> it = this.groupList.iterator();
                while (it.hasNext()) {
                    IMGroupItem next = it.next();
                    if (!groupId.equals(next.getGid())) {
                        continue;
                    } else {
                        next.setMemberCount(memberCount);
                        return;
                    }
                }
                return;
            }
        }
    }



    /**
     * The argument is compared with each friend's desid, not its userId. The loop breaks right
     * after the removal so the iterator is not used on the changed list.
     */
    public void removeFriend(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 35128, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.friendList != null) {
                Iterator<IMFriendItem> it = this.friendList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    IMFriendItem next = it.next();
                    if (userId.equals("" + next.getDesid())) {
                        this.friendList.remove(next);
                        break;
                    }
                }
            }
        }
    }



    /**
     * Updates the first friend with the same userId or appends addUser when none matches. An
     * existing entry takes name, nickname, avatar, company and two_way from addUser; position is
     * not copied. Nothing happens before the first list load or after clear. addUser's userId must
     * be non-null.
     */
    public void addFriend(IMFriendItem addUser) {
        if (PatchProxy.proxy(new Object[]{addUser}, this, changeQuickRedirect, false, 35141, new Class[]{IMFriendItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.friendList != null && addUser != null) {
                String userId = addUser.getUserId();
                Iterator<IMFriendItem> it = this.friendList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // Reached only when the whole list has been scanned without a userId
                        // match.
                        this.friendList.add(addUser);
                        break;
                    }
                    IMFriendItem next = it.next();
                    if (userId.equals(next.getUserId())) {
                        next.setName(addUser.getName());
                        next.setNikname(addUser.getNikname());
                        next.setAvatar(addUser.getAvatar());
                        next.setCompany(addUser.getCompany());
                        next.setTwo_way(addUser.getTwo_way());
                        break;
                    }
                }
            }
        }
    }



    /**
     * Matches groupId against each cached gid and removes only the first match; groupId must be
     * non-null.
     */
    public void removeGroup(String groupId) {
        if (PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 35129, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.groupList != null) {
                Iterator<IMGroupItem> it = this.groupList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    IMGroupItem next = it.next();
                    if (groupId.equals("" + next.getGid())) {
                        this.groupList.remove(next);
                        break;
                    }
                }
            }
        }
    }



    /**
     * Inserts only when the userId is absent, leaving an existing entry as it is;
     * addFriendContacts, by contrast, overwrites. Nothing happens while friendContactMap has not
     * been built.
     */
    public void addFriendContact(IUserItem addUser) {
        if (PatchProxy.proxy(new Object[]{addUser}, this, changeQuickRedirect, false, 35140, new Class[]{IUserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.friendContactMap != null && addUser != null) {
                String userId = addUser.getUserId();
                if (this.friendContactMap.containsKey(userId)) {
                    return;
                }
                this.friendContactMap.put(userId, addUser);
            }
        }
    }



    /**
     * Appends the group only if no cached group has the same gid. addGroup and its gid must be
     * non-null.
     */
    public void addGroup(IMGroupItem addGroup) {
        if (PatchProxy.proxy(new Object[]{addGroup}, this, changeQuickRedirect, false, 35135, new Class[]{IMGroupItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.groupList != null && addGroup != null) {
                Iterator<IMGroupItem> it = this.groupList.iterator();
                while (it.hasNext()) {
                    if (addGroup.getGid().equals(it.next().getGid())) {
                        return;
                    }
                }
                this.groupList.add(addGroup);
            }
        }
    }



    /**
     * Adds a group to the in-memory contact list only, with desid, name and avatar. Nothing is
     * written to the database here; requestUnknownGroupMsg saves those rows separately.
     */
    public void addGroupContact(IMGroupItem addGroup) {
        if (PatchProxy.proxy(new Object[]{addGroup}, this, changeQuickRedirect, false, 35136, new Class[]{IMGroupItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.groupContactList != null && addGroup != null) {
                // Stored contacts use "gid" plus the id, so the same id is both looked for and
                // written.
                String contactId = "gid" + addGroup.getGid();
                Iterator<IUserItem> it = this.groupContactList.iterator();
                while (it.hasNext()) {
                    if (contactId.equals(it.next().getUserId())) {
                        return;
                    }
                }
                IMFriendItem contact = new IMFriendItem();
                contact.setDesid(contactId);
                contact.setName(addGroup.getGname());
                contact.setAvatar(addGroup.getAvatar());
                this.groupContactList.add(contact);
            }
        }
    }



    /**
     * Same as requestUnknownGroupMsg with alsoAddGroup false, so fetched groups become contacts
     * but are not added to groupList.
     */
    public void requestUnknownGroups(List<String> gids) {
        if (PatchProxy.proxy(new Object[]{gids}, this, changeQuickRedirect, false, 35130, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        requestUnknownGroupMsg(gids, false);
    }



    /**
     * Fetches details for the given group ids, adds them as group contacts, optionally adds them
     * to groupList, and saves them to the database on a new thread. gids must be non-null.
     */
    public void requestUnknownGroupMsg(List<String> gids, final boolean alsoAddGroup) {
        if (PatchProxy.proxy(new Object[]{gids, new Byte(alsoAddGroup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35131, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 以逗号拼接群id
        StringBuilder sb = new StringBuilder();
        for (String gid : gids) {
            sb.append(gid);
            sb.append(",");
        }
        // Drops the trailing comma: ["1","2"] gives "1,2". An empty list gives an empty string,
        // and the request is still sent with it.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        RequestSdk.fetchGroupMsgs(sb.toString(), new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // com.evtanix.android.component.supercall.util.OnRequestFinishListener
            public void onRequestFinish(String request, Object result, int statusCode) {
                if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 35152, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only status 200 with an IMGroupFetchBean holding at least one group has any
                // effect.
                if (statusCode == 200 && (result instanceof IMGroupFetchBean)) {
                    final List fetchedGroups = ((IMGroupFetchBean) result).getGroup_list();
                    if (fetchedGroups != null && fetchedGroups.size() > 0) {
                        for (IMGroupItem groupItem : (List<IMGroupItem>) fetchedGroups) {
                            // Contacts are added and event 34 is posted before the optional
                            // groupList additions and event 33, so event 34 listeners may run
                            // before groupList holds the new groups.
                            ContactsInfo.this.addGroupContact(groupItem);
                        }
                        EventBus.getDefault().post(new EventResult(34, 1));
                        if (alsoAddGroup) {
                            for (IMGroupItem groupItem : (List<IMGroupItem>) fetchedGroups) {
                                ContactsInfo.this.addGroup(groupItem);
                            }
                            EventBus.getDefault().post(new EventResult(33, 1));
                        }
                        // A thread named "ContactsInfo requestUnknownGroupMsg" saves each group
                        // through its own saveContact call, not inside a transaction opened here,
                        // while holding this instance's lock.
                        new Thread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35153, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                synchronized (ContactsInfo.this) {
                                    ContactsCacheDao dao = ContactsCacheDao.getInstance();
                                    for (IMGroupItem groupItem : (List<IMGroupItem>) fetchedGroups) {
                                        IMFriendItem contact = new IMFriendItem();
                                        contact.setDesid("gid" + groupItem.getGid());
                                        contact.setName(groupItem.getGname());
                                        contact.setAvatar(groupItem.getAvatar());
                                        dao.saveContact(IMApplication.getHxApplication(), contact);
                                    }
                                }
                            }
                        }, "ContactsInfo requestUnknownGroupMsg").start();
                    }
                }
            }
        });
    }



    /**
     * Overwrites or inserts each item by userId on HexinThreadPool's executor, then posts event 21
     * even when the list is empty. list must be non-null, and friendContactMap must already be
     * built when list is not empty.
     */
    public void addFriendContacts(final List<? extends IUserItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 35143, new Class[]{List.class}, Void.TYPE).isSupported) {
        } else {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35155, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (list.size() > 0) {
                        synchronized (ContactsInfo.this) {
                            for (IUserItem userItem : list) {
                                ContactsInfo.this.friendContactMap.put(userItem.getUserId(), userItem);
                            }
                        }
                    }
                    EventBus.getDefault().post(new EventResult(21, 1));
                }
            });
        }
    }



    /**
     * Empties and drops friendList, groupList and groupInfoMap; friendContactMap and
     * groupContactList are kept. Since those lists wrap the lists passed to the setters, clear()
     * also empties the caller's lists. Until the setters run again, the add, remove and update
     * methods that need these fields do nothing.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.friendList != null) {
                this.friendList.clear();
                this.friendList = null;
            }
            if (this.groupList != null) {
                this.groupList.clear();
                this.groupList = null;
            }
            if (this.groupInfoMap != null) {
                this.groupInfoMap.clear();
                this.groupInfoMap = null;
            }
        }
    }



    /**
     * Matches userId against each friend's desid; userId must be non-null.
     */
    public boolean isFriend(String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 35124, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (this) {
            if (this.friendList == null) {
                return false;
            }
            Iterator<IMFriendItem> it = this.friendList.iterator();
            while (it.hasNext()) {
                if (userId.equals("" + it.next().getDesid())) {
                    return true;
                }
            }
            return false;
        }
    }



    /**
     * The scan goes on after a desid match whose two_way is not 1, so a later duplicate entry with
     * two_way 1 still makes this true.
     */
    public boolean isTwoWayFriend(String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 35125, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (this) {
            if (this.friendList == null) {
                return false;
            }
            Iterator<IMFriendItem> it = this.friendList.iterator();
            while (it.hasNext()) {
                IMFriendItem next = it.next();
                if (userId.equals("" + next.getDesid())) {
                    if (1 == next.getTwo_way()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }



    /**
     * Looks in friendContactMap first, then falls back to getFriend, which matches on desid in
     * friendList. Calling getFriend while holding this lock is allowed because Java monitors are
     * reentrant.
     */
    public IUserItem getFriendCache(String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 35133, new Class[]{String.class}, IUserItem.class);
        if (proxyResult.isSupported) {
            return (IUserItem) proxyResult.result;
        }
        synchronized (this) {
            android.util.Log.i(TAG, "getFriendCache(), userid:" + userId + " allFriendContactMap == null : " + (this.friendContactMap == null));
            if (this.friendContactMap == null) {
                return getFriend(userId);
            } else if (this.friendContactMap.containsKey(userId)) {
                return this.friendContactMap.get(userId);
            } else {
                android.util.Log.i(TAG, "getFriendCache() , get from allFriendContactMap is null");
                return getFriend(userId);
            }
        }
    }



    /**
     * Returns the cached object itself, so changes to it show in the cache. Null when the list is
     * not loaded or no desid matches.
     */
    public IMFriendItem getFriend(String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 35127, new Class[]{String.class}, IMFriendItem.class);
        if (proxyResult.isSupported) {
            return (IMFriendItem) proxyResult.result;
        }
        synchronized (this) {
            if (this.friendList == null) {
                return null;
            }
            Iterator<IMFriendItem> it = this.friendList.iterator();
            while (it.hasNext()) {
                IMFriendItem next = it.next();
                if (userId.equals("" + next.getDesid())) {
                    return next;
                }
            }
            return null;
        }
    }



    /**
     * Returns a new ArrayList made under the lock, so later list changes do not affect it, though
     * the items are shared. Returns null while the list is not loaded.
     */
    public List<IMFriendItem> getFriendList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35121, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        synchronized (this) {
            if (this.friendList != null) {
                return new ArrayList(this.friendList);
            }
            return this.friendList;
        }
    }



    /**
     * Returns a new list without the items whose getIsBorad is "1"; a null input gives an empty
     * list. It reads neither field of this cache and takes no lock.
     */
    public List<IMFriendItem> removeBoardFriends(List<IMFriendItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 35122, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        ArrayList friends = new ArrayList();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                IMFriendItem friendItem = list.get(i);
                if (!"1".equals(friendItem.getIsBorad())) {
                    friends.add(friendItem);
                }
            }
        }
        return friends;
    }



    public String getFriendDesIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35126, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Empty string when not loaded or empty. Example: desids "a","b" give "a,b". This read is
        // under the lock.
        synchronized (this) {
            if (this.friendList == null || this.friendList.size() <= 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.friendList.size(); i++) {
                sb.append(this.friendList.get(i).getDesid());
                // Adds the separator after every item except the last.
                if (i != this.friendList.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }



    /**
     * Builds a new IMGroupItem with only gid, avatar and name from the matching "gid" plus id
     * contact, so changes to the result never reach the cache. Returns null when nothing matches.
     */
    public IMGroupItem getGroupContact(String gid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gid}, this, changeQuickRedirect, false, 35132, new Class[]{String.class}, IMGroupItem.class);
        if (proxyResult.isSupported) {
            return (IMGroupItem) proxyResult.result;
        }
        synchronized (this) {
            if (this.groupContactList == null) {
                return null;
            }
            for (IUserItem userItem : this.groupContactList) {
                if (("gid" + gid).equals(userItem.getUserId())) {
                    IMGroupItem groupItem = new IMGroupItem();
                    groupItem.setGid(gid);
                    groupItem.setAvatar(userItem.getAvatar());
                    groupItem.setGname(userItem.getName());
                    return groupItem;
                }
            }
            return null;
        }
    }



    /**
     * Returns the live cached item for the first matching gid; returns null for a null groupId, an
     * unloaded list or no match.
     */
    public IMGroupItem getGroup(String groupId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 35134, new Class[]{String.class}, IMGroupItem.class);
        if (proxyResult.isSupported) {
            return (IMGroupItem) proxyResult.result;
        }
        synchronized (this) {
            if (this.groupList != null && groupId != null) {
                Iterator<IMGroupItem> it = this.groupList.iterator();
                while (it.hasNext()) {
                    IMGroupItem next = it.next();
                    if (next.getGid().equals(groupId)) {
                        return next;
                    }
                }
                return null;
            }
            return null;
        }
    }



    /**
     * Unlike getFriendList, this returns the live synchronized list itself, not a copy, and takes
     * no lock on this instance; it is the same object that addGroup, removeGroup and replaceGroup
     * change, and null before loading or after clear.
     */
    public List<IMGroupItem> getGroupList() {
        return this.groupList;
    }



    /**
     * Returns null when no map exists yet or the gid has no entry; takes no lock on this instance.
     */
    public IMGroupItem getGroupInfo(String gid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gid}, this, changeQuickRedirect, false, 35149, new Class[]{String.class}, IMGroupItem.class);
        if (proxyResult.isSupported) {
            return (IMGroupItem) proxyResult.result;
        } else if (this.groupInfoMap == null || !this.groupInfoMap.containsKey(gid)) {
            return null;
        } else {
            return this.groupInfoMap.get(gid);
        }
    }



    /**
     * A null list gives a null map, which leaves friendContactMap null so getFriendCache falls
     * back to getFriend. For duplicate userIds the later entry wins: "u1" first with name A, then
     * "u1" with name B, maps "u1" to the B item.
     */
    private Map<String, IUserItem> toUserItemMap(List<IUserItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 35147, new Class[]{List.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        HashMap userItemMap = null;
        if (list != null) {
            userItemMap = new HashMap(list.size());
            for (IUserItem userItem : list) {
                userItemMap.put(userItem.getUserId(), userItem);
            }
        }
        return userItemMap;
    }
}
