/*
 * Supplies the emoticon keyboard with emoticon groups and their bitmaps. It keeps two lists: a
 * built-in group of 28 bundled drawables, and showEmoticons, which the constructor fills from the
 * file cache and which is replaced whenever that cache reads back non-empty. The
 * syncServerEmoticon flag is shared by setEmoticons and init. Whichever of them runs first seeds
 * showEmoticons from the defaults when nothing was cached, and later init calls reread the cache
 * instead. Downloads go through one reused EmoticonLoadTask, and bitmaps are looked up in a memory
 * cache by file name before being decoded from the app's files directory.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.lib.utils.BitmapUtils;
import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.bitmap.BitmapCacheManager;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.bitmap.BitmapLoadUtils;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonGroup;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonLoadTask;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonType;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonUtils;
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils;
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情加载
 */
class EmoticonLoad implements IEmoticonLoad {
    private static final String TAG = "InputBoxEmoticonLoad";
    //当前显示的表情（本地缓存或服务端同步）
    private List<EmoticonGroup> showEmoticons = new ArrayList<>();
    //本地默认的表情
    private List<EmoticonGroup> defaultEmoticons = new ArrayList<>();
    /**
     * Created on the first non-empty startLoadTask call and reused after that. Each new list
     * replaces the task's groups before load is called again.
     */
    private EmoticonLoadTask loadTask;
    /**
     * False until the first setEmoticons or init call. After that, init rereads the file cache
     * instead of seeding.
     */
    private boolean syncServerEmoticon;
    /**
     * -1 is used as the built-in group's id and as every built-in emoticon's time.
     */
    private static final int INVALID_ID = -1;
    private static final int INVALID_TIME = -1;
    private static final String DEFAULT_GROUP_NAME = "default_emoticon";

    EmoticonLoad() {
        // The defaults are built before the cache is read, so getEmoticons has a fallback even
        // when readCache finds nothing.
        initDefaultEmoticons();
        readCache();
    }

    /**
     * Synchronized because both setEmoticons and init can start loads. An empty group list starts
     * nothing and creates no task.
     */
    private synchronized void startLoadTask(List<EmoticonGroup> emoticonGroups) {
        if (EmoticonUtils.isGroupListEmpty(emoticonGroups)) {
            return;
        }
        if (loadTask == null) {
            loadTask = new EmoticonLoadTask();
        }
        loadTask.setGroups(emoticonGroups);
        loadTask.load();
    }

