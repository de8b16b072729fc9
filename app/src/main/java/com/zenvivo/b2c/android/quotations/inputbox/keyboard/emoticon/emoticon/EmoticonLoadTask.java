/*
 * Loads the bitmaps for a list of emoticon groups and writes the groups that loaded to the saved
 * file. load() copies the current groups and passes loadGroups to HexinThreadPool.execute3; idle
 * stays false until loadGroups ends, so a call made meanwhile does nothing. For each group the
 * icon and then each emoticon image go through loadBitmap, which tries the memory cache, then the
 * emoticon loader's cache, then reloads, with a reload forced when versions are newer than in the
 * previously saved file. A failure sets loadNeeded back to true so a later load() tries again.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.hxutils.HexinThreadPool;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.bitmap.BitmapCacheManager;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.bitmap.BitmapLoadUtils;
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表情图片加载任务
 */
public class EmoticonLoadTask {

    public static final String TAG = "InputBoxEmoticonLoadTask";
    public static final String SMALL_PATH_KEY = "small_path";
    public static final String LARGE_PATH_KEY = "large_path";
    public static final String EMOTICONS_PATH_KEY = "emoticons_path";

    // 等待加载
    private volatile boolean idle = true; //等待新任务
    /**
     * Set by the caller; load() works only on a copy, so removals during loading do not change the
     * caller's list or the groups' brow lists.
     */
    private List<EmoticonGroup> groups;
    private boolean loadNeeded = true; //是否需要下载图片文件

    public boolean isLoadNeeded() {
        return loadNeeded;
    }

    public boolean isIdle() {
        return idle;
    }

    /**
     * 外部调用 设置是否需要加载数据任务，需要增量更新或者下载图片文件时需要加载数据任务
     */
    public void setLoadNeeded(boolean loadNeeded) {
        this.loadNeeded = loadNeeded;
    }

    /**
     * 外部调用 设置需要加载的数据
     */
    public void setGroups(List<EmoticonGroup> groups) {
        this.groups = groups;
    }

    /**
     * 外部调用 加载数据
     */
    public void load() {
        // loadNeeded is raised in loadGroups but not cleared in this class, so whether repeat
        // calls run again depends on the caller's setLoadNeeded.
        if (!idle || !loadNeeded) {
            return;
        }

        List<EmoticonGroup> data = groups;
        // Also returns when every group is empty, because isGroupListEmpty counts that case too.
        if (EmoticonUtils.isGroupListEmpty(data)) {
            return;
        }
        idle = false;
        final List<EmoticonGroup> syncGroups = EmoticonUtils.copyGroups(data);
        HexinThreadPool.execute3(() -> loadGroups(syncGroups));
    }

    /**
     * 加载每个组的数据
     */
    private void loadGroups(List<EmoticonGroup> groups) {
        Iterator<EmoticonGroup> iterator = groups.iterator();

        long startTime = System.currentTimeMillis();
        // The groups written by the previous run, used only as the version reference; null when no
        // file exists or it cannot be read.
        ArrayList<EmoticonGroup> onlineGroups = (ArrayList<EmoticonGroup>) EmoticonUtils.loadGroupsFromFile();
        while (iterator.hasNext()) {
            EmoticonGroup group = iterator.next();
            // 加载表情分组标识
            boolean loadIconSuccess = loadGroupIcon(onlineGroups, group);
            if (!loadIconSuccess) {
                loadNeeded = true;
            }
            // 加载表情图片
            boolean loadImagesSuccess = loadGroupImages(onlineGroups, group);
            // Groups with no image left after loading are dropped so they are not saved.
            if (!loadImagesSuccess) {
                loadNeeded = true;
                iterator.remove();
            }
        }

        if (!EmoticonUtils.isGroupListEmpty(groups)) {
            // 保存数据
            EmoticonUtils.saveGroupsToFile(groups);
        }

        idle = true;

        long endTime = System.currentTimeMillis();
        HxLogUtils.getLogger().d(TAG, "Load use time = {}", endTime - startTime);

    }

