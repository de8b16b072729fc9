/*
 * Hosts a ContactsView as a flow page with a title bar. createContentView reads the mode and back
 * type from the arguments and passes them to the view; without arguments the mode is empty and the
 * back type is null. Leaving by the left button or by back first posts EventResult(28, 1), but
 * only in share mode.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.view.ContactsView;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;

import de.greenrobot.event.EventBus;

/**
 * 通讯录页面（带标题栏，可单独压栈）。参数 "contact_mode" 为 "mode_chat_share" 时是分享时选择联系人，
 * 离开页面时发出 EventResult(28) 结束这次分享；"contact_back_type" 交给列表中的群入口转发。
 */
public class ContactsFragment extends FlowBaseFragment {

    private static final String MODE_CHAT_SHARE = "mode_chat_share";

    private ContactsView contactsView;
    /**
     * Empty by default, so the equals check in finishShareMode is false when no arguments were
     * given.
     */
    private String contactMode = "";

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String backType = null;
        if (arguments != null) {
            contactMode = SecurityBundleUtils.getStringOrDefault(arguments, ContactsHomeFragment.CONTACT_MODE_ARG, "");
            backType = SecurityBundleUtils.getStringOrDefault(arguments, "contact_back_type", null);
        }
        contactsView = new ContactsView(getFlowActivity(), contactMode);
        contactsView.setBackType(backType);
        return contactsView.getView();
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_contact);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public void onLeftButtonClick() {
        finishShareMode();
    }

    @Override
    public boolean onBackPressed() {
        // The result is posted before the base class handles back, whatever that call returns.
        finishShareMode();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Null if the content view was never created; otherwise the adapter is released and the
        // view's data refreshed as the page goes away.
        if (contactsView != null) {
            contactsView.releaseAdapter();
            contactsView.refreshData();
        }
        super.onDestroyView();
    }

    private void finishShareMode() {
        if (MODE_CHAT_SHARE.equals(contactMode)) {
            EventBus.getDefault().post(new EventResult(28, 1));
        }
    }
}
