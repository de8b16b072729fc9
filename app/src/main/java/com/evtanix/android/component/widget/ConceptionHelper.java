/*
 * Static helpers that turn a list of SideItem into data for the side-bar list. sortAndGroup fills
 * each item's spell and side fields, sorts by spell and puts a header copy in front of each run of
 * equal side. extractSideNames and toTypeTableItems then walk that grouped list and treat each
 * change of side as a new section. isMatch is a search test that compares a key with a value's
 * text and with its SpellCharUtil spellings.
 */
package com.evtanix.android.component.widget;

import android.text.TextUtils;

import com.solnedex.android.widget.TypeTableItem;
import com.evtanix.retrofit.bean.tradingopportunity.SideItem;
import com.evtanix.util.SpellCharUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConceptionHelper {

    /**
     * The input list is sorted in place and its items are changed; the returned list is new. Each
     * name and each spelling must have at least one character, or substring throws.
     */
    public static List<SideItem> sortAndGroup(List<SideItem> items) {
        List<SideItem> result = new ArrayList<SideItem>();

        for (SideItem item: items) {
            // Only the first character of the name is spelled. Side is the first letter of that
            // spelling, upper-cased.
            item.spell = SpellCharUtil.getSpell(item.name.substring(0, 1).toLowerCase());
            item.side = item.spell.substring(0, 1).toUpperCase();
        }

        // Collections.sort is stable, so items with equal spell keep their input order.
        Collections.sort(items, new Comparator<SideItem>() {
            @Override
            public int compare(SideItem item1, SideItem item2) {
                return SpellCharUtil.compareSpell(item1.spell, item2.spell);
            }
        });

        // insert a copy of the first item of each group in front of it as the group header
        String tempSide = null;
        // Example: sorted sides A, A, B give A', A, A, B', B, where each primed item is a header
        // copy carrying the same side, code, name and spell.
        for (SideItem sideItem: items) {
            if (!TextUtils.equals(tempSide, sideItem.side)) {
                tempSide = sideItem.side;
                SideItem tempSideItem = new SideItem();
                tempSideItem.side = sideItem.side;
                tempSideItem.code = sideItem.code;
                tempSideItem.name = sideItem.name;
                tempSideItem.spell = sideItem.spell;
                result.add(tempSideItem);
            }

            result.add(sideItem);
        }

        return result;
    }

    /**
     * Collects one side per run of equal sides, so A', A, A, B', B gives {"A", "B"}, while an
     * unsorted A, B, A gives {"A", "B", "A"}. A null list gives null; an empty list gives an empty
     * array.
     */
    public static String[] extractSideNames(List<SideItem> items) {
        String tempSide = null;
        String[] result = null;
        if (items != null) {
            List<String> temp = new ArrayList<String>();
            for (SideItem sideItem : items) {
                if (!TextUtils.equals(tempSide, sideItem.side)) {
                    tempSide = sideItem.side;
                    temp.add(tempSide);
                }
            }
            result = temp.toArray(new String[0]);
        }
        return result;
    }

    /**
     * The first item of each run becomes a TYPE_SIDE row holding the side letter, and the rest
     * become TYPE_CONTENT rows holding the name. Given sortAndGroup output, the header copies
     * become the headers and every original item becomes a content row. Each row keeps its
     * SideItem as extra.
     */
    public static List<TypeTableItem<String>> toTypeTableItems(List<SideItem> items) {
        List<TypeTableItem<String>> result = new ArrayList<TypeTableItem<String>>();
        TypeTableItem<String> item;
        String tempSide = null;
        if (items != null) {
            for (SideItem sideItem : items) {
                if (TextUtils.equals(tempSide, sideItem.side)) {
                    item = new TypeTableItem<String>(CategorySideBarListView.TYPE_CONTENT, sideItem.name);
                }
                else {
                    tempSide = sideItem.side;
                    item = new TypeTableItem<String>(CategorySideBarListView.TYPE_SIDE, sideItem.side);
                }
                item.setExtra(sideItem);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Checks run in order: equal strings, including both null, match; an empty or null side fails;
     * then the key is searched in the raw value, in getSpell(value) as given and lower-cased, and
     * lower-cased in getShortSpell(value). The raw-value check keeps the key's case.
     */
    public static boolean isMatch(String value, String key) {
        if (TextUtils.equals(value, key)) {
            return true;
        }

        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return false;
        }

        if (value.contains(key)) {
            return true;
        }

        if (SpellCharUtil.getSpell(value).contains(key)) {
            return true;
        }

        if (SpellCharUtil.getSpell(value).contains(key.toLowerCase())) {
            return true;
        }

        if (SpellCharUtil.getShortSpell(value).contains(key.toLowerCase())) {
            return true;
        }

        return false;
    }
}