    /**
     * 加载每组的表情图片
     */
    private boolean loadGroupImages(ArrayList<EmoticonGroup> onlineGroups, EmoticonGroup group) {
        if (EmoticonUtils.isGroupEmpty(group)) {
            return false;
        }

        // Example: a saved version of 3 and a current version of 4 make the group updatable; equal
        // versions do not, so cached images are reused.
        boolean isGroupUpdatable = isGroupUpdatable(onlineGroups, group);
        int savedIndex = EmoticonUtils.isGroupListEmpty(onlineGroups) ? EmoticonUtils.NOT_FOUND
                : EmoticonUtils.indexOfGroup(onlineGroups, group);
        EmoticonGroup savedGroup = EmoticonUtils.NOT_FOUND != savedIndex ? onlineGroups.get(savedIndex) : null;

        List<Emoticon> emoticonList = group.getBrow();
        if (emoticonList == null || emoticonList.isEmpty()) {
            return false;
        }

        Iterator<Emoticon> iterator = emoticonList.iterator();
        String path = group.getType() == EmoticonType.SMALL ? SMALL_PATH_KEY : LARGE_PATH_KEY;
        while (iterator.hasNext()) {
            Emoticon emoticon = iterator.next();
            // Entries without a URL are skipped but stay in the group.
            if (emoticon == null || TextUtils.isEmpty(emoticon.getImageUrl())) {
                continue;
            }
            // Forces a reload only when the group is newer and the emoticon is either absent from
            // the saved group or has a higher imgVersion than there; with no saved group, every
            // image of an updatable group is reloaded.
            boolean isDeletable = isGroupUpdatable && (savedGroup == null || isEmoticonUpdatable(savedGroup, emoticon));
            Bitmap bitmap = loadBitmap(emoticon.getImageUrl(), path, isDeletable);
            if (bitmap == null) {
                // Removes the emoticon from the copied group so it is not saved.
                iterator.remove();
            }
        }

        return !EmoticonUtils.isGroupEmpty(group);
    }

    /**
     * 加载分组标识
     */
    private boolean loadGroupIcon(ArrayList<EmoticonGroup> onlineGroups, EmoticonGroup group) {
        if (EmoticonUtils.isGroupEmpty(group)) {
            // An empty group, or one without an icon URL, counts as success, so groups with only a
            // resource icon pass.
            return true;
        }

        String path = EMOTICONS_PATH_KEY;
        String iconUrl = group.getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            return true;
        }

        boolean isDeletable = isGroupUpdatable(onlineGroups, group);
        Bitmap bitmap = loadBitmap(iconUrl, path, isDeletable);
        return bitmap != null;
    }

    /**
     * 加载图片
     */
    private Bitmap loadBitmap(String imageUrl, String path, boolean deletable) {
        //先从内存缓存中取
        Bitmap bitmap = BitmapCacheManager.getInstance().getByUrl(imageUrl);

        //再通过表情加载器加载
        if (bitmap == null) {
            bitmap = EmoticonManager.getInstance().getEmoticonLoad().loadCachedBitmap(imageUrl, path);
        }

        // 未取到或需要更新时重新加载
        if (bitmap == null || deletable) {
            // When deletable is true a cached bitmap is replaced by the reload result, so a failed
            // reload makes this return null even if a cached copy existed.
            bitmap = BitmapLoadUtils.loadBitmap(imageUrl, path);
        }

        // 加载到新的图片 直接替换新图片
        if (bitmap != null) {
            String imgName = BitmapLoadUtils.getImageFileName(imageUrl);
            // Stores the bitmap in the memory cache under the image file name that BitmapLoadUtils
            // derives from the URL.
            BitmapCacheManager.getInstance().put(imgName, bitmap);
        } else {
            HxLogUtils.getLogger().d(TAG, "getAndCacheImage: load fail");
        }

        return bitmap;
    }

    /**
     * 判断表情分组是否可更新
     */
    private boolean isGroupUpdatable(ArrayList<EmoticonGroup> onlineGroups, EmoticonGroup onlineGroup) {
        // No saved groups, or no saved group with this ID, means the group is treated as new and
        // updatable.
        if (EmoticonUtils.isGroupListEmpty(onlineGroups)) {
            return true;
        }

        int index = EmoticonUtils.indexOfGroup(onlineGroups, onlineGroup);
        if (EmoticonUtils.NOT_FOUND != index) {
            return EmoticonUtils.needsGroupUpdate(onlineGroups.get(index), onlineGroup);
        }

        return true;
    }

    /**
     * 判断表情是否可更新
     */
    private boolean isEmoticonUpdatable(EmoticonGroup group, Emoticon emoticon) {
        if (EmoticonUtils.isGroupEmpty(group)) {
            return true;
        }

        // Matches by name; true when the emoticon is not in the saved group or its saved
        // imgVersion is lower.
        List<Emoticon> groupEmoticonList = group.getBrow();
        int index = EmoticonUtils.indexOfEmoticon(groupEmoticonList, emoticon);

        if (EmoticonUtils.NOT_FOUND != index) {
            return EmoticonUtils.needsImageUpdate(groupEmoticonList.get(index), emoticon);
        }

        return true;
    }

}
