/*
 * Builds the friend-apply screen from apply command messages kept in local IM storage.
 * startLoading shows a loading label and starts a worker thread. That thread queries the messages
 * and turns each distinct applicant/target pair into an ApplyBean. It then posts to the main
 * thread a single user-detail request for all the counterpart ids, joined with commas. The request
 * callback dismisses the loading label, attaches each bean's user detail and gives the list to the
 * adapter. The applyBeans field is shared by the worker thread and that callback. The add-friend
 * button opens a new fragment, and the two share buttons build the same title, content and user
 * map for the module proxy.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.AddNewFriendFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.IMUserFetchBean;
import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.adapter.FriendApplyAdapter;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * IM 好友申请的View层实体
 */
public class FriendApplyView extends BaseView {

    private static final String TAG = "FriendApplyView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by buildApplyList on the worker thread and read later by the request callback; the
     * callback only starts after the Handler post that follows the loop, so the list is complete
     * by then.
     */
    private List<ApplyBean> applyBeans;
    private ListView listView;
    private FriendApplyAdapter adapter;
    private FragmentActivity activity;

    /**
     * Loading starts as soon as the view is built, so constructing it triggers the database query
     * and the network request.
     */
    public FriendApplyView(FragmentActivity activity) {
        layoutId = R.layout.im_layout_new_friend;
        this.activity = activity;
        inflateView(activity);
        startLoading();
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void inflateView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35942, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.inflateView(context);
        SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();
        // The activity must be a FlowBaseActivity for this cast to succeed. If no stack manager is
        // found, the method returns before the adapter and listeners exist, and showApplyList then
        // skips the update.
        final StackManager manager = ((FlowBaseActivity) activity).getStackManager(moduleProxy.getThemeId());
        if (manager == null) {
            return;
        }
        final FlowBaseFragment topFragment = manager.getTopFragment();
        adapter = new FriendApplyAdapter(context);
        listView = (ListView) rootView.findViewById(R.id.lv_friend_apply_container);
        listView.setAdapter(adapter);
        // Captured once and null-checked in each click handler, so with no proxy the share buttons
        // do nothing.
        final SuperCallModuleProxyInterface listenerProxy = SuperCallModuleProxy.getProxy();
        rootView.findViewById(R.id.btn_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35950, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listenerProxy != null) {
                    listenerProxy.setUserId("af_add_new friend_supercall");
                }
                manager.openFragment2(topFragment, new AddNewFriendFragment(), null, 17);
            }
        });
        // Both share buttons build the same map of title, content, user name and user id; this one
        // passes it to openPage, and the next one passes it to openSchemeUrl.
        rootView.findViewById(R.id.btn_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35951, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listenerProxy != null) {
                    listenerProxy.setUserId("af_supercall_invite_friend");
                    String userName = com.evtanix.ifind.tool.util.HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
                    String userId = SuperCallSession.getInstance().getUserId();
                    listenerProxy.setUserId("af_weixin_new friend_supercall");
                    Map<String, String> params = new ArrayMap<>();
                    // The title comes from a format string resource, with the current user's
                    // display name as its argument.
                    params.put("title", String.format(activity.getString(R.string.im_chat_wx_title), userName));
                    params.put("content", activity.getString(R.string.im_chat_wx_content));
                    params.put("userName", userName);
                    params.put("userId", userId);
                    listenerProxy.openPage(activity, params);
                }
            }
        });

        rootView.findViewById(R.id.btn_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35952, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listenerProxy != null) {
                    listenerProxy.setUserId("af_supercall_invite_friend");
                    String userName = com.evtanix.ifind.tool.util.HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
                    String userId = SuperCallSession.getInstance().getUserId();
                    Map<String, String> params = new ArrayMap<>();
                    params.put("title", String.format(activity.getString(R.string.im_chat_wx_title), userName));
                    params.put("content", activity.getString(R.string.im_chat_wx_content));
                    params.put("userName", userName);
                    params.put("userId", userId);
                    listenerProxy.openSchemeUrl(activity, params);
                }
            }
        });
    }

    private void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label is dismissed in the fetchUserInfo callback, whatever that request's result is.
        Loading.showWithLabel(activity, activity.getString(R.string.im_opera_loading));
        loadApplyMessages();
    }

    public void loadApplyMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "start getData");
        // The database query runs on a named background thread, so the main thread is not blocked;
        // everything up to the Handler post runs on this thread.
        new Thread(new Runnable() {
            @Override public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35953, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TAG, "run: thread start");
                // The filter keeps only 'cmd' messages whose ext JSON contains
                // "notification":"apply", the same notification value ContactsView reacts to.
                List<Message> msgLists = HXIMClient.get().getPersistence()
                        .getMessageListFromAllMsgTable(activity,
                                "",
                                "mtype = 'cmd' and ext like '%\"notification\":\"apply\"%'");
                Log.i(TAG, "run: query sql end");
                buildApplyList(msgLists);
            }
        }, FriendApplyView.class.getSimpleName() + " getData").start();
    }

    private void buildApplyList(List<Message> msgLists) {
        if (PatchProxy.proxy(new Object[]{msgLists}, this, changeQuickRedirect, false, 35945, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "initApplyList: start filter msg");
        // A fresh list is built on each load, so calling loadApplyMessages again replaces the
        // earlier results rather than adding to them.
        applyBeans = new ArrayList<>();

        // 拼成http 参数
        final StringBuilder applicantIds = new StringBuilder();
        // Each message's ext JSON is parsed into a Map, and the applicant and target ids are read
        // from its nested "param" map.
        for (Message message : msgLists) {
            String ext = message.getBody().getExt();
            Map map = HexinUtils.getGson().fromJson(ext, Map.class);
            map = (Map) map.get("param");
            String applicantId = (String) map.get("user_id_applicant");
            String targetId = (String) map.get("user_id_target");
            // Only the first message for a given applicant→target pair is kept, in query order.
            // For example, A→B twice gives one bean, while A→B and B→A give two.
            if (containsApply(applyBeans, applicantId, targetId)) {
                continue;
            }

            final ApplyBean applyBean = new ApplyBean();
            applyBean.received = message.isReceived();
            applyBean.applicantId = (String) map.get("user_id_applicant");
            applyBean.targetId = (String) map.get("user_id_target");
            applyBean.comment = (String) map.get("apply_comment");
            // 设置默认留言
            if (TextUtils.isEmpty(applyBean.comment)) {
                applyBean.comment = activity.getString(R.string.im_friend_apply_default_tip);
            }

            // The counterpart is the applicant for received requests and the target for sent ones;
            // the friend flag and the id sent for details both use that same choice.
            applyBean.isFriend = ContactsInfo.getInstance().isFriend(applyBean.received ? applyBean.applicantId : applyBean.targetId);

            applyBeans.add(applyBean);

            // add the other user's id
            applicantIds.append(applyBean.received ? applyBean.applicantId : applyBean.targetId);
            applicantIds.append(",");
        }

        // 删除最后拼接字符
        if (applicantIds.length() > 0) {
            applicantIds.delete(applicantIds.length() - 1, applicantIds.length());
        }
        Log.i(TAG, "initApplyList: end filter msg");
        // 通知主线程更新
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35954, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TAG, "run: start http request");
                fetchUserInfo(applicantIds.toString());
            }
        });
    }

    private void fetchUserInfo(String applicantIds) {
        if (PatchProxy.proxy(new Object[]{applicantIds}, this, changeQuickRedirect, false, 35947, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestSdk.fetchUsersMsg(applicantIds, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String flag, Object data, int errorCode) {
                if (PatchProxy.proxy(new Object[]{flag, data, new Integer(errorCode)}, this, changeQuickRedirect, false, 35955, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TAG, "onRequestFinish: request finish");
                // The loading label is dismissed on every callback. Only errorCode 200 with an
                // IMUserFetchBean fills in details and shows the list; any other result leaves the
                // list unchanged.
                Loading.dismiss(activity);
                if (errorCode == 200 && data instanceof IMUserFetchBean) {
                    IMUserFetchBean fetchBean = (IMUserFetchBean) data;
                    for (ApplyBean applyBean : applyBeans) {
                        String userId = applyBean.received ? applyBean.applicantId : applyBean.targetId;
                        // Each bean looks up its counterpart's detail, and gets null when the
                        // response has no matching user.
                        applyBean.userDetail = findUserDetail(fetchBean, userId);
                    }
                    showApplyList(applyBeans);
                }
            }
        });
    }

    private void showApplyList(List<ApplyBean> applyBeans) {
        if (PatchProxy.proxy(new Object[]{applyBeans}, this, changeQuickRedirect, false, 35949, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter is null when inflateView returned before creating it.
        if (adapter == null) {
            return;
        }
        adapter.setApplyList(applyBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan for an exact match on both ids; the passed applicantId and targetId must be
     * non-null because equals is called on them.
     */
    private boolean containsApply(List<ApplyBean> applyBeans, String applicantId, String targetId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applyBeans, applicantId, targetId}, this, changeQuickRedirect, false, 35946, new Class[]{List.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        for (ApplyBean apply : applyBeans) {
            if (applicantId.equals(apply.applicantId) && targetId.equals(apply.targetId)) {
                return true;
            }
        }
        return false;
    }

    private IMUserDetailItem findUserDetail(IMUserFetchBean fetchBean, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fetchBean, userId}, this, changeQuickRedirect, false, 35948, new Class[]{IMUserFetchBean.class, String.class}, IMUserDetailItem.class);
        if (result.isSupported) {
            return (IMUserDetailItem) result.result;
        }
        // A missing response or user list shows the load-failure toast and returns null; otherwise
        // the first item whose id equals userId is returned, or null if none matches.
        List<IMUserDetailItem> list = null;
        if (fetchBean != null) {
            list = fetchBean.getUser_list();
        }
        if (list == null) {
            ToastUtil.showToast(activity, R.string.im_opera_load_falied);
            return null;
        }
        for (IMUserDetailItem item : list) {
            if (item.getUserId().equals(userId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Row data for one friend application, filled on the worker thread and shown by
     * FriendApplyAdapter.
     */
    public static class ApplyBean {
        // 对方是否是当前用户的好友
        public boolean isFriend;
        // 是否是当前用户收到的请求
        public boolean received;
        // 添加请求发起者的ID
        public String applicantId;
        // 添加请求接收者的ID
        public String targetId;
        // 申请的留言
        public String comment;
        /**
         * Filled in by the request callback; null until then and when no matching user came back.
         */
        public IMUserDetailItem userDetail;
    }
}
