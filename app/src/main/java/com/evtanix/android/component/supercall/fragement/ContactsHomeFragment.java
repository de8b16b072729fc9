/*
 * Shows the contacts screen as a child in the flow-fragment stack, and routes the user to search,
 * to adding a friend or, in share mode, back to MainFragment. The contactMode string read from the
 * arguments drives the behavior. Empty mode shows an add-friend title-bar button.
 * "mode_chat_share" makes back and left-button presses post a result event, set the activity
 * result and pop the stack. A ContactsView built in createContentView holds the list, and
 * visibility changes set it up again. A Loading spinner shown when no friend list is cached is
 * dismissed by an EventBus EventResult of type 54, so the fragment stays registered from onCreate
 * to onDestroy.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.ContactsView;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

public class ContactsHomeFragment extends FlowBaseFragment {
    /**
     * Each method checks this through PatchProxy first; when an installed patch handles the call,
     * its result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key read by readContactMode; its value becomes contactMode.
     */
    public static final String CONTACT_MODE_ARG = "contact_mode";
    public static final String EMPTY = "";
    private ContactsView contactsView;
    /**
     * Stays "" when no arguments or no key are given; "" is the mode that gets the add-friend
     * button, and "mode_chat_share" is the mode finishShareMode acts on.
     */
    private String contactMode = "";
    
    /**
     * Both buttons open SearchFragment with the same argument key; only the "open_voice" value
     * differs, false for the text button and true for the voice button.
     */
    private void bindSearchClicks(View contactView) {
        if (PatchProxy.proxy(new Object[]{contactView}, this, changeQuickRedirect, false, 34263, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        contactView.findViewById(R.id.btn_search_text).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34274, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("open_voice", false);
                ContactsHomeFragment.this.pushFragmentWithArgs(new SearchFragment(), bundle);
            }
        });
        contactView.findViewById(R.id.btn_search_voice).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34275, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("open_voice", true);
                ContactsHomeFragment.this.pushFragmentWithArgs(new SearchFragment(), bundle);
            }
        });
    }
    
    private void initAddFriendButton(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 34265, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the default empty mode gets the add-friend button; any other mode leaves the right
        // title-bar icon untouched.
        if ("".equals(this.contactMode)) {
            // Looked up in the container passed to createContentView, not in the ContactsView
            // content.
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.iv_titlebar_right);
            imageView.setImageResource(R.drawable.im_go_add_friend_bar);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34276, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    // With no module proxy the user id is not set, but navigation below still
                    // happens.
                    if (proxy != null) {
                        proxy.setUserId("af_add_contact_supercall");
                    }
                    ContactsHomeFragment contactsHomeFragment = ContactsHomeFragment.this;
                    // Pushed from the parent fragment, so the new screen is stacked relative to
                    // the parent rather than to this child.
                    contactsHomeFragment.pushFragmentFrom(new AddNewFriendFragment(), (FlowBaseFragment) contactsHomeFragment.getParentFragment(), null);
                }
            });
        }
    }
    
    /**
     * No-op unless contactMode is "mode_chat_share"; both onBackPressed and onLeftButtonClick call
     * it.
     */
    private void finishShareMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("mode_chat_share".equals(this.contactMode)) {
            EventBus.getDefault().post(new EventResult(28, 1));
            getFlowActivity().setResult(1000);
            // With no stack manager only navigateBack runs, and nothing is popped.
            if (getStackManager() != null) {
                getStackManager().popToFragment(MainFragment.class);
            }
            navigateBack();
        }
    }
    
    /**
     * Runs on creation and each time the fragment is shown again. A null friend list means nothing
     * is cached: the spinner is shown, but a load is only requested when friendRetryCount is above
     * 3, e.g. at 4; at 0 to 3 only the spinner appears until onEventMainThread sees type 54.
     */
    private void requestContactsIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContactsInfo.getInstance().getFriendList() == null) {
            Loading.show(getFlowActivity());
            if (RequestSdk.friendRetryCount > 3) {
                RequestSdk.loadFriendList(SuperCallSession.getInstance().getUserId(), null);
            }
        }
    }
    
    private void readContactMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to "", the default mode.
            this.contactMode = SecurityBundleUtils.getStringOrDefault(arguments, CONTACT_MODE_ARG, "");
        }
    }
    
    @Override
    @Nullable
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 34261, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Order matters: contactMode must be set before ContactsView and initAddFriendButton read
        // it.
        readContactMode();
        requestContactsIfNeeded();
        this.contactsView = new ContactsView(getFlowActivity(), this.contactMode);
        initAddFriendButton(viewGroup);
        // Binds on the same view instance that is returned below.
        bindSearchClicks(this.contactsView.getView());
        return this.contactsView.getView();
    }
    
    @Override
    public String getTitle4() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34259, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getString(R.string.title_contact);
    }
    
    @Override
    public void initView(View view) {
    }
    
    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }
    
    @Override
    public boolean onBackPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34264, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Runs before the superclass handling so share mode can post its event and pop the stack;
        // the return value still comes from the superclass.
        finishShareMode();
        return super.onBackPressed();
    }
    
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 34272, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistered before super.onDestroy so no event reaches a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContactsView contactsView = this.contactsView;
        // Null when createContentView never ran or was handled by a patch.
        if (contactsView != null) {
            contactsView.releaseAdapter();
        }
        super.onDestroyView();
    }
    
    /**
     * EventBus calls this on the main thread by its method-name convention; only result type 54 is
     * acted on and every other type is ignored.
     */
    public void onEventMainThread(EventResult eventResult) {
        if (PatchProxy.proxy(new Object[]{eventResult}, this, changeQuickRedirect, false, 34271, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventResult.resultType == 54) {
            Loading.dismiss(getFlowActivity());
        }
    }
    
    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34270, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ContactsView contactsView = this.contactsView;
        if (contactsView != null) {
            // true means the fragment was just hidden, so only setupViews runs; when shown again,
            // listeners are set up and the friend-list check repeats, which may show the spinner.
            if (z) {
                contactsView.setupViews();
            } else {
                contactsView.setupListeners();
                requestContactsIfNeeded();
            }
        }
        super.onHiddenChanged(z);
    }
    
    @Override
    public void onLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishShareMode();
    }
    
    @Override
    public void onAfterLeftClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an activity or a stack manager there is nothing to remove, so the call ends
        // here.
        if (getFlowActivity() == null || getStackManager() == null) {
            return;
        }
        // Removes the parent fragment, not this child, from the stack.
        getStackManager().removeFragment((FlowBaseFragment) getParentFragment());
    }
    
    @Override
    public boolean hasTitleBar() {
        return false;
    }
    
    @Override
    public boolean showLeftIcon() {
        return true;
    }
}
