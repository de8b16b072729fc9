/*
 * Shows the IM friend list with a letter index, a badge for unread friend applications, and
 * buttons that open the group list, public group list, search and friend-apply screens on the
 * activity's fragment stack. The constructor sets the layout, inflates the view, fills the adapter
 * and only then builds the letter index, because the index needs the list view and the adapter's
 * letter index. The unread count is kept in the local property "PRO_APPLY_UNREAD". refresh reads
 * it, the new-friend button resets it to "0", and the "apply" event handler shows it. Events
 * arrive through EventBus: apply notifications update the badge, and result type 33 reloads the
 * friend list. In "mode_chat_share" mode the new-friend button is hidden, and both group screens
 * receive the mode and backType as arguments.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.event.EventInterceptorMsg;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.FriendApplyFragment;
import com.evtanix.android.component.supercall.fragement.GroupListFramgent;
import com.evtanix.android.component.supercall.fragement.PublicGroupListFramgent;
import com.evtanix.android.component.supercall.fragement.SearchFragment;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.orm.PropertyLocal;
import com.evtanix.android.component.supercall.util.liv.LetterIndexView;
import com.evtanix.android.component.supercall.util.liv.LivIndex;
import com.evtanix.android.component.supercall.view.adapter.ContactsAdapter;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * IM 联系人模型的View层实体
 */
public class ContactsView extends BaseView {
    /**
     * Static redirect read by the PatchProxy.proxy guards at the top of the methods below; when a
     * guard reports isSupported, the method returns straight away (with the guard's result, where
     * it has one) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in inflateView, so it stays null if that method's guard returned early; setBackType
     * and the EventResult handler check for this.
     */
    private ContactsAdapter<IMFriendItem> adapter;
    private ListView listView;
    private TextView unreadView;
    private RelativeLayout newFriendButton;
    private SuperCallModuleProxyInterface moduleProxy;
    private FlowBaseActivity activity;

    /**
     * Fixed at construction; the only value tested here is "mode_chat_share".
     */
    private String mode;
    /**
     * Read when a group button is clicked, not when its listener is set, so a later setBackType
     * changes what the next click passes on.
     */
    private String backType;

    /**
     * Order matters: inflateView creates listView, unreadView and adapter, refresh then loads data
     * into them, and setupLetterIndex needs both the list view and the filled adapter.
     */
    public ContactsView(FlowBaseActivity activity, String mode) {
        layoutId = R.layout.im_layout_contacts;
        this.activity = activity;
        this.mode = mode;
        moduleProxy = SuperCallModuleProxy.getProxy();
        inflateView(activity);
        refresh(true);
        setupLetterIndex(rootView);
    }

    public String getBackType() {
        return backType;
    }

