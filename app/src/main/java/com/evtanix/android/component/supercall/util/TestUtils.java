/*
 * Builds an in-memory list of ten IMUserDetailItem objects as sample contacts, each with a
 * one-character nickname taken in order from a fixed array.
 */
package com.evtanix.android.component.supercall.util;

import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TestUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<IMUserDetailItem> getSampleContacts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 35400,
                new Class[]{}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IMUserDetailItem> contacts = new ArrayList<IMUserDetailItem>();
        String[] names = new String[]{"安", "陈", "李", "王", "同", "花", "顺", "赵", "磷", "东"};
        IMUserDetailItem contactItem;
        // The loop bound matches the array length of ten; a new list is built on every call, so
        // callers may change it freely.
        for (int i = 0; i < 10; i++) {
            contactItem = new IMUserDetailItem();
            contactItem.setNikname(names[i]);
            contacts.add(contactItem);
        }
        return contacts;
    }
}
