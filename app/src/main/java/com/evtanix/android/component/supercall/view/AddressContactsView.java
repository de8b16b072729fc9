/*
 * Shows the phone address book in a list with a letter index beside it. The constructor sets the
 * layout and inflates it at once, so the list, adapter and index exist before loadContacts is
 * called. loadContacts shows cached contacts right away, then a background thread queries the
 * address book, caches the result and posts a message to the handler, which either rebinds the
 * adapter and letter index or shows the empty layout. The linkMans field is written by that thread
 * and read on the handler's thread.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.util.AddressBookHelper;
import com.evtanix.android.component.supercall.util.LinkMan;
import com.evtanix.android.component.supercall.util.liv.LetterIndexView;
import com.evtanix.android.component.supercall.util.liv.LivIndex;
import com.evtanix.android.component.supercall.view.adapter.AddressContactsAdapter;
import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class AddressContactsView extends BaseView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView contactsListView;
    /**
     * What codes for the handler: rebind the list, or show the empty state.
     */
    private final int MSG_UPDATE_LIST = 1;
    private final int MSG_NO_DATA = 2;
    private LinearLayout noDataLayout;
    private LetterIndexView letterIndexView;
    private AddressContactsAdapter<LinkMan> contactsAdapter;
    /**
     * The list bound to the adapter; loads replace it with a new list object instead of filling
     * it.
     */
    private ArrayList<LinkMan> linkMans = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so the
     * loader thread's messages run there; view updates need that to be the UI thread.
     */
    private Handler handler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {

            if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 35919, new Class[] { Message.class }, Void.TYPE).isSupported) {
                return;
            }
            switch (message.what) {
                case MSG_UPDATE_LIST:
                    refreshList();
                    break;
                case MSG_NO_DATA:
                    showNoData();
                    break;
            }
        }
    };
    private FlowBaseActivity activity;
    private AddressBookHelper addressBookHelper;

    /**
     * layoutId and activity must be set before inflateView, since the base class inflates layoutId
     * and the adapter is built with activity.
     */
    public AddressContactsView(FlowBaseActivity flowBaseActivity) {

        super();
        layoutId = R.layout.im_layout_address_book;
        activity = flowBaseActivity;
        addressBookHelper = new AddressBookHelper(flowBaseActivity);
        inflateView(activity);
    }

    /**
     * Hides the empty layout, binds the current list and builds a new LivIndex from the adapter's
     * index map after the notify, so letter jumps follow the latest contacts.
     */
    private void refreshList() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        contactsAdapter.setContacts(linkMans);
        contactsAdapter.notifyDataSetChanged();
        LivIndex livIndex = new LivIndex(contactsListView, letterIndexView, null, null, contactsAdapter.getIndexMap());
        contactsAdapter.setLivIndex(livIndex);
    }

    /**
     * Turns the adapter's loading indicator off before showing the empty layout, so the two do not
     * appear together.
     */
    private void showNoData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contactsAdapter.setLoading(false);
        contactsAdapter.refreshLoading();
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupListeners() {

    }

    /**
     * super.inflateView must run first, since every lookup below reads rootView.
     */
    @Override
    public void inflateView(Context context) {

        if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 35918, new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        super.inflateView(context);
        contactsListView = (ListView) rootView.findViewById(R.id.lv_address_book_contacts);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        contactsAdapter = new AddressContactsAdapter<>(activity);
        contactsListView.setAdapter(contactsAdapter);
        letterIndexView = (LetterIndexView) rootView.findViewById(R.id.liv_address_book_index);
        // The index letters take their normal colour from the current skin.
        letterIndexView.setNormalColor(SkinManager.getInstance().getColor(R.color.supercall_color_555555));
        contactsAdapter.setAddressBookHelper(addressBookHelper);
    }

    @Override
    public void refreshData() {

    }

    /**
     * Shows or hides the search bar at the top of the address book layout.
     */
    public void setShowSearchBar(boolean show) {
        // findViewById returns null when the layout has no such bar, and then nothing changes; it
        // must be called after inflation.
        View searchBar = rootView.findViewById(R.id.frame_search_bar);
        if (searchBar != null) {
            searchBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the current list object, not a copy; a later load swaps in a new list, so a held
     * reference keeps the old one.
     */
    public ArrayList<LinkMan> getLinkMans() {

        return linkMans;
    }

    /**
     * Shows contacts in two steps: cached ones at once, then a fresh query on a background thread.
     * isLoading sets the adapter's loading indicator until the thread reports. With a null or
     * empty cache nothing is shown at first and the loading state stays until the thread posts its
     * message.
     */
    public void loadContacts(boolean isLoading) {

        if (PatchProxy.proxy(new Object[] { new Byte(isLoading ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 35917, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Empties the previous list object in place before the field is replaced by the cached
        // list.
        if (linkMans != null) linkMans.clear();
        contactsAdapter.setLoading(isLoading);
        contactsAdapter.refreshLoading();
        ArrayList<LinkMan> cachedContacts = addressBookHelper.loadCachedContacts();
        linkMans = cachedContacts;
        if (cachedContacts != null && cachedContacts.size() > 0) refreshList();
        // Reads the address book off the main thread and posts the result to the handler
        new Thread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35920, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the loader thread: the fresh query replaces the field and is cached for
                // the next load, and its size picks the message, so zero contacts show the empty
                // layout.
                linkMans = addressBookHelper.queryContacts();
                addressBookHelper.cacheContacts(linkMans);
                if (linkMans.size() == 0) {
                    Message message = new Message();
                    message.what = MSG_NO_DATA;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = MSG_UPDATE_LIST;
                    handler.sendMessage(message);
                }
            }
        }, AddressContactsView.class.getSimpleName() + " initData").start();
    }
}
