/*
 * Operations the emoticon keyboard uses to read emoticon groups and bitmaps and to drive
 * downloads. EmoticonManager hands out an EmoticonLoad behind this interface.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonGroup;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonType;

import java.util.List;

/**
 * 表情加载接口
 */
public interface IEmoticonLoad {

    @Nullable
    Bitmap loadCachedBitmap(String imageUrl, String localSubDir);
    
    Bitmap getEmoticonBitmap(@Nullable Emoticon emoticon);
    
    /**
     * In EmoticonLoad, this starts loading the given groups but leaves the displayed list
     * unchanged until init rereads the cache.
     */
    void setEmoticons(List<EmoticonGroup> emoticonGroups);

    boolean isLoadFinished();

    void cancelLoad();

    List<EmoticonGroup> getEmoticons();

    Emoticon getEmoticon(String emoticonName);
    
    @Nullable
    Bitmap getBitmapByType(String url, @EmoticonType int type);

    void init();
}
