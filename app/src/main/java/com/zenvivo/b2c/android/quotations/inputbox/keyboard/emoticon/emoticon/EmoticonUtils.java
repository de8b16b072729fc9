/*
 * Static helpers for cleaning, searching, comparing, copying and persisting emoticon groups.
 * Groups are matched by groupId and emoticons by name, and a group counts as empty when it is null
 * or its brow is null or empty, a test most helpers run first. Version checks take the saved item
 * first and the candidate second and use a strict less-than. The group list is kept in the app's
 * files directory in one file written and read with Java object serialization.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils;
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmoticonUtils {

    public static final String TAG = "InputBoxEmoticonUtils";
    /**
     * Returned by the index methods when nothing matches.
     */
    public static final int NOT_FOUND = -1;
    /**
     * File name in the app files directory used by both loadGroupsFromFile and saveGroupsToFile.
     */
    public static final String FILE_NAME = "emoticon_file";

    private EmoticonUtils() {
    }

    /**
     * 排除无效的表情，并进行去重，包括排除没有图片链接信息的表情，没有ID的组。
     *
     * @param emoticonGroups 表情数据
     */
    public static void removeInvalidGroups(List<EmoticonGroup> emoticonGroups) {
        if (isGroupListEmpty(emoticonGroups)) {
            return;
        }

        // emoticonNames is shared across all groups, so a name is kept only in the first group
        // that has it. Example: A holds x and y, B holds only y; B loses y, becomes empty and is
        // removed.
        ArrayList<String> groupIds = new ArrayList<>();
        ArrayList<String> emoticonNames = new ArrayList<>();

        // The list is changed in place, so it must support removal through its iterator.
        Iterator<EmoticonGroup> emoticonGroupIterator = emoticonGroups.iterator();

        while (emoticonGroupIterator.hasNext()) {
            EmoticonGroup eg = emoticonGroupIterator.next();

            // The emptiness test runs before the ID is recorded, so an empty group does not block
            // a later non-empty group with the same ID, while a group dropped at the end below has
            // already recorded its ID and does block one.
            if (isGroupEmpty(eg) || TextUtils.isEmpty(eg.getGroupId()) || groupIds.contains(eg.getGroupId())) {
                emoticonGroupIterator.remove();
                continue;
            }
            String groupId = eg.getGroupId();
            if (!groupIds.contains(groupId)) {
                groupIds.add(groupId);
            }

            removeDuplicateEmoticons(eg, emoticonNames);

            // 删除无效分组
            if (isGroupEmpty(eg)) {
                emoticonGroupIterator.remove();
            }
        }
    }

    /**
     * 删除表情组中重复的表情。
     *
     * @param eg            表情组
     * @param emoticonNames 表情名字
     */
    public static void removeDuplicateEmoticons(EmoticonGroup eg, List<String> emoticonNames) {
        if (isGroupEmpty(eg)) {
            return;
        }

        // With null, names are deduplicated only within this group and nothing is passed back to
        // the caller.
        if (emoticonNames == null) {
            emoticonNames = new ArrayList<>();
        }

        Iterator<Emoticon> emoticonIterator = eg.getBrow().iterator();
        while (emoticonIterator.hasNext()) {
            Emoticon emoticon = emoticonIterator.next();
            // Entries without a name or image URL are removed outright, before the duplicate
            // check.
            if (emoticon == null || TextUtils.isEmpty(emoticon.getName()) || TextUtils.isEmpty(emoticon.getImageUrl())) {
                emoticonIterator.remove();
                continue;
            }

            String emoticonName = emoticon.getName();
            if (emoticonNames.contains(emoticonName)) {
                emoticonIterator.remove();
                continue;
            }

            // Adds to the caller's list, which is how removeInvalidGroups carries names from one
            // group to the next.
            emoticonNames.add(emoticonName);
        }
    }

    /**
     * 从特定表情分组的表情列表中查找某表情
     *
     * @param emoticonGroup 表情分组
     * @param name          表情名称
     * @return Emoticon {@link Emoticon}
     */
    public static Emoticon findEmoticon(EmoticonGroup emoticonGroup, String name) {
        if (isGroupEmpty(emoticonGroup)) {
            return null;
        }

        List<Emoticon> emoticonList = emoticonGroup.getBrow();
        for (int i = 0; i < emoticonList.size(); i++) {
            Emoticon emoticon = emoticonList.get(i);
            if (emoticon == null) {
                continue;
            }

            // name must not be null here; findEmoticonInGroups checks it before calling.
            if (name.equals(emoticon.getName())) {
                return emoticon;
            }
        }
        return null;
    }

    /**
     * 获取emoticonGroups中相应name的emoticon
     *
     * @param emoticonGroups {@link List<EmoticonGroup>}
     * @param name           {@link String}
     * @return emoticon {@link Emoticon}
     */
    public static Emoticon findEmoticonInGroups(List<EmoticonGroup> emoticonGroups, String name) {
        if (isGroupListEmpty(emoticonGroups)) {
            HxLogUtils.getLogger().d(TAG, "getEmoticon: emoticonGroups is empty");
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            HxLogUtils.getLogger().d(TAG, "getEmoticon: name is null");
            return null;
        }

        // Groups are searched in order, so when a name appears in several groups the earliest one
        // wins.
        for (int i = 0; i < emoticonGroups.size(); i++) {
            EmoticonGroup eg = emoticonGroups.get(i);
            Emoticon emoticon = findEmoticon(eg, name);
            if (emoticon != null) {
                return emoticon;
            }
        }
        HxLogUtils.getLogger().d(TAG, "getEmoticon: emoticon is not in enoticonGroup");
        return null;
    }

    /**
     * 查找emoticon
     *
     * @param list     表情列表
     * @param emoticon 待查找表情
     * @return index
     */
    public static int indexOfEmoticon(List<Emoticon> list, Emoticon emoticon) {

        if (list == null || list.isEmpty()) {
            return NOT_FOUND;
        }

        if (emoticon == null) {
            return NOT_FOUND;
        }
        String name = emoticon.getName();

        if (TextUtils.isEmpty(name)) {
            return NOT_FOUND;
        }

        // Returns the first index whose name equals the given emoticon's name; null entries are
        // skipped.
        for (int i = 0; i < list.size(); i++) {
            Emoticon tmpEmoticon = list.get(i);
            if (tmpEmoticon == null) {
                continue;
            }

            if (name.equals(tmpEmoticon.getName())) {
                return i;
            }
        }
        return NOT_FOUND;
    }

    /**
     * 查找Group
     *
     * @param list         表情组列表
     * @param emoticonGroup 表情组
     * @return index
     */
    public static int indexOfGroup(List<EmoticonGroup> list, EmoticonGroup emoticonGroup) {

        if (isGroupListEmpty(list) || isGroupEmpty(emoticonGroup)) {
            return NOT_FOUND;
        }

        String groupId = emoticonGroup.getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            return NOT_FOUND;
        }

        for (int i = 0; i < list.size(); i++) {
            EmoticonGroup tmpEmoticonGroup = list.get(i);
            // Empty entries are skipped, so an empty group with a matching ID is not found.
            if (isGroupEmpty(tmpEmoticonGroup)) {
                continue;
            }

            if (groupId.equals(tmpEmoticonGroup.getGroupId())) {
                return i;
            }
        }
        return NOT_FOUND;
    }

    /**
     * 复制表情集合
     *
     * @param emoticonGroups 表情集合
     * @return 复制后的表情集合
     */
    public static List<EmoticonGroup> copyGroups(List<EmoticonGroup> emoticonGroups) {
        if (isGroupListEmpty(emoticonGroups)) {
            // When the list is null, has no groups or only empty ones, the same instance is
            // returned rather than a copy.
            return emoticonGroups;
        }

        List<EmoticonGroup> newEmoticonGroups = new ArrayList<>();
        for (int i = 0; i < emoticonGroups.size(); i++) {
            // Each group is copied with its own brow list but the same Emoticon objects, so
            // removing emoticons from the copy leaves the source intact.
            newEmoticonGroups.add(new EmoticonGroup(emoticonGroups.get(i)));
        }
        return newEmoticonGroups;
    }

    /**
     * 判断表情图片是否可更新
     *
     * @param first  待判断的表情
     * @param second 参照表情
     * @return true 可以更新 ; false 不可更新
     */
    public static boolean needsImageUpdate(Emoticon first, Emoticon second) {
        // A missing saved emoticon always needs the candidate; a missing candidate never replaces
        // it.
        if (first == null) {
            return true;
        }
        if (second == null) {
            return false;
        }

        if (!isSameEmoticon(first, second)) {
            return false;
        }

        // Example: saved imgVersion 1 and candidate 2 gives true; 2 and 2, or 3 and 2, gives
        // false.
        return first.getImgVersion() < second.getImgVersion();
    }

    /**
     * 判断表情组是否为空
     *
     * @param emoticonGroup 表情组
     * @return boolean
     */
    public static boolean isGroupEmpty(EmoticonGroup emoticonGroup) {
        if (emoticonGroup == null) {
            return true;
        }

        List<Emoticon> emoticonList = emoticonGroup.getBrow();
        return emoticonList == null || emoticonList.isEmpty();
    }

    /**
     * 判断表情分组是否可更新
     *
     * @param first  待判断的表情分组
     * @param second 参照表情分组
     * @return true 可以更新 ; false 不可更新
     */
    public static boolean needsGroupUpdate(EmoticonGroup first, EmoticonGroup second) {
        // Same order as needsImageUpdate: an empty saved group is always replaced, an empty
        // candidate never replaces.
        if (isGroupEmpty(first)) {
            return true;
        }

        if (isGroupEmpty(second)) {
            return false;
        }

        if (!isSameGroup(first, second)) {
            return false;
        }
        // Example: saved group version 4 and candidate 5 gives true; equal versions give false.
        return first.getGroupVersion() < second.getGroupVersion();
    }

    /**
     * 判断表情集合是否为空（所有分组均为空）
     *
     * @param emoticonGroups 表情集合
     * @return boolean
     */
    public static boolean isGroupListEmpty(List<EmoticonGroup> emoticonGroups) {
        if (emoticonGroups == null || emoticonGroups.isEmpty()) {
            return true;
        }

        // A list such as [null, group with empty brow] also counts as empty, since only a
        // non-empty group makes it false.
        for (int i = 0; i < emoticonGroups.size(); i++) {
            if (!isGroupEmpty(emoticonGroups.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断两个表情是否是相同表情，根据name判断。
     *
     * @param first  待判断的表情
     * @param second 参照表情
     * @return true 相同 ; false 不相同
     */
    public static boolean isSameEmoticon(Emoticon first, Emoticon second) {
        if (first == null || second == null) {
            return false;
        }

        String firstName = first.getName();
        String secondName = second.getName();

        // Only the first name is checked for emptiness; a null second name simply fails equals.
        if (TextUtils.isEmpty(first.getName())) {
            return false;
        }

        return firstName.equals(secondName);
    }

    /**
     * 判断两个分组是否是相同分组，根据groupId判断。
     *
     * @param first  待判断的表情分组
     * @param second 参照表情分组
     * @return true 相同 ; false 不相同
     */
    public static boolean isSameGroup(EmoticonGroup first, EmoticonGroup second) {
        // Groups without emoticons are never the same group, even with equal IDs.
        if (isGroupEmpty(first) || isGroupEmpty(second)) {
            return false;
        }

        if (TextUtils.isEmpty(first.getGroupId())) {
            return false;
        }

        return first.getGroupId().equals(second.getGroupId());
    }

    @SuppressWarnings("unchecked")
    public static List<EmoticonGroup> loadGroupsFromFile() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        BufferedInputStream bis = null;
        ArrayList<EmoticonGroup> data = null;

        try {
            File file = new File(InputBoxContext.Companion.getINSTANCE().getAppContext().getFilesDir().getAbsolutePath(), FILE_NAME);
            // A missing file yields null, as does any read failure or content that is not an
            // ArrayList.
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            ois = new ObjectInputStream(bis);
            Object object = ois.readObject();
            if (object instanceof ArrayList<?>) {
                // Unchecked cast: element types are not checked here, so a wrong element type
                // surfaces only when an element is first used as an EmoticonGroup.
                data = (ArrayList<EmoticonGroup>) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static void saveGroupsToFile(List<EmoticonGroup> groups) {

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        BufferedOutputStream bos = null;
        try {
            // MODE_PRIVATE replaces any existing file, so each save overwrites the previous group
            // list rather than adding to it.
            fos = InputBoxContext.Companion.getINSTANCE().getAppContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            bos = new BufferedOutputStream(fos);
            oos = new ObjectOutputStream(bos);
            // Every group and Emoticon must be serializable; a failure here is an IOException,
            // caught below, and can leave a partly written file that the next load reads as null.
            oos.writeObject(groups);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