    /**
     * Stores the value and also pushes it into the adapter when the adapter exists, so both the
     * rows and the group-screen arguments use the same back type.
     */
    public void setBackType(String backType) {
        if (PatchProxy.proxy(new Object[]{backType}, this, changeQuickRedirect, false, 35935, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(adapter != null) {
            adapter.setBackType(backType);
        }
        this.backType = backType;
    }

    /**
     * Links the list view, the letter bar and the adapter's letter index in one LivIndex and hands
     * it back to the adapter. In the constructor it runs after refresh, so the adapter already
     * holds the friend list when its letter index is read.
     */
    private LivIndex setupLetterIndex(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 35929, new Class[]{View.class}, LivIndex.class);
        if (result.isSupported) {
            return (LivIndex) result.result;
        }
        LetterIndexView indexView = (LetterIndexView) rootView.findViewById(R.id.liv_index);
        indexView.setNormalColor(SkinManager.getInstance().getColor(R.color.contacts_letters_color));

        LivIndex livIndex = new LivIndex(listView, indexView, null, null, adapter.getLetterIndex());
        adapter.setLivIndex(livIndex);
        return livIndex;
    }

    /**
     * Reloads the friend list from ContactsInfo into the adapter and redraws the unread badge from
     * the stored count; the constructor passes true to show the loading state, and the event
     * reload passes false.
     */
    private void refresh(boolean needShowLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(needShowLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35930, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<IMFriendItem> friends = ContactsInfo.getInstance().getFriendList();
        adapter.setShowLoading(needShowLoading);
        adapter.setContactData(friends);
        adapter.notifyDataSetChanged();

        // The stored count is parsed with 0 as the default; for example, a stored "3" shows the
        // badge with "3", while 0 hides it.
        int unread = PropertyLocal.parseIntOrDefault(PropertyLocal.getProperty2(
                "PRO_APPLY_UNREAD"), 0);
        if (unread == 0) {
            unreadView.setVisibility(View.INVISIBLE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
            // The int is turned into a String first, because setText(int) would treat the number
            // as a string resource id.
            unreadView.setText("" + unread);
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void inflateView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35931, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass inflation comes first because every findViewById call below reads
        // rootView.
        super.inflateView(context);
        // EventBus register
        EventBus.getDefault().register(this);
        // The manager and its top fragment are read once here, and every click handler below opens
        // its fragment from this captured top fragment.
        final StackManager manager = activity.getStackManager(moduleProxy.getThemeId());
        final FlowBaseFragment topFragment = manager.getTopFragment();
        listView = (ListView) rootView.findViewById(R.id.lv_contacts);
        unreadView = (TextView) rootView.findViewById(R.id.tv_apply_unread);
        newFriendButton = (RelativeLayout) rootView.findViewById(R.id.btn_newfriend);

        adapter = new ContactsAdapter<>(activity, IMFriendItem.class);
        adapter.setMode(mode);

        listView.setAdapter(adapter);
        if("mode_chat_share".equals(mode)) {
            newFriendButton.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.btn_go_mygroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35937, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Arguments are attached only in share mode; otherwise the group list opens with
                // no arguments.
                FlowBaseFragment fragment = new GroupListFramgent();
                if("mode_chat_share".equals(mode)) {
                    Bundle data = new Bundle();
                    data.putString("mode", mode);
                    data.putString("contact_back_type", backType);
                    fragment.withArguments(data);
                }
                manager.openFragment2(topFragment, fragment, null, 17);
            }
        });

        rootView.findViewById(R.id.btn_go_public_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35938, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                FlowBaseFragment fragment = new PublicGroupListFramgent();
                // The bundle is always passed to openFragment2, but it is filled and attached as
                // arguments only in share mode, so in other modes it goes through empty.
                Bundle data = new Bundle();
                if("mode_chat_share".equals(mode)) {
                    data.putString("mode", mode);
                    data.putString("contact_back_type", backType);
                    fragment.withArguments(data);
                }
                manager.openFragment2(topFragment, fragment, data, 17);
            }
        });

        rootView.findViewById(R.id.btn_search_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35939, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle data = new Bundle();
                // Both search buttons open the same SearchFragment; the only difference is this
                // flag, false for text and true for voice.
                data.putBoolean("open_voice", false);
                manager.openFragment2(topFragment, new SearchFragment(), data, 17);
            }
        });

        rootView.findViewById(R.id.btn_search_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35940, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle data = new Bundle();
                data.putBoolean("open_voice", true);
                manager.openFragment2(topFragment, new SearchFragment(), data, 17);
            }
        });
        newFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35941, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (moduleProxy != null) {
                    moduleProxy.setUserId("af_new friend_supercall");
                }
                // The badge is hidden and the stored count reset before navigating, so a later
                // refresh shows no badge until a new apply notification arrives.
                unreadView.setVisibility(View.INVISIBLE);
                PropertyLocal.setProperty2("PRO_APPLY_UNREAD", "0");
                manager.openFragment2(topFragment, new FriendApplyFragment(), null, 17);
            }
        });

    }

    @Override
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches this view from EventBus; the isRegistered check means the call does nothing
        // when the view is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void releaseAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the adapter's sheet only when the adapter was created.
        if (adapter != null) {
            adapter.dismissSheet();
        }
    }

    // EventBus method, show the unread friend apply count
    public void onEventMainThread(EventInterceptorMsg msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 35932, new Class[]{EventInterceptorMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reacts only to messages whose "notification" attribute is "apply", and shows the stored
        // count as it is, without the zero check that refresh does.
        if ("apply".equals(msg.attributes.get("notification"))) {
            String unread = PropertyLocal.getProperty2("PRO_APPLY_UNREAD");
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText(unread);
        }
    }

    // EventBus method, refresh the contact list
    public void onEventMainThread(EventResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 35933, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only result type 33 reloads the list, and it passes false so the loading state is not
        // shown again.
        if (result.resultType == 33 && adapter != null) {
            refresh(false);
        }
    }
}
