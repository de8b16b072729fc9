package com.evtanix.android.component.emoji;

/**
 * 表情面板的选择回调。删除键以 "/DEL" 传出。
 */
public interface IEmoticonSelectedListener {

    /**
     * @param emoticonId 表情文字，如 "[微笑]"，或删除键 "/DEL"
     */
    void onEmojiSelected(String emoticonId);

    /**
     * @param categoryName 贴图包 id
     * @param emoticonName 贴图的图片名
     * @param emoticonTip  贴图对应的文字
     */
    void onStickerSelected(String categoryName, String emoticonName, String emoticonTip);
}