    /**
     * 加载默认表情
     * 在无本地缓存表情数据时使用
     */
    private void initDefaultEmoticons() {
        List<Emoticon> emoticonList = new ArrayList<>();
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f0, "[笑]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f1, "[可爱]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f2, "[痛苦]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f3, "[色]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f4, "[糗]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f5, "[委屈]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f6, "[流泪]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f7, "[龇牙]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f8, "[白眼]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f9, "[发呆]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f10, "[吐血]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f11, "[闭嘴]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f12, "[加油]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f13, "[发怒]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f14, "[吃瓜]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f15, "[骂]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f16, "[笑哭]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f17, "[捂脸]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f18, "[打脸]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f19, "[黑人问号]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f20, "[锦鲤]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f21, "[送花]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f22, "[凋谢]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f23, "[爱心]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f24, "[伤心]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f25, "[努力]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f26, "[棒]", INVALID_TIME));
        emoticonList.add(new Emoticon(R.drawable.inputbox_emoticon_f27, "[狗]", INVALID_TIME));
        EmoticonGroup group = new EmoticonGroup(DEFAULT_GROUP_NAME, INVALID_ID
                , 1, emoticonList, R.drawable.inputbox_emoticon_group);
        defaultEmoticons.add(group);
    }

    /**
     * Returns null when the file is absent. An existing file is decoded through
     * BitmapUtils.decodeSampledFile with 140 and 140.
     */
    private Bitmap loadLocalBitmap(String fileName) {
        Context context = InputBoxContext.Companion.getINSTANCE().getAppContext();
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        return BitmapUtils.decodeSampledFile(file.getPath(), 140, 140);
    }

    private void readCache() {
        // A non-empty cached list replaces showEmoticons. An empty result leaves the current list
        // in place, so a later reread never wipes groups already shown.
        List<EmoticonGroup> cacheEmoticons = EmoticonUtils.loadGroupsFromFile();
        if (!EmoticonUtils.isGroupListEmpty(cacheEmoticons)) {
            showEmoticons = cacheEmoticons;
        } else {
            HxLogUtils.getLogger().d(TAG, "readCache: cacheEmoticons is empty.");
        }
    }


    @Override
    @Nullable
    public Bitmap getEmoticonBitmap(@Nullable Emoticon emoticon) {
        // A null emoticon or an empty image URL returns null without touching the cache. Otherwise
        // the emoticon's type picks the subdirectory.
        if (emoticon == null || TextUtils.isEmpty(emoticon.getImageUrl())) {
            return null;
        }
        return getBitmapByType(emoticon.getImageUrl(), emoticon.getType());
    }

    /**
     * 从内存缓存或本地目录加载表情图片
     *
     * @param imageUrl 图片地址，表情中存储的url
     * @param localSubDir 本地存储的子目录
     * @return bitmap
     */
    @Override
    @Nullable
    public Bitmap loadCachedBitmap(String imageUrl, String localSubDir) {
        // The cache is keyed by the name that getImageFileName derives, so URLs that map to the
        // same name share one cached bitmap.
        String fileName = BitmapLoadUtils.getImageFileName(imageUrl);
        Bitmap bitmap = BitmapCacheManager.getInstance().get(fileName);
        // A recycled bitmap counts as a miss. For subdirectory small_path the file read is
        // filesDir/small_path/<name>, and a successful decode overwrites the stale cache entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = loadLocalBitmap(localSubDir + File.separator + fileName);
            if (bitmap != null) {
                BitmapCacheManager.getInstance().put(fileName, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 接收从服务端同步的表情列表
     *
     * @param emoticonGroups 表情组列表
     */
    @Override
    public void setEmoticons(List<EmoticonGroup> emoticonGroups) {
        HxLogUtils.getLogger().d(TAG, "setEmoticons: ");
        EmoticonUtils.removeInvalidGroups(emoticonGroups);
        // On the first sync only, if nothing was cached, showEmoticons starts as the defaults, so
        // the page has groups to show while the given groups load.
        if (!syncServerEmoticon) {
            if (EmoticonUtils.isGroupListEmpty(showEmoticons)) {
                showEmoticons = EmoticonUtils.copyGroups(defaultEmoticons);
            }
            syncServerEmoticon = true;
        }
        // The server list does not replace showEmoticons here. In this class that list changes
        // only when init later rereads the file cache.
        startLoadTask(emoticonGroups);
    }

    /**
     * 表情是否加载完成
     *
     * @return true:所有表情都下载完成或所有表情已经下载过
     * false: 还有表情未下载完成
     */
    @Override
    public boolean isLoadFinished() {
        // True when no task was ever started. Otherwise the result depends on the task's isIdle
        // and isLoadNeeded states.
        return loadTask == null || (loadTask.isIdle() && loadTask.isLoadNeeded());
    }

    /**
     * 取消所有表情下载任务
     */
    @Override
    public void cancelLoad() {
        if (loadTask != null) {
            // Only clears the task's load-needed flag. The task is kept, and the next
            // startLoadTask reuses it.
            loadTask.setLoadNeeded(false);
        }
    }

    /**
     * 获取表情组列表（返回本地缓存或默认列表，显示到表情页上）
     *
     * @return 表情组
     */
    @Override
    public List<EmoticonGroup> getEmoticons() {
        // The shown list wins when it is non-empty; otherwise the defaults are returned. Both
        // paths go through copyGroups.
        List<EmoticonGroup> groups = EmoticonUtils.copyGroups(showEmoticons);
        if (!EmoticonUtils.isGroupListEmpty(groups)) {
            HxLogUtils.getLogger().d(TAG, "getEmoticons: mShowEmoticons");
            return groups;
        }
        HxLogUtils.getLogger().d(TAG, "getEmoticons: mDefaultEmoticons");
        return EmoticonUtils.copyGroups(defaultEmoticons);
    }

    @Nullable
    @Override
    public Emoticon getEmoticon(String emoticonName) {
        // Searches only showEmoticons, not the defaults. With no cache and before init or
        // setEmoticons has seeded the list, a lookup can find nothing.
        return EmoticonUtils.findEmoticonInGroups(showEmoticons, emoticonName);
    }

    /**
     * 根据表情类型和url查找bitmap，首先从缓存查找，缓存没有再从本地表情资源中查找
     *
     * @param url  图片地址
     * @param type 表情类型
     * @return bitmap
     */
    @Override
    @Nullable
    public Bitmap getBitmapByType(String url, @EmoticonType int type) {
        // Type 1 reads from small_path; every other type value reads from large_path.
        return loadCachedBitmap(url, type == 1 ? "small_path" : "large_path");
    }

    /**
     * 默认使用本地缓存，下载完表情之后从本地缓存重新加载
     */
    @Override
    public void init() {
        HxLogUtils.getLogger().d(TAG, "init: isSyncServerEmoticon = {} ", syncServerEmoticon);
        // On later calls, showEmoticons is reloaded from the file cache, which picks up groups
        // written after downloads.
        if (syncServerEmoticon) {
            readCache();
        } else {
            syncServerEmoticon = true;
            // On the first call with no cache, the defaults are shown and nothing is downloaded.
            // With a cache, the cached groups are handed to the load task.
            if (EmoticonUtils.isGroupListEmpty(showEmoticons)) {
                showEmoticons = EmoticonUtils.copyGroups(defaultEmoticons);
            } else {
                startLoadTask(showEmoticons);
            }
        }
    }
}
