/*
 * Wraps the group-related server calls of the IM SDK and mirrors each confirmed result into local
 * persistence and in-memory user state. Each public method builds a parameter map and passes it to
 * a BusinessRequest call. When the payload arrives, parsing and database writes run as a Bolts
 * task on the background executor, and a continuation on the UI thread executor then reports
 * either the result or the task's error to the caller's RequestCallback. Group and member lists
 * are parsed first and then cleared and saved, so the server's list replaces what was stored.
 * Leaving or dismissing a group goes through cleanGroupAndMsgData, which removes the group, its
 * members, its conversation and its messages under a per-group lock, and modifyGroupInfo runs an
 * avatar upload before the info request.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.annotations.SerializedName;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.http.module.callback.UploadFileCallback;
import com.evtanix.imsdk.http.parse.GroupMemberParse;
import com.evtanix.imsdk.http.parse.GroupParser;
import com.evtanix.imsdk.msg.handler.MessageHandler;
import com.evtanix.imsdk.msg.model.Group;
import com.evtanix.imsdk.msg.model.GroupMember;
import com.evtanix.imsdk.msg.pojo.BaseSelect;
import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupModule {

    /**
     * Prefix for every log line this class writes.
     */
    private static final String TAG = "GroupModule";

    /**
     * Sends the group name and the non-null selected users as GroupMemberInfo entries. A null
     * memberList throws NullPointerException in the loop before any request is sent. For [A, null,
     * B] the request's memberList holds two entries, A and B. On payload, the created group is
     * parsed, saved through the group DAO and passed to the callback on the UI thread.
     */
    public static void createGroup(final Context context, String groupName, List<BaseSelect> memberList, final RequestCallback<Group> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupName", groupName);
        List memberInfoList = new ArrayList<>();
        GroupMemberInfo memberInfo;
        for (BaseSelect user : memberList) {
            if (user != null) {
                memberInfo = new GroupMemberInfo();
                memberInfo.setUserId(user.getSelectId());
                memberInfo.setUsername(user.getSelectName());
                memberInfoList.add(memberInfo);
            }
        }
        params.put("memberList", memberInfoList);

        // ModuleBusinessOnHttpListener is given the same callback, and only the payload branch is
        // overridden here.
        BusinessRequest.createGroup(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                // The cast happens before the task starts, so a payload of another type throws on
                // the delivering thread rather than reaching onNetError.
                final JSONObject jsonObject = (JSONObject) resultObject;
                // Parsing and saving run off the UI thread. Any exception thrown inside, from the
                // parser or the DAO, faults the task instead of escaping.
                Task.call(new Callable<Group>() {

                    @Override
                    public Group call() throws Exception {
                        HXIMLogger.get().debug(TAG + " createGroup:onPayloadSuccess:!", null);
                        // An empty self code is passed to GroupParser here, while the list paths
                        // pass the current user's code from ImMemoryManager.
                        Group group = (new GroupParser("")).parse(jsonObject);
                        HXIMClient.get().getPersistence().getGroupDao().save(context, group);
                        return group;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Group, Object>() {
                    @Override
                    public Object then(Task<Group> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }
        });
    }


    /**
     * get group list
     */
    public static void getGroupList(Context context, final RequestCallback<List<Group>> onHttpListener) {
        // Fetches the user's groups as a JSON array, replaces the locally stored groups with the
        // parsed list, then returns that list on the UI thread.
        BusinessRequest.getGroupList(context, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                // Cast outside the task, as in createGroup: a non-array payload throws on the
                // delivering thread.
                final JSONArray jsonObject = (JSONArray) resultObject;
                Task.call(new Callable<List<Group>>() {

                    @Override
                    public List<Group> call() throws Exception {
                        HXIMLogger.get().debug(TAG + " getGroupList:onPayloadSuccess:!", null);
                        // Parsing runs before cleanGroup, so a malformed element fails the task
                        // before anything is deleted, and the error then reaches onNetError with
                        // code 0.
                        List<Group> list = dealGroupListResult(context, ImMemoryManager.getInstance().getSelfCode(), jsonObject);
                        //先删后存
                        HXIMClient.get().getPersistence().getGroupDao().cleanGroup(context);
                        // Cleared and then saved, in this order, so the table ends up holding the
                        // new list. Reversing the two calls would delete the rows just written.
                        HXIMClient.get().getPersistence().getGroupDao().saveGroupList(context, list);
                        HXIMLogger.get().debug(TAG + "getGroupList:onPayloadSuccess:write end!!", null);
                        return list;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<Group>, Object>() {
                    @Override
                    public Object then(Task<List<Group>> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);


            }
        });
    }

    /**
     * deal group list result
     */
    private static List<Group> dealGroupListResult(Context context, String selfCode, JSONArray result) {
        // Parses each element with a single GroupParser built from selfCode, keeping the server's
        // order. An array of three objects yields a list of three groups, in positions 0 to 2.
        List<Group> gromList = null;
        try {
            // A null or zero-length array returns null. A JSONException on any element is
            // rethrown, so the stored groups are not replaced by nothing.
            if (result != null && result.length() != 0) {
                int resultSize = result.length();
                int index = 0;
                gromList = new ArrayList<>();
                GroupParser parser = new GroupParser(selfCode);
                while (index < resultSize) {
                    Group group = parser.parse(result.getJSONObject(index));
                    gromList.add(group);
                    index++;
                }
            } else {
                HXIMLogger.get().error(TAG + "dealGroupListResult:msgList is null>error!", null);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return gromList;
    }


    /**
     * Fetches the members of one group and replaces that group's stored member rows with the
     * parsed list before handing the list to the callback on the UI thread. groupId is captured by
     * the inner classes, so it must stay unassigned in this method.
     */
    public static void getGroupMemberList(Context context, String groupId, final RequestCallback<List<GroupMember>> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        BusinessRequest.getGroupMemberList(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                final JSONArray jsonObject = (JSONArray) resultObject;
                Task.call(new Callable<List<GroupMember>>() {
                    @Override
                    public List<GroupMember> call() throws Exception {
                        HXIMLogger.get().debug(TAG + " getGroupMemberList:onPayloadSuccess:!", null);
                        // Member parsing also happens before any stored row is touched, so a parse
                        // failure leaves the old members in place.
                        List<GroupMember> list = dealGroupMemberListResult(context, groupId, jsonObject);
                        //先删后存
                        HXIMClient.get().getPersistence().getGroupMemberDao().cleanGroupMemberByResetState(context, groupId);
                        HXIMClient.get().getPersistence().getGroupMemberDao().saveGroupMemberList(context, list);
                        HXIMLogger.get().debug(TAG + "getGroupMemberList:onPayloadSuccess:write end!!", null);
                        return list;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<GroupMember>, Object>() {
                    @Override
                    public Object then(Task<List<GroupMember>> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * deal group member list result
     */
    public static List<GroupMember> dealGroupMemberListResult(Context context, String groupId, JSONArray result) {
        // Unlike dealGroupListResult, the null check sits outside the try, but both null and empty
        // input return null. For three elements of group G, the result is three members, each with
        // group id G.
        List<GroupMember> gromList = null;
        if (result != null) {
            try {
                if (result.length() == 0) {
                    HXIMLogger.get().error(TAG + "dealGroupMemberListResult:msgList is null>error!", null);
                    return null;
                }

                int resultSize = result.length();
                int index = 0;
                gromList = new ArrayList<>();
                GroupMember groupMember;
                GroupMemberParse parse = new GroupMemberParse(groupId);
                while (index < resultSize) {
                    groupMember = parse.parse(result.getJSONObject(index));
                    // Overwrites whatever group id the parser set, so every returned record
                    // carries the requested id.
                    groupMember.setGroupId(groupId);
                    gromList.add(groupMember);
                    index++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        } else {
            HXIMLogger.get().error(TAG + "dealGroupMemberListResult:msgList is null>error!", null);
            return null;
        }

        return gromList;
    }

    /**
     * Fetches one group's details, saves them through the group DAO and returns the parsed group.
     * The flow matches createGroup apart from the request sent.
     */
    public static void getGroupInfo(final Context context, String groupId, final RequestCallback<Group> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        BusinessRequest.getGroupInfo(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                final JSONObject jsonObject = (JSONObject) resultObject;
                Task.call(new Callable<Group>() {

                    @Override
                    public Group call() throws Exception {
                        HXIMLogger.get().debug(TAG + " getGroupInfo:onPayloadSuccess:!", null);
                        Group group = (new GroupParser("")).parse(jsonObject);
                        HXIMClient.get().getPersistence().getGroupDao().save(context, group);
                        return group;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Group, Object>() {
                    @Override
                    public Object then(Task<Group> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Once the server accepts the dismissal, all local data for the group is removed on the
     * background executor. The payload is not read, and the callback receives null on success.
     */
    public static void dismissGroup(final Context context, String groupId, final RequestCallback<Void> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        BusinessRequest.dismissGroup(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        cleanGroupAndMsgData(context, groupId);
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(null);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * @param includeGroupIds 指定群组id的列表
     * @param excludeGroupIds 排除指定群组id的列表
     */
    public static void modifyNameInGroup(Context context, String username, List<String> includeGroupIds, List<String> excludeGroupIds, final RequestCallback<Void> onHttpListener) {
        // Copied into a final local so the anonymous Callable can read it after the request
        // returns.
        final String destName = username;
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        if (includeGroupIds != null && includeGroupIds.size() > 0) {
            params.put("includeGroupId", includeGroupIds);
        }

        if (excludeGroupIds != null && excludeGroupIds.size() > 0) {
            params.put("excludeGroupId", excludeGroupIds);
        }

        BusinessRequest.modifyNameInGroup(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        //modify mem user info
                        UserInfo info = ImMemoryManager.getInstance().getUserInfo(context);
                        info.setUserName(destName);
                        ImMemoryManager.getInstance().setUserInfoAndSaveCache(context, info);
                        // The memory cache and the client nickname are both updated before the
                        // continuation reports success.
                        HXIMClient.get().setUserNickname(destName);
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(null);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * modify group info
     */

    private static void postGroupInfo(final Context context, final String groupId, final String groupName, final String avatarFileUrl, final RequestCallback<Void> onHttpListener) {

        // Sends the group id with only the non-empty name and avatar URL, then applies the same
        // non-empty fields to the locally stored group. For example, an empty name with a URL
        // changes only the avatar, both remotely and locally.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(groupName)) {
            params.put("groupName", groupName);
        }
        if (!TextUtils.isEmpty(avatarFileUrl)) {
            params.put("groupAvatar", avatarFileUrl);
        }

        BusinessRequest.modifyGroupInfo(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                final JSONArray jsonObject = (JSONArray) resultObject;
                Task.call(new Callable<Object>() {
                    @Override
                    public List<GroupMember> call() throws Exception {
                        HXIMLogger.get().debug(TAG + " getGroupMemberList:onPayloadSuccess:!", null);
                        // If the group is not stored locally, nothing is written, and the callback
                        // still reports success.
                        Group group = HXIMClient.get().getPersistence().getGroupDao().getGroup(context, groupId);
                        if (group != null) {
                            if (!TextUtils.isEmpty(groupName)) {
                                group.setGroupName(groupName);
                            }
                            if (!TextUtils.isEmpty(avatarFileUrl)) {
                                group.setGroupAvatar(avatarFileUrl);
                            }
                            HXIMClient.get().getPersistence().getGroupDao().save(context, group);
                        }
                        HXIMLogger.get().debug(TAG + "getGroupMemberList:onPayloadSuccess:write end!!", null);
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(null);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * modify group info (name、avatar)
     *
     * @param context        context
     * @param groupId        group id
     * @param groupName      group name
     * @param avatarPath     group avatar
     * @param onHttpListener net callback
     */
    public static void modifyGroupInfo(final Context context, final String groupId, final String groupName, final String avatarPath, final RequestCallback<Void> onHttpListener) {
        // With no avatar path, the info request is sent at once with a null URL, which
        // postGroupInfo omits. Otherwise the file is uploaded first and its returned URL is
        // posted. An upload failure passes its own error code to onNetError, and no info request
        // is made.
        if (TextUtils.isEmpty(avatarPath)) {
            postGroupInfo(context, groupId, groupName, null, onHttpListener);
        } else {
            // The upload name is the last path segment, so "dir/pic/a.png" is uploaded as "a.png".
            FileUploadModule.uploadFile(context, new File(avatarPath).getName(), avatarPath, new UploadFileCallback() {
                @Override
                public void onUploadSuccess(String avatarFileUrl) {
                    postGroupInfo(context, groupId, groupName, avatarFileUrl, onHttpListener);
                }

                @Override
                public void onError(int errCode, Exception e) {
                    if (onHttpListener != null) onHttpListener.onNetError(errCode, e);
                }
            });

        }

    }

    /**
     * Same local cleanup as dismissGroup, triggered by a different request. The callback gets null
     * on success.
     */
    public static void leaveGroup(final Context context, String groupId, final RequestCallback<Void> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        BusinessRequest.leaveGroup(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {

                Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        cleanGroupAndMsgData(context, groupId);
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(null);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }
        });

    }

    /**
     * Sends the ids of the non-null selected users. Once the server accepts, each of those members
     * is deleted from this group's local rows, one at a time.
     */
    public static void kickGroupMember(final Context context, final String groupId, List<BaseSelect> kickUserlist, final RequestCallback<Void> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        // Kept final so the background Callable deletes exactly the ids that were sent.
        final List codeList = new ArrayList<>();
        for (BaseSelect user : kickUserlist) {
            if (user != null) {
                codeList.add(user.getSelectId());
            }
        }
        params.put("memberList", codeList);

        BusinessRequest.kickGroupMembers(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {

                Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        //delet member db record
                        for (String uid : (List<String>) codeList) {
                            HXIMClient.get().getPersistence().getGroupMemberDao().deleteGroupMember(context, groupId, uid);
                        }
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        if (onHttpListener != null) {
                            if (task.getError() != null) {
                                onHttpListener.onNetError(0, task.getError());
                            } else {
                                onHttpListener.onSuccessCallback(null);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }
        });
    }

    /**
     * Builds the member list the same way as createGroup. On payload, the callback is called
     * directly, without a background task or a local write, so nothing in this class stores the
     * added members until getGroupMemberList next saves the group's members.
     */
    public static void addGroupMember(Context context, String groupId, List<BaseSelect> destUserlist, final RequestCallback<Void> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        List memberInfoList = new ArrayList<>();
        GroupMemberInfo memberInfo;
        for (BaseSelect user : destUserlist) {
            if (user != null) {
                memberInfo = new GroupMemberInfo();
                memberInfo.setUserId(user.getSelectId());
                memberInfo.setUsername(user.getSelectName());
                memberInfoList.add(memberInfo);
            }
        }
        params.put("memberList", memberInfoList);

        BusinessRequest.addGroupMembers(context, params, new ModuleBusinessOnHttpListener(onHttpListener) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                // Not moved to the UI thread executor, unlike the other success paths: this runs
                // on whatever thread delivers the payload.
                if (onHttpListener != null) {
                    onHttpListener.onSuccessCallback(null);
                }
            }
        });
    }

    /**
     * 获取公共组
     */
    public static void getPublicGroupList(Context context, final RequestCallback<List<Group>> getCallback) {
        // Parses the public group array with the current user's self code. It then runs the same
        // cleanGroup-then-saveGroupList pair on the same DAO as getGroupList, so the stored groups
        // reflect whichever of the two lists was written last.
        BusinessRequest.getPublicGroupList(context, new ModuleBusinessOnHttpListener(getCallback) {
            @Override
            public void onPayloadSuccess(Object resultObject) {
                final JSONArray jsonObject = (JSONArray) resultObject;
                Task.call(new Callable<List<Group>>() {
                    @Override
                    public List<Group> call() throws Exception {
                        HXIMLogger.get().debug(TAG + " getGroupList:onPayloadSuccess:!", null);
                        List<Group> list = dealGroupListResult(context, ImMemoryManager.getInstance().getSelfCode(), jsonObject);
                        //先删后存
                        HXIMClient.get().getPersistence().getGroupDao().cleanGroup(context);
                        HXIMClient.get().getPersistence().getGroupDao().saveGroupList(context, list);
                        HXIMLogger.get().debug(TAG + "getGroupList:onPayloadSuccess:write end!!", null);

                        return list;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<Group>, Object>() {
                    @Override
                    public Object then(Task<List<Group>> task) throws Exception {
                        if (getCallback != null) {
                            if (task.getError() != null) {
                                getCallback.onNetError(0, task.getError());
                            } else {
                                getCallback.onSuccessCallback(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * 加入公共组
     *
     * @param operator         操作人id
     * @param operatorNickname 操作人名字
     * @param groupId          group id
     */
    public static void entryPublicGroupBySelf(final Context context, String operator, String operatorNickname, final String groupId, final RequestCallback<Group> entryGroupCallback) {
        // Joins a public group on behalf of the given operator, sending the operator's id and name
        // with the group id. A JSONObject payload is parsed and saved as in getGroupInfo. Any
        // other payload type makes the task return null, so the callback then receives a null
        // Group with no error.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("operator", operator);
        params.put("operatorName", operatorNickname);

        BusinessRequest.entryGroupBySelf(context, params, new ModuleBusinessOnHttpListener(entryGroupCallback) {
            @Override
            public void onPayloadSuccess(final Object resultObject) {
                Task.call(new Callable<Group>() {
                    @Override
                    public Group call() throws Exception {
                        // The type is checked inside the task here, so a non-object payload does
                        // not throw.
                        if (resultObject instanceof JSONObject) {
                            HXIMLogger.get().debug(TAG + " entryGroupBySelf:onPayloadSuccess:!", null);
                            Group group = (new GroupParser("")).parse((JSONObject) resultObject);
                            HXIMClient.get().getPersistence().getGroupDao().save(context, group);
                            return group;
                        }
                        return null;

                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Group, Object>() {
                    @Override
                    public Object then(Task<Group> task) throws Exception {
                        if (entryGroupCallback != null) {
                            if (task.getError() != null) {
                                entryGroupCallback.onNetError(0, task.getError());
                            } else {
                                entryGroupCallback.onSuccessCallback(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * 群成员对象
     */
    public final static class GroupMemberInfo {
        @SerializedName("userId")
        private String userId;
        @SerializedName("username")
        private String username;

        /**
         * Private, so only code inside GroupModule creates instances, as createGroup and
         * addGroupMember do before filling them through the setters.
         */
        private GroupMemberInfo() {

        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Removes everything stored locally for one group: the group row, its member rows, the group
     * conversation and that conversation's messages. Locking on the interned groupId makes callers
     * passing equal id strings wait on the same monitor, so a leave and a dismiss for one group
     * cannot interleave here, while different groups proceed in parallel. A null groupId throws
     * NullPointerException before any deletion.
     */
    public static void cleanGroupAndMsgData(Context context, String groupId) {
        synchronized (groupId.intern()) {
            //delet group db record
            int deleteGroup = HXIMClient.get().getPersistence().getGroupDao().deleteGroup(context, groupId);
            //clean group member data
            int deleteGroupMember = HXIMClient.get().getPersistence().getGroupMemberDao().cleanGroupMemberByResetState(context, groupId);

            // The conversation and its messages are both deleted under this one id, derived from
            // groupId and the type "group".
            String coversationId = MessageHandler.get().generateConversationId(groupId, "group");
            int deleteConversation = HXIMClient.get().getPersistence().deleteConversation(context, coversationId);
            int deleteResult = HXIMClient.get().getPersistence().clearMessage(context, coversationId);

            // The four counts are only logged and do not affect the outcome, so the calling task
            // succeeds even when all of them are 0.
            HXIMLogger.get().error(TAG + ":cleanGroupAndMsgData:deleteGroup=" + deleteGroup + " deleteGroupMember=" + deleteGroupMember + " deleteConversation=" + deleteConversation + " deleteResult=" + deleteResult + " groupId=" + groupId, null);
        }
    }
}
