/*
 * Reads phone contacts from the contacts provider into LinkMan entries with a spelling key. It
 * saves that list as a JSON array in private SharedPreferences so it can be shown before a new
 * query runs, and opens an SMS composer for invites. queryContacts and loadCachedContacts both
 * pass null as the third LinkMan argument. cacheContacts stores only the name, phone and pinyin,
 * so a save and load round trip keeps just those three fields.
 */
package com.evtanix.android.component.supercall.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evtanix.util.SpellCharUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 手机通讯录：读取联系人（姓名、号码、拼音），把上次读到的结果缓存起来先行显示，以及给联系人发送邀请短信。
 */
public class AddressBookHelper {

    private static final String PREFS_NAME = "supercall_address_book";
    private static final String KEY_CONTACTS = "contacts";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_PHONE = "phone";
    private static final String FIELD_PINYIN = "pinyin";

    private final Context context;

    public AddressBookHelper(Context context) {
        this.context = context;
    }

    /**
     * 查询通讯录中所有带号码的联系人；同一号码只取一次，号码中的空格和横线去掉。没有权限时返回空列表。
     */
    public ArrayList<LinkMan> queryContacts() {
        ArrayList<LinkMan> linkMans = new ArrayList<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Set<String> numbers = new HashSet<>();
        // try-with-resources closes the cursor on every path, including the early return for a
        // null cursor.
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor == null) {
                return linkMans;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Numbers are normalized before the duplicate check, so "123-45 6" and "123456"
                // count as one contact, and only the first one seen is kept.
                number = number.replace(" ", "").replace("-", "");
                if (!numbers.add(number)) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    // A contact with no name uses its number as the name, so the text passed to
                    // getSpell is never empty.
                    name = number;
                }
                linkMans.add(new LinkMan(name, number, null, SpellCharUtil.getSpell(name)));
            }
        } catch (SecurityException e) {
            // 没有读取通讯录的权限
        }
        return linkMans;
    }

    /**
     * 保存联系人列表，供下次打开时先显示。
     */
    public void cacheContacts(ArrayList<LinkMan> linkMans) {
        JSONArray array = new JSONArray();
        if (linkMans != null) {
            try {
                for (LinkMan linkMan : linkMans) {
                    JSONObject item = new JSONObject();
                    item.put(FIELD_NAME, linkMan.getName());
                    item.put(FIELD_PHONE, linkMan.getTelPhone());
                    item.put(FIELD_PINYIN, linkMan.getPingyin());
                    array.put(item);
                }
            } catch (JSONException e) {
                // If any item fails to serialize, nothing is written and the previous cache stays
                // as it was.
                return;
            }
        }
        // A null list stores "[]", which loadCachedContacts turns into an empty list, not null.
        getPrefs().edit().putString(KEY_CONTACTS, array.toString()).apply();
    }

    /**
     * 读出上次缓存的联系人；没有缓存时返回 null。
     */
    public ArrayList<LinkMan> loadCachedContacts() {
        String json = getPrefs().getString(KEY_CONTACTS, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<LinkMan> linkMans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives an empty string for a missing field instead of throwing.
                linkMans.add(new LinkMan(item.optString(FIELD_NAME), item.optString(FIELD_PHONE), null,
                        item.optString(FIELD_PINYIN)));
            }
        } catch (JSONException e) {
            // One malformed entry discards the whole cached list.
            return null;
        }
        return linkMans;
    }

    /**
     * 打开短信界面，给该号码发送邀请内容。
     */
    public void sendInvite(String phone, String content) {
        // A null phone gives a bare "smsto:" URI with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", content);
        // NEW_TASK is required because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有能发短信的应用
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
