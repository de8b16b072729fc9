/*
 * Shows the members of one group in a list with a side letter index, using the member list, group
 * name and roadshow flag from the fragment arguments. createContentView builds the list and
 * adapter, hands the arguments to the adapter, and then links the letter bar to the adapter's
 * pinyin index. Two search buttons open SearchFragment with the same member list. While it is
 * alive, the fragment listens on EventBus and changes member entries in place when a rename or a
 * profile update arrives, then redraws the list.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.liv.LetterIndexView;
import com.evtanix.android.component.supercall.util.liv.LivIndex;
import com.evtanix.android.component.supercall.view.adapter.GroupMembersAdapter;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class GroupMembersFragment extends FlowBaseFragment {

    /**
     * Argument keys read back in loadArguments; callers must put the member list, group name and
     * roadshow flag under these names.
     */
    public static final String KEY_MEMBER_LIST = "member_list";
    public static final String KEY_GROUP_NAME = "gname";
    public static final String KEY_IS_ROADSHOW = "isroadshow";
    /**
     * Shared by the adapter, the search arguments and the event handler, which changes entries in
     * place and then refreshes the adapter.
     */
    private List<IMGroupUserItem> members;
    private String groupName;
    private GroupMembersAdapter adapter;
    private ListView listView;
    private boolean isRoadshow;

    /**
     * Links the side letter bar to the list: the LivIndex gets the ListView, the bar and the
     * adapter's pinyin index, and the adapter keeps a reference to that LivIndex.
     */
    private LivIndex initLetterIndex(View container) {
        LetterIndexView letterIndexView = container.findViewById(R.id.liv_index);
        letterIndexView.setNormalColor(SkinManager.getInstance().getColor(R.color.contacts_letters_color));
        LivIndex livIndex = new LivIndex(listView, letterIndexView, null, null, adapter.getPinyinIndex());
        adapter.setLivIndex(livIndex);
        return livIndex;
    }

    /**
     * 获取参数
     */
    private void loadArguments() {
        // With no arguments nothing is set, so the adapter stays empty and members stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            members = (List) SecurityBundleUtils.getSerializable(bundle, KEY_MEMBER_LIST);
            groupName = SecurityBundleUtils.getString(bundle, KEY_GROUP_NAME);
            isRoadshow = SecurityBundleUtils.getBoolean(bundle, KEY_IS_ROADSHOW);
            // The adapter is created in initView, so this needs initView to have run first; the
            // group name is passed to the adapter as its group id.
            adapter.setRoadShow(isRoadshow);
            adapter.setGroupId(groupName);
            adapter.setContactData(members);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置搜索按钮功能
     */
    private void setupSearchButtons(View mView) {
        // Without a stack manager neither search button gets a click handler.
        final StackManager stackManager = getStackManager();
        if (stackManager == null) {
            return;
        }
        final GroupMembersFragment fragment = this;
        // Opens SearchFragment for text search with the current members and roadshow flag; the
        // voice button below differs only in setting open_voice to true.
        mView.findViewById(R.id.btn_search_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                if (proxy != null) {
                    proxy.setUserId("af_search_supercall");
                }
                Bundle args = new Bundle();
                args.putBoolean("open_voice", false);
                args.putBoolean("is_roadshow", isRoadshow);
                args.putInt("search_type", 2);
                args.putSerializable("member_list", (Serializable) members);
                stackManager.openFragmentIfDifferent(fragment,
                        new SearchFragment(), args, 17);
            }
        });
        mView.findViewById(R.id.btn_search_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                if (proxy != null) {
                    proxy.setUserId("af_search_supercall");
                }
                Bundle args = new Bundle();
                args.putBoolean("open_voice", true);
                args.putBoolean("is_roadshow", isRoadshow);
                args.putInt("search_type", 2);
                args.putSerializable("member_list", (Serializable) members);
                stackManager.openFragmentIfDifferent(fragment,
                        new SearchFragment(), args, 17);
            }
        });
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        // Order matters: initView creates the adapter, loadArguments fills it, and initLetterIndex
        // reads the adapter's pinyin index only after the data is set.
        View view = inflater.inflate(R.layout.im_layout_contacts, null);
        initView(view);
        loadArguments();
        initLetterIndex(view);
        return view;
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_group_members);
    }

    @Override
    public void initView(View containerView) {
        // The search handlers read members and isRoadshow only when clicked, so wiring them before
        // the arguments load still gives them the loaded values.
        setupSearchButtons(containerView);

        // The shared contacts layout also holds new-friend and group buttons that this screen
        // hides; the public-group button may not be in the layout, hence the null check.
        containerView.findViewById(R.id.btn_search_text).setVisibility(View.VISIBLE);
        containerView.findViewById(R.id.btn_newfriend).setVisibility(View.GONE);
        containerView.findViewById(R.id.btn_go_mygroup).setVisibility(View.GONE);
        View goPublicView = containerView.findViewById(R.id.btn_go_public_group);
        if (goPublicView != null) {
            goPublicView.setVisibility(View.GONE);
        }

        listView = containerView.findViewById(R.id.lv_contacts);
        adapter = new GroupMembersAdapter(getFlowActivity());
        adapter.setGoInfo(true);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events reach the fragment only between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called on the main thread for each posted EventResult; only result types 51 and 33 are
     * handled and any other type is ignored.
     */
    public void onEventMainThread(EventResult eventResult) {
        if (eventResult != null) {
            if (eventResult.resultType == 51) {
                // For type 51 the payload's text becomes the name of the member whose id equals
                // the current session user id; only the first match changes, and the list is
                // redrawn even if no member matches.
                String rmark = eventResult.resultObj.toString();
                for (int i = 0; i < members.size(); i++) {
                    if (SuperCallSession.getInstance().getUserId().equals(members.get(i).getUserId())) {
                        members.get(i).setName(rmark);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (eventResult.resultType == 33) {
                // For type 33 the payload must be an IUserItem with a non-empty user id, otherwise
                // nothing is changed or redrawn.
                Object obj = eventResult.resultObj;
                IUserItem info = null;
                if (obj instanceof IUserItem) {
                    info = (IUserItem) obj;
                }
                if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                    // There is no break, so every entry with that id is updated; null entries are
                    // skipped.
                    for (int i = 0; i < members.size(); i++) {
                        IMGroupUserItem contact = members.get(i);
                        if (contact != null && info.getUserId().equals(contact.getUserId())) {
                            contact.setName(info.getName());
                            contact.setNikname(info.getNikname());
                            contact.setAvatar(info.getAvatar());
                            contact.setCompany(info.getCompany());
                            contact.setPosition(info.getPosition());
                            contact.setVerityAndSettleStatus(info.getVerityAndSettleStatus());
                            // The pinyin is set to null and then read again through getPingyin()
                            // after the name has changed.
                            contact.setPingyin(null);
                            contact.getPingyin();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
