/*
 * Turns a list of address-book contacts into an alphabetically grouped list with letter header
 * rows, for an Android ListView with a side letter index. setContacts sorts the given list by
 * pinyin on a background thread, then, on the main thread, groupContacts builds the row list and
 * the letter-to-position map, the list is refreshed and the index bar receives the letters.
 * getView inflates one of two row layouts, and a contact row sends an invitation with a share link
 * when clicked. setLivIndex and setAddressBookHelper must be called before the sort finishes and
 * before a row is clicked.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.AddressBookHelper;
import com.evtanix.android.component.supercall.util.LinkMan;
import com.evtanix.android.component.supercall.util.liv.LivIndex;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.RoundImageView;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressContactsAdapter<T extends IUserItem> extends BaseAdapter {
    /**
     * Read by PatchProxy.proxy at the top of most methods: when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LivIndex livIndex;
    /**
     * Rows shown by the list: header rows mixed with contacts, in display order, built by
     * groupContacts. It stays null until the first grouping or after setContacts(null), and
     * getCount reports that as zero rows.
     */
    private List<LinkMan> contacts;
    /**
     * Starts true. refreshLoading reads it to decide whether to show or hide the loading
     * indicator.
     */
    boolean loading = true;
    /**
     * Maps an uppercase initial, or "#", to the position of its header row in contacts. Insertion
     * order follows row order, which is the order setContacts passes to the index bar.
     */
    protected final LinkedHashMap<String, Integer> indexMap = new LinkedHashMap();
    FlowBaseActivity activity;
    private AddressBookHelper addressBookHelper;

    public AddressContactsAdapter(FlowBaseActivity context) {
        this.activity = context;
    }

    @Override
    public int getViewTypeCount() {
        // Header rows are type 0 and contact rows are type 1, matching getItemViewType, so a
        // recycled convertView always has the layout of the row it is reused for.
        return 2;
    }

    /**
     * Caches the views of one contact row so findViewById runs only when the row is inflated.
     */
    public static class ViewHolderItem {
        public TextView nameView;
        public TextView phoneView;
        public ImageView inviteView;
        public RoundImageView avatarView;

        private ViewHolderItem() {}
    }

    /**
     * Caches the text view of a header row.
     */
    public static class ViewHolderPinyin {
        public TextView pinyinView;

        private ViewHolderPinyin() {}
    }

    //进行分组
    final void groupContacts(ArrayList<LinkMan> itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this,
                changeQuickRedirect, false, 36083, new Class[]{ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Expects itemList already sorted by pinyin. It walks the list once and inserts a header
        // row, marked by the pinyin "##pinyin##" and named by the initial, whenever the initial
        // changes. Items whose initial is not an ASCII letter are held back. indexMap is not
        // cleared here, so callers clear it first.
        this.contacts = new ArrayList();
        List disitems = new ArrayList();
        // '*' can never equal a computed initial, so the first item always starts a new group.
        char prevC = '*';
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            LinkMan item = (LinkMan) iterator.next();
            // Example with sorted pinyins "", "9x", "an", "ben", "bo": the first two map to '#'
            // and are held back. Then "A" maps to 0 (item at 1) and "B" maps to 2 (items at 3 and
            // 4). The "#" header goes at 5, its items at 6 and 7, for 8 rows in all.
            char c = !TextUtils.isEmpty(item.getPingyin()) ? item.getPingyin().charAt(0) : '#';
            c = this.isLetter(c) ? c : '#';
            if (prevC != c) {
                if (c != '#') {
                    LinkMan lengend = new LinkMan();
                    lengend.setNikname(String.valueOf(c));
                    lengend.setPingyin("##pinyin##");
                    this.contacts.add(lengend);
                    // Initials are uppercased for the key, so groups 'A' and 'a' share one key.
                    // The later put keeps the key's first place in the map's order but stores the
                    // later position.
                    this.indexMap.put(String.valueOf(c).toUpperCase(), this.contacts.size() - 1);
                }
                prevC = c;
            }
            if (c == '#') {
                disitems.add(item);
            } else {
                this.contacts.add(item);
            }
        }
        // The "#" header and the held-back items always go last, so "#" is the final key in
        // indexMap when it is present.
        if (disitems.size() > 0) {
            LinkMan otherLegend = new LinkMan();
            otherLegend.setNikname("#");
            otherLegend.setPingyin("##pinyin##");
            this.contacts.add(otherLegend);
            this.indexMap.put("#", this.contacts.size() - 1);
            this.contacts.addAll(disitems);
        }
    }

    public void refreshLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36081,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows or hides the indicator to match the flag. setLoading alone does not change what is
        // on screen.
        if (this.loading) {
            Loading.show(this.activity);
        } else {
            Loading.dismiss(this.activity);
        }
    }

    public Map<String, Integer> getIndexMap() {
        return this.indexMap;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 36084, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Counts header rows as well as contacts.
            return this.contacts == null ? 0 : this.contacts.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 36085, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // A row is a header only if its pinyin is exactly the "##pinyin##" marker that
            // groupContacts gives the rows it creates.
            return "##pinyin##".equals(((IUserItem) this.contacts.get(position)).getPingyin()) ? 0 : 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup groupView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, groupView},
                this, changeQuickRedirect, false, 36086, new
                        Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            int viewType = this.getItemViewType(position);
            final LinkMan linkMan = (LinkMan) this.contacts.get(position);
            ViewHolderItem item;
            // Contact row: inflates and caches the holder only when there is no view to recycle.
            if (viewType == 1) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.activity).inflate(R.layout.im_address_contact_item, (ViewGroup) null);
                    item = new ViewHolderItem();
                    item.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
                    item.phoneView = (TextView) convertView.findViewById(R.id.tv_contact_phone_num);
                    item.inviteView = (ImageView) convertView.findViewById(R.id.img_invite);
                    item.avatarView = (RoundImageView) convertView.findViewById(R.id.img_user_icon);
                    convertView.setTag(item);
                }

                // All fields are bound again on every call because a recycled view still shows the
                // previous row's data.
                item = (ViewHolderItem) convertView.getTag();
                item.nameView.setText(linkMan.getName());
                item.phoneView.setText(linkMan.getTelPhone());
                item.avatarView.setImageBitmap(linkMan.getIcon());

                // A new listener on each bind captures this row's linkMan, so a recycled view
                // invites the contact it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this,
                                changeQuickRedirect, false, 36090, new Class[]{View.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // The current user's display name and id go to the module proxy's
                        // getShareUrl. Its result fills the placeholder in super_share_url, and
                        // the invitation goes to this row's phone number. addressBookHelper must
                        // already be set through setAddressBookHelper.
                        String userName = HexinUtils.getDisplayName(IMUserInfo.getInstance().getName());
                        String userId = SuperCallSession.getInstance().getUserId();
                        Map<String, String> params = new ArrayMap();
                        params.put("userName", userName);
                        params.put("userId", userId);
                        String shareParam = SuperCallModuleProxy.getProxy().getShareUrl(params);
                        String shareUrl = String.format(AddressContactsAdapter.this.activity.getResources().getString(R.string.super_share_url), shareParam);
                        addressBookHelper.sendInvite(linkMan.getTelPhone(), shareUrl);
                    }
                });

            } else if (viewType == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.activity).inflate(R.layout.im_item_contact_pinyin, (ViewGroup) null);
                    ViewHolderPinyin holderPinyin = new ViewHolderPinyin();
                    holderPinyin.pinyinView = (TextView) convertView.findViewById(R.id.tv_contact_pinyin);
                    convertView.setTag(holderPinyin);
                }
                ViewHolderPinyin holderPinyin = (ViewHolderPinyin) convertView.getTag();
                // Header rows show their initial in uppercase, so 'a' and 'A' groups look the
                // same.
                holderPinyin.pinyinView.setText(linkMan.getNikname().toUpperCase());
            }
            return convertView;
        }
    }

    public boolean getLoading() {
        return this.loading;
    }

    public void setContacts(final ArrayList<LinkMan> itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 36082,
                new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list empties the rows at once, but indexMap and the index bar keep their old
        // contents.
        if (itemList == null) {
            this.contacts = itemList;
        } else {
            // Clears the map now so getIndexMap returns nothing stale while the sort runs.
            this.indexMap.clear();
            String threadName = AddressContactsAdapter.class.getSimpleName() + "setContactData";
            (new Thread(threadName) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 36087, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Sorts the caller's own list in place, off the main thread, holding a lock on
                    // that list object.
                    synchronized (itemList) {
                        Collections.sort(itemList, new Comparator<IUserItem>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public int compare(IUserItem o1, IUserItem o2) {
                                PatchProxyResult pr;
                                pr = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false,
                                        36088, new Class[]{IUserItem.class, IUserItem.class},
                                        Integer.TYPE);
                                if (pr.isSupported) {
                                    return (int) pr.result;
                                } else {
                                    // A null pinyin sorts as empty, and groupContacts places it
                                    // under '#'. It compares case-sensitively, so uppercase
                                    // initials sort before all lowercase ones.
                                    // Each pinyin is read once per comparison.
                                    String p1 = o1.getPingyin();
                                    String p2 = o2.getPingyin();
                                    return (p1 == null ? "" : p1).compareTo(p2 == null ? "" : p2);
                                }
                            }

                        });
                        (new Handler(Looper.getMainLooper())).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36089, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                Loading.dismiss(AddressContactsAdapter.this.activity);
                                // Cleared again because another setContacts call may have filled
                                // the map since the first clear.
                                AddressContactsAdapter.this.indexMap.clear();
                                AddressContactsAdapter.this.groupContacts(itemList);
                                AddressContactsAdapter.this.notifyDataSetChanged();
                                // Copies the keys in insertion order, which is row order. For the
                                // example at groupContacts this gives {"A", "B", "#"}.
                                String[] keys = new String[AddressContactsAdapter.this.getIndexMap().size()];
                                int index = 0;
                                Iterator iterator = AddressContactsAdapter.this.getIndexMap().entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                                    keys[index] = entry.getKey();
                                    ++index;
                                }
                                // Needs setLivIndex to have been called before this posted task
                                // runs.
                                livIndex.setLetters(keys);
                                livIndex.refresh();
                                Loading.dismiss(activity);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    public void setAddressBookHelper(AddressBookHelper addressBookHelper) {
        this.addressBookHelper = addressBookHelper;
    }

    /**
     * Checks ASCII letters only, so digits, symbols and Chinese characters all fall under the "#"
     * group.
     */
    private boolean isLetter(char ch) {
        return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
    }

    public void setLivIndex(LivIndex livIndex) {
        this.livIndex = livIndex;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


}
