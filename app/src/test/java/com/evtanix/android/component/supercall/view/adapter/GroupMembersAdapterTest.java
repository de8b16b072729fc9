/*
 * Gives GroupMembersAdapter three members, one of them at level 2, and checks the
 * letter-to-position map it builds after sorting and grouping.
 */
package com.evtanix.android.component.supercall.view.adapter;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersAdapterTest {

    /**
     * Uses the name as user id, nickname and the value passed to setPingyin, so each member sorts
     * under its own first letter.
     */
    private static IMGroupUserItem member(String name, int level) {
        IMGroupUserItem item = new IMGroupUserItem();
        item.setUserid(name);
        item.setNikname(name);
        item.setPingyin(name);
        item.setLevel(level);
        return item;
    }

    @Test
    public void letterIndexPointsAtTheHeadersAfterAManagerMovesToTheTop() {
        GroupMembersAdapter adapter = new GroupMembersAdapter(null);
        List<IMGroupUserItem> users = new ArrayList<>();
        users.add(member("anna", 1));
        users.add(member("bob", 2));
        users.add(member("carl", 1));

        adapter.sortAndGroupItems(users);

        // [bob, A, anna, C, carl]: the manager leads, the emptied B section is dropped.
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("A", 1);
        expected.put("C", 3);
        // Map equality compares entries only, so the insertion order of the expected map is not
        // checked.
        assertEquals(expected, adapter.getPinyinIndex());
    }
}
